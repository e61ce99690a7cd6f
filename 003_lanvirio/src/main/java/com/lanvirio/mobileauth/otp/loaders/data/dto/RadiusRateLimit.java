/*
 * Serializable holder for a per-user, per-customer request tally: the time of the first request,
 * the current request count and a total count, exposed through plain getters and setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.sql.Timestamp;

public class RadiusRateLimit implements Serializable {
    private String userEmail;
    private Long customerId;
    private Timestamp initialRequestTime;
    /**
     * Boxed types allow null, so callers doing arithmetic on currentRequestCount or totalCount
     * must handle an unset value, or unboxing throws NullPointerException.
     */
    private Integer currentRequestCount;
    private Long totalCount;

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Timestamp getInitialRequestTime() {
        return initialRequestTime;
    }

    public void setInitialRequestTime(Timestamp initialRequestTime) {
        this.initialRequestTime = initialRequestTime;
    }

    public Integer getCurrentRequestCount() {
        return currentRequestCount;
    }

    public void setCurrentRequestCount(Integer currentRequestCount) {
        this.currentRequestCount = currentRequestCount;
    }

    @Override
    public String toString() {
        // totalCount is not included in this string, so logs built from it show only the other
        // four fields.
        return "RadiusRateLimit{" +
                "userEmail='" + userEmail + '\'' +
                ", customerId=" + customerId +
                ", initialRequestTime=" + initialRequestTime +
                ", currentRequestCount=" + currentRequestCount +
                '}';
    }
}
