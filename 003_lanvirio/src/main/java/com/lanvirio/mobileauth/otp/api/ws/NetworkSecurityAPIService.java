/*
 * Exposes POST /security/iplookup, which checks that the request URI contains /api/security/,
 * passes the body to the injected network-security handler and returns its result as JSON. The
 * response is serialized here with a default Jackson ObjectMapper so that its UTF-8 byte length
 * can be sent as Content-Length. A refused URI gets 403 with a plain text body, and any Throwable
 * gets 500 with an ErrorResponse.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.NetworkSecurityRequest;
import com.lanvirio.mobileauth.otp.api.dto.NetworkSecurityResponse;
import com.lanvirio.mobileauth.otp.api.handlers.NetworkSecurityAPIHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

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

@RequestMapping("/security")
@ResponseBody
public class NetworkSecurityAPIService {

    private static final Logger LOGGER = LogManager.getLogger(NetworkSecurityAPIService.class.getName());
    @Autowired
    private NetworkSecurityAPIHandler networkSecurityAPIHandler;
    /**
     * Uses the default configuration and is created once per instance. It writes only successful
     * responses; the 403 and 500 bodies are left to the framework's converters.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @PostMapping(value = "/iplookup", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> ipLookup(@RequestBody NetworkSecurityRequest request, HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("IP Lookup API called: " + request);
            if (!verifyAPIUrl(httpRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.APPLICATION_JSON)
                        .body("You are not authorized to perform this operation.");
            }
            NetworkSecurityResponse response = networkSecurityAPIHandler.lookUpIp(request);
            LOGGER.debug("IP Lookup API called: " + response);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            // The length is counted in UTF-8 bytes, not characters, so a non-ASCII character such
            // as "é" adds 2 to the header rather than 1.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(
                    StatusCode.ERROR,
                    "There was an exception processing the challenge user request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(errorResponse);
        }
    }

    /**
     * Returns true only when the URI contains "/api/security/", e.g. "/ctx/api/security/iplookup";
     * a null URI gives false.
     */
    private boolean verifyAPIUrl(HttpServletRequest request) {
        String requestUri = request.getRequestURI();
        return StringUtils.contains(requestUri, "/api/security/");
    }

    public void setNetworkSecurityAPIHandler(NetworkSecurityAPIHandler networkSecurityAPIHandler) {
        this.networkSecurityAPIHandler = networkSecurityAPIHandler;
    }

}
