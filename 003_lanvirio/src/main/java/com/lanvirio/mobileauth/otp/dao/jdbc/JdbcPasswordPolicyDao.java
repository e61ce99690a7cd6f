/*
 * Reads and writes password-policy rows in the PASSWORD_POLICY table through jOOQ, with each row
 * keyed by customer id. The get, save and update methods run on dslContext, which setDslContext
 * sets. checkIfPasswordPolicyExists runs on readDslContext, set through its Lombok setter, so both
 * contexts must be injected before the methods that use them are called. Insert and update write
 * the same policy columns and put the same default into MAX_SAME_CHARS_ALLOWED when it is null.
 * Each jOOQ DataAccessException is logged and rethrown as a SystemException carrying
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.PasswordPolicyDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PasswordPolicyConstants;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPasswordPolicyRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcPasswordPolicyDao implements PasswordPolicyDao {

    /**
     * Context for reads and writes in every method except checkIfPasswordPolicyExists. It stays
     * null until setDslContext is called, and any call made before then fails with a
     * NullPointerException.
     */
    private DSLContext dslContext = null;

    /**
     * Lombok generates setReadDslContext for this field. Only checkIfPasswordPolicyExists reads
     * it, so that method fails if this context was never set, even when dslContext was.
     */
    @Setter
    private DSLContext readDslContext = null;

    private static final Logger LOGGER = LogManager.getLogger(PasswordPolicyDao.class.getName());

    @Override
    public PasswordPolicy getPasswordPolicyforCustomer(Long customerId) {
        LOGGER.debug("JdbcPasswordPolicyDao getPasswordPolicyforCustomer");
        try {
            // fetchOne expects at most one row for the customer. If jOOQ finds several matches it
            // throws TooManyRowsException, which is a DataAccessException, so duplicate rows for
            // one customer come out of the catch below as a SystemException.
            JooqPasswordPolicyRecord passwordPolicyRecord = (JooqPasswordPolicyRecord) dslContext
                    .select()
                    .from(JooqPasswordPolicy.PASSWORD_POLICY)
                    .where(JooqPasswordPolicy.PASSWORD_POLICY.CUSTOMER_ID.equal(customerId))
                    .fetchOne();
            // No matching row returns null rather than throwing. Otherwise jOOQ maps the record's
            // columns onto PasswordPolicy by name.
            return passwordPolicyRecord != null ? passwordPolicyRecord.into(PasswordPolicy.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getPasswordPolicyforCustomer: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public List<PasswordPolicy> getPasswordPolicies(Long customerId, Long superAdminId) {
        LOGGER.debug("JdbcPasswordPolicyDao getPasswordPolicies");
        try {
            // Returns every row whose CUSTOMER_ID equals either argument, in no defined order. For
            // example, customerId 42 and superAdminId 1 return the customer's own rows and the
            // super admin's rows together in one list. If neither id has a row, the list is empty.
            return dslContext
                    .select()
                    .from(JooqPasswordPolicy.PASSWORD_POLICY)
                    .where(JooqPasswordPolicy.PASSWORD_POLICY.CUSTOMER_ID.equal(customerId))
                    .or(JooqPasswordPolicy.PASSWORD_POLICY.CUSTOMER_ID.equal(superAdminId))
                    .fetchInto(PasswordPolicy.class);
        } catch (DataAccessException e) {
            LOGGER.error("An exception occurred while getting password policies", e);
            throw new SystemException("Exception during getPasswordPolicies: ", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void savePasswordPolicy(PasswordPolicy passwordPolicy) {
        LOGGER.debug("JdbcPasswordPolicyDao savePasswordPolicy");
        try {
            // A null max-same-chars value falls back to DEFAULT_MAX_SAME_CHARS_ALLOWED before it
            // is unboxed into an int. Without this fallback, auto-unboxing a null would throw.
            int maxSameCharsAllowed = passwordPolicy.getMaxSameCharsAllowed() != null ? passwordPolicy.getMaxSameCharsAllowed() : PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.DEFAULT_MAX_SAME_CHARS_ALLOWED;
            // Inserts a new row without checking for an existing one; checkIfPasswordPolicyExists
            // answers that separately. ID is not set here, so the database assigns it. The
            // returned count is only logged.
            int count = dslContext
                    .insertInto(JooqPasswordPolicy.PASSWORD_POLICY)
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.CUSTOMER_ID, passwordPolicy.getCustomerId())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.MIN_LENGTH, passwordPolicy.getMinLength())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.MAX_LENGTH, passwordPolicy.getMaxLength())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REQUIRE_LOWERCASE, passwordPolicy.getRequireLowercase())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REQUIRE_UPPERCASE, passwordPolicy.getRequireUppercase())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REQUIRE_NUMBERS, passwordPolicy.getRequireNumbers())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REQUIRE_SYMBOLS, passwordPolicy.getRequireSymbols())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REGEX, passwordPolicy.getRegex())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ERROR_MESSAGE, passwordPolicy.getErrorMessage())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.PASSWORD_EXPIRY_DAYS, passwordPolicy.getPasswordExpiryDays())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOW_USERNAME, passwordPolicy.getAllowUsername())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOW_FNAME, passwordPolicy.getAllowFname())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOW_LNAME, passwordPolicy.getAllowLname())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOW_EMAIL, passwordPolicy.getAllowEmail())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOWED_SYMBOLS, passwordPolicy.getAllowedSymbols())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.NO_OF_ATTEMPTS, passwordPolicy.getNoOfAttempts())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.TIME_TO_DISABLE, passwordPolicy.getTimeToDisable())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.NOTIFY_AFTER_BLOCK, passwordPolicy.getNotifyAfterBlock())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.UNLOCK_USING_RESET, passwordPolicy.getUnlockUsingReset())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.TRACK_LAST_N_PASSWORDS, passwordPolicy.getTrackLastNPasswords())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.FORCE_USERS_TO_CHANGE_PASSWORD, passwordPolicy.getForceUsersToChangePassword())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.MAX_SAME_CHARS_ALLOWED, maxSameCharsAllowed)
                    .returningResult(JooqPasswordPolicy.PASSWORD_POLICY.ID)
                    .execute();
            LOGGER.debug("savePasswordPolicy Count: " + count);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The message includes the customer id so a failed insert can be traced to its
            // customer.
            throw new SystemException("Exception during savePasswordPolicy: Customer: " + passwordPolicy.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updatePasswordPolicy(PasswordPolicy passwordPolicy) {
        LOGGER.debug("JdbcPasswordPolicyDao updatePasswordPolicy");
        try {
            // Uses the same null fallback as savePasswordPolicy, so an insert and an update of the
            // same policy store the same value.
            int maxSameCharsAllowed = passwordPolicy.getMaxSameCharsAllowed() != null ? passwordPolicy.getMaxSameCharsAllowed() : PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS.DEFAULT_MAX_SAME_CHARS_ALLOWED;
            // Overwrites every policy column except CUSTOMER_ID, for all rows of that customer.
            // When no row matches, count is 0 and no exception is raised, so an update for a
            // customer with no policy is silently a no-op.
            int count = dslContext
                    .update(JooqPasswordPolicy.PASSWORD_POLICY)
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.MIN_LENGTH, passwordPolicy.getMinLength())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.MAX_LENGTH, passwordPolicy.getMaxLength())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REQUIRE_LOWERCASE, passwordPolicy.getRequireLowercase())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REQUIRE_UPPERCASE, passwordPolicy.getRequireUppercase())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REQUIRE_NUMBERS, passwordPolicy.getRequireNumbers())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REQUIRE_SYMBOLS, passwordPolicy.getRequireSymbols())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.REGEX, passwordPolicy.getRegex())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ERROR_MESSAGE, passwordPolicy.getErrorMessage())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.PASSWORD_EXPIRY_DAYS, passwordPolicy.getPasswordExpiryDays())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOW_USERNAME, passwordPolicy.getAllowUsername())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOW_FNAME, passwordPolicy.getAllowFname())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOW_LNAME, passwordPolicy.getAllowLname())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOW_EMAIL, passwordPolicy.getAllowEmail())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.ALLOWED_SYMBOLS, passwordPolicy.getAllowedSymbols())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.NO_OF_ATTEMPTS, passwordPolicy.getNoOfAttempts())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.TIME_TO_DISABLE, passwordPolicy.getTimeToDisable())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.NOTIFY_AFTER_BLOCK, passwordPolicy.getNotifyAfterBlock())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.UNLOCK_USING_RESET, passwordPolicy.getUnlockUsingReset())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.TRACK_LAST_N_PASSWORDS, passwordPolicy.getTrackLastNPasswords())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.FORCE_USERS_TO_CHANGE_PASSWORD, passwordPolicy.getForceUsersToChangePassword())
                    .set(JooqPasswordPolicy.PASSWORD_POLICY.MAX_SAME_CHARS_ALLOWED, maxSameCharsAllowed)
                    .where(JooqPasswordPolicy.PASSWORD_POLICY.CUSTOMER_ID.eq(passwordPolicy.getCustomerId()))
                    .returningResult(JooqPasswordPolicy.PASSWORD_POLICY.ID)
                    .execute();
            LOGGER.debug("updatePasswordPolicy Count: " + count);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updatePasswordPolicy: Customer: " + passwordPolicy.getCustomerId(), e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean checkIfPasswordPolicyExists(Long customerId) {
        try {
            // fetchOne(0, int.class) reads the first column of the single COUNT row as an int.
            int count = readDslContext
                    .selectCount()
                    .from(JooqPasswordPolicy.PASSWORD_POLICY)
                    .where(JooqPasswordPolicy.PASSWORD_POLICY.CUSTOMER_ID.equal(customerId))
                    .fetchOne(0, int.class);
            // True for any count of 1 or more, duplicates included; false only for 0.
            return count > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during checkIfPasswordPolicyExists: Customer: %s ".formatted(customerId),
                    e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

}
