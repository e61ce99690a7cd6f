/*
 * Decides whether OTP-related actions (email sends, forgot-password requests, SMS and phone calls,
 * email verification) may go ahead for a given IP, user or phone. It does this through a Redis
 * fixed-window counter, or by comparing DAO transaction counts against hourly and daily limits
 * from the customer's TransactionLimitConfiguration. Premium license holders are usually let
 * through early, and blocked IPs or users are turned away. When a limit is reached, a single
 * notification to the super admin is recorded and mailed per IP or user. Most checks return TRUE
 * when any exception occurs, and every collaborator arrives through setters or @Value injection,
 * so all of them must be set before the checks are called.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.UserTransactionsDao;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserTransactions;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TransactionLimitConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static org.apache.commons.lang3.StringUtils.isNoneBlank;

/**
 * Handler that decides whether transactions can happen for a specific email/ip
 */
public class UserTransactionsHandler {

    /**
     * Serves both as the write side (logging transactions) and the read side (hourly and daily
     * counts per IP, user or phone, and failed verify-email counts) of the limit checks below.
     */
    private UserTransactionsDao userTransactionsDao;

    private TransactionLimitConfigurationHandler transactionLimitConfigurationHandler;

    private CustomerHandler customerHandler;

    private CustomerLicenseHandler customerLicenseHandler;

    private SMTPHandler smtpHandler;

    private BlockedUsersHandler blockedUsersHandler;

    private UserTransactionsExceededNotificationsHandler userTransactionsExceededNotificationsHandler;

    /**
     * Raw byte keys and values; only the forgot-password email window counter in
     * validateEmailTransactions and getRemainingTtl uses this.
     */
    @Setter
    private RedisTemplate<byte[], byte[]> redisTemplate;

    /**
     * Length of the counter window, passed to Redis EXPIRE in seconds when the first request of a
     * window arrives.
     */
    @Value("${email.time.window}")
    private Long emailTimeWindow;

    /**
     * Inclusive ceiling: a window's request number equal to this value still passes, and the next
     * one fails.
     */
    @Value("${email.max.request}")
    private int emailRequestLimit;

    /**
     * Namespaces the window counters so they cannot clash with other Redis keys; generateKey
     * starts every key with it.
     */
    private final String CACHE_PREFIX = "forgotPasswordEmailLimit:";

    private static final Logger LOGGER = LogManager.getLogger(UserTransactionsHandler.class);

    /**
     * Fixed-window rate limit: INCR creates the key at 1 if it is absent, and the expiry is set
     * only on that first increment, so the window starts with the first request. For example, with
     * a limit of 3 and a window of 3600, calls 1 to 3 return true and call 4 returns false until
     * the key expires an hour after call 1. A null result from execute yields false.
     */
    public boolean validateEmailTransactions(Long customerId, String clientIp, String userEmail) {
        LOGGER.debug("Validating remaining transactions with details: customerId:{}, IP:{}, UserEmail:{}", customerId, clientIp, userEmail);
        final byte[] key = generateKey(customerId, clientIp, userEmail);
        Long noOfTries = redisTemplate.execute((RedisCallback<Long>) connection -> {
            Long countTries = connection.incr(key);
            // Setting the expiry only when the count is 1 keeps the window fixed; re-expiring on
            // every call would push the reset forward for as long as requests keep coming.
            if (Long.valueOf(1).equals(countTries)) {
                connection.expire(key, emailTimeWindow);
            }
            return countTries;
        });
        return Optional.ofNullable(noOfTries).map(triesCount -> triesCount <= emailRequestLimit).orElse(Boolean.FALSE);
    }

    /**
     * Uses the same key as validateEmailTransactions, so callers can tell a rejected user how long
     * until the current window's counter expires; the value comes back converted to seconds.
     */
    public Long getRemainingTtl(Long customerId, String clientIp, String userEmail) {
        LOGGER.debug("Get remaining time to live for key with details: customerId:{}, IP:{}, UserEmail:{}", customerId, clientIp, userEmail);
        byte[] key = generateKey(customerId, clientIp, userEmail);
        return redisTemplate.execute((RedisCallback<Long>) connection -> connection.pTtl(key, TimeUnit.SECONDS));
    }

    private byte[] generateKey(Long customerId, String clientIp, String userEmail) {
        LOGGER.debug("Creating cache key with details: Customer:{}, Ip:{}, email:{}", customerId, clientIp, userEmail);
        StringBuilder cachePrefixBuilder = new StringBuilder(CACHE_PREFIX).append(clientIp).append(":");
        if (customerId != null) {
            cachePrefixBuilder.append(customerId).append(":");
        }
        cachePrefixBuilder.append(userEmail);
        String cachePrefix = cachePrefixBuilder.toString();
        return cachePrefix.getBytes(StandardCharsets.UTF_8);
    }

    public boolean isEmailTransactionExhausted(Long customerId) {
        return customerLicenseHandler.isEmailTransactionExhausted(customerId);
    }

    public void logUserTransaction(GenerateOtpContext context) {
        LOGGER.debug("logUserTransaction with context");
        userTransactionsDao.logUserTransaction(context);
    }

    public void logUserTransaction(String email, String transactionType, String transcationStatus) {
        LOGGER.debug("logUserTransaction with email");
        userTransactionsDao.logUserTransaction(email, transactionType, transcationStatus);
    }

    /**
     * isTransactionAllowedForIP calls this after a passing check, with status SUCCESS, so every
     * allowed request counts toward the next check.
     */
    public void logUserTransactionForUserWithIp(Long customerId, String email, String ipAddress,
                                                           String transactionType, String transcationStatus) {
        LOGGER.debug("UserTransactionsHandler logUserTransactionForUserWithIp customerId:"+customerId+" email:"+email+
                " ipAddress:"+ipAddress+" transactionType:"+transactionType);
        userTransactionsDao.logUserTransactionForUserWithIP(customerId, email, ipAddress,
                transactionType, transcationStatus);
    }

    public void logUserTransactionForIP(String ipAddress, String transactionType, String transcationStatus) {
        LOGGER.debug("UserTransactionsHandler logUserTransactionWithIP");
        userTransactionsDao.logUserTransactionWithIP(ipAddress, transactionType, transcationStatus);
    }

    /**
     * The order matters: a blank IP is allowed without being counted, a blocked IP is refused, and
     * a premium customer is allowed without logging. Otherwise the per-type hourly and daily
     * counts for the IP are compared with the limits; a pass logs a SUCCESS transaction, and a
     * failure sends at most one super-admin notification per IP. Any exception, including a null
     * configuration, returns TRUE.
     */
    public Boolean isTransactionAllowedForIP(Long customerId, String ipAddress, String email, String transactionType) {
        LOGGER.debug("UserTransactionsHandler isTransactionAllowedForIP : "+ipAddress+" transactionType:"+transactionType+" customerId:"+customerId);
        try {
            // Check if IP address is blank
            if (StringUtils.isBlank(ipAddress)) {
                return TRUE;
            }
            //Check if Ip address is blocked
            if (blockedUsersHandler.checkIfIpAddressIsBlocked(ipAddress, transactionType)) {
                LOGGER.debug("IP {} is blocked.", ipAddress);
                return FALSE;
            }
            //Check if customer is premium
            if (customerId != null && customerId != 0 && checkIfPremiumCustomer(customerId)) {
                return TRUE;
            }

            TransactionLimitConfiguration transactionLimitConfiguration
                    = transactionLimitConfigurationHandler.getDefaultTransactionLimitConfiguration(customerId);
            // Both counts are filtered by transactionType, so EMAIL and FORGOT_PASSWORD quotas for
            // one IP are independent.
            Integer hourlyTransactionCount = userTransactionsDao.getTransactionsPerHourForIP(ipAddress, transactionType);
            Integer dailyTransactionCount = userTransactionsDao.getTransactionsPerDayForIP(ipAddress, transactionType);
            // These defaults stay in force only for transaction types other than EMAIL and
            // FORGOT_PASSWORD.
            Integer hourlyLimit = 5;
            Integer dailyLimit = 10;
            if (StringUtils.equals(transactionType, "EMAIL")) {
                LOGGER.debug("EMAIL transactions");
                hourlyLimit = transactionLimitConfiguration.getAllowedEmailPerHour();
                dailyLimit = transactionLimitConfiguration.getAllowedEmailPerDay();
            }
            else if (StringUtils.equals(transactionType, "FORGOT_PASSWORD")) {
                hourlyLimit = transactionLimitConfiguration.getAllowedTransactionsPerHour();
                dailyLimit = transactionLimitConfiguration.getAllowedTransactionsPerDay();
            }
            LOGGER.debug("dailyTransactionCount: {}, dailyLimit: {}, hourlyTransactionCount: {}, " +
                    "hourlyTransactionCount: {}", dailyTransactionCount, dailyLimit, hourlyTransactionCount, hourlyLimit);
            // Reaching a limit is enough to deny: with an hourly limit of 5 and 5 logged this
            // hour, the sixth request is refused. Either the daily or the hourly limit can trigger
            // the denial.
            if ((dailyTransactionCount >= dailyLimit || hourlyTransactionCount >= hourlyLimit)) {
                // The sent-notification record is checked first and written before the mail goes
                // out, so repeated denials for the same IP do not send repeated mails while that
                // record exists.
                if (!userTransactionsExceededNotificationsHandler.checkIfNotificationSentToSuperAdminForIP(ipAddress)) {
                    // No email (empty string) and no phone (null) go into the IP-level
                    // notification record.
                    UserTransactions userTransaction = new UserTransactions(customerId, "", null,
                            ipAddress, transactionType);
                    userTransactionsExceededNotificationsHandler.logNotificationSentToSuperAdmin(userTransaction);
                    smtpHandler.sendExceededTransactionNotificationForIp("", ipAddress,
                            hourlyTransactionCount, hourlyLimit, dailyTransactionCount,
                            dailyLimit, transactionType);
                }
                LOGGER.info("Not allowed.");
                return FALSE;
            }
            else {
                logUserTransactionForUserWithIp(customerId, email, ipAddress, transactionType, StatusCode.SUCCESS.toString());
                return TRUE;
            }
        } catch (Exception e) {
            LOGGER.debug("Unknown exception....Allowing transaction.",e);
            return TRUE;
        }
    }

    /**
     * Differs from isTransactionAllowedForIP: the premium check comes first, failures in the block
     * lookup are logged and ignored, counts cover every transaction type for the IP, only the
     * general per-hour and per-day limits apply, and an allowed request is not logged here.
     */
    @Deprecated
    public Boolean isUserTransactionAllowedForIP(Long customerId, String email, String ipAddress, String transactionType) {
        LOGGER.debug("UserTransactionsHandler isUserTransactionAllowedForIP : "+ipAddress+
                " email:"+email+" transactionType:"+transactionType +" customerId:"+customerId);
        try {
            if (customerId != null && customerLicenseHandler.isAnyActualOrPremiumLicenseExist(customerId)) {
                LOGGER.debug("isUserTransactionAllowedForIP : customer is premium.");
                return TRUE;
            }
            try {
                if (blockedUsersHandler.checkIfIpAddressIsBlocked(ipAddress, transactionType)) {
                    LOGGER.debug("IP "+ipAddress+ " is blocked.");
                    return FALSE;
                }
            }
            catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
            TransactionLimitConfiguration transactionLimitConfiguration
                    = transactionLimitConfigurationHandler.getDefaultTransactionLimitConfiguration(customerId);
            Integer hourlyTransactionCount = userTransactionsDao.getTransactionsPerHourForIP(ipAddress);
            Integer dailyTransactionCount = userTransactionsDao.getTransactionsPerDayForIP(ipAddress);
            Integer hourlyLimit = 5;
            Integer dailyLimit = 10;
            hourlyLimit = transactionLimitConfiguration.getAllowedTransactionsPerHour();
            dailyLimit = transactionLimitConfiguration.getAllowedTransactionsPerDay();
            LOGGER.debug("dailyTransactionCount:" + dailyTransactionCount + " dailyLimit:" + dailyLimit +
                    "hourlyTransactionCount:" + hourlyTransactionCount + " hourlyLimit:" + hourlyLimit);
            // The strict less-than on both counts is the mirror of the denial rule above: equal to
            // a limit means refused.
            if ((dailyTransactionCount < dailyLimit && hourlyTransactionCount < hourlyLimit)) {
                return TRUE;
            }
            else {
                // Same once-per-IP notification as in isTransactionAllowedForIP, but the user's
                // email is included in both the record and the mail.
                if (!userTransactionsExceededNotificationsHandler.checkIfNotificationSentToSuperAdminForIP(ipAddress)) {
                    UserTransactions userTransaction = new UserTransactions(customerId, email, null,
                            ipAddress, transactionType);
                    userTransactionsExceededNotificationsHandler.logNotificationSentToSuperAdmin(userTransaction);
                    smtpHandler.sendExceededTransactionNotificationForIp(email, ipAddress,
                            hourlyTransactionCount, hourlyLimit, dailyTransactionCount,
                            dailyLimit, transactionType);
                }
                LOGGER.debug("Not allowed.");
                return FALSE;
            }
        } catch (Exception e) {
            LOGGER.debug("Unknown exception....Allowing transaction.",e);
            return TRUE;
        }
    }

    /**
     * Counts are per customer and email. Only a blocked user gets FALSE; going over the hourly or
     * daily limit still returns TRUE after the one-time notification. Premium customers skip both
     * checks, and a failing block lookup is logged and treated as not blocked.
     */
    public Boolean isTransactionAllowedForUser(Long customerId, String email, String ipAddress, String transactionType) {
        LOGGER.debug("UserTransactionsHandler isTransactionAllowedForUser email:"+email+" transactionType:"+transactionType+" customerId:"+customerId);
        try {
            if (customerLicenseHandler.isAnyActualOrPremiumLicenseExist(customerId)) {
                LOGGER.debug("isTransactionAllowedForUser : customer is premium.");
                return TRUE;
            }
            try {
                // Phone is passed as null, so only the customer, email and IP take part in the
                // block lookup here.
                if (blockedUsersHandler.checkIfUserIsBlocked(customerId, email, null, ipAddress)) {
                    LOGGER.debug("email "+email+ " is blocked.");
                    return FALSE;
                }
            }
            catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
            TransactionLimitConfiguration transactionLimitConfiguration
                    = transactionLimitConfigurationHandler.getDefaultTransactionLimitConfiguration(customerId);
            Integer hourlyTransactionCount = userTransactionsDao.getTransactionsPerHourForUser(customerId, email);
            Integer dailyTransactionCount = userTransactionsDao.getTransactionsPerDayForUser(customerId, email);
            Integer hourlyLimit = 10;
            Integer dailyLimit = 20;
            hourlyLimit = transactionLimitConfiguration.getAllowedTransactionsPerHour();
            dailyLimit = transactionLimitConfiguration.getAllowedTransactionsPerDay();
            LOGGER.debug("dailyTransactionCount:" + dailyTransactionCount + " dailyLimit:" + dailyLimit +
                    "hourlyTransactionCount:" + hourlyTransactionCount + " hourlyLimit:" + hourlyLimit);
            LOGGER.debug("ipAddress  : "+ipAddress);
            if ((dailyTransactionCount < dailyLimit && hourlyTransactionCount < hourlyLimit)) {
                return TRUE;
            }
            else {
                // The notification record is keyed on customer and email with a null phone. The
                // customer is loaded and the mail sent before the record is written; if either
                // step throws, no record exists and the outer catch returns TRUE.
                if (!userTransactionsExceededNotificationsHandler.checkIfNotificationSentToSuperAdminForUser(customerId, email, null)) {
                    Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
                    smtpHandler.sendExceededTransactionNotificationForUser(
                            customerId,
                            email,
                            customer.getEmail(),
                            ipAddress,
                            hourlyTransactionCount,
                            hourlyLimit,
                            dailyTransactionCount,
                            dailyLimit,
                            transactionType);
                    UserTransactions userTransaction = new UserTransactions(customerId, email, null,
                            ipAddress, transactionType);
                    userTransactionsExceededNotificationsHandler.logNotificationSentToSuperAdmin(userTransaction);
                }
                LOGGER.debug("Not allowed. Still allowing");
                return TRUE;
            }
        } catch (Exception e) {
            LOGGER.debug("Unknown exception....Allowing transaction.",e);
            return TRUE;
        }
    }

    /**
     * Passing enforceLimit as TRUE makes even premium customers subject to the limits; a null
     * enforceLimit fails on unboxing and ends in the catch, which returns TRUE. Unlike the user
     * check, a failing block lookup is not caught locally, so it also leads to TRUE.
     */
    public Boolean isTelephonyTransactionAllowedForUser(Long customerId, String email, String phone, String transactionType
                                    , String preferredDeliveryType, String ipAddress, Boolean enforceLimit) {
        LOGGER.debug("UserTransactionsHandler isTelephonyTransactionAllowedForUser");

        try {
            if (!enforceLimit && customerLicenseHandler.isAnyActualOrPremiumLicenseExist(customerId)) {
                LOGGER.debug("isTelephonyTransactionAllowedForUser : customer is premium.");
                return TRUE;
            }
            if (blockedUsersHandler.checkIfUserIsBlocked(customerId, email, phone, ipAddress)) {
                LOGGER.debug("checkIfUserIsBlocked  : User is blocked.");
                return Boolean.FALSE;
            }

            TransactionLimitConfiguration transactionLimitConfiguration
                    = transactionLimitConfigurationHandler.getDefaultTransactionLimitConfiguration(customerId);
            // Both counts are filtered by preferredDeliveryType, so SMS and phone-call quotas are
            // counted separately.
            Integer hourlyTransactionCount = userTransactionsDao.getTelephonyTransactionsPerHour(customerId, email
                                                , preferredDeliveryType);
            Integer dailyTransactionCount = userTransactionsDao.getTelephonyTransactionsPerDay(customerId, email
                                                    , preferredDeliveryType);
            LOGGER.debug("hourlyTransactionCount for email : "+hourlyTransactionCount+" dailyTransactionCount:"+dailyTransactionCount);
            // Use the higher of the email and phone counts
            if(isNoneBlank(phone)) {
                Integer hourlyTransactionCountForPhone = userTransactionsDao.getTelephonyTransactionsPerHourForPhone(customerId, phone
                                                                        , preferredDeliveryType);
                if(hourlyTransactionCount < hourlyTransactionCountForPhone) {
                    hourlyTransactionCount = hourlyTransactionCountForPhone;
                }

                Integer dailyTransactionCountForPhone = userTransactionsDao.getTelephonyTransactionsPerDayForPhone(customerId
                                                                , phone, preferredDeliveryType);
                if(dailyTransactionCount < dailyTransactionCountForPhone) {
                    dailyTransactionCount = dailyTransactionCountForPhone;
                }
            }
            // The defaults of 5 per hour and 10 per day remain when there is no configuration, or
            // when the delivery type is not SMS, SMS_AND_EMAIL or PHONE_VERIFICATION.
            Integer hourlyLimit = 5;
            Integer dailyLimit = 10;
            if(transactionLimitConfiguration != null && (StringUtils.equals(preferredDeliveryType, AuthenticationType.SMS.toString())
                    || StringUtils.equals(preferredDeliveryType, AuthenticationType.SMS_AND_EMAIL.toString()))) {
                hourlyLimit = transactionLimitConfiguration.getAllowedSmsPerHour();
                dailyLimit = transactionLimitConfiguration.getAllowedSmsPerDay();
            }
            else if(transactionLimitConfiguration != null && StringUtils.equals(preferredDeliveryType, AuthenticationType.PHONE_VERIFICATION.toString())) {
                hourlyLimit = transactionLimitConfiguration.getAllowedPhoneCallsPerHour();
                dailyLimit = transactionLimitConfiguration.getAllowedPhoneCallsPerDay();
            }
            LOGGER.debug("dailyTransactionCount:" + dailyTransactionCount + " dailyLimit:" + dailyLimit +
                    "hourlyTransactionCount:" + hourlyTransactionCount + " hourlyLimit:" + hourlyLimit);
            if (dailyTransactionCount >= dailyLimit || hourlyTransactionCount >= hourlyLimit) {
                // The customer is loaded on every denial, even when the notification was already
                // sent; its email goes into the mail.
                Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
                if (!userTransactionsExceededNotificationsHandler.checkIfNotificationSentToSuperAdminForUser(customerId, email, phone)) {

                    smtpHandler.sendTelephonyCreditsExceededTransactionNotification(
                            customerId,
                            email,
                            phone,
                            preferredDeliveryType,
                            hourlyTransactionCount,
                            hourlyLimit,
                            dailyTransactionCount,
                            dailyLimit,
                            customer.getEmail()
                    );
                    // The record is stored under the fixed type "TELEPHONY" rather than the
                    // transactionType argument, with email and phone included, matching the
                    // email-and-phone lookup above.
                    UserTransactions userTransaction = new UserTransactions(
                            customerId, email, phone,ipAddress, "TELEPHONY");
                    userTransactionsExceededNotificationsHandler.logNotificationSentToSuperAdmin(userTransaction);
                }
                // Unlike isTransactionAllowedForUser, reaching a telephony limit does refuse the
                // request.
                return FALSE;
            } else {
                return TRUE;
            }
        } catch (Exception e) {
            LOGGER.error("Unknown exception....Allowing transaction.",e);
            return TRUE;
        }
    }


    /**
     * Only an entry in the verify-email block list refuses; any Throwable from the lookup is
     * logged and the result is TRUE.
     */
    public Boolean isVerifyEmailTransactionAllowed(String email) {
        LOGGER.debug("UserTransactionsHandler isVerifyEmailTransactionAllowed : "+email);
        try {
            if (blockedUsersHandler.checkIfUserIsBlockedForVerifyEmail(email)) {
                LOGGER.debug("isVerifyEmailTransactionAllowed : User is in blocked list.");
                return FALSE;
            }
        }
        catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return TRUE;
    }

    /**
     * Blocks the email for VERIFY_EMAIL once its failed-attempt count reaches the configured
     * maximum, then mails the user. For example, with a maximum of 3, the third recorded failure
     * triggers the block. A property value that does not parse as an integer, or any other
     * Throwable, is logged, and nothing is blocked.
     */
    public void blockUserIfVerifyEmailTransactionsExceeded(String email) {
        LOGGER.debug("UserTransactionsHandler blockUserIfVerifyEmailTransactionsExceeded : "+email);
        try {
            Integer allowedFailedTransations = Integer.parseInt(PropertiesRegistry.getProperty("verify.email.max.allowed.failed.attempts"));
            Integer verifyEmailFailedTransactionsCount = userTransactionsDao.getVerifyEmailFailedTransactionsCount(email);
            LOGGER.debug("allowedFailedTransations:"+allowedFailedTransations+" verifyEmailFailedTransactionsCount:"+verifyEmailFailedTransactionsCount);
            if (verifyEmailFailedTransactionsCount >= allowedFailedTransations) {
                LOGGER.debug("blocking user:"+email);
                blockedUsersHandler.blockUser(null, email, null, "VERIFY_EMAIL");
                smtpHandler.sendUserBlockedForVerifyEmailNotification(email);
            }
        }
        catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
    }

    /**
     * Thin pass-through to the DAO, matched on email, type and status.
     */
    public void deleteTransactionForUser(String email, String transactionType, String transcationStatus) {
        LOGGER.debug("UserTransactionsHandler deleteTransactionForUser "+email+
                " transactionType:"+transactionType+" transcationStatus:"+transcationStatus);
        userTransactionsDao.deleteTransactionForUser(email, transactionType, transcationStatus);
    }


    /**
     * The null guard lets callers without a customer get FALSE without reaching the license
     * handler.
     */
    public Boolean checkIfPremiumCustomer(Long customerId) {
        if (customerId != null && customerLicenseHandler.isAnyActualOrPremiumLicenseExist(customerId)) {
            LOGGER.debug("UserTransactionsHandler checkIfPremiumCustomer: TRUE");
            return TRUE;
        }
        else {
            return FALSE;
        }
    }

    /**
     * Collaborators are wired through setters instead of a constructor, so each one must be set
     * before any check runs; an unset handler surfaces inside the try blocks as an exception that
     * most checks turn into TRUE.
     */
    public void setUserTransactionsDao(UserTransactionsDao userTransactionsDao) {
        this.userTransactionsDao = userTransactionsDao;
    }

    public void setTransactionLimitConfigurationHandler(TransactionLimitConfigurationHandler transactionLimitConfigurationHandler) {
        this.transactionLimitConfigurationHandler = transactionLimitConfigurationHandler;
    }

    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public BlockedUsersHandler getBlockedUsersHandler() {
        return blockedUsersHandler;
    }

    public void setBlockedUsersHandler(BlockedUsersHandler blockedUsersHandler) {
        this.blockedUsersHandler = blockedUsersHandler;
    }

    public UserTransactionsExceededNotificationsHandler getUserTransactionsExceededNotificationsHandler() {
        return userTransactionsExceededNotificationsHandler;
    }

    public void setUserTransactionsExceededNotificationsHandler(UserTransactionsExceededNotificationsHandler userTransactionsExceededNotificationsHandler) {
        this.userTransactionsExceededNotificationsHandler = userTransactionsExceededNotificationsHandler;
    }

    public CustomerLicenseHandler getCustomerLicenseHandler() {
        return customerLicenseHandler;
    }

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }
}
