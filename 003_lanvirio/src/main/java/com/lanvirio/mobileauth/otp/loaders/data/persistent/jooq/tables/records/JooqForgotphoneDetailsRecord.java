/*
 * Holds one row of public.forgotphone_details (an id, a type string and a description) as a jOOQ
 * updatable record annotated with JPA column mappings. Getters and setters address fixed slots 0
 * to 2. The Record3 accessors, from and into all route through those getters and setters, so the
 * slot order is the contract every member relies on.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqForgotphoneDetails;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The unique constraint repeats the primary key on forgotphone_id. That is the same table the
 * constructors bind through JooqForgotphoneDetails.FORGOTPHONE_DETAILS.
 */
@Entity
@Table(name = "forgotphone_details", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "forgotphone_details_pkey", columnNames = {"forgotphone_id"})})
public class JooqForgotphoneDetailsRecord extends UpdatableRecordImpl<JooqForgotphoneDetailsRecord> implements Record3<Long, String, String>, IForgotphoneDetails {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.forgotphone_details.forgotphone_id</code>.
     */
    @Override
    public void setForgotphoneId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.forgotphone_details.forgotphone_id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "forgotphone_id", nullable = false, precision = 64)
    public Long getForgotphoneId() {
        // Slot 0 is the primary key and is filled by the database on insert under IDENTITY
        // generation. It may be null on a record that has not been inserted yet.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.forgotphone_details.forgotphone_type</code>.
     */
    @Override
    public void setForgotphoneType(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.forgotphone_details.forgotphone_type</code>.
     */
    @Override
    @Column(name = "forgotphone_type")
    public String getForgotphoneType() {
        // Slot 1 is nullable in the mapping, so callers must allow for null.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.forgotphone_details.description</code>.
     */
    @Override
    public void setDescription(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.forgotphone_details.description</code>.
     */
    @Override
    @Column(name = "description")
    public String getDescription() {
        // Slot 2 is nullable as well, and it is the last slot.
        return (String) get(2);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The primary key is forgotphone_id alone, so the raw Record1 is narrowed to Record1<Long>
        // holding the slot 0 value.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record3 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, String, String> fieldsRow() {
        // Returns the table's three fields in slot order, typed to match the Record3 parameters.
        return (Row3) super.fieldsRow();
    }

    @Override
    public Row3<Long, String, String> valuesRow() {
        // Returns the current three values in the same order as fieldsRow.
        return (Row3) super.valuesRow();
    }

    public Field<Long> field1() {
        // field1 to field3 must follow the same order as slots 0 to 2, or values would be paired
        // with the wrong columns.
        return JooqForgotphoneDetails.FORGOTPHONE_DETAILS.FORGOTPHONE_ID;
    }

    public Field<String> field2() {
        return JooqForgotphoneDetails.FORGOTPHONE_DETAILS.FORGOTPHONE_TYPE;
    }

    public Field<String> field3() {
        return JooqForgotphoneDetails.FORGOTPHONE_DETAILS.DESCRIPTION;
    }

    @Override
    public Long component1() {
        // component1 to component3 and value1 to value3 read through the getters, so componentN
        // and valueN always agree.
        return getForgotphoneId();
    }

    @Override
    public String component2() {
        return getForgotphoneType();
    }

    @Override
    public String component3() {
        return getDescription();
    }

    @Override
    public Long value1() {
        return getForgotphoneId();
    }

    @Override
    public String value2() {
        return getForgotphoneType();
    }

    @Override
    public String value3() {
        return getDescription();
    }

    @Override
    public JooqForgotphoneDetailsRecord value1(Long value) {
        // Each single-value setter returns this for chaining. For example, value1(7L).value3("x")
        // fills slots 0 and 2 and leaves the type null.
        setForgotphoneId(value);
        return this;
    }

    @Override
    public JooqForgotphoneDetailsRecord value2(String value) {
        setForgotphoneType(value);
        return this;
    }

    @Override
    public JooqForgotphoneDetailsRecord value3(String value) {
        setDescription(value);
        return this;
    }

    @Override
    public JooqForgotphoneDetailsRecord values(Long value1, String value2, String value3) {
        // Assigns in slot order through the setters. jOOQ marks each set field as changed, so a
        // later store writes all three.
        value1(value1);
        value2(value2);
        value3(value3);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IForgotphoneDetails from) {
        // Copies all three columns, including the id. A null argument throws NullPointerException
        // before any slot changes.
        setForgotphoneId(from.getForgotphoneId());
        setForgotphoneType(from.getForgotphoneType());
        setDescription(from.getDescription());
    }

    @Override
    public <E extends IForgotphoneDetails> E into(E into) {
        // The target fills itself through its own from method, and the same object is returned as
        // the caller's type E.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqForgotphoneDetailsRecord
     */
    public JooqForgotphoneDetailsRecord() {
        // Binds the record to the table definition only. It has to be attached to a configuration
        // before it can be stored.
        super(JooqForgotphoneDetails.FORGOTPHONE_DETAILS);
    }

    /**
     * Create a detached, initialised JooqForgotphoneDetailsRecord
     */
    public JooqForgotphoneDetailsRecord(Long forgotphoneId, String forgotphoneType, String description) {
        super(JooqForgotphoneDetails.FORGOTPHONE_DETAILS);

        // Setting the values through the setters marks each one as changed, as values() does.
        setForgotphoneId(forgotphoneId);
        setForgotphoneType(forgotphoneType);
        setDescription(description);
    }
}
