/*
 * Maps the public.app_credentials table for jOOQ so queries can name its columns with Java types:
 * Long ids, String names, password and secret, a Boolean shared-account flag and Timestamp(6)
 * dates. APP_CREDENTIALS is the shared base reference. The public constructors, as and rename all
 * end in the three-argument private constructor, which gives TableImpl the name, the PUBLIC schema
 * and any table being aliased. Only id is declared non-null and as an identity, and getIdentity
 * exposes that identity so jOOQ can read back the generated id after an insert.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppCredentialsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The column fields are instance fields built with this as their owner, so each alias or renamed
 * copy gets its own set of columns that render qualified by that copy's name.
 */
public class JooqAppCredentials extends TableImpl<JooqAppCredentialsRecord> {

    /**
     * TableImpl is a jOOQ QueryPart and therefore Serializable, so this fixes the serialized
     * form's version id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.app_credentials</code>
     */
    public static final JooqAppCredentials APP_CREDENTIALS = new JooqAppCredentials();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqAppCredentialsRecord> getRecordType() {
        // jOOQ creates instances of this class for each row fetched from this table, so it must
        // match the record type parameter of TableImpl.
        return JooqAppCredentialsRecord.class;
    }

    /**
     * The column <code>public.app_credentials.id</code>.
     */
    public final TableField<JooqAppCredentialsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.app_credentials.app_id</code>.
     */
    public final TableField<JooqAppCredentialsRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.app_credentials.customer_id</code>.
     */
    public final TableField<JooqAppCredentialsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.app_credentials.user_id</code>.
     */
    public final TableField<JooqAppCredentialsRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.app_credentials.app_name</code>.
     */
    public final TableField<JooqAppCredentialsRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_credentials.is_shared_account</code>.
     */
    public final TableField<JooqAppCredentialsRecord, Boolean> IS_SHARED_ACCOUNT = createField(DSL.name("is_shared_account"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>public.app_credentials.user_name</code>.
     */
    public final TableField<JooqAppCredentialsRecord, String> USER_NAME = createField(DSL.name("user_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_credentials.password</code>.
     */
    public final TableField<JooqAppCredentialsRecord, String> PASSWORD = createField(DSL.name("password"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_credentials.group_id</code>.
     */
    public final TableField<JooqAppCredentialsRecord, Long> GROUP_ID = createField(DSL.name("group_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.app_credentials.group_name</code>.
     */
    public final TableField<JooqAppCredentialsRecord, String> GROUP_NAME = createField(DSL.name("group_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_credentials.last_updated_dttm</code>.
     */
    public final TableField<JooqAppCredentialsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.app_credentials.last_successful_login_dttm</code>.
     */
    public final TableField<JooqAppCredentialsRecord, Timestamp> LAST_SUCCESSFUL_LOGIN_DTTM = createField(DSL.name("last_successful_login_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.app_credentials.second_factor_secret</code>.
     */
    public final TableField<JooqAppCredentialsRecord, String> SECOND_FACTOR_SECRET = createField(DSL.name("second_factor_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_credentials.custom_app_name</code>.
     */
    public final TableField<JooqAppCredentialsRecord, String> CUSTOM_APP_NAME = createField(DSL.name("custom_app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_credentials.domain_name</code>.
     */
    public final TableField<JooqAppCredentialsRecord, String> DOMAIN_NAME = createField(DSL.name("domain_name"), SQLDataType.VARCHAR, this, "");

    /**
     * Create a <code>public.app_credentials</code> table reference
     */
    public JooqAppCredentials() {
        // A null aliased table makes this the base table itself, rendered as
        // "public"."app_credentials", rather than an alias of some other table.
        this(DSL.name("app_credentials"), null);
    }

    /**
     * Create an aliased <code>public.app_credentials</code> table reference
     */
    public JooqAppCredentials(Name alias) {
        // Aliasing the static base reference means SQL renders as "public"."app_credentials" AS
        // the given name, and this instance's columns are qualified by the alias.
        this(alias, APP_CREDENTIALS);
    }

    private JooqAppCredentials(Name alias, Table<JooqAppCredentialsRecord> aliased) {
        // A plain table has no table-valued function arguments, so the parameters are null.
        this(alias, aliased, null);
    }

    private JooqAppCredentials(Name alias, Table<JooqAppCredentialsRecord> aliased, Field<?>[] parameters) {
        // The schema is fixed to PUBLIC here for every instance, so renamed and aliased copies
        // stay in that schema; the empty string is the table comment.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public Identity<JooqAppCredentialsRecord, Long> getIdentity() {
        // Pairs the identity with the ID column declared with identity(true) above; without it
        // jOOQ could not tell which column the database generates on insert.
        return Keys.IDENTITY_APP_CREDENTIALS;
    }

    @Override
    public JooqAppCredentials as(Name alias) {
        // Wraps this instance, so aliasing an alias works. For example,
        // APP_CREDENTIALS.as(DSL.name("c")) renders as app_credentials AS "c", and the new
        // object's ID renders as "c"."id".
        return new JooqAppCredentials(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAppCredentials rename(Name name) {
        // Passing null instead of this makes the result a new base table, not an alias. For
        // example, rename(DSL.name("app_credentials_copy")) queries
        // "public"."app_credentials_copy" directly, with the same column definitions.
        return new JooqAppCredentials(name, null);
    }

}
