/*
 * Stores a generate-OTP context in OtpTokenRegistry under the context's end-user key and returns
 * VALIDATE_OTP as the next status. If the registry throws, the failure and its error description
 * are written into the context's audit email-delivery fields before the same exception is
 * rethrown.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public class UpdateOtpRegistry extends BaseGenerateOtpOperations {

	@Override
	public GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context)
			throws BusinessException, SystemException {
		try {
			OtpTokenRegistry.addOtpTokenContext(context.getEndUserKey(), context);
			return GenerateOtpStatus.VALIDATE_OTP;
		} catch (SystemException | BusinessException e) {
			context.getGenerateOtpAudit().setEmailDeliveryStatus("FAILURE");
			// Both caught types must implement IErrorCode for this cast to succeed; the audit is
			// updated first, so it holds the failure even though the caller only sees the
			// exception.
			context.getGenerateOtpAudit().setEmailDeliveryErrorCode(((IErrorCode) e).getErrorCode().getDescription());
			throw e;
		}

	}

	@Override
	public GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context, List attributes)
			throws BusinessException, SystemException {
		try {
			// Same flow as the single-argument form, but the raw attribute list is passed to the
			// registry unchanged.
			OtpTokenRegistry.addOtpTokenContext(context.getEndUserKey(), context, attributes);
			return GenerateOtpStatus.VALIDATE_OTP;
		} catch (SystemException | BusinessException e) {
			context.getGenerateOtpAudit().setEmailDeliveryStatus("FAILURE");
			context.getGenerateOtpAudit().setEmailDeliveryErrorCode(((IErrorCode) e).getErrorCode().getDescription());
			throw e;
		}

	}
}
