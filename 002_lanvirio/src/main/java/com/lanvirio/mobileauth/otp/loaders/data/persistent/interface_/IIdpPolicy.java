package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "idp_policy",
    schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public interface IIdpPolicy extends Serializable {

    /**
     * Getter for <code>public.idp_policy.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.idp_policy.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.idp_policy.first_factor_auth_type</code>.
     */
    @Column(name = "first_factor_auth_type")
    public String getFirstFactorAuthType();

    /**
     * Setter for <code>public.idp_policy.first_factor_auth_type</code>.
     */
    public void setFirstFactorAuthType(String value);

    /**
     * Getter for <code>public.idp_policy.second_factor_auth_type</code>.
     */
    @Column(name = "second_factor_auth_type")
    public String getSecondFactorAuthType();

    /**
     * Setter for <code>public.idp_policy.second_factor_auth_type</code>.
     */
    public void setSecondFactorAuthType(String value);

    /**
     * Getter for <code>public.idp_policy.is_default</code>.
     */
    @Column(name = "is_default")
    public Boolean getIsDefault();

    /**
     * Setter for <code>public.idp_policy.is_default</code>.
     */
    public void setIsDefault(Boolean value);

    /**
     * Getter for <code>public.idp_policy.policy_id</code>.
     */
    @Column(name = "policy_id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getPolicyId();

    /**
     * Setter for <code>public.idp_policy.policy_id</code>.
     */
    public void setPolicyId(Long value);

    /**
     * Getter for
     * <code>public.idp_policy.application_provider_name</code>.
     */
    @Column(name = "application_provider_name")
    public String getApplicationProviderName();

    /**
     * Setter for
     * <code>public.idp_policy.application_provider_name</code>.
     */
    public void setApplicationProviderName(String value);

    /**
     * Getter for <code>public.idp_policy.policy_name</code>.
     */
    @Column(name = "policy_name")
    public String getPolicyName();

    /**
     * Setter for <code>public.idp_policy.policy_name</code>.
     */
    public void setPolicyName(String value);

    /**
     * Getter for <code>public.idp_policy.application_name</code>.
     */
    @Column(name = "application_name")
    public String getApplicationName();

    /**
     * Setter for <code>public.idp_policy.application_name</code>.
     */
    public void setApplicationName(String value);

    /**
     * Getter for <code>public.idp_policy.is_second_factor_mandatory</code>.
     */
    @Column(name = "is_second_factor_mandatory")
    public Boolean getIsSecondFactorMandatory();

    /**
     * Setter for <code>public.idp_policy.is_second_factor_mandatory</code>.
     */
    public void setIsSecondFactorMandatory(Boolean value);

    /**
     * Getter for <code>public.idp_policy.is_second_factor_mandatory</code>.
     */
    @Column(name = "is_second_factor_mandatory")
    public Boolean getIsEndUserSecondFactorEnabled();

    /**
     * Setter for <code>public.idp_policy.is_second_factor_mandatory</code>.
     */
    public void setIsEndUserSecondFactorEnabled(Boolean value);

    /**
     * Getter for <code>public.idp_policy.group_id</code>.
     */
    @Column(name = "group_id", precision = 64)
    public Long getGroupId();

    /**
     * Setter for <code>public.idp_policy.group_id</code>.
     */
    public void setGroupId(Long value);

    /**
     * Getter for <code>public.idp_policy.group_name</code>.
     */
    @Column(name = "group_name")
    public String getGroupName();

    /**
     * Setter for <code>public.idp_policy.group_name</code>.
     */
    public void setGroupName(String value);

    /**
     * Getter for <code>public.idp_policy.acs_url</code>.
     */
    @Column(name = "acs_url")
    public String getAcsUrl();

    /**
     * Setter for <code>public.idp_policy.acs_url</code>.
     */
    public void setAcsUrl(String value);

    /**
     * Getter for <code>public.idp_policy.enable_rba_device</code>.
     */
    @Column(name = "enable_rba_device")
    public Boolean getEnableRbaDevice();

    /**
     * Setter for <code>public.idp_policy.enable_rba_device</code>.
     */
    public void setEnableRbaDevice(Boolean value);

    /**
     * Getter for <code>public.idp_policy.enable_rba_location</code>.
     */
    @Column(name = "enable_rba_location")
    public Boolean getEnableRbaLocation();

    /**
     * Setter for <code>public.idp_policy.enable_rba_location</code>.
     */
    public void setEnableRbaLocation(Boolean value);

    /**
     * Getter for <code>public.idp_policy.enable_rba_time_of_access</code>.
     */
    @Column(name = "enable_rba_time_of_access")
    public Boolean getEnableRbaTimeOfAccess();

    /**
     * Setter for <code>public.idp_policy.enable_rba_time_of_access</code>.
     */
    public void setEnableRbaTimeOfAccess(Boolean value);

    /**
     * Getter for <code>public.idp_policy.check_device_id</code>.
     */
    @Column(name = "check_device_id")
    public Boolean getCheckDeviceId();

    /**
     * Setter for <code>public.idp_policy.check_device_id</code>.
     */
    public void setCheckDeviceId(Boolean value);

    /**
     * Getter for <code>public.idp_policy.use_old_certificate</code>.
     */
    @Column(name = "use_old_certificate")
    public Boolean getUseOldCertificate();

    /**
     * Setter for <code>public.idp_policy.use_old_certificate</code>.
     */
    public void setUseOldCertificate(Boolean value);

    /**
     * Getter for
     * <code>public.idp_policy.customer_rba_configuration_id</code>.
     */
    @Column(name = "customer_rba_configuration_id", precision = 64)
    public Long getCustomerRbaConfigurationId();

    /**
     * Setter for
     * <code>public.idp_policy.customer_rba_configuration_id</code>.
     */
    public void setCustomerRbaConfigurationId(Long value);

    /**
     * Getter for
     * <code>public.idp_policy.allow_multiple_account_logins</code>.
     */
    @Column(name = "allow_multiple_account_logins")
    public Boolean getAllowMultipleAccountLogins();

    /**
     * Setter for
     * <code>public.idp_policy.allow_multiple_account_logins</code>.
     */
    public void setAllowMultipleAccountLogins(Boolean value);

    /**
     * Getter for <code>public.idp_policy.sp_entity_id</code>.
     */
    @Column(name = "sp_entity_id")
    public String getSpEntityId();

    /**
     * Setter for <code>public.idp_policy.sp_entity_id</code>.
     */
    public void setSpEntityId(String value);

    /**
     * Getter for <code>public.idp_policy.app_uuid</code>.
     */
    @Column(name = "app_uuid")
    public UUID getAppUuid();

    /**
     * Setter for <code>public.idp_policy.app_uuid</code>.
     */
    public void setAppUuid(UUID value);

    /**
     * Getter for <code>public.idp_policy.enable_rba_ip</code>.
     */
    @Column(name = "enable_rba_ip")
    public Boolean getEnableRbaIp();

    /**
     * Setter for <code>public.idp_policy.enable_rba_ip</code>.
     */
    public void setEnableRbaIp(Boolean value);

    /**
     * Getter for <code>public.idp_policy.force_2fa_on_login</code>.
     */
    @Column(name = "force_2fa_on_login")
    public Boolean getForce_2faOnLogin();

    /**
     * Setter for <code>public.idp_policy.force_2fa_on_login</code>.
     */
    public void setForce_2faOnLogin(Boolean value);

    /**
     * Getter for <code>public.idp_policy.use_or_condition</code>.
     */
    @Column(name = "use_or_condition")
    public Boolean getUseOrCondition();

    /**
     * Setter for <code>public.idp_policy.use_or_condition</code>.
     */
    public void setUseOrCondition(Boolean value);

    /**
     * Setter for <code>public.idp_policy.uuid</code>.
     */
    public void setUuid(UUID value);

    /**
     * Getter for <code>public.idp_policy.uuid</code>.
     */
    @Column(name = "uuid")
    public UUID getUuid();

    /**
     * Setter for <code>public.idp_policy.is_magic_link_allowed_from_other_ips</code>.
     */
    public void setIsMagicLinkAllowedFromOtherIps(Boolean value);

    /**
     * Getter for <code>public.idp_policy.is_magic_link_allowed_from_other_ips</code>.
     */
    @Column(name = "is_magic_link_allowed_from_other_ips")
    public Boolean getIsMagicLinkAllowedFromOtherIps();

    /**
     * Setter for <code>public.idp_policy.is_magic_link_allowed_from_other_devices</code>.
     */
    public void setIsMagicLinkAllowedFromOtherDevices(Boolean value);

    /**
     * Getter for <code>public.idp_policy.is_magic_link_allowed_from_other_devices</code>.
     */
    @Column(name = "is_magic_link_allowed_from_other_devices")
    public Boolean getIsMagicLinkAllowedFromOtherDevices();


    /**
     * Load data from another generated Record/POJO implementing the common
     * interface IIdpPolicy
     */
    public void from(IIdpPolicy from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface IIdpPolicy
     */
    public <E extends IIdpPolicy> E into(E into);
}
