/*
 * Response body describing an authentication result, copied field by field from a StatusCode.
 * Jackson serialises statusCode, reasonCode and message, while the HTTP response code stays out of
 * the JSON.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.exception;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ResponseStatus {

    private int responseCode;
    private AuthnStatus statusCode;
    private String reasonCode;
    private String message;

    public ResponseStatus(StatusCode statusCode) {
        this.responseCode = statusCode.getHttpStatusCode();
        this.statusCode = statusCode.getStatus();
        this.reasonCode = statusCode.getReasonCode();
        // The message comes from getDescription, so the reason code is resolved through Messages
        // at construction time.
        this.message = statusCode.getDescription();
    }

    public ResponseStatus(StatusCode statusCode, String message) {
        // Runs the one-argument constructor first, so getDescription is still evaluated before the
        // given message replaces its result.
        this(statusCode);
        this.message = message;
    }

    public ResponseStatus() {

    }

    /**
     * Excluded from the JSON output, so only Java callers see the HTTP status; the other getters
     * become JSON fields.
     */
    @JsonIgnore
    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public AuthnStatus getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(AuthnStatus statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public String toString() {
        return "ResponseStatus [responseCode=" + responseCode + ", statusCode=" + statusCode + ", reasonCode="
                + reasonCode + ", message=" + message + "]";
    }
}
