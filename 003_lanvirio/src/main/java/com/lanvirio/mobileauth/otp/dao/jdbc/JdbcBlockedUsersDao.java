/*
 * Keeps and queries the BLOCKED_USERS table through jOOQ: it records blocks keyed by customer id,
 * email, phone, IP address and transaction type, answers whether a given identity is blocked,
 * lists blocked rows and deletes them. Each method runs one statement on the DSLContext passed to
 * setDslContext, so that setter must be called before any other method. The checks count matching
 * rows and return TRUE when the count is above zero. A DataAccessException is logged and turned
 * into FALSE for checks, null for lookups and lists, and nothing at all for inserts and deletes,
 * so callers cannot tell a database failure from an empty result.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBlockedUsers.BLOCKED_USERS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.lanvirio.mobileauth.otp.dao.BlockedUsersDao;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BlockedUsers;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.exception.DataAccessException;

public class JdbcBlockedUsersDao implements BlockedUsersDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcBlockedUsersDao.class.getName());
    /**
     * Stays null until setDslContext runs; every query method dereferences it, so calling one
     * first fails with a NullPointerException that the DataAccessException handlers do not catch.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(final DSLContext dslContext){
        this.dslContext = dslContext;
    }

    @Override
    public BlockedUsers getBlockedUserWithTransactionId(final Long transactionId){
        LOGGER.debug("getBlockedUserWithTransactionId");
        try {
            BlockedUsers blockedUser = this.dslContext
                    .select()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.ID.eq(transactionId))
                    .fetchOneInto(BlockedUsers.class);
            return blockedUser;
        } catch (DataAccessException de ) {
            LOGGER.error("Exception occurred during getBlockedUserWithTransactionId", de);
            return null;
        }
    }

    @Override
    public Boolean isUserBlocked(GenerateOtpContext generateOtpContext) {
        LOGGER.debug("isUserBlocked");
        try {
            // The four conditions are joined with OR, so a single row sharing any one identifier
            // blocks the whole request; for example, a row holding only customer 42 blocks a
            // request from customer 42 even when its IP, email and phone are all new.
            int record = this.dslContext.selectCount().from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.CUSTOMER_ID.eq(generateOtpContext.getGenerateOtpAudit().getCustomerId()))
                    .or(BLOCKED_USERS.IP_ADDRESS.eq(generateOtpContext.getChallengeRequest().getIpAddress()))
                    .or(BLOCKED_USERS.END_USER_EMAIL.eq(generateOtpContext.getGenerateOtpAudit().getEndUserEmail()))
                    .or(BLOCKED_USERS.PHONE_NUMBER.eq(generateOtpContext.getGenerateOtpAudit().getEndUserPhone()))
                    .fetchOne(0, int.class);
            LOGGER.debug("isUserBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        }catch (DataAccessException de){
            LOGGER.error("Exception occurred during isUserBlocked", de);
            return FALSE;
        }
    }

    @Override
    public void blockUser(GenerateOtpContext generateOtpContext) throws SystemException {
        LOGGER.debug("blockUser");
        try {
            // Copies the customer id, email and phone from the audit and the IP from the challenge
            // request into a single row, so each of these identifiers will later match
            // isUserBlocked(GenerateOtpContext) on its own.
            Record1<Long> record = this.dslContext
                    .insertInto(BLOCKED_USERS)
                    .set(BLOCKED_USERS.CUSTOMER_ID, generateOtpContext.getGenerateOtpAudit().getCustomerId())
                    .set(BLOCKED_USERS.END_USER_EMAIL, generateOtpContext.getGenerateOtpAudit().getEndUserEmail())
                    .set(BLOCKED_USERS.PHONE_NUMBER, generateOtpContext.getGenerateOtpAudit().getEndUserPhone())
                    .set(BLOCKED_USERS.IP_ADDRESS, generateOtpContext.getChallengeRequest().getIpAddress())
                    .set(BLOCKED_USERS.CREATION_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(BLOCKED_USERS.ID)
                    .fetchOne();
            // returningResult(ID) makes fetchOne return the generated key, which is only logged
            // and not passed back to the caller.
            LOGGER.debug("INSERTED record.getId() : "+record.getValue(BLOCKED_USERS.ID));
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during blockUser", de);
        }
    }

    @Override
    public List<Customer> getBlockedCustomersList() throws SystemException {
        LOGGER.debug("getBlockedCustomersList");
        try {
            // The inner join keeps only block rows whose CUSTOMER_ID matches a CUSTOMER row, so
            // rows from blockIpAddress or others without a customer are dropped; a customer with
            // three block rows appears three times in the list.
            List<Customer> customersList = this.dslContext
                    .select()
                    .from(BLOCKED_USERS)
                    .join(CUSTOMER).on(CUSTOMER.ID.eq(BLOCKED_USERS.CUSTOMER_ID))
                    .fetchInto(Customer.class);
            return customersList;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during getBlockedCustomersList", de);
            return null;
        }
    }

    @Override
    public void unBlockCustomer(Long customerId) throws SystemException {
        LOGGER.debug("unBlockCustomer");
        try {
            // Deletes every row for the customer regardless of transaction type, including rows
            // that also carry an email, phone or IP; deleting zero rows is not reported.
            this.dslContext
                    .delete(BLOCKED_USERS)
                    .where(BLOCKED_USERS.CUSTOMER_ID.eq(customerId))
                    .execute();
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during unBlockCustomer", de);
        }
    }

    @Override
    public Boolean isCustomerBlocked(Long customerId) {
        LOGGER.debug("isCustomerBlocked");
        try {
            // Matches on CUSTOMER_ID alone, so a row written by any of the insert methods that set
            // this customer's id makes the customer blocked.
            int record = this.dslContext.selectCount()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.CUSTOMER_ID.eq(customerId))
                    .fetchOne(0, int.class);
            LOGGER.debug("isCustomerBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during isCustomerBlocked", de);
            return FALSE;
        }
    }

    @Override
    public void blockCustomer(final Long customerId) throws SystemException {
        LOGGER.debug("blockCustomer");
        try {
            // Only the customer id and the creation time are written, so this row never matches
            // the email, phone, IP or transaction-type checks.
            Record1<Long> record = this.dslContext
                    .insertInto(BLOCKED_USERS)
                    .set(BLOCKED_USERS.CUSTOMER_ID, customerId)
                    .set(BLOCKED_USERS.CREATION_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(BLOCKED_USERS.ID)
                    .fetchOne();
            LOGGER.debug("INSERTED record.getId() : "+record.getValue(BLOCKED_USERS.ID));
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during blockCustomer", de);
        }
    }

    @Override
    public Boolean checkIfUserIsBlockedForVerifyEmail(String emailAddress) throws SystemException {
        LOGGER.debug("checkIfUserIsBlockedForVerifyEmail : "+emailAddress);
        try {
            int record = this.dslContext.selectCount()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.END_USER_EMAIL.eq(emailAddress))
                    .and(BLOCKED_USERS.TRANSACTION_TYPE.eq("VERIFY_EMAIL")
                            .or(BLOCKED_USERS.TRANSACTION_TYPE.eq("AWS_SPAM_BLOCK"))
                            .or(BLOCKED_USERS.TRANSACTION_TYPE.eq("AWS_BOUNCE_BLOCK")))
                    .fetchOne(0, int.class);
            LOGGER.debug("isUserBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during checkIfUserIsBlockedForVerifyEmail", de);
            return FALSE;
        }
    }

    @Override
    public Boolean checkIfUserIsBlocked(Long customerId, String email) throws SystemException {
        LOGGER.debug("checkIfUserIsBlocked : "+email + " customerId: "+customerId);
        try {
            // Both the customer id and the email must be in the same row, so a row from
            // blockCustomer, which has no email, does not count; this is the same query as
            // isUserBlocked(Long, String).
            int record = this.dslContext.selectCount()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.CUSTOMER_ID.eq(customerId))
                    .and(BLOCKED_USERS.END_USER_EMAIL.eq(email))
                    .fetchOne(0, int.class);
            LOGGER.debug("isUserBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during checkIfUserIsBlocked", de);
            return FALSE;
        }
    }

    @Override
    public Boolean checkIfUserIsBlockedWithPhone(Long customerId, String phone) throws SystemException {
        LOGGER.debug("checkIfUserIsBlockedWithPhone : "+phone + " customerId: "+customerId);
        try {
            // Requires the customer id and the phone in the same row; it runs the same query as
            // isUserBlockedWithPhone.
            int record = this.dslContext.selectCount()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.CUSTOMER_ID.eq(customerId))
                    .and(BLOCKED_USERS.PHONE_NUMBER.eq(phone))
                    .fetchOne(0, int.class);
            LOGGER.debug("isUserBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during checkIfUserIsBlockedWithPhone", de);
            return FALSE;
        }
    }

    @Override
    public Boolean checkIfIpAddressIsBlocked(String ipAddress) throws SystemException {
        LOGGER.debug("checkIfIpAddressIsBlocked : "+ipAddress);
        try {
            // A null, empty or whitespace-only IP returns false before any query, so a missing
            // address is never reported as blocked and rows that hold an empty IP string are never
            // matched through it.
            if (StringUtils.isBlank(ipAddress)) {
                return false;
            }
            int record = this.dslContext.selectCount()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.IP_ADDRESS.eq(ipAddress))
                    .fetchOne(0, int.class);
            LOGGER.debug("isUserBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during checkIfIpAddressIsBlocked", de);
            return FALSE;
        }
    }

    @Override
    public void blockUser(Long customerId, String emailAddress, String phone, String transactionType) throws SystemException {
        LOGGER.debug("blockUser : "+emailAddress + " transactionType:"+transactionType);
        try {
            // Unlike blockUser(GenerateOtpContext), this version sets a transaction type and
            // leaves the IP unset, so the row is found by email, phone and type checks but never
            // by checkIfIpAddressIsBlocked.
            Record1<Long> record = this.dslContext
                    .insertInto(BLOCKED_USERS)
                    .set(BLOCKED_USERS.CUSTOMER_ID, customerId)
                    .set(BLOCKED_USERS.END_USER_EMAIL, emailAddress)
                    .set(BLOCKED_USERS.PHONE_NUMBER, phone)
                    .set(BLOCKED_USERS.TRANSACTION_TYPE, transactionType)
                    .set(BLOCKED_USERS.CREATION_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(BLOCKED_USERS.ID)
                    .fetchOne();
            LOGGER.debug("INSERTED record.getId() : "+record.getValue(BLOCKED_USERS.ID));
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during blockCustomer", de);
        }
    }

    @Override
    public void blockIpAddress(String ipAddress, String transactionType) throws SystemException {
        LOGGER.debug("blockUser : "+ipAddress + " transactionType:"+transactionType);
        try {
            // Only the IP, type and time are written; with no customer id, unBlockCustomer cannot
            // remove this row, and unBlockUserWithTransactionId with the row's ID is what deletes
            // it.
            Record1<Long> record = this.dslContext
                    .insertInto(BLOCKED_USERS)
                    .set(BLOCKED_USERS.IP_ADDRESS, ipAddress)
                    .set(BLOCKED_USERS.TRANSACTION_TYPE, transactionType)
                    .set(BLOCKED_USERS.CREATION_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(BLOCKED_USERS.ID)
                    .fetchOne();
            LOGGER.debug("INSERTED record.getId() : "+record.getValue(BLOCKED_USERS.ID));
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during blockIpAddress", de);
        }
    }

    @Override
    public List<BlockedUsers> getBlockedUsersList() throws SystemException {
        LOGGER.debug("getBlockedUsersList");
        try {
            // Returns only rows whose type equals USER_TRANSACTIONS; rows from
            // blockUser(GenerateOtpContext) and blockCustomer, which set no type, are left out.
            List<BlockedUsers> blockedUsersList = this.dslContext
                    .select()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.TRANSACTION_TYPE.eq("USER_TRANSACTIONS"))
                    .fetchInto(BlockedUsers.class);
            return blockedUsersList;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during getBlockedVerifyEmailList", de);
            return null;
        }
    }

    @Override
    public List<BlockedUsers> getBlockedIpAddressList() throws SystemException {
        LOGGER.debug("JdbcBlockedUsersDao getBlockedIpAddressList");
        try {
            // Selects every row that has a non-empty IP, whatever its type, so it includes rows
            // written by blockUser(GenerateOtpContext) as well as those from blockIpAddress.
            List<BlockedUsers> blockedUsersList = this.dslContext
                    .select()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.IP_ADDRESS.notEqual(""))
                    .and(BLOCKED_USERS.IP_ADDRESS.isNotNull())
                    .fetchInto(BlockedUsers.class);
            return blockedUsersList;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during getBlockedIpAddressList", de);
            return null;
        }
    }

    @Override
    public Boolean isUserBlocked(Long customerId, String email) {
        LOGGER.debug("isUserBlocked : "+email +" customerId : "+customerId);
        try {
            // Same customer-and-email query as checkIfUserIsBlocked, but this signature declares
            // no checked exception.
            int record = this.dslContext.selectCount()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.CUSTOMER_ID.eq(customerId))
                    .and(BLOCKED_USERS.END_USER_EMAIL.eq(email))
                    .fetchOne(0, int.class);
            LOGGER.debug("isUserBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during isUserBlocked", de);
            return FALSE;
        }
    }

    @Override
    public Boolean isUserBlockedWithPhone(Long customerId, String phone) {
        LOGGER.debug("isUserBlockedWithPhone :"+phone +" customerId : "+customerId);
        try {
            // Same customer-and-phone query as checkIfUserIsBlockedWithPhone, without the declared
            // SystemException.
            int record = this.dslContext.selectCount()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.CUSTOMER_ID.eq(customerId))
                    .and(BLOCKED_USERS.PHONE_NUMBER.eq(phone))
                    .fetchOne(0, int.class);
            LOGGER.debug("isUserBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during isUserBlockedWithPhone", de);
            return FALSE;
        }
    }

    @Override
    public Boolean isUserBlocked(String emailId, String transactionType) {
        LOGGER.debug("isUserBlocked : "+emailId +" transaction : "+transactionType);
        try {
            // The type must match exactly, so passing VERIFY_EMAIL does not count the
            // AWS_SPAM_BLOCK or AWS_BOUNCE_BLOCK rows that checkIfUserIsBlockedForVerifyEmail also
            // treats as blocks.
            int record = this.dslContext.selectCount()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.END_USER_EMAIL.eq(emailId))
                    .and(BLOCKED_USERS.TRANSACTION_TYPE.eq(transactionType))
                    .fetchOne(0, int.class);
            LOGGER.debug("isUserBlocked COUNT : " + record);
            return record > 0 ? TRUE : FALSE;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during isUserBlocked", de);
            return FALSE;
        }
    }

    @Override
    public List<BlockedUsers> getBlockedVerifyEmailList() throws SystemException {
        LOGGER.debug("getBlockedVerifyEmailList");
        try {
            // Lists only rows of type VERIFY_EMAIL; an email blocked through one of the two AWS
            // types is blocked for verification but does not appear in this list.
            List<BlockedUsers> blockedUsersList = this.dslContext
                    .select()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.TRANSACTION_TYPE.eq("VERIFY_EMAIL"))
                    .fetchInto(BlockedUsers.class);
            return blockedUsersList;
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during getBlockedVerifyEmailList", de);
            return null;
        }
    }

    @Override
    public void unBlockUserWithTransactionId(Long transationId) throws SystemException {
        LOGGER.debug("unBlockVerifyEmailTransaction");
        try {
             // Deletes by the ID column, so at most the rows carrying that key are removed; an
             // unknown id deletes nothing and raises no error.
             this.dslContext
                    .delete(BLOCKED_USERS)
                    .where(BLOCKED_USERS.ID.eq(transationId))
                    .execute();
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during unBlockVerifyEmailTransaction", de);
        }
    }

    @Override
    public List<BlockedUsers> getBlockedUsersListForCustomerFromDate(Long customerId, Timestamp fromDate) {
        LOGGER.debug("getBlockedUsersListForCustomerFromDate from date: {}", fromDate);
        try {
            // The ge comparison is inclusive, so a row created exactly at fromDate is returned
            // together with all later rows for that customer.
            return this.dslContext.select()
                    .from(BLOCKED_USERS)
                    .where(BLOCKED_USERS.CUSTOMER_ID.eq(customerId))
                    .and(BLOCKED_USERS.CREATION_DTTM.ge(fromDate))
                    .fetchInto(BlockedUsers.class);
        } catch (DataAccessException de) {
            LOGGER.error("Exception occurred during getBlockedUsersListForCustomerFromDate.", de);
            return null;
        }
    }
}
