package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;

import java.util.Map;

import lombok.Builder;
import lombok.Value;

/**
 * DTO for device registration requests.
 */
@Value
@Builder
public class DeviceRegistrationRequest {
    
    /** MAC address of the device */
    String macAddress;
    
    /** Device attributes as key-value pairs */
    Map<String, String> deviceAttributes;
    
    /** Session context of the request */
    RbaSessionContext sessionContext;
    
    /** Type of registration */
    String registrationType;
}
