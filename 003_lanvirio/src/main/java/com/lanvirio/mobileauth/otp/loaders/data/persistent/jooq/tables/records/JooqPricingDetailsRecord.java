/*
 * Holds one row of public.pricing_details as a jOOQ table record with seven positional values,
 * exposed through typed getters and setters that also satisfy IPricingDetails. Each accessor reads
 * or writes a fixed index, from 0 for country to 6 for system_default. The Record7 methods
 * (fieldN, componentN, valueN) route to those same accessors, so positional and named access stay
 * in step. from and into copy all seven values between IPricingDetails implementations. Because it
 * extends TableRecordImpl and declares no key() method, this record carries no primary-key
 * accessor, unlike the updatable records.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPricingDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPricingDetails;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA Entity, Table and Column annotations describe the mapping for code that reads such
 * annotations; jOOQ itself resolves the columns through JooqPricingDetails.PRICING_DETAILS, which
 * the constructors pass to the superclass.
 */
@Entity
@Table(name = "pricing_details", schema = "public")
public class JooqPricingDetailsRecord extends TableRecordImpl<JooqPricingDetailsRecord> implements Record7<String, Long, Long, BigDecimal, String, Long, Boolean>, IPricingDetails {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.pricing_details.country</code>.
     */
    @Override
    public void setCountry(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.pricing_details.country</code>.
     */
    @Override
    @Column(name = "country")
    public String getCountry() {
        // get(0) returns the value at position 0 of this record, the first field of the table; the
        // cast assumes that field holds a String and throws ClassCastException if it holds
        // anything else.
        return (String) get(0);
    }

    /**
     * Setter for <code>public.pricing_details.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.pricing_details.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // Returns null when customer_id was never set or was read as SQL NULL, so callers that
        // unbox to long must check first.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.pricing_details.unit</code>.
     */
    @Override
    public void setUnit(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.pricing_details.unit</code>.
     */
    @Override
    @Column(name = "unit", precision = 64)
    public Long getUnit() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.pricing_details.price</code>.
     */
    @Override
    public void setPrice(BigDecimal value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.pricing_details.price</code>.
     */
    @Override
    @Column(name = "price")
    public BigDecimal getPrice() {
        return (BigDecimal) get(3);
    }

    /**
     * Setter for <code>public.pricing_details.license_type</code>.
     */
    @Override
    public void setLicenseType(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.pricing_details.license_type</code>.
     */
    @Override
    @Column(name = "license_type")
    public String getLicenseType() {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.pricing_details.pricing_id</code>.
     */
    @Override
    public void setPricingId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.pricing_details.pricing_id</code>.
     */
    @Override
    @Column(name = "pricing_id", nullable = false, precision = 64)
    public Long getPricingId() {
        // The column annotation declares pricing_id non-nullable, but this getter still returns
        // null on a record built with the no-argument constructor until setPricingId or from has
        // run.
        return (Long) get(5);
    }

    /**
     * Setter for <code>public.pricing_details.system_default</code>.
     */
    @Override
    public void setSystemDefault(Boolean value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.pricing_details.system_default</code>.
     */
    @Override
    @Column(name = "system_default")
    public Boolean getSystemDefault() {
        return (Boolean) get(6);
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row7<String, Long, Long, BigDecimal, String, Long, Boolean> fieldsRow() {
        // The superclass builds the row from the table's fields in declaration order; the raw cast
        // holds only while the table declares exactly these seven columns, typed and ordered as in
        // the Row7 signature.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<String, Long, Long, BigDecimal, String, Long, Boolean> valuesRow() {
        // Unlike fieldsRow, this row carries the record's current values, so it reflects every
        // setter call made so far.
        return (Row7) super.valuesRow();
    }

    /**
     * field1 to field7 must name the table's columns in the same order as indices 0 to 6 used by
     * the getters; otherwise a value read by position and the column reported for it would
     * disagree.
     */
    public Field<String> field1() {
        return JooqPricingDetails.PRICING_DETAILS.COUNTRY;
    }

    public Field<Long> field2() {
        return JooqPricingDetails.PRICING_DETAILS.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqPricingDetails.PRICING_DETAILS.UNIT;
    }

    public Field<BigDecimal> field4() {
        return JooqPricingDetails.PRICING_DETAILS.PRICE;
    }

    public Field<String> field5() {
        return JooqPricingDetails.PRICING_DETAILS.LICENSE_TYPE;
    }

    public Field<Long> field6() {
        return JooqPricingDetails.PRICING_DETAILS.PRICING_ID;
    }

    public Field<Boolean> field7() {
        return JooqPricingDetails.PRICING_DETAILS.SYSTEM_DEFAULT;
    }

    /**
     * componentN and valueN return the same value for each position, since both delegate to the
     * named getter.
     */
    @Override
    public String component1() {
        return getCountry();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Long component3() {
        return getUnit();
    }

    @Override
    public BigDecimal component4() {
        return getPrice();
    }

    @Override
    public String component5() {
        return getLicenseType();
    }

    @Override
    public Long component6() {
        return getPricingId();
    }

    @Override
    public Boolean component7() {
        return getSystemDefault();
    }

    @Override
    public String value1() {
        return getCountry();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public Long value3() {
        return getUnit();
    }

    @Override
    public BigDecimal value4() {
        return getPrice();
    }

    @Override
    public String value5() {
        return getLicenseType();
    }

    @Override
    public Long value6() {
        return getPricingId();
    }

    @Override
    public Boolean value7() {
        return getSystemDefault();
    }

    /**
     * Each single-value setter returns this so calls can be chained, for example
     * record.value1("IN").value3(100L).
     */
    @Override
    public JooqPricingDetailsRecord value1(String value) {
        setCountry(value);
        return this;
    }

    @Override
    public JooqPricingDetailsRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqPricingDetailsRecord value3(Long value) {
        setUnit(value);
        return this;
    }

    @Override
    public JooqPricingDetailsRecord value4(BigDecimal value) {
        setPrice(value);
        return this;
    }

    @Override
    public JooqPricingDetailsRecord value5(String value) {
        setLicenseType(value);
        return this;
    }

    @Override
    public JooqPricingDetailsRecord value6(Long value) {
        setPricingId(value);
        return this;
    }

    @Override
    public JooqPricingDetailsRecord value7(Boolean value) {
        setSystemDefault(value);
        return this;
    }

    /**
     * Applies the arguments in order through value1 to value7. For example, values("IN", 7L, 100L,
     * new BigDecimal("0.50"), "STANDARD", 3L, true) leaves country "IN", customer_id 7, unit 100,
     * price 0.50, license_type "STANDARD", pricing_id 3 and system_default true.
     */
    @Override
    public JooqPricingDetailsRecord values(String value1, Long value2, Long value3, BigDecimal value4, String value5, Long value6, Boolean value7) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IPricingDetails from) {
        // Reads through the IPricingDetails getters, so the source may be this class or any other
        // implementation; a null source throws NullPointerException at the first call, before any
        // value changes.
        setCountry(from.getCountry());
        setCustomerId(from.getCustomerId());
        setUnit(from.getUnit());
        setPrice(from.getPrice());
        setLicenseType(from.getLicenseType());
        setPricingId(from.getPricingId());
        setSystemDefault(from.getSystemDefault());
    }

    @Override
    public <E extends IPricingDetails> E into(E into) {
        // The copy is done by the target's own from method, so the result depends on how that
        // implementation stores the values; the target itself is returned for chaining.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqPricingDetailsRecord
     */
    public JooqPricingDetailsRecord() {
        // Binding to PRICING_DETAILS gives the record its seven fields, each starting as null; no
        // database configuration is attached, so the record only holds values until it is
        // attached.
        super(JooqPricingDetails.PRICING_DETAILS);
    }

    /**
     * Create a detached, initialised JooqPricingDetailsRecord
     */
    public JooqPricingDetailsRecord(String country, Long customerId, Long unit, BigDecimal price, String licenseType, Long pricingId, Boolean systemDefault) {
        // The table must reach the superclass first, because the setters below index into the
        // field list it creates.
        super(JooqPricingDetails.PRICING_DETAILS);

        setCountry(country);
        setCustomerId(customerId);
        setUnit(unit);
        setPrice(price);
        setLicenseType(licenseType);
        setPricingId(pricingId);
        setSystemDefault(systemDefault);
    }
}
