/*
 * Registration request for a user's device: customer, user and device names and type, with rawId
 * and response as text.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class WindowsBiometricRegistrationRequest {
    private Long customerId;
    private String userName;
    private String deviceName;
    private String deviceType;
    private String rawId;
    private String response;
}
