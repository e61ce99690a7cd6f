package com.lanvirio.mobileauth.otp.security;

import java.util.Map;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * Shiro token for a sign-in by SAML response: the subject and attributes the response asserted.
 * The response was verified when read, so there are no credentials to match.
 */
public class SAMLToken implements AuthenticationToken {

    private static final long serialVersionUID = 1L;

    private final Map<String, String> attributes;

    public SAMLToken(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public Object getPrincipal() {
        return attributes.get("Subject");
    }

    @Override
    public Object getCredentials() {
        return null;
    }
}
