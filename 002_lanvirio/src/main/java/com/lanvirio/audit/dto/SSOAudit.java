/*
 * Holds one sign-in audit entry, the Audit record plus customer, message, app type, broker flag
 * and correlation id, and reports AuditType.SSO through IAudit.
 */
package com.lanvirio.audit.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A sign-in to an application (SSO, broker or console login).
 */
@Getter
@Setter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SSOAudit implements IAudit, Serializable {

    private Audit audit;
    private Long customerId;
    private String message;
    private String appType;
    /**
     * A primitive, so it is always written to JSON, as false when unset.
     */
    private boolean broker;
    private String correlationId;
    /**
     * Left null by the constructor, like response, so both are omitted from JSON until set.
     */
    private String request;
    private String response;

    public SSOAudit(Audit audit, Long customerId, String message, String appType, boolean broker, String correlationId) {
        this.audit = audit;
        this.customerId = customerId;
        this.message = message;
        this.appType = appType;
        this.broker = broker;
        this.correlationId = correlationId;
    }

    @Override
    public AuditType getAuditType() {
        return AuditType.SSO;
    }
}
