/*
 * Maps public.authorization_config, one row per authorization setup. A row may link to a customer
 * and to an app by both app_uuid and app_id, and it is unique by its own uuid. It holds the client
 * credentials and the authorization, token-rotation and redirect endpoints. It also holds the
 * access- and refresh-token key and value columns, expiry amounts and the access-token generation
 * time. Optional custom HTTP method, header, body and content type follow, plus username,
 * password, grant type and domain.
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
import javax.validation.constraints.Size;

/**
 * The named unique constraint covers only uuid, so rows may share a name, app or client id but
 * never a uuid.
 */
@Entity
@Table(name = "authorization_config", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "authorization_config_uuid_key", columnNames = { "uuid" }) })

public interface IAuthorizationConfig extends Serializable {

    public void setId(Long id);

    // The id is an IDENTITY column, so it is unset on a new instance until insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    // customer_id is nullable here, while every other mapped type in this package that has
    // customer_id requires it.
    public void setCustomerId(Long customerId);

    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    // The app is referenced twice, by UUID and by numeric app_id, and nothing in this mapping
    // keeps the two consistent.
    public void setAppUuid(UUID appUuid);

    @Column(name = "app_uuid")
    public UUID getAppUuid();

    public void setAppId(Long appId);

    @Column(name = "app_id", precision = 64)
    public Long getAppId();

    public void setUuid(UUID uuid);

    @Column(name = "uuid")
    public UUID getUuid();

    public void setName(String name);

    @Column(name = "name")
    public String getName();

    public void setAuthorizationType(String authorizationType);

    @Column(name = "authorization_type")
    public String getAuthorizationType();

    public void setTokenType(String tokenType);

    @Column(name = "token_type")
    public String getTokenType();

    public void setClientId(String clientId);

    @Column(name = "client_id")
    public String getClientId();

    public void setClientSecret(String clientSecret);

    @Column(name = "client_secret")
    public String getClientSecret();

    public void setTokenRotationEndpoint(String tokenRotationEndpoint);

    @Column(name = "token_rotation_endpoint")
    public String getTokenRotationEndpoint();

    // Times in this type use LocalDateTime, which carries no zone or offset, rather than the
    // Timestamp used by the other types, so the stored value means whatever zone the writing code
    // assumed.
    public void setUpdatedDttm(LocalDateTime updatedDttm);

    @Column(name = "updated_dttm", precision = 6)
    public LocalDateTime getUpdatedDttm();

    public void setRefreshTokenKey(String refreshTokenKey);

    @Column(name = "refresh_token_key")
    public String getRefreshTokenKey();

    public void setRefreshTokenValue(String refreshTokenValue);

    @Column(name = "refresh_token_value")
    public String getRefreshTokenValue();

    public void setAuthorizationEndpoint(String authorizationEndpoint);

    @Column(name = "authorization_endpoint")
    public String getAuthorizationEndpoint();

    public void setRedirectUri(String redirectUri);

    @Column(name = "redirect_uri")
    public String getRedirectUri();

    // Length limits come in two sizes, 255 for most names and credentials and 50 for
    // custom_http_method and custom_body_content_type. Each is matched by @Size, so bean
    // validation fails before the column limit is hit.
    public void setSendClientCredsIn(String sendClientCredsIn);

    @Column(name = "send_client_creds_in", length = 255)
    @Size(max = 255)
    public String getSendClientCredsIn();

    public void setScope(String scope);

    @Column(name = "scope", length = 255)
    @Size(max = 255)
    public String getScope();

    public void setAccessTokenKey(String accessTokenKey);

    @Column(name = "access_token_key", length = 255)
    @Size(max = 255)
    public String getAccessTokenKey();

    public void setAccessTokenExpiresInKey(String accessTokenExpiresInKey);

    @Column(name = "access_token_expires_in_key", length = 255)
    @Size(max = 255)
    public String getAccessTokenExpiresInKey();

    public void setAccessTokenValue(String accessTokenValue);

    @Column(name = "access_token_value")
    public String getAccessTokenValue();

    // access_token_expires_in_value and admin_access_token_expires_in are nullable Longs, and this
    // mapping fixes no unit for them.
    public void setAccessTokenExpiresInValue(Long accessTokenExpiresInValue);

    @Column(name = "access_token_expires_in_value", precision = 64)
    public Long getAccessTokenExpiresInValue();

    public void setAdminAccessTokenExpiresIn(Long adminAccessTokenExpiresIn);

    @Column(name = "admin_access_token_expires_in", precision = 64)
    public Long getAdminAccessTokenExpiresIn();

    public void setAccessTokenGeneratedTime(LocalDateTime accessTokenGeneratedTime);

    @Column(name = "access_token_generated_time", precision = 6)
    public LocalDateTime getAccessTokenGeneratedTime();

    public void setCustomHttpMethod(String customHttpMethod);

    @Column(name = "custom_http_method", length = 50)
    @Size(max = 50)
    public String getCustomHttpMethod();

    public void setCustomHeader(String customHeader);

    @Column(name = "custom_header")
    public String getCustomHeader();

    public void setCustomBody(String customBody);

    @Column(name = "custom_body")
    public String getCustomBody();

    public void setCustomBodyContentType(String customBodyContentType);

    @Column(name = "custom_body_content_type", length = 50)
    @Size(max = 50)
    public String getCustomBodyContentType();

    public void setUsername(String username);

    @Column(name = "username", length = 255)
    @Size(max = 255)
    public String getUsername();

    public void setPassword(String password);

    @Column(name = "password", length = 255)
    @Size(max = 255)
    public String getPassword();

    public void setGrantType(String grantType);

    @Column(name = "grant_type")
    public String getGrantType();

    public void setDomain(String domain);

    @Column(name = "domain", length = 255)
    @Size(max = 255)
    public String getDomain();


    // from and into follow the same pattern as on the other mapped types, bound here to
    // IAuthorizationConfig.
    void from(IAuthorizationConfig source);
    <E extends IAuthorizationConfig> E into(E into);
}
