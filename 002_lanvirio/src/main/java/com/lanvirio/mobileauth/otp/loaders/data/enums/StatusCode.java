package com.lanvirio.mobileauth.otp.loaders.data.enums;

/**
 * Outcome of an operation as reported in responses, audits and bulk-operation progress. Names are
 * parsed back with valueOf, so each is spelled as stored.
 */
public enum StatusCode {
    SUCCESS,
    FAILED,
    ERROR,
    IN_PROGRESS,
    PARTIAL_SUCCESS,
    DENIED,
    DENY,
    FORBIDDEN,
    NOT_CONFIGURED,
    USER_NOT_ENABLED,
    CUSTOMER_NOT_FOUND,
    INTERNAL_SERVER_ERROR,
    REQUIRES_AUTHZ
}
