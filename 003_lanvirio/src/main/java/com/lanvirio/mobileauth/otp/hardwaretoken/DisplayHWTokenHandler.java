package com.lanvirio.mobileauth.otp.hardwaretoken;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.lanvirio.mobileauth.otp.dao.DisplayTokenDetailsDao;
import com.lanvirio.mobileauth.otp.dao.HardwareTokenDetailsDao;
import com.lanvirio.mobileauth.otp.hotp.feitian.HOTP;
import com.lanvirio.mobileauth.otp.hotp.feitian.HOTPValidationResult;
import com.lanvirio.mobileauth.otp.hotp.feitian.HOTPValidator;
import com.lanvirio.mobileauth.otp.hotp.feitian.HmacShaAlgorithm;
import com.lanvirio.mobileauth.otp.hotp.feitian.TOTP;
import com.lanvirio.mobileauth.otp.hotp.feitian.TOTPValidator;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.react.entity.SyncDisplayTokenRequest;

import dev.samstevens.totp.code.CodeGenerator;
import dev.samstevens.totp.code.DefaultCodeGenerator;
import dev.samstevens.totp.code.DefaultCodeVerifier;
import dev.samstevens.totp.time.SystemTimeProvider;
import dev.samstevens.totp.time.TimeProvider;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.Setter;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

import seamoonotp.seamoonapi;

/**
 * DisplayHWTokenHandler: Handles all business related to Hardware Display tokens.
 *
 */
@Setter
public class DisplayHWTokenHandler {

    private static final Logger LOGGER = LogManager.getLogger(DisplayHWTokenHandler.class.getName());
    private HardwareTokenDetailsDao hardwareTokenDao;
    private DisplayTokenDetailsDao displayTokenDao;

    // Synchronize Token API
    public Boolean syncDisplayTokenC100(String tokenSerialNumber, Integer tokenCounter, Long customerId, String username, String otp1, String otp2, String otp3) {
        LOGGER.debug("Sync syncDisplayTokenC100, tokenSerialNumber: {}, tokenCounter: {}, customerId : {}, username : {}", tokenSerialNumber, tokenCounter, customerId, username);

        DisplayTokenDetails displayTokenDetails = displayTokenDao.getTokenDetails(customerId, tokenSerialNumber);
        SyncDisplayTokenRequest syncDisplayTokenRequest = new SyncDisplayTokenRequest(tokenSerialNumber, otp1, otp2, otp3, 0, tokenCounter + 2000);
        Integer code = synchronizeFeitianToken(displayTokenDetails.getTokenSecretKey(), syncDisplayTokenRequest);

        if (code == -1) {
            return FALSE;
        }

        LOGGER.debug("Feitian : Updating Token Counter");
        displayTokenDao.setTokenCounter(customerId, displayTokenDetails.getTokenSerialNumber(), code);
        return TRUE;

    }

    public Integer synchronizeFeitianToken(String sharedSecretKey, SyncDisplayTokenRequest syncDisplayTokenRequest) {
        LOGGER.trace("DisplayHWTokenHandler synchronizeFeitianToken");
        return synchronizeFeitianTokenWithCurrentCounter(sharedSecretKey, syncDisplayTokenRequest.getOtp1(), syncDisplayTokenRequest.getOtp2(), syncDisplayTokenRequest.getOtp3(), syncDisplayTokenRequest.getCounterStart(), syncDisplayTokenRequest.getCounterStop());
    }

    /**
     * Checks if the given secret key is valid or not
     *
     * @param secret secretKey of the token
     * @return true if the secret key is valid else false
     */
    public Boolean checkDisplayTokenDetails(String secret) {
        try {
            if (StringUtils.isBlank(secret)) {
                return false;
            }
            Utility.decodeSecretKeyToAscii(secret);
            return true;
        } catch (Exception e) {
            LOGGER.error("Error occured while checking display token details", e);
            return false;
        }
    }

    /**
     * Synchronize Token based on the counter start and stop value
     *
     * @param sharedSecretKey secret key
     * @param start           starting counter value
     * @param stop            end value (exclusive) of the counter search
     * @return counter value at which the three OTPs match, else -1
     */
    Integer synchronizeFeitianTokenWithCurrentCounter(String sharedSecretKey, String otp1, String otp2, String otp3, Integer start, Integer stop) {
        try {
            String asciiSharedSecretKey = Utility.decodeSecretKeyToAscii(sharedSecretKey);
            byte[] key = asciiSharedSecretKey.getBytes(StandardCharsets.ISO_8859_1);

            HOTP hotp = null;
            for (int i = start; i < stop; i++) {
                hotp = HOTP.key(key).digits(6).movingFactor(i).build();

                if (hotp.value().equals(otp1)) {
                    hotp = HOTP.key(key).digits(6).movingFactor(i + 1).build();
                    if (hotp.value().equals(otp2)) {
                        hotp = HOTP.key(key).digits(6).movingFactor(i + 2).build();
                        if (hotp.value().equals(otp3)) {
                            return i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return -1;
        }
        return -1;
    }

    /**
     * Delete a seamoon display token by token id for a customer
     *
     * @param customerId the customer id
     * @param tokenId    the list of token id
     */
    public void deleteTokenIdFromCustomer(long customerId, List<String> tokenId) {
        try {
            displayTokenDao.deleteTokenID(customerId, tokenId);
        } catch (Exception e) {
            throw new BusinessException(BusinessErrorCode.INVALID_TOKEN_DETAIL);
        }
    }

    public boolean validateGenericTotp(String sharedSecretKey, String otp, Integer timeOffset) {
        LOGGER.debug("Server TimeZone : " + TimeZone.getDefault().getDisplayName());
        TimeProvider timeProvider = new SystemTimeProvider(); //allows the implementation of custom time providers
        LOGGER.debug(new SystemTimeProvider().getTime());
        CodeGenerator codeGenerator = new DefaultCodeGenerator();
        DefaultCodeVerifier genericTotpVerifier = new DefaultCodeVerifier(codeGenerator, timeProvider);
        genericTotpVerifier.setAllowedTimePeriodDiscrepancy(5);
        genericTotpVerifier.setTimePeriod(timeOffset);

        if (genericTotpVerifier.isValidCode(sharedSecretKey, otp)) {
            // Valid OTP
            LOGGER.debug("OTP Validated");
            return TRUE;
        } else {
            // Invalid OTP
            LOGGER.debug("Failed to validated OTP");
            return FALSE;
        }

    }


    public boolean validateFeitianTotp(String sharedSecretKey, String otp, Integer timeOffset) throws DecoderException {

        String sharedSecretKeyBytes = Utility.decodeSecretKeyToAscii(sharedSecretKey);
        byte[] key = sharedSecretKeyBytes.getBytes(StandardCharsets.ISO_8859_1);

        LOGGER.debug("Server TimeZone : " + TimeZone.getDefault().getDisplayName());
        LOGGER.debug("Current Server Epoch: " + System.currentTimeMillis() / 1000);
        TOTP totpObject = TOTP.key(key).timeStep(TimeUnit.SECONDS.toMillis(timeOffset)).digits(6).hmacSha1().build();
        LOGGER.debug("Current Token Epoch: " + totpObject.time() / 1000);

        if (otp.equals(totpObject.value())) {
            LOGGER.debug("Successfully Validated OTP at current epoch");
            return TRUE;
        } else if (TOTPValidator.window(100).isValid(key, TimeUnit.SECONDS.toMillis(timeOffset), 6, HmacShaAlgorithm.HMAC_SHA_1, otp)) {
            LOGGER.debug("Successfully Validated OTP, possible time drift");
            return TRUE;
        } else {
            LOGGER.debug("OTP Validation Failed");
            return FALSE;
        }

    }

    /**
     * Validate Feitian OTP
     *
     * @param sharedSecretKey Shared Secret Key of OTP
     * @param currentCounter  Current Counter
     * @param lookAheadWindow look ahead window (no of steps to check ahead)
     * @param otp             OTP provided by user
     * @return updated counter if valid, else -1
     */
    public Integer validateFeitianHotp(String sharedSecretKey, Integer currentCounter, Integer lookAheadWindow, String otp) {
        LOGGER.debug("validateFeitianHOTP {} {}", currentCounter, lookAheadWindow);
        String asciiSharedSecretKey = Utility.decodeSecretKeyToAscii(sharedSecretKey);
        byte[] key = asciiSharedSecretKey.getBytes(StandardCharsets.ISO_8859_1);

        HOTPValidationResult hotpValidationResult = HOTPValidator.lookAheadWindow(lookAheadWindow)
                .validate(key, currentCounter, 6, otp);

        if (hotpValidationResult.isValid()) {
            int newCounter = (int) hotpValidationResult.getNewMovingFactor();
            LOGGER.debug("New Counter: " + newCounter);
            return newCounter;
        }

        // trying again by moving the counter by 50 steps ahead

        HOTPValidationResult hotpValidationResult1 = HOTPValidator.lookAheadWindow(lookAheadWindow)
                .validate(key, currentCounter + 50, 6, otp);

        if (hotpValidationResult1.isValid()) {
            int newCounter = (int) hotpValidationResult1.getNewMovingFactor();
            LOGGER.debug("New Counter After Updating Counter 50 Steps: " + newCounter);
            return newCounter;
        }

        return -1;
    }

    /**
     * Checks if a user is assigned a Seamoon Token or not. If the user is assigned a token, returns true
     *
     * @param customerId The customer Id
     * @param endUserId  The id of end user
     * @return true if user is assigned, else false
     */
    public Boolean isRegisteredForSeamoonDisplayToken(Long customerId, Long endUserId) {
        ValidationUtils.checkNotNull(customerId, "The customer id is null");
        ValidationUtils.checkNotNull(endUserId, "The end user id is null");

        Boolean isRegistered = hardwareTokenDao.isRegisteredForHardwareToken(customerId, endUserId, HardwareTokenType.SEAMOON_DISPLAY_TOKEN);

        LOGGER.debug("IsRegistered For DisplayToken: " + isRegistered);

        return isRegistered;
    }

    /**
     * Synchronize token using one or more OTPs
     *
     * @param endUserEmail username of the end user
     * @param otp          First OTP
     * @param otp2         Second OTP
     * @param otp3         Third OTP
     * @return Returns TRUE if successfully synced.
     * @throws BusinessException
     */
    public Boolean synchronizeSeamoonToken(Long customerId, String endUserEmail, String otp, String otp2, String otp3) throws BusinessException {
        ValidationUtils.checkNotNull(endUserEmail, "The username is null");

        String serialNumber = getSerialNumberForSeamoonToken(customerId, endUserEmail);
        DisplayTokenDetails displayTokenDetails = displayTokenDao.getTokenDetails(customerId, serialNumber);
        if (displayTokenDetails == null) {
            LOGGER.debug("synchronizeSeamoonToken Token Details are Null, exiting");
            return FALSE;
        }
        if (StringUtils.isNotBlank(serialNumber)) {

            String secretKey = displayTokenDao.getSeamoonTokenSecretKey(customerId, serialNumber);
            if (StringUtils.isNotBlank(secretKey)) {

                String tokenType = displayTokenDetails.getTokenType();
                if ("C100".equals(tokenType)) {
                    Integer currentCounter = displayTokenDetails.getTokenCounter();
                    SyncDisplayTokenRequest syncDisplayTokenRequest = new SyncDisplayTokenRequest();
                    syncDisplayTokenRequest.setOtp1(otp);
                    syncDisplayTokenRequest.setOtp2(otp2);
                    syncDisplayTokenRequest.setOtp3(otp3);
                    syncDisplayTokenRequest.setCounterStart(currentCounter);
                    syncDisplayTokenRequest.setCounterStop(currentCounter + 2000);

                    Integer syncFeitian = synchronizeFeitianToken(secretKey, syncDisplayTokenRequest);
                    if (syncFeitian != -1) {
                        LOGGER.debug("Feitian : Updating Token Counter");
                        displayTokenDao.setTokenCounter(customerId, serialNumber, syncFeitian);
                        return TRUE;
                    } else {
                        LOGGER.debug("Feitian : Unable to Synchronize");
                        return FALSE;
                    }
                } else {
                    seamoonapi seamoon = new seamoonapi();
                    String newTokenSecretKey = seamoon.passwordsyn(secretKey, otp);
                    LOGGER.debug("Password Sync Result received: " + StringUtils.isNotBlank(newTokenSecretKey));
                    if (StringUtils.isNotBlank(newTokenSecretKey) && newTokenSecretKey.length() > 3) {
                        displayTokenDao.updateSeamoonTokenSecretKey(customerId, serialNumber, newTokenSecretKey);
                        return TRUE;
                    } else {
                        return FALSE;
                    }
                }

            } else {
                return FALSE;
            }
        } else {
            return FALSE;
        }
    }


    /**
     * Validate OTP
     *
     * @param endUserEmail Email of end user
     * @param otp          OTP
     * @return Returns TRUE if OTP is valid else False.
     * @throws BusinessException Business Exception
     * @throws DecoderException
     */
    public Boolean validateSeamoonToken(Long customerId, String endUserEmail, String otp) throws BusinessException, DecoderException {

        LOGGER.debug("Validate Display Token for {}, {}", customerId, endUserEmail);
        List<String> tokenIds = getAllTokenIds(customerId, endUserEmail);

        for (String tokenId : tokenIds) {
            DisplayTokenDetails displayTokenDetails = displayTokenDao.getTokenDetails(customerId, tokenId);

            if (displayTokenDetails == null) {
                continue;
            }

            String secretKey = displayTokenDetails.getTokenSecretKey();
            if (StringUtils.isBlank(secretKey)) {
                continue;
            }
            String tokenType = displayTokenDetails.getTokenType();
            Integer timeOffset = displayTokenDetails.getTokenOffset();
            Integer currentCounter = displayTokenDetails.getTokenCounter();

            timeOffset = (timeOffset != null && timeOffset > 0) ? timeOffset : 30;
            currentCounter = (currentCounter != null && currentCounter >= 0) ? currentCounter : 0;

            switch (tokenType) {
                case "C100":
                    LOGGER.info("Validating Feitian C100");
                    int lookAheadWindow = 20;

                    int newCounter = validateFeitianHotp(secretKey, currentCounter, lookAheadWindow, otp);

                    if (newCounter != -1) {
                        displayTokenDao.setTokenCounter(customerId, tokenId, newCounter);
                        return TRUE;
                    }
                    break;
                case "C200":
                    LOGGER.info("Validating Feitian C200");
                    if (validateFeitianTotp(secretKey, otp, timeOffset)) {
                        return TRUE;
                    }
                    break;
                case "SEAM":
                    LOGGER.info("Validating SEAM");
                    seamoonapi seamoon = new seamoonapi();
                    String newTokenSecretKey = seamoon.checkpassword(secretKey, otp);
                    if (StringUtils.isBlank(newTokenSecretKey) || newTokenSecretKey.length() <= 3) {
                        newTokenSecretKey = seamoon.passwordsyn(secretKey, otp);
                    }
                    if (StringUtils.isNotBlank(newTokenSecretKey) && newTokenSecretKey.length() > 3) {
                        LOGGER.info("OTP validated successfully.");
                        displayTokenDao.updateSeamoonTokenSecretKey(customerId, tokenId, newTokenSecretKey);
                        return TRUE;
                    }
                    LOGGER.info("OTP validation failed.");
                    break;
                case "TOTP":
                    LOGGER.info("Validating Generic TOTP");

                    if (validateGenericTotp(secretKey, otp, timeOffset)) {
                        return TRUE;
                    }
                    break;
                default:
                    LOGGER.info("Token Type {} is invalid", tokenType);
                    break;
            }

        }

        LOGGER.info("No tokens are assigned to the user.");
        return FALSE;
    }

    /**
     * Get the serial number of the seamoon token for the given username
     *
     * @param customerId  The customer Id
     * @param endUserName The username
     * @return The serial number of the Seamoon token
     * @throws BusinessException Business Exception
     */
    public String getSerialNumberForSeamoonToken(Long customerId, String endUserName) throws BusinessException {
        ValidationUtils.checkNotNull(endUserName, "The username is null");

        HardwareTokenDetails tokenDetails = hardwareTokenDao.getSeamoonTokenDetailsForUser(customerId, endUserName, HardwareTokenType.SEAMOON_DISPLAY_TOKEN);
        if (tokenDetails != null) {
            return tokenDetails.getHardwareTokenId();
        }
        return "";
    }

    /**
     * Get all tokens for a particular user
     *
     * @param customerId  customerId
     * @param endUserName username
     * @return token id list
     * @throws BusinessException business exception
     */
    public List<String> getAllTokenIds(Long customerId, String endUserName) throws BusinessException {
        ValidationUtils.checkNotNull(endUserName, "The username is null");

        List<HardwareTokenDetails> displayTokenDetailsList = hardwareTokenDao.getAllDisplayTokensForUser(customerId, endUserName, HardwareTokenType.SEAMOON_DISPLAY_TOKEN);
        return displayTokenDetailsList.stream().map(HardwareTokenDetails::getHardwareTokenId).collect(Collectors.toList());
    }

    /**
     * Gets the Seamoon serial numbers present in the database
     *
     * @param customerId The Customer ID
     * @return The map of serial numbers to token details
     */
    public Map<String, DisplayTokenDetails> getAllSeamoonTokenSerialNumbers(Long customerId) throws BusinessException {
        return displayTokenDao.getAllSeamoonTokenSerialNumbers(customerId);
    }

    /**
     * Assigns the seamoon tokens to the users
     *
     * @param hardwareTokenDetail The hardwareTokenDetail to be inserted in Database
     * @return true if successfully inserted
     */
    public Boolean assignSeamoonTokenToUser(HardwareTokenDetails hardwareTokenDetail) throws BusinessException {
        Boolean checkIfAlreadyAssigned = hardwareTokenDao.checkIfSeamoonTokenIsAssigned(hardwareTokenDetail.getHardwareTokenId());
        if (checkIfAlreadyAssigned) {
            LOGGER.debug("Seamoon Token is already Assigned");
            return FALSE;
        }

        LOGGER.debug("Assign token{} to user{}", hardwareTokenDetail.getHardwareTokenId(), hardwareTokenDetail.getEndUserEmail());

        hardwareTokenDao.assignSeamoonTokenToUser(hardwareTokenDetail);
        return TRUE;

    }

    /**
     * Delete the list of seamoon display token passed for a customer
     *
     * @param customerId   the customer id
     * @param usernameList List of username
     * @throws BusinessException business exception
     */
    public void deleteSeamoonDisplayTokenForUser(Long customerId, List<String> usernameList) throws BusinessException {
        hardwareTokenDao.deleteSeamoonDisplayToken(customerId, usernameList);
    }

    /**
     * Insert seamoon token
     *
     * @param customerId        Customer ID
     * @param tokenSerialNumber The token serial number
     * @param tokenSecretKey    The secret key stored in the token
     * @param tokenType         token type ie. OTPType
     * @param tokenOffset       token offset ie time offset
     * @throws BusinessException Business Exception
     */
    public void addDisplayTokenDetail(Long customerId, String tokenSerialNumber, String tokenSecretKey, Integer tokenCounter, String tokenType, Integer tokenOffset) throws BusinessException {
        if (StringUtils.isBlank(tokenSerialNumber) || StringUtils.isBlank(tokenSecretKey)) {
            throw new BusinessException(Messages.getMessage("error.invalid.token.detail"), BusinessErrorCode.INVALID_TOKEN_DETAIL);
        }

        Map<String, DisplayTokenDetails> tokenIdList = getAllSeamoonTokenSerialNumbers(null);
        if (tokenIdList.containsKey(tokenSerialNumber)) {
            throw new BusinessException(Messages.getMessage("error.token.already.exist"), BusinessErrorCode.TOKEN_ALREADY_EXISTS);
        } else {
            LOGGER.info("Inserting the token serial number");
            displayTokenDao.insertDisplayTokenDetails(customerId, tokenSerialNumber, tokenSecretKey, tokenCounter, tokenType, tokenOffset);
        }
    }

    /**
     * Get the list of users that are not enrolled for display token.
     *
     * @param customerId The ID of the customer whose data has to be fetched.
     * @return The list of users that are not enrolled.
     */
    public List<String> getUsernameList(Long customerId) {
        List<String> userNameList = new ArrayList<>();
        userNameList = hardwareTokenDao.getUsersNotEnrolledForDisplayToken(customerId);
        return userNameList;
    }

    /**
     * Fetch all tokenId from table which are not configured
     *
     * @param customerId The ID of the customer whose data has to be fetched.
     * @return List of tokenId
     */
    public List<String> getDisplayTokenIdList(Long customerId) {
        return displayTokenDao.getTokensNotConfiguredList(customerId);
    }

    /**
     * Bulk upload all the tokens
     *
     * @param customerId       The customer Id
     * @param tokenDetailsList The list of tokens to be inserted
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void bulkAddSeamoonTokenForCustomer(Long customerId, List<BulkUploadTokenDetails> tokenDetailsList) {
        displayTokenDao.bulkAddSeamoonTokenForCustomer(customerId, tokenDetailsList);
    }

    /**
     * Delete all the Seamoon Display Tokens for a given Customer
     *
     * @param customerId The Customer ID
     */
    public void deleteSeamoonDisplayTokenForCustomer(Long customerId) {

        LOGGER.debug("Delete display token(s) for customer: " + customerId);
        hardwareTokenDao.deleteSeamoonDisplayTokenForCustomer(customerId);
        LOGGER.debug("Completed deleting display token(s) for customer: " + customerId);
    }

    public Map<String, HardwareTokenDetails> getDisplayTokenList(Long customerId) {
        List<HardwareTokenDetails> displayTokenDetailsList = hardwareTokenDao.getDisplayTokenDetailsList(customerId);
        HashMap<String, HardwareTokenDetails> map = new HashMap<>();
        displayTokenDetailsList.forEach(i -> {
            map.put(i.getEndUserEmail(), i);
            map.put(i.getHardwareTokenId(), i);
        });
        return map;
    }

    public List<HardwareTokenDetails> getDisplayTokenDetailsList(Long customerId) {
        return hardwareTokenDao.getDisplayTokenDetailsList(customerId);
    }

    public List<DisplayTokenDetails> getAssignedDisplayTokenDetailsList(Long customerId, Long endUserId) {
        return displayTokenDao.getAssignedDisplayTokenDetailsList(customerId, endUserId);
    }
}
