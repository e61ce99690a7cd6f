package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;

import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Wrapper class that contains UserDeviceRegistration along with the associated auth profile information.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class UserDeviceRegistrationWithProfile {
    
    /**
     * The device registration information
     */
    public UserDeviceRegistration deviceRegistration;
    
    /**
     * The name of the auth profile associated with this device registration
     */
    public String profileName;
    
    /**
     * The UUID of the auth profile associated with this device registration
     */
    public String profileUuid;
    
    /**
     * The creation timestamp of the auth profile
     */
    public Timestamp profileCreatedAt;
    
    /**
     * The update timestamp of the auth profile
     */
    public Timestamp profileUpdatedAt;
}
