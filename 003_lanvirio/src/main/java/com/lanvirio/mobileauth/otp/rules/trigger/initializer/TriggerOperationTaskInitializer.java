/*
 * Static entry points that hand a user create or update event to each ITriggerUserTaskInitializer
 * component, in list order. The component list comes from ComponentAccessor and is built once,
 * lazily, inside a nested holder class, and both methods share it.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.initializer;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;

import java.util.ArrayList;
import java.util.List;

/*
Passes user trigger events on to every registered ITriggerUserTaskInitializer implementation.
 */
public class TriggerOperationTaskInitializer {
    public static void createUser(List<RuleTrigger> ruleTriggerList, List<EndUser> endUserList, Long customerId, CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences) {
        // Implementations run one after another on the calling thread; if one throws, the loop
        // stops and the later ones are not called.
        for(ITriggerUserTaskInitializer triggerUserTaskInitializer : TriggerOperationTaskInitializerProviderHelper.USER_LOADER) {
            triggerUserTaskInitializer.createUsers(ruleTriggerList, endUserList, customerId, customerPagesRebrandingPreferences);
        }
    }

    public static void updateUsers(List<RuleTrigger> ruleTriggerList, List<EndUser> endUserList, Long customerId, CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences) {
        for(ITriggerUserTaskInitializer triggerUserTaskInitializer : TriggerOperationTaskInitializerProviderHelper.USER_LOADER) {
            triggerUserTaskInitializer.updateUsers(ruleTriggerList, endUserList, customerId, customerPagesRebrandingPreferences);
        }
    }

    /**
     * Holder idiom: the JVM initializes this class, and with it USER_LOADER, on first use from
     * either method rather than when the outer class loads, so components registered after that
     * are not picked up.
     */
    private static class TriggerOperationTaskInitializerProviderHelper {
        /**
         * Copied into an ArrayList, so the iteration order is fixed to the order values() gave at
         * lookup time.
         */
        private static final List<ITriggerUserTaskInitializer> USER_LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(ITriggerUserTaskInitializer.class).values());
    }
}
