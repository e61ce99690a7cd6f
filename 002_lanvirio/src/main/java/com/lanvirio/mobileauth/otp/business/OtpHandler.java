/*
 * Generates and validates one-time passwords for end users and records each attempt in the audit
 * store. The public entry points build a GenerateOtpContext or ValidateOtpContext and run one
 * private pipeline. They turn a BusinessException or SystemException into a FAILED UserResponse,
 * or in validateOtpInternal pass it on. Generation drives the context through checks, delivery and
 * registry updates in a fixed order, then builds the response, saves the generate audit row and
 * hands the result to the out-of-band handler. Validation resolves the user, lets the context
 * validate, updates the out-of-band registry, and either fills or cancels the pending audit.
 * OtpTokenRegistry, AuthnTransactionRegistry, GridPatternRegistry and AuditManager.getStore() are
 * static shared state, keyed per end user or per audited call.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.dao.ValidateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.data.session.OtpContext;
import com.lanvirio.mobileauth.otp.data.session.ValidateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.MessageUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternRegistry;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class OtpHandler implements IOtpHandler {
	private static final Logger LOGGER = LogManager.getLogger(OtpHandler.class.getName());
	
	/**
	 * Saves the generate audit row held by each GenerateOtpContext; injected through
	 * setGenerateOtpAuditDao.
	 */
	private GenerateOtpAuditDao generateOtpAuditDao;

	private ValidateOtpAuditDao validateOtpAuditDao;

	/**
	 * Receives each successful generate result for out-of-band handling, and tells the validation
	 * pipeline whether an end-user key has a pending out-of-band request.
	 */
	private OutOfBandAuthHandler outOfBandAuthHandler;

	@Getter
	private CustomerHandler customerHandler;
	
	/**
	 * Decides whether push notifications carry a number-matching token; consulted both before
	 * delivery and again when the response is built.
	 */
	@Autowired
	private CustomerOptionsHandler customerOptionsHandler;
	
	@Getter
	private SMTPHandler smtpHandler;

	/**
	 * Looks up EndUser rows by username, email or phone; fills in missing user ids and guids,
	 * swaps in the primary email for synchronous two-factor, and supplies audit targets.
	 */
	@Setter
	private EndUserDao endUserDao;
	
	/**
	 * Supplies the role shown in the audit target for users found in the store.
	 */
	@Setter
	private UserRolesHandler userRolesHandler;

	/**
	 * Maps a user guid to the numeric end-user id needed for security-code validation.
	 */
	@Autowired
	private EndUserHandler endUserHandler;

    /**
     * Source of the correlation id written into the audit store; see getCorrelationId for the
     * fallback.
     */
    @Setter
    @Getter
    private CorrelationIdHandler correlationIdHandler;

	/**
	 * Only BusinessException and SystemException are caught. Anything else, including a failed
	 * null check before the try, propagates to the caller. A caught failure becomes a FAILED
	 * response whose message is the exception's message details, and the context's generate audit
	 * row is still saved in whatever state the context reached.
	 */
	@Override
	@Auditing(event = "mfa.generate", auditType = AuditType.MFA)
	public UserResponse generateOtp(GenerateOtpRequest generateOtpRequest) {
		ValidationUtils.checkNotNull(generateOtpRequest, "GenerateOtpRequest is null");
		GenerateOtpContext context = new GenerateOtpContext(generateOtpRequest);
		UserResponse response;
		try {
			response = generateOtp(generateOtpRequest, context);
			LOGGER.debug("OTP Generation Response:{} ", response);
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to generate an OTP for end user {}", generateOtpRequest), e);
			response = createResponseForGenerateRequest(generateOtpRequest, context, StatusCode.FAILED, ((IErrorCode) e).getMessageDetails());
			updateGenerateOtpStatus(context);
		}
		return response;
	}
	/**
	 * Same failure handling as generateOtp, with an extra info log at entry. It shares the private
	 * two-argument pipeline, so the result does not differ.
	 */
	@Auditing(event = "mfa.generate", auditType = AuditType.MFA)
	public UserResponse generateOtpInline(GenerateOtpRequest generateOtpRequest) {
		LOGGER.info("generateOtpInline");
		ValidationUtils.checkNotNull(generateOtpRequest, "GenerateOtpRequest is null");
		GenerateOtpContext context = new GenerateOtpContext(generateOtpRequest);

		UserResponse response;
		try {
			response = generateOtp(generateOtpRequest, context);
			LOGGER.debug("OTP Generation Response: " + response);

		} catch (BusinessException | SystemException e) {
		    LOGGER.error(new LogMessage("Exception occurred trying to generate an OTP for end user {}", generateOtpRequest), e);
			response = createResponseForGenerateRequest(generateOtpRequest, context, StatusCode.FAILED, ((IErrorCode) e).getMessageDetails());
			updateGenerateOtpStatus(context);
		}

		return response;
	}
	/**
	 * Builds the context from the authentication challenge, so IP, device, locale and transaction
	 * identity come from the challenge rather than from the bare generate request. On failure the
	 * message prefers the exception's message details and falls back to the error code's
	 * description when the details are null.
	 */
	@Auditing(event = "mfa.generate", auditType = AuditType.MFA)
	public UserResponse generateOtpInternal(AuthnChallengeRequest challengeRequest, com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails actorDetails) throws BusinessException, SystemException {
		ValidationUtils.checkNotNull(challengeRequest, "ChallengeRequest is null language"+ challengeRequest.getLocale());
		GenerateOtpRequest generateOtpRequest = challengeRequest.getGenerateOtpRequest();
		GenerateOtpContext context = new GenerateOtpContext(challengeRequest);
		LOGGER.debug("context ipAddress : " + context.getChallengeRequest().getIpAddress());

		// Must happen before the pipeline runs: configureAuditData reads the actor from this
		// request. For any actor field left null it falls back to the challenge's transaction
		// identifier, type or name.
		generateOtpRequest.setActorDetails(actorDetails);

		UserResponse response;
		try {
			response = generateOtp(generateOtpRequest, context);
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to generate an OTP for end user {}", generateOtpRequest), e);
			response = createResponseForGenerateRequest(generateOtpRequest, context, StatusCode.FAILED,
					(((IErrorCode) e).getMessageDetails()!=null? ((IErrorCode)e).getMessageDetails(): ((IErrorCode)e).getErrorCode().getDescription()));
			updateGenerateOtpStatus(context);
		}
		return response;
	}

	/**
	 * Routes to the three-argument pipeline, which passes radiusAttributes to the OTP registry. It
	 * skips the previous-transaction cleanup, the SMS_AND_EMAIL fallback, number matching and
	 * synchronous two-factor. Its failure message is the exception's message details only, with no
	 * fallback to the error description.
	 */
	@Auditing(event = "mfa.generate", auditType = AuditType.MFA)
	public UserResponse generateOtpInternal(AuthnChallengeRequest challengeRequest, List radiusAttributes, com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails actorDetails) throws BusinessException,
			SystemException {
		ValidationUtils.checkNotNull(challengeRequest, "ChallengeRequest is null" + challengeRequest.getLocale());
		GenerateOtpRequest generateOtpRequest = challengeRequest.getGenerateOtpRequest();
		GenerateOtpContext context = new GenerateOtpContext(challengeRequest);
		LOGGER.debug("context ipAddress : {}", context.getChallengeRequest().getIpAddress());
        UserResponse response;
		try {
			generateOtpRequest.setActorDetails(actorDetails);
			response = generateOtp(generateOtpRequest, context, radiusAttributes);
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to generate an OTP for end user {}", generateOtpRequest), e);
			response = createResponseForGenerateRequest(generateOtpRequest, context, StatusCode.FAILED,
					(((IErrorCode) e).getMessageDetails()));
			updateGenerateOtpStatus(context);
		}
		return response;
	}

	/**
	 * Main generate pipeline. The steps run as initialize, create the code, check the customer
	 * license, then, on non on-premise builds, check the per-user transaction allowance, and only
	 * then deliver. Delivery therefore happens only after every check passed, and the transaction
	 * is logged and decremented only after delivery returned. An exception from any step leaves
	 * before the response or audit store is filled, and the public wrapper reports FAILED.
	 */
	private UserResponse generateOtp(GenerateOtpRequest generateOtpRequest, GenerateOtpContext context) throws BusinessException, SystemException {
		// Read before configureAuditData and initialize; the id comes from the audit object the
		// context constructor created and feeds the number-matching option lookup.
		Long customerKey = context.getGenerateOtpAudit().getCustomerId();
		configureAuditData(generateOtpRequest, context);
		UserResponse response;

		LOGGER.debug("Language to be set: {}", context.getLanguage());
		context.initialize();
		context.generateOtp();
		context.checkCustomerLicense();
		
		// When isOnPremiseBuild is true, both the allowance check here and the log and decrement
		// after delivery are skipped.
		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			context.checkIfUserTransactionIsAllowed();
		}

		// If the end-user key already has an OTP token context, the authentication transaction of
		// that earlier request is removed, so a stale transaction id is not left registered beside
		// the new one.
		if (OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey()) != null) {
			String prevTxId = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey()).getRequestUuid();
			AuthnTransactionRegistry.removeAuthRequest(prevTxId);
		}

		/*
		 * Code for selecting the delivery authtype if it is SMS_AND_EMAIL
		 */
		if (context.getPreferredDeliveryType().equals(AuthenticationType.SMS_AND_EMAIL)
				&& !Utility.isvalidPhone(context.getGenerateOtpAudit().getEndUserPhone())) {
			// Example: preferred SMS_AND_EMAIL with an end-user phone that Utility.isvalidPhone
			// rejects becomes EMAIL, and the response then reports the EMAIL type.
			context.setPreferredDeliveryType(AuthenticationType.EMAIL);
		}

		/*
		 * If Push Notification is select for OOB transaction, then only if number
		 * matching is enabled we will call Utility.createRandomNumberMatchingToken()
		 * method
		 */
		if (AuthenticationType.PUSH_NOTIFICATIONS.equals(context.getPreferredDeliveryType())
				&& customerOptionsHandler.isNumberMatchingEnabledForNonRadiusTransaction(customerKey,
						context.getTransactionType())) {
			// Set before deliverOtp. createResponseForGenerateRequest repeats the option check and
			// copies the token's value into the response only when this token is non-null.
			context.setNumberMatchingToken(Utility.createRandomNumberMatchingToken());
		}
		context.deliverOtp();

		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			context.logUserTransaction();
			context.decrementTransactions();
		}

		// The grid registry holds one grid per end-user key: any existing entry is removed before
		// the context's new grid is added.
		if (context.getPreferredDeliveryType() == AuthenticationType.GRID_PATTERN) {

			if (GridPatternRegistry.getGridContext(context.getEndUserKey()) != null) {
				GridPatternRegistry.removeGridContext(context.getEndUserKey());
			}

			GridPatternRegistry.addGridContent(context.getEndUserKey(), context.getGridPatternOtp());
		}

		// Registers the OTP only after delivery. Reaching this line means no earlier step threw,
		// which is why the response below is built with SUCCESS.
		context.updateOtpRegistry();
		Locale preferredLocale = LocaleUtils.getPreferredLocale(context.getChallengeRequest());

		response = createResponseForGenerateRequest(generateOtpRequest, context, StatusCode.SUCCESS,
				Messages.getMessage("msg.generate.success", preferredLocale));
		// These run after the SUCCESS response exists, in this order: adjust the context for an
		// already enrolled user, save the generate audit row, then pass context and response to
		// the out-of-band handler.
		context.updateContextForAlreadyEnrolledUser();
		updateGenerateOtpStatus(context);
		outOfBandAuthHandler.checkForOutOfBandAuthentication(context, response);

		// For synchronous two-factor, the value in the audit's end-user email is used as a
		// username, email or phone lookup key. It is replaced with the stored user's primary email
		// before performSynchronous2FA runs.
		if(outOfBandAuthHandler.isSynchronous2FA(context)) {
			Long customerId = generateOtpRequest.getCustomerKeyAsLong();
			String endUserEmailOrUsername = context.getGenerateOtpAudit().getEndUserEmail();
			EndUser endUser = endUserDao.getEndUserForCustomerByUsernameOrEmailOrPhone(customerId, endUserEmailOrUsername);
			context.getGenerateOtpAudit().setEndUserEmail(endUser.getPrimaryEmail());
			outOfBandAuthHandler.performSynchronous2FA(context, response);
		}

		// Audit bookkeeping is wrapped so a failure here is only logged and the built response is
		// still returned. Device name and IP prefer the generate request and fall back to the
		// challenge request. The location is the "location.countryName" entry that
		// Utility.getLocation returns for that IP.
		try {
			AuditManager.getStore().setStatus(convertStatusCodeToAuditCode(response.getStatusCode(), Boolean.TRUE)).setTxnId(context.getRequestUuid())
					.setDeviceName(generateOtpRequest.getDeviceName()!=null? generateOtpRequest.getDeviceName(): context.getChallengeRequest().getDeviceName())
					.setLocation((String) Utility.getLocation(generateOtpRequest.getIpAddress()!=null? generateOtpRequest.getIpAddress(): context.getChallengeRequest().getIpAddress()).get("location.countryName"))
					.setDeliveredAt(Utility.getCurrentTimestampInUTC()).setCustomerId(generateOtpRequest.getCustomerKeyAsLong())
					.setDisplayMessage(response.getMessage()).setAuditValue(context.getStatus()).setType(context.getPreferredDeliveryType().getType());
			AuditManager.getStore().setCorrelationId(getCorrelationId(context));
			// Validate-only types such as authenticator apps, hardware or soft tokens, FIDO2 and
			// biometric leave no generate audit, so the pending audit in the store is cancelled.
			if(isValidateOnlyRequest(generateOtpRequest.getSecondFactorAuthType())) {
				AuditManager.getStore().cancelAudit();
			}
		} catch (Exception e) {
			LOGGER.error("Error occurred while saving the Auditing, audit might not work properly", e);
		}
		
		return response;
	}

    /**
     * Fills actor, customer, correlation id, target and IP in the audit store before any OTP work.
     * Each actor field falls back to the challenge request's transaction identifier, type or name
     * when the actor leaves it null. A null actor is replaced on the request itself, so the later
     * getIpAddress call reads an empty actor instead of null. Any exception is logged and
     * swallowed, so a failure here does not stop generation.
     */
    private void configureAuditData(GenerateOtpRequest generateOtpRequest, GenerateOtpContext context) {
		try {
			if(generateOtpRequest.getActorDetails() == null){
				LOGGER.warn("Actor is null, generateOtpRequest = {}", generateOtpRequest);
				generateOtpRequest.setActorDetails(new com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails());
			}
			AuditManager.getStore().setActor(generateOtpRequest.getActorDetails().getIdentifier()!=null? generateOtpRequest.getActorDetails().getIdentifier(): context.getChallengeRequest().getTransactionIdentifier(),
					generateOtpRequest.getActorDetails().getType()!=null? generateOtpRequest.getActorDetails().getType(): context.getChallengeRequest().getTransactionType(),
					generateOtpRequest.getActorDetails().getDisplayName()!=null? generateOtpRequest.getActorDetails().getDisplayName(): context.getChallengeRequest().getTransactionName());
			AuditManager.getStore().setCustomerId(generateOtpRequest.getCustomerKeyAsLong());
			AuditManager.getStore().setCorrelationId(getCorrelationId(context));
			configureAuditEntities(context.getEndUserKey(), generateOtpRequest.getCustomerKeyAsLong());
			AuditManager.getStore().setIpAddress(generateOtpRequest.getActorDetails().getIpAddress());
		} catch (Exception e) {
			LOGGER.error("Error occurred while saving the Auditing, audit might not work properly", e);
		}
		LOGGER.debug("Generating Otp");
	}

	/**
	 * Same check and delivery order as the two-argument pipeline, but updateOtpRegistry receives
	 * the RADIUS attributes and runs before the grid registry update. Device, location, display
	 * message and audit value come only from the generate request, and the transaction name serves
	 * as both message and value. No validate-only audit cancellation follows.
	 */
	private UserResponse generateOtp(GenerateOtpRequest generateOtpRequest, GenerateOtpContext context,
			List radiusAttributes) throws BusinessException, SystemException {
		
		configureAuditData(generateOtpRequest, context);

		UserResponse response;
		LOGGER.debug("Language to be set {}", context.getLanguage());

		context.initialize();
		context.generateOtp();
		context.checkCustomerLicense();
		
		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			context.checkIfUserTransactionIsAllowed();
		}
		
		context.deliverOtp();

		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			context.logUserTransaction();
			context.decrementTransactions();
		}

		context.updateOtpRegistry(radiusAttributes);

		if (context.getPreferredDeliveryType() == AuthenticationType.GRID_PATTERN) {

			if (GridPatternRegistry.getGridContext(context.getEndUserKey()) != null) {
				GridPatternRegistry.removeGridContext(context.getEndUserKey());
			}

			GridPatternRegistry.addGridContent(context.getEndUserKey(), context.getGridPatternOtp());
		}

		response = createResponseForGenerateRequest(generateOtpRequest, context, StatusCode.SUCCESS,
				Messages.getMessage("msg.generate.success", LocaleUtils.getPreferredLocale(context.getChallengeRequest())));
		context.updateContextForAlreadyEnrolledUser();
		updateGenerateOtpStatus(context);
		outOfBandAuthHandler.checkForOutOfBandAuthentication(context, response);

		try {
			AuditManager.getStore().setStatus(convertStatusCodeToAuditCode(response.getStatusCode(), Boolean.TRUE)).setTxnId(context.getRequestUuid())
					.setDeviceName(generateOtpRequest.getDeviceName())
					.setLocation((String) Utility.getLocation(generateOtpRequest.getIpAddress()).get("location.countryName"))
					.setDeliveredAt(Utility.getCurrentTimestampInUTC()).setCustomerId(generateOtpRequest.getCustomerKeyAsLong())
					.setDisplayMessage(generateOtpRequest.getTransactionName()).setAuditValue(generateOtpRequest.getTransactionName()).setType(context.getPreferredDeliveryType().getType());
			AuditManager.getStore().setCorrelationId(getCorrelationId(context));
		} catch (Exception e) {
			LOGGER.error("Error occurred while saving the Auditing, audit might not work properly", e);
		}
		return response;
	}

	/**
	 * Called on success and in every generate failure handler, so the stored row reflects how far
	 * the context got.
	 */
	private void updateGenerateOtpStatus(GenerateOtpContext context) throws SystemException {
		generateOtpAuditDao.updateRequestStatus(context.getGenerateOtpAudit());
	}

	/**
	 * Builds the generate response from the context's delivery statuses, QR code and KBA questions
	 * plus the given status and message. It also overwrites the request's locale with the context
	 * language. Extras are added by delivery type: alternate email contact, number-matching value,
	 * grid, RSA token. When the embedded challenge status is SUCCESS or IN_PROGRESS, the message
	 * is replaced by a localized one, so the message argument survives only for other statuses.
	 */
	private UserResponse createResponseForGenerateRequest(GenerateOtpRequest generateOtpRequest,
			GenerateOtpContext context, StatusCode status, String message) {

		Long customerKey = context.getGenerateOtpAudit().getCustomerId();
		UserResponse response = new UserResponse();
		String transactionId = context.getRequestUuid();
		generateOtpRequest.setLocale(context.getLanguage());
		ResponseType responseType = ResponseType.GENERATE;
		Locale preferredLocale = LocaleUtils.getPreferredLocale(context.getChallengeRequest());

		response = response.createUserResponseForGeneration(transactionId, responseType,
				generateOtpRequest.getCustomerKey(), generateOtpRequest.getUser(),
				context.getPreferredDeliveryType().getType(), context.getPhoneDeliveryStatus(),
				context.getEmailDeliveryStatus(), message, context.getQrCode(), status, context.getKbaQuestions());

		if (context.getPreferredDeliveryType().equals(AuthenticationType.ALTERNATE_EMAIL)) {
			response.getEmailDelivery().setContact(context.getGenerateOtpAudit().getAlternateEmail());
		}

		// The token check matters on the failure path, where the context may have thrown before
		// the token was created.
		if (AuthenticationType.PUSH_NOTIFICATIONS.equals(context.getPreferredDeliveryType())
				&& customerOptionsHandler.isNumberMatchingEnabledForNonRadiusTransaction(customerKey,
						context.getTransactionType())
				&& context.getNumberMatchingToken()!=null) {

			response.setNumberMatchingValue(context.getNumberMatchingToken().getNumberMatchingValue());
		}

		if(response.getAuthnChallengeResponse().getStatus().equals(AuthnTransactionStatus.SUCCESS) || response.getAuthnChallengeResponse().getStatus().equals(AuthnTransactionStatus.IN_PROGRESS)) {
			response.setMessage(MessageUtility.getLocalizedMessage(response.getAuthnChallengeResponse(), preferredLocale));
		}

		if (AuthenticationType.GRID_PATTERN.equals(context.getPreferredDeliveryType())) {
			response.setGridPattern(context.getGridPatternOtp().getGrid());
		}
		
		if (AuthenticationType.RSA_MFA.equals(context.getPreferredDeliveryType())) {
			response.setRsaTokenMfa(context.getRsaTokenMfa());
		}
	
		return response;

	}

	/**
	 * On failure the audit is marked not validated first, because createResponseForValidateRequest
	 * derives the status from that flag and uses the exception's message as the message key.
	 */
	@Override
	@Auditing(event = "mfa.generate", auditType = AuditType.MFA)
	public UserResponse validateOtp(ValidateOtpRequest validateOtpRequest) {
		ValidateOtpContext context = new ValidateOtpContext(validateOtpRequest);
		UserResponse response;
		try {
			response = validateOtp(validateOtpRequest, context);
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to validate an OTP for end user {}", validateOtpRequest), e);
			context.getValidateOtpAudit().setOtpValidated(false);
			response = createResponseForValidateRequest(validateOtpRequest, context, e);
		}

		return response;
		
	}

	/**
	 * Runs the same validation without catching, so callers receive BusinessException or
	 * SystemException directly.
	 */
	@Auditing(event = "mfa.generate", auditType = AuditType.MFA)
	public UserResponse validateOtpInternal(ValidateOtpRequest validateOtpRequest)
			throws BusinessException, SystemException {
		ValidateOtpContext context = new ValidateOtpContext(validateOtpRequest);
		return validateOtp(validateOtpRequest, context);
		
	}

	/**
	 * Validation pipeline. It resolves the end-user id, prepares type-specific inputs, and lets
	 * the context initialize, check the time license and validate. It then builds the response
	 * from the audit's validated flag, updates the out-of-band registry where it applies, and
	 * either fills or cancels the pending audit.
	 */
	private UserResponse validateOtp(ValidateOtpRequest validateOtpRequest, ValidateOtpContext context)
			throws BusinessException, SystemException {
		UserResponse response;
		RequestUser user = validateOtpRequest.getUser();
		String guId = null;

		/*
		 * If User Id was not passed with the request get it from the DB using email
		 */
		if (StringUtils.isNotBlank(user.getEmail()) && user.getEnduserId() == null) {
			// Runs only when the request has an email but no id. The stored user's id is written
			// into the request, and its guid is kept so the security-code branch below needs no
			// second lookup.
			EndUser endUser = endUserDao.getEndUserForCustomerByUsernameOrEmailOrPhone(
					validateOtpRequest.getCustomerKeyAsLong(), user.getEmail());
			user.setEnduserId(endUser.getUserId());
			guId = endUser.getGuid();
		}
		LOGGER.debug("OtpHandler ValidateOtpRequest: " + validateOtpRequest);

		SecurityCodes securityCodes = null;
		// For SECURITY_CODES the submitted code is wrapped with the customer id, the numeric user
		// id and a fresh random guid. The user id stays null when no non-blank guid is found.
		if (AuthenticationType
				.getAuthenticationType(validateOtpRequest.getSecondFactorAuthType()) == AuthenticationType.SECURITY_CODES) {
			if(guId==null)
				guId = endUserDao
						.getEndUserForCustomerByUsernameOrEmailOrPhone(validateOtpRequest.getCustomerKeyAsLong(),
								user.getEmail())
						.getGuid();
			
			Long userId = null;
			if(StringUtils.isNotBlank(guId))
				userId = endUserHandler.getEndUserIDFromUuid(validateOtpRequest.getCustomerKeyAsLong(), guId);
			
			securityCodes = new SecurityCodes();
			securityCodes.setCustomerId(validateOtpRequest.getCustomerKeyAsLong());
			securityCodes.setSecurityCode(validateOtpRequest.getOtpToken());
			securityCodes.setUserId(userId);
			securityCodes.setGuid(UUID.randomUUID().toString());
		}

		// A user-selected value is handed to the context only for push or soft-token requests, and
		// only when present.
		if ((AuthenticationType
				.getAuthenticationType(validateOtpRequest.getSecondFactorAuthType()) == AuthenticationType.PUSH_NOTIFICATIONS
				|| AuthenticationType
						.getAuthenticationType(validateOtpRequest.getSecondFactorAuthType()) == AuthenticationType.SOFT_TOKEN)
				&& validateOtpRequest.getUserSelectedValue() != null) {
			context.setUserSelectedValue(validateOtpRequest.getUserSelectedValue());
		}

		// Copies the id resolved above, including one filled from the email lookup, into the
		// validate audit.
		context.getValidateOtpAudit().setEndUserId(validateOtpRequest.getUser().getEnduserId());

		// setSecurityCodes follows initialize and checkTimeLicense. The response built after
		// validateOtp reads the audit's validated flag.
		context.initialize();
		context.checkTimeLicense();
		context.setSecurityCodes(securityCodes);
		
		context.validateOtp();
		response = createResponseForValidateRequest(validateOtpRequest, context, null);
		LOGGER.debug("OTP Validated: " + response);

		EndUserKey endUserKey = new EndUserKey(validateOtpRequest);
		AuthenticationType authtype = AuthenticationType
				.getAuthenticationType(validateOtpRequest.getSecondFactorAuthType());
		// Out-of-band types are OOB email, OOB SMS, push, Microsoft push and voice. A soft token
		// counts only when the handler already holds a valid out-of-band request for this key.
		Boolean isOutOfBandRequest = (authtype == AuthenticationType.OUT_OF_BAND_EMAIL
				|| authtype == AuthenticationType.OUT_OF_BAND_SMS
				|| authtype == AuthenticationType.PUSH_NOTIFICATIONS || authtype == AuthenticationType.MICROSOFT_PUSH
				|| authtype == AuthenticationType.VOICE_AUTHENTICATION
				|| (outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey)
				&& authtype == AuthenticationType.SOFT_TOKEN));

		Boolean isValidOOBRequest = outOfBandAuthHandler.isValidOutOfBandRequest(endUserKey);

		/*
		 * Update Transaction status for Out of Band request in OOB Transaction Status
		 * Registry, if the current request is for Out of Band Authentication.
		 */
		if (isOutOfBandRequest && isValidOOBRequest) {
			// Example: an OUT_OF_BAND_SMS validation with a pending request for this key updates
			// the registry with the response status; a PUSH_NOTIFICATIONS validation with no
			// pending request does not.
			outOfBandAuthHandler.updateRequestStatus(endUserKey, response.getStatusCode());
			LOGGER.debug("Request Updated in Out of Band Request Registry for: {}", endUserKey);
		}

		LOGGER.debug("User Response before return: {}", response);
		// Example: a GOOGLE_AUTHENTICATOR code is audited here, while a SOFT_TOKEN answer to a
		// pending out-of-band request, or any non-validate-only type, cancels the pending audit.
		if (isValidateOnlyRequest(validateOtpRequest.getSecondFactorAuthType()) && !isValidOOBRequest) {
			try {
				createAuditsForValidateOnlyFlow(validateOtpRequest, context, response);
			} catch (Exception e) {
				LOGGER.error("Error occurred while saving the Auditing, audit might not work properly", e);
			}
		} else
			AuditManager.getStore().cancelAudit();
		return response;
	}

	/**
	 * Fills the audit store for a validate-only attempt. A null request type becomes "NA" and a
	 * null actor becomes an empty ActorDetails, both set on the request, so each null actor field
	 * falls back to the request type. The target is the end-user key's email with the response
	 * user's first and last name. Status uses the validate mapping, so FAILED is recorded as
	 * DENIED. Errors are logged and swallowed.
	 */
	public void createAuditsForValidateOnlyFlow(ValidateOtpRequest validateOtpRequest, ValidateOtpContext context, UserResponse response){
		try {
			if(validateOtpRequest.getRequestType()==null)
				validateOtpRequest.setRequestType("NA");
			if(validateOtpRequest.getActorDetails()==null)
				validateOtpRequest.setActorDetails(new ActorDetails());
			AuditManager.getStore().setActor(validateOtpRequest.getActorDetails().getIdentifier()!=null? validateOtpRequest.getActorDetails().getIdentifier(): validateOtpRequest.getRequestType(),
					validateOtpRequest.getActorDetails().getType()!=null? validateOtpRequest.getActorDetails().getType(): validateOtpRequest.getRequestType(),
					validateOtpRequest.getActorDetails().getDisplayName()!=null? validateOtpRequest.getActorDetails().getDisplayName(): validateOtpRequest.getRequestType());
			AuditManager.getStore().setIpAddress(validateOtpRequest.getActorDetails().getIpAddress());
			AuditManager.getStore().setCustomerId(context.getEndUserKey().getCustomerId());
			AuditManager.getStore().setCorrelationId(getCorrelationId(context));
			AuditManager.getStore().setTarget(context.getEndUserKey().getEmail(), context.getEndUserKey().getEmail(), "%s %s".formatted(response.getUser().getFirstName(), response.getUser().getLastName()));
			AuditManager.getStore().setStatus(convertStatusCodeToAuditCode(response.getStatusCode(), Boolean.FALSE)).setTxnId(context.getRequestUuid())
					.setDeliveredAt(Utility.getCurrentTimestampInUTC()).setCustomerId(context.getValidateOtpAudit().getCustomerId())
					.setDisplayMessage(response.getMessage())
					.setDeviceName(validateOtpRequest.getActorDetails().getDeviceDetails())
					.setAuditValue(context.getValidateOtpAudit().getOtpValidated().toString()).setType(validateOtpRequest.getSecondFactorAuthType());
		} catch (Exception e) {
			LOGGER.error("Error occurred while saving the Auditing, audit might not work properly", e);
		}
	}

	/**
	 * Uses the stored user as audit target when one is found with a non-blank username: its
	 * username, its role for the primary email, and first plus last name. A lookup failure or a
	 * blank username falls through to an "External User" target. Its identifier is the key, else
	 * email, else phone, else "NA"; for example, blank key and email with a phone set gives the
	 * phone.
	 */
	private void configureAuditEntities(EndUserKey endUserKey, Long customerId) {

		try {
			EndUser user = endUserDao.getEndUserByUsernameEmailPhone(customerId,endUserKey.getEndUserKey(),endUserKey.getEmail(), endUserKey.getPhone(), true);
			if (StringUtils.isNotBlank( user.getUsername())) {
				UserRoles role = userRolesHandler.getUserRole(customerId, user.getPrimaryEmail());
				AuditManager.getStore().setTarget(user.getUsername(), role.getRole(), "%s %s".formatted(user.getFname(), user.getLname()));
				return;
			}
		} catch (Exception e) {
			LOGGER.info("Looks like an external user.");
		}
		String identifier = endUserKey.getEndUserKey();
		if(StringUtils.isBlank(identifier)) {
			if(StringUtils.isNotBlank(endUserKey.getEmail()))
				identifier = endUserKey.getEmail();
			else if(StringUtils.isNotBlank(endUserKey.getPhone()))
				identifier = endUserKey.getPhone();
			else
				identifier = "NA";
		}
		AuditManager.getStore().setTarget(identifier, "External User", "External User");
	}

	/**
	 * Status comes only from the audit's validated flag. The message key is the exception's
	 * message when one is given, otherwise the success or failure key. A failed biometric
	 * validation always uses the biometric key, even over an exception message. RADIUS requests
	 * resolve the key with the user's request locale; others use getMessageFromKey.
	 */
	private UserResponse createResponseForValidateRequest(ValidateOtpRequest validateOtpRequest,
			ValidateOtpContext context, Throwable t) {

		StatusCode validationStatus = (context.getValidateOtpAudit().getOtpValidated()) ? StatusCode.SUCCESS
				: StatusCode.FAILED;
		String key = t != null ? t.getMessage()
				: context.getValidateOtpAudit().getOtpValidated() ? "msg.validate.success" : "error.validate.fail";

		String message = null;

		if (!context.getValidateOtpAudit().getOtpValidated()
				&& AuthenticationType.getAuthenticationType(validateOtpRequest.getSecondFactorAuthType()) == AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION) {
			key = "biometric.error.validate.fail";
		}

		if(StringUtils.equals(validateOtpRequest.getRequestType(), "RADIUS"))
			message = Messages.getMessage(key, LocaleUtils.getRequestLocale(validateOtpRequest.getUser()));
		else
			message = Messages.getMessageFromKey(key);
		UserResponse response = new UserResponse();
		response = response.createUserResponseForValidation(context.getRequestUuid(), ResponseType.VALIDATE,
				validateOtpRequest.getCustomerKey(), validateOtpRequest.getUser(), validateOtpRequest.getOtpToken(),
				message, validationStatus, validateOtpRequest.getDenyMessage());
		return response;
	}

	public void setGenerateOtpAuditDao(GenerateOtpAuditDao generateOtpAuditDao) {
		this.generateOtpAuditDao = generateOtpAuditDao;
	}

	/**
	 * SUCCESS and FAILED depend on the flow: generate gives DELIVERED or NOT_DELIVERED, validate
	 * gives SUCCESS or DENIED. DENY and DENIED both give DENIED, NOT_CONFIGURED gives
	 * NOT_DELIVERED, and every other code gives FAILED.
	 */
	private AuditStatus convertStatusCodeToAuditCode(StatusCode statusCode, Boolean isGenerateFlow) {
		switch (statusCode){
			case DENY: {
				return AuditStatus.DENIED;
			}
			case DENIED: {
				return AuditStatus.DENIED;
			}
			case SUCCESS: {
				if(isGenerateFlow)
				return AuditStatus.DELIVERED;
				else return AuditStatus.SUCCESS;
			}
			case NOT_CONFIGURED: {
				return AuditStatus.NOT_DELIVERED;
			}
			case FAILED: {
				if(isGenerateFlow)
					return AuditStatus.NOT_DELIVERED;
				else return AuditStatus.DENIED;
			}
			default: {
				return AuditStatus.FAILED;
			}
		}
	}

	public void setValidateOtpAuditDao(ValidateOtpAuditDao validateOtpAuditDao) {
		this.validateOtpAuditDao = validateOtpAuditDao;
	}

	public void setOutOfBandAuthHandler(OutOfBandAuthHandler outOfBandAuthHandler) {
		this.outOfBandAuthHandler = outOfBandAuthHandler;
	}

	/**
	 * Fetches a stored generate audit by its transaction id through the DAO.
	 */
	public GenerateOtpAudit getGenerateOTPAudit(String txId) throws SystemException {
		return generateOtpAuditDao.getGenerateOTPAudit(txId);
	}
	
	public void setSmtpHandler(SMTPHandler smtpHandler) {
		this.smtpHandler = smtpHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

    /**
     * TRUE for exactly the eight listed types: Google, Microsoft and Authy authenticators, SEAMOON
     * display token, hardware token, FIDO2, soft token and digital persona biometric. Everything
     * else is FALSE. Used both to cancel generate audits and to decide who audits validation.
     */
    public Boolean isValidateOnlyRequest(String secondFactorAuthType) {
		AuthenticationType authtype = AuthenticationType.getAuthenticationType(secondFactorAuthType);
		if(authtype == AuthenticationType.GOOGLE_AUTHENTICATOR || authtype == AuthenticationType.MICROSOFT_AUTHENTICATOR || authtype == AuthenticationType.AUTHY_AUTHENTICATOR
				|| authtype == AuthenticationType.SEAMOON_DISPLAY_TOKEN || authtype == AuthenticationType.HARDWARE_TOKEN
				|| authtype == AuthenticationType.FIDO2 || authtype == AuthenticationType.SOFT_TOKEN || authtype == AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION)
			return Boolean.TRUE;
		return Boolean.FALSE;
	}

    /**
     * Prefers the handler's current correlation id. When that is null, it looks one up from state
     * or transaction using the context's request uuid.
     */
    private UUID getCorrelationId(OtpContext context){
        UUID correlationId = correlationIdHandler.getCorrelationId();
        if(correlationId == null){
            correlationId = correlationIdHandler.getCorrelationIdFromStateOrTransaction(context.getRequestUuid());
        }
        return correlationId;
    }
}
