package com.lanvirio.mobileauth.otp.rules.action.role.operation;

/**
 * All role actions extend this class.
 */
public abstract class RoleActionOperationTask {}
