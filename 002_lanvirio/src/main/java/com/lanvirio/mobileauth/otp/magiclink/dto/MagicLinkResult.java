/*
 * Immutable magic-link outcome, created only through two static factories because the generated
 * constructor is private.
 */
package com.lanvirio.mobileauth.otp.magiclink.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class MagicLinkResult {
    private final boolean success;
    private final String message;
    private final String email;
    private final Long userId;

    public static MagicLinkResult success(String email, Long userId) {
        return new MagicLinkResult(true, null, email, userId);
    }

    /**
     * A failure carries only the message, so getEmail and getUserId return null and callers should
     * check success first.
     */
    public static MagicLinkResult failure(String message) {
        return new MagicLinkResult(false, message, null, null);
    }
}
