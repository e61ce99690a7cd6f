/*
 * Describes the public.rba_session_attributes table to jOOQ. It has a non-null BIGINT identity ID
 * as primary key and a non-null VARCHAR SESSION_UUID. The nullable columns are CUSTOMER_ID and
 * USER_ID (BIGINT), EXTERNAL_END_USER_ID, ATTR_NAME and ATTR_VALUE (VARCHAR), and EVENT_TIME, a
 * TIMESTAMP(6) read as java.sql.Timestamp. ID is the only declared key, so nothing here declares
 * uniqueness over SESSION_UUID or ATTR_NAME. The static RBA_SESSION_ATTRIBUTES instance is the
 * entry point, and as and rename return fresh instances with their own column fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaSessionAttributesRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqRbaSessionAttributes extends TableImpl<JooqRbaSessionAttributesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.rba_session_attributes</code>
     */
    public static final com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes RBA_SESSION_ATTRIBUTES = new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes();

    @Override
    public Class<JooqRbaSessionAttributesRecord> getRecordType() {
        return JooqRbaSessionAttributesRecord.class;
    }

    /**
     * The column <code>public.rba_session_attributes.id</code>.
     */
    public final TableField<JooqRbaSessionAttributesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.rba_session_attributes.session_uuid</code>.
     */
    public final TableField<JooqRbaSessionAttributesRecord, String> SESSION_UUID = createField(DSL.name("session_uuid"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.rba_session_attributes.customer_id</code>.
     */
    public final TableField<JooqRbaSessionAttributesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_session_attributes.user_id</code>.
     */
    public final TableField<JooqRbaSessionAttributesRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_session_attributes.external_end_user_id</code>.
     */
    public final TableField<JooqRbaSessionAttributesRecord, String> EXTERNAL_END_USER_ID = createField(DSL.name("external_end_user_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_session_attributes.event_time</code>.
     */
    public final TableField<JooqRbaSessionAttributesRecord, Timestamp> EVENT_TIME = createField(DSL.name("event_time"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.rba_session_attributes.attr_name</code>.
     */
    public final TableField<JooqRbaSessionAttributesRecord, String> ATTR_NAME = createField(DSL.name("attr_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_session_attributes.attr_value</code>.
     */
    public final TableField<JooqRbaSessionAttributesRecord, String> ATTR_VALUE = createField(DSL.name("attr_value"), SQLDataType.VARCHAR, this, "");

    private JooqRbaSessionAttributes(Name alias, Table<JooqRbaSessionAttributesRecord> aliased) {
        // Null parameters mark a plain table. The three-argument constructor below is the single
        // place that hands everything to TableImpl.
        this(alias, aliased, null);
    }

    private JooqRbaSessionAttributes(Name alias, Table<JooqRbaSessionAttributesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.rba_session_attributes</code> table reference
     */
    public JooqRbaSessionAttributes(Name alias) {
        // Aliases RBA_SESSION_ATTRIBUTES, which must already be initialised. The static field is
        // created through the no-argument constructor, which never reads it.
        this(alias, RBA_SESSION_ATTRIBUTES);
    }

    /**
     * Create a <code>public.rba_session_attributes</code> table reference
     */
    public JooqRbaSessionAttributes() {
        // The table name is fixed here. Passing null as aliased makes this the unaliased reference
        // that the static field holds and that aliases wrap.
        this(DSL.name("rba_session_attributes"), null);
    }

    @Override
    public Schema getSchema() {
        // Every instance reports PUBLIC, including aliases and renamed copies.
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRbaSessionAttributesRecord, Long> getIdentity() {
        // Cast to a Long identity because ID is the only column declared identity(true).
        return (Identity<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaSessionAttributesRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRbaSessionAttributesRecord> getPrimaryKey() {
        // Built fresh on each call over the static instance's ID, so an alias's primary key still
        // names the unaliased column. The final true marks it as enforced.
        return Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES, DSL.name("rba_session_attributes_pkey"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ID}, true);
    }

    @Override
    public List<UniqueKey<JooqRbaSessionAttributesRecord>> getKeys() {
        // Only the primary key is listed, so jOOQ is given no other key for this table.
        return Arrays.<UniqueKey<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaSessionAttributesRecord>>asList(Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES, DSL.name("rba_session_attributes_pkey"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ID}, true));
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes as(Name alias) {
        // Wraps this instance. For example, RBA_SESSION_ATTRIBUTES.as(DSL.name("s")).EVENT_TIME
        // renders as "s"."event_time" and keeps the Timestamp type of the original field.
        return new JooqRbaSessionAttributes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes rename(Name name) {
        // Gives a plain table named name in PUBLIC with these eight columns, with no aliased link
        // back to rba_session_attributes.
        return new JooqRbaSessionAttributes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, String, Long, Long, String, Timestamp, String, String> fieldsRow() {
        // Row8's order Long, String, Long, Long, String, Timestamp, String, String follows the
        // eight column fields as declared. The raw cast does not verify it, so moving a field
        // changes which type each row slot really holds.
        return (Row8) super.fieldsRow();
    }
}
