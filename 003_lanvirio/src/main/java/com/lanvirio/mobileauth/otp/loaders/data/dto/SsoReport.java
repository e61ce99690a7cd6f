/*
 * Report filter for SSO data that adds a user email and dataFetechedLimit to the shared BaseReport
 * criteria. Lombok generates the no-arg constructor, accessors and a toString that includes the
 * BaseReport part. The three explicit constructors fill the object from plain arguments, from
 * plain arguments plus paging and sorting, or from HTTP request parameters with the caller's
 * Customer.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@Getter
@Setter
@ToString(callSuper = true)
public class SsoReport extends BaseReport {
    private String userEmail;
    private Integer dataFetechedLimit;

    public SsoReport(String company, String customerEmail, String userEmail, String fromDate, String toDate, String appName, Long customerId, Integer dataFetechedLimit, String timeZoneOffSet, String utcId, Long superadminId) {
        super(company, customerEmail, fromDate, toDate, appName, customerId, timeZoneOffSet, utcId, superadminId);
        this.userEmail = userEmail;
        this.dataFetechedLimit = dataFetechedLimit;
    }

    /**
     * The BaseReport constructor used here only takes the date range, app, company and paging
     * values, so the customer email, customer ID, time zone offset, UTC ID and super-admin ID have
     * to be set afterwards through the inherited setters.
     */
    public SsoReport(String company, String customerEmail, String userEmail, String fromDate, String toDate, String appName, Long customerId, Integer dataFetechedLimit, String timeZoneOffSet, String utcId, Long superadminId, int count, int limit, int page, String order, String sortByColumn) {
        super(fromDate, toDate, appName, company, count, limit, page, order, sortByColumn);
        setCustomerEmail(customerEmail);
        this.userEmail = userEmail;
        setCustomerId(customerId);
        this.dataFetechedLimit = dataFetechedLimit;
        setTimeZoneOffSet(timeZoneOffSet);
        setUtcId(utcId);
        setSuperAdminId(superadminId);
    }

    public SsoReport(HttpServletRequest request, Customer customer) throws IllegalAccessException {
        super(request, customer);
        this.userEmail = request.getParameter("userEmail");
        // A missing parameter leaves dataFetechedLimit null, while a value that is present but not
        // an integer, such as "ten", makes Integer.valueOf throw NumberFormatException out of the
        // constructor.
        if (request.getParameter("dataFetechedLimit") != null) {
            this.dataFetechedLimit = Integer.valueOf(request.getParameter("dataFetechedLimit"));
        }
    }
}
