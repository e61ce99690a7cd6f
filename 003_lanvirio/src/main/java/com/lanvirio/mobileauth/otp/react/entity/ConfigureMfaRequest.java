/*
 * Carries the authenticator type and name for an MFA configuration request, with Lombok-generated
 * accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Data;

@Data
public class ConfigureMfaRequest {
    String authenticatorType;
    String authenticatorName;
}
