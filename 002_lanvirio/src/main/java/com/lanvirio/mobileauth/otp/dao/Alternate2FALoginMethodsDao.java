package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;

/**
 * Settings are read and saved per customer, while the security-code and one-time backup-code
 * checks take a user id. Both ids are Longs, so passing one for the other still compiles.
 */
public interface Alternate2FALoginMethodsDao {

    /**
     * Retrieves all Alternate 2FA Login Method settings for the specified customer.
     */
    Alternate2FALoginMethodsDto getByCustomerId(Long customerId);

    /**
     * Checks if Security Codes is enabled for the specified user.
     */
    boolean isUserSecurityCodesEnabled(Long userId);

    /**
     * Checks if any Security Codes are enabled for the specified customer account.
     */
    boolean isAnySecurityCodesEnabled(Long customerId);

    /**
     * Creates or updates Alternate 2FA Login Method settings for a customer.
     */
    void saveOrUpdate(Alternate2FALoginMethodsDto dto);

    /**
     * Updates the Security Code setting for a specific user.
     */
    void updateUserSecurityCodesEnabled(Long userId, boolean enabled);

    /**
     * Checks if OneTime Backup Codes is enabled for the specified user.
     */
    boolean isOneTimeBackupCodesEnabled(Long userId);
}
