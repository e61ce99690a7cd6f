/*
 * Sends an end-user change event into the rule-trigger flow. It gets the RuleEventHandler bean
 * from the static context, fetches the customer's active triggers for the event name, and passes
 * the triggers and users to the create or update path of TriggerOperationTaskInitializer.
 */
package com.lanvirio.mobileauth.otp.rules.events;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.rules.trigger.initializer.TriggerOperationTaskInitializer;

import java.util.List;

public class RaiseRuleEvent {

    public static void endUserModificationEvent(List<EndUser> endUserList, Long customerId, CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences, String eventName) {
        RuleEventHandler eventHandler = StaticContextHolder.getBean(RuleEventHandler.class);
        // eventName must have the two-word form of the RuleEventNames constants, because the
        // handler splits it at the space.
        List<RuleTrigger> ruleTriggerList = eventHandler.getActiveTriggerListForEvent(customerId, eventName);

        // The early return comes before the switch, so an event name that has no active triggers
        // returns quietly instead of throwing.
        if (ruleTriggerList.isEmpty()) {
            return;
        }
        // Only USER_CREATE and USER_UPDATE are routed; any other name that has active triggers,
        // such as "USER DELETE", reaches the default case and throws BusinessException with
        // RULE_NOT_FOUND.
        switch (eventName) {
            case RuleEventNames.USER_CREATE:
                TriggerOperationTaskInitializer.createUser(ruleTriggerList, endUserList, customerId, customerPagesRebrandingPreferences);
                break;
            case RuleEventNames.USER_UPDATE:
                TriggerOperationTaskInitializer.updateUsers(ruleTriggerList, endUserList, customerId, customerPagesRebrandingPreferences);
                break;
            default:
                throw new BusinessException("Not a Valid Rule Operation Event", BusinessErrorCode.RULE_NOT_FOUND);
        }
    }
}
