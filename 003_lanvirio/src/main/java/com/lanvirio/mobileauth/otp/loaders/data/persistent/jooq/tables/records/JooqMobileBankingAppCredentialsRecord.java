/*
 * Maps one row of public.mobile_banking_app_credentials (a Long id plus device_id and pin strings)
 * onto a jOOQ table record that is also a JPA-annotated entity and an
 * IMobileBankingAppCredentials. The named getters and setters read and write positional slots 0 to
 * 2. The Record3 accessors, values(...), from(...) and into(...) all route through those named
 * methods. The slot indices must stay aligned with field1() to field3() and with the Row3 type
 * arguments.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMobileBankingAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileBankingAppCredentials;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.TableRecordImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
@Entity
@javax.persistence.Table(name = "mobile_banking_app_credentials", schema = "public")
public class JooqMobileBankingAppCredentialsRecord extends TableRecordImpl<JooqMobileBankingAppCredentialsRecord> implements Record3<Long, String, String>, IMobileBankingAppCredentials {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.mobile_banking_app_credentials.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.mobile_banking_app_credentials.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // nullable = false is JPA metadata only; getId returns null on a record from the
        // no-argument constructor until setId or from(...) assigns it, and unboxing that to long
        // throws NullPointerException.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.mobile_banking_app_credentials.device_id</code>.
     */
    @Override
    public void setDeviceId(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.mobile_banking_app_credentials.device_id</code>.
     */
    @Override
    @Column(name = "device_id")
    public String getDeviceId() {
        return (String) get(1);
    }

    /**
     * Setter for <code>public.mobile_banking_app_credentials.pin</code>.
     */
    @Override
    public void setPin(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.mobile_banking_app_credentials.pin</code>.
     */
    @Override
    @Column(name = "pin")
    public String getPin() {
        // Slot 2 returns the pin exactly as the String passed to setPin; no transformation happens
        // in this class.
        return (String) get(2);
    }

    // -------------------------------------------------------------------------
    // Record3 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, String, String> fieldsRow() {
        // Raw cast of the superclass row to Row3, assuming the table declares exactly id,
        // device_id and pin in this order.
        return (Row3) super.fieldsRow();
    }

    @Override
    public Row3<Long, String, String> valuesRow() {
        return (Row3) super.valuesRow();
    }

    // The order id, device_id, pin in field1 to field3 must match slots 0, 1 and 2 used by the
    // getters and setters.
    public Field<Long> field1() {
        return JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.ID;
    }

    public Field<String> field2() {
        return JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.DEVICE_ID;
    }

    public Field<String> field3() {
        return JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS.PIN;
    }

    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getDeviceId();
    }

    @Override
    public String component3() {
        return getPin();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getDeviceId();
    }

    @Override
    public String value3() {
        return getPin();
    }

    @Override
    public JooqMobileBankingAppCredentialsRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqMobileBankingAppCredentialsRecord value2(String value) {
        setDeviceId(value);
        return this;
    }

    @Override
    public JooqMobileBankingAppCredentialsRecord value3(String value) {
        setPin(value);
        return this;
    }

    @Override
    public JooqMobileBankingAppCredentialsRecord values(Long value1, String value2, String value3) {
        // Sets all three columns in order; null arguments overwrite existing values with null.
        value1(value1);
        value2(value2);
        value3(value3);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IMobileBankingAppCredentials from) {
        // Replaces id, device_id and pin with the source's getter values; a null argument throws
        // NullPointerException.
        setId(from.getId());
        setDeviceId(from.getDeviceId());
        setPin(from.getPin());
    }

    @Override
    public <E extends IMobileBankingAppCredentials> E into(E into) {
        // The target performs the copy through its own from(...), and the same instance that was
        // passed in is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqMobileBankingAppCredentialsRecord
     */
    public JooqMobileBankingAppCredentialsRecord() {
        // Binds to the MOBILE_BANKING_APP_CREDENTIALS definition with all three values null.
        super(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS);
    }

    /**
     * Create a detached, initialised JooqMobileBankingAppCredentialsRecord
     */
    public JooqMobileBankingAppCredentialsRecord(Long id, String deviceId, String pin) {
        super(JooqMobileBankingAppCredentials.MOBILE_BANKING_APP_CREDENTIALS);

        // Uses the named setters, so the result matches new
        // JooqMobileBankingAppCredentialsRecord().values(id, deviceId, pin).
        setId(id);
        setDeviceId(deviceId);
        setPin(pin);
    }
}
