/*
 * Holds one row of the public.oidc_client_details table as a jOOQ table record with 22 positional
 * slots, indexed 0 to 21, in the order given by the Record22 type parameters. Each named getter
 * casts the value read from its slot, and each named setter writes its slot. The positional
 * valueN, componentN and fieldN accessors forward to those named accessors or to the table's
 * column constants, so accessor N corresponds to slot N-1 throughout. Constructors bind the record
 * to the table constant and can fill every slot from arguments or from an OidcClientDetails
 * object; from copies in from any IOidcClientDetails, and into copies out through the target's own
 * from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcClientDetails;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.jetbrains.annotations.NotNull;
import org.jooq.Field;
import org.jooq.Record22;
import org.jooq.Row22;
import org.jooq.impl.TableRecordImpl;

/**
 * JPA annotations map the class to oidc_client_details in schema public, while the jOOQ base class
 * stores the actual values. The Record22 type arguments give the Java type of each slot in order,
 * and every hard-coded index below must stay in step with that order.
 */
@Entity
@javax.persistence.Table(name = "oidc_client_details", schema = "public")
public class JooqOidcClientDetailsRecord extends TableRecordImpl<JooqOidcClientDetailsRecord> implements Record22<String, String, String, String, java.sql.Timestamp, Long, String, String, String, String, Boolean, Integer, Integer, Integer, Long, Boolean, Long, String, Boolean, String, String, String>, IOidcClientDetails {

    /**
     * Fixed serialization version, so the JVM does not derive one from the class's shape.
     */
    private static final long serialVersionUID = 1;

    /**
     * Writes slot 0. jOOQ's set also flags the field as changed, so a later store or update
     * includes it, even when the value is null.
     */
    @Override
    public void setClientSecret(String value) {
        set(0, value);
    }

    @Override
    @Column(name = "client_secret")
    public String getClientSecret() {
        // The cast is unchecked at compile time; a non-String value in slot 0 would raise
        // ClassCastException here rather than at the write.
        return (String) get(0);
    }

    @Override
    public void setRedirectUri(String value) {
        set(1, value);
    }

    @Override
    @Column(name = "redirect_uri")
    public String getRedirectUri() {
        // Slot 1, the same index that field2, value2 and component2 resolve to.
        return (String) get(1);
    }

    @Override
    public void setScope(String value) {
        set(2, value);
    }

    @Override
    @Column(name = "scope")
    public String getScope() {
        return (String) get(2);
    }

    @Override
    public void setResponseType(String value) {
        set(3, value);
    }

    @Override
    @Column(name = "response_type")
    public String getResponseType() {
        return (String) get(3);
    }

    @Override
    public void setTimestampGenerated(java.sql.Timestamp value) {
        set(4, value);
    }

    @Override
    @Column(name = "timestamp_generated", precision = 6)
    public java.sql.Timestamp getTimestampGenerated() {
        // Slot 4 holds a java.sql.Timestamp; the precision attribute is JPA mapping metadata only
        // and is not enforced by this accessor.
        return (java.sql.Timestamp) get(4);
    }

    @Override
    public void setCustomerId(Long value) {
        set(5, value);
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // Returns the boxed Long from slot 5, which is null until set or loaded; callers that
        // unbox it to long get a NullPointerException on null.
        return (Long) get(5);
    }

    @Override
    public void setClientId(String value) {
        set(6, value);
    }

    @Override
    @Column(name = "client_id")
    public String getClientId() {
        return (String) get(6);
    }

    @Override
    public void setClientName(String value) {
        set(7, value);
    }

    @Override
    @Column(name = "client_name")
    public String getClientName() {
        return (String) get(7);
    }

    @Override
    public void setClientDesc(String value) {
        set(8, value);
    }

    @Override
    @Column(name = "client_desc")
    public String getClientDesc() {
        return (String) get(8);
    }

    @Override
    public void setClientLogoPath(String value) {
        set(9, value);
    }

    @Override
    @Column(name = "client_logo_path")
    public String getClientLogoPath() {
        return (String) get(9);
    }

    @Override
    public void setSsoEnabled(Boolean value) {
        set(10, value);
    }

    @Override
    @Column(name = "sso_enabled")
    public Boolean getSsoEnabled() {
        // Boxed Boolean from slot 10, so three states are possible: true, false, or null when
        // unset.
        return (Boolean) get(10);
    }

    @Override
    public void setAccessTokenExpiry(Integer value) {
        set(11, value);
    }

    @Override
    @Column(name = "access_token_expiry", precision = 32)
    public Integer getAccessTokenExpiry() {
        // Slots 11, 12 and 13 are the three Integer expiry values; each is returned boxed and may
        // be null.
        return (Integer) get(11);
    }

    @Override
    public void setJwtExpiry(Integer value) {
        set(12, value);
    }

    @Override
    @Column(name = "jwt_expiry", precision = 32)
    public Integer getJwtExpiry() {
        return (Integer) get(12);
    }

    @Override
    public void setRefreshTokenExpiry(Integer value) {
        set(13, value);
    }

    @Override
    @Column(name = "refresh_token_expiry", precision = 32)
    public Integer getRefreshTokenExpiry() {
        return (Integer) get(13);
    }

    @Override
    public void setId(Long value) {
        set(14, value);
    }

    /**
     * The mapping marks id as not nullable, so a row meant for storage needs slot 14 set, although
     * the setter itself accepts null.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(14);
    }

    @Override
    public void setUseNewIssuer(Boolean value) {
        set(15, value);
    }

    @Override
    @Column(name = "use_new_issuer")
    public Boolean getUseNewIssuer() {
        return (Boolean) get(15);
    }

    @Override
    public void setApplicationId(Long value) {
        set(16, value);
    }

    @Override
    @Column(name = "application_id", precision = 64)
    public Long getApplicationId() {
        return (Long) get(16);
    }

    @Override
    public void setSubject(String value) {
        set(17, value);
    }

    @Override
    @Column(name = "subject")
    public String getSubject() {
        return (String) get(17);
    }

    @Override
    public void setForceAuthn(Boolean value) {
        set(18, value);
    }

    @Override
    @Column(name = "force_authn")
    public Boolean getForceAuthn() {
        return (Boolean) get(18);
    }

    @Override
    public void setLogoutRedirectUris(String value) {
        set(19, value);
    }

    @Override
    @Column(name = "logout_redirect_uris")
    public String getLogoutRedirectUris() {
        return (String) get(19);
    }

    /**
     * Getter for <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    @Override
    @Column(name = "subject_attribute_value")
    public String getSubjectAttributeValue() {
        // Reads slot 20 through getValue rather than get; both read the same slot of the record.
        return (String) getValue(20);
    }

    /**
     * Setter for <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    @Override
    public void setSubjectAttributeValue(String value) {
        // Writes slot 20 through setValue rather than set, the only slot written this way.
        setValue(20, value);
    }

    /**
     * Create a detached, initialised JooqOidcClientDetailsRecord
     */
    public JooqOidcClientDetailsRecord(String clientSecret, String redirectUri, String scope, String responseType, java.sql.Timestamp timestampGenerated, Long customerId, String clientId, String clientName, String clientDesc, String clientLogoPath, Boolean ssoEnabled, Integer accessTokenExpiry, Integer jwtExpiry, Integer refreshTokenExpiry, Long id, Boolean useNewIssuer, Long applicationId, String subject, Boolean forceAuthn, String logoutRedirectUris, String subjectAttributeValue, String algo) {
        // Binding to the table constant must come first, because the setter calls below write into
        // slots that the table's 22 fields define.
        super(JooqOidcClientDetails.OIDC_CLIENT_DETAILS);

        // Assignments follow slot order 0 to 21. Every slot is written, including null arguments,
        // so all fields start flagged as changed.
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
        setId(id);
        setUseNewIssuer(useNewIssuer);
        setApplicationId(applicationId);
        setSubject(subject);
        setForceAuthn(forceAuthn);
        setLogoutRedirectUris(logoutRedirectUris);
        setSubjectAttributeValue(subjectAttributeValue);
        // algo fills slot 21, the last one.
        setAlgo(algo);
    }

    /**
     * Create a detached, initialised JooqOidcClientDetailsRecord
     */
    public JooqOidcClientDetailsRecord(OidcClientDetails value) {
        super(JooqOidcClientDetails.OIDC_CLIENT_DETAILS);

        // A null argument skips all copying and leaves the record exactly as the no-argument
        // constructor would, with every slot unset.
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
            setLogoutRedirectUris(value.getLogoutRedirectUris());
            setSubjectAttributeValue(value.getSubjectAttributeValue());
            setAlgo(value.getAlgo());
        }
    }

    /**
     * Empty record bound to the table; all 22 slots read as null until set or loaded.
     */
    public JooqOidcClientDetailsRecord() {
        super(JooqOidcClientDetails.OIDC_CLIENT_DETAILS);
    }

    /**
     * Getter for <code>public.oidc_client_details.algo</code>.
     */
    @Override
    @Column(name = "algo")
    public String getAlgo() {
        // Slot 21; its setter, setAlgo, is declared further down and is used by the constructors,
        // value22 and from.
        return (String) get(21);
    }

    @Override
    public Field<String> field1() {
        // field1 through field22 return the table's column constants in slot order. For example,
        // field1 is CLIENT_SECRET, which matches slot 0 and getClientSecret.
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.CLIENT_SECRET;
    }

    @Override
    public Field<String> field2() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.REDIRECT_URI;
    }

    @Override
    public Field<String> field3() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.SCOPE;
    }

    @Override
    public Field<String> field4() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.RESPONSE_TYPE;
    }

    @Override
    public Field<java.sql.Timestamp> field5() {
        // Column for slot 4, the only Timestamp slot.
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.TIMESTAMP_GENERATED;
    }

    @Override
    public Field<Long> field6() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.CUSTOMER_ID;
    }

    @Override
    public Field<String> field7() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.CLIENT_ID;
    }

    @Override
    public Field<String> field8() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.CLIENT_NAME;
    }

    @Override
    public Field<String> field9() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.CLIENT_DESC;
    }

    @Override
    public Field<String> field10() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.CLIENT_LOGO_PATH;
    }

    @Override
    public Field<Boolean> field11() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.SSO_ENABLED;
    }

    @Override
    public Field<Integer> field12() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.ACCESS_TOKEN_EXPIRY;
    }

    @Override
    public Field<Integer> field13() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.JWT_EXPIRY;
    }

    @Override
    public Field<Integer> field14() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.REFRESH_TOKEN_EXPIRY;
    }

    @Override
    public Field<Long> field15() {
        // field15 returns ID, matching getId at slot 14: field index 15 minus 1 gives slot 14.
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.ID;
    }

    @Override
    public Field<Boolean> field16() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.USE_NEW_ISSUER;
    }

    @Override
    public Field<Long> field17() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.APPLICATION_ID;
    }

    @Override
    public Field<String> field18() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.SUBJECT;
    }

    @Override
    public Field<Boolean> field19() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.FORCE_AUTHN;
    }

    @Override
    public Field<String> field20() {
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.LOGOUT_REDIRECT_URIS;
    }

    /**
     * The column <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    public Field<String> field21() {
        // Column for slot 20, read and written through getValue and setValue.
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.SUBJECT_ATTRIBUTE_VALUE;
    }

    /**
     * Setter for <code>public.oidc_client_details.algo</code>.
     */
    @Override
    public void setAlgo(String value) {
        set(21, value);
    }

    @Override
    public Row22<String, String, String, String, java.sql.Timestamp, Long, String, String, String, String, Boolean, Integer, Integer, Integer, Long, Boolean, Long, String, Boolean, String, String, String> fieldsRow() {
        // Narrows the superclass row to Row22. The cast is unchecked, so it relies on the table
        // constant exposing exactly these 22 fields in this order.
        return (Row22) super.fieldsRow();
    }

    /**
     * componentN mirrors valueN, each a positional getter forwarding to the named getter for slot
     * N-1; component2 reads slot 1.
     */
    @Override
    public String component2() {
        return getRedirectUri();
    }

    @Override
    public String component3() {
        return getScope();
    }

    @Override
    public String component4() {
        return getResponseType();
    }

    @Override
    public java.sql.Timestamp component5() {
        // Slot 4 through getTimestampGenerated.
        return getTimestampGenerated();
    }

    @Override
    public Long component6() {
        return getCustomerId();
    }

    @Override
    public String component7() {
        return getClientId();
    }

    @Override
    public String component8() {
        return getClientName();
    }

    @Override
    public String component9() {
        return getClientDesc();
    }

    @Override
    public String component10() {
        return getClientLogoPath();
    }

    @Override
    public Boolean component11() {
        return getSsoEnabled();
    }

    @Override
    public Integer component12() {
        return getAccessTokenExpiry();
    }

    @Override
    public Integer component13() {
        return getJwtExpiry();
    }

    @Override
    public Integer component14() {
        return getRefreshTokenExpiry();
    }

    @Override
    public Long component15() {
        // component15 is the id at slot 14.
        return getId();
    }

    @Override
    public Boolean component16() {
        return getUseNewIssuer();
    }

    @Override
    public Long component17() {
        return getApplicationId();
    }

    @Override
    public String component18() {
        return getSubject();
    }

    @Override
    public Boolean component19() {
        return getForceAuthn();
    }

    @Override
    public Row22<String, String, String, String, java.sql.Timestamp, Long, String, String, String, String, Boolean, Integer, Integer, Integer, Long, Boolean, Long, String, Boolean, String, String, String> valuesRow() {
        // Same unchecked narrowing as fieldsRow, but over the current values instead of the column
        // definitions.
        return (Row22) super.valuesRow();
    }

    @Override
    public String component20() {
        return getLogoutRedirectUris();
    }

    @NotNull
    @Override
    public Field field22() {
        // Column for slot 21. It carries the same ALGO constant, though the declared return type
        // is a raw Field.
        return JooqOidcClientDetails.OIDC_CLIENT_DETAILS.ALGO;
    }

    @Override
    public String value1() {
        // value1 through value22 read slots 0 to 21 in order through the named getters, so a
        // change to a getter's index changes the positional view too.
        return getClientSecret();
    }

    @Override
    public String value2() {
        return getRedirectUri();
    }

    @Override
    public String value3() {
        return getScope();
    }

    @Override
    public String value4() {
        return getResponseType();
    }

    @Override
    public java.sql.Timestamp value5() {
        return getTimestampGenerated();
    }

    @Override
    public Long value6() {
        return getCustomerId();
    }

    @Override
    public String value7() {
        return getClientId();
    }

    @Override
    public String value8() {
        return getClientName();
    }

    @Override
    public String value9() {
        return getClientDesc();
    }

    @Override
    public String value10() {
        return getClientLogoPath();
    }

    @Override
    public Boolean value11() {
        return getSsoEnabled();
    }

    @Override
    public Integer value12() {
        return getAccessTokenExpiry();
    }

    @Override
    public Integer value13() {
        return getJwtExpiry();
    }

    @Override
    public Integer value14() {
        return getRefreshTokenExpiry();
    }

    @Override
    public Long value15() {
        // value15 is again the id at slot 14.
        return getId();
    }

    @Override
    public Boolean value16() {
        return getUseNewIssuer();
    }

    @Override
    public Long value17() {
        return getApplicationId();
    }

    @Override
    public String value18() {
        return getSubject();
    }

    @Override
    public Boolean value19() {
        return getForceAuthn();
    }

    @Override
    public String value20() {
        return getLogoutRedirectUris();
    }

    @Override
    public String component1() {
        // component1 is slot 0, the same value as value1.
        return getClientSecret();
    }

    /**
     * Getter for <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    @Override
    public String component21() {
        // Slot 20 through getSubjectAttributeValue.
        return getSubjectAttributeValue();
    }

    @Override
    public JooqOidcClientDetailsRecord value1(String value) {
        // Positional setters return this for chaining. For example, rec.value1(s).value15(7L)
        // writes slot 0 and then sets slot 14 to 7.
        setClientSecret(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value2(String value) {
        setRedirectUri(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value3(String value) {
        setScope(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value4(String value) {
        setResponseType(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value5(java.sql.Timestamp value) {
        setTimestampGenerated(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value6(Long value) {
        // Slot 5 through setCustomerId.
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value7(String value) {
        setClientId(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value8(String value) {
        setClientName(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value9(String value) {
        setClientDesc(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value10(String value) {
        setClientLogoPath(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value11(Boolean value) {
        setSsoEnabled(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value12(Integer value) {
        setAccessTokenExpiry(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value13(Integer value) {
        setJwtExpiry(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value14(Integer value) {
        setRefreshTokenExpiry(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value15(Long value) {
        // Writes the id at slot 14.
        setId(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value16(Boolean value) {
        setUseNewIssuer(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value17(Long value) {
        setApplicationId(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value18(String value) {
        setSubject(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value19(Boolean value) {
        setForceAuthn(value);
        return this;
    }

    /**
     * Getter for <code>public.oidc_client_details.algo</code>.
     */
    @Override
    public String component22() {
        // Slot 21, the last component.
        return getAlgo();
    }

    @Override
    public JooqOidcClientDetailsRecord value20(String value) {
        // Slot 19 through setLogoutRedirectUris.
        setLogoutRedirectUris(value);
        return this;
    }

    @Override
    public String value21() {
        // Slot 20, read through getValue.
        return getSubjectAttributeValue();
    }

    /**
     * Getter for <code>public.oidc_client_details.algo</code>.
     */
    @Override
    public String value22() {
        // Slot 21 through getAlgo.
        return getAlgo();
    }

    /**
     * Setter for <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    @Override
    public JooqOidcClientDetailsRecord value21(String value) {
        // Writes slot 20 through setValue and returns this for chaining.
        setSubjectAttributeValue(value);
        return this;
    }

    @Override
    public JooqOidcClientDetailsRecord value22(String value) {
        // Writes slot 21, the last positional setter.
        setAlgo(value);
        return this;
    }

    @Override
    public <E extends IOidcClientDetails> E into(E into) {
        // Copying is done by the target's own from, which receives this record. The same instance
        // passed in is returned, and a null target throws a NullPointerException.
        into.from(this);
        return into;
    }

    @Override
    public JooqOidcClientDetailsRecord values(String value1, String value2, String value3, String value4, java.sql.Timestamp value5, Long value6, String value7, String value8, String value9, String value10, Boolean value11, Integer value12, Integer value13, Integer value14, Long value15, Boolean value16, Long value17, String value18, Boolean value19, String value20, String value21, String value22) {
        // Argument valueN goes to slot N-1 through the positional setters, in order; for example,
        // value15 becomes the id at slot 14. Every slot is overwritten, nulls included.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        value12(value12);
        value13(value13);
        value14(value14);
        value15(value15);
        value16(value16);
        value17(value17);
        value18(value18);
        value19(value19);
        value20(value20);
        value21(value21);
        value22(value22);
        return this;
    }

    @Override
    public void from(IOidcClientDetails from) {
        // A null argument throws a NullPointerException at this first read. Otherwise all 22 slots
        // are overwritten in order, including with null values from the source.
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
        setLogoutRedirectUris(from.getLogoutRedirectUris());
        setSubjectAttributeValue(from.getSubjectAttributeValue());
        // Slot 21 is copied last.
        setAlgo(from.getAlgo());
    }
}
