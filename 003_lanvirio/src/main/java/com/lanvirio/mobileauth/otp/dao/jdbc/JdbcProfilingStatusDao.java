/*
 * Stores each user's progress through progressive profiles as one row per user and profile pair,
 * keyed by USER_ID and P_ID, with an attempt date, a completion flag and a skip count. The
 * single-row methods read, insert and update one pair. The list methods read, insert or update
 * many pairs for a user, and the inserts and updates among them run as one JDBC batch. Deletion
 * clears one profile's rows for all users. All SQL runs on the DSLContext in the field below,
 * which stays null until it is set, and database failures surface as SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.ProfilingStatusDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProfilingStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * The Class JdbcProfilingStatusDao.
 *
 */
@Getter
@Setter
public class JdbcProfilingStatusDao implements ProfilingStatusDao {

    /**
     * The logger is named after the ProfilingStatusDao interface, so logging settings for that
     * name govern this class's output.
     */
    private static final Logger LOGGER = LogManager.getLogger(ProfilingStatusDao.class.getName());
    /**
     * This field must be injected through the Lombok setter before use, because every method calls
     * it directly.
     */
    private DSLContext dslContext = null;

    /**
     * This method returns the profiling status of a progressive profile for a tenant.
     *
     * @param userId User Id for whom the profiling status has to be fetched
     * @param progressiveId Progressive Profile Id
     * @return Profiling Status from database
     */
    @Override
    public ProfilingStatus getProfilingStatus(Long userId, Long progressiveId) {
        LOGGER.debug("getProfilingStatus for userId:{} and profilingId:{}", userId, progressiveId);
        try {
            // Both the user id and the profile id must match. fetchAnyInto maps the first matching
            // row, or returns null when none exists, so callers have to handle a missing status.
            return dslContext.select().from(JooqProfilingStatus.PROFILING_STATUS)
            .where((JooqProfilingStatus.PROFILING_STATUS.USER_ID).equal(userId)
                   .and(JooqProfilingStatus.PROFILING_STATUS.P_ID.equal(progressiveId)))
                    .fetchAnyInto(ProfilingStatus.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getProfilingForms", e,
                                                        SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * This method stores the profiling info in the db.
     *
     * @param profilingStatus Profiling Status to be stored in DB
     */
    @Override
    public void saveProfilingStatus(ProfilingStatus profilingStatus) {
        LOGGER.debug("saveProfilingStatus for userId:{} and profilingId:{}", profilingStatus.getUserId(),
                                                                   profilingStatus.getPId());
        try {
             // Copies the profile id, user id, attempt date, completion flag and skip count from
             // the object. Both audit columns are stamped with the current UTC time, and any
             // timestamps held on the object are not used.
             dslContext.insertInto(JooqProfilingStatus.PROFILING_STATUS)
            .set(JooqProfilingStatus.PROFILING_STATUS.P_ID, profilingStatus.getPId())
            .set(JooqProfilingStatus.PROFILING_STATUS.ATTEMPT_DATE, profilingStatus.getAttemptDate())
            .set(JooqProfilingStatus.PROFILING_STATUS.USER_ID, profilingStatus.getUserId())
            .set(JooqProfilingStatus.PROFILING_STATUS.IS_COMPLETED, profilingStatus.getIsCompleted())
            .set(JooqProfilingStatus.PROFILING_STATUS.NO_OF_SKIPS, profilingStatus.getNoOfSkips())
            .set(JooqProfilingStatus.PROFILING_STATUS.CREATED_DTTM, Utility.getCurrentTimestampInUTC())
            .set(JooqProfilingStatus.PROFILING_STATUS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
            .execute();
        } catch (DataAccessException e) {
            throw new SystemException("Exception during saveProfilingStatus", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method updates the profiling info in the db for a profile for certain user.
     *
     * @param profilingStatus Profiling Status to be updated
     */
    @Override
    public void updateProfilingStatus(ProfilingStatus profilingStatus) {
        LOGGER.debug("updateProfilingStatus for userId:{} and profilingId:{}", profilingStatus.getUserId(),
                                                                                   profilingStatus.getPId());
        try {
            // Rewrites only the completion flag, the skip count, the attempt date and
            // LAST_UPDATED_DTTM for the matching user and profile pair. Here LAST_UPDATED_DTTM
            // comes from the passed object rather than the clock, so a null there is stored as
            // NULL. If no row matches, nothing changes and no exception is raised.
            dslContext.update(JooqProfilingStatus.PROFILING_STATUS)
            .set(JooqProfilingStatus.PROFILING_STATUS.IS_COMPLETED, profilingStatus.getIsCompleted())
            .set(JooqProfilingStatus.PROFILING_STATUS.NO_OF_SKIPS, profilingStatus.getNoOfSkips())
            .set(JooqProfilingStatus.PROFILING_STATUS.ATTEMPT_DATE, profilingStatus.getAttemptDate())
            .set(JooqProfilingStatus.PROFILING_STATUS.LAST_UPDATED_DTTM, profilingStatus.getLastUpdatedDttm())
            .where(JooqProfilingStatus.PROFILING_STATUS.P_ID.equal(profilingStatus.getPId())
            .and(JooqProfilingStatus.PROFILING_STATUS.USER_ID.equal(profilingStatus.getUserId())))
            .execute();
        } catch (DataAccessException e) {
            // Only the message and the error code are handed to the SystemException; the
            // DataAccessException itself is not attached to it.
            throw new SystemException("Error during update profiling status",
                                                      SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method deletes the profiling status of all users for a progressive profile.
     *
     * @param progressiveId Progressive Profile Id
     */
    @Override
    public void deleteProfilingStatus(Long progressiveId) {
        LOGGER.debug("deleteProfilingStatus profilingId:{}", progressiveId);
        try {
            // Matches on P_ID alone, so the rows of every user for that profile are removed in one
            // statement.
            dslContext.delete(JooqProfilingStatus.PROFILING_STATUS)
            .where(JooqProfilingStatus.PROFILING_STATUS.P_ID.equal(progressiveId))
            .execute();
        } catch (DataAccessException e) {
            throw new SystemException("Error during deleting profiling status",
                                                      SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method fetches the profiling status of the given progressive profiles for a certain user.
     *
     * @param userId User Id to be used to fetched profiling status
     * @param progressiveProfileIdsList Progressive Profile Ids to be looked up
     * @return List of Profiling Status
     */
    @Override
    public List<ProfilingStatus> getAllProfilingStatusForUser(Long userId, List<Long> progressiveProfileIdsList) {
        LOGGER.debug("getAllProfilingStatusForUser with userId :{}", userId);
        try {
            // The IN condition limits results to the given profile ids for this user. A pair that
            // has no stored row is simply absent from the returned list.
            return dslContext.select().from(JooqProfilingStatus.PROFILING_STATUS)
            .where(JooqProfilingStatus.PROFILING_STATUS.USER_ID.equal(userId))
                    .and(JooqProfilingStatus.PROFILING_STATUS.P_ID.in(progressiveProfileIdsList))
                    .fetchInto(ProfilingStatus.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during getAllProfilingStatusForUser", e,
                                                        SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method stores the profiling info in the db
     *
     * @param profilingStatusList Profiling status list to be created
     * @param userId User Id
     */
    @Override
    public void saveProfilingStatusList(List<ProfilingStatus> profilingStatusList, Long userId) {

        try {
            LOGGER.debug("saveProfilingStatusList for userId:{}", userId);
            // The null values in this insert template are bind placeholders. Its seven slots are,
            // in order, P_ID, USER_ID, ATTEMPT_DATE, IS_COMPLETED, NO_OF_SKIPS, CREATED_DTTM and
            // LAST_UPDATED_DTTM, and each bind call must supply its values in that order.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(JooqProfilingStatus.PROFILING_STATUS)
                              .set(JooqProfilingStatus.PROFILING_STATUS.P_ID, (Long) null)
                              .set(JooqProfilingStatus.PROFILING_STATUS.USER_ID, (Long) null)
                              .set(JooqProfilingStatus.PROFILING_STATUS.ATTEMPT_DATE, (Timestamp) null)
                              .set(JooqProfilingStatus.PROFILING_STATUS.IS_COMPLETED, (Boolean) null)
                              .set(JooqProfilingStatus.PROFILING_STATUS.NO_OF_SKIPS, (Integer) null)
                              .set(JooqProfilingStatus.PROFILING_STATUS.CREATED_DTTM,
                                   Utility.getCurrentTimestampInUTC())
                              .set(JooqProfilingStatus.PROFILING_STATUS.LAST_UPDATED_DTTM,
                                   Utility.getCurrentTimestampInUTC()));

            for (ProfilingStatus profilingStatus : profilingStatusList) {
                // Each row takes its user id from the ProfilingStatus object; the userId argument
                // is used only in the debug log. Both audit columns get the current UTC time.
                batchBindStep.bind(profilingStatus.getPId(), profilingStatus.getUserId(),
                              profilingStatus.getAttemptDate(), profilingStatus.getIsCompleted(),
                        profilingStatus.getNoOfSkips(), Utility.getCurrentTimestampInUTC(),
                        Utility.getCurrentTimestampInUTC());
            }

            // Runs the whole list as one JDBC batch and returns one update count for each bound
            // status.
            int[] numOfInserts = batchBindStep.execute();
            LOGGER.debug("Number of Inserts: {}", numOfInserts);
        } catch (DataAccessException e) {
            // Logs the full stack trace first, because the SystemException thrown next carries the
            // exception only as text inside its message.
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during saveProfilingStatusList: " + e,
                                                             SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * This method updates the profiling info of list of profiles for some user in the db
     * @param profilingStatusList Profiling Status List to be updated
     * @param userId User Id
     */
    @Override
    public void updateProfilingStatusList(List<ProfilingStatus> profilingStatusList, Long userId) {
        try {
            LOGGER.debug("updateProfilingStatusList for userId:{}", userId);
            // In this update template, the four set values fill the first four bind slots and the
            // two WHERE values fill the last two. Each bind must therefore give attempt date,
            // completion flag, skip count and last-updated time, then profile id and user id.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.update(JooqProfilingStatus.PROFILING_STATUS)
                              .set(JooqProfilingStatus.PROFILING_STATUS.ATTEMPT_DATE, (Timestamp) null)
                              .set(JooqProfilingStatus.PROFILING_STATUS.IS_COMPLETED, (Boolean) null)
                              .set(JooqProfilingStatus.PROFILING_STATUS.NO_OF_SKIPS, (Integer) null)
                              .set(JooqProfilingStatus.PROFILING_STATUS.LAST_UPDATED_DTTM,
                                   Utility.getCurrentTimestampInUTC())
                              .where(JooqProfilingStatus.PROFILING_STATUS.P_ID.equal((Long) null)
                                .and(JooqProfilingStatus.PROFILING_STATUS.USER_ID.equal((Long) null))));

            for (ProfilingStatus profilingStatus : profilingStatusList) {
                // For example, a status with P_ID 7 and user 42 binds to an update whose WHERE
                // clause reads P_ID = 7 AND USER_ID = 42. If that pair has no stored row, the
                // update changes nothing and its count in the result array is 0.
                batchBindStep.bind(profilingStatus.getAttemptDate(), profilingStatus.getIsCompleted(),
                        profilingStatus.getNoOfSkips(), Utility.getCurrentTimestampInUTC(),
                        profilingStatus.getPId(), profilingStatus.getUserId());
            }

            // Each entry in the array counts the rows changed for the status bound at the same
            // position, so a 0 marks a pair that had no row.
            int[] numOfInserts = batchBindStep.execute();
            LOGGER.debug("Number of Inserts: {}", numOfInserts);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateProfilingStatusList: " + e,
                                                             SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
