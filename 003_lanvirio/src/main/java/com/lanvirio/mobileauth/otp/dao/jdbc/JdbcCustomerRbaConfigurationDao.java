/*
 * Stores and reads per-customer risk-based configuration rows (policies) in the
 * CUSTOMER_RBA_CONFIGURATION table through a jOOQ DSLContext, which must be injected with
 * setDslContext before any query method runs. Rows are keyed by a database-generated ID, which the
 * parameters call the policy id. They are grouped by CUSTOMER_ID, and IS_DEFAULT marks a
 * customer's default row. Two inserts return the new ID and one update rewrites a row by ID, while
 * the readers fetch by ID, by customer, or by both. Every query method logs a jOOQ
 * DataAccessException and rethrows it as a SystemException with SQL_EXCEPTION_ERROR, so callers
 * see one exception type.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION;

import com.lanvirio.mobileauth.otp.dao.CustomerRbaConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerRbaConfigurationRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.Record1;
import org.jooq.exception.DataAccessException;

/**
 * All SQL is built from the generated table's field constants rather than strings, so a column
 * rename shows up here as a compile error.
 */
public class JdbcCustomerRbaConfigurationDao implements CustomerRbaConfigurationDao {
    /**
     * The logger is named after the interface, not this class, so log settings must target the
     * interface name to show these messages.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerRbaConfigurationDao.class.getName());
    /**
     * Starts null and is assigned only by setDslContext; calling any query method before that
     * fails with a NullPointerException on this field.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Inserts a minimal row holding only the customer id, policy name and default flag, and leaves
     * every other column, UUID included, to the database. It returns the generated ID read from
     * the record the insert hands back.
     */
    @Override
    public Long createRbaConfiguration(CustomerRbaConfiguration rbaConfiguration) {
        LOGGER.debug("JdbcCustomerRbaConfigurationDao saveRbaConfiguration");
        try {
            Record customerRbaConfigurationRecord = dslContext
                    .insertInto(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .set(CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID, rbaConfiguration.getCustomerId())
                    .set(CUSTOMER_RBA_CONFIGURATION.POLICY_NAME, rbaConfiguration.getPolicyName())
                    .set(CUSTOMER_RBA_CONFIGURATION.IS_DEFAULT, rbaConfiguration.getIsDefault())
                    .returningResult(CUSTOMER_RBA_CONFIGURATION.ID)
                    .fetchOne();
            // Because the insert returns the ID through returningResult, no second query is needed
            // to learn the new key; the cast expects the column value to be a Long.
            return (Long) customerRbaConfigurationRecord.getValue(CUSTOMER_RBA_CONFIGURATION.ID);
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during saveRbaConfiguration", e);
            throw new SystemException(
                    "Exception during saveRbaConfiguration for customer: " + rbaConfiguration.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Overwrites the policy settings of the row whose ID equals the argument's id. It never writes
     * CUSTOMER_ID, POLICY_NAME or UUID, so a row cannot move to another customer or be renamed
     * through this method.
     */
    @Override
    public CustomerRbaConfiguration updateRbaConfiguration(CustomerRbaConfiguration rbaConfiguration) {
        LOGGER.debug("JdbcCustomerRbaConfigurationDao updateRbaConfiguration with id  " + rbaConfiguration.getId());
        try {
            // The affected-row count from execute() is discarded: an id that matches no row
            // changes nothing and raises no error. The method returns normally either way.
            dslContext
                    .update(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .set(CUSTOMER_RBA_CONFIGURATION.CHALLENGE_TYPE, rbaConfiguration.getChallengeType())
                    .set(CUSTOMER_RBA_CONFIGURATION.LOCATION_CONFIGURED,
                            rbaConfiguration.getLocationConfigured())
                    .set(CUSTOMER_RBA_CONFIGURATION.TIME_OF_ACCESS_CONFIGURED,
                            rbaConfiguration.getTimeOfAccessConfigured())
                    .set(CUSTOMER_RBA_CONFIGURATION.IP_CONFIGURED, rbaConfiguration.getIpConfigured())
                    .set(CUSTOMER_RBA_CONFIGURATION.DO_NOT_MATCH, rbaConfiguration.getDoNotMatch())
                    .set(CUSTOMER_RBA_CONFIGURATION.REGISTER_LOCATION_AFTER_CHALLENGE,
                            rbaConfiguration.getRegisterLocationAfterChallenge())
                    .set(CUSTOMER_RBA_CONFIGURATION.REGISTER_TIME_AFTER_CHALLENGE,
                            rbaConfiguration.getRegisterTimeAfterChallenge())
                    .set(CUSTOMER_RBA_CONFIGURATION.REGISTER_IP_AFTER_CHALLENGE,
                            rbaConfiguration.getRegisterIpAfterChallenge())
                    .set(CUSTOMER_RBA_CONFIGURATION.SILENT_REGISTRATION_ENABLED,
                            rbaConfiguration.getSilentRegistrationEnabled())
                    .set(CUSTOMER_RBA_CONFIGURATION.SILENT_REGISTRATION_END_TIME,
                            rbaConfiguration.getSilentRegistrationEndTime())
                    .set(CUSTOMER_RBA_CONFIGURATION.IS_DEFAULT, rbaConfiguration.getIsDefault())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALLOWED_DEVICE_REGISTRATIONS,
                            rbaConfiguration.getAllowedDeviceRegistrations())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALLOWED_TIME_DIFFERENCE,
                            rbaConfiguration.getAllowedTimeDifference())
                    .set(CUSTOMER_RBA_CONFIGURATION.ENABLE_EMAIL_ALERT, rbaConfiguration.getEnableEmailAlert())
                    .set(CUSTOMER_RBA_CONFIGURATION.SEND_EMAIL_ALERT_TO_ADMIN,
                            rbaConfiguration.getSendEmailAlertToAdmin())
                    .set(CUSTOMER_RBA_CONFIGURATION.SEND_EMAIL_ALERT_TO_USER,
                            rbaConfiguration.getSendEmailAlertToUser())
                    .set(CUSTOMER_RBA_CONFIGURATION.ADMIN_EMAIL_FOR_ALERTS,
                            rbaConfiguration.getAdminEmailForAlerts())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALERT_IF_DEVICE_REGISTERED,
                            rbaConfiguration.getAlertIfDeviceRegistered())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALERT_IF_CHALLENGE_PASSED_DEVICE_NOT_REGISTERED,
                            rbaConfiguration.getAlertIfChallengePassedDeviceNotRegistered())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALERT_IF_CHALLENGE_FAILED,
                            rbaConfiguration.getAlertIfChallengeFailed())
                    .set(CUSTOMER_RBA_CONFIGURATION.DEVICE_EXCEED_ACTION, rbaConfiguration.getDeviceExceedAction())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALERT_IF_DEVICE_EXCEEDS,
                            rbaConfiguration.getAlertIfDeviceExceeds())
                    .set(CUSTOMER_RBA_CONFIGURATION.IP_BEHAVIOUR_ACTION, rbaConfiguration.getIpBehaviourAction())
                    .set(CUSTOMER_RBA_CONFIGURATION.DENY_MESSAGE, rbaConfiguration.getDenyMessage())
                    .set(CUSTOMER_RBA_CONFIGURATION.IS_MOBILE_RESTRICTION, rbaConfiguration.getIsMobileRestriction())
                    .set(CUSTOMER_RBA_CONFIGURATION.MAC_CONFIGURED, rbaConfiguration.getMacConfigured())
                    .set(CUSTOMER_RBA_CONFIGURATION.AUTO_REGISTER_USER,
                            rbaConfiguration.getAutoRegisterUser())
                    .set(CUSTOMER_RBA_CONFIGURATION.REGISTRATION_TYPE, rbaConfiguration.getRegistrationType())
                    .where(CUSTOMER_RBA_CONFIGURATION.ID.equal(rbaConfiguration.getId())).execute();
            // Returns the caller's object unchanged; values the row holds but the caller did not
            // send, such as UUID, are not read back into it.
            return rbaConfiguration;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during updateRbaConfiguration", e);
            throw new SystemException(
                    "Exception during updateRbaConfiguration for customer: " + rbaConfiguration.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Loads one row by ID and maps its columns onto a CustomerRbaConfiguration. When no row
     * matches, it returns a new, empty CustomerRbaConfiguration rather than null, so callers
     * cannot use a null check to detect "not found".
     */
    @Override
    public CustomerRbaConfiguration getRbaConfiguration(Long policyId) throws SystemException {
        LOGGER.debug("GetRbaConfiguration for policyId : " + policyId);
        try {
            // fetchOne yields null for zero rows and throws a DataAccessException subtype if more
            // than one row matches; that exception then surfaces as a SystemException.
            JooqCustomerRbaConfigurationRecord customerRbaConfigurationRecord = (JooqCustomerRbaConfigurationRecord) dslContext.select()
                    .from(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.ID.equal(policyId)).fetchOne();
            return customerRbaConfigurationRecord != null
                    ? customerRbaConfigurationRecord.into(CustomerRbaConfiguration.class)
                    : new CustomerRbaConfiguration();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getRbaConfiguration", e);
            throw new SystemException("Exception during getRbaConfiguration: " + policyId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Looks for a row of the customer with IS_DEFAULT true. fetchAny takes the first row returned,
     * and the query has no ORDER BY, so if several rows are flagged default, which one comes back
     * is not fixed here. It falls back to the same empty object as getRbaConfiguration when no
     * default exists.
     */
    @Override
    public CustomerRbaConfiguration getDefaultRbaConfigurationForCustomer(Long customerId)
            throws SystemException {
        try {
            LOGGER.debug("getDefaultRbaConfigurationForCustomer for CustomerId: " + customerId);
            // Both conditions must hold: a default row of a different customer never matches, and
            // a non-default row of this customer never matches.
            JooqCustomerRbaConfigurationRecord customerRbaConfigurationRecord = (JooqCustomerRbaConfigurationRecord) dslContext.select()
                    .from(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .and(CUSTOMER_RBA_CONFIGURATION.IS_DEFAULT.equal(true)).fetchAny();
            return customerRbaConfigurationRecord != null
                    ? customerRbaConfigurationRecord.into(CustomerRbaConfiguration.class)
                    : new CustomerRbaConfiguration();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getDefaultRbaConfigurationForCustomer", e);
            throw new SystemException(
                    "Exception during getDefaultRbaConfigurationForCustomer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * True when the customer has at least one row of any kind, default or not; for example, a
     * count of 1 gives true. checkIfCustomerConfigurationIsConfigured instead needs more than one
     * row.
     */
    @Override
    public boolean checkCustomerConfigurationExists(Long customerId) throws SystemException {
        LOGGER.debug("CheckCustomerConfigurationExists customerId: " + customerId);
        try {
            int count = dslContext.selectCount()
                    .from(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID.equal(customerId)).fetchOne(0,
                            int.class);
            // The Boolean constants are unboxed to the primitive return type, so the result is the
            // same as count > 0.
            return (count > 0) ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during CheckCustomerConfigurationExists", e);
            throw new SystemException("Exception during CheckCustomerConfigurationExists: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Tests existence by ID alone and does not check which customer owns the row.
     */
    @Override
    public boolean checkRBAConfigExistsForPolicyId(Long policyId) throws SystemException {
        LOGGER.debug("checkRBAConfigExistsWithPolicyId : " + policyId);
        try {
            int count = dslContext.selectCount()
                    .from(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.ID.equal(policyId)).fetchOne(0, int.class);
            return (count > 0) ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during checkRBAConfigExistsForPolicyId", e);
            throw new SystemException(
                    "Exception during checkRBAConfigExistsForPolicyId: " + policyId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every row of the customer, the default row included; a customer with no rows is a
     * no-op, not an error.
     */
    @Override
    public void deleteRbaConfigurationByCustomer(Long customerId) throws SystemException {
        LOGGER.debug("JdbcCustomerRbaConfigurationDao deleteRbaConfigurationByCustomer");
        try {
            dslContext.delete(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during deleteRbaConfigurationByCustomer", e);
            throw new SystemException(
                    "Exception during deleteRbaConfigurationByCustomer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Removes the row with the given ID and returns the ID that was read before the delete.
     */
    @Override
    public Long deleteRbaConfigWithPolicyId(Long policyId)
            throws SystemException {
        LOGGER.debug("JdbcCustomerRbaConfigurationDao deleteRbaConfigWithPolicyId");
        try {
            // The ID is read first because the row is gone once the delete has run. The select and
            // the delete are two separate statements on the same context.
            Record1<Long> rbaConfigId = dslContext.select(CUSTOMER_RBA_CONFIGURATION.ID)
                    .from(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.ID.equal(policyId)).fetchOne();
            dslContext
                    .delete(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.ID.equal(policyId)).execute();
            // For an existing row the result equals policyId. For example, policyId 42 selects 42,
            // deletes row 42, then returns 42.
            return ((Long) rbaConfigId.getValue(0)).longValue();
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during deleteRbaConfigWithPolicyId", e);
            throw new SystemException("Exception during deleteRbaConfigWithPolicyId: " + policyId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    /**
     * Full insert of a policy: it writes every column the update writes plus CUSTOMER_ID,
     * POLICY_NAME and a freshly generated random UUID. The argument's own id is only logged; the
     * database assigns the ID that is returned.
     */
    @Override
    public Long saveRbaPolicy(CustomerRbaConfiguration rbaConfiguration) throws SystemException {
        LOGGER.debug("JdbcCustomerRbaConfigurationDao saveRbaPolicy with id " + rbaConfiguration.getId());
        try {
            // The column lists here and in updateRbaConfiguration must be kept in step. Otherwise
            // a setting added to one list is either saved but never updated, or updated but never
            // saved on insert.
            Record customerRbaConfigurationRecord = dslContext
                    .insertInto(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .set(CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID, rbaConfiguration.getCustomerId())
                    .set(CUSTOMER_RBA_CONFIGURATION.CHALLENGE_TYPE, rbaConfiguration.getChallengeType())
                    .set(CUSTOMER_RBA_CONFIGURATION.LOCATION_CONFIGURED,
                            rbaConfiguration.getLocationConfigured())
                    .set(CUSTOMER_RBA_CONFIGURATION.TIME_OF_ACCESS_CONFIGURED,
                            rbaConfiguration.getTimeOfAccessConfigured())
                    .set(CUSTOMER_RBA_CONFIGURATION.IP_CONFIGURED, rbaConfiguration.getIpConfigured())
                    .set(CUSTOMER_RBA_CONFIGURATION.DO_NOT_MATCH, rbaConfiguration.getDoNotMatch())
                    .set(CUSTOMER_RBA_CONFIGURATION.REGISTER_LOCATION_AFTER_CHALLENGE,
                            rbaConfiguration.getRegisterLocationAfterChallenge())
                    .set(CUSTOMER_RBA_CONFIGURATION.REGISTER_TIME_AFTER_CHALLENGE,
                            rbaConfiguration.getRegisterTimeAfterChallenge())
                    .set(CUSTOMER_RBA_CONFIGURATION.REGISTER_IP_AFTER_CHALLENGE,
                            rbaConfiguration.getRegisterIpAfterChallenge())
                    .set(CUSTOMER_RBA_CONFIGURATION.SILENT_REGISTRATION_ENABLED,
                            rbaConfiguration.getSilentRegistrationEnabled())
                    .set(CUSTOMER_RBA_CONFIGURATION.SILENT_REGISTRATION_END_TIME,
                            rbaConfiguration.getSilentRegistrationEndTime())
                    .set(CUSTOMER_RBA_CONFIGURATION.POLICY_NAME, rbaConfiguration.getPolicyName())
                    .set(CUSTOMER_RBA_CONFIGURATION.IS_DEFAULT, rbaConfiguration.getIsDefault())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALLOWED_DEVICE_REGISTRATIONS,
                            rbaConfiguration.getAllowedDeviceRegistrations())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALLOWED_TIME_DIFFERENCE,
                            rbaConfiguration.getAllowedTimeDifference())
                    .set(CUSTOMER_RBA_CONFIGURATION.ENABLE_EMAIL_ALERT, rbaConfiguration.getEnableEmailAlert())
                    .set(CUSTOMER_RBA_CONFIGURATION.SEND_EMAIL_ALERT_TO_ADMIN,
                            rbaConfiguration.getSendEmailAlertToAdmin())
                    .set(CUSTOMER_RBA_CONFIGURATION.SEND_EMAIL_ALERT_TO_USER,
                            rbaConfiguration.getSendEmailAlertToUser())
                    .set(CUSTOMER_RBA_CONFIGURATION.ADMIN_EMAIL_FOR_ALERTS,
                            rbaConfiguration.getAdminEmailForAlerts())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALERT_IF_DEVICE_REGISTERED,
                            rbaConfiguration.getAlertIfDeviceRegistered())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALERT_IF_CHALLENGE_PASSED_DEVICE_NOT_REGISTERED,
                            rbaConfiguration.getAlertIfChallengePassedDeviceNotRegistered())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALERT_IF_CHALLENGE_FAILED,
                            rbaConfiguration.getAlertIfChallengeFailed())
                    .set(CUSTOMER_RBA_CONFIGURATION.DEVICE_EXCEED_ACTION, rbaConfiguration.getDeviceExceedAction())
                    .set(CUSTOMER_RBA_CONFIGURATION.ALERT_IF_DEVICE_EXCEEDS,
                            rbaConfiguration.getAlertIfDeviceExceeds())
                    .set(CUSTOMER_RBA_CONFIGURATION.IP_BEHAVIOUR_ACTION, rbaConfiguration.getIpBehaviourAction())
                    .set(CUSTOMER_RBA_CONFIGURATION.DENY_MESSAGE, rbaConfiguration.getDenyMessage())
                    .set(CUSTOMER_RBA_CONFIGURATION.MAC_CONFIGURED, rbaConfiguration.getMacConfigured())
                    .set(CUSTOMER_RBA_CONFIGURATION.UUID, UUID.randomUUID())
                    .set(CUSTOMER_RBA_CONFIGURATION.IS_MOBILE_RESTRICTION, rbaConfiguration.getIsMobileRestriction())
                    .set(CUSTOMER_RBA_CONFIGURATION.AUTO_REGISTER_USER,
                            rbaConfiguration.getAutoRegisterUser())
                    .set(CUSTOMER_RBA_CONFIGURATION.REGISTRATION_TYPE, rbaConfiguration.getRegistrationType())
                    .returning(CUSTOMER_RBA_CONFIGURATION.ID).fetchOne();
            // The key comes from returning() here rather than from returningResult() as in
            // createRbaConfiguration; either way it is read from the single record the insert
            // returns.
            return (Long) customerRbaConfigurationRecord.getValue(CUSTOMER_RBA_CONFIGURATION.ID);
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during saveRbaPolicy", e);
            throw new SystemException(
                    "Exception during saveRbaPolicy for customer: " + rbaConfiguration.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns all rows of the customer, ordered by ascending ID so the order is stable across
     * calls. A customer with no rows gets an empty list from fetchInto, not null.
     */
    @Override
    public List<CustomerRbaConfiguration> getRbaPoliciesForCustomer(Long customerId)
            throws SystemException {
        LOGGER.debug("JdbcCustomerRbaConfigurationDao getRbaPoliciesForCustomer " + customerId);
        try {
            List<CustomerRbaConfiguration> rbaPolicyList = dslContext.select()
                    .from(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID.equal(customerId))
                    .orderBy(CUSTOMER_RBA_CONFIGURATION.ID).fetchInto(CustomerRbaConfiguration.class);
            return rbaPolicyList;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getRbaPoliciesForCustomer", e);
            throw new SystemException(
                    "Exception during getRbaPoliciesForCustomer: Customer: " + customerId, e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * True only when the customer has two or more rows: a count of 0 or 1 gives false, and a count
     * of 2 gives true. Unlike checkCustomerConfigurationExists, a single row is not enough.
     */
    @Override
    public boolean checkIfCustomerConfigurationIsConfigured(Long customerId) throws SystemException {
        LOGGER.debug("checkIfCustomerConfigurationIsConfigured customerId: {}", customerId);
        try {
            int count = dslContext.selectCount()
                    .from(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID.equal(customerId)).fetchOne(0,
                            int.class);
            // The strict > 1 is what separates this check from the > 0 test in
            // checkCustomerConfigurationExists; changing it merges the two meanings.
            return count > 1;
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during checkIfCustomerConfigurationIsConfigured", e);
            throw new SystemException(
                    "Exception during checkIfCustomerConfigurationIsConfigured", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches a row only if its ID equals policyId and it belongs to customerId, so a policy id
     * owned by another customer finds nothing. No match yields null from fetchOneInto rather than
     * the empty object returned by getRbaConfiguration, so callers must check for null.
     */
    @Override
    public CustomerRbaConfiguration getRbaConfigurationByCustomerIdAndPolicyId(Long customerId, Long policyId)
            throws SystemException {
        try {
            LOGGER.debug("getRbaConfigurationByCustomerIdAndPolicyId for CustomerId: {}, policy id: {} ", customerId,
                    policyId);
            // selectFrom returns typed table records, so the result maps straight into the model
            // without the cast used by the other readers. More than one match would raise a
            // DataAccessException subtype.
            return dslContext.selectFrom(CUSTOMER_RBA_CONFIGURATION)
                    .where(CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID.eq(customerId))
                    .and(CUSTOMER_RBA_CONFIGURATION.ID.eq(policyId)).fetchOneInto(CustomerRbaConfiguration.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception occurred during getRbaConfigurationByCustomerIdAndPolicyId", e);
            throw new SystemException("Exception during getRbaConfigurationByCustomerIdAndPolicyId: "
                    + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
