package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

/**
 * Enum representing the device registration strategy types.
 */
public enum DeviceRegistrationType {
    /**
     * DeviceLoginStrategyFactory keys strategies by these constants, and each one needs a
     * registered strategy.
     */
    PRECONFIGURED,
    SELF
}
