/*
 * Maps user trigger kinds to their tasks: each USERS constant wraps one task instance and passes
 * initialize on to it, so a constant can be used wherever a user trigger task is expected.
 */
package com.lanvirio.mobileauth.otp.rules.trigger;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.rules.trigger.user.operation.IUserTriggerOperationTask;
import com.lanvirio.mobileauth.otp.rules.trigger.user.task.UserCreateTask;
import com.lanvirio.mobileauth.otp.rules.trigger.user.task.UserUpdateTask;

public final class Trigger {

    public enum USERS implements IUserTriggerOperationTask<RuleTrigger> {
        /**
         * Each task instance is created once, when the enum loads, and every call through that
         * constant shares it.
         */
        USER_CREATE(new UserCreateTask()),
        USER_UPDATE(new UserUpdateTask());
        private final IUserTriggerOperationTask<RuleTrigger> triggerOperationsTask;

        USERS(IUserTriggerOperationTask<RuleTrigger> triggerOperationsTask) {
            this.triggerOperationsTask = triggerOperationsTask;
        }

        @Override
        public void initialize(TriggerOperationPreferences<RuleTrigger> prefs) {
            this.triggerOperationsTask.initialize(prefs);
        }
    }
}
