package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGenerateOtpAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import lombok.Generated;

@Entity
@Table(name = "generate_otp_audit", schema = "public", indexes = { @Index(name = "i_gen_customer_id", columnList = "customer_id ASC"),
        @Index(name = "i_request_time", columnList = "request_creation_dttm ASC") })
public class GenerateOtpAudit implements IGenerateOtpAudit {

    private static final long         serialVersionUID          = 1L;

    private Long                      id;

    private String                    requestUuid;

    private String                    requestType;

    private String                    currentStatus;

    private Long                      customerId;

    private Long                      endUserId;

    private String                    externalEndUserId;

    private String                    endUserEmail;

    private String                    endUserPhone;

    private Timestamp                 requestCreationDttm;

    private String                    requestStatus;

    private String                    requestErrorCode;

    private String                    generatedOtp;

    private Timestamp                 generatedOtpDttm;

    private String                    generatedOtpStatus;

    private String                    generatedOtpErrorCode;

    private Timestamp                 emailDeliveryDttm;

    private String                    emailDeliveryStatus;

    private String                    emailDeliveryErrorCode;

    private Timestamp                 phoneDeliveryDttm;

    private String                    phoneDeliveryStatus;

    private String                    phoneDeliveryErrorCode;

    private Timestamp                 otpExpirationDttm;

    private String                    otpValidationRequestUuid;

    private Timestamp                 otpValidationDttm;

    private Boolean                   otpValidated;

    private Timestamp                 lastUpdatedDttm;

    private String                    companyName;

    private String                    transactionDetails;

    private String                    preferredDeliveryType;

    private Boolean                   isUserEnrolled;

    private String                    endUserName;

    private String                    endUserCompany;

    private String                    endUserWebsite;

    private String                    endUserComment;

    private String                    additionalField1;

    private String                    additionalField2;

    private String                    additionalField3;

    private String                    additionalField4;

    private String                    additionalField5;

    private String                    additionalField6;

    private String                    additionalField7;

    private String                    additionalField8;

    private String                    additionalField9;

    private String                    additionalField10;

    private String                    additionalField11;

    private String                    additionalField12;

    private String                    additionalField13;

    private String                    additionalField14;

    private String                    additionalField15;

    private String                    additionalField16;

    private String                    additionalField17;

    private String                    additionalField18;

    private String                    additionalField19;

    private String                    additionalField20;

    private UUID                      correlationId;

    private String                    licenseType;
    private Integer                   smsCount;
    private Integer                   pushNotificationCount;
    private Integer                   emailCount;
    private Integer                   mobileAuthenticationCount;
    private Integer                   softTokenCount;
    private Integer                   totalUserCount;
    private Timestamp                 fromDate;
    private Timestamp                 toDate;
    private Integer                   passwordCount;
    private Integer                   smsAndEmailCount;
    private Integer                   hardwareTokenCount;
    private Integer                   phoneVerificationCount;
    private Integer                   smsOobCount;
    private Integer                   emailOobCount;
    private Integer                   voiceCount;
    private Integer                   displayTokenCount;
    private Integer                   ldapAuthCount;
    private Integer                   googleAuthCount;
    private Integer                   microsoftAuthCount;
    private Integer                   authyAuthCount;

    private Long                      totalAuthenticationCount;
    private String                    alternateEmail;

    private Integer webauthnCount;
    private Integer magicLinkCount;

    public GenerateOtpAudit() {
    }

    public GenerateOtpAudit(final GenerateOtpAudit value) {
        this.id = value.id;
        this.requestUuid = value.requestUuid;
        this.requestType = value.requestType;
        this.currentStatus = value.currentStatus;
        this.customerId = value.customerId;
        this.endUserId = value.endUserId;
        this.externalEndUserId = value.externalEndUserId;
        this.endUserEmail = value.endUserEmail;
        this.endUserPhone = value.endUserPhone;
        this.requestCreationDttm = value.requestCreationDttm;
        this.requestStatus = value.requestStatus;
        this.requestErrorCode = value.requestErrorCode;
        this.generatedOtp = value.generatedOtp;
        this.generatedOtpDttm = value.generatedOtpDttm;
        this.generatedOtpStatus = value.generatedOtpStatus;
        this.generatedOtpErrorCode = value.generatedOtpErrorCode;
        this.emailDeliveryDttm = value.emailDeliveryDttm;
        this.emailDeliveryStatus = value.emailDeliveryStatus;
        this.emailDeliveryErrorCode = value.emailDeliveryErrorCode;
        this.phoneDeliveryDttm = value.phoneDeliveryDttm;
        this.phoneDeliveryStatus = value.phoneDeliveryStatus;
        this.phoneDeliveryErrorCode = value.phoneDeliveryErrorCode;
        this.otpExpirationDttm = value.otpExpirationDttm;
        this.otpValidationRequestUuid = value.otpValidationRequestUuid;
        this.otpValidationDttm = value.otpValidationDttm;
        this.otpValidated = value.otpValidated;
        this.lastUpdatedDttm = value.lastUpdatedDttm;
        this.companyName = value.companyName;
        this.transactionDetails = value.transactionDetails;
        this.preferredDeliveryType = value.preferredDeliveryType;
        this.isUserEnrolled = value.isUserEnrolled;
        this.endUserName = value.endUserName;
        this.endUserCompany = value.endUserCompany;
        this.endUserWebsite = value.endUserWebsite;
        this.endUserComment = value.endUserComment;
        this.additionalField1 = value.additionalField1;
        this.additionalField2 = value.additionalField2;
        this.additionalField3 = value.additionalField3;
        this.additionalField4 = value.additionalField4;
        this.additionalField5 = value.additionalField5;
        this.additionalField6 = value.additionalField6;
        this.additionalField7 = value.additionalField7;
        this.additionalField8 = value.additionalField8;
        this.additionalField9 = value.additionalField9;
        this.additionalField10 = value.additionalField10;
        this.additionalField11 = value.additionalField11;
        this.additionalField12 = value.additionalField12;
        this.additionalField13 = value.additionalField13;
        this.additionalField14 = value.additionalField14;
        this.additionalField15 = value.additionalField15;
        this.additionalField16 = value.additionalField16;
        this.additionalField17 = value.additionalField17;
        this.additionalField18 = value.additionalField18;
        this.additionalField19 = value.additionalField19;
        this.additionalField20 = value.additionalField20;
        this.correlationId = value.getCorrelationId();
    }

    public GenerateOtpAudit(final Long id, final String requestUuid, final String requestType, final String currentStatus, final Long customerId, final Long endUserId,
                            final String externalEndUserId, final String endUserEmail, final String endUserPhone, final Timestamp requestCreationDttm,
                            final String requestStatus, final String requestErrorCode, final String generatedOtp, final Timestamp generatedOtpDttm,
                            final String generatedOtpStatus, final String generatedOtpErrorCode, final Timestamp emailDeliveryDttm,
                            final String emailDeliveryStatus, final String emailDeliveryErrorCode, final Timestamp phoneDeliveryDttm,
                            final String phoneDeliveryStatus, final String phoneDeliveryErrorCode, final Timestamp otpExpirationDttm,
                            final String otpValidationRequestUuid, final Timestamp otpValidationDttm, final Boolean otpValidated,
                            final Timestamp lastUpdatedDttm, final String companyName, final String transactionDetails, final String preferredDeliveryType,
                            final Boolean isUserEnrolled, final String endUserName, final String endUserCompany, final String endUserWebsite,
                            final String endUserComment, final String additionalField1, final String additionalField2, final String additionalField3,
                            final String additionalField4, final String additionalField5, final String additionalField6, final String additionalField7,
                            final String additionalField8, final String additionalField9, final String additionalField10, final String additionalField11,
                            final String additionalField12, final String additionalField13, final String additionalField14, final String additionalField15,
                            final String additionalField16, final String additionalField17, final String additionalField18, final String additionalField19,
                            final String additionalField20, final UUID correlationId) {
        this.id = id;
        this.requestUuid = requestUuid;
        this.requestType = requestType;
        this.currentStatus = currentStatus;
        this.customerId = customerId;
        this.endUserId = endUserId;
        this.externalEndUserId = externalEndUserId;
        this.endUserEmail = endUserEmail;
        this.endUserPhone = endUserPhone;
        this.requestCreationDttm = requestCreationDttm;
        this.requestStatus = requestStatus;
        this.requestErrorCode = requestErrorCode;
        this.generatedOtp = generatedOtp;
        this.generatedOtpDttm = generatedOtpDttm;
        this.generatedOtpStatus = generatedOtpStatus;
        this.generatedOtpErrorCode = generatedOtpErrorCode;
        this.emailDeliveryDttm = emailDeliveryDttm;
        this.emailDeliveryStatus = emailDeliveryStatus;
        this.emailDeliveryErrorCode = emailDeliveryErrorCode;
        this.phoneDeliveryDttm = phoneDeliveryDttm;
        this.phoneDeliveryStatus = phoneDeliveryStatus;
        this.phoneDeliveryErrorCode = phoneDeliveryErrorCode;
        this.otpExpirationDttm = otpExpirationDttm;
        this.otpValidationRequestUuid = otpValidationRequestUuid;
        this.otpValidationDttm = otpValidationDttm;
        this.otpValidated = otpValidated;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.companyName = companyName;
        this.transactionDetails = transactionDetails;
        this.preferredDeliveryType = preferredDeliveryType;
        this.isUserEnrolled = isUserEnrolled;
        this.endUserName = endUserName;
        this.endUserCompany = endUserCompany;
        this.endUserWebsite = endUserWebsite;
        this.endUserComment = endUserComment;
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
        this.correlationId = correlationId;
    }

    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "request_uuid")
    public String getRequestUuid() {
        return this.requestUuid;
    }

    public void setRequestUuid(final String requestUuid) {
        this.requestUuid = requestUuid;
    }

    @Override
    @Column(name = "request_type")
    public String getRequestType() {
        return this.requestType;
    }

    public void setRequestType(final String requestType) {
        this.requestType = requestType;
    }

    @Override
    @Column(name = "current_status")
    public String getCurrentStatus() {
        return this.currentStatus;
    }

    public void setCurrentStatus(final String currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "end_user_id", precision = 64)
    public Long getEndUserId() {
        return this.endUserId;
    }

    public void setEndUserId(final Long endUserId) {
        this.endUserId = endUserId;
    }

    @Override
    @Column(name = "external_end_user_id")
    public String getExternalEndUserId() {
        return this.externalEndUserId;
    }

    public void setExternalEndUserId(final String externalEndUserId) {
        this.externalEndUserId = externalEndUserId;
    }

    @Override
    @Column(name = "end_user_email")
    public String getEndUserEmail() {
        return this.endUserEmail;
    }

    public void setEndUserEmail(final String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }

    @Override
    @Column(name = "end_user_phone")
    public String getEndUserPhone() {
        return this.endUserPhone;
    }

    public void setEndUserPhone(final String endUserPhone) {
        this.endUserPhone = endUserPhone;
    }

    @Override
    @Column(name = "request_creation_dttm", precision = 6)
    public Timestamp getRequestCreationDttm() {
        return this.requestCreationDttm;
    }

    public void setRequestCreationDttm(final Timestamp requestCreationDttm) {
        this.requestCreationDttm = requestCreationDttm;
    }

    @Override
    @Column(name = "request_status")
    public String getRequestStatus() {
        return this.requestStatus;
    }

    public void setRequestStatus(final String requestStatus) {
        this.requestStatus = requestStatus;
    }

    @Override
    @Column(name = "request_error_code")
    public String getRequestErrorCode() {
        return this.requestErrorCode;
    }

    public void setRequestErrorCode(final String requestErrorCode) {
        this.requestErrorCode = requestErrorCode;
    }

    @Override
    @Column(name = "generated_otp")
    public String getGeneratedOtp() {
        return this.generatedOtp;
    }

    public void setGeneratedOtp(final String generatedOtp) {
        this.generatedOtp = generatedOtp;
    }

    @Override
    @Column(name = "generated_otp_dttm", precision = 6)
    public Timestamp getGeneratedOtpDttm() {
        return this.generatedOtpDttm;
    }

    public void setGeneratedOtpDttm(final Timestamp generatedOtpDttm) {
        this.generatedOtpDttm = generatedOtpDttm;
    }

    @Override
    @Column(name = "generated_otp_status")
    public String getGeneratedOtpStatus() {
        return this.generatedOtpStatus;
    }

    public void setGeneratedOtpStatus(final String generatedOtpStatus) {
        this.generatedOtpStatus = generatedOtpStatus;
    }

    @Override
    @Column(name = "generated_otp_error_code")
    public String getGeneratedOtpErrorCode() {
        return this.generatedOtpErrorCode;
    }

    public void setGeneratedOtpErrorCode(final String generatedOtpErrorCode) {
        this.generatedOtpErrorCode = generatedOtpErrorCode;
    }

    @Override
    @Column(name = "email_delivery_dttm", precision = 6)
    public Timestamp getEmailDeliveryDttm() {
        return this.emailDeliveryDttm;
    }

    public void setEmailDeliveryDttm(final Timestamp emailDeliveryDttm) {
        this.emailDeliveryDttm = emailDeliveryDttm;
    }

    @Override
    @Column(name = "email_delivery_status")
    public String getEmailDeliveryStatus() {
        return this.emailDeliveryStatus;
    }

    public void setEmailDeliveryStatus(final String emailDeliveryStatus) {
        this.emailDeliveryStatus = emailDeliveryStatus;
    }

    @Override
    @Column(name = "email_delivery_error_code")
    public String getEmailDeliveryErrorCode() {
        return this.emailDeliveryErrorCode;
    }

    public void setEmailDeliveryErrorCode(final String emailDeliveryErrorCode) {
        this.emailDeliveryErrorCode = emailDeliveryErrorCode;
    }

    @Override
    @Column(name = "phone_delivery_dttm", precision = 6)
    public Timestamp getPhoneDeliveryDttm() {
        return this.phoneDeliveryDttm;
    }

    public void setPhoneDeliveryDttm(final Timestamp phoneDeliveryDttm) {
        this.phoneDeliveryDttm = phoneDeliveryDttm;
    }

    @Override
    @Column(name = "phone_delivery_status")
    public String getPhoneDeliveryStatus() {
        return this.phoneDeliveryStatus;
    }

    public void setPhoneDeliveryStatus(final String phoneDeliveryStatus) {
        this.phoneDeliveryStatus = phoneDeliveryStatus;
    }

    @Override
    @Column(name = "phone_delivery_error_code")
    public String getPhoneDeliveryErrorCode() {
        return this.phoneDeliveryErrorCode;
    }

    public void setPhoneDeliveryErrorCode(final String phoneDeliveryErrorCode) {
        this.phoneDeliveryErrorCode = phoneDeliveryErrorCode;
    }

    @Override
    @Column(name = "otp_expiration_dttm", precision = 6)
    public Timestamp getOtpExpirationDttm() {
        return this.otpExpirationDttm;
    }

    public void setOtpExpirationDttm(final Timestamp otpExpirationDttm) {
        this.otpExpirationDttm = otpExpirationDttm;
    }

    @Override
    @Column(name = "otp_validation_request_uuid")
    public String getOtpValidationRequestUuid() {
        return this.otpValidationRequestUuid;
    }

    public void setOtpValidationRequestUuid(final String otpValidationRequestUuid) {
        this.otpValidationRequestUuid = otpValidationRequestUuid;
    }

    @Override
    @Column(name = "otp_validation_dttm", precision = 6)
    public Timestamp getOtpValidationDttm() {
        return this.otpValidationDttm;
    }

    public void setOtpValidationDttm(final Timestamp otpValidationDttm) {
        this.otpValidationDttm = otpValidationDttm;
    }

    @Override
    @Column(name = "otp_validated")
    public Boolean getOtpValidated() {
        return this.otpValidated;
    }

    public void setOtpValidated(final Boolean otpValidated) {
        this.otpValidated = otpValidated;
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    public void setLastUpdatedDttm(final Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    @Column(name = "company_name")
    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    @Override
    @Column(name = "transaction_details")
    public String getTransactionDetails() {
        return this.transactionDetails;
    }

    public void setTransactionDetails(final String transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    @Override
    @Column(name = "preferred_delivery_type")
    public String getPreferredDeliveryType() {
        return this.preferredDeliveryType;
    }

    public void setPreferredDeliveryType(final String preferredDeliveryType) {
        this.preferredDeliveryType = preferredDeliveryType;
    }

    @Override
    @Column(name = "is_user_enrolled")
    public Boolean getIsUserEnrolled() {
        return this.isUserEnrolled;
    }

    public void setIsUserEnrolled(final Boolean isUserEnrolled) {
        this.isUserEnrolled = isUserEnrolled;
    }

    @Override
    @Column(name = "end_user_name")
    public String getEndUserName() { return this.endUserName; }

    public void setEndUserName(final String endUserName) { this.endUserName = endUserName; }

    @Override
    @Column(name = "end_user_company")
    public String getEndUserCompany() { return this.endUserCompany; }

    public void setEndUserCompany(final String endUserCompany) { this.endUserCompany = endUserCompany; }

    @Override
    @Column(name = "end_user_website")
    public String getEndUserWebsite() { return this.endUserWebsite; }

    public void setEndUserWebsite(final String endUserWebsite) { this.endUserWebsite = endUserWebsite; }

    @Override
    @Column(name = "end_user_comment")
    public String getEndUserComment() { return this.endUserComment; }

    public void setEndUserComment(final String endUserComment) { this.endUserComment = endUserComment; }

    @Override
    @Column(name = "additional_field1")
    public String getAdditionalField1() { return this.additionalField1; }

    public void setAdditionalField1(final String additionalField1) { this.additionalField1 = additionalField1; }

    @Override
    @Column(name = "additional_field2")
    public String getAdditionalField2() { return this.additionalField2; }

    public void setAdditionalField2(final String additionalField2) { this.additionalField2 = additionalField2; }

    @Override
    @Column(name = "additional_field3")
    public String getAdditionalField3() { return this.additionalField3; }

    public void setAdditionalField3(final String additionalField3) { this.additionalField3 = additionalField3; }

    @Override
    @Column(name = "additional_field4")
    public String getAdditionalField4() { return this.additionalField4; }

    public void setAdditionalField4(final String additionalField4) { this.additionalField4 = additionalField4; }

    @Override
    @Column(name = "additional_field5")
    public String getAdditionalField5() { return this.additionalField5; }

    public void setAdditionalField5(final String additionalField5) { this.additionalField5 = additionalField5; }

    @Override
    @Column(name = "additional_field6")
    public String getAdditionalField6() { return this.additionalField6; }

    public void setAdditionalField6(final String additionalField6) { this.additionalField6 = additionalField6; }

    @Override
    @Column(name = "additional_field7")
    public String getAdditionalField7() { return this.additionalField7; }

    public void setAdditionalField7(final String additionalField7) { this.additionalField7 = additionalField7; }

    @Override
    @Column(name = "additional_field8")
    public String getAdditionalField8() { return this.additionalField8; }

    public void setAdditionalField8(final String additionalField8) { this.additionalField8 = additionalField8; }

    @Override
    @Column(name = "additional_field9")
    public String getAdditionalField9() { return this.additionalField9; }

    public void setAdditionalField9(final String additionalField9) { this.additionalField9 = additionalField9; }

    @Override
    @Column(name = "additional_field10")
    public String getAdditionalField10() { return this.additionalField10; }

    public void setAdditionalField10(final String additionalField10) { this.additionalField10 = additionalField10; }

    @Override
    @Column(name = "additional_field11")
    public String getAdditionalField11() { return this.additionalField11; }

    public void setAdditionalField11(final String additionalField11) { this.additionalField11 = additionalField11; }

    @Override
    @Column(name = "additional_field12")
    public String getAdditionalField12() { return this.additionalField12; }

    public void setAdditionalField12(final String additionalField12) { this.additionalField12 = additionalField12; }

    @Override
    @Column(name = "additional_field13")
    public String getAdditionalField13() { return this.additionalField13; }

    public void setAdditionalField13(final String additionalField13) { this.additionalField13 = additionalField13; }

    @Override
    @Column(name = "additional_field14")
    public String getAdditionalField14() { return this.additionalField14; }

    public void setAdditionalField14(final String additionalField14) { this.additionalField14 = additionalField14; }

    @Override
    @Column(name = "additional_field15")
    public String getAdditionalField15() { return this.additionalField15; }

    public void setAdditionalField15(final String additionalField15) { this.additionalField15 = additionalField15; }

    @Override
    @Column(name = "additional_field16")
    public String getAdditionalField16() { return this.additionalField16; }

    public void setAdditionalField16(final String additionalField16) { this.additionalField16 = additionalField16; }

    @Override
    @Column(name = "additional_field17")
    public String getAdditionalField17() { return this.additionalField17; }

    public void setAdditionalField17(final String additionalField17) { this.additionalField17 = additionalField17; }

    @Override
    @Column(name = "additional_field18")
    public String getAdditionalField18() { return this.additionalField18; }

    public void setAdditionalField18(final String additionalField18) { this.additionalField18 = additionalField18; }

    @Override
    @Column(name = "additional_field19")
    public String getAdditionalField19() { return this.additionalField19; }

    public void setAdditionalField19(final String additionalField19) { this.additionalField19 = additionalField19; }

    @Override
    @Column(name = "additional_field20")
    public String getAdditionalField20() { return this.additionalField20; }

    public void setAdditionalField20(final String additionalField20) { this.additionalField20 = additionalField20; }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    @Column(name = "sms_count")
    public Integer getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(Integer smsCount) {
        this.smsCount = smsCount;
    }

    @Column(name = "push_notification_count")
    public Integer getPushNotificationCount() {
        return pushNotificationCount;
    }

    public void setPushNotificationCount(Integer pushNotificationCount) {
        this.pushNotificationCount = pushNotificationCount;
    }

    @Column(name = "email_count")
    public Integer getEmailCount() {
        return emailCount;
    }

    public void setEmailCount(Integer emailCount) {
        this.emailCount = emailCount;
    }

    @Column(name = "mobile_authentication_count")
    public Integer getMobileAuthenticationCount() {
        return mobileAuthenticationCount;
    }

    public void setMobileAuthenticationCount(Integer mobileAuthenticationCount) {
        this.mobileAuthenticationCount = mobileAuthenticationCount;
    }

    @Column(name = "soft_token_count")
    public Integer getSoftTokenCount() {
        return softTokenCount;
    }

    public void setSoftTokenCount(Integer softTokenCount) {
        this.softTokenCount = softTokenCount;
    }

    public Integer getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(Integer totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public Timestamp getFromDate() {
        return fromDate;
    }

    public void setFromDate(Timestamp fromDate) {
        this.fromDate = fromDate;
    }

    public Timestamp getToDate() {
        return toDate;
    }

    public void setToDate(Timestamp toDate) {
        this.toDate = toDate;
    }

    @Column(name = "password_count")
    public Integer getPasswordCount() {
        return passwordCount;
    }

    public void setPasswordCount(Integer passwordCount) {
        this.passwordCount = passwordCount;
    }

    @Column(name = "sms_and_email_count")
    public Integer getSmsAndEmailCount() {
        return smsAndEmailCount;
    }

    public void setSmsAndEmailCount(Integer smsAndEmailCount) {
        this.smsAndEmailCount = smsAndEmailCount;
    }

    @Column(name = "hardware_token_count")
    public Integer getHardwareTokenCount() {
        return hardwareTokenCount;
    }

    public void setHardwareTokenCount(Integer hardwareTokenCount) {
        this.hardwareTokenCount = hardwareTokenCount;
    }

    @Column(name = "phone_verfication_count")
    public Integer getPhoneVerificationCount() {
        return phoneVerificationCount;
    }

    public void setPhoneVerificationCount(Integer phoneVerificationCount) {
        this.phoneVerificationCount = phoneVerificationCount;
    }

    @Column(name = "sms_oob_count")
    public Integer getSmsOobCount() {
        return smsOobCount;
    }

    public void setSmsOobCount(Integer smsOobCount) {
        this.smsOobCount = smsOobCount;
    }

    @Column(name = "email_oob_count")
    public Integer getEmailOobCount() {
        return emailOobCount;
    }

    public void setEmailOobCount(Integer emailOobCount) {
        this.emailOobCount = emailOobCount;
    }

    @Column(name = "voice_count")
    public Integer getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(Integer voiceCount) {
        this.voiceCount = voiceCount;
    }

    @Column(name = "display_token_count")
    public Integer getDisplayTokenCount() {
        return displayTokenCount;
    }

    public void setDisplayTokenCount(Integer displayTokenCount) {
        this.displayTokenCount = displayTokenCount;
    }

    @Column(name = "ldap_auth_count")
    public Integer getLdapAuthCount() {
        return ldapAuthCount;
    }

    public void setLdapAuthCount(Integer ldapAuthCount) {
        this.ldapAuthCount = ldapAuthCount;
    }

    @Column(name = "google_auth_count")
    public Integer getGoogleAuthCount() {
        return googleAuthCount;
    }

    public void setGoogleAuthCount(Integer googleAuthCount) {
        this.googleAuthCount = googleAuthCount;
    }

    @Column(name = "microsoft_auth_count")
    public Integer getMicrosoftAuthCount() {
        return microsoftAuthCount;
    }

    public void setMicrosoftAuthCount(Integer microsoftAuthCount) {
        this.microsoftAuthCount = microsoftAuthCount;
    }

    @Column(name = "authy_auth_count")
    public Integer getAuthyAuthCount() {
        return authyAuthCount;
    }

    public void setAuthyAuthCount(Integer authyAuthCount) {
        this.authyAuthCount = authyAuthCount;
    }

    @Column(name = "total_authentication_count")
    public Long getTotalAuthenticationCount() {
        return totalAuthenticationCount;
    }

    public void setTotalAuthenticationCount(Long totalAuthenticationCount) {
        this.totalAuthenticationCount = totalAuthenticationCount;
    }

    public String getAlternateEmail() { return this.alternateEmail; }

    public void setAlternateEmail(final String alternateEmail) { this.alternateEmail = alternateEmail; }
    @Generated
    public Integer getWebauthnCount() {
        return webauthnCount;
    }
    @Generated
    public void setWebauthnCount(Integer webauthnCount) {
        this.webauthnCount = webauthnCount;
    }

    @Generated
    public Integer getMagicLinkCount() {
        return magicLinkCount;
    }

    @Generated
    public void setMagicLinkCount(Integer magicLinkCount) {
        this.magicLinkCount = magicLinkCount;
    }

    @Override
    @Column(name = "correlation_id")
    public UUID getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(final UUID correlationId) {
        this.correlationId = correlationId;
    }


    // -------------------------------------------------------------------------
    // POJO methods
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GenerateOtpAudit (");
        sb.append(this.id);
        sb.append(", ").append(this.requestUuid);
        sb.append(", ").append(this.requestType);
        sb.append(", ").append(this.currentStatus);
        sb.append(", ").append(this.customerId);
        sb.append(", ").append(this.endUserId);
        sb.append(", ").append(this.externalEndUserId);
        sb.append(", ").append(this.endUserEmail);
        sb.append(", ").append(this.endUserPhone);
        sb.append(", ").append(this.requestCreationDttm);
        sb.append(", ").append(this.requestStatus);
        sb.append(", ").append(this.requestErrorCode);
        sb.append(", ").append(this.generatedOtpDttm);
        sb.append(", ").append(this.generatedOtpStatus);
        sb.append(", ").append(this.generatedOtpErrorCode);
        sb.append(", ").append(this.emailDeliveryDttm);
        sb.append(", ").append(this.emailDeliveryStatus);
        sb.append(", ").append(this.emailDeliveryErrorCode);
        sb.append(", ").append(this.phoneDeliveryDttm);
        sb.append(", ").append(this.phoneDeliveryStatus);
        sb.append(", ").append(this.phoneDeliveryErrorCode);
        sb.append(", ").append(this.otpExpirationDttm);
        sb.append(", ").append(this.otpValidationRequestUuid);
        sb.append(", ").append(this.otpValidationDttm);
        sb.append(", ").append(this.otpValidated);
        sb.append(", ").append(this.lastUpdatedDttm);
        sb.append(", ").append(this.companyName);
        sb.append(", ").append(this.transactionDetails);
        sb.append(", ").append(this.preferredDeliveryType);
        sb.append(", ").append(this.isUserEnrolled);
        sb.append(", ").append(this.endUserName);
        sb.append(", ").append(this.endUserCompany);
        sb.append(", ").append(this.endUserWebsite);
        sb.append(", ").append(this.endUserComment);
        sb.append(", ").append(this.additionalField1);
        sb.append(", ").append(this.additionalField2);
        sb.append(", ").append(this.additionalField3);
        sb.append(", ").append(this.additionalField4);
        sb.append(", ").append(this.additionalField5);
        sb.append(", ").append(this.additionalField6);
        sb.append(", ").append(this.additionalField7);
        sb.append(", ").append(this.additionalField8);
        sb.append(", ").append(this.additionalField9);
        sb.append(", ").append(this.additionalField10);
        sb.append(", ").append(this.additionalField11);
        sb.append(", ").append(this.additionalField12);
        sb.append(", ").append(this.additionalField13);
        sb.append(", ").append(this.additionalField14);
        sb.append(", ").append(this.additionalField15);
        sb.append(", ").append(this.additionalField16);
        sb.append(", ").append(this.additionalField17);
        sb.append(", ").append(this.additionalField18);
        sb.append(", ").append(this.additionalField19);
        sb.append(", ").append(this.additionalField20);
        sb.append(", ").append(this.correlationId);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(final IGenerateOtpAudit from) {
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
        setCorrelationId(from.getCorrelationId());
    }

    public <E extends IGenerateOtpAudit> E into(final E into) {
        into.from(this);
        return into;
    }
}
