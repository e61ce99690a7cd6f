package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This file is a filter that provides support for Cross Origin Resource
 * Sharing (CORS).
 * <p/>
 * It handles preflight, simple and actual requests.
 */
public class CORSFilter implements Filter {

    private static final Logger LOGGER = LogManager.getLogger(CORSFilter.class.getName());

    @Override
    public void destroy() {
        // NOOP;
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // NOOP
    }

    /**
     * This is responsible for filtering incoming request and routing them accordiningly.
     *
     * <p/>
     * Preflight requests are answered here, actual requests are validated and passed along,
     * and any other request is passed along only if generic HTTP requests are allowed.
     *
     * @param servletRequest  The underlying request object (HttpServletRequest)
     * @param servletResponse The underlying request object (HttpServletResponse)
     * @param chain           The Filter chain so that routing can be handled.
     */
    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        CORSRequestType requestType = CORSRequestType.detect(request);
        CORSUtils.logHeaders(request);
        try {
            if (requestType == CORSRequestType.PREFLIGHT) {
                handlePreflightRequests(request, response);
                return;

            } else if (requestType == CORSRequestType.ACTUAL) {
                servletRequest = handleActualRequests(request, response);
                chain.doFilter(servletRequest, servletResponse);
                return;
            } else {
                if (!CORSAttributesRegistry.isGenericHttpRequestsAllowed()) {
                    return;
                }
                chain.doFilter(servletRequest, servletResponse);
            }
        } catch (Throwable t) {
            CORSUtils.buildErrorResponse(t, response);
        }
    }

    /**
     * Handle a simple request.
     *
     * <p/>
     * Processing here is different than handling preflight because
     * there is no Access-Control-Request-Method and
     * Access-Control-Request-Headers header here. However, we need to set
     * Access-Control-Allow-Credentials header in case of supportsCredentials so
     * this header must be present in all valid cors requests.
     * <p/>
     * For any invalid cors request we should just not set this header.
     *
     * @param request  The request object
     * @param response The response object to write the headers
     * @return The HttpServletRequest: either the original one, or a wrapper that allows the body to be read again.
     */
    private ServletRequest handleActualRequests(HttpServletRequest request, HttpServletResponse response) {

        if (!CORSValidator.verifyOrigin(request)) {
            request = CORSValidator.verifiyExtensionForActualRequest(request);
        }
        CORSUtils.handleBasicActualRequest(request, response);
        return request;
    }

    /**
     * Handles a CORS preflight request
     *
     * <p/>
     * If the origin is not verified, the request must come from the browser
     * extension with a valid session; otherwise it is rejected.
     *
     * @param request  The request object
     * @param response The response object to write the headers
     */
    private void handlePreflightRequests(HttpServletRequest request, HttpServletResponse response) {
        if (!CORSValidator.verifyOrigin(request)) {
            Boolean isVerified = CORSValidator.verifyExtension(request);
            if (!isVerified) {
                throw new SystemException("CORS origin denied: " + request.getHeader("origin") + " User-Agent: " + request.getHeader("User-Agent"), SystemErrorCode.CORS_INVALID_REQUEST);
            }
        }
        CORSUtils.handleBasicPreflightRequest(request, response);
    }


}
