/*
 * Maps one row of the public.oauth2_idp_config table to a jOOQ record with twelve typed columns
 * and exposes the same values through the IOauth2IdpConfig interface. Every column value lives in
 * the superclass's positional store. Each named setter writes slot N with set(N, value), and each
 * named getter reads slot N back with get(N) and a cast. componentN and valueN go through those
 * named getters and setters, while fieldN return the matching column constants of the
 * OAUTH2_IDP_CONFIG table singleton. from and into copy all twelve values between this record and
 * any other IOauth2IdpConfig implementation, and both constructors bind the record to the table
 * before any value is set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOauth2IdpConfig;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations name the table here and the columns on the getters. The Record12 type
 * arguments must list the column types in slot order 0 to 11: a Long id, four Strings, two Longs,
 * two Timestamps and three Strings.
 */
@Entity
@Table(
        name = "oauth2_idp_config",
        schema = "public"
)
public class JooqOauth2IdpConfigRecord extends TableRecordImpl<JooqOauth2IdpConfigRecord>
        implements
        Record12<Long, String, String, String, String, Long, Long, Timestamp, Timestamp, String, String, String>,
        IOauth2IdpConfig
{

    /**
     * Fixed serialization version for this record class. Keep it unchanged unless previously
     * serialized instances are meant to stop deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.oauth2_idp_config.id</code>.
     *
     * @param value the id column
     */
    @Override
    public void setId(Long value)
    {
        set(0, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.id</code>.
     *
     * @return the id column
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId()
    {
        // get(0) returns the untyped slot value, so this cast relies on slot 0 holding only a
        // Long, written by setId or loaded from the id column. On a new record the id reads as
        // null even though the column is declared not nullable.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.authorize_endpoint</code>.
     *
     * @param value the authorize_endpoint column
     */
    @Override
    public void setAuthorizeEndpoint(String value)
    {
        set(1, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.authorize_endpoint</code>.
     *
     * @return the authorize_endpoint column
     */
    @Column(name = "authorize_endpoint")
    @Override
    public String getAuthorizeEndpoint()
    {
        // The slot number here must match the setter above and field2(). If the table's column
        // order changes, every set/get index, the Record12 type arguments and the fieldN methods
        // must move together.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.client_id</code>.
     *
     * @param value the client_id column
     */
    @Override
    public void setClientId(String value)
    {
        set(2, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.client_id</code>.
     *
     * @return the client_id column
     */
    @Column(name = "client_id")
    @Override
    public String getClientId()
    {
        return (String) get(2);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.client_secret</code>.
     *
     * @param value the client_secret column
     */
    @Override
    public void setClientSecret(String value)
    {
        set(3, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.client_secret</code>.
     *
     * @return the client_secret column
     */
    @Column(name = "client_secret")
    @Override
    public String getClientSecret()
    {
        // Returns the value exactly as stored in slot 3; this class does not transform it on the
        // way in or out.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.token_endpoint</code>.
     *
     * @param value the token_endpoint column
     */
    @Override
    public void setTokenEndpoint(String value)
    {
        set(4, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.token_endpoint</code>.
     *
     * @return the token_endpoint column
     */
    @Column(name = "token_endpoint")
    @Override
    public String getTokenEndpoint()
    {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.app_id</code>.
     *
     * @param value the app_id column
     */
    @Override
    public void setAppId(Long value)
    {
        set(5, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.app_id</code>.
     *
     * @return the app_id column
     */
    @Column(name = "app_id", precision = 64)
    @Override
    public Long getAppId()
    {
        // app_id, like customer_id, lacks nullable = false, so this can return null. Unboxing the
        // result into a primitive long without a null check throws NullPointerException.
        return (Long) get(5);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.customer_id</code>.
     *
     * @param value the customer_id column
     */
    @Override
    public void setCustomerId(Long value)
    {
        set(6, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.customer_id</code>.
     *
     * @return the customer_id column
     */
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId()
    {
        return (Long) get(6);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.created_dttm</code>.
     *
     * @param value the created_dttm column
     */
    @Override
    public void setCreatedDttm(Timestamp value)
    {
        set(7, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.created_dttm</code>.
     *
     * @return the created_dttm column
     */
    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm()
    {
        // created_dttm is declared with precision 6, meaning fractional seconds down to
        // microseconds. java.sql.Timestamp can carry that much precision, since it holds
        // nanoseconds.
        return (Timestamp) get(7);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.last_updated_dttm</code>.
     *
     * @param value the last_updated_dttm column
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value)
    {
        set(8, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.last_updated_dttm</code>.
     *
     * @return the last_updated_dttm column
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm()
    {
        return (Timestamp) get(8);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.app_name</code>.
     *
     * @param value the app_name column
     */
    @Override
    public void setAppName(String value)
    {
        set(9, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.app_name</code>.
     *
     * @return the app_name column
     */
    @Column(name = "app_name")
    @Override
    public String getAppName()
    {
        return (String) get(9);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.scope</code>.
     *
     * @param value the scope column
     */
    @Override
    public void setScope(String value)
    {
        set(10, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.scope</code>.
     *
     * @return the scope column
     */
    @Column(name = "scope")
    @Override
    public String getScope()
    {
        return (String) get(10);
    }

    /**
     * Setter for <code>public.oauth2_idp_config.user_info_endpoint</code>.
     *
     * @param value the user_info_endpoint column
     */
    @Override
    public void setUserInfoEndpoint(String value)
    {
        set(11, value);
    }

    /**
     * Getter for <code>public.oauth2_idp_config.user_info_endpoint</code>.
     *
     * @return the user_info_endpoint column
     */
    @Column(name = "user_info_endpoint")
    @Override
    public String getUserInfoEndpoint()
    {
        return (String) get(11);
    }

    // -------------------------------------------------------------------------
    // Record12 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row12<Long, String, String, String, String, Long, Long, Timestamp, Timestamp, String, String, String> fieldsRow()
    {
        // super.fieldsRow() is typed as a general Row over the table's fields. The raw cast to
        // Row12 is unchecked and holds only because the table declares exactly these twelve fields
        // in this order.
        return (Row12) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row12<Long, String, String, String, String, Long, Long, Timestamp, Timestamp, String, String, String> valuesRow()
    {
        // Uses the same unchecked cast as fieldsRow. This row carries this record's current values
        // in slot order rather than the field references.
        return (Row12) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1()
    {
        // Returns the shared column constant from the table singleton, not a per-record object.
        // Each fieldN must name the column in slot N minus one; for example, field1 pairs with
        // slot 0.
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.AUTHORIZE_ENDPOINT;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field3()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CLIENT_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CLIENT_SECRET;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.TOKEN_ENDPOINT;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field6()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field7()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field8()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.CREATED_DTTM;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field9()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.LAST_UPDATED_DTTM;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field10()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.APP_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field11()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.SCOPE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field12()
    {
        return JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG.USER_INFO_ENDPOINT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1()
    {
        // componentN and valueN both read through the named getters. A change to a getter's slot
        // index therefore reaches them without further edits.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component2()
    {
        return getAuthorizeEndpoint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component3()
    {
        return getClientId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4()
    {
        return getClientSecret();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5()
    {
        return getTokenEndpoint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component6()
    {
        return getAppId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component7()
    {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component8()
    {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component9()
    {
        return getLastUpdatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component10()
    {
        return getAppName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component11()
    {
        return getScope();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component12()
    {
        return getUserInfoEndpoint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1()
    {
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2()
    {
        return getAuthorizeEndpoint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3()
    {
        return getClientId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4()
    {
        return getClientSecret();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5()
    {
        return getTokenEndpoint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value6()
    {
        return getAppId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value7()
    {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value8()
    {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value9()
    {
        return getLastUpdatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value10()
    {
        return getAppName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value11()
    {
        return getScope();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value12()
    {
        return getUserInfoEndpoint();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value1(Long value)
    {
        // Writes through setId, so the value lands in slot 0 just as a direct setter call would.
        // It returns this so calls can be chained, e.g. r.value1(1L).value2(endpoint).
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value2(String value)
    {
        setAuthorizeEndpoint(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value3(String value)
    {
        setClientId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value4(String value)
    {
        setClientSecret(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value5(String value)
    {
        setTokenEndpoint(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value6(Long value)
    {
        setAppId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value7(Long value)
    {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value8(Timestamp value)
    {
        setCreatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value9(Timestamp value)
    {
        setLastUpdatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value10(String value)
    {
        setAppName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value11(String value)
    {
        setScope(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord value12(String value)
    {
        setUserInfoEndpoint(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauth2IdpConfigRecord values(Long value1, String value2, String value3, String value4, String value5, Long value6, Long value7, Timestamp value8, Timestamp value9, String value10, String value11, String value12)
    {
        // Overwrites all twelve slots in order through value1 to value12, nulls included. A null
        // id is therefore written rather than skipped.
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
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IOauth2IdpConfig from)
    {
        // Copies all twelve interface values, nulls included, so this record ends up mirroring the
        // source. A null source throws NullPointerException at the first getter call.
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
     * {@inheritDoc}
     */
    @Override
    public <E extends IOauth2IdpConfig> E into(E into)
    {
        // Delegates to the target's own from(IOauth2IdpConfig), so that implementation decides how
        // values are copied. It returns the same object that was passed in, typed as E, for fluent
        // use.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqOauth2IdpConfigRecord
     */
    public JooqOauth2IdpConfigRecord()
    {
        // Binds the record to the OAUTH2_IDP_CONFIG table so the superclass knows its twelve
        // fields. Every slot starts out null.
        super(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG);
    }

    /**
     * Create a detached, initialised JooqOauth2IdpConfigRecord
     */
    public JooqOauth2IdpConfigRecord(Long id, String authorizeEndpoint, String clientId, String clientSecret, String tokenEndpoint, Long appId, Long customerId, Timestamp createdDttm, Timestamp lastUpdatedDttm, String appName, String scope, String userInfoEndpoint)
    {
        // The superclass call has to come first so the table's field slots exist before the
        // setters below write into them.
        super(JooqOauth2IdpConfig.OAUTH2_IDP_CONFIG);

        setId(id);
        setAuthorizeEndpoint(authorizeEndpoint);
        setClientId(clientId);
        setClientSecret(clientSecret);
        setTokenEndpoint(tokenEndpoint);
        setAppId(appId);
        setCustomerId(customerId);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        setAppName(appName);
        setScope(scope);
        setUserInfoEndpoint(userInfoEndpoint);
    }
}
