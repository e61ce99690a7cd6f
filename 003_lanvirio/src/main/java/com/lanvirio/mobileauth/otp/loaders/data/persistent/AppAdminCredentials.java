/*
 * Maps one row of public.app_admin_credentials: 34 properties holding per-customer application
 * settings, credential strings and endpoint addresses as plain columns. The provider reads and
 * writes them through the annotated getters and setters, because @Id is on a getter. Unlike the
 * other two entities here, the key is not generated, so code creating a row must set id before
 * persisting it. Five constructors cover empty, copied, fully specified and partly filled
 * instances. from and into copy all 34 properties between any IAppAdminCredentials objects.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppAdminCredentials;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "app_admin_credentials", schema = "public")
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AppAdminCredentials implements IAppAdminCredentials {

	private static final long serialVersionUID = 1336669431;

	// Only id and customerId are declared non-null. Every other property maps to a column with no
	// nullability or length given, so any of them may be null after loading.
	private Long    id;
	private Long    customerId;
	private String		   appName;
	private String         appAdminUsername;
	private String		   refreshToken;
	private String         authType;
	private String         domainUrl;
	// Plain mapped timestamp columns. Nothing in this class fills them in, so they hold whatever
	// the caller or the loaded row supplies.
	private Timestamp      createdDttm;
	private Timestamp      lastUpdatedDttm;
	private String         publicKey;
	private String         privateKey;
	private String		   apiId;
	private String         createUserEndpoint;
	private String         updateUserEndpoint;
	private String         deleteUserEndpoint;
	private String         passwordSyncEndpoint;
	private String         authorizationHeaderKey;
	private String		   authorizationHeaderValue;
	private String         appAdminPassword;
	private String         clientId;
	private String         clientSecret;
	private String         grantType;
	private String         scope;
	private String         contentType;
	private String         requestParameters;
	private String         statusKey;
	private String         successValue;
	private String         errorMessage;
	private Long           appConfigId;
	private UUID           appUuid;
	private String         authEndpoint;
	private String         tokenEndpoint;
	// A Boolean rather than a boolean, so the column can be null as a third state. Unboxing
	// getHeaderClientCredentials() into a boolean throws NullPointerException when it is null.
	private Boolean        headerClientCredentials;
	private String         redirectUrl;

	public AppAdminCredentials() {}

	// Reads fields directly from another AppAdminCredentials, so it accepts only this class,
	// whereas from accepts any IAppAdminCredentials. References are shared, so both Timestamp
	// fields point to the same mutable objects in the copy and in the source.
	public AppAdminCredentials(AppAdminCredentials value) {
		this.id = value.id;
		this.customerId = value.customerId;
		this.appName = value.appName;
		this.appAdminUsername = value.appAdminUsername;
		this.refreshToken = value.refreshToken;
		this.authType = value.authType;
		this.domainUrl = value.domainUrl;
		this.createdDttm = value.createdDttm;
		this.lastUpdatedDttm = value.lastUpdatedDttm;
		this.publicKey = value.publicKey;
		this.privateKey = value.privateKey;
		this.apiId = value.apiId;
		this.createUserEndpoint = value.createUserEndpoint;
		this.updateUserEndpoint = value.updateUserEndpoint;
		this.deleteUserEndpoint = value.deleteUserEndpoint;
		this.passwordSyncEndpoint = value.passwordSyncEndpoint;
		this.authorizationHeaderKey = value.authorizationHeaderKey;
		this.authorizationHeaderValue = value.authorizationHeaderValue;
		this.appAdminPassword = value.appAdminPassword;
		this.clientId = value.clientId;
		this.clientSecret = value.clientSecret;
		this.grantType = value.grantType;
		this.scope = value.scope;
		this.contentType = value.contentType;
		this.requestParameters = value.requestParameters;
		this.statusKey = value.statusKey;
		this.successValue = value.successValue;
		this.errorMessage = value.errorMessage;
		this.appConfigId = value.appConfigId;
		this.appUuid = value.appUuid;
		this.authEndpoint = value.authEndpoint;
		this.tokenEndpoint = value.tokenEndpoint;
		this.headerClientCredentials = value.headerClientCredentials;
		this.redirectUrl = value.redirectUrl;
	}

	// Takes all 34 values by position in field order. Many neighbouring parameters are String, so
	// swapping two of them, for example clientId and clientSecret, still compiles and stores each
	// value in the other's column.
	public AppAdminCredentials(
		Long    id,
		Long    customerId,
		String		   appName,
		String         appAdminUsername,
		String		   refreshToken,
		String         authType,
		String         domainUrl,
		Timestamp      createdDttm,
		Timestamp      lastUpdatedDttm,
		String         publicKey,
		String         privateKey,
		String		   apiId,
		String         createUserEndpoint,
		String         updateUserEndpoint,
		String         deleteUserEndpoint,
		String         passwordSyncEndpoint,
		String         authorizationHeaderKey,
		String		   authorizationHeaderValue,
		String         appAdminPassword,
		String         clientId,
		String         clientSecret,
		String         grantType,
		String         scope,
		String         contentType,
		String         requestParameters,
		String         statusKey,
		String         successValue,
		String         errorMessage,
		Long           appConfigId,
		UUID           appUuid,
		String         authEndpoint,
		String         tokenEndpoint,
		Boolean        headerClientCredentials,
		String         redirectUrl
	) {
		this.id = id;
		this.customerId = customerId;
		this.appName = appName;
		this.appAdminUsername = appAdminUsername;
		this.refreshToken = refreshToken;
		this.authType = authType;
		this.domainUrl = domainUrl;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
		this.apiId = apiId;
		this.createUserEndpoint = createUserEndpoint;
		this.updateUserEndpoint = updateUserEndpoint;
		this.deleteUserEndpoint = deleteUserEndpoint;
		this.passwordSyncEndpoint = passwordSyncEndpoint;
		this.authorizationHeaderKey = authorizationHeaderKey;
		this.authorizationHeaderValue = authorizationHeaderValue;
		this.appAdminPassword = appAdminPassword;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.grantType = grantType;
		this.scope = scope;
		this.contentType = contentType;
		this.requestParameters = requestParameters;
		this.statusKey = statusKey;
		this.successValue = successValue;
		this.errorMessage = errorMessage;
		this.appConfigId = appConfigId;
		this.appUuid = appUuid;
		this.authEndpoint = authEndpoint;
		this.tokenEndpoint = tokenEndpoint;
		this.headerClientCredentials = headerClientCredentials;
		this.redirectUrl = redirectUrl;
	}

	// Sets three values and leaves id and the other 30 properties null. Because the key is neither
	// generated nor nullable, setId must be called before this instance is persisted.
	public AppAdminCredentials(
			Long    customerId,
			String		   appName,
			String		   domainUrl
	) {
		this.customerId = customerId;
		this.appName = appName;
		this.domainUrl = domainUrl;
	}

	// Sets six values and leaves id and 27 other properties null. The same rule as in the
	// three-value constructor applies: id must be set before persisting.
	public AppAdminCredentials(
			Long    customerId,
			String		   appName,
			String         appAdminUsername,
			String		   refreshToken,
			String         authType,
			String          domainUrl

	) {
		this.customerId = customerId;
		this.appName = appName;
		this.appAdminUsername = appAdminUsername;
		this.refreshToken = refreshToken;
		this.authType = authType;
		this.domainUrl = domainUrl;
	}

	// There is no @GeneratedValue, so the caller supplies the key. Persisting with id null
	// conflicts with @NotNull and nullable = false, and reusing an existing id conflicts with the
	// unique key.
	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// customer_id is required, but unlike in the license table it has no unique constraint here,
	// so one customer can own several rows that differ by id.
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "app_name")
	@Override
	public String getAppName() {
		return this.appName;
	}

	@Override
	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Column(name = "app_admin_username")
	@Override
	public String getAppAdminUsername() {
		return this.appAdminUsername;
	}

	@Override
	public void setAppAdminUsername(String appAdminUsername) {
		this.appAdminUsername = appAdminUsername;
	}

	@Column(name = "refresh_token")
	@Override
	public String getRefreshToken() {
		return this.refreshToken;
	}

	@Override
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	@Column(name = "auth_type")
	@Override
	public String getAuthType() {
		return this.authType;
	}

	@Override
	public void setAuthType(String authType) {
		this.authType = authType;
	}

	// Stored as a separate string column. Nothing in this class combines it with the endpoint
	// columns below, so any joining of base address and path happens in the callers.
	@Column(name = "domain_url")
	@Override
	public String getDomainUrl() {
		return this.domainUrl;
	}

	@Override
	public void setDomainUrl(String domainUrl) {
		this.domainUrl = domainUrl;
	}

	@Column(name = "created_dttm")
	@Override
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Column(name = "last_updated_dttm")
	@Override
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	// Both key strings are stored exactly as set, with no conversion in this class. Copying by
	// constructor, from or into carries them over unchanged together with the password, token and
	// secret columns.
	@Column(name = "public_key")
	@Override
	public String getPublicKey() {
		return this.publicKey;
	}

	@Override
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	@Column(name = "private_key")
	@Override
	public String getPrivateKey() {
		return this.privateKey;
	}

	@Override
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	@Column(name = "api_id")
	@Override
	public String getApiId() {
		return this.apiId;
	}

	@Override
	public void setApiId(String apiId) {
		this.apiId = apiId;
	}

	// Each endpoint column is independent and may be null on its own. For example, a row can have
	// a createUserEndpoint but a null deleteUserEndpoint.
	@Column(name = "create_user_endpoint")
	@Override
	public String getCreateUserEndpoint() {
		return this.createUserEndpoint;
	}

	@Override
	public void setCreateUserEndpoint(String createUserEndpoint) {
		this.createUserEndpoint = createUserEndpoint;
	}

	@Column(name = "update_user_endpoint")
	@Override
	public String getUpdateUserEndpoint() {
		return this.updateUserEndpoint;
	}

	@Override
	public void setUpdateUserEndpoint(String updateUserEndpoint) {
		this.updateUserEndpoint = updateUserEndpoint;
	}

	@Column(name = "delete_user_endpoint")
	@Override
	public String getDeleteUserEndpoint() {
		return this.deleteUserEndpoint;
	}

	@Override
	public void setDeleteUserEndpoint(String deleteUserEndpoint) {
		this.deleteUserEndpoint = deleteUserEndpoint;
	}

	@Column(name = "password_sync_endpoint")
	@Override
	public String getPasswordSyncEndpoint() {
		return this.passwordSyncEndpoint;
	}

	@Override
	public void setPasswordSyncEndpoint(String passwordSyncEndpoint) {
		this.passwordSyncEndpoint = passwordSyncEndpoint;
	}

	@Column(name = "authorization_header_key")
	@Override
	public String getAuthorizationHeaderKey() {
		return this.authorizationHeaderKey;
	}

	@Override
	public void setAuthorizationHeaderKey(String authorizationHeaderKey) {
		this.authorizationHeaderKey = authorizationHeaderKey;
	}

	// Key and value are kept in two columns filled by separate setters, so one can be set while
	// the other stays null.
	@Column(name = "authorization_header_value")
	@Override
	public String getAuthorizationHeaderValue() {
		return this.authorizationHeaderValue;
	}

	@Override
	public void setAuthorizationHeaderValue(String authorizationHeaderValue) {
		this.authorizationHeaderValue = authorizationHeaderValue;
	}

	@Column(name = "app_admin_password")
	@Override
	public String getAppAdminPassword() {
		return this.appAdminPassword;
	}

	@Override
	public void setAppAdminPassword(String appAdminPassword) {
		this.appAdminPassword = appAdminPassword;
	}

	@Column(name = "client_id")
	@Override
	public String getClientId() {
		return this.clientId;
	}

	@Override
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	@Column(name = "client_secret")
	@Override
	public String getClientSecret() {
		return this.clientSecret;
	}

	@Override
	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	@Column(name = "grant_type")
	@Override
	public String getGrantType() {
		return this.grantType;
	}

	@Override
	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	@Column(name = "scope")
	@Override
	public String getScope() {
		return this.scope;
	}

	@Override
	public void setScope(String scope) {
		this.scope = scope;
	}

	@Column(name = "content_type")
	@Override
	public String getContentType() {
		return this.contentType;
	}

	@Override
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Column(name = "request_parameters")
	@Override
	public String getRequestParameters() {
		return this.requestParameters;
	}

	@Override
	public void setRequestParameters(String requestParameters) {
		this.requestParameters = requestParameters;
	}

	// statusKey, successValue and errorMessage are three independent nullable strings. This class
	// does not compare them against anything, it only stores them.
	@Column(name = "status_key")
	@Override
	public String getStatusKey() {
		return this.statusKey;
	}

	@Override
	public void setStatusKey(String statusKey) {
		this.statusKey = statusKey;
	}

	@Column(name = "success_value")
	@Override
	public String getSuccessValue() {
		return this.successValue;
	}

	@Override
	public void setSuccessValue(String successValue) {
		this.successValue = successValue;
	}

	@Column(name = "error_message")
	@Override
	public String getErrorMessage() {
		return this.errorMessage;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	// A plain Long column with no relationship mapping, so the provider neither loads nor checks
	// the row this number points to.
	@Column(name = "app_config_id", precision = 64)
	@Override
	public Long getAppConfigId() {
		return this.appConfigId;
	}

	@Override
	public void setAppConfigId(Long appConfigId) {
		this.appConfigId = appConfigId;
	}

	// The UUID is mapped without a converter or explicit column type here, so how it is stored
	// depends on the provider and database dialect.
	@Column(name = "app_uuid")
	@Override
	public UUID getAppUuid() {
		return this.appUuid;
	}

	@Override
	public void setAppUuid(UUID appUuid) {
		this.appUuid = appUuid;
	}

	@Column(name = "auth_endpoint")
	@Override
	public String getAuthEndpoint() {
		return this.authEndpoint;
	}

	@Override
	public void setAuthEndpoint(String authEndpoint) {
		this.authEndpoint = authEndpoint;
	}

	@Column(name = "token_endpoint")
	@Override
	public String getTokenEndpoint() {
		return this.tokenEndpoint;
	}

	@Override
	public void setTokenEndpoint(String tokenEndpoint) {
		this.tokenEndpoint = tokenEndpoint;
	}

	// This getter returns the boxed value, so a null column reaches callers as null rather than
	// false.
	@Column(name = "header_client_credentials")
	@Override
	public Boolean getHeaderClientCredentials() {
		return this.headerClientCredentials;
	}

	@Override
	public void setHeaderClientCredentials(Boolean headerClientCredentials) {
		this.headerClientCredentials = headerClientCredentials;
	}

	@Column(name = "redirect_url")
	@Override
	public String getRedirectUrl() {
		return this.redirectUrl;
	}

	@Override
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	// Copies all 34 properties through the setters, including id, so the target also takes the
	// source's key. Nulls in the source overwrite values here rather than being skipped; for
	// example, copying from a three-value instance clears the tokens, keys and endpoints.
	@Override
	public void from(IAppAdminCredentials from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setAppName(from.getAppName());
		setAppAdminUsername(from.getAppAdminUsername());
		setRefreshToken(from.getRefreshToken());
		setAuthType(from.getAuthType());
		setDomainUrl(from.getDomainUrl());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setPublicKey(from.getPublicKey());
		setPrivateKey(from.getPrivateKey());
		setApiId(from.getApiId());
		setCreateUserEndpoint(from.getCreateUserEndpoint());
		setUpdateUserEndpoint(from.getUpdateUserEndpoint());
		setDeleteUserEndpoint(from.getDeleteUserEndpoint());
		setPasswordSyncEndpoint(from.getPasswordSyncEndpoint());
		setAuthorizationHeaderKey(from.getAuthorizationHeaderKey());
		setAuthorizationHeaderValue(from.getAuthorizationHeaderValue());
		setAppAdminPassword(from.getAppAdminPassword());
		setClientId(from.getClientId());
		setClientSecret(from.getClientSecret());
		setGrantType(from.getGrantType());
		setScope(from.getScope());
		setContentType(from.getContentType());
		setRequestParameters(from.getRequestParameters());
		setStatusKey(from.getStatusKey());
		setSuccessValue(from.getSuccessValue());
		setErrorMessage(from.getErrorMessage());
		setAppConfigId(from.getAppConfigId());
		setAppUuid(from.getAppUuid());
		setAuthEndpoint(from.getAuthEndpoint());
		setTokenEndpoint(from.getTokenEndpoint());
		setHeaderClientCredentials(from.getHeaderClientCredentials());
		setRedirectUrl(from.getRedirectUrl());
	}

	@Override
	public <E extends IAppAdminCredentials> E into(E into) {
		into.from(this);
		return into;
	}
}
