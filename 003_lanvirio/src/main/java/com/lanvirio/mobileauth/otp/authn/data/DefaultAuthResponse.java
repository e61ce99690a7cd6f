/*
 * Basic authentication result, made of an authenticated flag, a status code and a message.
 * Subclasses can read and change these fields directly because they are protected. Only the
 * one-argument constructor works out a status code for itself.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;

public class DefaultAuthResponse implements AuthResponse {
    protected Boolean isAuthenticated;
    protected StatusCode statusCode;
    protected String statusMessage;

    /**
     * Private, so every instance is built with at least the authenticated flag.
     */
    private DefaultAuthResponse() {
    }

    public DefaultAuthResponse(Boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
        // Derives the code: true gives SUCCESS, false gives FAILED. A null argument throws
        // NullPointerException when the flag is unboxed.
        this.statusCode = isAuthenticated ? AuthnStatusCode.SUCCESS : AuthnStatusCode.FAILED;
    }

    /**
     * Leaves statusCode null, unlike the one-argument constructor, so getStatusCode returns null
     * until setStatusCode is called.
     */
    public DefaultAuthResponse(Boolean isAuthenticated, String statusMessage) {
        this.isAuthenticated = isAuthenticated;
        this.statusMessage = statusMessage;
    }

    public DefaultAuthResponse(Boolean isAuthenticated, StatusCode statusCode, String statusMessage) {
        this.isAuthenticated = isAuthenticated;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    /**
     * Returns the boxed flag, which can be null when the two- or three-argument constructor
     * received null.
     */
    @Override
    public Boolean isAuthenticated() {
        return this.isAuthenticated;
    }

    public void setIsAuthenticated(Boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    @Override
    public StatusCode getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getStatusMessage() {
        return this.statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
