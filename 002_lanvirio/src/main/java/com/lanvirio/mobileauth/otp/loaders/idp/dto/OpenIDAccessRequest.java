package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What an OAuth 1.0a request to the provider is signed with: the client's credentials, the verifier,
 * the previous token response, the URL signed and the kind of request ("access_token" or "user_profile").
 */
@Getter
@AllArgsConstructor
public class OpenIDAccessRequest {
    private final String clientId;
    private final String clientSecret;
    private final String redirectUri;
    private final String oauthVerifier;
    private final String response;
    private final String signatureUrl;
    private final String requestType;
}
