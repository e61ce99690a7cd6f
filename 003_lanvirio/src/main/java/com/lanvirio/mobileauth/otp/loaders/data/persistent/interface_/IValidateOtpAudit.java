package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "validate_otp_audit", schema = "public")
public interface IValidateOtpAudit extends Serializable {

    /**
     * Setter for <code>public.validate_otp_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.validate_otp_audit.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    Long getId();

    /**
     * Setter for <code>public.validate_otp_audit.request_uuid</code>.
     */
    public void setRequestUuid(String value);

    /**
     * Getter for <code>public.validate_otp_audit.request_uuid</code>.
     */
    @Column(name = "request_uuid")


    String getRequestUuid();

    /**
     * Setter for <code>public.validate_otp_audit.request_type</code>.
     */
    public void setRequestType(String value);

    /**
     * Getter for <code>public.validate_otp_audit.request_type</code>.
     */
    @Column(name = "request_type")


    String getRequestType();

    /**
     * Setter for <code>public.validate_otp_audit.current_status</code>.
     */
    public void setCurrentStatus(String value);

    /**
     * Getter for <code>public.validate_otp_audit.current_status</code>.
     */
    @Column(name = "current_status")


    String getCurrentStatus();

    /**
     * Setter for <code>public.validate_otp_audit.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.validate_otp_audit.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)


    Long getCustomerId();

    /**
     * Setter for <code>public.validate_otp_audit.end_user_id</code>.
     */
    public void setEndUserId(Long value);

    /**
     * Getter for <code>public.validate_otp_audit.end_user_id</code>.
     */
    @Column(name = "end_user_id", precision = 64)


    Long getEndUserId();

    /**
     * Setter for <code>public.validate_otp_audit.external_end_user_id</code>.
     */
    public void setExternalEndUserId(String value);

    /**
     * Getter for <code>public.validate_otp_audit.external_end_user_id</code>.
     */
    @Column(name = "external_end_user_id")


    String getExternalEndUserId();

    /**
     * Setter for <code>public.validate_otp_audit.end_user_email</code>.
     */
    public void setEndUserEmail(String value);

    /**
     * Getter for <code>public.validate_otp_audit.end_user_email</code>.
     */
    @Column(name = "end_user_email")


    String getEndUserEmail();

    /**
     * Setter for <code>public.validate_otp_audit.end_user_phone</code>.
     */
    public void setEndUserPhone(String value);

    /**
     * Getter for <code>public.validate_otp_audit.end_user_phone</code>.
     */
    @Column(name = "end_user_phone")


    String getEndUserPhone();

    /**
     * Setter for <code>public.validate_otp_audit.request_creation_dttm</code>.
     */
    public void setRequestCreationDttm(Timestamp value);

    /**
     * Getter for <code>public.validate_otp_audit.request_creation_dttm</code>.
     */
    @Column(name = "request_creation_dttm")


    Timestamp getRequestCreationDttm();

    /**
     * Setter for <code>public.validate_otp_audit.request_status</code>.
     */
    public void setRequestStatus(String value);

    /**
     * Getter for <code>public.validate_otp_audit.request_status</code>.
     */
    @Column(name = "request_status")


    String getRequestStatus();

    /**
     * Setter for <code>public.validate_otp_audit.request_error_code</code>.
     */
    public void setRequestErrorCode(String value);

    /**
     * Getter for <code>public.validate_otp_audit.request_error_code</code>.
     */
    @Column(name = "request_error_code")


    String getRequestErrorCode();

    /**
     * Setter for <code>public.validate_otp_audit.validation_otp</code>.
     */
    public void setValidationOtp(String value);

    /**
     * Getter for <code>public.validate_otp_audit.validation_otp</code>.
     */
    @Column(name = "validation_otp")


    String getValidationOtp();

    /**
     * Setter for <code>public.validate_otp_audit.validated_otp_dttm</code>.
     */
    public void setValidatedOtpDttm(Timestamp value);

    /**
     * Getter for <code>public.validate_otp_audit.validated_otp_dttm</code>.
     */
    @Column(name = "validated_otp_dttm")


    Timestamp getValidatedOtpDttm();

    /**
     * Setter for <code>public.validate_otp_audit.validated_otp_status</code>.
     */
    public void setValidatedOtpStatus(String value);

    /**
     * Getter for <code>public.validate_otp_audit.validated_otp_status</code>.
     */
    @Column(name = "validated_otp_status")


    String getValidatedOtpStatus();

    /**
     * Setter for <code>public.validate_otp_audit.validated_otp_error_code</code>.
     */
    public void setValidatedOtpErrorCode(String value);

    /**
     * Getter for <code>public.validate_otp_audit.validated_otp_error_code</code>.
     */
    @Column(name = "validated_otp_error_code")


    String getValidatedOtpErrorCode();

    /**
     * Setter for <code>public.validate_otp_audit.otp_validated</code>.
     */
    public void setOtpValidated(Boolean value);

    /**
     * Getter for <code>public.validate_otp_audit.otp_validated</code>.
     */
    @Column(name = "otp_validated")


    Boolean getOtpValidated();

    /**
     * Setter for <code>public.validate_otp_audit.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.validate_otp_audit.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm")


    Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.validate_otp_audit.company_name</code>.
     */
    public void setCompanyName(String value);

    /**
     * Getter for <code>public.validate_otp_audit.company_name</code>.
     */
    @Column(name = "company_name")


    String getCompanyName();

    /**
     * Setter for <code>public.validate_otp_audit.preferred_delivery_type</code>.
     */
    public void setPreferredDeliveryType(String value);

    /**
     * Getter for <code>public.validate_otp_audit.preferred_delivery_type</code>.
     */
    @Column(name = "preferred_delivery_type")


    String getPreferredDeliveryType();

    /**
     * Setter for <code>public.validate_otp_audit.end_user_name</code>.
     */
    public void setEndUserName(String value);

    /**
     * Getter for <code>public.validate_otp_audit.end_user_name</code>.
     */
    @Column(name = "end_user_name")


    String getEndUserName();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field1</code>.
     */
    public void setAdditionalField1(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field1</code>.
     */
    @Column(name = "additional_field1")


    String getAdditionalField1();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field2</code>.
     */
    public void setAdditionalField2(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field2</code>.
     */
    @Column(name = "additional_field2")


    String getAdditionalField2();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field3</code>.
     */
    public void setAdditionalField3(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field3</code>.
     */
    @Column(name = "additional_field3")


    String getAdditionalField3();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field4</code>.
     */
    public void setAdditionalField4(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field4</code>.
     */
    @Column(name = "additional_field4")


    String getAdditionalField4();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field5</code>.
     */
    public void setAdditionalField5(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field5</code>.
     */
    @Column(name = "additional_field5")


    String getAdditionalField5();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field6</code>.
     */
    public void setAdditionalField6(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field6</code>.
     */
    @Column(name = "additional_field6")


    String getAdditionalField6();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field7</code>.
     */
    public void setAdditionalField7(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field7</code>.
     */
    @Column(name = "additional_field7")


    String getAdditionalField7();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field8</code>.
     */
    public void setAdditionalField8(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field8</code>.
     */
    @Column(name = "additional_field8")


    String getAdditionalField8();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field9</code>.
     */
    public void setAdditionalField9(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field9</code>.
     */
    @Column(name = "additional_field9")


    String getAdditionalField9();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field10</code>.
     */
    public void setAdditionalField10(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field10</code>.
     */
    @Column(name = "additional_field10")


    String getAdditionalField10();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field11</code>.
     */
    public void setAdditionalField11(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field11</code>.
     */
    @Column(name = "additional_field11")


    String getAdditionalField11();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field12</code>.
     */
    public void setAdditionalField12(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field12</code>.
     */
    @Column(name = "additional_field12")


    String getAdditionalField12();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field13</code>.
     */
    public void setAdditionalField13(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field13</code>.
     */
    @Column(name = "additional_field13")


    String getAdditionalField13();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field14</code>.
     */
    public void setAdditionalField14(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field14</code>.
     */
    @Column(name = "additional_field14")


    String getAdditionalField14();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field15</code>.
     */
    public void setAdditionalField15(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field15</code>.
     */
    @Column(name = "additional_field15")


    String getAdditionalField15();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field16</code>.
     */
    public void setAdditionalField16(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field16</code>.
     */
    @Column(name = "additional_field16")


    String getAdditionalField16();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field17</code>.
     */
    public void setAdditionalField17(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field17</code>.
     */
    @Column(name = "additional_field17")


    String getAdditionalField17();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field18</code>.
     */
    public void setAdditionalField18(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field18</code>.
     */
    @Column(name = "additional_field18")


    String getAdditionalField18();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field19</code>.
     */
    public void setAdditionalField19(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field19</code>.
     */
    @Column(name = "additional_field19")


    String getAdditionalField19();

    /**
     * Setter for <code>public.validate_otp_audit.additional_field20</code>.
     */
    public void setAdditionalField20(String value);

    /**
     * Getter for <code>public.validate_otp_audit.additional_field20</code>.
     */
    @Column(name = "additional_field20")


    String getAdditionalField20();

    /**
     * Setter for <code>public.validate_otp_audit.ip_address</code>.
     */
    public void setIpAddress(String value);

    /**
     * Getter for <code>public.validate_otp_audit.ip_address</code>.
     */
    @Column(name = "ip_address")


    String getIpAddress();

    /**
     * Setter for <code>public.validate_otp_audit.correlation_id</code>.
     */
    public void setCorrelationId(UUID value);

    /**
     * Getter for <code>public.validate_otp_audit.correlation_id</code>.
     */
    @Column(name = "correlation_id")


    UUID getCorrelationId();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface IValidateOtpAudit
     */
    public void from(IValidateOtpAudit from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface IValidateOtpAudit
     */
    public <E extends IValidateOtpAudit> E into(E into);
}
