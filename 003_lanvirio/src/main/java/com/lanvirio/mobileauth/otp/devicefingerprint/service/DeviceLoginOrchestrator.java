/*
 * Decides the device-login outcome for a session from an encrypted attribute payload.
 * evaluateDeviceAttributes runs a fixed sequence: check the inputs, decrypt with the service
 * picked by the configured algorithm name, and parse the result into a DeviceRegistrationRequest.
 * It then validates that request, resolves a registration type, and returns the decision of the
 * strategy the factory supplies for that type. Each early stop, and each exception thrown inside
 * the try block, writes a DENY/FAILED entry to the static audit store and returns DECISION_DENY.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ValidationResult;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.AuditDecision;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceAttributeDecryptionFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceLoginStrategyFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceAttributeDecryptionService;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceLoginStrategy;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceRegistrationValidator;
import com.lanvirio.mobileauth.otp.devicefingerprint.resolver.DeviceLoginStrategyResolver;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceAttributeParser;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Slf4j
@RequiredArgsConstructor
public class DeviceLoginOrchestrator {

    private final DeviceLoginStrategyResolver strategyResolver;
    private final DeviceLoginStrategyFactory strategyFactory;
    private final DeviceAttributeDecryptionFactory decryptionFactory;
    private final DeviceAttributeParser deviceAttributeParser;
    private final DeviceRegistrationValidator validator;
    
    /**
     * Defaults to AES128 when the property is unset, and the name is passed to the decryption
     * factory on every call.
     */
    @Value("${device.fingerprint.decryption.algorithm:AES128}")
    private String decryptionAlgorithm;

    public RbaPolicyDecision evaluateDeviceAttributes(
            RbaSessionContext sessionContext,
            String encryptedDeviceAttributes) {
        
        try {
            //Validate input parameters
            if (sessionContext == null || StringUtils.isBlank(encryptedDeviceAttributes)) {
            	AuditManager.getStore()
            		.setDecision(AuditDecision.DENY.getValue())
            		.setStatus(AuditStatus.FAILED)
            		.setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted());
            	
                log.warn("RbaSessionContext or EncryptedDeviceAttributes is null");
                return RbaPolicyDecision.DECISION_DENY;
            }
            
            //Decrypt device attributes
            String decryptedDeviceAttributes = decryptDeviceAttributes(sessionContext, encryptedDeviceAttributes);
            // Null here means decryptDeviceAttributes caught an exception, and blank covers an
            // empty decrypted payload. Both deny.
            if (StringUtils.isBlank(decryptedDeviceAttributes)) {
            	AuditManager.getStore()
            		.setDecision(AuditDecision.DENY.getValue())
            		.setStatus(AuditStatus.FAILED)
            		.setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted());
            	
                log.warn("Failed to decrypt device attributes");
                return RbaPolicyDecision.DECISION_DENY;
            }
            
            // Parse device attributes
            DeviceRegistrationRequest request = buildRegistrationRequest(decryptedDeviceAttributes, sessionContext);
            
            //Validate request
            ValidationResult validationResult = validator.validate(request);
            // This is the only early denial that can audit the MAC address, the session UUID and
            // the validator's message, because the request now exists.
            if (!validationResult.isValid()) {
            	AuditManager.getStore()
            		.setDecision(AuditDecision.DENY.getValue())
            		.setMacAddress(request.getMacAddress())
            		.setSessionId(request.getSessionContext().getSessionUuid())
            		.setStatus(AuditStatus.FAILED)
            		.setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted())
            		.setReason(validationResult.getMessage().formatted());
            		            	
                log.warn("Validation failed: {} {}", validationResult.getMessage(), validationResult.getErrors());
                return RbaPolicyDecision.DECISION_DENY;
            }
            
            //Resolve and execute strategy
            DeviceRegistrationType registrationType = strategyResolver.resolve(request);
            DeviceLoginStrategy strategy = strategyFactory.getDeviceRegistrationStrategy(registrationType);
            
            log.debug("Executing strategy: {}", strategy.getStrategyName());
            return strategy.execute(request);
            
		} catch (IllegalArgumentException e) {
			AuditManager.getStore()
				.setDecision(AuditDecision.DENY.getValue())
				.setStatus(AuditStatus.FAILED)
				.setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted());
			
			log.error("Invalid configuration or request in device registration: {}", e.getMessage(), e);
			return RbaPolicyDecision.DECISION_DENY;
		} catch (Exception e) {
			AuditManager.getStore()
				.setDecision(AuditDecision.DENY.getValue())
				.setStatus(AuditStatus.FAILED)
				.setAuditValue(Messages.getMessage("msg.adaptive.device.login.failure").formatted());
			
			log.error("Unexpected error during device registration orchestration: {}", e.getMessage(), e);
			return RbaPolicyDecision.DECISION_DENY;
		}
    }
    
    /**
     * Any exception from the factory lookup or the decryption is logged and turned into null, so
     * the caller's blank check denies the login.
     */
    private String decryptDeviceAttributes(RbaSessionContext sessionContext, String encryptedAttributes) {
        try {
            DeviceAttributeDecryptionService decryptionService = 
                    decryptionFactory.getDecryptionService(decryptionAlgorithm);
            
            return decryptionService.decryptDeviceAttributes(sessionContext, encryptedAttributes);
            
        } catch (Exception e) {
            log.error("Device attribute decryption failed: {}", e.getMessage(), e);
            return null;
        }
    }
    
    /**
     * The MAC address is lifted out under the key "device.MACAddress" and is null if the parser
     * did not produce it. The full map is still carried on the request.
     */
    private DeviceRegistrationRequest buildRegistrationRequest(String decryptedAttributes, 
                                                            RbaSessionContext sessionContext) {
        
        // Parse all device attributes
        Map<String, String> deviceAttributes = 
                deviceAttributeParser.extractAllDeviceAttributes(decryptedAttributes);
        
        // Extract MAC address for convenience
        String macAddress = deviceAttributes.get("device.MACAddress");
        
        // Build request
        return DeviceRegistrationRequest.builder()
                .macAddress(macAddress)
                .deviceAttributes(deviceAttributes)
                .sessionContext(sessionContext)
                .build();
    }
}
