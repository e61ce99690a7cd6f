/*
 * Describes the database table public.google_apps_end_user_credentials to jOOQ so queries can use
 * it with typed columns. One shared instance, GOOGLE_APPS_END_USER_CREDENTIALS, stands for the
 * plain table. The Name constructor and as() wrap an existing instance as an alias, while rename()
 * builds a separate base table under a new name. Every instance creates its own ten column objects
 * through createField in declaration order, and fieldsRow() reports that order. The key methods
 * always build their keys from the shared instance's ID column, whichever instance they are called
 * on.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGoogleAppsEndUserCredentialsRecord;

import java.sql.Timestamp;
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

/**
 * this-escape is suppressed because each column initializer passes this to createField while the
 * object is still being constructed.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqGoogleAppsEndUserCredentials extends TableImpl<JooqGoogleAppsEndUserCredentialsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.google_apps_end_user_credentials</code>
     */
    public static final JooqGoogleAppsEndUserCredentials GOOGLE_APPS_END_USER_CREDENTIALS = new JooqGoogleAppsEndUserCredentials();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqGoogleAppsEndUserCredentialsRecord> getRecordType() {
        // jOOQ instantiates this record class when it turns fetched rows of this table into
        // records.
        return JooqGoogleAppsEndUserCredentialsRecord.class;
    }

    /**
     * The column <code>public.google_apps_end_user_credentials.id</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.customer_id</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.end_user_id</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.end_user_primary_email</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, String> END_USER_PRIMARY_EMAIL = createField(DSL.name("end_user_primary_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.google_apps_domain</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, String> GOOGLE_APPS_DOMAIN = createField(DSL.name("google_apps_domain"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.password</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, String> PASSWORD = createField(DSL.name("password"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.created_dttm</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.last_updated_dttm</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.hashed_password</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, String> HASHED_PASSWORD = createField(DSL.name("hashed_password"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.google_apps_end_user_credentials.encrypted_password</code>.
     */
    public final TableField<JooqGoogleAppsEndUserCredentialsRecord, String> ENCRYPTED_PASSWORD = createField(DSL.name("encrypted_password"), SQLDataType.VARCHAR, this, "");

    // Supplies a null parameter array; every public constructor, as() and rename() end up in the
    // three-argument form below.
    private JooqGoogleAppsEndUserCredentials(Name alias, Table<JooqGoogleAppsEndUserCredentialsRecord> aliased) {
        this(alias, aliased, (Field<?>[]) null);
    }

    private JooqGoogleAppsEndUserCredentials(Name alias, Table<JooqGoogleAppsEndUserCredentialsRecord> aliased, Field<?>[] parameters) {
        // The schema slot stays null because getSchema() supplies it; the empty comment and
        // plain-table options are the same for every instance, so only the name and the aliased
        // table vary.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.google_apps_end_user_credentials</code> table reference
     */
    public JooqGoogleAppsEndUserCredentials(Name alias) {
        // Aliases the shared instance, so the alias keeps the same columns but is referred to by
        // the new name.
        this(alias, GOOGLE_APPS_END_USER_CREDENTIALS);
    }

    /**
     * Create a <code>public.google_apps_end_user_credentials</code> table reference
     */
    public JooqGoogleAppsEndUserCredentials() {
        // With no aliased table, this instance is the table itself; the static reference instance
        // is built through this path.
        this(DSL.name("google_apps_end_user_credentials"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC for every instance, aliases and renamed tables included.
        return JooqPublic.PUBLIC;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Identity<JooqGoogleAppsEndUserCredentialsRecord, Long> getIdentity() {
        // Only narrows the generic type of the superclass result; ID is the one column declared
        // with identity(true).
        return (Identity<JooqGoogleAppsEndUserCredentialsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqGoogleAppsEndUserCredentialsRecord> getPrimaryKey() {
        // A new key named google_apps_end_user_credentials_pkey is built on each call, always over
        // the shared instance's ID, so an alias still reports the key on the unaliased column; the
        // final true marks the key as enforced.
        return Internal.createUniqueKey(GOOGLE_APPS_END_USER_CREDENTIALS, DSL.name("google_apps_end_user_credentials_pkey"), new TableField[] { GOOGLE_APPS_END_USER_CREDENTIALS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqGoogleAppsEndUserCredentialsRecord>> getKeys() {
        // Lists the same primary key again, built here as a separate object from the one
        // getPrimaryKey() returns.
        return Arrays.<UniqueKey<JooqGoogleAppsEndUserCredentialsRecord>>asList(Internal.createUniqueKey(GOOGLE_APPS_END_USER_CREDENTIALS, DSL.name("google_apps_end_user_credentials_pkey"), new TableField[] { GOOGLE_APPS_END_USER_CREDENTIALS.ID }, true));
    }

    @Override
    public JooqGoogleAppsEndUserCredentials as(Name alias) {
        // Wraps this instance rather than the shared one, so aliasing an alias nests one inside
        // the other.
        return new JooqGoogleAppsEndUserCredentials(alias, this);
    }

    @Override
    public JooqGoogleAppsEndUserCredentials rename(Name name) {
        // The aliased argument is null, so the result is a new base table with the same columns
        // under the given name and no link to this instance.
        return new JooqGoogleAppsEndUserCredentials(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, Long, String, String, String, Timestamp, Timestamp, String, String> fieldsRow() {
        // The raw cast relies on the ten columns being declared in the order of the Row10 type
        // arguments, ID first and ENCRYPTED_PASSWORD last; moving a field declaration breaks that
        // match without any compile error.
        return (Row10) super.fieldsRow();
    }
}
