/*
 * Holds one row of the public.customer_sms_preferences table as an updatable jOOQ record with
 * thirteen typed slots, and exposes that row through the ICustomerSmsPreferences interface and
 * through JPA annotations on its getters. Each typed getter and setter reads or writes one slot by
 * zero-based position through getValue and setValue. Those positions follow the table's column
 * order: customer_id is slot 0, to_be_shown is slot 12, and id sits at slot 11 rather than first.
 * The one-based Record13 methods (fieldN, componentN, valueN, values) all route back through these
 * accessors. from and into copy all thirteen values between this record and any other
 * ICustomerSmsPreferences implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerSmsPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA mapping puts its column metadata on the getters, because the class declares no instance
 * fields of its own and the values are held by the parent record.
 */
@Entity
@Table(name = "customer_sms_preferences", schema = "public")
public class JooqCustomerSmsPreferencesRecord extends UpdatableRecordImpl<JooqCustomerSmsPreferencesRecord> implements Record13<Long, Boolean, String, String, String, String, String, String, String, String, String, Integer, Boolean>, ICustomerSmsPreferences {

    /**
     * This is a fixed serialization version for the class, so changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1016443749;

    /**
     * Setter for <code>public.customer_sms_preferences.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        // Every setter writes by position, so each index here must stay aligned with the matching
        // fieldN descriptor; a wrong index would silently store a value under another column.
        setValue(0, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        // This returns null until a value is set, even though the column is marked NOT NULL.
        // @NotNull is only checked when a bean validator runs, not by this getter.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.use_default_settings</code>.
     */
    @Override
    public void setUseDefaultSettings(Boolean value) {
        // This is a boxed Boolean, so null (unset) is distinct from false.
        setValue(1, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.use_default_settings</code>.
     */
    @Column(name = "use_default_settings")
    @Override
    public Boolean getUseDefaultSettings() {
        // Callers that unbox this value must handle null first, or unboxing throws a
        // NullPointerException.
        return (Boolean) getValue(1);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.url</code>.
     */
    @Override
    public void setUrl(String value) {
        // The URL is stored exactly as passed, and this record does no parsing or validation of
        // it.
        setValue(2, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.url</code>.
     */
    @Column(name = "url")
    @Override
    public String getUrl() {
        return (String) getValue(2);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.auth_user_name</code>.
     */
    @Override
    public void setAuthUserName(String value) {
        setValue(3, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.auth_user_name</code>.
     */
    @Column(name = "auth_user_name")
    @Override
    public String getAuthUserName() {
        return (String) getValue(3);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.auth_password</code>.
     */
    @Override
    public void setAuthPassword(String value) {
        // The value is written to slot 4 unchanged; this class applies no encoding or
        // transformation.
        setValue(4, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.auth_password</code>.
     */
    @Column(name = "auth_password")
    @Override
    public String getAuthPassword() {
        return (String) getValue(4);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.method</code>.
     */
    @Override
    public void setMethod(String value) {
        // The method string is stored as given and is not checked against any set of allowed
        // values here.
        setValue(5, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.method</code>.
     */
    @Column(name = "method")
    @Override
    public String getMethod() {
        return (String) getValue(5);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.auth_type</code>.
     */
    @Override
    public void setAuthType(String value) {
        setValue(6, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.auth_type</code>.
     */
    @Column(name = "auth_type")
    @Override
    public String getAuthType() {
        return (String) getValue(6);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.post_params</code>.
     */
    @Override
    public void setPostParams(String value) {
        // post_params is kept as one opaque string, and this record does not split or interpret
        // it.
        setValue(7, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.post_params</code>.
     */
    @Column(name = "post_params")
    @Override
    public String getPostParams() {
        return (String) getValue(7);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.content_type</code>.
     */
    @Override
    public void setContentType(String value) {
        setValue(8, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.content_type</code>.
     */
    @Column(name = "content_type")
    @Override
    public String getContentType() {
        return (String) getValue(8);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.gateway_type</code>.
     */
    @Override
    public void setGatewayType(String value) {
        // gateway_type is a free-form string at slot 9, with no enumeration enforced here.
        setValue(9, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.gateway_type</code>.
     */
    @Column(name = "gateway_type")
    @Override
    public String getGatewayType() {
        return (String) getValue(9);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.selected_country</code>.
     */
    @Override
    public void setSelectedCountry(String value) {
        // Slot 10 is the last of the run of String columns that starts at slot 2.
        setValue(10, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.selected_country</code>.
     */
    @Column(name = "selected_country")
    @Override
    public String getSelectedCountry() {
        return (String) getValue(10);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.id</code>.
     */
    @Override
    public void setId(Integer value) {
        // id lives at slot 11, not slot 0, because slots follow the column order rather than the
        // key. setId, value12 and the twelfth constructor argument all write this same slot.
        setValue(11, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.id</code>.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 32)
    @NotNull
    @Override
    public Integer getId() {
        // This getter is marked as the JPA identifier, and its Integer type matches the single
        // Integer column returned by key().
        return (Integer) getValue(11);
    }

    /**
     * Setter for <code>public.customer_sms_preferences.to_be_shown</code>.
     */
    @Override
    public void setToBeShown(Boolean value) {
        // Slot 12 is the highest valid index for this thirteen-column row.
        setValue(12, value);
    }

    /**
     * Getter for <code>public.customer_sms_preferences.to_be_shown</code>.
     */
    @Column(name = "to_be_shown")
    @Override
    public Boolean getToBeShown() {
        return (Boolean) getValue(12);
    }

    // -------------------------------------------------------------------------
    // Record1 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Integer> key() {
        // The raw cast narrows the parent's key record to one Integer column, matching the type of
        // id. Only the Record1 shape is checked at runtime; the element type is not.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record13 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row13<Long, Boolean, String, String, String, String, String, String, String, String, String, Integer, Boolean> fieldsRow() {
        // This returns the table's column descriptors in slot order, the same ones that field1()
        // to field13() return one by one.
        return (Row13) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row13<Long, Boolean, String, String, String, String, String, String, String, String, String, Integer, Boolean> valuesRow() {
        // Like fieldsRow, but it holds this record's current values, so position 12 carries
        // whatever getId() returns.
        return (Row13) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        // fieldN returns a static column descriptor of the shared table instance, not a value. The
        // numbering is one-based, so field1 describes slot 0.
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Boolean> field2() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.USE_DEFAULT_SETTINGS;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field3() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.URL;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_USER_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_PASSWORD;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.METHOD;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.AUTH_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field8() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.POST_PARAMS;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field9() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.CONTENT_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field10() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.GATEWAY_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field11() {
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.SELECTED_COUNTRY;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Integer> field12() {
        // field12 is ID, which places id at the twelfth position, slot 11.
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Boolean> field13() {
        // field13 closes the row with TO_BE_SHOWN, matching slot 12.
        return JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES.TO_BE_SHOWN;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // componentN reads through the matching getter, so it shares that getter's null and cast
        // behaviour; for example, component1() returns slot 0.
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component2() {
        return getUseDefaultSettings();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component3() {
        return getUrl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4() {
        return getAuthUserName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getAuthPassword();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return getMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7() {
        return getAuthType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component8() {
        return getPostParams();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component9() {
        return getContentType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component10() {
        return getGatewayType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component11() {
        return getSelectedCountry();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer component12() {
        // component12 maps to id, not to the last column, because id is twelfth in slot order.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component13() {
        return getToBeShown();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // value1() returns the same as component1(), so both Record13 views give identical
        // results.
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value2() {
        return getUseDefaultSettings();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getUrl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getAuthUserName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getAuthPassword();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getAuthType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getPostParams();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value9() {
        return getContentType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value10() {
        return getGatewayType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value11() {
        return getSelectedCountry();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer value12() {
        // value12() reads id from slot 11.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value13() {
        return getToBeShown();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value1(Long value) {
        // Each setter-style valueN stores through the typed setter and returns this so calls can
        // chain. For example, value1(5L) puts 5 in slot 0 and returns the same record.
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value2(Boolean value) {
        setUseDefaultSettings(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value3(String value) {
        setUrl(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value4(String value) {
        setAuthUserName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value5(String value) {
        setAuthPassword(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value6(String value) {
        setMethod(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value7(String value) {
        setAuthType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value8(String value) {
        setPostParams(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value9(String value) {
        setContentType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value10(String value) {
        setGatewayType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value11(String value) {
        setSelectedCountry(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value12(Integer value) {
        // value12(7) calls setId(7), which writes 7 into slot 11.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord value13(Boolean value) {
        // value13 writes slot 12, the final column.
        setToBeShown(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerSmsPreferencesRecord values(Long value1, Boolean value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, Integer value12, Boolean value13) {
        // This assigns all thirteen values in column order through each valueN. Every slot is
        // overwritten, including id and customer_id, and null arguments are stored as null.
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
        // Returning this lets a caller chain further calls after the bulk assignment.
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(ICustomerSmsPreferences from) {
        // This copies every property from another implementation through its getters, so a null
        // argument throws a NullPointerException on the first line. All thirteen slots are
        // replaced, so nulls in the source overwrite values held here.
        setCustomerId(from.getCustomerId());
        setUseDefaultSettings(from.getUseDefaultSettings());
        setUrl(from.getUrl());
        setAuthUserName(from.getAuthUserName());
        setAuthPassword(from.getAuthPassword());
        setMethod(from.getMethod());
        setAuthType(from.getAuthType());
        setPostParams(from.getPostParams());
        setContentType(from.getContentType());
        setGatewayType(from.getGatewayType());
        setSelectedCountry(from.getSelectedCountry());
        // id is copied as well, so afterwards this record carries the same key value as the
        // source.
        setId(from.getId());
        setToBeShown(from.getToBeShown());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends ICustomerSmsPreferences> E into(E into) {
        // This calls the target's own from() with this record, so the target decides how to absorb
        // the values. The object passed in is filled and returned rather than a new one, and
        // into(null) throws a NullPointerException.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerSmsPreferencesRecord
     */
    public JooqCustomerSmsPreferencesRecord() {
        // This binds the record to the shared table instance, which defines its thirteen slots.
        // Every value starts as null, and no configuration is attached.
        super(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES);
    }

    /**
     * Create a detached, initialised JooqCustomerSmsPreferencesRecord
     */
    public JooqCustomerSmsPreferencesRecord(Long customerId, Boolean useDefaultSettings, String url, String authUserName, String authPassword, String method, String authType, String postParams, String contentType, String gatewayType, String selectedCountry, Integer id, Boolean toBeShown) {
        // The table must be supplied first, because it defines the slots that the following
        // setValue calls write.
        super(JooqCustomerSmsPreferences.CUSTOMER_SMS_PREFERENCES);

        // This writes straight to the slots rather than through the setters. The argument order
        // equals the slot order, so argument n lands in slot n-1.
        setValue(0, customerId);
        setValue(1, useDefaultSettings);
        setValue(2, url);
        setValue(3, authUserName);
        setValue(4, authPassword);
        setValue(5, method);
        setValue(6, authType);
        setValue(7, postParams);
        setValue(8, contentType);
        setValue(9, gatewayType);
        setValue(10, selectedCountry);
        // The twelfth argument, id, goes to slot 11, so callers must not pass it first.
        setValue(11, id);
        setValue(12, toBeShown);
    }
}
