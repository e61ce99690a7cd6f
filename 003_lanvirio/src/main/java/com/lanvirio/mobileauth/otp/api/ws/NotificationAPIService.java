/*
 * Exposes POST /notify/send, which resolves the caller's IP address and attaches it to the
 * request. It then checks customer authorization and the /api/notify/ URI segment before the
 * notification handler sends the notification. The handler's AuthnResponse is serialized here to
 * JSON so that its UTF-8 byte length can be set as Content-Length. A failed check gives 403, and
 * any Throwable, including one from an unparsable Customer-Key header, gives 500 with an
 * ErrorResponse.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.NotificationRequest;
import com.lanvirio.mobileauth.otp.api.handlers.NotificationAPIHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/notify")
@ResponseBody
public class NotificationAPIService {

    private static final Logger LOGGER = LogManager.getLogger(NotificationAPIService.class.getName());
    @Autowired
    private NotificationAPIHandler notificationAPIHandler;

    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @PostMapping(value = "/send", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> sendNotification(@RequestBody NotificationRequest request, HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("Send Notification API called: " + request);
            // A missing or non-numeric Customer-Key header makes Long.valueOf throw, which ends in
            // the 500 response below.
            String customerId = httpRequest.getHeader("Customer-Key");
            String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(customerId),
                    CustomerOptionType.DISABLE_IP_HEADERS.toString());
            // The IP is resolved and stored before the authorization checks, so the request
            // already carries it when checkCustomerAuthorization receives it.
            String ipAddress = Utility.getIpAddress(httpRequest, Boolean.valueOf(isIPHeaderOptionEnabled));
            request.setIpAddress(ipAddress);
            // The customer check runs first, and because of the || the URI check is skipped once
            // it fails. Either failure gives the same 403 body.
            if (!checkCustomerAuthz(request, httpRequest) || !verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.APPLICATION_JSON)
                        .body("You are not authorized to perform this operation.");
            }
            AuthnResponse response = notificationAPIHandler.sendNotification(request);
            LOGGER.debug("Send Notification API response: " + response);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            // Counted in UTF-8 bytes, so multi-byte characters in the JSON raise Content-Length
            // above the string's character count.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            ErrorResponse errorResponse = new ErrorResponse(
                    StatusCode.ERROR,
                    "There was an exception processing the challenge user request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(errorResponse);
        }
    }

    /**
     * Copies the Customer-Key header into the request as requestCustomerId before asking the
     * handler. Any exception is treated as a refusal, so such errors produce 403 rather than 500.
     */
    private boolean checkCustomerAuthz(NotificationRequest request, HttpServletRequest httpRequest) {
        try {
            request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
            return this.notificationAPIHandler.checkCustomerAuthorization(request);
        } catch (Exception e) {
            LOGGER.error("There was an authorization error during processing checkCustomerAuthz: {}", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Returns true only when the URI contains "/api/notify/"; a null URI gives false through
     * StringUtils.contains.
     */
    private boolean verifyAPIUrl(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        return StringUtils.contains(requestUri, "/api/notify/");
    }


    public NotificationAPIHandler getNotificationAPIHandler() {
        return notificationAPIHandler;
    }

    public void setNotificationAPIHandler(NotificationAPIHandler notificationAPIHandler) {
        this.notificationAPIHandler = notificationAPIHandler;
    }

}
