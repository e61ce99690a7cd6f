/*
 * Bundles the request inputs for one session: the collected attributes plus the OTP generation,
 * OTP validation and profile registration requests. Every field starts as a fresh empty object, so
 * the getters return non-null values unless a setter is passed null.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttributesList;
import com.lanvirio.mobileauth.otp.fp.session.dto.RbaRegisterProfileRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;

import java.io.Serializable;

public class RbaSessionRequestData implements Serializable {

	private RbaRequestSessionAttributesList requestSessionAttributesList = new RbaRequestSessionAttributesList();
	private GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest();
	private ValidateOtpRequest validateOtpRequest = new ValidateOtpRequest();
	private RbaRegisterProfileRequest registerProfileRequest = new RbaRegisterProfileRequest();

	public RbaRequestSessionAttributesList getRequestSessionAttributesList() {
		return requestSessionAttributesList;
	}

	public void setRequestSessionAttributesList(RbaRequestSessionAttributesList requestSessionAttributesList) {
		this.requestSessionAttributesList = requestSessionAttributesList;
	}

	public GenerateOtpRequest getGenerateOtpRequest() {
		return generateOtpRequest;
	}

	public void setGenerateOtpRequest(GenerateOtpRequest generateOtpRequest) {
		this.generateOtpRequest = generateOtpRequest;
	}

	public ValidateOtpRequest getValidateOtpRequest() {
		return validateOtpRequest;
	}

	public void setValidateOtpRequest(ValidateOtpRequest validateOtpRequest) {
		this.validateOtpRequest = validateOtpRequest;
	}

	public RbaRegisterProfileRequest getRegisterProfileRequest() {
		return registerProfileRequest;
	}

	public void setRegisterProfileRequest(RbaRegisterProfileRequest registerProfileRequest) {
		this.registerProfileRequest = registerProfileRequest;
	}

	/**
	 * This replaces the OTP and registration requests with empty ones but keeps the collected
	 * attribute list. A new collection round therefore starts without leftover OTP or registration
	 * input, while the earlier attributes remain. The old objects are replaced rather than
	 * cleared, so any code still holding a reference to them keeps the previous values.
	 */
	public void resetForCollect() {
		this.generateOtpRequest = new GenerateOtpRequest();
		this.validateOtpRequest = new ValidateOtpRequest();
		this.registerProfileRequest = new RbaRegisterProfileRequest();
	}

}
