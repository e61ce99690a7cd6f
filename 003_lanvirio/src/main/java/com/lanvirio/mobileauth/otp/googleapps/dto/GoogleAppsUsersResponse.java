/*
 * Builds the reply for Google Apps user operations on top of an authorization result. The copy
 * constructor takes the customer id, administrator email, credential, authorization URL and status
 * from a GoogleAppsCredentialResponse. Setters then fill in the provisioning data, domain list,
 * raw domain data and message. Jackson writes only the non-null id, email, status, authorization
 * URL and message. The credential, users, domain list and domain data are @JsonIgnore and never
 * leave the server in JSON.
 */
package com.lanvirio.mobileauth.otp.googleapps.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.api.client.auth.oauth2.Credential;

import java.util.List;

import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotBlank;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class GoogleAppsUsersResponse {

	@NotBlank
	@Pattern(regexp = "^[0-9]{1,}$")
	private String customerId;
	@NotBlank
	private String administratorEmail;
	private GoogleAppsAuthStatus status = GoogleAppsAuthStatus.SUCCESS;
	private String authorizationUrl;
	private Credential googleCredential;
	/**
	 * Starts as a fresh GoogleAppsUsers, so getGoogleAppsUsers returns non-null until a caller
	 * sets null.
	 */
	private GoogleAppsUsers googleAppsUsers = new GoogleAppsUsers();
	private List<String> allGoogleDomains;
	private String googleDomainData;
	private String message;

	public GoogleAppsUsersResponse() {
	}

	public GoogleAppsUsersResponse(String customerId) {
		super();
		this.customerId = customerId;
	}

	/**
	 * Copies references, so both responses share one Credential, and the copied status may replace
	 * the SUCCESS default with ERROR or REQUIRES_AUTHZ. googleAppsUsers keeps its fresh empty
	 * instance. A null argument throws NullPointerException at the first getter call.
	 */
	public GoogleAppsUsersResponse(GoogleAppsCredentialResponse googleAppsCredentialResponse) {
		this.customerId = googleAppsCredentialResponse.getCustomerId();
		this.administratorEmail = googleAppsCredentialResponse.getAdministratorEmail();
		this.googleCredential = googleAppsCredentialResponse.getGoogleCredential();
		this.authorizationUrl = googleAppsCredentialResponse.getAuthorizationUrl();
		this.status = googleAppsCredentialResponse.getStatus();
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

	@JsonIgnore
	public Credential getGoogleCredential() {
		return googleCredential;
	}

	@JsonIgnore
	public void setGoogleCredential(Credential googleCredential) {
		this.googleCredential = googleCredential;
	}

	@JsonIgnore
	public GoogleAppsUsers getGoogleAppsUsers() {
		return googleAppsUsers;
	}

	@JsonIgnore
	public void setGoogleAppsUsers(GoogleAppsUsers googleAppsUsers) {
		this.googleAppsUsers = googleAppsUsers;
	}

	@JsonIgnore
	public List<String> getAllGoogleDomains() {
		return allGoogleDomains;
	}

	@JsonIgnore
	public void setAllGoogleDomains(List<String> allDomains) {
		this.allGoogleDomains = allDomains;
	}

	@JsonIgnore
	public String getGoogleDomainData() {
		return googleDomainData;
	}

	@JsonIgnore
	public void setGoogleDomainData(String googleDomainData) {
		this.googleDomainData = googleDomainData;
	}

	@Override
	public String toString() {
		return "GoogleAppsUsersResponse [customerId=" + customerId + ", administratorEmail=" + administratorEmail
				+ ", status=" + status + ", authorizationUrl=" + authorizationUrl + ", googleCredential="
				+ googleCredential + ", googleAppsUsers=" + googleAppsUsers + ", allGoogleDomains=" + allGoogleDomains
				+ ", googleDomainData=" + googleDomainData + "]";
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
