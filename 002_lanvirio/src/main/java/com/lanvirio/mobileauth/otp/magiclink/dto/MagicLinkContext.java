/*
 * Holds the outcome of a magic-link check. The generated constructor is private, so instances come
 * only from the two factory methods: a valid result carries the session, user and policy with no
 * error, and an invalid one carries only the message.
 */
package com.lanvirio.mobileauth.otp.magiclink.dto;

import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor(access = lombok.AccessLevel.PRIVATE)
public class MagicLinkContext {
    private final boolean valid;
    private final String errorMessage;
    private final AuthnSessionContext sessionContext;
    private final EndUser endUser;
    private final IdpPolicy idpPolicy;

    public static MagicLinkContext valid(AuthnSessionContext sessionContext, EndUser endUser, IdpPolicy idpPolicy) {
        return new MagicLinkContext(true, null, sessionContext, endUser, idpPolicy);
    }

    public static MagicLinkContext invalid(String errorMessage) {
        // Session, user and policy stay null here, so callers should check isValid before reading
        // them.
        return new MagicLinkContext(false, errorMessage, null, null, null);
    }
}
