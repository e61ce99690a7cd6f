/*
 * Pairs an end user's email with a list of IdpCustomerApplications and a StatusCode, reachable
 * through public fields or the matching getters and setters.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;

import java.util.List;

public class EndUserApplicationsResponse {
    private Long customerId;
    public String endUserEmail;
    public List<IdpCustomerApplications> applicationsList;
    public StatusCode status;

    public String getEndUserEmail() {
        return endUserEmail;
    }

    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }

    public List<IdpCustomerApplications> getApplicationsList() {
        return applicationsList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes by either side are seen
     * by both; null is stored as given.
     */
    public void setApplicationsList(List<IdpCustomerApplications> applicationsList) {
        this.applicationsList = applicationsList;
    }

    public StatusCode getStatus() {
        return status;
    }

    public void setStatus(StatusCode status) {
        this.status = status;
    }
}
