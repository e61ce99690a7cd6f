package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * public.customer_rba_configuration entity.
 */
@Entity
@Table(schema = "public", name = "customer_rba_configuration", uniqueConstraints = { @UniqueConstraint(columnNames = {
		"id", "customer_id" }, name = "customer_rba_config_pk") })
public interface ICustomerRbaConfiguration extends Serializable {

	/**
	 * Setter for <code>public.customer_rba_configuration.id</code>.
	 */

	public void setId(Long value);

	/**
	 * Getter for <code>public.customer_rba_configuration.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.customer_rba_configuration.customer_id</code>.
	 */

	public void setCustomerId(Long value);

	/**
	 * Getter for <code>public.customer_rba_configuration.customer_id</code>.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull

	public Long getCustomerId();

	/**
	 * Setter for <code>public.customer_rba_configuration.challenge_type</code>.
	 */
	public void setChallengeType(String value);

	/**
	 * Getter for <code>public.customer_rba_configuration.challenge_type</code>.
	 */
	@Column(name = "challenge_type")
	public String getChallengeType();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.location_configured</code>.
	 */

	public void setLocationConfigured(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.location_configured</code>.
	 */
	@Column(name = "location_configured")
	public Boolean getLocationConfigured();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.time_of_access_configured</code>.
	 */
	public void setTimeOfAccessConfigured(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.time_of_access_configured</code>.
	 */
	@Column(name = "time_of_access_configured")
	public Boolean getTimeOfAccessConfigured();

	/**
	 * Setter for <code>public.customer_rba_configuration.do_not_match</code>.
	 */
	public void setDoNotMatch(String value);

	/**
	 * Getter for <code>public.customer_rba_configuration.do_not_match</code>.
	 */
	@Column(name = "do_not_match")
	public String getDoNotMatch();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.register_location_after_challenge</code>.
	 */
	public void setRegisterLocationAfterChallenge(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.register_location_after_challenge</code>.
	 */
	@Column(name = "register_location_after_challenge")
	public Boolean getRegisterLocationAfterChallenge();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.register_time_after_challenge</code>.
	 */
	public void setRegisterTimeAfterChallenge(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.register_time_after_challenge</code>.
	 */
	@Column(name = "register_time_after_challenge")
	public Boolean getRegisterTimeAfterChallenge();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.silent_registration_end_time</code>.
	 */
	public void setSilentRegistrationEndTime(Timestamp value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.silent_registration_end_time</code>.
	 */
	@Column(name = "silent_registration_end_time", precision = 6)
	public Timestamp getSilentRegistrationEndTime();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.silent_registration_enabled</code>.
	 */
	public void setSilentRegistrationEnabled(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.silent_registration_enabled</code>.
	 */
	@Column(name = "silent_registration_enabled")
	public Boolean getSilentRegistrationEnabled();

	/**
	 * Setter for <code>public.customer_rba_configuration.group_id</code>.
	 */
	public void setGroupId(Long value);

	/**
	 * Getter for <code>public.customer_rba_configuration.group_id</code>.
	 */
	@Column(name = "group_id", precision = 64)
	public Long getGroupId();

	/**
	 * Setter for <code>public.customer_rba_configuration.group_name</code>.
	 */
	public void setGroupName(String value);

	/**
	 * Getter for <code>public.customer_rba_configuration.group_name</code>.
	 */
	@Column(name = "group_name")
	public String getGroupName();

	/**
	 * Setter for <code>public.customer_rba_configuration.policy_name</code>.
	 */
	public void setPolicyName(String value);

	/**
	 * Getter for <code>public.customer_rba_configuration.policy_name</code>.
	 */
	@Column(name = "policy_name")
	public String getPolicyName();

	/**
	 * Setter for <code>public.customer_rba_configuration.is_default</code>.
	 */
	public void setIsDefault(Boolean value);

	/**
	 * Getter for <code>public.customer_rba_configuration.is_default</code>.
	 */
	@Column(name = "is_default")
	public Boolean getIsDefault();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.allowed_device_registrations</code>.
	 */
	public void setAllowedDeviceRegistrations(Integer value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.allowed_device_registrations</code>.
	 */
	@Column(name = "allowed_device_registrations", precision = 32)
	public Integer getAllowedDeviceRegistrations();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.allowed_time_difference</code>.
	 */
	public void setAllowedTimeDifference(Integer value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.allowed_time_difference</code>.
	 */
	@Column(name = "allowed_time_difference", precision = 32)
	public Integer getAllowedTimeDifference();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.device_exceed_action</code>.
	 */
	public void setDeviceExceedAction(String value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.device_exceed_action</code>.
	 */
	@Column(name = "device_exceed_action")
	public String getDeviceExceedAction();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.alert_if_device_exceeds</code>.
	 */
	public void setAlertIfDeviceExceeds(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.alert_if_device_exceeds</code>.
	 */
	@Column(name = "alert_if_device_exceeds")
	public Boolean getAlertIfDeviceExceeds();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.enable_email_alert</code>.
	 */
	public void setEnableEmailAlert(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.enable_email_alert</code>.
	 */
	@Column(name = "enable_email_alert")
	public Boolean getEnableEmailAlert();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.send_email_alert_to_admin</code>.
	 */
	public void setSendEmailAlertToAdmin(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.send_email_alert_to_admin</code>.
	 */
	@Column(name = "send_email_alert_to_admin")
	public Boolean getSendEmailAlertToAdmin();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.send_email_alert_to_user</code>.
	 */
	public void setSendEmailAlertToUser(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.send_email_alert_to_user</code>.
	 */
	@Column(name = "send_email_alert_to_user")
	public Boolean getSendEmailAlertToUser();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.admin_email_for_alerts</code>.
	 */
	public void setAdminEmailForAlerts(String value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.admin_email_for_alerts</code>.
	 */
	@Column(name = "admin_email_for_alerts")
	public String getAdminEmailForAlerts();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.alert_if_device_registered</code>.
	 */
	public void setAlertIfDeviceRegistered(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.alert_if_device_registered</code>.
	 */
	@Column(name = "alert_if_device_registered")
	public Boolean getAlertIfDeviceRegistered();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.alert_if_challenge_passed_device_not_registered</code>.
	 */
	public void setAlertIfChallengePassedDeviceNotRegistered(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.alert_if_challenge_passed_device_not_registered</code>.
	 */
	@Column(name = "alert_if_challenge_passed_device_not_registered")
	public Boolean getAlertIfChallengePassedDeviceNotRegistered();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.alert_if_challenge_failed</code>.
	 */
	public void setAlertIfChallengeFailed(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.alert_if_challenge_failed</code>.
	 */
	@Column(name = "alert_if_challenge_failed")
	public Boolean getAlertIfChallengeFailed();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.register_ip_after_challenge</code>.
	 */
	public void setRegisterIpAfterChallenge(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.register_ip_after_challenge</code>.
	 */
	@Column(name = "register_ip_after_challenge")
	public Boolean getRegisterIpAfterChallenge();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.ip_configured</code>.
	 */
	public void setIpConfigured(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.ip_configured</code>.
	 */
	@Column(name = "ip_configured")
	public Boolean getIpConfigured();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.ip_behaviour_action</code>.
	 */
	public void setIpBehaviourAction(String value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.ip_behaviour_action</code>.
	 */
	@Column(name = "ip_behaviour_action")
	public String getIpBehaviourAction();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.deny_message</code>.
	 */
	public void setDenyMessage(String value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.deny_message</code>.
	 */
	@Column(name = "deny_message")
	public String getDenyMessage();

	/**
	 * Setter for <code>public.customer_rba_configuration.uuid</code>.
	 */
	public void setUuid(UUID value);

	/**
	 * Getter for <code>public.customer_rba_configuration.uuid</code>.
	 */
	@Column(name = "uuid", unique = true)
	public UUID getUuid();

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.is_mobile_restriction</code>.
	 */
	@Column(name = "is_mobile_restriction")
	public Boolean getIsMobileRestriction();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.is_mobile_restriction</code>.
	 */
	public void setIsMobileRestriction(Boolean value);

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.mac_configured</code>.
	 */
	public void setMacConfigured(Boolean value);

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.mac_configured</code>.
	 */
	@Column(name = "mac_configured")
	public Boolean getMacConfigured();

	/**
	 * Getter for
	 * <code>public.customer_rba_configuration.auto_register_user</code>.
	 */
	@Column(name = "auto_register_user")
	public Boolean getAutoRegisterUser();

	/**
	 * Setter for
	 * <code>public.customer_rba_configuration.auto_register_user</code>.
	 */
	public void setAutoRegisterUser(Boolean value);

	// The setter does no length check. The 100-character limit declared on the getter applies only
	// where Bean Validation runs, so a longer value can reach the column unchecked when validation
	// is bypassed.
	public void setRegistrationType(String value);

	// Keep the column length and the @Size maximum equal, both at 100. The column length only
	// shapes generated DDL, while @Size is what rejects a 101-character value at validation time.
	// A null value passes @Size, and the column is nullable, so "no registration type" remains a
	// legal state.
	@Column(name = "registration_type", length = 100)
	@Size(max = 100)
	public String getRegistrationType();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another generated Record/POJO implementing the common interface
	 * ICustomerRbaConfiguration
	 */
	public void from(ICustomerRbaConfiguration from);

	/**
	 * Copy data into another generated Record/POJO implementing the common
	 * interface ICustomerRbaConfiguration
	 */
	public <E extends ICustomerRbaConfiguration> E into(E into);

}
