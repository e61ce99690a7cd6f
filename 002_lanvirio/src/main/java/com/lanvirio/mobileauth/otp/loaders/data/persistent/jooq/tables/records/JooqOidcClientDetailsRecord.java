/*
 * Holds one row of the public.oidc_client_details table as twenty-three positional values in a
 * jOOQ table record, exposed through the IOidcClientDetails bean interface with JPA annotations
 * naming each column. Each getter and setter reads or writes a fixed index from 0 to 22 through
 * get and set, and each getter casts the stored object back to its Java type. from copies every
 * value out of any IOidcClientDetails, and into reverses the direction by calling the target's
 * from. The constructors bind the record to the OIDC_CLIENT_DETAILS table and optionally fill it
 * from arguments or an OidcClientDetails bean.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientDetails;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.impl.TableRecordImpl;

/**
 * OIDC client details for a customer and each record
 * corresponds to a RP (Relying Party)/Client.
 */
@Entity
@Table(name = "oidc_client_details", schema = "public")
@SuppressWarnings({"all", "warnings"})
public class JooqOidcClientDetailsRecord extends TableRecordImpl<JooqOidcClientDetailsRecord> implements IOidcClientDetails {

    // Pins the serialization version of the record, which is serializable through its jOOQ
    // superclass, so column changes do not alter the computed version.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.oidc_client_details.client_secret</code>.
     */
    @Override
    public void setClientSecret(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.client_secret</code>.
     */
    @Override
    @Column(name = "client_secret")
    public String getClientSecret() {
        // client_secret sits at index 0 and is held as the exact string given; no length or null
        // limit is declared for it.
        return (String) get(0);
    }

    /**
     * Setter for <code>public.oidc_client_details.redirect_uri</code>.
     */
    @Override
    public void setRedirectUri(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.redirect_uri</code>.
     */
    @Override
    @Column(name = "redirect_uri")
    public String getRedirectUri() {
        return (String) get(1);
    }

    /**
     * Setter for <code>public.oidc_client_details.scope</code>.
     */
    @Override
    public void setScope(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.scope</code>.
     */
    @Override
    @Column(name = "scope")
    public String getScope() {
        // scope and response_type are kept as single strings, and the record never splits, parses
        // or validates them.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.oidc_client_details.response_type</code>.
     */
    @Override
    public void setResponseType(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.response_type</code>.
     */
    @Override
    @Column(name = "response_type")
    public String getResponseType() {
        return (String) get(3);
    }

    /**
     * Setter for <code>public.oidc_client_details.timestamp_generated</code>.
     */
    @Override
    public void setTimestampGenerated(Timestamp value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.timestamp_generated</code>.
     */
    @Override
    @Column(name = "timestamp_generated", precision = 6)
    public Timestamp getTimestampGenerated() {
        // This timestamp is a java.sql.Timestamp rather than a LocalDateTime, so callers working
        // with java.time types must convert at this boundary.
        return (Timestamp) get(4);
    }

    /**
     * Setter for <code>public.oidc_client_details.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // customer_id declares no nullable=false, so the column allows a client row that names no
        // customer.
        return (Long) get(5);
    }

    /**
     * Setter for <code>public.oidc_client_details.client_id</code>.
     */
    @Override
    public void setClientId(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.client_id</code>.
     */
    @Override
    @Column(name = "client_id")
    public String getClientId() {
        return (String) get(6);
    }

    /**
     * Setter for <code>public.oidc_client_details.client_name</code>.
     */
    @Override
    public void setClientName(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.client_name</code>.
     */
    @Override
    @Column(name = "client_name")
    public String getClientName() {
        return (String) get(7);
    }

    /**
     * Setter for <code>public.oidc_client_details.client_desc</code>.
     */
    @Override
    public void setClientDesc(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.client_desc</code>.
     */
    @Override
    @Column(name = "client_desc")
    public String getClientDesc() {
        return (String) get(8);
    }

    /**
     * Setter for <code>public.oidc_client_details.client_logo_path</code>.
     */
    @Override
    public void setClientLogoPath(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.client_logo_path</code>.
     */
    @Override
    @Column(name = "client_logo_path")
    public String getClientLogoPath() {
        return (String) get(9);
    }

    /**
     * Setter for <code>public.oidc_client_details.sso_enabled</code>.
     */
    @Override
    public void setSsoEnabled(Boolean value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.sso_enabled</code>.
     */
    @Override
    @Column(name = "sso_enabled")
    public Boolean getSsoEnabled() {
        // The flags sso_enabled, use_new_issuer and force_authn are boxed Booleans and can be
        // null. Using one directly as an if condition unboxes it and throws NullPointerException
        // when the column holds null.
        return (Boolean) get(10);
    }

    /**
     * Setter for
     * <code>public.oidc_client_details.access_token_expiry</code>.
     */
    @Override
    public void setAccessTokenExpiry(Integer value) {
        set(11, value);
    }

    /**
     * Getter for
     * <code>public.oidc_client_details.access_token_expiry</code>.
     */
    @Override
    @Column(name = "access_token_expiry", precision = 32)
    public Integer getAccessTokenExpiry() {
        // The three expiry values at indexes 11 to 13 are nullable Integers with no unit attached
        // here, and unboxing a null one throws NullPointerException.
        return (Integer) get(11);
    }

    /**
     * Setter for <code>public.oidc_client_details.jwt_expiry</code>.
     */
    @Override
    public void setJwtExpiry(Integer value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.jwt_expiry</code>.
     */
    @Override
    @Column(name = "jwt_expiry", precision = 32)
    public Integer getJwtExpiry() {
        return (Integer) get(12);
    }

    /**
     * Setter for
     * <code>public.oidc_client_details.refresh_token_expiry</code>.
     */
    @Override
    public void setRefreshTokenExpiry(Integer value) {
        set(13, value);
    }

    /**
     * Getter for
     * <code>public.oidc_client_details.refresh_token_expiry</code>.
     */
    @Override
    @Column(name = "refresh_token_expiry", precision = 32)
    public Integer getRefreshTokenExpiry() {
        return (Integer) get(13);
    }

    /**
     * Setter for <code>public.oidc_client_details.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(14, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // id sits at index 14, not 0, and is the only column declared non-null. No getter carries
        // @Id, and because the class extends TableRecordImpl rather than UpdatableRecordImpl, it
        // has no key() and jOOQ cannot update, delete or refresh a single row through it by
        // primary key.
        return (Long) get(14);
    }

    /**
     * Setter for <code>public.oidc_client_details.use_new_issuer</code>.
     */
    @Override
    public void setUseNewIssuer(Boolean value) {
        set(15, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.use_new_issuer</code>.
     */
    @Override
    @Column(name = "use_new_issuer")
    public Boolean getUseNewIssuer() {
        return (Boolean) get(15);
    }

    /**
     * Setter for
     * <code>public.oidc_client_details.application_id</code>.
     */
    @Override
    public void setApplicationId(Long value) {
        set(16, value);
    }

    /**
     * Getter for
     * <code>public.oidc_client_details.application_id</code>.
     */
    @Override
    @Column(name = "application_id", precision = 64)
    public Long getApplicationId() {
        return (Long) get(16);
    }

    /**
     * Setter for <code>public.oidc_client_details.subject</code>.
     */
    @Override
    public void setSubject(String value) {
        set(17, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.subject</code>.
     */
    @Override
    @Column(name = "subject")
    public String getSubject() {
        return (String) get(17);
    }

    /**
     * Setter for <code>public.oidc_client_details.force_authn</code>.
     */
    @Override
    public void setForceAuthn(Boolean value) {
        set(18, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.force_authn</code>.
     */
    @Override
    @Column(name = "force_authn")
    public Boolean getForceAuthn() {
        return (Boolean) get(18);
    }

    /**
     * Setter for
     * <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    @Override
    public void setSubjectAttributeValue(String value) {
        set(19, value);
    }

    /**
     * Getter for
     * <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    @Override
    @Column(name = "subject_attribute_value")
    public String getSubjectAttributeValue() {
        return (String) get(19);
    }

    /**
     * Setter for
     * <code>public.oidc_client_details.logout_redirect_uris</code>.
     */
    @Override
    public void setLogoutRedirectUris(String value) {
        set(20, value);
    }

    /**
     * Getter for
     * <code>public.oidc_client_details.logout_redirect_uris</code>.
     */
    @Override
    @Column(name = "logout_redirect_uris")
    public String getLogoutRedirectUris() {
        // Holds one string as set; any splitting or checking of its contents is left to callers.
        return (String) get(20);
    }

    /**
     * Setter for <code>public.oidc_client_details.algo</code>.
     */
    @Override
    public void setAlgo(String value) {
        set(21, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.algo</code>.
     */
    @Override
    @Column(name = "algo")
    public String getAlgo() {
        return (String) get(21);
    }

    /**
     * Setter for <code>public.oidc_client_details.app_uuid</code>.
     */
    @Override
    public void setAppUuid(UUID value) {
        set(22, value);
    }

    /**
     * Getter for <code>public.oidc_client_details.app_uuid</code>.
     */
    @Override
    @Column(name = "app_uuid")
    public UUID getAppUuid() {
        // app_uuid is the last position, index 22. A new column needs the next index plus matching
        // lines in from and in both filling constructors, or copies would silently leave it out.
        return (UUID) get(22);
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IOidcClientDetails from) {
        // Copies all twenty-three values from the source in index order, id included, so a null on
        // the source overwrites the value here. A null source throws NullPointerException at the
        // first getter call.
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
        setSubjectAttributeValue(from.getSubjectAttributeValue());
        setLogoutRedirectUris(from.getLogoutRedirectUris());
        setAlgo(from.getAlgo());
        setAppUuid(from.getAppUuid());
    }

    @Override
    public <E extends IOidcClientDetails> E into(E into) {
        // Delegates to the target's from, so the target controls how values are taken in, then
        // returns that same instance; a null target throws NullPointerException.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqOidcClientDetailsRecord
     */
    public JooqOidcClientDetailsRecord() {
        // Binding to OIDC_CLIENT_DETAILS supplies the field list that the numeric indexes address;
        // every value starts null.
        super(JooqOidcClientDetails.OIDC_CLIENT_DETAILS);
    }

    /**
     * Create a detached, initialised JooqOidcClientDetailsRecord
     */
    public JooqOidcClientDetailsRecord(String clientSecret, String redirectUri, String scope, String responseType, Timestamp timestampGenerated, Long customerId, String clientId, String clientName, String clientDesc, String clientLogoPath, Boolean ssoEnabled, Integer accessTokenExpiry, Integer jwtExpiry, Integer refreshTokenExpiry, Long id, Boolean useNewIssuer, Long applicationId, String subject, Boolean forceAuthn, String subjectAttributeValue, String logoutRedirectUris, String algo, UUID appUuid) {
        super(JooqOidcClientDetails.OIDC_CLIENT_DETAILS);

        // Fills each column through its setter in index order. Because many parameters share a
        // type, swapping two of them, such as clientId and clientName, would store each in the
        // other's column without a compile error.
        setClientSecret(clientSecret);
        setRedirectUri(redirectUri);
        setScope(scope);
        setResponseType(responseType);
        setTimestampGenerated(timestampGenerated);
        setCustomerId(customerId);
        setClientId(clientId);
        setClientName(clientName);
        setClientDesc(clientDesc);
        setClientLogoPath(clientLogoPath);
        setSsoEnabled(ssoEnabled);
        setAccessTokenExpiry(accessTokenExpiry);
        setJwtExpiry(jwtExpiry);
        setRefreshTokenExpiry(refreshTokenExpiry);
        // id is assigned fifteenth here because the parameter list follows column order, where id
        // is index 14, rather than putting the identifier first.
        setId(id);
        setUseNewIssuer(useNewIssuer);
        setApplicationId(applicationId);
        setSubject(subject);
        setForceAuthn(forceAuthn);
        setSubjectAttributeValue(subjectAttributeValue);
        setLogoutRedirectUris(logoutRedirectUris);
        setAlgo(algo);
        setAppUuid(appUuid);
    }

    public JooqOidcClientDetailsRecord(OidcClientDetails value) {
        super(JooqOidcClientDetails.OIDC_CLIENT_DETAILS);

        // A null bean yields a record bound to the table with all twenty-three values null rather
        // than an exception; otherwise each value is read from the bean's matching getter.
        if (value != null) {
            setClientSecret(value.getClientSecret());
            setRedirectUri(value.getRedirectUri());
            setScope(value.getScope());
            setResponseType(value.getResponseType());
            setTimestampGenerated(value.getTimestampGenerated());
            setCustomerId(value.getCustomerId());
            setClientId(value.getClientId());
            setClientName(value.getClientName());
            setClientDesc(value.getClientDesc());
            setClientLogoPath(value.getClientLogoPath());
            setSsoEnabled(value.getSsoEnabled());
            setAccessTokenExpiry(value.getAccessTokenExpiry());
            setJwtExpiry(value.getJwtExpiry());
            setRefreshTokenExpiry(value.getRefreshTokenExpiry());
            setId(value.getId());
            setUseNewIssuer(value.getUseNewIssuer());
            setApplicationId(value.getApplicationId());
            setSubject(value.getSubject());
            setForceAuthn(value.getForceAuthn());
            setSubjectAttributeValue(value.getSubjectAttributeValue());
            setLogoutRedirectUris(value.getLogoutRedirectUris());
            setAlgo(value.getAlgo());
            setAppUuid(value.getAppUuid());
        }
    }
}
