/*
 * Reads, inserts, updates and deletes rows of the SAML application settings table through a jOOQ
 * DSLContext. The DSLContext is injected by setDslContext and shared by every method, so it must
 * be set before any query runs. Reads look up one row by application name or by application id and
 * map it onto a SamlAppConfigAttributes object. Update and delete match rows by application id,
 * while insert writes every column, including the id and name. Database failures are logged and
 * rethrown as SystemException with the SQL error code, except in the insert path, which has no
 * handler.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.SamlAppConfigAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSamlAppConfigAttributesRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcSamlAppConfigAttributesDao implements SamlAppConfigAttributesDao {
    private static final Logger LOGGER = LogManager.getLogger(SamlAppConfigAttributesDao.class.getName());
    /**
     * Stays null until setDslContext is called; any DAO method used before that fails with a
     * NullPointerException on this field.
     */
    private DSLContext dslContext = null;

    @Override
    public SamlAppConfigAttributes getSamlAppConfigAttributes(String appName) {
        LOGGER.debug("JdbcSamlAppConfigAttributesDao getSamlAppConfigAttributes");
        try {
            // fetchAny returns the first matching row or null when none exist, so a duplicate
            // application name yields one row with no defined choice among them.
            JooqSamlAppConfigAttributesRecord jooqSamlAppConfigAttributesRecord = (JooqSamlAppConfigAttributesRecord) dslContext.select().from(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES).where(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_NAME.equal(appName)).fetchAny();
            // A missing row gives a freshly constructed object, never null, so callers must check
            // its fields rather than test for null; jOOQ's record mapper copies columns onto
            // matching properties.
            return jooqSamlAppConfigAttributesRecord != null ? jooqSamlAppConfigAttributesRecord.into(SamlAppConfigAttributes.class) : new SamlAppConfigAttributes();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The application name goes into the message, and the jOOQ exception is kept as the
            // cause.
            throw new SystemException("Exception during getRecord: Application: " + appName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public SamlAppConfigAttributes getSamlAppConfigAttributes(Long appId) {
        LOGGER.debug("JdbcSamlAppConfigAttributesDao getCertificateTypeForApp ID :"+appId);
        try{
            JooqSamlAppConfigAttributesRecord jooqSamlAppConfigAttributesRecord = (JooqSamlAppConfigAttributesRecord) dslContext.select().from(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES).where(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID.equal(appId)).fetchAny();
            return jooqSamlAppConfigAttributesRecord!=null ? jooqSamlAppConfigAttributesRecord.into(SamlAppConfigAttributes.class) : new SamlAppConfigAttributes();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The id is concatenated into the message, so a null id shows as "null".
            throw new SystemException("Exception during getRecord: Application: " + appId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void saveSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes) {
        // Writes all ten columns in one INSERT; there is no catch here, so a jOOQ
        // DataAccessException reaches the caller unwrapped.
        dslContext.insertInto(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES)
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID,samlAppConfigAttributes.getApplicationId())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_NAME,samlAppConfigAttributes.getApplicationName())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.AUDIENCE,samlAppConfigAttributes.getAudience())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.NAME_ID_FORMAT,samlAppConfigAttributes.getNameIdFormat())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.NAME_ID_VALUE,samlAppConfigAttributes.getNameIdValue())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.AUTHN_CONTEXT_CLASS_REF,samlAppConfigAttributes.getAuthnContextClassRef())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.RESPONSE_SIGNED,samlAppConfigAttributes.getResponseSigned())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.ASSERTION_SIGNED,samlAppConfigAttributes.getAssertionSigned())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_NAME,samlAppConfigAttributes.getCertificateName())
                .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_TYPE,samlAppConfigAttributes.getCertificateType())
                .execute();
    }

    @Override
    public void deleteSamlAppConfigAttributes(IdpApplications app) {
        // Dereferences app before the try block, so a null app throws NullPointerException, not
        // SystemException.
        LOGGER.debug("JdbcSamlAppConfigAttributesDao - deleteSamlAppConfigAttributes : "+app.getApplicationName());
        try{
            // Only the application id selects the rows to remove; the name is used just for
            // logging and the error message. Every row with that id goes, and none matching is not
            // an error.
            dslContext.delete(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES).where(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID.equal(app.getApplicationId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteSamlAppConfigAttributes : "+app.getApplicationName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes) {
        LOGGER.debug("JdbcSamlAppConfigAttributesDao - updateSamlAppConfigAttributes : "+samlAppConfigAttributes.getApplicationName());
        try{
            // Rewrites the eight settings columns but never APPLICATION_ID or APPLICATION_NAME, so
            // a changed name in the argument is not persisted.
            dslContext.update(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES)
                    .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.AUDIENCE,samlAppConfigAttributes.getAudience())
                    .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.NAME_ID_FORMAT,samlAppConfigAttributes.getNameIdFormat())
                    .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.NAME_ID_VALUE,samlAppConfigAttributes.getNameIdValue())
                    .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.AUTHN_CONTEXT_CLASS_REF,samlAppConfigAttributes.getAuthnContextClassRef())
                    .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.RESPONSE_SIGNED,samlAppConfigAttributes.getResponseSigned())
                    .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.ASSERTION_SIGNED,samlAppConfigAttributes.getAssertionSigned())
                    .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_NAME,samlAppConfigAttributes.getCertificateName())
                    .set(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_TYPE,samlAppConfigAttributes.getCertificateType())
                    .where(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID.equal(samlAppConfigAttributes.getApplicationId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateSamlAppConfigAttributes : "+samlAppConfigAttributes.getApplicationName(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
