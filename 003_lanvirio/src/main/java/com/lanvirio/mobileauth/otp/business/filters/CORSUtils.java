/*
 * Builds the CORS response headers for preflight and actual requests, checking the requested
 * method and headers against CORSAttributesRegistry, and turns failures into a JSON error
 * response. For a preflight, the Access-Control-Request-Headers value is split by
 * parseMultipleHeaderValues and each name is normalised by formatCanonical before the allow
 * checks. Every rejection is raised as a SystemException carrying a CORS error code, which
 * buildErrorResponse maps to an HTTP status (400 by default) and writes out through buildResponse.
 * logHeaders only logs and catches its own errors, so it cannot stop a request.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.api.dto.APIErrorResponse;
import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCodeMappingConstant;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class contains some utility methods used by the CorsFilter class.
 */
public class CORSUtils {

    private static final Logger LOGGER = LogManager.getLogger(CORSUtils.class.getName());

    /**
     * Handle preflight requests (requests having method as OPTION) and
     * add appropriate headers
     *
     * @param request  The request object
     * @param response The response object to write the headers
     */
    public static void handleBasicPreflightRequest(HttpServletRequest request, HttpServletResponse response) {

        // The requested method is mandatory in a preflight; a missing or blank value fails before
        // any header is added to the response.
        String requestMethodHeader = request.getHeader("Access-Control-Request-Method");

        if (StringUtils.isBlank(requestMethodHeader)) {
            LOGGER.debug("Invalid preflight CORS request: Missing Access-Control-Request-Method header");
            throw new SystemException("Invalid preflight CORS request: Missing Access-Control-Request-Method header", SystemErrorCode.CORS_INVALID_REQUEST);
        }

        // Uppercased so that "get" and "GET" are checked the same way by isSupportedMethod.
        String requestedMethod = requestMethodHeader.toUpperCase();
        String rawRequestHeadersString = request.getHeader("Access-Control-Request-Headers");
        // A null or blank header gives an empty array, so the loop runs zero times and the header
        // checks below pass trivially.
        String[] requestHeaderValues = parseMultipleHeaderValues(rawRequestHeadersString);
        String[] requestHeaders = new String[requestHeaderValues.length];
        for (int i = 0; i < requestHeaders.length; i++) {
            try {
                // Each name is normalised, e.g. " content-type " becomes "Content-Type"; a syntax
                // error is rethrown as a SystemException with CORS_INVALID_REQUEST, so the caller
                // only ever sees that type.
                requestHeaders[i] = formatCanonical(requestHeaderValues[i]);
            } catch (IllegalArgumentException e) {
                LOGGER.debug("Invalid preflight CORS request: Bad request header value: " + requestHeaderValues[i]);
                throw new SystemException("Invalid preflight CORS request: Bad request header value: " + requestHeaderValues[i], SystemErrorCode.CORS_INVALID_REQUEST);
            }
        }

        // The method is checked after header syntax, so a request with both a bad header name and
        // an unsupported method reports the header error.
        if (!CORSAttributesRegistry.isSupportedMethod(requestedMethod)) {
            LOGGER.debug("Unsupported HTTP method: " + requestedMethod);
            throw new SystemException("Unsupported HTTP method: " + requestedMethod, SystemErrorCode.CORS_HTTP_METHOD_UNSUPPORTED);
        }

        // When the registry supports any header, the per-header check is skipped; otherwise the
        // first header that is not allowed aborts the preflight.
        if (!CORSAttributesRegistry.supportAnyHeader()) {
            for (String requestHeader : requestHeaders) {
                if (!CORSAttributesRegistry.isAllowedHeader(requestHeader)) {
                    LOGGER.debug("Unsupported HTTP request header: " + requestHeader);
                    throw new SystemException("Unsupported HTTP request header: " + requestHeader, SystemErrorCode.CORS_HTTP_HEADER_UNSUPPORTED);
                }
            }
        }

        // Both branches echo the request's own Origin value and add Vary: Origin so caches keep
        // per-origin responses apart; only credential support adds Allow-Credentials.
        if (CORSAttributesRegistry.isCredentialsSupported()) {
            response.addHeader("Access-Control-Allow-Origin", request.getHeader("origin"));
            response.addHeader("Access-Control-Allow-Credentials", "true");
            response.addHeader("Vary", "Origin");
        } else {
            response.addHeader("Access-Control-Allow-Origin", request.getHeader("origin"));
            response.addHeader("Vary", "Origin");
        }
        response.addHeader("Access-Control-Allow-Methods", CORSAttributesRegistry.serializeHeaders());

        // With any header supported and a requested list present, the raw list is echoed as sent,
        // not canonicalised; otherwise the registry's serialised list is used.
        if (CORSAttributesRegistry.supportAnyHeader() && rawRequestHeadersString != null) {
            response.addHeader("Access-Control-Allow-Headers", rawRequestHeadersString);
        } else {
            response.addHeader("Access-Control-Allow-Headers", CORSAttributesRegistry.serializeHeaders());
        }
    }

    /**
     * Handle simple or actual requests (requests having other method than OPTION)
     * and add appropriate headers.
     *
     * @param request  The request object
     * @param response The response object to write the headers
     */
    public static void handleBasicActualRequest(HttpServletRequest request, HttpServletResponse response) {

        // Actual requests are checked by their real method, and an unsupported one throws before
        // any CORS header is written.
        if (!CORSAttributesRegistry.isSupportedMethod(request.getMethod())) {
            LOGGER.debug("Unsupported HTTP method: " + request.getMethod());
            throw new SystemException("Unsupported HTTP method: " + request.getMethod(), SystemErrorCode.CORS_HTTP_METHOD_UNSUPPORTED);
        }

        // Same origin and credential headers as the preflight path, but no Allow-Methods or
        // Allow-Headers are sent.
        if (CORSAttributesRegistry.isCredentialsSupported()) {
            response.addHeader("Access-Control-Allow-Credentials", "true");
            response.addHeader("Access-Control-Allow-Origin", request.getHeader("origin"));
            response.addHeader("Vary", "Origin");
        } else {
            response.addHeader("Access-Control-Allow-Origin", request.getHeader("origin"));
            response.addHeader("Vary", "Origin");
        }
    }

    /**
     * Parse a comma separated list of values into a string array
     *
     * @param headerValue A comma separated list of values.
     * @return A string array of all values in the list.
     */
    public static String[] parseMultipleHeaderValues(String headerValue) {
        // Null and whitespace-only input both give an empty array.
        if (headerValue == null) {
            return new String[0];
        }
        String trimmedHeaderValue = headerValue.trim();
        if (trimmedHeaderValue.isEmpty()) {
            return new String[0];
        } else {
            // Splits on commas with optional surrounding whitespace or on runs of whitespace, so
            // "X-A, X-B  X-C" yields three names; "a,,b" yields an empty middle element, which
            // formatCanonical rejects.
            return trimmedHeaderValue.split("\\s*,\\s*|\\s+");
        }
    }

    /**
     * Validates a header field name and returns it in canonical form (e.g. content-type becomes Content-Type).
     */
    public static String formatCanonical(String name) {

        // Accepts only printable ASCII from 0x21 to 0x7e minus the separator characters listed in
        // the class, so spaces, brackets, braces, quotes, slashes and similar characters fail.
        Pattern VALID =
                Pattern.compile("^[\\x21-\\x7e&&[^]\\[}{()<>@,;:\\\\\"/?=]]+$");
        // Surrounding spaces are trimmed away, but an inner space still fails the pattern because
        // 0x20 lies outside the range.
        String nameTrimmed = name.trim();
        if (nameTrimmed.isEmpty()) {
            throw new IllegalArgumentException(
                    "The header field name must not be an empty string");
        }
        assert VALID != null;
        if (!VALID.matcher(nameTrimmed).matches()) {
            throw new IllegalArgumentException("Invalid header field name " +
                    "syntax (see RFC 2616)");
        }
        // Lowercases, splits on hyphens and uppercases the first letter of each part, e.g.
        // "X-REQUESTED-WITH" becomes x, requested, with and then "X-Requested-With".
        final String[] tokens = nameTrimmed.toLowerCase().split("-");
        String out = "";
        for (int i = 0; i < tokens.length; i++) {
            char[] c = tokens[i].toCharArray();
            c[0] = Character.toUpperCase(c[0]);
            if (i >= 1) {
                out += "-";
            }
            out += new String(c);
        }
        return out;
    }

    /**
     * Log HTTP headers.
     *
     * @param request HttpServletRequest
     */
    public static void logHeaders(HttpServletRequest request) {

        // Any error while reading headers is only logged, so logging can never fail the filter.
        try {
            String origin = request.getHeader("Origin");
            String serverOrigin = request.getScheme() + "://" + request.getHeader("Host");
            if ((origin == null && !StringUtils.equalsIgnoreCase(request.getHeader("X-Requested-With"), "XMLHttpRequest")) ||
                    ((origin != null && !StringUtils.equalsIgnoreCase(origin, serverOrigin)) && !StringUtils.containsIgnoreCase(origin, "examplevendor"))) {
                LOGGER.debug("**********************************************************************************************");
                LOGGER.debug("Origin: {}", request.getHeader("Origin"));
                LOGGER.debug("Referer: {}", request.getHeader("Referer"));
                LOGGER.debug("Host: {}", request.getHeader("Host"));
                LOGGER.debug("Request URI: {}", request.getRequestURI());
                LOGGER.debug("User-Agent: {}", request.getHeader("User-Agent"));
                LOGGER.debug("Method: {}", request.getMethod());
                LOGGER.debug("Customer-Key: {}", request.getHeader("Customer-Key"));
                LOGGER.debug("Timestamp: {}", request.getHeader("Timestamp"));
                // Only the presence of the Authorization header is logged, never its value.
                LOGGER.debug("Authorization: {}", request.getHeader("Authorization") != null ? "[REDACTED]" : null);
                LOGGER.debug("**********************************************************************************************");
            }
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
    }

    public static void buildResponse(HttpServletResponse response, int sc, String msg) throws IOException, ServletException {
        // Status is set first; resetBuffer then clears any buffered body but keeps status and
        // headers, so CORS headers added earlier survive, and it throws if the response is already
        // committed.
        response.setStatus(sc);
        APIErrorResponse apiErrorResponse = new APIErrorResponse("error", String.valueOf(sc), msg);
        response.resetBuffer();
        response.setContentType("application/json");
        response.getWriter().write(apiErrorResponse.getJSONString());
    }

    public static void buildErrorResponse(Throwable t, HttpServletResponse response) throws IOException, ServletException {
        // Throwables other than SystemException get 400 and a generic message, so their text is
        // never sent to the client.
        int httpErrorCode = 400;
        String message = "An error occurred. Please contact ExampleVendor administrator.";
        if (t instanceof SystemException) {
            SystemException e = (SystemException) t;
            // Error codes missing from the map also fall back to 400.
            httpErrorCode = ErrorCodeMappingConstant.SYSTEM_ERROR_CODE_HTTP_CODE_MAP.getOrDefault(e.getErrorCode(), 400);
            message = e.getMessage();
        }
        LOGGER.error("Building Error Response with throwable: ", t);
        buildResponse(response, httpErrorCode, message);
    }


}
