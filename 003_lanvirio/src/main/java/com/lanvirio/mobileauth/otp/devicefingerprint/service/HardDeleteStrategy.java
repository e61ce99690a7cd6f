/*
 * Permanently removes a device registration by passing its id to
 * UserDeviceRegistrationService.deleteDeviceRegistration, and reports itself as the "HARD"
 * deletion type. delete checks the record before calling the service and returns the service's
 * boolean result. Any exception from the service is turned into a BusinessException with a
 * delete-failure code.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceDeletionStrategy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * Hard delete strategy - permanently removes device registration.
 */
@Slf4j
@Component
@AllArgsConstructor
public class HardDeleteStrategy implements DeviceDeletionStrategy {

    /**
     * This service is the only collaborator; all persistence goes through it, and the strategy
     * keeps no other state.
     */
    private final UserDeviceRegistrationService userDeviceRegistrationService;

    /**
     * {@inheritDoc}
     * 
     * <p>Executes hard delete operation, permanently removing the device registration.
     */
    @Override
    public boolean delete(UserDeviceRegistration deviceRegistration) throws BusinessException {
        // A null record, or one without an id, is rejected with INVALID_QUERY_PARAMETER before any
        // service call, so bad input is reported differently from a failed delete.
        if (deviceRegistration == null || deviceRegistration.getId() == null) {
            log.warn("Invalid device registration for hard deletion: {}", deviceRegistration);
            throw new BusinessException("Invalid device registration for hard deletion", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        try {
            log.debug("Executing hard delete for device registration ID: {}", deviceRegistration.getId());
            
            boolean deleted = userDeviceRegistrationService.deleteDeviceRegistration(deviceRegistration.getId());
            
            if (deleted) {
                log.info("Successfully hard deleted device registration with ID: {}", deviceRegistration.getId());
            } else {
                log.warn("Failed to hard delete device registration with ID: {}", deviceRegistration.getId());
            }
            
            // False means the service reported nothing deleted; it is returned rather than thrown,
            // so callers must check it.
            return deleted;
        } catch (Exception e) {
            log.error("Error during hard delete for device registration ID {}: {}", 
                deviceRegistration.getId(), e.getMessage(), e);
           // The thrown BusinessException carries the registration id, while the original
           // exception is passed only to the log and not into the new exception.
           throw new BusinessException("Failed to hard delete device registration: " + deviceRegistration.getId(), BusinessErrorCode.FAILED_TO_DELETE_DEVICE_REGISTRATION);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @return "HARD" as the deletion type identifier
     */
    @Override
    public String getDeletionType() {
        return "HARD";
    }
}
