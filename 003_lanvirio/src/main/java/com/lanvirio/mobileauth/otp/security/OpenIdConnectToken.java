/*
 * Carries an OpenID Connect login to OpenIdConnectRealm, either as a raw token string or as a
 * username and role, with an end-user name that can be set afterwards. The realm reads the
 * username, role and end-user name. getPrincipal returns only the raw token and credentials are
 * always null, so with the two-argument constructor the principal is null.
 */
package com.lanvirio.mobileauth.otp.security;

import org.apache.shiro.authc.AuthenticationToken;

public class OpenIdConnectToken implements AuthenticationToken {

    private String openIdConnectAuthToken;
    private String username;
    private String role;
    private String endUserName;

    public OpenIdConnectToken(String token) {
        this.openIdConnectAuthToken = token;
    }

    /**
     * The raw token stays null here, and endUserName stays null until its setter is called.
     */
    public OpenIdConnectToken(String username, String role) {
        this.setUsername(username);
        this.setRole(role);
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    @Override
    public Object getPrincipal() {
        return openIdConnectAuthToken;
    }

    public String getOpenIdAuthToken() {
        return openIdConnectAuthToken;
    }

    public void setOpenIdAuthToken(String openIdConnectAuthToken) {
        this.openIdConnectAuthToken = openIdConnectAuthToken;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getEndUserName() {
        return endUserName;
    }

    public void setEndUserName(String endUserName) {
        this.endUserName = endUserName;
    }

}
