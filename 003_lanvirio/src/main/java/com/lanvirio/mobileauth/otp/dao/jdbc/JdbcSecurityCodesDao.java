/*
 * Persists per-user security codes keyed by customer id and user guid through an injected jOOQ
 * DSLContext. Inserts and multi-user deletes are sent as JDBC batches: one statement template,
 * re-bound once for each list element. Single-user deletes and the lookups run as plain
 * statements. Errors come back as SystemException with the SQL error code, but only the two batch
 * methods attach the original cause.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.SecurityCodesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcSecurityCodesDao implements SecurityCodesDao {
    private DSLContext dslContext = null;
    private static final Logger LOGGER = LogManager.getLogger(JdbcSecurityCodesDao.class.getName());

    @Override
    public void setDslContext(DSLContext dslContext){
        this.dslContext = dslContext;
    }

    @Override
    public void saveSecurityCodes(List<SecurityCodes> securityCodes) {
        LOGGER.debug("JdbcSecurityCodesDao saveSecurityCodes");
        try {
            // The values are placeholders that fix the statement shape; the (Long) cast gives the
            // first null a type so the typed values overload resolves. Each later bind supplies
            // the real values in the column order CUSTOMER_ID, USER_GUID, SECURITY_CODE.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(JooqSecurityCodes.SECURITY_CODES, JooqSecurityCodes.SECURITY_CODES.CUSTOMER_ID, JooqSecurityCodes.SECURITY_CODES.USER_GUID,JooqSecurityCodes.SECURITY_CODES.SECURITY_CODE).values((Long) null, null,null));
            for (SecurityCodes securityCode : securityCodes) {
                 // One bind per code becomes one row in the batch; a list of three codes sends one
                 // INSERT with three parameter sets.
                 batchBindStep.bind(securityCode.getCustomerId(),securityCode.getUserGuId(), securityCode.getSecurityCode());
            }
            // All bound rows are sent together here; nothing is written before this call.
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saveSecurityCodes" , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSecurityCode(Long customerId, String userGuId,String securityCode) {
        try {
            // Removes only the row matching all three values, so one code can be taken out while
            // the user's other codes remain.
            dslContext.delete(JooqSecurityCodes.SECURITY_CODES).where(JooqSecurityCodes.SECURITY_CODES.CUSTOMER_ID.equal(customerId)).and(JooqSecurityCodes.SECURITY_CODES.USER_GUID.equal(userGuId)).and(JooqSecurityCodes.SECURITY_CODES.SECURITY_CODE.equal(securityCode)).execute();
        } catch (Exception e) {
            throw new SystemException("Exception during deleteSecurityCode: ", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSecurityCodes(Long customerId, String userGuId){
        try {
            // Removes every code stored for this customer and user guid.
            dslContext.delete(JooqSecurityCodes.SECURITY_CODES).where(JooqSecurityCodes.SECURITY_CODES.CUSTOMER_ID.equal(customerId)).and(JooqSecurityCodes.SECURITY_CODES.USER_GUID.equal(userGuId)).execute();
        } catch (Exception e) {
            throw new SystemException("Exception during deleteSecurityCodes: ", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSecurityCodes(List<EndUser> endUsers) {
        LOGGER.debug("deleteSecurityCodes");
        try {
            // Typed null casts pick the value overload of equal and set two bind slots, which each
            // bind below fills as customer id then user guid.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.delete(JooqSecurityCodes.SECURITY_CODES).where(JooqSecurityCodes.SECURITY_CODES.CUSTOMER_ID.equal((Long) null)).and(JooqSecurityCodes.SECURITY_CODES.USER_GUID.equal((String) null)));
            for (EndUser endUser : endUsers) {
                // The end user's getUserId value is bound to the USER_GUID column.
                batchBindStep.bind(endUser.getCustomerId(), endUser.getUserId());
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteSecurityCodes" , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean isSecurityCodesGenerated(Long customerId, String guId) {
        try {
            // fetchExists wraps the query in an EXISTS, so the result is true as soon as any row
            // matches the guid.
            return dslContext.fetchExists(dslContext.selectOne().from(JooqSecurityCodes.SECURITY_CODES).where(JooqSecurityCodes.SECURITY_CODES.USER_GUID.equal(guId)));

        } catch (DataAccessException e) {
            LOGGER.error("Exception during isSecurityCodesGenerated:",e);
            throw new SystemException("Exception during isSecurityCodesGenerated: ", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<SecurityCodes> getSecurityCodes(Long customerId, String userGuId) {
        try {
            // fetchInto maps each row onto a SecurityCodes object; with no matching rows, the
            // result is an empty list, not null.
            List<SecurityCodes> securityCodesInList = dslContext.select().from(JooqSecurityCodes.SECURITY_CODES).where(JooqSecurityCodes.SECURITY_CODES.USER_GUID.equal(userGuId)).fetchInto(SecurityCodes.class);

           return securityCodesInList;
        } catch (DataAccessException e) {
            LOGGER.error("Exception during getSecurityCodes:", e);
            throw new SystemException("Exception during getSecurityCodes: ", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
