/*
 * Maps one row of public.oidc_refresh_token onto a mutable JPA entity holding a refresh token with
 * its customer id, client id, username and issue and expiry timestamps. from() overwrites all six
 * properties, and into(target) runs target.from(this). toString() prints every property except
 * token.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcRefreshToken;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "oidc_refresh_token", schema = "public")
public class OidcRefreshToken implements IOidcRefreshToken {

	private static final long serialVersionUID = 1L;

	private Long    customerId;
	private String  clientId;
	private String  token;
	private Timestamp issTimestamp;
	private Timestamp expTimestamp;
	private String  username;

	/**
	 * JPA uses this no-argument constructor. The copy constructor below copies all six properties
	 * by reference and throws NullPointerException on a null source.
	 */
	public OidcRefreshToken() {}

	public OidcRefreshToken(IOidcRefreshToken value) {
		this.customerId = value.getCustomerId();
		this.clientId = value.getClientId();
		this.token = value.getToken();
		this.issTimestamp = value.getIssTimestamp();
		this.expTimestamp = value.getExpTimestamp();
		this.username = value.getUsername();
	}

	/**
	 * clientId, token and username are all Strings, so their order matters and a swap still
	 * compiles.
	 */
	public OidcRefreshToken(
		Long    customerId,
		String  clientId,
		String  token,
		Timestamp issTimestamp,
		Timestamp expTimestamp,
		String  username
	) {
		this.customerId = customerId;
		this.clientId = clientId;
		this.token = token;
		this.issTimestamp = issTimestamp;
		this.expTimestamp = expTimestamp;
		this.username = username;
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
	@Column(name = "client_id")
	public String getClientId() {
		return this.clientId;
	}

	@Override
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	@Override
	@Column(name = "token")
	public String getToken() {
		return this.token;
	}

	@Override
	public void setToken(String token) {
		this.token = token;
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
	@Column(name = "username")
	public String getUsername() {
		return this.username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * customerId 7 and clientId "app", with the rest null, produce "OidcRefreshToken (7, app,
	 * null, null, null)". The token never appears in the output.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("OidcRefreshToken (");

		sb.append(customerId);
		sb.append(", ").append(clientId);
		sb.append(", ").append(issTimestamp);
		sb.append(", ").append(expTimestamp);
		sb.append(", ").append(username);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites all six properties with the source's values, nulls included.
	 */
	@Override
	public void from(IOidcRefreshToken from) {
		setCustomerId(from.getCustomerId());
		setClientId(from.getClientId());
		setToken(from.getToken());
		setIssTimestamp(from.getIssTimestamp());
		setExpTimestamp(from.getExpTimestamp());
		setUsername(from.getUsername());
	}

	/**
	 * Returns the same target after target.from(this), so the call can be chained.
	 */
	@Override
	public <E extends IOidcRefreshToken> E into(E into) {
		into.from(this);
		return into;
	}
}
