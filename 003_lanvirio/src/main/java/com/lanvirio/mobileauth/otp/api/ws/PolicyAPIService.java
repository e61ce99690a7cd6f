/*
 * Serves a POST that returns a user's policy together with license status as JSON. The request
 * must first pass checkCustomerAuthz, which copies the Customer-Key header onto the request and
 * asks PolicyAPIHandler to authorize it, and then verifyAPIUrl. Because of short-circuit
 * evaluation, the URI is checked only after authorization succeeds. When the customer's
 * username-alias option is on, an unknown username is replaced by the user it aliases before the
 * policy lookup. Any Throwable becomes a plain-text 500.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.PolicyAPIRequest;
import com.lanvirio.mobileauth.otp.api.dto.PolicyAPIResponse;
import com.lanvirio.mobileauth.otp.api.handlers.PolicyAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;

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
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/admin/policy")
@ResponseBody
public class PolicyAPIService {
    private static final Logger LOGGER = LogManager.getLogger(PolicyAPIService.class.getName());
    @Autowired
    private PolicyAPIHandler policyAPIHandler;
    @Autowired
    private EndUserHandler endUserHandler;
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @PostMapping(value = "/get", produces = {"application/json", "text/html"})
    public ResponseEntity<String> getUserPolicy(@RequestBody PolicyAPIRequest request, HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("Fetch-User Policy API called: " + request);

            // checkCustomerAuthz runs first and writes the header value into the request. It is
            // therefore called for every request, even one whose URI later fails verifyAPIUrl.
            if (!checkCustomerAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.TEXT_HTML)
                        .body("You are not authorized to perform this operation.");
            }
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            // The customer key comes from the request body, not the header. A null or non-numeric
            // value throws NumberFormatException, which the catch turns into a 500.
            Long customerKey = Long.parseLong(request.getCustomerKey());
            // parseBoolean is true only for "true" in any letter case. A missing option (null) or
            // any other text leaves aliases off.
            boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));

            if (usernameAliasEnabled) {
                String username = request.getUsername();
                // A name found as an existing username or email keeps its value. Only an unknown
                // name is resolved as an alias, and the value getUserByUsernameAlias returns
                // becomes the username.
                if(!endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
                    request.setUsername(endUserHandler.getUserByUsernameAlias(username, customerKey));
                }
            }
            PolicyAPIResponse response = policyAPIHandler.fetchThePolicyAlongWithLicenseStatus(request);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);

            LOGGER.debug("Fetch-User Policy API response: {}", responseString);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(org.springframework.http.MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            LOGGER.error("Error processing search user request: {}, Errors: {}", request, e.getMessage());
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(org.springframework.http.MediaType.TEXT_HTML)
                    .body("There was an exception processing the get policy request.");
        }
    }

    /**
     * Returns false rather than throwing when the handler's check throws, so any authorization
     * exception gives a 403 instead of a 500.
     */
    private boolean checkCustomerAuthz(PolicyAPIRequest request, HttpServletRequest httpRequest) {
        try {
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            policyAPIHandler.checkCustomerAuthorization(request);
            return true;
        } catch (Exception e) {
            LOGGER.error("There was an authorization error during processing checkCustomerAuthz: {}", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Passes when the URI contains "/api/admin/policy/", e.g. "/api/admin/policy/get". The class
     * mapping "/admin/policy" alone does not satisfy it.
     */
    private boolean verifyAPIUrl(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        return StringUtils.contains(requestUri, "/api/admin/policy/");
    }


    public void setPolicyAPIHandler(PolicyAPIHandler policyAPIHandler) {
        this.policyAPIHandler = policyAPIHandler;
    }
}
