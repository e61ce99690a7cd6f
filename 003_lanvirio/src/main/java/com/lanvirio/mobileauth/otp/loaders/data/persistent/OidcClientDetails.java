/*
 * Maps one row of the public.oidc_client_details table onto a mutable JPA entity holding an OIDC
 * client's settings: secret, redirect and logout URIs, scope, response type, token expiry values,
 * SSO, issuer and forceAuthn flags, subject values and algo. Data enters through the no-argument
 * constructor plus setters, the all-argument constructor, the copy constructor or from(), and
 * leaves through the getters, into() or toString(). from() and into() mirror each other:
 * into(target) only calls target.from(this), so both directions copy the same twenty-two
 * properties. Nothing here validates input, so every property, including id, can hold null in
 * memory.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcClientDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "oidc_client_details", schema = "public")
public class OidcClientDetails implements IOidcClientDetails {

	private static final long serialVersionUID = 1L;

	/**
	 * The only property besides subjectAttributeValue that toString() leaves out of its output.
	 */
	private String   clientSecret;
	private String   redirectUri;
	private String   scope;
	private String   responseType;
	private Timestamp timestampGenerated;
	private Long     customerId;
	private String   clientId;
	private String   clientName;
	private String   clientDesc;
	private String   clientLogoPath;
	/**
	 * The three flags are Boolean wrappers, so each can be true, false or null, and unboxing a
	 * null one into a boolean throws NullPointerException.
	 */
	private Boolean  ssoEnabled;
	/**
	 * The expiry values are nullable Integers, and no unit or range is enforced here.
	 */
	private Integer  accessTokenExpiry;
	private Integer  jwtExpiry;
	private Integer  refreshTokenExpiry;
	private Long     id;
	private Boolean  useNewIssuer;
	private Long     applicationId;
	private String   subject;
	private Boolean  forceAuthn;
	private String   logoutRedirectUris;
	private String   subjectAttributeValue;
	private String   algo;

	/**
	 * JPA needs this no-argument constructor to create instances before filling them from a row.
	 */
	public OidcClientDetails() {}

	/**
	 * Copies all twenty-two properties by reference, with the same effect as new
	 * OidcClientDetails().from(value). A null value throws NullPointerException on the first
	 * getter call. When value is another OidcClientDetails, both objects share the same Timestamp
	 * instance, so mutating it through one shows in the other.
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
		this.logoutRedirectUris = value.getLogoutRedirectUris();
		this.subjectAttributeValue = value.getSubjectAttributeValue();
		this.algo = value.getAlgo();
	}

	/**
	 * Arguments are positional, and many neighbouring parameters share a type, such as the four
	 * Strings from clientSecret to responseType or the three expiry Integers. Swapping two of them
	 * still compiles and silently stores values in the wrong columns, so check the order against
	 * the field list.
	 */
	public OidcClientDetails(
		String   clientSecret,
		String   redirectUri,
		String   scope,
		String   responseType,
		Timestamp timestampGenerated,
		Long     customerId,
		String   clientId,
		String   clientName,
		String   clientDesc,
		String   clientLogoPath,
		Boolean  ssoEnabled,
		Integer  accessTokenExpiry,
		Integer  jwtExpiry,
		Integer  refreshTokenExpiry,
		Long     id,
		Boolean  useNewIssuer,
		Long     applicationId,
		String   subject,
		Boolean  forceAuthn,
		String   logoutRedirectUris,
		String   subjectAttributeValue,
		String   algo
	) {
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
		this.logoutRedirectUris = logoutRedirectUris;
		this.subjectAttributeValue = subjectAttributeValue;
		this.algo = algo;
	}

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
	 * precision = 6 is declared for the timestamp column, which JPA uses for fractional-second
	 * digits when it generates the schema.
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

	/**
	 * client_id is the only column in this entity declared unique, so two rows cannot share a
	 * client id.
	 */
	@Override
	@Column(name = "client_id",  unique = true)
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
	 * id is the only column declared nullable = false, but the setter and constructors still
	 * accept null. A null id is rejected only when the row is written.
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
	@Column(name = "logout_redirect_uris")
	public String getLogoutRedirectUris() {
		return this.logoutRedirectUris;
	}

	@Override
	public void setLogoutRedirectUris(String logoutRedirectUris) {
		this.logoutRedirectUris = logoutRedirectUris;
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
	@Column(name = "algo")
	public String getAlgo() {
		return this.algo;
	}

	@Override
	public void setAlgo(String algo) {
		this.algo = algo;
	}

	/**
	 * Builds "OidcClientDetails (" followed by twenty values separated by ", " and a closing ")".
	 * The first value, redirectUri, has no leading separator. Null values print as the word null,
	 * so redirectUri "cb" with every other shown value null gives "OidcClientDetails (cb, null,
	 * ..., null)". Adding a field here places it in every string this method produces.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("OidcClientDetails (");

		sb.append(redirectUri);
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
		sb.append(", ").append(logoutRedirectUris);
		sb.append(", ").append(algo);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites every property of this object with the source's values, nulls included, so it
	 * acts as a full replacement, not a merge. Each copy goes through its setter, in the same
	 * order as the fields are declared.
	 */
	@Override
	public void from(IOidcClientDetails from) {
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
		setLogoutRedirectUris(from.getLogoutRedirectUris());
		setSubjectAttributeValue(from.getSubjectAttributeValue());
		setAlgo(from.getAlgo());
	}

	/**
	 * Copies this object into the given target by calling target.from(this) and returns that same
	 * target, so the call can be chained or assigned with the target's concrete type E. A null
	 * target throws NullPointerException.
	 */
	@Override
	public <E extends IOidcClientDetails> E into(E into) {
		into.from(this);
		return into;
	}
}
