package com.lanvirio.jwt;

import com.nimbusds.jwt.JWTClaimsSet;

import lombok.Getter;

/**
 * A token that was read (and, where asked, verified) but whose expiry time has passed. Carries
 * its claims, so a caller can issue a fresh token for the same session.
 */
@Getter
public class ExpiredJwtException extends RuntimeException {

    private final JWTClaimsSet claimsSet;

    public ExpiredJwtException(JWTClaimsSet claimsSet) {
        super("JWT expired at " + claimsSet.getExpirationTime());
        this.claimsSet = claimsSet;
    }
}
