/*
 * Holds one entry per EndUserKey in an inherited cache, either a GenerateOtpContext for an OTP
 * challenge or a webauthn challenge string, both sharing the same key space. Adding an OTP context
 * also records an IN_PROGRESS transaction in AuthnTransactionRegistry under the context's request
 * UUID. Removal first writes the final status, message and validation time to that record, then
 * evicts the user's entry. All methods are static and use the instance set by the most recent
 * constructor call.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OtpTokenRegistry extends ApplicationRegistry implements Serializable {

	private static final Logger LOGGER = LogManager.getLogger(OtpTokenRegistry.class.getName());

	private static OtpTokenRegistry STATIC_INSTANCE;

	private OtpTokenRegistry instance;

	public OtpTokenRegistry(AppCacheManager cacheManager, String cacheName, int expiry) {
		super(cacheManager, cacheName, expiry);
		// Each construction replaces the static reference; the static methods throw
		// NullPointerException until one registry exists.
		STATIC_INSTANCE = this;
	}

	public static synchronized OtpTokenRegistry getInstance() {
		return STATIC_INSTANCE;
	}

	public static GenerateOtpContext getOtpTokenContext(EndUserKey endUserKey) {
		Object otpTokenContextObj = getInstance().get(endUserKey);
		LOGGER.debug(new LogMessage("Fetch token context for end user {} returned token context {}", endUserKey,
				otpTokenContextObj));
		// The cast needs the entry to be an OTP context; a webauthn challenge string stored under
		// the same key would throw ClassCastException here.
		return otpTokenContextObj == null ? null : (GenerateOtpContext) otpTokenContextObj;
	}

	public static GenerateOtpContext addOtpTokenContext(EndUserKey endUserKey, GenerateOtpContext otpTokenContext) {
		LOGGER.debug(
				new LogMessage("Add token context for end user {} token context {}", endUserKey, otpTokenContext));
		getInstance().put(endUserKey, otpTokenContext);
		// Validation time starts null; the generated time comes from the audit, which must be
		// non-null.
		AuthnTransactionContext authnContext = new AuthnTransactionContext(otpTokenContext.getRequestUuid(),
				AuthnTransactionStatus.IN_PROGRESS, otpTokenContext.getChallengeRequest(),
				otpTokenContext.getGenerateOtpAudit().getGeneratedOtpDttm(), null);
		AuthnTransactionRegistry.addAuthRequest(otpTokenContext.getRequestUuid(), authnContext);
		return otpTokenContext;
	}
	
	/**
	 * Works like the two-argument form, but also passes the raw list of radius attributes into the
	 * transaction record.
	 */
	public static GenerateOtpContext addOtpTokenContext(EndUserKey endUserKey, GenerateOtpContext otpTokenContext, List radiusAttributes) {
		LOGGER.debug(
				new LogMessage("Add token context for end user {} token context {}", endUserKey, otpTokenContext));
		getInstance().put(endUserKey, otpTokenContext);
		AuthnTransactionContext authnContext = new AuthnTransactionContext(otpTokenContext.getRequestUuid(),
				AuthnTransactionStatus.IN_PROGRESS, otpTokenContext.getChallengeRequest(),
				otpTokenContext.getGenerateOtpAudit().getGeneratedOtpDttm(), null, radiusAttributes);
		AuthnTransactionRegistry.addAuthRequest(otpTokenContext.getRequestUuid(), authnContext);
		return otpTokenContext;
	}

	public static GenerateOtpContext updateOtpTokenContext(EndUserKey endUserKey, GenerateOtpContext otpTokenContext) {
		LOGGER.debug(new LogMessage("Updating token context for end user {} token context {}", endUserKey,
				otpTokenContext));
		// Only the end-user entry is written; the transaction record keeps its status.
		getInstance().put(endUserKey, otpTokenContext);
		return otpTokenContext;
	}

	public static void removeOtpTokenContextAndUpdateAuthnContext(EndUserKey endUserKey, String txId,
			AuthnTransactionStatus authnStatus, String message, Timestamp validateDttm) {
		LOGGER.debug(new LogMessage("Remove token context for end user {} txId {}", endUserKey, txId));
		AuthnTransactionContext authContext = AuthnTransactionRegistry.getAuthRequest(txId);
		// With no transaction record for txId nothing changes, and the end-user entry stays
		// cached.
		if (authContext != null) {
			authContext.setStatus(authnStatus);
			authContext.setValidateTime(validateDttm);
			authContext.setMessage(message);
			// Writes the changed record back under the same txId so the registry holds the final
			// status.
			AuthnTransactionRegistry.addAuthRequest(txId, authContext);
			getInstance().evict(endUserKey);
		}
	}

	public static void addUpdateUserWebauthnChallenge(EndUserKey endUserKey, String code) {
		// Shares its key with the OTP context, so the challenge string and an OTP context for the
		// same user occupy one entry.
		getInstance().put(endUserKey, code);
	}

	public static String getUserWebauthnChallenge(EndUserKey endUserKey) {
		return (String) getInstance().get(endUserKey);
	}

}
