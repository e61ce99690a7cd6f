/*
 * Carries the inputs for building passkey WebAuthn authentication options: an HTTP session and
 * server name, both @NotNull, and an rpId with no constraint. Lombok supplies accessors, builder,
 * equals and toString.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import javax.servlet.http.HttpSession;
import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Builder
@Setter
@EqualsAndHashCode
@ToString
public class PasskeyWebauthnAuthnOptionsDto {
    @NotNull(message = "Session is required for passkey WebAuthn options")
    private HttpSession session;
    private String rpId;
    @NotNull(message = "Server name is required for passkey WebAuthn options")
    private String serverName;
}
