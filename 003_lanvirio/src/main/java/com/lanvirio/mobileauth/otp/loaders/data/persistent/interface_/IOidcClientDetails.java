package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Represents a registered OIDC client application, including its credentials, redirect URIs, scopes, and token settings.
 */
@Entity
@Table(name = "oidc_client_details", schema = "public")
public interface IOidcClientDetails extends Serializable {
    void setClientSecret(String clientSecret);

    /**
     * Stores the client secret of the OIDC client.
     */
    @Column(name = "client_secret")
    String getClientSecret();

    /**
     * Held in one String column; any list format for several URIs is up to the code that writes
     * and reads it.
     */
    void setRedirectUri(String redirectUri);

    /**
     * Stores the authorization redirect URIs for the OIDC client.
     */
    @Column(name = "redirect_uri")
    String getRedirectUri();

    /**
     * A single String, like redirect_uri; how several scopes are separated is not fixed here.
     */
    void setScope(String scope);

    /**
     * Specifies the OAuth scopes of the client.
     */
    @Column(name = "scope")
    String getScope();

    void setResponseType(String responseType);

    /**
     * Defines the OAuth or OIDC response types of the client.
     */
    @Column(name = "response_type")
    String getResponseType();

    void setTimestampGenerated(Timestamp timestampGenerated);

    /**
     * Records when the client record was generated.
     */
    @Column(name = "timestamp_generated", precision = 6)
    Timestamp getTimestampGenerated();

    void setCustomerId(Long customerId);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    void setClientId(String clientId);

    /**
     * Stores the OIDC client identifier.
     */
    @Column(name = "client_id")
    String getClientId();

    void setClientName(String clientName);

    /**
     * Provides a name for the OIDC client.
     */
    @Column(name = "client_name")
    String getClientName();

    void setClientDesc(String clientDesc);

    /**
     * Contains a description of the client application.
     */
    @Column(name = "client_desc")
    String getClientDesc();

    void setClientLogoPath(String clientLogoPath);

    /**
     * Points to the client logo image.
     */
    @Column(name = "client_logo_path")
    String getClientLogoPath();

    /**
     * Boolean flags in this type are nullable wrappers; unboxing a null into boolean throws
     * NullPointerException, so callers must decide what null means.
     */
    void setSsoEnabled(Boolean ssoEnabled);

    @Column(name = "sso_enabled")
    Boolean getSsoEnabled();

    /**
     * The three expiry values are nullable Integer columns with no unit stated here; a null must
     * be handled before any time arithmetic.
     */
    void setAccessTokenExpiry(Integer accessTokenExpiry);

    /**
     * Defines how long an OAuth access token remains valid.
     */
    @Column(name = "access_token_expiry", precision = 32)
    Integer getAccessTokenExpiry();

    void setJwtExpiry(Integer jwtExpiry);

    /**
     * Defines how long the signed JWT remains valid.
     */
    @Column(name = "jwt_expiry", precision = 32)
    Integer getJwtExpiry();

    void setRefreshTokenExpiry(Integer refreshTokenExpiry);

    /**
     * Defines how long an OAuth refresh token remains valid.
     */
    @Column(name = "refresh_token_expiry", precision = 32)
    Integer getRefreshTokenExpiry();

    /**
     * Non-null, with no generator declared, so the id must be assigned before insert.
     */
    void setId(Long id);

    /**
     * Identifies the OIDC client detail record.
     */
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setUseNewIssuer(Boolean useNewIssuer);

    /**
     * Indicates whether the client should use a new issuer value.
     */
    @Column(name = "use_new_issuer")
    Boolean getUseNewIssuer();

    /**
     * application_id and customer_id are plain Long columns, so no related row is loaded with this
     * one.
     */
    void setApplicationId(Long applicationId);

    /**
     * Associates the OIDC client with an application record.
     */
    @Column(name = "application_id", precision = 64)
    Long getApplicationId();

    void setSubject(String subject);

    /**
     * Defines the subject value used for issued tokens.
     */
    @Column(name = "subject")
    String getSubject();

    void setForceAuthn(Boolean forceAuthn);

    /**
     * Indicates whether users must authenticate again.
     */
    @Column(name = "force_authn")
    Boolean getForceAuthn();

    void setLogoutRedirectUris(String logoutRedirectUris);

    /**
     * Stores the post-logout redirect URIs for the client.
     */
    @Column(name = "logout_redirect_uris")
    String getLogoutRedirectUris();

    /**
     * The attribute value to be used as subject.
     */
    @Column(name = "subject_attribute_value")
    String getSubjectAttributeValue();

    void setSubjectAttributeValue(String subjectAttributeValue);

    /**
     * Specifies the token signing algorithm for the client.
     */
    @Column(name = "algo")
    String getAlgo();

    void setAlgo(String algo);

    void from(IOidcClientDetails from);

    <E extends IOidcClientDetails> E into(E into);
}
