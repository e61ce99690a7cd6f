/*
 * Stores and looks up SAML application configuration rows in a single table through jOOQ. Each row
 * has a generated ID and is scoped by customer ID. The only shared state is the DSLContext, and
 * setDslContext must run before any other method. Writes cover three cases: an insert that returns
 * the new ID, an update keyed by ID, and deletes that read the rows first so they can report what
 * was removed. Reads find rows by customer together with app ID, customer app ID, SP entity ID,
 * app UUID, app name or the admin email column, and map them into SamlAppsConfiguration. Database
 * failures are logged and rethrown as SystemException with SQL_EXCEPTION_ERROR, except in the
 * existence check, which answers false.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.SamlAppsConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSamlAppsConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

/**
 * Holds no cache or other per-call state, so every method sends fresh SQL and sees the rows as
 * they stand at that moment.
 */
public class JdbcSamlAppsConfigurationDao implements SamlAppsConfigurationDao {
    private static final Logger LOGGER = LogManager.getLogger(JdbcSamlAppsConfigurationDao.class);

    /**
     * Stays null until setDslContext runs. Every method dereferences it directly, so a call made
     * before injection fails with a NullPointerException, which the DataAccessException handlers
     * do not catch.
     */
    private DSLContext dslContext = null;

    /**
     * Inserts one row built from the given configuration and returns the ID the database
     * generates, read back through RETURNING. CREATED_DTTM is stamped here from
     * Utility.getCurrentTimestamp, and LAST_UPDATED_DTTM is left for updateAppConfiguration to
     * set. APP_ID, CUSTOMER_ID, CUSTOMER_APP_ID, APP_UUID, PROTOCOL, PUBLIC_KEY and PRIVATE_KEY
     * are written only here.
     */
    @Override
    public long saveSamlAppsConfiguration(SamlAppsConfiguration samlAppsConfiguration) throws SystemException {
        LOGGER.debug("JdbcSamlAppsConfigurationDao configureSamlApp");

        try {
            // BooleanUtils.toBoolean turns a null flag into false. As a result
            // OVERRIDE_RELAY_STATE, IS_REQUEST_SIGNED, ASSERTION_ENCRYPTION, IS_RESPONSE_SIGNED,
            // IS_ASSERTION_SIGNED and IS_NAME_FORMAT_ENABLED are never stored as null on insert.
            // USE_ENTITY_ID_AS_AUDIENCE and IS_FORCE_AUTHN_ENABLED are passed through as the
            // getters return them.
            Record samlAppsConfigurationRecord = dslContext.insertInto(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_ID, samlAppsConfiguration.getAppId())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_NAME, samlAppsConfiguration.getAppName())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID, samlAppsConfiguration.getCustomerId())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENTITY_ID, samlAppsConfiguration.getSpEntityId())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.USE_ENTITY_ID_AS_AUDIENCE, samlAppsConfiguration.getUseEntityIdAsAudience())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.AUDIENCE_URI, samlAppsConfiguration.getAudienceUri())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ACS_URL, samlAppsConfiguration.getAcsUrl())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_SINGLE_LOGOUT_URL, samlAppsConfiguration.getSpSingleLogoutUrl())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_CERTIFICATE, samlAppsConfiguration.getSpCertificate())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.RELAY_STATE, samlAppsConfiguration.getRelayState())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.RELAY_STATE_VALUE, samlAppsConfiguration.getRelayStateValue())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.OVERRIDE_RELAY_STATE, BooleanUtils.toBoolean(samlAppsConfiguration.getOverrideRelayState()))
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.RESPONSE_TIME_VALID, samlAppsConfiguration.getResponseTimeValid())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_ID_ATTRIBUTE, samlAppsConfiguration.getNameIdAttribute())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_ID_ATTRIBUTE_VALUE, samlAppsConfiguration.getNameIdAttributeValue())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_ID_FORMAT, samlAppsConfiguration.getNameIdFormat())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_REQUEST_SIGNED, BooleanUtils.toBoolean(samlAppsConfiguration.getIsRequestSigned()))
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ASSERTION_ENCRYPTION, BooleanUtils.toBoolean(samlAppsConfiguration.getAssertionEncryption()))
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ENCRYPTION_ALGORITHM, samlAppsConfiguration.getEncryptionAlgorithm())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.KEYTRANSPORT_ALGORITHM, samlAppsConfiguration.getKeytransportAlgorithm())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENCRYPTION_CERTIFICATE, samlAppsConfiguration.getSpEncryptionCertificate())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IDP_ENTITY_ID, samlAppsConfiguration.getIdpEntityId())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.PUBLIC_KEY, samlAppsConfiguration.getPublicKey())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.PRIVATE_KEY, samlAppsConfiguration.getPrivateKey())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_QUALIFIER, samlAppsConfiguration.getNameQualifier())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL, samlAppsConfiguration.getGoogleAppsAdminEmail())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID, samlAppsConfiguration.getCustomerAppId())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.PROTOCOL, samlAppsConfiguration.getProtocol())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_UUID, samlAppsConfiguration.getAppUuid())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_RESPONSE_SIGNED, BooleanUtils.toBoolean(samlAppsConfiguration.getIsResponseSigned()))
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_ASSERTION_SIGNED, BooleanUtils.toBoolean(samlAppsConfiguration.getIsAssertionSigned()))
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SIGNATURE_ALGORITHM, samlAppsConfiguration.getSignatureAlgorithm())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_NAME_FORMAT_ENABLED, BooleanUtils.toBoolean(samlAppsConfiguration.getIsNameFormatEnabled()))
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_FORMAT, samlAppsConfiguration.getNameFormat())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_FORCE_AUTHN_ENABLED, samlAppsConfiguration.getIsForceAuthnEnabled())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ENABLED_LINKED_APPS, samlAppsConfiguration.getEnabledLinkedApps())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.LOGOUT_RESPONSE_BINDING, samlAppsConfiguration.getLogoutResponseBinding())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.LOGOUT_REQUEST_BINDING, samlAppsConfiguration.getLogoutRequestBinding())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.AUTHN_CONTEXT_CLASS_REF, samlAppsConfiguration.getAuthnContextClassRef())
                    .returningResult(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ID).fetchOne();

            // fetchOne yields the single row produced by RETURNING, and its ID value is unboxed to
            // the primitive long that the interface method returns.
            return (long) samlAppsConfigurationRecord.getValue(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ID);
        } catch (DataAccessException e) {
            // Any jOOQ DataAccessException, including errors raised by the database itself, is
            // logged with its stack trace here. The SystemException thrown next carries only a
            // message and SQL_EXCEPTION_ERROR, with no cause attached, so the log is the only
            // place the original trace survives.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during configureSamlApp",
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Tells whether the customer has a row whose APP_NAME is exactly the literal Self Service
     * Console. getSSCSamlAppsConfiguration and updateSSCSamlAppSPEntityId match on the same
     * literal, so the three must change together.
     */
    @Override
    public Boolean checkIfSSCSamlConfigurationExists(Long customerId) {
        LOGGER.debug("JdbcSamlAppsConfigurationDao checkIfSSCSamlConfigurationExists");
        try {
            // fetchOne(0, Integer.class) reads column 0 of the matching row as an Integer and
            // yields null when no row matches.
            Integer count = dslContext.select()
                    .from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_NAME.equal("Self Service Console").and(
                            JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId)))
                    .fetchOne(0, Integer.class);
            // A null value, or zero or less, answers false; any positive value answers true.
            return (count != null && count > 0) ? true : false;
        } catch (DataAccessException e) {
            // Unlike every other method here, a database failure is logged and answered with false
            // rather than thrown, so callers see it the same way as a missing row. jOOQ's
            // TooManyRowsException is a DataAccessException, so more than one matching row also
            // ends here.
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Rewrites the editable columns of the row whose ID equals getId(). APP_ID, CUSTOMER_ID,
     * CUSTOMER_APP_ID, APP_UUID, PROTOCOL, IDP_ENTITY_ID, PUBLIC_KEY, PRIVATE_KEY and CREATED_DTTM
     * are not in the SET list, so they keep their stored values.
     */
    @Override
    public void updateAppConfiguration(SamlAppsConfiguration samlAppsConfiguration)
            throws SystemException {
        LOGGER.debug("JdbcSamlAppsConfigurationDao configureSamlApp");
        try {
            // Flag values are written exactly as the getters return them, without the BooleanUtils
            // conversion used on insert, so a null flag writes null here. LAST_UPDATED_DTTM is
            // stamped with the current time on every call. The affected-row count from execute is
            // discarded, so an ID that matches no row changes nothing and raises no error.
            dslContext.update(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_NAME, samlAppsConfiguration.getAppName())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENTITY_ID, samlAppsConfiguration.getSpEntityId())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.USE_ENTITY_ID_AS_AUDIENCE, samlAppsConfiguration.getUseEntityIdAsAudience())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.AUDIENCE_URI, samlAppsConfiguration.getAudienceUri())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ACS_URL, samlAppsConfiguration.getAcsUrl())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_SINGLE_LOGOUT_URL, samlAppsConfiguration.getSpSingleLogoutUrl())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_CERTIFICATE, samlAppsConfiguration.getSpCertificate())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.RELAY_STATE, samlAppsConfiguration.getRelayState())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.RELAY_STATE_VALUE, samlAppsConfiguration.getRelayStateValue())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.OVERRIDE_RELAY_STATE, samlAppsConfiguration.getOverrideRelayState())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.RESPONSE_TIME_VALID, samlAppsConfiguration.getResponseTimeValid())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_QUALIFIER, samlAppsConfiguration.getNameQualifier())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_ID_ATTRIBUTE, samlAppsConfiguration.getNameIdAttribute())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_ID_FORMAT, samlAppsConfiguration.getNameIdFormat())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_ID_ATTRIBUTE_VALUE, samlAppsConfiguration.getNameIdAttributeValue())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ASSERTION_ENCRYPTION, samlAppsConfiguration.getAssertionEncryption())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ENCRYPTION_ALGORITHM, samlAppsConfiguration.getEncryptionAlgorithm())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.KEYTRANSPORT_ALGORITHM, samlAppsConfiguration.getKeytransportAlgorithm())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_REQUEST_SIGNED, samlAppsConfiguration.getIsRequestSigned())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENCRYPTION_CERTIFICATE, samlAppsConfiguration.getSpEncryptionCertificate())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_RESPONSE_SIGNED, samlAppsConfiguration.getIsResponseSigned())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_ASSERTION_SIGNED, samlAppsConfiguration.getIsAssertionSigned())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_NAME_FORMAT_ENABLED, samlAppsConfiguration.getIsNameFormatEnabled())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.NAME_FORMAT, samlAppsConfiguration.getNameFormat())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SIGNATURE_ALGORITHM, samlAppsConfiguration.getSignatureAlgorithm())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL, samlAppsConfiguration.getGoogleAppsAdminEmail())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IS_FORCE_AUTHN_ENABLED, samlAppsConfiguration.getIsForceAuthnEnabled())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ENABLED_LINKED_APPS, samlAppsConfiguration.getEnabledLinkedApps())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.LOGOUT_RESPONSE_BINDING, samlAppsConfiguration.getLogoutResponseBinding())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.LOGOUT_REQUEST_BINDING, samlAppsConfiguration.getLogoutRequestBinding())
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.AUTHN_CONTEXT_CLASS_REF, samlAppsConfiguration.getAuthnContextClassRef())
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ID.equal(samlAppsConfiguration.getId()))
                    .execute();
        } catch (DataAccessException e) {
            // Wrapped the same way as on insert: the cause is logged but not chained into the
            // SystemException.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during updateSamlAppConfiguration",
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Removes the customer's configuration for one customer app ID and returns a copy of what was
     * stored, or null when nothing matched.
     */
    @Override
    public SamlAppsConfiguration deleteSamlAppConfiguration(Long customerId, long customerAppId) throws SystemException {
        LOGGER.debug("JdbcSamlAppsConfigurationDao deleteSamlAppConfiguration - customerId: {} customerAppId: {}", customerId, customerAppId);
        try {
            // The row has to be read before the delete, because afterwards it is gone. fetchAny
            // takes the first row the database returns, with no ordering set. If several rows
            // share this customer and customer app ID, all of them are deleted but only one is
            // returned.
            JooqSamlAppsConfigurationRecord record = (JooqSamlAppsConfigurationRecord) dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION).where(
                    JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId)).and(
                    JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID.equal(customerAppId)).fetchAny();
            LOGGER.debug("deleteAppConfigurationByName JooqSamlAppsConfigurationRecord -> " + record);
            // Uses the same two conditions as the select above, so it removes exactly the rows
            // that query could have returned at that moment.
            dslContext.delete(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID.equal(customerAppId))).execute();
            // record.into copies the column values onto a new SamlAppsConfiguration using jOOQ's
            // field-to-property mapping. That copy is all that remains of the deleted row.
            return record != null ? record.into(SamlAppsConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during deleteSamlAppConfiguration", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Gathers every configuration ID of the customer and then deletes those rows, so callers learn
     * which IDs were removed. For example, rows 7 and 9 for the customer give [7, 9], in whatever
     * order the database returns them, and both rows are gone afterwards. A customer with no rows
     * yields an empty list and deletes nothing.
     */
    @Override
    public List<Long> deleteAllSamlAppConfigurationForCustomer(Long customerId) throws SystemException {
        LOGGER.debug("JdbcSamlAppsConfigurationDao deleteAllSamlAppConfigurationForCustomer - customerId: {}",customerId);
        try {
            // fetchInto(Long.class) converts the single ID column of each row into a Long.
            List<Long> samlAppConfigIds = dslContext.select(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.ID)
                    .from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .fetchInto(Long.class);
            dslContext.delete(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .execute();
            return samlAppConfigIds;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during deleteSamlAppConfiguration", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up by customer and customer app ID and returns null when no row matches. With several
     * matches, fetchAny returns one of them without raising an error.
     */
    @Override
    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, Long customerAppId) {
        LOGGER.debug("JdbcSamlAppsConfigurationDao getSamlAppConfiguration: customerId: {} customerAppId: {}", customerId, customerAppId);
        try {
            JooqSamlAppsConfigurationRecord record = (JooqSamlAppsConfigurationRecord) dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION).where(
                    JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId)).and(
                    JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_APP_ID.equal(customerAppId)).fetchAny();
            return record != null ? record.into(SamlAppsConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Unlike the write methods, this wrapping passes the original exception as the cause.
            throw new SystemException("Exception during getSamlAppConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Chooses one of three queries by which arguments are present: a customer ID with a non-blank
     * appUuid, a customer ID with a blank or null appUuid, or no customer ID at all. Each query
     * returns one row via fetchAny, or null.
     */
    @Override
    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, String spEntityId, String appUuid) {
        LOGGER.debug("JdbcSamlAppsConfigurationDao getSamlAppConfiguration: customerId: {}, spEntityId: {}, appUuid: {}", customerId, spEntityId, appUuid);
        try {
            JooqSamlAppsConfigurationRecord record;
            if (customerId != null) {
                // The OR is built first and then ANDed with the UUID condition. A row qualifies
                // when its APP_UUID equals appUuid and either its SP_ENTITY_ID equals spEntityId
                // or its CUSTOMER_ID equals customerId. UUID.fromString throws
                // IllegalArgumentException for a malformed string, and that exception reaches the
                // caller uncaught.
                if (StringUtils.isNotBlank(appUuid)) {
                    record = (JooqSamlAppsConfigurationRecord) dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                            .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENTITY_ID.equal(spEntityId)
                                    .or(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId)))
                            .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_UUID.equal(UUID.fromString(appUuid)))
                            .fetchAny();
                } else {
                    // With appUuid blank or null, the row must match both customerId and
                    // spEntityId.
                    record = (JooqSamlAppsConfigurationRecord) dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                            .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                            .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENTITY_ID.equal(spEntityId)).fetchAny();
                }
            } else {
                // Without a customer ID, appUuid is required. UUID.fromString throws
                // NullPointerException for null and IllegalArgumentException for a malformed
                // value, and the DataAccessException handler below catches neither.
                record = (JooqSamlAppsConfigurationRecord) dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                        .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENTITY_ID.equal(spEntityId))
                        .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_UUID.equal(UUID.fromString(appUuid)))
                        .fetchAny();
            }
            return record != null ? record.into(SamlAppsConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts the customer's rows whose SP_ENTITY_ID equals issuer and answers true for a count of
     * zero or one. A count of 1 gives true, so a single row already holding this entity ID still
     * passes; a count of 2 gives false.
     */
    @Override
    public boolean isEntityIdUnique(Long customerId, String issuer) {
        try {
            return dslContext.fetchCount(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION,
                    JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId).and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENTITY_ID.equal(issuer))) <= 1;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isEntityIdUnique: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's Self Service Console row, matched on the same literal name as
     * checkIfSSCSamlConfigurationExists. fetchAnyInto maps the first matching row straight into
     * SamlAppsConfiguration and returns null when none matches.
     */
    @Override
    public SamlAppsConfiguration getSSCSamlAppsConfiguration(Long customerId) {
        LOGGER.debug("JdbcSamlAppsConfigurationDao getSamlAppConfiguration: customerId: {}", customerId);
        try {
            return dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_NAME.equal("Self Service Console")))
                    .fetchAnyInto(SamlAppsConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets both SP_ENTITY_ID and IDP_ENTITY_ID to the same spEntityId on the customer's Self
     * Service Console rows. Every row with that name is updated, and finding none is not an error.
     */
    @Override
    public void updateSSCSamlAppSPEntityId(Long customerId, String spEntityId) {
        LOGGER.debug("JdbcSamlAppsConfigurationDao updateSSCSamlAppSPEntityId: customerId: {} spEntityId: {}", customerId, spEntityId);
        try {
            dslContext.update(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENTITY_ID, spEntityId)
                    .set(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.IDP_ENTITY_ID, spEntityId)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.eq(customerId))
                    .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_NAME.equal("Self Service Console"))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during updateSSCSamlAppSPEntityId",
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses fetchOne rather than fetchAny. Two or more rows with the same customer and entity ID
     * make jOOQ throw TooManyRowsException, which is a DataAccessException and is rethrown as
     * SystemException instead of one row being picked.
     */
    @Override
    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, String spEntityId) {
        LOGGER.debug(" Get SAML application configuration for entity ID " + spEntityId);
        try {
            JooqSamlAppsConfigurationRecord record = (JooqSamlAppsConfigurationRecord) dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.SP_ENTITY_ID.equal(spEntityId))
                    .fetchOne();
            return record != null ? record.into(SamlAppsConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every configuration the customer has under one APP_ID, which may be several, each
     * mapped by fetchInto. The list is empty when none match.
     */
    public List<SamlAppsConfiguration> getSamlAppsConfigurationForAppID(Long customerId, Long appId) {
        LOGGER.debug(" Get SAML application configuration for App ID " + appId);
        try {
            return dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_ID.equal(appId))
                    .fetchInto(SamlAppsConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches APP_NAME against customAppName with plain equality. fetchOne turns duplicate names
     * for one customer into a SystemException rather than choosing one.
     */
    @Override
    public SamlAppsConfiguration getSamlAppsConfigurationByCustomAppName(Long customerId, String customAppName) {
        LOGGER.debug("JdbcSamlAppsConfigurationDao getSamlAppsConfigurationByAppName : {} for customerId {}", customAppName, customerId);
        try {
            JooqSamlAppsConfigurationRecord record = (JooqSamlAppsConfigurationRecord) dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_NAME.equal(customAppName))
                    .fetchOne();
            return record != null ? record.into(SamlAppsConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * appUuid is dereferenced in the debug message before the query runs, so a null UUID throws
     * NullPointerException outside the handler. Otherwise a missing row gives null, and several
     * matches return one via fetchAny.
     */
    @Override
    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, UUID appUuid) {
        LOGGER.debug(" Get SAML application configuration for appUUID " + appUuid.toString());
        try {
            JooqSamlAppsConfigurationRecord record = (JooqSamlAppsConfigurationRecord) dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_UUID.equal(appUuid))
                    .fetchAny();
            LOGGER.debug("APPS {}", record != null ? record.size() : 0);
            return record != null ? record.into(SamlAppsConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Selects GOOGLE_APPS_ADMIN_EMAIL lowercased for the customer and APP_ID and collects it with
     * fetchSet. Values that differ only in case collapse into one entry: stored ABC and abc give
     * the set {abc}.
     */
    public Set<String> getSamlAppsConfigurationDomainList(Long customerId, Long appId) {
        LOGGER.debug(" Get SAML application configuration Domain List for customerId: {} and appId: {}", customerId, appId);
        try {
            // The same lower() expression must appear in both select and fetchSet so that fetchSet
            // reads the column that was actually selected.
            return dslContext.select(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL.lower())
                    .from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.APP_ID.equal(appId))
                    .fetchSet(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL.lower());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppsConfigurationDomainList: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Compares GOOGLE_APPS_ADMIN_EMAIL with equalIgnoreCase, so each lowercased entry from
     * getSamlAppsConfigurationDomainList finds its row again whatever case is stored. fetchAnyInto
     * returns one row when several match and null when none does.
     */
    public SamlAppsConfiguration getSamlAppsConfigurationByDomain(Long customerId, String domain) {
        LOGGER.debug(" Get SAML application configuration for domain {}", domain);
        try {
            return dslContext.select().from(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION)
                    .where(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION.GOOGLE_APPS_ADMIN_EMAIL.equalIgnoreCase(domain))
                    .fetchAnyInto(SamlAppsConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppConfiguration: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Injection point for the shared DSLContext and the only way the field gets a value. It must
     * run before any query method, and replacing it later sends all subsequent calls to the new
     * context.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
