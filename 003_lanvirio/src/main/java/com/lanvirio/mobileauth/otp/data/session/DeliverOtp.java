/*
 * Sends a freshly generated OTP over each delivery channel, all sharing one GenerateOtpContext, in
 * a fixed order: email, SMS, push, voice, a QR code for mobile authentication, phone verification,
 * then KBA questions. Each channel checks its own preference flag on the context. It records
 * delivery time, SUCCESS or FAILURE and the error description in the context's audit record. Email
 * and SMS failures are rethrown and stop the remaining channels. Push, voice and phone
 * verification failures are recorded and swallowed. After the channels run, deliverOtp returns the
 * next state, which depends on whether the build is on-premise.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;
import com.lanvirio.mobileauth.otp.mobile.PushNotificationsResponse;
import com.lanvirio.mobileauth.otp.mobile.RegistrationStatus;

import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DeliverOtp extends BaseGenerateOtpOperations {

	private static final Logger LOGGER = LogManager.getLogger(DeliverOtp.class.getName());
	
	/**
	 * The QR step reads the plain OTP from the context, so removeOtpToken must stay after it.
	 * Several channels write the same phone delivery audit fields, so a later channel overwrites
	 * an earlier one's status and timestamp.
	 */
	@Override
	public GenerateOtpStatus deliverOtp(GenerateOtpContext context) throws SystemException {
		try {
			deliverEmail(context);
			deliverSMS(context);
			deliverPushNotification(context);
			deliverVoicePush(context);
			generateQrIfMobileAuthentication(context);
			deliverPhoneVerification(context);
			getKbaQuestions(context);
			// The token is cleared only once every channel that needs the plain OTP has run.
			context.removeOtpToken();
			
			
			if(ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
				return GenerateOtpStatus.UPDATE_OTP_REGISTRY;
			}
			return GenerateOtpStatus.LOG_USER_TRANSACTION;
			
		} catch (SystemException | BusinessException e) {
			throw e;
		}
	}
	
	/**
	 * Sends mail when email is preferred or the end user is new, and the end user email is not
	 * blank. A failure is written to the audit and rethrown, so deliverOtp stops before SMS.
	 */
	private void deliverEmail(GenerateOtpContext context) throws SystemException, BusinessException {
		try {
			LOGGER.debug("isEmailDeliveryPreferred: " + context.isEmailDeliveryPreferred()
					+ ", isExistingEndUser: " + context.isExistingEndUser() + ", Email: " + context.getGenerateOtpAudit().getEndUserEmail());
			
			// The SMS-only preference wins over the new-user rule, so no mail goes out even to a
			// new user.
			if(context.isOnlySMSDeliveryPreferred()) {
				return;
			}
			// For example, a new user with an email set and no preference gets the mail.
			if((context.isEmailDeliveryPreferred() || !context.isExistingEndUser()) 
					&& StringUtils.isNotBlank(context.getGenerateOtpAudit().getEndUserEmail())) {
				getSMTPHandler().sendOtpMail(context);
				context.getGenerateOtpAudit().setEmailDeliveryDttm(Utility.getCurrentTimestamp());
				context.getGenerateOtpAudit().setEmailDeliveryStatus("SUCCESS");
				context.updateEmailDeliveryStatus(StatusCode.SUCCESS);
			}
		} catch (SystemException | BusinessException e) {
			context.getGenerateOtpAudit().setEmailDeliveryStatus("FAILURE");
			context.getGenerateOtpAudit().setEmailDeliveryErrorCode(e.getErrorCode().getDescription());
			context.updateEmailDeliveryStatus(StatusCode.FAILED);
			throw e;
		}
	}
	
	/**
	 * Runs only when SMS is preferred and phone verification is not, because
	 * deliverPhoneVerification reaches the phone in that case. An invalid phone is raised as
	 * SEND_SMS_ERROR, recorded as a failure and rethrown.
	 */
	private void deliverSMS(GenerateOtpContext context) throws SystemException {
		try {
			if(context.isSMSDeliveryPreferred() && !context.isPhoneVerificationPreferred()) {
				
				if(! Utility.isvalidPhone(context.getGenerateOtpAudit().getEndUserPhone())) {
					throw new SystemException("Exception during SMS sending", SystemErrorCode.SEND_SMS_ERROR);
				}
				
				// OUT_OF_BAND_SMS goes through sendSMSWithLinks. Every other SMS type uses
				// sendSMS.
				if(context.getPreferredDeliveryType().equals(AuthenticationType.OUT_OF_BAND_SMS)) {
					getSMSHandler().sendSMSWithLinks(context);
				}else {
					getSMSHandler().sendSMS(context);
				}
				context.getGenerateOtpAudit().setPhoneDeliveryDttm(Utility.getCurrentTimestamp());
				context.getGenerateOtpAudit().setPhoneDeliveryStatus("SUCCESS");
				context.updatePhoneDeliveryStatus(StatusCode.SUCCESS);
			}
		} catch (SystemException | BusinessException e) {
			context.getGenerateOtpAudit().setPhoneDeliveryStatus("FAILURE");
			context.getGenerateOtpAudit().setPhoneDeliveryErrorCode(e.getErrorCode().getDescription());
			context.updatePhoneDeliveryStatus(StatusCode.FAILED);
			throw e;
		}
	}
	
	/**
	 * The three branches are exclusive. A caught error is recorded but not rethrown, so the later
	 * channels still run.
	 */
	private void deliverPushNotification(GenerateOtpContext context) throws SystemException {
		try {
			if(context.isPushNotificationPreferred()) {
				PushNotificationsResponse response = getMobileAuthenticationHandler().sendPushNotification(context);
				// The handler reports failure through the response instead of throwing. Throwing
				// it here sends it to the catch so it gets recorded.
				if(response.getException() != null) {
					throw (SystemException) response.getException();
				}
				context.getGenerateOtpAudit().setPhoneDeliveryDttm(Utility.getCurrentTimestamp());
				context.getGenerateOtpAudit().setPhoneDeliveryStatus("SUCCESS");
			} else if(context.getPreferredDeliveryType() == AuthenticationType.DUO) {
				// The timestamp is set before the DUO call, so it is recorded even when the push
				// fails. This branch does not call updatePhoneDeliveryStatus.
				context.getGenerateOtpAudit().setPhoneDeliveryDttm(Utility.getCurrentTimestamp());
				if(getDuoIntegrationHandler().duoPush(context)) {
					context.getGenerateOtpAudit().setPhoneDeliveryStatus("SUCCESS");
				}else {
					context.getGenerateOtpAudit().setPhoneDeliveryStatus("FAILURE");
				}
			} else if(context.getPreferredDeliveryType() == AuthenticationType.MICROSOFT_PUSH) {
				// No push is sent from here. The branch only marks success, using a UTC timestamp
				// unlike the other branches.
				context.getGenerateOtpAudit().setPhoneDeliveryDttm(Utility.getCurrentTimestampInUTC());
				context.getGenerateOtpAudit().setPhoneDeliveryStatus("SUCCESS");
			}
		} catch (SystemException | BusinessException e) {
			context.getGenerateOtpAudit().setPhoneDeliveryStatus("FAILURE");
			context.getGenerateOtpAudit().setPhoneDeliveryErrorCode(e.getErrorCode().getDescription());
			context.updatePhoneDeliveryStatus(StatusCode.FAILED);
		}
	}

	/**
	 * Voice push failures are recorded and swallowed, like push notification failures.
	 */
	private void deliverVoicePush(GenerateOtpContext context) {
		try {
			if(context.isVoiceAuthenticationPreferred()) {
				getMobileAuthenticationHandler().sendVoiceAuthenticationPush(context);
				context.getGenerateOtpAudit().setPhoneDeliveryDttm(Utility.getCurrentTimestamp());
				context.getGenerateOtpAudit().setPhoneDeliveryStatus("SUCCESS");
			}
		} catch (SystemException | BusinessException e) {
			context.getGenerateOtpAudit().setPhoneDeliveryStatus("FAILURE");
			context.getGenerateOtpAudit().setPhoneDeliveryErrorCode(e.getErrorCode().getDescription());
			context.updatePhoneDeliveryStatus(StatusCode.FAILED);
		} 
	}
	
	/**
	 * Builds the secret "customerId:otp" and encrypts it with the registered device's key. It puts
	 * the secret into a URI built from a configured format, registers a VALIDATE_OTP request as
	 * VALIDATION_IN_PROGRESS under the end user key, and stores the QR string on the context. For
	 * example, customer 42 with OTP 123456 gives the secret "42:123456".
	 */
	private void generateQrIfMobileAuthentication(GenerateOtpContext context) {
		if(context.isMobileAuthenticationPreferred()) {
			// The OTP token must still be on the context here.
			String secretToken = context.getGenerateOtpAudit().getCustomerId().toString() + ":" + context.getOtpToken().getOtp();
			MobileAuthentication mobile = getMobileAuthenticationHandler().getRegisteredMobile(context.getGenerateOtpAudit().getCustomerId(),
						context.getGenerateOtpAudit().getEndUserEmail());
			String uriEncodedData = null;
			
			String encryptedSecretToken = EncryptionUtils.encrypt(secretToken, mobile.getEncryptionKey());
			
			// The format with a guid takes four arguments (email, request UUID, device guid,
			// encrypted token). The other format takes the same arguments without the guid.
			if(getMobileAuthenticationHandler().isGuidPresent(context.getGenerateOtpAudit().getEndUserId())) {
				uriEncodedData = PropertiesRegistry.getProperty("qr.code.uri.format.with.guid").formatted(
							context.getGenerateOtpAudit().getEndUserEmail(),
							context.getRequestUuid(),
							mobile.getGuid(), encryptedSecretToken);
			}else {
				uriEncodedData = PropertiesRegistry.getProperty("qr.code.uri.format").formatted(
						context.getGenerateOtpAudit().getEndUserEmail(),
						context.getRequestUuid(), encryptedSecretToken);
			}
			// getBytes uses the platform default charset.
			String base64Encoded = Base64.encodeBase64String(uriEncodedData.getBytes());
			
			MobileAuthenticationStatus status = new MobileAuthenticationStatus(context.getGenerateOtpAudit().getCustomerId(),
					context.getGenerateOtpAudit().getEndUserEmail(), null, null, null, null, null, null, null,
					RequestType.VALIDATE_OTP, RegistrationStatus.VALIDATION_IN_PROGRESS);
			
			// The pending validation is registered before the QR code is set on the context.
			MobileAuthenticationRegistry.addRequest(context.getEndUserKey(), status);
			
			// Devices without encryption support get the plain URI, others the Base64 form
			if(!getMobileAuthenticationHandler().isEncryptionSupported(mobile.getRegistrationId())) {
				context.setQrCode(Utility.convertToQRCodeString(uriEncodedData));
			}else {
				context.setQrCode(Utility.convertToQRCodeString(base64Encoded));
			}
		}
	}

	/**
	 * Stores random KBA questions for the end user's email and customer on the context when KBA is
	 * preferred.
	 */
	private void getKbaQuestions(GenerateOtpContext context) {
		if(context.isKbaPreferred()) {
			List<KbaQuestionAnswer> questionsList = getKbaHandler().getRandomQuestions(
					context.getGenerateOtpAudit().getEndUserEmail(),
					context.getGenerateOtpAudit().getCustomerId());
			context.setKbaQuestions(questionsList);
		}
	}
	
	/**
	 * Runs when phone verification is preferred or the user is new, the phone is not blank, and
	 * SMS is not preferred. A handler status other than SUCCESS is audited as FAILURE and passed
	 * on as is. Exceptions are logged and swallowed.
	 */
	private void deliverPhoneVerification(GenerateOtpContext context) throws SystemException {
		try {
			if((context.isPhoneVerificationPreferred() || !context.isExistingEndUser()) && StringUtils.isNotBlank(context.getGenerateOtpAudit().getEndUserPhone())) {
				// With SMS preferred this step is skipped, so a new user who prefers SMS gets the
				// code only through deliverSMS.
				if(!context.isSMSDeliveryPreferred()) {
				StatusCode status = getPhoneVerificationHandler().deliverPhoneVerification(context);
				context.getGenerateOtpAudit().setPhoneDeliveryDttm(Utility.getCurrentTimestamp());
				if(status == StatusCode.SUCCESS) {
					context.getGenerateOtpAudit().setPhoneDeliveryStatus("SUCCESS");
				} else {
					context.getGenerateOtpAudit().setPhoneDeliveryStatus("FAILURE");
				}
				context.updatePhoneDeliveryStatus(status);
				}
			}
		} catch (SystemException | BusinessException e) {
			context.getGenerateOtpAudit().setPhoneDeliveryStatus("FAILURE");
			context.getGenerateOtpAudit().setPhoneDeliveryErrorCode(e.getErrorCode().getDescription());
			context.updatePhoneDeliveryStatus(StatusCode.FAILED);
			LOGGER.error(e.getMessage(), e);
		}
	}
}
