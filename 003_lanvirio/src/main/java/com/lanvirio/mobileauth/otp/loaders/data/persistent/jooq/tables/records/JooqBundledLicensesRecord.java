/*
 * Maps one row of the public.bundled_licenses table to a jOOQ record that also carries JPA
 * annotations and implements IBundledLicenses. Each getter and setter reads or writes a slot of
 * the underlying record by position: 0 is id, 1 is plan_name and 2 is bundled_license_plans. The
 * Record3 accessors and the value/values setters all go through those getters and setters, so the
 * slot positions are the only shared state. from and into copy all three columns between this
 * record and any other IBundledLicenses implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBundledLicenses;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBundledLicenses;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "bundled_licenses", schema = "public")
public class JooqBundledLicensesRecord extends TableRecordImpl<JooqBundledLicensesRecord> implements Record3<Long, String, String>, IBundledLicenses {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.bundled_licenses.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.bundled_licenses.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast assumes slot 0 holds a Long, so the slot order must match the field order of
        // JooqBundledLicenses.BUNDLED_LICENSES or this cast throws ClassCastException.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.bundled_licenses.plan_name</code>.
     */
    @Override
    public void setPlanName(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.bundled_licenses.plan_name</code>.
     */
    @Override
    @Column(name = "plan_name")
    public String getPlanName() {
        return (String) get(1);
    }

    /**
     * Setter for <code>public.bundled_licenses.bundled_license_plans</code>.
     */
    @Override
    public void setBundledLicensePlans(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.bundled_licenses.bundled_license_plans</code>.
     */
    @Override
    @Column(name = "bundled_license_plans")
    public String getBundledLicensePlans() {
        return (String) get(2);
    }

    // -------------------------------------------------------------------------
    // Record3 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, String, String> fieldsRow() {
        // The unchecked cast narrows the superclass row and relies on the table having exactly
        // these three fields in this order.
        return (Row3<Long, String, String>) super.fieldsRow();
    }

    @Override
    public Row3<Long, String, String> valuesRow() {
        return (Row3<Long, String, String>) super.valuesRow();
    }

    /**
     * field1 to field3 return the static column definitions in the same order as slots 0 to 2.
     */
    public Field<Long> field1() {
        return JooqBundledLicenses.BUNDLED_LICENSES.ID;
    }

    public Field<String> field2() {
        return JooqBundledLicenses.BUNDLED_LICENSES.PLAN_NAME;
    }

    public Field<String> field3() {
        return JooqBundledLicenses.BUNDLED_LICENSES.BUNDLED_LICENSE_PLANS;
    }

    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getPlanName();
    }

    @Override
    public String component3() {
        return getBundledLicensePlans();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getPlanName();
    }

    @Override
    public String value3() {
        return getBundledLicensePlans();
    }

    /**
     * Writes through setId and returns this record so calls can be chained, e.g.
     * r.value1(7L).value2("basic").
     */
    @Override
    public JooqBundledLicensesRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqBundledLicensesRecord value2(String value) {
        setPlanName(value);
        return this;
    }

    @Override
    public JooqBundledLicensesRecord value3(String value) {
        setBundledLicensePlans(value);
        return this;
    }

    @Override
    public JooqBundledLicensesRecord values(Long value1, String value2, String value3) {
        // Sets the columns in order through the single-value setters, so values(7L, "basic", null)
        // writes null into bundled_license_plans instead of leaving that slot as it was.
        value1(value1);
        value2(value2);
        value3(value3);
        return this;
    }

    // -------------------------------------------------------------------------
    // IBundledLicenses
    // -------------------------------------------------------------------------

    @Override
    public void from(IBundledLicenses from) {
        // Copies every column, nulls included; a null source throws NullPointerException at the
        // first getter call.
        setId(from.getId());
        setPlanName(from.getPlanName());
        setBundledLicensePlans(from.getBundledLicensePlans());
    }

    @Override
    public <E extends IBundledLicenses> E into(E into) {
        // Delegates to the target's own from method, so the target decides how the copy is done;
        // it is then returned for chaining.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqBundledLicensesRecord
     */
    public JooqBundledLicensesRecord() {
        // Binds the record to the bundled_licenses table definition, which fixes its field list.
        // The record is detached and has no configuration attached for running queries.
        super(JooqBundledLicenses.BUNDLED_LICENSES);
    }

    /**
     * Create a detached, initialised JooqBundledLicensesRecord
     */
    public JooqBundledLicensesRecord(Long id, String planName, String bundledLicensePlans) {
        super(JooqBundledLicenses.BUNDLED_LICENSES);

        setId(id);
        setPlanName(planName);
        setBundledLicensePlans(bundledLicensePlans);
    }
}
