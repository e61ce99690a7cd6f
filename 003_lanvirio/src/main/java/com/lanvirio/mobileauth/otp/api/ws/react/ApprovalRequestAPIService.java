/*
 * Serves the admin approval-request endpoints: listing an approver's open or resolved requests,
 * fetching one request by UUID, checking whether any request matches a filter, and resolving or
 * revoking a request. Every handler builds a LoggedInBearerToken from the "Bearer" header and
 * passes its customer or end-user id to ApprovalRequestHandler, which does the actual work.
 * Results go back as HTTP 200 with a ResponseTemplate body. Failures are logged and rethrown as
 * InternalServerException. The exception is resolve, which turns business errors into a FAILED
 * body carrying the error code's own HTTP status through buildErrorResponse.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ApprovalRequestAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.approval.ApprovalRequestHandler;
import com.lanvirio.mobileauth.otp.api.handlers.approval.InvalidDateRangeException;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterMapper;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;

import java.io.IOException;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RequestMapping(value = "/admin/approval-requests", produces = MediaType.APPLICATION_JSON_VALUE)
@RestController
public class ApprovalRequestAPIService {
    /**
     * Injected handler that does all lookups and state changes; every endpoint here only adapts
     * HTTP input to it.
     */
    @Autowired
    private ApprovalRequestHandler approvalRequestHandler;

    /**
     * Pages through the caller's approval requests. The filter is not parsed here; it is used only
     * to choose between pending and resolved results. The optional timeZoneOffset is passed to the
     * handler unchanged.
     */
    @GetMapping
    public ResponseEntity<ResponseTemplate> getRequest(HttpServletRequest httpRequest, @RequestParam(value = "startIndex", required = false) Integer startIndex, @RequestParam(value = "count", required = false) Integer count, @RequestParam(value = "filter", required = false) String filter, @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
        try {
            log.debug(
                    "Get call received at /approval-requests endpoint. startIndex: {}, count: {}, filter: {}, System Time Zone : {}",
                    startIndex, count, filter, TimeZone.getDefault().getDisplayName());
            // The token comes from a header literally named "Bearer". It is built inside the try,
            // so a header that cannot be read ends as InternalServerException.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Paging defaults: a null or negative startIndex becomes 0, and a null, zero or
            // negative count becomes 50. For example, startIndex=-3 and count=0 become 0 and 50,
            // while startIndex=10 and count=20 pass through.
            startIndex = (startIndex != null && startIndex >= 0) ? startIndex : 0;
            count = (count != null && count > 0) ? count : 50;

            ApprovalRequestAPIResponse approvalRequestAPIResponse = new ApprovalRequestAPIResponse();

            // Only the exact text status eq "OPEN" (case ignored) selects pending requests. Any
            // other filter, including null, since equalsIgnoreCase(null, ...) is false, returns
            // resolved requests instead.
            if (StringUtils.equalsIgnoreCase(filter, "status eq \"OPEN\"")) {
                approvalRequestAPIResponse = approvalRequestHandler.getPendingRequestsForApprover(loggedInBearerToken, startIndex, count, timeZoneOffset);
            } else {
                approvalRequestAPIResponse = approvalRequestHandler.getResolvedRequestForApprover(loggedInBearerToken, startIndex, count, timeZoneOffset);
            }


            return ResponseEntity.ok(new ResponseTemplate(approvalRequestAPIResponse));
        } catch (Exception e) {
            // Every failure, including a business error from the handler, is logged with its stack
            // trace and replaced by a generic InternalServerException, so the caller never sees
            // the cause.
            log.error("Error while fetching all the requests. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Returns one request together with its approval data. The lookup is scoped to the customer id
     * in the token, so a UUID belonging to another customer is looked up under the caller's
     * customer only.
     */
    @GetMapping(value = "/{requestUUID}")
    public ResponseEntity<ResponseTemplate> getRequestByUUID(HttpServletRequest httpRequest, @PathVariable(value = "requestUUID") String requestUUID, @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {

        try {
            log.debug(
                    "Get call received at /approval-requests/{requestUUID} endpoint. requestUUID: {}, System Time Zone : {}",
                    requestUUID, TimeZone.getDefault().getDisplayName());
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            return ResponseEntity.ok(new ResponseTemplate(approvalRequestHandler.getRequestAndApprovalByUuid(loggedInBearerToken.getCustomerId(), requestUUID, timeZoneOffset)));
        } catch (Exception e) {
            log.error("Error while fetch a request. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }

    }

    /**
     * Reports whether any approval request visible to the caller matches the filter expression.
     */
    @GetMapping(value = "/exists")
    public ResponseEntity<ResponseTemplate> isRequestPresent(HttpServletRequest httpRequest, @RequestParam(value = "filter", required = false) String filter) throws IOException {
        log.debug("Get call received at /approval-requests/exist endpoint. filter: {}, System Time Zone : {}", filter, TimeZone.getDefault().getDisplayName());

        // With no filter, the condition stays DSL.noCondition(), so the handler's check applies no
        // extra restriction.
        Condition condition = DSL.noCondition();

        // Parsing and mapping run before the try block, so a malformed filter propagates as-is,
        // not as InternalServerException.
        if (filter != null) {
            Expression expression = new FilterParser().parse(filter);
            // FilterMapper is fetched from StaticContextHolder rather than injected. It converts
            // the parsed expression into a jOOQ Condition, using the JooqApprovalRequest simple
            // class name as the table key and an empty DSL.and() as the starting condition.
            condition = StaticContextHolder.getBean(FilterMapper.class).expressionToCondition(expression, JooqApprovalRequest.class.getSimpleName(), DSL.and());
        }

        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            return ResponseEntity.ok(new ResponseTemplate(approvalRequestHandler.isRequestPresent(loggedInBearerToken, condition)));
        } catch (Exception e) {
            log.error("Error while fetching all the requests. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Approves or rejects a request described by the body. The token's end-user id is passed
     * separately as the acting approver.
     */
    @PostMapping(value = "/resolve")
    public ResponseEntity<ResponseTemplate> resolveRequest(HttpServletRequest httpRequest, @RequestBody ApprovalRequestTracking approvalRequestTracking, @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
        try {
            log.debug(
                    "Post call received at /approval-requests/{requestUUID}/resolve endpoint. requestUUID: {}, status: {}, System Time Zone : {}",
                    approvalRequestTracking.getApprovalRequestUuid(), approvalRequestTracking.getStatus(), TimeZone.getDefault().getDisplayName());
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Any customerId sent in the body is overwritten with the token's value before the
            // handler sees it.
            approvalRequestTracking.setCustomerId(loggedInBearerToken.getCustomerId());
            return ResponseEntity.ok(new ResponseTemplate(approvalRequestHandler.resolveRequest(approvalRequestTracking, loggedInBearerToken.getEnduserId(), timeZoneOffset)));
        } catch (InvalidDateRangeException e) {
            String message = String.format(Messages.getMessage(e.getErrorCode().getDescription()), e.getTimeDiff());
            return buildErrorResponse(message, e.getErrorCode().getHttpStatusCode());
        } catch (BusinessException e) {
            // Other business errors use the resolved message as it stands, with the HTTP status
            // taken from the error code.
            String message = Messages.getMessage(e.getErrorCode().getDescription());
            return buildErrorResponse(message, e.getErrorCode().getHttpStatusCode());
        } catch (Exception e) {
            log.error("Error while resolving an request. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }

    }

    /**
     * Revokes an approval. It stamps the customer id and passes the end-user id like
     * resolveRequest does. Unlike resolveRequest, business errors are not mapped and also end as
     * InternalServerException.
     */
    @PostMapping(value = "/revoke")
    public ResponseEntity<ResponseTemplate> revokeRequestByUUID(HttpServletRequest httpRequest, @RequestBody ApprovalRequestTracking approvalRequestTracking ,  @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset)  {
        try {
            log.debug("Revoke request by Approver for requestUUID: {}, timeZoneOffset : {}, System Time Zone : {}",
                    approvalRequestTracking.getApprovalRequestUuid(), timeZoneOffset, TimeZone.getDefault().getDisplayName());

            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            approvalRequestTracking.setCustomerId(loggedInBearerToken.getCustomerId());
            ApprovalRequest approvalRequest = approvalRequestHandler.revokeApprovalByUuid(approvalRequestTracking, loggedInBearerToken.getEnduserId(), timeZoneOffset);
            return ResponseEntity.ok(new ResponseTemplate(approvalRequest));
        } catch (Exception e) {
            log.error("Error while Revoke a request. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * The same code is used for both the HTTP status and the body's statusCode, with status
     * FAILED, so clients can read it from either.
     */
    private ResponseEntity<ResponseTemplate> buildErrorResponse(String message, int statusCode) {
        ResponseTemplate response = ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(statusCode).message(message).build();
        return ResponseEntity.status(statusCode).body(response);
    }
}
