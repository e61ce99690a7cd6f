/*
 * Contract for a login strategy that turns a device registration request into a risk-based policy
 * decision, with getType naming the registration type it serves.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.interfaces;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.enums.DeviceRegistrationType;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;

public interface DeviceLoginStrategy {

    DeviceRegistrationType getType();

    RbaPolicyDecision execute(DeviceRegistrationRequest deviceRegistrationRequest);


    /**
     * Get the strategy name
     */
    String getStrategyName();
}
