/*
 * Result of a user-creation call: the customer id, a status that starts as SUCCESS, and an
 * AtlassianUsers payload that starts empty.
 */
package com.lanvirio.mobileauth.otp.atlassian.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

public class AtlassianUsersResponse {
    /**
     * Primitive long, so an instance built with the no-argument constructor reports 0 until
     * setCustomerId is called.
     */
    private long customerId;
    private StatusCode status = StatusCode.SUCCESS;

    private AtlassianUsers atlassianUsers = new AtlassianUsers();

    /**
     * The Long argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public AtlassianUsersResponse(Long customerId) {
        this.customerId = customerId;
    }

    public AtlassianUsersResponse() {
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public StatusCode getStatus() {
        return status;
    }

    public void setStatus(StatusCode status) {
        this.status = status;
    }

    public AtlassianUsers getAtlassianUsers() {
        return atlassianUsers;
    }

    public void setAtlassianUsers(AtlassianUsers atlassianUsers) {
        this.atlassianUsers = atlassianUsers;
    }
}
