/*
 * Describes the public.google_apps_admin_credentials table to jOOQ: eight columns read into
 * JooqGoogleAppsAdminCredentialsRecord, with ID serving as both identity and primary key.
 * GOOGLE_APPS_ADMIN_CREDENTIALS is the shared reference instance. as and rename build new
 * instances through the private constructors; the first is linked to the current instance and the
 * second stands alone. getPrimaryKey and getKeys describe the same key, and fieldsRow exposes the
 * columns as a Row8 in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGoogleAppsAdminCredentialsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqGoogleAppsAdminCredentials extends TableImpl<JooqGoogleAppsAdminCredentialsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.google_apps_admin_credentials</code>
     */
    public static final JooqGoogleAppsAdminCredentials GOOGLE_APPS_ADMIN_CREDENTIALS = new JooqGoogleAppsAdminCredentials();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqGoogleAppsAdminCredentialsRecord> getRecordType() {
        return JooqGoogleAppsAdminCredentialsRecord.class;
    }

    // The only column here marked NOT NULL and identity, so the database supplies it on insert;
    // every other column accepts null.
    public final TableField<JooqGoogleAppsAdminCredentialsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    // Nullable, and this class declares no key or index on it, so several rows may share a
    // customer or have none.
    public final TableField<JooqGoogleAppsAdminCredentialsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqGoogleAppsAdminCredentialsRecord, String> CUSTOMER_PRIMARY_EMAIL = createField(DSL.name("customer_primary_email"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGoogleAppsAdminCredentialsRecord, String> GOOGLE_APPS_DOMAIN = createField(DSL.name("google_apps_domain"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGoogleAppsAdminCredentialsRecord, String> GOOGLE_APPS_ADMIN_EMAIL = createField(DSL.name("google_apps_admin_email"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGoogleAppsAdminCredentialsRecord, String> REFRESH_TOKEN = createField(DSL.name("refresh_token"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqGoogleAppsAdminCredentialsRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqGoogleAppsAdminCredentialsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqGoogleAppsAdminCredentials(Name alias, Table<JooqGoogleAppsAdminCredentialsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqGoogleAppsAdminCredentials(Name alias, Table<JooqGoogleAppsAdminCredentialsRecord> aliased, Field<?>[] parameters) {
        // Every constructor ends here. The schema argument is null because getSchema supplies the
        // schema, and TableOptions.table() describes an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.google_apps_admin_credentials</code> table reference
     */
    public JooqGoogleAppsAdminCredentials(Name alias) {
        // The alias keeps a link to the shared instance, so it renders as the original table
        // followed by the alias name, and its columns are qualified with that alias.
        this(alias, GOOGLE_APPS_ADMIN_CREDENTIALS);
    }

    /**
     * Create a <code>public.google_apps_admin_credentials</code> table reference
     */
    public JooqGoogleAppsAdminCredentials() {
        this(DSL.name("google_apps_admin_credentials"), null);
    }

    public Schema getSchema() {
        // Returns JooqPublic.PUBLIC whether or not this instance is aliased, so an alias still
        // reports the public schema.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqGoogleAppsAdminCredentialsRecord, Long> getIdentity() {
        // The cast only narrows the key type to Long to match ID, the single column declared with
        // identity(true).
        return (Identity<JooqGoogleAppsAdminCredentialsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqGoogleAppsAdminCredentialsRecord> getPrimaryKey() {
        // Builds a new enforced key over the reference instance's ID on every call, including when
        // called on an alias.
        return Internal.createUniqueKey(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS, DSL.name("google_apps_admin_credentials_pkey"), new TableField[] { JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqGoogleAppsAdminCredentialsRecord>> getKeys() {
        // Builds a one-element list whose key has the same name and column as getPrimaryKey, so
        // code that reads all keys finds only the primary key; each call creates new objects.
        return Arrays.<UniqueKey<JooqGoogleAppsAdminCredentialsRecord>>asList(Internal.createUniqueKey(JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS, DSL.name("google_apps_admin_credentials_pkey"), new TableField[] { JooqGoogleAppsAdminCredentials.GOOGLE_APPS_ADMIN_CREDENTIALS.ID }, true));
    }

    @Override
    public JooqGoogleAppsAdminCredentials as(Name alias) {
        // Wraps this instance, so aliasing an alias puts the earlier alias behind the new name.
        return new JooqGoogleAppsAdminCredentials(alias, this);
    }

    @Override
    public JooqGoogleAppsAdminCredentials rename(Name name) {
        // A null aliased table makes a standalone copy under the new name with the same eight
        // columns.
        return new JooqGoogleAppsAdminCredentials(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, String, String, String, Timestamp, Timestamp> fieldsRow() {
        // The cast holds only while the fields keep this exact order: two Long columns (ID,
        // CUSTOMER_ID), four String columns, then CREATED_DTTM and LAST_UPDATED_DTTM; any column
        // change means updating the Row8 type.
        return (Row8) super.fieldsRow();
    }
}
