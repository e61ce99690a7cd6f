package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(
    name = "oidc_client_details",
    schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public interface IOidcClientDetails extends Serializable {

    /**
     * Setter for <code>public.oidc_client_details.client_secret</code>.
     */
    public void setClientSecret(String value);

    /**
     * Getter for <code>public.oidc_client_details.client_secret</code>.
     */
    @Column(name = "client_secret")
    public String getClientSecret();

    /**
     * Setter for <code>public.oidc_client_details.redirect_uri</code>.
     */
    public void setRedirectUri(String value);

    /**
     * Getter for <code>public.oidc_client_details.redirect_uri</code>.
     */
    @Column(name = "redirect_uri")
    public String getRedirectUri();

    /**
     * Setter for <code>public.oidc_client_details.scope</code>.
     */
    public void setScope(String value);

    /**
     * Getter for <code>public.oidc_client_details.scope</code>.
     */
    @Column(name = "scope")
    public String getScope();

    /**
     * Setter for <code>public.oidc_client_details.response_type</code>.
     */
    public void setResponseType(String value);

    /**
     * Getter for <code>public.oidc_client_details.response_type</code>.
     */
    @Column(name = "response_type")
    public String getResponseType();

    /**
     * Setter for <code>public.oidc_client_details.timestamp_generated</code>.
     */
    public void setTimestampGenerated(Timestamp value);

    /**
     * Getter for <code>public.oidc_client_details.timestamp_generated</code>.
     */
    @Column(name = "timestamp_generated", precision = 6)
    public Timestamp getTimestampGenerated();

    /**
     * Setter for <code>public.oidc_client_details.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.oidc_client_details.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.oidc_client_details.client_id</code>.
     */
    public void setClientId(String value);

    /**
     * Getter for <code>public.oidc_client_details.client_id</code>.
     */
    @Column(name = "client_id")
    public String getClientId();

    /**
     * Setter for <code>public.oidc_client_details.client_name</code>.
     */
    public void setClientName(String value);

    /**
     * Getter for <code>public.oidc_client_details.client_name</code>.
     */
    @Column(name = "client_name")
    public String getClientName();

    /**
     * Setter for <code>public.oidc_client_details.client_desc</code>.
     */
    public void setClientDesc(String value);

    /**
     * Getter for <code>public.oidc_client_details.client_desc</code>.
     */
    @Column(name = "client_desc")
    public String getClientDesc();

    /**
     * Setter for <code>public.oidc_client_details.client_logo_path</code>.
     */
    public void setClientLogoPath(String value);

    /**
     * Getter for <code>public.oidc_client_details.client_logo_path</code>.
     */
    @Column(name = "client_logo_path")
    public String getClientLogoPath();

    /**
     * Setter for <code>public.oidc_client_details.sso_enabled</code>.
     */
    public void setSsoEnabled(Boolean value);

    /**
     * Getter for <code>public.oidc_client_details.sso_enabled</code>.
     */
    @Column(name = "sso_enabled")
    public Boolean getSsoEnabled();

    /**
     * Setter for <code>public.oidc_client_details.access_token_expiry</code>.
     */
    public void setAccessTokenExpiry(Integer value);

    /**
     * Getter for <code>public.oidc_client_details.access_token_expiry</code>.
     */
    @Column(name = "access_token_expiry", precision = 32)
    public Integer getAccessTokenExpiry();

    /**
     * Setter for <code>public.oidc_client_details.jwt_expiry</code>.
     */
    public void setJwtExpiry(Integer value);

    /**
     * Getter for <code>public.oidc_client_details.jwt_expiry</code>.
     */
    @Column(name = "jwt_expiry", precision = 32)
    public Integer getJwtExpiry();

    /**
     * Setter for
     * <code>public.oidc_client_details.refresh_token_expiry</code>.
     */
    public void setRefreshTokenExpiry(Integer value);

    /**
     * Getter for
     * <code>public.oidc_client_details.refresh_token_expiry</code>.
     */
    @Column(name = "refresh_token_expiry", precision = 32)
    public Integer getRefreshTokenExpiry();

    /**
     * Setter for <code>public.oidc_client_details.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.oidc_client_details.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.oidc_client_details.use_new_issuer</code>.
     */
    public void setUseNewIssuer(Boolean value);

    /**
     * Getter for <code>public.oidc_client_details.use_new_issuer</code>.
     */
    @Column(name = "use_new_issuer")
    public Boolean getUseNewIssuer();

    /**
     * Setter for
     * <code>public.oidc_client_details.application_id</code>.
     */
    public void setApplicationId(Long value);

    /**
     * Getter for
     * <code>public.oidc_client_details.application_id</code>.
     */
    @Column(name = "application_id", precision = 64)
    public Long getApplicationId();

    /**
     * Setter for <code>public.oidc_client_details.subject</code>.
     */
    public void setSubject(String value);

    /**
     * Getter for <code>public.oidc_client_details.subject</code>.
     */
    @Column(name = "subject")
    public String getSubject();

    /**
     * Setter for <code>public.oidc_client_details.force_authn</code>.
     */
    public void setForceAuthn(Boolean value);

    /**
     * Getter for <code>public.oidc_client_details.force_authn</code>.
     */
    @Column(name = "force_authn")
    public Boolean getForceAuthn();

    /**
     * Setter for
     * <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    public void setSubjectAttributeValue(String value);

    /**
     * Getter for
     * <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    @Column(name = "subject_attribute_value")
    public String getSubjectAttributeValue();

    /**
     * Setter for
     * <code>public.oidc_client_details.logout_redirect_uris</code>.
     */
    public void setLogoutRedirectUris(String value);

    /**
     * Getter for
     * <code>public.oidc_client_details.logout_redirect_uris</code>.
     */
    @Column(name = "logout_redirect_uris")
    public String getLogoutRedirectUris();

    /**
     * Setter for <code>public.oidc_client_details.algo</code>.
     */
    public void setAlgo(String value);

    /**
     * Getter for <code>public.oidc_client_details.algo</code>.
     */
    @Column(name = "algo")
    public String getAlgo();

    /**
     * Setter for <code>public.oidc_client_details.app_uuid</code>.
     */
    public void setAppUuid(UUID value);

    /**
     * Getter for <code>public.oidc_client_details.app_uuid</code>.
     */
    @Column(name = "app_uuid")
    public UUID getAppUuid();

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface IOidcClientDetails
     */
    public void from(IOidcClientDetails from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface IOidcClientDetails
     */
    public <E extends IOidcClientDetails> E into(E into);
}
