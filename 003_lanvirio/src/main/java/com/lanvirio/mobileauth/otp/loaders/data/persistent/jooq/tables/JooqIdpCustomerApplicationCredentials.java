/*
 * Maps idp_customer_application_credentials, whose eleven columns link a customer, an application
 * and an end user to a stored username, password and second-factor secret, with created and
 * last-updated timestamps. Its identity and primary key come from shared constants in Keys instead
 * of being built on each call, so every instance, aliased or not, returns the same key objects.
 * One constructor chain passes the public schema straight to the superclass. Only Name-based
 * aliasing and renaming are overridden here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationCredentialsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The two timestamp columns use TIMESTAMP(6), microsecond fractional precision, mapped to
 * java.sql.Timestamp. The id column is NOT NULL but defaulted, so inserts may omit it.
 */
public class JooqIdpCustomerApplicationCredentials extends TableImpl<JooqIdpCustomerApplicationCredentialsRecord> {

    /**
     * Fixed serialization version for this table descriptor.
     */
    private static final long serialVersionUID = 1305805635;

    /**
     * The reference instance of <code>idp_customer_application_credentials</code>
     */
    public static final JooqIdpCustomerApplicationCredentials IDP_CUSTOMER_APPLICATION_CREDENTIALS = new JooqIdpCustomerApplicationCredentials();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqIdpCustomerApplicationCredentialsRecord> getRecordType() {
        // Tells jOOQ which record class to create for rows of this table.
        return JooqIdpCustomerApplicationCredentialsRecord.class;
    }

    /**
     * The column <code>idp_customer_application_credentials.id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.customer_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.application_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, Long> APPLICATION_ID = createField("application_id", SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.application_name</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, String> APPLICATION_NAME = createField("application_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.end_user_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, Long> END_USER_ID = createField("end_user_id", SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.end_user_primary_email</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, String> END_USER_PRIMARY_EMAIL = createField("end_user_primary_email", SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.username</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, String> USERNAME = createField("username", SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.password</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, String> PASSWORD = createField("password", SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.created_dttm</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, Timestamp> CREATED_DTTM = createField("created_dttm", SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.last_updated_dttm</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm", SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column
     * <code>idp_customer_application_credentials.second_factor_secret</code>.
     */
    public final TableField<JooqIdpCustomerApplicationCredentialsRecord, String> SECOND_FACTOR_SECRET = createField("second_factor_secret", SQLDataType.VARCHAR, this, "");

    private JooqIdpCustomerApplicationCredentials(Name alias, Table<JooqIdpCustomerApplicationCredentialsRecord> aliased) {
        // Entry point without function parameters; a null aliased table makes the instance a base
        // table.
        this(alias, aliased, null);
    }

    private JooqIdpCustomerApplicationCredentials(Name alias, Table<JooqIdpCustomerApplicationCredentialsRecord> aliased, Field<?>[] parameters) {
        // Uses the superclass constructor that takes a schema and a String comment; the schema
        // passed is public whether or not the instance is an alias.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    /**
     * Create an aliased <code>idp_customer_application_credentials</code> table
     * reference
     */
    public JooqIdpCustomerApplicationCredentials(Name alias) {
        // Aliases the reference instance, so the alias's columns are qualified by the given name.
        this(alias, IDP_CUSTOMER_APPLICATION_CREDENTIALS);
    }

    /**
     * Create a <code>idp_customer_application_credentials</code> table
     * reference
     */
    public JooqIdpCustomerApplicationCredentials() {
        // Builds the base table; IDP_CUSTOMER_APPLICATION_CREDENTIALS is created here during class
        // initialisation.
        this(DSL.name("idp_customer_application_credentials"), null);
    }

    @Override
    public Identity<JooqIdpCustomerApplicationCredentialsRecord, Long> getIdentity() {
        // Returns the shared identity constant from Keys, the same object for every instance.
        return Keys.IDENTITY_IDP_CUSTOMER_APPLICATION_CREDENTIALS;
    }

    @Override
    public UniqueKey<JooqIdpCustomerApplicationCredentialsRecord> getPrimaryKey() {
        // Returns the shared primary key constant from Keys rather than building a new key.
        return Keys.IDP_CUSTOMER_APPLICATION_CREDENTIALS_PKEY;
    }

    @Override
    public List<UniqueKey<JooqIdpCustomerApplicationCredentialsRecord>> getKeys() {
        // The list holds only the primary key; a new list is built on each call around the shared
        // constant.
        return Arrays.<UniqueKey<JooqIdpCustomerApplicationCredentialsRecord>>asList(Keys.IDP_CUSTOMER_APPLICATION_CREDENTIALS_PKEY);
    }

    @Override
    public JooqIdpCustomerApplicationCredentials as(Name alias) {
        // Aliases this instance rather than the reference one.
        return new JooqIdpCustomerApplicationCredentials(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpCustomerApplicationCredentials rename(Name name) {
        // Passes no aliased table, giving a standalone table under the new name, in the public
        // schema with the same columns.
        return new JooqIdpCustomerApplicationCredentials(name, null);
    }
}
