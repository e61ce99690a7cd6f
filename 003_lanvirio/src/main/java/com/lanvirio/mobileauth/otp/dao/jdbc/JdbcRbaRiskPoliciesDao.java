/*
 * Stores and reads risk-policy data through jOOQ against four tables: policy sets, policies,
 * policy profiles and per-customer preferences. Inserts write the row and then copy the
 * database-generated key back into the passed object, so callers can use it at once, for example a
 * new set id as the POLICY_SET_ID of policies inserted next. Deletes never remove rows; they set
 * IS_DELETED and DELETED_DTTM, and most reads filter on IS_DELETED = false. Set-level changes
 * touch only the set row, so cascading to its policies needs the matching "AllRbaPolicyInSet" call
 * as well. Every method turns a jOOQ DataAccessException into a logged SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicy.RBA_POLICY;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicyProfile.RBA_POLICY_PROFILE;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPolicySet.RBA_POLICY_SET;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaPreference.RBA_PREFERENCE;

import com.lanvirio.mobileauth.otp.dao.RbaRiskPoliciesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicyProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPolicySet;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaPreference;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicyProfileRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicyRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPolicySetRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaPreferenceRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

/**
 * Implements RbaRiskPoliciesDao with no state beyond the injected DSLContext; each method runs one
 * statement, except copyRbaPolicies, which runs one per policy.
 */
public class JdbcRbaRiskPoliciesDao implements RbaRiskPoliciesDao {

    /**
     * Debug lines record ids or fetched lists after each statement, and error lines carry the full
     * stack trace before the exception is wrapped.
     */
    private static final Logger LOGGER = LogManager.getLogger(JdbcRbaRiskPoliciesDao.class.getName());
    /**
     * Stays null until setDslContext is called, so that call must come first; any query before it
     * fails with a NullPointerException, which the DataAccessException handlers do not catch.
     */
    private DSLContext dslContext = null;

    /**
     * Injects the jOOQ context every later query runs on; calling it again swaps the context for
     * all subsequent calls on this instance.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Inserts a new policy set with both created and last-updated stamped with the current time,
     * and asks the database to return the generated POLICY_SET_ID. The passed object is mutated
     * rather than a value returned; its policySetId is ignored on input and overwritten on
     * success.
     */
    @Override
    public void insertRbaPolicySet(RbaPolicySet rbaPolicySet) throws BusinessException {
        try {
            Record result = dslContext.insertInto(RBA_POLICY_SET)
                    .set(RBA_POLICY_SET.CUSTOMER_ID, rbaPolicySet.getCustomerId())
                    .set(RBA_POLICY_SET.POLICY_SET_NAME, rbaPolicySet.getPolicySetName())
                    .set(RBA_POLICY_SET.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(RBA_POLICY_SET.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(RBA_POLICY_SET.POLICY_PROFILE_ID, rbaPolicySet.getPolicyProfileId())
                    .set(RBA_POLICY_SET.IS_DEFAULT, rbaPolicySet.getIsDefault())
                    .set(RBA_POLICY_SET.IS_ENABLED, rbaPolicySet.getIsEnabled())
                    .returningResult(RBA_POLICY_SET.POLICY_SET_ID)
                    .fetchOne();
            // returningResult limits the fetched record to the key column, so this is the only
            // value read back.
            Long policySetId = result.getValue(RBA_POLICY_SET.POLICY_SET_ID);
            LOGGER.debug("Inserted Policy Set ID IS " + policySetId);
            // Writing the key back lets the caller link policies to this set, for example by
            // setting POLICY_SET_ID on each RbaPolicy before insertRbaPolicy.
            rbaPolicySet.setPolicySetId(policySetId);
        } catch (DataAccessException exception) {
            // The failure is logged here with its stack trace and rethrown wrapped, with the
            // customer id in the message for tracing; the same log-then-wrap pattern repeats in
            // every method below.
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during insertRbaPolicySet: " + rbaPolicySet.getCustomerId(), exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Inserts one policy row with all its descriptive columns taken from the object, including
     * order, override link and file location, and both timestamps set to now. The generated
     * POLICY_ID is read back and stored on the object; copyRbaPolicies relies on this method for
     * each element.
     */
    @Override
    public void insertRbaPolicy(RbaPolicy rbaPolicy) throws BusinessException {
        try {
            Record result = dslContext.insertInto(RBA_POLICY)
                    .set(RBA_POLICY.POLICY_SET_ID, rbaPolicy.getPolicySetId())
                    .set(RBA_POLICY.CUSTOMER_ID, rbaPolicy.getCustomerId())
                    .set(RBA_POLICY.IS_DEFAULT, rbaPolicy.getIsDefault())
                    .set(RBA_POLICY.IS_ENABLED, rbaPolicy.getIsEnabled())
                    .set(RBA_POLICY.IS_OVERRIDDEN, rbaPolicy.getIsOverridden())
                    .set(RBA_POLICY.OVERRIDDEN_POLICY_ID, rbaPolicy.getOverriddenPolicyId())
                    .set(RBA_POLICY.POLICY_ORDER, rbaPolicy.getPolicyOrder())
                    .set(RBA_POLICY.POLICY_PROFILE_ID, rbaPolicy.getPolicyProfileId())
                    .set(RBA_POLICY.POLICY_NAME, rbaPolicy.getPolicyName())
                    .set(RBA_POLICY.POLICY_FILE_LOCATION, rbaPolicy.getPolicyFileLocation())
                    .set(RBA_POLICY.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(RBA_POLICY.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(RBA_POLICY.POLICY_ID)
                    .fetchOne();
            // Despite the variable name, the value read is the new policy's POLICY_ID, not a set
            // id.
            Long policySetId = result.getValue(RBA_POLICY.POLICY_ID);
            LOGGER.debug("Inserted Policy Set ID IS " + policySetId);
            rbaPolicy.setPolicyId(policySetId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during insertRbaPolicy: " + rbaPolicy.getPolicyName(), exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Soft-deletes a set: IS_DELETED becomes true and DELETED_DTTM and LAST_UPDATED_DTTM are
     * stamped. Its policies are left untouched, so deleteAllRbaPolicyInSet with the same id is
     * needed to hide them too. An id with no matching row updates nothing and raises no error.
     */
    @Override
    public void deleteRbaPolicySet(Long policySetId) throws BusinessException {
        try {
            dslContext.update(RBA_POLICY_SET)
                    .set(RBA_POLICY_SET.IS_DELETED, true)
                    .set(RBA_POLICY_SET.DELETED_DTTM, Utility.getCurrentTimestamp())
                    .set(RBA_POLICY_SET.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(RBA_POLICY_SET.POLICY_SET_ID.eq(policySetId))
                    .execute();
            LOGGER.debug("deleteRbaPolicySet policySetId: " + policySetId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during deleteRbaPolicySet: " + policySetId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Soft-deletes every policy whose POLICY_SET_ID matches, including ones already marked
     * deleted, whose DELETED_DTTM is then stamped again. The set row itself is untouched. Example:
     * a set holding three policies gives three updated rows.
     */
    @Override
    public void deleteAllRbaPolicyInSet(Long policySetId) throws BusinessException {
        try {
            dslContext.update(RBA_POLICY)
                    .set(RBA_POLICY.IS_DELETED, true)
                    .set(RBA_POLICY.DELETED_DTTM, Utility.getCurrentTimestamp())
                    .set(RBA_POLICY.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(RBA_POLICY.POLICY_SET_ID.eq(policySetId))
                    .execute();
            LOGGER.debug("deleteAllRbaPolicyInSet policySetId: " + policySetId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during deleteAllRbaPolicyInSet: " + policySetId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Soft-deletes a single policy by POLICY_ID; the row stays, and reads that filter on
     * IS_DELETED stop returning it, while getRbaPoliciesForPolicyIds still does.
     */
    @Override
    public void deleteRbaPolicy(Long policyId) throws BusinessException {
        try {
            dslContext.update(RBA_POLICY)
                    .set(RBA_POLICY.IS_DELETED, true)
                    .set(RBA_POLICY.DELETED_DTTM, Utility.getCurrentTimestamp())
                    .set(RBA_POLICY.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(RBA_POLICY.POLICY_ID.eq(policyId))
                    .execute();
            LOGGER.debug("deleteRbaPolicy policyId: " + policyId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during deleteRbaPolicy: " + policyId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets only the set row's IS_ENABLED; its policies keep their own flags.
     * getEnabledRbaPoliciesForCustomer looks only at the policy flag, so disabling a set alone
     * does not drop its policies from that result; pair this with enableDisableAllRbaPolicyInSet.
     */
    @Override
    public void enableDisableRbaPolicySet(Long policySetId, boolean isEnabled) throws BusinessException {
        try {
            dslContext.update(RBA_POLICY_SET)
                    .set(RBA_POLICY_SET.IS_ENABLED, isEnabled)
                    .set(RBA_POLICY_SET.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(RBA_POLICY_SET.POLICY_SET_ID.eq(policySetId))
                    .execute();
            LOGGER.debug("enableDisableRbaPolicySet policySetId: " + policySetId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during enableDisableRbaPolicySet: " + policySetId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Applies one enabled flag to every policy of the set in a single UPDATE, overwriting any
     * per-policy choice; deleted policies in the set are updated too, since the filter is only on
     * POLICY_SET_ID.
     */
    @Override
    public void enableDisableAllRbaPolicyInSet(Long policySetId, boolean isEnabled) throws BusinessException {
        try {
            dslContext.update(RBA_POLICY)
                    .set(RBA_POLICY.IS_ENABLED, isEnabled)
                    .set(RBA_POLICY.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(RBA_POLICY.POLICY_SET_ID.eq(policySetId))
                    .execute();
            LOGGER.debug("enableDisableAllRbaPolicyInSet policySetId: " + policySetId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during enableDisableAllRbaPolicyInSet: " + policySetId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Toggles one policy's IS_ENABLED by id and bumps LAST_UPDATED_DTTM; the owning set's flag is
     * neither read nor changed.
     */
    @Override
    public void enableDisableRbaPolicy(Long policyId, boolean isEnabled) throws BusinessException {
        try {
            dslContext.update(RBA_POLICY)
                    .set(RBA_POLICY.IS_ENABLED, isEnabled)
                    .set(RBA_POLICY.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(RBA_POLICY.POLICY_ID.eq(policyId))
                    .execute();
            LOGGER.debug("enableDisableRbaPolicy policyId: " + policyId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during enableDisableRbaPolicy: " + policyId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Updates only the name and enabled flag of the set identified by the object's policySetId;
     * customer, profile, default and deleted columns keep their stored values. A null policySetId
     * matches no row, so nothing changes.
     */
    @Override
    public void updateRbaPolicySet(RbaPolicySet rbaPolicySet) throws BusinessException {
        try {
            dslContext.update(RBA_POLICY_SET)
                    .set(RBA_POLICY_SET.POLICY_SET_NAME, rbaPolicySet.getPolicySetName())
                    .set(RBA_POLICY_SET.IS_ENABLED, rbaPolicySet.getIsEnabled())
                    .set(RBA_POLICY_SET.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(RBA_POLICY_SET.POLICY_SET_ID.eq(rbaPolicySet.getPolicySetId()))
                    .execute();
            LOGGER.debug("updateRbaPolicySet policySetId: " + rbaPolicySet.getPolicySetId());
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during updateRbaPolicySet: " + rbaPolicySet.getPolicySetId(), exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites every editable column of the policy identified by policyId with the object's
     * values, so the object must be fully populated: a null getter is written as SQL NULL rather
     * than skipped. CREATED_DTTM and the delete columns are not touched.
     */
    @Override
    public void updateRbaPolicy(RbaPolicy rbaPolicy) throws BusinessException {
        try {
            dslContext.update(RBA_POLICY)
                    .set(RBA_POLICY.POLICY_SET_ID, rbaPolicy.getPolicySetId())
                    .set(RBA_POLICY.CUSTOMER_ID, rbaPolicy.getCustomerId())
                    .set(RBA_POLICY.IS_DEFAULT, rbaPolicy.getIsDefault())
                    .set(RBA_POLICY.IS_ENABLED, rbaPolicy.getIsEnabled())
                    .set(RBA_POLICY.IS_OVERRIDDEN, rbaPolicy.getIsOverridden())
                    .set(RBA_POLICY.OVERRIDDEN_POLICY_ID, rbaPolicy.getOverriddenPolicyId())
                    .set(RBA_POLICY.POLICY_ORDER, rbaPolicy.getPolicyOrder())
                    .set(RBA_POLICY.POLICY_PROFILE_ID, rbaPolicy.getPolicyProfileId())
                    .set(RBA_POLICY.POLICY_NAME, rbaPolicy.getPolicyName())
                    .set(RBA_POLICY.POLICY_FILE_LOCATION, rbaPolicy.getPolicyFileLocation())
                    .set(RBA_POLICY.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .where(RBA_POLICY.POLICY_ID.eq(rbaPolicy.getPolicyId()))
                    .execute();
            LOGGER.debug("updateRbaPolicySet policyId: " + rbaPolicy.getPolicyId() + rbaPolicy.getPolicyOrder());
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during updateRbaPolicy: " + rbaPolicy.getPolicyId(), exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns a customer's non-deleted sets, oldest first by CREATED_DTTM; fetchInto maps each row
     * onto an RbaPolicySet, and no match gives an empty list rather than null.
     */
    @Override
    public List<RbaPolicySet> getRbaPolicySetsForCustomer(Long customerId) throws BusinessException {
        try {
            List<RbaPolicySet> rbaPolicySets = dslContext.select()
                    .from(RBA_POLICY_SET)
                    .where(RBA_POLICY_SET.CUSTOMER_ID.eq(customerId))
                    .and(RBA_POLICY_SET.IS_DELETED.eq(false))
                    .orderBy(RBA_POLICY_SET.CREATED_DTTM)
                    .fetchInto(RbaPolicySet.class);
            LOGGER.debug("Fetched getRbaPolicySetsForCustomer: size: " + rbaPolicySets);
            return rbaPolicySets;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getRbaPolicySetsForCustomer: " + customerId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the non-deleted sets of one profile across all customers, sorted by POLICY_SET_NAME
     * rather than by creation time.
     */
    @Override
    public List<RbaPolicySet> getRbaPolicySetsForProfile(Long policyProfileId) throws BusinessException {
        try {
            List<RbaPolicySet> rbaPolicySets = dslContext.select()
                    .from(RBA_POLICY_SET)
                    .where(RBA_POLICY_SET.POLICY_PROFILE_ID.eq(policyProfileId))
                    .and(RBA_POLICY_SET.IS_DELETED.eq(false))
                    .orderBy(RBA_POLICY_SET.POLICY_SET_NAME)
                    .fetchInto(RbaPolicySet.class);
            LOGGER.debug("Fetched getRbaPolicySetsForCategory: size: " + rbaPolicySets);
            return rbaPolicySets;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getRbaPolicySetsForCategory: " + policyProfileId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up one non-deleted set by id; fetchAny takes the first matching record or gives null.
     */
    @Override
    public RbaPolicySet getRbaPolicySetsForId(Long policySetId) throws BusinessException {
        try {
            JooqRbaPolicySetRecord result = (JooqRbaPolicySetRecord) dslContext.select()
                    .from(RBA_POLICY_SET)
                    .where(RBA_POLICY_SET.POLICY_SET_ID.eq(policySetId))
                    .and(RBA_POLICY_SET.IS_DELETED.eq(false))
                    .fetchAny();
            // Callers must handle null here: no row and a row marked deleted both come back as
            // null.
            return result != null ? result.into(RbaPolicySet.class) : null;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getRbaPolicySetsForId: " + policySetId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Fetches a profile by id with no deleted filter, as no profile query here uses one; null when
     * no row exists.
     */
    @Override
    public RbaPolicyProfile getRbaPolicyProfileForId(Long policyProfileId) throws BusinessException {
        try {
            JooqRbaPolicyProfileRecord result = (JooqRbaPolicyProfileRecord) dslContext.select().from(RBA_POLICY_PROFILE).where(RBA_POLICY_PROFILE.POLICY_PROFILE_ID.eq(policyProfileId)).fetchAny();
            return result != null ? result.into(RbaPolicyProfile.class) : null;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException(
                    "Exception during getRbaPolicyProfileId: " + policyProfileId, exception,
                    SystemErrorCode.SQL_EXCEPTION_ERROR
            );
        }
    }

    /**
     * Lists profiles flagged IS_DEFAULT, oldest first; ownership is ignored, so defaults owned by
     * any customer are returned.
     */
    @Override
    public List<RbaPolicyProfile> getDefaultRbaPolicyProfiles() throws BusinessException {
        try {
            List<RbaPolicyProfile> policyProfiles = dslContext.select()
                    .from(RBA_POLICY_PROFILE)
                    .where(RBA_POLICY_PROFILE.IS_DEFAULT.eq(true))
                    .orderBy(RBA_POLICY_PROFILE.CREATED_DTTM)
                    .fetchInto(RbaPolicyProfile.class);
            LOGGER.debug("Fetched getDefaultRbaPolicyProfiles: size: " + policyProfiles);
            return policyProfiles;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getDefaultRbaPolicyProfiles ", exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts each policy in list order through insertRbaPolicy, so every element receives its new
     * POLICY_ID. The statements are separate: if the third of five fails, the loop stops, the
     * first two stay inserted unless an enclosing transaction rolls back, and the last two are not
     * attempted. An empty list runs no statement.
     */
    @Override
    public void copyRbaPolicies(List<RbaPolicy> rbaPolicies) throws BusinessException {
        try {
            // Each object is inserted with the values it holds, so the target set and customer
            // must already be set on it; any policyId it carries is overwritten.
            for (RbaPolicy rbaPolicy : rbaPolicies) {
                LOGGER.debug("Inserting Rba Policy: {}", rbaPolicy);
                insertRbaPolicy(rbaPolicy);
            }
            LOGGER.debug("Fetched copyRbaPolicies");
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during copyRbaPolicies ", exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the non-deleted policies of a set, oldest first; the order is by CREATED_DTTM, not
     * POLICY_ORDER.
     */
    @Override
    public List<RbaPolicy> getRbaPoliciesForPolicySet(Long policySetId) throws BusinessException {
        try {
            List<RbaPolicy> rbaPolicies = dslContext.select()
                    .from(RBA_POLICY)
                    .where(RBA_POLICY.POLICY_SET_ID.eq(policySetId))
                    .and(RBA_POLICY.IS_DELETED.eq(false))
                    .orderBy(RBA_POLICY.CREATED_DTTM)
                    .fetchInto(RbaPolicy.class);
            LOGGER.debug("Fetched getRbaPoliciesForPolicySet: size: " + rbaPolicies);
            return rbaPolicies;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getRbaPoliciesForPolicySet: " + policySetId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns a single non-deleted policy by id, or null, with the same fetchAny behaviour as
     * getRbaPolicySetsForId.
     */
    @Override
    public RbaPolicy getRbaPolicyForId(Long policyId) throws BusinessException {
        try {
            JooqRbaPolicyRecord result = (JooqRbaPolicyRecord) dslContext.select()
                    .from(RBA_POLICY)
                    .where(RBA_POLICY.POLICY_ID.eq(policyId))
                    .and(RBA_POLICY.IS_DELETED.eq(false))
                    .fetchAny();
            return result != null ? result.into(RbaPolicy.class) : null;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getRbaPolicySetsForId: " + policyId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns a customer's policies that are both non-deleted and enabled, oldest first. Only the
     * policy row's flags are checked; the enabled or deleted state of the owning set is not joined
     * in.
     */
    @Override
    public List<RbaPolicy> getEnabledRbaPoliciesForCustomer(Long customerId) throws BusinessException {
        try {
            List<RbaPolicy> rbaPolicies = dslContext.select()
                    .from(RBA_POLICY)
                    .where(RBA_POLICY.CUSTOMER_ID.eq(customerId))
                    .and(RBA_POLICY.IS_DELETED.eq(false))
                    .and(RBA_POLICY.IS_ENABLED.eq(true))
                    .orderBy(RBA_POLICY.CREATED_DTTM)
                    .fetchInto(RbaPolicy.class);
            LOGGER.debug("Fetched getAllEnabledRbaPoliciesForCustomer: size: " + rbaPolicies);
            return rbaPolicies;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getAllEnabledRbaPoliciesForCustomer: " + customerId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every non-deleted policy of the customer, enabled or not, sorted by POLICY_ORDER
     * ascending; this is the only policy query here ordered that way.
     */
    @Override
    public List<RbaPolicy> getAllRbaPoliciesForCustomer(Long customerId) throws BusinessException {
        try {
            List<RbaPolicy> rbaPolicies = dslContext.select()
                    .from(RBA_POLICY)
                    .where(RBA_POLICY.CUSTOMER_ID.eq(customerId))
                    .and(RBA_POLICY.IS_DELETED.eq(false))
                    .orderBy(RBA_POLICY.POLICY_ORDER)
                    .fetchInto(RbaPolicy.class);
            LOGGER.debug("Fetched getAllEnabledRbaPoliciesForCustomer: size: " + rbaPolicies);
            return rbaPolicies;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getAllEnabledRbaPoliciesForCustomer: " + customerId, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns all default, enabled, non-deleted policies regardless of customer or profile, oldest
     * first.
     */
    @Override
    public List<RbaPolicy> getAllDefaultEnabledRbaPolicies() throws BusinessException {
        try {
            List<RbaPolicy> rbaPolicies = dslContext.select()
                    .from(RBA_POLICY)
                    .where(RBA_POLICY.IS_DEFAULT.eq(true))
                    .and(RBA_POLICY.IS_DELETED.eq(false))
                    .and(RBA_POLICY.IS_ENABLED.eq(true))
                    .orderBy(RBA_POLICY.CREATED_DTTM)
                    .fetchInto(RbaPolicy.class);
            LOGGER.debug("Fetched getAllDefaultEnabledRbaPoliciesForCustomer: size: " + rbaPolicies);
            return rbaPolicies;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getAllDefaultEnabledRbaPoliciesForCustomer ", exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Narrows the same default, enabled and non-deleted filter to one profile. Example: if profile
     * 5 has one default enabled policy, one default disabled policy and one non-default policy,
     * only the first is returned.
     */
    @Override
    public List<RbaPolicy> getDefaultRbaPoliciesForProfile(Long policyProfileId) throws BusinessException {
        try {
            List<RbaPolicy> rbaPolicies = dslContext.select()
                    .from(RBA_POLICY)
                    .where(RBA_POLICY.POLICY_PROFILE_ID.eq(policyProfileId))
                    .and(RBA_POLICY.IS_DEFAULT.eq(true))
                    .and(RBA_POLICY.IS_DELETED.eq(false))
                    .and(RBA_POLICY.IS_ENABLED.eq(true))
                    .orderBy(RBA_POLICY.CREATED_DTTM)
                    .fetchInto(RbaPolicy.class);
            LOGGER.debug("Fetched getDefaultRbaPoliciesForProfile: size: " + rbaPolicies);
            return rbaPolicies;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getDefaultRbaPoliciesForProfile ", exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Loads policies through SQL IN; unlike the other policy reads it has no IS_DELETED filter, so
     * soft-deleted policies are returned too. Ids with no row are silently absent, a repeated id
     * still matches its row once, and results come back by CREATED_DTTM, not in the list's order.
     */
    @Override
    public List<RbaPolicy> getRbaPoliciesForPolicyIds(List<Long> policyIds) throws BusinessException {
        try {
            List<RbaPolicy> rbaPolicies = dslContext.select()
                    .from(RBA_POLICY)
                    .where(RBA_POLICY.POLICY_ID.in(policyIds))
                    .orderBy(RBA_POLICY.CREATED_DTTM)
                    .fetchInto(RbaPolicy.class);
            LOGGER.debug("Fetched getRbaPoliciesForPolicyIds: size: " + rbaPolicies);
            return rbaPolicies;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getDefaultRbaPoliciesForProfile ", exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The where and or combine as IS_DEFAULT = true OR CUSTOMER_ID = customerId, giving shared
     * default profiles plus the customer's own, sorted by name. Example with customerId 7: a
     * default profile owned by customer 3 is included, a non-default one of customer 3 is not, and
     * every profile of customer 7 is.
     */
    @Override
    public List<RbaPolicyProfile> getAllRbaPolicyProfilesForCustomer(Long customerId) throws BusinessException {
        try {
            List<RbaPolicyProfile> rbaPolicyProfiles = dslContext.select()
                    .from(RBA_POLICY_PROFILE)
                    .where(RBA_POLICY_PROFILE.IS_DEFAULT.eq(true))
                    .or(RBA_POLICY_PROFILE.CUSTOMER_ID.eq(customerId))
                    .orderBy(RBA_POLICY_PROFILE.POLICY_PROFILE_NAME)
                    .fetchInto(RbaPolicyProfile.class);
            LOGGER.debug("Fetched getAllRbaProfilesForCustomer: size: " + rbaPolicyProfiles);
            return rbaPolicyProfiles;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getAllRbaProfilesForCustomer ", exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's preference row, or null when none exists; if several rows match,
     * fetchAny takes the first found.
     */
    @Override
    public RbaPreference getRbaPreferenceForCustomer(Long customerId) throws BusinessException {
        try {
            JooqRbaPreferenceRecord result = (JooqRbaPreferenceRecord) dslContext.select().from(RBA_PREFERENCE).where(RBA_PREFERENCE.CUSTOMER_ID.eq(customerId)).fetchAny();
            LOGGER.debug("Fetched getRbaPreferenceForCustomer: size: " + result);
            return result != null ? result.into(RbaPreference.class) : null;
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during getRbaPreferenceForCustomer ", exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts a preference with only customer and combining algorithm; no timestamps are written.
     * The generated RBA_PREFERENCE_ID is copied onto the object. No check for an existing row is
     * made here; getRbaPreferenceForCustomer can be used to choose between this and
     * updateRbaPreference.
     */
    @Override
    public void insertRbaPreference(RbaPreference rbaPreference) throws BusinessException {
        try {
            Record result = dslContext.insertInto(RBA_PREFERENCE)
                    .set(RBA_PREFERENCE.CUSTOMER_ID, rbaPreference.getCustomerId())
                    .set(RBA_PREFERENCE.POLICY_COMBINING_ALGORITHM, rbaPreference.getPolicyCombiningAlgorithm())
                    .returningResult(RBA_PREFERENCE.RBA_PREFERENCE_ID)
                    .fetchOne();
            Long rbaPreferenceId = result.getValue(RBA_PREFERENCE.RBA_PREFERENCE_ID);
            LOGGER.debug("Inserted Rba Preference ID IS " + rbaPreferenceId);
            rbaPreference.setRbaPreferenceId(rbaPreferenceId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during insertRbaPreference: " + rbaPreference.getCustomerId(), exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Keys the update on CUSTOMER_ID, not on rbaPreferenceId, so the object's id is only used in
     * the log; every preference row of that customer gets the new algorithm, and no timestamp
     * column is changed.
     */
    @Override
    public void updateRbaPreference(RbaPreference rbaPreference) throws BusinessException {
        try {
            dslContext.update(RBA_PREFERENCE)
                    .set(RBA_PREFERENCE.POLICY_COMBINING_ALGORITHM, rbaPreference.getPolicyCombiningAlgorithm())
                    .where(RBA_PREFERENCE.CUSTOMER_ID.eq(rbaPreference.getCustomerId()))
                    .execute();
            LOGGER.debug("updateRbaPreference rbaPreferenceId: " + rbaPreference.getRbaPreferenceId());
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during updateRbaPreference: " + rbaPreference, exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Creates a customer-owned profile with name and customer from the object and timestamps set
     * to now. IS_DEFAULT is always written as false whatever the object holds, so default profiles
     * cannot be created through this method. The generated key is stored back on the object.
     */
    @Override
    public void insertRbaPolicyProfile(RbaPolicyProfile rbaPolicyProfile) throws BusinessException {
        try {
            Record result = dslContext.insertInto(RBA_POLICY_PROFILE)
                    .set(RBA_POLICY_PROFILE.CUSTOMER_ID, rbaPolicyProfile.getCustomerId())
                    .set(RBA_POLICY_PROFILE.POLICY_PROFILE_NAME, rbaPolicyProfile.getPolicyProfileName())
                    .set(RBA_POLICY_PROFILE.IS_DEFAULT, false)
                    .set(RBA_POLICY_PROFILE.CREATED_DTTM, Utility.getCurrentTimestamp())
                    .set(RBA_POLICY_PROFILE.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .returningResult(RBA_POLICY_PROFILE.POLICY_PROFILE_ID)
                    .fetchOne();
            Long policyProfileId = result.getValue(RBA_POLICY.POLICY_PROFILE_ID);
            LOGGER.debug("Inserted Policy Category ID IS " + policyProfileId);
            // After this, the object's policyProfileId can be used as POLICY_PROFILE_ID when
            // inserting sets or policies for the new profile.
            rbaPolicyProfile.setPolicyProfileId(policyProfileId);
        } catch (DataAccessException exception) {
            LOGGER.error(exception.getMessage(), exception);
            throw new SystemException("Exception during insertRbaPolicy: " + rbaPolicyProfile.getPolicyProfileName(), exception, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
