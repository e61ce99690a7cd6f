/*
 * Holds one row of public.duo_integration_details in slots 0 to 3 of the jOOQ base record:
 * integration key, secret key, API hostname and customer id. The table has no id column, so slot 0
 * is integration_key. The named getters and setters, the Record4 valueN and componentN methods,
 * values(...) and from/into all go through those slots, and field1 to field4 return the matching
 * columns in the same order. A record can be built empty, from four values, or from a
 * DuoIntegrationDetails object, which is null-checked.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DuoIntegrationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDuoIntegrationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDuoIntegrationDetails;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

/**
 * These annotations only describe the table. SQL is built from
 * JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS, which every constructor passes to super.
 */
@Entity
@Table(name = "duo_integration_details", schema = "public")
public class JooqDuoIntegrationDetailsRecord extends TableRecordImpl<JooqDuoIntegrationDetailsRecord> implements Record4<String, String, String, Long>, IDuoIntegrationDetails {

    /**
     * Fixed serial version, so serialized instances stay readable as long as this value is left
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.duo_integration_details.integration_key</code>.
     */
    @Override
    public void setIntegrationKey(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.duo_integration_details.integration_key</code>.
     */
    @Column(name = "integration_key", nullable = false)
    @NotNull
    @Override
    public String getIntegrationKey() {
        // Slot 0 is integration_key. It is declared nullable = false and carries @NotNull, so
        // validation rejects a record without one.
        return (String) get(0);
    }

    /**
     * Setter for <code>public.duo_integration_details.secret_key</code>.
     */
    @Override
    public void setSecretKey(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.duo_integration_details.secret_key</code>.
     */
    @Column(name = "secret_key", nullable = false)
    @NotNull
    @Override
    public String getSecretKey() {
        // Slot 1 holds the secret key as a plain String. value2 and component2 return this same
        // value.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.duo_integration_details.api_hostname</code>.
     */
    @Override
    public void setApiHostname(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.duo_integration_details.api_hostname</code>.
     */
    @Column(name = "api_hostname", nullable = false)
    @NotNull
    @Override
    public String getApiHostname() {
        // Slot 2 holds the API hostname and, like the first two slots, must be non-null to pass
        // validation.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.duo_integration_details.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.duo_integration_details.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        // Slot 3 is the only Long column, which is why the Record4 type parameters are String,
        // String, String, Long in that order.
        return (Long) get(3);
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public Row4<String, String, String, Long> fieldsRow() {
        // Narrows the base row to Row4. The cast holds while the table keeps these four columns in
        // this order.
        return (Row4<String, String, String, Long>) super.fieldsRow();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Row4<String, String, String, Long> valuesRow() {
        // Same narrowing as fieldsRow, but this row carries the current values.
        return (Row4<String, String, String, Long>) super.valuesRow();
    }

    /**
     * Each fieldN returns the column for slot N-1, so field4 is CUSTOMER_ID for slot 3.
     */
    public Field<String> field1() {
        return JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.INTEGRATION_KEY;
    }

    public Field<String> field2() {
        return JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.SECRET_KEY;
    }

    public Field<String> field3() {
        return JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.API_HOSTNAME;
    }

    public Field<Long> field4() {
        return JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.CUSTOMER_ID;
    }

    /**
     * Every componentN delegates to the matching named getter.
     */
    @Override
    public String component1() {
        return getIntegrationKey();
    }

    @Override
    public String component2() {
        return getSecretKey();
    }

    @Override
    public String component3() {
        return getApiHostname();
    }

    @Override
    public Long component4() {
        return getCustomerId();
    }

    /**
     * The valueN readers return the same values as componentN, through the same getters.
     */
    @Override
    public String value1() {
        return getIntegrationKey();
    }

    @Override
    public String value2() {
        return getSecretKey();
    }

    @Override
    public String value3() {
        return getApiHostname();
    }

    @Override
    public Long value4() {
        return getCustomerId();
    }

    /**
     * Each valueN setter returns this so calls can be chained.
     */
    @Override
    public JooqDuoIntegrationDetailsRecord value1(String value) {
        setIntegrationKey(value);
        return this;
    }

    @Override
    public JooqDuoIntegrationDetailsRecord value2(String value) {
        setSecretKey(value);
        return this;
    }

    @Override
    public JooqDuoIntegrationDetailsRecord value3(String value) {
        setApiHostname(value);
        return this;
    }

    @Override
    public JooqDuoIntegrationDetailsRecord value4(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqDuoIntegrationDetailsRecord values(String value1, String value2, String value3, Long value4) {
        // Writes the arguments in slot order, so values("k", "s", "h", 5L) gives integration key
        // "k", secret key "s", hostname "h" and customer 5.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IDuoIntegrationDetails from) {
        // Copies all four values and overwrites the existing ones. A null source throws
        // NullPointerException at the first getter call.
        setIntegrationKey(from.getIntegrationKey());
        setSecretKey(from.getSecretKey());
        setApiHostname(from.getApiHostname());
        setCustomerId(from.getCustomerId());
    }

    @Override
    public <E extends IDuoIntegrationDetails> E into(E into) {
        // The copy is done by the target's from method, and the same target object is returned so
        // the caller keeps its concrete type E.
        into.from(this);
        return into;
    }

    /**
     * Create a detached, empty JooqDuoIntegrationDetailsRecord
     */
    public JooqDuoIntegrationDetailsRecord() {
        // Bound to the table with all four slots null.
        super(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS);
    }

    /**
     * Create a detached, initialised JooqDuoIntegrationDetailsRecord
     */
    public JooqDuoIntegrationDetailsRecord(String integrationKey, String secretKey, String apiHostname, Long customerId) {
        // Writes the four arguments in slot order through the named setters.
        super(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS);

        setIntegrationKey(integrationKey);
        setSecretKey(secretKey);
        setApiHostname(apiHostname);
        setCustomerId(customerId);
    }

    /**
     * Create a detached JooqDuoIntegrationDetailsRecord
     */
    public JooqDuoIntegrationDetailsRecord(DuoIntegrationDetails value) {
        super(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS);

        // A null DuoIntegrationDetails leaves every slot null instead of throwing.
        if (value != null) {
            setIntegrationKey(value.getIntegrationKey());
            setSecretKey(value.getSecretKey());
            setApiHostname(value.getApiHostname());
            setCustomerId(value.getCustomerId());
        }
    }
}
