/*
 * Describes the user_login_preferences table of the public schema as a jOOQ table with three
 * columns: a customer id and two integer settings. Plain queries use the shared
 * USER_LOGIN_PREFERENCES instance, and as() and rename() create aliased or renamed copies through
 * the same private constructor chain. fieldsRow returns the three columns as one typed row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserLoginPreferencesRecord;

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

public class JooqUserLoginPreferences extends TableImpl<JooqUserLoginPreferencesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The public alias constructor aliases this shared instance, so every alias refers back to
     * user_login_preferences.
     */
    public static final JooqUserLoginPreferences USER_LOGIN_PREFERENCES = new JooqUserLoginPreferences();

    @Override
    public Class<JooqUserLoginPreferencesRecord> getRecordType() {
        return JooqUserLoginPreferencesRecord.class;
    }

    /**
     * customer_id is the only non-null column, so each row must name a customer.
     */
    public final TableField<JooqUserLoginPreferencesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * Both integer settings are nullable, so a reader must handle null for either of them.
     */
    public final TableField<JooqUserLoginPreferencesRecord, Integer> NO_OF_ATTEMPTS = createField(DSL.name("no_of_attempts"), SQLDataType.INTEGER, this, "");

    public final TableField<JooqUserLoginPreferencesRecord, Integer> TIME_TO_DISABLE = createField(DSL.name("time_to_disable"), SQLDataType.INTEGER, this, "");

    private JooqUserLoginPreferences(Name alias, Table<JooqUserLoginPreferencesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserLoginPreferences(Name alias, Table<JooqUserLoginPreferencesRecord> aliased, Field<?>[] parameters) {
        // The schema is null here, and getSchema below supplies the public schema instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqUserLoginPreferences(Name alias) {
        this(alias, USER_LOGIN_PREFERENCES);
    }

    public JooqUserLoginPreferences() {
        this(DSL.name("user_login_preferences"), null);
    }

    @Override
    public Schema getSchema() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLoginPreferences as(Name alias) {
        // Aliasing wraps this instance, so an alias of an alias nests.
        return new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLoginPreferences(alias, this);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLoginPreferences rename(Name name) {
        // Null for the aliased table yields a plain table under the new name.
        return new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLoginPreferences(name, null);
    }

    @Override
    public Row3<Long, Integer, Integer> fieldsRow() {
        // The unchecked cast holds because the row types Long, Integer and Integer follow the
        // three field declarations in order.
        return (Row3) super.fieldsRow();
    }
}
