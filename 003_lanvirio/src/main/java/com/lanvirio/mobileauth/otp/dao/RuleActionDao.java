package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;

import java.util.List;
import java.util.UUID;

/**
 * Actions are addressed by rule id plus action UUID. The existence checks return primitive
 * booleans.
 */
public interface RuleActionDao {

    /**
     * Saves a rule action in DB.
     *
     * @param ruleAction Action to be saved.
     */
    RuleAction saveAction(RuleAction ruleAction);

    /**
     * Deletes a Rule action from DB
     *
     * @param ruleId     Rule Id for the action.
     * @param actionUuid UUID of the action.
     */
    void deleteAction(Long ruleId, UUID actionUuid);

    /**
     * Get an action from DB
     *
     * @param ruleId     Rule Id of action to be fetched.
     * @param actionUuid UUID of action to be fetched.
     * @return RuleAction object.
     */
    RuleAction fetchAction(Long ruleId, UUID actionUuid);

    /**
     * Get all actions from DB
     *
     * @param ruleIds Rule Ids of actions to be fetched.
     * @return A list of all the actions of the given rules.
     */
    List<RuleAction> fetchAllActions(List<Long> ruleIds);

    /**
     * Check if an action exists based on UUID
     *
     * @param rule Rule Id of the action.
     * @param uuid UUID of the action.
     * @return true if exists else false.
     */
    boolean checkIfRuleActionExists(Long rule, UUID uuid);

    /**
     * Check if actions exist for a Rule Id
     *
     * @param rule Rule Id of the action.
     * @return true if exists else false.
     */
    boolean checkIfActionsExist(Long rule);

    /**
     * Update an action based on UUID.
     *
     * @param ruleAction Action object with updated values.
     * @param uuid       UUID of the action to be updated.
     * @return Updated action object.
     */
    RuleAction updateAction(RuleAction ruleAction, UUID uuid);
}
