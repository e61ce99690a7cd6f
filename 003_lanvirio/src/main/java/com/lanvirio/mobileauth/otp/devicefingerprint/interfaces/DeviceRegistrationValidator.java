package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ValidationResult;

/**
 * Core interface for device registration validation operations.
 *
 * This interface defines the contract for validating device registration requests
 * against customer configurations and business rules.
 */
public interface DeviceRegistrationValidator {

    /**
     * Complete validation of device registration request.
     *
     * @param request The device registration request to validate
     * @return the validation result
     */
    public  ValidationResult validate(DeviceRegistrationRequest request);
    
    /**
     * Validate essential attributes against customer configuration.
     *
     * @param request The device registration request to validate
     * @return the validation result
     */
    public ValidationResult validateEssentialAttributes(DeviceRegistrationRequest request);
    
    /**
     * Validate business rules and limits.
     *
     * @param request The device registration request to validate
     * @return the validation result
     */
    public ValidationResult validateBusinessRules(DeviceRegistrationRequest request);


}
