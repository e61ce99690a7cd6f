package com.lanvirio.mobileauth.otp.loaders.utils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WsFedUtils {

	private static final Logger LOGGER = LogManager.getLogger(WsFedUtils.class);

	/**
	 * Checks if the incoming WS-FED request is valid or not
	 * 
	 * @param request
	 * @return
	 */
	public static Boolean isValidWsFedRequest(HttpServletRequest request) {
		// Either form is enough. Sign-in is checked first.
		return isValidWsFedSignInRequest(request) || isValidWsFedSignOutRequest(request);
	}

	/**
	 * Checks if the incoming WS-FED SignIn request is valid or not
	 * 
	 * @param request
	 * @return
	 */
	public static Boolean isValidWsFedSignInRequest(HttpServletRequest request) {
		LOGGER.debug("WsFedUtils isValidWsFedSignInRequest");

		// Only the presence of a key is tested, so an empty wtrealm value still passes.
		List<String> parameterNames = new ArrayList<>(request.getParameterMap().keySet());

		// should have both "wa" & "wtrealm" parameter to execute handler
		if (parameterNames.contains("wa") && parameterNames.contains("wtrealm")) {

			// the value of the wa parameter in the request should equal
			// wsignin1.0
			if (!StringUtils.equalsIgnoreCase(request.getParameter("wa"), "wsignin1.0")) {
				return Boolean.FALSE;
			} else {
				return Boolean.TRUE;
			}

		} else {
			return Boolean.FALSE;
		}

	}

	/**
	 * Checks if the incoming WS-FED SignOut request is valid or not
	 * 
	 * @param request
	 * @return
	 */
	public static Boolean isValidWsFedSignOutRequest(HttpServletRequest request) {
		LOGGER.debug("WsFedUtils isValidWsFedSignOutRequest");

		List<String> parameterNames = new ArrayList<>(request.getParameterMap().keySet());

		// should have "wa" parameter equal to wsignout1.0
		if (parameterNames.contains("wa") && StringUtils.equalsIgnoreCase(request.getParameter("wa"), "wsignout1.0")) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}

	}
}
