/*
 * Represents one row of public.app_client_default_credentials: an app name, login type, client
 * name, client id and client secret, the authorize, token and token-rotation endpoints, a scope,
 * creation and update times, and a UUID. Column mapping sits on the getters, with id as the
 * primary key and a table-level unique constraint on uuid. Values enter through the all-fields
 * constructor, the copy constructor or from(). They leave to other IAppClientDefaultCredentials
 * implementations through into(), which calls the target's from(). Every column other than id is
 * declared without nullable = false, and no method validates or transforms a value.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppClientDefaultCredentials;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint makes the database reject a second row whose uuid equals an existing one.
 * The uuid column mapping itself is not marked non-null.
 */
@Entity
@Table(
    name = "app_client_default_credentials",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(name = "app_client_default_credentials_uuid_key", columnNames = { "uuid" })
)
public class AppClientDefaultCredentials implements IAppClientDefaultCredentials {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String appName;
    private String loginType;
    private String clientName;
    private String clientId;
    private String clientSecret;
    private String authorizeEndpoint;
    private String tokenEndpoint;
    private String scope;
    // LocalDateTime carries no zone or offset, so these two times hold whatever local wall-clock
    // value the caller supplied.
    private LocalDateTime createdDttm;
    private LocalDateTime lastUpdatedDttm;
    private String tokenRotationEndpoint;
    private UUID uuid;

    public AppClientDefaultCredentials() {}

    // Copy constructor that reads all thirteen getters of value and stores the returned references
    // as they are. A null value throws NullPointerException on the first getter.
    public AppClientDefaultCredentials(IAppClientDefaultCredentials value) {
        this.id = value.getId();
        this.appName = value.getAppName();
        this.loginType = value.getLoginType();
        this.clientName = value.getClientName();
        this.clientId = value.getClientId();
        this.clientSecret = value.getClientSecret();
        this.authorizeEndpoint = value.getAuthorizeEndpoint();
        this.tokenEndpoint = value.getTokenEndpoint();
        this.scope = value.getScope();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.tokenRotationEndpoint = value.getTokenRotationEndpoint();
        this.uuid = value.getUuid();
    }

    // Parameters follow the field declaration order. Many of them are adjacent Strings, so swapped
    // arguments still compile, and callers must match positions exactly.
    public AppClientDefaultCredentials(
        Long id,
        String appName,
        String loginType,
        String clientName,
        String clientId,
        String clientSecret,
        String authorizeEndpoint,
        String tokenEndpoint,
        String scope,
        LocalDateTime createdDttm,
        LocalDateTime lastUpdatedDttm,
        String tokenRotationEndpoint,
        UUID uuid
    ) {
        this.id = id;
        this.appName = appName;
        this.loginType = loginType;
        this.clientName = clientName;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.authorizeEndpoint = authorizeEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.scope = scope;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.tokenRotationEndpoint = tokenRotationEndpoint;
        this.uuid = uuid;
    }

    // No generation strategy is declared, so the caller has to set id before the entity is
    // persisted.
    @Id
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
    @Column(name = "app_name")
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    @Column(name = "login_type")
    public String getLoginType() {
        return this.loginType;
    }

    @Override
    public void setLoginType(String loginType) {
        this.loginType = loginType;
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
    @Column(name = "authorize_endpoint")
    public String getAuthorizeEndpoint() {
        return this.authorizeEndpoint;
    }

    @Override
    public void setAuthorizeEndpoint(String authorizeEndpoint) {
        this.authorizeEndpoint = authorizeEndpoint;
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
    @Column(name = "scope")
    public String getScope() {
        return this.scope;
    }

    @Override
    public void setScope(String scope) {
        this.scope = scope;
    }

    @Override
    @Column(name = "created_dttm", precision = 6)
    public LocalDateTime getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(LocalDateTime createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public LocalDateTime getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(LocalDateTime lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    @Column(name = "token_rotation_endpoint")
    public String getTokenRotationEndpoint() {
        return this.tokenRotationEndpoint;
    }

    @Override
    public void setTokenRotationEndpoint(String tokenRotationEndpoint) {
        this.tokenRotationEndpoint = tokenRotationEndpoint;
    }

    @Override
    @Column(name = "uuid")
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // All thirteen fields are listed in declaration order, separated by ", ", and a null field
        // prints as null.
        StringBuilder sb = new StringBuilder("AppClientDefaultCredentials (");

        sb.append(id);
        sb.append(", ").append(appName);
        sb.append(", ").append(loginType);
        sb.append(", ").append(clientName);
        sb.append(", ").append(clientId);
        sb.append(", ").append(clientSecret);
        sb.append(", ").append(authorizeEndpoint);
        sb.append(", ").append(tokenEndpoint);
        sb.append(", ").append(scope);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(tokenRotationEndpoint);
        sb.append(", ").append(uuid);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(IAppClientDefaultCredentials from) {
        // Every field is overwritten, id and uuid included, so after the call the receiver carries
        // the source's identity as well as its data.
        setId(from.getId());
        setAppName(from.getAppName());
        setLoginType(from.getLoginType());
        setClientName(from.getClientName());
        setClientId(from.getClientId());
        setClientSecret(from.getClientSecret());
        setAuthorizeEndpoint(from.getAuthorizeEndpoint());
        setTokenEndpoint(from.getTokenEndpoint());
        setScope(from.getScope());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setTokenRotationEndpoint(from.getTokenRotationEndpoint());
        setUuid(from.getUuid());
    }

    @Override
    public <E extends IAppClientDefaultCredentials> E into(E into) {
        // The target's from() decides what is copied out of this object, and the target is
        // returned for chaining.
        into.from(this);
        return into;
    }
}
