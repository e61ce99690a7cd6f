package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One row of the active-usage report: an application login or an OTP validation of an end user.
 */
@Getter
@Setter
@ToString
public class ActiveUsageData {
    private Long customerId;
    private String companyName;
    private String endUserEmail;
    private String actionSubType;
    private String status;
    private String appName;
    private Timestamp actionTimestamp;
    private Long endUserId;
    private int count;
}
