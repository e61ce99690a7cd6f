/*
 * Adds email, fetch flag, fetch limit and report column to the shared report filters, and converts
 * itself to an SsoReport.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class ActiveUsageReport  extends BaseReport {
    private String email;
    private boolean resultsFetched = false;
    private Integer dataFetechedLimit;

    private String reportColumn;

    /**
     * Builds a fresh SsoReport on each call from the inherited filters plus this class's email and
     * dataFetechedLimit.
     */
    public SsoReport getSSOReport(){
        return new SsoReport(this.getCompany(),this.getCustomerEmail(),this.email,this.getFromDate(),this.getToDate(),this.getAppName(),this.getCustomerId(),this.dataFetechedLimit,this.getTimeZoneOffSet(),this.getUtcId(),this.getSuperAdminId(),this.getCount(),this.getLimit(),this.getPage(),this.getOrder(),this.getSortByColumn());
    }
}
