/*
 * Wraps one OpenID token string, which serves as the principal, while credentials are always null.
 * OpenIdConnectRealm.supports rejects this type because it is not an OpenIdConnectToken.
 */
package com.lanvirio.mobileauth.otp.security;

import org.apache.shiro.authc.AuthenticationToken;

public class OpenIdToken implements AuthenticationToken {

    private String openIdAuthToken;

    public OpenIdToken(String token) {
        this.openIdAuthToken = token;
    }

    @Override
    public Object getCredentials() {
        return null;
    }

    @Override
    public Object getPrincipal() {
        return openIdAuthToken;
    }

    public String getOpenIdAuthToken() {
        return openIdAuthToken;
    }

    public void setOpenIdAuthToken(String openIdAuthToken) {
        this.openIdAuthToken = openIdAuthToken;
    }


}
