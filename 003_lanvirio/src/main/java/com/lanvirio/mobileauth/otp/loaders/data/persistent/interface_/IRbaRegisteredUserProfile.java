package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "rba_registered_user_profile", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "rba_registered_user_profile_pkey", columnNames = { "id" }) }, indexes = {
		@Index(name = "i_event_time", columnList = "event_time ASC"),
		@Index(name = "i_external_enduser_id", columnList = "external_end_user_id ASC"),
		@Index(name = "i_rba_customer_id", columnList = "customer_id ASC") })
public interface IRbaRegisteredUserProfile extends Serializable {

	/**
	 * Setter for <code>public.rba_registered_user_profile.id</code>.
	 */
	public void setId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.rba_registered_user_profile.customer_id</code>.
	 */
	public void setCustomerId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	/**
	 * Setter for <code>public.rba_registered_user_profile.user_id</code>.
	 */
	public void setUserId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.user_id</code>.
	 */
	@Column(name = "user_id", precision = 64)
	public Long getUserId();

	/**
	 * Setter for <code>public.rba_registered_user_profile.external_end_user_id</code>.
	 */
	public void setExternalEndUserId(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.external_end_user_id</code>.
	 */
	@Column(name = "external_end_user_id")
	public String getExternalEndUserId();

	/**
	 * Setter for <code>public.rba_registered_user_profile.request_uuid</code>.
	 */
	public void setRequestUuid(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.request_uuid</code>.
	 */
	@Column(name = "request_uuid")
	public String getRequestUuid();

	/**
	 * Setter for <code>public.rba_registered_user_profile.session_id</code>.
	 */
	public void setSessionId(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.session_id</code>.
	 */
	@Column(name = "session_id")
	public String getSessionId();

	/**
	 * Setter for <code>public.rba_registered_user_profile.event_time</code>.
	 */
	public void setEventTime(Timestamp value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.event_time</code>.
	 */
	@Column(name = "event_time", precision = 6)
	public Timestamp getEventTime();

	/**
	 * Setter for <code>public.rba_registered_user_profile.registered_profile_name</code>.
	 */
	public void setRegisteredProfileName(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.registered_profile_name</code>.
	 */
	@Column(name = "registered_profile_name")
	public String getRegisteredProfileName();

	/**
	 * Setter for <code>public.rba_registered_user_profile.browser_type</code>.
	 */
	public void setBrowserType(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.browser_type</code>.
	 */
	@Column(name = "browser_type")
	public String getBrowserType();

	/**
	 * Setter for <code>public.rba_registered_user_profile.device_type</code>.
	 */
	public void setDeviceType(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.device_type</code>.
	 */
	@Column(name = "device_type")
	public String getDeviceType();

	/**
	 * Setter for <code>public.rba_registered_user_profile.location_city</code>.
	 */
	public void setLocationCity(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.location_city</code>.
	 */
	@Column(name = "location_city")
	public String getLocationCity();

	/**
	 * Setter for <code>public.rba_registered_user_profile.location_country</code>.
	 */
	public void setLocationCountry(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.location_country</code>.
	 */
	@Column(name = "location_country")
	public String getLocationCountry();

	/**
	 * Setter for <code>public.rba_registered_user_profile.time_of_access</code>.
	 */
	public void setTimeOfAccess(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.time_of_access</code>.
	 */
	@Column(name = "time_of_access")
	public String getTimeOfAccess();

	/**
	 * Setter for <code>public.rba_registered_user_profile.location_state</code>.
	 */
	public void setLocationState(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.location_state</code>.
	 */
	@Column(name = "location_state")
	public String getLocationState();

	/**
	 * Setter for <code>public.rba_registered_user_profile.time_of_access_in_minutes</code>.
	 */
	public void setTimeOfAccessInMinutes(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.time_of_access_in_minutes</code>.
	 */
	@Column(name = "time_of_access_in_minutes", precision = 64)
	public Long getTimeOfAccessInMinutes();

	/**
	 * Setter for <code>public.rba_registered_user_profile.device_attributes_group_id</code>.
	 */
	public void setDeviceAttributesGroupId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.device_attributes_group_id</code>.
	 */
	@Column(name = "device_attributes_group_id", precision = 64)
	public Long getDeviceAttributesGroupId();

	/**
	 * Setter for <code>public.rba_registered_user_profile.location_attributes_group_id</code>.
	 */
	public void setLocationAttributesGroupId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.location_attributes_group_id</code>.
	 */
	@Column(name = "location_attributes_group_id", precision = 64)
	public Long getLocationAttributesGroupId();

	/**
	 * Setter for <code>public.rba_registered_user_profile.time_attributes_group_id</code>.
	 */
	public void setTimeAttributesGroupId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.time_attributes_group_id</code>.
	 */
	@Column(name = "time_attributes_group_id", precision = 64)
	public Long getTimeAttributesGroupId();

	/**
	 * Setter for <code>public.rba_registered_user_profile.ip_address</code>.
	 */
	public void setIpAddress(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.ip_address</code>.
	 */
	@Column(name = "ip_address")
	public String getIpAddress();

	/**
	 * Setter for <code>public.rba_registered_user_profile.device_fingerprint</code>.
	 */
	public void setDeviceFingerprint(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.device_fingerprint</code>.
	 */
	@Column(name = "device_fingerprint")
	public String getDeviceFingerprint();

	/**
	 * Setter for <code>public.rba_registered_user_profile.mac_address</code>.
	 */
	public void setMacAddress(String value);

	/**
	 * Getter for <code>public.rba_registered_user_profile.mac_address</code>.
	 */
	@Column(name = "mac_address")
	public String getMacAddress();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRbaRegisteredUserProfile
	 */
	public void from(IRbaRegisteredUserProfile from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRbaRegisteredUserProfile
	 */
	public <E extends IRbaRegisteredUserProfile> E into(E into);
}
