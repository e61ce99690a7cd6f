/*
 * Holds one audit row of an OTP validation request as a jOOQ record. Each typed accessor reads or
 * writes a fixed slot of the record's value array through TableRecordImpl's get(int) and set(int,
 * Object). The constructor ties the record to the VALIDATE_OTP_AUDIT table, and that table's field
 * list decides which column each slot means, so the numbers in the accessors must follow that list
 * exactly. The from and into methods copy all forty-three values between this record and any other
 * IValidateOtpAudit through the public setters, so a copy takes the same path as hand-written
 * updates.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqValidateOtpAudit;

import java.sql.Timestamp;
import java.util.UUID;

import org.jooq.impl.TableRecordImpl;

/**
 * One row of public.validate_otp_audit, values held in the column order of JooqValidateOtpAudit.
 */
public class JooqValidateOtpAuditRecord extends TableRecordImpl<JooqValidateOtpAuditRecord> implements IValidateOtpAudit {

    /**
     * jOOQ records are Serializable, and changing this number makes instances serialized under the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Slot 0 holds the id. Each setter below writes one slot and its getter reads the same one, so
     * changing one number without the other makes the pair disagree.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    public Long getId() {
        // A slot that was never set, or that holds SQL NULL, yields null, which the cast passes
        // through. A non-Long value in slot 0 would throw ClassCastException here, not when it was
        // stored.
        return (Long) get(0);
    }

    @Override
    public void setRequestUuid(String value) {
        set(1, value);
    }

    @Override
    public String getRequestUuid() {
        // The request UUID is held as text, unlike the correlation id in slot 42 which is typed as
        // UUID, so this accessor enforces no format.
        return (String) get(1);
    }

    @Override
    public void setRequestType(String value) {
        set(2, value);
    }

    @Override
    public String getRequestType() {
        return (String) get(2);
    }

    @Override
    public void setCurrentStatus(String value) {
        set(3, value);
    }

    @Override
    public String getCurrentStatus() {
        return (String) get(3);
    }

    @Override
    public void setCustomerId(Long value) {
        set(4, value);
    }

    @Override
    public Long getCustomerId() {
        // The customer and end-user ids in slots 4 and 5 are Long like the id, so the same null
        // and cast rules apply to them.
        return (Long) get(4);
    }

    @Override
    public void setEndUserId(Long value) {
        set(5, value);
    }

    @Override
    public Long getEndUserId() {
        return (Long) get(5);
    }

    @Override
    public void setExternalEndUserId(String value) {
        set(6, value);
    }

    @Override
    public String getExternalEndUserId() {
        return (String) get(6);
    }

    @Override
    public void setEndUserEmail(String value) {
        set(7, value);
    }

    @Override
    public String getEndUserEmail() {
        return (String) get(7);
    }

    @Override
    public void setEndUserPhone(String value) {
        set(8, value);
    }

    @Override
    public String getEndUserPhone() {
        return (String) get(8);
    }

    /**
     * The timestamp is stored as the java.sql.Timestamp given, so callers holding java.time values
     * must convert them before calling this setter.
     */
    @Override
    public void setRequestCreationDttm(Timestamp value) {
        set(9, value);
    }

    @Override
    public Timestamp getRequestCreationDttm() {
        return (Timestamp) get(9);
    }

    @Override
    public void setRequestStatus(String value) {
        set(10, value);
    }

    @Override
    public String getRequestStatus() {
        return (String) get(10);
    }

    @Override
    public void setRequestErrorCode(String value) {
        set(11, value);
    }

    @Override
    public String getRequestErrorCode() {
        return (String) get(11);
    }

    @Override
    public void setValidationOtp(String value) {
        set(12, value);
    }

    @Override
    public String getValidationOtp() {
        return (String) get(12);
    }

    @Override
    public void setValidatedOtpDttm(Timestamp value) {
        set(13, value);
    }

    @Override
    public Timestamp getValidatedOtpDttm() {
        return (Timestamp) get(13);
    }

    @Override
    public void setValidatedOtpStatus(String value) {
        set(14, value);
    }

    @Override
    public String getValidatedOtpStatus() {
        return (String) get(14);
    }

    @Override
    public void setValidatedOtpErrorCode(String value) {
        set(15, value);
    }

    @Override
    public String getValidatedOtpErrorCode() {
        return (String) get(15);
    }

    /**
     * The type is Boolean, not boolean, so the flag has three states: true, false, and null when
     * the slot was never set.
     */
    @Override
    public void setOtpValidated(Boolean value) {
        set(16, value);
    }

    @Override
    public Boolean getOtpValidated() {
        return (Boolean) get(16);
    }

    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(17, value);
    }

    @Override
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(17);
    }

    @Override
    public void setCompanyName(String value) {
        set(18, value);
    }

    @Override
    public String getCompanyName() {
        return (String) get(18);
    }

    @Override
    public void setPreferredDeliveryType(String value) {
        set(19, value);
    }

    @Override
    public String getPreferredDeliveryType() {
        return (String) get(19);
    }

    @Override
    public void setAdditionalField1(String value) {
        set(20, value);
    }

    @Override
    public String getAdditionalField1() {
        return (String) get(20);
    }

    @Override
    public void setAdditionalField2(String value) {
        set(21, value);
    }

    @Override
    public String getAdditionalField2() {
        return (String) get(21);
    }

    @Override
    public void setAdditionalField3(String value) {
        set(22, value);
    }

    @Override
    public String getAdditionalField3() {
        return (String) get(22);
    }

    @Override
    public void setAdditionalField4(String value) {
        set(23, value);
    }

    @Override
    public String getAdditionalField4() {
        return (String) get(23);
    }

    @Override
    public void setAdditionalField5(String value) {
        set(24, value);
    }

    @Override
    public String getAdditionalField5() {
        return (String) get(24);
    }

    /**
     * Slot 25 lies between AdditionalField5 (24) and AdditionalField6 (26), so the additional
     * fields are not contiguous. AdditionalFieldN maps to slot 19+N for N up to 5 and to slot 20+N
     * from 6 on, e.g. AdditionalField6 goes to 26 and AdditionalField20 to 40.
     */
    @Override
    public void setEndUserName(String value) {
        set(25, value);
    }

    @Override
    public String getEndUserName() {
        return (String) get(25);
    }

    @Override
    public void setAdditionalField6(String value) {
        set(26, value);
    }

    @Override
    public String getAdditionalField6() {
        return (String) get(26);
    }

    @Override
    public void setAdditionalField7(String value) {
        set(27, value);
    }

    @Override
    public String getAdditionalField7() {
        return (String) get(27);
    }

    @Override
    public void setAdditionalField8(String value) {
        set(28, value);
    }

    @Override
    public String getAdditionalField8() {
        return (String) get(28);
    }

    @Override
    public void setAdditionalField9(String value) {
        set(29, value);
    }

    @Override
    public String getAdditionalField9() {
        return (String) get(29);
    }

    @Override
    public void setAdditionalField10(String value) {
        set(30, value);
    }

    @Override
    public String getAdditionalField10() {
        return (String) get(30);
    }

    @Override
    public void setAdditionalField11(String value) {
        set(31, value);
    }

    @Override
    public String getAdditionalField11() {
        return (String) get(31);
    }

    @Override
    public void setAdditionalField12(String value) {
        set(32, value);
    }

    @Override
    public String getAdditionalField12() {
        return (String) get(32);
    }

    @Override
    public void setAdditionalField13(String value) {
        set(33, value);
    }

    @Override
    public String getAdditionalField13() {
        return (String) get(33);
    }

    @Override
    public void setAdditionalField14(String value) {
        set(34, value);
    }

    @Override
    public String getAdditionalField14() {
        return (String) get(34);
    }

    @Override
    public void setAdditionalField15(String value) {
        set(35, value);
    }

    @Override
    public String getAdditionalField15() {
        return (String) get(35);
    }

    @Override
    public void setAdditionalField16(String value) {
        set(36, value);
    }

    @Override
    public String getAdditionalField16() {
        return (String) get(36);
    }

    @Override
    public void setAdditionalField17(String value) {
        set(37, value);
    }

    @Override
    public String getAdditionalField17() {
        return (String) get(37);
    }

    @Override
    public void setAdditionalField18(String value) {
        set(38, value);
    }

    @Override
    public String getAdditionalField18() {
        return (String) get(38);
    }

    @Override
    public void setAdditionalField19(String value) {
        set(39, value);
    }

    @Override
    public String getAdditionalField19() {
        return (String) get(39);
    }

    @Override
    public void setAdditionalField20(String value) {
        set(40, value);
    }

    @Override
    public String getAdditionalField20() {
        return (String) get(40);
    }

    @Override
    public void setIpAddress(String value) {
        set(41, value);
    }

    @Override
    public String getIpAddress() {
        return (String) get(41);
    }

    /**
     * Slot 42 is the last one. The UUID is kept as the object given, with no conversion to text
     * here.
     */
    @Override
    public void setCorrelationId(UUID value) {
        set(42, value);
    }

    @Override
    public UUID getCorrelationId() {
        return (UUID) get(42);
    }

    /**
     * Copies every slot from the source through its getters and this record's setters, nulls
     * included, so after the call each of the 43 slots holds the source's value. A null source
     * throws NullPointerException on the first getter.
     */
    @Override
    public void from(IValidateOtpAudit from) {
        // The id is copied like any other value, so the record ends up with the source's key,
        // including null when the source has none.
        setId(from.getId());
        setRequestUuid(from.getRequestUuid());
        setRequestType(from.getRequestType());
        setCurrentStatus(from.getCurrentStatus());
        setCustomerId(from.getCustomerId());
        setEndUserId(from.getEndUserId());
        setExternalEndUserId(from.getExternalEndUserId());
        setEndUserEmail(from.getEndUserEmail());
        setEndUserPhone(from.getEndUserPhone());
        setRequestCreationDttm(from.getRequestCreationDttm());
        setRequestStatus(from.getRequestStatus());
        setRequestErrorCode(from.getRequestErrorCode());
        setValidationOtp(from.getValidationOtp());
        setValidatedOtpDttm(from.getValidatedOtpDttm());
        setValidatedOtpStatus(from.getValidatedOtpStatus());
        setValidatedOtpErrorCode(from.getValidatedOtpErrorCode());
        setOtpValidated(from.getOtpValidated());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setCompanyName(from.getCompanyName());
        setPreferredDeliveryType(from.getPreferredDeliveryType());
        setAdditionalField1(from.getAdditionalField1());
        setAdditionalField2(from.getAdditionalField2());
        setAdditionalField3(from.getAdditionalField3());
        setAdditionalField4(from.getAdditionalField4());
        setAdditionalField5(from.getAdditionalField5());
        setEndUserName(from.getEndUserName());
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
        setIpAddress(from.getIpAddress());
        // The copy ends with slot 42. A column added to the table needs its own accessor pair and
        // a line here, or from and into will leave it out.
        setCorrelationId(from.getCorrelationId());
    }

    /**
     * The copy is done by the target: into hands this record to the target's from, so the target's
     * implementation decides what is copied. The same instance passed in is returned for chaining,
     * and a null target throws NullPointerException.
     */
    @Override
    public <E extends IValidateOtpAudit> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * The public no-argument constructor binds the record to the VALIDATE_OTP_AUDIT table, which
     * gives the slot count and types that get and set use. jOOQ also relies on such a constructor
     * to create records when fetching.
     */
    public JooqValidateOtpAuditRecord() {
        super(JooqValidateOtpAudit.VALIDATE_OTP_AUDIT);
    }
}
