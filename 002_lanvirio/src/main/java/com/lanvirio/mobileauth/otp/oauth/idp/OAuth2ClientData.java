package com.lanvirio.mobileauth.otp.oauth.idp;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One step of an OAuth 2.0 sign-in with an outside provider: the authorization URL to send the user
 * to, or the token the provider returned and the user data read with it.
 */
@Getter
@Setter
@ToString
public class OAuth2ClientData {

    private String clientId;
    /** Where the user is sent to authorize. */
    private String locationUri;
    private String code;
    @ToString.Exclude
    private String token;
    private String tokenType;
    private Map<String, String> requestData;
    private Boolean isUserDataAvailable;
    private SocialAppUserData socialAppUserData;
    private String userIdentifier;
    @ToString.Exclude
    private String pkceCodeVerifier;

    public OAuth2ClientData(String clientId, String locationUri, String code, String token, String tokenType) {
        this.clientId = clientId;
        this.locationUri = locationUri;
        this.code = code;
        this.token = token;
        this.tokenType = tokenType;
    }
}
