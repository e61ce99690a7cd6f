package com.lanvirio.mobileauth.otp.hardwaretoken;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.HardwareTokenDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadAssignTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.yubico.client.v2.YubicoClient;
import com.yubico.client.v2.YubicoResponse;
import com.yubico.client.v2.YubicoResponseStatus;

import java.sql.SQLException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * The HardwareTokenHandler class handles verification and saving of yubikey otps of the end users.
 *
 */
public class HardwareTokenHandler {

    private static final Logger LOGGER = LogManager.getLogger(HardwareTokenHandler.class.getName());

    private HardwareTokenDetailsDao hardwareTokenDao;

    private EndUserHandler userHandler;


    /**
     * This method is used to save the yubikey for the Enduser.
     *
     * @param customerId
     * @param endUserEmail
     * @param yubiKeyOtp
     */
    public void saveYubikeyOTP(Long customerId, String endUserEmail, String yubiKeyOtp) {

        LOGGER.debug("Saving YubiKey OTP, Customer Id: {}, EndUserEmail: {}, YubikeyOTP: {}", customerId, endUserEmail,
                yubiKeyOtp);


        if (yubiKeyOtp == null) {
            LOGGER.error("Invalid YubiKey OTP: {}",
                    yubiKeyOtp);
            throw new IllegalArgumentException("YubiKey OTP is null or too short.");
        }

        // The yubikey id is the OTP without its trailing 32 characters
        String yubiKeyId = yubiKeyOtp.substring(0, yubiKeyOtp.length() - 32);
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUserEmail, false);

        HardwareTokenDetails hardwareToken = new HardwareTokenDetails();
        hardwareToken.setEndUserEmail(endUserEmail);
        hardwareToken.setHardwareTokenId(yubiKeyId);
        hardwareToken.setTokenType(HardwareTokenType.YUBIKEY_TOKEN.toString());
        hardwareToken.setCustomerId(endUser.getCustomerId());
        hardwareToken.setEndUserId(endUser.getUserId());
        saveHardwareTokenDetails(hardwareToken);

    }


    /**
     * This method verifies the yubikey otp and then save it.
     *
     * @param customerId
     * @param endUserEmail
     * @param yubiKeyOtp
     * @return true if the otp was verified and saved
     */
    public boolean verifyAndSave(Long customerId, String endUserEmail, String yubiKeyOtp) {

        LOGGER.debug("HardwareTokenHandler verifyAndSave");

        boolean result = validateAgainstOnlineServer(yubiKeyOtp, 87);

        if (result) {
            saveYubikeyOTP(customerId, endUserEmail, yubiKeyOtp);
            return true;
        }
        return false;
    }


    /**
     * This method check if the yubikey exists. If no, the yubikey token details are saved
     * otherwise nothing is done.
     *
     * @param hardwareToken
     * @return always true
     */
    public boolean saveHardwareTokenDetails(HardwareTokenDetails hardwareToken) {

        List<String> yubikeys = getYubikeys(hardwareToken.getCustomerId(), hardwareToken.getEndUserEmail());
        if (null != yubikeys && !yubikeys.contains(hardwareToken.getHardwareTokenId())) {
            LOGGER.debug("Inserting Hardware Token Details...");
            hardwareTokenDao.insertHardwareTokenDetails(hardwareToken);
        }

        return true;

    }

    /**
     * The method check whether the user has the Hardware Token (yubikey) configured
     *
     * @param customerId
     * @param endUserId
     * @return : boolean result
     */
    public boolean isRegisteredForHardwareToken(Long customerId, Long endUserId) {

        ValidationUtils.checkNotNull(customerId, "The customer id is null");
        ValidationUtils.checkNotNull(endUserId, "The end user id is null");

        boolean isRegistered = hardwareTokenDao.isRegisteredForHardwareToken(customerId, endUserId,
                HardwareTokenType.YUBIKEY_TOKEN);

        LOGGER.debug("Is registered for Hardware token:" + isRegistered);
        return isRegistered;
    }

    /**
     * The method validate yubikey otp using clientID.
     *
     * @param otp
     * @param clientID
     * @return true if the server reports the otp as OK
     */
    public boolean validateAgainstOnlineServer(String otp, int clientID) {

        LOGGER.debug("HardwareTokenHandler validateAgainstOnlineServer");

        YubicoClient client = YubicoClient.getClient(clientID);
        YubicoResponse response = client.verify(otp);

        LOGGER.debug("Yubico Response:" + response.toString());

        if (response != null && response.getStatus() == YubicoResponseStatus.OK) {
            return true;
        }
        return false;
    }

    /**
     * The method get hardware token id for the user
     *
     * @param customerId
     * @param endUserId
     * @return : the hardware token id
     * @throws SystemException
     */
    public String getHardwareTokenId(Long customerId, Long endUserId) throws SystemException {

        LOGGER.debug("HardwareTokenHandler getHardwareTokenId");

        ValidationUtils.checkNotNull(customerId, "The customer id is null");
        ValidationUtils.checkNotNull(endUserId, "The end user id is null");

        boolean isRegistered = isRegisteredForHardwareToken(customerId, endUserId);

        if (isRegistered) {
            HardwareTokenDetails hardwareTokenDetails = hardwareTokenDao.getHardwareTokenDetails(customerId, endUserId,
                    HardwareTokenType.YUBIKEY_TOKEN);
            return hardwareTokenDetails.getHardwareTokenId();
        } else {
            throw new BusinessException(Messages.getMessage("error.hardwaretoken.user.not.registered"),
                    BusinessErrorCode.CONFIGURATION_MISSING);
        }
    }

    /**
     * The method get hardware token details for the user
     *
     * @param customerId
     * @param endUserId
     * @return : HardwareTokenDetails
     */
    public HardwareTokenDetails getHardwareTokenDetails(Long customerId, Long endUserId) {

        LOGGER.debug("HardwareTokenHandler getHardwareTokenDetails");

        ValidationUtils.checkNotNull(customerId, "The customer id is null");
        ValidationUtils.checkNotNull(endUserId, "The end user id is null");

        return hardwareTokenDao.getHardwareTokenDetails(customerId, endUserId, HardwareTokenType.YUBIKEY_TOKEN);

    }

    /**
     * The method assigns the Seamoon token ids to the users in the given details
     *
     * @param details
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void bulkAssignSeamoonTokenToUsers(List<BulkUploadAssignTokenDetails> details) {
        hardwareTokenDao.bulkAssignSeamoonTokenToUsers(details);
    }

    /**
     * The method check whether the end user has preferred hardware token but has not configured it.
     *
     * @param endUserEmail
     * @return
     */
    public boolean hasPreferredHardwareTokenButNotConfigured(String endUserEmail) {

        Boolean isValid = userHandler.hasPreferredHardwareTokenButNotConfigured(endUserEmail,
                HardwareTokenType.YUBIKEY_TOKEN);
        LOGGER.debug("HardwareTokenHandler hasPreferredHardwareTokenButNotConfigured" + isValid);
        return isValid;
    }

    /**
     * The method delete the hardware token details for an end user.
     *
     * @param userId
     */
    public void deleteHardwareToken(Long userId) {
        LOGGER.debug("deleteHardwareToken");
        hardwareTokenDao.deleteHardwareToken(userId);
    }


    public void deleteUsersHardwareTokens(List<EndUser> endUsers) {
        LOGGER.debug("deleteUsersHardwareTokens");
        hardwareTokenDao.deleteUsersHardwareTokens(endUsers);
    }

    public void deleteEndUsersHardwareToken(long customerId) {
        LOGGER.debug("Delete Hardware Token Details of Customer's EndUsers");
        hardwareTokenDao.deleteEndUsersHardwareToken(customerId);
    }


    public void setHardwareTokenDao(HardwareTokenDetailsDao hardwareTokenDao) {
        this.hardwareTokenDao = hardwareTokenDao;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    /**
     * This method gets the yubikeys of the user.
     *
     * @param customerId
     * @param endUserEmail
     * @return list of yubikey ids
     */
    public List<String> getYubikeys(Long customerId, String endUserEmail) {

        LOGGER.info("Get YubiKeys for customerId: {}, endUserEmail: {}",
                customerId, endUserEmail);
        return hardwareTokenDao.getYubikeyIds(customerId, endUserEmail);

    }


    /**
     * This method delete a yubikey to the user, if exists.
     *
     * @param customerId
     * @param endUserEmail
     * @param tokenId
     */
    public void deleteYubikey(Long customerId, String endUserEmail, String tokenId) {

        LOGGER.info("Delete yubikey id {} for customerId: {}, endUserEmail: {}",
                tokenId, customerId, endUserEmail);
        hardwareTokenDao.deleteYubikeyId(customerId, endUserEmail, tokenId);

    }


    /**
     * This method checks whether a yubikey exists for the user.
     *
     * @param customerId
     * @param endUserEmail
     * @param tokenId
     * @return true if the yubikey exists
     */
    public boolean isYubikeyExist(Long customerId, String endUserEmail, String tokenId) {

        LOGGER.info("Check yubikey id {} for customerId: {}, endUserEmail: {}",
                tokenId, customerId, endUserEmail);
        return hardwareTokenDao.isYubikeyIdExist(customerId, endUserEmail, tokenId);

    }


}
