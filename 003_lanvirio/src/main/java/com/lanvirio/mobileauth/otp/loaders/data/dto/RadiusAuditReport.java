/*
 * Report filter built from an HTTP request: BaseReport reads the common parameters and this class
 * adds the userEmail request parameter, which stays null when absent.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class RadiusAuditReport extends BaseReport{
    private String userEmail;
    public RadiusAuditReport(){}
    public RadiusAuditReport(HttpServletRequest request, Customer customer) throws IllegalAccessException {
        super(request, customer);
        this.userEmail=request.getParameter("userEmail");
    }
}
