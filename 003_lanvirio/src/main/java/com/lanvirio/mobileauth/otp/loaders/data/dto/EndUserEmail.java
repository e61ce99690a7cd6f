/*
 * Identifies an end user by customer id and email address, with an optional end user id supplied
 * later through its setter.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.util.Objects;

public class EndUserEmail implements Serializable {

    private Long customerId;
    private Long endUserId;
    private String endUserEmail;

    public EndUserEmail(Long customerId, String endUserEmail) {
        this.customerId = customerId;
        this.endUserEmail = endUserEmail;
    }

    public EndUserEmail() {
    }

    /**
     * Equality uses only customerId, compared null-safely, and the email text; endUserId is
     * ignored, so the same email under the same customer matches whatever user id either side
     * holds.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        EndUserEmail user = (EndUserEmail) obj;
        return Objects.equals(this.customerId, user.customerId) && this.endUserEmail.equals(user.endUserEmail);
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getEndUserId() {
        return endUserId;
    }

    public void setEndUserId(Long endUserId) {
        this.endUserId = endUserId;
    }

    public String getEndUserEmail() {
        return endUserEmail;
    }

    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }
}
