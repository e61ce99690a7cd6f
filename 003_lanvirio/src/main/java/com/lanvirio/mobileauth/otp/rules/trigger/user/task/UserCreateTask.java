/*
 * Tests rule triggers against end users for one customer and runs the actions of every rule that
 * matches. initialize fetches the rule, action and attribute-mapping handlers from the static bean
 * context and then calls execute, so execute depends on initialize having run first. execute loads
 * the actions for all rules in one call, then checks each trigger against each user.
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

public class UserCreateTask extends UserTriggerTask {
    private static final Logger LOGGER = LogManager.getLogger(UserCreateTask.class);

    private RulesServiceHandler rulesHandler;
    private RuleActionServiceHandler actionHandler;
    private EnduserCustomAttributesMappingHandler endUserCustomAttributesMappingHandler;

    public void execute(UserTriggerOperationPreferences<RuleTrigger> prefs) {

        LOGGER.info("execute trigger query for create user for customerId: {}",prefs.getCustomerId());

        List<RuleTrigger> triggerList = prefs.getList();
        List<EndUser> userList = prefs.getUserList();

        // Collecting the ids of all triggers lets the actions for every rule be fetched in one
        // call instead of once per pair; the loop then reads the map by rule id.
        List<Long> ruleIdList = triggerList.stream().map(RuleTrigger::getRulesId).collect(Collectors.toList());
        final Map<Long, List<RuleAction>> ruleActionsMap = actionHandler.getActionListForRules(ruleIdList);

        this.endUserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(prefs.getCustomerId(),  AttributeType.PROFILE_VALUES.getSubMappingType());
        this.endUserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(prefs.getCustomerId(),  AttributeType.GROUP_VALUES.getSubMappingType());


        // The loops run trigger first, so with 2 triggers and 3 users queryParseTrigger runs 6
        // times, and actions can run for up to 6 pairs.
        triggerList.forEach(trigger -> {
            userList.forEach(user -> {
                // Each check gets a fresh UserProfilePreferences built from the trigger uuid, the
                // customer id and the user's attribute map from getUserMap.
                Boolean executeForUser = rulesHandler.queryParseTrigger(trigger, new UserProfilePreferences(trigger.getUuid(), prefs.getCustomerId(), rulesHandler.getUserMap(user)));

                // execute actions only if the trigger has been satisfied for the user
                if(BooleanUtils.isTrue(executeForUser)){
                    List<RuleAction> actionList = ruleActionsMap.get(trigger.getRulesId());
                    // A new ActionManager is built for each matching pair, so every action runs
                    // with preferences tied to this trigger, this user and the run as a whole.
                    UserPreferences userPreferences = new UserPreferences(trigger, user, prefs);
                    ActionManager manager = new ActionManager(userPreferences);

                    actionList.forEach(manager::execute);
                }
            });

        });


    }

    @Override
    public void initialize(TriggerOperationPreferences<RuleTrigger> prefs) {
        // Preferences of any other type are ignored; this check also makes the unchecked cast
        // below hold.
        if(prefs instanceof  UserTriggerOperationPreferences){
            this.rulesHandler = StaticContextHolder.getBean(RulesServiceHandler.class);
            this.actionHandler = StaticContextHolder.getBean(RuleActionServiceHandler.class);
            this.endUserCustomAttributesMappingHandler = StaticContextHolder.getBean(EnduserCustomAttributesMappingHandler.class);

            execute((UserTriggerOperationPreferences<RuleTrigger>) prefs);
        }
    }
}
