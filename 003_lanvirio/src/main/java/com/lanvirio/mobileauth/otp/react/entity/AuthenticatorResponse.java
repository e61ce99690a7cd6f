/*
 * Carries a response type and a message, with Lombok-generated accessors, equals, hashCode and a
 * builder.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Builder
@EqualsAndHashCode
public class AuthenticatorResponse {
    String responseType;
    String message;


}
