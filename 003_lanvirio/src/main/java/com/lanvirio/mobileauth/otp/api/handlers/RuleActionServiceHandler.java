/*
 * Manages the actions attached to a rule: creating, updating, fetching, listing and deleting them,
 * and validating incoming action requests. Each public operation that takes a rule UUID first
 * resolves the rule through RulesDao, keyed by customer and rule UUID. Save, update, fetch and
 * list also load the rule's trigger, to link the action to it and to put the trigger UUID in the
 * response. For ATTRIBUTE_TRANSFORMATION actions, the action items string holds one transformation
 * UUID. Saving writes a transformation record for each request item under that UUID, and deleting
 * removes them. Deleting a rule's last action deactivates the rule.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.rulesDto.request.RuleActionRequest;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.ActionItem;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.RuleActionResponse;
import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.dao.RuleActionDao;
import com.lanvirio.mobileauth.otp.dao.RuleAttributeTransformationDao;
import com.lanvirio.mobileauth.otp.dao.RuleTriggerDao;
import com.lanvirio.mobileauth.otp.dao.RulesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAttributeTransformation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Rules;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.XssInputValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Handles service operations for rule actions.
 */
public class RuleActionServiceHandler {
    private static final Logger LOGGER = LogManager.getLogger(RuleActionServiceHandler.class);

    @Autowired
    private RuleActionDao ruleActionDao;

    @Autowired
    private RulesDao rulesDao;

    @Autowired
    private RuleTriggerDao ruleTriggerDao;

    @Autowired
    private RuleAttributeTransformationDao ruleAttributeTransformationDao;

    /**
     * Resolves role UUIDs stored in ROLE actions into role names when responses are built.
     */
    @Autowired
    CustomRolesHandler customRolesHandler;

    /**
     * Resolves group GUIDs stored in GROUP actions into group names when responses are built.
     */
    @Autowired
    UserGroupHandler userGroupHandler;

    /**
     * Saves a rule action.
     *
     * @param customerId        the customer identifier
     * @param ruleActionRequest the action request payload
     * @param ruleUUID          the rule UUID
     * @return the saved rule action response
     */
    @Transactional(rollbackFor = Throwable.class)
    public RuleActionResponse saveRuleAction(Long customerId, RuleActionRequest ruleActionRequest, UUID ruleUUID) {
        LOGGER.debug("saveRuleAction for ruleUUID: {}", ruleUUID);
        //Fetch the rule with the given ruleUUID
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        //Fetch the Trigger associated with the given ruleUUID
        RuleTrigger ruleTrigger = ruleTriggerDao.getTrigger(rule.getId());

        // The entity is built from the request plus the rule and trigger ids. If getTrigger
        // returns null, the dereference here throws, so the rule needs a trigger before an action
        // can be saved.
        RuleAction ruleAction = RuleActionRequest.ruleActionWrapper(ruleActionRequest, rule.getId(), ruleTrigger.getId());
        // The saved entity is what the response is built from, since it carries whatever the DAO
        // filled in.
        RuleAction savedRuleAction = ruleActionDao.saveAction(ruleAction);

        // The transformation step reads action type, items and action from the wrapper built
        // above, not from the saved entity. With rollbackFor Throwable, an exception escaping this
        // step also rolls back the action save. A malformed UUID does not, because it is caught
        // inside.
        handleAttributeTransformation(ruleActionRequest, ruleAction, rule.getId());

        // The trigger UUID, not its id, goes into the response alongside the rule UUID.
        return formRuleActionResponse(customerId, savedRuleAction, ruleUUID, ruleTrigger.getUuid());
    }

    /**
     * Checks whether a rule action exists.
     *
     * @param customerId the customer identifier
     * @param ruleUUID   the rule UUID
     * @param actionUUID the action UUID
     * @return true if the rule action exists
     */
    public boolean checkIfRuleActionExists(Long customerId, UUID ruleUUID, UUID actionUUID) {
        LOGGER.debug("checkIfRuleActionExists for ruleUUID: {} and actionUUID: {}", ruleUUID, actionUUID);
        //Fetch the rule with the given ruleUUID
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        // The existence check is keyed by the resolved rule's id, not its UUID, so the action UUID
        // is looked up within that rule.
        return ruleActionDao.checkIfRuleActionExists(rule.getId(), actionUUID);
    }

    /**
     * Checks whether any actions exist for a rule.
     *
     * @param customerId the customer identifier
     * @param ruleUUID   the rule UUID
     * @return true if actions exist for the rule
     */
    public boolean checkIfActionsExistForRule(Long customerId, UUID ruleUUID) {
        LOGGER.debug("checkIfActionsExist for ruleUUID: {}", ruleUUID);
        //Fetch the rule with the given ruleUUID
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        return ruleActionDao.checkIfActionsExist(rule.getId());
    }

    /**
     * Updates an existing rule action.
     *
     * @param customerId        the customer identifier
     * @param ruleActionRequest the action request payload
     * @param actionUUID        the action UUID
     * @param ruleUUID          the rule UUID
     * @return the updated rule action response
     */
    public RuleActionResponse updateRuleAction(Long customerId, RuleActionRequest ruleActionRequest, UUID actionUUID, UUID ruleUUID) {
        LOGGER.debug("updateRuleAction for ruleUUID: {} and actionUUID:{}", ruleUUID, actionUUID);
        //Fetch the rule with the given ruleUUID
        Rules rule = rulesDao.getRule(customerId,ruleUUID);
        //Fetch the Trigger associated with the given ruleUUID
        RuleTrigger ruleTrigger = ruleTriggerDao.getTrigger(rule.getId());

        RuleAction ruleAction = RuleActionRequest.ruleActionWrapper(ruleActionRequest, rule.getId(), ruleTrigger.getId());

        // The action to overwrite is located by actionUUID. The wrapper itself carries no action
        // UUID from the path.
        RuleAction updatedRuleAction = ruleActionDao.updateAction(ruleAction, actionUUID);

        // As in saveRuleAction, transformation rows are written from the request wrapper, keyed by
        // the UUID in its action items.
        handleAttributeTransformation(ruleActionRequest, ruleAction, rule.getId());

        return formRuleActionResponse(customerId, updatedRuleAction, ruleUUID, ruleTrigger.getUuid());
    }

    /**
     * Deletes a rule action.
     *
     * @param customerId the customer identifier
     * @param ruleUUID   the rule UUID
     * @param actionUUID the action UUID to delete
     */
    public void deleteRuleAction(Long customerId, UUID ruleUUID, UUID actionUUID) {
        LOGGER.debug("deleteRuleAction for ruleUUID: {} and actionUUID: {}", ruleUUID, actionUUID);
        //Fetch the rule with the given ruleUUID
        Rules rule = rulesDao.getRule(customerId,ruleUUID);

        // The action is loaded before deletion because its type and items are needed to find any
        // transformation rows to remove. If it is null, nothing is deleted, but the deactivation
        // check below still runs.
        RuleAction ruleAction = ruleActionDao.fetchAction(rule.getId(), actionUUID);
        if (ruleAction != null) {
            // Transformation cleanup runs first and swallows its own errors, so a failure there
            // never stops the action row from being deleted.
            deleteAttributeTransformationIfExists(ruleAction);
            ruleActionDao.deleteAction(rule.getId(), actionUUID);
        }

        //If the last action associated with the rule is deleted, the rule is deactivated
        if(!checkIfActionsExistForRule(customerId, ruleUUID)) {
            // Reached whenever the rule has no actions left, including when actionUUID matched
            // nothing on a rule that already had none.
            rulesDao.deactivateRule(ruleUUID);
        }
    }

    /**
     * Deletes transformation rows only when the action type is ATTRIBUTE_TRANSFORMATION
     * (case-insensitive) and the whole action items string parses as a single UUID. A blank string
     * or bad UUID is logged as a warning, and a DAO failure is logged as an error, with none
     * rethrown.
     */
    private void deleteAttributeTransformationIfExists(RuleAction ruleAction) {
        if (!"ATTRIBUTE_TRANSFORMATION".equalsIgnoreCase(ruleAction.getActionType())) {
            return;
        }
        String actionItemsStr = ruleAction.getActionItems();
        if (StringUtils.isBlank(actionItemsStr)) {
            LOGGER.warn("ActionItems is null or empty for rule action: {}", ruleAction.getUuid());
            return;
        }
        try {
            // The entire string must be one UUID. A stored list such as "u1,u2" fails parsing and
            // falls into the warning branch.
            UUID transformationUUID = UUID.fromString(actionItemsStr);
            ruleAttributeTransformationDao.deleteTransformation(transformationUUID);
        } catch (IllegalArgumentException e) {
            LOGGER.warn("Invalid UUID format in actionItems for rule action: {}", ruleAction.getUuid(), e);
        } catch (Exception e) {
            // Catching every other exception keeps deleteRuleAction going, so the action row is
            // removed even if its transformations remain.
            LOGGER.error("Error deleting transformation for rule action: {}", ruleAction.getUuid(), e);
        }
    }

    /**
     * Fetches a rule action by UUID.
     *
     * @param customerId the customer identifier
     * @param ruleUUID   the rule UUID
     * @param actionUUID the action UUID to fetch
     * @return the rule action response
     */
    public RuleActionResponse fetchRuleAction(Long customerId, UUID ruleUUID, UUID actionUUID) {
        LOGGER.debug("fetchRuleAction for ruleUUID: {} and actionUUID: {}", ruleUUID, actionUUID);
        //Fetch the rule with the given ruleUUID
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        //Fetch the Trigger associated with the given ruleUUID
        RuleTrigger ruleTrigger = ruleTriggerDao.getTrigger(rule.getId());
        //Fetch the ruleAction associated with the given ruleUUId and actionUUID
        RuleAction ruleAction = ruleActionDao.fetchAction(rule.getId(), actionUUID);
        // A missing action yields null rather than an exception, so callers must null-check the
        // result.
        if(Objects.isNull(ruleAction)) {
            return null;
        }
        // The single action is wrapped in a list to reuse the list formatter. The result has
        // exactly one element per input, so get(0) below is always present.
        List<RuleActionResponse> ruleActionResponse = getActionItemLabelsAndFormResponse(customerId,
                Collections.singletonList(ruleAction), ruleUUID, ruleTrigger.getUuid());

        return ruleActionResponse.get(0);
    }

    /**
     * Fetches all actions for a rule.
     *
     * @param customerId the customer identifier
     * @param ruleUUID   the rule UUID
     * @return the list of rule action responses
     */
    public List<RuleActionResponse> fetchAllRuleActions(Long customerId, UUID ruleUUID) {
        LOGGER.debug("fetchAllRuleActions for ruleUUID: {}", ruleUUID);
        //Fetch the rule with the given ruleUUID
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        //Fetch the Trigger associated with the given ruleUUID
        RuleTrigger ruleTrigger = ruleTriggerDao.getTrigger(rule.getId());
        // fetchAllActions takes a list of rule ids. Here the list holds just this rule's id.
        List<RuleAction> ruleActions = ruleActionDao.fetchAllActions(Collections.singletonList(rule.getId()));

        // Unlike fetchRuleAction, a missing trigger is tolerated here, and the responses then
        // carry a null trigger UUID.
        if(Objects.nonNull(ruleTrigger))
            return getActionItemLabelsAndFormResponse(customerId, ruleActions, ruleUUID, ruleTrigger.getUuid());
        return getActionItemLabelsAndFormResponse(customerId, ruleActions, ruleUUID, null);
    }

    /**
     * Validates and sanitizes a rule action request.
     *
     * @param ruleActionRequest the action request to validate
     * @return true if the request is valid
     */
    public boolean validateAndSanitizeRuleActionRequest(RuleActionRequest ruleActionRequest) {
        // A null request is rejected outright instead of throwing.
        if (Objects.isNull(ruleActionRequest)) {
            return false;
        }
        if (StringUtils.isNotBlank(ruleActionRequest.getAction())) {
            // The request is mutated in place, so callers that later save it persist the sanitized
            // action text.
            ruleActionRequest.setAction(XssInputValidator.sanitizeInput(ruleActionRequest.getAction()));
            // The action is rechecked after sanitizing because sanitizing can reduce non-blank
            // input to blank. The item list is validated only once the action passes.
            if (!StringUtils.isNotBlank(ruleActionRequest.getAction())
                    || !sanitizeAndValidateActionItemList(ruleActionRequest.getActionItemList())) {
                return false;
            }
        } else {
            return false;
        }

        // The final guard repeats the non-blank action and non-empty list conditions, so true
        // means both hold after sanitization.
        return StringUtils.isNotBlank(ruleActionRequest.getAction())
                && Objects.nonNull(ruleActionRequest.getActionItemList())
                && !ruleActionRequest.getActionItemList().isEmpty();
    }

    /**
     * Returns false for a null or empty list. Items with blank names are skipped and left
     * unchanged. Every other name is sanitized, must stay non-blank and pass isValidInput, and is
     * written back. On the first failure it returns false, and earlier items keep their already
     * sanitized names. Example: names ["admin", ""] give true, with only the first sanitized.
     */
    private boolean sanitizeAndValidateActionItemList(List<ActionItem> actionItemList) {
        if(Objects.isNull(actionItemList) || actionItemList.isEmpty())
            return false;

        for (ActionItem actionItem : actionItemList) {
            if (StringUtils.isBlank(actionItem.getName())) {
                continue;
            }

            String sanitizedValue = XssInputValidator.sanitizeInput(actionItem.getName());
            if (StringUtils.isBlank(sanitizedValue) || !XssInputValidator.isValidInput(sanitizedValue)) {
                return false;
            }
            actionItem.setName(sanitizedValue);
        }
        return true;
    }

    /**
     * Returns rule actions grouped by rule ID.
     *
     * @param ruleIds the list of rule IDs
     * @return map of rule ID to action list
     */
    public Map<Long, List<RuleAction>> getActionListForRules(List<Long> ruleIds) {
        // Groups the fetched actions by their rule id, keeping each rule's actions in the order
        // the DAO returned them. Rule ids with no actions get no map entry, not an empty list.
        // Example: actions on rules 7, 7 and 9 give {7: [a, b], 9: [c]}.
        LOGGER.debug("getActionListForRules for ruleUUID: {}", ruleIds);

        List<RuleAction> ruleActions = ruleActionDao.fetchAllActions(ruleIds);
        Map<Long, List<RuleAction>> actionMapForRules = new HashMap<>();
        ruleActions.forEach(action -> {
            if (actionMapForRules.containsKey(action.getRulesId())) {
                List<RuleAction> temp = actionMapForRules.get(action.getRulesId());
                temp.add(action);
                actionMapForRules.put(action.getRulesId(), temp);
            } else {
                ArrayList<RuleAction> actions = new ArrayList<>();
                actions.add(action);
                actionMapForRules.put(action.getRulesId(), actions);
            }
        });

        return actionMapForRules;
    }

    /**
     * Converts each action in order. An unsupported action type throws from formRuleActionResponse
     * and aborts the whole list.
     */
    private List<RuleActionResponse> getActionItemLabelsAndFormResponse(Long customerId, List<RuleAction> ruleActions,
                                                                        UUID ruleUUID, UUID triggerUUID) {
        List<RuleActionResponse> ruleActionResponse = new ArrayList<>();
        for (RuleAction ruleAction : ruleActions) {
            ruleActionResponse.add(formRuleActionResponse(customerId, ruleAction, ruleUUID, triggerUUID));
        }
        return ruleActionResponse;
    }

    /**
     * Splits the stored action items and resolves them by kind. ROLE and GROUP are matched
     * case-sensitively on getAction(), which must be non-null. Attribute transformation is matched
     * case-insensitively on getActionType(). Anything else throws.
     */
    private RuleActionResponse formRuleActionResponse(Long customerId, RuleAction ruleAction, UUID ruleUUID, UUID triggerUUID) {
        String actionItemsStr = ruleAction.getActionItems();
        List<String> actionItems;
        // A null or whitespace-only string yields no items, and each branch below then returns an
        // empty item list.
        if(Objects.isNull(actionItemsStr) || actionItemsStr.trim().isEmpty()){
            actionItems = Collections.emptyList();
        }
        else if(actionItemsStr.contains(",")){
            // Commas take precedence over semicolons, and parts are not trimmed. "a;b,c" becomes
            // ["a;b", "c"], and "a, b" keeps the leading space in " b".
            actionItems = Arrays.asList(actionItemsStr.split(","));
        }
        else if(actionItemsStr.contains(";")){
            actionItems = Arrays.asList(actionItemsStr.split(";"));
        }
        else{
            // With no separator, the whole string is the single item.
            actionItems = Collections.singletonList(actionItemsStr);
        }
        if (ruleAction.getAction().equals("ROLE")) {
            List<ActionItem> actionItemList;
            if(actionItems.isEmpty()){
                actionItemList = Collections.emptyList();
            }
            else {
                List<UUID> UUIDs = new ArrayList<>();
                for(String actionItem : actionItems) {
                    try {
                        // Items that are not valid UUIDs are logged and dropped. The response can
                        // therefore list fewer roles than are stored.
                        UUIDs.add(UUID.fromString(actionItem));
                    } catch (IllegalArgumentException e) {
                        LOGGER.warn("Invalid UUID format in actionItems for role action: {}", actionItem, e);
                    }
                }

                // Roles are looked up within the customer, and the response holds only the roles
                // this call returns.
                List<CustomRoles> customRolesList = customRolesHandler.getRolesList(customerId, UUIDs);
                actionItemList = getListForRoles(customRolesList);
            }
            return new RuleActionResponse(ruleAction, actionItemList, ruleUUID, triggerUUID);
        }
        else if (ruleAction.getAction().equals("GROUP")) {
            List<ActionItem> actionItemList;
            if(actionItems.isEmpty()){
                actionItemList = Collections.emptyList();
            }
            else {
                // Group items are passed as raw strings, so no UUID parsing happens and no item is
                // dropped here.
                List<UserGroup> userGroups = userGroupHandler.getGroupListByGroupGuid(customerId, actionItems);
                actionItemList = getListForGroups(userGroups);
            }
            return new RuleActionResponse(ruleAction, actionItemList, ruleUUID, triggerUUID);
        }
        else if ("ATTRIBUTE_TRANSFORMATION".equalsIgnoreCase(ruleAction.getActionType())) {
            List<ActionItem> actionItemList;
            // The transformation branch does not use the split list. The full string must be one
            // transformation UUID.
            if(Objects.isNull(actionItemsStr) || actionItemsStr.trim().isEmpty()) {
                actionItemList = Collections.emptyList();
            }
            else {
                try {
                    List<RuleAttributeTransformation> transformations =
                            ruleAttributeTransformationDao.findTransformationsByUuid(UUID.fromString(actionItemsStr));
                    // Every stored transformation row under that UUID becomes one item, built from
                    // its attribute name, expression and UUID.
                    actionItemList = transformations.stream()
                            .map(t -> new ActionItem(
                                    t.getAttributeName(),
                                    t.getTransformationExpression(),
                                    t.getUuid()
                            ))
                            .collect(Collectors.toList());
                } catch (IllegalArgumentException e) {
                    LOGGER.warn("Invalid UUID format in actionItems for attribute transformation: {}", actionItemsStr, e);
                    // A malformed UUID gives an empty item list instead of failing the response.
                    actionItemList = Collections.emptyList();
                }
            }
            return new RuleActionResponse(ruleAction, actionItemList, ruleUUID, triggerUUID);
        } else {
            // Unsupported action types are rejected
            LOGGER.error("Unsupported rule action type: {} for rule action: {}", ruleAction.getActionType(), ruleAction.getUuid());
            // Because this throws, a single action of an unrecognised kind makes
            // fetchAllRuleActions fail for the whole rule.
            throw new BusinessException(BusinessErrorCode.UNEXPECTED_ERROR);
        }
    }

    /**
     * Each role becomes an item with its name and UUID as a string, so every returned role must
     * have a non-null UUID.
     */
    private List<ActionItem> getListForRoles(List<CustomRoles> customRolesList) {
        List<ActionItem> roleActionItemLabels = new ArrayList<>();
        for (CustomRoles customRoles : customRolesList) {
            ActionItem roleActionItemLabel = new ActionItem();
            roleActionItemLabel.setName(customRoles.getRoleName());
            roleActionItemLabel.setUuid(customRoles.getUuid().toString());
            roleActionItemLabels.add(roleActionItemLabel);
        }
        return roleActionItemLabels;
    }

    /**
     * Group GUIDs are already strings, so they are copied as they are into the item UUID.
     */
    private List<ActionItem> getListForGroups(List<UserGroup> userGroupsList) {
        List<ActionItem> roleActionItemLabels = new ArrayList<>();
        for (UserGroup userGroup : userGroupsList) {
            ActionItem roleActionItemLabel = new ActionItem();
            roleActionItemLabel.setName(userGroup.getGroupName());
            roleActionItemLabel.setUuid(userGroup.getGuid());
            roleActionItemLabels.add(roleActionItemLabel);
        }
        return roleActionItemLabels;
    }

    /**
     * Used by both save and update. It acts only on ATTRIBUTE_TRANSFORMATION actions whose items
     * string is a single UUID. Every request item is written as a row under that one UUID, with
     * the rule id, attribute name, expression and the action as its transformation type.
     */
    private void handleAttributeTransformation(RuleActionRequest ruleActionRequest, RuleAction ruleAction, Long ruleId) {
        if (!"ATTRIBUTE_TRANSFORMATION".equalsIgnoreCase(ruleAction.getActionType())) {
            return;
        }
        String actionItemsStr = ruleAction.getActionItems();
        if (Objects.isNull(actionItemsStr) || actionItemsStr.trim().isEmpty()) {
            LOGGER.error("ActionItems is null or empty for rule action: {}", ruleAction.getUuid());
            // A blank items string is logged and skipped, leaving the action saved with no
            // transformation rows.
            return;
        }
        try {
            UUID transformationUUID = UUID.fromString(actionItemsStr);
            // The request's item list is iterated directly, so it must be non-null here, as
            // validateAndSanitizeRuleActionRequest requires.
            for(ActionItem item : ruleActionRequest.getActionItemList()) {
                RuleAttributeTransformation transformation = new RuleAttributeTransformation();
                transformation.setRulesId(ruleId);
                transformation.setAttributeName(item.getAttributeName());
                transformation.setTransformationExpression(item.getTransformationExpression());
                transformation.setTransformationType(ruleAction.getAction());
                transformation.setUuid(transformationUUID);
                // Insert or update is decided by the shared UUID alone, not by attribute name, so
                // every item in the loop checks the same key.
                boolean transformationExists = ruleAttributeTransformationDao.existsByUuid(transformation.getUuid());
                if(transformationExists) {
                    ruleAttributeTransformationDao.updateTransformation(transformation);}
                else {
                    ruleAttributeTransformationDao.saveTransformation(transformation);
                }
            }
        } catch (IllegalArgumentException e) {
            // The parse error is swallowed, so the surrounding save or update still succeeds
            // without transformation rows.
            LOGGER.error("Invalid UUID format in actionItems for rule action: {}", ruleAction.getUuid(), e);
        }
    }
}
