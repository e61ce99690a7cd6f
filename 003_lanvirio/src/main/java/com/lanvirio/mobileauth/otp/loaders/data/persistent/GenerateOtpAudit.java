/*
 * Maps one row of the public.generate_otp_audit table onto a mutable JPA entity that records a
 * single one-time-password request as it moves through generation, email and phone delivery,
 * expiry and validation. Each row also carries end-user details, twenty free-form string slots and
 * a correlation UUID. Column mappings sit on the getters, and the table declares ascending indexes
 * on customer_id and request_creation_dttm. An instance can be filled by the all-argument
 * constructor, by the copy constructor, or by from(), which reads any IGenerateOtpAudit through
 * its getters; into() runs from() the other way round. A further block of licence and per-method
 * count fields with a from/to date range is carried alongside, but the constructors, from() and
 * toString() never touch it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGenerateOtpAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * The two index definitions name customer_id and request_creation_dttm, both ascending. Lookups by
 * customer and range scans by request time can use them. A schema generator would create them as
 * i_gen_customer_id and i_request_time, so the columnList strings must keep matching the column
 * names given on the getters.
 */
@Entity
@Table(
	name = "generate_otp_audit",
	schema = "public",
	indexes = {
		@Index(name = "i_gen_customer_id", columnList = "customer_id ASC"),
		@Index(name = "i_request_time", columnList = "request_creation_dttm ASC")
	}
)
public class GenerateOtpAudit implements IGenerateOtpAudit {

	// This is the fixed serialization version id. If instances are ever serialized, changing it
	// makes earlier serialized forms unreadable.
	private static final long serialVersionUID = 1L;

	// This is the row key. Its getter maps it as a non-nullable column, so a row written with a
	// null id is refused by the database.
	private Long        id;
	// The request identifier is kept as a String, not a UUID, even though correlationId below uses
	// the UUID type.
	private String      requestUuid;
	private String      requestType;
	private String      currentStatus;
	private Long        customerId;
	private Long        endUserId;
	private String      externalEndUserId;
	private String      endUserEmail;
	private String      endUserPhone;
	// The request creation time backs one of the two table indexes. Queries that filter or sort
	// audit rows by request time rely on this value being set.
	private Timestamp   requestCreationDttm;
	private String      requestStatus;
	private String      requestErrorCode;
	// This holds the generated one-time password as a string. toString() prints the generation
	// time, status and error code around it but never this value.
	private String      generatedOtp;
	// Generation, email delivery and phone delivery each keep their own timestamp, status string
	// and error code. Each stage can therefore be recorded as it finishes, and a failure in one
	// channel does not overwrite the result of another.
	private Timestamp   generatedOtpDttm;
	private String      generatedOtpStatus;
	private String      generatedOtpErrorCode;
	private Timestamp   emailDeliveryDttm;
	private String      emailDeliveryStatus;
	private String      emailDeliveryErrorCode;
	private Timestamp   phoneDeliveryDttm;
	private String      phoneDeliveryStatus;
	private String      phoneDeliveryErrorCode;
	// The expiry time and the validation fields that follow are separate from generation, so a row
	// can show an OTP that was issued but never validated, or validated after expiry.
	private Timestamp   otpExpirationDttm;
	private String      otpValidationRequestUuid;
	private Timestamp   otpValidationDttm;
	// This is a Boolean wrapper rather than a primitive. It has three states: null for not yet
	// validated or unknown, and true or false once a result is stored.
	private Boolean     otpValidated;
	private Timestamp   lastUpdatedDttm;
	private String      companyName;
	// The transaction details and preferred delivery type are free strings. Nothing in this class
	// checks their content.
	private String 		transactionDetails;
	private String 		preferredDeliveryType;
	// The enrolment flag is also a wrapper, so null is a possible value distinct from false.
	private Boolean 	isUserEnrolled;
	private String      endUserName;
	private String      endUserCompany;
	private String      endUserWebsite;
	private String      endUserComment;
	// The twenty additionalField slots are untyped string columns. Each constructor, from() and
	// toString() handle them one by one, so adding a slot means editing all of them.
	private String		additionalField1;
	private String		additionalField2;
	private String		additionalField3;
	private String		additionalField4;
	private String		additionalField5;
	private String		additionalField6;
	private String		additionalField7;
	private String		additionalField8;
	private String		additionalField9;
	private String		additionalField10;
	private String		additionalField11;
	private String		additionalField12;
	private String		additionalField13;
	private String		additionalField14;
	private String		additionalField15;
	private String		additionalField16;
	private String		additionalField17;
	private String		additionalField18;
	private String		additionalField19;
	private String		additionalField20;
	// The correlation id is the last field covered by the constructors, from() and toString().
	private UUID		correlationId;

	// The licence type, the per-method counts, the date range and alternateEmail are not copied by
	// either constructor or by from(), and toString() does not print them. They are only set
	// through their own setters.
	private String      licenseType;
	private Integer		smsCount;
	private Integer		pushNotificationCount;
	private Integer     emailCount;
	private Integer     mobileAuthenticationCount;
	private Integer     softTokenCount;
	private Integer totalUserCount;
	// fromDate and toDate have plain getters without @Column, unlike most of the count fields.
	private Timestamp fromDate;
	private Timestamp toDate;
	private Integer passwordCount;
	private Integer smsAndEmailCount;
	private Integer hardwareTokenCount;
	private Integer phoneVerificationCount;
	private Integer smsOobCount;
	private Integer emailOobCount;
	private Integer voiceCount;
	private Integer displayTokenCount;
	private Integer ldapAuthCount;
	private Integer googleAuthCount;
	private Integer microsoftAuthCount;
	private Integer authyAuthCount;
	// Lombok generates getWebauthnCount and setWebauthnCount from these field annotations. Neither
	// accessor carries a @Column annotation.
	@Getter
	@Setter
	private Integer webauthnCount;
	// This is the only count held as a Long; every other count is an Integer.
	private Long totalAuthenticationCount;
	// The alternate email is separate from endUserEmail, and its getter has no @Column annotation.
	private String      alternateEmail;

	// JPA needs a no-argument constructor to instantiate the entity when it loads rows. Every
	// field starts as null here.
	public GenerateOtpAudit() {}

	// This copies field by field from another GenerateOtpAudit; a null argument throws
	// NullPointerException on the first read. The copy is shallow, so the Timestamp and UUID
	// objects are shared with the source, and mutating a shared Timestamp changes both. Only id
	// through additionalField20 and correlationId are copied. The licence, count, date-range,
	// webauthnCount and alternateEmail fields stay null in the new object.
	public GenerateOtpAudit(GenerateOtpAudit value) {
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
		// Unlike the lines above, correlationId is read through its getter. The result is the same
		// unless a subclass overrides getCorrelationId.
		this.correlationId = value.getCorrelationId();
	}

	// The fields are assigned positionally in declaration order, ending at correlationId. Many
	// neighbouring parameters share the type String or Timestamp, so swapping two arguments still
	// compiles and silently stores values in the wrong columns. The licence and count fields
	// cannot be set here.
	public GenerateOtpAudit(
		Long        id,
		String      requestUuid,
		String      requestType,
		String      currentStatus,
		Long        customerId,
		Long        endUserId,
		String      externalEndUserId,
		String      endUserEmail,
		String      endUserPhone,
		Timestamp   requestCreationDttm,
		String      requestStatus,
		String      requestErrorCode,
		String      generatedOtp,
		Timestamp   generatedOtpDttm,
		String      generatedOtpStatus,
		String      generatedOtpErrorCode,
		Timestamp   emailDeliveryDttm,
		String      emailDeliveryStatus,
		String      emailDeliveryErrorCode,
		Timestamp   phoneDeliveryDttm,
		String      phoneDeliveryStatus,
		String      phoneDeliveryErrorCode,
		Timestamp   otpExpirationDttm,
		String      otpValidationRequestUuid,
		Timestamp   otpValidationDttm,
		Boolean     otpValidated,
		Timestamp   lastUpdatedDttm,
		String      companyName,
		String 		transactionDetails,
		String 		preferredDeliveryType,
		Boolean 	isUserEnrolled,
		String      endUserName,
		String      endUserCompany,
		String      endUserWebsite,
		String      endUserComment,
		String		additionalField1,
		String		additionalField2,
		String		additionalField3,
		String		additionalField4,
		String		additionalField5,
		String		additionalField6,
		String		additionalField7,
		String		additionalField8,
		String		additionalField9,
		String		additionalField10,
		String		additionalField11,
		String		additionalField12,
		String		additionalField13,
		String		additionalField14,
		String		additionalField15,
		String		additionalField16,
		String		additionalField17,
		String		additionalField18,
		String		additionalField19,
		String		additionalField20,
		UUID		correlationId
	) {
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



	// The id column is declared non-nullable with precision 64. The setter below does not reject
	// null, so that check only happens in the database.
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "request_uuid")
	public String getRequestUuid() {
		return this.requestUuid;
	}

	@Override
	public void setRequestUuid(String requestUuid) {
		this.requestUuid = requestUuid;
	}

	@Override
	@Column(name = "request_type")
	public String getRequestType() {
		return this.requestType;
	}

	@Override
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	@Override
	@Column(name = "current_status")
	public String getCurrentStatus() {
		return this.currentStatus;
	}

	@Override
	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	// customer_id is the first of the two indexed columns declared on the table.
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	@Override
	@Column(name = "external_end_user_id")
	public String getExternalEndUserId() {
		return this.externalEndUserId;
	}

	@Override
	public void setExternalEndUserId(String externalEndUserId) {
		this.externalEndUserId = externalEndUserId;
	}

	@Override
	@Column(name = "end_user_email")
	public String getEndUserEmail() {
		return this.endUserEmail;
	}

	@Override
	public void setEndUserEmail(String endUserEmail) {
		this.endUserEmail = endUserEmail;
	}

	@Override
	@Column(name = "end_user_phone")
	public String getEndUserPhone() {
		return this.endUserPhone;
	}

	@Override
	public void setEndUserPhone(String endUserPhone) {
		this.endUserPhone = endUserPhone;
	}

	// request_creation_dttm is the second indexed column. The same name appears in the table's
	// index list, so the two strings must match.
	@Override
	@Column(name = "request_creation_dttm", precision = 6)
	public Timestamp getRequestCreationDttm() {
		return this.requestCreationDttm;
	}

	@Override
	public void setRequestCreationDttm(Timestamp requestCreationDttm) {
		this.requestCreationDttm = requestCreationDttm;
	}

	@Override
	@Column(name = "request_status")
	public String getRequestStatus() {
		return this.requestStatus;
	}

	@Override
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	@Override
	@Column(name = "request_error_code")
	public String getRequestErrorCode() {
		return this.requestErrorCode;
	}

	@Override
	public void setRequestErrorCode(String requestErrorCode) {
		this.requestErrorCode = requestErrorCode;
	}

	// The OTP value is mapped to the generated_otp column as plain text, exactly as set.
	@Override
	@Column(name = "generated_otp")
	public String getGeneratedOtp() {
		return this.generatedOtp;
	}

	@Override
	public void setGeneratedOtp(String generatedOtp) {
		this.generatedOtp = generatedOtp;
	}

	@Override
	@Column(name = "generated_otp_dttm", precision = 6)
	public Timestamp getGeneratedOtpDttm() {
		return this.generatedOtpDttm;
	}

	@Override
	public void setGeneratedOtpDttm(Timestamp generatedOtpDttm) {
		this.generatedOtpDttm = generatedOtpDttm;
	}

	@Override
	@Column(name = "generated_otp_status")
	public String getGeneratedOtpStatus() {
		return this.generatedOtpStatus;
	}

	@Override
	public void setGeneratedOtpStatus(String generatedOtpStatus) {
		this.generatedOtpStatus = generatedOtpStatus;
	}

	@Override
	@Column(name = "generated_otp_error_code")
	public String getGeneratedOtpErrorCode() {
		return this.generatedOtpErrorCode;
	}

	@Override
	public void setGeneratedOtpErrorCode(String generatedOtpErrorCode) {
		this.generatedOtpErrorCode = generatedOtpErrorCode;
	}

	@Override
	@Column(name = "email_delivery_dttm", precision = 6)
	public Timestamp getEmailDeliveryDttm() {
		return this.emailDeliveryDttm;
	}

	@Override
	public void setEmailDeliveryDttm(Timestamp emailDeliveryDttm) {
		this.emailDeliveryDttm = emailDeliveryDttm;
	}

	@Override
	@Column(name = "email_delivery_status")
	public String getEmailDeliveryStatus() {
		return this.emailDeliveryStatus;
	}

	@Override
	public void setEmailDeliveryStatus(String emailDeliveryStatus) {
		this.emailDeliveryStatus = emailDeliveryStatus;
	}

	@Override
	@Column(name = "email_delivery_error_code")
	public String getEmailDeliveryErrorCode() {
		return this.emailDeliveryErrorCode;
	}

	@Override
	public void setEmailDeliveryErrorCode(String emailDeliveryErrorCode) {
		this.emailDeliveryErrorCode = emailDeliveryErrorCode;
	}

	@Override
	@Column(name = "phone_delivery_dttm", precision = 6)
	public Timestamp getPhoneDeliveryDttm() {
		return this.phoneDeliveryDttm;
	}

	@Override
	public void setPhoneDeliveryDttm(Timestamp phoneDeliveryDttm) {
		this.phoneDeliveryDttm = phoneDeliveryDttm;
	}

	@Override
	@Column(name = "phone_delivery_status")
	public String getPhoneDeliveryStatus() {
		return this.phoneDeliveryStatus;
	}

	@Override
	public void setPhoneDeliveryStatus(String phoneDeliveryStatus) {
		this.phoneDeliveryStatus = phoneDeliveryStatus;
	}

	@Override
	@Column(name = "phone_delivery_error_code")
	public String getPhoneDeliveryErrorCode() {
		return this.phoneDeliveryErrorCode;
	}

	@Override
	public void setPhoneDeliveryErrorCode(String phoneDeliveryErrorCode) {
		this.phoneDeliveryErrorCode = phoneDeliveryErrorCode;
	}

	@Override
	@Column(name = "otp_expiration_dttm", precision = 6)
	public Timestamp getOtpExpirationDttm() {
		return this.otpExpirationDttm;
	}

	@Override
	public void setOtpExpirationDttm(Timestamp otpExpirationDttm) {
		this.otpExpirationDttm = otpExpirationDttm;
	}

	@Override
	@Column(name = "otp_validation_request_uuid")
	public String getOtpValidationRequestUuid() {
		return this.otpValidationRequestUuid;
	}

	@Override
	public void setOtpValidationRequestUuid(String otpValidationRequestUuid) {
		this.otpValidationRequestUuid = otpValidationRequestUuid;
	}

	@Override
	@Column(name = "otp_validation_dttm", precision = 6)
	public Timestamp getOtpValidationDttm() {
		return this.otpValidationDttm;
	}

	@Override
	public void setOtpValidationDttm(Timestamp otpValidationDttm) {
		this.otpValidationDttm = otpValidationDttm;
	}

	// A null here reads as "no result stored", which differs from false.
	@Override
	@Column(name = "otp_validated")
	public Boolean getOtpValidated() {
		return this.otpValidated;
	}

	@Override
	public void setOtpValidated(Boolean otpValidated) {
		this.otpValidated = otpValidated;
	}

	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Override
	@Column(name = "company_name")
	public String getCompanyName() {
		return this.companyName;
	}

	@Override
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	@Override
	@Column(name = "transaction_details")
	public String getTransactionDetails() {
		return transactionDetails;
	}

	@Override
	public void setTransactionDetails(String transactionDetails) {
		this.transactionDetails = transactionDetails;
	}

	// The preferred delivery type is stored as any string. This class does not tie it to the email
	// or phone delivery fields.
	@Override
	@Column(name = "preferred_delivery_type")
	public String getPreferredDeliveryType() {
		return preferredDeliveryType;
	}

	@Override
	public void setPreferredDeliveryType(String preferredDeliveryType) {
		this.preferredDeliveryType = preferredDeliveryType;
	}

	// The getter name keeps the "Is" prefix because the field itself is called isUserEnrolled and
	// is a Boolean wrapper. The column name is given explicitly as is_user_enrolled.
	@Override
	@Column(name = "is_user_enrolled")
	public Boolean getIsUserEnrolled() {
		return isUserEnrolled;
	}

	@Override
	public void setIsUserEnrolled(Boolean isUserEnrolled) {
		this.isUserEnrolled = isUserEnrolled;
	}

	@Override
	@Column(name = "end_user_name")
	public String getEndUserName() {
		return this.endUserName;
	}

	@Override
	public void setEndUserName(String endUserName) {
		this.endUserName = endUserName;
	}

	@Override
	@Column(name = "end_user_company")
	public String getEndUserCompany() {
		return this.endUserCompany;
	}

	@Override
	public void setEndUserCompany(String endUserCompany) {
		this.endUserCompany = endUserCompany;
	}

	@Override
	@Column(name = "end_user_website")
	public String getEndUserWebsite() {
		return this.endUserWebsite;
	}

	@Override
	public void setEndUserWebsite(String endUserWebsite) {
		this.endUserWebsite = endUserWebsite;
	}

	@Override
	@Column(name = "end_user_comment")
	public String getEndUserComment() {
		return this.endUserComment;
	}

	@Override
	public void setEndUserComment(String endUserComment) {
		this.endUserComment = endUserComment;
	}

	// Each additional field getter maps to additional_fieldN, where N matches the number in the
	// property name; for example, getAdditionalField7 maps to additional_field7.
	@Override
	@Column(name = "additional_field1")
	public String getAdditionalField1() {
		return this.additionalField1;
	}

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

	@Override
	@Column(name = "additional_field20")
	public String getAdditionalField20() {
		return this.additionalField20;
	}

	@Override
	public void setAdditionalField20(String additionalField20) {
		this.additionalField20 = additionalField20;
	}

	// This getter has no @Column, unlike the count getters that follow. Any mapping it gets comes
	// from the provider's defaults rather than from this class.
	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	// Each count getter names its column explicitly; for example, getSmsCount maps to sms_count.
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

	// The total user count, like fromDate and toDate below, has no @Column annotation.
	public Integer getTotalUserCount() {
		return totalUserCount;
	}

	public void setTotalUserCount(Integer totalUserCount) {
		this.totalUserCount = totalUserCount;
	}


	// fromDate and toDate hold a range as Timestamps. This class does not check that fromDate
	// comes before toDate.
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

	// The column string phone_verfication_count is spelled differently from the property name. It
	// must match the table's column exactly, so changing either spelling changes which column is
	// read.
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


	// The total count maps to a Long property while the per-method counts are Integers. This class
	// never computes it as a sum of the other counts; it holds whatever value is set.
	@Column(name = "total_authentication_count")
	public Long getTotalAuthenticationCount() {
		return totalAuthenticationCount;
	}

	public void setTotalAuthenticationCount(Long totalAuthenticationCount) {
		this.totalAuthenticationCount = totalAuthenticationCount;
	}

	// The alternate email getter has no @Column annotation and is not part of the constructors,
	// from() or toString().
	public String getAlternateEmail() {
		return alternateEmail;
	}

	public void setAlternateEmail(String alternateEmail) {
		this.alternateEmail = alternateEmail;
	}

	// correlation_id is read and written as a java.util.UUID. How it is stored depends on the
	// provider's UUID handling.
	@Override
	@Column(name = "correlation_id")
	public UUID getCorrelationId() {
		return this.correlationId;
	}

	@Override
	public void setCorrelationId(UUID correlationId) {
		this.correlationId = correlationId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// The output starts with the literal prefix and then lists values in field order,
		// separated by ", ". Null fields print as the word null, so a fresh instance gives
		// "GenerateOtpAudit (null, null, ...)".
		StringBuilder sb = new StringBuilder("GenerateOtpAudit (");
		// id is appended without a leading separator, which is why every later value adds ", "
		// before itself.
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
		// The sequence goes straight from requestErrorCode to generatedOtpDttm, so the stored OTP
		// value never appears in this string.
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
		// correlationId is the last value printed; none of the licence or count fields appear.
		sb.append(", ").append(this.correlationId);
		// The closing parenthesis is added after the last value, whatever its content, so the
		// output is always wrapped in parentheses.
		sb.append(")");
		return sb.toString();
	}

	// This copies from any IGenerateOtpAudit through its getters and this object's setters. A
	// subclass that overrides a setter therefore sees every value. Fields are overwritten
	// unconditionally, so nulls in the source replace existing values here. A null argument throws
	// NullPointerException at the first getter call. The field set matches the copy constructor:
	// id through additionalField20, then correlationId.
	@Override
	public void from(IGenerateOtpAudit from) {
		// The id is copied as well, so after from() this object carries the same key as the
		// source. Persisting both would target the same row.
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
		// The copy ends with correlationId. Fields outside the interface methods used above keep
		// whatever values this object already had.
		setCorrelationId(from.getCorrelationId());
	}

	// This hands itself to the target's from(), so the target's implementation decides which
	// fields are copied and how. It returns the same target object typed as E, so a caller can
	// write copy = audit.into(new GenerateOtpAudit()) and keep the concrete type. A null target
	// throws NullPointerException.
	@Override
	public <E extends IGenerateOtpAudit> E into(E into) {
		// Calling from() on the target, not on this, is what makes the direction run from this
		// object into the argument.
		into.from(this);
		return into;
	}
}
