/*
 * Holds one audit log entry for JSON output. The constructor stores the event type and
 * description, the client IP and the customer id, and gives the entry a fresh random log id.
 * Callers then attach the actor, target and status through the composite setters. Only
 * eventDescription and displayMessage have plain setters. Null or empty fields are left out of the
 * JSON, and unknown incoming properties are ignored.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.audit.dto.AuditEntity;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;

import java.io.Serializable;
import java.util.UUID;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@NoArgsConstructor
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AuditResponse implements Serializable {

    private UUID logId;
    private Long customerId;
    private AuditEntity actor;
    private AuditEntity target;
    private String eventType;
    @Setter
    private String eventDescription;
    private String status;
    private String reason;
    private String createdDttm;
    @Setter
    private String displayMessage;
    private String clientIp;

    public AuditResponse(Long customerId, String clientIp, String eventTitle, String eventDescription) {
        this.setAuditEvent(eventTitle, eventDescription);
        // Each instance gets a new random id, so two entries built from identical inputs still
        // differ; the no-arg constructor leaves it null.
        this.logId = UUID.randomUUID();
        this.clientIp = clientIp;
        this.customerId = customerId;
    }

    public void setActor(String identifier, String type, String displayName) {
        this.actor = new AuditEntity(identifier, type, displayName);
    }

    public void setTarget(String identifier, String type, String displayName) {
        this.target = new AuditEntity(identifier, type, displayName);
    }

    private void setAuditEvent(String eventTitle, String eventDescription) {
        this.eventType = eventTitle;
        this.eventDescription = eventDescription;
    }

    public void setAuditStatus(AuditStatus status, String reason) {
        // A null status throws NullPointerException here, because getStatus() is called on it; the
        // reason may be null and is then omitted from the JSON.
        this.status = status.getStatus();
        this.reason = reason;
    }
}
