/*
 * Serves the end user's approval requests under /profile/approval: creating a request, listing
 * resolved requests page by page, reading or deleting one request by UUID, and listing apps that
 * can be requested. Each method parses the "Bearer" header into a LoggedInBearerToken. It then
 * passes either the customer id or the whole token to ApprovalRequestHandler or
 * ApprovalSettingHandler, together with the optional timeZoneOffset string, which is forwarded
 * unparsed. Results are wrapped in a ResponseTemplate. Only createRequest turns business errors
 * into a FAILED body with their own HTTP status; every other failure is logged and rethrown as
 * InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.approval.ApprovalRequestHandler;
import com.lanvirio.mobileauth.otp.api.handlers.approval.ApprovalSettingHandler;
import com.lanvirio.mobileauth.otp.api.handlers.approval.InvalidDateRangeException;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping(value = "/profile/approval", produces = MediaType.APPLICATION_JSON_VALUE)
@RestController
@Slf4j
public class ProfileApprovalAPIService {

    /**
     * Serves only the app list for getAllAppsForApproval.
     */
    @Autowired
    private ApprovalSettingHandler approvalSettingHandler;

    /**
     * Handles creating, listing, looking up and deleting requests.
     */
    @Autowired
    private ApprovalRequestHandler approvalRequestHandler;

    /**
     * Creates an approval request from user.
     */
    @PostMapping("/requests")
    public ResponseEntity<ResponseTemplate> createRequest(HttpServletRequest httpRequest, @RequestBody ApprovalRequest approvalRequest
        , @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
        try {
            // The customer id logged here is the one sent in the body, before it is replaced with
            // the token's value two lines below.
            log.debug("App-Request: Post call received at /approval/requests endpoint for customerId: {}, resourceUuid: {}, requesterUuid: {}, timeZoneOffset :{}, approvalRequest: {}, System Time Zone : {} ",
                    approvalRequest.getCustomerId(), approvalRequest.getResourceUuid(), approvalRequest.getRequesterUuid(), timeZoneOffset, approvalRequest, TimeZone.getDefault().getDisplayName());
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The customer id always comes from the token and overwrites whatever the client put
            // in the body, so the handler only ever receives the token's value.
            approvalRequest.setCustomerId(loggedInBearerToken.getCustomerId());
            return ResponseEntity.ok(new ResponseTemplate(approvalRequestHandler.createRequestAndNotify(approvalRequest, timeZoneOffset)));
        } catch (InvalidDateRangeException e) {
            // The localized template is looked up by the error code's description and filled with
            // getTimeDiff() through String.format. The HTTP status comes from the same error code.
            String message = String.format(Messages.getMessage(e.getErrorCode().getDescription()), e.getTimeDiff());
            return buildErrorResponse(message, e.getErrorCode().getHttpStatusCode());
        } catch (BusinessException e) {
            // Other business errors use their localized template unchanged, with the HTTP status
            // carried by their error code.
            String message = Messages.getMessage(e.getErrorCode().getDescription());
            return buildErrorResponse(message, e.getErrorCode().getHttpStatusCode());
        } catch (Exception e) {
            // Any other exception, including a failure to parse the token, is logged with its
            // stack trace and becomes InternalServerException.
            log.error("Error while creating an request. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Fetches the resolved requests of the user.
     */
    @GetMapping(value = "/requests")
    public ResponseEntity<ResponseTemplate> getResolvedUserRequests(HttpServletRequest httpRequest,
           @RequestParam(value = "startIndex", required = false) Integer startIndex,
           @RequestParam(value = "count", required = false) Integer count,
           @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
        try {
            log.debug("Get call received at /approval/requests endpoint, startIndex: {}, count: {}, System Time Zone : {}", startIndex, count, TimeZone.getDefault().getDisplayName());
            // Paging defaults: a null or negative startIndex becomes 0, and a null, zero or
            // negative count becomes 50. For example, startIndex=-3 and count=0 are passed on as 0
            // and 50, while startIndex=10 and count=20 pass unchanged. No upper bound is placed on
            // count.
            startIndex = startIndex == null || startIndex < 0 ? 0 : startIndex;
            count = count == null || count <= 0 ? 50 : count;
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Unlike the lookup and delete endpoints, this handler receives the whole token rather
            // than just the customer id.
            return ResponseEntity.ok(new ResponseTemplate(approvalRequestHandler.getResolvedUserRequests(loggedInBearerToken, startIndex, count, timeZoneOffset)));
        } catch (Exception e) {
            log.error("Error while fetch a request. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Fetches approval request for end-user using request id
     */
    @GetMapping(value = "/requests/{requestUUID}")
    public ResponseEntity<ResponseTemplate> getRequestByUUID(HttpServletRequest httpRequest, @PathVariable("requestUUID") String requestUUID
           , @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
        try {
            log.debug("App-Request: Get call received at /approval-requests/{requestUUID} endpoint. requestUUID: {}, timeZoneOffset: {}, System Time Zone : {}",
                    requestUUID, timeZoneOffset, TimeZone.getDefault().getDisplayName());
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The token's customer id is passed alongside the UUID, so the lookup never depends on
            // a customer id from the client.
            return ResponseEntity.ok(new ResponseTemplate(approvalRequestHandler.getRequestAndApprovalByUuid(loggedInBearerToken.getCustomerId(), requestUUID, timeZoneOffset)));
        } catch (Exception e) {
            log.error("Error while fetch a request. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Deletes an request
     */
    @DeleteMapping(value = "/requests/{requestUUID}")
    public ResponseEntity<ResponseTemplate> deleteRequest(HttpServletRequest httpRequest, @PathVariable("requestUUID") String requestUUID
            , @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The token is parsed before logging here because the log line includes its customer
            // and end-user ids.
            log.debug("Delete call received at /approval/requests/{requestUUID} endpoint for customerId: {}, endUserId: {}, requestUUID: {}, System Time Zone : {}",
                    loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId(), requestUUID, TimeZone.getDefault().getDisplayName());
            // Any return value of the handler is ignored. Success is 204 No Content with an empty
            // body, not a ResponseTemplate.
            approvalRequestHandler.deleteRequest(loggedInBearerToken.getCustomerId(), requestUUID, timeZoneOffset);
            return ResponseEntity.noContent().build();
        } catch (Exception e) {
            log.error("Error while creating an request. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Fetches all apps for approval.
     */
    @GetMapping(value = "/apps")
    public ResponseEntity<ResponseTemplate> getAllAppsForApproval(HttpServletRequest httpRequest,
              @RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
        try {
            log.debug("Get call received at /approval/apps endpoint. timeZoneOffset : {}, System Time Zone : {}", timeZoneOffset, TimeZone.getDefault().getDisplayName());
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The whole token and the unparsed offset are passed to the setting handler.
            return ResponseEntity.ok(new ResponseTemplate(approvalSettingHandler.getAllAppsForApproval(loggedInBearerToken, timeZoneOffset)));
        } catch(Exception e) {
            log.error("Error processing getAllSelfServiceApps. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Build Error Response
     */
    private ResponseEntity<ResponseTemplate> buildErrorResponse(String message, int statusCode) {
        // The same statusCode is written into the body and used as the HTTP status, so the two
        // always match.
        ResponseTemplate response = ResponseTemplate
                .builder()
                .status(StatusCode.FAILED)
                .statusCode(statusCode)
                .message(message)
                .build();
        return ResponseEntity.status(statusCode).body(response);
    }
}
