/*
 * Holds a device id and a PIN sent to start a registration; Lombok supplies the accessors.
 */
package com.lanvirio.mobileauth.otp.mobilebanking.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class MobileInitiatedRegistrationRequest {
    private String deviceId;
    private String pin;
}
