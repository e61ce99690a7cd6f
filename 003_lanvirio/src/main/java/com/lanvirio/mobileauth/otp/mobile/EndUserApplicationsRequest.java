/*
 * Holds a customer ID and an end user's email; the fields are public and also have getters and
 * setters, so both routes see the same values.
 */
package com.lanvirio.mobileauth.otp.mobile;

public class EndUserApplicationsRequest {
    public Long customerId;
    public String endUserEmail;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getEndUserEmail() {
        return endUserEmail;
    }

    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }
}
