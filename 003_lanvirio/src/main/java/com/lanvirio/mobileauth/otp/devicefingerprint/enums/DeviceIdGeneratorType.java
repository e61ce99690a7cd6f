package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

/**
 * Enum representing the device ID generator strategy for device validation.
 */
public enum DeviceIdGeneratorType {
    /**
     * DeviceIdGeneratorFactory upper-cases its input before lookup, so "default" also resolves
     * here.
     */
    DEFAULT
}
