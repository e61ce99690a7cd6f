/*
 * Request body with an authenticator type, device type and phone number, all strings with Lombok
 * accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SendAppLinkRequest {
    private String authenticatorType;
    private String deviceType;
    private String phone;
}
