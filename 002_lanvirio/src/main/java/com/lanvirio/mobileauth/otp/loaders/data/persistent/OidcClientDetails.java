/*
 * Holds one row of the public.oidc_client_details table as a mutable bean, with its column
 * mappings declared on the getters, one column per field. Values move between this class and any
 * other IOidcClientDetails implementation in two directions. The copy constructor and from() pull
 * every property out of a source through its getters. into() pushes this object's properties into
 * a target by calling the target's from(). No method validates or transforms a value, so nulls and
 * arbitrary strings pass through unchanged either way.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcClientDetails;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Details of OIDC clients.
 */
@Entity
@Table(name = "oidc_client_details", schema = "public")
public class OidcClientDetails implements IOidcClientDetails {

	/**
	 * Read only by Java serialization; keeping it at 1 lets previously serialized instances be
	 * read back after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every property uses a wrapper type rather than a primitive, so each can hold null; callers
	 * unboxing ssoEnabled, forceAuthn, useNewIssuer or the Integer expiries must check for null
	 * first.
	 */
	private String            clientSecret;
	private String            redirectUri;
	private String            scope;
	private String            responseType;
	private Timestamp         timestampGenerated;
	private Long              customerId;
	private String            clientId;
	private String            clientName;
	private String            clientDesc;
	private String            clientLogoPath;
	private Boolean           ssoEnabled;
	private Integer           accessTokenExpiry;
	private Integer           jwtExpiry;
	private Integer           refreshTokenExpiry;
	private Long              id;
	private Boolean           useNewIssuer;
	private Long              applicationId;
	private String            subject;
	private Boolean           forceAuthn;
	private String            subjectAttributeValue;
	private String            logoutRedirectUris;
	private String            algo;
	private UUID              appUuid;

	/**
	 * Leaves every property null; JPA providers create entities through a no-argument constructor
	 * before filling in the columns.
	 */
	public OidcClientDetails() {}

	/**
	 * Builds a copy from any IOidcClientDetails by calling each of its 23 getters once and storing
	 * whatever reference each returns; a null argument throws NullPointerException at the first
	 * getter call.
	 */
	public OidcClientDetails(IOidcClientDetails value) {
		this.clientSecret = value.getClientSecret();
		this.redirectUri = value.getRedirectUri();
		this.scope = value.getScope();
		this.responseType = value.getResponseType();
		this.timestampGenerated = value.getTimestampGenerated();
		this.customerId = value.getCustomerId();
		this.clientId = value.getClientId();
		this.clientName = value.getClientName();
		this.clientDesc = value.getClientDesc();
		this.clientLogoPath = value.getClientLogoPath();
		this.ssoEnabled = value.getSsoEnabled();
		this.accessTokenExpiry = value.getAccessTokenExpiry();
		this.jwtExpiry = value.getJwtExpiry();
		this.refreshTokenExpiry = value.getRefreshTokenExpiry();
		this.id = value.getId();
		this.useNewIssuer = value.getUseNewIssuer();
		this.applicationId = value.getApplicationId();
		this.subject = value.getSubject();
		this.forceAuthn = value.getForceAuthn();
		this.subjectAttributeValue = value.getSubjectAttributeValue();
		this.logoutRedirectUris = value.getLogoutRedirectUris();
		this.algo = value.getAlgo();
		this.appUuid = value.getAppUuid();
	}

	/**
	 * The 23 arguments follow field declaration order, and neighbours often share a type, such as
	 * clientSecret, redirectUri, scope and responseType or the three Integer expiries. Swapped
	 * arguments therefore compile without error, so recheck the order whenever a property is added
	 * or removed.
	 */
	public OidcClientDetails(String clientSecret, String redirectUri, String scope, String responseType, Timestamp timestampGenerated, Long customerId, String clientId, String clientName, String clientDesc, String clientLogoPath, Boolean ssoEnabled, Integer accessTokenExpiry, Integer jwtExpiry, Integer refreshTokenExpiry, Long id, Boolean useNewIssuer, Long applicationId, String subject, Boolean forceAuthn, String subjectAttributeValue, String logoutRedirectUris, String algo, UUID appUuid) {
		this.clientSecret = clientSecret;
		this.redirectUri = redirectUri;
		this.scope = scope;
		this.responseType = responseType;
		this.timestampGenerated = timestampGenerated;
		this.customerId = customerId;
		this.clientId = clientId;
		this.clientName = clientName;
		this.clientDesc = clientDesc;
		this.clientLogoPath = clientLogoPath;
		this.ssoEnabled = ssoEnabled;
		this.accessTokenExpiry = accessTokenExpiry;
		this.jwtExpiry = jwtExpiry;
		this.refreshTokenExpiry = refreshTokenExpiry;
		this.id = id;
		this.useNewIssuer = useNewIssuer;
		this.applicationId = applicationId;
		this.subject = subject;
		this.forceAuthn = forceAuthn;
		this.subjectAttributeValue = subjectAttributeValue;
		this.logoutRedirectUris = logoutRedirectUris;
		this.algo = algo;
		this.appUuid = appUuid;
	}

	/**
	 * Like every mapping in this class, the column is declared on the getter rather than the
	 * field; keep new mappings on getters so placement stays uniform.
	 */
	@Override
	@Column(name = "client_secret")
	public String getClientSecret() {
		return this.clientSecret;
	}

	@Override
	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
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
	@Column(name = "scope")
	public String getScope() {
		return this.scope;
	}

	@Override
	public void setScope(String scope) {
		this.scope = scope;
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

	/**
	 * java.sql.Timestamp is mutable and the getter returns the stored reference itself, so a
	 * caller that modifies the returned object changes this entity's value too.
	 */
	@Override
	@Column(name = "timestamp_generated", precision = 6)
	public Timestamp getTimestampGenerated() {
		return this.timestampGenerated;
	}

	@Override
	public void setTimestampGenerated(Timestamp timestampGenerated) {
		this.timestampGenerated = timestampGenerated;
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
	@Column(name = "client_name")
	public String getClientName() {
		return this.clientName;
	}

	@Override
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	@Override
	@Column(name = "client_desc")
	public String getClientDesc() {
		return this.clientDesc;
	}

	@Override
	public void setClientDesc(String clientDesc) {
		this.clientDesc = clientDesc;
	}

	@Override
	@Column(name = "client_logo_path")
	public String getClientLogoPath() {
		return this.clientLogoPath;
	}

	@Override
	public void setClientLogoPath(String clientLogoPath) {
		this.clientLogoPath = clientLogoPath;
	}

	@Override
	@Column(name = "sso_enabled")
	public Boolean getSsoEnabled() {
		return this.ssoEnabled;
	}

	@Override
	public void setSsoEnabled(Boolean ssoEnabled) {
		this.ssoEnabled = ssoEnabled;
	}

	@Override
	@Column(name = "access_token_expiry", precision = 32)
	public Integer getAccessTokenExpiry() {
		return this.accessTokenExpiry;
	}

	@Override
	public void setAccessTokenExpiry(Integer accessTokenExpiry) {
		this.accessTokenExpiry = accessTokenExpiry;
	}

	@Override
	@Column(name = "jwt_expiry", precision = 32)
	public Integer getJwtExpiry() {
		return this.jwtExpiry;
	}

	@Override
	public void setJwtExpiry(Integer jwtExpiry) {
		this.jwtExpiry = jwtExpiry;
	}

	@Override
	@Column(name = "refresh_token_expiry", precision = 32)
	public Integer getRefreshTokenExpiry() {
		return this.refreshTokenExpiry;
	}

	@Override
	public void setRefreshTokenExpiry(Integer refreshTokenExpiry) {
		this.refreshTokenExpiry = refreshTokenExpiry;
	}

	/**
	 * The column is declared non-nullable, but the field starts null after the no-argument
	 * constructor, so a value has to be set before the row is written.
	 */
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "use_new_issuer")
	public Boolean getUseNewIssuer() {
		return this.useNewIssuer;
	}

	@Override
	public void setUseNewIssuer(Boolean useNewIssuer) {
		this.useNewIssuer = useNewIssuer;
	}

	@Override
	@Column(name = "application_id", precision = 64)
	public Long getApplicationId() {
		return this.applicationId;
	}

	@Override
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	@Override
	@Column(name = "subject")
	public String getSubject() {
		return this.subject;
	}

	@Override
	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	@Column(name = "force_authn")
	public Boolean getForceAuthn() {
		return this.forceAuthn;
	}

	@Override
	public void setForceAuthn(Boolean forceAuthn) {
		this.forceAuthn = forceAuthn;
	}

	@Override
	@Column(name = "subject_attribute_value")
	public String getSubjectAttributeValue() {
		return this.subjectAttributeValue;
	}

	@Override
	public void setSubjectAttributeValue(String subjectAttributeValue) {
		this.subjectAttributeValue = subjectAttributeValue;
	}

	@Override
	@Column(name = "logout_redirect_uris")
	public String getLogoutRedirectUris() {
		return this.logoutRedirectUris;
	}

	@Override
	public void setLogoutRedirectUris(String logoutRedirectUris) {
		this.logoutRedirectUris = logoutRedirectUris;
	}

	@Override
	@Column(name = "algo")
	public String getAlgo() {
		return this.algo;
	}

	@Override
	public void setAlgo(String algo) {
		this.algo = algo;
	}

	/**
	 * UUID is immutable, so copies made by the constructor, from() or into() that share this
	 * reference cannot affect each other through it.
	 */
	@Override
	@Column(name = "app_uuid")
	public UUID getAppUuid() {
		return this.appUuid;
	}

	@Override
	public void setAppUuid(UUID appUuid) {
		this.appUuid = appUuid;
	}

	@Override
	public String toString() {
		// Builds "OidcClientDetails (" followed by all 23 values in field declaration order and a
		// closing parenthesis; a null field prints as the text null, so a fresh bean yields
		// "OidcClientDetails (null, null, ..., null)".
		StringBuilder sb = new StringBuilder("OidcClientDetails (");

		// The first value gets no separator and each later one is prefixed with ", ", which avoids
		// a trailing comma before the closing parenthesis.
		sb.append(clientSecret);
		sb.append(", ").append(redirectUri);
		sb.append(", ").append(scope);
		sb.append(", ").append(responseType);
		sb.append(", ").append(timestampGenerated);
		sb.append(", ").append(customerId);
		sb.append(", ").append(clientId);
		sb.append(", ").append(clientName);
		sb.append(", ").append(clientDesc);
		sb.append(", ").append(clientLogoPath);
		sb.append(", ").append(ssoEnabled);
		sb.append(", ").append(accessTokenExpiry);
		sb.append(", ").append(jwtExpiry);
		sb.append(", ").append(refreshTokenExpiry);
		sb.append(", ").append(id);
		sb.append(", ").append(useNewIssuer);
		sb.append(", ").append(applicationId);
		sb.append(", ").append(subject);
		sb.append(", ").append(forceAuthn);
		sb.append(", ").append(subjectAttributeValue);
		sb.append(", ").append(logoutRedirectUris);
		sb.append(", ").append(algo);
		sb.append(", ").append(appUuid);

		sb.append(")");
		return sb.toString();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IOidcClientDetails from) {
		// Overwrites every property of this object, id included, from the source's getters through
		// this object's setters, so any subclass override of a setter also runs here. A null in
		// the source replaces the current value rather than being skipped, and a null source
		// throws NullPointerException at the first getter.
		setClientSecret(from.getClientSecret());
		setRedirectUri(from.getRedirectUri());
		setScope(from.getScope());
		setResponseType(from.getResponseType());
		setTimestampGenerated(from.getTimestampGenerated());
		setCustomerId(from.getCustomerId());
		setClientId(from.getClientId());
		setClientName(from.getClientName());
		setClientDesc(from.getClientDesc());
		setClientLogoPath(from.getClientLogoPath());
		setSsoEnabled(from.getSsoEnabled());
		setAccessTokenExpiry(from.getAccessTokenExpiry());
		setJwtExpiry(from.getJwtExpiry());
		setRefreshTokenExpiry(from.getRefreshTokenExpiry());
		setId(from.getId());
		setUseNewIssuer(from.getUseNewIssuer());
		setApplicationId(from.getApplicationId());
		setSubject(from.getSubject());
		setForceAuthn(from.getForceAuthn());
		setSubjectAttributeValue(from.getSubjectAttributeValue());
		setLogoutRedirectUris(from.getLogoutRedirectUris());
		setAlgo(from.getAlgo());
		setAppUuid(from.getAppUuid());
	}

	/**
	 * Works opposite to from(): it passes this object to the target's from(), so the target's
	 * implementation decides what is taken. It returns that same target, which allows a one-line
	 * copy such as OidcClientDetails copy = original.into(new OidcClientDetails()).
	 */
	@Override
	public <E extends IOidcClientDetails> E into(E into) {
		into.from(this);
		return into;
	}
}
