/*
 * Records that a super admin has been notified about exceeded transactions, and checks whether
 * such a notice already exists for an IP, a customer's email or a customer's phone.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.UserTransactions;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public interface UserTransactionsExceededNotificationsDao {
    void logNotificationSentToSuperAdmin(UserTransactions ut);

    Boolean checkIfNotificationSentToSuperAdminForIP(String customerIp);

    Boolean checkIfNotificationSentToSuperAdminForUser(Long customerId, String email);

    Boolean checkIfNotificationSentToSuperAdminForPhone(Long customerId, String phone);

    /**
     * Only this method declares SystemException.
     */
    void deleteUserTransactionsExceededNotifications(Long customerId) throws SystemException;
}
