/*
 * Describes the customer_smtp_preferences table in the public schema for jOOQ queries. It has
 * nineteen typed columns that hold a primary and a secondary SMTP server setup plus sender
 * details, with ID as the primary key. The static CUSTOMER_SMTP_PREFERENCES instance is the base
 * table. as() wraps an instance under an alias, and rename() builds a new unaliased table with
 * another name. Column fields are created by instance initializers in declaration order, and
 * fieldsRow() depends on that order when it casts to Row19.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerSmtpPreferencesRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row19;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**Database model of table: customer_smtp_preferences**/
public class JooqCustomerSmtpPreferences extends TableImpl<JooqCustomerSmtpPreferencesRecord> {
    private static final long serialVersionUID = 1L;

    /**
     * Shared base instance, built at class initialization with no aliased table. The public alias
     * constructors wrap this instance, and getPrimaryKey builds its key on it.
     */
    public static final JooqCustomerSmtpPreferences CUSTOMER_SMTP_PREFERENCES = new JooqCustomerSmtpPreferences();

    public Class<JooqCustomerSmtpPreferencesRecord> getRecordType() {
        return JooqCustomerSmtpPreferencesRecord.class;
    }

    /**Database model of table column: ID**/
    public final TableField<JooqCustomerSmtpPreferencesRecord, Long> ID = createField(DSL.name("ID"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * Nullable VARCHAR with no length. Unlike ID, the host, email, password and port columns of
     * both servers carry no nullable(false).
     */
    public final TableField<JooqCustomerSmtpPreferencesRecord, String> PRIMARY_HOST_NAME = createField(DSL.name("primary_host_name"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> PRIMARY_REG_EMAIL_ID = createField(DSL.name("primary_reg_email_id"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> PRIMARY_PASSWORD = createField(DSL.name("primary_password"), SQLDataType.VARCHAR, this, "");

    /**
     * Ports are BIGINT, so they map to Long rather than Integer.
     */
    public final TableField<JooqCustomerSmtpPreferencesRecord, Long> PRIMARY_PORT_NO = createField(DSL.name("primary_port_no"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> SECONDARY_HOST_NAME = createField(DSL.name("secondary_host_name"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> SECONDARY_REG_EMAIL_ID = createField(DSL.name("secondary_reg_email_id"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> SECONDARY_PASSWORD = createField(DSL.name("secondary_password"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, Long> SECONDARY_PORT_NO = createField(DSL.name("secondary_port_no"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> USE_DEFAULT_SETTINGS = createField(DSL.name("use_default_settings"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> SENDER_EMAIL = createField(DSL.name("sender_email"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> SENDER_NAME = createField(DSL.name("sender_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The default is kept as the PostgreSQL expression 'SSL'::character varying, matching the
     * column default in the database. The secondary encryption type below declares the same
     * default.
     */
    public final TableField<JooqCustomerSmtpPreferencesRecord, String> PRIMARY_ENCRYPTION_TYPE = createField(DSL.name("primary_encryption_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'SSL'::character varying", SQLDataType.VARCHAR)), this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> SECONDARY_ENCRYPTION_TYPE = createField(DSL.name("secondary_encryption_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'SSL'::character varying", SQLDataType.VARCHAR)), this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, java.util.UUID> PRIMARY_UUID = createField(DSL.name("primary_uuid"), SQLDataType.UUID, this, "");

    /**
     * Only the authorization type columns give VARCHAR a length (255).
     */
    public final TableField<JooqCustomerSmtpPreferencesRecord, String> PRIMARY_AUTHORIZATION_TYPE = createField(DSL.name("primary_authorization_type"), SQLDataType.VARCHAR(255), this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, java.util.UUID> SECONDARY_UUID = createField(DSL.name("secondary_uuid"), SQLDataType.UUID, this, "");

    public final TableField<JooqCustomerSmtpPreferencesRecord, String> SECONDARY_AUTHORIZATION_TYPE = createField(DSL.name("secondary_authorization_type"), SQLDataType.VARCHAR(255), this, "");

    /**
     * A third UUID column, separate from primary_uuid and secondary_uuid. It is the 19th field and
     * the last type in the Row19 signature.
     */
    public final TableField<JooqCustomerSmtpPreferencesRecord, java.util.UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID, this, "");

    private JooqCustomerSmtpPreferences(Name alias, Table<JooqCustomerSmtpPreferencesRecord > aliased) {
        // Null parameters mark the table as a plain table rather than a table-valued one.
        this(alias, aliased, (Field<?>[])null);
    }

    private JooqCustomerSmtpPreferences(Name alias, Table<JooqCustomerSmtpPreferencesRecord > aliased, Field<?>[] parameters) {
        // Schema is passed as null here and supplied by getSchema instead. The empty comment and
        // plain TableOptions describe an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqCustomerSmtpPreferences(java.lang.String alias) {
        // Takes the alias as plain text and wraps the shared base instance, the same as calling
        // as() on it.
        this(DSL.name(alias), CUSTOMER_SMTP_PREFERENCES);
    }

    public JooqCustomerSmtpPreferences(Name alias) {
        this(alias, CUSTOMER_SMTP_PREFERENCES);
    }

    public JooqCustomerSmtpPreferences() {
        // Passing null as the aliased table makes this the real table named
        // customer_smtp_preferences rather than an alias.
        this(DSL.name("customer_smtp_preferences"), null);
    }

    public Schema getSchema() {
        // An aliased instance reports no schema, so it renders by its alias alone. The base and
        // renamed tables report the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    public UniqueKey<JooqCustomerSmtpPreferencesRecord> getPrimaryKey() {
        // Built on each call against the base instance, so an aliased copy reports the key on the
        // unaliased table. The constraint is named ID, and the final true marks it enforced.
        return Internal.createUniqueKey(CUSTOMER_SMTP_PREFERENCES, DSL.name("ID"), new TableField[] { CUSTOMER_SMTP_PREFERENCES.ID }, true);
    }

    @Override
    public JooqCustomerSmtpPreferences as(java.lang.String alias) {
        // Unlike the String constructor, this wraps the current instance, so aliasing an alias
        // nests it.
        return new JooqCustomerSmtpPreferences(DSL.name(alias), this);
    }

    @Override
    public JooqCustomerSmtpPreferences as(Name alias) {
        return new JooqCustomerSmtpPreferences(alias, this);
    }

    @Override
    public JooqCustomerSmtpPreferences rename(java.lang.String name) {
        // A null aliased table means a standalone table under the new name, not a reference to
        // customer_smtp_preferences.
        return new JooqCustomerSmtpPreferences(DSL.name(name), null);
    }

    @Override
    public JooqCustomerSmtpPreferences rename(Name name) {
        return new JooqCustomerSmtpPreferences(name, null);
    }

    @Override
    public Row19<Long, String, String, String, Long, String, String, String, Long, String, String, String, String, String, java.util.UUID, String, java.util.UUID, String, java.util.UUID> fieldsRow() {
        // The unchecked cast holds only while exactly 19 fields are declared in this order: ID;
        // the primary host, email, password and port; the same four for the secondary server;
        // use_default_settings; sender email and name; both encryption types; primary UUID and
        // authorization type; secondary UUID and authorization type; and uuid.
        return (Row19) super.fieldsRow();
    }
}
