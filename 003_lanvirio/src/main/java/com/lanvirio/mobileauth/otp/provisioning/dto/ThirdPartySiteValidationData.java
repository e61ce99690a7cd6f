/*
 * Plain holder for a customer id, domain URL and app name, filled by setters after the default
 * constructor. All three start null.
 */
package com.lanvirio.mobileauth.otp.provisioning.dto;

public class ThirdPartySiteValidationData
{
    private Long customerId;
    private String domainUrl;
    private String appName;

    public Long getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(Long customerId)
    {
        this.customerId = customerId;
    }

    public String getDomainUrl()
    {
        return domainUrl;

    }

    public void setDomainUrl(String domainUrl)
    {
        this.domainUrl = domainUrl;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    /**
     * Prints every field, including unset ones as the text null, which helps spot missing input in
     * logs.
     */
    @Override
    public String toString()
    {
        return "ThirdPartySiteValidationData{" +
                "customerId=" + customerId +
                ", domainUrl='" + domainUrl + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
