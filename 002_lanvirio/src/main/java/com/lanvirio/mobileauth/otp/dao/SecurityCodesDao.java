package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;

import java.util.List;

import org.jooq.DSLContext;

/**
 * DAO interface for managing security codes
 */
public interface SecurityCodesDao {

	/**
	 * The jOOQ context is supplied through this setter rather than a constructor.
	 */
	void setDslContext(DSLContext dslContext);
    /**
     * Save a batch of security codes for a user
     * @param securityCodes List of security codes to save
     */
    void saveSecurityCodes(List<SecurityCodes> securityCodes);

    /**
     * Get all security codes for a user
     * @param customerId Customer ID
     * @param username Username
     * @return List of security codes
     */
    List<SecurityCodes> getSecurityCodes(Long customerId, String username);

    /**
     * Get regular (non-backup) security codes for a user
     * @param customerId Customer ID
     * @param username Username
     * @return List of regular security codes
     */
    List<SecurityCodes> getRegularSecurityCodes(Long customerId, String username);

    /**
     * Delete a specific security code
     * @param customerId Customer ID
     * @param username Username
     * @param code The security code to delete
     */
    void deleteSecurityCode(Long customerId, String username, String code);

    /**
     * Delete all security codes for a user
     * @param customerId Customer ID
     * @param endUserId End user ID
     */
    void deleteSecurityCodes(Long customerId, Long endUserId);

    /**
     * Delete all security codes for a batch of end users
     * @param endUserList List of end users
     */
    void deleteSecurityCodes(List<EndUser> endUserList);

    /**
     * Check if security codes have been generated for this user
     * @param customerId Customer ID
     * @param username Username
     * @return true if codes exist, false otherwise
     */
    boolean isSecurityCodesGenerated(Long customerId, String username);

    /**
     * Save a one time backup code
     * @param oneTimeBackupCode The one time backup code to save
     */
    void saveOneTimeBackupCode(SecurityCodes oneTimeBackupCode);

    /**
     * Backup codes use the same SecurityCodes type as regular codes and are looked up by customer,
     * username and code value.
     */
    SecurityCodes getValidOneTimeBackupCode(Long customerId, String username, String code);

    /**
     * Targets a single code by its value, while expireAllBackupCodes covers every backup code of
     * the user.
     */
    void markCodeAsExpired(Long customerId, String username, String code);

    /**
     * Reads key on username; only the delete methods take an end user id or an EndUser list.
     */
    List<SecurityCodes> getActiveBackupCodes(Long customerId, String username);

    void expireAllBackupCodes(Long customerId, String username);
}
