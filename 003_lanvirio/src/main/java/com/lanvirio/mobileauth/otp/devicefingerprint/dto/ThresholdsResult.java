/*
 * Carries the allow and deny thresholds from a threshold calculation; either may be null, since
 * both are boxed Integers.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Simple DTO for threshold calculation results
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ThresholdsResult {
    private Integer allowThreshold;
    private Integer denyThreshold;
}
