/*
 * Maps one row of public.idp_policy, an authentication policy for a customer application. It
 * covers first and second factor types, group scoping, service-provider settings such as acs_url
 * and sp_entity_id, and the enable_rba switches for device, location, time of access and IP.
 * Annotations sit on the getters, so a JPA provider uses property access and writes each column
 * through its setter. customer_id and policy_id are the required columns, and policy_id is also
 * unique. The from and into methods take another instance of this type, either as a source or as a
 * returned generic target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This interface class literally represents a row in the idp_policy table
 */

@Entity
@Table(name = "idp_policy", schema = "public")
public interface IIdpPolicy extends Serializable {

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setCustomerId(Long val);

	@Column(name = "first_factor_auth_type")
	public String getFirstFactorAuthType();

	public void setFirstFactorAuthType(String val);

	@Column(name = "second_factor_auth_type")
	public String getSecondFactorAuthType();

	public void setSecondFactorAuthType(String val);

	/**
	 * Boolean wrappers let is_default and the other flags hold null as a third state, and unboxing
	 * a null into boolean throws NullPointerException.
	 */
	@Column(name = "is_default")
	public Boolean getIsDefault();

	public void setIsDefault(Boolean val);

	/**
	 * unique = true together with not-null means no two policies may share a policy_id, so this
	 * value, not customer_id, identifies a single policy row.
	 */
	@Column(name = "policy_id", unique = true, nullable = false, precision = 64)
	@NotNull
	public Long getPolicyId();

	public void setPolicyId(Long val);

	@Column(name = "application_provider_name")
	public String getApplicationProviderName();

	public void setApplicationProviderName(String val);

	@Column(name = "policy_name")
	public String getPolicyName();

	public void setPolicyName(String val);

	@Column(name = "application_name")
	public String getApplicationName();

	public void setApplicationName(String val);

	@Column(name = "is_second_factor_mandatory")
	public Boolean getIsSecondFactorMandatory();

	public void setIsSecondFactorMandatory(Boolean val);

	@Column(name = "is_second_factor_mandatory")
	public Boolean getIsEndUserSecondFactorEnabled();

	public void setIsEndUserSecondFactorEnabled(Boolean val);

	@Column(name = "group_id", precision = 64)
	public Long getGroupId();

	public void setGroupId(Long val);

	@Column(name = "group_name")
	public String getGroupName();

	public void setGroupName(String val);

	@Column(name = "acs_url")
	public String getAcsUrl();

	public void setAcsUrl(String val);

	@Column(name = "enable_rba_device")
	public Boolean getEnableRbaDevice();

	public void setEnableRbaDevice(Boolean val);

	@Column(name = "enable_rba_location")
	public Boolean getEnableRbaLocation();

	public void setEnableRbaLocation(Boolean val);

	@Column(name = "enable_rba_time_of_access")
	public Boolean getEnableRbaTimeOfAccess();

	public void setEnableRbaTimeOfAccess(Boolean val);

	@Column(name = "check_device_id")
	public Boolean getCheckDeviceId();

	public void setCheckDeviceId(Boolean val);

	@Column(name = "use_old_certificate")
	public Boolean getUseOldCertificate();

	public void setUseOldCertificate(Boolean val);

	@Column(name = "customer_rba_configuration_id", precision = 64)
	public Long getCustomerRbaConfigurationId();

	public void setCustomerRbaConfigurationId(Long val);

	@Column(name = "allow_multiple_account_logins")
	public Boolean getAllowMultipleAccountLogins();

	public void setAllowMultipleAccountLogins(Boolean val);

	@Column(name = "sp_entity_id")
	public String getSpEntityId();

	public void setSpEntityId(String val);

	@Column(name = "app_uuid")
	public UUID getAppUuid();

	public void setAppUuid(UUID val);

	@Column(name = "enable_rba_ip")
	public Boolean getEnableRbaIp();

	public void setEnableRbaIp(Boolean val);

	@Column(name = "force_2fa_on_login")
	public Boolean getForce_2faOnLogin();

	public void setForce_2faOnLogin(Boolean val);

	@Column(name = "uuid")
	public UUID getUuid();

	public void setUuid(UUID val);

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpPolicy from);

	/**
	 * E is taken from the argument, so passing a concrete policy class returns that class without
	 * a cast.
	 */
	public <E extends IIdpPolicy> E into(E into);
}
