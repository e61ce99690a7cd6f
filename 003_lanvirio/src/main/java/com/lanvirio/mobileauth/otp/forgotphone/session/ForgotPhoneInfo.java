/*
 * Holds one forgot-phone session's data: the customer and end user, the latest authentication
 * status and response, the security questions, the recovery option lists and the count of attempts
 * left. It has only plain getters and setters, and it keeps no rules between its fields. Whatever
 * code drives the flow fills these fields as the steps advance.
 */
package com.lanvirio.mobileauth.otp.forgotphone.session;

import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.util.Collections;
import java.util.List;

public class ForgotPhoneInfo {
	private Long customerId;
	private EndUser endUser;
		private StatusCode authnStatusCode;
	private AuthnResponse authnResponse;
	/**
	 * Starts as the shared immutable empty list, so the getter returns an empty list rather than
	 * null until a setter replaces it; adding to the default list throws, so callers must pass a
	 * new list through the setter.
	 */
	private List<KbaQuestionAnswer> questionList  = Collections.EMPTY_LIST;
	private ForgotPhoneType forgotPhoneType;
	/**
	 * Has the same enum type as forgotPhoneType, but is stored separately, so the two can hold
	 * different values.
	 */
	private ForgotPhoneType forgotPhoneLevel;
	/**
	 * Has the same empty-list default as questionList, with the same rule: replace it through the
	 * setter, never add to the default.
	 */
	private List<ForgotphoneDetails> endUserOptionsList  = Collections.EMPTY_LIST;
	/**
	 * Starts at 0 until it is set, since it is a primitive int.
	 */
	private int noOfAttemptsRemaining;

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerID) {
		this.customerId = customerID;
	}

	public EndUser getEndUser() {
		return endUser;
	}

	public void setEndUser(EndUser endUser) {
		this.endUser = endUser;
	}

	public StatusCode getAuthnStatusCode() {
		return authnStatusCode;
	}

	public void setAuthnStatusCode(StatusCode authnStatusCode) {
		this.authnStatusCode = authnStatusCode;
	}

	public AuthnResponse getAuthnResponse() {
		return authnResponse;
	}

	public void setAuthnResponse(AuthnResponse authnResponse) {
		this.authnResponse = authnResponse;
	}

	public List<KbaQuestionAnswer> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<KbaQuestionAnswer> questionList) {
		this.questionList = questionList;
	}

	public ForgotPhoneType getForgotPhoneType() {
		return forgotPhoneType;
	}

	public void setForgotPhoneType(ForgotPhoneType forgotPhoneType) {
		this.forgotPhoneType = forgotPhoneType;
	}

	public ForgotPhoneType getForgotPhoneLevel() {
		return forgotPhoneLevel;
	}

	public void setForgotPhoneLevel(ForgotPhoneType forgotPhoneLevel) {
		this.forgotPhoneLevel = forgotPhoneLevel;
	}

	public List<ForgotphoneDetails> getEndUserOptionsList() {
		return endUserOptionsList;
	}

	public void setEndUserOptionsList(List<ForgotphoneDetails> endUserOptionsList) {
		this.endUserOptionsList = endUserOptionsList;
	}



	public int getNoOfAttemptsRemaining() {
		return noOfAttemptsRemaining;
	}

	public void setNoOfAttemptsRemaining(int noOfAttemptsRemaining) {
		this.noOfAttemptsRemaining = noOfAttemptsRemaining;
	}

	@Override
	public String toString() {
		// Lists every field except noOfAttemptsRemaining, and uses each nested object's own
		// toString.
		return "ForgotPhoneInfo [customerId=" + customerId + ", endUser=" + endUser + ", authnStatusCode="
				+ authnStatusCode + ", authnResponse=" + authnResponse + ", questionList=" + questionList
				+ ", forgotPhoneType=" + forgotPhoneType + ", forgotPhoneLevel=" + forgotPhoneLevel
				+ ", endUserOptionsList=" + endUserOptionsList + "]";
		
	}
}
