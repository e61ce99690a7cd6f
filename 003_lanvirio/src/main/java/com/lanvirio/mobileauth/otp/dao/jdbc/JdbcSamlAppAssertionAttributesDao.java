/*
 * Loads, inserts and deletes SAML assertion attribute rows keyed by their SAML app configuration
 * ID, using jOOQ against SAML_APP_ASSERTION_ATTRIBUTES. The DSLContext must be injected through
 * setDslContext before any call. Read and delete failures are logged and rethrown as
 * SystemException with SQL_EXCEPTION_ERROR, while the insert lets jOOQ's exception through.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES;

import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcSamlAppAssertionAttributesDao implements SamlAppAssertionAttributesDao {
    private static final Logger LOGGER = LogManager.getLogger(SamlAppAssertionAttributesDao.class.getName());

    /**
     * Starts null and is filled only by setDslContext; every method dereferences it, so calling
     * one before injection throws a NullPointerException.
     */
    private  DSLContext dslContext=null;

    @Override
    public List<SamlAppAssertionAttributes> getSamlAppAssertionAttributes(Long samlAppsConfigurationId) {
        try{

            // Returns the rows for one configuration ordered by ATTRIBUTE_VALUE; a configuration
            // with no attributes yields an empty list, not null.
            List<SamlAppAssertionAttributes> attributesList=dslContext.select().from(SAML_APP_ASSERTION_ATTRIBUTES).where(SAML_APP_ASSERTION_ATTRIBUTES.SAML_APPS_CONFIGURATION_ID.equal(samlAppsConfigurationId)).orderBy(SAML_APP_ASSERTION_ATTRIBUTES.ATTRIBUTE_VALUE).fetchInto(SamlAppAssertionAttributes.class);
            LOGGER.debug("JdbcSamlAppAssertionAttributesDao getSamlAppAssertionAttributes"+attributesList);
            return attributesList;

            }
        catch (DataAccessException e){
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getSamlAppAssertionAttributes : SamlAppsConfiguration ID: " +samlAppsConfigurationId  ,  e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    public void setDslContext(DSLContext dslContext){
        this.dslContext=dslContext;
    }

    @Override
    public void addSamlAppAssertionAttributes(SamlAppAssertionAttributes samlAppAssertionAttributes) {

        // Copies each column from the given object as is, including nulls. There is no try/catch
        // here, so a DataAccessException reaches the caller unwrapped rather than as a
        // SystemException.
        dslContext.insertInto(SAML_APP_ASSERTION_ATTRIBUTES)
                .set(SAML_APP_ASSERTION_ATTRIBUTES.SAML_APPS_CONFIGURATION_ID,samlAppAssertionAttributes.getSamlAppsConfigurationId())
                .set(SAML_APP_ASSERTION_ATTRIBUTES.ATTRIBUTE_NAME,samlAppAssertionAttributes.getAttributeName())
                .set(SAML_APP_ASSERTION_ATTRIBUTES.ATTRIBUTE_VALUE,samlAppAssertionAttributes.getAttributeValue())
                .set(SAML_APP_ASSERTION_ATTRIBUTES.CUSTOM_ATTRIBUTE_VALUE,samlAppAssertionAttributes.getCustomAttributeValue())
                .set(SAML_APP_ASSERTION_ATTRIBUTES.CUSTOM_PROFILE_ATTRIBUTE_VALUE,samlAppAssertionAttributes.getCustomProfileAttributeValue())
                .set(SAML_APP_ASSERTION_ATTRIBUTES.CUSTOM_GROUP_ATTRIBUTE_VALUE,samlAppAssertionAttributes.getCustomGroupAttributeValue())
                .set(SAML_APP_ASSERTION_ATTRIBUTES.EXTERNAL_IDP_ATTRIBUTE,samlAppAssertionAttributes.getExternalIdpAttribute())
                .execute();
    }

    @Override
    public void deleteSamlAppAssertionAttributes(Long samlAppConfigurationId){
        LOGGER.debug("JdbcSamlAppAssertionAttributesDao deleteSamlAppAssertionAttributes - samlAppConfigurationId: {}", samlAppConfigurationId);
        try{
            // Removes every attribute row of the configuration; matching zero rows is not an
            // error.
            dslContext.delete(SAML_APP_ASSERTION_ATTRIBUTES).where(SAML_APP_ASSERTION_ATTRIBUTES.SAML_APPS_CONFIGURATION_ID.equal(samlAppConfigurationId)).execute();
        }
        catch (DataAccessException e) {
            // Logging here is the only record of the cause, since the SystemException below is
            // built with just a message and an error code.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Error during deleteSamlAppAssertionAttributes",
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteAllAttributesForSAMLAppforCustomer(List<Long> samlAppConfigIds) {
        LOGGER.debug("JdbcSamlAppAssertionAttributesDao deleteAllAttributesForSAMLAppforCustomer IDs - samlAppConfigurationId: {}", samlAppConfigIds);
        try{
            // Deletes the attributes of all listed configurations in one statement through an IN
            // list, rather than one delete per ID.
            dslContext.delete(SAML_APP_ASSERTION_ATTRIBUTES).where(SAML_APP_ASSERTION_ATTRIBUTES.SAML_APPS_CONFIGURATION_ID.in(samlAppConfigIds)).execute();
        }
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Error during deleteSamlAppAssertionAttributes",
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


}
