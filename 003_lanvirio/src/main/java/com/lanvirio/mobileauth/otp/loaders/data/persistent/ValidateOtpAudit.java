/*
 * Holds one row of the public.validate_otp_audit table as a mutable object recording an OTP
 * request and the outcome of validating it. It keeps request and end-user identity, creation and
 * validation timestamps, status and error codes, a Boolean result, twenty generic string slots, an
 * IP address and a correlation UUID. Column mappings sit on the getters rather than the fields.
 * Values arrive through the no-argument constructor plus setters, the all-arguments constructor,
 * the copy constructor or from(). into() pushes this object's values into another
 * IValidateOtpAudit by calling that object's from(). Every copy path assigns references, so a copy
 * shares the same Timestamp and UUID objects with its source.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IValidateOtpAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

/**
 * Maps the class to validate_otp_audit in the public schema and declares two ascending indexes,
 * one on customer_id and one on request_creation_dttm, for lookups by customer and by creation
 * time. The index definitions only take effect when the provider builds the schema from these
 * mappings.
 */
@Entity
@Table(name = "validate_otp_audit", schema = "public", indexes = {
		@Index(name = "i_val_customer_id", columnList = "customer_id ASC"),
		@Index(name = "i_val_request_time", columnList = "request_creation_dttm ASC") })
public class ValidateOtpAudit implements IValidateOtpAudit {

	// Fixed serialization version; if instances are serialized, keeping this value lets data
	// written before a field change still be read, while changing it makes older serialized forms
	// unreadable.
	private static final long serialVersionUID = 1L;
	// Boxed Long, so it is null until a value is set; the getter's column is declared non-nullable
	// and no generation strategy is declared here, so callers must supply the id before
	// persisting.
	private Long id;
	private String requestUuid;
	private String requestType;
	private String currentStatus;
	private Long customerId;
	private Long endUserId;
	private String externalEndUserId;
	private String endUserEmail;
	private String endUserPhone;
	// Time the request was created, backing the indexed request_creation_dttm column; the getter
	// returns this same Timestamp instance, so changing it in place also changes every copy that
	// shares it.
	private Timestamp requestCreationDttm;
	private String requestStatus;
	private String requestErrorCode;
	// Stored and copied like the other fields, but toString leaves it out, so it never shows in
	// the string form.
	private String validationOtp;
	private Timestamp validatedOtpDttm;
	private String validatedOtpStatus;
	private String validatedOtpErrorCode;
	// Boxed Boolean with three states: true, false, or null when no validation result has been
	// recorded.
	private Boolean otpValidated;
	private Timestamp lastUpdatedDttm;
	private String companyName;
	private String preferredDeliveryType;
	private String additionalField1;
	private String additionalField2;
	private String additionalField3;
	private String additionalField4;
	private String additionalField5;
	// Declared between additionalField5 and additionalField6, and the all-arguments constructor
	// keeps that same position, so positional callers must place it there.
	private String endUserName;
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
	private String ipAddress;
	// Correlation identifier kept as a UUID object rather than a string; copies share the same
	// instance.
	private UUID correlationId;
	// Unlike every other field, it is not taken by any constructor, not copied by from() and not
	// printed by toString, so its value lives only on this instance and is set only through
	// setLicenseType.
	private String licenseType;

	// Leaves every field null; the persistence provider uses this constructor to create an
	// instance before filling it, and callers can then fill it through the setters.
	public ValidateOtpAudit() {
	}

	// Copies each interface-backed field by direct assignment, without calling the setters, so any
	// logic later added to a setter is skipped here. A null argument throws NullPointerException
	// on the first getter call. licenseType stays null. Timestamps and the UUID are shared with
	// the source, not duplicated.
	public ValidateOtpAudit(IValidateOtpAudit value) {
		this.id = value.getId();
		this.requestUuid = value.getRequestUuid();
		this.requestType = value.getRequestType();
		this.currentStatus = value.getCurrentStatus();
		this.customerId = value.getCustomerId();
		this.endUserId = value.getEndUserId();
		this.externalEndUserId = value.getExternalEndUserId();
		this.endUserEmail = value.getEndUserEmail();
		this.endUserPhone = value.getEndUserPhone();
		this.requestCreationDttm = value.getRequestCreationDttm();
		this.requestStatus = value.getRequestStatus();
		this.requestErrorCode = value.getRequestErrorCode();
		this.validationOtp = value.getValidationOtp();
		this.validatedOtpDttm = value.getValidatedOtpDttm();
		this.validatedOtpStatus = value.getValidatedOtpStatus();
		this.validatedOtpErrorCode = value.getValidatedOtpErrorCode();
		this.otpValidated = value.getOtpValidated();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.companyName = value.getCompanyName();
		this.preferredDeliveryType = value.getPreferredDeliveryType();
		this.endUserName = value.getEndUserName();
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
		this.ipAddress = value.getIpAddress();
		this.correlationId = value.getCorrelationId();
	}

	// Assigns every field except licenseType from positional parameters in the declared order;
	// endUserName is the 26th argument, after additionalField5, so swapping two adjacent String
	// arguments compiles silently and stores them in each other's columns.
	public ValidateOtpAudit(Long id, String requestUuid, String requestType, String currentStatus, Long customerId,
			Long endUserId, String externalEndUserId, String endUserEmail, String endUserPhone,
			Timestamp requestCreationDttm, String requestStatus, String requestErrorCode, String validationOtp,
			Timestamp validatedOtpDttm, String validatedOtpStatus, String validatedOtpErrorCode, Boolean otpValidated,
			Timestamp lastUpdatedDttm, String companyName, String preferredDeliveryType, String additionalField1,
			String additionalField2, String additionalField3, String additionalField4, String additionalField5,
			String endUserName, String additionalField6, String additionalField7, String additionalField8,
			String additionalField9, String additionalField10, String additionalField11, String additionalField12,
			String additionalField13, String additionalField14, String additionalField15, String additionalField16,
			String additionalField17, String additionalField18, String additionalField19, String additionalField20,
			String ipAddress, UUID correlationId) {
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
		this.validationOtp = validationOtp;
		this.validatedOtpDttm = validatedOtpDttm;
		this.validatedOtpStatus = validatedOtpStatus;
		this.validatedOtpErrorCode = validatedOtpErrorCode;
		this.otpValidated = otpValidated;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.companyName = companyName;
		this.preferredDeliveryType = preferredDeliveryType;
		this.additionalField1 = additionalField1;
		this.additionalField2 = additionalField2;
		this.additionalField3 = additionalField3;
		this.additionalField4 = additionalField4;
		this.additionalField5 = additionalField5;
		this.endUserName = endUserName;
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
		this.ipAddress = ipAddress;
		this.correlationId = correlationId;
	}

	// Declared non-nullable, so a schema generated from this mapping rejects a row without an id.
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

	// Backs the indexed customer_id column, the one used for per-customer lookups.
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

	// Returns the stored Timestamp itself, not a copy, so a caller that mutates it changes this
	// object's state as well.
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

	// Maps the stored OTP value to validation_otp; the same field is left out of toString.
	@Override
	@Column(name = "validation_otp")
	public String getValidationOtp() {
		return validationOtp;
	}

	@Override
	public void setValidationOtp(String validationOtp) {
		this.validationOtp = validationOtp;
	}

	// Time at which validation happened, kept apart from request_creation_dttm so the two moments
	// of a request can be compared.
	@Override
	@Column(name = "validated_otp_dttm", precision = 6)
	public Timestamp getValidatedOtpDttm() {
		return this.validatedOtpDttm;
	}

	@Override
	public void setValidatedOtpDttm(Timestamp validatedOtpDttm) {
		this.validatedOtpDttm = validatedOtpDttm;
	}

	@Override
	@Column(name = "validated_otp_status")
	public String getValidatedOtpStatus() {
		return this.validatedOtpStatus;
	}

	@Override
	public void setValidatedOtpStatus(String validatedOtpStatus) {
		this.validatedOtpStatus = validatedOtpStatus;
	}

	@Override
	@Column(name = "validated_otp_error_code")
	public String getValidatedOtpErrorCode() {
		return this.validatedOtpErrorCode;
	}

	@Override
	public void setValidatedOtpErrorCode(String validatedOtpErrorCode) {
		this.validatedOtpErrorCode = validatedOtpErrorCode;
	}

	// Returns null rather than false when no result has been recorded, so unboxing it into a
	// primitive boolean without a null check throws NullPointerException.
	@Override
	@Column(name = "otp_validated")
	public Boolean getOtpValidated() {
		return this.otpValidated;
	}

	@Override
	public void setOtpValidated(Boolean otpValidated) {
		this.otpValidated = otpValidated;
	}

	// Timestamp of the last update; none of the setters in this class changes it, so callers must
	// set it themselves when they modify a row.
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
	@Column(name = "preferred_delivery_type")
	public String getPreferredDeliveryType() {
		return this.preferredDeliveryType;
	}

	@Override
	public void setPreferredDeliveryType(String preferredDeliveryType) {
		this.preferredDeliveryType = preferredDeliveryType;
	}

	// First of twenty generic string columns, additional_field1 through additional_field20;
	// nothing in this class gives them a meaning or constrains their contents.
	@Override
	@Column(name = "additional_field1")
	public String getAdditionalField1() {
		return additionalField1;
	}

	@Override
	public void setAdditionalField1(String additionalField1) {
		this.additionalField1 = additionalField1;
	}

	@Override
	@Column(name = "additional_field2")
	public String getAdditionalField2() {
		return additionalField2;
	}

	@Override
	public void setAdditionalField2(String additionalField2) {
		this.additionalField2 = additionalField2;
	}

	@Override
	@Column(name = "additional_field3")
	public String getAdditionalField3() {
		return additionalField3;
	}

	@Override
	public void setAdditionalField3(String additionalField3) {
		this.additionalField3 = additionalField3;
	}

	@Override
	@Column(name = "additional_field4")
	public String getAdditionalField4() {
		return additionalField4;
	}

	@Override
	public void setAdditionalField4(String additionalField4) {
		this.additionalField4 = additionalField4;
	}

	@Override
	@Column(name = "additional_field5")
	public String getAdditionalField5() {
		return additionalField5;
	}

	@Override
	public void setAdditionalField5(String additionalField5) {
		this.additionalField5 = additionalField5;
	}

	// Its getter and setter sit between those of additionalField5 and additionalField6, matching
	// the field and constructor order.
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
	@Column(name = "additional_field6")
	public String getAdditionalField6() {
		return additionalField6;
	}

	@Override
	public void setAdditionalField6(String additionalField6) {
		this.additionalField6 = additionalField6;
	}

	@Override
	@Column(name = "additional_field7")
	public String getAdditionalField7() {
		return additionalField7;
	}

	@Override
	public void setAdditionalField7(String additionalField7) {
		this.additionalField7 = additionalField7;
	}

	@Override
	@Column(name = "additional_field8")
	public String getAdditionalField8() {
		return additionalField8;
	}

	@Override
	public void setAdditionalField8(String additionalField8) {
		this.additionalField8 = additionalField8;
	}

	@Override
	@Column(name = "additional_field9")
	public String getAdditionalField9() {
		return additionalField9;
	}

	@Override
	public void setAdditionalField9(String additionalField9) {
		this.additionalField9 = additionalField9;
	}

	@Override
	@Column(name = "additional_field10")
	public String getAdditionalField10() {
		return additionalField10;
	}

	@Override
	public void setAdditionalField10(String additionalField10) {
		this.additionalField10 = additionalField10;
	}

	@Override
	@Column(name = "additional_field11")
	public String getAdditionalField11() {
		return additionalField11;
	}

	@Override
	public void setAdditionalField11(String additionalField11) {
		this.additionalField11 = additionalField11;
	}

	@Override
	@Column(name = "additional_field12")
	public String getAdditionalField12() {
		return additionalField12;
	}

	@Override
	public void setAdditionalField12(String additionalField12) {
		this.additionalField12 = additionalField12;
	}

	@Override
	@Column(name = "additional_field13")
	public String getAdditionalField13() {
		return additionalField13;
	}

	@Override
	public void setAdditionalField13(String additionalField13) {
		this.additionalField13 = additionalField13;
	}

	@Override
	@Column(name = "additional_field14")
	public String getAdditionalField14() {
		return additionalField14;
	}

	@Override
	public void setAdditionalField14(String additionalField14) {
		this.additionalField14 = additionalField14;
	}

	@Override
	@Column(name = "additional_field15")
	public String getAdditionalField15() {
		return additionalField15;
	}

	@Override
	public void setAdditionalField15(String additionalField15) {
		this.additionalField15 = additionalField15;
	}

	@Override
	@Column(name = "additional_field16")
	public String getAdditionalField16() {
		return additionalField16;
	}

	@Override
	public void setAdditionalField16(String additionalField16) {
		this.additionalField16 = additionalField16;
	}

	@Override
	@Column(name = "additional_field17")
	public String getAdditionalField17() {
		return additionalField17;
	}

	@Override
	public void setAdditionalField17(String additionalField17) {
		this.additionalField17 = additionalField17;
	}

	@Override
	@Column(name = "additional_field18")
	public String getAdditionalField18() {
		return additionalField18;
	}

	@Override
	public void setAdditionalField18(String additionalField18) {
		this.additionalField18 = additionalField18;
	}

	@Override
	@Column(name = "additional_field19")
	public String getAdditionalField19() {
		return additionalField19;
	}

	@Override
	public void setAdditionalField19(String additionalField19) {
		this.additionalField19 = additionalField19;
	}

	@Override
	@Column(name = "additional_field20")
	public String getAdditionalField20() {
		return additionalField20;
	}

	@Override
	public void setAdditionalField20(String additionalField20) {
		this.additionalField20 = additionalField20;
	}

	// Client IP kept as a plain string; no format is checked here.
	@Override
	@Column(name = "ip_address")
	public String getIpAddress() {
		return ipAddress;
	}

	@Override
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	// Carries neither @Column nor @Override, unlike the accessors around it.
	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	// Maps correlation_id directly as a UUID; how it is stored depends on the persistence
	// provider's UUID handling.
	@Override
	@Column(name = "correlation_id")
	public UUID getCorrelationId() {
		return correlationId;
	}

	@Override
	public void setCorrelationId(UUID correlationId) {
		this.correlationId = correlationId;
	}

	// Builds "ValidateOtpAudit (" followed by the field values in declaration order, separated by
	// ", ", then ")". Null fields print as "null", and validationOtp and licenseType are omitted.
	// Example: id 7 and requestUuid "abc" with all else null gives "ValidateOtpAudit (7, abc,
	// null, null, ...)".
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("ValidateOtpAudit (");

		// The first value is appended without a separator so that ", " appears only between
		// values.
		sb.append(id);
		sb.append(", ").append(requestUuid);
		sb.append(", ").append(requestType);
		sb.append(", ").append(currentStatus);
		sb.append(", ").append(customerId);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(externalEndUserId);
		sb.append(", ").append(endUserEmail);
		sb.append(", ").append(endUserPhone);
		sb.append(", ").append(requestCreationDttm);
		sb.append(", ").append(requestStatus);
		sb.append(", ").append(requestErrorCode);
		// The list goes from requestErrorCode straight to validatedOtpDttm, so validationOtp is
		// never written into the string.
		sb.append(", ").append(validatedOtpDttm);
		sb.append(", ").append(validatedOtpStatus);
		sb.append(", ").append(validatedOtpErrorCode);
		sb.append(", ").append(otpValidated);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(companyName);
		sb.append(", ").append(preferredDeliveryType);
		sb.append(", ").append(additionalField1);
		sb.append(", ").append(additionalField2);
		sb.append(", ").append(additionalField3);
		sb.append(", ").append(additionalField4);
		sb.append(", ").append(additionalField5);
		sb.append(", ").append(endUserName);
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
		sb.append(", ").append(ipAddress);
		sb.append(", ").append(correlationId);

		// Closes the parenthesis opened in the builder's initial text before the result is
		// returned.
		sb.append(")");
		return sb.toString();
	}

	// Overwrites this object with the source's values through the setters, one field at a time, in
	// the same order as the copy constructor. Null values in the source replace existing values
	// here, so this is a full overwrite and not a merge. licenseType is left untouched. Passing
	// null throws NullPointerException on the first getter call.
	@Override
	public void from(IValidateOtpAudit from) {
		// The id is copied too, so after from() this object carries the source's identity;
		// persisting both would target the same row.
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
		// Unlike toString, this copies validationOtp, so the target holds the same OTP value as
		// the source.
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
		// Only ipAddress and correlationId follow the additional fields, matching the order of the
		// copy constructor.
		setIpAddress(from.getIpAddress());
		setCorrelationId(from.getCorrelationId());
	}

	// Reverses the direction of from(): the argument receives this object's values, and the same
	// instance comes back typed as E, so a call such as audit.into(new ValidateOtpAudit()) both
	// fills and returns the new copy.
	@Override
	public <E extends IValidateOtpAudit> E into(E into) {
		// Delegates to the target's own from(), so the target's implementation decides how the
		// values are stored; a null target throws NullPointerException here.
		into.from(this);
		return into;
	}

}
