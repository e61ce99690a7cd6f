/*
 * Holds what a session produced: the risk score profile, the evaluation result, and the user
 * responses from OTP generation and validation. No field has a default, so each getter returns
 * null until the matching setter runs, and callers must check for null before use.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;

import java.io.Serializable;

public class RbaSessionResponseData implements Serializable {

	private RbaDecisionProfile riskScoreProfile;
	/**
	 * This is kept separately from riskScoreProfile, although an RbaDecisionResult built from a
	 * profile also keeps its own reference to one.
	 */
	private RbaDecisionResult riskEvaluationResult;
	private UserResponse generateOtpResponse;
	private UserResponse validateOtpResponse;

	public RbaDecisionProfile getRiskScoreProfile() {
		return riskScoreProfile;
	}

	public void setRiskScoreProfile(RbaDecisionProfile riskScoreProfile) {
		this.riskScoreProfile = riskScoreProfile;
	}

	public RbaDecisionResult getRiskEvaluationResult() {
		return riskEvaluationResult;
	}

	public void setRiskEvaluationResult(RbaDecisionResult riskEvaluationResult) {
		this.riskEvaluationResult = riskEvaluationResult;
	}

	public UserResponse getGenerateOtpResponse() {
		return generateOtpResponse;
	}

	public void setGenerateOtpResponse(UserResponse generateOtpResponse) {
		this.generateOtpResponse = generateOtpResponse;
	}

	public UserResponse getValidateOtpResponse() {
		return validateOtpResponse;
	}

	public void setValidateOtpResponse(UserResponse validateOtpResponse) {
		this.validateOtpResponse = validateOtpResponse;
	}

}
