/*
 * Pairs an OTP generation audit record with a country code; @Data adds accessors, equals, hashCode
 * and toString.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;

import lombok.Data;

@Data
public class DeliveryUsageReportDto {
    GenerateOtpAudit generateOtpAudit;
    String countryCode;

}
