/*
 * Describes the public.idp_policy table to jOOQ, giving typed column references and mapping
 * fetched rows to JooqIdpPolicyRecord. Each instance registers its columns through the createField
 * initializers; the identity column is policy_id, which is not the first column, and customer_id
 * is the only other column declared not null. Most boolean columns give their default as an
 * explicit expression (true or false). use_old_certificate, force_2fa_on_login and uuid are only
 * marked as having a default, so the value is left to the database. Key metadata is the shared
 * Keys.UQ_POLICY_ID constant rather than something built in this class.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpPolicyRecord;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Covers the raw Field[] cast and the unchecked identity cast, for the whole class.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqIdpPolicy extends TableImpl<JooqIdpPolicyRecord> {

    // Fixed serialization version; it must stay unchanged for instances serialized earlier to
    // deserialize.
    private static final long serialVersionUID = -1658600552;

    /**
     * The reference instance of <code>public.idp_policy</code>
     */
    public static final JooqIdpPolicy IDP_POLICY = new JooqIdpPolicy();

    /**
     * The column <code>public.idp_policy.customer_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.idp_policy.first_factor_auth_type</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> FIRST_FACTOR_AUTH_TYPE = createField(DSL.name("first_factor_auth_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_policy.second_factor_auth_type</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> SECOND_FACTOR_AUTH_TYPE = createField("second_factor_auth_type", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_policy.is_default</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.policy_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Long> POLICY_ID = createField(DSL.name("policy_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.idp_policy.application_provider_name</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> APPLICATION_PROVIDER_NAME = createField(DSL.name("application_provider_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_policy.policy_name</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> POLICY_NAME = createField("policy_name", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_policy.application_name</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> APPLICATION_NAME = createField(DSL.name("application_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_policy.is_second_factor_mandatory</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> IS_SECOND_FACTOR_MANDATORY = createField(DSL.name("is_second_factor_mandatory"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.is_end_user_second_factor_enabled</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> IS_END_USER_SECOND_FACTOR_ENABLED = createField(DSL.name("is_end_user_second_factor_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.group_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Long> GROUP_ID = createField(DSL.name("group_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_policy.group_name</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> GROUP_NAME = createField(DSL.name("group_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_policy.acs_url</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> ACS_URL = createField(DSL.name("acs_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_policy.enable_rba_device</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> ENABLE_RBA_DEVICE = createField(DSL.name("enable_rba_device"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.enable_rba_location</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> ENABLE_RBA_LOCATION = createField(DSL.name("enable_rba_location"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.enable_rba_time_of_access</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> ENABLE_RBA_TIME_OF_ACCESS = createField(DSL.name("enable_rba_time_of_access"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.check_device_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> CHECK_DEVICE_ID = createField(DSL.name("check_device_id"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.use_old_certificate</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> USE_OLD_CERTIFICATE = createField("use_old_certificate", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.idp_policy.customer_rba_configuration_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Long> CUSTOMER_RBA_CONFIGURATION_ID = createField(DSL.name("customer_rba_configuration_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_policy.allow_multiple_account_logins</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> ALLOW_MULTIPLE_ACCOUNT_LOGINS = createField(DSL.name("allow_multiple_account_logins"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.sp_entity_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> SP_ENTITY_ID = createField(DSL.name("sp_entity_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_policy.app_uuid</code>.
     */
    public final TableField<JooqIdpPolicyRecord, UUID> APP_UUID = createField(DSL.name("app_uuid"), SQLDataType.UUID, this, "");

    /**
     * The column <code>public.idp_policy.enable_rba_ip</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> ENABLE_RBA_IP = createField(DSL.name("enable_rba_ip"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.force_2fa_on_login</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> FORCE_2FA_ON_LOGIN = createField("force_2fa_on_login", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.idp_policy.uuid</code>.
     */
    public final TableField<JooqIdpPolicyRecord, UUID> UUID = createField("uuid", SQLDataType.UUID.defaulted(true), this, "");

    // Aliasing constructor; null parameters mark a plain table rather than a table-valued function
    // call.
    private JooqIdpPolicy(Name alias, Table<JooqIdpPolicyRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqIdpPolicy(Name alias, Table<JooqIdpPolicyRecord> aliased, Field<?>[] parameters) {
        // The schema slot is null here because getSchema below supplies public for every instance.
        super(alias, null, aliased, (Field[]) parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.idp_policy</code> table reference
     */
    public JooqIdpPolicy(Name alias) {
        // Always aliases the shared static instance, unlike as(), which aliases whatever instance
        // it is called on.
        this(alias, IDP_POLICY);
    }

    /**
     * The class holding records for this type
     */
    public Class<JooqIdpPolicyRecord> getRecordType() {
        // Tells jOOQ which record class to create for each fetched row.
        return JooqIdpPolicyRecord.class;
    }

	/**
     * Create a <code>public.idp_policy</code> table reference
     */
    public JooqIdpPolicy() {
        // Unaliased reference: aliased is null, so this is the base idp_policy table.
        this(DSL.name("idp_policy"), null);
    }

    public Schema getSchema() {
        // Returns public unconditionally, so aliased and renamed references all report the public
        // schema.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqIdpPolicyRecord, Long> getIdentity() {
        // Narrows the inherited identity to Long; policy_id is the only column declared with
        // identity(true), so the identity belongs to it rather than to customer_id.
        return (Identity<JooqIdpPolicyRecord, Long>) super.getIdentity();
    }

    @Override
    public List<UniqueKey<JooqIdpPolicyRecord>> getKeys() {
        // Reports exactly one key, the shared Keys.UQ_POLICY_ID constant, so that key's name and
        // columns are changed in Keys and not here; a new one-element list is built on every call.
        return Arrays.<UniqueKey<JooqIdpPolicyRecord>>asList(Keys.UQ_POLICY_ID);
    }

    @Override
    public JooqIdpPolicy as(Name alias) {
        // Aliases this instance rather than the static one, so aliasing an alias wraps the
        // existing alias.
        return new JooqIdpPolicy(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpPolicy rename(Name name) {
        // Passing null as the aliased table yields an unaliased table of the new name that keeps
        // every column and reports public.
        return new JooqIdpPolicy(name, null);
    }
}
