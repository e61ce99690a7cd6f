/*
 * Carries a customer's Google Apps identity (numeric customer id and administrator email) together
 * with the result of obtaining an OAuth credential for it. Jackson serializes the id, email,
 * status and authorization URL. The Credential stays in memory only, because its accessors are
 * @JsonIgnore. Bean validation checks the two identity fields, and GoogleAppsUsersResponse copies
 * all five fields from an instance of this class.
 */
package com.lanvirio.mobileauth.otp.googleapps.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.api.client.auth.oauth2.Credential;

import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotBlank;

/**
 * Unknown JSON properties are skipped instead of failing deserialization, so a client may send
 * extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize
public class GoogleAppsCredentialResponse {
	
	@NotBlank
	@Pattern(regexp="^[0-9]{1,}$") 
	private String customerId;
	@NotBlank
	private String administratorEmail;
	/**
	 * Defaults to SUCCESS, so a response whose status is never set reports success.
	 */
	private GoogleAppsAuthStatus status = GoogleAppsAuthStatus.SUCCESS;
	private String authorizationUrl;
	private Credential googleCredential;
	
	public GoogleAppsCredentialResponse() {
	}
	
	/**
	 * Sets only the identity fields; status stays SUCCESS and the URL and credential stay null.
	 */
	public GoogleAppsCredentialResponse(String customerId, String administratorEmail) {
		super();
		this.customerId = customerId;
		this.administratorEmail = administratorEmail;
	}

	public String getCustomerId() {
		return customerId;
	}
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public String getAdministratorEmail() {
		return administratorEmail;
	}
	
	public void setAdministratorEmail(String administratorEmail) {
		this.administratorEmail = administratorEmail;
	}
	
	public GoogleAppsAuthStatus getStatus() {
		return status;
	}
	
	public void setStatus(GoogleAppsAuthStatus status) {
		this.status = status;
	}
	
	public String getAuthorizationUrl() {
		return authorizationUrl;
	}
	
	public void setAuthorizationUrl(String authorizationUrl) {
		this.authorizationUrl = authorizationUrl;
	}
	
	/**
	 * The credential is excluded from JSON in both directions, so it is never written to or read
	 * from a request or response body.
	 */
	@JsonIgnore
	public Credential getGoogleCredential() {
		return googleCredential;
	}
	
	@JsonIgnore
	public void setGoogleCredential(Credential googleCredential) {
		this.googleCredential = googleCredential;
	}

	@Override
	public String toString() {
		return "GoogleAppsCredentialResponse [customerId=" + customerId + ", administratorEmail=" + administratorEmail
				+ ", status=" + status + ", authorizationUrl=" + authorizationUrl + ", googleCredential="
				+ googleCredential + "]";
	}	
	
	
}
