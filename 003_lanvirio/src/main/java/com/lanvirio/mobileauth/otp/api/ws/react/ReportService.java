/*
 * Maps GET endpoints under /report that return JSON reports of impersonation audits and OTP
 * delivery usage, and hands all data access and most response building to ReportServiceHandler.
 * The list endpoints take the customer id from a LoggedInBearerToken built from the request's
 * "Bearer" header, apply default paging, and wrap rows in a ListResponse that carries both the
 * total count and the page size. The two superadmin endpoints instead derive the customer id from
 * the impersonated parameter and let the handler validate inputs and build the responses. Error
 * handling differs by endpoint: the superadmin endpoints turn every failure into an error body,
 * while the others return a body only for BusinessException and rethrow anything else.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.DeliveryUsageReportDto;
import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.handlers.ReportServiceHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/report", produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
public class ReportService {

    private static final Logger LOGGER = LogManager.getLogger(ReportService.class.getName());

    /**
     * Field-injected handler that every endpoint depends on for queries, parameter checks and, in
     * the superadmin endpoints, for building the ResponseEntity itself.
     */
    @Autowired
    private ReportServiceHandler reportServiceHandler;

    /**
     * Customer-level impersonation list, paged by startIndex and count, with no use of the filter
     * parameter in the body. For example, startIndex=-3 and count=0 become 0 and 10 before the
     * handler query runs.
     */
    @GetMapping(value = "/impersonation-report", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getImpersonationReport(final HttpServletRequest httpRequest,
                                                    @RequestParam(value = "startIndex", required = false) Integer startIndex,
                                                    @RequestParam(value = "count", required = false) Integer count,
                                                    @RequestParam(value = "filter", required = false) String filter) {
        try {
            LOGGER.debug("in getImpersonationReport");
            // The token is read from a header literally named "Bearer", not from Authorization,
            // and supplies the customer id for both queries below.
            LoggedInBearerToken loggedInToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            // Total for the whole list, fetched before the paging defaults are applied; it does
            // not depend on startIndex or count.
            int countMaxCount = reportServiceHandler.getTotalCountForList(loggedInToken.getCustomerId());
            if (startIndex == null || startIndex < 0) {
                startIndex = 0;
            }
            if (count == null || count <= 0) {
                count = 10;
            }
            final List<ImpersonationAudit> reportList = reportServiceHandler.getImpersonationReportListForAdmin(loggedInToken.getCustomerId(),
                    startIndex, count);
            // The constructor receives the overall total and, as its last argument, the number of
            // rows actually returned. If the handler returns 7 rows, that argument is 7 while the
            // total stays at whatever getTotalCountForList gave.
            final ListResponse response = new ListResponse<>(StatusCode.SUCCESS,
                    HttpStatus.OK.value(), Messages.getMessage("msg.user.transactions.fetched"), countMaxCount,
                    reportList, startIndex, reportList.size());

            return ResponseEntity.ok(response);
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            final ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessage()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            // Any other exception is logged and rethrown wrapped in a RuntimeException, so no
            // ResponseTemplate is built for it here.
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }


    // user level report
    @GetMapping(value = "/impersonation-report-details", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getImpersonationReport(final HttpServletRequest httpRequest,
                                                    @RequestParam(value = "startDateTime", required = false) String startDttm,
                                                    @RequestParam(value = "endDateTime", required = false) String endDttm,
                                                    @RequestParam(value = "email", required = false) String impersonatedUser,
                                                    @RequestParam(value = "startIndex", required = false) Integer startIndex,
                                                    @RequestParam(value = "count", required = false) Integer count) {
        // Second overload of getImpersonationReport: detail rows (IdpApplicationsAudit) for one
        // impersonated user's email within a date range, scoped to the caller's customer and paged
        // like the list above.
        try {
            // The three parameters are declared optional, so they are required by this check
            // instead. Because the IllegalArgumentException is not a BusinessException, it reaches
            // the generic catch below and leaves wrapped in a RuntimeException.
            if (startDttm == null || endDttm == null ||
                    impersonatedUser == null) {
                throw new IllegalArgumentException("Query parameters cannot be null");
            }
            if (startIndex == null || startIndex < 0) {
                startIndex = 0;
            }
            LoggedInBearerToken loggedInToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // This uses the same customer-wide count as the list endpoint, so the reported total
            // is not narrowed by email or date range.
            int countMaxCount = reportServiceHandler.getTotalCountForList(loggedInToken.getCustomerId());
            if (count == null || count <= 0) {
                count = 10;// default
            }
            // Arguments go as customer id, email, start, end, then the paging pair; the date
            // strings are passed on unparsed.
            List<IdpApplicationsAudit> detailedReportList = reportServiceHandler.getDetailedImpersonationReport(loggedInToken.getCustomerId(),
                    impersonatedUser, startDttm, endDttm, startIndex, count);
            ListResponse<IdpApplicationsAudit> response = new ListResponse<>(StatusCode.SUCCESS,
                    HttpStatus.OK.value(), Messages.getMessage("msg.user.transactions.fetched"),
                    countMaxCount, detailedReportList, startIndex, detailedReportList.size());
            return ResponseEntity.ok(response);
        } catch (final BusinessException e) {
            // Unlike the list endpoint, a BusinessException is not logged here before the FAILED
            // body is returned.
            final ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessage()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    // To check superadmin impersonation report
    @GetMapping(value = "/superadmin-impersonation-report-details", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getSuperadminImpersonationReport(
            final HttpServletRequest httpRequest,
            @RequestParam(value = "eventType", required = false) String eventType,
            @RequestParam(value = "status", required = false) String status,
            @RequestParam(value = "target", required = false) String target,
            @RequestParam(value = "startTimestamp", required = false) String startTimestamp,
            @RequestParam(value = "endTimestamp", required = false) String endTimestamp,
            @RequestParam(value = "impersonated", required = false) String impersonated,
            @RequestParam(value = "actor", required = false) String actor,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "size", required = false) Integer size) {
        // Paging here is page and size, normalised by the handler rather than defaulted inline.
        // The customer id comes from the impersonated value, not from the bearer token, and the
        // result is passed on as an untyped Object for the handler to wrap.
        try {
            LOGGER.debug("Getting superadmin impersonation report");

            // Validate input parameters
            reportServiceHandler.validateRequiredParams(impersonated, actor);


            // Get customer ID
            Long customerId = reportServiceHandler.resolveCustomerId(impersonated);

            // Resolve pagination parameters
            int resolvedPage = reportServiceHandler.resolvePage(page);
            // Both resolved values must come from the handler before the report call, which only
            // receives the resolved ints.
            int resolvedSize = reportServiceHandler.resolveSize(size);

            // Get the report
            Object responseObject = reportServiceHandler.getSuperadminImpersonationReport(
                    customerId, impersonated, actor, eventType, status, target,
                    startTimestamp, endTimestamp, resolvedPage, resolvedSize);

            // Return success response
            return reportServiceHandler.buildSuccessResponse(responseObject);

        } catch (IllegalArgumentException e) {
            // Invalid-parameter failures from any handler step in the try block, such as
            // validation or customer lookup, map to 400 with the exception message as the body
            // text.
            LOGGER.error("Invalid parameters: {}", e.getMessage());
            return reportServiceHandler.buildErrorResponse(HttpStatus.BAD_REQUEST.value(), e.getMessage());
        } catch (BusinessException e) {
            LOGGER.error("Business error: {}", e.getMessage());
            // Business failures use the status from their error code, and only the message is
            // logged, without a stack trace.
            return reportServiceHandler.buildErrorResponse(e.getErrorCode().getHttpStatusCode(), e.getMessage());
        } catch (Exception e) {
            LOGGER.error("Unexpected error: {}", e.getMessage(), e);
            // Unexpected errors return 500 with a fixed message, so internal details stay in the
            // log and out of the response.
            return reportServiceHandler.buildErrorResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Internal server error occurred");
        }
    }

    // To get events type for superadmin

    @GetMapping(value = "/superadmins/impersonation-events", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> getEventTypeReport(
            final HttpServletRequest httpRequest,
            @RequestParam(value = "target", required = false) String target,
            @RequestParam(value = "startTimestamp", required = false) String startTimestamp,
            @RequestParam(value = "endTimestamp", required = false) String endTimestamp,
            @RequestParam(value = "impersonated", required = false) String impersonated,
            @RequestParam(value = "actor", required = false) String actor) {
        // Returns the event types for an impersonated user and actor pair. It uses the same
        // validation and customer lookup as the superadmin report but takes no paging and gives
        // its own success message.
        try {

            LOGGER.debug("Getting superadmin impersonation report");

            // Validate input parameters
            reportServiceHandler.validateRequiredParams(impersonated, actor);

            // Get customer ID
            Long customerId = reportServiceHandler.resolveCustomerId(impersonated);

            Object responseObject = reportServiceHandler.getEventTypeReport(
                    customerId, impersonated, actor, target, startTimestamp, endTimestamp);

            // Return success response
            return reportServiceHandler.buildSuccessResponse(responseObject, "Successfully retrieved Event type");

        } catch (IllegalArgumentException e) {
            LOGGER.error("Invalid parameters: {}", e.getMessage());
            return reportServiceHandler.buildErrorResponse(HttpStatus.BAD_REQUEST.value(), e.getMessage());
        } catch (BusinessException e) {
            LOGGER.error("Business error: {}", e.getMessage());
            return reportServiceHandler.buildErrorResponse(e.getErrorCode().getHttpStatusCode(), e.getMessage());
        } catch (Exception e) {
            LOGGER.error("Unexpected error: {}", e.getMessage(), e);
            return reportServiceHandler.buildErrorResponse(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Internal server error occurred");
        }
    }

    /**
     * OTP delivery usage for the caller's customer over a date range. SMS returns
     * DeliveryUsageReportDto rows that can be narrowed by countryCode, and any other delivery type
     * returns raw GenerateOtpAudit rows.
     */
    @GetMapping(value = "/delivery-usage-report", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getDeliveryUsageReport(final HttpServletRequest httpRequest,
                                                    @RequestParam(value = "startDateTime", required = false) String startDttm,
                                                    @RequestParam(value = "endDateTime", required = false) String endDttm,
                                                    @RequestParam(value = "countryCode", required = false) String countryCode,
                                                    @RequestParam(value = "preferredDeliveryType", required = false) String preferredDeliveryType,
                                                    @RequestParam(value = "startIndex", required = false) Integer startIndex,
                                                    @RequestParam(value = "count", required = false) Integer count) {

        try {
            // Only the dates are enforced, and as above the IllegalArgumentException ends up
            // wrapped in a RuntimeException by the generic catch.
            if (startDttm == null || endDttm == null) {
                throw new IllegalArgumentException("StartDate and EndDate parameters cannot be null");
            }
            if (startIndex == null || startIndex < 0) {
                startIndex = 0;
            }
            // A null or empty delivery type falls back to the SMS type string, so the
            // equalsIgnoreCase call below never sees null.
            if(StringUtils.isEmpty(preferredDeliveryType)){
                preferredDeliveryType=AuthenticationType.SMS.getType();
            }
            LoggedInBearerToken loggedInToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            LOGGER.debug("fetching deliveryUsageReport for customerId {} countryCode {}", loggedInToken.getCustomerId(), countryCode);
            // This total is filtered by delivery type and date range, with start before end, and
            // it ignores countryCode, so it can exceed the rows that a country filter lets
            // through.
            int countMaxCount = reportServiceHandler.getTotalCountForSmsEmailReportList(loggedInToken.getCustomerId(), preferredDeliveryType, startDttm, endDttm);
            if (count == null || count <= 0) {
                count = 10;// default
            }
            // The match ignores case. Any value other than the SMS type, not just an email type,
            // takes the email branch below.
            if(preferredDeliveryType.equalsIgnoreCase(AuthenticationType.SMS.getType())){
                // Here, and in the email call, the end date is passed before the start date; the
                // count call above takes start first, so each call's order must match its handler
                // signature.
                List<DeliveryUsageReportDto> deliveryUsageReportDtoList = reportServiceHandler.getDeliveryUsageReportForSMS(loggedInToken.getCustomerId(),
                    preferredDeliveryType ,endDttm, startDttm, startIndex, count, countryCode);
                ListResponse<DeliveryUsageReportDto> response = new ListResponse<>(StatusCode.SUCCESS,
                        HttpStatus.OK.value(), Messages.getMessage("msg.user.transactions.fetched"), countMaxCount, deliveryUsageReportDtoList, startIndex, deliveryUsageReportDtoList.size());
                return ResponseEntity.ok(response);
            }
            // countryCode is not passed on this path, so non-SMS results are never narrowed by
            // country.
            List<GenerateOtpAudit> generateOtpAuditsList = reportServiceHandler.getDeliveryUsageReportForEmail(
                    loggedInToken.getCustomerId(),preferredDeliveryType ,endDttm, startDttm, startIndex, count);
            ListResponse<GenerateOtpAudit> response = new ListResponse<>(StatusCode.SUCCESS,
                    HttpStatus.OK.value(), Messages.getMessage("msg.user.transactions.fetched"), countMaxCount, generateOtpAuditsList, startIndex, generateOtpAuditsList.size());
            return ResponseEntity.ok(response);
        } catch (BusinessException e) {
            // Only the message is logged, without the stack trace, before the FAILED body is built
            // with the error code's status.
            LOGGER.error("There has been an error while getting the report, {}", e.getMessage());
            final ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessage()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }
}
