/*
 * Request holder carrying only the RBA session token; the private no-argument constructor means
 * outside code cannot create it with new, only by reflective instantiation.
 */
package com.lanvirio.mobileauth.otp.fp.session.dto;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

public class RbaObligationGenerateOtpRequest {
    private RbaSessionToken sessionToken;

    @SuppressWarnings("unused")
    private RbaObligationGenerateOtpRequest() {
    }

    public RbaSessionToken getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(RbaSessionToken sessionToken) {
        this.sessionToken = sessionToken;
    }
}
