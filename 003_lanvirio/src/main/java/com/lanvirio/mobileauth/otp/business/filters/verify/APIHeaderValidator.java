/*
 * Decides whether a request's authorization headers are acceptable: VerifyAuthHeaderFactory picks
 * a verifier bean from the headers present, and that bean's verdict is returned.
 */
package com.lanvirio.mobileauth.otp.business.filters.verify;

import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class APIHeaderValidator {

	private static final Logger LOGGER = LogManager.getLogger(APIHeaderValidator.class.getName());

	public static Boolean verifyAuthCode(HttpServletRequest request) {

		// The lookup sits outside the try, so exceptions from choosing or fetching the bean reach
		// the caller; only exceptions from the verifier itself become false.
		VerifyAuthorization verifyAuthentication = VerifyAuthHeaderFactory.getInstance(StaticContextHolder.APPLICATION_CONTEXT, request);
		try {
			return verifyAuthentication.verifyAuthCode(request);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return false;
		}
	}

}
