/*
 * Maps one row of the public.generate_otp_audit table onto a jOOQ TableRecordImpl that also
 * carries JPA entity annotations, so the same object serves jOOQ record handling and JPA column
 * metadata. Each of the 56 columns lives in the record's positional value store. A setter writes
 * slot i with set(i, value), and the matching getter reads slot i back and casts it to the
 * column's Java type. from and into copy all 56 values to and from any IGenerateOtpAudit. The
 * three constructors bind the record to the JooqGenerateOtpAudit.GENERATE_OTP_AUDIT table before
 * any value is set, because set and get address that table's field list by index.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGenerateOtpAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "generate_otp_audit", schema = "public", indexes = {
        @Index(name = "i_gen_customer_id", columnList = "customer_id ASC"),
        @Index(name = "i_request_time", columnList = "request_creation_dttm ASC") }) 
public class JooqGenerateOtpAuditRecord extends TableRecordImpl<JooqGenerateOtpAuditRecord> implements IGenerateOtpAudit{
	// Fixed version stamp for Java serialization of the record; changing it makes previously
	// serialized instances fail to deserialize with InvalidClassException.
	private static final long serialVersionUID = 1L;

	// Writes slot 0. Slot numbers are positions in the field list of the table passed to super in
	// each constructor, so every index in this class must stay in step with that field order.
	// Inserting a column in the middle would shift every later index used here. A null argument is
	// stored as SQL NULL.
	public void setId(Long value) {
        set(0, value);
    }

    // nullable = false is JPA column metadata only; nothing in this class enforces it. Slot 0
    // holds null until setId, from or an initialising constructor fills it.
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Reads slot 0 and casts it to Long, returning null when the slot is empty. If a value of
        // another type reached slot 0 by any path other than setId, this cast would throw
        // ClassCastException.
        return (Long) get(0);
    }

    // Writes slot 1 as a plain String with no format check, so any text, including an empty
    // string, is stored as given.
    public void setRequestUuid(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.request_uuid</code>.
     */
    @Column(name = "request_uuid")
    public String getRequestUuid() {
        // Returns the String in slot 1, or null if it is unset. A caller that wants a
        // java.util.UUID must parse it, and a malformed value fails only at that point, not when
        // it is set.
        return (String) get(1);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.request_type</code>.
     */
    public void setRequestType(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.request_type</code>.
     */
    @Column(name = "request_type")
    public String getRequestType() {
        // Slot 2. Like every String getter here, it returns null both when the column was SQL NULL
        // and when the value was never set on a fresh record.
        return (String) get(2);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.current_status</code>.
     */
    public void setCurrentStatus(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.current_status</code>.
     */
    @Column(name = "current_status")
    public String getCurrentStatus() {
        // Slot 3. It is distinct from request_status in slot 10 and from the per-step statuses in
        // slots 14, 17 and 20, and nothing in this class keeps them consistent with each other.
        return (String) get(3);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.customer_id</code>.
     */
    public void setCustomerId(Long value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // Slot 4; customer_id is the column of the i_gen_customer_id index declared on the class.
        return (Long) get(4);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.end_user_id</code>.
     */
    public void setEndUserId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.end_user_id</code>.
     */
    @Column(name = "end_user_id", precision = 64)
    public Long getEndUserId() {
        // Slot 5 is a numeric Long, whereas external_end_user_id in slot 6 is a String, so the two
        // are set and read independently.
        return (Long) get(5);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.external_end_user_id</code>.
     */
    public void setExternalEndUserId(String value) {
        set(6, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.external_end_user_id</code>.
     */
    @Column(name = "external_end_user_id")
    public String getExternalEndUserId() {
        // Slot 6, a String, with no link in this class to the numeric end_user_id in slot 5.
        return (String) get(6);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.end_user_email</code>.
     */
    public void setEndUserEmail(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.end_user_email</code>.
     */
    @Column(name = "end_user_email")
    public String getEndUserEmail() {
        // Slot 7, a plain String with no format check in this class.
        return (String) get(7);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.end_user_phone</code>.
     */
    public void setEndUserPhone(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.end_user_phone</code>.
     */
    @Column(name = "end_user_phone")
    public String getEndUserPhone() {
        // Slot 8, a String like the email in slot 7, also with no format check.
        return (String) get(8);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.request_creation_dttm</code>.
     */
    public void setRequestCreationDttm(Timestamp value) {
        set(9, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.request_creation_dttm</code>.
     */
    @Column(name = "request_creation_dttm", precision = 6)
    public Timestamp getRequestCreationDttm() {
        // Slot 9, the column of the i_request_time index declared on the class. Like every
        // Timestamp column here, it is declared with precision 6.
        return (Timestamp) get(9);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.request_status</code>.
     */
    public void setRequestStatus(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.request_status</code>.
     */
    @Column(name = "request_status")
    public String getRequestStatus() {
        // Slot 10. Status and error code come in pairs: slots 10 and 11 for the request, 14 and 15
        // for generation, 17 and 18 for email, and 20 and 21 for phone.
        return (String) get(10);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.request_error_code</code>.
     */
    public void setRequestErrorCode(String value) {
        set(11, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.request_error_code</code>.
     */
    @Column(name = "request_error_code")
    public String getRequestErrorCode() {
        // Slot 11; null when no error code has been set for the request.
        return (String) get(11);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.generated_otp</code>.
     */
    public void setGeneratedOtp(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.generate_otp_audit.generated_otp</code>.
     */
    @Column(name = "generated_otp")
    public String getGeneratedOtp() {
        // Slot 12 holds the OTP as a String, so leading zeros survive: a code such as 004213 stays
        // six characters instead of becoming the number 4213.
        return (String) get(12);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.generated_otp_dttm</code>.
     */
    public void setGeneratedOtpDttm(Timestamp value) {
        set(13, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.generated_otp_dttm</code>.
     */
    @Column(name = "generated_otp_dttm", precision = 6)
    public Timestamp getGeneratedOtpDttm() {
        // Slot 13, a timestamp separate from the expiration time in slot 22 and the validation
        // time in slot 24.
        return (Timestamp) get(13);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.generated_otp_status</code>.
     */
    public void setGeneratedOtpStatus(String value) {
        set(14, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.generated_otp_status</code>.
     */
    @Column(name = "generated_otp_status")
    public String getGeneratedOtpStatus() {
        // Slot 14, the status paired with the error code in slot 15, returned exactly as stored.
        return (String) get(14);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.generated_otp_error_code</code>.
     */
    public void setGeneratedOtpErrorCode(String value) {
        set(15, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.generated_otp_error_code</code>.
     */
    @Column(name = "generated_otp_error_code")
    public String getGeneratedOtpErrorCode() {
        // Slot 15, paired with the status in slot 14.
        return (String) get(15);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.email_delivery_dttm</code>.
     */
    public void setEmailDeliveryDttm(Timestamp value) {
        set(16, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.email_delivery_dttm</code>.
     */
    @Column(name = "email_delivery_dttm", precision = 6)
    public Timestamp getEmailDeliveryDttm() {
        // Slots 16 to 18 cover the email step as time, status and error code, in that order; slots
        // 19 to 21 repeat the same layout for phone.
        return (Timestamp) get(16);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.email_delivery_status</code>.
     */
    public void setEmailDeliveryStatus(String value) {
        set(17, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.email_delivery_status</code>.
     */
    @Column(name = "email_delivery_status")
    public String getEmailDeliveryStatus() {
        // Slot 17, the middle slot of the email triple.
        return (String) get(17);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.email_delivery_error_code</code>.
     */
    public void setEmailDeliveryErrorCode(String value) {
        set(18, value);
    }

    // Getter for public.generate_otp_audit.email_delivery_error_code, slot 18, the last of the
    // email triple.
    @Column(name = "email_delivery_error_code")
    public String getEmailDeliveryErrorCode() {
        // The phone triple starts right after this slot, at 19.
        return (String) get(18);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.phone_delivery_dttm</code>.
     */
    public void setPhoneDeliveryDttm(Timestamp value) {
        set(19, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.phone_delivery_dttm</code>.
     */
    @Column(name = "phone_delivery_dttm", precision = 6)
    public Timestamp getPhoneDeliveryDttm() {
        // Slot 19, first of the phone triple, declared with precision 6 like the other timestamps.
        return (Timestamp) get(19);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.phone_delivery_status</code>.
     */
    public void setPhoneDeliveryStatus(String value) {
        set(20, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.phone_delivery_status</code>.
     */
    @Column(name = "phone_delivery_status")
    public String getPhoneDeliveryStatus() {
        // Slot 20, the middle slot of the phone triple.
        return (String) get(20);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.phone_delivery_error_code</code>.
     */
    public void setPhoneDeliveryErrorCode(String value) {
        set(21, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.phone_delivery_error_code</code>.
     */
    @Column(name = "phone_delivery_error_code")
    public String getPhoneDeliveryErrorCode() {
        // Slot 21, the last of the phone triple, followed by the expiration time in slot 22.
        return (String) get(21);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.otp_expiration_dttm</code>.
     */
    public void setOtpExpirationDttm(Timestamp value) {
        set(22, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.otp_expiration_dttm</code>.
     */
    @Column(name = "otp_expiration_dttm", precision = 6)
    public Timestamp getOtpExpirationDttm() {
        // Slot 22. Nothing in this record compares it with another time, so any expiry check has
        // to be done by whoever reads this value.
        return (Timestamp) get(22);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.otp_validation_request_uuid</code>.
     */
    public void setOtpValidationRequestUuid(String value) {
        set(23, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.otp_validation_request_uuid</code>.
     */
    @Column(name = "otp_validation_request_uuid")
    public String getOtpValidationRequestUuid() {
        // Slot 23, held as a String like request_uuid in slot 1, not as a UUID like correlation_id
        // in slot 55.
        return (String) get(23);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.otp_validation_dttm</code>.
     */
    public void setOtpValidationDttm(Timestamp value) {
        set(24, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.otp_validation_dttm</code>.
     */
    @Column(name = "otp_validation_dttm", precision = 6)
    public Timestamp getOtpValidationDttm() {
        // Slot 24; it is separate from otp_validated in slot 25, and nothing here sets one when
        // the other is set.
        return (Timestamp) get(24);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.otp_validated</code>.
     */
    public void setOtpValidated(Boolean value) {
        set(25, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.otp_validated</code>.
     */
    @Column(name = "otp_validated")
    public Boolean getOtpValidated() {
        // Slot 25. Because the type is Boolean, null is a third state beside true and false.
        // Unboxing the result into a boolean throws NullPointerException when the slot is empty.
        return (Boolean) get(25);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value) {
        set(26, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        // Slot 26. No setter here refreshes it automatically, so it changes only when
        // setLastUpdatedDttm, from or a constructor writes it.
        return (Timestamp) get(26);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.company_name</code>.
     */
    public void setCompanyName(String value) {
        set(27, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.company_name</code>.
     */
    @Column(name = "company_name")
    public String getCompanyName() {
        // Slot 27, a String column next to transaction_details in slot 28.
        return (String) get(27);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.transaction_details</code>.
     */
    public void setTransactionDetails(String value) {
        set(28, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.transaction_details</code>.
     */
    @Column(name = "transaction_details")
    public String getTransactionDetails() {
        // Slot 28, held as one String with no structure imposed by this class.
        return (String) get(28);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.preferred_delivery_type</code>.
     */
    public void setPreferredDeliveryType(String value) {
        set(29, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.preferred_delivery_type</code>.
     */
    @Column(name = "preferred_delivery_type")
    public String getPreferredDeliveryType() {
        // Slot 29 is a plain String rather than an enum, so any text is accepted and callers must
        // compare the values themselves.
        return (String) get(29);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.is_user_enrolled</code>.
     */
    public void setIsUserEnrolled(Boolean value) {
        set(30, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.is_user_enrolled</code>.
     */
    @Column(name = "is_user_enrolled")
    public Boolean getIsUserEnrolled() {
        // Slot 30, Boolean, with the same null caveat as otp_validated in slot 25.
        return (Boolean) get(30);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.end_user_name</code>.
     */
    public void setEndUserName(String value) {
        set(31, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.end_user_name</code>.
     */
    @Column(name = "end_user_name")
    public String getEndUserName() {
        // Slots 31 to 34 are four more String columns, following the Boolean in slot 30.
        return (String) get(31);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.end_user_company</code>.
     */
    public void setEndUserCompany(String value) {
        set(32, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.end_user_company</code>.
     */
    @Column(name = "end_user_company")
    public String getEndUserCompany() {
        return (String) get(32);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.end_user_website</code>.
     */
    public void setEndUserWebsite(String value) {
        set(33, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.end_user_website</code>.
     */
    @Column(name = "end_user_website")
    public String getEndUserWebsite() {
        return (String) get(33);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.end_user_comment</code>.
     */
    public void setEndUserComment(String value) {
        set(34, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.end_user_comment</code>.
     */
    @Column(name = "end_user_comment")
    public String getEndUserComment() {
        return (String) get(34);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field1</code>.
     */
    public void setAdditionalField1(String value) {
        set(35, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field1</code>.
     */
    @Column(name = "additional_field1")
    public String getAdditionalField1() {
        // First of twenty String columns, additional_field1 to additional_field20, in slots 35 to
        // 54. Field N sits at slot 34 + N, so additional_field1 is at 35 and additional_field20 is
        // at 54.
        return (String) get(35);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field2</code>.
     */
    public void setAdditionalField2(String value) {
        set(36, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field2</code>.
     */
    @Column(name = "additional_field2")
    public String getAdditionalField2() {
        // Slot 36, by the 34 + N rule: 34 + 2 = 36.
        return (String) get(36);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field3</code>.
     */
    public void setAdditionalField3(String value) {
        set(37, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field3</code>.
     */
    @Column(name = "additional_field3")
    public String getAdditionalField3() {
        return (String) get(37);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field4</code>.
     */
    public void setAdditionalField4(String value) {
        set(38, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field4</code>.
     */
    @Column(name = "additional_field4")
    public String getAdditionalField4() {
        return (String) get(38);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field5</code>.
     */
    public void setAdditionalField5(String value) {
        set(39, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field5</code>.
     */
    @Column(name = "additional_field5")
    public String getAdditionalField5() {
        return (String) get(39);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field6</code>.
     */
    public void setAdditionalField6(String value) {
        set(40, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field6</code>.
     */
    @Column(name = "additional_field6")
    public String getAdditionalField6() {
        return (String) get(40);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field7</code>.
     */
    public void setAdditionalField7(String value) {
        set(41, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field7</code>.
     */
    @Column(name = "additional_field7")
    public String getAdditionalField7() {
        // Slot 41, by the 34 + N rule: 34 + 7 = 41.
        return (String) get(41);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field8</code>.
     */
    public void setAdditionalField8(String value) {
        set(42, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field8</code>.
     */
    @Column(name = "additional_field8")
    public String getAdditionalField8() {
        return (String) get(42);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field9</code>.
     */
    public void setAdditionalField9(String value) {
        set(43, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field9</code>.
     */
    @Column(name = "additional_field9")
    public String getAdditionalField9() {
        return (String) get(43);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field10</code>.
     */
    public void setAdditionalField10(String value) {
        set(44, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field10</code>.
     */
    @Column(name = "additional_field10")
    public String getAdditionalField10() {
        return (String) get(44);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field11</code>.
     */
    public void setAdditionalField11(String value) {
        set(45, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field11</code>.
     */
    @Column(name = "additional_field11")
    public String getAdditionalField11() {
        return (String) get(45);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field12</code>.
     */
    public void setAdditionalField12(String value) {
        set(46, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field12</code>.
     */
    @Column(name = "additional_field12")
    public String getAdditionalField12() {
        return (String) get(46);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field13</code>.
     */
    public void setAdditionalField13(String value) {
        set(47, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field13</code>.
     */
    @Column(name = "additional_field13")
    public String getAdditionalField13() {
        return (String) get(47);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field14</code>.
     */
    public void setAdditionalField14(String value) {
        set(48, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field14</code>.
     */
    @Column(name = "additional_field14")
    public String getAdditionalField14() {
        // Slot 48, by the 34 + N rule: 34 + 14 = 48.
        return (String) get(48);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field15</code>.
     */
    public void setAdditionalField15(String value) {
        set(49, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field15</code>.
     */
    @Column(name = "additional_field15")
    public String getAdditionalField15() {
        return (String) get(49);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field16</code>.
     */
    public void setAdditionalField16(String value) {
        set(50, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field16</code>.
     */
    @Column(name = "additional_field16")
    public String getAdditionalField16() {
        return (String) get(50);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field17</code>.
     */
    public void setAdditionalField17(String value) {
        set(51, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field17</code>.
     */
    @Column(name = "additional_field17")
    public String getAdditionalField17() {
        return (String) get(51);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field18</code>.
     */
    public void setAdditionalField18(String value) {
        set(52, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field18</code>.
     */
    @Column(name = "additional_field18")
    public String getAdditionalField18() {
        return (String) get(52);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field19</code>.
     */
    public void setAdditionalField19(String value) {
        set(53, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field19</code>.
     */
    @Column(name = "additional_field19")
    public String getAdditionalField19() {
        return (String) get(53);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.additional_field20</code>.
     */
    public void setAdditionalField20(String value) {
        set(54, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.additional_field20</code>.
     */
    @Column(name = "additional_field20")
    public String getAdditionalField20() {
        // Slot 54, the last additional field: 34 + 20 = 54.
        return (String) get(54);
    }

    /**
     * Setter for
     * <code>public.generate_otp_audit.correlation_id</code>.
     */
    public void setCorrelationId(UUID value) {
        set(55, value);
    }

    /**
     * Getter for
     * <code>public.generate_otp_audit.correlation_id</code>.
     */
    @Column(name = "correlation_id")
    public UUID getCorrelationId() {
        // Slot 55, the last of the 56 slots. It is typed as java.util.UUID, unlike the String
        // identifiers in slots 1 and 23, so comparing them needs a conversion such as
        // UUID.fromString.
        return (UUID) get(55);
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IGenerateOtpAudit from) {
        // Copies every column from the source through the typed setters in slot order 0 to 55, so
        // this record ends up with the source's values, nulls included. A column that is null in
        // the source overwrites any value already here. A null source throws NullPointerException
        // on this first getter call, before any slot is changed.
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
        setGeneratedOtp(from.getGeneratedOtp());
        setGeneratedOtpDttm(from.getGeneratedOtpDttm());
        setGeneratedOtpStatus(from.getGeneratedOtpStatus());
        setGeneratedOtpErrorCode(from.getGeneratedOtpErrorCode());
        setEmailDeliveryDttm(from.getEmailDeliveryDttm());
        setEmailDeliveryStatus(from.getEmailDeliveryStatus());
        setEmailDeliveryErrorCode(from.getEmailDeliveryErrorCode());
        setPhoneDeliveryDttm(from.getPhoneDeliveryDttm());
        setPhoneDeliveryStatus(from.getPhoneDeliveryStatus());
        setPhoneDeliveryErrorCode(from.getPhoneDeliveryErrorCode());
        setOtpExpirationDttm(from.getOtpExpirationDttm());
        setOtpValidationRequestUuid(from.getOtpValidationRequestUuid());
        setOtpValidationDttm(from.getOtpValidationDttm());
        setOtpValidated(from.getOtpValidated());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setCompanyName(from.getCompanyName());
        setTransactionDetails(from.getTransactionDetails());
        setPreferredDeliveryType(from.getPreferredDeliveryType());
        setIsUserEnrolled(from.getIsUserEnrolled());
        setEndUserName(from.getEndUserName());
        setEndUserCompany(from.getEndUserCompany());
        setEndUserWebsite(from.getEndUserWebsite());
        setEndUserComment(from.getEndUserComment());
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
        // Last copy. A new column needs its own line here, in both initialising constructors and
        // in a getter/setter pair, or it would be skipped when copying.
        setCorrelationId(from.getCorrelationId());
    }

    // into reverses the direction by handing this record to the target's own from, so the target
    // decides how values are taken. For another JooqGenerateOtpAuditRecord, that means the
    // 56-setter copy above with this record as the source.
    @Override
    public <E extends IGenerateOtpAudit> E into(E into) {
        // The target must not be null; calling from on null throws NullPointerException.
        into.from(this);
        // Returns the same instance it was given, typed as E, so a caller can write
        // record.into(target).getId() without a cast.
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached GenerateOtpAuditRecord
     */
    public JooqGenerateOtpAuditRecord() {
        // Binds the record to the GENERATE_OTP_AUDIT table, with every slot starting as null.
        // Without an attached jOOQ Configuration, store, refresh or delete cannot run against a
        // database until the record is attached.
        super(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT);
    }

    /**
     * Create a detached, initialised GenerateOtpAuditRecord
     */
    public JooqGenerateOtpAuditRecord(Long id, String requestUuid, String requestType, String currentStatus,
            Long customerId, Long endUserId, String externalEndUserId, String endUserEmail, String endUserPhone,
            Timestamp requestCreationDttm, String requestStatus, String requestErrorCode, String generatedOtp,
            Timestamp generatedOtpDttm, String generatedOtpStatus, String generatedOtpErrorCode,
            Timestamp emailDeliveryDttm, String emailDeliveryStatus, String emailDeliveryErrorCode,
            Timestamp phoneDeliveryDttm, String phoneDeliveryStatus, String phoneDeliveryErrorCode,
            Timestamp otpExpirationDttm, String otpValidationRequestUuid, Timestamp otpValidationDttm,
            Boolean otpValidated, Timestamp lastUpdatedDttm, String companyName, String transactionDetails,
            String preferredDeliveryType, Boolean isUserEnrolled, String endUserName, String endUserCompany,
            String endUserWebsite, String endUserComment, String additionalField1, String additionalField2,
            String additionalField3, String additionalField4, String additionalField5, String additionalField6,
            String additionalField7, String additionalField8, String additionalField9, String additionalField10,
            String additionalField11, String additionalField12, String additionalField13, String additionalField14,
            String additionalField15, String additionalField16, String additionalField17, String additionalField18,
            String additionalField19, String additionalField20, UUID correlationId) {
        // The table must be bound first, because the setters below address slots by index and
        // those slots exist only once the field list is known.
        super(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT);

        // Arguments are assigned in the same slot order as from, 0 to 55. Many adjacent parameters
        // share a type, so swapping two String arguments at a call site compiles but stores each
        // value in the other column.
        setId(id);
        setRequestUuid(requestUuid);
        setRequestType(requestType);
        setCurrentStatus(currentStatus);
        setCustomerId(customerId);
        setEndUserId(endUserId);
        setExternalEndUserId(externalEndUserId);
        setEndUserEmail(endUserEmail);
        setEndUserPhone(endUserPhone);
        setRequestCreationDttm(requestCreationDttm);
        setRequestStatus(requestStatus);
        setRequestErrorCode(requestErrorCode);
        setGeneratedOtp(generatedOtp);
        setGeneratedOtpDttm(generatedOtpDttm);
        setGeneratedOtpStatus(generatedOtpStatus);
        setGeneratedOtpErrorCode(generatedOtpErrorCode);
        setEmailDeliveryDttm(emailDeliveryDttm);
        setEmailDeliveryStatus(emailDeliveryStatus);
        setEmailDeliveryErrorCode(emailDeliveryErrorCode);
        setPhoneDeliveryDttm(phoneDeliveryDttm);
        setPhoneDeliveryStatus(phoneDeliveryStatus);
        setPhoneDeliveryErrorCode(phoneDeliveryErrorCode);
        setOtpExpirationDttm(otpExpirationDttm);
        setOtpValidationRequestUuid(otpValidationRequestUuid);
        setOtpValidationDttm(otpValidationDttm);
        setOtpValidated(otpValidated);
        setLastUpdatedDttm(lastUpdatedDttm);
        setCompanyName(companyName);
        setTransactionDetails(transactionDetails);
        setPreferredDeliveryType(preferredDeliveryType);
        setIsUserEnrolled(isUserEnrolled);
        setEndUserName(endUserName);
        setEndUserCompany(endUserCompany);
        setEndUserWebsite(endUserWebsite);
        setEndUserComment(endUserComment);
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
        // correlationId is the 56th and last argument and lands in slot 55.
        setCorrelationId(correlationId);
    }

    /**
     * Create a detached record initialised from a GenerateOtpAudit; a null value leaves it empty
     */
    public JooqGenerateOtpAuditRecord(GenerateOtpAudit value) {
        // The table is bound before the null check, so even a null argument yields a usable record
        // of this table.
        super(JooqGenerateOtpAudit.GENERATE_OTP_AUDIT);

        // The copy is all or nothing: either all 56 slots come from value or none are touched.
        if (value != null) {
            // Reads from the concrete GenerateOtpAudit type rather than the IGenerateOtpAudit
            // interface that from uses, but copies the same 56 columns in the same order.
            setId(value.getId());
            setRequestUuid(value.getRequestUuid());
            setRequestType(value.getRequestType());
            setCurrentStatus(value.getCurrentStatus());
            setCustomerId(value.getCustomerId());
            setEndUserId(value.getEndUserId());
            setExternalEndUserId(value.getExternalEndUserId());
            setEndUserEmail(value.getEndUserEmail());
            setEndUserPhone(value.getEndUserPhone());
            setRequestCreationDttm(value.getRequestCreationDttm());
            setRequestStatus(value.getRequestStatus());
            setRequestErrorCode(value.getRequestErrorCode());
            setGeneratedOtp(value.getGeneratedOtp());
            setGeneratedOtpDttm(value.getGeneratedOtpDttm());
            setGeneratedOtpStatus(value.getGeneratedOtpStatus());
            setGeneratedOtpErrorCode(value.getGeneratedOtpErrorCode());
            setEmailDeliveryDttm(value.getEmailDeliveryDttm());
            setEmailDeliveryStatus(value.getEmailDeliveryStatus());
            setEmailDeliveryErrorCode(value.getEmailDeliveryErrorCode());
            setPhoneDeliveryDttm(value.getPhoneDeliveryDttm());
            setPhoneDeliveryStatus(value.getPhoneDeliveryStatus());
            setPhoneDeliveryErrorCode(value.getPhoneDeliveryErrorCode());
            setOtpExpirationDttm(value.getOtpExpirationDttm());
            setOtpValidationRequestUuid(value.getOtpValidationRequestUuid());
            setOtpValidationDttm(value.getOtpValidationDttm());
            setOtpValidated(value.getOtpValidated());
            setLastUpdatedDttm(value.getLastUpdatedDttm());
            setCompanyName(value.getCompanyName());
            setTransactionDetails(value.getTransactionDetails());
            setPreferredDeliveryType(value.getPreferredDeliveryType());
            setIsUserEnrolled(value.getIsUserEnrolled());
            setEndUserName(value.getEndUserName());
            setEndUserCompany(value.getEndUserCompany());
            setEndUserWebsite(value.getEndUserWebsite());
            setEndUserComment(value.getEndUserComment());
            setAdditionalField1(value.getAdditionalField1());
            setAdditionalField2(value.getAdditionalField2());
            setAdditionalField3(value.getAdditionalField3());
            setAdditionalField4(value.getAdditionalField4());
            setAdditionalField5(value.getAdditionalField5());
            setAdditionalField6(value.getAdditionalField6());
            setAdditionalField7(value.getAdditionalField7());
            setAdditionalField8(value.getAdditionalField8());
            setAdditionalField9(value.getAdditionalField9());
            setAdditionalField10(value.getAdditionalField10());
            setAdditionalField11(value.getAdditionalField11());
            setAdditionalField12(value.getAdditionalField12());
            setAdditionalField13(value.getAdditionalField13());
            setAdditionalField14(value.getAdditionalField14());
            setAdditionalField15(value.getAdditionalField15());
            setAdditionalField16(value.getAdditionalField16());
            setAdditionalField17(value.getAdditionalField17());
            setAdditionalField18(value.getAdditionalField18());
            setAdditionalField19(value.getAdditionalField19());
            setAdditionalField20(value.getAdditionalField20());
            // Last of the 56 copies. As in from, a null getter result is stored as SQL NULL rather
            // than skipped.
            setCorrelationId(value.getCorrelationId());
        }
    }
 	
}
