/*
 * Describes the security_codes table of the PUBLIC schema to jOOQ, mapping its typed column fields
 * onto JooqSecurityCodesRecord and exposing them as a nine-column row in declared order.
 * Constructors, as() and rename() follow the same pattern: an alias points back to an existing
 * table and reports no schema, while a renamed table stays in PUBLIC. String overloads wrap the
 * name with DSL.name, and the primary key is id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSecurityCodesRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row9;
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
 * Silences the warnings from the unchecked identity cast, the raw TableField array, and the raw
 * Row9 cast below.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqSecurityCodes extends TableImpl<JooqSecurityCodesRecord> {

    // Fixed so serialized instances stay compatible even when columns are added or removed.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>PUBLIC.security_codes</code>
     */
    public static final JooqSecurityCodes SECURITY_CODES = new JooqSecurityCodes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqSecurityCodesRecord> getRecordType() {
        // jOOQ creates an instance of this record class for each row read from or written to
        // security_codes.
        return JooqSecurityCodesRecord.class;
    }

    /**
     * The column <code>PUBLIC.security_codes.id</code>.
     */
    public final TableField<JooqSecurityCodesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>PUBLIC.security_codes.customer_id</code>.
     */
    public final TableField<JooqSecurityCodesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>PUBLIC.security_codes.security_code</code>.
     */
    public final TableField<JooqSecurityCodesRecord, String> SECURITY_CODE = createField(DSL.name("security_code"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>PUBLIC.security_codes.creation_time</code>.
     */
    public final TableField<JooqSecurityCodesRecord, Timestamp> CREATION_TIME = createField(DSL.name("creation_time"), SQLDataType.TIMESTAMP.precision(6), this, "");

    /**
     * The column <code>PUBLIC.security_codes.expired_status</code>.
     */
    public final TableField<JooqSecurityCodesRecord, Boolean> EXPIRED_STATUS = createField(DSL.name("expired_status"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>PUBLIC.security_codes.expired_time</code>.
     */
    public final TableField<JooqSecurityCodesRecord, Timestamp> EXPIRED_TIME = createField(DSL.name("expired_time"), SQLDataType.TIMESTAMP.precision(6), this, "");

    /**
     * The column <code>PUBLIC.security_codes.user_id</code>.
     */
    public final TableField<JooqSecurityCodesRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>PUBLIC.security_codes.guid</code>.
     */
    public final TableField<JooqSecurityCodesRecord, String> GUID = createField(DSL.name("guid"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>PUBLIC.security_codes.security_code_type</code>.
     */
    public final TableField<JooqSecurityCodesRecord, String> SECURITY_CODE_TYPE = createField(DSL.name("security_code_type"), SQLDataType.VARCHAR(32), this, "");

    // Reached from the alias constructors and from as(); null parameters mean a plain table, not a
    // function call.
    private JooqSecurityCodes(Name alias, Table<JooqSecurityCodesRecord> aliased) {
        this(alias, aliased, null);
    }

    // Final constructor for every path. The null schema is resolved later by getSchema, and a
    // non-null aliased table is what aliased() tests.
    private JooqSecurityCodes(Name alias, Table<JooqSecurityCodesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>PUBLIC.security_codes</code> table reference
     */
    public JooqSecurityCodes(String alias) {
        // Wraps the string with DSL.name and aliases the static SECURITY_CODES, so it behaves the
        // same as the Name constructor below.
        this(DSL.name(alias), SECURITY_CODES);
    }

    /**
     * Create an aliased <code>PUBLIC.security_codes</code> table reference
     */
    public JooqSecurityCodes(Name alias) {
        this(alias, SECURITY_CODES);
    }

    /**
     * Create a <code>PUBLIC.security_codes</code> table reference
     */
    public JooqSecurityCodes() {
        // Builds the unaliased base table named security_codes, the form used for the static
        // SECURITY_CODES instance.
        this(DSL.name("security_codes"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases carry no schema so that SQL refers to them by alias alone; the base table and
        // renamed tables resolve to PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqSecurityCodesRecord, Long> getIdentity() {
        // Unchecked cast that only narrows the generic type; ID is the BIGINT column marked
        // identity(true) and typed Long.
        return (Identity<JooqSecurityCodesRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqSecurityCodesRecord> getPrimaryKey() {
        // Built again on each call from the static instance's ID field, so aliases report the same
        // key columns. The key is named security_codes_pkey and flagged as enforced.
        return Internal.createUniqueKey(SECURITY_CODES, DSL.name("security_codes_pkey"), new TableField[] { SECURITY_CODES.ID }, true);
    }

    @Override
    public JooqSecurityCodes as(String alias) {
        // Same as as(Name) after wrapping the string with DSL.name; the new alias points back to
        // this table.
        return new JooqSecurityCodes(DSL.name(alias), this);
    }

    @Override
    public JooqSecurityCodes as(Name alias) {
        return new JooqSecurityCodes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqSecurityCodes rename(String name) {
        // The result is not an alias, so getSchema places it in PUBLIC under the new name.
        return new JooqSecurityCodes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqSecurityCodes rename(Name name) {
        // Passes no aliased table, so the result keeps no link to this one.
        return new JooqSecurityCodes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row9 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row9<Long, Long, String, Timestamp, Boolean, Timestamp, Long, String, String> fieldsRow() {
        // The raw cast relies on the nine column fields being declared as id, customer_id,
        // security_code, creation_time, expired_status, expired_time, user_id, guid,
        // security_code_type, which matches the Row9 type arguments. Adding, removing or
        // reordering a column breaks that match.
        return (Row9) super.fieldsRow();
    }
}
