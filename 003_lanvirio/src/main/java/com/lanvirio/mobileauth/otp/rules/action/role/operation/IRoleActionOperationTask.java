package com.lanvirio.mobileauth.otp.rules.action.role.operation;

import com.lanvirio.mobileauth.otp.rules.action.IActionOperationTask;

/** ROLE action's operation interface */
public interface IRoleActionOperationTask<T> extends IActionOperationTask<T> {}
