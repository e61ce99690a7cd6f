package com.lanvirio.mobileauth.otp.webauthn;

import com.google.gson.JsonElement;

import lombok.Getter;

/**
 * The "response" member of a WebAuthn authentication (AuthenticatorAssertionResponse), as the browser sent it.
 */
@Getter
public class AuthenticatorAssertionResponse {

    private final CollectedClientData clientData;

    public AuthenticatorAssertionResponse(JsonElement response) {
        this.clientData = CollectedClientData.of(response);
    }
}
