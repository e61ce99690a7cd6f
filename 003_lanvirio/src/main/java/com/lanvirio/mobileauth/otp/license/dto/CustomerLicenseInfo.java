/*
 * Carries one customer's license summary; Lombok generates a builder, accessors, equals and
 * toString.
 */
package com.lanvirio.mobileauth.otp.license.dto;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CustomerLicenseInfo {
    String companyName;
    Long customerId;
    String customerEmail;
    Long allocatedUsers;
    Long activeUsers;
    /**
     * Primitive, so it is 0 when the builder omits it.
     */
    float usagePercentage;
    LocalDateTime expiryDate;
    LicenseStatus status;
    String licenseType;
    String licensePlanName;
}
