/*
 * Serves three GET audit reports for the customer named by the Customer-Key header: RADIUS
 * authentications, OTP validations and SSO requests. Each method loads that customer and builds a
 * report criteria object from the raw servlet request and the customer. It then asks the matching
 * handler for a list and returns it as JSON with a UTF-8 Content-Length. Failures never propagate.
 * An IllegalAccessException returns 400 with its own message, and any other exception returns 400
 * with the fixed UNKNOWN_ERROR text, without logging.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.ReportHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReportData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RadiusAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/** This class handles the audit report Endpoints request. */
@RequestMapping(value = "/get-audit")
@ResponseBody
public class AuditApiService{

    private static final Logger LOGGER = LogManager.getLogger(AuditApiService.class.getName());

    /**
     * One mapper serves all requests; Jackson mappers may be shared across threads for writing
     * once built.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Sent for every failure other than IllegalAccessException, in place of the exception's own
     * message.
     */
    private static final String UNKNOWN_ERROR =
            "Unknown error occurred, please contact administrator or contact support@provider.example";
    @Autowired
    private ReportHandler reportHandler;

    @Autowired
    private RadiusAuthenticationHandler radiusAuthenticationHandler;

    @Autowired
    private CustomerHandler customerHandler;

    /**
     * GET /get-audit/radius returns the RADIUS audit rows found for the criteria that
     * RadiusAuditReport builds from the request and the customer.
     */
    @GetMapping(value = "/radius", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<String> getRadiusReport(HttpServletRequest httpRequest) {
        try {
            // A missing Customer-Key header makes Long.valueOf throw NumberFormatException, which
            // the generic catch turns into 400 with UNKNOWN_ERROR.
            Customer currentCustomer = customerHandler.getCustomerDetailsByCustomerId(Long.valueOf(httpRequest.getHeader("Customer-Key")));
            RadiusAuditReport radiusAuditReport = new RadiusAuditReport(httpRequest, currentCustomer);
            List<RadiusAudit> radiusAuditList = radiusAuthenticationHandler.getRadiusAuditReport(radiusAuditReport);
            String responseString = OBJECT_MAPPER.writeValueAsString(radiusAuditList);
            // Counted in UTF-8 bytes, so a list containing "ü" is one byte longer than its
            // character count.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                .contentType(MediaType.APPLICATION_JSON)
                .header("Content-Length", String.valueOf(contentLength))
                .body(responseString);
        } catch (IllegalAccessException e) {
            // This catch must stay before the Exception catch, because IllegalAccessException is a
            // subclass and Java rejects an unreachable later catch.
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(e.getMessage());
        } catch (Exception e) {
            // The exception is dropped here, so only the status and fixed text show that a failure
            // happened.
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(UNKNOWN_ERROR);
        }
    }

    /**
     * GET /get-audit/validate-otp follows the RADIUS flow, with OtpReport criteria answered by
     * ReportHandler.searchForOtpData.
     */
    @GetMapping(value = "/validate-otp", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<String> getOtpReport(HttpServletRequest httpRequest) {
        try {
            Customer currentCustomer = customerHandler.getCustomerDetailsByCustomerId(Long.valueOf(httpRequest.getHeader("Customer-Key")));
            OtpReport otpReport = new OtpReport(httpRequest, currentCustomer);
            List<OtpReportData> otpReportDataList = reportHandler.searchForOtpData(otpReport);
            String responseString = OBJECT_MAPPER.writeValueAsString(otpReportDataList);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                .contentType(MediaType.APPLICATION_JSON)
                .header("Content-Length", String.valueOf(contentLength))
                .body(responseString);
        } catch (IllegalAccessException e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(e.getMessage());
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(UNKNOWN_ERROR);
        }

    }

    /**
     * GET /get-audit/sso-request follows the same flow, with SsoReport criteria answered by
     * ReportHandler.searchSSOReportForCustomerPage. The returned list is written as a plain JSON
     * array.
     */
    @GetMapping(value = "/sso-request", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<String> getSsoReport(HttpServletRequest httpRequest) {
        try {
            Customer currentCustomer = customerHandler.getCustomerDetailsByCustomerId(Long.valueOf(httpRequest.getHeader("Customer-Key")));
            SsoReport ssoReport = new SsoReport(httpRequest, currentCustomer);
            List<IdpApplicationsAudit> idpApplicationsAuditPage = reportHandler.searchSSOReportForCustomerPage(ssoReport);
            String responseString = OBJECT_MAPPER.writeValueAsString(idpApplicationsAuditPage);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            return  ResponseEntity.status(HttpStatus.OK)
                .contentType(MediaType.APPLICATION_JSON)
                .header("Content-Length", String.valueOf(contentLength))
                .body(responseString);
        } catch (IllegalAccessException e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(e.getMessage());
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(UNKNOWN_ERROR);
        }
    }

}
