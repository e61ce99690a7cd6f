/*
 * Declares the property contract for the public app_client_default_credentials table. It holds a
 * per-app set of client settings: names, login type, client id and secret, authorize, token and
 * token-rotation endpoints, scope, two LocalDateTime stamps and a uuid. Only id has a rule, as a
 * generated identity. Every other column is nullable and has no validation rule or length limit.
 * from/into copy every value between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * uuid is unique across the table, while any number of the other column values may repeat.
 */
@Entity
@Table(
	name = "app_client_default_credentials",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "app_client_default_credentials_uuid_key", columnNames = {"uuid"})
})


public interface IAppClientDefaultCredentials extends Serializable {

	public void setId(Long id);

	// The database identity column assigns id on insert, so leave it null on new instances.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setAppName(String appName);

	@Column(name = "app_name")
	public String getAppName();

	public void setLoginType(String loginType);

	@Column(name = "login_type")
	public String getLoginType();

	public void setClientName(String clientName);

	@Column(name = "client_name")
	public String getClientName();

	public void setClientId(String clientId);

	@Column(name = "client_id")
	public String getClientId();

	public void setClientSecret(String clientSecret);

	@Column(name = "client_secret")
	public String getClientSecret();

	public void setAuthorizeEndpoint(String authorizeEndpoint);

	@Column(name = "authorize_endpoint")
	public String getAuthorizeEndpoint();

	public void setTokenEndpoint(String tokenEndpoint);

	@Column(name = "token_endpoint")
	public String getTokenEndpoint();

	public void setScope(String scope);

	@Column(name = "scope")
	public String getScope();

	public void setCreatedDttm(LocalDateTime createdDttm);

	// precision 6 keeps six fractional-second digits. Nothing here fills this timestamp or
	// last_updated_dttm, so callers set both.
	@Column(name = "created_dttm", precision = 6)
	public LocalDateTime getCreatedDttm();

	public void setLastUpdatedDttm(LocalDateTime lastUpdatedDttm);

	@Column(name = "last_updated_dttm", precision = 6)
	public LocalDateTime getLastUpdatedDttm();

	public void setTokenRotationEndpoint(String tokenRotationEndpoint);

	@Column(name = "token_rotation_endpoint")
	public String getTokenRotationEndpoint();

	public void setUuid(UUID uuid);

	// The column is typed as UUID, and the table-level unique constraint forbids duplicates of
	// non-null values.
	@Column(name = "uuid")
	public UUID getUuid();




	// Meant to replace every property of this object with the values from the argument.
	public void from(IAppClientDefaultCredentials from);

	// Copies this object into the given target and returns that same target.
	public <E extends IAppClientDefaultCredentials> E into(E into);
}
