/*
 * Holds one user's session attributes as a mutable bean with getters and setters: customer and
 * user ids, fingerprint, location, time, IP and device values. Two fields, the custom-attribute
 * fingerprint and the list of RbaSessionAttributes, are kept out of Jackson JSON by @JsonIgnore on
 * the field and on both accessors. The list getter never returns null; it hands back a fresh empty
 * list when none has been set.
 */
package com.lanvirio.mobileauth.otp.fp.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <br>
 * This class is used as a POJO for the user's session attributes.<br>
 */
public class FPUserSessionAttributes implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -1649746277319137496L;

	private Long customerId;
	private String externalEndUserId;
	private String fingerprint;
	/**
	 * Jackson neither writes nor reads this field, so it can only be filled from Java code through
	 * the constructor or its setter.
	 */
	@JsonIgnore
	private String fingerprintFromCustomAttributes;
	@JsonIgnore
	private List<RbaSessionAttributes> rbaSessionAttributes;
	private String city;
	private String country;
	private String state;
	private String timeWithTimezone;
	private Long groupId;
	private String latitude;
	private String longitude;
	private Long rbaConfigurationId;
	private String ip;
	private String devicelocal;
	private String isMobileDevice;
	private String macAddress;

	/**
	 * No-arg constructor that Jackson needs to deserialize, since the other constructor carries no
	 * creator annotation.
	 */
	public FPUserSessionAttributes() {

	}

	/**
	 * Note that fingerprintFromCustomAttributes comes after ip rather than beside fingerprint, and
	 * most arguments are Strings, so swapped arguments still compile. latitude, longitude,
	 * rbaConfigurationId, isMobileDevice and rbaSessionAttributes are not set here and stay null
	 * until their setters run.
	 */
	public FPUserSessionAttributes(Long customerId, String externalEndUserId, String fingerprint, String city,
			String country, String state, String timeWithTimezone, Long groupId, String ip,
			String fingerprintFromCustomAttributes, String devicelocal, String macAddress)
	{
		this.customerId = customerId;
		this.externalEndUserId = externalEndUserId;
		this.fingerprint = fingerprint;
		this.city = city;
		this.country = country;
		this.state = state;
		this.timeWithTimezone = timeWithTimezone;
		this.groupId = groupId;
		this.ip = ip;
		this.fingerprintFromCustomAttributes= fingerprintFromCustomAttributes;
		this.devicelocal =  devicelocal;
		this.macAddress = macAddress;
	}

	/**
	 * Reads the list field directly rather than through its getter, so an unset list prints as
	 * null, not as [].
	 */
	@Override
	public String toString()
	{
		return "FPUserSessionAttributes{customerId=" + customerId + ", externalEndUserId='" + externalEndUserId
				+ "', fingerprint='" + fingerprint + "', fingerprintFromCustomAttributes='"
				+ fingerprintFromCustomAttributes + "', rbaSessionAttributes=" + rbaSessionAttributes + ", city='"
				+ city + "', country='" + country + "', state='" + state + "', timeWithTimezone='" + timeWithTimezone
				+ "', groupId=" + groupId + ", latitude='" + latitude + "', longitude='" + longitude
				+ "', rbaConfigurationId=" + rbaConfigurationId + ", ip='" + ip + "', devicelocal='" + devicelocal
				+ "', macAddress='" + macAddress + "'}";
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getExternalEndUserId() {
		return externalEndUserId;
	}

	public void setExternalEndUserId(String externalEndUserId) {
		this.externalEndUserId = externalEndUserId;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTimeWithTimezone() {
		return timeWithTimezone;
	}

	public void setTimeWithTimezone(String timeWithTimezone) {
		this.timeWithTimezone = timeWithTimezone;
	}

	public Long getGroupId() {
		return groupId;
	}

	public String getState() {
		return state;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Long getRbaConfigurationId() {
		return rbaConfigurationId;
	}

	public void setRbaConfigurationId(Long rbaConfigurationId) {
		this.rbaConfigurationId = rbaConfigurationId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDevicelocal() {
		return devicelocal;
	}

	public void setDevicelocal(String devicelocal) {
		this.devicelocal = devicelocal;
	}

	public String getIsMobileDevice() {
		return isMobileDevice;
	}

	public void setIsMobileDevice(String isMobileDevice) {
		this.isMobileDevice = isMobileDevice;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * Annotated to match the field, so Jackson does not pick the property up through the
	 * accessors.
	 */
	@JsonIgnore
	public String getFingerprintFromCustomAttributes() {
		return fingerprintFromCustomAttributes;
	}

	@JsonIgnore
	public void setFingerprintFromCustomAttributes(String fingerprintFromCustomAttributes) {
		this.fingerprintFromCustomAttributes = fingerprintFromCustomAttributes;
	}

	@JsonIgnore
	public List<RbaSessionAttributes> getRbaSessionAttributes() {
		// The empty list is not stored, so adding to it leaves this object unchanged; call
		// setRbaSessionAttributes to attach entries.
		return rbaSessionAttributes == null?new ArrayList<>():rbaSessionAttributes;
	}

	@JsonIgnore
	public void setRbaSessionAttributes(List<RbaSessionAttributes> rbaSessionAttributes) {
		this.rbaSessionAttributes = rbaSessionAttributes;
	}

}
