package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProgressiveProfiling;

import java.util.List;

/**
 * saveProgressiveProfile returns a ProgressiveProfiling, while updateProgressiveProfile returns
 * nothing, so only save hands back the stored object.
 */
public interface ProgressiveProfilingDao {

    /**
     * Get list of progressive profiles for given customer id.
     * @param customerId
     */
    List<ProgressiveProfiling> getProgressiveProfilesForCustomer(Long customerId);

    /**
     * Get progressive profile for given customer id and profile id.
     * @param customerId
     * @param profileId
     */
    ProgressiveProfiling getProgressiveProfile(Long customerId, Long profileId);

    /**
     * Save progressive profile.
     * @param progressiveProfile
     */
    ProgressiveProfiling saveProgressiveProfile(ProgressiveProfiling progressiveProfile);

    /**
     * Delete progressive profile for given customer id and profile id.
     * @param customerId
     * @param profileId
     */
    void deleteProgressiveProfile(Long customerId, Long profileId);

    /**
     * Update progressive profile.
     * @param progressiveProfile
     */
    void updateProgressiveProfile(ProgressiveProfiling progressiveProfile);

}
