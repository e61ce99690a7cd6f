/*
 * Checks a submitted one-time code, answer set or authenticator result against the second factor
 * named by the audit's preferred delivery type, and records the outcome. validateOtp stamps the
 * validation time, sends the context to one private checker per factor, then writes pass or fail
 * onto the validate audit and persists it; a BusinessException or SystemException is recorded as
 * FAILURE and rethrown. Several checkers share the pending generation context kept in
 * OtpTokenRegistry: on success they remove it and mark the authentication transaction SUCCESS, and
 * on failure they write it back so the same challenge can be tried again. Checkers that read the
 * generateOtpTokenContext field need setContextByUsername to have filled it earlier in the same
 * call.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.data.enums.ValidateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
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
import com.yubico.client.v2.YubicoClient;
import com.yubico.client.v2.YubicoResponse;
import com.yubico.client.v2.YubicoResponseStatus;

import java.util.Objects;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base32;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * The generateOtpTokenContext field is per-instance state written during a validation call, so two
 * calls running at once on one instance would read and overwrite the same value.
 */
public class ValidateOtpForValidate extends BaseValidateOtpOperations {

    private static final Logger LOGGER = LogManager.getLogger(ValidateOtpForValidate.class.getName());

    // YubiCloud API client id
    private static final Integer YUBICO_CLIENT_ID = 0;

    /**
     * Pending generation context for the user being validated, assigned by setContextByUsername
     * and read afterwards by validateGridPattern, validateMobile, validateOthers and
     * validateKbaAnswers; validatePhoneVerificationToken and validateWebauthnToken declare a local
     * variable of the same name and do not use this field.
     */
    private GenerateOtpContext generateOtpTokenContext;

    /**
     * Returns VALIDATE_OTP whenever no exception escapes, valid or not, so callers learn the
     * result from the audit record rather than from the return value.
     */
    @Override
    public ValidateOtpStatus validateOtp(ValidateOtpContext context) throws BusinessException, SystemException {
        LOGGER.debug("ValidateOtpForValidate validateOtp");
        try{
            Boolean isTokenValid = false;
            // Set before dispatch because the checkers pass getValidatedOtpDttm to
            // removeOtpTokenContextAndUpdateAuthnContext; stamping it later would send whatever
            // time the audit held before.
            context.getValidateOtpAudit().setValidatedOtpDttm(Utility.getCurrentTimestamp());

            LOGGER.debug("ValidateOtpForValidate validating type: {}", context);
            // The factor is taken from the stored audit's preferred delivery type, not from
            // anything the client sends with this call.
            AuthenticationType mode = AuthenticationType.getAuthenticationType(context.getValidateOtpAudit().getPreferredDeliveryType());
            switch (mode){
                case SOFT_TOKEN:
                    isTokenValid = validateSoftToken(context);
                    break;
                case HARDWARE_TOKEN:
                    isTokenValid = validateHardwareToken(context);
                    break;
                case MOBILE_AUTHENTICATION:
                    isTokenValid = validateMobile(context);
                    break;
                case SEAMOON_DISPLAY_TOKEN:
                    isTokenValid = validateSeamoonDisplayToken(context);
                    break;
                case PHONE_VERIFICATION:
                    isTokenValid = validatePhoneVerificationToken(context);
                    break;
                case KBA:
                    isTokenValid = validateKbaAnswers(context);
                    break;
                case GOOGLE_AUTHENTICATOR:
                    isTokenValid = validateAuthToken(context, "GOOGLE AUTHENTICATOR");
                    break;
                case MICROSOFT_AUTHENTICATOR:
                    isTokenValid = validateAuthToken(context, "MICROSOFT AUTHENTICATOR");
                    break;
                case AUTHY_AUTHENTICATOR:
                    isTokenValid = validateAuthToken(context, "AUTHY AUTHENTICATOR");
                    break;
                case FIDO2:
                    isTokenValid = validateWebauthnToken(context);
                    break;
                case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
                    isTokenValid = validateBiometric(context);
                    break;
                case SECURITY_CODES:
                    isTokenValid=validateSecurityCodes(context);
                    break;
                case GRID_PATTERN:
                    isTokenValid = validateGridPattern(context);
                    break;
                // Every type without its own case, PUSH_NOTIFICATIONS included, falls through to
                // the hashed-code comparison in validateOthers.
                default:
                    isTokenValid = validateOthers(context);
                    break;
            }
            // This overwrites whatever otpValidated value the checker set, so the persisted flag
            // always follows the returned boolean.
            if(isTokenValid){
                context.getValidateOtpAudit().setOtpValidated(true);
                context.getValidateOtpAudit().setValidatedOtpStatus("SUCCESS");
            }else {
                context.getValidateOtpAudit().setOtpValidated(false);
                // The same error text is stored for every factor, whatever the reason for the
                // failure.
                context.getValidateOtpAudit().setValidatedOtpErrorCode("Invalid OTP.");
                context.getValidateOtpAudit().setValidatedOtpStatus("FAILED_VALIDATION");
                
                // Check if this is a push notification number matching failure and handle accordingly
                if (isPushNotificationNumberMatchingFailure(context)) {
                    // Get the OTP token context to update auth execution context
                    GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
                    // Null when a checker already removed the context or when none was ever
                    // registered for this key; then there is nothing to deny.
                    if (generateContext != null) {
                        OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(context.getEndUserKey(), 
                                generateContext.getRequestUuid(), AuthnTransactionStatus.DENIED, 
                                Messages.getMessage("msg.validate.number.matching.failed"), 
                                context.getValidateOtpAudit().getValidatedOtpDttm());
                    }
                }
            }
            // The full audit is saved on both outcomes; the exception path below saves through
            // updateValidateOtpStatus instead.
            super.getValidateOtpAuditDao().updateValidateOtp(context.getValidateOtpAudit());
            return ValidateOtpStatus.VALIDATE_OTP;
        }catch (SystemException | BusinessException e){
            context.getValidateOtpAudit().setOtpValidated(false);
            context.getValidateOtpAudit().setValidatedOtpStatus("FAILURE");
            context.getValidateOtpAudit().setValidatedOtpErrorCode(e.getMessage());
            super.getValidateOtpAuditDao().updateValidateOtpStatus(context.getValidateOtpAudit());
            // Rethrown after the audit is saved so the caller still sees the original error.
            throw e;
        }
    }

    /**
     * Looks up the user by the email in the end-user key and hands that user's id and the
     * submitted value to the biometric handler, returning its answer unchanged; it touches neither
     * the registry nor the MFA audit.
     */
    private Boolean validateBiometric(ValidateOtpContext context){
        LOGGER.trace("ValidateOtpForValidate validateBiometric");
        EndUser user = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                context.getEndUserKey().getCustomerId(),
                context.getEndUserKey().getEmail(),
                true
        );
        return super.getBiometricHandler().validateBiomericToken(
                context.getEndUserKey().getCustomerId(),
                user.getUserId(),
                context.getValidateOtpAudit().getValidationOtp()
        );
    }


    /**
     * Validates a security code only when the customer has the SECURITY_CODES option turned on;
     * the code comes from context.getSecurityCodes(), not from the validation OTP field.
     */
    private Boolean validateSecurityCodes(ValidateOtpContext context) {
        LOGGER.debug("ValidateSecurityCodes validateSecurityCodes");
        EndUser user = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                context.getEndUserKey().getCustomerId(),
                context.getEndUserKey().getEmail(),
                true
        );
        // BooleanUtils.toBoolean treats "true", "on" and "yes" in any case as true, and null or
        // any other text as false; an option value of "Yes" enables the check, while "1" does not.
        if(BooleanUtils.toBoolean(getCustomerOptionsHandler().getCustomerOptionValue(user.getCustomerId(),CustomerOptionType.SECURITY_CODES.name()))){
            return super.getSecurityCodesHandler().validateSecurityCodes(
                    user.getCustomerId(),
                    user.getGuid(),
                    context.getSecurityCodes().getSecurityCode()
            );
        }
        // With the option off the result is a plain failed validation, not a configuration error.
        return Boolean.FALSE;
    }
    /**
     * Validates a grid pattern entry after confirming the user has a grid configuration, then
     * mirrors the result to the generation audit and sends an MFA audit event.
     */
    private Boolean validateGridPattern(ValidateOtpContext context){
        // Must run first: it fills the generateOtpTokenContext field used in both branches below,
        // and throws OTP_VALIDATE_TOKEN_INVALID when no pending context exists.
        setContextByUsername(context);
        LOGGER.debug("ValidateGridPattern validateGridPattern");
        EndUser user1 = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                context.getEndUserKey().getCustomerId(),
                context.getEndUserKey().getEmail(),
                true
        );


        boolean isConfigExists = getGridPatternHandler().isConfigExists(
                user1.getCustomerId(),
                user1.getUserId()
        );

        // Without a configuration the method returns false before any audit update or MFA event.
        if(!isConfigExists)
            return Boolean.FALSE;
        Boolean result = getGridPatternHandler().authenticatePatternWithKey(
                context.getValidateOtpAudit().getValidationOtp(),
                context.getEndUserKey(),
                user1.getUserId()
        );
        // On failure the generation audit gets the error text and the MFA event is INVALID_OTP;
        // the pending context is left in the registry.
        if(!result )
        {
            context.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
            updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());
            String response = generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP);
            LOGGER.debug("Updating MFA Audit with Invalid OTP status from validateGridPattern: {}",response);
        }else{
            // On success the error code is cleared so the persisted generation audit does not keep
            // an earlier failure message.
            context.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
            String response = generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
            LOGGER.debug("Updating MFA Audit with Accepted status from validateGrid: {}",response);
            updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());
        }
        return result;
    }

    /**
     * Checks a time-based code made from the user's registered mobile key and, when the pending
     * challenge carries a number-matching value, also requires the user's selection to equal it.
     */
    private Boolean validateSoftToken(ValidateOtpContext context){
        LOGGER.debug("ValidateOtpForValidate validateSoftToken");
        
        TotpGeneratorAndValidator totpValidator = new TotpGeneratorAndValidator();
        EndUser endUser = getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                context.getValidateOtpAudit().getCustomerId(),
                context.getValidateOtpAudit().getEndUserEmail(),
                true
        );
        String endUserEmail = endUser.getPrimaryEmail();
        
        LOGGER.debug("ValidateOtpForValidate checking soft token configuration for: {}", endUserEmail);
        
        MobileAuthentication mobileAuth = super.getMobileAuthenticationHandler().getRegisteredMobile(endUser.getCustomerId(), endUser.getUserId());
        
        // Validate soft token configuration
        if(ObjectUtils.equals(mobileAuth.getEndUserEmail(), null)) {
            throw new BusinessException(Messages.getMessage("error.softtoken.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
        }

        // The TOTP secret is the first 10 characters of the stored encryption key, turned into
        // bytes and Base32-encoded; with 10 one-byte characters that is 80 bits, giving 16 Base32
        // characters with no padding. A key shorter than 10 characters makes substring throw
        // StringIndexOutOfBoundsException.
        String base32Key = new String(new Base32().encode(mobileAuth.getEncryptionKey().substring(0, 10).getBytes()));
        boolean isTokenValid = totpValidator.validate(base32Key, context.getValidateOtpAudit().getValidationOtp());

        // Validate number matching if it was included in the challenge
        GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
        // Null when no pending context exists or the challenge has no number-matching token, which
        // turns number matching off for this call.
        Integer expectedNumberMatchingValue = (generateContext != null && generateContext.getNumberMatchingToken() != null) ? 
                generateContext.getNumberMatchingToken().getNumberMatchingValue() : null;
        
        // Both null and 0 mean no number matching here; with an expected value of 57, a selection
        // of 57 keeps the TOTP result, while a selection of 12 forces false even when the code was
        // right.
        if (expectedNumberMatchingValue != null && expectedNumberMatchingValue != 0) {
            // Get user-selected value from context
            int userProvidedValue = context.getUserSelectedValue();
            
            // Validate user-selected value against the challenge
            if (!expectedNumberMatchingValue.equals(userProvidedValue)) {
                isTokenValid = false;
                LOGGER.debug("Number matching validation failed: expected={}, provided={}", 
                    expectedNumberMatchingValue, userProvidedValue);
            }
        }

        // If token was valid, clean up the session
        if (isTokenValid && generateContext != null) {
            OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(
                context.getEndUserKey(), 
                generateContext.getRequestUuid(), 
                AuthnTransactionStatus.SUCCESS, 
                Messages.getMessage("msg.validate.success"), 
                context.getValidateOtpAudit().getValidatedOtpDttm()
            );
        }

        return isTokenValid;
    }

    /**
     * Requires a pending context, then either compares the hashed code through validateOthers or
     * asks the fallback phone verification service, depending on configuration.
     */
    private Boolean validatePhoneVerificationToken(ValidateOtpContext context){

        GenerateOtpContext generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
        if(generateOtpTokenContext == null){
            throw new BusinessException(Messages.getMessage("error.otp.validate.invalid.request"), BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID);
        }
        // Only the exact property value "primary" selects the hashed-code path; any other value
        // uses the fallback service.
        if(PropertiesRegistry.getProperty("phone.verification.service.active").equals("primary")){
            return validateOthers(context);
        }else {
            // The fallback service decides the result; the code stored in the generation audit is
            // not compared on this path.
            Boolean isValid = getPhoneVerificationHandler().validateTokenForFallbackService(context);

            if(isValid)
            {
                // Removed before the audits are updated, so the transaction is already SUCCESS
                // when the MFA event is sent.
                OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(context.getEndUserKey(), generateOtpTokenContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), context.getValidateOtpAudit().getValidatedOtpDttm());
                context.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
                generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
                updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());
                generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
                return Boolean.TRUE;
            }
            else {
                context.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
                generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
                updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());
                // The changed context is written back so another attempt can be made; this branch
                // reports DENIED to the MFA audit, not INVALID_OTP.
                OtpTokenRegistry.updateOtpTokenContext(context.getEndUserKey(), generateOtpTokenContext);
                generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.DENIED);
                return Boolean.FALSE;
            }
        }
    }
    /**
     * Resolves the end user from the audit's external id, replaces that id with the user's primary
     * email, and loads the pending generation context into the shared field, throwing
     * OTP_VALIDATE_TOKEN_INVALID when none can be found.
     */
    private EndUser setContextByUsername(ValidateOtpContext context){
        EndUser enduser=new EndUser();
        // A failed user lookup is only logged; the method carries on with the empty EndUser, and
        // the registry lookup alone decides whether validation can go ahead.
        try{
            enduser=super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                    context.getValidateOtpAudit().getCustomerId(),
                    context.getValidateOtpAudit().getExternalEndUserId(),
                    true
            );
            // Later lookups that read getExternalEndUserId, such as the one in validateKbaAnswers,
            // therefore search by primary email.
            context.getValidateOtpAudit().setExternalEndUserId(enduser.getPrimaryEmail());
        } catch ( BusinessException | SystemException e) {
            LOGGER.error(e.getMessage());
        }
        // Assigns the shared field, so every checker that calls this method reads the context for
        // the current end-user key.
        generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
        // When the first lookup misses, the external id is switched to the username, if one is
        // present, and the lookup is repeated; a second miss throws.
        if(generateOtpTokenContext == null){
            if(StringUtils.isNotBlank(enduser.getUsername())){
                context.getValidateOtpAudit().setExternalEndUserId(enduser.getUsername());
            }
            generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
            if(generateOtpTokenContext == null){
                throw new BusinessException(Messages.getMessage("error.otp.validate.invalid.request"), BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID);
            }
        }
        return enduser;

    }
    /**
     * Accepts a mobile approval only when a mobile request status exists, the SHA-384 hash of the
     * submitted code equals the stored generated code, and the code has not expired.
     */
    private Boolean validateMobile(ValidateOtpContext context){
        LOGGER.debug("ValidateOtpForValidate validateMobile");
        
        // Fills generateOtpTokenContext and also supplies the user record; it throws before any
        // mobile check when no pending context exists.
        EndUser endUser = setContextByUsername(context);
        
        LOGGER.debug("ValidateOtpForValidate checking mobile configuration for: {}", endUser.getPrimaryEmail());
        
        MobileAuthentication mobile = super.getMobileAuthenticationHandler().getRegisteredMobile(
                endUser.getCustomerId(),
                endUser.getPrimaryEmail()
        );
        
        // Validate mobile configuration
        if(ObjectUtils.equals(mobile.getEncryptionKey(), null)){
            throw new BusinessException(Messages.getMessage("error.mobile.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
        }
        
        // The registry stores the generated code as a SHA-384 hash, so the submitted code is
        // hashed the same way and the two hash strings are compared.
        String requestHashedToken = Hasher.getHashString(context.getValidateOtpAudit().getValidationOtp(), "SHA-384");
        String registryOtpToken = generateOtpTokenContext.getGenerateOtpAudit().getGeneratedOtp();
        // Expired means the stored expiration time is already in the past when this call runs.
        boolean isExpiredToken = TransactionalUUID.isTimestampInThePast(generateOtpTokenContext.getGenerateOtpAudit().getOtpExpirationDttm().getTime());

        // Get MobileAuthenticationStatus
        MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(context.getEndUserKey());
        LOGGER.debug("ValidateOtpForValidate MobileAuthenticationStatus: {}", status);
        
        // All three conditions must hold; a missing status fails the check even when the code
        // matches and is still valid.
        if (!Objects.equals(status, null) && requestHashedToken.equals(registryOtpToken) && !isExpiredToken) {
            LOGGER.debug("ValidateOtpForValidate MobileAuthentication was successful.");
            OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(context.getEndUserKey(), generateOtpTokenContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), context.getValidateOtpAudit().getValidatedOtpDttm());
                // The status is set to SUCCESS and written back so the mobile registry records the
                // request as finished.
                status.setStatusCode(RegistrationStatus.SUCCESS);
                MobileAuthenticationRegistry.updateRequest(context.getEndUserKey(), status);
                context.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
                generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
                String response = generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
                LOGGER.debug("Updating MFA Audit with Accepted status from validateMobile: {}", response);
                updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());
                return Boolean.TRUE;
            }
            else {
                LOGGER.debug("ValidateOtpForValidate MobileAuthentication FAILED.");
                context.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
                generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
                updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());
                String response = generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP);
                LOGGER.debug("Updating MFA Audit with Invalid OTP status from validateMobile: {}", response);
                // Writing the context back keeps the challenge open for another attempt.
                OtpTokenRegistry.updateOtpTokenContext(context.getEndUserKey(), generateOtpTokenContext);
                return Boolean.FALSE;
            }
    }
    /**
     * Checks a YubiKey OTP: the key id taken from the OTP must belong to the user, and the whole
     * OTP is then verified online.
     */
    private Boolean validateHardwareToken(ValidateOtpContext context){

        LOGGER.debug("ValidateOtpForValidate validateHardwareToken");
        EndUser endUser = super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                context.getValidateOtpAudit().getCustomerId(),
                context.getValidateOtpAudit().getExternalEndUserId(),
                true
        );
        String endUserEmail = endUser.getPrimaryEmail();
        Long customerId = endUser.getCustomerId();
        Long endUserId = endUser.getUserId();
        
        LOGGER.debug("ValidateOtpForValidate checking Hardware token configuration for customerId: {}, endUserId: {}", customerId, endUserId);
        
        HardwareTokenDetails hardwareToken = super.getHardwareTokenHandler().getHardwareTokenDetails(customerId, endUserId);
        
        // Validate hardware token configuration
        if(ObjectUtils.equals(hardwareToken.getEndUserEmail(), null)) {
            throw new BusinessException(Messages.getMessage("error.hardwaretoken.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
        }

        String validationOtp = context.getValidateOtpAudit().getValidationOtp();

        // Validate token length
        if (validationOtp.length() < 32) {
            return Boolean.FALSE;
        }

        // Extract YubiKey ID and validate
        String yubiKeyIdFromRequest = validationOtp.substring(0, validationOtp.length() - 32);
        // The online check runs only for a key id registered to this customer and user email.
        if (super.getHardwareTokenHandler().isYubikeyExist(customerId, endUserEmail, yubiKeyIdFromRequest)){
            return validateTokenAgainstOnlineServer(validationOtp);
        }else{
            return Boolean.FALSE;
        }
    }
    /**
     * Validates a Seamoon display token for the user's primary email through the display token
     * handler.
     */
    private Boolean validateSeamoonDisplayToken(ValidateOtpContext context) {
        LOGGER.debug("ValidateOtpForValidate validateSeamoonDisplayToken");

       String endUserEmail= super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                context.getValidateOtpAudit().getCustomerId(),
                context.getValidateOtpAudit().getExternalEndUserId(),
                true
        ).getPrimaryEmail();

       try {

           LOGGER.debug("ValidateOtpForValidate checking Seamoon Display token configuration for: {}", endUserEmail);
           return super.getDisplayTokenHandler().validateSeamoonToken(
                   context.getValidateOtpAudit().getCustomerId(),
                   endUserEmail,
                   context.getValidateOtpAudit().getValidationOtp()
           );
       } catch (DecoderException e) {
           throw new RuntimeException("Error While Decoding",e);
       } catch (BusinessException | SystemException e) {
              throw new BusinessException(Messages.getMessage("error.seamoontoken.not.configure"), BusinessErrorCode.CONFIGURATION_MISSING); 
       }

    }
    /**
     * Default path: the SHA-384 hash of the submitted code must equal the stored generated code,
     * the code must not have expired, and any number-matching challenge must be answered
     * correctly.
     */
    private Boolean validateOthers(ValidateOtpContext context){
        LOGGER.debug("ValidateOtpForValidate validateOthers");

        // Fills generateOtpTokenContext, or throws OTP_VALIDATE_TOKEN_INVALID when no pending
        // context exists for this user.
        setContextByUsername(context);
        generateOtpTokenContext.getGenerateOtpAudit();

        String requestHashedToken = Hasher.getHashString(context.getValidateOtpAudit().getValidationOtp(), "SHA-384");
        String registryOtpToken = generateOtpTokenContext.getGenerateOtpAudit().getGeneratedOtp();
        boolean isExpiredToken = TransactionalUUID.isTimestampInThePast(generateOtpTokenContext.getGenerateOtpAudit().getOtpExpirationDttm().getTime());
        
        // Get expected number matching value from the token registry
        GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
        Integer expectedNumberMatchingValue = null;
        if (generateContext != null && generateContext.getNumberMatchingToken() != null && generateContext.getNumberMatchingToken().getNumberMatchingValue() != null) {
            expectedNumberMatchingValue = generateContext.getNumberMatchingToken().getNumberMatchingValue();
        }
        
        // Check number matching validation
        boolean isNumberMatched = false;
        // Unlike validateSoftToken, an expected value of 0 still counts as enabled here; with an
        // expected value of 42, a selection of 42 matches and a selection of 17 does not.
        if (expectedNumberMatchingValue != null) {
            // Number matching is enabled for this transaction
            int userProvidedValue = context.getUserSelectedValue();
            isNumberMatched = expectedNumberMatchingValue.equals(userProvidedValue);
        } else {
            // Number matching not enabled for this transaction, consider it as passed
            isNumberMatched = true;
        }
        
        // A correct but expired code, or a correct code with the wrong number, takes the failure
        // branch.
        if (requestHashedToken.equals(registryOtpToken) && !isExpiredToken && isNumberMatched) {
            OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(context.getEndUserKey(), generateOtpTokenContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), context.getValidateOtpAudit().getValidatedOtpDttm());
            context.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
            String response = generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
            LOGGER.debug("Updating MFA Audit with Accepted status from validateOthers: {}",response);
            updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());
            return Boolean.TRUE;
        }
        else {
            context.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
            updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());

            String response=generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP);
            LOGGER.debug("Updating MFA Audit with Invalid OTP status from validateOthers: {}",response);
            // Writing the context back keeps the challenge available for another attempt.
            OtpTokenRegistry.updateOtpTokenContext(context.getEndUserKey(), generateOtpTokenContext);
            return Boolean.FALSE;
        }
    }

    /**
     * Sends the whole OTP to the YubiCloud verification service and returns true only for a
     * non-null response whose status is OK; every other status, such as a replayed OTP, gives
     * false.
     */
    private boolean validateTokenAgainstOnlineServer(String otp) {
        YubicoClient client = YubicoClient.getClient(YUBICO_CLIENT_ID);
        YubicoResponse response = client.verify(otp);
        return !Objects.equals(response, null) && response.getStatus().equals(YubicoResponseStatus.OK);
    }
    /**
     * Checks the user's knowledge-based answers; the handler reports a wrong answer by throwing,
     * so this method either returns true or throws.
     */
    private Boolean validateKbaAnswers(ValidateOtpContext context){
        setContextByUsername(context);
        // Runs after setContextByUsername, which has already set the audit's external id to the
        // primary email, so this lookup searches by that email.
        String endUserEmail = super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                context.getValidateOtpAudit().getCustomerId(),
                context.getValidateOtpAudit().getExternalEndUserId(),
                true
        ).getPrimaryEmail();
         try{
            super.getKbaHandler().validateKba(
                    endUserEmail,
                    context.getAnswers(),
                    context.getValidateOtpAudit().getCustomerId()
            );
        } catch(Exception e) {
            // The INVALID_OTP event is sent before rethrowing; validateOtp's catch then records
            // FAILURE if the exception is a business or system error.
            generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.INVALID_OTP);
            throw e;
        }
        generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
        return Boolean.TRUE;
    }

    /**
     * Reads the WebAuthn result from the HTTP session, so an earlier step of the same session must
     * have stored it; the submitted code is not used.
     */
    private Boolean validateWebauthnToken(ValidateOtpContext context){

        // String.valueOf turns a missing attribute into "null", so only an attribute whose text is
        // exactly "true" counts as authenticated.
        String webauthnChallengeAuthenticated = String.valueOf(ServletActionContext.getRequest().getSession().getAttribute("webauthnChallengeAuthenticated"));
        Boolean isTokenValid = StringUtils.equals(webauthnChallengeAuthenticated, "true") ? true : false;

        GenerateOtpContext generateOtpTokenContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
        // Without a pending context the flag is returned as it is, with no registry or audit
        // updates.
        if (generateOtpTokenContext == null)
            return isTokenValid;


        if(isTokenValid){
            OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(context.getEndUserKey(), generateOtpTokenContext.getRequestUuid(), AuthnTransactionStatus.SUCCESS, Messages.getMessage("msg.validate.success"), context.getValidateOtpAudit().getValidatedOtpDttm());
            context.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("");
            updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());
            generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.SUCCESS);
        } else {
            context.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
            // This path stores "Invalid input" rather than "Invalid OTP." and sends FAILED to the
            // MFA audit.
            generateOtpTokenContext.getGenerateOtpAudit().setRequestErrorCode("Invalid input");
            updateGeneratedOtpContext(generateOtpTokenContext, context.getValidateOtpAudit());

            OtpTokenRegistry.updateOtpTokenContext(context.getEndUserKey(), generateOtpTokenContext);
            generateOtpTokenContext.sendMFAAuditRequestData(AuditStatus.FAILED);
        }
        return isTokenValid;
    }

    /**
     * Shared check for Google, Microsoft and Authy authenticators; authenticatorType selects the
     * stored configuration and is passed unchanged to the handler.
     */
    private Boolean validateAuthToken(ValidateOtpContext context, String authenticatorType){
        String endUserEmail= super.getEndUserHandler().getEndUserByUsernameOrEmailOrPhone(
                context.getValidateOtpAudit().getCustomerId(),
                context.getValidateOtpAudit().getExternalEndUserId(),
                true
        ).getPrimaryEmail();
        // The customer id comes from the end-user key, while the lookup above used the audit's
        // customer id.
        Long customerId = context.getEndUserKey().getCustomerId();
        Boolean isConfigExists = getAuthenticatorHandler().isConfigExists(customerId, endUserEmail, authenticatorType);
        LOGGER.debug("Config Exists: {}", isConfigExists);
        if(!isConfigExists){
            // Any type other than the two names checked here gets the Authy error message.
            if(authenticatorType.equals("GOOGLE AUTHENTICATOR")) {
                throw new BusinessException(Messages.getMessage("error.google.auth.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
            } else if(authenticatorType.equals("MICROSOFT AUTHENTICATOR")) {
                throw new BusinessException(Messages.getMessage("error.microsoft.auth.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
            } else {
                throw new BusinessException(Messages.getMessage("error.authy.auth.not.configured"), BusinessErrorCode.CONFIGURATION_MISSING);
            }
        }
        else {
            LOGGER.debug("Configuration exists: Validating");
            Boolean isTokenValid = getAuthenticatorHandler().validateChallenge(
                    customerId,
                    endUserEmail,
                    context.getValidateOtpAudit().getValidationOtp(),
                    authenticatorType
            );
            
            // If token was valid, clean up the session
            if (isTokenValid) {
                GenerateOtpContext generateContext = OtpTokenRegistry.getOtpTokenContext(context.getEndUserKey());
                if (generateContext != null) {
                    OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(
                        context.getEndUserKey(), 
                        generateContext.getRequestUuid(), 
                        AuthnTransactionStatus.SUCCESS, 
                        Messages.getMessage("msg.validate.success"), 
                        context.getValidateOtpAudit().getValidatedOtpDttm()
                    );
                }
            }
            
            return isTokenValid;
        }
    }


    /**
     * Copies the validated flag, validation time and validation request id from the validate audit
     * onto the generation audit and persists it; callers set otpValidated first, so the copied
     * flag is the current result.
     */
    private void updateGeneratedOtpContext(GenerateOtpContext generateOtpTokenContext, ValidateOtpAudit validateAudit) throws SystemException, BusinessException {
        generateOtpTokenContext.getGenerateOtpAudit().setOtpValidated(validateAudit.getOtpValidated());
        generateOtpTokenContext.getGenerateOtpAudit().setOtpValidationDttm(validateAudit.getValidatedOtpDttm());
        generateOtpTokenContext.getGenerateOtpAudit().setOtpValidationRequestUuid(validateAudit.getRequestUuid());
        super.getGenerateOtpAuditDao().updateValidateOtp(generateOtpTokenContext.getGenerateOtpAudit());

    }
    

    
    /**
     * Check if this is a push notification number matching failure
     */
    private boolean isPushNotificationNumberMatchingFailure(ValidateOtpContext context) {
        // Any exception while checking yields false, so an error here never turns a plain invalid
        // OTP into a denied transaction.
        try {
            // Check if this is a push notification validation
            AuthenticationType authType = AuthenticationType.getAuthenticationType(
                context.getValidateOtpAudit().getPreferredDeliveryType());
            
            // Applies only to push notification and soft token validations; the number-matching
            // denial is skipped for every other factor.
            if (authType != AuthenticationType.PUSH_NOTIFICATIONS && authType != AuthenticationType.SOFT_TOKEN) {
                return false; // Not a push notification or soft token validation
            }
            
            // Check if a number matching value was provided
            int userSelectedValue = context.getUserSelectedValue();
            // A selection of 0 is treated as no selection, so denial requires a non-zero value and
            // the customer's number-matching option turned on.
            if (userSelectedValue == 0) {
                return false; // No number matching value provided
            }
            
            // Check if number matching is enabled at customer level
            return super.getCustomerOptionsHandler().isNumberMatchingEnabled(context.getValidateOtpAudit().getCustomerId());
            
        } catch (Exception e) {
            LOGGER.error("Error checking push notification number matching status: {}", e.getMessage());
            return false;
        }
    }
}
