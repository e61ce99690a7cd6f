package com.lanvirio.mobileauth.otp.idp.session;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Names one identity-provider session; two tokens with the same uuid name the same session.
 */
@Getter
@ToString
@EqualsAndHashCode
public class IdpSessionToken implements Serializable {

    private final String sessionUuid;

    public IdpSessionToken(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }
}
