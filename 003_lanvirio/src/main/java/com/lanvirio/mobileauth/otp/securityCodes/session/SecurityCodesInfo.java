/*
 * Plain holder for what a caller reads after a security-code step: the customer, end user, status
 * code, response and attempts left. SecurityCodesContext fills it through the setters in
 * getSecurityCodesInfo and may patch the attempt count afterwards. It holds references rather than
 * copies and is not Serializable.
 */
package com.lanvirio.mobileauth.otp.securityCodes.session;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

public class SecurityCodesInfo {
    private Long customerId;
    private EndUser endUser;
    private StatusCode authnStatusCode;
    private AuthnResponse authnResponse;
    /**
     * Copied from the context's attempt counter; after an error it shows the value that was
     * already decremented.
     */
    private int noOfAttemptsRemaining;

    public SecurityCodesInfo() {
    }

    public Long getCustomerId() {
        return customerId;
    }

    public EndUser getEndUser() {
        return endUser;
    }

    public StatusCode getAuthnStatusCode() {
        return authnStatusCode;
    }

    public AuthnResponse getAuthnResponse() {
        return authnResponse;
    }

    public int getNoOfAttemptsRemaining() {
        return noOfAttemptsRemaining;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }

    public void setAuthnStatusCode(StatusCode authnStatusCode) {
        this.authnStatusCode = authnStatusCode;
    }

    public void setAuthnResponse(AuthnResponse authnResponse) {
        this.authnResponse = authnResponse;
    }

    public void setNoOfAttemptsRemaining(int noOfAttemptsRemaining) {
        this.noOfAttemptsRemaining = noOfAttemptsRemaining;
    }

}
