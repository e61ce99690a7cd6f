/*
 * Holds the result of an authentication step, returned as JSON. It carries the transaction id and
 * type, how a code was delivered by phone and email, and the transaction status with its
 * user-facing messages. It also holds extras for particular methods: QR data, knowledge questions,
 * a grid pattern, a number-matching value and RSA token methods. Callers pick the constructor that
 * fits the step, then fill any remaining fields through setters before the object is serialized.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DeliveryStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Fields that are null or empty, such as an empty string or an empty questions list, are left out
 * of the JSON, so clients see only the parts that apply to the current step.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AuthnResponse implements Serializable {

	private String txId;
	private String authType;
	private ResponseType responseType;
	private DeliveryStatus phoneDelivery;
	private DeliveryStatus emailDelivery;
	private AuthnTransactionStatus status;
	private String userName;
	private String phoneNumber;
	private String message;
	private String denyMessage;
	private String qrCode;
	private List<KbaQuestionAnswer> questions;
	private String qrCodeData;
	private String secret;
	/**
	 * These three fields get their accessors from Lombok rather than from the hand-written methods
	 * below; the generated methods are ordinary getters and setters, so Jackson reads them the
	 * same way.
	 */
	@Getter
	@Setter
	private String gridPattern;
	private String passwordlessKey;
	@Getter
	@Setter
	private Integer numberMatchingValue;
	@Getter
	@Setter
	private RsaTokenMfa rsaTokenMfa;
	
	
	/**
	 * Sets the delivery, status, message and method fields in one call; rsaTokenMfa, userName,
	 * phoneNumber, qrCodeData, secret, passwordlessKey and numberMatchingValue stay null until
	 * set. The questions list is stored as the same reference the caller passes in.
	 */
	public AuthnResponse(String txId,String authType, ResponseType responseType, DeliveryStatus phoneDelivery,
			DeliveryStatus emailDelivery, AuthnTransactionStatus status,
			String message, String denyMessage, String qrCode, List<KbaQuestionAnswer> questions,String gridPattern) {
		super();
		this.txId = txId;
		this.authType=authType;
		this.responseType=responseType;
		this.phoneDelivery = phoneDelivery;
		this.emailDelivery = emailDelivery;
		this.status = status;
		this.message = message;
		this.denyMessage = denyMessage;
		this.qrCode = qrCode;
		this.questions = questions;
		this.gridPattern=gridPattern;
	}
	
	/**
	 * Same as the constructor above plus the RSA token method list, so a response for that step
	 * can be built in one call.
	 */
	public AuthnResponse(String txId,String authType, ResponseType responseType, DeliveryStatus phoneDelivery,
			DeliveryStatus emailDelivery, AuthnTransactionStatus status,
			String message, String denyMessage, String qrCode, List<KbaQuestionAnswer> questions,String gridPattern,RsaTokenMfa rsaTokenMfa) {
		super();
		this.txId = txId;
		this.authType=authType;
		this.responseType=responseType;
		this.phoneDelivery = phoneDelivery;
		this.emailDelivery = emailDelivery;
		this.status = status;
		this.message = message;
		this.denyMessage = denyMessage;
		this.qrCode = qrCode;
		this.questions = questions;
		this.gridPattern=gridPattern;
		this.rsaTokenMfa=rsaTokenMfa;
	}

	/**
	 * Needed when Jackson reads JSON into this class, since none of the other constructors is
	 * marked for that use.
	 */
	public AuthnResponse() {
		super();
	}

	/**
	 * Short form for replies that carry only a status and a message; every other field stays null
	 * and is dropped from the JSON.
	 */
	public AuthnResponse(AuthnTransactionStatus status, String message) {
		super();
		this.status = status;
		this.message = message;
	}

	public String getTxId() {
		return txId;
	}

	public void setTxId(String txId) {
		this.txId = txId;
	}
	
	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public ResponseType getResponseType() {
		return responseType;
	}

	public void setResponseType(ResponseType responseType) {
		this.responseType = responseType;
	}

	public DeliveryStatus getPhoneDelivery() {
		return phoneDelivery;
	}

	public void setPhoneDelivery(DeliveryStatus phoneDelivery) {
		this.phoneDelivery = phoneDelivery;
	}

	public DeliveryStatus getEmailDelivery() {
		return emailDelivery;
	}

	public void setEmailDelivery(DeliveryStatus emailDelivery) {
		this.emailDelivery = emailDelivery;
	}

	public AuthnTransactionStatus getStatus() {
		return status;
	}

	public void setStatus(AuthnTransactionStatus status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDenyMessage() {
		return denyMessage;
	}

	public void setDenyMessage(String denyMessage) {
		this.denyMessage = denyMessage;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public List<KbaQuestionAnswer> getQuestions() {
		return questions;
	}

	public void setQuestions(List<KbaQuestionAnswer> questions) {
		this.questions = questions;
	}
	
	

	public String getQrCodeData() {
		return qrCodeData;
	}

	public void setQrCodeData(String qrCodeData) {
		this.qrCodeData = qrCodeData;
	}	

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getPasswordlessKey() {
		return passwordlessKey;
	}

	public void setPasswordlessKey(String passwordlessKey) {
		this.passwordlessKey = passwordlessKey;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String toString() {
		// numberMatchingValue passes through Utility.maskSensitiveValue before it is printed;
		// userName, phoneNumber, passwordlessKey and rsaTokenMfa do not appear in this output at
		// all.
		return "AuthnResponse [txId=" + txId + ", authType=" + authType + ", responseType=" + responseType
				+ ", phoneDelivery=" + phoneDelivery + ", emailDelivery=" + emailDelivery + ", status=" + status
				+ ", message=" + message + ", denyMessage=" + denyMessage + ", qrCode=" + qrCode + ", questions="
				+ questions + ", qrCodeData=" + qrCodeData + ", secret=" + secret + ", gridPattern=" + gridPattern
				+ ", numberMatchingValue=" + Utility.maskSensitiveValue(numberMatchingValue) + "]";
	}
}
