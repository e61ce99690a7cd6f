/*
 * Answers whether a customer has a free trial enabled for a plugin type by reading the free-trial
 * request table through the injected DSLContext. setDslContext must run first. jOOQ data access
 * errors are logged and rethrown as SystemException with the customer id in the message.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginsFreeTrialRequestDetails.PLUGINS_FREE_TRIAL_REQUEST_DETAILS;

import com.lanvirio.mobileauth.otp.dao.PluginsFreeTrialRequestDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginsFreeTrialRequestDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcPluginsFreeTrialRequestDetailsDao implements PluginsFreeTrialRequestDetailsDao {

    /**
     * Null until setDslContext runs; the check uses it without a guard.
     */
    private DSLContext dslContext = null;
    private static final Logger LOGGER = LogManager.getLogger(JdbcPluginsFreeTrialRequestDetailsDao.class.getName());

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public Boolean checkIfFreeTrialEnabledForCustomer(String pluginType, Long customerId) throws SystemException {
        try {
            // Matches customer id and plugin type together; fetchAny takes the first matching row
            // and ignores the rest, so duplicate rows do not raise an error.
            JooqPluginsFreeTrialRequestDetailsRecord record = (JooqPluginsFreeTrialRequestDetailsRecord) this.dslContext
                    .select()
                    .from(PLUGINS_FREE_TRIAL_REQUEST_DETAILS).where(PLUGINS_FREE_TRIAL_REQUEST_DETAILS.CUSTOMER_ID
                            .equal(customerId).and(PLUGINS_FREE_TRIAL_REQUEST_DETAILS.PLUGIN_TYPE.equal(pluginType))).fetchAny();
            // When the pair has no row, the result is false rather than null; otherwise the stored
            // enableFreeTrial flag decides.
            return record!=null? record.getEnableFreeTrial().booleanValue():false ;
        }catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during checkIfFreeTrialEnabledForCustomer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
