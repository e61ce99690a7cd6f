/*
 * Maps one row of public.oauth2_idp_config to a mutable JPA entity with twelve properties:
 * endpoint strings, client id and secret, scope, app name, app and customer numbers, and two
 * timestamps. Each getter carries its column mapping. The copy constructor and from() read every
 * property from any IOauth2IdpConfig, and into() reuses the target's from() for the reverse copy.
 * toString prints every property except clientSecret.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOauth2IdpConfig;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "oauth2_idp_config", schema = "public"
)
public class Oauth2IdpConfig implements IOauth2IdpConfig {

    private static final long serialVersionUID = 1L;

    /**
     * Only id is mapped with nullable = false; every other property may be null, and nothing in
     * this class gives any of them a default.
     */
    private Long id;

    private String authorizeEndpoint;

    private String clientId;

    /**
     * clientSecret is a plain String that its getter returns unchanged; toString is the only place
     * that leaves it out.
     */
    private String clientSecret;

    private String tokenEndpoint;

    /**
     * appId and customerId are kept as plain Long values; no relationship mapping is declared for
     * either.
     */
    private Long appId;

    private Long customerId;

    private Timestamp createdDttm;

    private Timestamp lastUpdatedDttm;

    private String appName;

    private String scope;

    private String userInfoEndpoint;

    public Oauth2IdpConfig() {}

    /**
     * Reads all twelve values through the source's getters and assigns the fields directly,
     * without calling this class's setters; a null source throws NullPointerException. With an
     * Oauth2IdpConfig source, both objects end up sharing the same createdDttm and lastUpdatedDttm
     * Timestamp instances.
     */
    public Oauth2IdpConfig(IOauth2IdpConfig value) {
        this.id = value.getId();
        this.authorizeEndpoint = value.getAuthorizeEndpoint();
        this.clientId = value.getClientId();
        this.clientSecret = value.getClientSecret();
        this.tokenEndpoint = value.getTokenEndpoint();
        this.appId = value.getAppId();
        this.customerId = value.getCustomerId();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.appName = value.getAppName();
        this.scope = value.getScope();
        this.userInfoEndpoint = value.getUserInfoEndpoint();
    }

    /**
     * Parameter order matches field order. Runs of same-typed parameters (four Strings after id,
     * then two Longs, two Timestamps and three Strings) let swapped arguments compile unnoticed.
     */
    public Oauth2IdpConfig(
            Long id,
            String authorizeEndpoint,
            String clientId,
            String clientSecret,
            String tokenEndpoint,
            Long appId,
            Long customerId,
            Timestamp createdDttm,
            Timestamp lastUpdatedDttm,
            String appName,
            String scope,
            String userInfoEndpoint
    ) {
        this.id = id;
        this.authorizeEndpoint = authorizeEndpoint;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.tokenEndpoint = tokenEndpoint;
        this.appId = appId;
        this.customerId = customerId;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.appName = appName;
        this.scope = scope;
        this.userInfoEndpoint = userInfoEndpoint;
    }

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
    @Column(name = "authorize_endpoint")
    public String getAuthorizeEndpoint() {
        return this.authorizeEndpoint;
    }

    @Override
    public void setAuthorizeEndpoint(String authorizeEndpoint) {
        this.authorizeEndpoint = authorizeEndpoint;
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
    @Column(name = "client_secret")
    public String getClientSecret() {
        return this.clientSecret;
    }

    @Override
    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    @Override
    @Column(name = "token_endpoint")
    public String getTokenEndpoint() {
        return this.tokenEndpoint;
    }

    @Override
    public void setTokenEndpoint(String tokenEndpoint) {
        this.tokenEndpoint = tokenEndpoint;
    }

    @Override
    @Column(name = "app_id", precision = 64)
    public Long getAppId() {
        return this.appId;
    }

    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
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
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    @Column(name = "app_name")
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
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
    @Column(name = "user_info_endpoint")
    public String getUserInfoEndpoint() {
        return this.userInfoEndpoint;
    }

    @Override
    public void setUserInfoEndpoint(String userInfoEndpoint) {
        this.userInfoEndpoint = userInfoEndpoint;
    }

    /**
     * Joins eleven of the twelve values with ", " between "Oauth2IdpConfig (" and ")".
     * clientSecret is skipped, so the value printed after clientId is tokenEndpoint. Null
     * properties print as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Oauth2IdpConfig (");

        sb.append(id);
        sb.append(", ").append(authorizeEndpoint);
        sb.append(", ").append(clientId);
        sb.append(", ").append(tokenEndpoint);
        sb.append(", ").append(appId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(appName);
        sb.append(", ").append(scope);
        sb.append(", ").append(userInfoEndpoint);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Replaces every property, id and clientSecret included, with the source's values, nulls too.
     * A null source throws NullPointerException before anything changes.
     */
    @Override
    public void from(IOauth2IdpConfig from) {
        setId(from.getId());
        setAuthorizeEndpoint(from.getAuthorizeEndpoint());
        setClientId(from.getClientId());
        setClientSecret(from.getClientSecret());
        setTokenEndpoint(from.getTokenEndpoint());
        setAppId(from.getAppId());
        setCustomerId(from.getCustomerId());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAppName(from.getAppName());
        setScope(from.getScope());
        setUserInfoEndpoint(from.getUserInfoEndpoint());
    }

    /**
     * Returns the same target after target.from(this), so a caller can copy and keep using the
     * result in one expression; a null target throws NullPointerException.
     */
    @Override
    public <E extends IOauth2IdpConfig> E into(E into) {
        into.from(this);
        return into;
    }
}
