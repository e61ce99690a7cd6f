package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * Row of public.generate_otp_audit, one per OTP generation request, with its delivery outcomes and
 * validation state. The mapping sits on the getters, so a setter with no annotated getter would
 * not be mapped. Only id is declared nullable = false; every other column defaults to nullable, so
 * a row may hold just an id. The two indexes name their columns as plain strings, which the
 * compiler never checks, so renaming customer_id or request_creation_dttm means editing the
 * columnList entries too. Both indexes are ascending, which suits lookups by customer and
 * time-window scans on request_creation_dttm. Every Timestamp column here uses precision = 6,
 * meaning six fractional-second digits (microseconds): a value like 12:00:00.123456789 keeps only
 * .123456. Serializable holds because every field type used here (Long, String, Timestamp,
 * Boolean, UUID) is itself serializable; a new column of a non-serializable type would break
 * serializing implementations.
 */
@Entity
@Table(
        name = "generate_otp_audit",
        schema = "public",
        indexes = {
                @Index(name = "i_gen_customer_id", columnList = "customer_id ASC")
                ,
                @Index(name = "i_request_time", columnList = "request_creation_dttm ASC")
        }
)
public interface IGenerateOtpAudit extends Serializable {

    /**
     * Setter for <code>public.generate_otp_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.generate_otp_audit.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)

    public Long getId();

    /**
     * Setter for <code>public.generate_otp_audit.request_uuid</code>.
     */
    public void setRequestUuid(String value);

    /**
     * Getter for <code>public.generate_otp_audit.request_uuid</code>.
     */
    @Column(name = "request_uuid")

    public String getRequestUuid();

    /**
     * Setter for <code>public.generate_otp_audit.request_type</code>.
     */
    public void setRequestType(String value);

    /**
     * Getter for <code>public.generate_otp_audit.request_type</code>.
     */
    @Column(name = "request_type")

    public String getRequestType();

    /**
     * Setter for <code>public.generate_otp_audit.current_status</code>.
     */
    public void setCurrentStatus(String value);

    /**
     * Getter for <code>public.generate_otp_audit.current_status</code>.
     */
    @Column(name = "current_status")

    public String getCurrentStatus();

    /**
     * Setter for <code>public.generate_otp_audit.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.generate_otp_audit.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)

    public Long getCustomerId();

    /**
     * Setter for <code>public.generate_otp_audit.end_user_id</code>.
     */
    public void setEndUserId(Long value);

    /**
     * Getter for <code>public.generate_otp_audit.end_user_id</code>.
     */
    @Column(name = "end_user_id", precision = 64)

    public Long getEndUserId();

    /**
     * Setter for <code>public.generate_otp_audit.external_end_user_id</code>.
     */
    public void setExternalEndUserId(String value);

    /**
     * Getter for <code>public.generate_otp_audit.external_end_user_id</code>.
     */
    @Column(name = "external_end_user_id")

    public String getExternalEndUserId();

    /**
     * Setter for <code>public.generate_otp_audit.end_user_email</code>.
     */
    public void setEndUserEmail(String value);

    /**
     * Getter for <code>public.generate_otp_audit.end_user_email</code>.
     */
    @Column(name = "end_user_email")

    public String getEndUserEmail();

    /**
     * Setter for <code>public.generate_otp_audit.end_user_phone</code>.
     */
    public void setEndUserPhone(String value);

    /**
     * Getter for <code>public.generate_otp_audit.end_user_phone</code>.
     */
    @Column(name = "end_user_phone")

    public String getEndUserPhone();

    /**
     * Setter for <code>public.generate_otp_audit.request_creation_dttm</code>.
     */
    public void setRequestCreationDttm(Timestamp value);

    /**
     * Getter for <code>public.generate_otp_audit.request_creation_dttm</code>.
     */
    @Column(name = "request_creation_dttm", precision = 6)

    public Timestamp getRequestCreationDttm();

    /**
     * Setter for <code>public.generate_otp_audit.request_status</code>.
     */
    public void setRequestStatus(String value);

    /**
     * Getter for <code>public.generate_otp_audit.request_status</code>.
     */
    @Column(name = "request_status")

    public String getRequestStatus();

    /**
     * Setter for <code>public.generate_otp_audit.request_error_code</code>.
     */
    public void setRequestErrorCode(String value);

    /**
     * Getter for <code>public.generate_otp_audit.request_error_code</code>.
     */
    @Column(name = "request_error_code")

    public String getRequestErrorCode();

    /**
     * Setter for <code>public.generate_otp_audit.generated_otp</code>.
     */
    public void setGeneratedOtp(String value);

    /**
     * Getter for <code>public.generate_otp_audit.generated_otp</code>.
     */
    @Column(name = "generated_otp")

    public String getGeneratedOtp();

    /**
     * Setter for <code>public.generate_otp_audit.generated_otp_dttm</code>.
     */
    public void setGeneratedOtpDttm(Timestamp value);

    /**
     * Getter for <code>public.generate_otp_audit.generated_otp_dttm</code>.
     */
    @Column(name = "generated_otp_dttm", precision = 6)

    public Timestamp getGeneratedOtpDttm();

    /**
     * Setter for <code>public.generate_otp_audit.generated_otp_status</code>.
     */
    public void setGeneratedOtpStatus(String value);

    /**
     * Getter for <code>public.generate_otp_audit.generated_otp_status</code>.
     */
    @Column(name = "generated_otp_status")

    public String getGeneratedOtpStatus();

    // Getter for public.generate_otp_audit.generated_otp_error_code. It is nullable and is set
    // next to generated_otp_status and generated_otp_dttm for the generation step. The getter
    // comes before its setter here, which does not matter because the mapping is read from the
    // annotated getter wherever it sits.
    @Column(name = "generated_otp_error_code")

    public String getGeneratedOtpErrorCode();

    /**
     * Setter for <code>public.generate_otp_audit.generated_otp_error_code</code>.
     */
    public void setGeneratedOtpErrorCode(String value);

    /**
     * Setter for <code>public.generate_otp_audit.email_delivery_dttm</code>.
     */
    public void setEmailDeliveryDttm(Timestamp value);

    /**
     * Getter for <code>public.generate_otp_audit.email_delivery_dttm</code>.
     */
    @Column(name = "email_delivery_dttm", precision = 6)

    public Timestamp getEmailDeliveryDttm();

    /**
     * Setter for <code>public.generate_otp_audit.email_delivery_status</code>.
     */
    public void setEmailDeliveryStatus(String value);

    /**
     * Getter for <code>public.generate_otp_audit.email_delivery_status</code>.
     */
    @Column(name = "email_delivery_status")

    public String getEmailDeliveryStatus();

    // Getter for public.generate_otp_audit.email_delivery_error_code. It goes with
    // email_delivery_status and email_delivery_dttm; all three are nullable, so a row with no
    // email delivery leaves them null rather than empty. The getter comes before its setter, which
    // does not change the mapping.
    @Column(name = "email_delivery_error_code")

    public String getEmailDeliveryErrorCode();

    /**
     * Setter for <code>public.generate_otp_audit.email_delivery_error_code</code>.
     */
    public void setEmailDeliveryErrorCode(String value);

    /**
     * Setter for <code>public.generate_otp_audit.phone_delivery_dttm</code>.
     */
    public void setPhoneDeliveryDttm(Timestamp value);

    /**
     * Getter for <code>public.generate_otp_audit.phone_delivery_dttm</code>.
     */
    @Column(name = "phone_delivery_dttm", precision = 6)

    public Timestamp getPhoneDeliveryDttm();

    /**
     * Setter for <code>public.generate_otp_audit.phone_delivery_status</code>.
     */
    public void setPhoneDeliveryStatus(String value);

    /**
     * Getter for <code>public.generate_otp_audit.phone_delivery_status</code>.
     */
    @Column(name = "phone_delivery_status")

    public String getPhoneDeliveryStatus();

    // Getter for public.generate_otp_audit.phone_delivery_error_code. It is the phone-side
    // counterpart of email_delivery_error_code and is nullable in the same way. Email and phone
    // outcomes are kept in separate columns, so one row can record both deliveries for a single
    // request.
    @Column(name = "phone_delivery_error_code")

    public String getPhoneDeliveryErrorCode();

    /**
     * Setter for <code>public.generate_otp_audit.phone_delivery_error_code</code>.
     */
    public void setPhoneDeliveryErrorCode(String value);

    /**
     * Setter for <code>public.generate_otp_audit.otp_expiration_dttm</code>.
     */
    public void setOtpExpirationDttm(Timestamp value);

    /**
     * Getter for <code>public.generate_otp_audit.otp_expiration_dttm</code>.
     */
    @Column(name = "otp_expiration_dttm", precision = 6)

    public Timestamp getOtpExpirationDttm();

    // Getter for public.generate_otp_audit.otp_validation_request_uuid. It is stored as a String,
    // like request_uuid, not as a UUID like correlation_id, so a UUID value must be converted to
    // text before it is set or compared. It is nullable until a validation request is recorded.
    @Column(name = "otp_validation_request_uuid")

    public String getOtpValidationRequestUuid();

    /**
     * Setter for <code>public.generate_otp_audit.otp_validation_request_uuid</code>.
     */
    public void setOtpValidationRequestUuid(String value);

    /**
     * Setter for <code>public.generate_otp_audit.otp_validation_dttm</code>.
     */
    public void setOtpValidationDttm(Timestamp value);

    /**
     * Getter for <code>public.generate_otp_audit.otp_validation_dttm</code>.
     */
    @Column(name = "otp_validation_dttm", precision = 6)

    public Timestamp getOtpValidationDttm();

    /**
     * Setter for <code>public.generate_otp_audit.otp_validated</code>.
     */
    public void setOtpValidated(Boolean value);

    /**
     * Getter for <code>public.generate_otp_audit.otp_validated</code>.
     */
    @Column(name = "otp_validated")

    public Boolean getOtpValidated();

    /**
     * Setter for <code>public.generate_otp_audit.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.generate_otp_audit.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)

    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.generate_otp_audit.company_name</code>.
     */
    public void setCompanyName(String value);

    /**
     * Getter for <code>public.generate_otp_audit.company_name</code>.
     */
    @Column(name = "company_name")

    public String getCompanyName();

    /**
     * Setter for <code>public.generate_otp_audit.transaction_details</code>.
     */
    public void setTransactionDetails(String value);

    /**
     * Getter for <code>public.generate_otp_audit.transaction_details</code>.
     */
    @Column(name = "transaction_details")

    public String getTransactionDetails();

    // Getter for public.generate_otp_audit.preferred_delivery_type. It is a free String column
    // with no length or value constraint in this mapping, so any restriction on allowed values has
    // to come from the code that writes it. The getter comes before its setter, which does not
    // change the mapping.
    @Column(name = "preferred_delivery_type")

    public String getPreferredDeliveryType();

    /**
     * Setter for <code>public.generate_otp_audit.preferred_delivery_type</code>.
     */
    public void setPreferredDeliveryType(String value);

    /**
     * Setter for <code>public.generate_otp_audit.is_user_enrolled</code>.
     */
    public void setIsUserEnrolled(Boolean value);

    /**
     * Getter for <code>public.generate_otp_audit.is_user_enrolled</code>.
     */
    @Column(name = "is_user_enrolled")

    public Boolean getIsUserEnrolled();

    /**
     * Setter for <code>public.generate_otp_audit.end_user_name</code>.
     */
    public void setEndUserName(String value);

    /**
     * Getter for <code>public.generate_otp_audit.end_user_name</code>.
     */
    @Column(name = "end_user_name")

    public String getEndUserName();

    /**
     * Setter for <code>public.generate_otp_audit.end_user_company</code>.
     */
    public void setEndUserCompany(String value);

    /**
     * Getter for <code>public.generate_otp_audit.end_user_company</code>.
     */
    @Column(name = "end_user_company")

    public String getEndUserCompany();

    /**
     * Setter for <code>public.generate_otp_audit.end_user_website</code>.
     */
    public void setEndUserWebsite(String value);

    /**
     * Getter for <code>public.generate_otp_audit.end_user_website</code>.
     */
    @Column(name = "end_user_website")

    public String getEndUserWebsite();

    /**
     * Setter for <code>public.generate_otp_audit.end_user_comment</code>.
     */
    public void setEndUserComment(String value);

    /**
     * Getter for <code>public.generate_otp_audit.end_user_comment</code>.
     */
    @Column(name = "end_user_comment")

    public String getEndUserComment();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field1</code>.
     */
    public void setAdditionalField1(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field1</code>.
     */
    @Column(name = "additional_field1")

    public String getAdditionalField1();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field2</code>.
     */
    public void setAdditionalField2(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field2</code>.
     */
    @Column(name = "additional_field2")

    public String getAdditionalField2();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field3</code>.
     */
    public void setAdditionalField3(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field3</code>.
     */
    @Column(name = "additional_field3")

    public String getAdditionalField3();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field4</code>.
     */
    public void setAdditionalField4(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field4</code>.
     */
    @Column(name = "additional_field4")

    public String getAdditionalField4();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field5</code>.
     */
    public void setAdditionalField5(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field5</code>.
     */
    @Column(name = "additional_field5")

    public String getAdditionalField5();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field6</code>.
     */
    public void setAdditionalField6(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field6</code>.
     */
    @Column(name = "additional_field6")

    public String getAdditionalField6();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field7</code>.
     */
    public void setAdditionalField7(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field7</code>.
     */
    @Column(name = "additional_field7")

    public String getAdditionalField7();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field8</code>.
     */
    public void setAdditionalField8(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field8</code>.
     */
    @Column(name = "additional_field8")

    public String getAdditionalField8();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field9</code>.
     */
    public void setAdditionalField9(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field9</code>.
     */
    @Column(name = "additional_field9")

    public String getAdditionalField9();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field10</code>.
     */
    public void setAdditionalField10(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field10</code>.
     */
    @Column(name = "additional_field10")

    public String getAdditionalField10();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field11</code>.
     */
    public void setAdditionalField11(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field11</code>.
     */
    @Column(name = "additional_field11")

    public String getAdditionalField11();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field12</code>.
     */
    public void setAdditionalField12(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field12</code>.
     */
    @Column(name = "additional_field12")

    public String getAdditionalField12();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field13</code>.
     */
    public void setAdditionalField13(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field13</code>.
     */
    @Column(name = "additional_field13")

    public String getAdditionalField13();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field14</code>.
     */
    public void setAdditionalField14(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field14</code>.
     */
    @Column(name = "additional_field14")

    public String getAdditionalField14();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field15</code>.
     */
    public void setAdditionalField15(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field15</code>.
     */
    @Column(name = "additional_field15")

    public String getAdditionalField15();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field16</code>.
     */
    public void setAdditionalField16(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field16</code>.
     */
    @Column(name = "additional_field16")

    public String getAdditionalField16();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field17</code>.
     */
    public void setAdditionalField17(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field17</code>.
     */
    @Column(name = "additional_field17")

    public String getAdditionalField17();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field18</code>.
     */
    public void setAdditionalField18(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field18</code>.
     */
    @Column(name = "additional_field18")

    public String getAdditionalField18();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field19</code>.
     */
    public void setAdditionalField19(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field19</code>.
     */
    @Column(name = "additional_field19")

    public String getAdditionalField19();

    /**
     * Setter for <code>public.generate_otp_audit.additional_field20</code>.
     */
    public void setAdditionalField20(String value);

    /**
     * Getter for <code>public.generate_otp_audit.additional_field20</code>.
     */
    @Column(name = "additional_field20")

    public String getAdditionalField20();

    // Setter for public.generate_otp_audit.correlation_id. It takes a java.util.UUID, unlike the
    // String request_uuid columns, so the value must already be a parsed UUID; null is accepted
    // because the column is nullable.
    public void setCorrelationId(UUID value);

    // Getter for public.generate_otp_audit.correlation_id. It is the only UUID-typed column in
    // this table; the other request identifiers are text.
    @Column(name = "correlation_id")

    public UUID getCorrelationId();

    /**
     * Load data from another generated Record/POJO implementing the common interface IGenerateOtpAudit
     */
    public void from(IGenerateOtpAudit from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IGenerateOtpAudit
     */
    public <E extends IGenerateOtpAudit> E into(E into);
}
