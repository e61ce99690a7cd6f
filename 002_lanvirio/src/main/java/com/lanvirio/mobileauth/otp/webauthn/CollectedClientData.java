package com.lanvirio.mobileauth.otp.webauthn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import lombok.Getter;

/**
 * The client data an authenticator response carries as clientDataJSON (WebAuthn, CollectedClientData).
 */
@Getter
public class CollectedClientData {

    private final String type;
    /** The challenge as the client echoed it, base64url-encoded. */
    private final String challenge;
    private final String origin;

    CollectedClientData(String clientDataJSON) {
        JsonObject json = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(clientDataJSON), StandardCharsets.UTF_8)).getAsJsonObject();
        this.type = json.has("type") ? json.get("type").getAsString() : null;
        this.challenge = json.has("challenge") ? json.get("challenge").getAsString() : null;
        this.origin = json.has("origin") ? json.get("origin").getAsString() : null;
    }

    /** Reads clientDataJSON out of an authenticator response object. */
    static CollectedClientData of(com.google.gson.JsonElement response) {
        JsonObject object = response.getAsJsonObject();
        if (!object.has("clientDataJSON")) {
            throw new IllegalArgumentException("clientDataJSON is missing");
        }
        return new CollectedClientData(object.get("clientDataJSON").getAsString());
    }
}
