/*
 * Stores and queries rows of the provisioning resource linking table through jOOQ, each row tying
 * a customer, app, resource type and external id to a lanvirio id and an application name. Every
 * method runs on the DSLContext held in a field, so setDslContext must be called first, or the
 * first query dereferences null. Both save methods stamp the creation time with the current UTC
 * timestamp at insert time instead of reading it from the passed object. Any jOOQ
 * DataAccessException is logged and rethrown as a SystemException with the SQL exception error
 * code and the input in its message.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING;

import com.lanvirio.mobileauth.otp.dao.ProvisioningResourceLinkingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningResourceLinking;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcProvisioningResourceLinkingDao implements ProvisioningResourceLinkingDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcProvisioningResourceLinkingDao.class.getName());
    /**
     * Starts as null and is assigned only by setDslContext, so it holds whatever context was last
     * set.
     */
    private DSLContext dslContext = null;


    /**
     * Replaces the context used by every later call; nothing here checks the argument for null.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }


    /**
     * Inserts all elements of the list as one JDBC batch built from a single insert statement, so
     * every row shares the same SQL and differs only in its bound values.
     */
    @Override
    public void saveMultipleProvisioningLinkingDetails(List<ProvisioningResourceLinking> provisioningResourceLinkingList) {

        try {
            LOGGER.debug("saveProvisioningLinkingDetails ProvisioningLinkingDetails: {} ", provisioningResourceLinkingList);

            // Builds one insert with placeholder values, and each bind below supplies one row. The
            // (Long) casts pick the typed values overload. The bind arguments must keep this
            // column order: customer, app, resource type, external id, lanvirio id, application
            // name, created time.
            BatchBindStep batchBindStep = dslContext.batch(

                    dslContext.insertInto(PROVISIONING_RESOURCE_LINKING,

                            PROVISIONING_RESOURCE_LINKING.CUSTOMER_ID,
                            PROVISIONING_RESOURCE_LINKING.APP_ID,
                            PROVISIONING_RESOURCE_LINKING.RESOURCE_TYPE,
                            PROVISIONING_RESOURCE_LINKING.EXTERNAL_ID,
                            PROVISIONING_RESOURCE_LINKING.LANVIRIO_ID,
                            PROVISIONING_RESOURCE_LINKING.APPLICATION_NAME,
                            PROVISIONING_RESOURCE_LINKING.CREATED_DTTM)


                            .values((Long)null ,(Long)null, null,
                                    null,null,null,null));

            // Each bind adds one row in list order; an empty list makes no bind calls. The
            // timestamp helper is called once per row, so rows in one batch can get slightly
            // different creation times.
            for(ProvisioningResourceLinking provisioningResourceLinking: provisioningResourceLinkingList) {
                batchBindStep.bind(provisioningResourceLinking.getCustomerId(), provisioningResourceLinking.getAppId(),
                        provisioningResourceLinking.getResourceType(), provisioningResourceLinking.getExternalId(),
                        provisioningResourceLinking.getLanvirioId(), provisioningResourceLinking.getApplicationName(),
                        Utility.getCurrentTimestampInUTC());
            }

            // Sends all bound rows together; a database failure surfaces here as a
            // DataAccessException and is wrapped below.
            batchBindStep.execute();

        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The whole list is concatenated into the message through its toString, so a large
            // batch gives a long message.
            throw new SystemException("Exception during inserting : " +provisioningResourceLinkingList,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }


    }



    /**
     * Inserts one row by naming each column in a set call, so the order of these calls does not
     * matter, unlike the positional binds of the batch insert.
     */
    @Override
    public void saveProvisioningLinkingDetails(ProvisioningResourceLinking provisioningResourceLinking) {

        try {
            LOGGER.debug("saveProvisioningLinkingDetails ProvisioningLinkingDetails: {} ", provisioningResourceLinking);
            dslContext.insertInto(PROVISIONING_RESOURCE_LINKING)

                    .set(PROVISIONING_RESOURCE_LINKING.CUSTOMER_ID, provisioningResourceLinking.getCustomerId())
                    .set(PROVISIONING_RESOURCE_LINKING.APP_ID, provisioningResourceLinking.getAppId())
                    .set(PROVISIONING_RESOURCE_LINKING.RESOURCE_TYPE, provisioningResourceLinking.getResourceType())
                    .set(PROVISIONING_RESOURCE_LINKING.EXTERNAL_ID , provisioningResourceLinking.getExternalId())
                    .set(PROVISIONING_RESOURCE_LINKING.LANVIRIO_ID, provisioningResourceLinking.getLanvirioId())
                    .set(PROVISIONING_RESOURCE_LINKING.APPLICATION_NAME, provisioningResourceLinking.getApplicationName())
                    .set(PROVISIONING_RESOURCE_LINKING.CREATED_DTTM, Utility.getCurrentTimestampInUTC())

                    .execute();

        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during inserting : " +provisioningResourceLinking,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Returns true when at least one row matches all five given fields: customer, application
     * name, resource type, external id and lanvirio id. App id and creation time are not compared,
     * so a row under another app id with the same application name still counts as existing.
     */
    @Override
    public Boolean ifProvLinkDetailsExist(ProvisioningResourceLinking provisioningResourceLinking) {
        try {

            return dslContext.fetchExists(
                    dslContext.selectFrom(PROVISIONING_RESOURCE_LINKING)
                            .where(PROVISIONING_RESOURCE_LINKING.CUSTOMER_ID.equal(provisioningResourceLinking.getCustomerId()))
                            .and(PROVISIONING_RESOURCE_LINKING.APPLICATION_NAME.equal(provisioningResourceLinking.getApplicationName()))
                            .and(PROVISIONING_RESOURCE_LINKING.RESOURCE_TYPE.equal(provisioningResourceLinking.getResourceType()))
                            .and(PROVISIONING_RESOURCE_LINKING.EXTERNAL_ID.equal(provisioningResourceLinking.getExternalId()))
                            .and(PROVISIONING_RESOURCE_LINKING.LANVIRIO_ID.equal(provisioningResourceLinking.getLanvirioId())));

        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checking ifProvLinkDetailsExist : " +provisioningResourceLinking,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns just the lanvirio id column of rows matching customer, resource type and app id; no
     * match gives an empty list.
     */
    @Override
    public List<String> fetchLanvirioIdsWithExistingLinkings(Long customerId, Long appId, String resourceType) {
        try {
            // There is no distinct, so a lanvirio id linked more than once appears more than
            // once.
            return dslContext.select()
                    .from(PROVISIONING_RESOURCE_LINKING).where(PROVISIONING_RESOURCE_LINKING.CUSTOMER_ID.equal(customerId))
                    .and(PROVISIONING_RESOURCE_LINKING.RESOURCE_TYPE.equal(resourceType))
                    .and(PROVISIONING_RESOURCE_LINKING.APP_ID.equal(appId))
                    .fetch(PROVISIONING_RESOURCE_LINKING.LANVIRIO_ID);

        }catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checking fetchProvLinkingDetailsMapByAppId : " +customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every linking row of the customer, across all apps and resource types; finding no
     * rows is not an error and throws nothing.
     */
    @Override
    public void deleteProvisioningLinkingDetails(Long customerId) {
        try {
            dslContext.delete(PROVISIONING_RESOURCE_LINKING)
                    .where(PROVISIONING_RESOURCE_LINKING.CUSTOMER_ID.equal(customerId))
                    .execute();

        }catch (DataAccessException e) {
            // Logs before wrapping so the original stack trace is recorded even if the caller
            // discards the SystemException.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checking deleteProvisioningLinkingDetails for customerId: " +customerId,e,SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
