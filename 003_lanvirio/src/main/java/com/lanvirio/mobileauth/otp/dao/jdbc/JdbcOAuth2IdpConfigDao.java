/*
 * Persists and looks up per-customer OAuth2 identity-provider settings in a single table through
 * jOOQ, with one insert, three lookups, one update and two deletes, each issued as one statement
 * on the injected DSLContext. Rows are keyed by customer id together with either the app id or the
 * app name, and one lookup also narrows by client id. Every method logs a jOOQ DataAccessException
 * and rethrows it as a SystemException carrying SQL_EXCEPTION_ERROR, so callers only see that one
 * type. setDslContext must be called before any other method, because the field starts as null.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.OAuth2IdpConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOauth2IdpConfigRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcOAuth2IdpConfigDao implements OAuth2IdpConfigDao {

    private static final Logger LOGGER = LogManager.getLogger(OAuth2IdpConfigDao.class.getName());
    /**
     * Shared by every query below. A call made before setDslContext fails with a
     * NullPointerException, which the DataAccessException handlers do not catch.
     */
    private DSLContext dslContext = null;

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Inserts one row built from the given config: app id, app name, both endpoints, client id and
     * secret, scope and customer id. CREATED_DTTM always comes from Utility.getCurrentTimestamp(),
     * not from the object. LAST_UPDATED_DTTM is left unset until updateOAuth2ClientApplication
     * runs.
     */
    @Override
    public void saveOAuth2Idp(Oauth2IdpConfig oauth2IdpConfig) {
        LOGGER.debug("JdbcOAuth2IdpConfigDao saveOAuth2Idp");
        try {
            dslContext.insertInto(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG)
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_ID, oauth2IdpConfig.getAppId())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_NAME, oauth2IdpConfig.getAppName())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.AUTHORIZE_ENDPOINT,
                            oauth2IdpConfig.getAuthorizeEndpoint())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.TOKEN_ENDPOINT, oauth2IdpConfig.getTokenEndpoint())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CLIENT_SECRET, oauth2IdpConfig.getClientSecret())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CLIENT_ID, oauth2IdpConfig.getClientId())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.SCOPE, oauth2IdpConfig.getScope())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CUSTOMER_ID, oauth2IdpConfig.getCustomerId())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CREATED_DTTM, Utility.getCurrentTimestamp()).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saveOAuth2Idp: oauth2IdpConfig: " + oauth2IdpConfig, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches on all three of customer id, app name and client id. A null result means no row
     * matched. If several rows match, fetchAny returns just one of them, with no ordering applied.
     */
    @Override
    public Oauth2IdpConfig getOAuth2IdpConfigByClientID(Long customerId, String appName, String clientID) {
        try {
            JooqOauth2IdpConfigRecord jooqOauth2IdpConfigRecord = (JooqOauth2IdpConfigRecord) dslContext.select()
                    .from(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG)
                    .where(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_NAME.equal(appName))
                    .and(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CLIENT_ID.equal(clientID)).fetchAny();
            // jOOQ's default record mapper copies the columns onto a new Oauth2IdpConfig bean.
            return jooqOauth2IdpConfigRecord != null ? jooqOauth2IdpConfigRecord.into(Oauth2IdpConfig.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getOAuth2IdpConfigByClientID", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes one customer's rows for a single application, matched by APP_ID rather than by app
     * name. A delete that finds nothing is not an error, because the affected-row count from
     * execute is ignored.
     */
    @Override
    public void deleteOAuth2ClientApp(Long customerId, Long applicationId) throws SystemException {
        LOGGER.debug("JdbcOAuth2IdpAppConfigDao deleteOAuth2ClientApp: customerId: {}, applicationId: {}", customerId,
                applicationId);
        try {
            dslContext.delete(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG)
                    .where(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_ID.equal(applicationId)).execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteOAuth2ClientApp application id: " + applicationId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every IdP config row the customer owns, across all of its applications, in one
     * statement.
     */
    @Override
    public void deleteOAuth2Config(Long customerId) throws SystemException {
        LOGGER.debug("JdbcOAuth2IdpAppConfigDao deleteOAuth2Config: customerId: {}", customerId);
        try {
            dslContext.delete(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG)
                    .where(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteOAuth2Config: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Keys on customer id plus APP_ID, like deleteOAuth2ClientApp. getOAuth2IdpConfigByApplication
     * keys on the app name instead.
     */
    @Override
    public Oauth2IdpConfig getOAuthe2ClientApp(Long customerId, Long applicationId) throws SystemException {
        LOGGER.debug("JdbcOAuth2IdpAppConfigDao getOAuthe2ClientApp: customerId: {}, applicationId: {}", customerId, applicationId);
        try {
            JooqOauth2IdpConfigRecord jooqOauth2IdpConfigRecord = (JooqOauth2IdpConfigRecord) dslContext.select()
                    .from(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG)
                    .where(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_ID.equal(applicationId)).fetchAny();
            // An empty config is returned when no matching application exists
            return jooqOauth2IdpConfigRecord != null ? jooqOauth2IdpConfigRecord.into(Oauth2IdpConfig.class)
                    : new Oauth2IdpConfig();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getOAuth2IdpConfigByClientID", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Rewrites only scope, client id, client secret and LAST_UPDATED_DTTM. App id, app name,
     * endpoints and CREATED_DTTM keep their stored values. The target row is chosen by customer id
     * plus app name, so both must be set on the argument. If no row matches, nothing changes and
     * no error is raised. If several rows share that name, all of them are updated.
     */
    @Override
    public void updateOAuth2ClientApplication(Oauth2IdpConfig oauth2IdpConfig) throws SystemException {
        LOGGER.debug("JdbcOAuth2IdpAppConfigDao updateOAuth2ClientApplication: customerId: {}, applicationName: {}", oauth2IdpConfig.getCustomerId(), oauth2IdpConfig.getAppName());
        try {
            dslContext.update(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG)
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.SCOPE, oauth2IdpConfig.getScope())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CLIENT_ID, oauth2IdpConfig.getClientId())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CLIENT_SECRET, oauth2IdpConfig.getClientSecret())
                    .set(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CUSTOMER_ID.equal(oauth2IdpConfig.getCustomerId()))
                    .and(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_NAME.equal(oauth2IdpConfig.getAppName()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during updateAppProvisioningDetails: " + oauth2IdpConfig.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same lookup as getOAuth2IdpConfigByClientID without the client-id filter. When nothing
     * matches it returns null, unlike getOAuthe2ClientApp, which returns an empty object.
     */
    @Override
    public Oauth2IdpConfig getOAuth2IdpConfigByApplication(Long customerId,String appName) {
        try {
            JooqOauth2IdpConfigRecord jooqOauth2IdpConfigRecord = (JooqOauth2IdpConfigRecord) dslContext.select()
                    .from(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG)
                    .where(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CUSTOMER_ID.equal(customerId))
                    .and(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_NAME.equal(appName)).fetchAny();
            return jooqOauth2IdpConfigRecord != null ? jooqOauth2IdpConfigRecord.into(Oauth2IdpConfig.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getOAuth2IdpConfigByClientID", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
