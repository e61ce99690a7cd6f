/*
 * Mutable carrier grouping a customer id, a relay state string and a report id into one object.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

/**
 * POJO class for External idp request params
 */
public class ExternalIdpRequestParams
{
    private Long customerId;

    private String relayState;

    private Long reportId;

    /**
     * The only constructor takes all three values and accepts null for any of them, since nothing
     * is checked; the setters may replace them later.
     */
    public ExternalIdpRequestParams(Long customerId, String relayState, Long reportId)
    {
        this.customerId = customerId;
        this.relayState = relayState;
        this.reportId = reportId;
    }

    public Long getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(Long customerId)
    {
        this.customerId = customerId;
    }

    public String getRelayState()
    {
        return relayState;
    }

    public void setRelayState(String relayState)
    {
        this.relayState = relayState;
    }

    public Long getReportId()
    {
        return reportId;
    }

    public void setReportId(Long reportId)
    {
        this.reportId = reportId;
    }
}
