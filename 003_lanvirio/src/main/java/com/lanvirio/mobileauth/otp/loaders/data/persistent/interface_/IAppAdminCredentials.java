/*
 * Declares the property contract for the public app_admin_credentials table. It is a wide row of
 * mostly nullable string columns, along with two timestamps, a Long app_config_id, a UUID app_uuid
 * and a Boolean flag. Unlike most neighbouring contracts, the id has no generator, so whoever
 * creates a row must supply its key. Only id and customer_id carry a not-null rule; every other
 * column can be left empty. from/into copy all the values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
		name = "app_admin_credentials",
		schema = "public"
)
public interface IAppAdminCredentials extends Serializable {

	@Id
	@Column(name="id", unique = true, nullable = false, precision = 64)
	@NotNull
	public Long getId();

	public void setId(Long id);

	/**
	 * The second of the two required columns. A null customer id fails both validation and the
	 * column rule.
	 */
	@Column(name="customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setCustomerId(Long customerId);

	/**
	 * This column and the string columns that follow declare only a name, so they accept null and
	 * use the provider's default length.
	 */
	@Column(name="app_name")
	public String getAppName();

	public void setAppName(String appName);

	@Column(name ="app_admin_username")
	public String getAppAdminUsername();

	public void setAppAdminUsername(String appAdminUsername);

	@Column(name="refresh_token")
	public String getRefreshToken();

	public void setRefreshToken(String refreshToken);

	@Column(name="auth_type")
	public String getAuthType();

	public void setAuthType(String authType);

	@Column(name = "domain_url")
	public String getDomainUrl();

	public void setDomainUrl(String domainUrl);

	/**
	 * No precision is given, unlike the timestamp columns in other contracts, so fractional-second
	 * storage follows the provider and database defaults.
	 */
	@Column(name="created_dttm")
	public Timestamp getCreatedDttm();

	public void setCreatedDttm(Timestamp createdDttm);

	/**
	 * Neither timestamp is maintained automatically; callers set both.
	 */
	@Column(name="last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

	@Column(name = "public_key")
	public String getPublicKey();

	public void setPublicKey(String publicKey);

	@Column(name = "private_key")
	public String getPrivateKey();

	public void setPrivateKey(String privateKey);

	@Column(name = "api_id")
	public String getApiId();

	public void setApiId(String apiId);

	@Column(name = "create_user_endpoint")
	public String getCreateUserEndpoint();

	public void setCreateUserEndpoint(String createUserEndpoint);

	@Column(name = "update_user_endpoint")
	public String getUpdateUserEndpoint();

	public void setUpdateUserEndpoint(String updateUserEndpoint);

	@Column(name = "delete_user_endpoint")
	public String getDeleteUserEndpoint();

	public void setDeleteUserEndpoint(String deleteUserEndpoint);

	@Column(name = "password_sync_endpoint")
	public String getPasswordSyncEndpoint();

	public void setPasswordSyncEndpoint(String passwordSyncEndpoint);

	/**
	 * The header key and header value are stored as two separate columns, so updating one does not
	 * change the other.
	 */
	@Column(name = "authorization_header_key")
	public String getAuthorizationHeaderKey();

	public void setAuthorizationHeaderKey(String authorizationHeaderKey);

	@Column(name = "authorization_header_value")
	public String getAuthorizationHeaderValue();

	public void setAuthorizationHeaderValue(String authorizationHeaderValue);

	@Column(name = "app_admin_password")
	public String getAppAdminPassword();

	public void setAppAdminPassword(String appAdminPassword);

	@Column(name = "client_id")
	public String getClientId();

	public void setClientId(String clientId);

	@Column(name = "client_secret")
	public String getClientSecret();

	public void setClientSecret(String clientSecret);

	@Column(name = "grant_type")
	public String getGrantType();

	public void setGrantType(String grantType);

	@Column(name = "scope")
	public String getScope();

	public void setScope(String scope);

	@Column(name = "content_type")
	public String getContentType();

	public void setContentType(String contentType);

	@Column(name = "request_parameters")
	public String getRequestParameters();

	public void setRequestParameters(String requestParameters);

	@Column(name = "status_key")
	public String getStatusKey();

	public void setStatusKey(String statusKey);

	@Column(name = "success_value")
	public String getSuccessValue();

	public void setSuccessValue(String successValue);

	@Column(name = "error_message")
	public String getErrorMessage();

	public void setErrorMessage(String errorMessage);

	/**
	 * A plain Long column with no relationship mapping, so nothing here checks that the referenced
	 * row exists.
	 */
	@Column(name = "app_config_id", precision = 64)
	public Long getAppConfigId();

	public void setAppConfigId(Long appConfigId);

	/**
	 * Stored as a UUID type, unlike the String-typed uuid in alias_config.
	 */
	@Column(name = "app_uuid")
	public UUID getAppUuid();

	public void setAppUuid(UUID appUuid);

	@Column(name = "auth_endpoint")
	public String getAuthEndpoint();

	public void setAuthEndpoint(String authEndpoint);

	@Column(name = "token_endpoint")
	public String getTokenEndpoint();

	public void setTokenEndpoint(String tokenEndpoint);

	/**
	 * Being a Boolean wrapper, this value can be null as well as true or false. Unboxing a null
	 * into a primitive boolean throws NullPointerException.
	 */
	@Column(name = "header_client_credentials")
	public Boolean getHeaderClientCredentials();

	public void setHeaderClientCredentials(Boolean headerClientCredentials);

	@Column(name = "redirect_url")
	public String getRedirectUrl();

	public void setRedirectUrl(String redirectUrl);

		/**
		 * Meant to copy every column from the argument into this object.
		 */
		public void from(IAppAdminCredentials appAdminCredentials);
		
		/**
		 * Copies this object into the given target and returns that same target.
		 */
		public <E extends IAppAdminCredentials> E into(E appAdminCredentials);

}
