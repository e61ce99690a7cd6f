/*
 * Servlet filter that sorts each request into CORS preflight, actual, or other, and turns away
 * those failing access checks before the chain continues. Preflight requests need only an allowed
 * origin, and the chain is not continued for them. Actual and other requests are wrapped in
 * MultiReadRequestWrapper. Then a certificate path must carry a matching internal token, while any
 * other path passes if one check succeeds: allowed origin, an "/ldap/" path, a valid auth code, or
 * mobile authorization (actual requests only). A SystemException becomes a response with its error
 * code's HTTP status, and any other throwable goes to a generic error response.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.otp.business.filters.verify.APIHeaderValidator;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.wrapper.MultiReadRequestWrapper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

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
	 * Read once when the class loads, and shared by every request that this filter checks.
	 */
	private static final String internalApiToken = PropertiesRegistry.getProperty("internal.cert.endpoint.api.token");

	@Override
	public void doFilter(ServletRequest arg0, ServletResponse arg1, FilterChain chain)
			throws IOException, ServletException {
		LOGGER.debug("APIFilter doFilter");
		HttpServletRequest request = (HttpServletRequest) arg0;
		HttpServletResponse response = (HttpServletResponse) arg1;
		CORSRequestType requestType = CORSRequestType.detect(request);

		CORSUtils.logHeaders(request);
		LOGGER.debug("APIFilter Request type detected: {}", requestType);
		try {
			if (requestType == CORSRequestType.PREFLIGHT) {
				handlePreflightRequests(request, response);

			} else if (requestType == CORSRequestType.ACTUAL) {
				// The wrapper replaces arg0, so later filters and the servlet get the wrapped
				// request rather than the original.
				arg0 = handleActualRequests(request, response);
				chain.doFilter(arg0, arg1);
			} else {
				handleGenericRequests(request, response);
				chain.doFilter(arg0, arg1);
			}
		} catch (SystemException e) {
			// The status comes from the exception's error code; for example, a denied certificate
			// request yields the UNAUTHORIZED code's status with the "Unauthorized access"
			// message.
			CORSUtils.buildResponse(response, e.getErrorCode().getHttpStatusCode(), e.getMessage());
		} catch (Throwable t) {
			CORSUtils.buildErrorResponse(t, response);
		}
	}

	private ServletRequest handleActualRequests(HttpServletRequest request, HttpServletResponse response) {
		MultiReadRequestWrapper requestWrapper = new MultiReadRequestWrapper(request);

		// Special handling for certificate endpoint
		if (isRequestForCertificateService(requestWrapper)) {
			// For the certificate endpoint, only the internal token decides; the origin, LDAP,
			// auth-code and mobile checks below are never reached.
			if (!isValidInternalRequest(requestWrapper)) {
				LOGGER.warn("Unauthorized access to certificate endpoint. URI: {}, Remote IP: {}",
						requestWrapper.getRequestURI(),
						requestWrapper.getRemoteAddr());
				throw new SystemException("API Request denied: Unauthorized access to certificate endpoint.", SystemErrorCode.UNAUTHORIZED);
			}
			CORSUtils.handleBasicActualRequest(request, response);
			return requestWrapper;
		}

		// Standard origin header verification
		if (!CORSValidator.verifyAllowedURLs(requestWrapper)
				&& !isRequestForLDAPService(requestWrapper)
				&& !APIHeaderValidator.verifyAuthCode(requestWrapper)
				&& !CORSValidator.verifyMobileAuthorization(requestWrapper)) {
			// Denied only when all four checks fail; once one passes, the ones after it are
			// skipped by short-circuit evaluation.
			throw new SystemException("API Request denied: Incorrect Authorization header.", SystemErrorCode.CORS_INVALID_REQUEST);
		} else {
			CORSUtils.handleBasicActualRequest(request, response);
			return requestWrapper;
		}
	}

	private void handlePreflightRequests(HttpServletRequest request, HttpServletResponse response) {
		// Preflight requests are judged by the origin allow-list alone; no token or auth header is
		// consulted.
		if (!CORSValidator.verifyAllowedURLs(request)) {
			throw new SystemException("API Request denied: " + request.getHeader("origin") + " User-Agent: " +
									request.getHeader("User-Agent"), SystemErrorCode.CORS_INVALID_REQUEST);
		} else {
			CORSUtils.handleBasicPreflightRequest(request, response);
		}
	}

	private void handleGenericRequests(HttpServletRequest request, HttpServletResponse response) {
		MultiReadRequestWrapper requestWrapper = new MultiReadRequestWrapper(request);
		// Special handling for certificate endpoint
		if (isRequestForCertificateService(requestWrapper)) {
			if (!isValidInternalRequest(requestWrapper)) {
				LOGGER.warn("Unauthorized access attempt to certificate endpoint. URI: {}, Remote IP: {}",
						requestWrapper.getRequestURI(),
						requestWrapper.getRemoteAddr());
				throw new SystemException("API Request denied: Unauthorized access to certificate endpoint.", SystemErrorCode.UNAUTHORIZED);
			}
		}
		else if (!CORSValidator.verifyAllowedURLs(requestWrapper) && !isRequestForLDAPService(requestWrapper)
				&& !APIHeaderValidator.verifyAuthCode(requestWrapper)) {
			// Unlike the actual-request path, mobile authorization is not consulted here, and
			// failure uses UNAUTHORIZED rather than CORS_INVALID_REQUEST.
			throw new SystemException("API Request denied: Incorrect Authorization header.", SystemErrorCode.UNAUTHORIZED);
		}
	}
	
	private Boolean isRequestForLDAPService(HttpServletRequest request) {
		String requestURL = request.getRequestURI();
		// StringUtils.contains returns false for a null URI, so such a request is not treated as
		// LDAP.
		if (StringUtils.contains(requestURL, "/ldap/")) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	@Override
	public void destroy() {
	}

	@Override
	public void init(FilterConfig arg0) throws ServletException {
	}

	private Boolean isRequestForCertificateService(HttpServletRequest request) {
		String requestURI = request.getRequestURI();
		// Matches by suffix, so "/api/ttls/certificates" qualifies but the same path with a
		// trailing slash does not.
		return requestURI.endsWith("/ttls/certificates");
	}

	private Boolean isValidInternalRequest(HttpServletRequest request) {
		String token = request.getHeader("X-Internal-Token");
		if (token == null) {
			return false;
		}
		// MessageDigest.isEqual takes time that does not depend on where the bytes first differ,
		// so response timing does not show how much of the token matched.
		return MessageDigest.isEqual(
				token.getBytes(StandardCharsets.UTF_8), 
				internalApiToken.getBytes(StandardCharsets.UTF_8)
		);
	}
}
