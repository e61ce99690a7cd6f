/*
 * Carries the result of a Salesforce credential check back to the caller: the customer and
 * administrator it concerns, an outcome status and, when authorization is still needed, the URL
 * the administrator must visit.
 */
package com.lanvirio.mobileauth.otp.salesforce.dto;

import java.io.Serializable;

import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotBlank;

public class SalesforceCredentialResponse implements Serializable {
    /**
     * Validation requires a non-blank string of one or more ASCII digits, e.g. "1042" passes and
     * "10a" fails.
     */
    @NotBlank
    @Pattern(regexp = "^[0-9]{1,}$")
    private String customerId;
    @NotBlank
    private String administratorEmail;
    /**
     * The credential handler fills this only in its REQUIRES_AUTHZ branch, with the state
     * parameter already appended.
     */
    private String authorizationUrl;
    String refresh_token;
    /**
     * Defaults to SUCCESS, so a response built without calling setStatus reports success.
     */
    private SalesforceAuthzStatus status = SalesforceAuthzStatus.SUCCESS;

    public SalesforceCredentialResponse() {
    }

    public SalesforceCredentialResponse(String customerId, String administratorEmail) {
        this.customerId = customerId;
        this.administratorEmail = administratorEmail;
    }

    public String getAdministratorEmail() {
        return administratorEmail;
    }

    public void setAdministratorEmail(String administratorEmail) {
        this.administratorEmail = administratorEmail;
    }

    public SalesforceAuthzStatus getStatus() {
        return status;
    }

    public void setStatus(SalesforceAuthzStatus status) {
        this.status = status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getAuthorizationUrl() {
        return authorizationUrl;
    }

    public void setAuthorizationUrl(String authorizationUrl) {
        this.authorizationUrl = authorizationUrl;
    }
}
