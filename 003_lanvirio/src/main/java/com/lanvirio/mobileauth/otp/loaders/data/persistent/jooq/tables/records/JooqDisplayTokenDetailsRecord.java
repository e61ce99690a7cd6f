/*
 * Holds one row of public.display_token_details: id, customer_id, serial number, secret key,
 * creation and last-update timestamps, offset, counter and type, in slots 0 through 8 of the jOOQ
 * base record. The named getters and setters, the Record9 valueN and componentN methods,
 * values(...) and from/into all read and write those same slots. The fieldN methods return the
 * table's columns in the same order. A record can be built empty, from nine separate values, or
 * from a DisplayTokenDetails object. into copies this record onto any IDisplayTokenDetails by
 * calling that object's from method.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDisplayTokenDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.TableRecordImpl;

/**
 * These annotations only describe the table. SQL is built from
 * JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS, which every constructor passes to super, so the
 * two must stay in step.
 */
@Entity
@Table(name = "display_token_details", schema = "public")
public class JooqDisplayTokenDetailsRecord extends TableRecordImpl<JooqDisplayTokenDetailsRecord> implements Record9<Long, Long, String, String, Timestamp, Timestamp, Integer, Integer, String>, IDisplayTokenDetails {

    /**
     * Fixed serial version, so serialized instances stay readable as long as this value is left
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.display_token_details.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.display_token_details.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Slot 0 holds id and is null on a fresh record. No @NotNull is present, so bean
        // validation accepts a null id even though the column is declared nullable = false.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.display_token_details.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.display_token_details.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        // Slot 1 is customer_id. @NotNull makes bean validation reject a record that has no
        // customer set.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.display_token_details.token_serial_number</code>.
     */
    @Override
    public void setTokenSerialNumber(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.display_token_details.token_serial_number</code>.
     */
    @Column(name = "token_serial_number")
    @Override
    public String getTokenSerialNumber() {
        // Slot 2 carries neither nullable = false nor @NotNull, so a null serial number passes
        // both the column metadata and validation.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.display_token_details.token_secret_key</code>.
     */
    @Override
    public void setTokenSecretKey(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.display_token_details.token_secret_key</code>.
     */
    @Column(name = "token_secret_key")
    @Override
    public String getTokenSecretKey() {
        // Slot 3 holds the secret key as a plain String. value4 and component4 return this same
        // value.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.display_token_details.creation_dttm</code>.
     */
    @Override
    public void setCreationDttm(Timestamp value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.display_token_details.creation_dttm</code>.
     */
    @Column(name = "creation_dttm", precision = 6)
    @Override
    public Timestamp getCreationDttm() {
        // Slot 4 is filled only by callers through the setter or the constructors. Nothing in this
        // class stamps the creation time itself.
        return (Timestamp) get(4);
    }

    /**
     * Setter for <code>public.display_token_details.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.display_token_details.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        // Slot 5 is not refreshed when other setters run, so callers must set a new last-update
        // time themselves on each change.
        return (Timestamp) get(5);
    }

    /**
     * Create a detached JooqDisplayTokenDetailsRecord
     */
    public JooqDisplayTokenDetailsRecord(Long id, Long customerId, String tokenSerialNumber, String tokenSecretKey, Timestamp creationDttm, Timestamp lastUpdatedDttm, Integer tokenOffset, Integer tokenCounter, String tokenType) {
        // Binds the record to the table first, then writes every slot in index order 0 to 8
        // through the named setters.
        super(JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS);

        setId(id);
        setCustomerId(customerId);
        setTokenSerialNumber(tokenSerialNumber);
        setTokenSecretKey(tokenSecretKey);
        setCreationDttm(creationDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        setTokenOffset(tokenOffset);
        setTokenCounter(tokenCounter);
        setTokenType(tokenType);
    }

    /**
     * Create a detached JooqDisplayTokenDetailsRecord
     */
    public JooqDisplayTokenDetailsRecord(DisplayTokenDetails value) {
        super(JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS);

        // A null DisplayTokenDetails leaves all nine slots null, giving the same result as the
        // empty constructor instead of throwing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setTokenSerialNumber(value.getTokenSerialNumber());
            setTokenSecretKey(value.getTokenSecretKey());
            setCreationDttm(value.getCreationDttm());
            setLastUpdatedDttm(value.getLastUpdatedDttm());
            setTokenOffset(value.getTokenOffset());
            setTokenCounter(value.getTokenCounter());
            setTokenType(value.getTokenType());
        }
    }

    /**
     * These accessors sit after the constructors in the source but still use slots 6, 7 and 8,
     * which match field7, field8 and field9.
     */
    @Column(name = "token_offset", precision = 32)
    @Override
    public Integer getTokenOffset() {
        // Slot 6 holds the token offset as an Integer and is null unless set.
        return (Integer) get(6);
    }

    @Override
    public void setTokenOffset(Integer value) {
        set(6, value);
    }

    @Column(name = "token_counter", precision = 32)
    @Override
    public Integer getTokenCounter() {
        // Slot 7 holds the token counter. value8 and component8 read the same slot.
        return (Integer) get(7);
    }

    @Override
    public void setTokenCounter(Integer value) {
        set(7, value);
    }

    @Column(name = "token_type")
    @Override
    public String getTokenType() {
        // Slot 8 is the last column, the token type. Its @Column has no nullable flag, so null is
        // allowed.
        return (String) get(8);
    }

    @Override
    public void setTokenType(String value) {
        set(8, value);
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public Row9<Long, Long, String, String, Timestamp, Timestamp, Integer, Integer, String> fieldsRow() {
        // Narrows the base row to Row9 with the column types in slot order. The cast holds only
        // while the table declares these nine columns in this order.
        return (Row9<Long, Long, String, String, Timestamp, Timestamp, Integer, Integer, String>) super.fieldsRow();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Row9<Long, Long, String, String, Timestamp, Timestamp, Integer, Integer, String> valuesRow() {
        // Same narrowing as fieldsRow, but this row carries the record's current values instead of
        // the column definitions.
        return (Row9<Long, Long, String, String, Timestamp, Timestamp, Integer, Integer, String>) super.valuesRow();
    }

    /**
     * Each fieldN returns the column for slot N-1. For example, field7 returns TOKEN_OFFSET for
     * slot 6, and field9 returns TOKEN_TYPE for slot 8.
     */
    public Field<Long> field1() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.ID;
    }

    public Field<Long> field2() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.TOKEN_SERIAL_NUMBER;
    }

    public Field<String> field4() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.TOKEN_SECRET_KEY;
    }

    public Field<Timestamp> field5() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.CREATION_DTTM;
    }

    public Field<Timestamp> field6() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.LAST_UPDATED_DTTM;
    }

    public Field<Integer> field7() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.TOKEN_OFFSET;
    }

    public Field<Integer> field8() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.TOKEN_COUNTER;
    }

    public Field<String> field9() {
        return JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS.TOKEN_TYPE;
    }

    /**
     * Every componentN delegates to the matching named getter, so the component readers and the
     * getters cannot disagree.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getTokenSerialNumber();
    }

    @Override
    public String component4() {
        return getTokenSecretKey();
    }

    @Override
    public Timestamp component5() {
        return getCreationDttm();
    }

    @Override
    public Timestamp component6() {
        return getLastUpdatedDttm();
    }

    @Override
    public Integer component7() {
        return getTokenOffset();
    }

    @Override
    public Integer component8() {
        return getTokenCounter();
    }

    @Override
    public String component9() {
        return getTokenType();
    }

    /**
     * The valueN readers also delegate to the named getters and return the same values as
     * componentN.
     */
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
        return getTokenSerialNumber();
    }

    @Override
    public String value4() {
        return getTokenSecretKey();
    }

    @Override
    public Timestamp value5() {
        return getCreationDttm();
    }

    @Override
    public Timestamp value6() {
        return getLastUpdatedDttm();
    }

    /**
     * value8 and value9 appear before value7 in the source. Each still maps by its number: value7
     * is offset, value8 is counter and value9 is type.
     */
    @Override
    public Integer value8() {
        return getTokenCounter();
    }

    @Override
    public String value9() {
        return getTokenType();
    }

    @Override
    public Integer value7() {
        return getTokenOffset();
    }

    /**
     * Each valueN setter returns this so calls can be chained, as values(...) relies on.
     */
    @Override
    public JooqDisplayTokenDetailsRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqDisplayTokenDetailsRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqDisplayTokenDetailsRecord value3(String value) {
        setTokenSerialNumber(value);
        return this;
    }

    @Override
    public JooqDisplayTokenDetailsRecord value4(String value) {
        setTokenSecretKey(value);
        return this;
    }

    @Override
    public JooqDisplayTokenDetailsRecord value5(Timestamp value) {
        setCreationDttm(value);
        return this;
    }

    @Override
    public JooqDisplayTokenDetailsRecord value6(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    /**
     * value9 sets the type and value7, below it, sets the offset. Their position in the source has
     * no effect on which slot they write.
     */
    @Override
    public JooqDisplayTokenDetailsRecord value9(String value) {
        setTokenType(value);
        return this;
    }

    @Override
    public JooqDisplayTokenDetailsRecord value7(Integer value) {
        setTokenOffset(value);
        return this;
    }

    @Override
    public JooqDisplayTokenDetailsRecord value8(Integer value) {
        setTokenCounter(value);
        return this;
    }

    @Override
    public <E extends IDisplayTokenDetails> E into(E into) {
        // The copy is done by the target's from method, and the same target object is returned so
        // the caller keeps its concrete type E.
        into.from(this);
        return into;
    }

    @Override
    public JooqDisplayTokenDetailsRecord values(Long value1, Long value2, String value3, String value4, Timestamp value5, Timestamp value6, Integer value7, Integer value8, String value9) {
        // Writes the arguments in slot order. For example, values(1L, 42L, ...) gives id 1 and
        // customer_id 42, and the ninth argument becomes the token type.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        return this;
    }

    @Override
    public void from(IDisplayTokenDetails from) {
        // Copies all nine values and overwrites any existing ones, id included. Unlike the
        // DisplayTokenDetails constructor, it does not check for a null source, so a null argument
        // throws NullPointerException.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setTokenSerialNumber(from.getTokenSerialNumber());
        setTokenSecretKey(from.getTokenSecretKey());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setTokenOffset(from.getTokenOffset());
        setTokenCounter(from.getTokenCounter());
        setTokenType(from.getTokenType());
    }

    /**
     * Create a detached, empty JooqDisplayTokenDetailsRecord
     */
    public JooqDisplayTokenDetailsRecord() {
        // Bound to the table with all nine slots null and no Configuration attached.
        super(JooqDisplayTokenDetails.DISPLAY_TOKEN_DETAILS);
    }
}
