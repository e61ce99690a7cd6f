package com.lanvirio.mobileauth.otp.magiclink.dto;

import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;

import java.io.Serializable;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Session context for magic link authentication.
 * Holds authentication-related values during the magic link flow.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class MagicLinkSessionContext implements Serializable {

    /**
     * The explicit UID keeps previously serialized instances readable after compatible field
     * changes; changing it makes Java reject those older copies with InvalidClassException.
     * Serializing this object also serializes its fields, so the OAuthCodeChallenge and the Map
     * instance placed in jwtExtractedParameters must themselves be serializable, or writing it
     * fails with NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Session Token UUID for IDP authentication.
     */
    private String idpSessionTokenUuid;

    /**
     * Session Token UUID of the authentication session.
     */
    private String authnSessionTokenUuid;

    /**
     * Session ID for the current magic link session.
     */
    private String sessionId;

    /**
     * Token key for OpenID Connect providers.
     */
    private String tokenKeyOpenId;

    /**
     * OIDC login scopes provided by the application.
     */
    private String oidcLoginScopes;

    /**
     * OAuth Code Challenge for PKCE flow.
     */
    private OAuthCodeChallenge oauthCodeChallenge;

    /**
     * JWT Session ID for tracking JWT authentication sessions.
     */
    private String jwtSessionId;

    /**
     * JWT Relay State preserved during magic link authentication flow.
     */
    private String jwtRelayState;

    /**
     * JWT Extracted Parameters preserved from the original JWT token.
     */
    private Map<String, String> jwtExtractedParameters;

    /**
     * Identity service ID used for authentication.
     */
    private String identityServiceId;

    /**
     * The authentication flow that was being processed when the magic link was issued.
     */
    private String currentAuthnFlow;

    /**
     * The resolved username captured for this session.
     */
    private String username;

    /**
     * Collected status value stored with the session.
     */
    private String collect;

    /**
     * The previous username captured for this session, or null if none.
     */
    private String prevUsername;
}
