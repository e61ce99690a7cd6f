/*
 * Declares the persistence contract for rules scoped by customer id: lookups by UUID or numeric
 * id, save, update, delete, existence checks, and paged listing with a matching total count.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Rules;

import java.util.List;
import java.util.UUID;

import org.jooq.Condition;

public interface RulesDao {
    Rules getRule(Long customerId, UUID rulesUUID);
    UUID getRuleUUID(Long customerId, Long ruleId);
    Rules saveRule(Long customerId,Rules rule);
    Rules updateRule(Long customerId,Long ruleId,Rules rule);
    void deleteRule(UUID rulesUUID, Long customerId);
    boolean checkRuleIfExist(Long customerId,String ruleName);
    /**
     * Overloads the name-based check by parameter type, so passing a null literal as the second
     * argument does not compile because the call is ambiguous.
     */
    boolean checkRuleIfExist(Long customerId,UUID rulesUUID);
    boolean checkIfAnotherRuleExistsWithRuleName(Long customerId, String ruleName, UUID currentRuleUUID);
    List<Rules> getRules(Long customerId, Condition condition, Integer limit, Integer offset);
    int getTotalRuleCount(Long customerId, Condition condition);
    void deactivateRule(UUID ruleUUID);
    boolean checkAnyActivatedRule(Long customerId);
}
