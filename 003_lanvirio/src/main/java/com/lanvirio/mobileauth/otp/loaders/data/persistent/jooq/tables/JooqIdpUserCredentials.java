/*
 * Describes the idp_user_credentials table of the PUBLIC schema to jOOQ, giving typed TableField
 * constants for its seventeen columns and mapping rows to JooqIdpUserCredentialsRecord. The static
 * IDP_USER_CREDENTIALS instance is the base table. as() and the alias constructors, each in String
 * and Name forms, wrap a given table as an alias, and rename() creates an unrelated base table.
 * Unlike the added-applications table, the primary key is the single identity column ID, and an
 * aliased instance reports no schema.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserCredentialsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row17;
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
 * Only ID is declared non-null. When an insert omits them, ENABLED defaults to the SQL literal
 * true, IS_CHANGE_PASSWORD to false and PASSWORD_HASH_ITERATIONS to 1. NTPASSWORD_HASH is capped
 * at 255 characters, while the other VARCHAR columns carry no declared length.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqIdpUserCredentials extends TableImpl<JooqIdpUserCredentialsRecord>
{

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>idp_user_credentials</code>
     */
    public static final JooqIdpUserCredentials IDP_USER_CREDENTIALS = new JooqIdpUserCredentials();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqIdpUserCredentialsRecord> getRecordType()
    {
        return JooqIdpUserCredentialsRecord.class;
    }

    /**
     * The column <code>idp_user_credentials.id</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Long> ID = createField(DSL.name("id"),
            SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>idp_user_credentials.end_user_id</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"),
            SQLDataType.BIGINT, this, "");

    /**
     * The column <code>idp_user_credentials.customer_id</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
            SQLDataType.BIGINT, this, "");

    /**
     * The column <code>idp_user_credentials.username</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, String> USERNAME = createField(DSL.name("username"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_user_credentials.password</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, String> PASSWORD = createField(DSL.name("password"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_user_credentials.enabled</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Boolean> ENABLED = createField(DSL.name("enabled"),
            SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>idp_user_credentials.role</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, String> ROLE = createField(DSL.name("role"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_user_credentials.user_group</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, String> USER_GROUP = createField(DSL.name("user_group"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_user_credentials.created_dttm</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>idp_user_credentials.last_updated_dttm</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>idp_user_credentials.last_successful_login_dttm</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Timestamp> LAST_SUCCESSFUL_LOGIN_DTTM = createField(DSL.name("last_successful_login_dttm"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>idp_user_credentials.hashed_salt</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, String> HASHED_SALT = createField(DSL.name("hashed_salt"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_user_credentials.last_unsuccessful_login_try</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Timestamp> LAST_UNSUCCESSFUL_LOGIN_TRY = createField(DSL.name("last_unsuccessful_login_try"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>idp_user_credentials.is_change_password</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Boolean> IS_CHANGE_PASSWORD = createField(DSL.name("is_change_password"),
            SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>idp_user_credentials.password_hash_iterations</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Integer> PASSWORD_HASH_ITERATIONS = createField(DSL.name("password_hash_iterations"),
            SQLDataType.INTEGER.defaultValue(DSL.field("1", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>idp_user_credentials.password_expiry_date</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, Timestamp> PASSWORD_EXPIRY_DATE = createField(DSL.name("password_expiry_date"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>idp_user_credentials.ntpassword_hash</code>.
     */
    public final TableField<JooqIdpUserCredentialsRecord, String> NTPASSWORD_HASH = createField(DSL.name("ntpassword_hash"),
            SQLDataType.VARCHAR(255), this, "");

    // Delegates to the three-argument constructor with no parameters; every constructor and every
    // as() and rename() overload ends up here.
    private JooqIdpUserCredentials(Name alias, Table<JooqIdpUserCredentialsRecord> aliased)
    {
        this(alias, aliased, null);
    }

    private JooqIdpUserCredentials(Name alias, Table<JooqIdpUserCredentialsRecord> aliased,
            Field<?>[] parameters)
    {
        // The schema argument is left null so that getSchema can decide it per instance, using the
        // aliased state set here.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>idp_user_credentials</code> table reference
     */
    public JooqIdpUserCredentials(String alias)
    {
        // String form of the Name constructor. DSL.name wraps the text as one unqualified
        // identifier, so alias "c" yields an alias named c of the shared base instance.
        this(DSL.name(alias), IDP_USER_CREDENTIALS);
    }

    /**
     * Create an aliased <code>idp_user_credentials</code> table reference
     */
    public JooqIdpUserCredentials(Name alias)
    {
        // Wraps the shared base instance, so aliased() is true for the result.
        this(alias, IDP_USER_CREDENTIALS);
    }

    /**
     * Create <code>idp_user_credentials</code> table reference
     */
    public JooqIdpUserCredentials()
    {
        // A null aliased table marks the base table named idp_user_credentials, the form used for
        // IDP_USER_CREDENTIALS.
        this(DSL.name("idp_user_credentials"), null);
    }

    @Override
    public Schema getSchema()
    {
        // aliased() is true once this instance wraps another table, so results of as() and of the
        // alias constructors return null here. Only the base table and renamed tables report
        // PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqIdpUserCredentialsRecord, Long> getIdentity()
    {
        // The Long type argument matches ID, the only column declared with identity(true).
        return (Identity<JooqIdpUserCredentialsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqIdpUserCredentialsRecord> getPrimaryKey()
    {
        // Creates a new single-column key on ID at each call, read from the static base instance
        // so that aliases report the same key.
        return Internal.createUniqueKey(IDP_USER_CREDENTIALS, DSL.name("idp_user_credentials_pkey"), new TableField[] {
                IDP_USER_CREDENTIALS.ID }, true);
    }

    @Override
    public JooqIdpUserCredentials as(String alias)
    {
        // Converts the text to a Name and wraps this instance, so the String and Name forms of
        // as() give the same alias.
        return new JooqIdpUserCredentials(DSL.name(alias), this);
    }

    @Override
    public JooqIdpUserCredentials as(Name alias)
    {
        return new JooqIdpUserCredentials(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpUserCredentials rename(String name)
    {
        // Builds a base table under the new name with no link to this instance; because it is not
        // aliased, getSchema reports PUBLIC for it.
        return new JooqIdpUserCredentials(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpUserCredentials rename(Name name)
    {
        // Name form of rename, giving the same result as the String form without the conversion.
        return new JooqIdpUserCredentials(name, null);
    }

    // -------------------------------------------------------------------------
    // Row17 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row17<Long, Long, Long, String, String, Boolean, String, String, Timestamp, Timestamp, Timestamp, String, Timestamp, Boolean, Integer, Timestamp, String> fieldsRow()
    {
        // The type arguments follow the declaration order of the seventeen column fields, ID first
        // and NTPASSWORD_HASH last, so any change to a column must be mirrored here.
        return (Row17) super.fieldsRow();
    }
}
