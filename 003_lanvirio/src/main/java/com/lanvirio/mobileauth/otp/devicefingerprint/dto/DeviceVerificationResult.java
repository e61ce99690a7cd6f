/*
 * Lombok holder, built through its builder, for the outcome of a device check: the policy
 * decision, match percentage, per-attribute mismatches and registered attributes, some also
 * carried as JSON strings.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;

import java.util.Map;

import lombok.Builder;
import lombok.Data;

/**
 * DTO for device verification response data
 */
@Data
@Builder
public class DeviceVerificationResult {
    
    // Core policy decision result (4 attributes)
    private RbaPolicyDecision decision;
    private AttributeMatchPercentage matchPercentage;
    private Map<String, AttributeMismatch> mismatches;
    private String mismatchedAttributesJson;
    
    private String location;

    // Device matching information (3 attributes)
    private String attributesMatchCount;
    private Map<String, FingerprintAttribute> registeredAttributes;
    private String currentDeviceProfileJson;
    
    /**
     * Primitive boolean, so it is false when the builder never sets it.
     */
    private boolean fingerprintMatched;
    
}
