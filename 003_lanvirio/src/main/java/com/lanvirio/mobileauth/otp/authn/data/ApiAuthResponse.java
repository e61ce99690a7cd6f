/*
 * Authentication response that adds a jsonResponse string, readable through its Lombok-generated
 * getter, to the fields of DefaultAuthResponse. Each constructor passes its arguments straight to
 * the matching parent constructor.
 */
package com.lanvirio.mobileauth.otp.authn.data;

import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;

import lombok.Getter;

@Getter
public class ApiAuthResponse extends DefaultAuthResponse {
    private String jsonResponse;

    /**
     * The parent sets the status code: SUCCESS when the flag is true and FAILED when it is false.
     */
    public ApiAuthResponse(Boolean isAuthenticated) {
        super(isAuthenticated);
    }

    public ApiAuthResponse(Boolean isAuthenticated, String statusMessage) {
        super(isAuthenticated, statusMessage);
    }

    public ApiAuthResponse(Boolean isAuthenticated, StatusCode statusCode, String statusMessage) {
        super(isAuthenticated, statusCode, statusMessage);
    }
}
