/*
 * Holds the values a mobile device sends when it registers or re-registers, as a mutable bean with
 * a getter and setter per field and a toString that prints every field. The two-argument
 * constructor fills only userKey and requestType. Every other field stays null until its setter is
 * called, and nothing here checks or converts any value.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;

import java.util.List;

public class MobileRegistrationRequest {
	private String userKey;
	private String registrationID;
	private String deviceType;
	private String intermediateClientResult;
	private String verificationKey;
	/**
	 * Kept as text. Nothing here parses it or checks that it is set together with generator, so
	 * the caller that needs both must set both.
	 */
	private String prime;
	private String generator;
	/**
	 * This is a Boolean wrapper rather than a boolean, so it is null when never set. A caller that
	 * tests it directly in an if would throw on unboxing.
	 */
	private Boolean enableEncryptionSupport; /*** Encryption feature ****/
	private RegistrationStatus voiceRegistrationStatus;	/*** Voice Registration feature ****/
	private RequestType requestType;
	private String appVersion;
	private String androidCloudMessaging;
	private String oldFcmToken;
	private List<String> usersList;
	
	public RegistrationStatus getVoiceRegistrationStatus() {
		return voiceRegistrationStatus;
	}

	public void setVoiceRegistrationStatus(RegistrationStatus voiceRegistrationStatus) {
		this.voiceRegistrationStatus = voiceRegistrationStatus;
	}
	
	/**
	 * Sets only userKey and requestType; use it where the remaining fields are filled later
	 * through the setters.
	 */
	public MobileRegistrationRequest(String userKey, RequestType requestType) {
		this.userKey = userKey;
		this.requestType = requestType;
	}

	/**
	 * Leaves every field null, including requestType and userKey.
	 */
	public MobileRegistrationRequest() {
	}

	public String getPrime() {
		return prime;
	}

	public void setPrime(String prime) {
		this.prime = prime;
	}

	public String getGenerator() {
		return generator;
	}

	public void setGenerator(String generator) {
		this.generator = generator;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getRegistrationID() {
		return registrationID;
	}

	public void setRegistrationID(String registrationID) {
		this.registrationID = registrationID;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getIntermediateClientResult() {
		return intermediateClientResult;
	}

	public void setIntermediateClientResult(String intermediateClientResult) {
		this.intermediateClientResult = intermediateClientResult;
	}

	public String getVerificationKey() {
		return verificationKey;
	}

	public void setVerificationKey(String verificationKey) {
		this.verificationKey = verificationKey;
	}

	public Boolean getEnableEncryptionSupport() {
		return enableEncryptionSupport;
	}

	public void setEnableEncryptionSupport(Boolean enableEncryptionSupport) {
		this.enableEncryptionSupport = enableEncryptionSupport;
	}

	@Override
	public String toString() {
		// Prints every field, including verificationKey, prime, generator and the whole users
		// list, so the full request appears wherever this string is written.
		return "MobileRegistrationRequest{" +
				"userKey='" + userKey + '\'' +
				", registrationID='" + registrationID + '\'' +
				", deviceType='" + deviceType + '\'' +
				", intermediateClientResult='" + intermediateClientResult + '\'' +
				", verificationKey='" + verificationKey + '\'' +
				", prime='" + prime + '\'' +
				", generator='" + generator + '\'' +
				", enableEncryptionSupport=" + enableEncryptionSupport +
				", voiceRegistrationStatus=" + voiceRegistrationStatus +
				", requestType=" + requestType +
				", appVersion='" + appVersion + '\'' +
				", androidCloudMessaging='" + androidCloudMessaging + '\'' +
				", oldFcmToken='" + oldFcmToken + '\'' +
				", usersList=" + usersList +
				'}';
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAndroidCloudMessaging() {
		return androidCloudMessaging;
	}

	public void setAndroidCloudMessaging(String androidCloudMessaging) {
		this.androidCloudMessaging = androidCloudMessaging;
	}

	public String getOldFcmToken() {
		return oldFcmToken;
	}

	public void setOldFcmToken(String oldFcmToken) {
		this.oldFcmToken = oldFcmToken;
	}

	public List<String> getUsersList() {
		return usersList;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getUsersList.
	 */
	public void setUsersList(List<String> usersList) {
		this.usersList = usersList;
	}

}
