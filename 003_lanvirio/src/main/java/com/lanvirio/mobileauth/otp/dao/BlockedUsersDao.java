/*
 * Declares blocking and unblocking of users, phone numbers, IP addresses, verification emails and
 * whole customers, plus checks and listings of blocked entries. Overloaded isUserBlocked and
 * blockUser accept either a GenerateOtpContext or explicit identifiers. A single entry can also be
 * fetched or unblocked by a transaction id.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BlockedUsers;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

import org.jooq.DSLContext;

public interface BlockedUsersDao {
    /**
     * Receives the jOOQ DSLContext through a setter.
     */
    void setDslContext(DSLContext dslContext);
    BlockedUsers getBlockedUserWithTransactionId(Long transactionId);

    /**
     * This overload and the context-based blockUser declare SystemException, whereas the
     * identifier-based isUserBlocked overloads and isCustomerBlocked declare none.
     */
    Boolean isUserBlocked(GenerateOtpContext generateOtpContext) throws SystemException;

    void blockUser(GenerateOtpContext generateOtpContext) throws SystemException;

    List<Customer> getBlockedCustomersList() throws SystemException;

    void unBlockCustomer(Long customerId) throws SystemException;

    void blockCustomer(Long customerId) throws SystemException;

    Boolean isCustomerBlocked(Long customerId);

    Boolean checkIfUserIsBlockedForVerifyEmail(String email) throws SystemException;

    Boolean checkIfUserIsBlocked(Long customerId, String userId) throws SystemException;

    Boolean checkIfUserIsBlockedWithPhone(Long customerId, String phoneNo) throws SystemException;

    Boolean checkIfIpAddressIsBlocked(String createdIpAddress) throws SystemException;

    void blockUser(Long customerId, String userIdentifier, String authenticationMethodUuid, String reason) throws SystemException;

    void blockIpAddress(String userIdentifier, String reason) throws SystemException;

    List<BlockedUsers> getBlockedUsersList() throws SystemException;

    List<BlockedUsers> getBlockedIpAddressList() throws SystemException;

    Boolean isUserBlocked(Long customerId, String userIdentifier);

    Boolean isUserBlockedWithPhone(Long customerId, String phone);

    /**
     * Unlike the other overloads, this check takes no customer id and pairs the identifier with a
     * method string.
     */
    Boolean isUserBlocked(String userIdentifier, String method);

    List<BlockedUsers> getBlockedVerifyEmailList() throws SystemException;

    void unBlockUserWithTransactionId(Long transactionId) throws SystemException;

    /**
     * Takes a java.sql.Timestamp with the customer id and declares no SystemException.
     */
    List<BlockedUsers> getBlockedUsersListForCustomerFromDate(Long customerId, Timestamp timestamp);
}
