/*
 * Holds the identity claims of a logged-in user's JWT: subject as guid, email, username, customer
 * and end-user ids, role, role type and session id. It can be filled from a raw token string
 * parsed by JWTUtils, from already parsed Claims, through the all-field constructor, or by setters
 * after the empty constructor. Both claim-based constructors map the same claim names to the same
 * fields.
 */
package com.lanvirio.licensingfilter.dto;

import com.lanvirio.licensingfilter.utility.JWTUtils;

import io.jsonwebtoken.Claims;

public class LoggedInBearerToken {
    private String guid;
    private String username;
    private String email;
    private Long customerId;
    private Long enduserId;
    private String role;
    private String roleType;
    private String sessionID;
    
    public LoggedInBearerToken(String jwtToken) {
        // An empty token returns early and leaves every field null. A null token throws
        // NullPointerException on isEmpty.
        if(jwtToken.isEmpty()) return;
        Claims jwtClaims  = JWTUtils.getClaimsFromJWTUnsigned(jwtToken);
        this.setGuid(jwtClaims.getSubject());
        this.setEmail((String)jwtClaims.get("email", String.class));
        // The customerId claim must be stored as a string of decimal digits; for example "42"
        // becomes 42L. A missing claim gives Long.valueOf(null), which throws
        // NumberFormatException.
        this.setCustomerId(Long.valueOf((String)jwtClaims.get("customerId", String.class)));
        this.setUsername((String)jwtClaims.get("username", String.class));
        // Same rule as customerId: a missing or non-numeric enduserId claim throws
        // NumberFormatException and stops construction.
        this.setEnduserId(Long.valueOf((String)jwtClaims.get("enduserId", String.class)));
        this.setRole((String)jwtClaims.get("role", String.class));
        // The claim is named role_type, not roleType.
        this.setRoleType((String)jwtClaims.get("role_type", String.class));
        this.setSessionID((String)jwtClaims.get("sessionID", String.class));
    }
    
    /**
     * Same claim mapping as the string constructor but with no empty check; a null Claims throws
     * NullPointerException on the first line.
     */
    public LoggedInBearerToken(Claims jwtClaims) throws Exception {
        this.setGuid(jwtClaims.getSubject());
        this.setEmail((String)jwtClaims.get("email", String.class));
        this.setCustomerId(Long.valueOf((String)jwtClaims.get("customerId", String.class)));
        this.setUsername((String)jwtClaims.get("username", String.class));
        this.setEnduserId(Long.valueOf((String)jwtClaims.get("enduserId", String.class)));
        this.setRole((String)jwtClaims.get("role", String.class));
        this.setRoleType((String)jwtClaims.get("role_type", String.class));
        this.setSessionID((String)jwtClaims.get("sessionID", String.class));
    }

    public String getGuid() {
        return this.guid;
    }

    public String getUsername() {
        return this.username;
    }

    public String getEmail() {
        return this.email;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public Long getEnduserId() {
        return this.enduserId;
    }

    public String getRole() {
        return this.role;
    }

    public String getRoleType() {
        return this.roleType;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public void setGuid(final String guid) {
        this.guid = guid;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    public void setEnduserId(final Long enduserId) {
        this.enduserId = enduserId;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    public void setRoleType(final String roleType) {
        this.roleType = roleType;
    }

    public void setSessionID(final String sessionID) {
        this.sessionID = sessionID;
    }

    public LoggedInBearerToken() {
    }

    /**
     * Sets every field directly with no parsing or checks; any argument may be null.
     */
    public LoggedInBearerToken(final String guid, final String username, final String email, final Long customerId, final Long enduserId, final String role, final String roleType, final String sessionID) {
        this.guid = guid;
        this.username = username;
        this.email = email;
        this.customerId = customerId;
        this.enduserId = enduserId;
        this.role = role;
        this.roleType = roleType;
        this.sessionID = sessionID;
    }
}
