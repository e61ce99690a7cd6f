package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.dao.UserDeviceRegistrationDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.AuditDecision;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceFingerprintGeneratorFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceIdGeneratorFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceLoginStrategy;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceGenerationUtils;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Device login strategy for preconfigured devices.
 * 
 * <p>The flow proceeds as follows:
 * 
 * <ol>
 *   <li>Fetch the preconfigured device registration record using the MAC address, customer and end user.</li>
 *   <li>If no record exists, deny the login.</li>
 *   <li>If the record has no deviceId or a different registration type, ask for a challenge.</li>
 *   <li>Otherwise verify the device login.</li>
 * </ol>
 * 
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class PreConfiguredDeviceLoginStrategy implements DeviceLoginStrategy {
    
    @Setter
    @Getter
    private UserDeviceRegistrationDao userDeviceRegistrationDao;

    private final DeviceIdGeneratorFactory deviceIdGeneratorFactory;
    private final UserDeviceRegistrationService userDeviceRegistrationService;
    private final DeviceFingerprintGeneratorFactory deviceFingerprintGeneratorFactory;
    private final DeviceLoginVerificationService deviceLoginVerificationService;
    private final DeviceGenerationUtils deviceGenerationUtils;

    @Override
    public DeviceRegistrationType getType() {
        // Requests resolved as PRECONFIGURED are handled by this strategy.
        return DeviceRegistrationType.PRECONFIGURED;
    }

    @Override
    public RbaPolicyDecision execute(DeviceRegistrationRequest request) {
        // The request is rebuilt so that the lookup and the verification both see the
        // PRECONFIGURED type, whatever the incoming request carried.
        try {
            // Rebuild the request with the PRECONFIGURED registration type
            request = DeviceRegistrationRequest.builder()
                .macAddress(request.getMacAddress())
                .deviceAttributes(request.getDeviceAttributes())
                .sessionContext(request.getSessionContext())
                .registrationType(DeviceRegistrationType.PRECONFIGURED.name())
                .build();
            
            String macAddress = request.getMacAddress();
            Long customerId = request.getSessionContext().getCustomerId();
            String endUserId = String.valueOf(request.getSessionContext().getEndUser().getUserId());
            String registrationType = request.getRegistrationType();
            
            // The lookup key is MAC address, customer, end-user id as a string and the
            // PRECONFIGURED type.
            UserDeviceRegistration deviceRegistration = userDeviceRegistrationService.findDeviceRegistration(macAddress, customerId, endUserId, registrationType);
            
            // With no record, the login is denied. The MAC address, session and failure messages
            // are written to the audit store.
            if (deviceRegistration == null) {
                log.info("No existing device registration found for mac={}, customerId={}", 
                    macAddress, customerId);
                // Set audit information
                AuditManager.getStore().setDecision(AuditDecision.DENY.getValue()).setMacAddress(macAddress).setSessionId(request.getSessionContext().getSessionUuid()).setStatus(AuditStatus.FAILED).setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted()).setReason(Messages.getMessage("msg.adaptive.preconfiguration.registration.failure").formatted());
                return RbaPolicyDecision.DECISION_DENY;
            }

            // A blank deviceId or a different registration type needs a challenge; otherwise decide on the login directly.
            if (StringUtils.isBlank(deviceRegistration.getDeviceId()) || !deviceRegistration.getRegistrationType().equals(request.getRegistrationType())) {
               // A challenge is requested instead of a deny. The record exists but is not yet
               // usable for direct verification.
               return RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE;
            }
            
            // If deviceId exists, verify device login using policy
            return deviceLoginVerificationService.verifyDeviceLogin(request, deviceRegistration);
        
        } catch (Exception e) {
            // Any exception is audited as FAILED with the exception message as reason, and the
            // login is denied.
            AuditManager.getStore().setReason(e.getMessage()).setStatus(AuditStatus.FAILED).setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted());
            log.error("Unexpected error in PreConfiguredDeviceRegistrationStrategy. Cause={}", e.getMessage(), e);
            return RbaPolicyDecision.DECISION_DENY;
        }
    }

   /**
     * Returns the name of this strategy for logging and monitoring
     * 
     * @return "PreConfiguredDeviceRegistrationStrategy"
     */
    @Override
    public String getStrategyName() {
        // This name differs from the class name. Anything that matches on it must use this exact
        // string.
        return "PreConfiguredDeviceRegistrationStrategy";
    }
}
