/*
 * A jOOQ updatable record for the public.attr_type table, also mapped as a JPA entity, holding a
 * Short id at position 0 and a String name at position 1. The typed getters and setters, the
 * generic Record2 value and component methods, and the copy helpers all read and write through
 * those two positions, so every view of the record stays in step. The constructors attach the
 * record to JooqAttrType.ATTR_TYPE, which gives the row and key methods their columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AttrType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAttrType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAttrType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record2;
import org.jooq.Row2;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(schema="public",
    name="attr_type"
)
public class JooqAttrTypeRecord extends UpdatableRecordImpl<JooqAttrTypeRecord> implements Record2<Short, String>, IAttrType {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.attr_type.id</code>.
     */
    @Override
    public void setId(Short value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.attr_type.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 16)
    @Override
    public Short getId() {
        // Reads by position, so index 0 must line up with the id field's place in ATTR_TYPE.
        return (Short) get(0);
    }

    /**
     * Setter for <code>public.attr_type.name</code>.
     */
    @Override
    public void setName(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.attr_type.name</code>.
     */
    @Column(name = "name")
    @Override
    public String getName() {
        return (String) get(1);
    }

    @Override
    public Row2<Short, String> fieldsRow() {
        // Narrows the superclass's untyped row to the two-column type declared by Record2.
        return (Row2) super.fieldsRow();
    }

    @Override
    public Row2<Short, String> valuesRow() {
        return (Row2) super.valuesRow();
    }

    /**
     * Create a detached JooqAttrTypeRecord
     */
    public JooqAttrTypeRecord() {
        super(JooqAttrType.ATTR_TYPE);
    }

    /**
     * Create a detached, initialised JooqAttrTypeRecord
     */
    public JooqAttrTypeRecord(Short id, String name) {
        super(JooqAttrType.ATTR_TYPE);

        setId(id);
        setName(name);
    }

    public JooqAttrTypeRecord(AttrType value) {
        super(JooqAttrType.ATTR_TYPE);

        // A null AttrType leaves both values unset, giving the same state as the no-argument
        // constructor.
        if (value != null) {
            setId(value.getId());
            setName(value.getName());
        }
    }

    @Override
    public Record1<Short> key() {
        // The id column alone is the primary key, so the key is narrowed to a one-value record.
        return (Record1) super.key();
    }

    public Field<Short> field1() {
        return JooqAttrType.ATTR_TYPE.ID;
    }

    public Field<String> field2() {
        return JooqAttrType.ATTR_TYPE.NAME;
    }

    @Override
    public Short component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getName();
    }

    @Override
    public Short value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getName();
    }

    @Override
    public JooqAttrTypeRecord value1(Short value) {
        setId(value);
        return this;
    }

    @Override
    public JooqAttrTypeRecord value2(String value) {
        setName(value);
        return this;
    }

    @Override
    public JooqAttrTypeRecord values(Short value1, String value2) {
        // Sets id before name through the single-value setters, so values((short) 3, "x") yields
        // id 3 and name "x".
        value1(value1);
        value2(value2);
        return this;
    }

    @Override
    public void from(IAttrType from) {
        // Dereferences the argument directly, so a null source throws NullPointerException.
        setId(from.getId());
        setName(from.getName());
    }

    @Override
    public <E extends IAttrType> E into(E into) {
        // Delegates to the target's from method, so copying out reuses the same two-field copy.
        into.from(this);
        return into;
    }
}
