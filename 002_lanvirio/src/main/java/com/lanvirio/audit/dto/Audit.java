/*
 * Holds the common fields of a record and lets Jackson write them with null fields left out,
 * ignoring unknown properties when reading. logId and createdDttm are filled when the object is
 * created, with a random UUID and the current epoch milliseconds. Two setters fill related pairs
 * at once.
 */
package com.lanvirio.audit.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The common part of every audit record: who did what to whom, when, and with which outcome.
 */
@Getter
@Setter
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Audit implements Serializable {

    private UUID logId = UUID.randomUUID();
    private Long customerId;
    private AuditEntity actor;
    private AuditEntity target;
    private String eventType;
    private String eventDescription;
    private String status;
    private String reason;
    private String displayMessage;
    private String clientIp;
    private String correlationId;
    private Long createdDttm = System.currentTimeMillis();

    public void setAuditEvent(String eventTitle, String eventDescription) {
        this.eventType = eventTitle;
        this.eventDescription = eventDescription;
    }

    /**
     * A null status clears the status text, but the reason is still stored.
     */
    public void setAuditStatus(IAuditStatus status, String reason) {
        this.status = status == null ? null : status.getStatus();
        this.reason = reason;
    }
}
