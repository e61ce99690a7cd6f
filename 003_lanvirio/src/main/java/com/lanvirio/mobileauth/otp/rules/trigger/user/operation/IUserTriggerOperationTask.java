/*
 * Subtype of ITriggerOperationTask for tasks that work on end users; it adds no methods.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.user.operation;

import com.lanvirio.mobileauth.otp.rules.trigger.ITriggerOperationTask;

public interface IUserTriggerOperationTask<T> extends ITriggerOperationTask<T> {
}
