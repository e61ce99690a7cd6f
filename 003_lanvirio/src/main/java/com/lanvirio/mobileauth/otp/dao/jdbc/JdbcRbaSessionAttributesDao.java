/*
 * Persists name/value attribute rows keyed by customer, user and session UUID in the
 * RBA_SESSION_ATTRIBUTES table through a jOOQ DSLContext that setDslContext supplies, and that
 * call must come before any other method. Rows are written one at a time or as a single JDBC
 * batch. They are read back by end user or by session, sorted by attribute name. They are deleted
 * by end user, by session, by session plus attribute names, or all at once. Every jOOQ
 * DataAccessException is logged and rethrown as a SystemException carrying SQL_EXCEPTION_ERROR, so
 * callers see one failure type.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.RbaSessionAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Collection;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcRbaSessionAttributesDao implements RbaSessionAttributesDao {

    private static final Logger LOGGER = LogManager.getLogger(RbaSessionAttributesDao.class.getName());

    /**
     * Null until setDslContext runs; every query method dereferences it, so calling one first ends
     * in a NullPointerException rather than a SystemException.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public void insertRbaSessionAttributes(RbaSessionAttributes rbaSessionAttributes) throws BusinessException{
        try {
            // EVENT_TIME comes from Utility.getCurrentTimestamp() at insert time, not from the
            // passed object, so it records when the row was written.
            dslContext.insertInto(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES)
                    .set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.CUSTOMER_ID, rbaSessionAttributes.getCustomerId())
                    .set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.USER_ID, rbaSessionAttributes.getUserId())
                    .set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID, rbaSessionAttributes.getExternalEndUserId())
                    .set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.SESSION_UUID, rbaSessionAttributes.getSessionUuid())
                    .set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EVENT_TIME, Utility.getCurrentTimestamp())
                    .set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_NAME, rbaSessionAttributes.getAttrName())
                    .set(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_VALUE, rbaSessionAttributes.getAttrValue())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The message carries the user id and attribute name so the failing row can be
            // identified from the log.
            throw new SystemException("Exception during insertRbaSessionAttributes: " + rbaSessionAttributes.getUserId() + " " + rbaSessionAttributes.getAttrName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void insertAttributes(List<RbaSessionAttributes> rbaSessionAttributesList) throws BusinessException{
        try {
            // null values are placeholders; actual values are bound per row below
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES,
                    JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.CUSTOMER_ID,
                    JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.USER_ID,
                    JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID,
                    JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.SESSION_UUID,
                    JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EVENT_TIME,
                    JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_NAME,
                    JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_VALUE)
                    .values((Long) null, null, null, null, null, null, null));
            // Each bind adds one row to the batch and is positional, so the seven arguments must
            // follow the column order given above. The timestamp is read per row, so rows of one
            // batch can carry slightly different event times.
            for (RbaSessionAttributes rbaSessionAttributes : rbaSessionAttributesList) {
                batchBindStep.bind( rbaSessionAttributes.getCustomerId(),
                        rbaSessionAttributes.getUserId(),
                        rbaSessionAttributes.getExternalEndUserId(),
                        rbaSessionAttributes.getSessionUuid(),
                        Utility.getCurrentTimestamp(),
                        rbaSessionAttributes.getAttrName(),
                        rbaSessionAttributes.getAttrValue());

            }
            // All bound rows are sent as one batch; a failure in any row surfaces as a
            // DataAccessException and is mapped below.
            batchBindStep.execute();

        }  catch(DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during insertAttributes", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<RbaSessionAttributes> getUserAttributesForEndUser (EndUser endUser) throws BusinessException{
        try {
            // Matches on both user id and customer id, so a user id alone never pulls in rows of
            // another customer. Results are sorted by attribute name, and rows sharing a name come
            // in no guaranteed order; no match yields an empty list.
            List<RbaSessionAttributes> rbaSessionAttributesList = dslContext.select()
                    .from(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES)
                    .where(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.USER_ID.equal(endUser.getUserId()))
                    .and(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.CUSTOMER_ID.equal(endUser.getCustomerId()))
                    .orderBy(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_NAME)
                    .fetchInto(RbaSessionAttributes.class);
            LOGGER.debug("Fetched getUserAttributesForEndUser: size: " + rbaSessionAttributesList.size());
            return rbaSessionAttributesList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserAttributesForEndUserId: " + endUser , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<RbaSessionAttributes> getRbaSessionAttributesForSessionId(String sessionUuid) throws BusinessException {
        try {
            // The session UUID alone selects rows, across any user or customer, sorted by
            // attribute name as in the end-user query.
            List<RbaSessionAttributes> rbaSessionAttributesList = dslContext.select()
                    .from(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES)
                    .where(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.SESSION_UUID.equal(sessionUuid))
                    .orderBy(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_NAME)
                    .fetchInto(RbaSessionAttributes.class);
            return rbaSessionAttributesList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getRbaSessionAttributesForSessionId: " + sessionUuid , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSessionAttributesForEndUser (EndUser endUser) throws BusinessException{
        try {
            // Uses the same user id plus customer id pair as the end-user read, so it removes
            // exactly the rows that query would return.
            dslContext.delete(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES)
                    .where(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.USER_ID.equal(endUser.getUserId()))
                    .and(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.CUSTOMER_ID.equal(endUser.getCustomerId()))
                    .execute();
            LOGGER.debug("deleteSessionAttributesForEndUser endUser: " + endUser);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteSessionAttributesForEndUser: " + endUser , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSessionAttributesForSessionUuid (String sessionUuid) throws BusinessException{
        try {
            dslContext.delete(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES)
                    .where(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.SESSION_UUID.equal(sessionUuid))
                    .execute();
            LOGGER.debug("deleteSessionAttributesForSessionUuid sessionuuid: " + sessionUuid);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteSessionAttributesForSessionUuid: " + sessionUuid , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteSessionAttributeForSessionUuidAndName(String sessionUuid, Collection<String> attrNames) throws BusinessException {
        try{
            // Removes only the named attributes of that session; names with no stored row match
            // nothing and cause no error.
            dslContext.delete(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES)
                    .where(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.SESSION_UUID.equal(sessionUuid))
                    .and(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_NAME.in(attrNames))
                    .execute();
        } catch (DataAccessException  e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteSessionAttributeForSessionUuidAndName: " + sessionUuid , e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }

    }

    @Override
    public void deleteAllSessionAttributes() throws BusinessException {
        try {
            // There is no where clause, so this empties the table for every session, user and
            // customer.
            dslContext.delete(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES)
                    .execute();
            LOGGER.debug("deleteAllSessionAttributes");
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAllSessionAttributes ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
