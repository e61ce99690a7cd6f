/*
 * Carries one customer id and the ids of that customer's end users whose accounts
 * AtlassianUsersHandler.createUsers should create remotely.
 */
package com.lanvirio.mobileauth.otp.atlassian.dto;

import java.util.ArrayList;
import java.util.List;

public class AtlassianUsersRequest {
    private Long customerId;
    @Override
    public String toString() {
        return "AtlassianUsersRequest [customerId=" + customerId + ", endUserIds=" + endUserIds + "]";
    }
    /**
     * Starts as an empty mutable list, so a request that sets no ids makes createUsers send no
     * creation requests.
     */
    private List<Long> endUserIds = new ArrayList<>();
    public Long getCustomerId() {
        return customerId;
    }
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
    public List<Long> getEndUserIds() {
        return endUserIds;
    }
    public void setEndUserIds(List<Long> endUserIds) {
        this.endUserIds = endUserIds;
    }
}
