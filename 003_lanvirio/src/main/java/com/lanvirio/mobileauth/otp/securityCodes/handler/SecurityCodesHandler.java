package com.lanvirio.mobileauth.otp.securityCodes.handler;

import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.dao.SecurityCodesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Creates, hashes, checks and removes the one-time security codes of an end user. Input is checked
 * only by comparing its SHA-512 hex hash with the stored values.
 */
public class SecurityCodesHandler {
    private static final Logger LOGGER = LogManager.getLogger(SecurityCodesHandler.class.getName());
    private SecurityCodesDao securityCodesDao;
    @Autowired
    CustomerOptionsHandler customerOptionsHandler;

    /**
     * Verifies the input security codes against stored security codes and returns the response accordingly.
     *
     * @param validateRequest User request object containing Security Codes and user attributes
     * @return Object of UserResponse class containing response
     */
    public UserResponse validateSecurityCodes(ValidateOtpRequest validateRequest) {
        try {
            UserResponse response = new UserResponse();
            String secret = validateRequest.getSecurityCodes();
            String customerID = validateRequest.getCustomerKey();
            String userGuId = validateRequest.getUser().getUserKey();
            response.setResponseType(ResponseType.VALIDATE);
            response.setCustomerKey(customerID);
            response.setUser(validateRequest.getUser());

            // customerKey must be a decimal number. Otherwise Long.valueOf throws
            // NumberFormatException, which is logged and rethrown below.
            List<SecurityCodes> codesForCurrentState = securityCodesDao.getSecurityCodes(Long.valueOf(customerID), userGuId);
            if (codesForCurrentState.size() > 0) {
                for (SecurityCodes securityCode : codesForCurrentState) {
                    if (StringUtils.equals(SecurityCodesHandler.hashSecurityCode(secret), securityCode.getSecurityCode())) {
                        LOGGER.debug("Security code verified");
                        // Deleting the matching hash makes each code usable only once. A second
                        // attempt with the same code gets ERROR.
                        securityCodesDao.deleteSecurityCode(Long.valueOf(customerID), userGuId, SecurityCodesHandler.hashSecurityCode(secret));
                        response.setStatusCode(StatusCode.SUCCESS);

                        return response;
                    }
                }
            }
            // Both cases give ERROR: the user has no stored codes, or no stored code matches.
            response.setStatusCode(StatusCode.ERROR);
            return response;
        } catch (Exception e) {
            LOGGER.debug("Error occurred setting response");
            throw e;
        }
    }

    /**
     * Verifies the input security codes against stored security codes.
     *
     * @param customerId   Id of the customer
     * @param userGuId     Unique GUID of end-user
     * @param securityCode input string
     * @return true if verified else false
     */
    public Boolean validateSecurityCodes(Long customerId, String userGuId, String securityCode) {
        List<SecurityCodes> securityCodes = securityCodesDao.getSecurityCodes(customerId, userGuId);
        if (securityCodes.size() > 0) {
            for (SecurityCodes currentSecurityCode : securityCodes) {
                // This follows the same rule as the request variant: a matching code is deleted,
                // so it cannot be used again.
                if (StringUtils.equals(hashSecurityCode(securityCode), currentSecurityCode.getSecurityCode())) {
                    LOGGER.debug("Security code verified");
                    securityCodesDao.deleteSecurityCode(customerId, userGuId, hashSecurityCode(securityCode));
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Returns security codes for a particular customerId and userGuId.
     *
     * @param customerId customerId
     * @param userGuId   user's id
     * @return List of SecurityCodes objects
     */
    public List<SecurityCodes> getSecurityCodes(Long customerId, String userGuId) {
        return securityCodesDao.getSecurityCodes(customerId, userGuId);
    }

    /**
     * Generates random security codes.
     *
     * @return String
     */
    static String createSecurityCode() {
        // Code points 48..122 span ASCII '0' to 'z'. The filter drops 58..64 and 91..96, which
        // leaves digits and upper and lower case letters, 62 symbols in all. Each code is 10 such
        // characters, for example "a7K0pQ2zXm".
        int leftLimit = 48;
        int rightLimit = 122;
        int targetStringLength = 10;
        Random random = new SecureRandom();

        String generatedString = random.ints(leftLimit, rightLimit + 1)
                .filter(i -> (i <= 57 || i >= 65) && (i <= 90 || i >= 97))
                .limit(targetStringLength)
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append)
                .toString();
        return generatedString;
    }

    /**
     * Saves 10 security codes in database for user and sends the list of security codes to the calling method
     *
     * @param customerId customerId
     * @param userGuId   user's id
     * @return List of generated security codes.
     */
    @Transactional
    public List<String> generateSecurityCodesforUser(Long customerId, String userGuId) throws BusinessException {
        LOGGER.debug("generateSecurityCodesforUser in SecurityCodesHandler");
        // Generation is refused with SECURITY_CODES_USAGE_DISABLED unless the customer option is
        // set to true.
        boolean isSecurityCodeUsageEnabled = getSecurityCodeUsageEnabled(customerId);
        if (!isSecurityCodeUsageEnabled) {
            throw new BusinessException(BusinessErrorCode.SECURITY_CODES_USAGE_DISABLED);
        }
        try {
            return generateAndSaveSecurityCodes(customerId, userGuId);
        } catch (Exception e) {
            LOGGER.debug("Error occurred while generating backup codes");
            throw e;
        }
    }

    private List<String> generateAndSaveSecurityCodes(Long customerId, String userGuId) {
        // Old codes are removed first, so every code handed out earlier stops working once new
        // ones are made. This runs inside the transaction of generateSecurityCodesforUser.
        securityCodesDao.deleteSecurityCodes(customerId, userGuId);
        List<SecurityCodes> securityCodes = createSecurityCodes(customerId, userGuId);

        // This returns before the save when no codes were built, and the old codes stay deleted.
        if (securityCodes.isEmpty()) {
            return Collections.emptyList();
        }

        securityCodesDao.saveSecurityCodes(securityCodes);
        // The plain text codes are handed out only here, as a read-only list.
        return Collections.unmodifiableList(securityCodes.stream()
                .map(SecurityCodes::getSecurityCodeinPlainText)
                .collect(Collectors.toList()));
    }


    /**
     * Takes a String as argument and returns hash of it using Sha512 algorithm.
     *
     * @param securityCode Plain text string
     * @return hashed string
     */
    public static String hashSecurityCode(String securityCode) {
        // The result is 128 hex characters. No salt is used, so the same code always gives the
        // same hash, which the equality check and the delete by hash rely on.
        return new Sha512Hash(securityCode).toHex();

    }

    /**
     * Takes generated random Stings and calls Sha512 hashing method to create hash of the strings. Finally creates and returns an array list of SecurityCodes objects.
     *
     * @param customerId customerId
     * @param userGuId   user's id
     * @return List of generated backup codes.
     */
    public List<SecurityCodes> createSecurityCodes(Long customerId, String userGuId) {
        // A capacity of 10 with load factor 1 holds 10 entries without resizing. The set drops a
        // duplicate draw, so fewer than 10 codes can result.
        HashSet<String> codesList = new HashSet<>(10, 1);
        try {
            for (int i = 0; i < 10; i++) {
                codesList.add(SecurityCodesHandler.createSecurityCode());
            }
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            throw new BusinessException(BusinessErrorCode.SECURITY_CODE_GENERATION_FAILURE);
        }
        List<SecurityCodes> securityCodesList = new ArrayList<>();
        for (String code : codesList) {
            SecurityCodes securityCodes = new SecurityCodes();
            securityCodes.setCustomerId(customerId);
            securityCodes.setUserGuId(userGuId);
            securityCodes.setSecurityCodeinPlainText(code);
            // Plain text and hash are kept on the same object, so the plain text can be returned
            // after the save.
            securityCodes.setSecurityCode(hashSecurityCode(code));
            securityCodesList.add(securityCodes);
        }
        return securityCodesList;
    }

    /**
     * @param customerId customerId of the end-user
     * @param guId       guId of the end-user
     * @return Boolean to decide if security codes were generated or not
     */
    public Boolean isSecurityCodesGenerated(Long customerId, String guId) {
        return securityCodesDao.isSecurityCodesGenerated(customerId, guId);
    }

    /**
     * Deletes security codes for the particular end user
     *
     * @param customerId customerId
     * @param userGuId   user's id
     */
    public void deleteSecurityCodes(Long customerId, String userGuId) {
        LOGGER.debug("MobileAuthenticationHandler deleteMobileAuthentication");
        securityCodesDao.deleteSecurityCodes(customerId, userGuId);
    }

    /**
     * Deletes security codes for multiple end users.
     *
     * @param endUsers List of EndUser objects
     */
    public void deleteSecurityCodes(List<EndUser> endUsers) {
        LOGGER.debug("MobileAuthenticationHandler deleteMobileAuthentication");
        // An empty list skips the DAO call. A null list throws NullPointerException here.
        if (endUsers.size() > 0) {
            securityCodesDao.deleteSecurityCodes(endUsers);
        }
    }

    public void setSecurityCodesDao(SecurityCodesDao securityCodesDao) {
        this.securityCodesDao = securityCodesDao;
    }

    public void setCustomerOptionsHandler(CustomerOptionsHandler customerOptionsHandler) {
        this.customerOptionsHandler = customerOptionsHandler;
    }

    private boolean getSecurityCodeUsageEnabled(Long customerId) {
        String optionKey = CustomerOptionType.SECURITY_CODES.name();
        // A missing option counts as disabled. Otherwise only the value "true", in any letter
        // case, enables the feature.
        if (!customerOptionsHandler.isCustomerOptionExists(customerId, optionKey)) {
            return Boolean.FALSE;
        }
        return Boolean.parseBoolean(customerOptionsHandler.getCustomerOptionValue(customerId, optionKey));
    }
}
