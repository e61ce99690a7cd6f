/*
 * Collects an audited event's fields through chained setters and turns them into JSON for the
 * writer. getAudit() copies the event fields into one held Audit each time it is called, taking
 * the title and description from MessageResolver when they are not set. setSSOAudit() attaches an
 * SSOAudit, built from the current correlationId, that AuditManager writes in place of the store.
 * In the JSON, event is written as "auditKey", the extra attributes as the text "xtraAttributes",
 * and the cancelled flag, ssoAudit and the attribute map are left out.
 */
package com.lanvirio.audit.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.utility.MessageResolver;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * What an audited call collects about its event while it runs. AuditManager keeps one per
 * audited call (AuditManager.getStore()) and writes it when the call ends; callers may also fill
 * one themselves and hand it to MFAAudit or RadiusAudit. Setters chain.
 */
@Getter
@Setter
@Accessors(chain = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AuditStore implements IAudit, Serializable {

    private static final Logger LOGGER = LogManager.getLogger(AuditStore.class);
    /**
     * One mapper is shared by setAuditValue and getXtraAttributes.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * The event key also feeds MessageResolver when eventType or eventDescription is null.
     */
    @JsonProperty("auditKey")
    private String event;
    private AuditType auditType = AuditType.ADMIN;
    private Long customerId;
    private AuditEntity actor;
    private AuditEntity target;
    private IAuditStatus status;
    private String reason;
    private String displayMessage;
    private String auditValue;
    /**
     * A LinkedHashMap keeps insertion order, so the JSON lists keys in the order they were added.
     */
    @JsonIgnore
    private Map<String, Object> extraAttributes = new LinkedHashMap<>();
    /**
     * These are wrappers and may be set to null. isUpdate and AuditManager compare them with
     * Boolean.TRUE, so null counts as false.
     */
    private Boolean isFailure = Boolean.FALSE;
    private Boolean isEventUpdatable = Boolean.FALSE;
    private String attributes;
    private String ipAddress;
    private String correlationId;
    private String decision;
    private String sessionId;
    private String profileMatch;
    private String macAddress;
    private String eventType;
    private String eventDescription;
    private String policyDecision;
    private String txnId;
    private String userName;
    private String requestType;
    private String requestCode;
    private String sourceIp;
    private String framedIp;
    private Timestamp lastUpdatedDttm;
    private String radiusResponse;
    private String radiusRequestAttrs;
    private String applicationName;
    private String deviceName;
    private String location;
    private String type;
    private Timestamp deliveredAt;
    private String vendorName;
    private String tacacsRequestAttrs;
    private Timestamp createdDttm;
    private String authenticationMethod;
    private String message;
    private String mismatchedAttributes;
    private String attributesMatchCount;
    private Long sessionTime;
    private Integer allowedPrivilege;
    private String command;
    private String service;
    private Long inputOctet;
    private Long outputOctet;
    @JsonIgnore
    private boolean cancelled;
    @JsonIgnore
    private SSOAudit ssoAudit;
    /**
     * Final and without Lombok accessors, so getAudit() is its only way out and it is always the
     * same instance.
     */
    @JsonIgnore
    @Getter(lombok.AccessLevel.NONE)
    @Setter(lombok.AccessLevel.NONE)
    private final Audit audit = new Audit();

    public AuditStore(String event) {
        this.event = event;
    }

    /**
     * Both setActor overloads replace the whole actor; AuditManager uses the AuditEntity form to
     * put in the resolved user.
     */
    public AuditStore setActor(String identifier, String type, String displayName) {
        this.actor = new AuditEntity(identifier, type, displayName);
        return this;
    }

    public AuditStore setTarget(String identifier, String type, String displayName) {
        this.target = new AuditEntity(identifier, type, displayName);
        return this;
    }

    public AuditStore setActor(AuditEntity actor) {
        this.actor = actor;
        return this;
    }

    public AuditStore setTarget(AuditEntity target) {
        this.target = target;
        return this;
    }

    /** Leaves the event without an actor (e.g. a system action). */
    public AuditStore emptyActor() {
        this.actor = new AuditEntity();
        return this;
    }

    public AuditStore setEmptyActor() {
        return emptyActor();
    }

    public AuditStore setStatus(IAuditStatus status) {
        this.status = status;
        return this;
    }

    /**
     * The reason is overwritten even when it is null.
     */
    public AuditStore setStatus(IAuditStatus status, String reason) {
        this.status = status;
        this.reason = reason;
        return this;
    }

    public AuditStore emptyTarget() {
        this.target = new AuditEntity();
        return this;
    }

    /**
     * A non-text id, such as a UUID, is stored through toString; null clears it.
     */
    public AuditStore setCorrelationId(Object correlationId) {
        this.correlationId = correlationId == null ? null : correlationId.toString();
        return this;
    }

    /** Stores the value as is when it is text, otherwise as its JSON form. */
    public AuditStore setAuditValue(Object value) {
        // Null and text are stored as they are. Another value such as Map.of("a", 1) becomes
        // {"a":1}. If conversion fails, the earlier auditValue stays.
        if (value == null || value instanceof String) {
            this.auditValue = (String) value;
            return this;
        }
        try {
            this.auditValue = MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            LOGGER.warn("Cannot convert audit value to string, skipping operation.");
        }
        return this;
    }

    public AuditStore addExtraAttributes(String key, Object value) {
        // A repeated key replaces the earlier value but keeps its first position.
        extraAttributes.put(key, value);
        return this;
    }

    /** The extra attributes as one JSON text, the form the audit store keeps them in. */
    @JsonProperty("xtraAttributes")
    public String getXtraAttributes() {
        // Returning null when the map is empty lets NON_NULL leave the property out. One entry "k"
        // with the value 1 gives {"k":1}.
        if (extraAttributes.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(extraAttributes);
        } catch (JsonProcessingException e) {
            LOGGER.warn("Cannot convert extra attributes to string.", e);
            return null;
        }
    }

    /** Turns this event into a sign-in (SSO) audit, written instead of the plain event. */
    public AuditStore setSSOAudit(String appType, Boolean isBroker, IAuditStatus status, String message,
                                  String request, String response, Object correlationId) {
        // The status is set on the store as well, so AuditManager.complete does not replace it
        // with SUCCESS or FAILED.
        this.status = status;
        this.displayMessage = message;
        setCorrelationId(correlationId);
        // A null isBroker counts as false. customerId is taken as it is now, and
        // AuditManager.complete sets it again from the store before writing.
        this.ssoAudit = new SSOAudit(null, customerId, message, appType, Boolean.TRUE.equals(isBroker), this.correlationId);
        this.ssoAudit.setRequest(request);
        this.ssoAudit.setResponse(response);
        return this;
    }

    /** Drops the event: nothing is written for the current call. */
    public void cancelAudit() {
        // AuditManager.complete checks this flag and returns before writing; no method clears it
        // again.
        this.cancelled = true;
    }

    /**
     * The record's common part, from what was collected. Always the same instance, so a client IP
     * set on it directly (AuditManager.getAudit().setClientIp) is kept unless the store names one.
     */
    @JsonProperty("audit")
    public Audit getAudit() {
        // Each call overwrites the held Audit, so an eventType or eventDescription set on the
        // store wins over the resolved text.
        audit.setAuditEvent(eventType != null ? eventType : MessageResolver.resolveEventTitle(event),
                eventDescription != null ? eventDescription : MessageResolver.resolveEventDescription(event));
        audit.setCustomerId(customerId);
        audit.setActor(actor);
        audit.setTarget(target);
        audit.setAuditStatus(status, reason);
        audit.setDisplayMessage(displayMessage);
        // Only clientIp is kept when the store's value is null. Every other field set directly on
        // the Audit is replaced by the store's value on the next call.
        if (ipAddress != null) {
            audit.setClientIp(ipAddress);
        }
        audit.setCorrelationId(correlationId);
        return audit;
    }

    @Override
    public boolean isUpdate() {
        // A null isEventUpdatable counts as false, so the record goes to the main queue.
        return Boolean.TRUE.equals(isEventUpdatable);
    }
}
