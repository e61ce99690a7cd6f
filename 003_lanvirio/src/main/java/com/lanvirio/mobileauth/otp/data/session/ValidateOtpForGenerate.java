/*
 * Overrides validateOtp only to call the BaseGenerateOtpOperations version, so every operation
 * behaves exactly as in the parent class.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public class ValidateOtpForGenerate extends BaseGenerateOtpOperations {
	@Override
	public GenerateOtpStatus validateOtp(GenerateOtpContext context)
			throws BusinessException, SystemException {
		return super.validateOtp(context);
	}
}
