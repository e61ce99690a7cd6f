/*
 * Carries a summary of license usage for one super admin, with per-customer breakdowns; Lombok
 * generates accessors, equality and a builder for assembling it.
 */
package com.lanvirio.mobileauth.otp.license.dto;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LicenseUsageInfo {
    Long superAdminId;
    Long totalLicenses;
    Long usedLicenses;
    Long availableLicenses;
    Long customerCount;
    Long directUsers;
    LocalDateTime superadminLicenseExpiry;
    float usagePercentage;
    List<CustomerLicenseInfo> customerLicenses;
    String licenseType;
}
