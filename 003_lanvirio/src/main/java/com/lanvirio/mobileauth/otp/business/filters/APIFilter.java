/*
 * Servlet filter that sorts each request into a CORS preflight, a CORS actual request or a plain
 * request, and checks it before the rest of the chain runs. Preflights are answered here and never
 * passed on. The other two kinds continue only if at least one of several URL or header checks
 * accepts them. A SystemException raised here or later in the chain becomes a response with that
 * error's HTTP status, and any other throwable becomes an error response.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.business.filters.verify.APIHeaderValidator;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.wrapper.MultiReadRequestWrapper;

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

public class APIFilter implements Filter {

    private static final Logger LOGGER = LogManager.getLogger(APIFilter.class.getName());

    /**
     * No setup is needed; the filter keeps no instance state.
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        LOGGER.debug("APIFilter doFilter");

        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;

        CORSRequestType corsRequestType = CORSRequestType.detect(httpRequest);
        CORSUtils.logHeaders(httpRequest);
        LOGGER.debug("APIFilter Request type detected: {}", corsRequestType);

        try {

            // Preflight handling writes the response itself, so filterChain is not called in this
            // branch.
            if (corsRequestType == CORSRequestType.PREFLIGHT) {
                handlePreflightRequests(httpRequest, httpResponse);
            } else if (corsRequestType == CORSRequestType.ACTUAL) {
                // The wrapper built during validation replaces the original request for the rest
                // of the chain.
                servletRequest = handleActualRequests(httpRequest, httpResponse);
                filterChain.doFilter(servletRequest, servletResponse);
            }
            else{
                // Plain requests are checked on a wrapper, but the original request object is what
                // continues down the chain.
                handleGenericRequests(httpRequest, httpResponse);
                filterChain.doFilter(servletRequest, servletResponse);
            }
        } catch (SystemException e) {
            CORSUtils.buildResponse(httpResponse, e.getErrorCode().getHttpStatusCode(), e.getMessage());
        } catch (Throwable t) {
            CORSUtils.buildErrorResponse(t, httpResponse);
        }

    }

    private ServletRequest handleActualRequests(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
        MultiReadRequestWrapper customizedRequest = new MultiReadRequestWrapper(httpRequest);
        // Accepted when any one check passes, tried in this order: allowed URL, a path containing
        // /ldap/, a valid auth code header, then mobile authorization. Evaluation stops at the
        // first true.
        if (!(CORSValidator.verifyAllowedURLs(customizedRequest) || isRequestForLDAPService(customizedRequest)|| APIHeaderValidator.verifyAuthCode(customizedRequest) || CORSValidator.verifyMobileAuthorization(customizedRequest))) {
            throw  new SystemException("API Request denied: Incorrect Authorization header." , SystemErrorCode.CORS_INVALID_REQUEST);
        }
        CORSUtils.handleBasicActualRequest(httpRequest, httpResponse);
        return customizedRequest;
    }


    private void handlePreflightRequests(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {

        // Preflights get only the allowed-URL check; the denial message includes the Origin and
        // User-Agent headers.
        if (!CORSValidator.verifyAllowedURLs(httpRequest)) {
            throw new SystemException("API Request denied: " + httpRequest.getHeader("origin") + " User-Agent: " + httpRequest.getHeader("User-Agent") , SystemErrorCode.CORS_INVALID_REQUEST);
        }
        CORSUtils.handleBasicPreflightRequest(httpRequest, httpResponse);
    }

    private void handleGenericRequests(HttpServletRequest httpRequest, HttpServletResponse httpResponse) {
        MultiReadRequestWrapper customizedRequest = new MultiReadRequestWrapper(httpRequest);
        // Same checks as actual requests minus mobile authorization, and a failure maps to
        // UNAUTHORIZED instead of CORS_INVALID_REQUEST.
        if (!(CORSValidator.verifyAllowedURLs(customizedRequest) || isRequestForLDAPService(customizedRequest) || APIHeaderValidator.verifyAuthCode(customizedRequest))){
            throw new SystemException("API Request denied: Incorrect Authorization header." , SystemErrorCode.UNAUTHORIZED);
        }
    }

    private Boolean isRequestForLDAPService(HttpServletRequest httpRequest) {
        String requestURL = httpRequest.getRequestURI();
        // Substring match anywhere in the URI, so /api/ldap/users matches; a null URI gives false.
        if (StringUtils.contains(requestURL, "/ldap/")){
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public void destroy() {

    }
}
