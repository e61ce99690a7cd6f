package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

/**
 * Strategy interface for device deletion operations.
 * Defines the contract for different deletion strategies.
 */
public interface DeviceDeletionStrategy {
    
    /**
     * Executes the device deletion operation.
     * 
     * @param device The device registration to delete
     * @return true if deletion was successful, false otherwise
     * @throws BusinessException if deletion fails
     */
    boolean delete(UserDeviceRegistration device) throws BusinessException;
    
    /**
     * Gets the deletion type identifier for this strategy.
     * 
     * @return String identifier for the deletion type
     */
    String getDeletionType();
}
