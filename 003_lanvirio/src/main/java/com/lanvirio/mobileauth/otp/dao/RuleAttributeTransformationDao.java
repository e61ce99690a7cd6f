package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAttributeTransformation;

import java.util.List;
import java.util.UUID;

/**
 * Transformations are addressed by UUID. findTransformationsForUserTrigger, however, takes its
 * trigger UUID as a String, not a UUID.
 */
public interface RuleAttributeTransformationDao {

    /**
     * Saves a transformation in DB.
     *
     * @param ruleAttributeTransformations Transformation to be saved.
     */
    void saveTransformation(RuleAttributeTransformation ruleAttributeTransformations);

    /**
     * Find applicable transformations for a user trigger.
     *
     * @param customerId  CustomerId whose transformations are to be fetched.
     * @param triggerUuid UserTrigger UUID whose transformations are to be fetched.
     * @return List of all applicable attribute transformations.
     */
    List<RuleAttributeTransformation> findTransformationsForUserTrigger(Long customerId,
                                                                        String triggerUuid);

    /**
     * Updates a transformation in DB.
     *
     * @param ruleAttributeTransformations Transformation to be updated.
     */
    void updateTransformation(RuleAttributeTransformation ruleAttributeTransformations);

    /**
     * Deletes a transformation from DB.
     *
     * @param uuid UUID of transformation to be deleted.
     */
    void deleteTransformation(UUID uuid);

    /**
     * Checks if a transformation exists based on UUID.
     *
     * @param uuid UUID of  transformation.
     * @return true if exists else false.
     */
    boolean existsByUuid(UUID uuid);

    /**
     * Find transformations based on UUID.
     *
     * @param uuid UUID of  transformation.
     * @return  List of applicable transformations.
     */
    List<RuleAttributeTransformation> findTransformationsByUuid(UUID uuid);
}
