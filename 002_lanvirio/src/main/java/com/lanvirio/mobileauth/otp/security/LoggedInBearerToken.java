/*
 * Fills user fields from the claims of a JWT read through JWTUtils.getClaimsFromJWTUnsigned.
 * Numeric ids are parsed from claim strings, and the impersonation flag from a string claim.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.jwt.JWTUtils;

import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The signed-in user as the bearer JWT of the session names it (the token UserBearerToken issues).
 * Reading an expired token throws com.lanvirio.jwt.ExpiredJwtException.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class LoggedInBearerToken {
    private String guid;
    private String username;
    private String email;
    private Long customerId;
    private Long enduserId;
    private String role;
    private String roleType;
    private String sessionID;
    private boolean isImpersonatedUser;

    public LoggedInBearerToken(String jwtToken) {
        // An empty token leaves every field null and the flag false; a null token throws
        // NullPointerException here.
        if (jwtToken.isEmpty()) return;
        Map<String, String> claims = JWTUtils.getMapFromJWTClaims(JWTUtils.getClaimsFromJWTUnsigned(jwtToken));
        this.guid = claims.get("user_guid");
        this.username = claims.get("username");
        this.email = claims.get("email");
        // A missing claim gives null, but a non-numeric one throws NumberFormatException.
        this.customerId = claims.get("customerId") == null ? null : Long.valueOf(claims.get("customerId"));
        this.enduserId = claims.get("enduserId") == null ? null : Long.valueOf(claims.get("enduserId"));
        this.role = claims.get("role");
        this.roleType = claims.get("role_type");
        this.sessionID = claims.get("sessionID");
        // True only for the string "true" in any case; absent or other values give false.
        this.isImpersonatedUser = Boolean.parseBoolean(claims.get("IMPERSONATION_DASHBOARD_FLOW"));
    }

    public boolean getIsImpersonatedUser() {
        return isImpersonatedUser;
    }
}
