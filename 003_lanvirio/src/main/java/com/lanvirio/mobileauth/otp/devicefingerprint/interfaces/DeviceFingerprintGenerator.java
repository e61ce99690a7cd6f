package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceFingerprintGeneratorType;

/**
 * Interface for device fingerprint generation strategies.
 *
 * This interface provides the contract for generating device fingerprints
 * from device registration requests using different algorithms and approaches.
 */
public interface DeviceFingerprintGenerator {

   /**
    * Generate a device fingerprint from a device registration request.
    *
    * @param request The device registration request containing device attributes
    * @return The device fingerprint
    */
   String generate(DeviceRegistrationRequest request);

   /**
    * Get the type identifier for this fingerprint generation strategy.
    *
    * @return The fingerprint generation strategy type from DeviceFingerprintGeneratorType
    */
   DeviceFingerprintGeneratorType getType();

}
