/*
 * Abstract base class with no members; concrete user trigger tasks extend it through
 * UserTriggerTask.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.user.operation;

public abstract class UserTriggerOperationTask {
}
