/*
 * Plain mutable bean holding a customer id, an end-user email, an application name, an app type
 * and a company name, read and written only through its getters and setters.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

public class ApplicationAuditRequest {

    private Long customerId;
    private String endUserEmail;
    private String applicationName;
    private String appType;
    private String companyName;

    /**
     * Leaves every field null, so each value has to be set through its setter; nothing validates
     * or requires any of them.
     */
    public ApplicationAuditRequest() {
    }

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

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
