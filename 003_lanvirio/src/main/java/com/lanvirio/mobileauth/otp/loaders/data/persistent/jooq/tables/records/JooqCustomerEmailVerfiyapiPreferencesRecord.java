/*
 * Maps one row of public.customer_email_verfiyapi_preferences, which holds a customer id, an email
 * verification API URL and two timestamps, onto a jOOQ table record that also implements the
 * ICustomerEmailVerfiyapiPreferences interface. Every typed getter and setter reads or writes a
 * fixed slot (0 to 3) in the record's internal value array. The Record4 methods (fieldN, valueN,
 * componentN, values) all route through those same getters and setters, so the slot index is the
 * one shared piece of state. from and into copy all four values between this record and any other
 * implementation of the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerEmailVerfiyapiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerEmailVerfiyapiPreferences;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "customer_email_verfiyapi_preferences", schema = "public")
public class JooqCustomerEmailVerfiyapiPreferencesRecord extends TableRecordImpl<JooqCustomerEmailVerfiyapiPreferencesRecord> implements Record4<Long, String, Timestamp, Timestamp>, ICustomerEmailVerfiyapiPreferences {

    /**
     * Fixed serial version, so serialized instances stay readable as long as the class layout is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.customer_email_verfiyapi_preferences.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.customer_email_verfiyapi_preferences.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // Slot 0 is customer_id. The cast is sound because setCustomerId is the only typed writer
        // of this slot. @NotNull and nullable=false are annotations only, so setCustomerId(null)
        // is stored without complaint here.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.customer_email_verfiyapi_preferences.email_verification_api_url</code>.
     */
    @Override
    public void setEmailVerificationApiUrl(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.customer_email_verfiyapi_preferences.email_verification_api_url</code>.
     */
    @Override
    @Column(name = "email_verification_api_url")
    public String getEmailVerificationApiUrl() {
        // Stored as an unchecked String. Nothing here validates that the value is a URL, and null
        // is allowed by the column mapping.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.customer_email_verfiyapi_preferences.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.customer_email_verfiyapi_preferences.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        // Slot 2. Nothing in this class fills the timestamp, so it stays null unless a caller sets
        // it or it is loaded from a row.
        return (Timestamp) get(2);
    }

    /**
     * Setter for <code>public.customer_email_verfiyapi_preferences.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.customer_email_verfiyapi_preferences.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        // Slot 3. This is updated only through setLastUpdatedDttm or a load, and is never touched
        // automatically when other setters run.
        return (Timestamp) get(3);
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row4<Long, String, Timestamp, Timestamp> fieldsRow() {
        // Narrows the untyped Row from the superclass to Row4 with a raw cast. The field count and
        // types match the four slots used above.
        return (Row4) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row4<Long, String, Timestamp, Timestamp> valuesRow() {
        return (Row4) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        // fieldN returns the table's column constant for slot N-1, so field1 pairs with get(0),
        // field2 with get(1), and so on. Reordering slots would require changing both sides
        // together.
        return JooqCustomerEmailVerfiyapiPreferences.CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return JooqCustomerEmailVerfiyapiPreferences.CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES.EMAIL_VERIFICATION_API_URL;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field3() {
        return JooqCustomerEmailVerfiyapiPreferences.CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES.CREATED_DTTM;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field4() {
        return JooqCustomerEmailVerfiyapiPreferences.CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES.LAST_UPDATED_DTTM;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // componentN and valueN give the same result as the matching getter, for example
        // component1() equals value1() equals getCustomerId().
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component2() {
        return getEmailVerificationApiUrl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component3() {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component4() {
        return getLastUpdatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getEmailVerificationApiUrl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value3() {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value4() {
        return getLastUpdatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerEmailVerfiyapiPreferencesRecord value1(Long value) {
        // Returns this so calls can be chained, as values() does below.
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerEmailVerfiyapiPreferencesRecord value2(String value) {
        setEmailVerificationApiUrl(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerEmailVerfiyapiPreferencesRecord value3(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerEmailVerfiyapiPreferencesRecord value4(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerEmailVerfiyapiPreferencesRecord values(Long value1, String value2, Timestamp value3, Timestamp value4) {
        // Assigns the slots in order 0 to 3. For example, values(7L, null, t, t) sets customer_id
        // to 7, the URL to null and both timestamps to t.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(ICustomerEmailVerfiyapiPreferences from) {
        // Overwrites every slot, including with nulls from the source. Passing a null source
        // throws a NullPointerException on the first getter call.
        setCustomerId(from.getCustomerId());
        setEmailVerificationApiUrl(from.getEmailVerificationApiUrl());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends ICustomerEmailVerfiyapiPreferences> E into(E into) {
        // Copies in the reverse direction by letting the target pull from this record, then
        // returns that same target object rather than a new one.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerEmailVerfiyapiPreferencesRecord
     */
    public JooqCustomerEmailVerfiyapiPreferencesRecord() {
        // Passing the table constant to super fixes the column list that slots 0 to 3 index into.
        super(JooqCustomerEmailVerfiyapiPreferences.CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES);
    }

    /**
     * Create a detached, initialised JooqCustomerEmailVerfiyapiPreferencesRecord
     */
    public JooqCustomerEmailVerfiyapiPreferencesRecord(Long customerId, String emailVerificationApiUrl, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
        super(JooqCustomerEmailVerfiyapiPreferences.CUSTOMER_EMAIL_VERFIYAPI_PREFERENCES);

        // Goes through the typed setters, so each argument lands in the same slot its getter
        // reads.
        setCustomerId(customerId);
        setEmailVerificationApiUrl(emailVerificationApiUrl);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
    }
}
