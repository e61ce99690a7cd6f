package com.lanvirio.mobileauth.otp.magiclink.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * DTO for magic link generation request.
 *
 * @see EndUser
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
@EqualsAndHashCode
public class MagicLinkRequest {

    /**
     * Customer ID.
     */
    private Long customerId;

    /**
     * User ID (end user)
     */
    private Long userId;

    /**
     * User email
     */
    private String userEmail;

    /**
     * Application UUID.
     */
    private String appUuid;

    /**
     * Credentials policy ID.
     */
    private Long policyId;

    /**
     * IP address of the client
     */
    private String ipAddress;

    /**
     * User agent of the client
     */
    private String userAgent;

    /**
     * Source of the request (SAML, OIDC, etc.)
     */
    private String requestSource;

    /**
     * Magic link expiry in minutes
     */
    private Integer expiryMinutes;

    /**
     * Secret key for encrypting the authentication token.
     */
    private String secretKey;

    /**
     * Relay state.
     */
    private String relayState;

    /**
     * SAML request ID.
     */
    private String samlRequestId;

    /**
     * State parameter.
     */
    private String state;

    /**
     * IdP session token UUID.
     */
    private String idpSessionTokenUuid;

    /**
     * Customer id of the application owner.
     */
    private Long createdByCustomerId;

    /**
     * Application name.
     */
    private String applicationName;

    /**
     * Correlation ID for tracing requests across services
     */
    private UUID correlationId;

    /**
     * End user entity.
     * Not sent in JSON request.
     */
    @JsonIgnore
    private EndUser endUser;
}
