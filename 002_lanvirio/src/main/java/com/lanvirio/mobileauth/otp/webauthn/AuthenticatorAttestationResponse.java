package com.lanvirio.mobileauth.otp.webauthn;

import com.google.gson.JsonElement;

import lombok.Getter;

/**
 * The "response" member of a WebAuthn registration (AuthenticatorAttestationResponse), as the browser sent it.
 */
@Getter
public class AuthenticatorAttestationResponse {

    private final CollectedClientData clientData;

    public AuthenticatorAttestationResponse(JsonElement response) {
        this.clientData = CollectedClientData.of(response);
    }
}
