package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Configures OAuth2 endpoints, credentials, and scopes for an external identity provider integration.
 */
@Entity
@Table(name = "oauth2_idp_config", schema = "public")
public interface IOauth2IdpConfig extends Serializable {
    /**
     * The id column is non-null and nothing here generates it, so a value must be set before the
     * row is inserted.
     */
    void setId(Long id);

    /**
     * Identifies the OAuth2 IdP configuration record.
     */
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setAuthorizeEndpoint(String authorizeEndpoint);

    /**
     * Specifies the OAuth2 authorization endpoint URL.
     */
    @Column(name = "authorize_endpoint")
    String getAuthorizeEndpoint();

    void setClientId(String clientId);

    /**
     * Holds the OAuth2 client identifier issued by the identity provider.
     */
    @Column(name = "client_id")
    String getClientId();

    void setClientSecret(String clientSecret);

    /**
     * Stores the OAuth2 client secret associated with the client ID.
     */
    @Column(name = "client_secret")
    String getClientSecret();

    void setTokenEndpoint(String tokenEndpoint);

    /**
     * Specifies the OAuth2 token endpoint URL.
     */
    @Column(name = "token_endpoint")
    String getTokenEndpoint();

    /**
     * app_id and customer_id are plain nullable Long columns, not mapped associations, so no
     * related row is loaded with this one.
     */
    void setAppId(Long appId);

    /**
     * Associates the configuration with an application identifier.
     */
    @Column(name = "app_id", precision = 64)
    Long getAppId();

    void setCustomerId(Long customerId);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    /**
     * Precision 6 keeps six fractional-second digits (microseconds). Nothing in this type fills
     * the created or last-updated times, so writers must set both.
     */
    void setCreatedDttm(Timestamp createdDttm);

    /**
     * Captures when the configuration record was created.
     */
    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

    /**
     * Records when the configuration was last modified.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    void setAppName(String appName);

    /**
     * Contains the application name used for the OAuth2 integration.
     */
    @Column(name = "app_name")
    String getAppName();

    void setScope(String scope);

    /**
     * Specifies the OAuth2 scopes requested from the identity provider.
     */
    @Column(name = "scope")
    String getScope();

    void setUserInfoEndpoint(String userInfoEndpoint);

    /**
     * Specifies the endpoint used to retrieve user information from the identity provider.
     */
    @Column(name = "user_info_endpoint")
    String getUserInfoEndpoint();

    /**
     * from and into take any implementation of this interface; into's generic return lets a caller
     * keep its own subtype E without a cast.
     */
    void from(IOauth2IdpConfig from);

    <E extends IOauth2IdpConfig> E into(E into);
}
