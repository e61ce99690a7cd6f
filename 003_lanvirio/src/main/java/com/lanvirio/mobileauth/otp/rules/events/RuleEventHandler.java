/*
 * Finds a customer's active rule triggers for an event name: it splits the name into trigger and
 * trigger type and queries the injected RuleTriggerServiceHandler.
 */
package com.lanvirio.mobileauth.otp.rules.events;

import com.lanvirio.mobileauth.otp.api.handlers.RuleTriggerServiceHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class RuleEventHandler {
    private static final Logger LOGGER = LogManager.getLogger(RuleEventHandler.class);
    @Autowired private RuleTriggerServiceHandler triggerHandler;

    public List<RuleTrigger> getActiveTriggerListForEvent(Long customerId, String trigger) {
        LOGGER.debug("getActiveTriggerListForEvent for customerId: {} and trigger: {}", customerId, trigger);
        // Splitting at a single space turns "USER CREATE" into "USER" and "CREATE"; a name with no
        // space throws ArrayIndexOutOfBoundsException at index 1, and words after the second are
        // ignored.
        String[] triggerAndTriggerType = trigger.split(" ");
        return triggerHandler.getActiveTriggers(customerId, triggerAndTriggerType[0], triggerAndTriggerType[1]);
    }
}
