/*
 * A mutable report row with Lombok-generated accessors and toString and no logic, whose fields
 * start null; it joins the requester, delivery and validation details with twenty numbered custom
 * values, numbered like the fields of AdditionalFields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One row of the OTP report: who asked for a code, how it was delivered and whether it was validated.
 */
@Getter
@Setter
@ToString
public class OtpReportData {
    private String companyName;
    private Long customerId;
    private UUID requestUuid;
    private String requestType;
    private String endUserName;
    private String fname;
    private String lname;
    private String phone;
    private String email;
    /**
     * Both flags are Boolean wrappers, so a row may leave either one null rather than false, and
     * unboxing such a row throws NullPointerException.
     */
    private Boolean otpGenerated;
    private Boolean otpValidated;
    private String ipAddress;
    private String deliveryType;
    /**
     * The date range is kept as plain strings, so no format is checked here and any parsing
     * happens wherever the values are read.
     */
    private String fromDate;
    private String toDate;
    private Boolean isUserEnrolled;
    private String licenseType;
    private String reasonForFailure;
    private String endUserCompany;
    private String endUserComment;
    private String endUserWebsite;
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
}
