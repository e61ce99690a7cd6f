/*
 * Declares an abstract class that has no fields or methods.
 */
package com.lanvirio.mobileauth.otp.rules.action.group.operation;

public abstract class GroupActionOperationTask {
}
