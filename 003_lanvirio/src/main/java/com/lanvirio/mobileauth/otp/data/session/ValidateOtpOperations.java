/*
 * Declares the four validate-OTP steps. Each step receives the ValidateOtpContext and returns the
 * next ValidateOtpStatus, which the context stores and records in its audit. Any step may throw a
 * BusinessException or SystemException.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.ValidateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

/**
 * Supported operations performed during Validate OTP
 *
 */
public interface ValidateOtpOperations {

	ValidateOtpStatus initializeOtp(ValidateOtpContext context) throws BusinessException, SystemException;

	ValidateOtpStatus checkTimeLicense(ValidateOtpContext context) throws BusinessException, SystemException;

	ValidateOtpStatus validateOtp(ValidateOtpContext context) throws BusinessException, SystemException;

	ValidateOtpStatus registerRbaAttributes(ValidateOtpContext context) throws BusinessException, SystemException;

}
