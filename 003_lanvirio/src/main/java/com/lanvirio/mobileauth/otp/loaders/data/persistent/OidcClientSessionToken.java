/*
 * Maps one row of public.oidc_client_session_token onto a mutable JPA entity holding one client
 * session's tokens, state, auth code, issue and expiry timestamps, customer and end-user ids,
 * redirect URI, response type, token key, nonce and scopes. Instances are built empty, from all
 * fourteen values, or as a copy of any IOidcClientSessionToken. from() overwrites all fourteen
 * properties from a source, and into(target) runs target.from(this), so both copy the same set.
 * toString() prints only eight of the properties.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcClientSessionToken;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "oidc_client_session_token", schema = "public")
public class OidcClientSessionToken implements IOidcClientSessionToken {

	private static final long serialVersionUID = 1L;

	private String  accessToken;
	private String  idToken;
	private String  state;
	private String  authCode;
	private Timestamp issTimestamp;
	private Timestamp expTimestamp;
	private Long    customerId;
	private String  externalEndUserId;
	private String  clientId;
	private String  redirectUri;
	private String  responseType;
	private String  tokenKey;
	private String  nonce;
	private String  scopes;

	/**
	 * No-argument constructor that JPA calls before it fills the properties from a row.
	 */
	public OidcClientSessionToken() {}

	/**
	 * Copies each property by reference. Timestamps stay shared when the source is another
	 * OidcClientSessionToken, and a null value throws NullPointerException.
	 */
	public OidcClientSessionToken(IOidcClientSessionToken value) {
		this.accessToken = value.getAccessToken();
		this.idToken = value.getIdToken();
		this.state = value.getState();
		this.authCode = value.getAuthCode();
		this.issTimestamp = value.getIssTimestamp();
		this.expTimestamp = value.getExpTimestamp();
		this.customerId = value.getCustomerId();
		this.externalEndUserId = value.getExternalEndUserId();
		this.clientId = value.getClientId();
		this.redirectUri = value.getRedirectUri();
		this.responseType = value.getResponseType();
		this.tokenKey = value.getTokenKey();
		this.nonce = value.getNonce();
		this.scopes = value.getScopes();
	}

	/**
	 * Eleven of the fourteen parameters are Strings, so swapping two of them, such as accessToken
	 * and idToken, still compiles and stores the values in the wrong columns.
	 */
	public OidcClientSessionToken(
		String  accessToken,
		String  idToken,
		String  state,
		String  authCode,
		Timestamp issTimestamp,
		Timestamp expTimestamp,
		Long    customerId,
		String  externalEndUserId,
		String  clientId,
		String  redirectUri,
		String  responseType,
		String  tokenKey,
		String  nonce,
		String  scopes
	) {
		this.accessToken = accessToken;
		this.idToken = idToken;
		this.state = state;
		this.authCode = authCode;
		this.issTimestamp = issTimestamp;
		this.expTimestamp = expTimestamp;
		this.customerId = customerId;
		this.externalEndUserId = externalEndUserId;
		this.clientId = clientId;
		this.redirectUri = redirectUri;
		this.responseType = responseType;
		this.tokenKey = tokenKey;
		this.nonce = nonce;
		this.scopes = scopes;
	}

	@Override
	@Column(name = "access_token")
	public String getAccessToken() {
		return this.accessToken;
	}

	@Override
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	@Column(name = "id_token")
	public String getIdToken() {
		return this.idToken;
	}

	@Override
	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	@Override
	@Column(name = "state")
	public String getState() {
		return this.state;
	}

	@Override
	public void setState(String state) {
		this.state = state;
	}

	@Override
	@Column(name = "auth_code")
	public String getAuthCode() {
		return this.authCode;
	}

	@Override
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	@Override
	@Column(name = "iss_timestamp", precision = 6)
	public Timestamp getIssTimestamp() {
		return this.issTimestamp;
	}

	@Override
	public void setIssTimestamp(Timestamp issTimestamp) {
		this.issTimestamp = issTimestamp;
	}

	@Override
	@Column(name = "exp_timestamp", precision = 6)
	public Timestamp getExpTimestamp() {
		return this.expTimestamp;
	}

	@Override
	public void setExpTimestamp(Timestamp expTimestamp) {
		this.expTimestamp = expTimestamp;
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "external_end_user_id")
	public String getExternalEndUserId() {
		return this.externalEndUserId;
	}

	@Override
	public void setExternalEndUserId(String externalEndUserId) {
		this.externalEndUserId = externalEndUserId;
	}

	/**
	 * Unlike client_id in oidc_client_details, this column is not declared unique, so many session
	 * rows may carry the same client id.
	 */
	@Override
	@Column(name = "client_id")
	public String getClientId() {
		return this.clientId;
	}

	@Override
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	@Override
	@Column(name = "redirect_uri")
	public String getRedirectUri() {
		return this.redirectUri;
	}

	@Override
	public void setRedirectUri(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	@Override
	@Column(name = "response_type")
	public String getResponseType() {
		return this.responseType;
	}

	@Override
	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}

	@Override
	@Column(name = "token_key")
	public String getTokenKey() {
		return this.tokenKey;
	}

	@Override
	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	@Override
	@Column(name = "nonce")
	public String getNonce() {
		return this.nonce;
	}

	@Override
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	@Override
	@Column(name = "scopes")
	public String getScopes() {
		return this.scopes;
	}

	@Override
	public void setScopes(String scopes) {
		this.scopes = scopes;
	}

	/**
	 * Prints issTimestamp, expTimestamp, customerId, externalEndUserId, clientId, redirectUri,
	 * responseType and scopes, in that order. It leaves out accessToken, idToken, state, authCode,
	 * tokenKey and nonce. Null values print as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("OidcClientSessionToken (");

		sb.append(issTimestamp);
		sb.append(", ").append(expTimestamp);
		sb.append(", ").append(customerId);
		sb.append(", ").append(externalEndUserId);
		sb.append(", ").append(clientId);
		sb.append(", ").append(redirectUri);
		sb.append(", ").append(responseType);
		sb.append(", ").append(scopes);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Replaces all fourteen properties with the source's values, nulls included, through the
	 * setters.
	 */
	@Override
	public void from(IOidcClientSessionToken from) {
		setAccessToken(from.getAccessToken());
		setIdToken(from.getIdToken());
		setState(from.getState());
		setAuthCode(from.getAuthCode());
		setIssTimestamp(from.getIssTimestamp());
		setExpTimestamp(from.getExpTimestamp());
		setCustomerId(from.getCustomerId());
		setExternalEndUserId(from.getExternalEndUserId());
		setClientId(from.getClientId());
		setRedirectUri(from.getRedirectUri());
		setResponseType(from.getResponseType());
		setTokenKey(from.getTokenKey());
		setNonce(from.getNonce());
		setScopes(from.getScopes());
	}

	/**
	 * Runs into.from(this) and returns the same target object. A null target throws
	 * NullPointerException.
	 */
	@Override
	public <E extends IOidcClientSessionToken> E into(E into) {
		into.from(this);
		return into;
	}
}
