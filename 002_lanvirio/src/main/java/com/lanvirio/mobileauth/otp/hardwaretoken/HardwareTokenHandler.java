/*
 * Manages hardware token records for end users, mostly YubiKeys, on top of a token DAO and an
 * end-user handler that are injected through setters and must be set before other calls.
 * Registration goes through verifyAndSave. It checks the OTP with the cloud validator, splits the
 * key id off the OTP, looks up the owning user, and inserts a token row unless that user already
 * has the same key id. The remaining methods are thin lookups and deletes that check ids and pass
 * them to the DAO.
 */
package com.lanvirio.mobileauth.otp.hardwaretoken;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.HardwareTokenDetailsDao;
import com.lanvirio.mobileauth.otp.data.session.YubiCloudOtpValidator;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadAssignTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.sql.SQLException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

public class HardwareTokenHandler {

    private static final Logger LOGGER = LogManager.getLogger(HardwareTokenHandler.class.getName());
    private HardwareTokenDetailsDao hardwareTokenDao;
    private EndUserHandler userHandler;

    public void saveYubikeyOTP(Long customerId, String endUserEmail, String yubiKeyOtp) {
        LOGGER.debug("Saving YubiKey OTP, Customer Id: {}, EndUserEmail: {}", customerId, endUserEmail);
        // The last 32 characters are the one-time part; the rest is the key id
        if (yubiKeyOtp == null || yubiKeyOtp.length() <= 32) {
            LOGGER.error("Invalid YubiKey OTP");
            throw new IllegalArgumentException("YubiKey OTP is null or too short.");
        }
        String yubiKeyId = yubiKeyOtp.substring(0, yubiKeyOtp.length()-32);
        // The lookup is scoped to the customer, and the saved row takes its customer and user ids
        // from the found user rather than from the arguments.
        EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUserEmail, false);
        HardwareTokenDetails hardwareToken = new HardwareTokenDetails();
        hardwareToken.setEndUserEmail(endUserEmail);
        hardwareToken.setHardwareTokenId(yubiKeyId);
        hardwareToken.setTokenType(HardwareTokenType.YUBIKEY_TOKEN.toString());
        hardwareToken.setCustomerId(endUser.getCustomerId());
        hardwareToken.setEndUserId(endUser.getUserId());
        this.saveHardwareTokenDetails(hardwareToken);
    }

    public boolean verifyAndSave(Long customerId, String endUserEmail, String yubiKeyOtp){
        LOGGER.debug("HardwareTokenHandler verifyAndSave");
        // The OTP is saved only after the online check passes; a failed check returns false
        // without touching storage.
        boolean result = this.validateAgainstOnlineServer(yubiKeyOtp, 87);
        if (result) {
            this.saveYubikeyOTP(customerId, endUserEmail, yubiKeyOtp);
            return true;
        } else {
            return false;
        }
    }

    public boolean saveHardwareTokenDetails(HardwareTokenDetails hardwareToken) {
        // Existing key ids for this customer and email are loaded so the same key is not
        // registered twice for that user.
        List<String> yubikeys = this.getYubikeys(hardwareToken.getCustomerId(), hardwareToken.getEndUserEmail());
        // When the id list is null nothing is inserted; the method returns true in every case, so
        // its result does not tell whether a row was added.
        if(yubikeys != null && !yubikeys.contains(hardwareToken.getHardwareTokenId())){
            LOGGER.debug("Inserting Hardware Token Details...");
            this.hardwareTokenDao.insertHardwareTokenDetails(hardwareToken);
        }
        return true;
    }
    public boolean isRegisteredForHardwareToken(Long customerId, Long endUserId){
        ValidationUtils.checkNotNull(customerId, "The customer id is null");
        ValidationUtils.checkNotNull(endUserId, "The end user id is null");
        // Only YubiKey registrations are counted; other token types do not make this true.
        boolean isRegistered = this.hardwareTokenDao.isRegisteredForHardwareToken(customerId, endUserId, HardwareTokenType.YUBIKEY_TOKEN);
        LOGGER.debug("Is registered for Hardware token:" + isRegistered);
        return isRegistered;
    }

    public boolean validateAgainstOnlineServer(String otp, int client_id) {
        LOGGER.debug("HardwareTokenHandler validateAgainstOnlineServer");
        boolean valid = YubiCloudOtpValidator.verifyOtp(otp, client_id);
        LOGGER.debug("Yubico Cloud validation result: {}", valid);
        return valid;
    }

    public String getHardwareTokenId(Long customerId, Long endUserId) throws SystemException{
        LOGGER.debug("HardwareTokenHandler getHardwareTokenId");
        ValidationUtils.checkNotNull(customerId, "The customer id is null");
        ValidationUtils.checkNotNull(endUserId, "The end user id is null");
        // An unregistered user gets a CONFIGURATION_MISSING business error instead of a details
        // lookup.
        boolean isRegistered = this.isRegisteredForHardwareToken(customerId, endUserId);
        if(isRegistered){
            HardwareTokenDetails hardwareTokenDetails = this.hardwareTokenDao.getHardwareTokenDetails(customerId, endUserId, HardwareTokenType.YUBIKEY_TOKEN);
            return hardwareTokenDetails.getHardwareTokenId();
        }else {
            throw new BusinessException(Messages.getMessage("error.hardwaretoken.user.not.registered"),
            		BusinessErrorCode.CONFIGURATION_MISSING);
        }
    }

    public HardwareTokenDetails getHardwareTokenDetails(Long customerId, Long endUserId) {
        LOGGER.debug("HardwareTokenHandler getHardwareTokenDetails");
        ValidationUtils.checkNotNull(customerId, "The customer id is null");
        ValidationUtils.checkNotNull(endUserId, "The end user id is null");
        // Unlike getHardwareTokenId, no registration check is made; the DAO result is returned as
        // is.
        return this.hardwareTokenDao.getHardwareTokenDetails(customerId, endUserId, HardwareTokenType.YUBIKEY_TOKEN);
    }

    /**
     * When run inside a Spring-managed transaction, rollback also covers SystemException and
     * SQLException besides the default unchecked exceptions, so the whole bulk assignment is
     * undone if one of these escapes.
     */
    @Transactional(rollbackFor = { SystemException.class, SQLException.class })
    public void bulkAssignSeamoonTokenToUsers(List<BulkUploadAssignTokenDetails> details) {
        this.hardwareTokenDao.bulkAssignSeamoonTokenToUsers(details);
    }

    public boolean hasPreferredHardwareTokenButNotConfigured(String endUserEmail) {
        // Delegates to the user handler for the YubiKey token type.
        Boolean isValid = this.userHandler.hasPreferredHardwareTokenButNotConfigured(endUserEmail, HardwareTokenType.YUBIKEY_TOKEN);
        LOGGER.debug("HardwareTokenHandler hasPreferredHardwareTokenButNotConfigured" + isValid);
        return isValid;
    }

    public void deleteHardwareToken(Long userId) {
        LOGGER.debug("deleteHardwareToken");
        this.hardwareTokenDao.deleteHardwareToken(userId);
    }

    public void deleteUsersHardwareTokens(List<EndUser> endUsers) {
        LOGGER.debug("deleteUsersHardwareTokens");
        this.hardwareTokenDao.deleteUsersHardwareTokens(endUsers);
    }

    /**
     * Removes token rows for all end users of one customer, unlike the single-user and user-list
     * deletes above.
     */
    public void deleteEndUsersHardwareToken(long customerId) {
        LOGGER.debug("Delete Hardware Token Details of Customer's EndUsers");
        this.hardwareTokenDao.deleteEndUsersHardwareToken(customerId);
    }

    public void setHardwareTokenDao(HardwareTokenDetailsDao hardwareTokenDao) {
        this.hardwareTokenDao = hardwareTokenDao;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    /**
     * Returns the key ids stored for this customer and email; saveHardwareTokenDetails relies on
     * this list for its duplicate check.
     */
    public List<String> getYubikeys(Long customerId, String endUserEmail) {
        LOGGER.info("Get YubiKeys for customerId: {}, endUserEmail: {}", customerId, endUserEmail);
        return this.hardwareTokenDao.getYubikeyIds(customerId,endUserEmail);
    }

    public void deleteYubikey(Long customerId, String endUserEmail, String tokenId) {
        LOGGER.info("Delete yubikey id {} for customerId: {}, endUserEmail: {}", tokenId, customerId, endUserEmail);
        this.hardwareTokenDao.deleteYubikeyId(customerId, endUserEmail, tokenId);
    }

    /**
     * Existence is checked per customer, email and token id, the same scope used for listing and
     * deleting keys.
     */
    public boolean isYubikeyExist(Long customerId, String endUserEmail, String tokenId) {
        LOGGER.info("Check yubikey id {} for customerId: {}, endUserEmail: {}", tokenId, customerId, endUserEmail);
        return this.hardwareTokenDao.isYubikeyIdExist(customerId, endUserEmail, tokenId);
    }
}
