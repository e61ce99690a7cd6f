package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Represents a mismatch in a device attribute.
 */
@Getter
@AllArgsConstructor
public class AttributeMismatch {

    /**
     * Old value of the attribute.
     */
    private final String oldValue;

    /**
     * New value of the attribute.
     */
    private final String newValue;

    /**
     * Risk priority level (HIGH/MEDIUM/LOW).
     */
    private final String riskPriority;
}
