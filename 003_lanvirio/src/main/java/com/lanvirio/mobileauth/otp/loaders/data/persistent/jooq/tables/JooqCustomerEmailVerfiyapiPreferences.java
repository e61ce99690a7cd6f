/*
 * Maps the customer_email_verfiyapi_preferences table in the public schema for jOOQ: a customer
 * id, an email verification API URL and two timestamps, typed for use in queries and read as
 * JooqCustomerEmailVerfiyapiPreferencesRecord. The static CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES
 * instance is the base table that the Name alias constructor and as(...) build on. No key, index
 * or identity is declared here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerEmailVerfiyapiPreferencesRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqCustomerEmailVerfiyapiPreferences extends TableImpl<JooqCustomerEmailVerfiyapiPreferencesRecord> {

    private static final long serialVersionUID = 1L;

    public static final JooqCustomerEmailVerfiyapiPreferences CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES = new JooqCustomerEmailVerfiyapiPreferences();

    @Override
    public Class<JooqCustomerEmailVerfiyapiPreferencesRecord> getRecordType() {
        return JooqCustomerEmailVerfiyapiPreferencesRecord.class;
    }

    // The only not-null column. Because no key is declared in this class, nothing here marks
    // customer_id as unique.
    public final TableField<JooqCustomerEmailVerfiyapiPreferencesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    // Unbounded VARCHAR that accepts null.
    public final TableField<JooqCustomerEmailVerfiyapiPreferencesRecord, String> EMAIL_VERIFICATION_API_URL = createField(DSL.name("email_verification_api_url"), SQLDataType.VARCHAR, this, "");

    // No default value is recorded for either timestamp, unlike created_at in the fingerprint
    // table. An insert that omits them gets whatever the database itself supplies.
    public final TableField<JooqCustomerEmailVerfiyapiPreferencesRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqCustomerEmailVerfiyapiPreferencesRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqCustomerEmailVerfiyapiPreferences(Name alias, Table<JooqCustomerEmailVerfiyapiPreferencesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerEmailVerfiyapiPreferences(Name alias, Table<JooqCustomerEmailVerfiyapiPreferencesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqCustomerEmailVerfiyapiPreferences(Name alias) {
        // Aliases the shared base table. There is no String overload, so callers pass
        // DSL.name(...).
        this(alias, CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES);
    }

    public JooqCustomerEmailVerfiyapiPreferences() {
        // A null aliased table makes this the real table rather than an alias.
        this(DSL.name("customer_email_verfiyapi_preferences"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns public even for an aliased instance, because this method does not check
        // aliased().
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqCustomerEmailVerfiyapiPreferences as(Name alias) {
        return new JooqCustomerEmailVerfiyapiPreferences(alias, this);
    }

    @Override
    public JooqCustomerEmailVerfiyapiPreferences rename(Name name) {
        // Builds an unaliased table under the new name by passing null as the aliased table.
        return new JooqCustomerEmailVerfiyapiPreferences(name, null);
    }

    @Override
    public Row4<Long, String, Timestamp, Timestamp> fieldsRow() {
        // The row types follow the declared column order: customer_id, email_verification_api_url,
        // created_dttm, last_updated_dttm.
        return (Row4) super.fieldsRow();
    }
}
