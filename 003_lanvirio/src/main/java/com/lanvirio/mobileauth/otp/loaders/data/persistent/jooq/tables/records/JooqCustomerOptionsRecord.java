/*
 * Holds one row of public.customer_options, a named option value per customer, as an updatable
 * jOOQ record that also implements ICustomerOptions and carries JPA mapping annotations. Getters
 * and setters use positional slots 0 to 3 (id, customer_id, customer_option_name,
 * customer_option_value), and the Record4 accessors, from, into and the constructors route through
 * them. As an UpdatableRecordImpl it supports key-based store, refresh and delete. key() types
 * that key as a Long and a String.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerOptions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerOptions;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The unique constraint declares that one customer holds at most one value per option name, and id
 * is not part of it.
 */
@Entity
@Table(
        name = "customer_options",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(name = "customer_options_pkey", columnNames = {"customer_id", "customer_option_name"})
        }
)
public class JooqCustomerOptionsRecord extends UpdatableRecordImpl<JooqCustomerOptionsRecord> implements Record4<Long, Long, String, String>, ICustomerOptions {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.customer_options.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.customer_options.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The id column is declared non-nullable but carries no @NotNull, so bean validation
        // accepts a record whose id is still null.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.customer_options.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.customer_options.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // customer_id is required by both the JPA and bean-validation annotations, and it is the
        // first column of the customer_options_pkey constraint.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.customer_options.customer_option_name</code>.
     */
    @Override
    public void setCustomerOptionName(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.customer_options.customer_option_name</code>.
     */
    @Override
    @Column(name = "customer_option_name", nullable = false)
    @NotNull
    public String getCustomerOptionName() {
        // The option name is required, and it is compared as stored, since nothing here trims it
        // or folds its case.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.customer_options.customer_option_value</code>.
     */
    @Override
    public void setCustomerOptionValue(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.customer_options.customer_option_value</code>.
     */
    @Override
    @Column(name = "customer_option_value")
    public String getCustomerOptionValue() {
        // The value is the one column without a not-null declaration, so a row can exist for an
        // option name while holding null.
        return (String) get(3);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record2<Long, String> key() {
        // The unchecked cast expects the key to be a Long followed by a String, matching the
        // customer_id and customer_option_name pair of the customer_options_pkey constraint.
        return (Record2) super.key();
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row4<Long, Long, String, String> fieldsRow() {
        // The raw cast to Row4 holds only while the table has exactly these four fields, in this
        // order and with these types.
        return (Row4) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row4<Long, Long, String, String> valuesRow() {
        return (Row4) super.valuesRow();
    }

    public Field<Long> field1() {
        // field1 is id at slot 0, so fieldN always maps to slot N-1.
        return JooqCustomerOptions.CUSTOMER_OPTIONS.ID;
    }

    public Field<Long> field2() {
        return JooqCustomerOptions.CUSTOMER_OPTIONS.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqCustomerOptions.CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME;
    }

    public Field<String> field4() {
        return JooqCustomerOptions.CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // componentN and valueN both read through the getters, so they always agree with each
        // other and with get(N-1).
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component3() {
        return getCustomerOptionName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4() {
        return getCustomerOptionValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getCustomerOptionName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getCustomerOptionValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerOptionsRecord value1(Long value) {
        // Writes through setId and returns this so calls can be chained, e.g.
        // record.value1(1L).value3("x") fills slots 0 and 2.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerOptionsRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerOptionsRecord value3(String value) {
        setCustomerOptionName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerOptionsRecord value4(String value) {
        setCustomerOptionValue(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerOptionsRecord values(Long value1, Long value2, String value3, String value4) {
        // Sets id first and then the rest in column order, and a null argument clears that slot.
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
    public void from(ICustomerOptions from) {
        // Copies id as well as the key columns, so after the call this record holds the source's
        // id, customer and option name, nulls included.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCustomerOptionName(from.getCustomerOptionName());
        setCustomerOptionValue(from.getCustomerOptionValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends ICustomerOptions> E into(E into) {
        // The target fills itself through its own from, and the same object passed in is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerOptionsRecord
     */
    public JooqCustomerOptionsRecord() {
        // Binding to CUSTOMER_OPTIONS gives the record its four fields and its key. It stays
        // detached until a jOOQ configuration is attached.
        super(JooqCustomerOptions.CUSTOMER_OPTIONS);
    }

    /**
     * Create a detached, initialised JooqCustomerOptionsRecord
     */
    public JooqCustomerOptionsRecord(Long id, Long customerId, String customerOptionName, String customerOptionValue) {
        super(JooqCustomerOptions.CUSTOMER_OPTIONS);

        // Each argument goes through its setter in column order, the same as the no-argument
        // constructor followed by values(...).
        setId(id);
        setCustomerId(customerId);
        setCustomerOptionName(customerOptionName);
        setCustomerOptionValue(customerOptionValue);
    }
}
