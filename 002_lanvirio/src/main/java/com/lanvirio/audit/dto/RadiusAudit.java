/*
 * Holds one RADIUS audit entry, the Audit record plus its AuditStore and response time, and
 * reports AuditType.RADIUS through IAudit.
 */
package com.lanvirio.audit.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * RADIUS traffic (a request and the answer given) for the audit store.
 */
@Getter
@Setter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RadiusAudit implements IAudit, Serializable {

    private Audit audit;
    private AuditStore auditStore;
    /**
     * Not set by the constructor, so it stays null, and is left out of the JSON, until set.
     */
    private Timestamp respondedAt;

    public RadiusAudit(Audit audit, AuditStore auditStore) {
        this.audit = audit;
        this.auditStore = auditStore;
    }

    @Override
    public AuditType getAuditType() {
        return AuditType.RADIUS;
    }
}
