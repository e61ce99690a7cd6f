/*
 * Handles a login attempt under the SELF registration type. It rebuilds the request with the type
 * forced to SELF and looks up an existing registration for the MAC address, customer and end user.
 * If one is found, the login is verified against it; if not, the device-limit check decides. Both
 * outcomes come from the registration and verification services, and this class only chooses
 * between them. Any exception along the way becomes a DENY decision instead of propagating.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.dao.UserDeviceRegistrationDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceFingerprintGeneratorFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceIdGeneratorFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceLoginStrategy;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceGenerationUtils;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

/**
 * Strategy implementation for SELF device registration.
 * Verifies an existing SELF registration, or checks the user's device limit when none exists.
 * Any unexpected error results in a DENY decision.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class SelfDeviceLoginStrategy implements DeviceLoginStrategy {
    /**
     * Not final, so the Lombok-generated constructor leaves it out; it is populated through the
     * generated setter instead.
     */
    @Getter
    @Setter
    private UserDeviceRegistrationDao userDeviceRegistrationDao;
    private final DeviceIdGeneratorFactory deviceIdGeneratorFactory;
    private final UserDeviceRegistrationService userDeviceRegistrationService;
    private final  DeviceFingerprintGeneratorFactory deviceFingerprintGeneratorFactory;
    private final DeviceLoginVerificationService deviceLoginVerificationService;
    private final DeviceGenerationUtils deviceGenerationUtils;


    @Override
    public DeviceRegistrationType getType() {
        return DeviceRegistrationType.SELF;
    }

    @Override
    public RbaPolicyDecision execute(DeviceRegistrationRequest request) {
        // The rebuilt request copies only the MAC address, device attributes and session context,
        // so any other request fields are left at the builder's defaults. Whatever
        // registrationType the caller sent is replaced by "SELF".
        try {
            // Override registrationType to SELF for this strategy
            request = DeviceRegistrationRequest.builder()
                    .macAddress(request.getMacAddress())
                    .deviceAttributes(request.getDeviceAttributes())
                    .sessionContext(request.getSessionContext())
                    .registrationType(DeviceRegistrationType.SELF.name())
                    .build();

            String macAddress = request.getMacAddress();
            // A null session context or end user throws here; the catch below turns that into
            // DENY.
            Long customerId = request.getSessionContext().getCustomerId();
            String endUserId = String.valueOf(request.getSessionContext().getEndUser().getUserId());
            String registrationType = request.getRegistrationType();

            // The lookup key includes registrationType, which is always "SELF" at this point, so
            // registrations of other types for the same MAC address are not matched.
            UserDeviceRegistration existingDeviceRegistration = userDeviceRegistrationService.findDeviceRegistration(macAddress, customerId, endUserId, registrationType);
            if (existingDeviceRegistration != null) {
                log.info("Device already exists for MAC: {}, customer: {}. Cannot self-register.", macAddress, customerId);
                // An existing SELF registration means this is a returning device, so the decision
                // comes from comparing the request with the stored registration.
                return deviceLoginVerificationService.verifyDeviceLogin(request, existingDeviceRegistration);
            }


            // With no registration found, the result depends on whether the user is still within
            // the allowed device count.
            return userDeviceRegistrationService.verifyMaxAllowedUserDevices(request);
        } catch (Exception e) {
            // Catches every exception, including runtime ones from the services, so a failed check
            // fails closed with DENY.
            log.error("Unexpected error in SelfDeviceRegistrationStrategy. Cause={}", e.getMessage(), e);
            return RbaPolicyDecision.DECISION_DENY;
        }
    }


    @Override
    public String getStrategyName() {
        return "SelfDeviceRegistrationStrategy";
    }
}
