/*
 * Holds one row of the public.otp_form_additional_fields_mapping table: a customer id, twenty
 * free-text additional field slots, and creation and last-update timestamps. Column mappings sit
 * on the getters. Each slot maps to the column with the same number, so additionalField7 maps to
 * additional_field7. Values come in through the positional constructor, the setters, the copy
 * constructor, or from(), which overwrites every field from another
 * IOtpFormAdditionalFieldsMapping; into() runs the same copy toward a target. Neither timestamp is
 * set by the class itself, so callers supply both.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOtpFormAdditionalFieldsMapping;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The class is responsible for storing the additional form field mappings of a customer.
 * <p>
 * The columns in the OTP Form Additional Fields Mapping table are:
 * @field id :  The unique id of the mapping,
 * @field customerId :  The customer id the mapping belongs to,
 * @field additionalField1 - additionalField20 :  The additional mapping fields,
 * @field createdDttm :  The date and time when the additional fields mapping was created,
 * @field lastUpdatedDttm :  The last updated date and time of the mapping
 * </p>
 */
@Entity
@Table(
    name = "otp_form_additional_fields_mapping",
    schema = "public"
)
public class OtpFormAdditionalFieldsMapping implements IOtpFormAdditionalFieldsMapping {

    private static final long serialVersionUID = 1L;

    /**
     * getId declares no value generation, so the caller must set the id before the row is written.
     * Its column is declared non-nullable.
     */
    private Long id;
    /**
     * Unlike id, the customer_id column is not declared non-nullable, so a mapping row can be
     * stored with no customer.
     */
    private Long customerId;
    /**
     * All twenty slots are handled identically. Each is a String with no length, format or null
     * rule in this class, so any text, empty text or null is accepted here. Any limit comes only
     * from the database column.
     */
    private String additionalField1;
    private String additionalField2;
    private String additionalField3;
    private String additionalField4;
    private String additionalField5;
    private String additionalField6;
    private String additionalField7;
    private String additionalField8;
    private String additionalField9;
    private String additionalField10;
    private String additionalField11;
    private String additionalField12;
    private String additionalField13;
    private String additionalField14;
    private String additionalField15;
    private String additionalField16;
    private String additionalField17;
    private String additionalField18;
    private String additionalField19;
    private String additionalField20;
    /**
     * Nothing in this class fills either timestamp. Both stay null unless passed to the
     * constructor, set directly, or copied in by from().
     */
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;

    /**
     * Leaves all 24 fields null, including id, which must be set before saving because no
     * generation is declared for it.
     */
    public OtpFormAdditionalFieldsMapping() {}

    /**
     * Arguments must follow the field order exactly: id, customerId, slots 1 to 20, then
     * createdDttm and lastUpdatedDttm. Twenty consecutive parameters share the String type, so
     * passing two slot values in swapped order still compiles and stores each text under the other
     * column.
     */
    public OtpFormAdditionalFieldsMapping(
            Long id,
            Long customerId,
            String additionalField1,
            String additionalField2,
            String additionalField3,
            String additionalField4,
            String additionalField5,
            String additionalField6,
            String additionalField7,
            String additionalField8,
            String additionalField9,
            String additionalField10,
            String additionalField11,
            String additionalField12,
            String additionalField13,
            String additionalField14,
            String additionalField15,
            String additionalField16,
            String additionalField17,
            String additionalField18,
            String additionalField19,
            String additionalField20,
            Timestamp createdDttm,
            Timestamp lastUpdatedDttm
    ) {
        // Each argument is assigned as given, with no null checks, trimming or copying, so the
        // caller's Timestamp objects are held directly.
        this.id = id;
        this.customerId = customerId;
        this.additionalField1 = additionalField1;
        this.additionalField2 = additionalField2;
        this.additionalField3 = additionalField3;
        this.additionalField4 = additionalField4;
        this.additionalField5 = additionalField5;
        this.additionalField6 = additionalField6;
        this.additionalField7 = additionalField7;
        this.additionalField8 = additionalField8;
        this.additionalField9 = additionalField9;
        this.additionalField10 = additionalField10;
        this.additionalField11 = additionalField11;
        this.additionalField12 = additionalField12;
        this.additionalField13 = additionalField13;
        this.additionalField14 = additionalField14;
        this.additionalField15 = additionalField15;
        this.additionalField16 = additionalField16;
        this.additionalField17 = additionalField17;
        this.additionalField18 = additionalField18;
        this.additionalField19 = additionalField19;
        this.additionalField20 = additionalField20;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    /**
     * Takes each of the 24 values from the source's getters, without cloning, so Timestamp objects
     * can end up shared with the source. A null value throws NullPointerException on the first
     * getter call, before any field is set.
     */
    public OtpFormAdditionalFieldsMapping(IOtpFormAdditionalFieldsMapping value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.additionalField1 = value.getAdditionalField1();
        this.additionalField2 = value.getAdditionalField2();
        this.additionalField3 = value.getAdditionalField3();
        this.additionalField4 = value.getAdditionalField4();
        this.additionalField5 = value.getAdditionalField5();
        this.additionalField6 = value.getAdditionalField6();
        this.additionalField7 = value.getAdditionalField7();
        this.additionalField8 = value.getAdditionalField8();
        this.additionalField9 = value.getAdditionalField9();
        this.additionalField10 = value.getAdditionalField10();
        this.additionalField11 = value.getAdditionalField11();
        this.additionalField12 = value.getAdditionalField12();
        this.additionalField13 = value.getAdditionalField13();
        this.additionalField14 = value.getAdditionalField14();
        this.additionalField15 = value.getAdditionalField15();
        this.additionalField16 = value.getAdditionalField16();
        this.additionalField17 = value.getAdditionalField17();
        this.additionalField18 = value.getAdditionalField18();
        this.additionalField19 = value.getAdditionalField19();
        this.additionalField20 = value.getAdditionalField20();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    /**
     * nullable = false describes the column only; setId(null) is still accepted by the Java
     * object, and any rejection happens at the database when the row is written.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Declared with precision = 64 like id, but without nullable = false, so the column allows
     * null.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Slot 1 of 20. Each getter from here to getAdditionalField20 names the column
     * additional_fieldN with its own N, so renaming a column means changing only that one getter's
     * annotation.
     */
    @Override
    @Column(name = "additional_field1")
    public String getAdditionalField1() {
        return this.additionalField1;
    }

    /**
     * Like every slot setter, this only replaces the field. It does not touch lastUpdatedDttm, so
     * a caller changing a slot must update that timestamp separately.
     */
    @Override
    public void setAdditionalField1(String additionalField1) {
        this.additionalField1 = additionalField1;
    }

    @Override
    @Column(name = "additional_field2")
    public String getAdditionalField2() {
        return this.additionalField2;
    }

    @Override
    public void setAdditionalField2(String additionalField2) {
        this.additionalField2 = additionalField2;
    }

    @Override
    @Column(name = "additional_field3")
    public String getAdditionalField3() {
        return this.additionalField3;
    }

    @Override
    public void setAdditionalField3(String additionalField3) {
        this.additionalField3 = additionalField3;
    }

    @Override
    @Column(name = "additional_field4")
    public String getAdditionalField4() {
        return this.additionalField4;
    }

    @Override
    public void setAdditionalField4(String additionalField4) {
        this.additionalField4 = additionalField4;
    }

    @Override
    @Column(name = "additional_field5")
    public String getAdditionalField5() {
        return this.additionalField5;
    }

    @Override
    public void setAdditionalField5(String additionalField5) {
        this.additionalField5 = additionalField5;
    }

    @Override
    @Column(name = "additional_field6")
    public String getAdditionalField6() {
        return this.additionalField6;
    }

    @Override
    public void setAdditionalField6(String additionalField6) {
        this.additionalField6 = additionalField6;
    }

    @Override
    @Column(name = "additional_field7")
    public String getAdditionalField7() {
        return this.additionalField7;
    }

    @Override
    public void setAdditionalField7(String additionalField7) {
        this.additionalField7 = additionalField7;
    }

    @Override
    @Column(name = "additional_field8")
    public String getAdditionalField8() {
        return this.additionalField8;
    }

    @Override
    public void setAdditionalField8(String additionalField8) {
        this.additionalField8 = additionalField8;
    }

    @Override
    @Column(name = "additional_field9")
    public String getAdditionalField9() {
        return this.additionalField9;
    }

    @Override
    public void setAdditionalField9(String additionalField9) {
        this.additionalField9 = additionalField9;
    }

    /**
     * From slot 10 on, the column suffix has two digits (additional_field10 to
     * additional_field20). The mapping rule is still the slot number appended after
     * additional_field.
     */
    @Override
    @Column(name = "additional_field10")
    public String getAdditionalField10() {
        return this.additionalField10;
    }

    @Override
    public void setAdditionalField10(String additionalField10) {
        this.additionalField10 = additionalField10;
    }

    @Override
    @Column(name = "additional_field11")
    public String getAdditionalField11() {
        return this.additionalField11;
    }

    @Override
    public void setAdditionalField11(String additionalField11) {
        this.additionalField11 = additionalField11;
    }

    @Override
    @Column(name = "additional_field12")
    public String getAdditionalField12() {
        return this.additionalField12;
    }

    @Override
    public void setAdditionalField12(String additionalField12) {
        this.additionalField12 = additionalField12;
    }

    @Override
    @Column(name = "additional_field13")
    public String getAdditionalField13() {
        return this.additionalField13;
    }

    @Override
    public void setAdditionalField13(String additionalField13) {
        this.additionalField13 = additionalField13;
    }

    @Override
    @Column(name = "additional_field14")
    public String getAdditionalField14() {
        return this.additionalField14;
    }

    @Override
    public void setAdditionalField14(String additionalField14) {
        this.additionalField14 = additionalField14;
    }

    @Override
    @Column(name = "additional_field15")
    public String getAdditionalField15() {
        return this.additionalField15;
    }

    @Override
    public void setAdditionalField15(String additionalField15) {
        this.additionalField15 = additionalField15;
    }

    @Override
    @Column(name = "additional_field16")
    public String getAdditionalField16() {
        return this.additionalField16;
    }

    @Override
    public void setAdditionalField16(String additionalField16) {
        this.additionalField16 = additionalField16;
    }

    @Override
    @Column(name = "additional_field17")
    public String getAdditionalField17() {
        return this.additionalField17;
    }

    @Override
    public void setAdditionalField17(String additionalField17) {
        this.additionalField17 = additionalField17;
    }

    @Override
    @Column(name = "additional_field18")
    public String getAdditionalField18() {
        return this.additionalField18;
    }

    @Override
    public void setAdditionalField18(String additionalField18) {
        this.additionalField18 = additionalField18;
    }

    @Override
    @Column(name = "additional_field19")
    public String getAdditionalField19() {
        return this.additionalField19;
    }

    @Override
    public void setAdditionalField19(String additionalField19) {
        this.additionalField19 = additionalField19;
    }

    /**
     * Last slot. No getAdditionalField21 or matching column exists, so a twenty-first value needs
     * a new field, getter, setter and column, plus additions to both constructors, toString and
     * from().
     */
    @Override
    @Column(name = "additional_field20")
    public String getAdditionalField20() {
        return this.additionalField20;
    }

    @Override
    public void setAdditionalField20(String additionalField20) {
        this.additionalField20 = additionalField20;
    }

    /**
     * precision = 6 is declared on both timestamp columns as column metadata. The value itself is
     * whatever the caller assigned; this class never stamps it.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    /**
     * Not refreshed when other fields change. It reflects an update only if the caller sets it
     * alongside the change.
     */
    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    /**
     * Appends all 24 values in declaration order: id, customerId, slots 1 to 20, then the two
     * timestamps. Null prints as null, so a new instance gives the class name and opening
     * parenthesis, null repeated 24 times separated by commas, then the closing parenthesis. Set
     * timestamps print in java.sql.Timestamp's own format.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("OtpFormAdditionalFieldsMapping (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(additionalField1);
        sb.append(", ").append(additionalField2);
        sb.append(", ").append(additionalField3);
        sb.append(", ").append(additionalField4);
        sb.append(", ").append(additionalField5);
        sb.append(", ").append(additionalField6);
        sb.append(", ").append(additionalField7);
        sb.append(", ").append(additionalField8);
        sb.append(", ").append(additionalField9);
        sb.append(", ").append(additionalField10);
        sb.append(", ").append(additionalField11);
        sb.append(", ").append(additionalField12);
        sb.append(", ").append(additionalField13);
        sb.append(", ").append(additionalField14);
        sb.append(", ").append(additionalField15);
        sb.append(", ").append(additionalField16);
        sb.append(", ").append(additionalField17);
        sb.append(", ").append(additionalField18);
        sb.append(", ").append(additionalField19);
        sb.append(", ").append(additionalField20);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all 24 fields through the setters, including id and createdDttm, so this object
     * becomes a full copy of the source row. Null values from the source replace existing ones,
     * and a null source throws NullPointerException on its first getter call.
     */
    @Override
    public void from(IOtpFormAdditionalFieldsMapping from) {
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
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    /**
     * Calls the target's from() with this object and returns the same target, typed as the
     * caller's class. For example, new OtpFormAdditionalFieldsMapping().into(existing) sets all 24
     * fields of an existing OtpFormAdditionalFieldsMapping to null.
     */
    @Override
    public <E extends IOtpFormAdditionalFieldsMapping> E into(E into) {
        into.from(this);
        return into;
    }
}
