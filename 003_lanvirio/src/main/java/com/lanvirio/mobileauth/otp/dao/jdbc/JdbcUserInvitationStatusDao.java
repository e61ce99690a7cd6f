/*
 * Stores and reads invitation-tracking rows in the USER_INVITATION_STATUS table through jOOQ, with
 * each row identified by a customer id and an email. One method inserts a new row, and another
 * rewrites the mail-sent, link-expiry and key-sent fields of the row matching that pair. Two read
 * methods run the same lookup: one maps the row into a UserInvitationStatus and the other only
 * reports whether a row exists. The DSLContext must be supplied through setDslContext before any
 * other call. A jOOQ DataAccessException is logged and rethrown as an unchecked SystemException
 * carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserInvitationStatus.USER_INVITATION_STATUS;

import com.lanvirio.mobileauth.otp.dao.UserInvitationStatusDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserInvitationStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserInvitationStatusRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcUserInvitationStatusDao implements UserInvitationStatusDao

{
    /**
     * Shared by every query method; it stays null until setDslContext runs, so any earlier call
     * fails with a NullPointerException.
     */
    private DSLContext dslContext = null;
    private static final Logger LOGGER = LogManager.getLogger(JdbcUserInvitationStatusDao.class);

    /**
     * Writes one new row from the given object. CREATED_DTTM and LAST_UPDATED_DTTM are not taken
     * from the object; each gets its own call to Utility.getCurrentTimestamp(), so the two values
     * may differ slightly.
     */
    @Override
    public void initializeUserInvitationStatus(UserInvitationStatus userInvitationStatus) {
        LOGGER.debug("JdbcUserInvitationStatusDao initializeUserInvitationStatus");
        try {
            dslContext.insertInto(USER_INVITATION_STATUS)
                    .set(USER_INVITATION_STATUS.CUSTOMER_ID, userInvitationStatus.getCustomerId())
                    .set(USER_INVITATION_STATUS.ACTIVATION_MAIL_SENT_TIMESTAMP, userInvitationStatus.getActivationMailSentTimestamp())
                    .set(USER_INVITATION_STATUS.ACTIVATION_LINK_EXPIRY_TIMESTAMP, userInvitationStatus.getActivationLinkExpiryTimestamp())
                    .set(USER_INVITATION_STATUS.EMAIL, userInvitationStatus.getEmail())
                    .set(USER_INVITATION_STATUS.KEY_SENT, userInvitationStatus.getKeySent())
                    .set(USER_INVITATION_STATUS.INVITED_BY_USER_ID, userInvitationStatus.getInvitedByUserId())
                    .set(USER_INVITATION_STATUS.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(USER_INVITATION_STATUS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The customer id goes into the message so the failed row can be traced in logs, and
            // the original exception is kept as the cause.
            throw new SystemException("Exception during initializeUserInvitationStatus: " + userInvitationStatus.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches on both customer id and email. Only the mail-sent time, link-expiry time and
     * key-sent value are copied from the argument, and CREATED_DTTM and LAST_UPDATED_DTTM are both
     * set to the current time. If no row matches, execute affects zero rows and the method returns
     * normally without reporting it.
     */
    @Override
    public void updateUserInvitationStatus(UserInvitationStatus userInvitationStatus) {
        LOGGER.debug("JdbcUserInvitationStatusDao initializeUserInvitationStatus");

        try {
            dslContext.update(USER_INVITATION_STATUS)
                    .set(USER_INVITATION_STATUS.ACTIVATION_MAIL_SENT_TIMESTAMP, userInvitationStatus.getActivationMailSentTimestamp())
                    .set(USER_INVITATION_STATUS.ACTIVATION_LINK_EXPIRY_TIMESTAMP, userInvitationStatus.getActivationLinkExpiryTimestamp())
                    .set(USER_INVITATION_STATUS.KEY_SENT, userInvitationStatus.getKeySent())
                    .set(USER_INVITATION_STATUS.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(USER_INVITATION_STATUS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(USER_INVITATION_STATUS.CUSTOMER_ID.equal(userInvitationStatus.getCustomerId()))
                    .and(USER_INVITATION_STATUS.EMAIL.equal(userInvitationStatus.getEmail()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during initializeUserInvitationStatus: " + userInvitationStatus.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Returns the row for the customer/email pair mapped into a UserInvitationStatus, or null when
     * none exists. If several rows match, fetchAny returns an arbitrary one, so callers must not
     * depend on which.
     */
    @Override
    public UserInvitationStatus getUserInvitationByEmail(Long customerId, String email) {
        LOGGER.debug("JdbcUserInvitationStatusDao getUserInvitationByEmail");
        try {
            JooqUserInvitationStatusRecord userInvitationRecord = (JooqUserInvitationStatusRecord) dslContext.select()
                    .from(USER_INVITATION_STATUS)
                    .where(USER_INVITATION_STATUS.CUSTOMER_ID.equal(customerId))
                    .and(USER_INVITATION_STATUS.EMAIL.equal(email))
                    .fetchAny();
            return userInvitationRecord!=null?userInvitationRecord.into(UserInvitationStatus.class):null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserInvitationData: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Runs the same query as getUserInvitationByEmail but only reports whether a row was found.
     * The Boolean constants are unboxed to the primitive return type.
     */
    @Override
    public boolean isExistingInvitedUser(Long customerId, String email) {
        LOGGER.debug("JdbcUserInvitationStatusDao isExistingInvitedUser");
        try {
            JooqUserInvitationStatusRecord userInvitationRecord = (JooqUserInvitationStatusRecord) dslContext.select()
                .from(USER_INVITATION_STATUS)
                .where(USER_INVITATION_STATUS.CUSTOMER_ID.equal(customerId))
                .and(USER_INVITATION_STATUS.EMAIL.equal(email))
                .fetchAny();
            return (userInvitationRecord != null) ? Boolean.TRUE : Boolean.FALSE;
        }
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isExistingInvitedUser: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The context is stored as given and reused by all four query methods.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
