/*
 * Deletes a device registration by flagging it for deletion through the registration service,
 * leaving the record in place. Input with no registration or no ID is rejected before any update
 * is attempted. The service's boolean result is passed back to the caller. Any exception from the
 * service is rethrown as a BusinessException with a deletion-failure code. @Primary makes this the
 * bean injected wherever a DeviceDeletionStrategy is requested without a qualifier.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceDeletionStrategy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * Soft delete strategy for device deletion.
 * Marks the device registration for deletion instead of physically removing it.
 *
 * This is the default deletion strategy.
 */
@Slf4j
@Component
@Primary
@AllArgsConstructor
public class SoftDeleteStrategy implements DeviceDeletionStrategy {

    private final UserDeviceRegistrationService userDeviceRegistrationService;


    @Override
    public boolean delete(UserDeviceRegistration deviceRegistration) throws BusinessException {
        // The ID is required because the update is keyed on it. This check runs before the try
        // block, so its INVALID_QUERY_PARAMETER exception reaches the caller without being
        // rewrapped as a deletion failure.
        if (deviceRegistration == null || deviceRegistration.getId() == null) {
            log.warn("Invalid device registration for soft deletion: {}", deviceRegistration);
            throw new BusinessException(
                    "Invalid device registration for soft deletion",
                    BusinessErrorCode.INVALID_QUERY_PARAMETER
            );
        }

        try {
            log.debug("Executing soft delete for device registration ID: {}",
                    deviceRegistration.getId());

            // The true argument sets the deletion mark. A false result is returned to the caller
            // as-is and is not treated as an error.
            boolean updated = userDeviceRegistrationService.updateMarkForDeletion(deviceRegistration.getId(), true);
            if (updated) {
                log.info("Successfully soft deleted device registration with ID: {}", deviceRegistration.getId());
            } else {
                log.warn("Failed to soft delete device registration with ID: {}", deviceRegistration.getId());
            }

            return updated;

        } catch (Exception e) {
            // The original exception appears only in this log entry. The BusinessException thrown
            // next carries the registration ID and error code, not the cause.
            log.error("Error during soft delete for device registration ID {}: {}",
                    deviceRegistration.getId(), e.getMessage(), e);
            throw new BusinessException(
                    "Failed to soft delete device registration: " + deviceRegistration.getId(),
                    BusinessErrorCode.FAILED_TO_DELETE_DEVICE_REGISTRATION
            );
        }
    }


    @Override
    public String getDeletionType() {
        // Label that identifies this strategy's deletion mode.
        return "SOFT";
    }
}
