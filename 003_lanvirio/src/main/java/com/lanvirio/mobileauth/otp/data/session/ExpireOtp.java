/*
 * Offers the base class's OTP expiry step as an operation of its own, passing the context straight
 * to BaseGenerateOtpOperations.expireOtp and returning its status.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public class ExpireOtp extends BaseGenerateOtpOperations {

	@Override
	public GenerateOtpStatus expireOtp(GenerateOtpContext context) throws BusinessException, SystemException {
		return super.expireOtp(context);
	}

}
