/*
 * Holds the raw id, response, device name and type of a created WebAuthn credential, all as
 * strings.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class WebauthnCreateCredentialsResult {
    private String rawId;
    private String response;
    private String deviceName;
    private String deviceType;
}
