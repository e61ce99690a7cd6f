/*
 * Handles the authentication API's requests to challenge, validate, poll and register, and builds
 * an AuthnResponse for each one. The actual work is passed to OTP, mobile, authenticator, KBA,
 * security-code and push handlers. Validate and status calls look up a transaction context in
 * AuthnTransactionRegistry by txId. From the original challenge request in that context they
 * recover the customer key and username. Validation also keeps per-user MFA rate-limit state in
 * the shared MfaContextRegistry. After a successful desktop or API MFA flow it records active
 * usage. Most public entry points catch exceptions and return an ERROR AuthnResponse instead of
 * throwing.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterMobileRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.dto.RegistrationType;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.DuoIntegrationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
import com.lanvirio.mobileauth.otp.business.MicrosoftAuthenticatorPushNotificationHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.OutOfBandAuthHandler;
import com.lanvirio.mobileauth.otp.business.RequestRegistry;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.MfaRateLimit;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationRequest;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;
import com.lanvirio.mobileauth.otp.mobile.RegistrationStatus;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthenticationAPIHandler {

    /**
     * Used for every error and debug line, including the exception details logged before an error
     * response is returned.
     */
    private static final Logger LOGGER = LogManager.getLogger(AuthenticationAPIHandler.class.getName());
    /**
     * One static mapper shared by all instances. Only getSecret uses it, to turn grid pattern data
     * into a JSON string.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
    private OtpHandler otpHandler;
    private OutOfBandAuthHandler outOfBandAuthHandler;
    private MobileRegistrationHandler mobileRegistrationHandler;
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    private EndUserHandler userHandler;
    private AuthenticatorHandler authenticatorHandler;
    private KbaHandler kbaHandler;
    /**
     * Resolved from ComponentAccessor when the object is built, not injected. It holds the
     * rate-limit records that validateChallenge creates and updates and that
     * validateAndUpdateAuthResponse reads.
     */
    private final MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);
    @Autowired
    private IdpAuthenticationHandler idpAuthenticationHandler;
    @Autowired
    UserRolesHandler userRolesHandler;
    @Autowired
    CustomerOptionsHandler customerOptionsHandler;
    @Setter
    private PasswordPolicyHandler passwordPolicyHandler;
    @Setter
    private DuoIntegrationHandler duoIntegrationHandler;
    private SecurityCodesHandler securityCodesHandler;
    @Setter
    private CorrelationIdHandler correlationIdHandler;
    @Setter
    private MicrosoftAuthenticatorPushNotificationHandler microsoftAuthenticatorPushNotificationHandler;
    @Autowired
    private ActiveUsageHandler activeUsageHandler;
    @Autowired
    private GridPatternHandler gridPatternHandler;

    /**
     * Checks that the user exists, if needed through a username alias, and applies the
     * disabled-user check for existing users. It then normalises the request and hands it to
     * OtpHandler.generateOtpInternal. Failures never propagate: every Exception becomes a
     * CHALLENGE response with ERROR status.
     */
    public AuthnResponse challengeUser(AuthnChallengeRequest challengeRequest,ActorDetails actorDetails) {
        try {
            LOGGER.debug("Challenge User - authnchallenge request");
            // The customer key must parse as a long. A NumberFormatException is not a
            // BusinessException, so it reaches the generic catch and yields the
            // "error.challenge.unknown" message.
            final Long customerId = Long.parseLong(challengeRequest.getCustomerKey());
            final String username = challengeRequest.getUsername();
            boolean isUserExists = userHandler.isExistingUserByUsernameOrEmail(customerId,username);
            // The alias lookup runs only when the direct lookup finds nothing and the
            // ENABLE_USERNAME_ALIASES customer option parses to true. Boolean.parseBoolean treats
            // null or any value other than "true" as false.
            if(!isUserExists) {
                boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider
                        .getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
                if(usernameAliasEnabled) {
                    String userAlias = userHandler.getUserByUsernameAlias(username, customerId);
                    // setUsername runs before the blank check, so whatever the alias lookup
                    // returns becomes the request username. The existence check is repeated only
                    // when the alias is non-blank and differs from the supplied name.
                    challengeRequest.setUsername(userAlias);
                    if(!StringUtils.isBlank(userAlias) && !StringUtils.equals(userAlias, username)) {
                        isUserExists = userHandler.isExistingUserByUsernameOrEmail(customerId,
                                challengeRequest.getUsername());
                    }
                }
            }
            if (isUserExists) {
                // Uses the local username captured at entry, not the value the alias step may have
                // written into the request. The third argument is false here, as it is in the
                // validate paths.
                EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(
                        customerId,
                        username,
                        false);
                PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(Long.valueOf(challengeRequest.getCustomerKey()));
                // A BusinessException or SystemException thrown from this check ends the challenge
                // with an ERROR response built from that exception's message key.
                idpAuthenticationHandler.handleIfUserIsDisabled(Long.parseLong(challengeRequest.getCustomerKey()), endUser, passwordPolicy);
            }
            // Lower-casing happens after the user lookups, so those lookups see the caller's
            // casing while OTP generation sees lower case. StringUtils.lowerCase returns null for
            // a null username.
            challengeRequest.setUsername(StringUtils.lowerCase(challengeRequest.getUsername()));
            // default missing transaction fields to "NA"
            challengeRequest.setTransactionName((challengeRequest.getTransactionName() == null) ? "NA" : challengeRequest.getTransactionName());
            challengeRequest.setTransactionType(challengeRequest.getTransactionType() == null ? "NA" : challengeRequest.getTransactionType());
            challengeRequest.setTransactionIdentifier(challengeRequest.getTransactionIdentifier() == null ? "NA" : challengeRequest.getTransactionIdentifier());

            // The UserResponse carries several views. This method returns its challenge view, and
            // the number-matching value from the response is added to it below.
            UserResponse response = otpHandler.generateOtpInternal(challengeRequest, actorDetails);
            AuthnResponse authnResponse = response.getAuthnChallengeResponse();
            // set number matching value for push notifications
            if (AuthenticationType.PUSH_NOTIFICATIONS.getType().equals(authnResponse.getAuthType()) && response.getNumberMatchingValue() != null) {
                // The value is copied only for push-notification challenges that actually produced
                // one. For example, an SMS challenge keeps no number-matching value even if the
                // UserResponse carried one.
                authnResponse.setNumberMatchingValue(response.getNumberMatchingValue());
            }
            return authnResponse;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while challenging the user: "), e);
            // A new UUID becomes the txId because a failed challenge has no transaction to refer
            // to. The exception message is used as a key for Messages.getMessage, not shown to the
            // caller directly.
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.CHALLENGE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage(e.getMessage()));
        } catch (Exception t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while challenging the user: "), t);
            // Catching Exception rather than Throwable means Errors such as OutOfMemoryError still
            // propagate from this method.
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.CHALLENGE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage("error.challenge.unknown"));
        }
    }

    /**
     * Asks SecurityCodesHandler which authentication type the submitted codes match and writes an
     * MFA audit entry. It returns a VALIDATE status response that is SUCCESS when a type was found
     * and ERROR otherwise.
     */
    public AuthnResponse validateSecurityCodes(AuthnValidateRequest validateRequest) {
        try {
            LOGGER.debug("AuthenticationAPIHandler validate SecurityCodes");
            final Long customerId = Long.valueOf(validateRequest.getCustomerKey());
            // The request's username field is passed to the security-code handler in the position
            // named userGuid.
            final String userGuid = validateRequest.getUsername();

            /*Validates the otp. If its valid it sends the type of authentication.
             * If not, sends null*/
            AuthenticationType validatedType = securityCodesHandler.validateSecurityCodesGetType(customerId,
                    userGuid, validateRequest.getSecurityCodes());
            // This ValidateOtpRequest is built only to carry the user into the UserResponse.
            // validateRequest.getValidateOtpRequest() must not be null, or the resulting exception
            // falls to the catch below.
            final ValidateOtpRequest validateOtpRequest = new ValidateOtpRequest();
            validateOtpRequest.setSecurityCodes(validateRequest.getSecurityCodes());
            validateOtpRequest.setUser(validateRequest.getValidateOtpRequest().getUser());
            validateOtpRequest.setCustomerKey(validateRequest.getCustomerKey());

            final UserResponse response = new UserResponse();
            response.setResponseType(ResponseType.VALIDATE);
            response.setCustomerKey(validateRequest.getCustomerKey());
            response.setUser(validateOtpRequest.getUser());
            // validatedType is the only success signal: any non-null type means SUCCESS and null
            // means ERROR.
            response.setStatusCode(validatedType != null ? StatusCode.SUCCESS : StatusCode.ERROR);

            // Write complete audit for security code validation with correct authType
            writeSecurityCodeValidationAudit(validateRequest, validatedType);

            // Returns the status view of the UserResponse, not its validate view.
            return response.getAuthnStatusResponse();
        } catch (Exception e) {
            // Audit failures never reach this catch, because writeSecurityCodeValidationAudit
            // swallows its own exceptions. Only lookup, parsing or validation failures produce
            // this ERROR response.
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage(e.getMessage()));
        }
    }

    /**
     * Writes complete audit for security code validation.
     * Uses AuthnTransactionContext to get authentication details and passes validatedType to get correct auth type.
     */
    private void writeSecurityCodeValidationAudit(AuthnValidateRequest validateRequest, AuthenticationType validatedType) {
        try {
            // Get the original challenge request from AuthnTransactionContext
            AuthnTransactionContext authnContext = AuthnTransactionRegistry.getAuthRequest(validateRequest.getTxId());
            
            // Audit needs the original challenge, so the audit is skipped silently when the txId
            // is unknown or belongs to a mobile registration context.
            if (authnContext == null || !(authnContext.getAuthnRequest() instanceof AuthnChallengeRequest)) {
                LOGGER.debug("No transaction context found for txId: {}, skipping audit", validateRequest.getTxId());
                return;
            }
            
            AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();
            // The username is lower-cased here as it is in challengeUser before OTP generation, so
            // that the key built below uses the same casing as the rest of the flow.
            String challengeUsername = StringUtils.lowerCase(challengeRequest.getUsername());
            
            // Create EndUserKey to get existing context
            Long customerId = Long.valueOf(challengeRequest.getCustomerKey());
            // The lower-cased username fills both the username slot and the phone slot of the key,
            // and the email slot stays null.
            String phone = challengeUsername;
            EndUserKey endUserKey = new EndUserKey(customerId, challengeUsername, null, phone);
            
            // Get existing GenerateOtpContext
            GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(endUserKey);
            
            // When no OTP context exists for the key, no audit is written and the validation
            // result is unaffected.
            if (generateContext == null) {
                LOGGER.debug("No GenerateOtpContext found for endUserKey, skipping audit");
                return;
            }
            
            // Send MFA audit using existing context with correct validatedType
            if (validatedType != null) {
                // On success the audit records the type the codes actually matched, which may
                // differ from the type named in the request.
                generateContext.sendMFAAuditRequestData(AuditStatus.SUCCESS, validatedType, challengeUsername);
                LOGGER.debug("Security code validation audit written with type: {}, status: SUCCESS", validatedType.getType());
            } else {
                // Failed validation - still write audit
                generateContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP, 
                        AuthenticationType.SECURITY_CODES, challengeUsername);
                LOGGER.debug("Security code validation audit written with status: INVALID_OTP");
            }
            
        } catch (Exception e) {
            // The audit is best-effort: errors are only logged, so they never change the
            // validation response.
            LOGGER.error("Error writing security code validation audit", e);
        }
    }

    /**
     * Resolves the customer and user, applies the disabled-user check and validates the OTP
     * through OtpHandler. It then updates the MFA rate-limit record, records desktop active usage
     * on success, and can attach the user's secret. Every Throwable is turned into a VALIDATE
     * response with ERROR status.
     */
    public AuthnResponse validateChallenge(AuthnValidateRequest validateRequest, IdpPolicy idpPolicy) {
        try {
            ValidateOtpRequest validateOtpRequest = null;
            AuthnTransactionContext authnContext = AuthnTransactionRegistry.getAuthRequest(validateRequest.getTxId());
            Long customerId = null;
            String email = null;
            if (authnContext != null) {
                AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();
                // Only a challenge context supplies the customer and username. The challenge
                // username wins over its email when both are present.
                if(authnContext.getAuthnRequest() instanceof AuthnChallengeRequest){
                    customerId = Long.valueOf(challengeRequest.getCustomerKey());
                    email = challengeRequest.getUsername() != null ? challengeRequest.getUsername() : challengeRequest.getEmail();
                }
            } else {
                // Without a stored context, the customer key and username come straight from the
                // validate request.
                customerId = Long.valueOf(validateRequest.getCustomerKey());
                email = validateRequest.getUsername();
            }
            // endUser is used right away for its id, customer and role, so any failure in this
            // lookup ends the call through the catches below.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(
                    customerId,
                    email,
                    false);
            Long enduserId = endUser.getUserId();
            PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            UserRoles userRole = userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId());
            // Only users whose role Role.isEndUser accepts get the disabled-user check. A null
            // role or any other role skips it.
            if (userRole != null && Role.isEndUser(userRole.getRole())) {
                idpAuthenticationHandler.handleIfUserIsDisabled(endUser.getCustomerId(), endUser, passwordPolicy);
            }
            // When a txId is given, the token and KBA answers are checked against a
            // ValidateOtpRequest built from the original challenge. A missing txId context, or one
            // that is not a challenge, fails with OTP_VALIDATE_TOKEN_INVALID.
            if (StringUtils.isNotBlank(validateRequest.getTxId())) {
                LOGGER.debug("Validate Challenge- found txId");
                if (authnContext == null || !(authnContext.getAuthnRequest() instanceof AuthnChallengeRequest)) {
                    throw new BusinessException(Messages.getMessage("error.validate.invalid.request"),
                            BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID);
                }
                final AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();
                validateOtpRequest = challengeRequest.getValidateOtpRequest(validateRequest.getToken(),
                        validateRequest.getAnswers());
            } else {
                final String username = validateRequest.getUsername();
                /*resolve the username alias when no user details were found*/
                if (endUser == null || StringUtils.isBlank(endUser.getUsername())) {
                    // Without a txId, an alias lookup replaces the request username when the
                    // resolved user has no username. The request then builds its own
                    // ValidateOtpRequest.
                    validateRequest.setUsername(userHandler.getUserByUsernameAlias(username, customerId));
                }
                validateOtpRequest = validateRequest.getValidateOtpRequest();
            }
            // Tags the request as API-originated and attaches the IdP policy, client IP and device
            // details before OtpHandler sees it.
            validateOtpRequest.setRequestType("API");
            /*Setting actor details*/
            validateOtpRequest.setActorDetails(new ActorDetails(idpPolicy,
                    validateRequest.getIpAddress(), validateRequest.getDeviceDetails()));
            // Validation runs before the lock check, so a locked user's OTP is still checked by
            // OtpHandler. The lock then overrides the outcome.
            final UserResponse response = otpHandler.validateOtp(validateOtpRequest);
            /*
             *  Initialising the values to store in the Rate limit table
             */

            Integer maxAttempts = passwordPolicy.getNoOfAttempts();
            Integer timeToDisable = passwordPolicy.getTimeToDisable();
            // The rate-limit record is created lazily on the first validation for this customer
            // and user pair. Later calls reuse it.
            if(mfaContextRegistry.getMfaRateLimitDetails(customerId, enduserId) == null) {
                mfaContextRegistry.addMfaRateLimit(customerId, enduserId, maxAttempts);
            }
            // A locked user gets ERROR even when the OTP was correct, which sends the flow into
            // the failure branch below.
            if(mfaContextRegistry.isUserLocked(customerId, enduserId)) {
                response.setStatusCode(StatusCode.ERROR);
            }
            if(!response.isSuccessful()) {
                // Failed-attempt handling is keyed by the user's primary email under the customer
                // id parsed from the response's customer key. Only end-user roles reach
                // handleInvalidMfaAttempts.
                final IdpUserCredentials userCredentials = new IdpUserCredentials();
                userCredentials.setCustomerId(Long.valueOf(response.getCustomerKey()));
                userCredentials.setUsername(endUser.getPrimaryEmail());
                if (userRole != null && Role.isEndUser(userRole.getRole())) {
                    idpAuthenticationHandler.handleInvalidMfaAttempts(customerId, userCredentials, timeToDisable, passwordPolicy, endUser);
                }
            }else{
                // Reset attempts on successful login
                MfaRateLimit mfaRateLimit = mfaContextRegistry.getMfaRateLimitDetails(customerId, enduserId);
                mfaContextRegistry.resetAttempts(customerId, mfaRateLimit);
            }
            // Add to active usage for desktop MFA (Windows MFA) or validate-otp API flow with desktop clients
            boolean isWindowsMfaFlow = idpPolicy != null && 
                StringUtils.equals(idpPolicy.getApplicationName(), "/validate-otp API/Windows MFA flow");
            // The desktop flow is recognised when the original challenge's transaction type is
            // "API". challengeUser defaults a missing transaction type to "NA", so such a
            // challenge does not count.
            boolean isDesktopMfaFlow = authnContext != null && 
                authnContext.getAuthnRequest() instanceof AuthnChallengeRequest &&
                "API".equals(((AuthnChallengeRequest) authnContext.getAuthnRequest()).getTransactionType());
            
            // Active usage is written only when the validate view reports SUCCESS and one of the
            // two desktop conditions holds. It is tagged DESKTOP_MFA.
            if(response.getAuthnValidateResponse() != null &&
                    AuthnTransactionStatus.SUCCESS.equals(response.getAuthnValidateResponse().getStatus()) &&
                    (isWindowsMfaFlow || isDesktopMfaFlow)) {
                //adding to active usage table
                activeUsageHandler.addActiveUsage(
                        Long.parseLong(response.getCustomerKey()),
                        response.getUser().getEnduserId(),
                        response.getUser().getEmail(),
                        correlationIdHandler.getCorrelationId(),
                        "DESKTOP_MFA");// adding this to differentiate the desktop mfa requests in active usage
            }
            /*Return the secret along with the response when it is requested.*/
            if (validateRequest.getSecretRequired() && response.isSuccessful()) {
                // The secret is returned only when the caller asked for it and validation
                // succeeded. The response's user key is passed to getSecret in its username
                // position.
                final long customerID = Long.parseLong(validateOtpRequest.getCustomerKey());
                final String userKey = response.getUser().getUserKey();
                final String secondFactorAuthType = validateOtpRequest.getSecondFactorAuthType();
                final String secret = getSecret(customerID, userKey, secondFactorAuthType);
                // With a secret, the challenge view of the response is returned, carrying the
                // secret. Without one, the validate view is returned below.
                final AuthnResponse res = response.getAuthnChallengeResponse();
                res.setSecret(secret);
                return res;
            }
            return response.getAuthnValidateResponse();
        } catch (BusinessException | SystemException e) {
            // BusinessException and SystemException messages are looked up as message keys.
            // Anything else, including Errors, gets the generic "error.validate.unknown" text.
            LOGGER.error(new LogMessage("Exception occurred while validating the user: "), e);
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage(e.getMessage()));
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while validating the user: "), t);
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage("error.validate.unknown"));
        }
    }

    /**
     * Runs validateChallenge and, when the result is FAILED, appends to its message how many
     * attempts the user has left. Any other status is returned unchanged.
     */
    public AuthnResponse validateAndUpdateAuthResponse(AuthnValidateRequest request, IdpPolicy idpPolicy) {
        try {
            AuthnResponse response = validateChallenge(request, idpPolicy);
            // Only FAILED responses are annotated. ERROR responses, including those built by
            // validateChallenge's catch blocks, pass through as they are.
            if (response.getStatus() == AuthnTransactionStatus.FAILED) {
                AuthnTransactionContext authnContext = AuthnTransactionRegistry.getAuthRequest(request.getTxId());
                Long customerId;
                String email;
                // Resolves the user the same way validateChallenge does, except that a context
                // that is not a challenge falls back to the request's own customer key and
                // username.
                if (authnContext != null && authnContext.getAuthnRequest() instanceof AuthnChallengeRequest) {
                    AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();
                    customerId = Long.valueOf(challengeRequest.getCustomerKey());
                    email = challengeRequest.getUsername() != null ? challengeRequest.getUsername() : challengeRequest.getEmail();
                } else {
                    customerId = Long.valueOf(request.getCustomerKey());
                    email = request.getUsername();
                }
                EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, email, false);
                UserRoles userRole = userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId());
                // The hint is added only for end-user roles with a non-blank primary email.
                boolean isValidUser = StringUtils.isNotBlank(endUser.getPrimaryEmail());
                if (userRole != null && Role.isEndUser(userRole.getRole()) && isValidUser) {
                    // For example, if remainingAttempts returns 2, "Invalid OTP" becomes "Invalid
                    // OTP You have 2 more attempt(s) left.". The count comes from the rate-limit
                    // record that validateChallenge just updated.
                    String attemptsLeftMessage = "You have %s more attempt(s) left.".formatted(mfaContextRegistry.remainingAttempts(endUser.getCustomerId(), endUser.getUserId()));
                    response.setMessage(response.getMessage() + " " + attemptsLeftMessage);
                }
            }
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while validating the user: "), e);
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage(e.getMessage()));
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while validating the user: "), t);
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage("error.validate.unknown"));
        }
    }

    /**
     * Starts mobile registration and stores an IN_PROGRESS context under a new txId. The caller
     * then polls getRegisterMobileStatus with that txId and gets back the QR code from the
     * registration handler.
     */
    public AuthnResponse registerMobile(AuthnRegisterMobileRequest request) {
        try {
            request.setUsername(StringUtils.lowerCase(request.getUsername()));
            MobileRegistrationRequest mobileRegRequest = request.getMobileRegistrationRequest();
            MobileRegistrationResponse response = mobileRegistrationHandler
                    .initiateMobileRegistration(request.getCustomerId(), mobileRegRequest);

            // add transaction context into registry with txid and initial status
            AuthnTransactionContext context = new AuthnTransactionContext(TransactionalUUID.getUUIDAsString(),
                    AuthnTransactionStatus.IN_PROGRESS, request, null, null);
            AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);

            return createRegisterMobileResponse(context.getTxId(), response);
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while challenging the user: "), e);
            // Unlike the challenge paths, the exception message is returned as-is rather than
            // looked up in Messages.
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.REGISTER_MOBILE,
                    AuthnTransactionStatus.ERROR, e.getMessage());
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while challenging the user: "), t);
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.REGISTER_MOBILE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage("error.register.mobile.unknown"));
        }
    }
    /**
     * Checks the required fields and verifies the user. It then routes by registration type to
     * mobile or voice registration, authenticator secrets, biometrics or a hardware token. Any
     * other type saves the request's KBA question-answer pairs.
     */
    public AuthnResponse registerAuthenticationType(AuthnRegisterRequest request) {
        LOGGER.debug("AuthenticationAPIHandler registerAuthenticationType: " + request.toString());
        try {
            // Either value blank, null or whitespace-only returns ERROR before any lookup is made.
            if (StringUtils.isAnyBlank(request.getUsername(), request.getCustomerKey())) {
                return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.REGISTER_AUTH_TYPE,
                        AuthnTransactionStatus.ERROR, Messages
                        .getMessage("mobile.api.required.parameters.missing"));
            }
            request.setUsername(StringUtils.lowerCase(request.getUsername()));
            // The user must exist for the customer under the lower-cased name. A failure here
            // arrives as BusinessException or SystemException and gives the generic error message.
            userHandler.verifyEndUserForCustomerByUsernameOrEmail(Long.valueOf(request.getCustomerKey()), request.getUsername());
            RegistrationType regType = RegistrationType.getRegistrationType(request.getRegistrationType());
            if (regType == RegistrationType.MOBILE_AUTHENTICATION || regType == RegistrationType.VOICE_AUTHENTICATION) {
                // The nested call builds a mobile registration request from the customer id, the
                // username and the request type that the enum maps for mobile or voice.
                return registerMobile(new AuthnRegisterMobileRequest("", request.getCustomerKeyAsLong(),
                        request.getUsername(), regType.getRequestType()));
            } else if (regType == RegistrationType.GOOGLE_AUTHENTICATOR || regType == RegistrationType.MICROSOFT_AUTHENTICATOR || regType == RegistrationType.AUTHY_AUTHENTICATOR) {
                return validateAndSaveSecret(request);
            } else if (regType == RegistrationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION) {
                return saveBiometric(request);
            } else if (regType == RegistrationType.YUBIKEY_TOKEN) {
                return validateAndSaveHardwareToken(request);
            }
            // Types not matched above, which includes a null RegistrationType, fall through to
            // KBA. A null question-answer list throws an unchecked exception that escapes this
            // method, because only BusinessException and SystemException are caught.
            final List<KbaDetails> kbaDetails = new ArrayList<>();
            for (KbaQuestionAnswer qa : request.getQuestionAnswerList()) {
                kbaDetails.add(new KbaDetails(Long.valueOf(request.getCustomerKey()), request.getUsername(), qa.getQuestion(),
                        qa.getAnswer()));
                // Each answer is cleared on the request object once copied into KbaDetails, so the
                // answer survives only in the list handed to the KBA handler.
                qa.setAnswer(null);
            }
            kbaHandler.updateUserFPDetails(kbaDetails, request.getUsername(), Long.valueOf(request.getCustomerKey()));
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.REGISTER_AUTH_TYPE,
                    AuthnTransactionStatus.SUCCESS, Messages.getMessage("sucess.register.kba"));
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception while saving Kba Details: "), e);
            // The caught exception's own message is not returned. The caller always gets the
            // generic "error.throwable.msg" text.
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.REGISTER_AUTH_TYPE,
                    AuthnTransactionStatus.ERROR, Messages.getMessage("error.throwable.msg"));
        }
    }

    /**
     * Poll endpoint for a challenge transaction. While the transaction is IN_PROGRESS it asks the
     * handler for the relevant factor. Once it has finished, it clears the per-user request
     * entries and returns the stored status. There is no catch block, so exceptions from the
     * handlers propagate to the caller.
     */
    public AuthnResponse getAuthStatus(AuthnStatusRequest statusRequest) {
        AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(statusRequest.getTxId());
        LOGGER.debug("getAuthStatus Context from registry: " + context);
        // Unknown txIds and registration contexts both fall through to the ERROR invalid-request
        // response at the end.
        if (context != null && context.getAuthnRequest() instanceof AuthnChallengeRequest) {
            
            AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) context.getAuthnRequest();
            // The key uses only the customer id and the challenge username. Email and phone are
            // null, unlike the key built for security-code audits.
            EndUserKey endUserKey = new EndUserKey(
                    Long.valueOf(challengeRequest.getCustomerKey()),
                    challengeRequest.getUsername(),
                    null,
                    null);
            if (context.getStatus() == AuthnTransactionStatus.IN_PROGRESS) {
                // The auth type from the status request is checked first and the mobile registry
                // only after it, so an explicit DUO, Microsoft push or RSA type always wins over a
                // pending mobile request.
                if (StringUtils.equalsIgnoreCase(statusRequest.getAuthType(), AuthenticationType.DUO.getType())) {
                    AuthnResponse response = duoIntegrationHandler.duoPushValidate(statusRequest.getTxId());
                    LOGGER.debug("duoValidateAuthResponse: {}", response);
                    return response;
                } else if (StringUtils.equalsIgnoreCase(statusRequest.getAuthType(),
                        AuthenticationType.MICROSOFT_PUSH.getType())) {
                    AuthnResponse response = microsoftAuthenticatorPushNotificationHandler
                            .getAuthStatusForMicrosoftPushNotification(statusRequest.getTxId(), context, challengeRequest,
                                    endUserKey);
                    LOGGER.debug("microsoftAuthenticatorPushNotificationResponse : {}", response);
                    return response;
                } else if (StringUtils.equalsIgnoreCase(statusRequest.getAuthType(), AuthenticationType.RSA_MFA.getType())) {
                    return outOfBandAuthHandler.getRsaValidateStatusForRsa(statusRequest.getTxId(), context, challengeRequest);
                } else if (MobileAuthenticationRegistry.getRequestStatus(endUserKey) != null) {
                    MobileRegistrationResponse response = mobileAuthenticationHandler.pollMobileValidation(
                            new BasicRestServiceRequest(challengeRequest.getCustomerKey(), challengeRequest.getUsername()),
                            challengeRequest.getEmail());
                    // A mobile error is written back into the context and the context is
                    // re-registered. The next poll then takes the finished branch and returns that
                    // ERROR with its message.
                    if (response.getStatusCode() == RegistrationStatus.ERROR) {
                        context.setMessage(response.getMessage());
                        context.setStatus(AuthnTransactionStatus.ERROR);
                        AuthnTransactionRegistry.addAuthRequest(statusRequest.getTxId(), context);
                    }
                    return createRegisterMobilePollingResponse(statusRequest.getTxId(), response);
                } else {
                    // no other authentication type matched, so this request is for an Out of Band challenge
                    return outOfBandAuthHandler.getAuthStatusForOutOfBandChallenge(statusRequest.getTxId());
                }
            } else {
                // Any status other than IN_PROGRESS counts as finished. The pending request
                // entries for this user are removed, but the transaction context itself stays in
                // the registry.
                RequestRegistry.removeRequest(endUserKey);
                MobileAuthenticationRegistry.removeRequest(endUserKey);
                
                // Add to active usage if authentication was successful
                if (context.getStatus() == AuthnTransactionStatus.SUCCESS) {
                    EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(endUserKey.getCustomerId()), endUserKey.getEndUserKey(), false);
                    // The usage tag follows the original challenge: transaction type "API" is
                    // recorded as DESKTOP_MFA and anything else as MFA.
                    String transactionType = "API".equals(challengeRequest.getTransactionType()) 
                        ? "DESKTOP_MFA"
                        : "MFA";
                    
                    // Get email from endUser if available, otherwise use the key's email
                    String userEmail = StringUtils.isNotBlank(endUser.getPrimaryEmail()) 
                        ? endUser.getPrimaryEmail() 
                        : endUserKey.getEmail();
                    
                    activeUsageHandler.addActiveUsage(
                            endUserKey.getCustomerId(),
                            endUser.getUserId(),
                            userEmail,
                            correlationIdHandler.getCorrelationId(),
                            transactionType);
                }
                
                return createAuthnResponse(statusRequest.getTxId(), ResponseType.AUTH_STATUS, context.getStatus(),
                        context.getMessage());
            }
        }
        return createAuthnResponse(statusRequest.getTxId(), ResponseType.AUTH_STATUS, AuthnTransactionStatus.ERROR,
                Messages.getMessage("error.validate.invalid.request"));
    }

    /**
     * Returns the secret key for on the-fly 2FA options.
     *
     * @param customerID       The customer key.
     * @param username         The username of the user.
     * @param secondFactorType The second factor authentication type.
     * @return the secret key
     */
    public String getSecret(Long customerID, String username, String secondFactorType) {
        try {
            // This lookup passes true as its third argument, while the challenge and validate
            // lookups pass false.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerID, username, true);
            
            AuthenticationType authType = AuthenticationType.getAuthenticationType(secondFactorType);
            
            // Special handling for GRID_PATTERN - return GridPatternData as JSON string
            if (AuthenticationType.GRID_PATTERN == authType) {
                return Optional.ofNullable(gridPatternHandler.getGridPatternData(customerID, 
                        endUser.getUserId()))
                        .map(gridData -> {
                            try {
                                return OBJECT_MAPPER.writeValueAsString(gridData);
                            } catch (JsonProcessingException e) {
                                LOGGER.error("Error getting secret for user: {}", username, e);
                                return null;
                            }
                        })
                        .orElse(null);
            }
            
            // For other authentication types, get TOTP secret
            return authenticatorHandler.getTOTPSecret(customerID, endUser.getPrimaryEmail(), secondFactorType);
        } catch (Exception e) {
            // Any failure, including a failed user lookup, is logged and returns null, so
            // validateChallenge then returns its response with a null secret.
            LOGGER.error("Error getting secret for user: {}", username, e);
            return null;
        }
    }

    /**
     * Polls a mobile registration started by registerMobile. While the context is IN_PROGRESS it
     * asks the registration handler for progress and saves the mapped status back into the
     * context. After that it returns the stored status without calling the handler again.
     */
    public AuthnResponse getRegisterMobileStatus(AuthnRegisterMobileRequest request) {
        try {
            AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(request.getTxId());
            // Challenge contexts and unknown txIds both get the invalid-request ERROR response
            // below.
            if (context != null && context.getAuthnRequest() instanceof AuthnRegisterMobileRequest) {
                if (context.getStatus() == AuthnTransactionStatus.IN_PROGRESS) {
                    AuthnRegisterMobileRequest regRequest = (AuthnRegisterMobileRequest) context.getAuthnRequest();
                    MobileRegistrationResponse response = mobileRegistrationHandler
                            .pollMobileRegistration(regRequest.getUsername(), regRequest.getCustomerId(), null);
                    AuthnResponse authnResponse = createRegisterMobilePollingResponse(request.getTxId(), response);
                    // The status and message are copied into the context and the context is
                    // re-added, so a SUCCESS, FAILED or ERROR result stops later polls from
                    // reaching the handler.
                    context.setStatus(authnResponse.getStatus());
                    context.setMessage(authnResponse.getMessage());
                    // add transactional context again with updated status
                    AuthnTransactionRegistry.addAuthRequest(context.getTxId(), context);
                    return authnResponse;
                } else {
                    return createAuthnResponse(request.getTxId(), ResponseType.REGISTER_MOBILE, context.getStatus(),
                            context.getMessage());
                }
            }
            return createAuthnResponse(request.getTxId(), ResponseType.REGISTER_MOBILE, AuthnTransactionStatus.ERROR,
                    Messages.getMessage("error.mobile.authentication.invalid.request"));
        } catch (Throwable t) {
            // Failures here keep the caller's txId rather than creating a new one, so the client
            // can keep polling the same transaction.
            LOGGER.error(new LogMessage("Unknown exception occurred while challenging the user: "), t);
            return createAuthnResponse(request.getTxId(), ResponseType.REGISTER_MOBILE, AuthnTransactionStatus.ERROR,
                    Messages.getMessage("error.register.mobile.status.unknown"));
        }
    }

    /**
     * Builds a SUCCESS AUTH_INFO response with a new UUID txId and an empty message, without any
     * lookup. The request's auth type is used when it is non-empty, and the supplied second-factor
     * type otherwise.
     */
    public AuthnResponse getAuthenticationInfo(AuthnChallengeRequest authnRequest, String secondFactorAuthType) {
        if(!StringUtils.isEmpty(authnRequest.getAuthType())){
            AuthnResponse authnResponse =  new AuthnResponse(TransactionalUUID.getUUIDAsString(),authnRequest.getAuthType(),
                    ResponseType.AUTH_INFO, null, null,
                    AuthnTransactionStatus.SUCCESS, "", null, null, null,null);
            return authnResponse;
        } else {
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(),secondFactorAuthType,
                    ResponseType.AUTH_INFO, null, null,
                    AuthnTransactionStatus.SUCCESS, "", null, null, null,null);
            return authnResponse;
        }
    }

    /**
     * Always reports IN_PROGRESS and carries only the txId and QR code. No message or response
     * type is set.
     */
    private AuthnResponse createRegisterMobileResponse(final String txId, final MobileRegistrationResponse response) {
        final AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(txId);
        authnResponse.setQrCode(response.getQrCode());
        authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
        return authnResponse;
    }

    /**
     * Maps a mobile registration status onto a transaction status. ERROR, FAILED and SUCCESS map
     * directly, and any other value, null included, is treated as IN_PROGRESS.
     */
    private AuthnResponse createRegisterMobilePollingResponse(final String txId,
                                                              final MobileRegistrationResponse response) {
        final AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(txId);
        authnResponse.setMessage(response.getMessage());
        if (response.getStatusCode() == RegistrationStatus.ERROR) {
            authnResponse.setStatus(AuthnTransactionStatus.ERROR);
        } else if (response.getStatusCode() == RegistrationStatus.FAILED) {
            authnResponse.setStatus(AuthnTransactionStatus.FAILED);
        } else if (response.getStatusCode() == RegistrationStatus.SUCCESS) {
            authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
        } else {
            authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
        }
        return authnResponse;
    }

    /**
     * Shared builder for the simple status responses that every entry point returns on error and
     * the poll methods return on finished transactions. It sets only the txId, status, message and
     * response type.
     */
    private AuthnResponse createAuthnResponse(final String txId,final ResponseType type,final AuthnTransactionStatus status,final String message) {
        final AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(txId);
        authnResponse.setStatus(status);
        authnResponse.setMessage(message);
        authnResponse.setResponseType(type);
        return authnResponse;
    }

    /**
     * Verifies the user under the lower-cased name and then generates an authenticator secret. A
     * non-empty authenticator name selects the overload that takes the name. Errors become ERROR
     * responses typed from the request.
     */
    public AuthnResponse generateSecretKey(AuthnRegisterRequest request) {
        LOGGER.debug("AuthenticationAPIHandler generateSecretKey");
        try {
            request.setUsername(StringUtils.lowerCase(request.getUsername()));
            userHandler.verifyEndUserForCustomerByUsernameOrEmail(Long.valueOf(request.getCustomerKey()), request.getUsername());
            final AuthnResponse response;
            if (StringUtils.isNotEmpty(request.getAuthenticatorName())) {
                response = authenticatorHandler.generateSecret(request.getUsername(), request.getCustomerKey(), request
                        .getAuthenticatorName(), request.getAuthenticatorType());
            } else {
                response = authenticatorHandler.generateSecret(request.getUsername(), request.getCustomerKey(), request
                        .getAuthenticatorType());
            }
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while generating QR code for Authenticator: "), e);
            // The response type is found by looking up the request type's name with
            // ResponseType.valueOf. If that name matches no ResponseType constant, the
            // IllegalArgumentException is thrown inside this catch and escapes the method.
            return createAuthnResponse(
                    TransactionalUUID.getUUIDAsString(),
                    ResponseType.valueOf(request.getRequestType().toString()),
                    AuthnTransactionStatus.ERROR,
                    e.getMessage());
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            return createAuthnResponse(
                    TransactionalUUID.getUUIDAsString(),
                    ResponseType.valueOf(request.getRequestType().toString()),
                    AuthnTransactionStatus.ERROR,
                    "An unknown error occurred while generating the Authenticator secret.");
        }
    }

    /**
     * Verifies the user and lets AuthenticatorHandler generate and store the secret. The username
     * is not lower-cased here, but registerAuthenticationType has already lower-cased it when it
     * routes requests to this method.
     */
    public AuthnResponse validateAndSaveSecret(AuthnRegisterRequest request) {
        LOGGER.debug("AuthenticationAPIHandler validateAndSaveSecret");
        try {
            userHandler.verifyEndUserForCustomerByUsernameOrEmail(Long.valueOf(request.getCustomerKey()), request.getUsername());
            final AuthnResponse response = authenticatorHandler.generateAndSaveSecret(request);
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while generating QR code for Authenticator: "), e);
            return createAuthnResponse(
                    TransactionalUUID.getUUIDAsString(),
                    ResponseType.valueOf(request.getRequestType().toString()),
                    AuthnTransactionStatus.ERROR,
                    e.getMessage());
        } catch (Throwable t) {
            // Errors other than BusinessException and SystemException return this fixed text
            // instead of the exception's own message.
            LOGGER.error(t.getMessage(), t);
            return createAuthnResponse(
                    TransactionalUUID.getUUIDAsString(),
                    ResponseType.valueOf(request.getRequestType().toString()),
                    AuthnTransactionStatus.ERROR,
                    "An unknown error occurred while generating the Authenticator secret.");
        }
    }

    /**
     * Verifies the user and then stores the biometric data through AuthenticatorHandler. The
     * registration flow is the only caller.
     */
    private AuthnResponse saveBiometric(AuthnRegisterRequest request) {
        try {
            LOGGER.info("SaveBioMetric : Verifying user for customerKey: {} and username: {}", request.getCustomerKey(), request.getUsername());
            userHandler.verifyEndUserForCustomerByUsernameOrEmail(Long.valueOf(request.getCustomerKey()), request.getUsername());
            return authenticatorHandler.saveBiometric(request);
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Business/System exception occurred while saving biometric details for username: {}: {}", request.getUsername(), e.getMessage(), e);
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(),
                    ResponseType.valueOf(request.getRequestType().toString()),
                    AuthnTransactionStatus.ERROR,
                    e.getMessage());
        } catch (Exception e) {
            LOGGER.error("Unexpected exception occurred while saving biometric details for username: {}: {}", request.getUsername(), e.getMessage(), e);
            // Unexpected exceptions map to the "error.digital.persona" message, while business and
            // system exceptions pass their own message through.
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(),
                    ResponseType.valueOf(request.getRequestType().toString()),
                    AuthnTransactionStatus.ERROR,
                    Messages.getMessage("error.digital.persona"));
        }
    }

    /**
     * Delegates entirely to AuthenticatorHandler and maps its exceptions to ERROR responses typed
     * from the request's request type.
     */
    public AuthnResponse validateAndSaveHardwareToken(AuthnRegisterRequest request) {
        LOGGER.debug("validateAndSaveHardwareToken");
        try {
            return authenticatorHandler.validateAndSaveHardwareToken(request);
        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return createAuthnResponse(
                    TransactionalUUID.getUUIDAsString(),
                    ResponseType.valueOf(request.getRequestType().toString()),
                    AuthnTransactionStatus.ERROR,
                    e.getMessage()
            );
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            return createAuthnResponse(
                    TransactionalUUID.getUUIDAsString(),
                    ResponseType.valueOf(request.getRequestType().toString()),
                    AuthnTransactionStatus.ERROR,
                    "An unknown error occurred while configuring Hardware Token."
            );
        }
    }


    public void setOtpHandler(OtpHandler otpHandler) {
        this.otpHandler = otpHandler;
    }

    public  void setOutOfBandAuthHandler(final OutOfBandAuthHandler outOfBandAuthHandler) {
        this.outOfBandAuthHandler = outOfBandAuthHandler;
    }

    public void setMobileRegistrationHandler(MobileRegistrationHandler mobileRegistrationHandler) {
        this.mobileRegistrationHandler = mobileRegistrationHandler;
    }

    public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
        this.mobileAuthenticationHandler = mobileAuthenticationHandler;
    }

    public void setAuthenticatorHandler(AuthenticatorHandler authenticatorHandler) {
        this.authenticatorHandler = authenticatorHandler;
    }

    public void setKbaHandler(KbaHandler kbaHandler) {
        this.kbaHandler = kbaHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setSecurityCodesHandler(SecurityCodesHandler securityCodesHandler) {
        this.securityCodesHandler = securityCodesHandler;
    }

    /**
     * Exposes the security-code handler that was wired through the setter above.
     */
    public SecurityCodesHandler getSecurityCodesHandler() {
        return securityCodesHandler;
    }

}
