package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProfilingStatus;

import java.util.List;

/**
 * Status is tracked per user and form. The list variants take the user id separately from the
 * entities.
 */
public interface ProfilingStatusDao {

    /**
     * Get profiling status for user and form id.
     * @param userId
     * @param formId
     */
    ProfilingStatus getProfilingStatus(Long userId, Long formId);

    /**
     * Save profiling status into the database.
     * @param profilingStatus
     */
    void saveProfilingStatus(ProfilingStatus profilingStatus);

    /**
     * The single-entity update, paired with saveProfilingStatus. Insert and update are separate
     * calls.
     */
    void updateProfilingStatus(ProfilingStatus profilingStatus);

    /**
     * Save profiling status list for given user id.
     * @param formsList
     * @param userId
     */
    void saveProfilingStatusList(List<ProfilingStatus> formsList, Long userId);

    /**
     * Update profiling status list for given user id.
     * @param formsList
     * @param userId
     */
    void updateProfilingStatusList(List<ProfilingStatus> formsList, Long userId);

    /**
     * Delete profiling status for given profiling status id.
     * @param profilingStatusId
     */
    void deleteProfilingStatus(Long profilingStatusId);

    /**
     * Get all profiling status for given user id and list of form ids.
     * @param userId
     * @param formList
     */
    List<ProfilingStatus> getAllProfilingStatusForUser(Long userId, List<Long> formList);
}
