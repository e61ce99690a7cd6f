/*
 * Stores and reads backup-code rows for customers through jOOQ on the BACKUP_CODE table, using the
 * one DSLContext injected through the setter. Codes are batch-inserted, then looked up by customer
 * with code, host name or code type, then marked expired or unexpired, linked to a host, or given
 * a delayed host check. Rows are keyed in most updates by customer ID plus code, so every row
 * matching that pair is changed. Apart from getUnusedBackupCodeForCustomer, each method that
 * catches org.apache.shiro.dao.DataAccessException logs it and rethrows it as a SystemException
 * with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.BackupCodeDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBackupCodeRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.dao.DataAccessException;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;

public class JdbcBackupCodeDao implements BackupCodeDao {

    /**
     * Shared by every query here and null until setDslContext is called, so the setter must run
     * before any DAO method or each one fails with a NullPointerException.
     */
    private DSLContext dslContext = null;

    private static final Logger LOGGER = LogManager.getLogger(JdbcBackupCodeDao.class.getName());

    public DSLContext getDslContext() {
        return dslContext;
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void insertBackupCode(List<BackupCode> backupCodesList) throws SystemException {
        LOGGER.debug("JdbcBackupCodeDao insertBackupCode");
        try {
            // Builds one INSERT with seven null placeholders; the (Long) cast gives the first
            // argument a type so the values(...) call can resolve. Each bind below supplies one
            // row in the same column order.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(JooqBackupCode.BACKUP_CODE,
                    JooqBackupCode.BACKUP_CODE.CUSTOMER_ID,
                    JooqBackupCode.BACKUP_CODE.CODE,
                    JooqBackupCode.BACKUP_CODE.EXPIRED,
                    JooqBackupCode.BACKUP_CODE.CODE_TYPE,
                    JooqBackupCode.BACKUP_CODE.CREATED_DTTM,
                    JooqBackupCode.BACKUP_CODE.LAST_UPDATED_DTTM,
                    JooqBackupCode.BACKUP_CODE.VERSION
            ).values((Long) null, null, null, null, null, null, null));
            // Each BackupCode adds one bound row. CREATED_DTTM and LAST_UPDATED_DTTM come from
            // separate getCurrentTimestamp calls, so the two may differ slightly. HOSTNAME and
            // DELAY_HOST_CHECK are not part of the insert.
            for (BackupCode backupCodes : backupCodesList) {
                batchBindStep.bind(new Object[]{
                        backupCodes.getCustomerId(),
                        backupCodes.getCode(),
                        backupCodes.getExpired(),
                        backupCodes.getCodeType(),
                        Utility.getCurrentTimestamp(),
                        Utility.getCurrentTimestamp(),
                        backupCodes.getVersion()});
            }
            // Sends all bound rows in one batch round trip.
            batchBindStep.execute();
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertBackupCode", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public BackupCode getBackupCode(Long customerId, String code, String codeType) {
        LOGGER.debug("JdbcBackupCodeDao getBackupCode");
        try {
            // Matches customer, code and code type together; fetchAny returns one arbitrary row if
            // several match, or null if none do.
            JooqBackupCodeRecord isExpired = (JooqBackupCodeRecord) dslContext.select()
                    .from(JooqBackupCode.BACKUP_CODE).where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                    .and(JooqBackupCode.BACKUP_CODE.CODE.equal(code))
                    .and(JooqBackupCode.BACKUP_CODE.CODE_TYPE.equal(codeType))
                    .fetchAny();

            // Returns null when nothing matched, otherwise copies the record's fields into a
            // BackupCode.
            return isExpired == null ? null : isExpired.into(BackupCode.class);
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during expiry check", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public BackupCode getBackupCodeFromHost(Long customerId, String hostName, String codeType) {
        LOGGER.debug("JdbcBackupCodeDao getBackupCodeFromHost : " + hostName);
        try {
            // Same lookup shape as getBackupCode, but matches on the stored HOSTNAME instead of
            // the code value.
            JooqBackupCodeRecord backupCode = (JooqBackupCodeRecord) dslContext.select()
                    .from(JooqBackupCode.BACKUP_CODE).where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                    .and(JooqBackupCode.BACKUP_CODE.HOSTNAME.equal(hostName))
                    .and(JooqBackupCode.BACKUP_CODE.CODE_TYPE.equal(codeType))
                    .fetchAny();

            return backupCode == null ? null : backupCode.into(BackupCode.class);
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during expiry check", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setBackupCodeExpired(Long customerId, String code, String hostName) {
        LOGGER.debug("JdbcBackupCodeDao setBackupCodeExpired");
        try {
            // Marks the code used and records which host used it. The filter has no code-type
            // condition, so a code shared by several types for one customer is expired in all of
            // them.
            dslContext.update(JooqBackupCode.BACKUP_CODE)
                    .set(JooqBackupCode.BACKUP_CODE.EXPIRED, true)
                    .set(JooqBackupCode.BACKUP_CODE.HOSTNAME, hostName)
                    .set(JooqBackupCode.BACKUP_CODE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                    .and(JooqBackupCode.BACKUP_CODE.CODE.equal(code))
                    .execute();
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during setBackupCodeExpired", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateHostName(BackupCode backupCode) {
        LOGGER.debug("JdbcBackupCodeDao updateHostName-" + backupCode.getHostname());
        try {
            // Rewrites only the host name and update time. The row is found by the entity's
            // customer ID and code; other fields of backupCode are ignored.
            dslContext.update(JooqBackupCode.BACKUP_CODE)
                    .set(JooqBackupCode.BACKUP_CODE.HOSTNAME, backupCode.getHostname())
                    .set(JooqBackupCode.BACKUP_CODE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(backupCode.getCustomerId()))
                    .and(JooqBackupCode.BACKUP_CODE.CODE.equal(backupCode.getCode()))
                    .execute();
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during updateHostName", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public List<BackupCode> getBackupCodesList(Long customerId) throws SystemException {
        try {
            // Returns every code for the customer, expired or not, in no stated order; an unknown
            // customer gives an empty list.
            List<BackupCode> backupCodesList = dslContext.select().from(JooqBackupCode.BACKUP_CODE)
                    .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                    .fetchInto(BackupCode.class);
            return backupCodesList;
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during getBackupCodesList", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public List<BackupCode> getBackupCodeGeneratedListForCustomerFromCodeType(Long customerId, String codeType) throws SystemException {
        try {
            // Only codes of the given type whose EXPIRED flag is false are returned.
            List<BackupCode> backupCodesList = dslContext.select().from(JooqBackupCode.BACKUP_CODE)
                    .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                    .and(JooqBackupCode.BACKUP_CODE.CODE_TYPE.equal(codeType))
                    .and(JooqBackupCode.BACKUP_CODE.EXPIRED.equal(false))
                    .fetchInto(BackupCode.class);
            return backupCodesList;
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during getBackupCodesList", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public BackupCode getUnusedBackupCodeForCustomer(Long customerId, String codeType) throws SystemException {
        try {
            // Picks any one unexpired code of the type, or null if there is none.
            BackupCode backupCode = dslContext.select().from(JooqBackupCode.BACKUP_CODE)
                    .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId).
                            and(JooqBackupCode.BACKUP_CODE.EXPIRED.equal(false)).
                            and(JooqBackupCode.BACKUP_CODE.CODE_TYPE.equal(codeType)))
                    .fetchAnyInto(BackupCode.class);
            LOGGER.debug("getUnusedBackupCodeForCustomer  : " + backupCode);
            return backupCode;
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Returns null instead of rethrowing, so callers cannot tell a failed query from "no
            // unused code".
            return null;
        }
    }

    @Override
    public Integer getCodeCountForCustomer(Long customerId, Boolean expired) throws SystemException {
        LOGGER.debug("JdbcBackupCodeDao getCodeCountForCustomer customerId: " + customerId + " expired: " + expired);
        try {
            // A null expired counts all of the customer's codes; true or false counts only rows
            // with that flag. Example: with 3 used and 7 unused codes, null gives 10, false gives
            // 7.
            Integer count = expired == null ?
                    dslContext.selectCount().from(JooqBackupCode.BACKUP_CODE)
                            .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId)).fetchOne(0, int.class) :
                    dslContext.selectCount().from(JooqBackupCode.BACKUP_CODE)
                            .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                            .and(JooqBackupCode.BACKUP_CODE.EXPIRED.equal(expired)).fetchOne(0, int.class);
            return count;
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during setBackupCodeExpired", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean resetHostCheck(Long customerId, String code) throws SystemException {
        LOGGER.debug("JdbcBackupCodeDao resetHostCheck");
        Boolean status = Boolean.FALSE;
        try {
            // getTime() is in milliseconds, so DELAY_HOST_CHECK is set 259200 ms, about 4 minutes
            // 19 seconds, after now.
            Date date = new Date(Utility.getCurrentTimestamp().getTime() + 259200L);
            Timestamp ts_now = new Timestamp(date.getTime());

            dslContext.update(JooqBackupCode.BACKUP_CODE)
                    .set(JooqBackupCode.BACKUP_CODE.DELAY_HOST_CHECK, ts_now)
                    .set(JooqBackupCode.BACKUP_CODE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                    .and(JooqBackupCode.BACKUP_CODE.CODE.equal(code))
                    .execute();
            // True is returned whenever the update runs without an exception, even if no row
            // matched customer and code.
            status = Boolean.TRUE;
            return status;
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during changeBackupCodeStatus", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void changeBackupCodeStatus(Long customerId, String code) throws SystemException {
        LOGGER.debug("JdbcBackupCodeDao changeBackupCodeStatus");
        try {
            // Reverses setBackupCodeExpired by clearing the expired flag and blanking HOSTNAME, so
            // the code can be used again from any host.
            dslContext.update(JooqBackupCode.BACKUP_CODE)
                    .set(JooqBackupCode.BACKUP_CODE.EXPIRED, false)
                    .set(JooqBackupCode.BACKUP_CODE.HOSTNAME, "")
                    .set(JooqBackupCode.BACKUP_CODE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                    .and(JooqBackupCode.BACKUP_CODE.CODE.equal(code))
                    .execute();
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during changeBackupCodeStatus", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteBackupCode(Long customerId) throws SystemException {
        LOGGER.debug("JdbcBackupCodeDao deleteBackupCode");
        try {
            // Removes every code row for the customer regardless of type or state.
            dslContext.delete(JooqBackupCode.BACKUP_CODE)
                    .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during changeBackupCodeStatus", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public BackupCode getBackupCodeByCode(String code) throws SystemException {
        LOGGER.debug("JdbcBackupCodeDao getBackupCodeByCode");
        try {
            // Searches by code value alone, across all customers; if the same code exists for
            // several customers, any one of them may be returned.
            JooqBackupCodeRecord backupCodeRecord = (JooqBackupCodeRecord) dslContext.select()
                    .from(JooqBackupCode.BACKUP_CODE)
                    .where(JooqBackupCode.BACKUP_CODE.CODE.equal(code))
                    .fetchAny();
            return backupCodeRecord == null ? null : backupCodeRecord.into(BackupCode.class);
        } catch (org.apache.shiro.dao.DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getBackupCodeByCode", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateOnPremiseLicense(Long customerId, String backupCode) {
        LOGGER.debug("updateOnPremiseLicense");
        try {
            // Acts as an upsert for the single MO_ONPREMISE_IDP code of a customer: update when
            // one exists, insert otherwise. The count and the write are separate statements.
            if (checkIfBackupCodeForTypeExists(customerId, "MO_ONPREMISE_IDP")) {
                // Replaces the code value and clears the expired flag on every MO_ONPREMISE_IDP
                // row of the customer.
                dslContext.update(JooqBackupCode.BACKUP_CODE)
                        .set(JooqBackupCode.BACKUP_CODE.EXPIRED, false)
                        .set(JooqBackupCode.BACKUP_CODE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                        .set(JooqBackupCode.BACKUP_CODE.CODE, backupCode)
                        .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                        .and(JooqBackupCode.BACKUP_CODE.CODE_TYPE.equal("MO_ONPREMISE_IDP"))
                        .execute();
            } else {
                // Inserts a fresh unexpired row with an empty host name and an explicit ID of 1.
                dslContext.insertInto(JooqBackupCode.BACKUP_CODE)
                        .set(JooqBackupCode.BACKUP_CODE.EXPIRED, false)
                        .set(JooqBackupCode.BACKUP_CODE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                        .set(JooqBackupCode.BACKUP_CODE.HOSTNAME, "")
                        .set(JooqBackupCode.BACKUP_CODE.CODE, backupCode)
                        .set(JooqBackupCode.BACKUP_CODE.CODE_TYPE, "MO_ONPREMISE_IDP")
                        .set(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID, customerId)
                        .set(JooqBackupCode.BACKUP_CODE.ID, 1l)
                        .execute();
            }
        } catch (org.apache.shiro.dao.DataAccessException e) {
            // Prints the stack trace rather than logging it, then rethrows like the other methods.
            e.printStackTrace();
            throw new SystemException("Exception during updateOnPremiseLicense", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * True when the customer has at least one row of codeType; for example, a count of 2 gives
     * true and 0 gives false.
     */
    private boolean checkIfBackupCodeForTypeExists(Long customerId, String codeType) {
        Boolean status = dslContext.selectCount().from(JooqBackupCode.BACKUP_CODE)
                .where(JooqBackupCode.BACKUP_CODE.CUSTOMER_ID.equal(customerId))
                .and(JooqBackupCode.BACKUP_CODE.CODE_TYPE.equal(codeType)).fetchOne(0, int.class) > 0;
        return status;
    }

}
