/*
 * Persists progressive profile definitions owned by a customer, where each row holds a name, a
 * heading, a skip flag, break days, a maximum prompt count, a preference number and enable flags.
 * The methods list a customer's profiles, fetch or delete one profile by customer and profile id,
 * insert a new profile, and update one profile by its id. The insert reads back the
 * database-generated ID and writes it onto the caller's object. Every query runs on the DSLContext
 * in the field below, which must be set first, and a DataAccessException becomes a SystemException
 * with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ProgressiveProfilingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProgressiveProfiling;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProgressiveProfiling;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;

/**
 * The class JdbcProgressiveProfilingDao
 * This class is meant for functionality related to persistent operations for Progressive Profiling
 */
@Getter
@Setter
public class JdbcProgressiveProfilingDao implements ProgressiveProfilingDao {

    /**
     * The logger is named after the ProgressiveProfilingDao interface rather than this
     * implementing class.
     */
    private static final Logger LOGGER = LogManager.getLogger(ProgressiveProfilingDao.class.getName());
    /**
     * Starts as null and has to be injected through the Lombok setter before any method runs.
     */
    private DSLContext dslContext = null;

    /**
     * This method return list of progressive profile of a tenant
     *
     * @param customerId Customer Id
     * @return List of Progressive Profiles
     */
    @Override
    public List<ProgressiveProfiling> getProgressiveProfilesForCustomer(Long customerId) {
        LOGGER.debug("getProgressiveProfilesForCustomer customerId:{}", customerId);
        try {
            // Returns every profile whose CUSTOMER_ID matches, each mapped onto a
            // ProgressiveProfiling. A customer with no profiles gets an empty list.
            return dslContext.select().from(JooqProgressiveProfiling.PROGRESSIVE_PROFILING)
                    .where(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.CUSTOMER_ID.equal(customerId))
                    .fetchInto(ProgressiveProfiling.class);
        }  catch (DataAccessException e) {
            throw new SystemException("Exception during getProgressiveProfilesForCustomer", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method fetches progressive profile for a tenant from db
     *
     * @param customerId Customer Id
     * @param progressiveId Progressive Profile Id
     * @return Progressive Profiling
     */
    @Override
    public ProgressiveProfiling getProgressiveProfile(Long customerId, Long progressiveId) {
        LOGGER.debug("getProgressiveProfile for customerId:{} and progressiveId:{}", customerId, progressiveId);
        try {
            // Requires both the customer id and the profile id to match, so a profile id that
            // belongs to another customer yields null from fetchAnyInto instead of that profile.
            return dslContext.select().from(JooqProgressiveProfiling.PROGRESSIVE_PROFILING)
                    .where(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.CUSTOMER_ID.equal(customerId)
                    .and(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID.equal(progressiveId)))
                    .fetchAnyInto(ProgressiveProfiling.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getProgressiveProfile", e,
                    SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * This method saves Progressive Profile in database for a tenant
     *
     * @param progressiveProfiling Progressive Profiling
     * @return Returns the progressive profiling
     */
    @Override
    public ProgressiveProfiling saveProgressiveProfile(ProgressiveProfiling progressiveProfiling) {
        LOGGER.debug("saveProgressiveProfile for customerId:{}", progressiveProfiling.getCustomerId());
        try {
            // The ID column is not set here. The database assigns it, and returningResult with
            // fetchOne reads back only that column from the inserted row. Both audit columns get
            // the current UTC time.
            Record progressiveProfilingRecord =
            dslContext.insertInto(JooqProgressiveProfiling.PROGRESSIVE_PROFILING)
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.CUSTOMER_ID,
            progressiveProfiling.getCustomerId())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.BREAK_DAYS, progressiveProfiling.getBreakDays())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.IS_SKIPPABLE, progressiveProfiling.getIsSkippable())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.MAX_PROMPT, progressiveProfiling.getMaxPrompt())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.NAME, progressiveProfiling.getName())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.SHOW_PROFILE_AFTER_SIGNUP,
            progressiveProfiling.getShowProfileAfterSignup())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.CREATED_DTTM, Utility.getCurrentTimestampInUTC())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.LAST_UPDATED_DTTM,
            Utility.getCurrentTimestampInUTC())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.IS_ENABLED, progressiveProfiling.getIsEnabled())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.PREFERENCE_NO, progressiveProfiling.getPreferenceNo())
            .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.PROFILE_HEADING,
            progressiveProfiling.getProfileHeading())
            .returningResult(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID).fetchOne();
            // Writes the generated key onto the object the caller passed in, and the method
            // returns that same instance with its id filled.
            progressiveProfiling
            .setId((Long) progressiveProfilingRecord.getValue(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID));
            return progressiveProfiling;

        } catch (DataAccessException e) {
            // The SystemException receives only the message and the error code; the
            // DataAccessException is not passed to it.
            throw new SystemException("Error during saving progressive profiling",
                                                  SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * This method deletes the progressive profile from db against some progressive profile id for a customer
     *
     * @param customerId Customer Id
     * @param progressiveId Progressive Id
     */
    @Override
    public void deleteProgressiveProfile(Long customerId, Long progressiveId) {
        LOGGER.debug("deleteProgressiveProfile for customerId:{} and progressiveId:{}", customerId, progressiveId);
        try {
            // Matches the customer id and the profile id together, so a pair that does not match
            // deletes nothing and raises no error.
            dslContext.delete(JooqProgressiveProfiling.PROGRESSIVE_PROFILING)
                    .where(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.CUSTOMER_ID.equal(customerId)
                    .and(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID.equal(progressiveId))).execute();
        } catch (DataAccessException e) {
            throw new SystemException("Error during delete progressive profiling",
                                                  SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method updates the given progressive profile for a tenant
     *
     * @param progressiveProfiling Progressive Profiling
     */
    @Override
    public void updateProgressiveProfile(ProgressiveProfiling progressiveProfiling) {
        LOGGER.debug("updateProgressiveProfile for customerId:{} and progressiveId:{}",
                progressiveProfiling.getCustomerId(), progressiveProfiling.getId());
        try {
            // Sets every editable column from the object, so a null field overwrites the stored
            // value with NULL, while CUSTOMER_ID and CREATED_DTTM stay untouched. The WHERE clause
            // matches on ID alone, and the object's customer id appears only in the debug log
            // above.
            dslContext.update(JooqProgressiveProfiling.PROGRESSIVE_PROFILING)
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.BREAK_DAYS, progressiveProfiling.getBreakDays())
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.IS_SKIPPABLE,
                    progressiveProfiling.getIsSkippable())
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.MAX_PROMPT, progressiveProfiling.getMaxPrompt())
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.NAME, progressiveProfiling.getName())
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.SHOW_PROFILE_AFTER_SIGNUP,
                            progressiveProfiling.getShowProfileAfterSignup())
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.LAST_UPDATED_DTTM,
                            Utility.getCurrentTimestampInUTC())
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.IS_ENABLED, progressiveProfiling.getIsEnabled())
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.PREFERENCE_NO, progressiveProfiling.getPreferenceNo())
                    .set(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.PROFILE_HEADING, progressiveProfiling.getProfileHeading())
                    .where(JooqProgressiveProfiling.PROGRESSIVE_PROFILING.ID.equal(progressiveProfiling.getId()))
                    .execute();
        } catch (DataAccessException e) {
            throw new SystemException("Error during update progressive profiling",
                 SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
