package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceIdGeneratorType;

/**
 * Interface for device ID generation strategies.
 *
 * This interface defines the contract for generating device identifiers
 * from device registration requests.
 */
public interface DeviceIdGenerator {
    /**
     * Generates a device ID based on the provided request data
     *
     * @param request The device registration request containing device information
     * @return A string identifier for the device
     */
    String generate(DeviceRegistrationRequest request);

    /**
     * Returns the type identifier for this device ID generator
     *
     * @return The DeviceIdGeneratorType of this generator
     */
    DeviceIdGeneratorType getType();
}
