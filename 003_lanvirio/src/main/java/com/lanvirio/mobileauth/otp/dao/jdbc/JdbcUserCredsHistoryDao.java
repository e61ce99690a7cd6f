/*
 * Keeps each user's past password hashes with salt and iteration count in USER_CREDS_HISTORY, so
 * earlier passwords can be compared and old ones trimmed. Inserts and deletes run on dslContext
 * and the plain reads on readDslContext, so both setters must be called before use. Entries are
 * aged by CREATED_DTTM: fetchUserCredsHistory returns the newest pwdHistory+1, and both delete
 * methods remove the oldest. deleteUserCredsHistoryForCustomerId keeps trackNPasswords+1 rows per
 * user, which matches that fetch size.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserCredsHistory.USER_CREDS_HISTORY;

import com.lanvirio.mobileauth.otp.dao.UserCredsHistoryDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCredsHistory;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.Record2;
import org.jooq.Result;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcUserCredsHistoryDao implements UserCredsHistoryDao {
    /**
     * Write context for inserts and deletes; null until setDslContext runs.
     */
    private DSLContext dslContext = null;
    /**
     * Serves only the reads: the per-user grouping count, the history fetch and the count check.
     */
    private DSLContext readDslContext = null;
    private static final Logger LOGGER = LogManager.getLogger(JdbcUserCredsHistoryDao.class.getName());
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void setReadDslContext(DSLContext dslContext) {
        this.readDslContext = dslContext;
    }

    /**
     * CREATED_DTTM is taken from the credentials' last-updated time, so that value fixes the
     * entry's place in every ordering below.
     */
    @Override
    public void addUserCredsHistory(IdpUserCredentials idpUserCredentials) {
        LOGGER.debug("addUserCredsHistory for endUserId: {}", idpUserCredentials.getEndUserId());
        try {
            dslContext.insertInto(USER_CREDS_HISTORY)
                    .set(USER_CREDS_HISTORY.USER_ID, idpUserCredentials.getEndUserId())
                    .set(USER_CREDS_HISTORY.CUSTOMER_ID, idpUserCredentials.getCustomerId())
                    .set(USER_CREDS_HISTORY.PASSWORD, idpUserCredentials.getPassword())
                    .set(USER_CREDS_HISTORY.SALT, idpUserCredentials.getHashedSalt())
                    .set(USER_CREDS_HISTORY.PASSWORD_HASH_ITERATIONS, idpUserCredentials.getPasswordHashIterations())
                    .set(USER_CREDS_HISTORY.CREATED_DTTM, idpUserCredentials.getLastUpdatedDttm())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addUserCredsHistory: " +
                    " idpUserCredentials: ".concat(idpUserCredentials.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes the deleteEntriesCount oldest entries of one user by CREATED_DTTM. A limit above the
     * row count removes them all, and entries with equal timestamps are picked in no set order.
     */
    @Override
    public void deleteUserCredsHistory(Long customerId, Long endUserId, Integer deleteEntriesCount) {
        LOGGER.debug("deleteUserCredsHistory endUserId: {} and pwdHistory: {}", endUserId, deleteEntriesCount);
        try {
            dslContext.delete(USER_CREDS_HISTORY)
                    .where(USER_CREDS_HISTORY.CUSTOMER_ID.equal(customerId))
                    .and(USER_CREDS_HISTORY.USER_ID.equal(endUserId))
                    .orderBy(USER_CREDS_HISTORY.CREATED_DTTM.asc())
                    .limit(deleteEntriesCount)
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during delete", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Trims the history of every user of a customer in one batch. Per-user counts are read first,
     * then one ordered, limited delete is bound for each user that has surplus rows.
     */
    @Override
    public void deleteUserCredsHistoryForCustomerId(Long customerId, Integer trackNPasswords) {
        try {
            // Count the history entries of each user of the given customer
            Result<Record2<Long, Integer>> result = readDslContext.select(
                            DSL.field(USER_CREDS_HISTORY.USER_ID),
                            DSL.count().as("user_count")
                    )
                    .from(USER_CREDS_HISTORY)
                    .where(USER_CREDS_HISTORY.CUSTOMER_ID.eq(customerId))
                    .groupBy(DSL.field(USER_CREDS_HISTORY.USER_ID))
                    .fetch();

            // Prepare batch delete statements removing the oldest surplus entries of each user
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.delete(USER_CREDS_HISTORY)
                            .where(USER_CREDS_HISTORY.CUSTOMER_ID.equal((Long) null))
                            .and(USER_CREDS_HISTORY.USER_ID.equal((Long) null))
                            .orderBy(USER_CREDS_HISTORY.CREATED_DTTM.asc())
                            .limit((Integer) null)
            );

            for (Record record : result) {
                Long userId = record.get(USER_CREDS_HISTORY.USER_ID, Long.class);
                // Read back by the alias given to the count in the query above.
                Integer userCount = record.get("user_count", Integer.class);
                int deleteLimit;
                // trackNPasswords is unboxed here, so a null value throws NullPointerException.
                if (trackNPasswords == 0) {
                    // Delete all rows for the user if trackNPasswords = 0.
                    deleteLimit = userCount;
                } else {
                    // Keeps the trackNPasswords+1 newest rows, the current password plus that many
                    // earlier ones. Example: 6 entries with trackNPasswords 3 give 6-3-1=2,
                    // deleting the 2 oldest and keeping 4.
                    deleteLimit = userCount - trackNPasswords - 1;
                }
                // Users already at or below the kept size get a zero or negative limit, and no
                // statement is bound for them.
                if (deleteLimit > 0) {
                    batchBindStep.bind(customerId, userId, deleteLimit);
                }
            }

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during delete", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns at most pwdHistory+1 entries, newest first, filtered by user only and not by
     * customer. Example: pwdHistory 3 returns up to 4 rows. A null pwdHistory throws
     * NullPointerException when unboxed.
     */
    @Override
    public List<UserCredsHistory> fetchUserCredsHistory(Long endUserId, Integer pwdHistory) {
        LOGGER.debug("fetchUserCredsHistory for endUserId: {} and pwdHistory: {}", endUserId, pwdHistory);
        try {
            return readDslContext.select().from(USER_CREDS_HISTORY)
                    .where(USER_CREDS_HISTORY.USER_ID.equal(endUserId))
                    .orderBy(USER_CREDS_HISTORY.CREATED_DTTM.desc())
                    .limit(pwdHistory + 1)
                    .fetchInto(UserCredsHistory.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetchUserCredsHistory for endUserId: %s and pwdHistory: %s".formatted(endUserId, pwdHistory), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int checkUserCredHistoryCount(Long customerId, Long endUserId) {
        try {
            Integer credsCount = readDslContext.selectCount().from(USER_CREDS_HISTORY)
                    .where(USER_CREDS_HISTORY.CUSTOMER_ID.eq(customerId))
                    .and(USER_CREDS_HISTORY.USER_ID.eq(endUserId))
                    .fetchOne(0, Integer.class);

            // selectCount always yields one row, and this guard still maps a missing value to 0.
            return credsCount != null ? credsCount : 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checkUserCredHistoryCount for customerId: %s and endUserId: %s".formatted(customerId, endUserId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
