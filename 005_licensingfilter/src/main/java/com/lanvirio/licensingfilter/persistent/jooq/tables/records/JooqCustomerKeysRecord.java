/*
 * Updatable jOOQ record for one customer_keys row that also implements ICustomerKeys, so it can
 * exchange values with CustomerKeys through from and into. All access goes through the base class
 * get and set by index, 0 to 3 in the table's column order. The typed getters, valueN, componentN
 * and values methods are all thin layers over those same index calls, so they always agree. Every
 * constructor binds the record to the static CUSTOMER_KEYS table.
 */
package com.lanvirio.licensingfilter.persistent.jooq.tables.records;

import com.lanvirio.licensingfilter.persistent.CustomerKeys;
import com.lanvirio.licensingfilter.persistent.interface_.ICustomerKeys;
import com.lanvirio.licensingfilter.persistent.jooq.tables.JooqCustomerKeys;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(
    name = "customer_keys",
    schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqCustomerKeysRecord extends UpdatableRecordImpl<JooqCustomerKeysRecord> implements Record4<Long, Long, String, String>, ICustomerKeys {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.customer_keys.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.customer_keys.id</code>.
     */
    @Id
    @Column(name = "id", nullable = false, precision = 64)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Override
    public Long getId() {
        // Index 0 is the ID column; the unchecked cast relies on the column order defined in
        // JooqCustomerKeys.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.customer_keys.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.customer_keys.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        // Index 1 is customer_id in the table's column order.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.customer_keys.key_type</code>.
     */
    @Override
    public void setKeyType(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.customer_keys.key_type</code>.
     */
    @Column(name = "key_type")
    @Override
    public String getKeyType() {
        // Index 2 is key_type.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.customer_keys.key_value</code>.
     */
    @Override
    public void setKeyValue(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.customer_keys.key_value</code>.
     */
    @Column(name = "key_value")
    @Override
    public String getKeyValue() {
        // Index 3 is key_value.
        return (String) get(3);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The table's primary key holds only ID, so the key record carries just this row's id.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, Long, String, String> fieldsRow() {
        // Returns the column descriptions, whereas valuesRow below returns the current values.
        return (Row4) super.fieldsRow();
    }

    @Override
    public Row4<Long, Long, String, String> valuesRow() {
        return (Row4) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // The field1 to field4 methods always return columns of the static CUSTOMER_KEYS instance,
        // not of any alias.
        return JooqCustomerKeys.CUSTOMER_KEYS.ID;
    }

    @Override
    public Field<Long> field2() {
        return JooqCustomerKeys.CUSTOMER_KEYS.CUSTOMER_ID;
    }

    @Override
    public Field<String> field3() {
        return JooqCustomerKeys.CUSTOMER_KEYS.KEY_TYPE;
    }

    @Override
    public Field<String> field4() {
        return JooqCustomerKeys.CUSTOMER_KEYS.KEY_VALUE;
    }

    @Override
    public Long component1() {
        // componentN and valueN both read through the typed getters, so they return the same value
        // for the same index.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getKeyType();
    }

    @Override
    public String component4() {
        return getKeyValue();
    }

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
        return getKeyType();
    }

    @Override
    public String value4() {
        return getKeyValue();
    }

    @Override
    public JooqCustomerKeysRecord value1(Long value) {
        // The valueN setters return this to allow chaining, e.g. record.value2(42L).value3("type")
        // sets indexes 1 and 2.
        setId(value);
        return this;
    }

    @Override
    public JooqCustomerKeysRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqCustomerKeysRecord value3(String value) {
        setKeyType(value);
        return this;
    }

    @Override
    public JooqCustomerKeysRecord value4(String value) {
        setKeyValue(value);
        return this;
    }

    @Override
    public JooqCustomerKeysRecord values(Long value1, Long value2, String value3, String value4) {
        // Sets all four values in index order through the same setters as the individual calls.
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
    public void from(ICustomerKeys from) {
        // Overwrites all four values, id included; nulls in the source become nulls here.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setKeyType(from.getKeyType());
        setKeyValue(from.getKeyValue());
    }

    @Override
    public <E extends ICustomerKeys> E into(E into) {
        // The target pulls the values from this record, and the same target object is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerKeysRecord
     */
    public JooqCustomerKeysRecord() {
        super(JooqCustomerKeys.CUSTOMER_KEYS);
    }

    /**
     * Create a detached, initialised JooqCustomerKeysRecord
     */
    public JooqCustomerKeysRecord(Long id, Long customerId, String keyType, String keyValue) {
        super(JooqCustomerKeys.CUSTOMER_KEYS);

        // Using the setters stores each argument at its column index, the same as value1 to
        // value4.
        setId(id);
        setCustomerId(customerId);
        setKeyType(keyType);
        setKeyValue(keyValue);
    }

    /**
     * Create a detached, initialised JooqCustomerKeysRecord
     */
    public JooqCustomerKeysRecord(CustomerKeys value) {
        super(JooqCustomerKeys.CUSTOMER_KEYS);

        // A null argument leaves all four values unset instead of throwing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setKeyType(value.getKeyType());
            setKeyValue(value.getKeyValue());
        }
    }
}
