package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;

/**
 * Result of an authentication request. The status code and message can be null when none was
 * supplied.
 */
public interface AuthResponse {
    /**
     * This function returns the authentication result
     *
     * @return true if the authentication is successful, false otherwise
     */
    Boolean isAuthenticated();

    /**
     * This function returns the status code of the authentication request
     */
    StatusCode getStatusCode();

    /**
     * This function returns the status message of the authentication request
     */
    String getStatusMessage();
}
