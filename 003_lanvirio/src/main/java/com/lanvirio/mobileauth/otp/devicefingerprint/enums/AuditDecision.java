package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

/**
 * Enum representing the possible decisions that can be recorded in audit logs.
 */
public enum AuditDecision {
    ALLOW("ALLOW"),
    CHALLENGE("CHALLENGE"),
    DENY("DENY");

    /**
     * getValue() returns the same text as name() for every constant.
     */
    private final String value;

    AuditDecision(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
