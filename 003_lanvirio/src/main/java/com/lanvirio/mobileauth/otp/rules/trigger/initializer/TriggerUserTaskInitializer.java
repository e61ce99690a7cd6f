/*
 * Turns a user create or update event into a trigger run. It builds
 * UserTriggerOperationPreferences from the triggers, the users, the customer id, the matching
 * Trigger.USERS constant and customer details, then passes them to TriggerOperationsHandler. Both
 * methods take the same steps and differ only in the constant. The handler must be injected or set
 * before either method is called.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.initializer;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.rules.trigger.Trigger;
import com.lanvirio.mobileauth.otp.rules.trigger.threads.TriggerOperationsHandler;
import com.lanvirio.mobileauth.otp.rules.trigger.user.operation.UserTriggerOperationPreferences;

import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public final class TriggerUserTaskInitializer implements ITriggerUserTaskInitializer {

    private static final Logger LOGGER = LogManager.getLogger(TriggerUserTaskInitializer.class);
    /**
     * The setter lets the handler be supplied without injection; if the handler is never set, the
     * first call throws NullPointerException.
     */
    @Setter
    @Autowired private TriggerOperationsHandler triggerOperationsHandler;

    @Override
    public void createUsers(List<RuleTrigger> ruleTriggerList, List<EndUser> endUserList, Long customerId, CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences) {
        LOGGER.info("Preparing data for create User Trigger Invoke");
        // The handler builds the customer details from customerId and the rebranding preferences
        // before the preferences object exists, so every trigger in the list shares one details
        // object.
        UserTriggerOperationPreferences<RuleTrigger> userTriggerOperationPreferences = new UserTriggerOperationPreferences<>(ruleTriggerList,
                endUserList, customerId, Trigger.USERS.USER_CREATE, triggerOperationsHandler.buildCustomerDetails(customerId, customerPagesRebrandingPreferences));
        // The same USER_CREATE constant goes into the preferences and to the handler, so both pick
        // the same create task.
        triggerOperationsHandler.handler(endUserList, userTriggerOperationPreferences, Trigger.USERS.USER_CREATE);
    }

    @Override
    public void updateUsers(List<RuleTrigger> ruleTriggerList, List<EndUser> endUserList, Long customerId, CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences) {
        LOGGER.info("Preparing data for update User Trigger Invoke");
        UserTriggerOperationPreferences<RuleTrigger> userTriggerOperationPreferences = new UserTriggerOperationPreferences<>(ruleTriggerList,
                endUserList, customerId, Trigger.USERS.USER_UPDATE, triggerOperationsHandler.buildCustomerDetails(customerId, customerPagesRebrandingPreferences));
        // USER_UPDATE here selects the shared UserUpdateTask held by that enum constant.
        triggerOperationsHandler.handler(endUserList, userTriggerOperationPreferences, Trigger.USERS.USER_UPDATE);
    }
}
