/*
 * Loads the customer's settings and generates an OTP with DefaultOtpGenerator, using the
 * customer's digit count and keep time. It puts the token on the context for the delivery step.
 * The audit record stores only the SHA-384 hash, with generation and expiry timestamps, and the
 * method returns CHECK_LICENSE. On failure the audit is marked FAILURE with the error description
 * and the exception is rethrown.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.generators.DefaultOtpGenerator;
import com.lanvirio.mobileauth.otp.generators.IOtpGenerator;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.session.GenerateOtpParameters;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Hasher;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateOtp extends BaseGenerateOtpOperations{

	private static final Logger LOGGER = LogManager.getLogger(GenerateOtp.class.getName());
	
	@Override
	public GenerateOtpStatus generateOtp(GenerateOtpContext context) throws BusinessException, SystemException {
		try {
			Customer customer = this.getCustomerHandler().getCustomerDetailsByCustomerId(context.getGenerateOtpAudit().getCustomerId());
			// Phone verification always uses a 4-digit code, set on the loaded Customer object
			// before the parameters are built.
			if (context.isPhoneVerificationPreferred()) {
				customer.setNoOfOtpDigits(4);
			}
			GenerateOtpParameters otpParams = new GenerateOtpParameters(context.getGenerateOtpAudit().getRequestUuid(), null, 
					customer.getNoOfOtpDigits(), customer.getTimeToKeepOtp());
			
			IOtpGenerator otpGenerator = new DefaultOtpGenerator();
			OtpToken otpToken = otpGenerator.generateOTP(otpParams);
			// DeliverOtp sends this plain token and removes it from the context afterwards.
			context.setOtpToken(otpToken);
			
			// The audit keeps only the hash, never the plain OTP.
			String hashedOtpString = Hasher.getHashString(otpToken.getOtp(), "SHA-384");
			LOGGER.debug("***************************************\n\n OTP GENERATED AND HASHED");
			LOGGER.debug("***************************************");
			context.getGenerateOtpAudit().setGeneratedOtp(hashedOtpString);
			context.getGenerateOtpAudit().setGeneratedOtpDttm(Utility.convertLongToTimestamp(otpToken.getTimestampInMillis()));
			context.getGenerateOtpAudit().setOtpExpirationDttm(Utility.convertLongToTimestamp(otpToken.getExpirationTimestampInMillis()));
			context.getGenerateOtpAudit().setGeneratedOtpStatus("SUCCESS");
			return GenerateOtpStatus.CHECK_LICENSE;
		}catch (SystemException | BusinessException e) {
			context.getGenerateOtpAudit().setGeneratedOtpStatus("FAILURE");
			context.getGenerateOtpAudit().setGeneratedOtpErrorCode(e.getErrorCode().getDescription());
			throw e;
		}
	} 
	
}
