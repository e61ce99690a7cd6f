/*
 * Describes one SAML application set up for a customer: ids, display and provider names, logo
 * path, service-provider entity id, UUID, linked-application information, and whether it shows on
 * the end-user dashboard. It is a plain serializable bean with a getter and setter for each field
 * and no logic besides toString.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

public class IdpCustomerSamlApplication implements Serializable{

	/**
	 * Kept fixed so serialized copies stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All fields use wrapper types, so any of them can be null until set, and the getters return
	 * that null unchanged.
	 */
	private Long customerId;

	private Long applicationId;

	private String applicationName;

	private String applicationProviderName;

	private String logoPath;
	
	/**
	 * linkedAppId, hasLinkedApps and enabledLinkedApps are independent fields; none of the setters
	 * keeps them consistent with the others.
	 */
	private Long	linkedAppId;
	
	/**
	 * Kept beside applicationName; each getter returns its own field as set, with no fallback from
	 * one name to the other.
	 */
	private String customApplicationName;
	
	private Boolean hasLinkedApps;
	
	/**
	 * Stored as given; nothing here checks its format.
	 */
	private String spEntityId;
	
	private String appUuid;
	
	private Integer enabledLinkedApps;
	
	private Boolean showOnEnduserDashboard;
	

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getApplicationProviderName() {
		return applicationProviderName;
	}

	public void setApplicationProviderName(String applicationProviderName) {
		this.applicationProviderName = applicationProviderName;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public Long getLinkedAppId() {
		return linkedAppId;
	}

	public void setLinkedAppId(Long linkedAppId) {
		this.linkedAppId = linkedAppId;
	}

	public String getCustomApplicationName() {
		return customApplicationName;
	}

	public void setCustomApplicationName(String customApplicationName) {
		this.customApplicationName = customApplicationName;
	}

	public Boolean getHasLinkedApps() {
		return hasLinkedApps;
	}

	public void setHasLinkedApps(Boolean hasLinkedApps) {
		this.hasLinkedApps = hasLinkedApps;
	}

	public String getSpEntityId() {
		return spEntityId;
	}

	public void setSpEntityId(String spEntityId) {
		this.spEntityId = spEntityId;
	}

	public String getAppUuid() {
		return appUuid;
	}

	public void setAppUuid(String appUuid) {
		this.appUuid = appUuid;
	}

	public Integer getEnabledLinkedApps() {
		return enabledLinkedApps;
	}

	public void setEnabledLinkedApps(Integer enabledLinkedApps) {
		this.enabledLinkedApps = enabledLinkedApps;
	}

	public Boolean getShowOnEnduserDashboard() {
		return showOnEnduserDashboard;
	}

	public void setShowOnEnduserDashboard(Boolean showOnEnduserDashboard) {
		this.showOnEnduserDashboard = showOnEnduserDashboard;
	}

	/**
	 * Wraps the string fields in single quotes, and also enabledLinkedApps and
	 * showOnEnduserDashboard, so an unset one of those two prints as 'null'.
	 */
	@Override
	public String toString() {
		return "IdpCustomerSamlApplication{" +
				"customerId=" + customerId +
				", applicationId=" + applicationId +
				", applicationName='" + applicationName + '\'' +
				", applicationProviderName='" + applicationProviderName + '\'' +
				", logoPath='" + logoPath + '\'' +
				", linkedAppId=" + linkedAppId +
				", customApplicationName='" + customApplicationName + '\'' +
				", hasLinkedApps=" + hasLinkedApps +
				", spEntityId='" + spEntityId + '\'' +
				", appUuid='" + appUuid + '\'' +
				", enabledLinkedApps='" + enabledLinkedApps + '\'' +
				", showOnEnduserDashboard='" + showOnEnduserDashboard + '\'' +
				'}';
	}
}
