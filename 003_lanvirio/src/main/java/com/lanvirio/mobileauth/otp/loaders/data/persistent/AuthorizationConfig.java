/*
 * Maps one row of the public.authorization_config table to a JPA entity that holds an
 * application's authorization settings: client credentials, endpoints, token keys and values,
 * token timing, and an optional custom HTTP request. The mapping annotations sit on the getters,
 * and @Id is on getId, so the persistence provider reads and writes state through the getters and
 * setters, not the fields directly. Instances are filled in one of three ways: through the
 * no-argument constructor plus setters, through the 32-argument constructor, or by copying from
 * any IAuthorizationConfig. The from and into pair copies every property between two
 * implementations of that interface. toString renders all values positionally.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthorizationConfig;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

@Entity
@Table(
    name = "authorization_config",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(name = "authorization_config_uuid_key", columnNames = {"uuid"})

    }
)
public class AuthorizationConfig implements IAuthorizationConfig {

    // Version stamp used by Java serialization when this type is serialized, so that a stream and
    // the class can be matched; changing it makes previously serialized forms unreadable.
    private static final long serialVersionUID = 1L;

    // Plain storage for the mapped properties; the column mapping, length limits and validation
    // rules are declared on the matching getters below, not here.
    private Long          id;
    private Long          customerId;
    private UUID          appUuid;
    private Long          appId;
    private UUID          uuid;
    private String        name;
    private String        authorizationType;
    private String        tokenType;
    private String        clientId;
    private String        clientSecret;
    private String        tokenRotationEndpoint;
    private LocalDateTime updatedDttm;
    private String        refreshTokenKey;
    private String        refreshTokenValue;
    private String        authorizationEndpoint;
    private String        redirectUri;
    private String        sendClientCredsIn;
    private String        scope;
    private String        accessTokenKey;
    private String        accessTokenExpiresInKey;
    private String        accessTokenValue;
    private Long          accessTokenExpiresInValue;
    private Long          adminAccessTokenExpiresIn;
    private LocalDateTime accessTokenGeneratedTime;
    private String        customHttpMethod;
    private String        customHeader;
    private String        customBody;
    private String        customBodyContentType;
    private String        username;
    private String        password;
    private String        grantType;
    private String        domain;

    // JPA needs a no-argument constructor to create instances when loading rows; every property
    // starts as null.
    public AuthorizationConfig() {}

    // Copies all 32 properties from any IAuthorizationConfig by calling its getters, including id,
    // so the copy points at the same row identity. A null argument throws NullPointerException on
    // the first getter call. Values are copied by reference, but the types involved (String, Long,
    // UUID, LocalDateTime) are immutable, so neither object can change the other through them.
    public AuthorizationConfig(IAuthorizationConfig value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.appUuid = value.getAppUuid();
        this.appId = value.getAppId();
        this.uuid = value.getUuid();
        this.name = value.getName();
        this.authorizationType = value.getAuthorizationType();
        this.tokenType = value.getTokenType();
        this.clientId = value.getClientId();
        this.clientSecret = value.getClientSecret();
        this.tokenRotationEndpoint = value.getTokenRotationEndpoint();
        this.updatedDttm = value.getUpdatedDttm();
        this.refreshTokenKey = value.getRefreshTokenKey();
        this.refreshTokenValue = value.getRefreshTokenValue();
        this.authorizationEndpoint = value.getAuthorizationEndpoint();
        this.redirectUri = value.getRedirectUri();
        this.sendClientCredsIn = value.getSendClientCredsIn();
        this.scope = value.getScope();
        this.accessTokenKey = value.getAccessTokenKey();
        this.accessTokenExpiresInKey = value.getAccessTokenExpiresInKey();
        this.accessTokenValue = value.getAccessTokenValue();
        this.accessTokenExpiresInValue = value.getAccessTokenExpiresInValue();
        this.adminAccessTokenExpiresIn = value.getAdminAccessTokenExpiresIn();
        this.accessTokenGeneratedTime = value.getAccessTokenGeneratedTime();
        this.customHttpMethod = value.getCustomHttpMethod();
        this.customHeader = value.getCustomHeader();
        this.customBody = value.getCustomBody();
        this.customBodyContentType = value.getCustomBodyContentType();
        this.username = value.getUsername();
        this.password = value.getPassword();
        this.grantType = value.getGrantType();
        this.domain = value.getDomain();
    }

    // Positional constructor whose parameter order matches the field declarations. Many
    // neighbouring parameters share a type, for example the run of Strings from name to
    // tokenRotationEndpoint, so swapping two arguments still compiles and silently stores values
    // in the wrong columns.
    public AuthorizationConfig(
        Long          id,
        Long          customerId,
        UUID          appUuid,
        Long          appId,
        UUID          uuid,
        String        name,
        String        authorizationType,
        String        tokenType,
        String        clientId,
        String        clientSecret,
        String        tokenRotationEndpoint,
        LocalDateTime updatedDttm,
        String        refreshTokenKey,
        String        refreshTokenValue,
        String        authorizationEndpoint,
        String        redirectUri,
        String        sendClientCredsIn,
        String        scope,
        String        accessTokenKey,
        String        accessTokenExpiresInKey,
        String        accessTokenValue,
        Long          accessTokenExpiresInValue,
        Long          adminAccessTokenExpiresIn,
        LocalDateTime accessTokenGeneratedTime,
        String        customHttpMethod,
        String        customHeader,
        String        customBody,
        String        customBodyContentType,
        String        username,
        String        password,
        String        grantType,
        String        domain
    ) {
        this.id = id;
        this.customerId = customerId;
        this.appUuid = appUuid;
        this.appId = appId;
        this.uuid = uuid;
        this.name = name;
        this.authorizationType = authorizationType;
        this.tokenType = tokenType;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.tokenRotationEndpoint = tokenRotationEndpoint;
        this.updatedDttm = updatedDttm;
        this.refreshTokenKey = refreshTokenKey;
        this.refreshTokenValue = refreshTokenValue;
        this.authorizationEndpoint = authorizationEndpoint;
        this.redirectUri = redirectUri;
        this.sendClientCredsIn = sendClientCredsIn;
        this.scope = scope;
        this.accessTokenKey = accessTokenKey;
        this.accessTokenExpiresInKey = accessTokenExpiresInKey;
        this.accessTokenValue = accessTokenValue;
        this.accessTokenExpiresInValue = accessTokenExpiresInValue;
        this.adminAccessTokenExpiresIn = adminAccessTokenExpiresIn;
        this.accessTokenGeneratedTime = accessTokenGeneratedTime;
        this.customHttpMethod = customHttpMethod;
        this.customHeader = customHeader;
        this.customBody = customBody;
        this.customBodyContentType = customBodyContentType;
        this.username = username;
        this.password = password;
        this.grantType = grantType;
        this.domain = domain;
    }
    
    // Primary key. IDENTITY generation lets the database assign the value on insert, so a new
    // entity has a null id until the provider has inserted it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }
    
    // Called by the provider after insert and by from() when copying; setting it by hand makes the
    // entity refer to an existing row's key.
    @Override
    public void setId(Long id) {
        this.id = id;
    }
    
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }
    
    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
    
    // appUuid and appId are stored as separate columns; nothing in this class derives one from the
    // other or keeps the two consistent.
    @Column(name = "app_uuid")
    @Override
    public UUID getAppUuid() {
        return this.appUuid;
    }
    
    @Override
    public void setAppUuid(UUID appUuid) {
        this.appUuid = appUuid;
    }
    
    @Column(name = "app_id", precision = 64)
    @Override
    public Long getAppId() {
        return this.appId;
    }
    
    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
    }
    
    // The table declares authorization_config_uuid_key as unique on this column, so saving two
    // rows with the same non-null uuid fails in the database with a constraint violation. Nothing
    // here generates the value; the caller must supply it.
    @Column(name = "uuid")
    @Override
    public UUID getUuid() {
        return this.uuid;
    }
    
    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }
    
    @Column(name = "name")
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public void setName(String name) {
        this.name = name;
    }
    
    @Column(name = "authorization_type")
    @Override
    public String getAuthorizationType() {
        return this.authorizationType;
    }
    
    @Override
    public void setAuthorizationType(String authorizationType) {
        this.authorizationType = authorizationType;
    }
    
    @Column(name = "token_type")
    @Override
    public String getTokenType() {
        return this.tokenType;
    }
    
    @Override
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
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
    
    @Column(name = "token_rotation_endpoint")
    @Override
    public String getTokenRotationEndpoint() {
        return this.tokenRotationEndpoint;
    }
    
    @Override
    public void setTokenRotationEndpoint(String tokenRotationEndpoint) {
        this.tokenRotationEndpoint = tokenRotationEndpoint;
    }
    
    // Nothing in this class sets the timestamp on save or update; it holds whatever the caller or
    // the stored row provides.
    @Column(name = "updated_dttm", precision = 6)
    @Override
    public LocalDateTime getUpdatedDttm() {
        return this.updatedDttm;
    }
    
    @Override
    public void setUpdatedDttm(LocalDateTime updatedDttm) {
        this.updatedDttm = updatedDttm;
    }
    
    @Column(name = "refresh_token_key")
    @Override
    public String getRefreshTokenKey() {
        return this.refreshTokenKey;
    }
    
    @Override
    public void setRefreshTokenKey(String refreshTokenKey) {
        this.refreshTokenKey = refreshTokenKey;
    }
    
    @Column(name = "refresh_token_value")
    @Override
    public String getRefreshTokenValue() {
        return this.refreshTokenValue;
    }
    
    @Override
    public void setRefreshTokenValue(String refreshTokenValue) {
        this.refreshTokenValue = refreshTokenValue;
    }
    
    @Column(name = "authorization_endpoint")
    @Override
    public String getAuthorizationEndpoint() {
        return this.authorizationEndpoint;
    }
    
    @Override
    public void setAuthorizationEndpoint(String authorizationEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
    }
    
    @Column(name = "redirect_uri")
    @Override
    public String getRedirectUri() {
        return this.redirectUri;
    }
    
    @Override
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
    
    // length sets the column size used for schema generation, and @Size(max = 255) is checked by
    // Bean Validation when validation runs; a 256-character value is rejected there before it
    // reaches the database.
    @Column(name = "send_client_creds_in", length = 255)
    @Size(max = 255)
    @Override
    public String getSendClientCredsIn() {
        return this.sendClientCredsIn;
    }
    
    @Override
    public void setSendClientCredsIn(String sendClientCredsIn) {
        this.sendClientCredsIn = sendClientCredsIn;
    }
    
    @Column(name = "scope", length = 255)
    @Size(max = 255)
    @Override
    public String getScope() {
        return this.scope;
    }
    
    @Override
    public void setScope(String scope) {
        this.scope = scope;
    }
    
    @Column(name = "access_token_key", length = 255)
    @Size(max = 255)
    @Override
    public String getAccessTokenKey() {
        return this.accessTokenKey;
    }
    
    @Override
    public void setAccessTokenKey(String accessTokenKey) {
        this.accessTokenKey = accessTokenKey;
    }
    
    @Column(name = "access_token_expires_in_key", length = 255)
    @Size(max = 255)
    @Override
    public String getAccessTokenExpiresInKey() {
        return this.accessTokenExpiresInKey;
    }
    
    @Override
    public void setAccessTokenExpiresInKey(String accessTokenExpiresInKey) {
        this.accessTokenExpiresInKey = accessTokenExpiresInKey;
    }
    
    // This column has no explicit length or @Size, so JPA's default column length of 255 applies
    // in schema generation, but no validation limit is checked in Java before writing.
    @Column(name = "access_token_value")
    @Override
    public String getAccessTokenValue() {
        return this.accessTokenValue;
    }
    
    @Override
    public void setAccessTokenValue(String accessTokenValue) {
        this.accessTokenValue = accessTokenValue;
    }
    
    // Stored as a plain number; this class does no arithmetic with it or with
    // accessTokenGeneratedTime, and it has no unit conversion.
    @Column(name = "access_token_expires_in_value", precision = 64)
    @Override
    public Long getAccessTokenExpiresInValue() {
        return this.accessTokenExpiresInValue;
    }
    
    @Override
    public void setAccessTokenExpiresInValue(Long accessTokenExpiresInValue) {
        this.accessTokenExpiresInValue = accessTokenExpiresInValue;
    }
    
    @Column(name = "admin_access_token_expires_in", precision = 64)
    @Override
    public Long getAdminAccessTokenExpiresIn() {
        return this.adminAccessTokenExpiresIn;
    }
    
    @Override
    public void setAdminAccessTokenExpiresIn(Long adminAccessTokenExpiresIn) {
        this.adminAccessTokenExpiresIn = adminAccessTokenExpiresIn;
    }
    
    // Timestamp without a zone, as LocalDateTime; nothing here sets it when accessTokenValue
    // changes, so callers that store a new token must update both.
    @Column(name = "access_token_generated_time", precision = 6)
    @Override
    public LocalDateTime getAccessTokenGeneratedTime() {
        return this.accessTokenGeneratedTime;
    }
    
    @Override
    public void setAccessTokenGeneratedTime(LocalDateTime accessTokenGeneratedTime) {
        this.accessTokenGeneratedTime = accessTokenGeneratedTime;
    }
    
    // Limited to 50 characters both in the column definition and by @Size, a tighter limit than
    // the 255 used for most other string settings.
    @Column(name = "custom_http_method", length = 50)
    @Size(max = 50)
    @Override
    public String getCustomHttpMethod() {
        return this.customHttpMethod;
    }
    
    @Override
    public void setCustomHttpMethod(String customHttpMethod) {
        this.customHttpMethod = customHttpMethod;
    }
    
    // customHeader and customBody have no declared length or @Size, so they fall back to the
    // default column length with no Java-side size check.
    @Column(name = "custom_header")
    @Override
    public String getCustomHeader() {
        return this.customHeader;
    }
    
    @Override
    public void setCustomHeader(String customHeader) {
        this.customHeader = customHeader;
    }
    
    @Column(name = "custom_body")
    @Override
    public String getCustomBody() {
        return this.customBody;
    }
    
    @Override
    public void setCustomBody(String customBody) {
        this.customBody = customBody;
    }
    
    // Same 50-character limit as customHttpMethod, applied by both the column length and @Size.
    @Column(name = "custom_body_content_type", length = 50)
    @Size(max = 50)
    @Override
    public String getCustomBodyContentType() {
        return this.customBodyContentType;
    }
    
    @Override
    public void setCustomBodyContentType(String customBodyContentType) {
        this.customBodyContentType = customBodyContentType;
    }
    
    @Column(name = "username", length = 255)
    @Size(max = 255)
    @Override
    public String getUsername() {
        return this.username;
    }
    
    @Override
    public void setUsername(String username) {
        this.username = username;
    }
    
    @Column(name = "password", length = 255)
    @Size(max = 255)
    @Override
    public String getPassword() {
        return this.password;
    }
    
    @Override
    public void setPassword(String password) {
        this.password = password;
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
    
    @Column(name = "domain", length = 255)
    @Size(max = 255)
    @Override
    public String getDomain() {
        return this.domain;
    }
    
    @Override
    public void setDomain(String domain) {
        this.domain = domain;
    }

    // Builds "AuthorizationConfig (" followed by all 32 values in field declaration order,
    // separated by ", ", then ")". The output has no field names, so values can only be read by
    // their position. Null values appear as the text "null", for example "AuthorizationConfig (7,
    // null, ...)" when customerId is unset.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AuthorizationConfig (");

        // The first value is appended without a leading separator; every later value gets ", " in
        // front of it.
        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(appUuid);
        sb.append(", ").append(appId);
        sb.append(", ").append(uuid);
        sb.append(", ").append(name);
        sb.append(", ").append(authorizationType);
        sb.append(", ").append(tokenType);
        sb.append(", ").append(clientId);
        sb.append(", ").append(clientSecret);
        sb.append(", ").append(tokenRotationEndpoint);
        sb.append(", ").append(updatedDttm);
        sb.append(", ").append(refreshTokenKey);
        sb.append(", ").append(refreshTokenValue);
        sb.append(", ").append(authorizationEndpoint);
        sb.append(", ").append(redirectUri);
        sb.append(", ").append(sendClientCredsIn);
        sb.append(", ").append(scope);
        sb.append(", ").append(accessTokenKey);
        sb.append(", ").append(accessTokenExpiresInKey);
        sb.append(", ").append(accessTokenValue);
        sb.append(", ").append(accessTokenExpiresInValue);
        sb.append(", ").append(adminAccessTokenExpiresIn);
        sb.append(", ").append(accessTokenGeneratedTime);
        sb.append(", ").append(customHttpMethod);
        sb.append(", ").append(customHeader);
        sb.append(", ").append(customBody);
        sb.append(", ").append(customBodyContentType);
        sb.append(", ").append(username);
        sb.append(", ").append(password);
        sb.append(", ").append(grantType);
        sb.append(", ").append(domain);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites every property of this instance with the source's values through the setters,
    // including id and any nulls, so no existing value survives. A null source throws
    // NullPointerException on its first getter call.
    @Override
    public void from(IAuthorizationConfig from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppUuid(from.getAppUuid());
        setAppId(from.getAppId());
        setUuid(from.getUuid());
        setName(from.getName());
        setAuthorizationType(from.getAuthorizationType());
        setTokenType(from.getTokenType());
        setClientId(from.getClientId());
        setClientSecret(from.getClientSecret());
        setTokenRotationEndpoint(from.getTokenRotationEndpoint());
        setUpdatedDttm(from.getUpdatedDttm());
        setRefreshTokenKey(from.getRefreshTokenKey());
        setRefreshTokenValue(from.getRefreshTokenValue());
        setAuthorizationEndpoint(from.getAuthorizationEndpoint());
        setRedirectUri(from.getRedirectUri());
        setSendClientCredsIn(from.getSendClientCredsIn());
        setScope(from.getScope());
        setAccessTokenKey(from.getAccessTokenKey());
        setAccessTokenExpiresInKey(from.getAccessTokenExpiresInKey());
        setAccessTokenValue(from.getAccessTokenValue());
        setAccessTokenExpiresInValue(from.getAccessTokenExpiresInValue());
        setAdminAccessTokenExpiresIn(from.getAdminAccessTokenExpiresIn());
        setAccessTokenGeneratedTime(from.getAccessTokenGeneratedTime());
        setCustomHttpMethod(from.getCustomHttpMethod());
        setCustomHeader(from.getCustomHeader());
        setCustomBody(from.getCustomBody());
        setCustomBodyContentType(from.getCustomBodyContentType());
        setUsername(from.getUsername());
        setPassword(from.getPassword());
        setGrantType(from.getGrantType());
        setDomain(from.getDomain());
    }

    // Copies this object's state into the given target by delegating to the target's from(), then
    // returns that same target so calls can be chained. For example, config.into(new
    // AuthorizationConfig()) yields a new entity with all 32 values and the same id.
    @Override
    public <E extends IAuthorizationConfig> E into(E into) {
        into.from(this);
        return into;
    }
}
