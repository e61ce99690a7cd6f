/*
 * Plain Serializable record of one user's session with one SAML-named app for a customer: who is
 * signed in, the app's name and type, its identifiers and endpoint values, and flags used during
 * single logout. It has no behaviour beyond construction, getters, setters and toString. Every
 * rule it keeps comes from its field defaults and from which constructor built it, so a maintainer
 * should check both before relying on a field being set.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import java.io.Serializable;

public class IdpSAMLAppSession implements Serializable{
	
	private Long customerId;
	private String currentUser;
	private String appName;
	private String nameId;
	private String sessionIndex;
	private String acsUrl;
	private String spEntityId;
	private String appUuid;
	/**
	 * Only isLogoutInitiator and loggedOut start as false; every other Boolean starts null unless
	 * a constructor or setter sets it, so unboxing one without a check can throw
	 * NullPointerException.
	 */
	private Boolean isLogoutInitiator = false;
	private Boolean loggedOut = false;
	/**
	 * No constructor sets initiatorLogoutRequest or isInitiatorBindingPost; both stay null until
	 * their setters are called.
	 */
	private String initiatorLogoutRequest;
	/**
	 * Both constructors take this value as passed, so it can still be null.
	 */
	private Boolean isSloConfigured;
	private Boolean isPostBindingForSloResponse;
	private Boolean isPostBindingForSloRequest;
	private Boolean isInitiatorBindingPost;
	private String appType;
	
	/**
	 * Short constructor: nameId, sessionIndex, appUuid and both SLO binding flags stay null, so an
	 * object built here carries no per-session identifiers until the setters fill them.
	 */
	public IdpSAMLAppSession(Long customerId, String currentUser, String appName, String appType, String acsUrl, String spEntityId, Boolean isSloConfigured) {
		this.customerId = customerId;
		this.currentUser = currentUser;
		this.appName = appName;
		this.appType = appType;
		this.acsUrl = acsUrl;
		this.spEntityId = spEntityId;
		this.isSloConfigured = isSloConfigured;
	}
	
	/**
	 * Full constructor: sets every field except isLogoutInitiator and loggedOut, which stay false,
	 * and the two initiator fields, which stay null. appType is last here but fourth in the short
	 * constructor, so argument order must be checked when moving a call between them.
	 */
	public IdpSAMLAppSession(Long customerId, String currentUser, String appName, String nameId,
							 String sessionIndex, String acsUrl, String spEntityId, String appUuid,
							 Boolean isSloConfigured, Boolean isPostBindingForSloResponse, Boolean isPostBindingForSloRequest, String appType) {
		super();
		this.customerId = customerId;
		this.currentUser = currentUser;
		this.appName = appName;
		this.nameId = nameId;
		this.sessionIndex = sessionIndex;
		this.acsUrl = acsUrl;
		this.spEntityId = spEntityId;
		this.appUuid = appUuid;
		this.isSloConfigured = isSloConfigured;
		this.isPostBindingForSloResponse = isPostBindingForSloResponse;
		this.isPostBindingForSloRequest = isPostBindingForSloRequest;
		this.appType = appType;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(String currentUser) {
		this.currentUser = currentUser;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getNameId() {
		return nameId;
	}

	public void setNameId(String nameId) {
		this.nameId = nameId;
	}

	public String getSessionIndex() {
		return sessionIndex;
	}

	public void setSessionIndex(String sessionIndex) {
		this.sessionIndex = sessionIndex;
	}

	public String getAcsUrl() {
		return acsUrl;
	}

	public void setAcsUrl(String acsUrl) {
		this.acsUrl = acsUrl;
	}

	public String getSpEntityId() {
		return spEntityId;
	}

	public void setSpEntityId(String spEntityId) {
		this.spEntityId = spEntityId;
	}

	/**
	 * Returns the wrapper, which is false unless a setter has changed it, possibly to null.
	 */
	public Boolean getIsLogoutInitiator() {
		return isLogoutInitiator;
	}

	public void setIsLogoutInitiator(Boolean isLogoutInitiator) {
		this.isLogoutInitiator = isLogoutInitiator;
	}

	/**
	 * Starts false and changes only through setLoggedOut.
	 */
	public Boolean getLoggedOut() {
		return loggedOut;
	}

	public void setLoggedOut(Boolean loggedOut) {
		this.loggedOut = loggedOut;
	}

	public String getInitiatorLogoutRequest() {
		return initiatorLogoutRequest;
	}

	public void setInitiatorLogoutRequest(String initiatorLogoutRequest) {
		this.initiatorLogoutRequest = initiatorLogoutRequest;
	}

	public Boolean getIsSloConfigured() {
		return isSloConfigured;
	}

	public void setIsSloConfigured(Boolean isSloConfigured) {
		this.isSloConfigured = isSloConfigured;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	/**
	 * Null when the short constructor was used and no setter has run.
	 */
	public Boolean getIsPostBindingForSloResponse() {
		return isPostBindingForSloResponse;
	}

	public void setIsPostBindingForSloResponse(Boolean isPostBindingForSloResponse) {
		this.isPostBindingForSloResponse = isPostBindingForSloResponse;
	}
	
	public Boolean getIsPostBindingForSloRequest() {
		return isPostBindingForSloRequest;
	}

	public void setIsPostBindingForSloRequest(Boolean isPostBindingForSloRequest) {
		this.isPostBindingForSloRequest = isPostBindingForSloRequest;
	}

	public Boolean getIsInitiatorBindingPost() {
		return isInitiatorBindingPost;
	}

	public void setIsInitiatorBindingPost(Boolean isInitiatorBindingPost) {
		this.isInitiatorBindingPost = isInitiatorBindingPost;
	}

	/**
	 * Leaves out appUuid and appType, so neither shows in logged output of this object.
	 */
	@Override
	public String toString() {
		return "IdpSAMLAppSession [customerId=" + customerId + ", currentUser=" + currentUser + ", appName=" + appName
				+ ", nameId=" + nameId + ", sessionIndex=" + sessionIndex + ", acsUrl=" + acsUrl + ", spEntityId="
				+ spEntityId + ", isLogoutInitiator=" + isLogoutInitiator  +", loggedOut=" + loggedOut + ", initiatorLogoutRequest="
				+ initiatorLogoutRequest + ", isSloConfigured=" + isSloConfigured + ", isPostBindingForSloResponse=" 
				+ isPostBindingForSloResponse + ", isPostBindingForSloRequest=" + this.isPostBindingForSloRequest + ", isInitiatorBindingPost=" + this.isInitiatorBindingPost + "]";
	}

	public String getAppUuid() {
		return appUuid;
	}

	public void setAppUuid(String appUuid) {
		this.appUuid = appUuid;
	}
}
