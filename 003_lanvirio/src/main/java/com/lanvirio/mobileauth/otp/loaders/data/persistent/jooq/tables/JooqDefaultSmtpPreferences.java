/*
 * Describes the default_smtp_preferences table in the public schema for jOOQ. Each row holds
 * per-customer settings for one SMTP server: host, credentials, port, sender identity, encryption
 * and gateway type. The id column is a database-generated identity and the primary key. The static
 * DEFAULT_SMTP_PREFERENCES instance is the base table. as() wraps an instance under an alias,
 * rename() builds a new unaliased table, and fieldsRow() exposes ten columns in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqDefaultSmtpPreferencesRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row10;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**Database model of table: default_smtp_preferences**/
public class JooqDefaultSmtpPreferences extends TableImpl<JooqDefaultSmtpPreferencesRecord> {
    private static final long serialVersionUID = 1L;

    /**
     * Base instance built at class initialization. The Name constructor and both key methods refer
     * to it.
     */
    public static final JooqDefaultSmtpPreferences DEFAULT_SMTP_PREFERENCES = new JooqDefaultSmtpPreferences();

    public Class<JooqDefaultSmtpPreferencesRecord> getRecordType() {
        return JooqDefaultSmtpPreferencesRecord.class;
    }

    /**Database model of table column: id**/
    public final TableField<JooqDefaultSmtpPreferencesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    public final TableField<JooqDefaultSmtpPreferencesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * host_name is required, while the credentials, port and sender fields may be null.
     */
    public final TableField<JooqDefaultSmtpPreferencesRecord, String> HOST_NAME = createField(DSL.name("host_name"), SQLDataType.VARCHAR.nullable(false), this, "");

    public final TableField<JooqDefaultSmtpPreferencesRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqDefaultSmtpPreferencesRecord, String> PASSWORD = createField(DSL.name("password"), SQLDataType.VARCHAR, this, "");

    /**
     * BIGINT, so the port maps to Long.
     */
    public final TableField<JooqDefaultSmtpPreferencesRecord, Long> PORT_NO = createField(DSL.name("port_no"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqDefaultSmtpPreferencesRecord, String> SENDER_EMAIL = createField(DSL.name("sender_email"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqDefaultSmtpPreferencesRecord, String> SENDER_NAME = createField(DSL.name("sender_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The SSL default is kept as a PostgreSQL expression matching the database column default.
     * gateway_type below has no default declared.
     */
    public final TableField<JooqDefaultSmtpPreferencesRecord, String> ENCRYPTION_TYPE = createField(DSL.name("encryption_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'SSL'::character varying", SQLDataType.VARCHAR)), this, "");

    public final TableField<JooqDefaultSmtpPreferencesRecord, String> GATEWAY_TYPE = createField(DSL.name("gateway_type"), SQLDataType.VARCHAR, this, "");

    private JooqDefaultSmtpPreferences(Name alias, Table<JooqDefaultSmtpPreferencesRecord > aliased) {
        this(alias, aliased, (Field<?>[])null);
    }

    private JooqDefaultSmtpPreferences(Name alias, Table<JooqDefaultSmtpPreferencesRecord > aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqDefaultSmtpPreferences(Name alias) {
        this(alias, DEFAULT_SMTP_PREFERENCES);
    }

    public JooqDefaultSmtpPreferences() {
        this(DSL.name("default_smtp_preferences"), null);
    }

    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqDefaultSmtpPreferencesRecord, Long> getIdentity() {
        // Narrows the library's result to the Long-typed identity. id is the one column declared
        // with identity(true).
        return (Identity<JooqDefaultSmtpPreferencesRecord, Long>) super.getIdentity();
    }

    public UniqueKey<JooqDefaultSmtpPreferencesRecord> getPrimaryKey() {
        // Built on each call against the base instance: the constraint is named
        // default_smtp_preferences_pkey, covers id and is marked enforced.
        return Internal.createUniqueKey(DEFAULT_SMTP_PREFERENCES, DSL.name("default_smtp_preferences_pkey"), new TableField[] { DEFAULT_SMTP_PREFERENCES.ID }, true);
    }

    public List<UniqueKey<JooqDefaultSmtpPreferencesRecord>> getKeys() {
        // Returns a one-element list holding a key with the same name and column as getPrimaryKey,
        // built as a separate object on each call.
        return Arrays.<UniqueKey<JooqDefaultSmtpPreferencesRecord>>asList(Internal.createUniqueKey(JooqDefaultSmtpPreferences.DEFAULT_SMTP_PREFERENCES, DSL.name("default_smtp_preferences_pkey"), new TableField[] { DEFAULT_SMTP_PREFERENCES.ID }, true));
    }

    @Override
    public JooqDefaultSmtpPreferences as(Name alias) {
        return new JooqDefaultSmtpPreferences(alias, this);
    }

    @Override
    public JooqDefaultSmtpPreferences rename(Name name) {
        // A null aliased table gives a standalone table under the new name.
        return new JooqDefaultSmtpPreferences(name, null);
    }

    @Override
    public Row10<Long, Long, String, String, String, Long, String, String, String, String> fieldsRow() {
        // The cast holds only for ten fields in this order: id, customer_id, host_name, username,
        // password, port_no, sender_email, sender_name, encryption_type, gateway_type.
        return (Row10) super.fieldsRow();
    }
}
