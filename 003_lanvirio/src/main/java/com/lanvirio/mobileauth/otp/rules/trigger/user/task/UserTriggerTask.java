/*
 * Binds the user trigger task contract to RuleTrigger, so subclasses receive preferences whose
 * list holds rule triggers.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.user.task;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.rules.trigger.user.operation.IUserTriggerOperationTask;
import com.lanvirio.mobileauth.otp.rules.trigger.user.operation.UserTriggerOperationTask;

public abstract class UserTriggerTask extends UserTriggerOperationTask implements IUserTriggerOperationTask<RuleTrigger> {
}
