/*
 * Holds one row of the authorization_config table as a jOOQ updatable record and exposes it
 * through the IAuthorizationConfig getters and setters, with JPA and validation annotations on the
 * getters describing the same columns. Every accessor reads or writes a fixed zero-based slot,
 * from 0 for id to 31 for domain, so the slot order must match the field order of the table object
 * passed to the constructors. Values come in through the setters, the all-arguments constructor,
 * the AuthorizationConfig copy constructor or from(). They go out through the getters or into(),
 * which hands this record to another implementation's from(). key() exposes the single-column
 * primary key that jOOQ uses to address the row on update and delete.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthorizationConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthorizationConfig;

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

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Maps the class to public.authorization_config for JPA, and the named unique constraint declares
 * that no two rows may share a uuid value. That rule is separate from the numeric id key.
 */
@Entity
@Table(name = "authorization_config", schema = "public", uniqueConstraints = {@UniqueConstraint(name = "authorization_config_uuid_key", columnNames = {"uuid"})})

public class JooqAuthorizationConfigRecord extends UpdatableRecordImpl<JooqAuthorizationConfigRecord> implements IAuthorizationConfig {

    // Pins the serialization version of the record, which is serializable through its jOOQ base
    // class, so edits to this class alone don't change it.
    private static final long serialVersionUID = 1L;

    // Writes slot 0. Like every setter here, jOOQ's set also flags the field as changed, and those
    // flags decide which columns a later store or update writes.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // @Id with IDENTITY tells JPA that the database fills this key on insert, so a new record can
    // hold null here before it is stored. The cast to Long throws ClassCastException if slot 0 of
    // the bound table holds another type.
    @Override
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    // Unlike id, customer_id has no nullable=false, so JPA treats the column as nullable and this
    // getter can return null.
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setAppUuid(UUID value) {
        set(2, value);
    }

    @Override
    @Column(name = "app_uuid")
    public UUID getAppUuid() {
        return (UUID) get(2);
    }

    @Override
    public void setAppId(Long value) {
        set(3, value);
    }

    @Override
    @Column(name = "app_id", precision = 64)
    public Long getAppId() {
        return (Long) get(3);
    }

    @Override
    public void setUuid(UUID value) {
        set(4, value);
    }

    // Slot 4 is the uuid column covered by the class-level unique constraint. Slot 2, app_uuid, is
    // a different column with no such rule.
    @Override
    @Column(name = "uuid")
    public UUID getUuid() {
        return (UUID) get(4);
    }

    @Override
    public void setName(String value) {
        set(5, value);
    }

    @Override
    @Column(name = "name")
    public String getName() {
        return (String) get(5);
    }

    @Override
    public void setAuthorizationType(String value) {
        set(6, value);
    }

    @Override
    @Column(name = "authorization_type")
    public String getAuthorizationType() {
        return (String) get(6);
    }

    @Override
    public void setTokenType(String value) {
        set(7, value);
    }

    @Override
    @Column(name = "token_type")
    public String getTokenType() {
        return (String) get(7);
    }

    @Override
    public void setClientId(String value) {
        set(8, value);
    }

    @Override
    @Column(name = "client_id")
    public String getClientId() {
        return (String) get(8);
    }

    @Override
    public void setClientSecret(String value) {
        set(9, value);
    }

    @Override
    @Column(name = "client_secret")
    public String getClientSecret() {
        return (String) get(9);
    }

    @Override
    public void setTokenRotationEndpoint(String value) {
        set(10, value);
    }

    @Override
    @Column(name = "token_rotation_endpoint")
    public String getTokenRotationEndpoint() {
        return (String) get(10);
    }

    @Override
    public void setUpdatedDttm(LocalDateTime value) {
        set(11, value);
    }

    // Returns the LocalDateTime held in slot 11 exactly as it was set. Nothing in this class fills
    // it automatically, so a caller that wants it current must set it before storing.
    @Override
    @Column(name = "updated_dttm", precision = 6)
    public LocalDateTime getUpdatedDttm() {
        return (LocalDateTime) get(11);
    }

    @Override
    public void setRefreshTokenKey(String value) {
        set(12, value);
    }

    @Override
    @Column(name = "refresh_token_key")
    public String getRefreshTokenKey() {
        return (String) get(12);
    }

    @Override
    public void setRefreshTokenValue(String value) {
        set(13, value);
    }

    @Override
    @Column(name = "refresh_token_value")
    public String getRefreshTokenValue() {
        return (String) get(13);
    }

    @Override
    public void setAuthorizationEndpoint(String value) {
        set(14, value);
    }

    @Override
    @Column(name = "authorization_endpoint")
    public String getAuthorizationEndpoint() {
        return (String) get(14);
    }

    @Override
    public void setRedirectUri(String value) {
        set(15, value);
    }

    @Override
    @Column(name = "redirect_uri")
    public String getRedirectUri() {
        return (String) get(15);
    }

    @Override
    public void setSendClientCredsIn(String value) {
        set(16, value);
    }

    // length = 255 on @Column only describes the column to JPA. @Size(max = 255) makes bean
    // validation reject a longer value, such as a 256-character string, and a null value passes
    // @Size.
    @Override
    @Column(name = "send_client_creds_in", length = 255)
    @Size(max = 255) 
    public String getSendClientCredsIn() {
        return (String) get(16);
    }

    @Override
    public void setScope(String value) {
        set(17, value);
    }

    @Override
    @Column(name = "scope", length = 255)
    @Size(max = 255) 
    public String getScope() {
        return (String) get(17);
    }

    @Override
    public void setAccessTokenKey(String value) {
        set(18, value);
    }

    @Override
    @Column(name = "access_token_key", length = 255)
    @Size(max = 255) 
    public String getAccessTokenKey() {
        return (String) get(18);
    }

    @Override
    public void setAccessTokenExpiresInKey(String value) {
        set(19, value);
    }

    @Override
    @Column(name = "access_token_expires_in_key", length = 255)
    @Size(max = 255) 
    public String getAccessTokenExpiresInKey() {
        return (String) get(19);
    }

    @Override
    public void setAccessTokenValue(String value) {
        set(20, value);
    }

    @Override
    @Column(name = "access_token_value")
    public String getAccessTokenValue() {
        return (String) get(20);
    }

    @Override
    public void setAccessTokenExpiresInValue(Long value) {
        set(21, value);
    }

    @Override
    @Column(name = "access_token_expires_in_value", precision = 64)
    public Long getAccessTokenExpiresInValue() {
        return (Long) get(21);
    }

    @Override
    public void setAdminAccessTokenExpiresIn(Long value) {
        set(22, value);
    }

    @Override
    @Column(name = "admin_access_token_expires_in", precision = 64)
    public Long getAdminAccessTokenExpiresIn() {
        return (Long) get(22);
    }

    @Override
    public void setAccessTokenGeneratedTime(LocalDateTime value) {
        set(23, value);
    }

    // Slot 23; precision 6 here and on updated_dttm is column metadata for JPA, and nothing in
    // this record truncates the LocalDateTime it holds.
    @Override
    @Column(name = "access_token_generated_time", precision = 6)
    public LocalDateTime getAccessTokenGeneratedTime() {
        return (LocalDateTime) get(23);
    }

    @Override
    public void setCustomHttpMethod(String value) {
        set(24, value);
    }

    // The limit here is 50 rather than 255, so a 51-character method string fails validation;
    // custom_body_content_type in slot 27 has the same limit.
    @Override
    @Column(name = "custom_http_method", length = 50)
    @Size(max = 50) 
    public String getCustomHttpMethod() {
        return (String) get(24);
    }

    @Override
    public void setCustomHeader(String value) {
        set(25, value);
    }

    @Override
    @Column(name = "custom_header")
    public String getCustomHeader() {
        return (String) get(25);
    }

    @Override
    public void setCustomBody(String value) {
        set(26, value);
    }

    @Override
    @Column(name = "custom_body")
    public String getCustomBody() {
        return (String) get(26);
    }

    @Override
    public void setCustomBodyContentType(String value) {
        set(27, value);
    }

    @Override
    @Column(name = "custom_body_content_type", length = 50)
    @Size(max = 50) 
    public String getCustomBodyContentType() {
        return (String) get(27);
    }

    @Override
    public void setUsername(String value) {
        set(28, value);
    }

    @Override
    @Column(name = "username", length = 255)
    @Size(max = 255) 
    public String getUsername() {
        return (String) get(28);
    }

    @Override
    public void setPassword(String value) {
        set(29, value);
    }

    @Override
    @Column(name = "password", length = 255)
    @Size(max = 255) 
    public String getPassword() {
        return (String) get(29);
    }

    @Override
    public void setGrantType(String value) {
        set(30, value);
    }

    @Override
    @Column(name = "grant_type")
    public String getGrantType() {
        return (String) get(30);
    }

    @Override
    public void setDomain(String value) {
        set(31, value);
    }

    @Override
    @Column(name = "domain", length = 255)
    @Size(max = 255) 
    public String getDomain() {
        return (String) get(31);
    }

    // Narrows the base-class key to a one-column record. The unchecked cast assumes the table's
    // primary key has exactly one column, matching the @Id on getId.
    @Override
    public Record1<Long> key() {
        return (Record1) super.key();
    }

    // Copies all 32 values from any IAuthorizationConfig in slot order, id included, so calling it
    // on a loaded record overwrites its primary key as well. Null source values are written as
    // null rather than skipped, and every setter marks its field as changed.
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

    // Fills the given target by calling its from() with this record and returns that same instance
    // for chaining. What gets copied depends on the target's from(); when the target is another
    // JooqAuthorizationConfigRecord, all 32 slots are copied.
    @Override
    public <E extends IAuthorizationConfig> E into(E into) {
        // Passing this as the source lets the target read through the public interface getters, so
        // any IAuthorizationConfig implementation can be filled this way.
        into.from(this);
        return into;
    }

    // Binds the record to the AUTHORIZATION_CONFIG table, whose field list gives slot indexes 0 to
    // 31 their meaning; all values start as null.
    public JooqAuthorizationConfigRecord() {
        super(JooqAuthorizationConfig.AUTHORIZATION_CONFIG);
    }

    // Arguments follow slot order, so the n-th argument lands in slot n−1. For example, the 22nd
    // argument, accessTokenExpiresInValue, goes to slot 21 and is read back by
    // getAccessTokenExpiresInValue.
    public JooqAuthorizationConfigRecord(Long id, Long customerId, UUID appUuid, Long appId, UUID uuid, String name, String authorizationType, String tokenType, String clientId, String clientSecret, String tokenRotationEndpoint, LocalDateTime updatedDttm, String refreshTokenKey, String refreshTokenValue, String authorizationEndpoint, String redirectUri, String sendClientCredsIn, String scope, String accessTokenKey, String accessTokenExpiresInKey, String accessTokenValue, Long accessTokenExpiresInValue, Long adminAccessTokenExpiresIn, LocalDateTime accessTokenGeneratedTime, String customHttpMethod, String customHeader, String customBody, String customBodyContentType, String username, String password, String grantType, String domain) {
        // The table must be bound by super before any setter runs, because set resolves its index
        // against that table's fields.
        super(JooqAuthorizationConfig.AUTHORIZATION_CONFIG);

        setId(id);
        setCustomerId(customerId);
        setAppUuid(appUuid);
        setAppId(appId);
        setUuid(uuid);
        setName(name);
        setAuthorizationType(authorizationType);
        setTokenType(tokenType);
        setClientId(clientId);
        setClientSecret(clientSecret);
        setTokenRotationEndpoint(tokenRotationEndpoint);
        setUpdatedDttm(updatedDttm);
        setRefreshTokenKey(refreshTokenKey);
        setRefreshTokenValue(refreshTokenValue);
        setAuthorizationEndpoint(authorizationEndpoint);
        setRedirectUri(redirectUri);
        setSendClientCredsIn(sendClientCredsIn);
        setScope(scope);
        setAccessTokenKey(accessTokenKey);
        setAccessTokenExpiresInKey(accessTokenExpiresInKey);
        setAccessTokenValue(accessTokenValue);
        setAccessTokenExpiresInValue(accessTokenExpiresInValue);
        setAdminAccessTokenExpiresIn(adminAccessTokenExpiresIn);
        setAccessTokenGeneratedTime(accessTokenGeneratedTime);
        setCustomHttpMethod(customHttpMethod);
        setCustomHeader(customHeader);
        setCustomBody(customBody);
        setCustomBodyContentType(customBodyContentType);
        setUsername(username);
        setPassword(password);
        setGrantType(grantType);
        setDomain(domain);
    }

    // Copies each getter of the AuthorizationConfig into the slot of the same name. A null
    // argument does not throw; it yields a table-bound record with every value null.
    public JooqAuthorizationConfigRecord(AuthorizationConfig value) {
        super(JooqAuthorizationConfig.AUTHORIZATION_CONFIG);

        // The null check guards only the copying, since the super call above has already bound the
        // table.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setAppUuid(value.getAppUuid());
            setAppId(value.getAppId());
            setUuid(value.getUuid());
            setName(value.getName());
            setAuthorizationType(value.getAuthorizationType());
            setTokenType(value.getTokenType());
            setClientId(value.getClientId());
            setClientSecret(value.getClientSecret());
            setTokenRotationEndpoint(value.getTokenRotationEndpoint());
            setUpdatedDttm(value.getUpdatedDttm());
            setRefreshTokenKey(value.getRefreshTokenKey());
            setRefreshTokenValue(value.getRefreshTokenValue());
            setAuthorizationEndpoint(value.getAuthorizationEndpoint());
            setRedirectUri(value.getRedirectUri());
            setSendClientCredsIn(value.getSendClientCredsIn());
            setScope(value.getScope());
            setAccessTokenKey(value.getAccessTokenKey());
            setAccessTokenExpiresInKey(value.getAccessTokenExpiresInKey());
            setAccessTokenValue(value.getAccessTokenValue());
            setAccessTokenExpiresInValue(value.getAccessTokenExpiresInValue());
            setAdminAccessTokenExpiresIn(value.getAdminAccessTokenExpiresIn());
            setAccessTokenGeneratedTime(value.getAccessTokenGeneratedTime());
            setCustomHttpMethod(value.getCustomHttpMethod());
            setCustomHeader(value.getCustomHeader());
            setCustomBody(value.getCustomBody());
            setCustomBodyContentType(value.getCustomBodyContentType());
            setUsername(value.getUsername());
            setPassword(value.getPassword());
            setGrantType(value.getGrantType());
            setDomain(value.getDomain());
        }
    }
}
