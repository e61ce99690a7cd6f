/*
 * Serializable response holding a customer id, a status code, a message and group data text, each
 * set through its own setter. A new instance has customerId 0 and null for the rest.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.io.Serializable;

public class SyncGroupToAppResponse implements Serializable {
    private long customerId;
    private StatusCode status;
    private String message;
    private String groupData;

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

    public String getGroupData() {
        return groupData;
    }

    /**
     * Writes groupData, which getGroupData returns.
     */
    public void setUserData(String groupData) {
        this.groupData = groupData;
    }

    public String getMessage() {return message; }

    public void setMessage(String message) { this.message = message; }
}
