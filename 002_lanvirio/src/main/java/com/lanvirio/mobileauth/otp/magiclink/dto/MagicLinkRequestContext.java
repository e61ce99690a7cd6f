/*
 * Bundles the client IP, user agent, secret key and correlation ID as an immutable, getter-only
 * value for internal magic-link handling.
 */
package com.lanvirio.mobileauth.otp.magiclink.dto;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Internal request context for magic-link orchestration.
 */
@Getter
@AllArgsConstructor
public class MagicLinkRequestContext {
    private final String ipAddress;
    private final String userAgent;
    private final String secretKey;
    private final UUID correlationId;
}
