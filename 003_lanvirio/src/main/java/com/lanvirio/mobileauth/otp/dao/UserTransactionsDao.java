/*
 * Declares how request transactions are logged and counted per hour or per day. The counts can be
 * keyed by customer and phone, by customer and email, or by remote IP, with or without a request
 * type. Every counter returns a boxed Integer.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;

public interface UserTransactionsDao {
    /**
     * Logs from a whole GenerateOtpContext rather than from separate email, phone and type values.
     */
    void logUserTransaction(GenerateOtpContext generateOtpContext);
    void logUserTransaction(String email, String phone, String requestType);
    void logUserTransactionWithIP(String remoteIp, String email, String requestType);

    void logUserTransactionForUserWithIP(Long customerId, String userLoginAttribute, String requestType, String remoteIp, String user);

    /**
     * This pair filters by a request type, while the pair below takes an OTP request method for
     * the phone instead.
     */
    Integer getTelephonyTransactionsPerHour(Long customerId, String phone, String requestType);

    Integer getTelephonyTransactionsPerDay(Long customerId, String phone, String requestType);

    Integer getTelephonyTransactionsPerHourForPhone(Long customerId,String phoneNumber,String otpRequestMethod);

    Integer getTelephonyTransactionsPerDayForPhone(Long customerId, String phoneNumber, String otpRequestMethod);

    /**
     * The IP counters come in two overloads, one with no request type and one limited to a given
     * type.
     */
    Integer getTransactionsPerHourForIP(String remoteIp);

    Integer getTransactionsPerDayForIP(String remoteIp);

    Integer getTransactionsPerHourForIP(String remoteIp, String requestType);

    Integer getTransactionsPerDayForIP(String remoteIp, String requestType);

    Integer getTransactionsPerHourForUser(Long customerId, String email);

    Integer getTransactionsPerDayForUser(Long customerId, String email);

    Integer getVerifyEmailFailedTransactionsCount(String email);

    /**
     * Removes the logged entries that match all three values: remote IP, email and request type.
     */
    void deleteTransactionForUser( String remoteIp, String email, String requestType);

}
