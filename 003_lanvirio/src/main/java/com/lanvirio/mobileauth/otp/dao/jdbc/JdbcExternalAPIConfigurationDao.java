/*
 * Creates, reads, updates and deletes external API configuration rows through jOOQ, each row
 * belonging to a customer and found by that customer id together with an identifier or an API
 * type. Create and update write the same set of columns from an ExternalApiConfiguration; create
 * returns the database-generated ID, while update returns the object it was given. Lookups take
 * any one matching row and map it into the entity, or return null when none matches. Every method
 * uses the DSLContext injected through setDslContext. The read, update and delete methods wrap
 * DataAccessException in SystemException with the SQL error code.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ExternalAPIConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalApiConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcExternalAPIConfigurationDao implements ExternalAPIConfigurationDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcExternalAPIConfigurationDao.class.getName());

	public DSLContext getDslContext() {
		return dslContext;
	}

	public void setDslContext(DSLContext dslContext) {
		this.dslContext = dslContext;
	}

	/**
	 * Null until setDslContext is called; no method checks it, so a call made before injection
	 * fails with NullPointerException.
	 */
	private DSLContext dslContext = null;

    /**
     * Inserts one row holding every configuration field and asks the database to return the
     * generated ID column. This method has no try/catch, so a DataAccessException reaches the
     * caller as it is, unlike the other methods, which wrap it in SystemException.
     */
    @Override
    public Long createExternalAPIConfiguration(ExternalApiConfiguration externalApiConfiguration) throws SystemException {
        LOGGER.debug("Create external API configuration " + externalApiConfiguration.toString());
        org.jooq.Record externalapiconfigurationrecord = dslContext.insertInto(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION)
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.CUSTOMER_ID, externalApiConfiguration.getCustomerId())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.IDENTIFIER, externalApiConfiguration.getIdentifier())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_URL, externalApiConfiguration.getUserValidationUrl())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_FIRST_NAME_MAP, externalApiConfiguration.getResponseFirstNameMap())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_LAST_NAME_MAP, externalApiConfiguration.getResponseLastNameMap())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_EMAIL_MAP, externalApiConfiguration.getResponseEmailMap())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_HEADER_KEY, externalApiConfiguration.getUserValidationHeaderKey())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_HEADER_VALUE, externalApiConfiguration.getUserValidationHeaderValue())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_METHOD, externalApiConfiguration.getUserValidationMethod())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_PARAMETERS, externalApiConfiguration.getUserValidationParameters())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_URL, externalApiConfiguration.getUserAuthenticationUrl())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_HEADER_KEY, externalApiConfiguration.getUserAuthenticationHeaderKey())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_HEADER_VALUE, externalApiConfiguration.getUserAuthenticationHeaderValue())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_PARAMETERS, externalApiConfiguration.getUserAuthenticationParameters())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_METHOD, externalApiConfiguration.getUserAuthenticationMethod())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_STATUS, externalApiConfiguration.getResponseStatus())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.VALIDATE_RESPONSE_STATUS, externalApiConfiguration.getValidateResponseStatus())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_STATUS_MESSAGE, externalApiConfiguration.getResponseStatusMessage())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.VALIDATE_RESPONSE_STATUS_MESSAGE, externalApiConfiguration.getValidateResponseStatusMessage())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_CONTENT_TYPE, externalApiConfiguration.getUserAuthenticationContentType())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.SUCCESS_STATUS, externalApiConfiguration.getSuccessStatus())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.CRITERIA, externalApiConfiguration.getCriteria())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.API_TYPE, externalApiConfiguration.getApiType())
                .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.SUCCESS_STATUS_VALUE,externalApiConfiguration.getSuccessStatusValue())
                .returning(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.ID)
                .fetchOne();
        // fetchOne gives the returned record, and the new row's ID is read from it by field.
        return externalapiconfigurationrecord.getValue(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.ID);
    }

    /**
     * Looks up a configuration by customer id and identifier. fetchAny takes the first row the
     * database returns, so if several rows share the pair, which one comes back is not fixed by
     * this query.
     */
    @Override
    public ExternalApiConfiguration getExternalApiByIdentifier(Long customerId, String identifier) throws SystemException {
        try {
            JooqExternalApiConfigurationRecord externalAPIConfigurationRecord = (JooqExternalApiConfigurationRecord) dslContext
                    .select()
                    .from(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION)
                    .where(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                    		.and(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.IDENTIFIER.equal(identifier))
                    		).fetchAny();
            // Null means no row matched; otherwise the record's columns are copied into a new
            // ExternalApiConfiguration.
            return externalAPIConfigurationRecord!=null ? externalAPIConfigurationRecord.into(ExternalApiConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getExternalApiByIdentifier customer: " + customerId + ", Identifier: "+identifier,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same lookup as getExternalApiByIdentifier, but matches on API type instead of identifier.
     * With several rows of the same type for a customer, fetchAny returns any one of them.
     */
    @Override
    public ExternalApiConfiguration getExternalApiByType(Long customerId,String apiType) {
        try {
            JooqExternalApiConfigurationRecord externalAPIConfigurationRecord = (JooqExternalApiConfigurationRecord) dslContext
                    .select()
                    .from(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION)
                    .where(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                    		.and(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.API_TYPE.equal(apiType))
                    		).fetchAny();
            return externalAPIConfigurationRecord!=null ? externalAPIConfigurationRecord.into(ExternalApiConfiguration.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getExternalApiByType customer: " + customerId + ", ApiType: "+apiType,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every row that matches both customer id and identifier. The affected-row count from
     * execute is not used, so deleting a row that does not exist ends quietly with no error.
     */
    @Override
    public void deleteExternalApiConfigurationByIdentifier(Long customerId , String identifier) throws SystemException {
        LOGGER.debug("JdbcCustomerLdapConfigurationDao deleteExternalApiConfigurationByIdentifier Customer: "
                + customerId + " Identifier: " + identifier);
        try {
            dslContext.delete(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION)
                    .where(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.CUSTOMER_ID.equal(customerId)
                            .and(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.IDENTIFIER.equal(identifier)))
                    .execute();
        } catch (DataAccessException e) {
            // The log and exception texts mention LDAP configuration, although the statement runs
            // against the external API configuration table.
            LOGGER.error("Exception occurred during deleteLdapConfigurationByIdentifier", e);
            throw new SystemException("Exception during deleteLdapConfigurationByCustomer: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds the row by the entity's customer id and the separate identifier argument, then
     * overwrites every column with the entity's values. Because IDENTIFIER is also set from the
     * entity, an identifier argument of "old" and an entity identifier of "new" moves the row from
     * "old" to "new". CUSTOMER_ID is set to the same value it is matched on, so it never changes.
     */
    @Override
    public ExternalApiConfiguration updateExternalApiConfiguration(ExternalApiConfiguration externalApiConfiguration, String identifier) throws SystemException {
        LOGGER.debug("JdbcExtternalApiconfiguration updateExternalApiConfiguration :" + identifier);
        try {
            // The ID requested with returningResult is not read, because execute only yields an
            // affected-row count, which is also discarded.
            dslContext.update(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION)
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.CUSTOMER_ID, externalApiConfiguration.getCustomerId())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.IDENTIFIER, externalApiConfiguration.getIdentifier())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_URL, externalApiConfiguration.getUserValidationUrl())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_FIRST_NAME_MAP, externalApiConfiguration.getResponseFirstNameMap())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_LAST_NAME_MAP, externalApiConfiguration.getResponseLastNameMap())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_EMAIL_MAP, externalApiConfiguration.getResponseEmailMap())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_HEADER_KEY, externalApiConfiguration.getUserValidationHeaderKey())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_HEADER_VALUE, externalApiConfiguration.getUserValidationHeaderValue())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_METHOD, externalApiConfiguration.getUserValidationMethod())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_VALIDATION_PARAMETERS, externalApiConfiguration.getUserValidationParameters())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_URL, externalApiConfiguration.getUserAuthenticationUrl())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_HEADER_KEY, externalApiConfiguration.getUserAuthenticationHeaderKey())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_HEADER_VALUE, externalApiConfiguration.getUserAuthenticationHeaderValue())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_PARAMETERS, externalApiConfiguration.getUserAuthenticationParameters())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_METHOD, externalApiConfiguration.getUserAuthenticationMethod())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_STATUS, externalApiConfiguration.getResponseStatus())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.VALIDATE_RESPONSE_STATUS, externalApiConfiguration.getValidateResponseStatus())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.RESPONSE_STATUS_MESSAGE, externalApiConfiguration.getResponseStatusMessage())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.VALIDATE_RESPONSE_STATUS_MESSAGE, externalApiConfiguration.getValidateResponseStatusMessage())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.USER_AUTHENTICATION_CONTENT_TYPE, externalApiConfiguration.getUserAuthenticationContentType())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.SUCCESS_STATUS, externalApiConfiguration.getSuccessStatus())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.CRITERIA, externalApiConfiguration.getCriteria())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.API_TYPE, externalApiConfiguration.getApiType())
                    .set(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.SUCCESS_STATUS_VALUE,externalApiConfiguration.getSuccessStatusValue())
                    .where(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.CUSTOMER_ID.equal(externalApiConfiguration.getCustomerId())
                            .and(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.IDENTIFIER.equal(identifier)))
                    .returningResult(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION.ID)
                    .execute();

            // Returns the argument as passed, not a re-read row, and returns it even when no row
            // matched and nothing was updated.
            return externalApiConfiguration;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The error message reports the entity's identifier, which can differ from the
            // identifier argument that was used to match the row.
            throw new SystemException("Exception during getIdpConfigurationByIdentifier customer: " + externalApiConfiguration.getCustomerId() +
                    ", Identifier: "+externalApiConfiguration.getIdentifier(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
