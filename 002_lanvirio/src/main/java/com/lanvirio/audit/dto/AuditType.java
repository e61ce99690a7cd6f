package com.lanvirio.audit.dto;

/**
 * Kind of an audit record; the writer sends it with each message so the audit store can file it.
 */
public enum AuditType {
    ADMIN,
    SSO,
    MFA,
    RADIUS,
    TACACS_AUTHENTICATION,
    TACACS_AUTHORIZATION,
    DEVICEFINGERPRINT
}
