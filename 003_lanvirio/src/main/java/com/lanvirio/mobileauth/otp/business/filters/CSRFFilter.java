package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SecurityException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.utils.CsrfTokenUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * CSRF protection for REST APIs using rotating tokens.
 * Validates X-CSRF-Token header, rotates on success, returns new token in response header.
 * Tokens are keyed by the client ID header.
 */
@Component
public class CSRFFilter implements Filter {

    private static final Logger LOGGER = LogManager.getLogger(CSRFFilter.class);

    private static final String HEADER_CLIENT_ID = "X-Client-Id";
    private static final String HEADER_CSRF_TOKEN = "X-CSRF-Token";

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // No initialization required
    }

    /**
     * Validates CSRF token and rotates it for subsequent requests.
     *
     * @param request the servlet request
     * @param response the servlet response
     * @param chain the filter chain
     * @throws IOException if an I/O error occurs
     * @throws ServletException if a servlet error occurs
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        String method = httpRequest.getMethod();
        String requestUri = httpRequest.getRequestURI();

        // Skip CSRF validation for GET and OPTIONS requests
        if ("GET".equalsIgnoreCase(method) || "OPTIONS".equalsIgnoreCase(method)) {
            chain.doFilter(request, response);
            return;
        }

        try {
            // Rotation happens before the chain runs. The response therefore carries the new token
            // even if the downstream handler later fails, and the client must send this value on
            // its next non-GET request.
            String newToken = validateCsrfToken(httpRequest);
            // Set before chain.doFilter because headers cannot be added once the downstream
            // handler commits the response.
            httpResponse.setHeader(HEADER_CSRF_TOKEN, newToken);
            chain.doFilter(request, response);
        } catch (SecurityException e) {
            LOGGER.error("CSRF validation failed for {} {}: {}", method, requestUri, e.getMessage());
            // Every validation failure gets the same 403 body, whichever check failed; only the
            // log shows the specific reason.
            sendError(httpResponse, HttpServletResponse.SC_FORBIDDEN, Messages.getMessage("error.csrf.token.mismatch"));
        } catch (Exception e) {
            LOGGER.error("Unexpected error in CSRFFilter", e);
            sendError(httpResponse, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Internal server error");
        }
    }

    /**
     * Validates CSRF token and returns a new rotated token.
     *
     * @param request the HTTP servlet request
     * @return the new rotated CSRF token, or null if validation was skipped
     * @throws SecurityException if validation fails
     */
    private String validateCsrfToken(HttpServletRequest request) {
        // Allowed URLs skip both the check and the rotation, so no fresh token is issued for them.
        if (CORSAttributesRegistry.isAllowedUrl(request.getRequestURI())) {
            LOGGER.debug("URL is in allowed list, skipping CSRF validation");
            return null;
        }

        String requestToken = request.getHeader(HEADER_CSRF_TOKEN);
        String clientId = request.getHeader(HEADER_CLIENT_ID);

        // The client ID is checked first, so a request missing both headers is logged as "Missing
        // client ID".
        if (StringUtils.isBlank(clientId)) {
            throw new SecurityException("Missing client ID", BusinessErrorCode.REQUEST_DENIED);
        }

        if (StringUtils.isBlank(requestToken)) {
            throw new SecurityException("Missing CSRF token", BusinessErrorCode.REQUEST_DENIED);
        }

        // A null result means the token was rejected for this client ID. A non-null result is the
        // replacement token.
        String newToken = CsrfTokenUtil.validateAndRotateToken(clientId, requestToken);

        if (newToken == null) {
            throw new SecurityException("Invalid CSRF token", BusinessErrorCode.REQUEST_DENIED);
        }

        return newToken;
    }

    /**
     * Sends an error response with the specified status and message.
     *
     * @param response the servlet response
     * @param status the HTTP status code
     * @param message the error message
     * @throws IOException if an I/O error occurs
     */
    private void sendError(HttpServletResponse response, int status, String message) throws IOException {
        // The status and content type are set before the writer is obtained, so they apply to the
        // body written next.
        response.setStatus(status);
        response.setContentType("application/json");
        response.getWriter().write("{\"status\":\"FAILED\",\"message\":\"" + message + "\"}");
    }

    @Override
    public void destroy() {
        // No cleanup required
    }
}
