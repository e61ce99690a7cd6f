/*
 * Describes the public.magic_link table to jOOQ. Each row is identified by a unique
 * unique_magic_id and tied to a required customer_id, with an optional user and policy, the
 * request IP and user agent, a link type, a status, and creation, expiry and use timestamps. The
 * shared MAGIC_LINK instance holds the thirteen column fields. Aliased and renamed copies come
 * from the private constructors, while key metadata is always built from MAGIC_LINK's columns.
 * fieldsRow exposes the columns as a typed thirteen-value row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMagicLinkRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row13;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Warnings are suppressed because the raw TableField arrays and the Row13 cast below would
 * otherwise raise unchecked and rawtypes warnings.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqMagicLink extends TableImpl<JooqMagicLinkRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.magic_link</code>
     */
    public static final JooqMagicLink MAGIC_LINK = new JooqMagicLink();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqMagicLinkRecord> getRecordType() {
        // jOOQ uses this class to create one JooqMagicLinkRecord per fetched row.
        return JooqMagicLinkRecord.class;
    }

    /**
     * The column <code>public.magic_link.id</code>.
     */
    public final TableField<JooqMagicLinkRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.magic_link.unique_magic_id</code>.
     */
    public final TableField<JooqMagicLinkRecord, String> UNIQUE_MAGIC_ID = createField(DSL.name("unique_magic_id"), SQLDataType.VARCHAR(100).nullable(false), this, "");

    /**
     * The column <code>public.magic_link.customer_id</code>.
     */
    public final TableField<JooqMagicLinkRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.magic_link.user_id</code>.
     */
    public final TableField<JooqMagicLinkRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>public.magic_link.request_ip_address</code>.
     */
    public final TableField<JooqMagicLinkRecord, String> REQUEST_IP_ADDRESS = createField(DSL.name("request_ip_address"), SQLDataType.VARCHAR(45), this, "");

    /**
     * The column
     * <code>public.magic_link.request_user_agent</code>.
     */
    public final TableField<JooqMagicLinkRecord, String> REQUEST_USER_AGENT = createField(DSL.name("request_user_agent"), SQLDataType.CLOB, this, "");

    /**
     * The column
     * <code>public.magic_link.created_by_customer_id</code>.
     */
    public final TableField<JooqMagicLinkRecord, Long> CREATED_BY_CUSTOMER_ID = createField(DSL.name("created_by_customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.magic_link.link_type</code>.
     */
    public final TableField<JooqMagicLinkRecord, String> LINK_TYPE = createField(DSL.name("link_type"), SQLDataType.VARCHAR(50).nullable(false).defaultValue(DSL.field("'SELF'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.magic_link.status</code>.
     */
    public final TableField<JooqMagicLinkRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR(20).nullable(false).defaultValue(DSL.field("'ACTIVE'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.magic_link.created_dttm</code>.
     */
    public final TableField<JooqMagicLinkRecord, LocalDateTime> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.LOCALDATETIME(6).nullable(false).defaultValue(DSL.field("CURRENT_TIMESTAMP", SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>public.magic_link.expiry_dttm</code>.
     */
    public final TableField<JooqMagicLinkRecord, LocalDateTime> EXPIRY_DTTM = createField(DSL.name("expiry_dttm"), SQLDataType.LOCALDATETIME(6).nullable(false), this, "");

    /**
     * The column <code>public.magic_link.used_dttm</code>.
     */
    public final TableField<JooqMagicLinkRecord, LocalDateTime> USED_DTTM = createField(DSL.name("used_dttm"), SQLDataType.LOCALDATETIME(6), this, "");

    /**
     * The column <code>public.magic_link.policy_id</code>.
     */
    public final TableField<JooqMagicLinkRecord, Long> POLICY_ID = createField(DSL.name("policy_id"), SQLDataType.BIGINT, this, "");

    // aliased is the table this instance aliases, or null for the real table.
    private JooqMagicLink(Name alias, Table<JooqMagicLinkRecord> aliased) {
        // Null parameters mark this as a plain table, not a table-valued function call.
        this(alias, aliased, null);
    }

    private JooqMagicLink(Name alias, Table<JooqMagicLinkRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null because getSchema decides it per instance.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.magic_link</code> table reference
     */
    public JooqMagicLink(String alias) {
        // The string is wrapped with DSL.name so it is handled as an identifier. For example, new
        // JooqMagicLink("m") refers to magic_link under the alias m.
        this(DSL.name(alias), MAGIC_LINK);
    }

    /**
     * Create an aliased <code>public.magic_link</code> table reference
     */
    public JooqMagicLink(Name alias) {
        this(alias, MAGIC_LINK);
    }

    /**
     * Create a <code>public.magic_link</code> table reference
     */
    public JooqMagicLink() {
        // A null aliased table makes this the real magic_link table. The static MAGIC_LINK is
        // built this way.
        this(DSL.name("magic_link"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased copy reports no schema, so it is referenced by its alias alone. The base
        // table reports the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqMagicLinkRecord, Long> getIdentity() {
        // Narrows the inherited identity to Long. The identity is ID, the only column declared
        // with identity(true).
        return (Identity<JooqMagicLinkRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqMagicLinkRecord> getPrimaryKey() {
        // The primary key magic_link_pkey covers ID alone, and true marks it as enforced. It is
        // built from MAGIC_LINK's columns, so an alias reports the same key.
        return Internal.createUniqueKey(MAGIC_LINK, DSL.name("magic_link_pkey"), new TableField[]{MAGIC_LINK.ID}, true);
    }

    @Override
    public List<UniqueKey<JooqMagicLinkRecord>> getUniqueKeys() {
        // unique_magic_id must be distinct across all rows, so two links cannot share the same
        // value even under different customers.
        return Arrays.<UniqueKey<JooqMagicLinkRecord>>asList(Internal.createUniqueKey(MAGIC_LINK, DSL.name("magic_link_unique_magic_id_key"), new TableField[]{MAGIC_LINK.UNIQUE_MAGIC_ID}, true));
    }

    @Override
    public JooqMagicLink as(String alias) {
        // Passes this as the aliased table, so aliasing an existing alias wraps that alias.
        return new JooqMagicLink(DSL.name(alias), this);
    }

    @Override
    public JooqMagicLink as(Name alias) {
        return new JooqMagicLink(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqMagicLink rename(String name) {
        // Passing null for aliased gives the same columns under a new table name rather than an
        // alias of this one.
        return new JooqMagicLink(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqMagicLink rename(Name name) {
        return new JooqMagicLink(name, null);
    }

    // -------------------------------------------------------------------------
    // Row13 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, String, Long, Long, String, String, Long, String, String, LocalDateTime, LocalDateTime, LocalDateTime, Long> fieldsRow() {
        // Casts the superclass row to the thirteen types matching the column fields in declaration
        // order, from ID (Long) through POLICY_ID (Long).
        return (Row13) super.fieldsRow();
    }
}
