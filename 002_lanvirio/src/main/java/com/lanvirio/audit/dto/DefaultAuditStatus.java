package com.lanvirio.audit.dto;

/**
 * The statuses every audit writer understands, for callers without their own status enum.
 */
public enum DefaultAuditStatus implements IAuditStatus {
    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    DENIED("DENIED"),
    DELIVERED("DELIVERED"),
    NOT_DELIVERED("NOT DELIVERED");

    private final String status;

    DefaultAuditStatus(String status) {
        this.status = status;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getKey() {
        return status.toLowerCase().replace(" ", ".");
    }
}
