/*
 * Maps one row of the public.license table, with a Long key and two String columns, as a jOOQ
 * updatable record. It is also annotated as a JPA entity and exposed through ILicense. The named
 * getters and setters store values by position 0 to 2. The Record3 accessors and from/into all go
 * through those named methods, so every access path sees the same three values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicense;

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
 * The annotations only describe the mapping. Values are held in jOOQ's positional storage, and no
 * null checks are applied when they are set.
 */
@Entity
@Table(name = "license", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "license_pkey", columnNames = {"license_id"})})
public class JooqLicenseRecord extends UpdatableRecordImpl<JooqLicenseRecord> implements Record3<Long, String, String>, ILicense {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.license.license_id</code>.
     */
    @Override
    public void setLicenseId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.license.license_id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "license_id", nullable = false, precision = 64)
    public Long getLicenseId() {
        // Position 0 lines up with field1() (LICENSE_ID), component1 and value1.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.license.license_type</code>.
     */
    @Override
    public void setLicenseType(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.license.license_type</code>.
     */
    @Override
    @Column(name = "license_type")
    public String getLicenseType() {
        // Unlike the key, license_type is mapped without nullable = false, so null is a valid
        // stored value here.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.license.description</code>.
     */
    @Override
    public void setDescription(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.license.description</code>.
     */
    @Override
    @Column(name = "description")
    public String getDescription() {
        return (String) get(2);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast to Record1<Long> holds only while the table's primary key is the single
        // Long license_id column, matching the @Id mapping.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record3 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, String, String> fieldsRow() {
        return (Row3) super.fieldsRow();
    }

    @Override
    public Row3<Long, String, String> valuesRow() {
        return (Row3) super.valuesRow();
    }

    // The field numbering here is one-based, while storage is zero-based. For example, field3() is
    // DESCRIPTION, stored at position 2.
    public Field<Long> field1() {
        return JooqLicense.LICENSE.LICENSE_ID;
    }

    public Field<String> field2() {
        return JooqLicense.LICENSE.LICENSE_TYPE;
    }

    public Field<String> field3() {
        return JooqLicense.LICENSE.DESCRIPTION;
    }

    @Override
    public Long component1() {
        return getLicenseId();
    }

    @Override
    public String component2() {
        return getLicenseType();
    }

    @Override
    public String component3() {
        return getDescription();
    }

    @Override
    public Long value1() {
        return getLicenseId();
    }

    @Override
    public String value2() {
        return getLicenseType();
    }

    @Override
    public String value3() {
        return getDescription();
    }

    // Writes through the named setter and returns this for chaining.
    @Override
    public JooqLicenseRecord value1(Long value) {
        setLicenseId(value);
        return this;
    }

    @Override
    public JooqLicenseRecord value2(String value) {
        setLicenseType(value);
        return this;
    }

    @Override
    public JooqLicenseRecord value3(String value) {
        setDescription(value);
        return this;
    }

    @Override
    public JooqLicenseRecord values(Long value1, String value2, String value3) {
        // Sets all three columns in order. Null arguments are stored as null.
        value1(value1);
        value2(value2);
        value3(value3);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ILicense from) {
        // Copies the key along with the other columns, so this record ends up with the source's
        // license_id. A null source throws a NullPointerException.
        setLicenseId(from.getLicenseId());
        setLicenseType(from.getLicenseType());
        setDescription(from.getDescription());
    }

    @Override
    public <E extends ILicense> E into(E into) {
        // The target's own from(this) decides what is copied, and the same target instance is
        // returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqLicenseRecord
     */
    public JooqLicenseRecord() {
        // Binds the record to the LICENSE table definition, which supplies the three fields that
        // positions 0 to 2 refer to.
        super(JooqLicense.LICENSE);
    }

    /**
     * Create a detached, initialised JooqLicenseRecord
     */
    public JooqLicenseRecord(Long licenseId, String licenseType, String description) {
        super(JooqLicense.LICENSE);

        // Assigns the key first, then the two descriptive columns, each through its named setter.
        setLicenseId(licenseId);
        setLicenseType(licenseType);
        setDescription(description);
    }
}
