/*
 * Checks a submitted one-time code or second-factor answer for an end user and records the
 * outcome. validateOtp stamps the validation time and picks one private checker from the delivery
 * type stored on the validate audit. It then writes the result into that audit and persists it; on
 * a checked exception it records FAILURE, persists the status and rethrows. Most checkers fetch
 * the pending generate context from OtpTokenRegistry by end user key. On success they remove it
 * and close the authentication transaction; on a failed comparison several store it back for
 * another attempt. The generateOtpTokenContext field is shared state that setContextByUsername
 * fills and validateMobile, validateGridPattern, validateOthers and validateKbaAnswers then read,
 * so that call must come first in each of them.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authn.session.AuthnLevel;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.dto.MfaContext;
import com.lanvirio.mobileauth.otp.business.enums.MfaContextStatus;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.data.enums.ValidateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Hasher;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;
import com.lanvirio.mobileauth.otp.mobile.RegistrationStatus;
import com.lanvirio.mobileauth.otp.mobile.TotpGeneratorAndValidator;

import java.util.Map;
import java.util.Objects;

import lombok.Setter;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base32;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class ValidateOtpForValidate extends BaseValidateOtpOperations {
    /**
     * Injected through the generated setter; when it is null, validateSecurityCodes skips storing
     * the MFA context for the HTTP session but still returns its result.
     */
    @Setter
    private MfaContextCaptureHandler mfaContextCaptureHandler;
    private static final Logger LOGGER = LogManager.getLogger(ValidateOtpForValidate.class.getName());
    /**
     * Pending generate context for the request being checked, written by each setContextByUsername
     * call and read afterwards by the checkers that call it; its generate audit is the one they
     * update.
     */
    private GenerateOtpContext generateOtpTokenContext;
    /**
     * Read only in validateSecurityCodes, to check whether any security code option is enabled for
     * the customer before the submitted code is examined.
     */
    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;

    /**
     * This method will validate token / challenge2fa by validation mode based on the <code> Generate OTP </code> api call.
     *
     * @param validateOtpContext
     * @return <code>ValidateOtpStatus</code>
     * @throws BusinessException
     * @throws SystemException
     */
    @Override
    public ValidateOtpStatus validateOtp(final ValidateOtpContext validateOtpContext) throws BusinessException, SystemException {
        LOGGER.debug("ValidateOtpForValidate validateOtp");
        // Only SystemException and BusinessException are caught; any other runtime exception from
        // a checker leaves this method without the audit being updated or persisted.
        try {
            Boolean isTokenValid = false;
            // Set before dispatch because checkers pass getValidatedOtpDttm to the registry when
            // closing the transaction, and updateGeneratedOtpContext copies it into the generate
            // audit.
            validateOtpContext.getValidateOtpAudit().setValidatedOtpDttm(Utility.getCurrentTimestamp());
            LOGGER.debug("ValidateOtpForValidate validating type: {}", validateOtpContext);
            // The checker is chosen from the delivery type recorded on the validate audit, not
            // from anything else in the request; getAuthenticationType maps that string to the
            // enum.
            final AuthenticationType mode = AuthenticationType.getAuthenticationType(validateOtpContext.getValidateOtpAudit().getPreferredDeliveryType());
            // Each case returns a Boolean; types without their own case fall to validateOthers,
            // which compares a SHA-384 hash of the submitted code with the generated one.
            switch (mode) {
                case SOFT_TOKEN:
                    isTokenValid = this.validateSoftToken(validateOtpContext);
                    break;
                case HARDWARE_TOKEN:
                    isTokenValid = this.validateHardwareToken(validateOtpContext);
                    break;
                case MOBILE_AUTHENTICATION:
                    isTokenValid = this.validateMobile(validateOtpContext);
                    break;
                case SEAMOON_DISPLAY_TOKEN:
                    isTokenValid = this.validateSeamoonDisplayToken(validateOtpContext);
                    break;
                case PHONE_VERIFICATION:
                    isTokenValid = this.validatePhoneVerificationToken(validateOtpContext);
                    break;
                case KBA:
                    isTokenValid = this.validateKbaAnswers(validateOtpContext);
                    break;
                case GOOGLE_AUTHENTICATOR:
                    // The label strings passed here are the same literals validateAuthToken
                    // compares to pick its configuration error message, so they must stay in step.
                    isTokenValid = this.validateAuthToken(validateOtpContext, "GOOGLE AUTHENTICATOR");
                    break;
                case MICROSOFT_AUTHENTICATOR:
                    isTokenValid = this.validateAuthToken(validateOtpContext, "MICROSOFT AUTHENTICATOR");
                    break;
                case AUTHY_AUTHENTICATOR:
                    isTokenValid = this.validateAuthToken(validateOtpContext, "AUTHY AUTHENTICATOR");
                    break;
                case FIDO2:
                    isTokenValid = this.validateWebauthnToken(validateOtpContext);
                    break;
                case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
                    isTokenValid = this.validateBiometric(validateOtpContext);
                    break;
                case SECURITY_CODES:
                    isTokenValid = this.validateSecurityCodes(validateOtpContext);
                    break;
                case GRID_PATTERN:
                    isTokenValid = this.validateGridPattern(validateOtpContext);
                    break;
                case RSA_MFA:
                    isTokenValid = this.validateRsa(validateOtpContext);
                    break;
                default:
                    isTokenValid = this.validateOthers(validateOtpContext);
                    break;
            }
            // The checker's Boolean is unboxed here, so each checker must return a non-null value
            // for this branch to be reached.
            if (isTokenValid) {
                validateOtpContext.getValidateOtpAudit().setOtpValidated(true);
                validateOtpContext.getValidateOtpAudit().setValidatedOtpStatus("SUCCESS");
            } else {
                validateOtpContext.getValidateOtpAudit().setOtpValidated(false);
                // A plain wrong code is recorded as FAILED_VALIDATION with this fixed message,
                // unlike the exception path below, which records FAILURE and the exception's own
                // message.
                validateOtpContext.getValidateOtpAudit().setValidatedOtpErrorCode("Invalid OTP.");
                validateOtpContext.getValidateOtpAudit().setValidatedOtpStatus("FAILED_VALIDATION");
                
                // Handle AuthnContext status update for push notification number matching failures
                if (isPushNotificationNumberMatchingFailure(validateOtpContext)) {
                    // Get the generate OTP context before updating AuthnContext
                    final GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());
                    // Without a pending generate context there is no request UUID to deny, so the
                    // transaction status is left as it was.
                    if (generateContext != null) {
                        // Closes the transaction as DENIED with the number-matching message. For
                        // SOFT_TOKEN the context is still present here because validateSoftToken
                        // removes it only on success.
                        OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(
                            validateOtpContext.getEndUserKey(), 
                            generateContext.getRequestUuid(),
                            AuthnTransactionStatus.DENIED, 
                            Messages.getMessage("msg.validate.number.matching.failed"),
                            validateOtpContext.getValidateOtpAudit().getValidatedOtpDttm()
                        );
                    }
                }
            }
            // Persists the complete audit for both success and plain failure, then returns
            // VALIDATE_OTP whatever the outcome, so callers read the audit's otpValidated flag for
            // the result.
            super.getValidateOtpAuditDao().updateValidateOtp(validateOtpContext.getValidateOtpAudit());
            return ValidateOtpStatus.VALIDATE_OTP;
        } catch (SystemException | BusinessException e) {
            // Exception path: the audit is marked as not validated with the exception message as
            // error code and saved through updateValidateOtpStatus, a different DAO call from the
            // normal path, before the same exception is rethrown.
            validateOtpContext.getValidateOtpAudit().setOtpValidated(false);
            validateOtpContext.getValidateOtpAudit().setValidatedOtpStatus("FAILURE");
            validateOtpContext.getValidateOtpAudit().setValidatedOtpErrorCode(e.getMessage());
            super.getValidateOtpAuditDao().updateValidateOtpStatus(validateOtpContext.getValidateOtpAudit());
            throw e;
        }
    }

    /**
     * Looks up the user by the customer id and email held in the end user key and hands the raw
     * submitted code to the RSA handler; the handler's answer is returned unchanged.
     */
    private Boolean validateRsa(ValidateOtpContext validateOtpContext) {
        final EndUser user = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(Long.valueOf(validateOtpContext.getEndUserKey().getCustomerId()), validateOtpContext.getEndUserKey().getEmail(), true);
        return super.getRsaHandler().validateRsaToken(user, validateOtpContext.getValidateOtpAudit().getValidationOtp());
    }

    /**
     * Same user lookup as validateRsa; the biometric handler receives the customer id, the
     * resolved user id and the raw submitted value.
     */
    private Boolean validateBiometric(final ValidateOtpContext validateOtpContext) {
        LOGGER.trace("ValidateOtpForValidate validateBiometric");
        final EndUser user = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(Long.valueOf(validateOtpContext.getEndUserKey().getCustomerId()), validateOtpContext.getEndUserKey().getEmail(), true);
        return super.getBiometricHandler().validateBiomericToken(validateOtpContext.getEndUserKey().getCustomerId(), user.getUserId(), validateOtpContext.getValidateOtpAudit().getValidationOtp());
    }

    /**
     * Returns false, without throwing, when the user can't be resolved, the feature is off for the
     * customer, or no security code matches. When a pending generate context exists, both audits
     * and the MFA audit are updated, and a success also stores an MfaContext for the HTTP session.
     */
    private Boolean validateSecurityCodes(ValidateOtpContext validateOtpContext) {

        LOGGER.debug("ValidateSecurityCodes validateSecurityCodes");

        Long customerId = validateOtpContext.getEndUserKey().getCustomerId();
        String userGuid = null;

        // Any exception from the lookup, checked or not, becomes a false result, so an unknown
        // user is recorded as a wrong code rather than as an error.
        try {
            EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                    customerId, validateOtpContext.getEndUserKey().getEmail(), true);
            userGuid = endUser.getGuid();
        } catch (Exception e) {
            LOGGER.error("Failed to resolve user GUID for security code validation", e);
            return Boolean.FALSE;
        }

        // When no security code option is enabled for the customer, the submitted code is never
        // passed to the handler and the result is simply false.
        boolean enabled = alternate2FALoginMethodsDao.isAnySecurityCodesEnabled(customerId);
        if (!enabled) {
            return Boolean.FALSE;
        }

        // The handler returns the matched authentication type or null; null means no match, and a
        // non-null type is kept for the MFA audit and the session context.
        AuthenticationType validatedType = super.getSecurityCodesHandler()
                .validateSecurityCodesGetType(customerId, userGuid, validateOtpContext.getSecurityCodes().getSecurityCode());
        Boolean result = validatedType != null;

        // Retrieve the GenerateOtpContext to update the generate OTP audit and capture MFA context
        GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());
        // Without a pending generate context the result is returned with no audit update and no
        // MFA capture. Neither branch removes or stores back the registry entry.
        if (generateContext != null) {
            if (Boolean.TRUE.equals(result)) {
                // Success: update generate OTP audit and MFA audit, then capture MFA context
                validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
                // An empty error code on success clears any value set on the generate audit before
                // it is persisted.
                generateContext.getGenerateOtpAudit().setRequestErrorCode("");
                updateGeneratedOtpContext(generateContext, validateOtpContext.getValidateOtpAudit());

                // The success report carries the matched type and the end user key string, unlike
                // the single-argument form the other checkers use.
                String response = generateContext.sendMFAAuditRequestData(AuditStatus.SUCCESS,
                        validatedType,
                        validateOtpContext.getEndUserKey().getEndUserKey());
                LOGGER.debug("Updating MFA Audit with SUCCESS status from validateSecurityCodes: {}", response);

                // Capture MFA context for the HTTP session
                try {
                    // The session id comes from the current Struts request; a blank id or a
                    // missing capture handler skips the capture while the successful result still
                    // stands.
                    String httpSessionId = Utility.resolveSessionIdsSafely(ServletActionContext.getRequest());

                    if (StringUtils.isNotBlank(httpSessionId) && mfaContextCaptureHandler != null) {
                        // The user is fetched again here to get the user id for the context; the
                        // builder tolerates a null user by leaving endUserId null.
                        EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                                customerId, validateOtpContext.getEndUserKey().getEmail(), true);
                        Map<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
                        // The lifetime of the stored context is derived from the customer's full
                        // option map by the capture handler.
                        Integer ttlSeconds = mfaContextCaptureHandler.resolveMfaContextTtlSeconds(customerOptions);

                        // Records that this session passed a second factor with the matched
                        // method, stamped with the current UTC time.
                        MfaContext ctx = MfaContext.builder()
                                .customerId(customerId)
                                .endUserId(endUser != null ? endUser.getUserId() : null)
                                .sessionId(httpSessionId)
                                .mfaMethod(validatedType)
                                .authnLevel(AuthnLevel.SECOND_FACTOR)
                                .status(MfaContextStatus.SUCCESS)
                                .timestampUtc(Utility.getCurrentTimestampInUTC())
                                .build();

                        // Keyed by HTTP session id, so a later lookup for the same session finds
                        // this context until the TTL runs out.
                        MfaAuthContextRegistry.put(httpSessionId, ctx, ttlSeconds);
                        LOGGER.debug("Stored MFA context for customerId={}, authType={}", customerId, validatedType.getType());
                    }
                } catch (Exception e) {
                    // Any failure while capturing the context is logged as a warning only; it
                    // never turns a valid security code into a failure.
                    LOGGER.warn("Failed to capture MFA context after security codes validation", e);
                }
            } else {
                // Failure: update MFA audit with INVALID_OTP status
                validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
                // On failure no matched type exists, so the MFA audit below is sent with
                // SECURITY_CODES as the method.
                generateContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
                updateGeneratedOtpContext(generateContext, validateOtpContext.getValidateOtpAudit());

                String response = generateContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP,
                        AuthenticationType.SECURITY_CODES,
                        validateOtpContext.getEndUserKey().getEndUserKey());
                LOGGER.debug("Updating MFA Audit with INVALID_OTP status from validateSecurityCodes: {}", response);
            }
        }

        return result;
    }

    private Boolean validateGridPattern(ValidateOtpContext validateOtpContext) {

        // Must run first: it fills generateOtpTokenContext, which both branches below use, and
        // throws BusinessException when no pending context can be found.
        this.setContextByUsername(validateOtpContext);
        LOGGER.debug("ValidateGridPattern validateGridPattern");
        final EndUser user = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(Long.valueOf(validateOtpContext.getEndUserKey().getCustomerId()), validateOtpContext.getEndUserKey().getEmail(), true);
        // Without a stored pattern for this user the method returns false before any pattern
        // check, leaving the generate audit and MFA audit untouched.
        final boolean isConfigExists = getGridPatternHandler().isConfigExists(user.getCustomerId(), user.getUserId());
        if (!isConfigExists) {
            return Boolean.FALSE;
        }

        // The raw submitted value is checked against the user's pattern using the end user key and
        // user id; the returned Boolean is unboxed in the test below.
        final Boolean result = getGridPatternHandler().authenticatePatternWithKey(
                validateOtpContext.getValidateOtpAudit().getValidationOtp(),
                validateOtpContext.getEndUserKey(),
                user.getUserId());

        // On failure the generate audit is persisted before INVALID_OTP is reported; the registry
        // entry is neither removed nor stored back here.
        if (!result) {
            validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");

            updateGeneratedOtpContext(generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
            String response = generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP);
            LOGGER.debug("Updating MFA Audit with Invalid OTP status from validateGridPattern: {}", response);
        } else {
            // On success the MFA audit is sent first and the generate audit persisted after, the
            // reverse of the failure order.
            validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
            String response = generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
            LOGGER.debug("Updating MFA Audit with Accepted status from validateGrid: {}", response);

            updateGeneratedOtpContext(generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
        }

        return result;
    }

    private Boolean validateSoftToken(final ValidateOtpContext validateOtpContext) {
        LOGGER.debug("ValidateOtpForValidate validateSoftToken");
        TotpGeneratorAndValidator totpValidator = new TotpGeneratorAndValidator();
        // The user is resolved from the customer id and email on the validate audit, not from the
        // end user key.
        final EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(validateOtpContext.getValidateOtpAudit().getCustomerId(), validateOtpContext.getValidateOtpAudit().getEndUserEmail(), true);
        final String endUserEmail = endUser.getPrimaryEmail();
        LOGGER.debug("ValidateOtpForValidate checking soft token configuration for: {}", endUserEmail);
        // A registration without an email is treated as not configured and raises
        // CONFIGURATION_MISSING, which validateOtp records as FAILURE and rethrows.
        final MobileAuthentication mobileAuthentication = super.getMobileAuthenticationHandler().getRegisteredMobile(endUser.getCustomerId(), endUser.getUserId());
        if (ObjectUtils.equals(mobileAuthentication.getEndUserEmail(), null)) {
            throw new BusinessException(Messages.getMessage("error.softtoken.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
        }
        // The TOTP secret is the first ten characters of the stored encryption key, turned into
        // bytes with the platform default charset and Base32-encoded; a key shorter than ten
        // characters makes substring throw.
        final String base32Key = new String(new Base32().encode(mobileAuthentication.getEncryptionKey().substring(0, 10).getBytes()));
        boolean isTokenValid = totpValidator.validate(base32Key, validateOtpContext.getValidateOtpAudit().getValidationOtp());
        
        // Validate number matching value if enabled
        final GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());
        final Integer expectedNumberMatchingValue = (generateContext != null && generateContext.getNumberMatchingToken() != null) 
                ? generateContext.getNumberMatchingToken().getNumberMatchingValue() 
                : null;
        
        if (expectedNumberMatchingValue != null && expectedNumberMatchingValue != 0) {
            // The selected value is unboxed into an int and boxed again for equals, so Integer 47
            // equals a selected 47.
            final int userProvidedValue = validateOtpContext.getUserSelectedValue();
            if (!expectedNumberMatchingValue.equals(userProvidedValue)) {
                isTokenValid = false;
                LOGGER.debug("Number matching validation failed: expected={}, provided={}", 
                        expectedNumberMatchingValue, userProvidedValue);
            }
        }
        
        // The context is removed only on success; after a failure it stays registered, so
        // validateOtp can still deny the transaction by its request UUID.
        if (isTokenValid && generateContext != null) {
            OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(validateOtpContext.getEndUserKey(), generateContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), validateOtpContext.getValidateOtpAudit().getValidatedOtpDttm());
        }
        return isTokenValid;
    }

    private Boolean validatePhoneVerificationToken(final ValidateOtpContext validateOtpContext) {
        // A pending generate context is required before either verification service is used;
        // without one the request is rejected with OTP_VALIDATE_TOKEN_INVALID.
        GenerateOtpContext generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());
        if (generateOtpTokenContext == null) {
            throw new BusinessException(Messages.getMessage("error.otp.validate.invalid.request"), BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID);
        }

        // When the property is "primary" the code is checked like any other delivery (a hash
        // compare in validateOthers); any other value routes to the fallback service handler.
        if (PropertiesRegistry.getProperty("phone.verification.service.active").equals("primary")) {
            return this.validateOthers(validateOtpContext);
        } else {
            final Boolean isValid = getPhoneVerificationHandler().validateTokenForFallbackService(validateOtpContext);
            if (isValid) {
                // Success removes the pending context and closes the transaction before the audits
                // are updated and SUCCESS is sent to the MFA audit.
                OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(validateOtpContext.getEndUserKey(), generateOtpTokenContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), validateOtpContext.getValidateOtpAudit().getValidatedOtpDttm());
                validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
                generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
                updateGeneratedOtpContext(generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
                generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
                return Boolean.TRUE;
            } else {
                validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
                generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
                updateGeneratedOtpContext(generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
                // Failure stores the updated context back so another attempt can use it, and
                // reports DENIED to the MFA audit.
                OtpTokenRegistry.updateOtpTokenContext(validateOtpContext.getEndUserKey(), generateOtpTokenContext);
                generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.DENIED);
                return Boolean.FALSE;
            }
        }
    }

    private EndUser setContextByUsername(final ValidateOtpContext validateOtpContext) {
        // Starts as an empty EndUser so that, if the lookup throws, the caller still gets a
        // non-null object with no username.
        EndUser enduser = new EndUser();
        try {
            // Resolves the user from the audit's external end user id and overwrites that id with
            // the primary email; lookup failures are logged only, leaving the id unchanged.
            enduser = super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(validateOtpContext.getValidateOtpAudit().getCustomerId(), validateOtpContext.getValidateOtpAudit().getExternalEndUserId(), true);
            validateOtpContext.getValidateOtpAudit().setExternalEndUserId(enduser.getPrimaryEmail());
        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage());
        }

        // First lookup by end user key; on a miss the audit's external id is switched to the
        // username, when one is known, before a second lookup with the same key.
        this.generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());
        if (this.generateOtpTokenContext == null) {
            if (StringUtils.isNotBlank(enduser.getUsername())) {
                validateOtpContext.getValidateOtpAudit().setExternalEndUserId(enduser.getUsername());
            }
            this.generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());
            if (this.generateOtpTokenContext == null) {
                // Still missing after both lookups, the request is rejected, so callers can rely
                // on the field being non-null after a normal return.
                throw new BusinessException(Messages.getMessage("error.otp.validate.invalid.request"), BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID);
            }
        }
        return enduser;
    }

    /**
     * This method will validate mobile authentication token
     *
     * @param validateOtpContext OTP validation context
     */
    private Boolean validateMobile(final ValidateOtpContext validateOtpContext) {
        LOGGER.debug("ValidateOtpForValidate validateMobile");

        // Also fills generateOtpTokenContext, which the hash and expiry checks below read.
        final EndUser endUser = this.setContextByUsername(validateOtpContext);

        LOGGER.debug("ValidateOtpForValidate checking mobile configuration for: {}", endUser.getPrimaryEmail());
        // The registration is looked up by customer id and primary email, not by user id as in
        // validateSoftToken; a missing encryption key means mobile authentication is not
        // configured.
        final MobileAuthentication mobileAuthentication = super.getMobileAuthenticationHandler().getRegisteredMobile(endUser.getCustomerId(), endUser.getPrimaryEmail());
        if (ObjectUtils.equals(mobileAuthentication.getEncryptionKey(), null)) {
            throw new BusinessException(Messages.getMessage("error.mobile.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
        }
        // The submitted code is hashed with SHA-384 and compared with the generated OTP on the
        // generate audit, so that stored value must be the same hash of the issued code.
        final String requestHashedToken = Hasher.getHashString(validateOtpContext.getValidateOtpAudit().getValidationOtp(), "SHA-384");
        final String registryOtpToken = this.generateOtpTokenContext.getGenerateOtpAudit().getGeneratedOtp();
        final boolean isExpiredToken = TransactionalUUID.isTimestampInThePast(this.generateOtpTokenContext.getGenerateOtpAudit().getOtpExpirationDttm().getTime());
        // A request status must exist in MobileAuthenticationRegistry for this user; a missing
        // status fails validation even when the code and expiry are correct.
        final MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(validateOtpContext.getEndUserKey());
        LOGGER.debug("ValidateOtpForValidate MobileAuthenticationStatus: {}", status);
        // Any of the three checks failing leads to the same path: INVALID_OTP is reported and the
        // context is stored back for another attempt.
        if (Objects.equals(status, null) || !requestHashedToken.equals(registryOtpToken) || isExpiredToken) {
            LOGGER.debug("ValidateOtpForValidate MobileAuthentication FAILED.");
            validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
            this.generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
            updateGeneratedOtpContext(this.generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
            final String response = this.generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP);
            LOGGER.debug("Updating MFA Audit with Invalid OTP status from validateMobile: {}", response);
            OtpTokenRegistry.updateOtpTokenContext(validateOtpContext.getEndUserKey(), this.generateOtpTokenContext);
            return Boolean.FALSE;
        }
        LOGGER.debug("ValidateOtpForValidate MobileAuthentication was successful.");
        // Success removes the pending context, closes the transaction, and marks the mobile
        // request status SUCCESS so the registry reflects the approval.
        OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(validateOtpContext.getEndUserKey(), this.generateOtpTokenContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), validateOtpContext.getValidateOtpAudit().getValidatedOtpDttm());
        status.setStatusCode(RegistrationStatus.SUCCESS);
        MobileAuthenticationRegistry.updateRequest(validateOtpContext.getEndUserKey(), status);

        validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
        this.generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");

        final String response = this.generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
        LOGGER.debug("Updating MFA Audit with Accepted status from validateMobile: {}", response);

        updateGeneratedOtpContext(this.generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
        return Boolean.TRUE;
    }

    /**
     * This method will validate yubico token
     *
     * @param validateOtpContext OTP validation context
     */
    private Boolean validateHardwareToken(final ValidateOtpContext validateOtpContext) {
        LOGGER.debug("ValidateOtpForValidate validateHardwareToken");

        // The user is resolved from the audit's external end user id; the hardware token lookup
        // uses the customer id and user id taken from that user.
        final EndUser endUser = super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(validateOtpContext.getValidateOtpAudit().getCustomerId(), validateOtpContext.getValidateOtpAudit().getExternalEndUserId(), true);
        final String endUserEmail = endUser.getPrimaryEmail();
        final Long customerId = endUser.getCustomerId();
        final Long endUserId = endUser.getUserId();

        LOGGER.debug("ValidateOtpForValidate checking Hardware token configuration for customerId: {}, endUserId: {}", customerId, endUserId);

        final HardwareTokenDetails hardwareTokenDetails = super.getHardwareTokenHandler().getHardwareTokenDetails(customerId, endUserId);
        if (ObjectUtils.equals(hardwareTokenDetails.getEndUserEmail(), null)) {
            throw new BusinessException(Messages.getMessage("error.hardwaretoken.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
        }
        final String validationOtp = validateOtpContext.getValidateOtpAudit().getValidationOtp();
        // A value shorter than 32 characters is returned as false rather than raising an error,
        // since it can't hold the 32-character tail this check expects.
        if (validationOtp.length() < 32) {
            return Boolean.FALSE;
        }
        // Everything before the last 32 characters is taken as the key id. Example: a 44-character
        // value gives a 12-character id.
        final String yubiKeyIdFromRequest = validationOtp.substring(0, validationOtp.length() - 32);
        // The key id must be registered for this customer and email before the full value is
        // passed to YubiCloudOtpValidator; otherwise the result is false. No registry entry or MFA
        // audit is touched here.
        if (super.getHardwareTokenHandler().isYubikeyExist(customerId, endUserEmail, yubiKeyIdFromRequest)) {
            return YubiCloudOtpValidator.verifyOtp(validationOtp, 14309);
        }
        return Boolean.FALSE;
    }

    /**
     * This method will validate seamoon display token
     *
     * @param validateOtpContext OTP validation context
     */
    private Boolean validateSeamoonDisplayToken(final ValidateOtpContext validateOtpContext) {
        LOGGER.debug("ValidateOtpForValidate validateSeamoonDisplayToken");
        // The user lookup sits outside the try, so its exceptions pass out unchanged instead of
        // being turned into the configuration error below.
        final String endUserEmail = super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(validateOtpContext.getValidateOtpAudit().getCustomerId(), validateOtpContext.getValidateOtpAudit().getExternalEndUserId(), true).getPrimaryEmail();
        try {
            LOGGER.debug("ValidateOtpForValidate checking Seamoon Display token configuration for: {}", endUserEmail);
            return super.getDisplayTokenHandler().validateSeamoonToken(validateOtpContext.getValidateOtpAudit().getCustomerId(), endUserEmail, validateOtpContext.getValidateOtpAudit().getValidationOtp());
        } catch (final DecoderException e) {
            // A decoding failure becomes a RuntimeException, which validateOtp does not catch, so
            // no FAILURE status is written for it.
            throw new RuntimeException("Error While Decoding", e);
        } catch (BusinessException | SystemException e) {
            // Any checked error from the handler is replaced by CONFIGURATION_MISSING with the
            // not-configured message; the original message is not kept.
            throw new BusinessException(Messages.getMessage("error.seamoontoken.not.configure"), BusinessErrorCode.CONFIGURATION_MISSING);
        }
    }

    /**
     * Validate other otp methods
     *
     * @param validateOtpContext
     */
    private Boolean validateOthers(final ValidateOtpContext validateOtpContext) {
        LOGGER.debug("ValidateOtpForValidate validateOthers");
        // Fills generateOtpTokenContext; the hash, stored OTP and expiry used below all come from
        // its generate audit.
        this.setContextByUsername(validateOtpContext);
        this.generateOtpTokenContext.getGenerateOtpAudit();
        // The submitted code is hashed with SHA-384 and compared with the stored generated value;
        // the expiry check uses the generate audit's expiration time.
        final String requestHashedToken = Hasher.getHashString(validateOtpContext.getValidateOtpAudit().getValidationOtp(), "SHA-384");
        final String registryOtpToken = this.generateOtpTokenContext.getGenerateOtpAudit().getGeneratedOtp();
        final boolean isExpiredToken = TransactionalUUID.isTimestampInThePast(this.generateOtpTokenContext.getGenerateOtpAudit().getOtpExpirationDttm().getTime());
        
        final GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());
        Integer expectedNumberMatchingValue = null;
        // Unlike validateSoftToken, any non-null expected value turns matching on, including zero.
        // Example: expected 0 and selected 0 match; expected 0 and selected 5 fail.
        if (generateContext != null && generateContext.getNumberMatchingToken() != null && generateContext.getNumberMatchingToken().getNumberMatchingValue() != null) {
            expectedNumberMatchingValue = generateContext.getNumberMatchingToken().getNumberMatchingValue();
        }
        
        boolean isNumberMatched = false;
        if (expectedNumberMatchingValue != null) {
            // Number matching is enabled for this transaction
            final int userProvidedValue = validateOtpContext.getUserSelectedValue();
            isNumberMatched = expectedNumberMatchingValue.equals(userProvidedValue);
        } else {
            // Number matching is not enabled
            isNumberMatched = true;
        }
        
        // A wrong hash, an expired code or a wrong number all take this path; the context is
        // stored back so the user can try again.
        if (!requestHashedToken.equals(registryOtpToken) || isExpiredToken || !isNumberMatched) {
            validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
            this.generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
            updateGeneratedOtpContext(this.generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
            final String response = this.generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP);
            LOGGER.debug("Updating MFA Audit with Invalid OTP status from validateOthers: {}", response);
            OtpTokenRegistry.updateOtpTokenContext(validateOtpContext.getEndUserKey(), this.generateOtpTokenContext);
            return Boolean.FALSE;
        }
        // Success removes the pending context and closes the transaction before the audits are
        // updated.
        OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(
            validateOtpContext.getEndUserKey(), 
            this.generateOtpTokenContext.getRequestUuid(), 
            AuthnTransactionStatus.SUCCESS, 
            Messages.getMessage("msg.validate.success"), 
            validateOtpContext.getValidateOtpAudit().getValidatedOtpDttm()
        );
        validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
        this.generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
        final String response = this.generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
        LOGGER.debug("Updating MFA Audit with Accepted status from validateOthers: {}", response);

        // Update the generatedOtpContext to update generated Audit.
        updateGeneratedOtpContext(this.generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
        return Boolean.TRUE;
    }

    /**
     * This method will validate KBA Answers sent by user
     *
     * @param context ValidateOTPContext
     */
    private Boolean validateKbaAnswers(final ValidateOtpContext context) {
        // Fills generateOtpTokenContext, which both MFA audit reports below use.
        this.setContextByUsername(context);
        final String endUserEmail = super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(context.getValidateOtpAudit().getCustomerId(), context.getValidateOtpAudit().getExternalEndUserId(), true).getPrimaryEmail();
        try {
            // validateKba reports a wrong answer by throwing; there is no Boolean result to check
            // here.
            this.getKbaHandler().validateKba(endUserEmail, context.getAnswers(), context.getValidateOtpAudit().getCustomerId());
        } catch (Exception e) {
            // Every exception is reported to the MFA audit as INVALID_OTP and then rethrown, so
            // validateOtp records FAILURE when it is a checked type.
            this.generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP);
            // Re Throw the exception
            throw (e);
        }

        // Success is reported only to the MFA audit; the registry entry and the generate audit are
        // not touched here.
        this.generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
        return Boolean.TRUE;
    }

    /**
     * This method will validate webauthn token
     *
     * @param validateOtpContext
     */
    private Boolean validateWebauthnToken(final ValidateOtpContext validateOtpContext) {
        // Reads a flag left on the HTTP session; String.valueOf turns a missing attribute into
        // "null", which compares as not valid.
        final String webauthnChallengeAuthenticated = String.valueOf(ServletActionContext.getRequest().getSession().getAttribute("webauthnChallengeAuthenticated"));
        Boolean isTokenValid = StringUtils.equals(webauthnChallengeAuthenticated, "true");
        final GenerateOtpContext generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());

        // Without a pending generate context the session flag alone decides, and no audit or
        // registry update is made.
        if (generateOtpTokenContext == null) {
            return isTokenValid;
        }
        //Valid
        if (isTokenValid) {
            OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(validateOtpContext.getEndUserKey(), generateOtpTokenContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), validateOtpContext.getValidateOtpAudit().getValidatedOtpDttm());
            validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
            updateGeneratedOtpContext(generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
            generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
        } else {// Invalid
            validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
            // Failure stores "Invalid input" as the error code and reports FAILED, not
            // INVALID_OTP, to the MFA audit.
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid input");
            updateGeneratedOtpContext(generateOtpTokenContext, validateOtpContext.getValidateOtpAudit());
            OtpTokenRegistry.updateOtpTokenContext(validateOtpContext.getEndUserKey(), generateOtpTokenContext);
            generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.FAILED);
        }
        return isTokenValid;
    }

    /**
     * This will validate either Google/Microsoft/Authy authenticator tokens.
     *
     * @param validateOtpContext
     * @param authenticatorType
     */
    private Boolean validateAuthToken(final ValidateOtpContext validateOtpContext, final String authenticatorType) {
        final String endUserEmail = super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(validateOtpContext.getValidateOtpAudit().getCustomerId(), validateOtpContext.getValidateOtpAudit().getExternalEndUserId(), true).getPrimaryEmail();
        // The customer id comes from the end user key while the email comes from a lookup on the
        // audit's external end user id.
        final Long customerId = validateOtpContext.getEndUserKey().getCustomerId();
        // verify existence of the method
        final Boolean isConfigExists = getAuthenticatorHandler().isConfigExists(customerId, endUserEmail, authenticatorType);
        LOGGER.debug("Config Exists: {}", isConfigExists);
        if (!isConfigExists) {
            if (authenticatorType.equals("GOOGLE AUTHENTICATOR")) {
                throw new BusinessException(Messages.getMessage("error.google.auth.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
            } else if (authenticatorType.equals("MICROSOFT AUTHENTICATOR")) {
                throw new BusinessException(Messages.getMessage("error.microsoft.auth.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
            } else {
                throw new BusinessException(Messages.getMessage("error.authy.auth.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
            }
        }

        LOGGER.debug("Configuration exists: Validating");
        // verify validity.
        final Boolean isTokenValid = getAuthenticatorHandler().validateChallenge(customerId, endUserEmail, validateOtpContext.getValidateOtpAudit().getValidationOtp(), authenticatorType);
        // A failed check returns false with the registry entry left in place and no audit update
        // here; validateOtp records the failure.
        if (isTokenValid) {
            final GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(validateOtpContext.getEndUserKey());
            if (generateContext != null) {
                OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(validateOtpContext.getEndUserKey(), generateContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), validateOtpContext.getValidateOtpAudit().getValidatedOtpDttm());
            }
        }
        return isTokenValid;
    }


    /**
     * This function is used to update the Generated Otp Context for a Generate OTP Request and update the database
     *
     * @param generateOtpTokenContext
     * @param validateAudit
     * @throws SystemException
     * @throws BusinessException
     */
    private void updateGeneratedOtpContext(final GenerateOtpContext generateOtpTokenContext, final ValidateOtpAudit validateAudit) throws SystemException, BusinessException {
        // Callers set otpValidated on the validate audit before calling, because the flag, time
        // and validate request UUID are copied from it here.
        generateOtpTokenContext.getGenerateOtpAudit().setOtpValidated(validateAudit.getOtpValidated());
        generateOtpTokenContext.getGenerateOtpAudit().setOtpValidationDttm(validateAudit.getValidatedOtpDttm());
        generateOtpTokenContext.getGenerateOtpAudit().setOtpValidationRequestUuid(validateAudit.getRequestUuid());
        // Persists the generate audit with the copied values, so each checker's outcome is also
        // stored against the generation record.
        super.getGenerateOtpAuditDao().updateValidateOtp(generateOtpTokenContext.getGenerateOtpAudit());
    }

    private boolean isPushNotificationNumberMatchingFailure(ValidateOtpContext context) {
        try {
            // Reads the same delivery type validateOtp dispatched on.
            final AuthenticationType authType = AuthenticationType.getAuthenticationType(
                context.getValidateOtpAudit().getPreferredDeliveryType());
            
            // True only for push notifications or soft token, a non-zero selected number and
            // number matching enabled for the customer. It checks the setup, not which comparison
            // failed, so any failed attempt meeting these conditions leads to DENIED.
            return (authType == AuthenticationType.PUSH_NOTIFICATIONS || authType == AuthenticationType.SOFT_TOKEN) &&
                   context.getUserSelectedValue() != 0 &&
                   super.getCustomerOptionsHandler().isNumberMatchingEnabled(
                       context.getValidateOtpAudit().getCustomerId());
        } catch (Exception e) {
            // Any error while checking is logged and treated as false, so a lookup problem never
            // blocks recording the failed attempt.
            LOGGER.error("Error checking push notification number matching status: {}", e.getMessage());
            return false;
        }
    }

}
