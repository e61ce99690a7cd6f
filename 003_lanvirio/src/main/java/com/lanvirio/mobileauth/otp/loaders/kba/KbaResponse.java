/*
 * Builds the reply to a question-answer operation, pairing the customer key, user key and entries
 * with a status code, a message and a response type. Two factory methods choose SUCCESS or FAILED
 * by whether a Throwable is given. The message comes from the exception or from a fixed success
 * text, and each method returns a new instance through the all-fields constructor.
 */
package com.lanvirio.mobileauth.otp.loaders.kba;

import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SuccessMessage;

import java.util.List;

public class KbaResponse {

	private String customerKey;

	private String userKey;

	private List<KbaQuestionAnswer> kba;

	private StatusCode statusCode;

	private String message;

	private ResponseType responseType;

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ResponseType getResponseType() {
		return responseType;
	}

	public void setResponseType(ResponseType responseType) {
		this.responseType = responseType;
	}

	public String getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public List<KbaQuestionAnswer> getKba() {
		return kba;
	}

	public void setKba(List<KbaQuestionAnswer> kba) {
		this.kba = kba;
	}

	@Override
	public String toString() {
		return "KbaResponse [customerKey=" + customerKey + ", userKey=" + userKey + ", kba=" + kba + ", statusCode="
				+ statusCode + ", message=" + message + ", responseType=" + responseType + "]";
	}

	/**
	 * Copies the request's keys and list into the reply. A non-null e gives FAILED with
	 * e.getMessage(), which may itself be null; otherwise the result is SUCCESS with the
	 * validation success text. Nothing is read from this instance, and a null request throws
	 * NullPointerException.
	 */
	public KbaResponse createKbaResponseForValidation(KbaRequest request, Throwable e) {
		String message = new String();
		StatusCode status;
		if (e != null) {
			message = e.getMessage();
			status = StatusCode.FAILED;
		} else {
			message = SuccessMessage.KBA_SUCCESSFUL_VALIDATION.getMessage();
			status = StatusCode.SUCCESS;
		}
		KbaResponse response = new KbaResponse(request.getCustomerKey(), request.getUserKey(), request.getKba(), status,
				message, ResponseType.VALIDATE);
		return response;
	}

	/**
	 * Uses the same status rule as the validation variant but takes separate arguments, tags the
	 * reply AUTH_INFO and uses the details-request text on success.
	 */
	public KbaResponse createKbaResponseForDetailsRequest(String customerKey, String userKey,
			List<KbaQuestionAnswer> kba, Throwable e) {
		String message = new String();
		StatusCode status;
		if (e != null) {
			message = e.getMessage();
			status = StatusCode.FAILED;
		} else {
			message = SuccessMessage.KBA_DETAILS_REQUEST_MESSAGE.getMessage();
			status = StatusCode.SUCCESS;
		}
		KbaResponse response = new KbaResponse(customerKey, userKey, kba, status, message, ResponseType.AUTH_INFO);
		return response;
	}

	/**
	 * Lets the class be created empty and filled through setters, alongside the all-fields
	 * constructor.
	 */
	public KbaResponse() {
	}

	public KbaResponse(String customerKey, String userKey, List<KbaQuestionAnswer> kba, StatusCode statusCode,
			String message, ResponseType responseType) {
		super();
		this.customerKey = customerKey;
		this.userKey = userKey;
		this.kba = kba;
		this.statusCode = statusCode;
		this.message = message;
		this.responseType = responseType;
	}

}
