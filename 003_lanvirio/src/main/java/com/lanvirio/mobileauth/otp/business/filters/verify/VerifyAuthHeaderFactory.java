/*
 * Maps header-scheme names to verifier classes, filled by the static blocks of the
 * implementations. For each request it picks a scheme by which headers are non-blank and fetches
 * the matching bean from the Spring context.
 */
package com.lanvirio.mobileauth.otp.business.filters.verify;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.ApplicationContext;

public class VerifyAuthHeaderFactory {

	/**
	 * A plain static HashMap; a second registration under the same name replaces the first.
	 */
	private static final Map<String, Class<? extends VerifyAuthorization>> instances = new HashMap<>();

	public static void register(String loggerMedium, Class<? extends VerifyAuthorization> instance) {
		if (loggerMedium != null && instance != null) {
			instances.put(loggerMedium, instance);
		}
	}

	public static VerifyAuthorization getInstance(ApplicationContext context, HttpServletRequest httpServletRequest) {
		String apiHeaderType = findAuthorizationHeaderType(httpServletRequest);
		return (VerifyAuthorization) context.getBean(instances.get(apiHeaderType));
	}

	public static String findAuthorizationHeaderType(HttpServletRequest httpServletRequest) {
		final String customerKey = httpServletRequest.getHeader("Customer-Key");
		final String timeStamp = httpServletRequest.getHeader("Timestamp");
		final String authorizationHeader = httpServletRequest.getHeader("Authorization");
		final String bearerCode = httpServletRequest.getHeader("Bearer");

		// The order sets precedence: a request carrying Customer-Key, Timestamp and Bearer is
		// DEPRECATED, so its Bearer header is never examined.
		if (StringUtils.isNotBlank(customerKey) && StringUtils.isNotBlank(timeStamp)) {
			return "DEPRECATED";
		} else if (StringUtils.isNotBlank(authorizationHeader)) {
			return "EXTERNAL";
		} else if (StringUtils.isNotBlank(bearerCode)) {
			return "INTERNAL";
		}
		return "NOHEADER";
	}
}
