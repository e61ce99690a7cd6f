/*
 * Maps one row of the public.customer_api_config table to a jOOQ record that is also annotated as
 * a JPA entity and implements ICustomerApiConfig. Every named getter and setter reads or writes
 * one of the record's 19 positional slots. The Record19 methods value1 to value19 and values(...)
 * go through those named accessors, so the slot indexes appear only in the getters, the setters
 * and the initialising constructor. field1 to field19 return the table's column objects in the
 * same slot order. from copies all nineteen properties in from any ICustomerApiConfig, and into
 * fills a target by calling that target's from with this record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerApiConfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record19;
import org.jooq.Row19;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations name the same table and schema that both constructors bind the record to
 * through JooqCustomerApiConfig.CUSTOMER_API_CONFIG. The column mappings sit on the getters rather
 * than on fields, because the values live in the record's slots.
 */
@Entity
@Table(name = "customer_api_config", schema = "public")
public class JooqCustomerApiConfigRecord extends TableRecordImpl<JooqCustomerApiConfigRecord> implements Record19<Long, Long, String, String, String, String, Boolean, String, String, String, String, String, Boolean, String, Long, Long, String, Boolean, String>, ICustomerApiConfig {

    /**
     * Fixed serialization version id. Java deserialization rejects a stream whose id differs from
     * this value, so changing it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = -1970681079;

    /**
     * Setter for <code>public.customer_api_config.id</code>.
     */
    @Override
    public void setId(Long value) {
        // Slot 0 holds id. Every accessor pair here addresses its column purely by position, so
        // this index must agree with field1() and with the first argument of the initialising
        // constructor.
        setValue(0, value);
    }

    /**
     * Getter for <code>public.customer_api_config.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        // The cast assumes slot 0 holds a Long; a value of another type written there through an
        // untyped path would fail here with ClassCastException. NotNull and nullable = false
        // describe the column, but this getter still returns null for a new record whose id has
        // not been set.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.customer_api_config.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        // Slot 1 holds customer_id. It shares the Long type with id, customer_app_id and
        // jwt_token_timeout, so a wrong index here would still compile.
        setValue(1, value);
    }

    /**
     * Getter for <code>public.customer_api_config.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return (Long) getValue(1);
    }

    /**
     * Setter for <code>public.customer_api_config.app_name</code>.
     */
    @Override
    public void setAppName(String value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.customer_api_config.app_name</code>.
     */
    @Override
    @Column(name = "app_name")
    public String getAppName() {
        return (String) getValue(2);
    }

    /**
     * Setter for <code>public.customer_api_config.app_description</code>.
     */
    @Override
    public void setAppDescription(String value) {
        setValue(3, value);
    }

    /**
     * Getter for <code>public.customer_api_config.app_description</code>.
     */
    @Override
    @Column(name = "app_description")
    public String getAppDescription() {
        return (String) getValue(3);
    }

    /**
     * Setter for <code>public.customer_api_config.app_secret</code>.
     */
    @Override
    public void setAppSecret(String value) {
        setValue(4, value);
    }

    /**
     * Getter for <code>public.customer_api_config.app_secret</code>.
     */
    @Override
    @Column(name = "app_secret")
    public String getAppSecret() {
        return (String) getValue(4);
    }

    /**
     * Setter for <code>public.customer_api_config.app_type</code>.
     */
    @Override
    public void setAppType(String value) {
        setValue(5, value);
    }

    /**
     * Getter for <code>public.customer_api_config.app_type</code>.
     */
    @Override
    @Column(name = "app_type")
    public String getAppType() {
        return (String) getValue(5);
    }

    /**
     * Setter for <code>public.customer_api_config.is_user_mapping</code>.
     */
    @Override
    public void setIsUserMapping(Boolean value) {
        setValue(6, value);
    }

    /**
     * Getter for <code>public.customer_api_config.is_user_mapping</code>.
     */
    @Override
    @Column(name = "is_user_mapping")
    public Boolean getIsUserMapping() {
        // The wrapper Boolean keeps null distinct from false. A caller writing if
        // (getIsUserMapping()) gets a NullPointerException from auto-unboxing when the column is
        // null.
        return (Boolean) getValue(6);
    }

    /**
     * Setter for <code>public.customer_api_config.return_url</code>.
     */
    @Override
    public void setReturnUrl(String value) {
        setValue(7, value);
    }

    /**
     * Getter for <code>public.customer_api_config.return_url</code>.
     */
    @Override
    @Column(name = "return_url")
    public String getReturnUrl() {
        return (String) getValue(7);
    }

    /**
     * Setter for <code>public.customer_api_config.client_id</code>.
     */
    @Override
    public void setClientId(String value) {
        setValue(8, value);
    }

    /**
     * Getter for <code>public.customer_api_config.client_id</code>.
     */
    @Override
    @Column(name = "client_id")
    public String getClientId() {
        return (String) getValue(8);
    }

    /**
     * Setter for <code>public.customer_api_config.algo</code>.
     */
    @Override
    public void setAlgo(String value) {
        setValue(9, value);
    }

    /**
     * Getter for <code>public.customer_api_config.algo</code>.
     */
    @Override
    @Column(name = "algo")
    public String getAlgo() {
        return (String) getValue(9);
    }

    /**
     * Setter for <code>public.customer_api_config.client_token</code>.
     */
    @Override
    public void setClientToken(String value) {
        setValue(10, value);
    }

    /**
     * Getter for <code>public.customer_api_config.client_token</code>.
     */
    @Override
    @Column(name = "client_token")
    public String getClientToken() {
        return (String) getValue(10);
    }

    /**
     * Setter for <code>public.customer_api_config.logout_url</code>.
     */
    @Override
    public void setLogoutUrl(String value) {
        setValue(11, value);
    }

    /**
     * Getter for <code>public.customer_api_config.logout_url</code>.
     */
    @Override
    @Column(name = "logout_url")
    public String getLogoutUrl() {
        return (String) getValue(11);
    }

    /**
     * Setter for <code>public.customer_api_config.force_authn</code>.
     */
    @Override
    public void setForceAuthn(Boolean value) {
        setValue(12, value);
    }

    /**
     * Getter for <code>public.customer_api_config.force_authn</code>.
     */
    @Override
    @Column(name = "force_authn")
    public Boolean getForceAuthn() {
        // Like is_user_mapping, this can return null, so callers must handle null before treating
        // it as a boolean.
        return (Boolean) getValue(12);
    }

    /**
     * Setter for <code>public.customer_api_config.subject</code>.
     */
    @Override
    public void setSubject(String value) {
        setValue(13, value);
    }

    /**
     * Getter for <code>public.customer_api_config.subject</code>.
     */
    @Override
    @Column(name = "subject")
    public String getSubject() {
        return (String) getValue(13);
    }

    /**
     * customer_app_id sits in slot 14, between subject at 13 and jwt_token_timeout at 15. Here the
     * getter comes before its setter, and only the shared index ties the two together.
     */
    @Override
    @Column(name = "customer_app_id", precision = 64)
    public Long getCustomerAppId() {
        return (Long) getValue(14);
    }

    @Override
    public void setCustomerAppId(Long value) {
        setValue(14, value);
    }

    /**
     * Setter for <code>public.customer_api_config.jwt_token_timeout</code>.
     */
    @Override
    public void setJwtTokenTimeout(Long value) {
        setValue(15, value);
    }

    /**
     * Getter for <code>public.customer_api_config.jwt_token_timeout</code>.
     */
    @Override
    @Column(name = "jwt_token_timeout", precision = 64)
    public Long getJwtTokenTimeout() {
        // Returns slot 15 exactly as stored, with no default or range check applied. Null
        // therefore means the value was never set or was loaded as null.
        return (Long) getValue(15);
    }


    /**
     * Reads slot 16, the same slot that setSubjectAttributeValue writes and that value17 and
     * field17 refer to.
     */
    @Override
    public String getSubjectAttributeValue() {
        return (String) getValue(16);
    }

    /**
     * Setter for <code>public.customer_api_config.subject_attribute_value</code>.
     */
    @Override
    public void setSubjectAttributeValue(String value) {
        setValue(16, value);
    }

    /**
     * jwt_request_parameters is in slot 18, after update_customer_during_sso in slot 17. The
     * accessors for these two appear in the reverse of their slot order, so their indexes, not
     * their position in the file, fix the mapping.
     */
    @Override
    public String getJwtRequestParameters() {
        return (String) getValue(18);
    }

    /**
     * Setter for <code>public.customer_api_config.jwt_request_parameters</code>.
     */
    @Override
    public void setJwtRequestParameters(String value) {
        setValue(18, value);
    }

    /**
     * Writes slot 17 through set(int, Object) rather than setValue. It is the same position that
     * value18 and the constructor's updateCustomerDuringSso argument fill.
     */
    @Override
    public void setUpdateCustomerDuringSso(Boolean value) {
        set(17, value);
    }

    @Column(name = "update_customer_during_sso")
    @Override
    public Boolean getUpdateCustomerDuringSso() {
        // Reads slot 17 through get(int) and casts to Boolean, the counterpart of the setter
        // above.
        return (Boolean) get(17);
    }

    // -------------------------------------------------------------------------
    // Record19 type implementation
    // -------------------------------------------------------------------------

    /**
     * Create a detached, initialised JooqCustomerApiConfigRecord
     */
    public JooqCustomerApiConfigRecord(Long id,
                                       Long customerId,
                                       String appName,
                                       String appDescription,
                                       String appSecret,
                                       String appType,
                                       Boolean isUserMapping,
                                       String returnUrl,
                                       String clientId,
                                       String algo,
                                       String clientToken,
                                       String logoutUrl,
                                       Boolean forceAuthn,
                                       String subject,
                                       Long customerAppId,
                                       Long jwtTokenTimeout,
                                       String subjectAttributeValue,
                                       Boolean updateCustomerDuringSso,
                                       String JwtRequestParameters
    ) {
        // The table passed to super supplies the 19 fields whose positions the setValue calls
        // below fill. The record stays detached: nothing here attaches it to a database
        // configuration.
        super(JooqCustomerApiConfig.CUSTOMER_API_CONFIG);

        // Arguments are stored by position, not by name. Several neighbours share a type, for
        // example customerAppId and jwtTokenTimeout are both Long, so swapping them at a call site
        // compiles but puts the values in the wrong columns.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, appName);
        setValue(3, appDescription);
        setValue(4, appSecret);
        setValue(5, appType);
        setValue(6, isUserMapping);
        setValue(7, returnUrl);
        setValue(8, clientId);
        setValue(9, algo);
        setValue(10, clientToken);
        setValue(11, logoutUrl);
        setValue(12, forceAuthn);
        setValue(13, subject);
        setValue(14, customerAppId);
        setValue(15, jwtTokenTimeout);
        setValue(16, subjectAttributeValue);
        // updateCustomerDuringSso goes to slot 17 and JwtRequestParameters to slot 18, following
        // the parameter order and the Record19 type order (Boolean, then String).
        setValue(17, updateCustomerDuringSso);
        setValue(18, JwtRequestParameters);
    }

    /**
     * No-argument form for code that creates the record without values. No slot is set here, so
     * every getter returns null until values are set or loaded.
     */
    public JooqCustomerApiConfigRecord() {
        super(JooqCustomerApiConfig.CUSTOMER_API_CONFIG);
    }

    /**
     * Narrows the superclass's generic row to Row19 with the 19 column types. The raw cast is
     * unchecked, so its correctness rests on the table defining exactly these 19 fields in this
     * order.
     */
    @Override
    public Row19<Long, Long, String, String, String, String, Boolean, String, String, String, String, String, Boolean, String, Long, Long, String, Boolean, String> fieldsRow() {
        return (Row19) super.fieldsRow();
    }

    /**
     * Applies the same narrowing to the values row, which carries the record's current slot
     * contents instead of the column definitions.
     */
    @Override
    public Row19<Long, Long, String, String, String, String, Boolean, String, String, String, String, String, Boolean, String, Long, Long, String, Boolean, String> valuesRow() {
        return (Row19) super.valuesRow();
    }

    @Override
    public Long component1() {
        return null;
    }

    @Override
    public Long component2() {
        return null;
    }

    @Override
    public String component3() {
        return null;
    }

    @Override
    public String component4() {
        return null;
    }

    @Override
    public String component5() {
        return null;
    }

    @Override
    public String component6() {
        return null;
    }

    @Override
    public Boolean component7() {
        return null;
    }

    @Override
    public String component8() {
        return null;
    }

    @Override
    public String component9() {
        return null;
    }

    @Override
    public String component10() {
        return null;
    }

    @Override
    public String component11() {
        return null;
    }

    @Override
    public String component12() {
        return null;
    }

    @Override
    public Boolean component13() {
        return null;
    }

    @Override
    public String component14() {
        return null;
    }

    @Override
    public Long component15() {
        return null;
    }

    @Override
    public Long component16() {
        return null;
    }

    @Override
    public String component17() {
        return null;
    }

    @Override
    public Boolean component18() {
        return null;
    }

    @Override
    public String component19() {
        return null;
    }

    /**
     * Each fieldN returns the table's column for slot N minus 1. For example, field1 is ID at slot
     * 0 and field15 is CUSTOMER_APP_ID at slot 14, so reordering either these methods or the
     * table's fields breaks their alignment with valueN.
     */
    public Field<Long> field1() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.ID;
    }

    public Field<Long> field2() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.APP_NAME;
    }

    public Field<String> field4() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.APP_DESCRIPTION;
    }

    public Field<String> field5() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.APP_SECRET;
    }

    public Field<String> field6() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.APP_TYPE;
    }

    public Field<Boolean> field7() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.IS_USER_MAPPING;
    }

    public Field<String> field8() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.RETURN_URL;
    }

    public Field<String> field9() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.CLIENT_ID;
    }

    public Field<String> field10() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.ALGO;
    }

    public Field<String> field11() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.CLIENT_TOKEN;
    }

    public Field<String> field12() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.LOGOUT_URL;
    }

    public Field<Boolean> field13() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.FORCE_AUTHN;
    }

    public Field<String> field14() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.SUBJECT;
    }

    public Field<Long> field15() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.CUSTOMER_APP_ID;
    }

    public Field<Long> field16() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.JWT_TOKEN_TIMEOUT;
    }

    public Field<String> field17() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.SUBJECT_ATTRIBUTE_VALUE;
    }

    /**
     * field18 and field19 follow slot order 17 and 18, so UPDATE_CUSTOMER_DURING_SSO comes before
     * JWT_REQUEST_PARAMETERS even though the accessors above list them the other way round.
     */
    public Field<Boolean> field18() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.UPDATE_CUSTOMER_DURING_SSO;
    }

    public Field<String> field19() {
        return JooqCustomerApiConfig.CUSTOMER_API_CONFIG.JWT_REQUEST_PARAMETERS;
    }

    /**
     * Each valueN getter delegates to the named getter instead of reading a slot itself. value1
     * therefore returns whatever getId returns, and any index in a getter is reflected here.
     */
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public String value3() {
        return getAppName();
    }

    @Override
    public String value4() {
        return getAppDescription();
    }

    @Override
    public String value5() {
        return getAppSecret();
    }

    @Override
    public String value6() {
        return getAppType();
    }

    @Override
    public Boolean value7() {
        return getIsUserMapping();
    }

    @Override
    public String value8() {
        return getReturnUrl();
    }

    @Override
    public String value9() {
        return getClientId();
    }

    @Override
    public String value10() {
        return getAlgo();
    }

    @Override
    public String value11() {
        return getClientToken();
    }

    @Override
    public String value12() {
        return getLogoutUrl();
    }

    @Override
    public Boolean value13() {
        return getForceAuthn();
    }

    @Override
    public String value14() {
        return getSubject();
    }

    @Override
    public Long value15() {
        return getCustomerAppId();
    }

    @Override
    public Long value16() {
        return getJwtTokenTimeout();
    }

    @Override
    public String value17() {
        return getSubjectAttributeValue();
    }

    /**
     * value18 goes through getUpdateCustomerDuringSso, which reads slot 17 with get. value19 then
     * reads slot 18, keeping the Record19 order consistent with field18 and field19.
     */
    @Override
    public Boolean value18() {
        return getUpdateCustomerDuringSso();
    }

    @Override
    public String value19() {
        return getJwtRequestParameters();
    }

    /**
     * Each valueN setter writes through the named setter and returns this, so calls can be
     * chained. For example, record.value1(5L).value2(7L) sets id to 5 and customer_id to 7 on the
     * same instance.
     */
    @Override
    public JooqCustomerApiConfigRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value3(String value) {
        setAppName(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value4(String value) {
        setAppDescription(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value5(String value) {
        setAppSecret(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value6(String value) {
        setAppType(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value7(Boolean value) {
        setIsUserMapping(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value8(String value) {
        setReturnUrl(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value9(String value) {
        setClientId(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value10(String value) {
        setAlgo(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value11(String value) {
        setClientToken(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value12(String value) {
        setLogoutUrl(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value13(Boolean value) {
        setForceAuthn(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value14(String value) {
        setSubject(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value15(Long value) {
        setCustomerAppId(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value16(Long value) {
        setJwtTokenTimeout(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value17(String value) {
        setSubjectAttributeValue(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value18(Boolean value) {
        setUpdateCustomerDuringSso(value);
        return this;
    }

    @Override
    public JooqCustomerApiConfigRecord value19(String value) {
        setJwtRequestParameters(value);
        return this;
    }

    /**
     * Fills all nineteen slots in argument order by delegating to value1 to value19, then returns
     * this. Every argument is written, so passing null for a position clears that value in the
     * record instead of leaving it unchanged.
     */
    @Override
    @org.jetbrains.annotations.NotNull
    public JooqCustomerApiConfigRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, Boolean value7, String value8, String value9, String value10, String value11, String value12, Boolean value13, String value14, Long value15, Long value16, String value17, Boolean value18, String value19) {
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
        // value19 is the last write. At this point slot 18 holds value19 and every earlier slot
        // holds its matching argument.
        value19(value19);
        return this;
    }

    /**
     * Copies this record into the caller's object by having the target pull from this record, then
     * returns the same target so it can be used inline. A null target throws NullPointerException
     * when from is called on it.
     */
    @Override
    public <E extends ICustomerApiConfig> E into(E into) {
        // The copy runs as target.from(this), so the target class's own from decides which
        // properties are taken over.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(ICustomerApiConfig from) {
        // Every property is overwritten from the source, including nulls, so a partly filled
        // source clears the matching slots here. A null source throws NullPointerException at this
        // first getter call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppName(from.getAppName());
        setAppDescription(from.getAppDescription());
        setAppSecret(from.getAppSecret());
        setAppType(from.getAppType());
        setIsUserMapping(from.getIsUserMapping());
        setReturnUrl(from.getReturnUrl());
        setClientId(from.getClientId());
        setAlgo(from.getAlgo());
        setClientToken(from.getClientToken());
        setLogoutUrl(from.getLogoutUrl());
        setForceAuthn(from.getForceAuthn());
        setSubject(from.getSubject());
        setCustomerAppId(from.getCustomerAppId());
        // The timeout is copied as a Long reference with no conversion or range check, so null and
        // negative values carry over unchanged.
        setJwtTokenTimeout(from.getJwtTokenTimeout());
        setSubjectAttributeValue(from.getSubjectAttributeValue());
        // This line sets slot 17 through setUpdateCustomerDuringSso, and the next line fills slot
        // 18. By the end of the method all nineteen slots have been replaced from the source.
        setUpdateCustomerDuringSso(from.getUpdateCustomerDuringSso());
        setJwtRequestParameters(from.getJwtRequestParameters());
    }
}
