/*
 * Maps one row of the public.license_plan_type table as a jOOQ updatable record, which is also
 * annotated as a JPA entity and exposed through the ILicensePlanType interface. Each of the 13
 * columns is stored by position in the record's value array. The named getters and setters read
 * and write those positions, and the Record13 accessors (fieldN, componentN, valueN, values) route
 * through the named getters and setters. So a value written by any path is seen by every other
 * path. from and into copy all 13 values between this record and any other ILicensePlanType.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicensePlanType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePlanType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations on the class and getters only describe the mapping: table, column names,
 * identity key and nullability. Storage itself goes through jOOQ's positional set/get inherited
 * from UpdatableRecordImpl, so neither the annotations nor jOOQ check nulls on the way in.
 */
@Entity
@Table(name = "license_plan_type", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "pk_license_plan_type_id", columnNames = {"id"})})
public class JooqLicensePlanTypeRecord extends UpdatableRecordImpl<JooqLicensePlanTypeRecord> implements Record13<Long, String, String, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, String, String, Boolean>, ILicensePlanType {

    // Fixed serial version for the record, which is Serializable through its jOOQ base class.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.license_plan_type.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.license_plan_type.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Position 0 must stay aligned with field1() (ID) and with component1/value1, which all
        // treat the id as the first column. If the positions drift apart, the cast here reads
        // another column's value.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.license_plan_type.license_type</code>.
     */
    @Override
    public void setLicenseType(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.license_plan_type.license_type</code>.
     */
    @Override
    @Column(name = "license_type", nullable = false)
    @NotNull
    public String getLicenseType() {
        // nullable = false and @NotNull are enforced only when JPA or a bean validator processes
        // the record. setLicenseType(null) still stores null at position 1.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.license_plan_type.license_display_name</code>.
     */
    @Override
    public void setLicenseDisplayName(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.license_plan_type.license_display_name</code>.
     */
    @Override
    @Column(name = "license_display_name", nullable = false)
    @NotNull
    public String getLicenseDisplayName() {
        return (String) get(2);
    }

    /**
     * Setter for <code>public.license_plan_type.user_license</code>.
     */
    @Override
    public void setUserLicense(Boolean value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.license_plan_type.user_license</code>.
     */
    @Override
    @Column(name = "user_license", nullable = false)
    @NotNull
    public Boolean getUserLicense() {
        // Returns the boxed Boolean as stored, so it can be null if nothing was set or null was
        // passed in. A caller that unboxes it to boolean would then get a NullPointerException.
        return (Boolean) get(3);
    }

    /**
     * Setter for <code>public.license_plan_type.one_time_license</code>.
     */
    @Override
    public void setOneTimeLicense(Boolean value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.license_plan_type.one_time_license</code>.
     */
    @Override
    @Column(name = "one_time_license", nullable = false)
    @NotNull
    public Boolean getOneTimeLicense() {
        return (Boolean) get(4);
    }

    /**
     * Setter for <code>public.license_plan_type.sms_license</code>.
     */
    @Override
    public void setSmsLicense(Boolean value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.license_plan_type.sms_license</code>.
     */
    @Override
    @Column(name = "sms_license", nullable = false)
    @NotNull
    public Boolean getSmsLicense() {
        return (Boolean) get(5);
    }

    /**
     * Setter for <code>public.license_plan_type.email_license</code>.
     */
    @Override
    public void setEmailLicense(Boolean value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.license_plan_type.email_license</code>.
     */
    @Override
    @Column(name = "email_license", nullable = false)
    @NotNull
    public Boolean getEmailLicense() {
        return (Boolean) get(6);
    }

    /**
     * Setter for <code>public.license_plan_type.ivr_license</code>.
     */
    @Override
    public void setIvrLicense(Boolean value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.license_plan_type.ivr_license</code>.
     */
    @Override
    @Column(name = "ivr_license", nullable = false)
    @NotNull
    public Boolean getIvrLicense() {
        return (Boolean) get(7);
    }

    /**
     * Setter for <code>public.license_plan_type.transaction_license</code>.
     */
    @Override
    public void setTransactionLicense(Boolean value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.license_plan_type.transaction_license</code>.
     */
    @Override
    @Column(name = "transaction_license", nullable = false)
    @NotNull
    public Boolean getTransactionLicense() {
        return (Boolean) get(8);
    }

    /**
     * Setter for <code>public.license_plan_type.subscription</code>.
     */
    @Override
    public void setSubscription(Boolean value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.license_plan_type.subscription</code>.
     */
    @Override
    @Column(name = "subscription", nullable = false)
    @NotNull
    public Boolean getSubscription() {
        return (Boolean) get(9);
    }

    /**
     * Setter for <code>public.license_plan_type.subscription_type</code>.
     */
    @Override
    public void setSubscriptionType(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.license_plan_type.subscription_type</code>.
     */
    @Override
    @Column(name = "subscription_type")
    public String getSubscriptionType() {
        // subscription_type is the only column in this record mapped without nullable = false or
        // @NotNull, so null is a valid stored value here.
        return (String) get(10);
    }

    /**
     * Setter for <code>public.license_plan_type.license_plans</code>.
     */
    @Override
    public void setLicensePlans(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>public.license_plan_type.license_plans</code>.
     */
    @Override
    @Column(name = "license_plans", nullable = false)
    @NotNull
    public String getLicensePlans() {
        // Position 11 is the second String column after license_type and license_display_name. Its
        // value is returned as stored, with no parsing.
        return (String) get(11);
    }

    /**
     * Setter for <code>public.license_plan_type.download_available</code>.
     */
    @Override
    public void setDownloadAvailable(Boolean value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.license_plan_type.download_available</code>.
     */
    @Override
    @Column(name = "download_available", nullable = false)
    public Boolean getDownloadAvailable() {
        return (Boolean) get(12);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // jOOQ builds the key from the table's declared primary key. The raw cast to Record1<Long>
        // holds only while that key is the single Long id column, matching the @Id mapping on
        // getId().
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record13 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, String, String, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, String, String, Boolean> fieldsRow() {
        // Narrows jOOQ's generic row of field references to the typed Row13. Its column order is
        // the same as field1() to field13().
        return (Row13) super.fieldsRow();
    }

    @Override
    public Row13<Long, String, String, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, String, String, Boolean> valuesRow() {
        // Same typed narrowing as fieldsRow(), but the row carries this record's current values in
        // positions 0 to 12.
        return (Row13) super.valuesRow();
    }

    // fieldN numbering is one-based while the stored positions are zero-based. For example,
    // field11() is SUBSCRIPTION_TYPE, whose value lives at get(10)/set(10).
    public Field<Long> field1() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.ID;
    }

    public Field<String> field2() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_TYPE;
    }

    public Field<String> field3() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_DISPLAY_NAME;
    }

    public Field<Boolean> field4() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.USER_LICENSE;
    }

    public Field<Boolean> field5() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.ONE_TIME_LICENSE;
    }

    public Field<Boolean> field6() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.SMS_LICENSE;
    }

    public Field<Boolean> field7() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.EMAIL_LICENSE;
    }

    public Field<Boolean> field8() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.IVR_LICENSE;
    }

    public Field<Boolean> field9() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.TRANSACTION_LICENSE;
    }

    public Field<Boolean> field10() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.SUBSCRIPTION;
    }

    public Field<String> field11() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.SUBSCRIPTION_TYPE;
    }

    public Field<String> field12() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.LICENSE_PLANS;
    }

    public Field<Boolean> field13() {
        return JooqLicensePlanType.LICENSE_PLAN_TYPE.DOWNLOAD_AVAILABLE;
    }

    // componentN and valueN delegate to the same named getters, so both return exactly what that
    // getter returns, including null.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getLicenseType();
    }

    @Override
    public String component3() {
        return getLicenseDisplayName();
    }

    @Override
    public Boolean component4() {
        return getUserLicense();
    }

    @Override
    public Boolean component5() {
        return getOneTimeLicense();
    }

    @Override
    public Boolean component6() {
        return getSmsLicense();
    }

    @Override
    public Boolean component7() {
        return getEmailLicense();
    }

    @Override
    public Boolean component8() {
        return getIvrLicense();
    }

    @Override
    public Boolean component9() {
        return getTransactionLicense();
    }

    @Override
    public Boolean component10() {
        return getSubscription();
    }

    @Override
    public String component11() {
        return getSubscriptionType();
    }

    @Override
    public String component12() {
        return getLicensePlans();
    }

    @Override
    public Boolean component13() {
        return getDownloadAvailable();
    }

    // For example, value9() calls getTransactionLicense(), which reads position 8 and casts it to
    // Boolean.
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getLicenseType();
    }

    @Override
    public String value3() {
        return getLicenseDisplayName();
    }

    @Override
    public Boolean value4() {
        return getUserLicense();
    }

    @Override
    public Boolean value5() {
        return getOneTimeLicense();
    }

    @Override
    public Boolean value6() {
        return getSmsLicense();
    }

    @Override
    public Boolean value7() {
        return getEmailLicense();
    }

    @Override
    public Boolean value8() {
        return getIvrLicense();
    }

    @Override
    public Boolean value9() {
        return getTransactionLicense();
    }

    @Override
    public Boolean value10() {
        return getSubscription();
    }

    @Override
    public String value11() {
        return getSubscriptionType();
    }

    @Override
    public String value12() {
        return getLicensePlans();
    }

    @Override
    public Boolean value13() {
        return getDownloadAvailable();
    }

    // Each single-value setter writes through the named setter and returns this, so calls can be
    // chained, e.g. record.value2("x").value3("y").
    @Override
    public JooqLicensePlanTypeRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value2(String value) {
        setLicenseType(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value3(String value) {
        setLicenseDisplayName(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value4(Boolean value) {
        setUserLicense(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value5(Boolean value) {
        setOneTimeLicense(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value6(Boolean value) {
        setSmsLicense(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value7(Boolean value) {
        setEmailLicense(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value8(Boolean value) {
        setIvrLicense(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value9(Boolean value) {
        setTransactionLicense(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value10(Boolean value) {
        setSubscription(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value11(String value) {
        setSubscriptionType(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value12(String value) {
        setLicensePlans(value);
        return this;
    }

    @Override
    public JooqLicensePlanTypeRecord value13(Boolean value) {
        setDownloadAvailable(value);
        return this;
    }

    // Assigns all 13 columns in order, from value1 to value13, through the single-value setters.
    // Null arguments are stored as null, not skipped.
    @Override
    public JooqLicensePlanTypeRecord values(Long value1, String value2, String value3, Boolean value4, Boolean value5, Boolean value6, Boolean value7, Boolean value8, Boolean value9, Boolean value10, String value11, String value12, Boolean value13) {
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
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ILicensePlanType from) {
        // Copies every column from the source, including id, so afterwards this record carries the
        // source's key. A null source fails here with a NullPointerException.
        setId(from.getId());
        setLicenseType(from.getLicenseType());
        setLicenseDisplayName(from.getLicenseDisplayName());
        setUserLicense(from.getUserLicense());
        setOneTimeLicense(from.getOneTimeLicense());
        setSmsLicense(from.getSmsLicense());
        setEmailLicense(from.getEmailLicense());
        setIvrLicense(from.getIvrLicense());
        setTransactionLicense(from.getTransactionLicense());
        setSubscription(from.getSubscription());
        setSubscriptionType(from.getSubscriptionType());
        setLicensePlans(from.getLicensePlans());
        setDownloadAvailable(from.getDownloadAvailable());
    }

    @Override
    public <E extends ILicensePlanType> E into(E into) {
        // Delegates to the target's own from(this) and returns the same target instance. Which
        // values end up in the target therefore depends on that target's from implementation.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqLicensePlanTypeRecord
     */
    public JooqLicensePlanTypeRecord() {
        // Binds the record to the LICENSE_PLAN_TYPE table definition, which supplies the field
        // list that positions 0 to 12 index into. All values start unset.
        super(JooqLicensePlanType.LICENSE_PLAN_TYPE);
    }

    /**
     * Create a detached, initialised JooqLicensePlanTypeRecord
     */
    public JooqLicensePlanTypeRecord(Long id, String licenseType, String licenseDisplayName, Boolean userLicense, Boolean oneTimeLicense, Boolean smsLicense, Boolean emailLicense, Boolean ivrLicense, Boolean transactionLicense, Boolean subscription, String subscriptionType, String licensePlans, Boolean downloadAvailable) {
        super(JooqLicensePlanType.LICENSE_PLAN_TYPE);

        // Assigns each argument through its named setter, in column order. This has the same
        // effect as calling values(...) with the same 13 arguments.
        setId(id);
        setLicenseType(licenseType);
        setLicenseDisplayName(licenseDisplayName);
        setUserLicense(userLicense);
        setOneTimeLicense(oneTimeLicense);
        setSmsLicense(smsLicense);
        setEmailLicense(emailLicense);
        setIvrLicense(ivrLicense);
        setTransactionLicense(transactionLicense);
        setSubscription(subscription);
        setSubscriptionType(subscriptionType);
        setLicensePlans(licensePlans);
        setDownloadAvailable(downloadAvailable);
    }
}
