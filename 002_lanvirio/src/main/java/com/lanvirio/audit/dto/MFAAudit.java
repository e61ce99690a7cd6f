package com.lanvirio.audit.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A second-factor event (an OTP or push sent, delivered, answered). One carrying a transaction id
 * updates the record of that transaction.
 */
@Getter
@Setter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MFAAudit implements IAudit, Serializable {

    private Audit audit;
    private AuditStore auditStore;
    private String type;
    private String correlationId;
    private Timestamp respondedAt;

    public MFAAudit(Audit audit, AuditStore auditStore) {
        this.audit = audit;
        this.auditStore = auditStore;
    }

    public void setCorrelationId(Object correlationId) {
        this.correlationId = correlationId == null ? null : correlationId.toString();
    }

    @Override
    public AuditType getAuditType() {
        return AuditType.MFA;
    }

    @Override
    public boolean isUpdate() {
        return auditStore != null && auditStore.getTxnId() != null;
    }
}
