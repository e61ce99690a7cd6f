/*
 * Maps the customer_sms_preferences table in the public schema for jOOQ, through the static
 * CUSTOMER_SMS_PREFERENCES instance and thirteen typed column constants. The key methods build a
 * primary key on CUSTOMER_ID alone and read its column from the static instance. as aliases this
 * table. rename builds a standalone copy. fieldsRow exposes the columns as a Row13 in declaration
 * order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerSmsPreferencesRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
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

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqCustomerSmsPreferences extends TableImpl<JooqCustomerSmsPreferencesRecord> {

   
	private static final long serialVersionUID = 1L;
	public static final JooqCustomerSmsPreferences CUSTOMER_SMS_PREFERENCES = new JooqCustomerSmsPreferences();

    @Override
    public Class<JooqCustomerSmsPreferencesRecord> getRecordType() {
        return JooqCustomerSmsPreferencesRecord.class;
    }

    // Non-nullable, and the only primary key column, so jOOQ identifies each preferences row by
    // its customer.
    public final TableField<JooqCustomerSmsPreferencesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, Boolean> USE_DEFAULT_SETTINGS = createField(DSL.name("use_default_settings"), SQLDataType.BOOLEAN, this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, String> URL = createField(DSL.name("url"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, String> AUTH_USER_NAME = createField(DSL.name("auth_user_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, String> AUTH_PASSWORD = createField(DSL.name("auth_password"), SQLDataType.VARCHAR, this, "");
    // The method defaults to GET and the auth type on the next line to NoAuth, both given as
    // PostgreSQL casts to character varying.
    public final TableField<JooqCustomerSmsPreferencesRecord, String> METHOD = createField(DSL.name("method"), SQLDataType.VARCHAR.defaultValue(DSL.field("'GET'::character varying", SQLDataType.VARCHAR)), this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, String> AUTH_TYPE = createField(DSL.name("auth_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'NoAuth'::character varying", SQLDataType.VARCHAR)), this, "");
    // From here on, columns are declared by plain String names, and those marked defaulted(true)
    // get values from the database that are not recorded in this class.
    public final TableField<JooqCustomerSmsPreferencesRecord, String> POST_PARAMS = createField("post_params", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, String> CONTENT_TYPE = createField("content_type", SQLDataType.VARCHAR.defaulted(true), this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, String> GATEWAY_TYPE = createField("gateway_type", SQLDataType.VARCHAR.defaulted(true), this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, String> SELECTED_COUNTRY = createField("selected_country", SQLDataType.VARCHAR.defaulted(true), this, "");
    // Although non-nullable and defaulted, ID is neither flagged as an identity nor part of the
    // primary key, so jOOQ does not treat it as a generated key.
    public final TableField<JooqCustomerSmsPreferencesRecord, Integer> ID = createField("id", SQLDataType.INTEGER.nullable(false).defaulted(true), this, "");
    public final TableField<JooqCustomerSmsPreferencesRecord, Boolean> TO_BE_SHOWN = createField("to_be_shown", SQLDataType.BOOLEAN.defaulted(true), this, "");

    private JooqCustomerSmsPreferences(Name alias, Table<JooqCustomerSmsPreferencesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerSmsPreferences(Name alias, Table<JooqCustomerSmsPreferencesRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here and getSchema supplies it, while the aliased argument
        // separates aliased copies from the base table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqCustomerSmsPreferences(Name alias) {
        this(alias, JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES);
    }

    public JooqCustomerSmsPreferences() {
        this(DSL.name("customer_sms_preferences"), null);
    }

    @Override
    public Schema getSchema() {
        // Always returns public, including for aliased copies.
        return JooqPublic.PUBLIC;
    }

    @Override
    public UniqueKey<JooqCustomerSmsPreferencesRecord> getPrimaryKey() {
        // The key name is upper case, and DSL.name quotes it, so the case is kept when it is
        // rendered. The key is built afresh on each call and flagged as enforced.
        return Internal.createUniqueKey(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES, DSL.name("SMS_PREFERENCES_PRIMARY_KEY"), new TableField[] { JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID }, true);
    }

    @Override
    public List<UniqueKey<JooqCustomerSmsPreferencesRecord>> getKeys() {
        // Lists the CUSTOMER_ID key as the only unique key jOOQ knows for this table.
        return Arrays.<UniqueKey<JooqCustomerSmsPreferencesRecord>>asList(Internal.createUniqueKey(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES, DSL.name("SMS_PREFERENCES_PRIMARY_KEY"), new TableField[] { JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID }, true));
    }

    @Override
    public JooqCustomerSmsPreferences as(Name alias) {
        // Wraps this table under the alias, so the alias resolves to this table's columns.
        return new JooqCustomerSmsPreferences(alias, this);
    }

    @Override
    public JooqCustomerSmsPreferences rename(Name name) {
        // Passes null as the aliased table, so the result is a separate table and not an alias.
        return new JooqCustomerSmsPreferences(name, null);
    }

    // -------------------------------------------------------------------------
    // Row13 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, Boolean, String, String, String, String, String, String, String, String, String, Integer, Boolean> fieldsRow() {
        // The thirteen type arguments must match the declaration order of the fields above,
        // because the raw cast does not check them.
        return (Row13) super.fieldsRow();
    }
}
