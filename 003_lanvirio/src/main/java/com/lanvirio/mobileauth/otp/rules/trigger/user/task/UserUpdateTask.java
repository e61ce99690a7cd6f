/*
 * Tests rule triggers against end users for one customer with the same flow as UserCreateTask.
 * initialize resolves the handlers from the static bean context and then calls execute, which
 * loads the actions for all rules at once, checks every trigger for every user and runs the
 * actions of each matching rule. Before the loop it requests four attribute mappings: profile and
 * group values and labels.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.user.task;

import com.lanvirio.mobileauth.otp.api.handlers.RuleActionServiceHandler;
import com.lanvirio.mobileauth.otp.api.handlers.RulesServiceHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.rules.AttributeType;
import com.lanvirio.mobileauth.otp.rules.action.ActionManager;
import com.lanvirio.mobileauth.otp.rules.action.preferences.UserPreferences;
import com.lanvirio.mobileauth.otp.rules.trigger.TriggerOperationPreferences;
import com.lanvirio.mobileauth.otp.rules.trigger.user.operation.UserTriggerOperationPreferences;
import com.lanvirio.mobileauth.otp.utils.rules.preferences.UserProfilePreferences;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class UserUpdateTask extends UserTriggerTask {

    private static final Logger LOGGER = LogManager.getLogger(UserUpdateTask.class);

    /**
     * Both injected handlers are replaced in initialize by beans from StaticContextHolder, so
     * execute uses whatever initialize set.
     */
    @Autowired
    private RuleActionServiceHandler actionHandler;
    @Autowired
    private RulesServiceHandler rulesHandler;
    /**
     * This handler is set only in initialize.
     */
    private EnduserCustomAttributesMappingHandler endUserCustomAttributesMappingHandler;

    public void execute(UserTriggerOperationPreferences<RuleTrigger> prefs) {

        LOGGER.info("execute trigger query for create user for customerId: {}",prefs.getCustomerId());

        List<RuleTrigger> triggerList = prefs.getList();
        List<EndUser> userList = prefs.getUserList();

        // One lookup covers the actions for all rules in the list; the map is then read by rule id
        // for each matching pair.
        List<Long> ruleIdList = triggerList.stream().map(RuleTrigger::getRulesId).collect(Collectors.toList());
        final Map<Long, List<RuleAction>> ruleActionsMap = actionHandler.getActionListForRules(ruleIdList);

        this.endUserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(prefs.getCustomerId(),  AttributeType.PROFILE_VALUES.getSubMappingType());
        this.endUserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(prefs.getCustomerId(),  AttributeType.PROFILE_LABELS.getSubMappingType());
        this.endUserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(prefs.getCustomerId(),  AttributeType.GROUP_LABELS.getSubMappingType());
        this.endUserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(prefs.getCustomerId(),  AttributeType.GROUP_VALUES.getSubMappingType());


        // With 3 triggers and 4 users the check runs 12 times, trigger by trigger, and actions run
        // only for pairs whose result is true.
        triggerList.forEach(trigger -> {
            userList.forEach(user -> {
                Boolean result = rulesHandler.queryParseTrigger(trigger, new UserProfilePreferences(trigger.getUuid(), prefs.getCustomerId(), rulesHandler.getUserMap(user)));
                // BooleanUtils.isTrue treats null the same as false, so a check that returns null
                // runs no actions.
                if(BooleanUtils.isTrue(result)){
                    List<RuleAction> actionList = ruleActionsMap.get(trigger.getRulesId());

                    UserPreferences userPreferences = new UserPreferences(trigger, user, prefs);
                    // Each matching pair gets its own ActionManager built from this trigger, this
                    // user and the run's preferences, and the rule's actions pass through it in
                    // list order.
                    ActionManager manager = new ActionManager(userPreferences);

                    actionList.forEach(manager::execute);
                }
            });

        });


    }

    @Override
    public void initialize(TriggerOperationPreferences<RuleTrigger> prefs) {
        // Other preference types are skipped without running anything; the check also makes the
        // unchecked cast below hold.
        if(prefs instanceof  UserTriggerOperationPreferences){
            this.rulesHandler = StaticContextHolder.getBean(RulesServiceHandler.class);
            this.actionHandler = StaticContextHolder.getBean(RuleActionServiceHandler.class);
            this.endUserCustomAttributesMappingHandler = StaticContextHolder.getBean(EnduserCustomAttributesMappingHandler.class);

            execute((UserTriggerOperationPreferences<RuleTrigger>) prefs);
        }
    }
}
