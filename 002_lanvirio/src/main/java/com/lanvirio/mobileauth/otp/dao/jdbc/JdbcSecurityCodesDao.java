/*
 * Stores, looks up, expires and deletes rows of the security-codes table through jOOQ, for many
 * codes at once or for one one-time backup code. Most lookups and updates take a user GUID and
 * turn it into a numeric user ID through the end-user handler. If the GUID is blank or no handler
 * is set, that ID stays null and goes into the query as it is. The DSL context must be injected
 * before any call that reaches the database. jOOQ data-access failures are logged and rethrown as
 * SystemException with the SQL error code, and the two single-user deletes convert any exception
 * this way.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSecurityCodes.SECURITY_CODES;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.SecurityCodesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.transaction.annotation.Transactional;

public class JdbcSecurityCodesDao implements SecurityCodesDao {

    /**
     * Injected through setDslContext and used by every method that reaches the database, so it
     * must be set before them; only the null/empty-input early returns avoid it.
     */
    private DSLContext dslContext = null;
    /**
     * Optional collaborator: when it is null, every GUID-based method queries with a null user ID
     * instead of failing.
     */
    private EndUserHandler endUserHandler = null;

    private static final Logger LOGGER = LogManager.getLogger(JdbcSecurityCodesDao.class.getName());

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }
    @Override
    public void saveSecurityCodes(List<SecurityCodes> securityCodes) {
        LOGGER.debug("JdbcSecurityCodesDao saveSecurityCodes");
        try {
            // A null or empty list returns here without touching dslContext, so no batch with zero
            // bind sets is ever executed.
            if (securityCodes == null || securityCodes.isEmpty()) {
                LOGGER.debug("saveSecurityCodes input is null/empty; nothing to insert");
                return;
            }
            LOGGER.debug("saveSecurityCodes input: records={} ", securityCodes.size());
            // One insert statement is prepared with six null placeholder values; each bind call
            // below replaces them with a row's real values in the same column order.
            // EXPIRED_STATUS and EXPIRED_TIME are not in this column list, unlike in
            // saveOneTimeBackupCode.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(JooqSecurityCodes.SECURITY_CODES,
                    SECURITY_CODES.CUSTOMER_ID,
                    SECURITY_CODES.USER_ID,
                    SECURITY_CODES.GUID,
                    SECURITY_CODES.SECURITY_CODE,
                    SECURITY_CODES.CREATION_TIME,
                    SECURITY_CODES.SECURITY_CODE_TYPE)
                    .values((Long) null,
                            (Long) null,
                            null,
                            null,
                            null,
                            null));
            // Each element adds one bind set, so a list of three codes gives three rows sent in
            // one batch; the argument order must match the column list above.
            for(SecurityCodes securityCode : securityCodes) {
                batchBindStep.bind(securityCode.getCustomerId(), // CUSTOMER_ID
                        securityCode.getUserId(),     // USER_ID
                        securityCode.getGuid(),       // GUID
                        securityCode.getSecurityCode(), // SECURITY_CODE
                        securityCode.getCreationTime(), // CREATION_TIME
                        securityCode.getSecurityCodeType());
            }
            // Sends every bind set together; a database error surfaces as DataAccessException and
            // is wrapped below with its cause.
            batchBindStep.execute();
            } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saveSecurityCodes", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSecurityCode(Long customerId, String userGuId, String securityCode) {
        try {
            LOGGER.debug("deleteSecurityCode input: customerId={}, userGuid={}", customerId, userGuId);
            // Finds the active record by customer and code value only; the user check happens
            // afterwards in Java. fetchOneInto gives null when nothing matches and throws when
            // more than one row matches, and that exception is caught by the handler below.
            SecurityCodes securityCodeRecord  = (SecurityCodes) dslContext.selectFrom(SECURITY_CODES)
                    .where(SECURITY_CODES.CUSTOMER_ID.eq(customerId))
                    .and(SECURITY_CODES.SECURITY_CODE.eq(securityCode))
                    .and(SECURITY_CODES.EXPIRED_STATUS.eq(false))
                    .fetchOneInto(SecurityCodes.class);
            if(securityCodeRecord != null) {
                Long userId = null;
                // The GUID is resolved only when it is non-blank and a handler is present;
                // otherwise userId stays null and the ownership check below cannot pass.
                if (StringUtils.isNotBlank(userGuId) && endUserHandler != null) {
                    userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuId);
                }
                // Deletes only when the code belongs to the resolved user. For example, a code
                // stored for user 7 and a GUID resolving to user 9 leaves the row in place, and
                // the method returns normally.
                if (userId != null && userId.equals(securityCodeRecord.getUserId())){
                    dslContext.delete(SECURITY_CODES).where(JooqSecurityCodes.SECURITY_CODES.ID.eq(securityCodeRecord.getId()))
                            .execute();
                }
            }
        } catch (Exception e) {
            // Any exception, from the query, the GUID lookup or the delete, is reported as
            // SystemException with the SQL error code.
            throw new SystemException("Exception during deleteSecurityCode: ", SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSecurityCodes(Long customerId, Long userId) {
        try {
            LOGGER.debug("deleteSecurityCodes input: customerId={}, userId={}", customerId, userId);
            // Removes every row of this customer and user, whatever its type or expired status.
            dslContext.delete(SECURITY_CODES).where(SECURITY_CODES.CUSTOMER_ID.eq(customerId))
                    .and(SECURITY_CODES.USER_ID.eq(userId)).execute();
        } catch (Exception e) {
            throw new SystemException("Exception during deleteSecurityCodes: ", SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSecurityCodes(List<EndUser> endUsers) {
        LOGGER.debug("deleteSecurityCodes input: endUsers={} ", endUsers == null ? 0 : endUsers.size());
        // A null or empty list returns before any database access, after the size (0 for null) has
        // been logged.
        if (endUsers == null || endUsers.isEmpty()) {
            return;
        }
        try {
            // Delete template with two placeholder values that each bind call fills with
            // CUSTOMER_ID then USER_ID, in the order of the where clause.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.delete(SECURITY_CODES)
                    .where(SECURITY_CODES.CUSTOMER_ID.eq((Long) null))
                    .and(SECURITY_CODES.USER_ID.eq((Long) null)));
            // One bind set per end user, so each user's codes are removed by its own statement
            // within the single batch.
            for(EndUser endUser : endUsers) {
                batchBindStep.bind(endUser.getCustomerId(), // CUSTOMER_ID
                        endUser.getUserId() );
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteSecurityCodes", e, SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public boolean isSecurityCodesGenerated(Long customerId, String guId) {
        try {
            LOGGER.debug("isSecurityCodesGenerated input: customerId={}, guid={}", customerId, guId);
            Long userId = null;
            // Same GUID-to-ID resolution as the other lookups; a blank GUID or a missing handler
            // leaves userId null.
            if (StringUtils.isNotBlank(guId) && endUserHandler != null) {
                userId = endUserHandler.getEndUserIDFromUuid(customerId, guId);
            }
            // True when at least one row exists for the customer and user, counting expired rows
            // and rows of every code type.
            return dslContext.fetchExists(
                    dslContext.selectOne()
                            .from(SECURITY_CODES)
                            .where(SECURITY_CODES.CUSTOMER_ID.eq(customerId))
                            .and(SECURITY_CODES.USER_ID.eq(userId))
            );
        } catch (DataAccessException e) {
            LOGGER.error("Exception during isSecurityCodesGenerated:", e);
            throw new SystemException("Exception during isSecurityCodesGenerated: ", SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<SecurityCodes> getSecurityCodes(Long customerId, String userGuId) {
        try {
            LOGGER.debug("getSecurityCodes input: customerId={}, guid={}", customerId, userGuId);
            Long userId = null;
            if (StringUtils.isNotBlank(userGuId) && endUserHandler != null) {
                userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuId);
            }
            // Returns all unexpired rows of the user, of any code type, mapped onto SecurityCodes;
            // no match gives an empty list.
            List<SecurityCodes> securityCodesInList = dslContext.select().from(SECURITY_CODES)
                    .where(SECURITY_CODES.CUSTOMER_ID.eq(customerId))
                    .and(SECURITY_CODES.USER_ID.eq(userId))
                    .and(SECURITY_CODES.EXPIRED_STATUS.eq(false))
                    .fetchInto(SecurityCodes.class);
            return securityCodesInList;
        } catch (DataAccessException e) {
            LOGGER.error("Exception during getSecurityCodes:", e);
            throw new SystemException("Exception during getSecurityCodes: ", SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<SecurityCodes> getRegularSecurityCodes(Long customerId, String userGuId) {
        try {
            LOGGER.debug("getRegularSecurityCodes input: customerId={}, guid={}", customerId, userGuId);
            Long userId = null;
            if (StringUtils.isNotBlank(userGuId) && endUserHandler != null) {
                userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuId);
            }
            // Narrower than getSecurityCodes: only unexpired rows whose type is the literal
            // "SECURITY_CODES", so one-time backup codes are left out.
            return dslContext.selectFrom(SECURITY_CODES)
                    .where(SECURITY_CODES.CUSTOMER_ID.eq(customerId))
                    .and(SECURITY_CODES.USER_ID.eq(userId))
                    .and(SECURITY_CODES.EXPIRED_STATUS.eq(false))
                    .and(SECURITY_CODES.SECURITY_CODE_TYPE.eq("SECURITY_CODES"))
                    .fetchInto(SecurityCodes.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception during getRegularSecurityCodes:", e);
            throw new SystemException("Exception during getRegularSecurityCodes: ", SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void saveOneTimeBackupCode(SecurityCodes code) {
        try {
            // The code object is dereferenced here before the try body reaches the database, so a
            // null argument raises a NullPointerException that the DataAccessException handler
            // does not catch.
            LOGGER.debug("saveOneTimeBackupCode input: customerId={}, guid={}", code.getCustomerId(), code.getGuid());
            // Single-row insert that, unlike the batch in saveSecurityCodes, also writes the
            // expired status and expiry time taken from the object.
            dslContext.insertInto(SECURITY_CODES,
                    SECURITY_CODES.CUSTOMER_ID,
                    SECURITY_CODES.USER_ID,
                    SECURITY_CODES.GUID,
                    SECURITY_CODES.SECURITY_CODE,
                    SECURITY_CODES.CREATION_TIME,
                    SECURITY_CODES.EXPIRED_STATUS,
                    SECURITY_CODES.EXPIRED_TIME,
                    SECURITY_CODES.SECURITY_CODE_TYPE)
                    .values(code.getCustomerId(), // CUSTOMER_ID
                            code.getUserId(),     // USER_ID
                            code.getGuid(),       // GUID
                            code.getSecurityCode(), // SECURITY_CODE
                            code.getCreationTime(), // CREATION_TIME
                            code.getExpiredStatus(), // EXPIRED_STATUS
                            code.getExpiredTime(), // EXPIRED_TIME
                            code.getSecurityCodeType() // SECURITY_CODE_TYPE
                    )
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception during saveOneTimeBackupCode", e);
            throw new SystemException("Exception during saveOneTimeBackupCode", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public SecurityCodes getValidOneTimeBackupCode(Long customerId, String userGuId, String codeHash) {
        try {
            LOGGER.debug("getValidOneTimeBackupCode input: customerId={}, guid={}", customerId, userGuId);
            Long userId = null;
            if (StringUtils.isNotBlank(userGuId) && endUserHandler != null) {
                userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuId);
            }
            // The code is matched by its hash, together with customer, user, unexpired status and
            // the "ONETIME_BACKUP_CODE" type. Null means no such code; more than one match makes
            // fetchOneInto throw, and that is wrapped below.
            return dslContext.selectFrom(SECURITY_CODES)
                    .where(SECURITY_CODES.CUSTOMER_ID.eq(customerId))
                    .and(SECURITY_CODES.USER_ID.eq(userId))
                    .and(SECURITY_CODES.SECURITY_CODE.eq(codeHash))
                    .and(SECURITY_CODES.EXPIRED_STATUS.eq(false))
                    .and(SECURITY_CODES.SECURITY_CODE_TYPE.eq("ONETIME_BACKUP_CODE"))
                    .fetchOneInto(SecurityCodes.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getValidOneTimeBackupCode", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void markCodeAsExpired(Long customerId, String userGuId, String codeHash) {
        try {
            LOGGER.debug("markCodeAsExpired input: customerId={}, guid={}", customerId, userGuId);
            Long userId = null;
            if (StringUtils.isNotBlank(userGuId) && endUserHandler != null) {
                userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuId);
            }
            // Marks the code expired and stamps the current UTC time. The filter does not check
            // EXPIRED_STATUS, so an already expired matching code gets a new EXPIRED_TIME.
            int updated = dslContext.update(SECURITY_CODES)
                    .set(SECURITY_CODES.EXPIRED_STATUS, true)
                    .set(SECURITY_CODES.EXPIRED_TIME, Utility.getCurrentTimestampInUTC())
                    .where(SECURITY_CODES.CUSTOMER_ID.eq(customerId).and(SECURITY_CODES.USER_ID.eq(userId)).and(SECURITY_CODES.SECURITY_CODE.eq(codeHash)))
                    .execute();
            // A count of 0 (no matching code) is only logged and not treated as an error.
            LOGGER.debug("markCodeAsExpired updated records: {} for customerId={}, guid={}", updated, customerId, userGuId);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during markCodeAsExpired", e, SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public List<SecurityCodes> getActiveBackupCodes(Long customerId, String userGuId) {
        try {
            LOGGER.debug("getActiveBackupCodes input: customerId={}, guid={}", customerId, userGuId);
            Long userId = null;
            if (StringUtils.isNotBlank(userGuId) && endUserHandler != null) {
                userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuId);
            }
            // Returns every unexpired row of the user of any code type, the same filter as
            // getSecurityCodes.
            return dslContext.selectFrom(SECURITY_CODES)
                    .where(SECURITY_CODES.CUSTOMER_ID.eq(customerId))
                    .and(SECURITY_CODES.USER_ID.eq(userId))
                    .and(SECURITY_CODES.EXPIRED_STATUS.eq(false))
                    .fetchInto(SecurityCodes.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getActiveBackupCodes", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The transaction boundary applies only when the method is called through a Spring-managed
     * proxy.
     */
    @Override
    @Transactional
    public void expireAllBackupCodes(Long customerId, String userGuId) {
        try {
            LOGGER.debug("expireAllBackupCodes input: customerId={}, guid={}", customerId, userGuId);
            Long userId = null;
            if (StringUtils.isNotBlank(userGuId) && endUserHandler != null) {
                userId = endUserHandler.getEndUserIDFromUuid(customerId, userGuId);
            }
            // Only rows still unexpired are updated, so codes expired earlier keep their first
            // EXPIRED_TIME. For example, with two active codes and one expired code, updated is 2.
            int updated = dslContext.update(SECURITY_CODES)
                    .set(SECURITY_CODES.EXPIRED_STATUS, true)
                    .set(SECURITY_CODES.EXPIRED_TIME, Utility.getCurrentTimestampInUTC())
                    .where(SECURITY_CODES.CUSTOMER_ID.eq(customerId)
                            .and(SECURITY_CODES.USER_ID.eq(userId))
                            .and(SECURITY_CODES.EXPIRED_STATUS.eq(false)))
                    .execute();
            LOGGER.debug("expireAllBackupCodes updated records: {}", updated);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during expireAllBackupCodes", e, SQL_EXCEPTION_ERROR);
        }
    }

}
