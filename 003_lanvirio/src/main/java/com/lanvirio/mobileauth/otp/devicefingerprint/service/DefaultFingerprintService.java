/*
 * Acts as the DEFAULT DeviceFingerprintGenerator, producing the fingerprint by passing the whole
 * request to DeviceProfileEnrichmentService.createEnrichedProfile and returning its string
 * unchanged; it keeps no state of its own.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceFingerprintGeneratorType;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceFingerprintGenerator;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@AllArgsConstructor
@Service
@Slf4j
public class DefaultFingerprintService implements DeviceFingerprintGenerator {

    private final DeviceProfileEnrichmentService deviceProfileEnrichmentService;

    @Override
    public DeviceFingerprintGeneratorType getType() {
        return DeviceFingerprintGeneratorType.DEFAULT;
    }

    @Override
    public String generate(DeviceRegistrationRequest request) {
        return deviceProfileEnrichmentService.createEnrichedProfile(request);
    }
}
