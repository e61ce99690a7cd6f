package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;

import java.util.List;
import java.util.UUID;

/**
 * getTrigger returns one RuleTrigger per customer id, while getActiveTriggers returns a list.
 * fetchTrigger looks up by UUID without a customer id, but checkIfRuleTriggerExists requires both.
 */
public interface RuleTriggerDao {

    /**
     * Method for fetching a userTrigger from Db.
     *
     * @param triggerUuid Trigger type UUID
     * @return UserTrigger object.
     */
    RuleTrigger fetchTrigger(UUID triggerUuid);

    /**
     * Get Trigger for a CustomerId
     *
     * @param customerId Customer Id
     * @return UserTrigger object.
     */
    RuleTrigger getTrigger(Long customerId);

    /**
     * Get the trigger for a particular rule.
     *
     * @param ruleId  Rule Id
     * @return UserTrigger object.
     */
    RuleTrigger fetchTriggerByRuleID(Long ruleId);

    /**
     * Method for saving a UserTrigger in DB.
     *
     * @param customerId  Customer Id
     * @param ruleTrigger UserTrigger object.
     * @return UserTrigger object.
     */
    RuleTrigger saveTrigger(Long customerId, RuleTrigger ruleTrigger);

    /**
     * Method for updating a userTrigger in DB.
     *
     * @param ruleTrigger        UserTrigger object.
     * @param userTriggerUuid UserTrigger UUID.
     * @return UserTrigger object.
     */
    RuleTrigger updateTrigger(RuleTrigger ruleTrigger, UUID userTriggerUuid);

    /**
     * Method for checking if a trigger exists based on uuid and customerId.
     *
     * @param userTriggerUuid UserTrigger UUID.
     * @param customerId      Customer ID.
     * @return True if exists else false.
     */
    boolean checkIfRuleTriggerExists(UUID userTriggerUuid, Long customerId);

    /**
     * Method for checking if a trigger exists based on customerId.
     *
     * @param customerId Customer Id.
     * @return True if exists else false.
     */
    boolean checkIfTriggerExists(Long customerId);


    /**
     * Get active UserTriggers.
     *
     * @param customerId Customer Id.
     * @param triggerType    UserTrigger Type.
     * @param triggerStatus     UserTrigger status.
     * @return List of UserTrigger objects.
     */
    List<RuleTrigger> getActiveTriggers(Long customerId, String triggerType, String triggerStatus);
}
