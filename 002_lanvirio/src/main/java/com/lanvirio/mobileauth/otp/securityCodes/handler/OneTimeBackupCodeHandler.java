/*
 * Issues and checks one-time backup codes for a customer, optionally tied to an end user by GUID.
 * Generation resolves the user, applies a per-user rate limit, requires the customer's backup-code
 * flag, expires earlier backup codes, then stores only a hash of a fresh code and returns the
 * plain code once. Validation needs an alternate 2FA record whose type allows backup codes, finds
 * the code by its hash, enforces the validity window against the UTC creation time, and expires
 * the code on success. The settings DAO must be set before either method runs; the user handler is
 * needed only when a GUID is given, and a null rate limiter skips the limit.
 */
package com.lanvirio.mobileauth.otp.securityCodes.handler;

import com.lanvirio.mobileauth.otp.business.BackupCodeRateLimitRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.SecurityCodesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.securityCodes.SecurityCodeConstants;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;

import java.sql.Timestamp;
import java.util.UUID;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Slf4j
@Setter
public class OneTimeBackupCodeHandler {

    /**
     * Supplied through the constructor; the other collaborators below are non-final and come
     * through Lombok setters instead.
     */
    private final SecurityCodesDao securityCodesDao;
    /**
     * Lifetime of a backup code in minutes, checked at validation time against the stored creation
     * time; the property defaults to 60 when unset.
     */
    private final int validityMinutes;

    private EndUserHandler endUserHandler;

    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;

    private BackupCodeRateLimitRegistry backupCodeRateLimitRegistry;

    public OneTimeBackupCodeHandler(
            SecurityCodesDao securityCodesDao,
            @Value("${backup.code.validity.minutes:60}") int validityMinutes) {

        this.securityCodesDao = securityCodesDao;
        this.validityMinutes = validityMinutes;

    }

    @Transactional
    public String generateOneTimeBackupCode(Long customerId, String userGuid) {

        log.info("Generating one time back up code for  customerId={}, userGuid={}",
                customerId, userGuid);

        // Stays null when the GUID is blank, so the code is saved without a user ID and the rate
        // limit below is skipped.
        Long userId = null;
        if (StringUtils.isNotBlank(userGuid)) {
            userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuid);
            if (userId == null) {
                log.error("Could not find user ID for GUID: {}", userGuid);
                // A GUID that resolves to no user stops generation here, before any rate limit
                // slot or code is used.
                throw new BusinessException("User not found for the provided GUID", BusinessErrorCode.ENDUSER_NOT_FOUND);
            }
        }

        // Rate limit check for backupcode generation
        if (userId != null && backupCodeRateLimitRegistry != null) {
            // A refused slot ends the call with a localized message and the generation-limit error
            // code, so no code is created.
            boolean allowed = backupCodeRateLimitRegistry.tryConsumeSlot(customerId, userId);
            if (!allowed) {
                String message = Messages.getMessage("error.backup.code.generation.limit.exceeded");
                throw new BusinessException(message, BusinessErrorCode.BACKUP_CODE_GENERATION_LIMIT_EXCEEDED);
            }
        }

        // The customer's backup-code flag gates creation; validation instead checks the stored
        // code type string.
        if (!alternate2FALoginMethodsDao.isOneTimeBackupCodesEnabled(customerId)) {
            throw new BusinessException(BusinessErrorCode.SECURITY_CODES_USAGE_DISABLED);
        }

        // Earlier backup codes for this customer and GUID are expired before the new row is saved,
        // inside the same transaction.
        securityCodesDao.expireAllBackupCodes(customerId, userGuid);

        String code = SecurityCodesHandler.createSecurityCode();

        SecurityCodes backupCode = new SecurityCodes();
        backupCode.setCustomerId(customerId);
        backupCode.setUserId(userId);
        backupCode.setGuid(UUID.randomUUID().toString());
        // Only the hash is persisted; validation hashes the entered code the same way to find this
        // row.
        backupCode.setSecurityCode(SecurityCodesHandler.hashSecurityCode(code));
        // UTC creation time, compared with the UTC current time when the code is validated.
        backupCode.setCreationTime(Utility.getCurrentTimestampInUTC());
        backupCode.setExpiredStatus(false);
        backupCode.setSecurityCodeType(SecurityCodeConstants.ONETIME_BACKUP_CODE);

        securityCodesDao.saveOneTimeBackupCode(backupCode);

        log.info("Generated and saved backup code for userGuid={}, customerId={}", userGuid, customerId);

        // The plain code is handed back only here, for delivery to the user.
        return code;

    }

    /**
     * Validate one time backup code
     *
     * @param customerId The customer ID
     * @param userGuid   The user GUID
     * @param code       The backup code to validate
     * @return true if code is valid and not expired
     */
    @Transactional
    public boolean validateOneTimeBackupCode(Long customerId, String userGuid, String code) {
        log.info("OneTimeBackupCodeHandler Called validateOneTimeBackupCode: customerId={}, userGuid={}", customerId, userGuid);

        // Get alternate 2FA configuration
        Alternate2FALoginMethodsDto alt2fa = alternate2FALoginMethodsDao.getByCustomerId(customerId);

        // if alternative methods record is not present, no need for anything
        if (alt2fa == null) {
            log.debug("No alternate 2FA configuration found for customer: {}", customerId);
            return false;
        }

        // Check typeOfCodes configuration - only validate backup codes if enabled
        String typeOfCodes = alt2fa.getSecurityCodeType();
        // Calling equalsIgnoreCase on the constant means a null stored type just disallows backup
        // codes instead of throwing.
        boolean allowBackup = SecurityCodeConstants.ONETIME_BACKUP_CODE.equalsIgnoreCase(typeOfCodes)
                || SecurityCodeConstants.BOTH_SECURITY_CODES.equalsIgnoreCase(typeOfCodes);

        if (!allowBackup) {
            log.debug("One-time backup codes are not enabled for customer: {} - only regular security codes allowed", customerId);
            return false;
        }

        String codeHash = SecurityCodesHandler.hashSecurityCode(code);

        // Fetch backup code from table for the entered code
        SecurityCodes backupCode = securityCodesDao.getValidOneTimeBackupCode(customerId, userGuid, codeHash);

        // isEmpty treats a null result as no match.
        if (ObjectUtils.isEmpty(backupCode)) {
            log.debug("No valid backup code found in database for customer: {}", customerId);
            return false;
        }

        // Check expiration (per-configuration validity)
        Timestamp creationTimeTs = backupCode.getCreationTime();
        Timestamp nowTs = Utility.getCurrentTimestampInUTC();
        // Integer division floors to whole minutes: created 10:00:00 and checked 11:00:59 gives
        // 60, which passes with the default 60; at 11:01:00 it gives 61 and is rejected.
        long minutesElapsed = (nowTs.getTime() - creationTimeTs.getTime()) / (60 * 1000L);

        // A code past its window is rejected here but not marked expired.
        if (minutesElapsed > this.validityMinutes) {
            log.debug("Backup code expired for customer: {} - elapsed minutes: {}", customerId, minutesElapsed);
            return false;
        }

        // Mark as expired since it's being used
        securityCodesDao.markCodeAsExpired(customerId, userGuid, codeHash);

        log.info("OneTimeBackupCodeHandler backup code validated: customerId={}, userGuid={}", customerId, userGuid);
        return true;
    }
}
