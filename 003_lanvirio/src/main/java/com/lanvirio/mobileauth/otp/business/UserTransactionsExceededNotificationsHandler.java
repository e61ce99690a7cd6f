/*
 * Business wrapper over the DAO that records exceeded-transaction notifications sent to the super
 * admin. Each method logs, then delegates a write, a lookup by IP or user, or a per-customer
 * deletion. The per-user check combines separate email and phone lookups into one answer.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.UserTransactionsExceededNotificationsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserTransactions;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Setter
@Getter
public class UserTransactionsExceededNotificationsHandler {
    /**
     * Set through the generated setter; every method calls it, so it must be set first.
     */
    private UserTransactionsExceededNotificationsDao userTransactionsExceededNotificationsDao;

    private static final Logger LOGGER = LogManager
            .getLogger(UserTransactionsExceededNotificationsHandler.class);

    public void logNotificationSentToSuperAdmin(UserTransactions userTransaction) {
        LOGGER.debug("UserTransactionsExceededNotificationsDao logNotificationSentToSuperAdmin : " + userTransaction);
        userTransactionsExceededNotificationsDao.logNotificationSentToSuperAdmin(userTransaction);
    }

    public void deleteNotificationSentToSuperAdmin(UserTransactions userTransaction) {
        LOGGER.debug("UserTransactionsExceededNotificationsDao deleteNotificationSentToSuperAdmin : " + userTransaction);
        userTransactionsExceededNotificationsDao.logNotificationSentToSuperAdmin(userTransaction);
    }
    
    public Boolean checkIfNotificationSentToSuperAdminForIP(String ipAddress) {
        LOGGER.debug("UserTransactionsExceededNotificationsDao checkIfNotificationSentToSuperAdminForIP : " + ipAddress);
        return userTransactionsExceededNotificationsDao.checkIfNotificationSentToSuperAdminForIP(ipAddress);
    }

    /**
     * Each identifier is queried only when it is non-blank, and the result is true if either
     * lookup is true. Example: email "" with phone "555" runs only the phone query, and with both
     * blank no query runs and false is returned. The DAO results are unboxed by ||, so a null from
     * the DAO throws NullPointerException.
     */
    public Boolean checkIfNotificationSentToSuperAdminForUser(Long customerId, String endUserEmail, String phone) {
        LOGGER.debug("UserTransactionsExceededNotificationsDao checkIfNotificationSentToSuperAdminForUser : " + endUserEmail + " , customerId:" + customerId + " phone: " + phone);

        Boolean checkIfNotificationSentToSuperAdminForEmail = Boolean.FALSE;
        Boolean checkIfNotificationSentToSuperAdminForPhone = Boolean.FALSE;

        if(StringUtils.isNotBlank(endUserEmail)) {
            checkIfNotificationSentToSuperAdminForEmail = userTransactionsExceededNotificationsDao.checkIfNotificationSentToSuperAdminForUser(customerId, endUserEmail);
        }

        if(StringUtils.isNotBlank(phone)) {
            checkIfNotificationSentToSuperAdminForPhone = userTransactionsExceededNotificationsDao.checkIfNotificationSentToSuperAdminForPhone(customerId, phone);
        }

        return checkIfNotificationSentToSuperAdminForEmail || checkIfNotificationSentToSuperAdminForPhone;
    }

    /**
     * Delegates the customer-wide deletion directly and, unlike the other methods, logs nothing.
     */
    public void deleteUserTransactionsExceededNotifications(Long customerId) {
        userTransactionsExceededNotificationsDao.deleteUserTransactionsExceededNotifications(customerId);
    }
}
