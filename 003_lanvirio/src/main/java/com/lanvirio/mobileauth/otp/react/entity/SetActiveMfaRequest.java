/*
 * Carries the authenticator type to make active, with @Data-generated accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Data;

@Data
public class SetActiveMfaRequest {
    String authenticatorType;
}
