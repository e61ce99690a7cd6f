package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.RsaDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RsaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRsaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRsaConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * JdbcRsaDao is a concrete implementation of RsaDao using JooQ for database operations.
 *
 */
@Setter
@Slf4j
public class JdbcRsaDao implements RsaDao {
    /**
     * Writes (insert, update, delete) go through dslContext and reads go through readDslContext.
     * Both stay null until their Lombok setters are called. A call made before that throws
     * NullPointerException, which the catch blocks below do not handle.
     */
    private DSLContext dslContext = null;
    private DSLContext readDslContext = null;

    /**
     * Retrieves the RSA configuration associated with the specified customer ID.
     *
     * @param customerId the ID of the customer whose RSA configuration is being requested.
     * @return the RsaConfiguration associated with the specified customer, or null if none exists.
     * @throws SystemException if a database access error occurs during the retrieval operation.
     */
    @Override
    public RsaConfiguration getRsaConfigurations(Long customerId) {
        log.debug("getRsaConfigurations for customerId: {}", customerId);
        try {
            // fetchAny returns null when the customer has no row. When several rows share the
            // customer ID, it returns one of them with no defined order, so the result is not
            // stable across calls.
            JooqRsaConfigurationRecord record = (JooqRsaConfigurationRecord) readDslContext.select()
                    .from(JooqRsaConfiguration.RSA_CONFIGURATION)
                    .where(JooqRsaConfiguration.RSA_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .fetchAny();

            // The null check keeps the "no configuration" case as a null return instead of an
            // exception.
            return record != null ? record.into(RsaConfiguration.class) : null;
        } catch (DataAccessException e) {
            // Only DataAccessException is logged and wrapped here. Any other runtime exception
            // reaches the caller unchanged.
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during getRsaConfigurations: CustomerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Adds RSA configurations for a specific customer in the database.
     * This method inserts a new record into the RSA_CONFIGURATION table.
     *
     * @param rsaConfiguration the RsaConfiguration object containing details of the RSA configuration to be added.
     * @throws SystemException if a database access error occurs during the insertion operation.
     */
    @Override
    public void addRsaConfigurations(RsaConfiguration rsaConfiguration) {
        try {
            // No existing row is checked for first. A second insert for the same customer either
            // adds another row or fails on a table constraint, and a failure surfaces as
            // SystemException. Any extra row makes the fetchAny read above ambiguous.
            dslContext.insertInto(JooqRsaConfiguration.RSA_CONFIGURATION)
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.CUSTOMER_ID, rsaConfiguration.getCustomerId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_POLICY_CONDITION, rsaConfiguration.getDefaultPolicyCondition())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.RSA_CLIENT_ID, rsaConfiguration.getRsaClientId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.RSA_CONTEXT_MESSAGE_ID, rsaConfiguration.getRsaContextMessageId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.ASSURANCE_LEVEL, rsaConfiguration.getAssuranceLevel())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.RSA_API_VERSION, rsaConfiguration.getRsaApiVersion())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.SUCCESS_STATUS, rsaConfiguration.getSuccessStatus())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_INTERFACE_PATH, rsaConfiguration.getDefaultInterfacePath())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.ACCESS_ID, rsaConfiguration.getAccessId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.ACCESS_KEY, rsaConfiguration.getAccessKey())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.READ_TIMEOUT, rsaConfiguration.getReadTimeout())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_ROOT_CERT_FILENAME, rsaConfiguration.getDefaultRootCertFilename())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_CLIENT_ID, rsaConfiguration.getDefaultClientId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.SYSTEM_UUID, rsaConfiguration.getSystemUuid())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.PLATFORM, rsaConfiguration.getPlatform())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.ATTEMPT_TIMEOUT, rsaConfiguration.getAttemptTimeout())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.KEEP_ATTEMPT, rsaConfiguration.getKeepAttempt())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_POLICY_ID, rsaConfiguration.getDefaultPolicyId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.SID_PASSCODE_METHOD, rsaConfiguration.getSidPasscodeMethod())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEBUG_CLIENT, rsaConfiguration.getDebugClient())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_LANGUAGE, rsaConfiguration.getDefaultLanguage())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.METHOD_ID, rsaConfiguration.getMethodId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.AUTH_METHOD_VERSION_ID, rsaConfiguration.getAuthMethodVersionId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.IA_RESOURCE_PROMPT_TOKEN, rsaConfiguration.getIaResourcePromptToken())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_BASE_URL, rsaConfiguration.getDefaultBaseUrl())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.RSA_VERSION, rsaConfiguration.getRsaVersion())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.END_USER_ATTRIBUTE, rsaConfiguration.getEndUserAttribute())
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            // Unlike the other methods, this message does not include the customer ID.
            throw new SystemException("Exception during addRsaConfigurations: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes the RSA configuration for a specific customer from the database.
     * This method removes a record from the RSA_CONFIGURATION table based on the customer ID.
     *
     * @param customerId the ID of the customer whose RSA configuration needs to be deleted.
     * @throws SystemException if a database access error occurs during the deletion operation.
     */
    @Override
    public void deleteCustomerConfigurations(Long customerId) {
        // The ID is logged at debug level before the query, so it appears even when the delete
        // fails.
        log.debug("deleteCustomerConfigurations for customerId: {}", customerId);
        try {
            // Every row for the customer is removed, not just one. Deleting when no row matches is
            // not an error, and the affected-row count from execute is discarded.
            dslContext.delete(JooqRsaConfiguration.RSA_CONFIGURATION)
                    .where(JooqRsaConfiguration.RSA_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteCustomerConfigurations: CustomerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Updates the RSA configurations for a specific customer in the database.
     * This method updates an existing row in the RSA_CONFIGURATION table with the given details for the specified customer ID.
     *
     * @param customerId the ID of the customer whose RSA configuration needs to be updated.
     * @param rsaConfiguration the RsaConfiguration object containing the new configuration data.
     * @throws SystemException if a database access error occurs during the update operation.
     */
    @Override
    public void updateCustomerConfigurations(Long customerId, RsaConfiguration rsaConfiguration) {
        // If no row exists for the customer, the update changes nothing and raises no error.
        try {
            // Every column is written from the given object, so a getter that returns null
            // overwrites the stored value with NULL; there is no partial update. CUSTOMER_ID is
            // not set: the row is chosen by the customerId parameter, and the customer ID inside
            // rsaConfiguration is ignored. This column list must stay in step with the insert
            // above.
            dslContext.update(JooqRsaConfiguration.RSA_CONFIGURATION)
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_POLICY_CONDITION, rsaConfiguration.getDefaultPolicyCondition())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.RSA_CLIENT_ID, rsaConfiguration.getRsaClientId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.RSA_CONTEXT_MESSAGE_ID, rsaConfiguration.getRsaContextMessageId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.ASSURANCE_LEVEL, rsaConfiguration.getAssuranceLevel())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.RSA_API_VERSION, rsaConfiguration.getRsaApiVersion())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.SUCCESS_STATUS, rsaConfiguration.getSuccessStatus())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_INTERFACE_PATH, rsaConfiguration.getDefaultInterfacePath())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.ACCESS_ID, rsaConfiguration.getAccessId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.ACCESS_KEY, rsaConfiguration.getAccessKey())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.READ_TIMEOUT, rsaConfiguration.getReadTimeout())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_ROOT_CERT_FILENAME, rsaConfiguration.getDefaultRootCertFilename())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_CLIENT_ID, rsaConfiguration.getDefaultClientId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.SYSTEM_UUID, rsaConfiguration.getSystemUuid())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.PLATFORM, rsaConfiguration.getPlatform())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.ATTEMPT_TIMEOUT, rsaConfiguration.getAttemptTimeout())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.KEEP_ATTEMPT, rsaConfiguration.getKeepAttempt())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_POLICY_ID, rsaConfiguration.getDefaultPolicyId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.SID_PASSCODE_METHOD, rsaConfiguration.getSidPasscodeMethod())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEBUG_CLIENT, rsaConfiguration.getDebugClient())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_LANGUAGE, rsaConfiguration.getDefaultLanguage())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.METHOD_ID, rsaConfiguration.getMethodId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.AUTH_METHOD_VERSION_ID, rsaConfiguration.getAuthMethodVersionId())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.IA_RESOURCE_PROMPT_TOKEN, rsaConfiguration.getIaResourcePromptToken())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.DEFAULT_BASE_URL, rsaConfiguration.getDefaultBaseUrl())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.RSA_VERSION, rsaConfiguration.getRsaVersion())
                    .set(JooqRsaConfiguration.RSA_CONFIGURATION.END_USER_ATTRIBUTE, rsaConfiguration.getEndUserAttribute())
                    .where(JooqRsaConfiguration.RSA_CONFIGURATION.CUSTOMER_ID.eq(customerId))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateCustomerConfigurations: CustomerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Checks if RSA configuration exists for the specified customer.
     * This method queries the RSA_CONFIGURATION table to determine if there is a corresponding
     * entry in the database.
     *
     * @param customerId the ID of the customer to check for an existing RSA configuration.
     * @return {@code true} if a configuration exists for the given customer ID, {@code false} otherwise.
     */
    @Override
    public Boolean checkIfCustomerConfigurationsExists(Long customerId) {
        log.debug("Checking if RSA configurations exist for customerId: {}", customerId);
        try {
            // fetchExists wraps the query in an EXISTS check, so no columns are loaded. Any number
            // of matching rows gives true.
            return readDslContext.fetchExists(
            readDslContext.selectOne()
                        .from(JooqRsaConfiguration.RSA_CONFIGURATION)
                        .where(JooqRsaConfiguration.RSA_CONFIGURATION.CUSTOMER_ID.eq(customerId))
            );
        } catch (DataAccessException e) {
            // Unlike the other methods, a database error here is logged and swallowed rather than
            // rethrown as SystemException.
            log.error("Error checking existence of rsa configurations for customerId: {}", customerId, e);
            // A failed query therefore looks the same as "no configuration" to the caller. The
            // returned Boolean is never null.
            return Boolean.FALSE;
        }
    }
}
