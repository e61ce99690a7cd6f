/*
 * Carries one request to change a registered device's type: user email, registration ID, old push
 * token, current and new device type, GUID and customer ID, with Lombok generating accessors,
 * equality, toString and both constructors.
 */
package com.lanvirio.mobileauth.otp.mobile;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NotNull
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class DeviceTypeUpdateRequest {
    private String userEmail;
    private String registrationID;
    private String oldFcmToken;
    private String deviceType;
    private String newDeviceType;
    private String guid;
    private Long customerId;
}
