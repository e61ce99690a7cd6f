package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerIpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLocationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerTimeAccessPreferences;

import java.util.List;

/**
 *
 * This is a wrapper class for {@link CustomerRbaConfiguration},
 * {@link CustomerLocationPreferences}, {@link CustomerTimeAccessPreferences}
 * and {@link CustomerIpPreferences}
 *
 */
public class RbaConfigAttributesWrapper {
	/**
	 * Nothing initialises these; each may be null until its setter runs.
	 */
	private CustomerRbaConfiguration rbaConfiguration;
	private List<CustomerLocationPreferences> locationPreferences;
	private List<CustomerTimeAccessPreferences> timeAccessPreferences;
	private List<CustomerIpPreferences> ipPreferences;
	/**
	 * Plain booleans default to false, so an unset flag reads as off. Flags and lists are set
	 * apart, so a flag may be true while its list is null or empty, or the reverse.
	 */
	private boolean locationConfig;
	private boolean timeConfig;
	private boolean ipConfig;
	/**
	 * Free text, not checked against any enum here.
	 */
	private String action;

	/**
	 * @return the rbaConfiguration
	 */
	public CustomerRbaConfiguration getRbaConfiguration() {
		return this.rbaConfiguration;
	}

	/**
	 * @param customerRbaConfiguration
	 *            the rbaConfiguration to set
	 */
	public void setRbaConfiguration(CustomerRbaConfiguration customerRbaConfiguration) {
		this.rbaConfiguration = customerRbaConfiguration;
	}

	/**
	 * @return the locationPreferences
	 */
	public List<CustomerLocationPreferences> getLocationPreferences() {
		return this.locationPreferences;
	}

	/**
	 * @param customerLocationPreferences
	 *            the locationPreferences to set
	 */
	public void setLocationPreferences(List<CustomerLocationPreferences> customerLocationPreferences) {
		// Keeps the caller's list, not a copy.
		this.locationPreferences = customerLocationPreferences;
	}

	/**
	 * @return the timeAccessPreferences
	 */
	public List<CustomerTimeAccessPreferences> getTimeAccessPreferences() {
		return this.timeAccessPreferences;
	}

	/**
	 * @param customerTimeAccessPreferences
	 *            the timeAccessPreferences to set
	 */
	public void setTimeAccessPreferences(List<CustomerTimeAccessPreferences> customerTimeAccessPreferences) {
		this.timeAccessPreferences = customerTimeAccessPreferences;
	}

	/**
	 * @return the locationConfig
	 */
	public boolean isLocationConfig() {
		return this.locationConfig;
	}

	/**
	 * @param locationConfig
	 *            the locationConfig to set
	 */
	public void setLocationConfig(boolean locationConfig) {
		this.locationConfig = locationConfig;
	}

	/**
	 * @return the timeConfig
	 */
	public boolean isTimeConfig() {
		return this.timeConfig;
	}

	/**
	 * @param timeConfig
	 *            the timeConfig to set
	 */
	public void setTimeConfig(boolean timeConfig) {
		this.timeConfig = timeConfig;
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return this.action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the ipPreferences
	 */
	public List<CustomerIpPreferences> getIpPreferences() {
		return this.ipPreferences;
	}

	/**
	 * @param ipPreferences
	 *            the ipPreferences to set
	 */
	public void setIpPreferences(List<CustomerIpPreferences> ipPreferences) {
		this.ipPreferences = ipPreferences;
	}

	/**
	 * @return the ipConfig
	 */
	public boolean isIpConfig() {
		return this.ipConfig;
	}

	/**
	 * @param ipConfig
	 *            the ipConfig to set
	 */
	public void setIpConfig(boolean ipConfig) {
		this.ipConfig = ipConfig;
	}

	/**
	 * Prints the configuration, the location and time lists, and their flags. ipPreferences,
	 * ipConfig and action are not printed.
	 */
	@Override
	public String toString() {
		return "RbaConfigAttributesWrapper [rbaConfiguration=" + this.rbaConfiguration + ", locationPreferences="
			+ this.locationPreferences + ", timeAccessPreferences=" + this.timeAccessPreferences
			+ ", locationConfig=" + this.locationConfig + ", timeConfig=" + this.timeConfig + "]";
	}

}
