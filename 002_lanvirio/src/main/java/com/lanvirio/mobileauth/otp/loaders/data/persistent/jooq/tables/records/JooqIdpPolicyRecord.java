/*
 * A jOOQ table record for the idp_policy table, with JPA and Bean Validation annotations on its
 * getters. It extends TableRecordImpl rather than an updatable record, and this class declares no
 * key method. Values sit in positional slots numbered up to 25, and each typed getter casts from
 * its slot while each setter writes to it. The get/getValue and set/setValue forms are mixed here
 * but reach the same storage. The constructor fills slots directly by index, from copies an
 * IIdpPolicy through the setters, and into hands this record to a target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "idp_policy", schema = "public")
public class JooqIdpPolicyRecord extends TableRecordImpl<JooqIdpPolicyRecord> implements IIdpPolicy {

    private static final long serialVersionUID = -1406024660;

    /**
     * Create a detached JooqIdpPolicyRecord
     */
    public JooqIdpPolicyRecord() {
        // The record is bound to the idp_policy table but detached from any Configuration, so
        // database operations need it attached first.
        super(JooqIdpPolicy.IDP_POLICY);
    }

    /**
     * Create a detached, initialised JooqIdpPolicyRecord
     */
    public JooqIdpPolicyRecord(Long customerId, String firstFactorAuthType, String secondFactorAuthType, Boolean isDefault, Long policyId, String applicationProviderName, String policyName, String applicationName, Boolean isSecondFactorMandatory, Long groupId, String groupName, String acsUrl, Boolean enableRbaDevice, Boolean enableRbaLocation, Boolean enableRbaTimeOfAccess, Boolean checkDeviceId, Boolean useOldCertificate, Long customerRbaConfigurationId, Boolean allowMultipleAccountLogins, String spEntityId, UUID appUuid, Boolean enableRbaIp,Boolean force_2faOnLogin,UUID uuid,Boolean isMagicLinkAllowedFromOtherIps,Boolean isMagicLinkAllowedFromOtherDevices, Boolean useOrCondtion) {
        // The arguments are written straight into slots by index, bypassing the typed setters.
        // Each index used here therefore has to match the slot that the corresponding getter
        // reads.
        super(JooqIdpPolicy.IDP_POLICY);

        setValue(0, customerId);
        setValue(1, firstFactorAuthType);
        setValue(2, secondFactorAuthType);
        setValue(3, isDefault);
        setValue(4, policyId);
        setValue(5, applicationProviderName);
        setValue(6, policyName);
        setValue(7, applicationName);
        setValue(8, isSecondFactorMandatory);
        setValue(9, groupId);
        setValue(10, groupName);
        setValue(11, acsUrl);
        setValue(12, enableRbaDevice);
        setValue(13, enableRbaLocation);
        setValue(14, enableRbaTimeOfAccess);
        setValue(15, checkDeviceId);
        setValue(16, useOldCertificate);
        setValue(17, customerRbaConfigurationId);
        setValue(18, allowMultipleAccountLogins);
        setValue(19, spEntityId);
        setValue(20, appUuid);
        setValue(21, enableRbaIp);
        setValue(22, force_2faOnLogin);
        setValue(23, uuid);
        setValue(24, isMagicLinkAllowedFromOtherIps);
        setValue(25, isMagicLinkAllowedFromOtherDevices);
        setValue(24, useOrCondtion );
    }

    /**
     * Getter for <code>public.idp_policy.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // The non-null rule applies only when a validator runs or the database rejects the row.
        // The setter accepts null.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.idp_policy.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        setValue(0, value);
    }

    /**
     * Getter for <code>public.idp_policy.first_factor_auth_type</code>.
     */
    @Override
    @Column(name = "first_factor_auth_type")
    public String getFirstFactorAuthType() {
        // get(1) and getValue(2) in the next getter read the same kind of storage; both call
        // styles appear in this class.
        return (String) get(1);
    }

    /**
     * Setter for
     * <code>public.idp_policy.first_factor_auth_type</code>.
     */
    @Override
    public void setFirstFactorAuthType(String value) {
        setValue(1, value);
    }

    /**
     * Getter for <code>public.idp_policy.second_factor_auth_type</code>.
     */
    @Override
    @Column(name = "second_factor_auth_type")
    public String getSecondFactorAuthType() {
        // The cast assumes slot 2 holds a String. A value of another type put there by index would
        // fail here with ClassCastException.
        return (String) getValue(2);
    }

    /**
     * Setter for
     * <code>public.idp_policy.second_factor_auth_type</code>.
     */
    @Override
    public void setSecondFactorAuthType(String value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.idp_policy.is_default</code>.
     */
    @Override
    @Column(name = "is_default")
    public Boolean getIsDefault() {
        // Boolean wrapper slots such as this one may be null, so unboxing the result into a
        // primitive boolean throws NullPointerException when the column is unset.
        return (Boolean) getValue(3);
    }

    /**
     * Setter for <code>public.idp_policy.is_default</code>.
     */
    @Override
    public void setIsDefault(Boolean value) {
        setValue(3, value);
    }

    /**
     * Getter for <code>public.idp_policy.policy_id</code>.
     */
    @Override
    @Column(name = "policy_id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getPolicyId() {
        // policy_id is declared unique and non-null in the JPA metadata. This record still does
        // not treat it as a key for jOOQ store or refresh operations.
        return (Long) getValue(4);
    }

    /**
     * Setter for <code>public.idp_policy.policy_id</code>.
     */
    @Override
    public void setPolicyId(Long value) {
        setValue(4, value);
    }

    /**
     * Getter for
     * <code>public.idp_policy.application_provider_name</code>.
     */
    @Override
    @Column(name = "application_provider_name")
    public String getApplicationProviderName() {
        // The provider and application names are free-form Strings with no declared length limit.
        return (String) getValue(5);
    }

    /**
     * Setter for
     * <code>public.idp_policy.application_provider_name</code>.
     */
    @Override
    public void setApplicationProviderName(String value) {
        setValue(5, value);
    }

    /**
     * Getter for <code>public.idp_policy.policy_name</code>.
     */
    @Override
    @Column(name = "policy_name")
    public String getPolicyName() {
        return (String) getValue(6);
    }

    /**
     * Setter for <code>public.idp_policy.policy_name</code>.
     */
    @Override
    public void setPolicyName(String value) {
        setValue(6, value);
    }

    /**
     * Getter for <code>public.idp_policy.application_name</code>.
     */
    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return (String) getValue(7);
    }

    /**
     * Setter for <code>public.idp_policy.application_name</code>.
     */
    @Override
    public void setApplicationName(String value) {
        setValue(7, value);
    }

    /**
     * Getter for
     * <code>public.idp_policy.is_second_factor_mandatory</code>.
     */
    @Override
    @Column(name = "is_second_factor_mandatory")
    public Boolean getIsSecondFactorMandatory() {
        // Slot 8 holds the mandatory-second-factor flag that the constructor's ninth argument
        // fills.
        return (Boolean) getValue(8);
    }

    /**
     * Setter for
     * <code>public.idp_policy.is_second_factor_mandatory</code>.
     */
    @Override
    public void setIsSecondFactorMandatory(Boolean value) {
        setValue(8, value);
    }

    @Override
    @Column(name = "is_end_user_second_factor_enabled")
    public Boolean getIsEndUserSecondFactorEnabled() {
        return (Boolean) getValue(8);
    }

    @Override
    public void setIsEndUserSecondFactorEnabled(Boolean value) {
        setValue(8, value);
    }

    /**
     * Getter for <code>public.idp_policy.group_id</code>.
     */
    @Override
    @Column(name = "group_id", precision = 64)
    public Long getGroupId() {
        // group_id and group_name in slots 9 and 10 are independent values. Nothing here keeps
        // them consistent with each other.
        return (Long) getValue(9);
    }

    /**
     * Setter for <code>public.idp_policy.group_id</code>.
     */
    @Override
    public void setGroupId(Long value) {
        setValue(9, value);
    }

    /**
     * Getter for <code>public.idp_policy.group_name</code>.
     */
    @Override
    @Column(name = "group_name")
    public String getGroupName() {
        return (String) getValue(10);
    }

    /**
     * Setter for <code>public.idp_policy.group_name</code>.
     */
    @Override
    public void setGroupName(String value) {
        setValue(10, value);
    }

    /**
     * Getter for <code>public.idp_policy.acs_url</code>.
     */
    @Override
    @Column(name = "acs_url")
    public String getAcsUrl() {
        // The ACS URL is kept as a plain String and is not parsed or validated in this class.
        return (String) getValue(11);
    }

    /**
     * Setter for <code>public.idp_policy.acs_url</code>.
     */
    @Override
    public void setAcsUrl(String value) {
        setValue(11, value);
    }

    /**
     * Getter for <code>public.idp_policy.enable_rba_device</code>.
     */
    @Override
    @Column(name = "enable_rba_device")
    public Boolean getEnableRbaDevice() {
        // enable_rba_device, enable_rba_location and enable_rba_time_of_access in slots 12 to 14
        // are separate nullable flags, each read and written on its own.
        return (Boolean) getValue(12);
    }

    /**
     * Setter for
     * <code>public.idp_policy.enable_rba_device</code>.
     */
    @Override
    public void setEnableRbaDevice(Boolean value) {
        setValue(12, value);
    }

    /**
     * Getter for <code>public.idp_policy.enable_rba_location</code>.
     */
    @Override
    @Column(name = "enable_rba_location")
    public Boolean getEnableRbaLocation() {
        return (Boolean) getValue(13);
    }

    /**
     * Setter for
     * <code>public.idp_policy.enable_rba_location</code>.
     */
    @Override
    public void setEnableRbaLocation(Boolean value) {
        setValue(13, value);
    }

    /**
     * Getter for
     * <code>public.idp_policy.enable_rba_time_of_access</code>.
     */
    @Override
    @Column(name = "enable_rba_time_of_access")
    public Boolean getEnableRbaTimeOfAccess() {
        return (Boolean) getValue(14);
    }

    /**
     * Setter for
     * <code>public.idp_policy.enable_rba_time_of_access</code>.
     */
    @Override
    public void setEnableRbaTimeOfAccess(Boolean value) {
        setValue(14, value);
    }

    /**
     * Getter for <code>public.idp_policy.check_device_id</code>.
     */
    @Override
    @Column(name = "check_device_id")
    public Boolean getCheckDeviceId() {
        // check_device_id in slot 15 is a nullable flag, like the other Boolean columns, so
        // callers must decide how to treat null.
        return (Boolean) getValue(15);
    }

    /**
     * Setter for
     * <code>public.idp_policy.check_device_id</code>.
     */
    @Override
    public void setCheckDeviceId(Boolean value) {
        setValue(15, value);
    }

    /**
     * Getter for <code>public.idp_policy.use_old_certificate</code>.
     */
    @Override
    @Column(name = "use_old_certificate")
    public Boolean getUseOldCertificate() {
        // use_old_certificate in slot 16 is a nullable Boolean; no default is applied when the
        // column is unset.
        return (Boolean) getValue(16);
    }

    /**
     * Setter for
     * <code>public.idp_policy.use_old_certificate</code>.
     */
    @Override
    public void setUseOldCertificate(Boolean value) {
        setValue(16, value);
    }

    /**
     * Getter for
     * <code>public.idp_policy.customer_rba_configuration_id</code>.
     */
    @Override
    @Column(name = "customer_rba_configuration_id", precision = 64)
    public Long getCustomerRbaConfigurationId() {
        // Slot 17 holds only the numeric id of an RBA configuration row. No lookup or join happens
        // here.
        return (Long) getValue(17);
    }

    /**
     * Setter for
     * <code>public.idp_policy.customer_rba_configuration_id</code>.
     */
    @Override
    public void setCustomerRbaConfigurationId(Long value) {
        setValue(17, value);
    }

    /**
     * Getter for
     * <code>public.idp_policy.allow_multiple_account_logins</code>.
     */
    @Override
    @Column(name = "allow_multiple_account_logins")
    public Boolean getAllowMultipleAccountLogins() {
        // allow_multiple_account_logins is a nullable Boolean in slot 18, so absence and false
        // stay distinct.
        return (Boolean) getValue(18);
    }

    /**
     * Setter for
     * <code>public.idp_policy.allow_multiple_account_logins</code>.
     */
    @Override
    public void setAllowMultipleAccountLogins(Boolean value) {
        setValue(18, value);
    }

    /**
     * Getter for <code>public.idp_policy.sp_entity_id</code>.
     */
    @Override
    @Column(name = "sp_entity_id")
    public String getSpEntityId() {
        // sp_entity_id is a free-form String in slot 19, with no format check.
        return (String) getValue(19);
    }

    /**
     * Setter for <code>public.idp_policy.sp_entity_id</code>.
     */
    @Override
    public void setSpEntityId(String value) {
        setValue(19, value);
    }

    /**
     * Getter for <code>public.idp_policy.app_uuid</code>.
     */
    @Override
    @Column(name = "app_uuid")
    public UUID getAppUuid() {
        // app_uuid in slot 20 and uuid in slot 23 are separate UUID columns, so setting one never
        // changes the other.
        return (UUID) getValue(20);
    }

    /**
     * Setter for <code>public.idp_policy.app_uuid</code>.
     */
    @Override
    public void setAppUuid(UUID value) {
        setValue(20, value);
    }

    /**
     * Getter for <code>public.idp_policy.enable_rba_ip</code>.
     */
    @Override
    @Column(name = "enable_rba_ip")
    public Boolean getEnableRbaIp() {
        // enable_rba_ip sits in slot 21, apart from the other RBA flags in slots 12 to 14, and
        // follows the constructor's argument order.
        return (Boolean) getValue(21);
    }

    /**
     * Setter for
     * <code>public.idp_policy.enable_rba_ip</code>.
     */
    @Override
    public void setEnableRbaIp(Boolean value) {
        setValue(21, value);
    }
    @Override
    public void setUuid(UUID value) {
        // The setter comes before its getter here, but order in the source has no effect; both use
        // slot 23.
        setValue(23, value);
    }

    /**
     * Getter for <code>public.idp_policy.uuid</code>.
     */
    @Override
    @Column(name = "uuid")
    public UUID getUuid() {
        return (UUID) getValue(23);
    }

    /**
     * Setter for
     * <code>public.idp_policy.is_magic_link_allowed_from_other_ips</code>.
     */
    @Override
    public void setIsMagicLinkAllowedFromOtherIps(Boolean value) {
        set(24, value);
    }

    /**
     * Getter for
     * <code>public.idp_policy.is_magic_link_allowed_from_other_ips</code>.
     */
    @Override
    @Column(name = "is_magic_link_allowed_from_other_ips")
    public Boolean getIsMagicLinkAllowedFromOtherIps() {
        // This getter uses get(int) rather than getValue(int); both return the stored slot value
        // without conversion.
        return (Boolean) get(24);
    }

    /**
     * Setter for
     * <code>public.idp_policy.is_magic_link_allowed_from_other_devices</code>.
     */
    @Override
    public void setIsMagicLinkAllowedFromOtherDevices(Boolean value) {
        set(25, value);
    }

    /**
     * Getter for
     * <code>public.idp_policy.is_magic_link_allowed_from_other_devices</code>.
     */
    @Override
    @Column(name = "is_magic_link_allowed_from_other_devices")
    public Boolean getIsMagicLinkAllowedFromOtherDevices() {
        // Slot 25 is the last slot that any constructor argument fills.
        return (Boolean) get(25);
    }

    @Override
    @Column(name = "force_2fa_on_login")
    public Boolean getForce_2faOnLogin() {
        // Slot 22 matches the constructor's force_2faOnLogin argument, which comes before uuid in
        // the parameter list.
        return (Boolean) getValue(22);
    }

    @Override
    public void setForce_2faOnLogin(Boolean value) {
        setValue(22, value);
    }

    /**
     * Getter for <code>public.idp_policy.use_or_condition</code>.
     */
    @Override
    @Column(name = "use_or_condition")
    public Boolean getUseOrCondition() {
        return (Boolean) getValue(24);
    }

    /**
     * Setter for <code>public.idp_policy.use_or_condition</code>.
     */
    @Override
    public void setUseOrCondition(Boolean value) {
        setValue(24, value);
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IIdpPolicy from) {
        // Copies the policy attributes through the typed setters, so the source can be any
        // IIdpPolicy implementation, such as another record or a plain object. Null source values
        // are copied as null.
        setCustomerId(from.getCustomerId());
        setFirstFactorAuthType(from.getFirstFactorAuthType());
        setSecondFactorAuthType(from.getSecondFactorAuthType());
        setIsDefault(from.getIsDefault());
        setPolicyId(from.getPolicyId());
        setApplicationProviderName(from.getApplicationProviderName());
        setPolicyName(from.getPolicyName());
        setApplicationName(from.getApplicationName());
        setIsSecondFactorMandatory(from.getIsSecondFactorMandatory());
        setGroupId(from.getGroupId());
        setGroupName(from.getGroupName());
        setAcsUrl(from.getAcsUrl());
        setEnableRbaDevice(from.getEnableRbaDevice());
        setEnableRbaLocation(from.getEnableRbaLocation());
        setEnableRbaTimeOfAccess(from.getEnableRbaTimeOfAccess());
        setCheckDeviceId(from.getCheckDeviceId());
        setUseOldCertificate(from.getUseOldCertificate());
        setCustomerRbaConfigurationId(from.getCustomerRbaConfigurationId());
        setAllowMultipleAccountLogins(from.getAllowMultipleAccountLogins());
        setSpEntityId(from.getSpEntityId());
        setAppUuid(from.getAppUuid());
        setEnableRbaIp(from.getEnableRbaIp());
        setForce_2faOnLogin(from.getForce_2faOnLogin());
        setUuid(from.getUuid());
        setIsMagicLinkAllowedFromOtherIps(from.getIsMagicLinkAllowedFromOtherIps());
        setIsMagicLinkAllowedFromOtherDevices(from.getIsMagicLinkAllowedFromOtherDevices());
        setUseOrCondition(from.getUseOrCondition());
    }

    @Override
    public <E extends IIdpPolicy> E into(E into) {
        // Delegates to the target's from(IIdpPolicy) and returns the same target, so a call can be
        // written as record.into(new SomePolicy()).
        into.from(this);
        return into;
    }
}
