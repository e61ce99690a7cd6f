/*
 * Serializable holder that pairs an OAuth 2.0 redirect location URI with a Nimbus response type;
 * Lombok generates the accessors, and toString prints both values.
 */
package com.lanvirio.mobileauth.otp.loaders.oauthprovider;

import com.nimbusds.oauth2.sdk.ResponseType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class OAuth2Response implements Serializable {
    @Getter
    @Setter
    private String locationUri;
    @Getter
    @Setter
    private ResponseType responseType;

    @Override
    public String toString() {
        return "OAuth2Response [locationUri=" + locationUri + "]  [response type=" + responseType + "]";
    }
}
