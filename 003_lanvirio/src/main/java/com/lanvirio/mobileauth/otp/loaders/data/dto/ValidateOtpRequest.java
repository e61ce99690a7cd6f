/*
 * Carries one request to check a user's second-factor answer (a one-time token, a number the user
 * picked, knowledge-based answers or security codes) for a customer. Bean Validation annotations
 * set the input rules: customerKey must be non-blank and all digits, otpToken must be non-blank,
 * user is validated in cascade, and secondFactorAuthType must name one of the listed methods. Each
 * constructor fills a different subset of fields. The rest stay at their defaults: license check
 * on, email notification off.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.pattern.matching.GridPatternOtp;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.constraints.NotBlank;

public class ValidateOtpRequest implements Serializable {

	/**
	 * Every character must be a digit, so "0042" passes but "42a", "-1" and "" fail;
	 * getCustomerKeyAsLong depends on this rule.
	 */
	@NotBlank
	@Pattern(regexp = "^[0-9]{1,}$")
	private String customerKey;
	@Valid
	private RequestUser user;
	@NotBlank
	private String otpToken;
	private String requestType;
	@Pattern(regexp = "SMS|EMAIL|OUT OF BAND EMAIL|OUT OF BAND SMS|SMS AND EMAIL|PUSH NOTIFICATIONS|PUSH|MOBILE AUTHENTICATION|SOFT TOKEN|VOICE AUTHENTICATION|KBA|GOOGLE AUTHENTICATOR|MICROSOFT AUTHENTICATOR|DIGITAL PERSONA BIOMETRIC AUTHENTICATION|GRID PATTERN", flags = Pattern.Flag.CASE_INSENSITIVE)
	private String secondFactorAuthType;
	/**
	 * Starts as true, so any request built without calling setLicenseCheckReq(false) keeps the
	 * license check enabled.
	 */
	private boolean isLicenseCheckReq = true;
	private String denyMessage;
	private boolean sendEmailNotification = false;
	private List<KbaQuestionAnswer> answers;
	private String securityCodes;
	@Getter
	@Setter
	private ActorDetails actorDetails;

	@Getter
	@Setter
	private Integer userSelectedValue;

	@Getter
	@Setter
	private GridPatternOtp gridPatternOtp;

	@Override
	public String toString() {
		// Prints secondFactorAuthType under the label deliveryType and passes userSelectedValue
		// through Utility.maskSensitiveValue. Answers, securityCodes and denyMessage are left out.
		return "ValidateOtpRequest [customerKey=" + customerKey + ", user=" + user + ", otpToken=" + otpToken +
				", deliveryType=" + secondFactorAuthType + ", userSelectedValue=" + Utility.maskSensitiveValue(userSelectedValue) + "]";
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getDenyMessage() {
		return denyMessage;
	}

	public void setDenyMessage(String denyMessage) {
		this.denyMessage = denyMessage;
	}

	public boolean isLicenseCheckReq() {
		return isLicenseCheckReq;
	}

	public void setLicenseCheckReq(boolean isLicenseCheckReq) {
		this.isLicenseCheckReq = isLicenseCheckReq;
	}

	/**
	 * Sets answers to null explicitly; userSelectedValue, actorDetails and gridPatternOtp stay
	 * null.
	 */
	public ValidateOtpRequest(String customerKey, RequestUser user, String otpToken, String secondFactorAuthType) {

		this.customerKey = customerKey;
		this.user = user;
		this.otpToken = otpToken;
		this.secondFactorAuthType = secondFactorAuthType;
		this.answers = null;
	}

	public ValidateOtpRequest(String customerKey, RequestUser user, String otpToken, String secondFactorAuthType, Integer userSelectedValue) {

		this.customerKey = customerKey;
		this.user = user;
		this.otpToken = otpToken;
		this.secondFactorAuthType = secondFactorAuthType;
		this.answers = null;
		this.userSelectedValue = userSelectedValue;
	}

	/**
	 * The KBA answer list is stored as given, so later changes to that list are visible through
	 * getAnswers.
	 */
	public ValidateOtpRequest(String customerKey, RequestUser user, String otpToken, String secondFactorAuthType,
			List<KbaQuestionAnswer> kbaAnswers) {
		this.customerKey = customerKey;
		this.user = user;
		this.otpToken = otpToken;
		this.secondFactorAuthType = secondFactorAuthType;
		this.answers = kbaAnswers;
	}

	public ValidateOtpRequest(String customerKey, RequestUser user, String otpToken) {
		this.customerKey = customerKey;
		this.user = user;
		this.otpToken = otpToken;
	}

	public ValidateOtpRequest() {
	}

	public String getOtpToken() {
		return otpToken;
	}

	public void setOtpToken(String otpToken) {
		this.otpToken = otpToken;
	}

	public String getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public RequestUser getUser() {
		return user;
	}

	public void setUser(RequestUser user) {
		this.user = user;
	}

	/**
	 * Long.valueOf turns "0042" into 42. It throws NumberFormatException for a null key, and for a
	 * digit string whose value is larger than Long.MAX_VALUE.
	 */
	public long getCustomerKeyAsLong() {
		return Long.valueOf(this.customerKey);
	}

	public String getSecondFactorAuthType() {
		return this.secondFactorAuthType;
	}

	public void setSecondFactorAuthType(String secondFactorAuthType) {
		this.secondFactorAuthType = secondFactorAuthType;
	}

	public List<KbaQuestionAnswer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<KbaQuestionAnswer> answers) {
		this.answers = answers;
	}

	public String getSecurityCodes() {
		return this.securityCodes;
	}

	public void setSecurityCodes(String securityCodes) {
		this.securityCodes = securityCodes;
	}

	public boolean isSendEmailNotification() {
		return sendEmailNotification;
	}

	public void setSendEmailNotification(boolean sendEmailNotification) {
		this.sendEmailNotification = sendEmailNotification;
	}
}
