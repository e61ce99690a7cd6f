/*
 * Describes the mobile_banking_app_credentials table in the public schema to jOOQ. It has three
 * typed columns: a non-null BIGINT id, and device_id and pin, which are both unbounded VARCHAR.
 * The id column's default takes the next value of the seq_mobile_banking_app_credentials sequence,
 * so an insert that leaves id unset gets one from the database. Aliases made through the Name
 * constructor or as() point at the static reference instance or at the current one, and rename()
 * makes an unaliased copy.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqMobileBankingAppCredentialsRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row3;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Suppresses the unchecked warning raised by the raw Row3 cast in fieldsRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqMobileBankingAppCredentials extends TableImpl<JooqMobileBankingAppCredentialsRecord> {

    // Serialization version id; jOOQ query parts are Serializable.
    private static final long serialVersionUID = 1;

    /**
     * The reference instance of <code>mobile_banking_app_credentials</code>
     */
    public static final JooqMobileBankingAppCredentials MOBILE_BANKING_APP_CREDENTIALS = new JooqMobileBankingAppCredentials();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqMobileBankingAppCredentialsRecord> getRecordType() {
        // jOOQ creates an object of this record class for each row fetched from or inserted into
        // this table.
        return JooqMobileBankingAppCredentialsRecord.class;
    }

    /**
     * The column <code>mobile_banking_app_credentials.id</code>.
     */
    public final TableField<JooqMobileBankingAppCredentialsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).defaultValue(org.jooq.impl.DSL.field("nextval('seq_mobile_banking_app_credentials'::regclass)", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>mobile_banking_app_credentials.device_id</code>.
     */
    public final TableField<JooqMobileBankingAppCredentialsRecord, String> DEVICE_ID = createField(DSL.name("device_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>mobile_banking_app_credentials.pin</code>.
     */
    public final TableField<JooqMobileBankingAppCredentialsRecord, String> PIN = createField(DSL.name("pin"), SQLDataType.VARCHAR, this, "");

    /**
     * Create a <code>mobile_banking_app_credentials</code> table reference
     */
    public JooqMobileBankingAppCredentials(Name alias) {
        // Alias of the static reference instance, rendered as mobile_banking_app_credentials AS
        // alias.
        this(alias, MOBILE_BANKING_APP_CREDENTIALS);
    }

    /**
     * Create a <code>mobile_banking_app_credentials</code> table reference
     */
    public JooqMobileBankingAppCredentials() {
        // Base table: a null aliased argument marks this instance as the real table rather than an
        // alias.
        this(DSL.name("mobile_banking_app_credentials"), null);
    }

    private JooqMobileBankingAppCredentials(Name alias, Table<JooqMobileBankingAppCredentialsRecord> aliased) {
        // Parameters are null because this is a plain table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqMobileBankingAppCredentials(Name alias, Table<JooqMobileBankingAppCredentialsRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies the schema.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Returns the public schema for every instance, whether aliased or not.
        return JooqPublic.PUBLIC;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqMobileBankingAppCredentials as(Name alias) {
        // Wraps this instance, so the alias's columns take their types from the three declared
        // here.
        return new JooqMobileBankingAppCredentials(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqMobileBankingAppCredentials rename(Name name) {
        // Gives a new unaliased table with the same three columns under the new name.
        return new JooqMobileBankingAppCredentials(name, null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row3<Long, String, String> fieldsRow() {
        // The type arguments follow the declaration order ID, DEVICE_ID, PIN; reordering those
        // fields breaks the match.
        return (Row3) super.fieldsRow();
    }
}
