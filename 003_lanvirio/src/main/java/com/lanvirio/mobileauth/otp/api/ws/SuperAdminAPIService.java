/*
 * Exposes two POST queries that list users: customer admins, and end users of customer admins.
 * Each endpoint checks authorization with UsersAPIHandler by its own rule, then verifies that the
 * URI holds "/api/superadmin/". It then fetches a UserAPIResponse and serializes it here so the
 * UTF-8 byte length can be sent as Content-Length. Authorization failures give a 403 with a
 * plain-text message, and any other Throwable gives a 500.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.UserAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.handlers.UsersAPIHandler;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/superadmin")
@ResponseBody
public class SuperAdminAPIService {
    private static final Logger LOGGER = LogManager.getLogger(SuperAdminAPIService.class.getName());
    @Autowired
    private UsersAPIHandler usersAPIHandler;
    /**
     * Shared by both endpoints across all requests.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @PostMapping(value = "/admins/getall", produces = {"application/json", "text/html"})
    public ResponseEntity<String> getAllAdminUsers(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest) {
        LOGGER.debug("Getall SuperAdmin CustomerAdmin Details API called: " +request);
        try {
            // Super-admin authorization relies on the handler throwing: checkSuperAdminAuthz
            // returns true whenever checkCustomerAuthorization returns normally. It runs before
            // the URI check, so its header copy and handler call happen for every request.
            if(!checkSuperAdminAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.TEXT_HTML)
                        .body("You are not authorized to perform this operation.");
            }
            UserAPIResponse response = usersAPIHandler.getAllAdminUsers(request);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            LOGGER.debug("Fetch All Customer Admins of SuperAdmin API response: "+responseString);
            // This is a UTF-8 byte count: the two-byte character "ü" adds 2 to the length but only
            // 1 to the string's length().
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(org.springframework.http.MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            // LogMessage carries the request and the error message as arguments, and the throwable
            // is passed separately so its stack trace is logged.
            LOGGER.error(new LogMessage("Error processing fetching user request: {}, Errors: {}", request, e.getMessage()), e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(org.springframework.http.MediaType.APPLICATION_JSON)
                    .body("There was an exception processing the getall user request.");
        }
    }

    @PostMapping(value = "/admin/users/getall", produces = {"application/json", "text/html"})
    public ResponseEntity<String> getAllEndUserUsers(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest,
                                                     @RequestParam(value = "includePwdExpDttm", required = false) boolean includePwdExpDttm) {
        LOGGER.debug("Getall EndUsers for customerAdmins Details API called: " +request);
        try {

            // Unlike getAllAdminUsers, this path uses the boolean result of
            // checkCustomerAdminAuthorization, so a normal false return also denies access.
            if(!checkCustomerAdminAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.TEXT_HTML)
                        .body("You are not authorized to perform this operation.");
            }

            // The flag is handed to the handler unchanged.
            UserAPIResponse response = usersAPIHandler.getAllAdminEndusers(request, includePwdExpDttm);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);

            LOGGER.debug("Fetch All EndUsers for CustomerAdmins API response: "+responseString);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(org.springframework.http.MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            // Only the stack trace is logged here; the request is not included.
            LOGGER.error("Error processing fetching user request", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(org.springframework.http.MediaType.TEXT_HTML)
                    .body("There was an exception processing the getall user request.");
        }
    }



    /**
     * Copies the Customer-Key header into the request. A normal return from
     * checkCustomerAuthorization counts as success and any exception as denial.
     */
    private boolean checkSuperAdminAuthz(UsersAPIRequest request, HttpServletRequest httpRequest) {
        try {
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            usersAPIHandler.checkCustomerAuthorization(request);
            return true;
        } catch (Exception e) {
            LOGGER.error("There was an authorization error during processing checkCustomerAuthz: {}", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Returns the handler's own verdict. Any exception, including one from the header copy,
     * becomes false, and the log records the request and message but not the stack trace.
     */
    private boolean checkCustomerAdminAuthz(UsersAPIRequest request, HttpServletRequest httpRequest) {
        try {
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            return usersAPIHandler.checkCustomerAdminAuthorization(request);
        } catch (Exception e) {
            LOGGER.error("There was an authorization error processing checkCustomerAdminAuthz: {}, Errors: {}", request, e.getMessage());
            return false;
        }
    }

    /**
     * A request passes only when its URI contains "/api/superadmin/", e.g.
     * "/api/superadmin/admins/getall".
     */
    private boolean verifyAPIUrl(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        return StringUtils.contains(requestUri, "/api/superadmin/");
    }
    /**
     * Lets the handler be set directly instead of through field injection.
     */
    public void setUsersAPIHandler(UsersAPIHandler usersAPIHandler) {
        this.usersAPIHandler = usersAPIHandler;
    }
}
