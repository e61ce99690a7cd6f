/*
 * Stores, reads and deletes rows of the customer API configuration table through jOOQ, always
 * scoped by a customer id except for the lookup by customer app id. Every method runs its
 * statements on the injected DSLContext and converts a jOOQ DataAccessException into a
 * SystemException carrying SQL_EXCEPTION_ERROR, after logging it. Insert copies a
 * CustomerApiConfig into a new row and writes the generated id back onto that same object. Lookups
 * map a matching row onto a new CustomerApiConfig or return null. The JWT query returns an
 * app-name to client-id map. Whole-customer delete reports the ids it removed.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerApiConfig.CUSTOMER_API_CONFIG;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;
import static org.jooq.tools.StringUtils.defaultIfBlank;

import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerApiConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

/**
 * This class defines the methods to manage customer api configurations
 */
public class JdbcCustomerApiConfigDao implements CustomerApiConfigDao {

    /**
     * Shared by all instances; every failure is logged here at error level with its stack trace
     * before being rethrown.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerApiConfigDao.class.getName());

    /**
     * Stays null until setDslContext is called, so that setter must run before any other method or
     * the first query throws a NullPointerException.
     */
    private DSLContext dslContext = null;
    
    @Override
    public CustomerApiConfig saveCustomerApiConfig(CustomerApiConfig customerApiConfig) throws SystemException
    {
        LOGGER.debug("JdbcCustomerApiConfigDao saveCustomerApiConfig");
                // Insert writes every column taken from the object except SUBJECT_ATTRIBUTE_VALUE,
                // which only the update method sets.
                try
        {
            // defaultIfBlank turns a null, empty or whitespace-only client token into "", so the
            // insert never stores null there, while update passes the value as given. RETURNING
            // asks the database for the generated ID in the same statement, avoiding a second
            // query.
            Record customerApiConfigRecord = dslContext.insertInto(CUSTOMER_API_CONFIG)
                    .set(CUSTOMER_API_CONFIG.CUSTOMER_ID, customerApiConfig.getCustomerId())
                    .set(CUSTOMER_API_CONFIG.CLIENT_ID, customerApiConfig.getClientId())
                    .set(CUSTOMER_API_CONFIG.APP_SECRET, customerApiConfig.getAppSecret())
                    .set(CUSTOMER_API_CONFIG.APP_NAME, customerApiConfig.getAppName())
                    .set(CUSTOMER_API_CONFIG.APP_DESCRIPTION, customerApiConfig.getAppDescription())
                    .set(CUSTOMER_API_CONFIG.CLIENT_TOKEN, defaultIfBlank(customerApiConfig.getClientToken(),""))
                    .set(CUSTOMER_API_CONFIG.ALGO, customerApiConfig.getAlgo())
                    .set(CUSTOMER_API_CONFIG.APP_TYPE, customerApiConfig.getAppType())
                    .set(CUSTOMER_API_CONFIG.IS_USER_MAPPING, customerApiConfig.getIsUserMapping())
                    .set(CUSTOMER_API_CONFIG.RETURN_URL, customerApiConfig.getReturnUrl())
                    .set(CUSTOMER_API_CONFIG.LOGOUT_URL, customerApiConfig.getLogoutUrl())
                    .set(CUSTOMER_API_CONFIG.FORCE_AUTHN, customerApiConfig.getForceAuthn())
                    .set(CUSTOMER_API_CONFIG.SUBJECT, customerApiConfig.getSubject())
                    .set(CUSTOMER_API_CONFIG.CUSTOMER_APP_ID, customerApiConfig.getCustomerAppId())
                    .set(CUSTOMER_API_CONFIG.JWT_TOKEN_TIMEOUT, customerApiConfig.getJwtTokenTimeout())
                    .set(CUSTOMER_API_CONFIG.UPDATE_CUSTOMER_DURING_SSO,customerApiConfig.getUpdateCustomerDuringSso())
                    .set(CUSTOMER_API_CONFIG.JWT_REQUEST_PARAMETERS,customerApiConfig.getJwtRequestParameters())
                    .returning(CUSTOMER_API_CONFIG.ID)
                    .fetchOne();
            // The caller's object is changed in place and returned, so the argument and the result
            // are the same instance.
            customerApiConfig.setId(customerApiConfigRecord.getValue(CUSTOMER_API_CONFIG.ID));
            return customerApiConfig;
        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            // The message concatenates the whole object through its toString, so whatever that
            // prints, including the secret if it is shown, ends up in the exception text.
            throw new SystemException("Exception during saveCustomerApiConfig: customerApiConfig: " + customerApiConfig,
                    ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateCustomerApiConfig(CustomerApiConfig customerApiConfig) throws SystemException {

        LOGGER.info("JdbcCustomerApiConfigDao updateCustomerApiConfig");
                // Matching on both customer id and row id means a row id belonging to another
                // customer updates nothing. The affected-row count is discarded, so zero matches
                // raise no error. CUSTOMER_ID and CUSTOMER_APP_ID are only used or kept, never
                // rewritten.
                try
        {
            dslContext.update(CUSTOMER_API_CONFIG)
                    .set(CUSTOMER_API_CONFIG.APP_NAME, customerApiConfig.getAppName())
                    .set(CUSTOMER_API_CONFIG.APP_DESCRIPTION, customerApiConfig.getAppDescription())
                    .set(CUSTOMER_API_CONFIG.APP_TYPE, customerApiConfig.getAppType())
                    .set(CUSTOMER_API_CONFIG.RETURN_URL, customerApiConfig.getReturnUrl())
                    .set(CUSTOMER_API_CONFIG.IS_USER_MAPPING, customerApiConfig.getIsUserMapping())
                    .set(CUSTOMER_API_CONFIG.APP_SECRET, customerApiConfig.getAppSecret())
                    .set(CUSTOMER_API_CONFIG.CLIENT_ID, customerApiConfig.getClientId())
                    .set(CUSTOMER_API_CONFIG.ALGO, customerApiConfig.getAlgo())
                    .set(CUSTOMER_API_CONFIG.CLIENT_TOKEN, customerApiConfig.getClientToken())
                    .set(CUSTOMER_API_CONFIG.LOGOUT_URL, customerApiConfig.getLogoutUrl())
                    .set(CUSTOMER_API_CONFIG.FORCE_AUTHN, customerApiConfig.getForceAuthn())
                    .set(CUSTOMER_API_CONFIG.SUBJECT, customerApiConfig.getSubject())
                    .set(CUSTOMER_API_CONFIG.JWT_TOKEN_TIMEOUT, customerApiConfig.getJwtTokenTimeout())
                    .set(CUSTOMER_API_CONFIG.UPDATE_CUSTOMER_DURING_SSO,customerApiConfig.getUpdateCustomerDuringSso())
                    .set(CUSTOMER_API_CONFIG.SUBJECT_ATTRIBUTE_VALUE,customerApiConfig.getSubjectAttributeValue())
                    .set(CUSTOMER_API_CONFIG.JWT_REQUEST_PARAMETERS,customerApiConfig.getJwtRequestParameters())
                    .where(CUSTOMER_API_CONFIG.CUSTOMER_ID.equal(customerApiConfig.getCustomerId())
                            .and(CUSTOMER_API_CONFIG.ID.equal(customerApiConfig.getId())))
                    .execute();
        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            throw new SystemException("Exception during updateCustomerApiConfig: customerApiConfig: " + customerApiConfig,
                    ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public CustomerApiConfig getCustomerApiConfigByAppSecret(Long customerId, String appSecret) {
        try
        {
            // fetchAny returns the first matching row or null. If several rows for the customer
            // share this secret, the one returned is not defined, since there is no ORDER BY.
            JooqCustomerApiConfigRecord record = (JooqCustomerApiConfigRecord) dslContext.select()
                    .from(CUSTOMER_API_CONFIG)
                    .where(CUSTOMER_API_CONFIG.CUSTOMER_ID.equal(customerId)
                            .and(CUSTOMER_API_CONFIG.APP_SECRET.equal(appSecret)))
                    .fetchAny();
            // into() copies the record's fields onto a new CustomerApiConfig by matching names; no
            // row gives null rather than an exception.
            return (record!= null)? record.into(CustomerApiConfig.class) : null;

        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            throw new SystemException("Exception during getCustomerApiConfigByAppSecret customer: " + customerId,
                    ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public CustomerApiConfig getCustomerApiConfigByClientId(Long customerId, String clientId) {

        try
        {
            // Same pattern as the secret lookup but keyed by client id; duplicates again yield an
            // unspecified single row.
            JooqCustomerApiConfigRecord record = (JooqCustomerApiConfigRecord) dslContext.select()
                .from(CUSTOMER_API_CONFIG)
                .where(CUSTOMER_API_CONFIG.CUSTOMER_ID.equal(customerId)
                    .and(CUSTOMER_API_CONFIG.CLIENT_ID.equal(clientId)))
                .fetchAny();
            return (record!= null)? record.into(CustomerApiConfig.class) : null;

        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            throw new SystemException("Exception during getCustomerApiConfigByClientId customer: " + customerId + " clientId: " + clientId,
                ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public CustomerApiConfig getCustomerApiConfigByCustomAppName(Long customerId, String customAppName) throws SystemException {
        try
        {
            // Matches APP_NAME exactly as passed, with no case or whitespace normalisation.
            JooqCustomerApiConfigRecord record = (JooqCustomerApiConfigRecord) dslContext.select()
                    .from(CUSTOMER_API_CONFIG)
                    .where(CUSTOMER_API_CONFIG.CUSTOMER_ID.equal(customerId)
                            .and(CUSTOMER_API_CONFIG.APP_NAME.equal(customAppName)))
                    .fetchAny();
            return (record!= null)? record.into(CustomerApiConfig.class) : null;
        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            throw new SystemException("Exception during getCustomerApiConfigByAppName customer: " + customerId + " appName: " + customAppName,
                    ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
   public Map<String, String> getCustomerApiConfigForJWTApps(Long customerId) throws SystemException {

       try {
            // DISTINCT ON keeps one row per app name, which fetchMap needs because it fails on
            // duplicate keys. Example: rows ("portal", "c1") and ("portal", "c2") give one entry
            // for "portal", and without ORDER BY it is not defined which client id wins. Only JWT
            // and HTTP identity broker app types are included.
            Map<String,String> apiConfigDetails = dslContext.select()
                    .distinctOn(CUSTOMER_API_CONFIG.APP_NAME)
                    .from(CUSTOMER_API_CONFIG) .
                    where(CUSTOMER_API_CONFIG.CUSTOMER_ID.equal(customerId)
                            .and(CUSTOMER_API_CONFIG.APP_TYPE.in(ApplicationType.JWT.getAppType(),ApplicationType.HTTP_IDENTITY_BROKER.getAppType())))
                    .fetchMap(CUSTOMER_API_CONFIG.APP_NAME, CUSTOMER_API_CONFIG.CLIENT_ID);
            // A customer with no matching apps gets an empty map, not null.
            return apiConfigDetails;

        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            throw new SystemException("Exception during getCustomerApiConfigByCustomAppNameList customer: " + customerId,
                    ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteCustomerApiConfig(Long customerId, String appName) throws SystemException {

        try
        {
            // Removes every row for the customer with that exact app name; zero matches are
            // silently accepted.
            dslContext.delete(CUSTOMER_API_CONFIG)
                    .where(CUSTOMER_API_CONFIG.CUSTOMER_ID.equal(customerId)
                            .and(CUSTOMER_API_CONFIG.APP_NAME.equal(appName)))
                    .execute();
        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            throw new SystemException("Exception during deleteCustomerApiConfig customer: " + customerId + " appName: " + appName,
                    ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<Long> deleteCustomerApiConfigForCustomer(Long customerId) throws SystemException {

        try
        {
            // The ids must be read before the delete, since they cannot be selected once the rows
            // are gone. A customer with no rows yields an empty list.
            List<Long> jwtAppConfigIds = dslContext.select(CUSTOMER_API_CONFIG.ID)
                    .from(CUSTOMER_API_CONFIG)
                    .where(CUSTOMER_API_CONFIG.CUSTOMER_ID.equal(customerId))
                    .fetchInto(Long.class);

            // Runs as a separate statement from the select, so the pair is atomic only if the
            // caller wraps it in a transaction.
            dslContext.delete(CUSTOMER_API_CONFIG)
                    .where(CUSTOMER_API_CONFIG.CUSTOMER_ID.equal(customerId))
                    .execute();

            return jwtAppConfigIds;

        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            throw new SystemException("Exception during deleteCustomerApiConfigForCustomer customer: " + customerId,
                    ex, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public CustomerApiConfig getApiConfigForCustomerApp(Long customerAppId)  {
        try
        {
            // fetchAnyInto maps the first matching row onto a CustomerApiConfig, or returns null
            // when the customer app has no configuration.
            return dslContext.select()
                .from(CUSTOMER_API_CONFIG)
                .where(CUSTOMER_API_CONFIG.CUSTOMER_APP_ID.equal(customerAppId))
                .fetchAnyInto(CustomerApiConfig.class);
        }
        catch (DataAccessException ex)
        {
            LOGGER.error(ex.getMessage(), ex);
            throw new SystemException("Exception during getApiConfigForCustomerApp." ,
                ex, SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Injection point for the query context; it is a plain field, so replacing it while queries
     * run affects later calls only.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
