package com.lanvirio.mobileauth.otp.securityCodes.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.SecurityCodesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Issues, checks and expires per-user security codes, and hands one-time backup codes to
 * OneTimeBackupCodeHandler. The customer's securityCodeType, read through
 * alternate2FALoginMethodsDao, decides which kinds are accepted.
 */
public class SecurityCodesHandler {

    private static final Logger LOGGER = LogManager.getLogger(SecurityCodesHandler.class.getName());

    private static final int LEFT_LIMIT = 48; // numeral '0'
    private static final int RIGHT_LIMIT = 122; // letter 'z'
    /**
     * Length of every generated code. It is exact because the limit is applied after the filter,
     * so with 62 usable symbols a code is one of 62^10 (about 8.4 * 10^17) strings.
     */
    private static final int TARGET_STRING_LENGTH = 10;

    @Setter
    private SecurityCodesDao securityCodesDao;

    @Setter
    private OneTimeBackupCodeHandler oneTimeBackupCodeHandler;

    @Setter
    private EndUserHandler endUserHandler;

    @Setter
    @Autowired
    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;

    /**
     * Validate security codes from user response
     * 
     * @param validateRequest the validation request
     * @return user response with validation status
     */
    public UserResponse validateSecurityCodes(ValidateOtpRequest validateRequest) {
        try {
            UserResponse response = new UserResponse();
            // Long.valueOf below throws NumberFormatException for a non-numeric customer key. It
            // is logged at debug level and rethrown rather than turned into an ERROR response.
            String secret = validateRequest.getSecurityCodes(); // Using securityCodes field
            String customerID = validateRequest.getCustomerKey();
            String userGuId = validateRequest.getUser().getUserKey();

            response.setResponseType(ResponseType.VALIDATE);
            response.setCustomerKey(customerID);
            response.setUser(validateRequest.getUser());

            // Use the validateSecurityCodesGetType method to support both SECURITY_CODES and ONETIME_BACKUP_CODE types
            AuthenticationType validatedType = validateSecurityCodesGetType(Long.valueOf(customerID), userGuId, secret);
            
            // A null type covers every failure: no configuration, a disabled type, or a wrong,
            // expired or already used code.
            if (validatedType != null) {
                response.setStatusCode(StatusCode.SUCCESS);
            } else {
                response.setStatusCode(StatusCode.ERROR);
            }
            return response;
        } catch (Exception e) {
            LOGGER.debug("Error occurred setting response");
            // Rethrowing the caught Exception compiles because nothing in the try block throws a
            // checked exception.
            throw e;
        }
    }

    /**
     * Validates a security code for a user.
     * Regular security codes and/or one-time backup codes are checked depending
     * on the customer's security code configuration.
     * 
     * @param customerId the customer ID
     * @param userGuId the user GUID
     * @param securityCode the security code to validate
     * @return true if validation successful, false otherwise
     */
    public Boolean validateSecurityCodes(Long customerId, String userGuId, String securityCode) {
        return validateSecurityCodesGetType(customerId, userGuId, securityCode) != null;
    }

    /**
     * Validates a security code and returns the type of authentication that succeeded.
     * 
     * @param customerId the customer ID
     * @param userGuId the user GUID
     * @param securityCode the security code to validate
     * @return the AuthenticationType if validation successful (SECURITY_CODES or BACKUP_CODE), null otherwise
     */
    public AuthenticationType validateSecurityCodesGetType(Long customerId, String userGuId, String securityCode) {
        Alternate2FALoginMethodsDto alt2fa = alternate2FALoginMethodsDao.getByCustomerId(customerId);
        
        if (alt2fa == null) {
            LOGGER.debug("No alternate 2FA configuration found for customer: {}", customerId);
            return null;
        }
        
        // Determine based on security code type
        String type = alt2fa.getSecurityCodeType();
        // Matching ignores case. A null or unknown type leaves all three flags false and falls
        // through to the final return null.
        boolean allowRegular = "SECURITY_CODES".equalsIgnoreCase(type) || "BOTH_SECURITY_CODES".equalsIgnoreCase(type);
        boolean allowBackup = "ONETIME_BACKUP_CODE".equalsIgnoreCase(type) || "BOTH_SECURITY_CODES".equalsIgnoreCase(type);
        boolean allowBoth = "BOTH_SECURITY_CODES".equalsIgnoreCase(type);

        LOGGER.debug("Security code configuration for customer {}: regular={}, backup={}, both={}", 
                customerId, allowRegular, allowBackup, allowBoth);

        // Case 1: SECURITY_CODES is selected but ONETIME_BACKUP_CODE is not
        // Only validate regular security codes - one-time backup codes are NOT allowed
        if (allowRegular && !allowBackup && !allowBoth) {
            LOGGER.debug("Validating regular security codes only for customer: {} - backup codes NOT allowed", customerId);
            AuthenticationType result = tryValidateRegularCode(customerId, userGuId, securityCode);
            if (result != null) {
                return result;
            }
            LOGGER.debug("No valid regular security code found for customer: {}", customerId);
            return null;
        }

        // Case 2: ONETIME_BACKUP_CODE is selected but SECURITY_CODES is not
        // Only validate one-time backup codes - regular security codes are NOT allowed
        if (allowBackup && !allowRegular && !allowBoth) {
            LOGGER.debug("Validating one-time backup codes only for customer: {} - regular codes NOT allowed", customerId);
            AuthenticationType result = tryValidateBackupCode(customerId, userGuId, securityCode);
            if (result != null) {
                return result;
            }
            LOGGER.debug("No valid one-time backup code found for customer: {}", customerId);
            return null;
        }

        // Case 3: Both SECURITY_CODES and ONETIME_BACKUP_CODE are selected
        // Allow both types to be used interchangeably
        if (allowBoth) {
            LOGGER.debug("Validating both security code types for customer: {}", customerId);
            
            // Try regular security code first
            AuthenticationType result = tryValidateRegularCode(customerId, userGuId, securityCode);
            if (result != null) {
                return result;
            }
            
            // Then try one-time backup code
            result = tryValidateBackupCode(customerId, userGuId, securityCode);
            if (result != null) {
                return result;
            }
            
            LOGGER.debug("No valid security code found for customer: {}", customerId);
            return null;
        }

        // Default: Neither is enabled - security codes are disabled
        LOGGER.debug("No security codes enabled for customer: {}", customerId);
        return null;
    }

    /**
     * Tries to validate a regular security code.
     * 
     * @param customerId the customer ID
     * @param userGuId the user GUID
     * @param securityCode the security code to validate
     * @return AuthenticationType.SECURITY_CODES if valid, null otherwise
     */
    private AuthenticationType tryValidateRegularCode(Long customerId, String userGuId, String securityCode) {
        List<SecurityCodes> securityCodes = securityCodesDao.getRegularSecurityCodes(customerId, userGuId);
        
        if (securityCodes != null && !securityCodes.isEmpty()) {
            for (SecurityCodes currentSecurityCode : securityCodes) {
                // Codes that were already used or replaced stay in the table with the expired
                // flag, so skipping them is what makes each code single-use.
                if (Boolean.TRUE.equals(currentSecurityCode.getExpiredStatus())) {
                    continue;
                }

                // The hash is deterministic, so hashing the submitted code again gives the exact
                // stored hex value for a match.
                if (StringUtils.equals(hashSecurityCode(securityCode), currentSecurityCode.getSecurityCode())) {
                    LOGGER.debug("Regular security code verified for customer: {}", customerId);
                    // The code is expired right after the match, so a second attempt with the same
                    // code fails.
                    securityCodesDao.markCodeAsExpired(customerId, userGuId, hashSecurityCode(securityCode));
                    return AuthenticationType.SECURITY_CODES;
                }
            }
        }
        
        return null;
    }

    /**
     * Tries to validate a one-time backup security code.
     * 
     * @param customerId the customer ID
     * @param userGuId the user GUID
     * @param securityCode the security code to validate
     * @return AuthenticationType.BACKUP_CODE if valid, null otherwise
     */
    private AuthenticationType tryValidateBackupCode(Long customerId, String userGuId, String securityCode) {
        if (oneTimeBackupCodeHandler.validateOneTimeBackupCode(customerId, userGuId, securityCode)) {
            LOGGER.debug("One-time backup code verified for customer: {}", customerId);
            return AuthenticationType.BACKUP_CODE;
        }
        
        return null;
    }

    /**
     * Get all security codes for a user (for display purposes)
     * 
     * @param customerId the customer ID
     * @param userGuId the user GUID
     * @return list of security codes
     */
    public List<SecurityCodes> getSecurityCodes(Long customerId, String userGuId) {
        return securityCodesDao.getSecurityCodes(customerId, userGuId);
    }

    /**
     * Create a random security code
     * 
     * @return random alphanumeric string
     */
    static String createSecurityCode() {
        Random random = new SecureRandom();
        // Draws code points in the range 48..122 ('0'..'z'). The filter drops 58-64 and 91-96
        // (punctuation between the digits and the letters), leaving only 0-9, A-Z and a-z.
        return random.ints(LEFT_LIMIT, RIGHT_LIMIT + 1)
                .filter(i -> (i <= 57 || i >= 65) && (i <= 90 || i >= 97))
                .limit(TARGET_STRING_LENGTH)
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
                .toString();
    }

    /**
     * Generate security codes for a user
     * 
     * @param customerId the customer ID
     * @param userGuId   the user GUID
     * @param enableBoth currently unused
     * @return list of generated security codes
     * @throws BusinessException if security code usage is disabled
     */
    @Transactional
    public List<String> generateSecurityCodesforUser(Long customerId, String userGuId, boolean enableBoth)
            throws BusinessException {
        LOGGER.debug("generateSecurityCodesforUser in SecurityCodesHandler");
        // Allow generation when any security code type is configured
        boolean isSecurityCodeUsageEnabled = getSecurityCodeUsageEnabled(customerId);
        if (!isSecurityCodeUsageEnabled) {
            throw new BusinessException(BusinessErrorCode.SECURITY_CODES_USAGE_DISABLED);
        }

        try {
            // Any type accepted by getSecurityCodeUsageEnabled reaches this point, including
            // ONETIME_BACKUP_CODE. The codes created are still stored as type SECURITY_CODES.
            return generateAndSaveSecurityCodes(customerId, userGuId);
        } catch (Exception e) {
            LOGGER.debug("Error occurred while generating backup codes");
            throw e;
        }
    }

    /** Generate security codes and save them. */
    private List<String> generateAndSaveSecurityCodes(Long customerId, String userGuId) {
        // Expire the user's existing codes
        securityCodesDao.expireAllBackupCodes(customerId, userGuId);
        // Create new security codes
        List<SecurityCodes> securityCodes = createSecurityCodes(customerId, userGuId);
        if (securityCodes.isEmpty()) {
            return Collections.emptyList();
        }

        // Save security codes
        securityCodesDao.saveSecurityCodes(securityCodes);

        // Return plain text codes
        return Collections.unmodifiableList(
                securityCodes.stream()
                        .map(SecurityCodes::getSecurityCodeinPlainText)
                        .collect(Collectors.toList()));
    }

    /**
     * Generate security codes for a user
     * 
     * @param customerId the customer ID
     * @param userGuId   the user GUID
     * @return list of generated security codes
     * @throws BusinessException if security code usage is disabled
     */
    public List<String> generateSecurityCodesforUser(Long customerId, String userGuId)
            throws BusinessException {
        return this.generateSecurityCodesforUser(customerId, userGuId, false);
    }

    /**
     * Hash a security code
     * 
     * @param securityCode the plain text security code
     * @return hashed security code
     */
    public static String hashSecurityCode(String securityCode) {
        // Hex-encoded SHA-512 of the code. The same input always gives the same 128-character
        // string.
        return new Sha512Hash(securityCode).toHex();
    }

    /**
     * Create security codes list
     * 
     * @param customerId the customer ID
     * @param userGuId   the user GUID
     * @return list of security codes entities
     */
    public List<SecurityCodes> createSecurityCodes(Long customerId, String userGuId) {
        // A set, so a repeated random code is kept once. Ten draws can therefore yield fewer than
        // ten codes, and the iteration order below is not the draw order.
        Set<String> codesList = new HashSet<>();
        try {
            for (int i = 0; i < 10; i++) {
                codesList.add(createSecurityCode());
            }
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.SECURITY_CODE_GENERATION_FAILURE);
        }

        // Get endUserId from userGuId if needed
        Long userId = null;
        if (StringUtils.isNotBlank(userGuId) && endUserHandler != null) {
            userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuId);
        }

        List<SecurityCodes> securityCodesList = new ArrayList<>();
        for (String code : codesList) {
            String tableGuid = UUID.randomUUID().toString();

            SecurityCodes securityCodes = SecurityCodes.builder()
                    .customerId(customerId)
                    .userId(userId)
                    .guid(tableGuid)
                    .securityCodeinPlainText(code)
                    .securityCode(hashSecurityCode(code))
                    .creationTime(Utility.getCurrentTimestampInUTC())
                    .securityCodeType("SECURITY_CODES")
                    .build();

            securityCodesList.add(securityCodes);
        }
        return securityCodesList;
    }

    public Boolean isSecurityCodesGenerated(Long customerId, String guId) {
        return securityCodesDao.isSecurityCodesGenerated(customerId, guId);
    }

    public void deleteSecurityCodes(Long customerId, Long userId) {
        LOGGER.debug("MobileAuthenticationHandler deleteMobileAuthentication");
        securityCodesDao.deleteSecurityCodes(customerId, userId);
    }

    public void deleteSecurityCodes(List<EndUser> endUsers) {
        LOGGER.debug("MobileAuthenticationHandler deleteMobileAuthentication");
        // A null or empty list skips the DAO call entirely.
        if (endUsers != null && !endUsers.isEmpty()) {
            securityCodesDao.deleteSecurityCodes(endUsers);
        }
    }

    private boolean getSecurityCodeUsageEnabled(Long customerId) {
        Alternate2FALoginMethodsDto alt2fa = alternate2FALoginMethodsDao.getByCustomerId(customerId);
        if (alt2fa == null) {
            return false;
        }
        
        // Security codes are enabled when securityCodeType is set to SECURITY_CODES, ONETIME_BACKUP_CODE, or BOTH_SECURITY_CODES
        String type = alt2fa.getSecurityCodeType();
        // Must accept the same three values as validateSecurityCodesGetType. Otherwise codes could
        // be generated that can never be validated, or the reverse.
        return "SECURITY_CODES".equalsIgnoreCase(type) 
                || "ONETIME_BACKUP_CODE".equalsIgnoreCase(type)
                || "BOTH_SECURITY_CODES".equalsIgnoreCase(type);
    }

    /**
     * Get the configured security code authentication type.
     * 
     * @param customerId the customer ID
     * @return BACKUP_CODE if ONETIME_BACKUP_CODE is configured,
     *         SECURITY_CODES otherwise (including when no configuration exists)
     */
    public AuthenticationType getConfiguredSecurityCodeAuthType(Long customerId) {
        Alternate2FALoginMethodsDto alt2fa = alternate2FALoginMethodsDao.getByCustomerId(customerId);
        
        if (alt2fa == null) {
            // Default to SECURITY_CODES when no configuration exists
            return AuthenticationType.SECURITY_CODES;
        }
        
        String type = alt2fa.getSecurityCodeType();
        
        // Only ONETIME_BACKUP_CODE maps to BACKUP_CODE. BOTH_SECURITY_CODES, null and unknown
        // values all report SECURITY_CODES.
        if ("ONETIME_BACKUP_CODE".equalsIgnoreCase(type)) {
            return AuthenticationType.BACKUP_CODE;
        }
        
        // Default to SECURITY_CODES for any other configuration
        return AuthenticationType.SECURITY_CODES;
    }

    /**
     * Generates a one-time backup code for a user.
     * 
     * @param customerId the customer ID
     * @param userGuid the user GUID
     * @return the generated one-time backup code plain text
     */
    public String generateOneTimeBackupCode(Long customerId, String userGuid) {
        return oneTimeBackupCodeHandler.generateOneTimeBackupCode(customerId, userGuid);
    }
}
