package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.data.enums.PolicyEnum;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.FingerprintAttribute;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.AuditDecision;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DecryptionType;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceAttributes;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceAttributeDecryptionFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.factory.DeviceLoginStrategyFactory;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceAttributeDecryptionService;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceRegistrationValidator;
import com.lanvirio.mobileauth.otp.devicefingerprint.resolver.DeviceLoginStrategyResolver;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceAttributeParser;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceGenerationUtils;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Orchestrates device registration for new users.
 *
 * <h3>Registration Process:</h3>
 * <ol>
 *   <li>Extract and decrypt device attributes from session context</li>
 *   <li>Build {@link DeviceRegistrationRequest} with parsed attributes</li>
 *   <li>Determine registration strategy (PRECONFIGURED or SELF)</li>
 *   <li>Create/update {@link com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration}</li>
 *   <li>Generate and persist device ID and profile</li>
 * </ol>
 *
 * <h3>Registration Strategies:</h3>
 * <ul>
 *   <li><b>PRECONFIGURED:</b> The device is already registered, just update it</li>
 *   <li><b>SELF:</b> User self-registers a new device</li>
 * </ul>
 *
 * @see DeviceRegistrationRequest
 * @see DeviceLoginStrategyResolver
 */
@Component
@AllArgsConstructor
@Slf4j
public class DeviceRegistrationOrchestrator {
  
  private final DeviceLoginStrategyResolver strategyResolver;
  private final DeviceLoginStrategyFactory strategyFactory;
  private final DeviceAttributeDecryptionFactory decryptionFactory;
  private final DeviceAttributeParser deviceAttributeParser;
  private final DeviceRegistrationValidator validator;
  private final UserDeviceRegistrationService userDeviceRegistrationService;
  private final DeviceGenerationUtils deviceGenerationUtils;

  private static final String DECRYPTION_ALGORITHM = DecryptionType.AES128.name();
  private static final String DEVICE_MAC_ADDRESS_KEY = DeviceAttributes.MAC_ADDRESS.getAttributeName();

  @Auditing(event = "adaptive.device.registration", auditType = AuditType.DEVICEFINGERPRINT)
  public boolean registerDeviceAttributes(RbaSessionContext sessionContext) {
    // The customer, actor, target and session are set before the try, so every later exit records
    // against them: the early returns, the catch and the enrichment short-cut.
    AuditManager.getStore().setCustomerId(sessionContext.getCustomerId());
    AuditManager.getStore().setActor(sessionContext.getEndUser().getPrimaryEmail(), sessionContext.getEndUser().getPrimaryEmail(), "%s %s".formatted(sessionContext.getEndUser().getFname(), sessionContext.getEndUser().getLname()));
    AuditManager.getStore().setTarget(sessionContext.getIdpPolicy().getApplicationName(), PolicyEnum.APPLICATION_POLICY.getPolicy(), "%s".formatted(sessionContext.getIdpPolicy().getApplicationName()));
    AuditManager.getStore().setSessionId(sessionContext.getSessionUuid());

    try {
        UserDeviceRegistration userDeviceRegistration = sessionContext.getUserDeviceRegistration();
        String currentDeviceProfileJson = sessionContext.getCurrentDeviceProfileJson();
        // When the session already holds both a registration and a current profile, that profile
        // is enriched and stored. No fingerprint is decrypted. Only the reason is audited, not a
        // decision or status.
        if (userDeviceRegistration != null && currentDeviceProfileJson != null) {
            // store or update the device registration
            boolean result = this.userDeviceRegistrationService.storeEnrichedDeviceProfile(userDeviceRegistration, currentDeviceProfileJson, sessionContext);
            AuditManager.getStore().setReason(Messages.getMessage("msg.adaptive.device.profile.update").formatted());
            return result;
        }

        // 1. Extract the encrypted attribute from the event data stored in session context
        RbaSessionAttributes encryptedDeviceAttr = sessionContext.getSessionAttrsList().stream()
          .filter(attribute -> StringUtils.equals(attribute.getAttrName(), "device.encryptedFingerprint"))
          .findFirst()
          .orElse(null);
        
        // Check if encrypted fingerprint exists before proceeding
        if (encryptedDeviceAttr == null || StringUtils.isBlank(encryptedDeviceAttr.getAttrValue())) {
            // A missing attribute and a blank value are both treated as no fingerprint.
            log.error("No encrypted device attributes found with attribute name: {}", "device.encryptedFingerprint");
            // A null profile means no MAC address reaches the audit record.
            auditRegistrationResult(false, null);
            return false;
        }
        
        String encryptedDeviceAttributes = encryptedDeviceAttr.getAttrValue();
        
        // Decryption errors come back as null rather than as an exception, so null and blank both
        // mean failure here.
        String decryptedDeviceAttributes = decryptDeviceAttributes(encryptedDeviceAttributes, sessionContext);
        if(StringUtils.isBlank(decryptedDeviceAttributes)) {
          log.error("Failed to decrypt device attributes");
          auditRegistrationResult(false, null);
          return false;
        }
        
        DeviceRegistrationRequest request = buildRegistrationRequest(decryptedDeviceAttributes, sessionContext);
        // The resolved type picks the path below. Any type other than PRECONFIGURED takes the
        // self-registration branch.
        DeviceRegistrationType registrationType = strategyResolver.resolve(request);
        String deviceProfileJson = null;
        
        boolean result;
        if(registrationType.equals(DeviceRegistrationType.PRECONFIGURED)) {
            result = registerExistingDevice(request);
            if (result) {
                // This profile serves only the audit record, which reads the MAC address from it.
                // It is built from the request before a registration type is set on it.
                deviceProfileJson = deviceGenerationUtils.generateDeviceFingerprint(request);
            }
        } else {
            result = createNewDeviceRegistration(request);
            if (result) {
                deviceProfileJson = deviceGenerationUtils.generateDeviceFingerprint(request);
            }
        }
        
        // Success and failure are both audited here. A failure carries no profile, so no MAC
        // address is recorded for it.
        auditRegistrationResult(result, deviceProfileJson);
        return result;
        
    } catch (Exception e) {
        // Every exception ends here, so this method never throws. Callers only ever see false.
        log.error("Unexpected error during device registration orchestration: {}", e.getMessage(), e);
        // The exception message becomes the audit reason.
        auditRegistrationResult(false, null, e.getMessage());
        return false;
    }
  }

    /**
     * Decrypt device attributes using the appropriate decryption service
     */
    private String decryptDeviceAttributes(String encryptedAttributes, RbaSessionContext sessionContext) {
        try {
            // The algorithm is always AES128. It is looked up by name through the factory.
            DeviceAttributeDecryptionService decryptionService = decryptionFactory.getDecryptionService(DECRYPTION_ALGORITHM);
            return decryptionService.decryptDeviceAttributes(sessionContext, encryptedAttributes);
        } catch (Exception e) {
            log.error("Device attribute decryption failed: {}", e.getMessage(), e);
            // Null tells the caller that decryption failed. The caller checks with isBlank, so an
            // empty result fails the same way.
            return null;
        }
    }

    /**
     * Build device registration request from context and attributes
     */
    private DeviceRegistrationRequest buildRegistrationRequest(String decryptedAttributes, RbaSessionContext sessionContext) {
        // Extract all device attributes for device fingerprint generation
        Map<String, String> deviceAttributes = deviceAttributeParser.extractAllDeviceAttributes(decryptedAttributes);
        
        // The MAC address is null when the attribute is absent. The request is still built with
        // it.
        String macAddress = deviceAttributes.get(DEVICE_MAC_ADDRESS_KEY);
        
        return DeviceRegistrationRequest.builder()
            .macAddress(macAddress)
            .deviceAttributes(deviceAttributes)
            .sessionContext(sessionContext)
            .build();
    }

    /**
     * Register an existing device with the new profile and generate device ID
     */
    private boolean registerExistingDevice(DeviceRegistrationRequest request) {
        try {
            // Rebuild the request with the PRECONFIGURED registration type
            request = DeviceRegistrationRequest.builder()
                .macAddress(request.getMacAddress())
                .deviceAttributes(request.getDeviceAttributes())
                .sessionContext(request.getSessionContext())
                .registrationType(DeviceRegistrationType.PRECONFIGURED.name())
                .build();
            
            // The MAC address, customer, end-user id as a string and the PRECONFIGURED type
            // together form the lookup key.
            String macAddress = request.getMacAddress();
            Long customerId = request.getSessionContext().getCustomerId();
            String endUserId = String.valueOf(request.getSessionContext().getEndUser().getUserId());
            String registrationType = request.getRegistrationType();
            
            UserDeviceRegistration deviceRegistration = userDeviceRegistrationService.findDeviceRegistration(macAddress, customerId, endUserId, registrationType);

            // Generate device ID for preconfigured device
            String deviceId = deviceGenerationUtils.generateDeviceId(request);
            // Returning here on a blank id means nothing is saved for this device.
            if (StringUtils.isBlank(deviceId)) {
                log.error("Failed to generate device ID for existing device registration");
                return false;
            }
            
            // Generate device fingerprint
            String deviceProfileJson = deviceGenerationUtils.generateDeviceFingerprint(request);
            if (StringUtils.isBlank(deviceProfileJson)) {
                log.error("Failed to generate device fingerprint for existing device registration");
                return false;
            }
            
            // Save device ID and profile to existing registration (no new registration is created for existing devices)
            boolean saveResult = userDeviceRegistrationService.saveDeviceIdAndProfile(
                deviceRegistration, deviceId, deviceProfileJson, request);
            
            // The success log reads MAC, username and customer from the stored record, not from
            // the request.
            if (saveResult) {
                log.info("Successfully registered existing device with ID: {} for MAC: {}, username: {}, customer: {}", 
                     deviceId, deviceRegistration.getMacAddress(), deviceRegistration.getDeviceUsername(), deviceRegistration.getCustomerId());
            } else {
                log.error("Failed to save device ID and profile for existing device registration");
            }
            
            return saveResult;

        } catch (Exception e) {
            log.error("Error while registering existing device: {}", e.getMessage(), e);
            // Any error yields false, so the caller audits a failure with no profile.
            return false;
        }
    }

    /**
     * Create a new device registration with profile and generate device ID
     */
    private boolean createNewDeviceRegistration(DeviceRegistrationRequest request) {

        // The registration built below stays unsaved until saveDeviceIdAndProfile. A blank id or
        // fingerprint returns before anything is persisted.
        try {
            // Rebuild the request with the SELF registration type
            request = DeviceRegistrationRequest.builder()
                .macAddress(request.getMacAddress())
                .deviceAttributes(request.getDeviceAttributes())
                .sessionContext(request.getSessionContext())
                .registrationType(DeviceRegistrationType.SELF.name())
                .build();
            
            // Build new device registration
            UserDeviceRegistration newDeviceRegistration = buildDeviceRegistration(request);

            // Generate device ID
            String deviceId = deviceGenerationUtils.generateDeviceId(request);
            if (StringUtils.isBlank(deviceId)) {
              log.error("Failed to generate device ID");
              return false;
            }

            // Generate device fingerprint
            String deviceProfileJson = deviceGenerationUtils.generateDeviceFingerprint(request);
            if (StringUtils.isBlank(deviceProfileJson)) {
              log.error("Failed to generate device fingerprint");
              return false;
            }

            // Save device ID and profile with the new registration
            boolean saveResult = userDeviceRegistrationService.saveDeviceIdAndProfile(
                newDeviceRegistration, deviceId, deviceProfileJson, request);

            if (saveResult) {
                log.info("Successfully created new device registration for MAC: {}, username: {}, customer: {}",
                      request.getMacAddress(), request.getSessionContext().getEndUser().getUsername(), request.getSessionContext().getCustomerId());
            } else {
                log.error("Failed to save device registration for MAC: {}, username: {}, customer: {}", request.getMacAddress(), request.getSessionContext().getEndUser().getUsername(), request.getSessionContext().getCustomerId());
            }
            
            return saveResult;

        } catch (Exception e) {
            // Errors are reported as false rather than thrown, matching the existing-device path.
            log.error("Error creating new device registration: {}", e.getMessage(), e);
            return false;
        }

    }

    /**
     * Build a new device registration object
     */
    private UserDeviceRegistration buildDeviceRegistration(DeviceRegistrationRequest request) {
        // Only MAC, customer, end-user id and email are set here. The device id and profile are
        // passed separately to saveDeviceIdAndProfile.
        UserDeviceRegistration newDeviceRegistration = new UserDeviceRegistration();
        newDeviceRegistration.setMacAddress(request.getMacAddress());
        newDeviceRegistration.setCustomerId(request.getSessionContext().getCustomerId());
        newDeviceRegistration.setEndUserId(request.getSessionContext().getEndUser().getUserId());
        newDeviceRegistration.setEndUserEmail(request.getSessionContext().getEndUser().getPrimaryEmail());

        log.debug("Built new device registration object: MAC={}, Username={}, Customer={}",
            newDeviceRegistration.getMacAddress(), newDeviceRegistration.getDeviceUsername(),
            newDeviceRegistration.getCustomerId());
        
        return newDeviceRegistration;
    }

    /**
     * Audit setup for registration result.
     * 
     * <p><strong>How it works:</strong></p>
     * <ol>
     *   <li>Sets audit decision (ALLOW/DENY) based on registration result</li>
     *   <li>Sets audit status (SUCCESS/FAILED)</li>
     *   <li>Extracts and sets MAC address from device profile JSON if available</li>
     *   <li>Sets audit message from localized messages</li>
     *   <li>Sets reason on failure</li>
     * </ol>
     * 
     * @param success True if registration was successful, false otherwise
     * @param deviceProfileJson The device profile JSON containing device attributes (may be null), used to extract MAC address
     */
    private void auditRegistrationResult(boolean success, String deviceProfileJson) {
        // A null error message makes the failure reason fall back to the composed failure message.
        auditRegistrationResult(success, deviceProfileJson, null);
    }
    
    /**
     * Audit setup for registration result with optional error message.
     * 
     * @param success True if registration was successful, false otherwise
     * @param deviceProfileJson The device profile JSON containing device attributes (may be null), used to extract MAC address
     * @param errorMessage Optional error message (null for success cases)
     */
    private void auditRegistrationResult(boolean success, String deviceProfileJson, String errorMessage) {
        try {
            // With no audit store, nothing is recorded and the registration result is unaffected.
            if (AuditManager.getStore() == null) {
                log.error("AuditManager.getStore() is null - cannot audit registration result");
                return;
            }
            
            // The map always has a "macAddress" key. Its value may be null.
            Map<String, String> macAndLocation = extractMacAddressAndLocationFromProfile(deviceProfileJson);
            String macAddress = macAndLocation.get("macAddress");

            if (success) {
                // Set decision to ALLOW for successful registration
                AuditManager.getStore().setDecision(AuditDecision.ALLOW.getValue()).setStatus(AuditStatus.SUCCESS);

                // Set MAC address if extracted
                if (macAddress != null) {
                    AuditManager.getStore().setMacAddress(macAddress);
                }

                // Set success message
                String successMessage = Messages.getMessage("msg.adaptive.device.registration.success");
                // The built-in text is used when the message key is missing or empty.
                if (successMessage == null || successMessage.isEmpty()) {
                    successMessage = "Device registered successfully";
                }
                AuditManager.getStore().setAuditValue(successMessage);

            } else {
                // Set decision to DENY for failed registration
                AuditManager.getStore().setDecision(AuditDecision.DENY.getValue()).setStatus(AuditStatus.FAILED);

                // Set MAC address if extracted (useful even on failure)
                if (macAddress != null) {
                    AuditManager.getStore().setMacAddress(macAddress);
                }

                // Set failure message
                String failureMessage = Messages.getMessage("msg.adaptive.device.registration.failure");
                if (failureMessage == null || failureMessage.isEmpty()) {
                    failureMessage = "Device registration failed";
                }
                
                // Append error message if provided
                if (errorMessage != null && !errorMessage.isEmpty()) {
                    // For example, error "timeout" gives "Device registration failed: timeout"
                    // when the message key is missing.
                    failureMessage = failureMessage + ": " + errorMessage;
                }

                // The reason is the raw error when one is given, else the composed message. For
                // error "x", the reason is "x" and the audit value is "Device registration failed:
                // x".
                AuditManager.getStore().setReason(errorMessage != null ? errorMessage : failureMessage).setAuditValue(failureMessage);
            }

        } catch (Exception e) {
            // Audit errors are swallowed, so they never change what registration returns.
            log.error("Error auditing registration result: {}", e.getMessage(), e);
            // Don't fail the operation if audit fails
        }
    }


    
    /**
     * Extract MAC address from device profile JSON.
     * 
     * @param deviceProfileJson JSON string containing device profile with attributes
     * @return Map containing extracted MAC address (null if extraction fails)
     */
    private Map<String, String> extractMacAddressAndLocationFromProfile(String deviceProfileJson) {
        String macAddress = null;
        
        // Null, empty and whitespace-only profiles all skip parsing.
        if (deviceProfileJson != null && !deviceProfileJson.trim().isEmpty()) {
            try {
                // Parse device profile JSON to extract attributes with their metadata
                Map<String, FingerprintAttribute> attributes = deviceAttributeParser.extractDeviceAttributesWithMetadata(deviceProfileJson);
                
                if (attributes != null) {
                    FingerprintAttribute macAttr = attributes.get(DEVICE_MAC_ADDRESS_KEY);
                    if (macAttr != null && macAttr.getValue() != null) {
                        macAddress = macAttr.getValue();
                    }
                }
            } catch (Exception e) {
                // Only the message is logged, not the stack trace. The MAC address stays null.
                log.error("Failed to extract device attributes for auditing: {}", e.getMessage());
                // Continue with null values - audit will log without these fields
            }
        }

        // HashMap accepts a null value, so callers can always get "macAddress" without a
        // missing-key case.
        Map<String, String> result = new HashMap<>();
        result.put("macAddress", macAddress);
        
        return result;
    }
}
