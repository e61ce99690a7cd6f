package com.lanvirio.mobileauth.otp.fp.dto;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body for the RBA API. Every String field starts null.
 */
public class RbaAPIRequest implements Serializable {

	private static final long serialVersionUID = 254806837461089387L;

	/**
	 * Boolean wrappers: an absent value stays null rather than false, so callers must handle three
	 * states. The same applies to register.
	 */
	private Boolean createNewUser;
	private String appSecret;

	private String customerKey;
	private String userKey;
	private String fname;
	private String lname;
	private String phone;
	private String alternateEmail;
	private String otpToken;
	private String sessionUuid;
	private Boolean register;
	private String rbaProfileId;
	private String decisionResult;

	/**
	 * Starts empty so callers can iterate or add without a null check. setAttributes may still
	 * replace it with null.
	 */
	private List<RbaRequestSessionAttribute> attributes = new ArrayList<>();

	/**
	 * Same rule as attributes: empty by default, null only if set so.
	 */
	private List<KbaQuestionAnswer> kba = new ArrayList<>();

	/**
	 * @return the customerKey
	 */
	public String getCustomerKey() {
		return this.customerKey;
	}

	/**
	 * @param customerKey
	 *            the customerKey to set
	 */
	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * @return the userKey
	 */
	public String getUserKey() {
		return this.userKey;
	}

	/**
	 * @param userKey
	 *            the userKey to set
	 */
	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	/**
	 * @return the register
	 */
	public Boolean getRegister() {
		return this.register;
	}

	/**
	 * @param register
	 *            the register to set
	 */
	public void setRegister(Boolean register) {
		this.register = register;
	}

	/**
	 * @return the attributes
	 */
	public List<RbaRequestSessionAttribute> getAttributes() {
		return this.attributes;
	}

	/**
	 * @param attributes
	 *            the attributes to set
	 */
	public void setAttributes(List<RbaRequestSessionAttribute> attributes) {
		// Stores the caller's list itself, so later changes to that list show here.
		this.attributes = attributes;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param alternateEmail
	 *            the alternateEmail to set
	 */
	public void setAlternateEmail(String alternateEmail) {
		this.alternateEmail = alternateEmail;
	}

	/**
	 * @param sessionUuid
	 *            the sessionUuid to set
	 */
	public void setSessionUuid(String sessionUuid) {
		this.sessionUuid = sessionUuid;
	}

	/**
	 * @param kba
	 *            the kba to set
	 */
	public void setKba(List<KbaQuestionAnswer> kba) {
		this.kba = kba;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return this.phone;
	}

	/**
	 * @return the alternateEmail
	 */
	public String getAlternateEmail() {
		return this.alternateEmail;
	}

	/**
	 * @return the sessionUuid
	 */
	public String getSessionUuid() {
		return this.sessionUuid;
	}

	/**
	 * @return the kba
	 */
	public List<KbaQuestionAnswer> getKba() {
		return this.kba;
	}

	/**
	 * @return the otpToken
	 */
	public String getOtpToken() {
		return this.otpToken;
	}

	/**
	 * @param otpToken
	 *            the otpToken to set
	 */
	public void setOtpToken(String otpToken) {
		this.otpToken = otpToken;
	}

	/**
	 * @return the fname
	 */
	public String getFname() {
		return this.fname;
	}

	/**
	 * @param fname
	 *            the fname to set
	 */
	public void setFname(String fname) {
		this.fname = fname;
	}

	/**
	 * @return the lname
	 */
	public String getLname() {
		return this.lname;
	}

	/**
	 * @param lname
	 *            the lname to set
	 */
	public void setLname(String lname) {
		this.lname = lname;
	}

	/**
	 *
	 * @return the appSecret
	 */
	public String getAppSecret() {
		return this.appSecret;
	}

	/**
	 * @param appSecret
	 *            the appSecret to set
	 */
	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	/**
	 * @return the createNewUser
	 */
	public Boolean getCreateNewUser() {
		return this.createNewUser;
	}

	/**
	 * @param createNewUser
	 *            the createNewUser to set
	 */
	public void setCreateNewUser(Boolean createNewUser) {
		this.createNewUser = createNewUser;
	}

	/**
	 * @return the rbaProfileId
	 */
	public String getRbaProfileId() {
		return this.rbaProfileId;
	}

	/**
	 * @param rbaProfileId
	 *            the rbaProfileId to set
	 */
	public void setRbaProfileId(String rbaProfileId) {
		this.rbaProfileId = rbaProfileId;
	}

	/**
	 * @return the decisionResult
	 */
	public String getDecisionResult() {
		return this.decisionResult;
	}

	/**
	 * @param decisionResult
	 *            the decisionResult to set
	 */
	public void setDecisionResult(String decisionResult) {
		this.decisionResult = decisionResult;
	}

}
