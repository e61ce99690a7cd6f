/*
 * Models the steps of OTP validation as three constants, each wrapping an operations object
 * created once at class load. Every interface method forwards the context to that object and
 * returns the status it yields, so the caller continues from the returned constant.
 */
package com.lanvirio.mobileauth.otp.data.enums;

import com.lanvirio.mobileauth.otp.data.session.CheckTimeLicense;
import com.lanvirio.mobileauth.otp.data.session.InitializeOtpForValidate;
import com.lanvirio.mobileauth.otp.data.session.ValidateOtpContext;
import com.lanvirio.mobileauth.otp.data.session.ValidateOtpForValidate;
import com.lanvirio.mobileauth.otp.data.session.ValidateOtpOperations;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public enum ValidateOtpStatus implements ValidateOtpOperations {
	NEW(new InitializeOtpForValidate(), "NEW"), 
	CHECK_TIME_LICENSE(new CheckTimeLicense(), "CHECK_TIME_LICENSE"), 
	/**
	 * Its status name is OTP_VALIDATED, not the constant name.
	 */
	VALIDATE_OTP(new ValidateOtpForValidate(), "OTP_VALIDATED");

	/**
	 * Shared by every validation request, since each constant holds a single instance.
	 */
	private final ValidateOtpOperations operations;
	private final String statusName;

	ValidateOtpStatus(final ValidateOtpOperations operations, final String statusName) {
		this.operations = operations;
		this.statusName = statusName;
	}
	
	public String getStatusName() {
		return statusName;
	}

	@Override
	public ValidateOtpStatus initializeOtp(final ValidateOtpContext context) throws BusinessException, SystemException {
		return operations.initializeOtp(context);
	}

	@Override
	public ValidateOtpStatus checkTimeLicense(final ValidateOtpContext context) throws BusinessException, SystemException {
		return operations.checkTimeLicense(context);
	}

	@Override
	public ValidateOtpStatus validateOtp(final ValidateOtpContext context) throws BusinessException, SystemException {
		return operations.validateOtp(context);
	}

	@Override
	public ValidateOtpStatus registerRbaAttributes(final ValidateOtpContext context)
			throws BusinessException, SystemException {
		// No constant is dedicated to this step; the result depends on which wrapped class the
		// current constant holds.
		return operations.registerRbaAttributes(context);
	}
}
