/*
 * Describes the default_sms_preferences table in the public schema for jOOQ. Each row holds
 * per-customer settings for an SMS gateway called over HTTP, such as URL, method, content type,
 * auth details, country and priority. The id column is a database-generated identity and the
 * primary key default_sms_preferences_pkey. The static DEFAULT_SMS_PREFERENCES instance is the
 * base table. as() and the alias constructors wrap an instance under an alias, rename() builds a
 * new unaliased table, and fieldsRow() exposes the fifteen columns in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqDefaultSmsPreferencesRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row15;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**Database model of table: default_sms_preferences**/
public class JooqDefaultSmsPreferences extends TableImpl<JooqDefaultSmsPreferencesRecord> {
    private static final long serialVersionUID = 1L;

    /**
     * Base instance built at class initialization with no aliased table. The alias constructors
     * and getPrimaryKey point back to it.
     */
    public static final JooqDefaultSmsPreferences DEFAULT_SMS_PREFERENCES = new JooqDefaultSmsPreferences();

    public Class<JooqDefaultSmsPreferencesRecord> getRecordType() {
        return JooqDefaultSmsPreferencesRecord.class;
    }

    /**Database model of table column: id**/
    public final TableField<JooqDefaultSmsPreferencesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * customer_id and url are the only non-null columns besides id.
     */
    public final TableField<JooqDefaultSmsPreferencesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> URL = createField(DSL.name("url"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * Defaults are held as PostgreSQL expressions matching the column defaults in the database:
     * GET for method, NoAuth for auth_type, application/json for content_type and
     * CustomPostGateway for gateway_type.
     */
    public final TableField<JooqDefaultSmsPreferencesRecord, String> METHOD = createField(DSL.name("method"), SQLDataType.VARCHAR.defaultValue(DSL.field("'GET'::character varying", SQLDataType.VARCHAR)), this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> AUTH_TYPE = createField(DSL.name("auth_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'NoAuth'::character varying", SQLDataType.VARCHAR)), this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> POST_PARAMS = createField(DSL.name("post_params"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> CONTENT_TYPE = createField(DSL.name("content_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'application/json'::character varying", SQLDataType.VARCHAR)), this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> GATEWAY_TYPE = createField(DSL.name("gateway_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'CustomPostGateway'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * Two credential pairs exist, auth_user_name/auth_password and username/password, as do
     * selected_country and country. Nothing in this class ties them together.
     */
    public final TableField<JooqDefaultSmsPreferencesRecord, String> AUTH_USER_NAME = createField(DSL.name("auth_user_name"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> AUTH_PASSWORD = createField(DSL.name("auth_password"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> SELECTED_COUNTRY = createField(DSL.name("selected_country"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> PASSWORD = createField(DSL.name("password"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqDefaultSmsPreferencesRecord, String> COUNTRY = createField(DSL.name("country"), SQLDataType.VARCHAR, this, "");

    /**
     * Numeric default 2, kept as a BIGINT expression.
     */
    public final TableField<JooqDefaultSmsPreferencesRecord, Long> GATEWAY_PRIORITY = createField(DSL.name("gateway_priority"), SQLDataType.BIGINT.defaultValue(DSL.field("2", SQLDataType.BIGINT)), this, "");

    private JooqDefaultSmsPreferences(Name alias, Table<JooqDefaultSmsPreferencesRecord > aliased) {
        this(alias, aliased, (Field<?>[])null);
    }

    private JooqDefaultSmsPreferences(Name alias, Table<JooqDefaultSmsPreferencesRecord > aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqDefaultSmsPreferences(java.lang.String alias) {
        // Wraps the shared base instance under a text alias.
        this(DSL.name(alias), DEFAULT_SMS_PREFERENCES);
    }

    public JooqDefaultSmsPreferences(Name alias) {
        this(alias, DEFAULT_SMS_PREFERENCES);
    }

    public JooqDefaultSmsPreferences() {
        this(DSL.name("default_sms_preferences"), null);
    }

    public Schema getSchema() {
        // Aliased copies report no schema, so they render by alias only. The base and renamed
        // tables use the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqDefaultSmsPreferencesRecord, Long> getIdentity() {
        // Narrows the library's result to the Long-typed identity. id is the only column declared
        // with identity(true).
        return (Identity<JooqDefaultSmsPreferencesRecord, Long>) super.getIdentity();
    }

    public UniqueKey<JooqDefaultSmsPreferencesRecord> getPrimaryKey() {
        // Built on each call against the base instance: the constraint is named
        // default_sms_preferences_pkey, covers id alone and is marked enforced.
        return Internal.createUniqueKey(DEFAULT_SMS_PREFERENCES, DSL.name("default_sms_preferences_pkey"), new TableField[] { DEFAULT_SMS_PREFERENCES.ID }, true);
    }

    @Override
    public JooqDefaultSmsPreferences as(java.lang.String alias) {
        return new JooqDefaultSmsPreferences(DSL.name(alias), this);
    }

    @Override
    public JooqDefaultSmsPreferences as(Name alias) {
        return new JooqDefaultSmsPreferences(alias, this);
    }

    @Override
    public JooqDefaultSmsPreferences rename(java.lang.String name) {
        // Creates a standalone table under the new name rather than an alias of
        // default_sms_preferences.
        return new JooqDefaultSmsPreferences(DSL.name(name), null);
    }

    @Override
    public JooqDefaultSmsPreferences rename(Name name) {
        return new JooqDefaultSmsPreferences(name, null);
    }

    @Override
    public Row15<Long, Long, String, String, String, String, String, String, String, String, String, String, String, String, Long> fieldsRow() {
        // The unchecked cast relies on fifteen fields in declaration order: Long id and
        // customer_id first, then twelve String columns, and gateway_priority last as Long.
        return (Row15) super.fieldsRow();
    }
}
