package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

/**
 * Enum representing the device registration status for device validation.
 */
public enum DeviceRegistrationStatus {
    /**
     * Declaration order fixes ordinal(): ENROLLED is 0 and PENDING is 1.
     */
    ENROLLED,
    PENDING
}
