/*
 * Holds one row of the public.app_admin_credentials table as a jOOQ updatable record of 34 values,
 * numbered 0 to 33, and exposes each value through an IAppAdminCredentials getter and setter. Each
 * accessor reads or writes one fixed index and casts to that column's Java type, so the two
 * constructors, every accessor and the table's field order must all use the same numbering. Values
 * come in through a constructor, a single setter, or from(), which copies all 34 fields from any
 * other IAppAdminCredentials. into() makes the same copy toward another object. JPA annotations on
 * the getters describe the same columns, with getId as the identifier.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAdminCredentials;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The class extends UpdatableRecordImpl and also implements IAppAdminCredentials, so code written
 * against the interface can take this record and copy it to or from other implementations.
 */
@Entity
@Table(name = "app_admin_credentials", schema = "public")
public class JooqAppAdminCredentialsRecord extends UpdatableRecordImpl<JooqAppAdminCredentialsRecord> implements IAppAdminCredentials {

    /**
     * This fixed value is the serialization version, so changing it stops previously serialized
     * records from being read back.
     */
    private static final long serialVersionUID = 1090664749;

    /**
     * Create a detached JooqAppAdminCredentialsRecord
     */
    public JooqAppAdminCredentialsRecord() {
        // The table constant provides the field list, which sets how many indices exist. Every
        // value starts as null.
        super(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS);
    }

    /**
     * Create a detached, initialised JooqAppAdminCredentialsRecord
     */
    public JooqAppAdminCredentialsRecord(Long id, Long customerId, String appName, String appAdminUsername, String refreshToken, String authType, String domainUrl, Timestamp createdDttm, Timestamp lastUpdatedDttm, String publicKey, String privateKey, String apiId, String createUserEndpoint, String updateUserEndpoint, String deleteUserEndpoint, String passwordSyncEndpoint, String authorizationHeaderKey, String authorizationHeaderValue, String appAdminPassword, String clientId, String clientSecret, String grantType, String scope, String contentType, String requestParameters, String statusKey, String successValue, String errorMessage, Long appConfigId, UUID appUuid) {
        // This constructor fills only indices 0 to 29. authEndpoint, tokenEndpoint,
        // headerClientCredentials and redirectUrl (indices 30 to 33) keep their initial null. Use
        // the longer constructor to set those four.
        super(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS);

        // Arguments are stored strictly by position. Most parameters are Strings, so two swapped
        // arguments still compile but land in the wrong columns.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, appName);
        setValue(3, appAdminUsername);
        setValue(4, refreshToken);
        setValue(5, authType);
        setValue(6, domainUrl);
        // Nothing here fills the two timestamps automatically. They hold whatever the caller
        // passes, including null.
        setValue(7, createdDttm);
        setValue(8, lastUpdatedDttm);
        setValue(9, publicKey);
        setValue(10, privateKey);
        setValue(11, apiId);
        setValue(12, createUserEndpoint);
        setValue(13, updateUserEndpoint);
        setValue(14, deleteUserEndpoint);
        setValue(15, passwordSyncEndpoint);
        setValue(16, authorizationHeaderKey);
        setValue(17, authorizationHeaderValue);
        setValue(18, appAdminPassword);
        setValue(19, clientId);
        setValue(20, clientSecret);
        setValue(21, grantType);
        setValue(22, scope);
        setValue(23, contentType);
        setValue(24, requestParameters);
        setValue(25, statusKey);
        setValue(26, successValue);
        setValue(27, errorMessage);
        setValue(28, appConfigId);
        setValue(29, appUuid);
    }

    // -------------------------------------------------------------------------
    // Getters and Setters
    // -------------------------------------------------------------------------

    @Override
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        // The cast is not checked when the value is stored. If index 0 holds something other than
        // a Long, the ClassCastException is thrown here, on read, not when the value was set.
        return (Long) getValue(0);
    }

    @Override
    public void setId(Long value) {
        setValue(0, value);
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // The column is declared non-null, but on a fresh record this getter returns null until
        // setCustomerId or a constructor supplies a value.
        return (Long) getValue(1);
    }

    @Override
    public void setCustomerId(Long value) {
        setValue(1, value);
    }

    @Override
    @Column(name = "app_name")
    public String getAppName() {
        // Getters from this one through getErrorMessage follow one pattern: the column's index
        // matches its constructor position, starting at 2 for app_name.
        return (String) getValue(2);
    }

    @Override
    public void setAppName(String value) {
        setValue(2, value);
    }

    @Override
    @Column(name = "app_admin_username")
    public String getAppAdminUsername() {
        return (String) getValue(3);
    }

    @Override
    public void setAppAdminUsername(String value) {
        setValue(3, value);
    }

    @Override
    @Column(name = "refresh_token")
    public String getRefreshToken() {
        return (String) getValue(4);
    }

    @Override
    public void setRefreshToken(String value) {
        setValue(4, value);
    }

    @Override
    @Column(name = "auth_type")
    public String getAuthType() {
        return (String) getValue(5);
    }

    @Override
    public void setAuthType(String value) {
        setValue(5, value);
    }

    @Override
    @Column(name = "domain_url")
    public String getDomainUrl() {
        return (String) getValue(6);
    }

    @Override
    public void setDomainUrl(String value) {
        setValue(6, value);
    }

    @Override
    @Column(name = "created_dttm")
    public Timestamp getCreatedDttm() {
        return (Timestamp) getValue(7);
    }

    @Override
    public void setCreatedDttm(Timestamp value) {
        setValue(7, value);
    }

    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) getValue(8);
    }

    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        setValue(8, value);
    }

    @Override
    @Column(name = "public_key")
    public String getPublicKey() {
        return (String) getValue(9);
    }

    @Override
    public void setPublicKey(String value) {
        setValue(9, value);
    }

    @Override
    @Column(name = "private_key")
    public String getPrivateKey() {
        return (String) getValue(10);
    }

    @Override
    public void setPrivateKey(String value) {
        setValue(10, value);
    }

    @Override
    @Column(name = "api_id")
    public String getApiId() {
        return (String) getValue(11);
    }

    @Override
    public void setApiId(String value) {
        setValue(11, value);
    }

    @Override
    @Column(name = "create_user_endpoint")
    public String getCreateUserEndpoint() {
        return (String) getValue(12);
    }

    @Override
    public void setCreateUserEndpoint(String value) {
        setValue(12, value);
    }

    @Override
    @Column(name = "update_user_endpoint")
    public String getUpdateUserEndpoint() {
        return (String) getValue(13);
    }

    @Override
    public void setUpdateUserEndpoint(String value) {
        setValue(13, value);
    }

    @Override
    @Column(name = "delete_user_endpoint")
    public String getDeleteUserEndpoint() {
        return (String) getValue(14);
    }

    @Override
    public void setDeleteUserEndpoint(String value) {
        setValue(14, value);
    }

    @Override
    @Column(name = "password_sync_endpoint")
    public String getPasswordSyncEndpoint() {
        return (String) getValue(15);
    }

    @Override
    public void setPasswordSyncEndpoint(String value) {
        setValue(15, value);
    }

    @Override
    @Column(name = "authorization_header_key")
    public String getAuthorizationHeaderKey() {
        return (String) getValue(16);
    }

    @Override
    public void setAuthorizationHeaderKey(String value) {
        setValue(16, value);
    }

    @Override
    @Column(name = "authorization_header_value")
    public String getAuthorizationHeaderValue() {
        return (String) getValue(17);
    }

    @Override
    public void setAuthorizationHeaderValue(String value) {
        setValue(17, value);
    }

    @Override
    @Column(name = "app_admin_password")
    public String getAppAdminPassword() {
        return (String) getValue(18);
    }

    @Override
    public void setAppAdminPassword(String value) {
        setValue(18, value);
    }

    @Override
    @Column(name = "client_id")
    public String getClientId() {
        return (String) getValue(19);
    }

    @Override
    public void setClientId(String value) {
        setValue(19, value);
    }

    @Override
    @Column(name = "client_secret")
    public String getClientSecret() {
        return (String) getValue(20);
    }

    @Override
    public void setClientSecret(String value) {
        setValue(20, value);
    }

    @Override
    @Column(name = "grant_type")
    public String getGrantType() {
        return (String) getValue(21);
    }

    @Override
    public void setGrantType(String value) {
        setValue(21, value);
    }

    @Override
    @Column(name = "scope")
    public String getScope() {
        return (String) getValue(22);
    }

    @Override
    public void setScope(String value) {
        setValue(22, value);
    }

    @Override
    @Column(name = "content_type")
    public String getContentType() {
        return (String) getValue(23);
    }

    @Override
    public void setContentType(String value) {
        setValue(23, value);
    }

    @Override
    @Column(name = "request_parameters")
    public String getRequestParameters() {
        return (String) getValue(24);
    }

    @Override
    public void setRequestParameters(String value) {
        setValue(24, value);
    }

    @Override
    @Column(name = "status_key")
    public String getStatusKey() {
        return (String) getValue(25);
    }

    @Override
    public void setStatusKey(String value) {
        setValue(25, value);
    }

    @Override
    @Column(name = "success_value")
    public String getSuccessValue() {
        return (String) getValue(26);
    }

    @Override
    public void setSuccessValue(String value) {
        setValue(26, value);
    }

    @Override
    @Column(name = "error_message")
    public String getErrorMessage() {
        return (String) getValue(27);
    }

    @Override
    public void setErrorMessage(String value) {
        setValue(27, value);
    }

    @Override
    @Column(name = "app_config_id", precision = 64)
    public Long getAppConfigId() {
        return (Long) getValue(28);
    }

    @Override
    public void setAppConfigId(Long value) {
        setValue(28, value);
    }

    @Override
    @Column(name = "app_uuid")
    public UUID getAppUuid() {
        // App UUID is index 29. Its setter appears further down but writes the same index.
        return (UUID) getValue(29);
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public JooqAppAdminCredentialsRecord(Long id, Long customerId, String appName, String appAdminUsername, String refreshToken, String authType, String domainUrl, Timestamp createdDttm, Timestamp lastUpdatedDttm, String publicKey, String privateKey, String apiId, String createUserEndpoint, String updateUserEndpoint, String deleteUserEndpoint, String passwordSyncEndpoint, String authorizationHeaderKey, String authorizationHeaderValue, String appAdminPassword, String clientId, String clientSecret, String grantType, String scope, String contentType, String requestParameters, String statusKey, String successValue, String errorMessage, Long appConfigId, UUID appUuid, String authEndpoint, String tokenEndpoint, Boolean headerClientCredentials, String redirectUrl) {
        // This constructor fills all 34 indices, 0 through 33. Apart from from() and the
        // individual setters, it is the only way to set the four columns after appUuid in a single
        // step.
        super(JooqAppAdminCredentials.APP_ADMIN_CREDENTIALS);

        setValue(0, id);
        setValue(1, customerId);
        setValue(2, appName);
        setValue(3, appAdminUsername);
        setValue(4, refreshToken);
        setValue(5, authType);
        setValue(6, domainUrl);
        setValue(7, createdDttm);
        setValue(8, lastUpdatedDttm);
        setValue(9, publicKey);
        setValue(10, privateKey);
        setValue(11, apiId);
        setValue(12, createUserEndpoint);
        setValue(13, updateUserEndpoint);
        setValue(14, deleteUserEndpoint);
        setValue(15, passwordSyncEndpoint);
        setValue(16, authorizationHeaderKey);
        setValue(17, authorizationHeaderValue);
        setValue(18, appAdminPassword);
        setValue(19, clientId);
        setValue(20, clientSecret);
        setValue(21, grantType);
        setValue(22, scope);
        setValue(23, contentType);
        setValue(24, requestParameters);
        setValue(25, statusKey);
        setValue(26, successValue);
        setValue(27, errorMessage);
        setValue(28, appConfigId);
        setValue(29, appUuid);
        // Indices 30 to 33 follow appUuid in the order auth endpoint, token endpoint,
        // header-credentials flag, redirect URL. Their getters and setters below must use the same
        // numbers.
        setValue(30, authEndpoint);
        setValue(31, tokenEndpoint);
        // This value is a Boolean object, so null can be stored and is distinct from false.
        setValue(32, headerClientCredentials);
        setValue(33, redirectUrl);
    }

    @Override
    @Column(name = "auth_endpoint")
    public String getAuthEndpoint() {
        return (String) getValue(30);
    }

    @Override
    public void setAuthEndpoint(String value) {
        setValue(30, value);
    }

    @Override
    @Column(name = "token_endpoint")
    public String getTokenEndpoint() {
        return (String) getValue(31);
    }

    @Override
    public void setTokenEndpoint(String value) {
        setValue(31, value);
    }

    @Override
    @Column(name = "header_client_credentials")
    public Boolean getHeaderClientCredentials() {
        // This can return null on records built with the 30-argument constructor. Unboxing the
        // result straight into a boolean then throws NullPointerException.
        return (Boolean) getValue(32);
    }

    @Override
    public void setHeaderClientCredentials(Boolean value) {
        setValue(32, value);
    }

    @Override
    @Column(name = "redirect_url")
    public String getRedirectUrl() {
        // Redirect URL is the last index, 33. Its setter appears below, after key().
        return (String) getValue(33);
    }

    @Override
    public void setAppUuid(UUID value) {
        // This writes index 29, the same slot that getAppUuid reads.
        setValue(29, value);
    }

    @Override
    public Record1<Long> key() {
        // The raw cast to Record1 assumes the table's primary key is the single id column. A key
        // with more columns would produce a record that is not a Record1.
        return (Record1) super.key();
    }

    @Override
    public void setRedirectUrl(String value) {
        setValue(33, value);
    }

    @Override
    public <E extends IAppAdminCredentials> E into(E into) {
        // The copy is delegated to the target's own from(), so the target decides which fields it
        // takes. The same target instance is returned so calls can be chained.
        into.from(this);
        return into;
    }

    @Override
    public void from(IAppAdminCredentials from) {
        // All 34 fields are copied through the setters in index order. A null in the source
        // overwrites any existing value, including id.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppName(from.getAppName());
        setAppAdminUsername(from.getAppAdminUsername());
        setRefreshToken(from.getRefreshToken());
        setAuthType(from.getAuthType());
        setDomainUrl(from.getDomainUrl());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setPublicKey(from.getPublicKey());
        setPrivateKey(from.getPrivateKey());
        setApiId(from.getApiId());
        setCreateUserEndpoint(from.getCreateUserEndpoint());
        setUpdateUserEndpoint(from.getUpdateUserEndpoint());
        setDeleteUserEndpoint(from.getDeleteUserEndpoint());
        setPasswordSyncEndpoint(from.getPasswordSyncEndpoint());
        setAuthorizationHeaderKey(from.getAuthorizationHeaderKey());
        setAuthorizationHeaderValue(from.getAuthorizationHeaderValue());
        setAppAdminPassword(from.getAppAdminPassword());
        setClientId(from.getClientId());
        setClientSecret(from.getClientSecret());
        setGrantType(from.getGrantType());
        setScope(from.getScope());
        setContentType(from.getContentType());
        setRequestParameters(from.getRequestParameters());
        setStatusKey(from.getStatusKey());
        setSuccessValue(from.getSuccessValue());
        setErrorMessage(from.getErrorMessage());
        setAppConfigId(from.getAppConfigId());
        setAppUuid(from.getAppUuid());
        setAuthEndpoint(from.getAuthEndpoint());
        setTokenEndpoint(from.getTokenEndpoint());
        setHeaderClientCredentials(from.getHeaderClientCredentials());
        setRedirectUrl(from.getRedirectUrl());
    }
}
