package com.lanvirio.audit.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * An audit record ready to be written to the audit store.
 */
public interface IAudit {

    AuditType getAuditType();

    /**
     * True when the record updates one written before (same transaction) instead of adding one.
     */
    @JsonIgnore
    default boolean isUpdate() {
        return false;
    }
}
