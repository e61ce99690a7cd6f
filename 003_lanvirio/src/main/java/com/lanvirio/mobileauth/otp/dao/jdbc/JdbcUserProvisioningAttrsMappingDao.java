/*
 * Keeps the attribute name, value and type mappings used for user provisioning in
 * USER_PROVISIONING_ATTRS_MAPPING. Rows are scoped by customer id together with either a
 * provisioning config id or an app name. The read and delete methods share one filter. The add
 * method first removes whatever that filter matches and then inserts the supplied list as a single
 * jOOQ batch, so adding replaces the whole set. setDslContext must run first, and database
 * failures are logged and rethrown as SystemException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING;

import com.lanvirio.mobileauth.otp.dao.UserProvisioningAttrsMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcUserProvisioningAttrsMappingDao implements UserProvisioningAttrsMappingDao
{
    private static final Logger LOGGER = LogManager.getLogger(UserProvisioningAttrsMappingDao.class.getName());

    /**
     * Null until setDslContext is called; shared by the read, add and delete paths.
     */
    private DSLContext dslContext = null;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Because the or is built inside the and argument, the filter is CUSTOMER_ID = customerId AND
     * (PROVISIONING_CONFIG_ID = provisioningConfigId OR APP_NAME equal to appName ignoring case).
     * Example: for customer 7, config 3 and app "Mail", a row of customer 7 with config 3 and app
     * "Other" matches, and so does one with config 9 and app "MAIL", but no row of customer 8
     * does.
     */
    @Override
    public List<UserProvisioningAttrsMapping> getUserProvisioningAttributes(Long customerId, Long provisioningConfigId, String appName) {
        LOGGER.info("getUserProvisioningAttributes: {} , appName: {} " , customerId, appName);
        try {
            List<UserProvisioningAttrsMapping> attributesList = dslContext.select()
                    .from(USER_PROVISIONING_ATTRS_MAPPING)
                    .where(USER_PROVISIONING_ATTRS_MAPPING.CUSTOMER_ID.eq(customerId)
                            .and(USER_PROVISIONING_ATTRS_MAPPING.PROVISIONING_CONFIG_ID.eq(provisioningConfigId)
                                    .or(USER_PROVISIONING_ATTRS_MAPPING.APP_NAME.equalIgnoreCase(appName))))
                    .fetchInto(UserProvisioningAttrsMapping.class);
            LOGGER.debug("getUserProvisioningAttributes: {}", attributesList.toString());
            return attributesList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserProvisioningAttributes : AppProvisioningConfig ID: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Failures in the lookup and delete arrive already wrapped as SystemException, which is
     * unchecked since neither method declares it. The catch here therefore handles only the batch
     * insert.
     */
    @Override
    public void addUserProvisioningAttributes(List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList, Long customerId, String appName, Long provisioningConfigId) {
        LOGGER.debug(" addUserProvisioningAttributes - for customerID: {}", customerId);
        try {

            // The lookup only decides whether to delete. The delete uses the same filter, so rows
            // matched by config id and rows matched by app name are both removed before the
            // insert.
            if(getUserProvisioningAttributes(customerId, provisioningConfigId, appName).size() > 0){
                deleteUserProvisioningAttributes(customerId, provisioningConfigId, appName);
            }

            // The values passed here only fix a statement shape of eight bind positions and are
            // not inserted themselves. Each bind call below supplies one full row in the same
            // column order.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(USER_PROVISIONING_ATTRS_MAPPING,
                            USER_PROVISIONING_ATTRS_MAPPING.CUSTOMER_ID,
                            USER_PROVISIONING_ATTRS_MAPPING.PROVISIONING_CONFIG_ID,
                            USER_PROVISIONING_ATTRS_MAPPING.APP_NAME,
                            USER_PROVISIONING_ATTRS_MAPPING.ATTRIBUTE_NAME,
                            USER_PROVISIONING_ATTRS_MAPPING.ATTRIBUTE_VALUE,
                            USER_PROVISIONING_ATTRS_MAPPING.ATTRIBUTE_TYPE,
                            USER_PROVISIONING_ATTRS_MAPPING.CREATED_DTTM,
                            USER_PROVISIONING_ATTRS_MAPPING.LAST_UPDATED_DTTM).values(customerId, null, null, null, null, null, null, null));

            // Customer id, config id and app name for every row come from the method arguments,
            // not from the list elements; only name, value and type are read from each element.
            // Both timestamps are fetched as the current UTC time for each row.
            for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
                LOGGER.debug(" addUserProvisioningAttributes - {}", userProvisioningAttrsMapping.toString());
                batchBindStep.bind(customerId,
                                provisioningConfigId,
                                appName,
                                userProvisioningAttrsMapping.getAttributeName(),
                                userProvisioningAttrsMapping.getAttributeValue(),
                                userProvisioningAttrsMapping.getAttributeType(),
                                Utility.getCurrentTimestampInUTC(),
                                Utility.getCurrentTimestampInUTC());
            }

            // All rows bound in the loop are sent together when the batch executes.
            batchBindStep.execute();

        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserProvisioningAttributes : AppProvisioningConfig ID: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Removes every row matched by the same filter as getUserProvisioningAttributes. A row of the
     * customer with a matching app name is therefore deleted even when its config id differs.
     */
    @Override
    public void deleteUserProvisioningAttributes(Long customerId, Long provisioningConfigId, String appName) {
        LOGGER.debug(" deleteUserProvisioningAttributes - customerId: {}", customerId);
        try {
            dslContext.delete(USER_PROVISIONING_ATTRS_MAPPING)
                    .where(USER_PROVISIONING_ATTRS_MAPPING.CUSTOMER_ID.eq(customerId)
                            .and(USER_PROVISIONING_ATTRS_MAPPING.PROVISIONING_CONFIG_ID.eq(provisioningConfigId)
                                    .or(USER_PROVISIONING_ATTRS_MAPPING.APP_NAME.equalIgnoreCase(appName))))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during deleteuserProvisioningAttrsMapping", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }



}
