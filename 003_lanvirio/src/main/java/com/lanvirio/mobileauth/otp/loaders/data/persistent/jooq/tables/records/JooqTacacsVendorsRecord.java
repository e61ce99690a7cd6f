/*
 * Holds one row of public.tacacs_vendors as a jOOQ updatable record that also implements
 * ITacacsVendors. Its three columns, id, customer_id and vendor_name, sit in slots 0 to 2. The
 * typed accessors, the Record3 valueN methods and the values call all read and write those slots.
 * from and into copy the three columns between this record and other ITacacsVendors
 * implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsVendors;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsVendors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(
        name = "tacacs_vendors",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(columnNames = {"id", "customer_id"})
        }
)
public class JooqTacacsVendorsRecord extends UpdatableRecordImpl<JooqTacacsVendorsRecord> implements Record3<Long, Long, String>, ITacacsVendors {

    // Serialization identity of the class; changing it breaks reading instances serialized under
    // the old value.
    private static final long serialVersionUID = -12357713;

    /**
     * Setter for <code>public.tacacs_vendors.id</code>.
     */
    @Override
    public void setId(Long value) {
        setValue(0, value);
    }

    /**
     * Getter for <code>public.tacacs_vendors.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        // id is declared non-nullable, but @NotNull is only checked when a bean validator runs,
        // not when setId stores a null.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.tacacs_vendors.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        setValue(1, value);
    }

    /**
     * Getter for <code>public.tacacs_vendors.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // Unlike the audit table, customer_id is required here. It is part of the unique pair.
        return (Long) getValue(1);
    }

    /**
     * Setter for <code>public.tacacs_vendors.vendor_name</code>.
     */
    @Override
    public void setVendorName(String value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.tacacs_vendors.vendor_name</code>.
     */
    @Override
    @Column(name = "vendor_name", nullable = false)
    @NotNull
    public String getVendorName() {
        // vendor_name is also declared non-nullable, so all three columns of this table are marked
        // required.
        return (String) getValue(2);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record2<Long, Long> key() {
        // The raw cast narrows the key to two columns; it assumes the table's primary key is made
        // of exactly two fields, consistent with the id and customer_id pair named in the unique
        // constraint.
        return (Record2) super.key();
    }

    // -------------------------------------------------------------------------
    // Record3 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, Long, String> fieldsRow() {
        return (Row3) super.fieldsRow();
    }

    @Override
    public Row3<Long, Long, String> valuesRow() {
        return (Row3) super.valuesRow();
    }

    // field1 to field3 return the table's column constants in slot order, each one index above the
    // slot its getter reads.
    public Field<Long> field1() {
        return JooqTacacsVendors.TACACS_VENDORS.ID;
    }

    public Field<Long> field2() {
        return JooqTacacsVendors.TACACS_VENDORS.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqTacacsVendors.TACACS_VENDORS.VENDOR_NAME;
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
        return getVendorName();
    }

    // Stores through setId and returns this, so the valueN setters can be chained.
    @Override
    public JooqTacacsVendorsRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqTacacsVendorsRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqTacacsVendorsRecord value3(String value) {
        setVendorName(value);
        return this;
    }

    // Overwrites all three slots in order. A null argument replaces the stored value with null.
    @Override
    public JooqTacacsVendorsRecord values(Long value1, Long value2, String value3) {
        value1(value1);
        value2(value2);
        value3(value3);
        return this;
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

    // Copies id and customer_id along with the name, so the record takes over the source's whole
    // unique key. A null source throws on the first getter call.
    @Override
    public void from(ITacacsVendors from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setVendorName(from.getVendorName());
    }

    @Override
    public <E extends ITacacsVendors> E into(E into) {
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqTacacsVendorsRecord
     */
    public JooqTacacsVendorsRecord() {
        // Binding to TACACS_VENDORS supplies the three fields and key definition that the slot
        // indices and key() rely on. The record starts detached.
        super(JooqTacacsVendors.TACACS_VENDORS);
    }

    /**
     * Create a detached, initialised JooqTacacsVendorsRecord
     */
    public JooqTacacsVendorsRecord(Long id, Long customerId, String vendorName) {
        super(JooqTacacsVendors.TACACS_VENDORS);

        // Direct slot writes in argument order: id to 0, customerId to 1, vendorName to 2.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, vendorName);
    }
}
