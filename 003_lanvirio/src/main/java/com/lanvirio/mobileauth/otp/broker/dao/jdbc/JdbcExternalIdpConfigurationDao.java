/*
 * Stores and loads rows of the external IdP configuration table with jOOQ, maps each row onto
 * ExternalIdpConfiguration, and wraps every jOOQ DataAccessException in a SystemException tagged
 * SQL_EXCEPTION_ERROR. Two DSLContext instances come in through setters. All writes and most reads
 * go through dslContext. The lookups by identifier and by UUID, the per-customer listing and the
 * two id-list queries go through readDslContext. Rows are scoped by CUSTOMER_ID, and
 * makeIDPDefault keeps IS_DEFAULT on a single row of a customer by clearing it before setting it.
 * getDefaultExternalIdpConfiguration caches its answer per customer in the Spring cache
 * defaultExternalIdpConfiguration; the update, delete and make-default methods evict that key,
 * while the two insert methods carry no eviction.
 */
package com.lanvirio.mobileauth.otp.broker.dao.jdbc;

import com.lanvirio.mobileauth.otp.broker.dao.ExternalIdpConfigurationDao;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.exception.DataAccessException;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;

import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestamp;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static org.apache.commons.lang3.StringUtils.upperCase;

/**
 * Both context fields start as null, so setDslContext and setReadDslContext must run before any
 * query method. There is no other mutable state. Each method issues its statements independently
 * and opens no transaction of its own.
 */
public class JdbcExternalIdpConfigurationDao implements ExternalIdpConfigurationDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcExternalIdpConfigurationDao.class);
    /**
     * Context for every insert, update and delete, and for most reads. The insert and the updates
     * read back the row id through RETURNING clauses on it.
     */
    private DSLContext dslContext = null;
    /**
     * Context used only by the read-only lookups that name it. If it was never set, those methods
     * fail with a NullPointerException, which the DataAccessException catches do not wrap.
     */
    private DSLContext readDslContext = null;

    /**
     * Lists every row of one customer, sorted by display name, through readDslContext. A customer
     * with no rows gives an empty list rather than null, because fetchInto returns a list in all
     * cases.
     */
    @Override
    public List<ExternalIdpConfiguration> getAllExternalIdpConfigurations(Long customerId) throws SystemException {
        LOGGER.debug("JdbcAllExternalIdpConfigurationsDao getAllExternalIdpConfigurations customerId: {}", customerId);

        try {
            List<ExternalIdpConfiguration> idpList = readDslContext.select().from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .orderBy(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_DISPLAY_NAME).fetchInto(ExternalIdpConfiguration.class);

            return idpList;
        } catch (DataAccessException e) {
            LOGGER.error("Exception during getAllExternalIdpConfigurations:", e.getMessage(), e);
            throw new SystemException("Exception during getAllExternalIdpConfigurations: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's rows that are shown to users and whose identifier does not start with
     * preconfigured, with default rows first. The SQL test SHOW_IDP_TO_USERS = true drops rows
     * where the flag is false or NULL. notLike with a trailing % only tests the prefix. An
     * identifier preconfigured_x is left out, but x_preconfigured stays in, and since the social
     * list tests containment, such a row appears in both lists.
     */
    @Override
    public List<ExternalIdpConfiguration> getAllUserEnabledExternalIdpConfigurations(Long customerId) throws SystemException {

        LOGGER.debug("JdbcExternalIdpConfigurationDao getAllUserEnabledExternalIdpConfigurations for: customerId: {}", customerId);

        try {
            // Descending IS_DEFAULT puts true before false, so the first element is the default
            // row whenever that row is visible. Rows with equal flags come back in no defined
            // order.
            List<ExternalIdpConfiguration> idpList = dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SHOW_IDP_TO_USERS.equal(true))
                            .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER.notLike("preconfigured%"))) // excludes preconfigured social connections
                    .orderBy(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_DEFAULT.desc()).fetchInto(ExternalIdpConfiguration.class);

            return idpList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllExternalIdpConfigurations: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists the visible rows whose identifier holds preconfigured anywhere, sorted by display name
     * ascending. jOOQ's contains wraps the text in % wildcards and escapes it, so the pattern is a
     * substring test, not a prefix test. A customer with none gets an empty list.
     */
    @Override
    public List<ExternalIdpConfiguration> getAllUserEnabledSocialConnections(Long customerId) throws SystemException {

        LOGGER.debug("JdbcExternalIdpConfigurationDao getAllUserEnabledSocialConnections for : customerId: {}", customerId);

        try {
            return dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SHOW_IDP_TO_USERS.equal(true))
                            .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER.contains("preconfigured")))
                    .orderBy(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_DISPLAY_NAME.asc()).fetchInto(ExternalIdpConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllUserEnabledSocialConnections: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up a row by its primary-key id regardless of customer; getExternalIdpConfig adds the
     * customer filter. fetchAny yields null when no row has the id, and that null is passed
     * through as the result.
     */
    @Override
    public ExternalIdpConfiguration getExternalIdpConfiguration(Long id) throws SystemException {
        try {
            JooqExternalIdpConfigurationRecord record = (JooqExternalIdpConfigurationRecord) dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID.equal(id))
                    .fetchAny();

            // into maps the record's columns onto the POJO by name. The null check keeps into from
            // being called on a missing record.
            return record !=null ? record.into(ExternalIdpConfiguration.class): null;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getExternalIdpConfiguration: " + id, e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Parses idpUuid with UUID.fromString before any query runs. A null argument or malformed text
     * throws NullPointerException or IllegalArgumentException at that point, outside what the
     * catch below wraps. fetchOneInto returns null when nothing matches, and raises a jOOQ
     * exception, which is wrapped, if more than one row carries the UUID.
     */
    @Override
    public ExternalIdpConfiguration getExternalIdpConfiguration(String idpUuid) throws SystemException {
        try {
            return dslContext.selectFrom(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.UUID.equal(UUID.fromString(idpUuid)))
                    .fetchOneInto(ExternalIdpConfiguration.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getExternalIdpConfiguration %s".formatted(idpUuid), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same id lookup as getExternalIdpConfiguration(Long), but limited to one customer. For
     * example, id 7 owned by customer 2 and requested for customer 3 gives null rather than the
     * row.
     */
    @Override
    public ExternalIdpConfiguration getExternalIdpConfig(Long id, Long customerId) throws SystemException {
        LOGGER.debug("getExternalIdpConfig with id: {}, for customer: {}", id, customerId);

        try {
            // The chained where(...).and(...) joins both conditions with AND, exactly as one
            // combined where would.
            return dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID.equal(id))
                    .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .fetchAnyInto(ExternalIdpConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getExternalIdpConfig", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts one row built from the fields of idpConfiguration, including its own customer id. It
     * then writes the generated ID back onto that same object and returns it, so the caller's
     * instance changes in place. IS_DEFAULT is stored as given. No other row of the customer is
     * cleared and no cache entry is evicted here.
     */
    @Override
    public ExternalIdpConfiguration addExternalIdpConfiguration(ExternalIdpConfiguration idpConfiguration) throws SystemException {
        LOGGER.debug("JdbcExternalIdpConfigurationDao addExternalIdpConfiguration: idpConfiguration: {}", idpConfiguration);
        try {

            // IDP_TYPE is stored upper-cased: saml becomes SAML, and a null type stays null
            // because StringUtils.upperCase returns null for null. The flags wrapped in
            // BooleanUtils.toBoolean (response signed, assertion signed, default, override return
            // URL, end-user login, customer login) are stored as false when null. Every other
            // field is written exactly as its getter returns it, null included. CREATED_DTTM and
            // LAST_UPDATED_DTTM each take their own getCurrentTimestamp call.
            Record idpConfigurationRecord = dslContext.insertInto(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID, idpConfiguration.getCustomerId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_TYPE, upperCase(idpConfiguration.getIdpType()))
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER, idpConfiguration.getIdentifier())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_DISPLAY_NAME, idpConfiguration.getIdpDisplayName())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_LOGIN_URL, idpConfiguration.getSamlLoginUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_LOGOUT_URL, idpConfiguration.getSamlLogoutUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_ENTITY_ID, idpConfiguration.getIdpEntityId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_X509_CERTIFICATE, idpConfiguration.getSamlX509Certificate())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SIGN_REQUEST, idpConfiguration.getSignRequest())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SIGNATURE_ALGO, idpConfiguration.getSignatureAlgo())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.BINDING, idpConfiguration.getBinding())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CREATED_DTTM, getCurrentTimestamp())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.LAST_UPDATED_DTTM, getCurrentTimestamp())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ACS_URL, idpConfiguration.getAcsUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RESPONSE_SIGNED, BooleanUtils.toBoolean(idpConfiguration.getResponseSigned()))
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ASSERTION_SIGNED, BooleanUtils.toBoolean(idpConfiguration.getAssertionSigned()))
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_DEFAULT, BooleanUtils.toBoolean(idpConfiguration.getIsDefault()))
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OVERRIDE_RETURN_URL, BooleanUtils.toBoolean(idpConfiguration.getOverrideReturnUrl()))
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RETURN_URL, idpConfiguration.getReturnUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.END_USER_LOGIN, BooleanUtils.toBoolean(idpConfiguration.getEndUserLogin()))
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_LOGIN, BooleanUtils.toBoolean(idpConfiguration.getCustomerLogin()))
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AUTO_CREATE_USERS, idpConfiguration.getAutoCreateUsers())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_CLIENT_ID, idpConfiguration.getOauthClientId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_CLIENT_SECRET, idpConfiguration.getOauthClientSecret())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.GRANT_TYPE, idpConfiguration.getGrantType())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_INTROSPECTION_ENDPOINT, idpConfiguration.getOauthIntrospectionEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_SCOPE, idpConfiguration.getOauthScope())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_AUTHORIZE_ENDPOINT, idpConfiguration.getOauthAuthorizeEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_TOKEN_ENDPOINT, idpConfiguration.getOauthTokenEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_USER_INFO_ENDPOINT, idpConfiguration.getOauthUserInfoEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_CLIENT_CREDENTIALS_HEADER_ENABLED, idpConfiguration.getOauthClientCredentialsHeaderEnabled())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OPENID_ENDPOINT, idpConfiguration.getOpenidEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AWS_COGNITO_REGION,idpConfiguration.getAwsCognitoRegion())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AWS_COGNITO_IDENTITY_POOL_ID,idpConfiguration.getAwsCognitoIdentityPoolId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AWS_COGNITO_USER_POOL_ID,idpConfiguration.getAwsCognitoUserPoolId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AWS_COGNITO_CLIENT_ID,idpConfiguration.getAwsCognitoClientId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DOMAIN_MAPPING,idpConfiguration.getDomainMapping())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SHOW_IDP_TO_USERS,idpConfiguration.getShowIdpToUsers())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_HOST,idpConfiguration.getDatabaseHost())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_ADMIN_PASSWORD,idpConfiguration.getDatabaseAdminPassword())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_ADMIN_USERNAME,idpConfiguration.getDatabaseAdminUsername())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_USERNAME_COLUMN,idpConfiguration.getDatabaseUsernameColumn())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_TYPE,idpConfiguration.getDatabaseType())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_USER_TABLENAME,idpConfiguration.getDatabaseUserTablename())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_PASSWORD_COLUMN,idpConfiguration.getDatabasePasswordColumn())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_HASHING,idpConfiguration.getDatabaseHashing())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_FIRSTNAME,idpConfiguration.getDatabaseFirstname())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_LASTNAME,idpConfiguration.getDatabaseLastname())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASEACTIVEUSERS,idpConfiguration.getDatabaseactiveusers())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_CUSTOM_ATTRIBUTES,idpConfiguration.getDatabaseCustomAttributes())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_USER_PROVISIONING_MAP,idpConfiguration.getDatabaseUserProvisioningMap())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_AUTHENTICATION_VIA_LANVIRIO,idpConfiguration.getDatabaseAuthenticationViaLanvirio())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RADIUS_HOST,idpConfiguration.getRadiusHost())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RADIUS_PORT,idpConfiguration.getRadiusPort())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RADIUS_SECRET,idpConfiguration.getRadiusSecret())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RADIUS_NAS_IP_ADDRESS,idpConfiguration.getRadiusNasIpAddress())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SEND_CONFIGURED_ATTRIBUTES,idpConfiguration.getSendConfiguredAttributes())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CAS_LOGIN_URL, idpConfiguration.getCasLoginUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CAS_LOGOUT_URL, idpConfiguration.getCasLogoutUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CAS_VERSION, idpConfiguration.getCasVersion())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CAS_SERVICE_VALIDATE_URL, idpConfiguration.getCasServiceValidateUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.HEADER_PARAMS, idpConfiguration.getHeaderParams())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.HEADER_AUTH_LINKED_APP, idpConfiguration.getHeaderAuthLinkedApp())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.HEADER_AUTH_APP_UUID, idpConfiguration.getHeaderAuthAppUuid())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_SYNC_USERS, idpConfiguration.getDatabaseSyncUsers())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.USER_IDENTIFIER, idpConfiguration.getUserIdentifier())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.NAME_ID_FORMAT, idpConfiguration.getNameIdFormat())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.PASSWORD_MIGRATION, idpConfiguration.getPasswordMigration())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.WALLET_TYPE,idpConfiguration.getWalletType())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SEND_SCOPE_IN_TOKEN_REQUEST, idpConfiguration.getSendScopeInTokenRequest())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_FALLBACK_ENABLED,idpConfiguration.getIsFallbackEnabled())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.JWT_IDP_LOGOUT_URL,idpConfiguration.getJwtIdpLogoutUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.WHITELISTED_DOMAINS,idpConfiguration.getWhitelistedDomains())
                    .returning(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID)
                    .fetchOne();

            // returning(ID) followed by fetchOne gives back the inserted row's record holding only
            // ID. That value is copied onto the input object.
            idpConfiguration.setId((Long) idpConfigurationRecord.getValue(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID));

            return idpConfiguration;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during addIdpCustomerApplication: " + idpConfiguration, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites the row matched by both the object's id and its customer id with every listed
     * field, so a null getter writes NULL rather than keeping the stored value. CUSTOMER_ID,
     * CREATED_DTTM, ACS_URL, IS_DEFAULT and HEADER_AUTH_APP_UUID are not in the SET list and keep
     * what is stored. Spring evicts the cached default for the object's customer id after a normal
     * return. A thrown exception skips the eviction, because the annotation runs after invocation
     * by default.
     */
    @CacheEvict(value = "defaultExternalIdpConfiguration", key = "#idpConfiguration.getCustomerId()")
    @Override
    public ExternalIdpConfiguration updateExternalIdpConfiguration(ExternalIdpConfiguration idpConfiguration) throws SystemException {

        LOGGER.debug("JdbcExternalIdpConfigurationDao updateExternalIdpConfiguration: idpConfiguration: {}", idpConfiguration);

        try {

            // Unlike the insert, the boolean flags pass straight through here, so a null flag
            // writes NULL. IDP_TYPE is upper-cased as on insert. Because the match needs both
            // keys, an id that belongs to another customer updates nothing.
            Record idpConfigurationRecord = dslContext.update(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_TYPE, upperCase(idpConfiguration.getIdpType()))
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER, idpConfiguration.getIdentifier())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_DISPLAY_NAME, idpConfiguration.getIdpDisplayName())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_LOGIN_URL, idpConfiguration.getSamlLoginUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_LOGOUT_URL, idpConfiguration.getSamlLogoutUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_ENTITY_ID, idpConfiguration.getIdpEntityId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_X509_CERTIFICATE, idpConfiguration.getSamlX509Certificate())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SIGN_REQUEST, idpConfiguration.getSignRequest())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SIGNATURE_ALGO, idpConfiguration.getSignatureAlgo())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.BINDING, idpConfiguration.getBinding())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.LAST_UPDATED_DTTM, getCurrentTimestamp())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RESPONSE_SIGNED, idpConfiguration.getResponseSigned())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ASSERTION_SIGNED, idpConfiguration.getAssertionSigned())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OVERRIDE_RETURN_URL, idpConfiguration.getOverrideReturnUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RETURN_URL, idpConfiguration.getReturnUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.END_USER_LOGIN, idpConfiguration.getEndUserLogin())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_LOGIN, idpConfiguration.getCustomerLogin())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AUTO_CREATE_USERS, idpConfiguration.getAutoCreateUsers())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_CLIENT_ID, idpConfiguration.getOauthClientId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_CLIENT_SECRET, idpConfiguration.getOauthClientSecret())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.GRANT_TYPE, idpConfiguration.getGrantType())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_INTROSPECTION_ENDPOINT, idpConfiguration.getOauthIntrospectionEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_SCOPE, idpConfiguration.getOauthScope())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_AUTHORIZE_ENDPOINT, idpConfiguration.getOauthAuthorizeEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_TOKEN_ENDPOINT, idpConfiguration.getOauthTokenEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_USER_INFO_ENDPOINT, idpConfiguration.getOauthUserInfoEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OAUTH_CLIENT_CREDENTIALS_HEADER_ENABLED, idpConfiguration.getOauthClientCredentialsHeaderEnabled())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OPENID_ENDPOINT, idpConfiguration.getOpenidEndpoint())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AWS_COGNITO_REGION,idpConfiguration.getAwsCognitoRegion())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AWS_COGNITO_IDENTITY_POOL_ID,idpConfiguration.getAwsCognitoIdentityPoolId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AWS_COGNITO_USER_POOL_ID,idpConfiguration.getAwsCognitoUserPoolId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.AWS_COGNITO_CLIENT_ID,idpConfiguration.getAwsCognitoClientId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DOMAIN_MAPPING,idpConfiguration.getDomainMapping())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SHOW_IDP_TO_USERS,idpConfiguration.getShowIdpToUsers())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_HOST,idpConfiguration.getDatabaseHost())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_TYPE,idpConfiguration.getDatabaseType())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_ADMIN_PASSWORD,idpConfiguration.getDatabaseAdminPassword())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_ADMIN_USERNAME,idpConfiguration.getDatabaseAdminUsername())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_USERNAME_COLUMN,idpConfiguration.getDatabaseUsernameColumn())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_PASSWORD_COLUMN,idpConfiguration.getDatabasePasswordColumn())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_HASHING,idpConfiguration.getDatabaseHashing())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_USER_TABLENAME,idpConfiguration.getDatabaseUserTablename())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_FIRSTNAME,idpConfiguration.getDatabaseFirstname())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_LASTNAME,idpConfiguration.getDatabaseLastname())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_CUSTOM_ATTRIBUTES,idpConfiguration.getDatabaseCustomAttributes())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASEACTIVEUSERS,idpConfiguration.getDatabaseactiveusers())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_USER_PROVISIONING_MAP,idpConfiguration.getDatabaseUserProvisioningMap())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_AUTHENTICATION_VIA_LANVIRIO,idpConfiguration.getDatabaseAuthenticationViaLanvirio())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RADIUS_HOST,idpConfiguration.getRadiusHost())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RADIUS_PORT,idpConfiguration.getRadiusPort())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RADIUS_SECRET,idpConfiguration.getRadiusSecret())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RADIUS_NAS_IP_ADDRESS,idpConfiguration.getRadiusNasIpAddress())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SEND_CONFIGURED_ATTRIBUTES,idpConfiguration.getSendConfiguredAttributes())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CAS_LOGIN_URL, idpConfiguration.getCasLoginUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CAS_LOGOUT_URL, idpConfiguration.getCasLogoutUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CAS_VERSION, idpConfiguration.getCasVersion())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CAS_SERVICE_VALIDATE_URL, idpConfiguration.getCasServiceValidateUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.HEADER_PARAMS, idpConfiguration.getHeaderParams())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.HEADER_AUTH_LINKED_APP, idpConfiguration.getHeaderAuthLinkedApp())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DATABASE_SYNC_USERS, idpConfiguration.getDatabaseSyncUsers())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.USER_IDENTIFIER, idpConfiguration.getUserIdentifier())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.NAME_ID_FORMAT, idpConfiguration.getNameIdFormat())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.PASSWORD_MIGRATION, idpConfiguration.getPasswordMigration())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.WALLET_TYPE,idpConfiguration.getWalletType())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SEND_SCOPE_IN_TOKEN_REQUEST, idpConfiguration.getSendScopeInTokenRequest())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_FALLBACK_ENABLED,idpConfiguration.getIsFallbackEnabled())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.JWT_IDP_LOGOUT_URL, idpConfiguration.getJwtIdpLogoutUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.WHITELISTED_DOMAINS,idpConfiguration.getWhitelistedDomains())
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(idpConfiguration.getCustomerId()).and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID.equal(idpConfiguration.getId())))
                    .returningResult(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID)
                    .fetchOne();

            // The object is built from the RETURNING record, which holds only ID, so callers get
            // the id set and every other field left at its default. When no row matched, they get
            // a new empty ExternalIdpConfiguration, never null.
            return idpConfigurationRecord != null ? idpConfigurationRecord.into(ExternalIdpConfiguration.class) : new ExternalIdpConfiguration();

        }
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateExternalIdpConfiguration: " + idpConfiguration, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Partial update that finds the row by the object's customer id and identifier rather than by
     * id. It writes only the type, identifier, display name, SAML, signing, return-URL, login and
     * domain-mapping fields listed below. OAuth, database, RADIUS, CAS, header and default columns
     * keep their stored values. The cache key evicted after a normal return is the customerId
     * argument.
     */
    @CacheEvict(value = "defaultExternalIdpConfiguration",key = "#customerId")
    @Override
    public ExternalIdpConfiguration updateExternalIdpConfigurationWithCustomerId(Long customerId, ExternalIdpConfiguration idpConfiguration) throws SystemException {

        LOGGER.debug("JdbcExternalIdpConfigurationDao updateExternalIdpConfiguration: idpConfiguration: {}", idpConfiguration);

        try {

            // IDP_TYPE is written as given here, without the upper-casing the other writes apply.
            // IDENTIFIER is set to the same value it is matched on, so it never changes through
            // this method. If two rows of the customer share the identifier, fetchOne raises a
            // jOOQ exception that the catch below wraps.
            Record idpConfigurationRecord = dslContext.update(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_TYPE, idpConfiguration.getIdpType())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER, idpConfiguration.getIdentifier())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_DISPLAY_NAME, idpConfiguration.getIdpDisplayName())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_LOGIN_URL, idpConfiguration.getSamlLoginUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_LOGOUT_URL, idpConfiguration.getSamlLogoutUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_ENTITY_ID, idpConfiguration.getIdpEntityId())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.SAML_X509_CERTIFICATE, idpConfiguration.getSamlX509Certificate())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.LAST_UPDATED_DTTM, getCurrentTimestamp())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RESPONSE_SIGNED, idpConfiguration.getResponseSigned())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ASSERTION_SIGNED, idpConfiguration.getAssertionSigned())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.OVERRIDE_RETURN_URL, idpConfiguration.getOverrideReturnUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.RETURN_URL, idpConfiguration.getReturnUrl())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.END_USER_LOGIN, idpConfiguration.getEndUserLogin())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_LOGIN, idpConfiguration.getCustomerLogin())
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.DOMAIN_MAPPING,idpConfiguration.getDomainMapping())
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(idpConfiguration.getCustomerId()).and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER.equal(idpConfiguration.getIdentifier())))
                    .returningResult(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID)
                    .fetchOne();

            // Copies the matched row's id onto the input object, which is then returned with the
            // caller's other field values unchanged.
            idpConfiguration.setId((Long) idpConfigurationRecord.getValue(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID));

            return idpConfiguration;

        }
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateExternalIdpConfiguration: " + idpConfiguration, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes only when both customer id and id match, so a wrong pairing deletes nothing and
     * raises no error; the row count from execute is discarded. The cached default for customerId
     * is evicted after return whether or not a row was removed.
     */
    @CacheEvict(value = "defaultExternalIdpConfiguration",key = "#customerId")
    @Override
    public void deleteExternalIdpConfiguration(Long customerId, Long id) throws SystemException {
        LOGGER.debug("JdbcExternalIdpConfigurationDao deleteExternalIdpConfiguration: customerId: {}, applicationId: {}", customerId, id);
        try {
            dslContext.delete(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID.equal(id)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteExternalIdpConfiguration id: " + id, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The result is cached per customer id under defaultExternalIdpConfiguration. A null result,
     * meaning no default row, is not stored, so the next call queries again. A found row is served
     * from the cache until one of the evicting methods runs for that customer.
     */
    @Override
    @Cacheable(value = "defaultExternalIdpConfiguration",unless = "#result==null")
    public ExternalIdpConfiguration getDefaultExternalIdpConfiguration(Long customerId) throws SystemException {
        try {
            // When several rows of the customer have IS_DEFAULT true, fetchAny returns one of them
            // in no defined order. makeIDPDefault clears the other rows first;
            // addLanvirioAsDefaultUserStore and the insert set the flag without touching other
            // rows.
            return dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_DEFAULT.equal(TRUE)))
                    .fetchAnyInto(ExternalIdpConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getDefaultExternalIdpConfiguration customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds a configuration by identifier through readDslContext, widening the search when
     * customerId is its own super-admin id. For example, if customer 10 maps to super-admin id 10,
     * rows of every customer whose SUPERADMIN_ID is 10 are searched. If it maps to 4, or to null,
     * only customer 10's rows are searched. Both branches return null when nothing matches and one
     * arbitrary row when several do.
     */
    @Override
    public ExternalIdpConfiguration getIdpConfigurationByIdentifier(Long customerId, String identifier) throws SystemException {
        try {
            // customerId must be non-null, since equals is called on it. Long.equals returns false
            // for a null super-admin id, which sends the call to the single-customer branch.
            Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);

            if(customerId.equals(superAdminId)){
                // This step is never run on its own. Passing it to in() embeds it as a subquery,
                // so the customer list and the IdP lookup reach the database as one statement.
                SelectConditionStep<Record1<Long>> customerIds = readDslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER).where(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(superAdminId));
                return readDslContext.select().from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                        .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.in(customerIds).and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER.equal(identifier))).fetchAnyInto(ExternalIdpConfiguration.class);
            }
            else{
                // Single-customer form of the same lookup. fetchAny returns the first row or null,
                // and the ternary below keeps the null.
                JooqExternalIdpConfigurationRecord record = (JooqExternalIdpConfigurationRecord) readDslContext.select().from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                        .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId).and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER.equal(identifier))).fetchAny();

                return record !=null ? record.into(ExternalIdpConfiguration.class): null;
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpConfigurationByIdentifier customer: " + customerId + ", Identifier: " + identifier, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same two-branch scoping as getIdpConfigurationByIdentifier, but matching the UUID column.
     * The argument is already a parsed UUID, so no parsing error can arise here, unlike in
     * getExternalIdpConfiguration(String).
     */
    @Override
    public ExternalIdpConfiguration getIdpConfigurationByUUID(Long customerId, UUID uuid) throws SystemException {
        try {
            Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);

            if(customerId.equals(superAdminId)){
                // Embedded as a subquery in the IN condition below, as in the identifier lookup,
                // and never executed separately.
                SelectConditionStep<Record1<Long>> customerIds = readDslContext.select(JooqCustomer.CUSTOMER.ID).from(JooqCustomer.CUSTOMER).where(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(superAdminId));
                return readDslContext.select().from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                        .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.in(customerIds).and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.UUID.equal(uuid))).fetchAnyInto(ExternalIdpConfiguration.class);
            }
            else{
                JooqExternalIdpConfigurationRecord record = (JooqExternalIdpConfigurationRecord) readDslContext.select().from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                        .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId).and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.UUID.equal(uuid))).fetchAny();

                return record !=null ? record.into(ExternalIdpConfiguration.class): null;
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpConfigurationByIdentifier customer: " + customerId + ", Identifier: " + uuid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Moves the default flag in two statements. First every row of the customer is set to false,
     * then the row with idpConfigId is set to true. Clearing first means a later
     * getDefaultExternalIdpConfiguration does not meet several true rows. The cached default for
     * the customer is evicted only after a normal return.
     */
    @CacheEvict(value = "defaultExternalIdpConfiguration",key = "#customerId")
    @Override
    public ExternalIdpConfiguration makeIDPDefault(Long customerId, Long idpConfigId) throws SystemException {

        // No transaction is opened here, so the clearing and the setting are separate statements.
        // Whether they commit together depends on the transaction the caller runs in, if any.
        try {
            //Reset to make other idp as not default
           dslContext.update(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_DEFAULT, FALSE)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId)).execute();

            //Update only one IDP configuration as default, other will be false
            int rowsUpdated = dslContext.update(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_DEFAULT, TRUE)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId).and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID.equal(idpConfigId))).execute();

            // Zero rows means the id does not exist or belongs to another customer. By then the
            // clearing statement has already run, so unless an enclosing transaction rolls it
            // back, the customer is left with no default row. The exception also skips the cache
            // eviction.
            if (rowsUpdated == 0){
                LOGGER.error("IDP configuration not found for customer:", SystemErrorCode.SQL_EXCEPTION_ERROR);
                throw new SystemException("IDP configuration not found for customer: " + customerId + " IDP: " + idpConfigId, SystemErrorCode.SQL_EXCEPTION_ERROR);
            }

           // Re-reads the row through the plain id lookup, so the returned object reflects
           // IS_DEFAULT true. This internal call is an ordinary method call and does not pass
           // through a Spring proxy.
           return getExternalIdpConfiguration(idpConfigId);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during makeIDPDefault customer: " + customerId +  " IDP: " + idpConfigId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every row of the customer, including one added by addLanvirioAsDefaultUserStore, and
     * evicts its cached default after return. A customer without rows makes this a no-op.
     */
    @CacheEvict(value = "defaultExternalIdpConfiguration", key = "#customerId")
    @Override
    public void deleteAllExternalIdpConfiguration(Long customerId) throws SystemException {
        LOGGER.debug("JdbcExternalIdpConfigurationDao deleteAllExternalIdpConfiguration: customerId: {}", customerId);
        try {
            dslContext.delete(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAllExternalIdpConfiguration Customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the customer's rows of exactly this type and maps any count above zero to TRUE: 2
     * rows give TRUE and 0 give FALSE. The argument is compared as given, while
     * addExternalIdpConfiguration and updateExternalIdpConfiguration store the type upper-cased.
     */
    @Override
    public Boolean isIdpTypeExistsForCustomer(Long customerId, String idpType) throws SystemException {
        try {
           // selectCount always yields exactly one row, so fetchOne(0, int.class) reads the count
           // from the first column and never meets an empty result.
           int count = dslContext.selectCount().from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_TYPE.equal(idpType)))
                    .fetchOne(0, int.class);

           return count > 0 ? TRUE :FALSE ;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isIdpTypeExistsForCustomer customer: " + customerId + " IdP Type: " + idpType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Returns the customer's rows whose type is in idpTypes, sorted by display name. jOOQ renders
     * an IN over an empty list as a condition that matches nothing, so an empty list gives an
     * empty result.
     */
    @Override
    public List<ExternalIdpConfiguration> getAllExternalIdpConfigurationsByIdpTypes(Long customerId, List<String> idpTypes) throws SystemException {

        LOGGER.debug("getAllExternalIdpConfigurationsByIdpTypes: customerId: {}", customerId);

        try {

            return dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_TYPE.in(idpTypes))
                    .orderBy(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_DISPLAY_NAME).fetchInto(ExternalIdpConfiguration.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllExternalIdpConfigurationsByIdpTypes: " + customerId + " ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds the customer's row of the given type whose HEADER_AUTH_APP_UUID equals appUuid,
     * compared as text. That column is written only by addExternalIdpConfiguration, since neither
     * update method sets it. Returns null when absent and an arbitrary row when several match.
     */
    @Override
    public ExternalIdpConfiguration getExternalIdpConfigurationsByIdpTypeAndHeaderAppUuid(Long customerId, String idpType, String appUuid) throws SystemException {
        LOGGER.debug("JdbcIdpCustomerApplicationsDao getExternalIdpConfigurationsByIdpTypeAndHeaderAppUuid: customerId: {} idpType: {} appUuid: {}", customerId, idpType, appUuid);

        try {
            JooqExternalIdpConfigurationRecord record = (JooqExternalIdpConfigurationRecord) dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_TYPE.eq(idpType))
                            .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.HEADER_AUTH_APP_UUID.eq(appUuid)))
                    .fetchAny();

            return record != null ? record.into(ExternalIdpConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpConfigurationByIdentifier customer: " + customerId + ", idpType: " + idpType , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Write context setter. It must run before any method that uses dslContext, and no null check
     * is made.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Must be set before the readDslContext methods run. Nothing falls back to dslContext when
     * this field is null.
     */
    public void setReadDslContext(DSLContext readDslContext) {
        this.readDslContext = readDslContext;
    }

    /**
     * Lists the rows of every customer, default rows first, through dslContext. On failure, the
     * SystemException message carries the exception's text but the exception object is not passed
     * on as a cause.
     */
    @Override
    public List<ExternalIdpConfiguration> getAllExternalIdpConfigurations() throws SystemException {
        LOGGER.debug("JdbcExternalIdpConfigurationsDao getAllExternalIdpConfigurations");

        try {
            List<ExternalIdpConfiguration> idpList = dslContext.select().from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION).orderBy(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_DEFAULT.desc())
                    .fetchInto(ExternalIdpConfiguration.class);

            return idpList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllExternalIdpConfigurations: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches IDP_ENTITY_ID across all customers. When several customers register the same entity
     * id, fetchAny returns whichever row the database yields first.
     * getIdpConfigurationByIssuerAndCustomerId narrows the match to one customer.
     */
    @Override
    public ExternalIdpConfiguration getIdpConfigurationByIssuer(String idpIssuer) throws SystemException {

        LOGGER.debug("JdbcExternalIdpConfigurationsDao getIdpConfigurationByIssuer- " + idpIssuer);

        try {
            JooqExternalIdpConfigurationRecord record = (JooqExternalIdpConfigurationRecord) dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_ENTITY_ID.equal(idpIssuer))
                    .fetchAny();

            return record != null ? record.into(ExternalIdpConfiguration.class) :null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpConfigurationByIssuer customer: " + idpIssuer, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Issuer lookup limited to one customer. It returns null when that customer has no row with
     * the entity id, and one arbitrary row when several do.
     */
    @Override
    public ExternalIdpConfiguration getIdpConfigurationByIssuerAndCustomerId(Long customerId, String idpIssuer) throws SystemException {

        LOGGER.debug("JdbcExternalIdpConfigurationsDao getIdpConfigurationByIssuerAndCustomerId- " + idpIssuer);

        try {
            return dslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_ENTITY_ID.equal(idpIssuer))
                    .and(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .fetchAnyInto(ExternalIdpConfiguration.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpConfigurationByIssuerAndCustomerId customer: " + idpIssuer, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts a row whose type, identifier and display name are all LANVIRIO, with IS_DEFAULT
     * true, leaving every other column to the table's defaults. Nothing checks for an existing
     * LANVIRIO row first. No cache entry is evicted, so a previously cached default for the
     * customer stays until an evicting method runs.
     */
    @Override
    public void addLanvirioAsDefaultUserStore(Long customerId) throws SystemException {
        try {
            LOGGER.debug("Adding lanviRio as default userstore for customerID: {} ", customerId);
            dslContext.insertInto(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID,customerId)
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_TYPE,"LANVIRIO")
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDENTIFIER,"LANVIRIO")
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IDP_DISPLAY_NAME,"LANVIRIO")
                    .set(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.IS_DEFAULT,TRUE)
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during adding lanviRio as default userstore", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists the rows of all given customers in one IN query through readDslContext, in no defined
     * order. An empty list yields an empty result.
     */
    @Override
    public List<ExternalIdpConfiguration> getIdpsForCustomers(List<Long> customerIds) throws SystemException {
        try {
            LOGGER.debug("getIdpsForCustomers --> customerIds: {} ", customerIds);

            return readDslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.in(customerIds))
                    .fetchInto(ExternalIdpConfiguration.class);
        }
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage());
            throw new SystemException("getIdpsForCustomers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts every row of the customer through dslContext, regardless of type, visibility or
     * default flag.
     */
    @Override
    public boolean checkIfExternalIdpConfigurationIsConfigured(Long customerId) throws SystemException {

        LOGGER.debug("checkIfExternalIdpConfigurationIsConfigured customer: {}", customerId);

        try {
            // As in isIdpTypeExistsForCustomer, the count query always returns one row, so
            // fetchOne(0, int.class) cannot come back empty.
            int count = dslContext.selectCount()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .fetchOne(0, int.class);

            // Returns true only when the customer has two or more rows. Exactly one row, such as
            // the single row addLanvirioAsDefaultUserStore inserts, gives false, and so does
            // zero.
            return count > 1 ;

        }
        catch (DataAccessException e){
            LOGGER.error("Exception occurred during checkIfExternalIdpConfigurationIsConfigured");
            throw new SystemException("Exception during checkIfExternalIdpConfigurationIsConfigured", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Fetches rows by primary key across all customers through readDslContext, in no defined
     * order. Ids with no row are simply absent, so the list can be shorter than idpIds, and an
     * empty idpIds gives an empty list.
     */
    @Override
    public List<ExternalIdpConfiguration> getAllIdpConfigurationsById(List<Long> idpIds) {
        LOGGER.trace("getAllIdpConfigurationsById: {}", idpIds);
        try {
            return readDslContext.select()
                    .from(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION)
                    .where(JooqExternalIdpConfiguration.EXTERNAL_IDP_CONFIGURATION.ID.in(idpIds))
                    .fetchInto(ExternalIdpConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage());
            // This method declares no throws clause yet throws SystemException, which compiles
            // only because SystemException is unchecked. The throws clauses on the other methods
            // therefore document the exception rather than force callers to handle it.
            throw new SystemException("getIdpsForCustomers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
