/*
 * Struts interceptor that guards non-GET requests with a token check. GET requests pass straight
 * through. For any other method, the token named by the struts.token.name parameter is compared
 * with the session's current token and then with its previous token. A match on the current token
 * records it as the previous one, so a repeat submission of that token still passes. A token that
 * matches neither gets status 500 and the input result, and a request with no token passes only
 * for URIs that CORSAttributesRegistry allows, otherwise a SecurityException with REQUEST_DENIED
 * is thrown.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.filters.CORSAttributesRegistry;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionInvocation;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.Interceptor;
import org.apache.struts2.interceptor.ValidationAware;

public class CSRFInterceptor implements Interceptor {

	private static final Logger LOGGER = LogManager.getLogger(CSRFInterceptor.class.getName());

	@Override
	public void destroy() {
	}

	@Override
	public void init() {
	}

	@Override
	public String intercept(final ActionInvocation ai) throws Exception { //NOSONAR
		// The method is compared case-insensitively, and every method other than GET, such as HEAD
		// or OPTIONS, takes the token path.
		final String methodType = ServletActionContext.getRequest().getMethod();
		// The Referer is only logged here.
		final String referer = ServletActionContext.getRequest().getHeader("Referer");
		LOGGER.debug("doIntercept called... MethodType: {} Referer: {}", methodType, referer);
		// getSession() creates a session if none exists; a new session holds neither token, so a
		// non-GET request with a token then fails the match.
		final HttpSession session = ServletActionContext.getRequest().getSession();
		if (StringUtils.equalsIgnoreCase(methodType, "GET")) {
			return ai.invoke();
		} else {
			// 1.get the token from the request parameter
			final String tokenKey = ServletActionContext.getRequest().getParameter("struts.token.name");
			// Two-step lookup: one parameter carries the name of the parameter that holds the
			// token.
			final String token = ServletActionContext.getRequest().getParameter(tokenKey);

			// 2.get the session's token value
			final String previousToken = (String) session.getAttribute("struts.token.previous");
			// The current token sits under struts.tokens.token, while the previous one is written
			// back under struts.token.previous.
			final String sessionToken = (String) session.getAttribute("struts.tokens.token");

			// Only whether each token is present is logged, never the token values.
			LOGGER.debug("Interceptor called... RequestToken present: {} SessionToken present: {}  PreviousToken present: {}",
					StringUtils.isNotBlank(token), StringUtils.isNotBlank(sessionToken), StringUtils.isNotBlank(previousToken));

			// 3.compare them and return the corresponding view
			if (StringUtils.isNotBlank(token) && StringUtils.isNotBlank(sessionToken) && StringUtils.equals(token, sessionToken)) {
				// Saving the accepted token as previous lets a later request with the same token
				// pass the next branch even after the session token changes.
				session.setAttribute("struts.token.previous", token);
				return ai.invoke();
			}else if (StringUtils.isNotBlank(token) && StringUtils.isNotBlank(previousToken) && StringUtils.equals(token, previousToken)) {
				return ai.invoke();
			}else if (StringUtils.isNotBlank(token)){
				// The action is not invoked; the input result is returned with status 500.
				ServletActionContext.getResponse().setStatus(500);
				addActionError(ai, Messages.getMessage("error.csrf.token.mismatch"));
				return "input";
			} else if(CORSAttributesRegistry.isAllowedUrl(ServletActionContext.getRequest().getRequestURI())) {
				return ai.invoke();
			}else {
				// Fully qualified because java.lang.SecurityException would otherwise be the one
				// picked up.
				throw new com.lanvirio.mobileauth.otp.loaders.exception.SecurityException("Looks like a malicious activity.",
						BusinessErrorCode.REQUEST_DENIED);
			}
		}
	}

	@SuppressWarnings("unused")
	private void checkReferer(final String referer) {
		LOGGER.debug("checking referer...");
		if (StringUtils.isNotBlank(referer)) {
			final Boolean validDomain = CORSAttributesRegistry.isWhitelistedDomain(referer);
			final Boolean isAllowedUrl = CORSAttributesRegistry.isAllowedUrl(ServletActionContext.getRequest().getRequestURI());
			final Object sessionValue = ServletActionContext.getRequest().getSession().getAttribute("redirectUrl");
			LOGGER.debug("validDomain: {}, redirectUrl:{}, isAllowedUrl: {}", validDomain, sessionValue, isAllowedUrl);

			if (!validDomain && sessionValue == null && !isAllowedUrl) {
				LOGGER.debug("Invalid referer: {}", referer);
				throw new com.lanvirio.mobileauth.otp.loaders.exception.SecurityException("Looks like a malicious activity.",
						BusinessErrorCode.REQUEST_DENIED);
			} else {
				LOGGER.debug("Valid referer... continue...");
			}
		} else {
			LOGGER.debug("No referer found... continue...");
		}
	}

	/**
	 * The message is attached only when the action is ValidationAware; otherwise it is dropped,
	 * but the caller still returns input.
	 */
	private void addActionError(final ActionInvocation ai, final String message) {
		final Object action = ai.getAction();
		if (action instanceof ValidationAware) {
			((ValidationAware) action).addActionError(message);
		}
	}

}
