/*
 * Describes the table public.hardware_token_details to jOOQ with eight typed columns and one
 * shared reference instance, HARDWARE_TOKEN_DETAILS. The token id, end-user email, customer id,
 * end-user id and ID are declared non-null, while the token type and both timestamps may be null.
 * Aliases come from the Name constructor or as(), and rename() gives an unrelated base table. All
 * of these pass through one private constructor, and each instance builds its own columns in the
 * declaration order that fieldsRow() reports.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqHardwareTokenDetailsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * this-escape is suppressed because the column initializers hand this to createField before
 * construction finishes.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqHardwareTokenDetails extends TableImpl<JooqHardwareTokenDetailsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.hardware_token_details</code>
     */
    public static final JooqHardwareTokenDetails HARDWARE_TOKEN_DETAILS = new JooqHardwareTokenDetails();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqHardwareTokenDetailsRecord> getRecordType() {
        // jOOQ creates records of this class for fetched rows.
        return JooqHardwareTokenDetailsRecord.class;
    }

    /**
     * The column <code>public.hardware_token_details.hardware_token_id</code>.
     */
    public final TableField<JooqHardwareTokenDetailsRecord, String> HARDWARE_TOKEN_ID = createField(DSL.name("hardware_token_id"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.hardware_token_details.end_user_email</code>.
     */
    public final TableField<JooqHardwareTokenDetailsRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.hardware_token_details.token_type</code>.
     */
    public final TableField<JooqHardwareTokenDetailsRecord, String> TOKEN_TYPE = createField(DSL.name("token_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.hardware_token_details.customer_id</code>.
     */
    public final TableField<JooqHardwareTokenDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.hardware_token_details.end_user_id</code>.
     */
    public final TableField<JooqHardwareTokenDetailsRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.hardware_token_details.id</code>.
     */
    public final TableField<JooqHardwareTokenDetailsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.hardware_token_details.creation_dttm</code>.
     */
    public final TableField<JooqHardwareTokenDetailsRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.hardware_token_details.last_updated_dttm</code>.
     */
    public final TableField<JooqHardwareTokenDetailsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqHardwareTokenDetails(Name alias, Table<JooqHardwareTokenDetailsRecord> aliased) {
        // No parameter array is ever supplied on any construction path.
        this(alias, aliased, (Field<?>[]) null);
    }

    private JooqHardwareTokenDetails(Name alias, Table<JooqHardwareTokenDetailsRecord> aliased, Field<?>[] parameters) {
        // The schema argument is left null and getSchema() answers instead; the comment and table
        // options never vary.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.hardware_token_details</code> table
     * reference
     */
    public JooqHardwareTokenDetails(Name alias) {
        // Aliases the shared instance, keeping its columns under the new name.
        this(alias, HARDWARE_TOKEN_DETAILS);
    }

    /**
     * Create a <code>public.hardware_token_details</code> table reference
     */
    public JooqHardwareTokenDetails() {
        // A base table named hardware_token_details; the static reference instance is built this
        // way.
        this(DSL.name("hardware_token_details"), null);
    }

    @Override
    public Schema getSchema() {
        // Every instance reports PUBLIC, aliases included.
        return JooqPublic.PUBLIC;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Identity<JooqHardwareTokenDetailsRecord, Long> getIdentity() {
        // The cast only narrows the generic type; ID is the only column declared with
        // identity(true), even though it is the sixth column and HARDWARE_TOKEN_ID comes first.
        return (Identity<JooqHardwareTokenDetailsRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqHardwareTokenDetails as(Name alias) {
        // Wraps this instance, so an alias of an alias nests.
        return new JooqHardwareTokenDetails(alias, this);
    }

    @Override
    public JooqHardwareTokenDetails rename(Name name) {
        // Built with no aliased table, so the new table shares columns but not identity with this
        // one.
        return new JooqHardwareTokenDetails(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<String, String, String, Long, Long, Long, Timestamp, Timestamp> fieldsRow() {
        // Row8's type arguments mirror the declaration order: three String columns, then
        // CUSTOMER_ID, END_USER_ID and ID as Long, then the two timestamps; reordering fields
        // breaks this silently.
        return (Row8) super.fieldsRow();
    }
}
