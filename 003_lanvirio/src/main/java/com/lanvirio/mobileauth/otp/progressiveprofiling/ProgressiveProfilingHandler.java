/*
 * Decides whether an end user should be prompted to fill in a customer's progressive profiling
 * forms, and stores the profiles, forms and per-user status records behind that decision. Reads
 * and writes go straight to three DAOs, while the handler adds the prompting rules. The prompt
 * path runs from promptToProgressiveProfile through an enabled check, one bulk status fetch and
 * showProfiling for each profile. The status an answer or skip produces is built by
 * initializeValueIntoProfilingStatus, which returns it without saving. Each status record ties one
 * user to one profile through its profile id and holds a skip count, a completion flag and the
 * earliest time of the next prompt.
 */
package com.lanvirio.mobileauth.otp.progressiveprofiling;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.ProfilingFormsDao;
import com.lanvirio.mobileauth.otp.dao.ProfilingStatusDao;
import com.lanvirio.mobileauth.otp.dao.ProgressiveProfilingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingForms;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProgressiveProfiling;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Getter
@Setter
public class ProgressiveProfilingHandler {

    private static final Logger LOGGER = LogManager.getLogger(ProgressiveProfilingHandler.class.getName());

    /**
     * The three DAOs have no injection annotation and must be supplied through the
     * Lombok-generated setters before any method that uses them is called.
     */
    private ProgressiveProfilingDao progressiveProfilingDao;
    private ProfilingFormsDao profilingFormsDao;
    private ProfilingStatusDao profilingStatusDao;

    /**
     * Injected by Spring and needed only by the username-based promptToProgressiveProfile to look
     * up the end user.
     */
    @Autowired EndUserHandler endUserHandler;

    public List<ProgressiveProfiling> getProgressiveProfilesForCustomer(Long customerId) {
        LOGGER.debug("getProgressiveProfilesForCustomer with customerId:{}", customerId);
        return progressiveProfilingDao.getProgressiveProfilesForCustomer(customerId);
    }

    public ProgressiveProfiling getProgressiveProfile(Long customerId, Long progressiveId) {
        LOGGER.debug("getProgressiveProfile for customerId:{} and progressiveId:{}", customerId, progressiveId);
        return progressiveProfilingDao.getProgressiveProfile(customerId, progressiveId);
    }

    /**
     * Rolls back on these two exception types as well as on unchecked exceptions, which Spring
     * already rolls back by default.
     */
    @Transactional(rollbackFor = { SystemException.class, BusinessException.class })
    public void deleteProgressiveProfile(Long customerId, Long progressiveId) {
        LOGGER.debug("deleteProgressiveProfile for customerId:{} and progressiveId:{}", customerId, progressiveId);
        progressiveProfilingDao.deleteProgressiveProfile(customerId, progressiveId);
    }

    @Transactional(rollbackFor = { SystemException.class, BusinessException.class })
    public void updateProgressProfile(ProgressiveProfiling progressiveProfiling, List<ProfilingForms> profilingFormsList) {
        LOGGER.debug("updateProgressProfile for customerId:{} and progressiveId:{}", progressiveProfiling.getCustomerId(),
                progressiveProfiling.getId());
        // Replaces the forms rather than merging them: existing forms for the profile id are
        // deleted and the given list is saved. All three steps share one transaction, so a failed
        // save undoes the delete.
        progressiveProfilingDao.updateProgressiveProfile(progressiveProfiling);
        profilingFormsDao.deleteProfilingForms(progressiveProfiling.getId());
        profilingFormsDao.saveProfilingForms(profilingFormsList, progressiveProfiling.getId());
    }

    @Transactional(rollbackFor = { SystemException.class, BusinessException.class })
    public void saveProgressiveProfile(ProgressiveProfiling progressiveProfiling, List<ProfilingForms> profilingFormsList) {
        LOGGER.debug("saveProgressiveProfile for customerId:{} and progressiveId:{}", progressiveProfiling.getCustomerId(),
                progressiveProfiling.getId());
        // Reassigned so the forms are linked through the id of the object the DAO returns, not the
        // id of the argument.
        progressiveProfiling = progressiveProfilingDao.saveProgressiveProfile(progressiveProfiling);
        profilingFormsDao.saveProfilingForms(profilingFormsList, progressiveProfiling.getId());
    }

    public List<ProfilingForms> getProfilingFormsForCustomer(Long progressiveId) {
        LOGGER.debug("getProfilingFormsForCustomer with progressiveId:{}", progressiveId);
        return profilingFormsDao.getProfilingFormsForCustomer(progressiveId);
    }



    public boolean showProfiling(Long userId, ProgressiveProfiling progressiveProfiling, List<ProfilingStatus> profilingStatusList) {

        LOGGER.debug("showProfiling called for userId:{} and progressiveId:{}", userId, progressiveProfiling.getId());

        try {

            ProfilingStatus profilingStatusForUser = null;

            for (ProfilingStatus profilingStatus : profilingStatusList) {

                // Matches on profile id only. There is no break, so when several statuses share
                // the id the last one in the list wins.
                if (ObjectUtils.notEqual(profilingStatus, null) && !ObjectUtils
                        .notEqual(progressiveProfiling.getId(), profilingStatus.getPId())) {
                    profilingStatusForUser = profilingStatus;
                }
            }

            //If profilingStatusForUser == null then this is the first attempt for user and hence we can prompt him
            if (!ObjectUtils.notEqual(profilingStatusForUser, null)) {
                return true;
            }

            // Compared as a zone-less LocalDateTime, so attemptDate must also have been stored as
            // a UTC wall-clock time, as initializeValueIntoProfilingStatus does.
            LocalDateTime currentTime = Utility.getCurrentTimestampInUTC().toLocalDateTime();
            Integer noOfSkipsByUser = profilingStatusForUser.getNoOfSkips();
            // Example: maxPrompt 3, not completed and attemptDate already passed gives true with 2
            // skips and false with 3. A null skip count or maxPrompt fails on unboxing and lands
            // in the catch below.
            Integer maxPrompt = progressiveProfiling.getMaxPrompt();

            //Showing profiling when user has not finished the profile, the break after the last skip is over, and user has not reached the max prompt count
            if (!BooleanUtils.isTrue(profilingStatusForUser.getIsCompleted()) && !currentTime
                    .isBefore(profilingStatusForUser.getAttemptDate().toLocalDateTime()) && noOfSkipsByUser < maxPrompt) {
                return true;
            }

            return false;

        } catch (Exception e) {
            // any failure means the profile is not shown
        }
        // Reached only through the catch, for example from a null attemptDate, a null list or a
        // null unboxed count, so errors make the prompt hidden rather than propagate.
        return false;
    }

    public ProfilingStatus getUserProfilingStatus(Long userId, Long progressiveId) {
        LOGGER.debug("getUserProfilingStatus for userId:{} and progressiveId:{}", userId, progressiveId);
        // Fetches a single user's status for one profile. Callers checking many profiles use the
        // list form instead, so the DAO is called only once.
        ProfilingStatus profilingStatus = profilingStatusDao.getProfilingStatus(userId, progressiveId);
        return profilingStatus;
    }


    public List<ProfilingStatus> getAllProfilingStatusForUser(Long userId, List<Long> progressiveProfileIdsList) {
        LOGGER.debug("getAllProfilingStatusForUser with userId:{}", userId);
        List<ProfilingStatus> profilingStatusList = profilingStatusDao.getAllProfilingStatusForUser(userId, progressiveProfileIdsList);
        return profilingStatusList;
    }

    public void saveProfilingStatus(ProfilingStatus profilingStatus) {
        LOGGER.debug("saveProfilingStatus for userId:{} and progressiveId:{}", profilingStatus.getUserId(), profilingStatus.getPId());
        profilingStatusDao.saveProfilingStatus(profilingStatus);
    }

    public void updateProfilingStatus(ProfilingStatus profilingStatus) {
        LOGGER.debug("updateProfilingStatus for userId:{} and progressiveId:{}", profilingStatus.getUserId(), profilingStatus.getPId());
        profilingStatusDao.updateProfilingStatus(profilingStatus);
    }

    @Transactional(rollbackFor = { SystemException.class, BusinessException.class })
    public void updateProfilingStatusList(List<ProfilingStatus> profilingStatus, Long userId) {
        LOGGER.debug("updateProfilingStatusList for userId:{}", userId);
        profilingStatusDao.updateProfilingStatusList(profilingStatus, userId);
    }

    @Transactional(rollbackFor = { SystemException.class, BusinessException.class })
    public void saveProfilingStatusList(List<ProfilingStatus> profilingStatus, Long userId) {
        LOGGER.debug("saveProfilingStatusList for userId:{}", userId);
        profilingStatusDao.saveProfilingStatusList(profilingStatus, userId);
    }

    public List<ProfilingStatus> getUserStatusForAllProgressiveProfiles(Long userId, List<ProgressiveProfiling> progressiveProfilingList) {

        // Collects the ids so the statuses for every profile are fetched in one DAO call. An empty
        // profile list gives an empty id list.
        List<Long> progressiveProfilingIdsList = new ArrayList<>();
        for (ProgressiveProfiling progressiveProfiling : progressiveProfilingList) {
            progressiveProfilingIdsList.add(progressiveProfiling.getId());
        }

        return getAllProfilingStatusForUser(userId, progressiveProfilingIdsList);
    }

    public ProfilingStatus getProfilingStatusFromList(Long userId, Long profilingId, List<ProfilingStatus> profilingStatusList) {

        for (ProfilingStatus profilingStatus : profilingStatusList) {
            // Unlike showProfiling, returns the first match and stops. userId takes no part in the
            // match, so the list is assumed to be one user's statuses. Returns null when nothing
            // matches.
            if (ObjectUtils.notEqual(profilingStatus, null) && !ObjectUtils.notEqual(profilingStatus.getPId(), profilingId)) {
                return profilingStatus;
            }
        }
        return null;
    }

    public ProfilingStatus initializeValueIntoProfilingStatus(ProgressiveProfiling progressiveProfiling, EndUser endUser,
            ProfilingStatus profilingStatus, boolean skipFlow) {

        // skipFlow is a primitive, so this is a plain true/false test. True means the user skipped
        // the prompt and false means they answered it.
        if (BooleanUtils.isTrue(skipFlow)) {
            if (ObjectUtils.equals(profilingStatus, null)) {
                LOGGER.debug("Skipped first time by userId: {}", endUser.getUserId());
                ProfilingStatus newProfilingStatus = new ProfilingStatus();
                newProfilingStatus.setPId(progressiveProfiling.getId());
                newProfilingStatus.setUserId(endUser.getUserId());
                newProfilingStatus.setIsCompleted(false);
                newProfilingStatus.setNoOfSkips(1);
                // The next prompt is pushed to now plus breakDays days plus five minutes. Example:
                // breakDays 7 and a skip at 10:00 UTC on day 1 give an attemptDate of 10:05 on day
                // 8.
                Integer breakDays = progressiveProfiling.getBreakDays();
                Timestamp currentTime = Utility.getCurrentTimestampInUTC();
                LocalDateTime updatedTime = currentTime.toLocalDateTime().plusDays(breakDays.intValue());
                updatedTime = updatedTime.plusMinutes(5);
                newProfilingStatus.setAttemptDate(Timestamp.valueOf(updatedTime));
                return newProfilingStatus;
            } else {
                // Each skip adds one and restarts the break from now. Once noOfSkips reaches
                // maxPrompt, showProfiling stops prompting.
                Integer currentSkips = profilingStatus.getNoOfSkips();
                Integer breakDays = progressiveProfiling.getBreakDays();
                Timestamp currentTime = Utility.getCurrentTimestampInUTC();
                LocalDateTime updatedTime = currentTime.toLocalDateTime().plusDays(breakDays.intValue());
                updatedTime = updatedTime.plusMinutes(5);
                profilingStatus.setAttemptDate(Timestamp.valueOf(updatedTime));
                profilingStatus.setNoOfSkips(currentSkips + 1);
                profilingStatus.setIsCompleted(false);
                return profilingStatus;

            }
        } else {
            if (ObjectUtils.equals(profilingStatus, null)) {

                LOGGER.debug("Answered in first time by userId: {}", endUser.getUserId());
                ProfilingStatus newProfilingStatus = new ProfilingStatus();
                // For a first answer the attempt date is simply now and skips start at 0. The
                // completed flag alone then keeps showProfiling returning false.
                newProfilingStatus.setAttemptDate(Utility.getCurrentTimestampInUTC());
                newProfilingStatus.setPId(progressiveProfiling.getId());
                newProfilingStatus.setUserId(endUser.getUserId());
                newProfilingStatus.setIsCompleted(true);
                newProfilingStatus.setNoOfSkips(0);
                return newProfilingStatus;

            } else {
                // Only the completed flag changes. The existing skip count and attempt date are
                // kept as they were.
                profilingStatus.setIsCompleted(true);
                return profilingStatus;
            }

        }

    }

    public boolean checkAnyProgressiveProfileIsEnabled(List<ProgressiveProfiling> progressiveProfilingList) {
        try {
            // Returns on the first enabled profile. An empty list gives false, and a null list is
            // caught below and also gives false.
            for (ProgressiveProfiling progressiveProfiling : progressiveProfilingList) {
                if (BooleanUtils.isTrue(progressiveProfiling.getIsEnabled())) {
                    return true;
                }
            }
        } catch (Exception e) {
            LOGGER.error("Exception occurred in checkAnyProgressiveProfileIsEnabled {}", e.getMessage());
        }
        return false;
    }

    public boolean checkAnyProgressiveProfileIsActive(EndUser endUser, List<ProgressiveProfiling> progressiveProfilingList) {
        try {
            // Statuses for all profiles are loaded once and shared by every showProfiling call in
            // the loop. Each profile is tested whatever its own enabled flag is.
            List<ProfilingStatus> userStatusForAllProgressiveProfiles = getUserStatusForAllProgressiveProfiles(endUser.getUserId(),
                    progressiveProfilingList);
            for (ProgressiveProfiling progressiveProfiling : progressiveProfilingList) {

                if (BooleanUtils
                        .isTrue(showProfiling(endUser.getUserId(), progressiveProfiling, userStatusForAllProgressiveProfiles))) {
                    return true;
                }
            }
        } catch (Exception e) {
            LOGGER.error("Exception occurred in checkAnyProgressiveProfileIsActive {}", e.getMessage());
        }
        return false;
    }

    public boolean promptToProgressiveProfile(Long customerId, String username) {
        try {
            if (customerId==null) {
                return false;
            }

            List<ProgressiveProfiling> progressiveProfilingList = getProgressiveProfilesForCustomer(customerId);
            // Only null is rejected here. An empty list passes on and is turned into false by the
            // enabled check.
            if (!ObjectUtils.notEqual(progressiveProfilingList, null)) {
                return false;
            }

            boolean isEnabled = checkAnyProgressiveProfileIsEnabled(progressiveProfilingList);
            if (!BooleanUtils.isTrue(isEnabled)) {
                return false;
            }

            // Looks the user up by a value that may be a username, an email or a phone number,
            // scoped to the customer.
            EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
            // The null test comes first, so getPrimaryEmail is never called on a missing user. A
            // user with no primary email is never prompted.
            if (!ObjectUtils.notEqual(endUser, null) || StringUtils.isBlank(endUser.getPrimaryEmail())) {
                return false;
            }

            return checkAnyProgressiveProfileIsActive(endUser, progressiveProfilingList);

        } catch (Exception e) {
            LOGGER.error("Exception occurred in promptToProgressiveProfile {}", e.getMessage());
            return false;
        }
    }

    public boolean promptToProgressiveProfile(Long customerId, EndUser endUser) {
        try {
            // Takes the user object directly, so unlike the username overload it skips the lookup
            // and the primary email check. A null userId is rejected up front.
            if (customerId==null || !ObjectUtils.notEqual(endUser, null) || endUser.getUserId()==null) {
                return false;
            }
            List<ProgressiveProfiling> progressiveProfilingList = getProgressiveProfilesForCustomer(customerId);
            if (!ObjectUtils.notEqual(progressiveProfilingList, null)) {
                return false;
            }
            boolean isAnyProgressiveProfileEnabled = checkAnyProgressiveProfileIsEnabled(progressiveProfilingList);
            // A primitive false here covers both an empty list and a list with no enabled profile.
            if (BooleanUtils.isFalse(isAnyProgressiveProfileEnabled)) {
                return false;
            }
            return checkAnyProgressiveProfileIsActive(endUser, progressiveProfilingList);
        } catch(Exception e) {
            LOGGER.error("Exception occurred in promptToProgressiveProfile {}", e.getMessage());
            return false;
        }
    }
}
