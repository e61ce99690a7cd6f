/*
 * Describes the public.idp_policy table to jOOQ. Its rows are tied to a customer_id and hold
 * first- and second-factor auth types, application, group and service-provider targeting, several
 * enable_rba flags, and magic-link options. The shared IDP_POLICY instance holds the column
 * references, and aliased or renamed copies are built through the private constructors. Key
 * metadata is taken from the Keys class rather than built here. Most boolean columns carry
 * database defaults of true or false, so an insert that omits them stores the default rather than
 * null.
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
 * Besides unchecked and rawtypes, this-escape is suppressed because every column initializer
 * passes this to createField while the object is still being constructed.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqIdpPolicy extends TableImpl<JooqIdpPolicyRecord> {

    private static final long serialVersionUID = -1658600552L;

    /**
     * The reference instance of <code>public.idp_policy</code>
     */
    public static final JooqIdpPolicy IDP_POLICY = new JooqIdpPolicy();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqIdpPolicyRecord> getRecordType() {
        // jOOQ uses this class to create one JooqIdpPolicyRecord per fetched row.
        return JooqIdpPolicyRecord.class;
    }

    /**
     * The column <code>public.idp_policy.customer_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column
     * <code>public.idp_policy.first_factor_auth_type</code>.
     */
    public final TableField<JooqIdpPolicyRecord, String> FIRST_FACTOR_AUTH_TYPE = createField(DSL.name("first_factor_auth_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.idp_policy.second_factor_auth_type</code>.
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
     * The column
     * <code>public.idp_policy.application_provider_name</code>.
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
     * The column
     * <code>public.idp_policy.is_second_factor_mandatory</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> IS_SECOND_FACTOR_MANDATORY = createField(DSL.name("is_second_factor_mandatory"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column
     * <code>public.idp_policy.is_end_user_second_factor_enabled</code>.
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
     * The column
     * <code>public.idp_policy.enable_rba_time_of_access</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> ENABLE_RBA_TIME_OF_ACCESS = createField(DSL.name("enable_rba_time_of_access"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.check_device_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> CHECK_DEVICE_ID = createField(DSL.name("check_device_id"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column
     * <code>public.idp_policy.use_old_certificate</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> USE_OLD_CERTIFICATE = createField("use_old_certificate", SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column
     * <code>public.idp_policy.customer_rba_configuration_id</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Long> CUSTOMER_RBA_CONFIGURATION_ID = createField(DSL.name("customer_rba_configuration_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>public.idp_policy.allow_multiple_account_logins</code>.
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
     * The column <code>public.idp_policy.use_or_condition</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> USE_OR_CONDITION = createField("use_or_condition", SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_policy.uuid</code>.
     */
    public final TableField<JooqIdpPolicyRecord, UUID> UUID = createField("uuid", SQLDataType.UUID.defaulted(true), this, "");

    /**
     * The column
     * <code>public.idp_policy.is_magic_link_allowed_from_other_ips</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> IS_MAGIC_LINK_ALLOWED_FROM_OTHER_IPS = createField(DSL.name("is_magic_link_allowed_from_other_ips"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column
     * <code>public.idp_policy.is_magic_link_allowed_from_other_devices</code>.
     */
    public final TableField<JooqIdpPolicyRecord, Boolean> IS_MAGIC_LINK_ALLOWED_FROM_OTHER_DEVICES = createField(DSL.name("is_magic_link_allowed_from_other_devices"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    // aliased is the table this instance aliases, or null when it names a real table under the
    // given name.
    private JooqIdpPolicy(Name alias, Table<JooqIdpPolicyRecord> aliased) {
        // Null parameters mark this as a plain table rather than a table-valued function call.
        this(alias, aliased, null);
    }

    private JooqIdpPolicy(Name alias, Table<JooqIdpPolicyRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null because getSchema returns it. The empty comment and
        // TableOptions.table() mark this as an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.idp_policy</code> table reference
     */
    public JooqIdpPolicy(Name alias) {
        // Only a Name overload is shown for aliasing by constructor, so a string alias has to be
        // wrapped with DSL.name by the caller. For example, new JooqIdpPolicy(DSL.name("p"))
        // refers to idp_policy under the alias p.
        this(alias, IDP_POLICY);
    }

    /**
     * Create a <code>public.idp_policy</code> table reference
     */
    public JooqIdpPolicy() {
        // A null aliased table makes this instance stand for idp_policy itself. The static
        // IDP_POLICY is created this way, before any alias can exist.
        this(DSL.name("idp_policy"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the public schema for every instance, whether it is the base table, an alias or
        // a renamed copy.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqIdpPolicyRecord, Long> getIdentity() {
        // Narrows the inherited identity to Long. The identity is policy_id, the only column
        // declared with identity(true), even though customer_id is listed first.
        return (Identity<JooqIdpPolicyRecord, Long>) super.getIdentity();
    }

    @Override
    public List<UniqueKey<JooqIdpPolicyRecord>> getKeys() {
        // Reports UQ_POLICY_ID from the Keys class as the only key. The columns it covers are
        // defined there, not in this class.
        return Arrays.<UniqueKey<JooqIdpPolicyRecord>>asList(Keys.UQ_POLICY_ID);
    }

    @Override
    public JooqIdpPolicy as(Name alias) {
        // Passes this as the aliased table, so the alias keeps this instance's columns and keys.
        // Aliasing an alias wraps that alias rather than the base table.
        return new JooqIdpPolicy(alias, this);
    }

    @Override
    public JooqIdpPolicy rename(Name name) {
        // Passing null for aliased gives a table with the same column definitions under a new
        // name, not an alias of this instance.
        return new JooqIdpPolicy(name, null);
    }
}
