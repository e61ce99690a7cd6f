package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;

import lombok.Generated;

public class UserResponse implements Serializable {

	private String requestId;
	private ResponseType responseType;
	private String customerKey;
	private RequestUser user;
	private String otpToken;
	private DeliveryStatus phoneDelivery;
	private DeliveryStatus emailDelivery;
	private String message;
	private StatusCode statusCode;
	private List externalRadiusAttributes;
	private String denyMessage;
	private String qrCode;
	private String authType;
	private List<KbaQuestionAnswer> questions;
	private Integer numberMatchingValue;
	private String gridPattern;
	private String secrets;
	private String passwordlessKey;

	@Override
	public String toString() {
		return "UserResponse [requestId=" + requestId + ", responseType=" + responseType + ", customerKey="
				+ customerKey + ", user=" + user + ", otpToken=" + otpToken + ", numberMatchingValue=" + Utility.maskSensitiveValue(numberMatchingValue)
				+ ", phoneDelivery=" + phoneDelivery + ", emailDelivery=" + emailDelivery + ", message=" + message
				+ ", statusCode=" + statusCode + ", denyMessage=" + denyMessage + ", qrCode=" + qrCode + "]";
	}

	/*************built for error response creation**************/
	public UserResponse(StatusCode statusCode, String message) {
		this.statusCode = statusCode;
		this.message = message;
	}

	public UserResponse(String requestId, ResponseType responseType, String customerKey, RequestUser user, String authType,
			String otpToken, DeliveryStatus phoneDelivery, DeliveryStatus emailDelivery, String message,
			StatusCode statusCode, String denyMessage, List<KbaQuestionAnswer> kbaQuestions) {
		this.requestId = requestId;
		this.responseType = responseType;
		this.customerKey = customerKey;
		this.user = user;
		this.authType = authType;
		this.otpToken = otpToken;
		this.phoneDelivery = phoneDelivery;
		this.emailDelivery = emailDelivery;
		this.message = message;
		this.statusCode = statusCode;
		this.denyMessage = denyMessage;
		this.questions = kbaQuestions;

	}

	public UserResponse() {
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setResponseType(ResponseType responseType) {
		this.responseType = responseType;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public void setUser(RequestUser user) {
		this.user = user;
	}

	public void setOtpToken(String otpToken) {
		this.otpToken = otpToken;
	}

	public void setPhoneDelivery(DeliveryStatus phoneDelivery) {
		this.phoneDelivery = phoneDelivery;
	}

	public void setEmailDelivery(DeliveryStatus emailDelivery) {
		this.emailDelivery = emailDelivery;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public void setExternalRadiusAttributes(List radiusAttributes) {
		this.externalRadiusAttributes = radiusAttributes;
	}

	@JsonIgnore
	public boolean isSuccessful() {
		return statusCode == StatusCode.SUCCESS;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setDenyMessage(String denyMessage) {
		this.denyMessage = denyMessage;
	}

	public UserResponse createUserResponseForGeneration(String requestId, ResponseType responseType, String customerKey,
			RequestUser user, String authType, DeliveryStatus phoneDelivery, DeliveryStatus emailDelivery,
			String message, String qrCode, StatusCode statusCode, List<KbaQuestionAnswer> kbaQuestions) {

		UserResponse response = new UserResponse();
		response.requestId = requestId;
		response.responseType = responseType;
		response.customerKey = customerKey;
		response.user = user;
		response.authType = authType;
		response.phoneDelivery = phoneDelivery;
		response.emailDelivery = emailDelivery;
		response.message = message;
		response.statusCode = statusCode;
		response.qrCode = qrCode;
		response.questions = kbaQuestions;
		return response;
	}

	public UserResponse createUserResponseForValidation(String requestId, ResponseType responseType, String customerKey,
			RequestUser user, String otpToken, String message, StatusCode statusCode, String denyMessage) {
		UserResponse response = new UserResponse();
		response.requestId = requestId;
		response.responseType = responseType;
		response.customerKey = customerKey;
		response.user = user;
		response.otpToken = otpToken;
		response.message = message;
		response.statusCode = statusCode;
		response.denyMessage = denyMessage;
		return response;

	}

	@JsonIgnore
	public AuthnResponse getAuthnChallengeResponse() {
		AuthnResponse authnResponse = new AuthnResponse(requestId, authType, ResponseType.CHALLENGE, phoneDelivery,
				emailDelivery, getAuthnStatusCode(), message, denyMessage, qrCode, questions, gridPattern);
		return authnResponse;

	}

	@JsonIgnore
	public AuthnResponse getAuthnValidateResponse() {
		AuthnResponse authnResponse = new AuthnResponse(requestId, authType, ResponseType.VALIDATE, null, null,
				getAuthnStatusCode(), message, denyMessage, null, null, gridPattern);
		return authnResponse;

	}

	@JsonIgnore
	public AuthnResponse getAuthnStatusResponse() {
		AuthnResponse authnResponse = new AuthnResponse(requestId, authType, ResponseType.AUTH_STATUS, null, null,
				getAuthnStatusCode(), null, null, null, null, gridPattern);
		return authnResponse;

	}

	private AuthnTransactionStatus getAuthnStatusCode() {
		switch (statusCode) {
		case SUCCESS:
			return AuthnTransactionStatus.SUCCESS;
		case IN_PROGRESS:
			return AuthnTransactionStatus.IN_PROGRESS;
		case DENIED:
			return AuthnTransactionStatus.DENIED;
		case FAILED:
			return AuthnTransactionStatus.FAILED;
		default:
			return AuthnTransactionStatus.ERROR;
		}
	}

	public void setQuestions(List<KbaQuestionAnswer> questions) {
		this.questions = questions;
	}

	public void setSecrets(String secrets) {
		this.secrets = secrets;
	}

	public void setPasswordlessKey(String passwordlessKey) {
		this.passwordlessKey = passwordlessKey;
	}

	@Generated
	public String getSecrets() {
		return secrets;
	}

	@Generated
	public String getPasswordlessKey() {
		return passwordlessKey;
	}

	@Generated
	public String getRequestId() {
		return requestId;
	}

	@Generated
	public ResponseType getResponseType() {
		return responseType;
	}

	@Generated
	public String getCustomerKey() {
		return customerKey;
	}

	@Generated
	public RequestUser getUser() {
		return user;
	}

	@Generated
	public String getOtpToken() {
		return otpToken;
	}

	@Generated
	public Integer getNumberMatchingValue() {
		return numberMatchingValue;
	}

	@Generated
	public void setNumberMatchingValue(Integer numberMatchingValue) {
		this.numberMatchingValue = numberMatchingValue;
	}

	@Generated
	public DeliveryStatus getPhoneDelivery() {
		return phoneDelivery;
	}

	@Generated
	public DeliveryStatus getEmailDelivery() {
		return emailDelivery;
	}

	@Generated
	public String getMessage() {
		return message;
	}

	@Generated
	public StatusCode getStatusCode() {
		return statusCode;
	}

	@Generated
	public List getExternalRadiusAttributes() {
		return externalRadiusAttributes;
	}

	@Generated
	public String getDenyMessage() {
		return denyMessage;
	}

	@Generated
	public String getQrCode() {
		return qrCode;
	}

	@Generated
	public List<KbaQuestionAnswer> getQuestions() {
		return questions;
	}

	@Generated
	public String getGridPattern() {
		return gridPattern;
	}

	@Generated
	public void setGridPattern(String gridPattern) {
		this.gridPattern = gridPattern;
	}
}
