/*
 * Maps one row of the public.mobile_authentication table onto a jOOQ table record that is also a
 * JPA-annotated entity and an IMobileAuthentication. Each named getter and setter reads or writes
 * one fixed slot, 0 to 13, in the record's positional value store. The positional Record14
 * accessors (fieldN, valueN, componentN and the valueN setters) all route through those named
 * methods. Data enters through the constructors, the values(...) bulk setter or from(...), which
 * copies from any IMobileAuthentication. It leaves through the getters or into(...), which hands
 * this record to the target's own from(...). The slot indices, the fieldN order and the Row14 type
 * arguments must stay in step with one another.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record14;
import org.jooq.Row14;
import org.jooq.impl.TableRecordImpl;

/**
 * The warning suppression covers the unchecked casts of get(int) results and the raw Row14 casts
 * below; the JPA annotations bind the class to public.mobile_authentication, with each column name
 * carried on its getter.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
@Entity
@javax.persistence.Table(name = "mobile_authentication", schema = "public")
public class JooqMobileAuthenticationRecord extends TableRecordImpl<JooqMobileAuthenticationRecord> implements Record14<String, String, String, String, Boolean, Boolean, String, Timestamp, Timestamp, String, Boolean, Long, Long, String>, IMobileAuthentication {

    // Fixed serialization version; jOOQ records are Serializable, so this value ties serialized
    // instances to the current field layout.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.mobile_authentication.encryption_key</code>.
     */
    @Override
    public void setEncryptionKey(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.encryption_key</code>.
     */
    @Override
    @Column(name = "encryption_key")
    public String getEncryptionKey() {
        // get returns Object, so the String cast relies on slot 0 holding what setEncryptionKey
        // stored there; a slot that was never set returns null.
        return (String) get(0);
    }

    /**
     * Setter for <code>public.mobile_authentication.end_user_email</code>.
     */
    @Override
    public void setEndUserEmail(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.end_user_email</code>.
     */
    @Override
    @Column(name = "end_user_email")
    public String getEndUserEmail() {
        // Slot 1 corresponds to field2() and value2(); renumbering one without the other would
        // make positional reads return the wrong column.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.mobile_authentication.registration_id</code>.
     */
    @Override
    public void setRegistrationId(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.registration_id</code>.
     */
    @Override
    @Column(name = "registration_id")
    public String getRegistrationId() {
        return (String) get(2);
    }

    /**
     * Setter for <code>public.mobile_authentication.device_type</code>.
     */
    @Override
    public void setDeviceType(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.device_type</code>.
     */
    @Override
    @Column(name = "device_type")
    public String getDeviceType() {
        return (String) get(3);
    }

    /**
     * Setter for <code>public.mobile_authentication.is_voice_configured</code>.
     */
    @Override
    public void setIsVoiceConfigured(Boolean value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.is_voice_configured</code>.
     */
    @Override
    @Column(name = "is_voice_configured")
    public Boolean getIsVoiceConfigured() {
        // Returns the boxed Boolean, which is null when the column was never set or holds NULL;
        // unboxing it directly, as in if (record.getIsVoiceConfigured()), throws
        // NullPointerException in that case.
        return (Boolean) get(4);
    }

    /**
     * Setter for <code>public.mobile_authentication.is_encrypted</code>.
     */
    @Override
    public void setIsEncrypted(Boolean value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.is_encrypted</code>.
     */
    @Override
    @Column(name = "is_encrypted")
    public Boolean getIsEncrypted() {
        // Also a nullable Boolean; on a record built with the no-argument constructor this is
        // null, not false.
        return (Boolean) get(5);
    }

    /**
     * Setter for <code>public.mobile_authentication.app_version</code>.
     */
    @Override
    public void setAppVersion(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.app_version</code>.
     */
    @Override
    @Column(name = "app_version")
    public String getAppVersion() {
        return (String) get(6);
    }

    /**
     * Setter for <code>public.mobile_authentication.registration_dttm</code>.
     */
    @Override
    public void setRegistrationDttm(Timestamp value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.registration_dttm</code>.
     */
    @Override
    @Column(name = "registration_dttm", precision = 6)
    public Timestamp getRegistrationDttm() {
        // precision = 6 is JPA column metadata declaring six fractional-second digits; the
        // Timestamp in slot 7 is returned exactly as stored, with no truncation here.
        return (Timestamp) get(7);
    }

    /**
     * Setter for <code>public.mobile_authentication.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        // Slot 8 changes only through setLastUpdatedDttm or the bulk paths that call it; nothing
        // in this class refreshes it on its own when other columns change.
        return (Timestamp) get(8);
    }

    /**
     * Setter for <code>public.mobile_authentication.android_cloud_messaging</code>.
     */
    @Override
    public void setAndroidCloudMessaging(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.android_cloud_messaging</code>.
     */
    @Override
    @Column(name = "android_cloud_messaging")
    public String getAndroidCloudMessaging() {
        return (String) get(9);
    }

    /**
     * Setter for <code>public.mobile_authentication.using_new_ios_app</code>.
     */
    @Override
    public void setUsingNewIosApp(Boolean value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.using_new_ios_app</code>.
     */
    @Override
    @Column(name = "using_new_ios_app")
    public Boolean getUsingNewIosApp() {
        return (Boolean) get(10);
    }

    /**
     * Setter for <code>public.mobile_authentication.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(11, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // precision = 64 is JPA metadata for a 64-bit integer column; the boxed Long may still be
        // null.
        return (Long) get(11);
    }

    /**
     * Setter for <code>public.mobile_authentication.user_id</code>.
     */
    @Override
    public void setUserId(Long value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.user_id</code>.
     */
    @Override
    @Column(name = "user_id", precision = 64)
    public Long getUserId() {
        // The slot number is always one less than the positional number: slot 12 here pairs with
        // field13(), value13() and component13().
        return (Long) get(12);
    }

    /**
     * Setter for <code>public.mobile_authentication.guid</code>.
     */
    @Override
    public void setGuid(String value) {
        set(13, value);
    }

    /**
     * Getter for <code>public.mobile_authentication.guid</code>.
     */
    @Override
    @Column(name = "guid", length = 255)
    @Size(max = 255)
    public String getGuid() {
        // @Size(max = 255) takes effect only when a Bean Validation validator checks this object;
        // setGuid itself stores a value of any length in slot 13.
        return (String) get(13);
    }

    // -------------------------------------------------------------------------
    // Record14 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row14<String, String, String, String, Boolean, Boolean, String, Timestamp, Timestamp, String, Boolean, Long, Long, String> fieldsRow() {
        // The superclass returns an untyped row of the table's fields; the raw cast to Row14 gives
        // callers typed access and assumes the table declares exactly these fourteen columns in
        // this order.
        return (Row14) super.fieldsRow();
    }

    @Override
    public Row14<String, String, String, String, Boolean, Boolean, String, Timestamp, Timestamp, String, Boolean, Long, Long, String> valuesRow() {
        // Same cast as fieldsRow, but this row carries the record's current values rather than
        // column references.
        return (Row14) super.valuesRow();
    }

    public Field<String> field1() {
        // fieldN returns the table's column constant for slot N-1, so field1 through field14 must
        // list columns in the same order as the get/set indices above.
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.ENCRYPTION_KEY;
    }

    public Field<String> field2() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.END_USER_EMAIL;
    }

    public Field<String> field3() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_ID;
    }

    public Field<String> field4() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.DEVICE_TYPE;
    }

    public Field<Boolean> field5() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.IS_VOICE_CONFIGURED;
    }

    public Field<Boolean> field6() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.IS_ENCRYPTED;
    }

    public Field<String> field7() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.APP_VERSION;
    }

    public Field<Timestamp> field8() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.REGISTRATION_DTTM;
    }

    public Field<Timestamp> field9() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.LAST_UPDATED_DTTM;
    }

    public Field<String> field10() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.ANDROID_CLOUD_MESSAGING;
    }

    public Field<Boolean> field11() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.USING_NEW_IOS_APP;
    }

    public Field<Long> field12() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.CUSTOMER_ID;
    }

    public Field<Long> field13() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.USER_ID;
    }

    public Field<String> field14() {
        return JooqMobileAuthentication.MOBILE_AUTHENTICATION.GUID;
    }

    @Override
    public String component1() {
        // componentN are read-only positional accessors that call the same named getters as
        // valueN(), so the two always return the same value.
        return getEncryptionKey();
    }

    @Override
    public String component2() {
        return getEndUserEmail();
    }

    @Override
    public String component3() {
        return getRegistrationId();
    }

    @Override
    public String component4() {
        return getDeviceType();
    }

    @Override
    public Boolean component5() {
        return getIsVoiceConfigured();
    }

    @Override
    public Boolean component6() {
        return getIsEncrypted();
    }

    @Override
    public String component7() {
        return getAppVersion();
    }

    @Override
    public Timestamp component8() {
        return getRegistrationDttm();
    }

    @Override
    public Timestamp component9() {
        return getLastUpdatedDttm();
    }

    @Override
    public String component10() {
        return getAndroidCloudMessaging();
    }

    @Override
    public Boolean component11() {
        return getUsingNewIosApp();
    }

    @Override
    public Long component12() {
        return getCustomerId();
    }

    @Override
    public Long component13() {
        return getUserId();
    }

    @Override
    public String component14() {
        return getGuid();
    }

    @Override
    public String value1() {
        // value1() through value14() read through the named getters, ending with value14() at
        // getGuid and slot 13.
        return getEncryptionKey();
    }

    @Override
    public String value2() {
        return getEndUserEmail();
    }

    @Override
    public String value3() {
        return getRegistrationId();
    }

    @Override
    public String value4() {
        return getDeviceType();
    }

    @Override
    public Boolean value5() {
        return getIsVoiceConfigured();
    }

    @Override
    public Boolean value6() {
        return getIsEncrypted();
    }

    @Override
    public String value7() {
        return getAppVersion();
    }

    @Override
    public Timestamp value8() {
        return getRegistrationDttm();
    }

    @Override
    public Timestamp value9() {
        return getLastUpdatedDttm();
    }

    @Override
    public String value10() {
        return getAndroidCloudMessaging();
    }

    @Override
    public Boolean value11() {
        return getUsingNewIosApp();
    }

    @Override
    public Long value12() {
        return getCustomerId();
    }

    @Override
    public Long value13() {
        return getUserId();
    }

    @Override
    public String value14() {
        return getGuid();
    }

    @Override
    public JooqMobileAuthenticationRecord value1(String value) {
        // Each valueN(value) setter writes through the named setter and returns this, so calls
        // chain, as in record.value1(key).value2(email).
        setEncryptionKey(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value2(String value) {
        setEndUserEmail(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value3(String value) {
        setRegistrationId(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value4(String value) {
        setDeviceType(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value5(Boolean value) {
        setIsVoiceConfigured(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value6(Boolean value) {
        setIsEncrypted(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value7(String value) {
        setAppVersion(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value8(Timestamp value) {
        setRegistrationDttm(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value9(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value10(String value) {
        setAndroidCloudMessaging(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value11(Boolean value) {
        setUsingNewIosApp(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value12(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value13(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord value14(String value) {
        setGuid(value);
        return this;
    }

    @Override
    public JooqMobileAuthenticationRecord values(String value1, String value2, String value3, String value4, Boolean value5, Boolean value6, String value7, Timestamp value8, Timestamp value9, String value10, Boolean value11, Long value12, Long value13, String value14) {
        // Assigns all fourteen positions in declaration order through value1 to value14; a null
        // argument stores null in that column rather than keeping its previous value.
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
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IMobileAuthentication from) {
        // Overwrites all fourteen values from any IMobileAuthentication through its getters,
        // copying nulls as they come; a null argument throws NullPointerException at the first
        // getter call.
        setEncryptionKey(from.getEncryptionKey());
        setEndUserEmail(from.getEndUserEmail());
        setRegistrationId(from.getRegistrationId());
        setDeviceType(from.getDeviceType());
        setIsVoiceConfigured(from.getIsVoiceConfigured());
        setIsEncrypted(from.getIsEncrypted());
        setAppVersion(from.getAppVersion());
        setRegistrationDttm(from.getRegistrationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAndroidCloudMessaging(from.getAndroidCloudMessaging());
        setUsingNewIosApp(from.getUsingNewIosApp());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setGuid(from.getGuid());
    }

    @Override
    public <E extends IMobileAuthentication> E into(E into) {
        // The target performs the copy through its own from(...), and the same instance that was
        // passed in is returned, so a caller can create, fill and receive it in one expression.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqMobileAuthenticationRecord
     */
    public JooqMobileAuthenticationRecord() {
        // Binds the record to the MOBILE_AUTHENTICATION table definition, which supplies the field
        // list the slot indices refer to; every value starts as null.
        super(JooqMobileAuthentication.MOBILE_AUTHENTICATION);
    }

    /**
     * Create a detached, initialised JooqMobileAuthenticationRecord
     */
    public JooqMobileAuthenticationRecord(String encryptionKey, String endUserEmail, String registrationId, String deviceType, Boolean isVoiceConfigured, Boolean isEncrypted, String appVersion, Timestamp registrationDttm, Timestamp lastUpdatedDttm, String androidCloudMessaging, Boolean usingNewIosApp, Long customerId, Long userId, String guid) {
        // Calls the named setters in column order, so this constructor and values(...) fill the
        // slots identically for the same arguments.
        super(JooqMobileAuthentication.MOBILE_AUTHENTICATION);

        setEncryptionKey(encryptionKey);
        setEndUserEmail(endUserEmail);
        setRegistrationId(registrationId);
        setDeviceType(deviceType);
        setIsVoiceConfigured(isVoiceConfigured);
        setIsEncrypted(isEncrypted);
        setAppVersion(appVersion);
        setRegistrationDttm(registrationDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        setAndroidCloudMessaging(androidCloudMessaging);
        setUsingNewIosApp(usingNewIosApp);
        setCustomerId(customerId);
        setUserId(userId);
        setGuid(guid);
    }

    /**
     * Create a detached JooqMobileAuthenticationRecord initialised from a MobileAuthentication, if given
     */
    public JooqMobileAuthenticationRecord(MobileAuthentication value) {
        super(JooqMobileAuthentication.MOBILE_AUTHENTICATION);

        // A null MobileAuthentication is accepted and leaves every column null, the same as the
        // no-argument constructor; otherwise each getter of the given object is copied into its
        // slot.
        if (value != null) {
            setEncryptionKey(value.getEncryptionKey());
            setEndUserEmail(value.getEndUserEmail());
            setRegistrationId(value.getRegistrationId());
            setDeviceType(value.getDeviceType());
            setIsVoiceConfigured(value.getIsVoiceConfigured());
            setIsEncrypted(value.getIsEncrypted());
            setAppVersion(value.getAppVersion());
            setRegistrationDttm(value.getRegistrationDttm());
            setLastUpdatedDttm(value.getLastUpdatedDttm());
            setAndroidCloudMessaging(value.getAndroidCloudMessaging());
            setUsingNewIosApp(value.getUsingNewIosApp());
            setCustomerId(value.getCustomerId());
            setUserId(value.getUserId());
            setGuid(value.getGuid());
        }
    }
}
