/*
 * Declares the action-status operations for end users, keyed by customer ID and username: creating
 * and deleting entries for one user, a list of users or a whole customer, bulk insertion from
 * upload data, and get/set pairs for the wipe, unlock and mobile-auth flags.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface EndUserActionStatusDao {
    /**
     * Takes and returns lists of BulkUploadEndUser, so the caller gets back a list of the same
     * element type it passed in.
     */
    List<BulkUploadEndUser> insertMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException;

    EndUser createEndUserOnActionStatus(EndUser endUser) throws SystemException;

    void deleteEndUserOnActionStatus(EndUser endUser) throws SystemException;

    int setWipeEnabledOnActionStatus(Long customerId, String username, Boolean wipeEnabled) throws SystemException;

    Boolean getWipeEnabledOnActionStatus(Long customerId, String username) throws SystemException;

    int setUnlockEnabledOnActionStatus(Long customerId, String username, Boolean disabled) throws SystemException;

    Boolean getUnlockEnabledOnActionStatus(Long customerId, String username) throws SystemException;

    /**
     * Unlike the wipe and unlock pairs, this pair and updateEndUserEmail declare no
     * SystemException.
     */
    int setMobileAuthEnabledOnActionStatus(Long customerId, String username, Boolean mobileAuthEnabled);

    Boolean getMobileAuthEnabledOnActionStatus(Long customerId, String username);

    void deleteEndUsersActionStatusOfCustomer(Long customerId) throws SystemException;

    void updateEndUserEmail(Long customerId, String username, String email);

    void deleteMultipleEndUserOnActionStatuses(List<EndUser> endUsers) throws SystemException;
}
