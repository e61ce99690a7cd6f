package com.lanvirio.mobileauth.otp.rules.action.group.operation;

import com.lanvirio.mobileauth.otp.rules.action.IActionOperationTask;

/**
 * Contract for the operation of group actions
 */
public interface IGroupActionOperationTask<T> extends IActionOperationTask<T>{
}
