/*
 * Contract for components that react to users being created or updated; each method gets the
 * active triggers, the affected users, the customer id and the rebranding preferences.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.initializer;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;

import java.util.List;

public interface ITriggerUserTaskInitializer {
    void createUsers(List<RuleTrigger> ruleTriggerList, List<EndUser> endUserList, Long customerId, CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences);
    void updateUsers(List<RuleTrigger> ruleTriggerList, List<EndUser> endUserList, Long customerId, CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences);
}
