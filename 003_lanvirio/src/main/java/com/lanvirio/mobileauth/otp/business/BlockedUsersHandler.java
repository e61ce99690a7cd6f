/*
 * Keeps the blocklist of customers, end users (by email or phone) and IP addresses, handing all
 * storage and lookups to BlockedUsersDao. The checkIf methods catch any exception, log it and
 * answer TRUE, so a failed lookup makes the caller treat the subject as blocked. The bulk methods
 * split comma-separated input, check each entry and block only entries not yet blocked; a failure
 * on one entry is logged and the loop goes on. Unblocking by transaction id also removes that
 * user's failed transactions through UserTransactionsHandler. Both collaborators are set through
 * setters before use.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.BlockedUsersDao;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BlockedUsers;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BlockedUsersHandler {

    private static final Logger LOGGER = LogManager.getLogger(BlockedUsersHandler.class.getName());

    /**
     * Set through setBlockedUsersDao; every method except the accessors calls it, so it must be
     * set before any of them runs.
     */
    private BlockedUsersDao blockedUsersDao;
    /**
     * Only unBlockUserWithTransactionId uses it, to delete the unblocked user's failed
     * transactions.
     */
    private UserTransactionsHandler userTransactionsHandler;
    private UserTransactionsExceededNotificationsHandler userTransactionsExceededNotificationsHandler;

    public BlockedUsers getBlockedUserWithTransactionId(Long transactionId) {
        return blockedUsersDao.getBlockedUserWithTransactionId(transactionId);
    }

    public boolean isUserBlocked(GenerateOtpContext context) {
        return blockedUsersDao.isUserBlocked(context);
    }


    /**
     * Hands the whole context to the DAO's context-based blockUser overload, not the four-argument
     * one used by blockUser below.
     */
    public void blockUserIfNotInBlockedList(GenerateOtpContext context) {
        blockedUsersDao.blockUser(context);
    }

    public List<Customer> getBlockedCustomersList() {
        List<Customer> blockedcustomers = blockedUsersDao.getBlockedCustomersList();
        return blockedcustomers;
    }

    public void unBlockCustomer(Long customerId) {
        this.blockedUsersDao.unBlockCustomer(customerId);
    }

    /**
     * Splits on commas without trimming, parses each token with Long.valueOf and blocks the
     * customer only if the DAO reports it as not blocked. A bad token is logged and skipped:
     * "1,2,x" handles 1 and 2 and logs a NumberFormatException for "x", and " 3" with a leading
     * space fails the same way. A null argument throws before the loop starts.
     */
    public void blockCustomers(String customerIds) {
        String[] customerIdsList = customerIds.split(",");
        for (String customerId : customerIdsList) {

            try {
                if (!blockedUsersDao.isCustomerBlocked(Long.valueOf(customerId))) {
                    blockedUsersDao.blockCustomer(Long.valueOf(customerId));

                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Any DAO failure is logged and reported as TRUE, so the caller treats the email as blocked.
     */
    public Boolean checkIfUserIsBlockedForVerifyEmail(String email) {

        try {
            return blockedUsersDao.checkIfUserIsBlockedForVerifyEmail(email);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Boolean.TRUE;
        }
    }

    /**
     * Each identifier is checked only when it is non-blank, and customerId goes with the email and
     * phone lookups but not with the IP lookup. The result is true if any check is true: a blank
     * IP, an unblocked email and a blocked phone give true, and three blank values give false. An
     * exception from any of the three lookups yields TRUE.
     */
    public Boolean checkIfUserIsBlocked(Long customerId, String email, String phone, String ipAddress) {
        try {

            LOGGER.debug("checkIfUserIsBlocked customerId:" + customerId + " email:" + email + " phone:" + phone +
                    " ipAddress:" + ipAddress);
            Boolean isIpAddressIsBlocked = Boolean.FALSE;
            Boolean isEmailBlocked = Boolean.FALSE;
            Boolean isPhoneBlocked = Boolean.FALSE;
            if (StringUtils.isNotBlank(ipAddress)) {
                isIpAddressIsBlocked = blockedUsersDao.checkIfIpAddressIsBlocked(ipAddress);
            }
            if (StringUtils.isNotBlank(email)) {
                isEmailBlocked = blockedUsersDao.checkIfUserIsBlocked(customerId, email);
            }
            if (StringUtils.isNotBlank(phone)) {
                isPhoneBlocked = blockedUsersDao.checkIfUserIsBlockedWithPhone(customerId, phone);
            }

            LOGGER.debug("checkIfUserIsBlocked -> checkIfIpAddressIsBlocked:" + isIpAddressIsBlocked +
                    " isEmailBlocked:" + isEmailBlocked + " isPhoneBlocked:" + isPhoneBlocked);

            return isIpAddressIsBlocked || isEmailBlocked || isPhoneBlocked;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Boolean.TRUE;
        }
    }

    /**
     * A lookup failure is logged and answered with TRUE, as in the other checkIf methods.
     */
    public Boolean checkIfIpAddressIsBlocked(String ipAddress, String transactionType) {
        try {
            return blockedUsersDao.checkIfIpAddressIsBlocked(ipAddress);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Boolean.TRUE;
        }
    }


    /**
     * Skips the insert when the user is already blocked by email or, failing that, by phone: with
     * email a@x not blocked and the phone blocked, it returns early. The DAO's blockUser gets all
     * four values only when no non-blank identifier matches. Exceptions are logged, not thrown.
     */
    public void blockUser(Long customerId, String email, String phone, String transactionType) {

            try {
                if (StringUtils.isNotBlank(email) && blockedUsersDao.isUserBlocked(customerId, email)) {
                    return;
                } else if (StringUtils.isNotBlank(phone) && blockedUsersDao.isUserBlockedWithPhone(customerId, phone)) {
                    return;
                }
                blockedUsersDao.blockUser(customerId, email, phone, transactionType);

            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }

    }


    /**
     * Uses the same per-entry check-then-block pattern as blockCustomers, but on raw IP strings.
     * Tokens are not trimmed, and an empty input yields one empty token that is passed to the DAO.
     */
    public void blockIps(String ipAddresses, String transactionType) {
        String[] ipAddressesList = ipAddresses.split(",");
        LOGGER.debug("blockIps ipAddresses : " + ipAddresses);
        for (String ipAddress : ipAddressesList) {

            try {
                if (!blockedUsersDao.checkIfIpAddressIsBlocked(ipAddress)) {
                    blockedUsersDao.blockIpAddress(ipAddress, transactionType);

                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Single-address form of blockIps: it blocks only when the DAO says the address is not already
     * blocked, and it logs a failure rather than throwing it.
     */
    public void blockIpAddress(String ipAddress, String transactionType) {
        try {
            if (!blockedUsersDao.checkIfIpAddressIsBlocked(ipAddress)) {
                blockedUsersDao.blockIpAddress(ipAddress, transactionType);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

    }

    public List<BlockedUsers> getBlockedUsersList() {
        List<BlockedUsers> blockedUsers = blockedUsersDao.getBlockedUsersList();
        return blockedUsers;
    }

    public List<BlockedUsers> getBlockedIpAddressList() {
        List<BlockedUsers> ipAddressList = blockedUsersDao.getBlockedIpAddressList();
        return ipAddressList;
    }

    /**
     * Blocks each comma-separated email under the given customer with a null phone and skips
     * emails the DAO already lists as blocked for this transaction type. One failing email does
     * not stop the rest.
     */
    public void blockUsers(Long customerId, String emailIds, String transactionType) {
        String[] emailIdsList = emailIds.split(",");
        LOGGER.debug("blockUsers emailIds : " + emailIds);
        for (String emailId : emailIdsList) {

            try {
                if (!blockedUsersDao.isUserBlocked(emailId, transactionType)) {
                    blockedUsersDao.blockUser(customerId, emailId, null, transactionType);
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }

        }
    }

    /**
     * Set form of blockUsers. Entries go through parallelStream, so they are processed in no fixed
     * order and their DAO check-and-insert calls may run concurrently; each entry has its own
     * catch.
     */
    public void blockUsers(Long customerId, Set<String> emailIds, String transactionType) {
        LOGGER.debug("blockUsers emailIds : {}", emailIds);

        emailIds.parallelStream().forEach(emailId -> {
            try {
                if (!blockedUsersDao.isUserBlocked(emailId, transactionType)) {
                    blockedUsersDao.blockUser(customerId, emailId, null, transactionType);
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        });
    }

    /**
     * The customer id is only logged and forwarded; the date bound comes entirely from
     * Utility.getPreviousDayTimestamp(-1).
     */
    public List<BlockedUsers> getBlockedUsersForCustomerOfPreviousDay(Long customerId) {
        LOGGER.debug("checking users blocked for customer: {}", customerId);
        return this.blockedUsersDao.getBlockedUsersListForCustomerFromDate(customerId, Utility.getPreviousDayTimestamp(-1));
    }

    public List<BlockedUsers> getBlockedVerifyEmailList() {
        List<BlockedUsers> blockedUsers = blockedUsersDao.getBlockedVerifyEmailList();
        return blockedUsers;
    }

    /**
     * The record is read before the unblock call so its email is still known afterwards. When no
     * record exists for the id, the unblock still runs but no transactions are deleted; otherwise
     * the user's FAILED transactions of the given type are removed.
     */
    public void unBlockUserWithTransactionId(Long transationId, String transactionType) {
        BlockedUsers blockedUser = getBlockedUserWithTransactionId(transationId);
        blockedUsersDao.unBlockUserWithTransactionId(transationId);
        if (blockedUser != null) {
            userTransactionsHandler.deleteTransactionForUser(blockedUser.getEndUserEmail(), transactionType, StatusCode.FAILED.toString());
        }
    }

    /**
     * @return the blockedUsersDao
     */
    public BlockedUsersDao getBlockedUsersDao() {
        return blockedUsersDao;
    }

    /**
     * @param blockedUsersDao the blockedUsersDao to set
     */
    public void setBlockedUsersDao(BlockedUsersDao blockedUsersDao) {
        this.blockedUsersDao = blockedUsersDao;
    }

    /**
     * @return the userTransactionsHandler
     */
    public UserTransactionsHandler getUserTransactionsHandler() {
        return userTransactionsHandler;
    }

    /**
     * @param userTransactionsHandler the userTransactionsHandler to set
     */
    public void setUserTransactionsHandler(UserTransactionsHandler userTransactionsHandler) {
        this.userTransactionsHandler = userTransactionsHandler;
    }

    /**
     * @return the userTransactionsExceededNotificationsHandler
     */
    public UserTransactionsExceededNotificationsHandler getUserTransactionsExceededNotificationsHandler() {
        return userTransactionsExceededNotificationsHandler;
    }

    /**
     * @param userTransactionsExceededNotificationsHandler the userTransactionsExceededNotificationsHandler to set
     */
    public void setUserTransactionsExceededNotificationsHandler(UserTransactionsExceededNotificationsHandler userTransactionsExceededNotificationsHandler) {
        this.userTransactionsExceededNotificationsHandler = userTransactionsExceededNotificationsHandler;
    }
}
