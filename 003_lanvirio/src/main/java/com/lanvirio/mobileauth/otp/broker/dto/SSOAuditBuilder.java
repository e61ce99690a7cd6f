/*
 * Holds one SSO audit entry as an immutable value, filled through the nested Builder: callers
 * chain setters on builder(), then build() copies every builder field into the final fields of a
 * new instance. Lombok @Data supplies getters, equals, hashCode and toString; because a private
 * constructor is declared, builder().build() is the only way to create an instance from outside.
 * Fields never set stay null, except success, which stays false, and role, which falls back to the
 * end-user role.
 */
package com.lanvirio.mobileauth.otp.broker.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;

import javax.servlet.http.HttpServletRequest;

import lombok.Data;

@Data
public class SSOAuditBuilder {

    private final String errorMessage;
    private final Long customerId;
    private final String appIdentifier;
    private final HttpServletRequest request;
    private final String appType;
    private final String enduserIdentifier;
    private final boolean success;
    private final String requestPayload;
    private final String responsePayload;
    private final String displayMessage;
    private final String targetDisplayName;
    private final String role;
    private final String actorDisplayName;
    private final String attributes;

    /**
     * Copies each field by assignment, so reassigning a builder field after build() leaves earlier
     * instances unchanged; a mutable object such as the request is still shared, not duplicated.
     */
    private SSOAuditBuilder(Builder builder) {
        this.errorMessage = builder.errorMessage;
        this.customerId = builder.customerId;
        this.appIdentifier = builder.appIdentifier;
        this.request = builder.request;
        this.appType = builder.appType;
        this.enduserIdentifier = builder.enduserIdentifier;
        this.success = builder.success;
        this.requestPayload = builder.requestPayload;
        this.responsePayload = builder.responsePayload;
        this.displayMessage = builder.displayMessage;
        this.targetDisplayName = builder.targetDisplayName;
        this.role = builder.role;
        this.attributes = builder.attributes;
        this.actorDisplayName=builder.actorDisplayName;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable and unsynchronized; every setter returns this builder so calls chain, and calling a
     * setter twice keeps only the last value.
     */
    public static class Builder {
        private String errorMessage;
        private Long customerId;
        private String appIdentifier;
        private HttpServletRequest request;
        private String appType;
        private String enduserIdentifier;
        private boolean success;
        private String requestPayload;
        private String responsePayload;
        private String displayMessage;
        private String targetDisplayName;
        /**
         * Audits record the end-user role unless role(...) is called; role(null) replaces this
         * default with null, since the setter does no check.
         */
        private String role = Role.END_USER.getRole();
        private String attributes;
        private String actorDisplayName;

        public Builder errorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public Builder customerId(Long customerId) {
            this.customerId = customerId;
            return this;
        }

        public Builder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Builder request(HttpServletRequest request) {
            this.request = request;
            return this;
        }

        public Builder appType(String appType) {
            this.appType = appType;
            return this;
        }

        public Builder enduserIdentifier(String enduserIdentifier) {
            this.enduserIdentifier = enduserIdentifier;
            return this;
        }

        /**
         * Being a primitive, an unset success reads as false, so an entry built without calling
         * success(true) is recorded as a failure.
         */
        public Builder success(boolean val) { this.success = val; return this; }
        public Builder requestPayload(String val) { this.requestPayload = val; return this; }
        public Builder responsePayload(String val) { this.responsePayload = val; return this; }
        public Builder displayMessage(String val) { this.displayMessage = val; return this; }
        public Builder targetDisplayName(String val) { this.targetDisplayName = val; return this; }
        public Builder role(String val) { this.role = val; return this; }
        public Builder attributes(String val) { this.attributes = val; return this; }
        public Builder actorDisplayName(String val) { this.actorDisplayName = val; return this; }

        /**
         * Each call creates a new instance from the builder's current state, so one builder can
         * produce several entries that differ only in fields changed between calls.
         */
        public SSOAuditBuilder build() {
            return new SSOAuditBuilder(this);
        }
    }
}
