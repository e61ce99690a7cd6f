/*
 * Represents one row of the OTP country price list table as a jOOQ table record with four value
 * slots: country name, country code, transactions and price. Each named getter and setter reads or
 * writes one slot by position. The Record4 accessors (componentN, valueN, values) delegate to
 * those getters and setters, so the named and positional views always agree. from and into copy
 * the four values through the IOtpCountryPriceList interface, and both constructors bind the
 * record to the OTP_COUNTRY_PRICE_LIST table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOtpCountryPriceList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOtpCountryPriceList;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "otp_country_price_list",
        schema = "public")
public class JooqOtpCountryPriceListRecord extends TableRecordImpl<JooqOtpCountryPriceListRecord> implements Record4<String, String, BigDecimal, BigDecimal>, IOtpCountryPriceList {

    /**
     * Fixes the serialization identifier, so serialized instances keep the same identity across
     * class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.otp_country_price_list.country_name</code>.
     */
    @Override
    public void setCountryName(String value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.otp_country_price_list.country_name</code>.
     */
    @Override
    @Column(name = "country_name")
    public String getCountryName() {
        // None of the four columns is declared not nullable, so every getter may return null.
        return (String) get(0);
    }

    /**
     * Setter for <code>public.otp_country_price_list.country_code</code>.
     */
    @Override
    public void setCountryCode(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.otp_country_price_list.country_code</code>.
     */
    @Override
    @Column(name = "country_code")
    public String getCountryCode() {
        return (String) get(1);
    }

    /**
     * Setter for <code>public.otp_country_price_list.transactions</code>.
     */
    @Override
    public void setTransactions(BigDecimal value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.otp_country_price_list.transactions</code>.
     */
    @Override
    @Column(name = "transactions")
    public BigDecimal getTransactions() {
        // The BigDecimal is returned exactly as stored. No scale or rounding is applied here.
        return (BigDecimal) get(2);
    }

    /**
     * Setter for <code>public.otp_country_price_list.price</code>.
     */
    @Override
    public void setPrice(BigDecimal value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.otp_country_price_list.price</code>.
     */
    @Override
    @Column(name = "price")
    public BigDecimal getPrice() {
        // price is kept as BigDecimal, so no floating-point rounding is introduced when the value
        // is read.
        return (BigDecimal) get(3);
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row4<String, String, BigDecimal, BigDecimal> fieldsRow() {
        // The Row4 cast must match the Record4 type parameters, in the order String, String,
        // BigDecimal, BigDecimal.
        return (Row4) super.fieldsRow();
    }

    @Override
    public Row4<String, String, BigDecimal, BigDecimal> valuesRow() {
        return (Row4) super.valuesRow();
    }

    public Field<String> field1() {
        // Returns the shared column reference used to build queries, not this record's country
        // name.
        return JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.COUNTRY_NAME;
    }

    public Field<String> field2() {
        return JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.COUNTRY_CODE;
    }

    public Field<BigDecimal> field3() {
        return JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.TRANSACTIONS;
    }

    public Field<BigDecimal> field4() {
        return JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST.PRICE;
    }

    @Override
    public String component1() {
        // The componentN methods delegate to the named getters, so they read slot N minus one.
        return getCountryName();
    }

    @Override
    public String component2() {
        return getCountryCode();
    }

    @Override
    public BigDecimal component3() {
        return getTransactions();
    }

    @Override
    public BigDecimal component4() {
        return getPrice();
    }

    @Override
    public String value1() {
        // The valueN getters and componentN getters read the same slots.
        return getCountryName();
    }

    @Override
    public String value2() {
        return getCountryCode();
    }

    @Override
    public BigDecimal value3() {
        return getTransactions();
    }

    @Override
    public BigDecimal value4() {
        return getPrice();
    }

    @Override
    public JooqOtpCountryPriceListRecord value1(String value) {
        // Returns this for chaining, for example value1("India").value2("IN") fills slots 0 and 1.
        setCountryName(value);
        return this;
    }

    @Override
    public JooqOtpCountryPriceListRecord value2(String value) {
        setCountryCode(value);
        return this;
    }

    @Override
    public JooqOtpCountryPriceListRecord value3(BigDecimal value) {
        setTransactions(value);
        return this;
    }

    @Override
    public JooqOtpCountryPriceListRecord value4(BigDecimal value) {
        setPrice(value);
        return this;
    }

    @Override
    public JooqOtpCountryPriceListRecord values(String value1, String value2, BigDecimal value3, BigDecimal value4) {
        // Applies all four values in slot order, so values(a, b, c, d) overwrites every column.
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
    public void from(IOtpCountryPriceList from) {
        // A null argument throws NullPointerException on the first getter call. Otherwise all four
        // slots are replaced.
        setCountryName(from.getCountryName());
        setCountryCode(from.getCountryCode());
        setTransactions(from.getTransactions());
        setPrice(from.getPrice());
    }

    @Override
    public <E extends IOtpCountryPriceList> E into(E into) {
        // The target copies from this record through its own from method, and the same instance is
        // returned.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqOtpCountryPriceListRecord
     */
    public JooqOtpCountryPriceListRecord() {
        // The detached record must be attached to a configuration before it can be inserted.
        super(JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST);
    }

    /**
     * Create a detached, initialised JooqOtpCountryPriceListRecord
     */
    public JooqOtpCountryPriceListRecord(String countryName, String countryCode, BigDecimal transactions, BigDecimal price) {
        // Parameter order follows slot order. The two String arguments and the two BigDecimal
        // arguments can be swapped without a compile error.
        super(JooqOtpCountryPriceList.OTP_COUNTRY_PRICE_LIST);

        setCountryName(countryName);
        setCountryCode(countryCode);
        setTransactions(transactions);
        setPrice(price);
    }
}
