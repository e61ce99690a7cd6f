/*
 * Represents one row of the OTP form additional-fields mapping table as a jOOQ table record with
 * 24 value slots. These hold an id, a customer id, twenty string fields and two timestamps. Each
 * named getter and setter reads or writes one slot by fixed position. The class implements no
 * RecordN interface, so unlike the other records it offers no positional accessors, and code
 * reaches values only through these named methods. from and into copy all 24 values through
 * IOtpFormAdditionalFieldsMapping, and the constructors bind the record to the
 * OTP_FORM_ADDITIONAL_FIELDS_MAPPING table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOtpFormAdditionalFieldsMapping;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "otp_form_additional_fields_mapping",
        schema = "public")
public class JooqOtpFormAdditionalFieldsMappingRecord extends TableRecordImpl<JooqOtpFormAdditionalFieldsMappingRecord> implements IOtpFormAdditionalFieldsMapping {

    /**
     * Fixes the serialization identifier, so serialized instances keep the same identity across
     * class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // id is declared not nullable, but nothing here generates it, so the caller must set slot
        // 0 before insertion or the database will reject the row.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // customer_id carries no nullable flag, so a mapping row may exist without a customer.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field1</code>.
     */
    @Override
    public void setAdditionalField1(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field1</code>.
     */
    @Override
    @Column(name = "additional_field1")
    public String getAdditionalField1() {
        // Each additionalFieldN lives in slot N plus 1, because id and customer_id take slots 0
        // and 1. For example, additional_field1 is slot 2.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field2</code>.
     */
    @Override
    public void setAdditionalField2(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field2</code>.
     */
    @Override
    @Column(name = "additional_field2")
    public String getAdditionalField2() {
        // additional_field2 is slot 3, following the rule that additionalFieldN sits at slot N
        // plus 1.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field3</code>.
     */
    @Override
    public void setAdditionalField3(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field3</code>.
     */
    @Override
    @Column(name = "additional_field3")
    public String getAdditionalField3() {
        // additional_field3 reads slot 4. A change to the slot numbering has to keep this offset
        // in every getter and setter.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field4</code>.
     */
    @Override
    public void setAdditionalField4(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field4</code>.
     */
    @Override
    @Column(name = "additional_field4")
    public String getAdditionalField4() {
        // additional_field4 is slot 5. None of the twenty string fields has a nullable flag, so
        // each may return null.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field5</code>.
     */
    @Override
    public void setAdditionalField5(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field5</code>.
     */
    @Override
    @Column(name = "additional_field5")
    public String getAdditionalField5() {
        // additional_field5 is slot 6. The getter returns the raw string, with no trimming or
        // length check.
        return (String) get(6);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field6</code>.
     */
    @Override
    public void setAdditionalField6(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field6</code>.
     */
    @Override
    @Column(name = "additional_field6")
    public String getAdditionalField6() {
        // additional_field6 is slot 7, following the same slot N plus 1 offset.
        return (String) get(7);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field7</code>.
     */
    @Override
    public void setAdditionalField7(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field7</code>.
     */
    @Override
    @Column(name = "additional_field7")
    public String getAdditionalField7() {
        // additional_field7 is slot 8.
        return (String) get(8);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field8</code>.
     */
    @Override
    public void setAdditionalField8(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field8</code>.
     */
    @Override
    @Column(name = "additional_field8")
    public String getAdditionalField8() {
        // additional_field8 is slot 9.
        return (String) get(9);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field9</code>.
     */
    @Override
    public void setAdditionalField9(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field9</code>.
     */
    @Override
    @Column(name = "additional_field9")
    public String getAdditionalField9() {
        // additional_field9 is slot 10. From here on, the slot number has one more digit than the
        // field number suggests, so take care when editing.
        return (String) get(10);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field10</code>.
     */
    @Override
    public void setAdditionalField10(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field10</code>.
     */
    @Override
    @Column(name = "additional_field10")
    public String getAdditionalField10() {
        // additional_field10 is slot 11.
        return (String) get(11);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field11</code>.
     */
    @Override
    public void setAdditionalField11(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field11</code>.
     */
    @Override
    @Column(name = "additional_field11")
    public String getAdditionalField11() {
        // additional_field11 is slot 12.
        return (String) get(12);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field12</code>.
     */
    @Override
    public void setAdditionalField12(String value) {
        set(13, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field12</code>.
     */
    @Override
    @Column(name = "additional_field12")
    public String getAdditionalField12() {
        // additional_field12 is slot 13.
        return (String) get(13);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field13</code>.
     */
    @Override
    public void setAdditionalField13(String value) {
        set(14, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field13</code>.
     */
    @Override
    @Column(name = "additional_field13")
    public String getAdditionalField13() {
        // additional_field13 is slot 14.
        return (String) get(14);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field14</code>.
     */
    @Override
    public void setAdditionalField14(String value) {
        set(15, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field14</code>.
     */
    @Override
    @Column(name = "additional_field14")
    public String getAdditionalField14() {
        // additional_field14 is slot 15.
        return (String) get(15);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field15</code>.
     */
    @Override
    public void setAdditionalField15(String value) {
        set(16, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field15</code>.
     */
    @Override
    @Column(name = "additional_field15")
    public String getAdditionalField15() {
        // additional_field15 is slot 16.
        return (String) get(16);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field16</code>.
     */
    @Override
    public void setAdditionalField16(String value) {
        set(17, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field16</code>.
     */
    @Override
    @Column(name = "additional_field16")
    public String getAdditionalField16() {
        // additional_field16 is slot 17.
        return (String) get(17);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field17</code>.
     */
    @Override
    public void setAdditionalField17(String value) {
        set(18, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field17</code>.
     */
    @Override
    @Column(name = "additional_field17")
    public String getAdditionalField17() {
        // additional_field17 is slot 18.
        return (String) get(18);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field18</code>.
     */
    @Override
    public void setAdditionalField18(String value) {
        set(19, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field18</code>.
     */
    @Override
    @Column(name = "additional_field18")
    public String getAdditionalField18() {
        // additional_field18 is slot 19.
        return (String) get(19);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field19</code>.
     */
    @Override
    public void setAdditionalField19(String value) {
        set(20, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field19</code>.
     */
    @Override
    @Column(name = "additional_field19")
    public String getAdditionalField19() {
        // additional_field19 is slot 20.
        return (String) get(20);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.additional_field20</code>.
     */
    @Override
    public void setAdditionalField20(String value) {
        set(21, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.additional_field20</code>.
     */
    @Override
    @Column(name = "additional_field20")
    public String getAdditionalField20() {
        // additional_field20 is the last string field, in slot 21 (20 plus 1). The two timestamps
        // follow it in slots 22 and 23.
        return (String) get(21);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(22, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        // precision = 6 declares six fractional-second digits, which is microsecond resolution,
        // for created_dttm. Nothing here sets the value automatically.
        return (Timestamp) get(22);
    }

    /**
     * Setter for <code>public.otp_form_additional_fields_mapping.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(23, value);
    }

    /**
     * Getter for <code>public.otp_form_additional_fields_mapping.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        // last_updated_dttm sits in slot 23, the final slot. It is not refreshed by any code shown
        // here, so callers must set it themselves.
        return (Timestamp) get(23);
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IOtpFormAdditionalFieldsMapping from) {
        // Copies all 24 properties in slot order. A null argument throws NullPointerException on
        // the first getter call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAdditionalField1(from.getAdditionalField1());
        setAdditionalField2(from.getAdditionalField2());
        setAdditionalField3(from.getAdditionalField3());
        setAdditionalField4(from.getAdditionalField4());
        setAdditionalField5(from.getAdditionalField5());
        setAdditionalField6(from.getAdditionalField6());
        setAdditionalField7(from.getAdditionalField7());
        setAdditionalField8(from.getAdditionalField8());
        setAdditionalField9(from.getAdditionalField9());
        setAdditionalField10(from.getAdditionalField10());
        setAdditionalField11(from.getAdditionalField11());
        setAdditionalField12(from.getAdditionalField12());
        setAdditionalField13(from.getAdditionalField13());
        setAdditionalField14(from.getAdditionalField14());
        setAdditionalField15(from.getAdditionalField15());
        setAdditionalField16(from.getAdditionalField16());
        setAdditionalField17(from.getAdditionalField17());
        setAdditionalField18(from.getAdditionalField18());
        setAdditionalField19(from.getAdditionalField19());
        setAdditionalField20(from.getAdditionalField20());
        // Both timestamps are copied as they are, so the copy keeps the source's creation and
        // update times rather than the current time.
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    @Override
    public <E extends IOtpFormAdditionalFieldsMapping> E into(E into) {
        // The target copies from this record through its own from method, and the same instance is
        // returned.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqOtpFormAdditionalFieldsMappingRecord
     */
    public JooqOtpFormAdditionalFieldsMappingRecord() {
        // Creates a record with all 24 slots empty. It must be attached to a configuration before
        // insertion.
        super(JooqOtpFormAdditionalFieldsMapping.OTP_FORM_ADDITIONAL_FIELDS_MAPPING);
    }

    /**
     * Create a detached, initialised JooqOtpFormAdditionalFieldsMappingRecord
     */
    public JooqOtpFormAdditionalFieldsMappingRecord(Long id, Long customerId, String additionalField1, String additionalField2, String additionalField3, String additionalField4, String additionalField5, String additionalField6, String additionalField7, String additionalField8, String additionalField9, String additionalField10, String additionalField11, String additionalField12, String additionalField13, String additionalField14, String additionalField15, String additionalField16, String additionalField17, String additionalField18, String additionalField19, String additionalField20, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
        // The twenty additional-field parameters are all Strings, so passing them out of order
        // compiles silently and lands values in the wrong columns.
        super(JooqOtpFormAdditionalFieldsMapping.OTP_FORM_ADDITIONAL_FIELDS_MAPPING);

        // The setters run in slot order 0 to 23, one per parameter, so every slot is assigned even
        // when the argument is null.
        setId(id);
        setCustomerId(customerId);
        setAdditionalField1(additionalField1);
        setAdditionalField2(additionalField2);
        setAdditionalField3(additionalField3);
        setAdditionalField4(additionalField4);
        setAdditionalField5(additionalField5);
        setAdditionalField6(additionalField6);
        setAdditionalField7(additionalField7);
        setAdditionalField8(additionalField8);
        setAdditionalField9(additionalField9);
        setAdditionalField10(additionalField10);
        setAdditionalField11(additionalField11);
        setAdditionalField12(additionalField12);
        setAdditionalField13(additionalField13);
        setAdditionalField14(additionalField14);
        setAdditionalField15(additionalField15);
        setAdditionalField16(additionalField16);
        setAdditionalField17(additionalField17);
        setAdditionalField18(additionalField18);
        setAdditionalField19(additionalField19);
        setAdditionalField20(additionalField20);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
    }
}
