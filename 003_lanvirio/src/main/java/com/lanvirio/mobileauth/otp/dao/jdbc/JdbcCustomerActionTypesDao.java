/*
 * Stores per-customer action tokens in the CUSTOMER_ACTION_TYPES table through jOOQ and answers
 * lookups against it. A row is treated as live while STATUS is false, and setting STATUS to true
 * retires it. Many of the queries also require EXPIRY_DTTM to be at or after the current
 * timestamp. Each query method logs any jOOQ DataAccessException and rethrows it as a
 * SystemException with SQL_EXCEPTION_ERROR. setDslContext must be called before any query, because
 * the context starts as null.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerActionTypesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerActionTypesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestamp;

public class JdbcCustomerActionTypesDao implements CustomerActionTypesDao {

    /**
     * The logger is registered under the interface's name rather than this class's, so log
     * configuration for this DAO must target CustomerActionTypesDao.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerActionTypesDao.class.getName());

    /**
     * Stays null until setDslContext runs. A query made before then fails with a
     * NullPointerException, which the catch blocks do not handle because they only catch
     * DataAccessException.
     */
    private DSLContext dslContext = null;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Retires every earlier row for the same customer, username and action type, then inserts the
     * new token. The new token is therefore the only row this method has left active for that
     * combination.
     */
    @Override
    public void insertToken(CustomerActionTypes customerActionTypes) {

        try {
            LOGGER.debug("JdbcCustomerActionTypesDao insertToken: " + customerActionTypes.getTokenId());

            //Updating the status of Older tokens to true
            dslContext.update(CUSTOMER_ACTION_TYPES)
                    .set(CUSTOMER_ACTION_TYPES.STATUS, true)
                    .where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.eq(customerActionTypes.getCustomerId()))
                    .and(CUSTOMER_ACTION_TYPES.USERNAME.eq(customerActionTypes.getUsername()))
                    .and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.eq(customerActionTypes.getActionType()))
                    .execute();

            // The insert sets neither STATUS nor LAST_UPDATED_DTTM, so those columns take whatever
            // the table supplies by default.
            dslContext.insertInto(CUSTOMER_ACTION_TYPES)
                    .set(CUSTOMER_ACTION_TYPES.CUSTOMER_ID, customerActionTypes.getCustomerId())
                    .set(CUSTOMER_ACTION_TYPES.USERNAME, customerActionTypes.getUsername())
                    .set(CUSTOMER_ACTION_TYPES.TOKEN_ID, customerActionTypes.getTokenId())
                    .set(CUSTOMER_ACTION_TYPES.ACTION_TYPE, customerActionTypes.getActionType())
                    .set(CUSTOMER_ACTION_TYPES.CREATION_DTTM, customerActionTypes.getCreationDttm())
                    .set(CUSTOMER_ACTION_TYPES.EXPIRY_DTTM, customerActionTypes.getExpiryDttm())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during inserting Customer Token: " + customerActionTypes.getTokenId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts rows matching the customer, the username ignoring case, and the token id that are
     * still live. Action type and expiry are not checked, so a token past its EXPIRY_DTTM that was
     * never retired still returns true.
     */
    @Override
    public Boolean isValidToken(CustomerActionTypes customerActionTypes) {

        try {
            // A count query always yields exactly one row, so fetchOne(0, int.class) reads that
            // count and returns 0 when nothing matches.
            int tokenCount = dslContext.selectCount().from(CUSTOMER_ACTION_TYPES)
                    .where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerActionTypes.getCustomerId()))
                    .and(CUSTOMER_ACTION_TYPES.USERNAME.equalIgnoreCase(customerActionTypes.getUsername()))
                    .and(CUSTOMER_ACTION_TYPES.TOKEN_ID.eq(customerActionTypes.getTokenId()))
                    .and(CUSTOMER_ACTION_TYPES.STATUS.eq(false)).fetchOne(0, int.class);
            boolean isValidToken = tokenCount > 0;
            return isValidToken;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidToken: " + customerActionTypes.getTokenId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns true when a live row exists for the customer, the username ignoring case, and the
     * action type whose EXPIRY_DTTM is at or after now. For example, with an expiry of 10:05 and a
     * current time of 10:00 the count is 1, so the result is true. The token id is not part of the
     * filter.
     */
    @Override
    public Boolean isExpiredToken(CustomerActionTypes customerActionTypes) {
        try {
            int tokenCount = dslContext.selectCount().from(CUSTOMER_ACTION_TYPES).where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerActionTypes.getCustomerId()))
                    .and(CUSTOMER_ACTION_TYPES.USERNAME.equalIgnoreCase(customerActionTypes.getUsername())).and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.equal(customerActionTypes.getActionType()))
                    .and(CUSTOMER_ACTION_TYPES.STATUS.eq(false))
                    .and(CUSTOMER_ACTION_TYPES.EXPIRY_DTTM.ge(getCurrentTimestamp())).fetchOne(0, int.class);
            return tokenCount > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isExpiredToken" + customerActionTypes.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks a token up by token id and action type alone, without customer or username. It returns
     * true only when a matching row is both live and unexpired.
     */
    @Override
    public Boolean verifyToken(String tokenId, String actionType) {
        try {
            int tokenCount = dslContext.selectCount().from(CUSTOMER_ACTION_TYPES)
                    .where(CUSTOMER_ACTION_TYPES.TOKEN_ID.eq(tokenId))
                    .and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.eq(actionType))
                    .and(CUSTOMER_ACTION_TYPES.STATUS.eq(false))
                    .and(CUSTOMER_ACTION_TYPES.EXPIRY_DTTM.ge(getCurrentTimestamp()))
                    .fetchOne(0, int.class);
            boolean isValidToken = tokenCount > 0;
            return isValidToken;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidToken: " + tokenId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Applies the same filter as verifyToken but returns the matching row mapped into
     * CustomerActionTypes, or null when nothing matches. If more than one row matches, fetchOne
     * throws a TooManyRowsException, which is a DataAccessException and so is rethrown as a
     * SystemException.
     */
    @Override
    public CustomerActionTypes getUserPasswordDetails(String tokenId, String actionType) {
        try {
            JooqCustomerActionTypesRecord customerActionTypesRecord = (JooqCustomerActionTypesRecord) dslContext.select().from(CUSTOMER_ACTION_TYPES)
                    .where(CUSTOMER_ACTION_TYPES.TOKEN_ID.eq(tokenId))
                    .and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.eq(actionType))
                    .and(CUSTOMER_ACTION_TYPES.STATUS.eq(false))
                    .and(CUSTOMER_ACTION_TYPES.EXPIRY_DTTM.ge(getCurrentTimestamp()))
                    .fetchOne();
            return customerActionTypesRecord != null ? customerActionTypesRecord.into(CustomerActionTypes.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidToken: " + tokenId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Retires every row with this token id and action type and stamps LAST_UPDATED_DTTM with the
     * current time. Customer, status and expiry are not checked. The returned value is the number
     * of rows changed, which is 0 when no row matched.
     */
    @Override
    public int updateTokenStatus(CustomerActionTypes customerActionTypes) {
        try {
            LOGGER.debug("JdbcCustomerActionTypesDao updateToken customerId: {} token_id: {}", customerActionTypes.getCustomerId(), customerActionTypes.getTokenId());
            return dslContext.update(CUSTOMER_ACTION_TYPES)
                    .set(CUSTOMER_ACTION_TYPES.STATUS, true)
                    .set(CUSTOMER_ACTION_TYPES.LAST_UPDATED_DTTM, getCurrentTimestamp())
                    .where(CUSTOMER_ACTION_TYPES.TOKEN_ID.eq(customerActionTypes.getTokenId()))
                    .and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.eq(customerActionTypes.getActionType()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updating Token: " + customerActionTypes.getTokenId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns true when at least one live row exists for the customer, the username ignoring case,
     * and the action type. A true result means a token is in use. Expiry is not checked here.
     */
    @Override
    public Boolean checkIfTokenInUseForCustomer(CustomerActionTypes customerActionTypes) throws SystemException {
        try {
            int tokenCount = dslContext.selectCount().from(CUSTOMER_ACTION_TYPES).where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerActionTypes.getCustomerId()))
                    .and(CUSTOMER_ACTION_TYPES.USERNAME.equalIgnoreCase(customerActionTypes.getUsername())).and(CUSTOMER_ACTION_TYPES.STATUS.eq(false))
                    .and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.eq(customerActionTypes.getActionType())).fetchOne(0, int.class);
            boolean noTokenInUse = tokenCount > 0;
            return noTokenInUse;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checkIfTokenInUseForCustomer: " + customerActionTypes.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same filter as checkIfTokenInUseForCustomer and returns the single matching row
     * mapped into CustomerActionTypes, or null when none matches. A second live row for the same
     * combination makes fetchOne throw, and that error surfaces as a SystemException.
     */
    @Override
    public CustomerActionTypes getToken(CustomerActionTypes customerActionTypes) throws SystemException {
        try {
            JooqCustomerActionTypesRecord token = (JooqCustomerActionTypesRecord) dslContext.select().from(CUSTOMER_ACTION_TYPES).where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerActionTypes.getCustomerId()))
                    .and(CUSTOMER_ACTION_TYPES.USERNAME.equalIgnoreCase(customerActionTypes.getUsername())).and(CUSTOMER_ACTION_TYPES.STATUS.eq(false))
                    .and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.eq(customerActionTypes.getActionType())).fetchOne();
            return token != null ? token.into(CustomerActionTypes.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getToken: " + customerActionTypes.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches TOKEN_ID ignoring case and applies no status or expiry filter, so used and expired
     * rows are returned as well. Returns null when no row matches, and throws if the id matches
     * more than one row.
     */
    @Override
    public CustomerActionTypes getToken(String tokenId) throws SystemException {
        try {
            JooqCustomerActionTypesRecord token = (JooqCustomerActionTypesRecord) dslContext.select().from(CUSTOMER_ACTION_TYPES).where(CUSTOMER_ACTION_TYPES.TOKEN_ID.equalIgnoreCase(tokenId)).fetchOne();
            return token != null ? token.into(CustomerActionTypes.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getToken: " + tokenId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every row for the customer regardless of status, action type or username. A customer
     * with no rows is not treated as an error.
     */
    @Override
    public void deleteToken(Long customerId) throws SystemException {
        LOGGER.debug("CustomerActionTypes deleteToken");
        try {
            dslContext.delete(CUSTOMER_ACTION_TYPES).where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteToken: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sends one prepared insert per list element as a single JDBC batch. Unlike insertToken, it
     * does not retire earlier rows, so duplicates of a live combination can remain. The same list
     * instance is returned unchanged.
     */
    @Override
    public List<CustomerActionTypes> insertTokens(List<CustomerActionTypes> userTokensList) throws SystemException {
        try {
            LOGGER.debug("JdbcCustomerActionTypesDao insertToken: " + userTokensList.size());
            // The six null values only fix the shape of the statement, with one bind placeholder
            // per column. The (Long) cast lets the compiler choose the typed values overload.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(CUSTOMER_ACTION_TYPES,
                    CUSTOMER_ACTION_TYPES.CUSTOMER_ID,
                    CUSTOMER_ACTION_TYPES.USERNAME,
                    CUSTOMER_ACTION_TYPES.TOKEN_ID,
                    CUSTOMER_ACTION_TYPES.ACTION_TYPE,
                    CUSTOMER_ACTION_TYPES.CREATION_DTTM,
                    CUSTOMER_ACTION_TYPES.EXPIRY_DTTM
            ).values((Long) null, null, null, null, null, null));
            // Arguments are bound positionally, so their order must follow the column order
            // declared above: customer, username, token, action type, creation time, expiry.
            for (CustomerActionTypes endUser : userTokensList) {
                batchBindStep.bind(endUser.getCustomerId(), endUser.getUsername(), endUser.getTokenId(), endUser.getActionType(), endUser.getCreationDttm(), endUser.getExpiryDttm());
            }
            // Each row is inserted only here. Until this call runs, the bind calls only collect
            // values.
            batchBindStep.execute();
            return userTokensList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during inserting Customer Token: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the usernames of live USER_IMPERSONATION rows for the customer whose EXPIRY_DTTM is
     * strictly after now. The strict comparison differs from the ge checks elsewhere, so a row
     * expiring at exactly the current instant counts as pending there but not here. The result is
     * an empty list when nothing matches, and a username appears once per matching row.
     */
    @Override
    public List<String> getPendingImpersonationRequests(Long customerId) throws SystemException {
        try {
            LOGGER.debug("JdbcCustomerActionTypesDao getPendingImpersonationRequests For CustomerId : {} ", customerId);
            List<String> pendingRequests = dslContext.select(CUSTOMER_ACTION_TYPES.USERNAME).from(CUSTOMER_ACTION_TYPES).where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerId))
                    .and(CUSTOMER_ACTION_TYPES.STATUS.eq(false))
                    .and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.eq("USER_IMPERSONATION"))
                    .and(CUSTOMER_ACTION_TYPES.EXPIRY_DTTM.greaterThan(getCurrentTimestamp()))
                    .fetchInto(String.class);
            return pendingRequests;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPendingImpersonationRequests : ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Narrows the getPendingImpersonationRequests filter to one username, compared ignoring case.
     * Returns true when at least one such unexpired, live impersonation row exists.
     */
    @Override
    public boolean checkIfPendingImpersonationRequests(Long customerId, String userEmail) {
        try {
            int tokenCount = dslContext.selectCount().from(CUSTOMER_ACTION_TYPES).where(CUSTOMER_ACTION_TYPES.CUSTOMER_ID.equal(customerId))
                    .and(CUSTOMER_ACTION_TYPES.USERNAME.equalIgnoreCase(userEmail))
                    .and(CUSTOMER_ACTION_TYPES.STATUS.eq(false))
                    .and(CUSTOMER_ACTION_TYPES.EXPIRY_DTTM.greaterThan(getCurrentTimestamp()))
                    .and(CUSTOMER_ACTION_TYPES.ACTION_TYPE.eq("USER_IMPERSONATION")).fetchOne(0, int.class);
            return tokenCount > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPendingImpersonationRequests : ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
