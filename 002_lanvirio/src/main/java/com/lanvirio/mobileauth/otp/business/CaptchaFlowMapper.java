/*
 * Maps an action name to "login_flow", "registration_flow" or "forgot_password_flow" by exact,
 * case-sensitive set lookups plus substring rules for login. Checks run in that order and the
 * first match wins. Blank or unmatched names give null.
 */
package com.lanvirio.mobileauth.otp.business;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class CaptchaFlowMapper {
	
	/**
	 * Repeated entries collapse in the set. Matching is exact, so "Login" does not match.
	 */
	private static final Set<String> LOGIN_FLOW_ACTIONS = Collections.unmodifiableSet(
			new HashSet<>(Arrays.asList(
					"login",
					"brokerldaplogin",
					"idplogin", 
					"idpapilogin",
					"redirecttoidplogin",
					"brokerdatabaselogin",
					"redirecttoidp",
					"showbrokerdatabaselogin",
					"idp/jwtsso", 
					"verifyuserforjwt",
					"idp/userlogin",
					"brokerdatabaselogin",
					"idp/redirecttojwtlogin",
					"idp/openidsso",
					"showbrokerldaplogin",
					"idp/samlsso",
					"idp/redirecttosamllogin",
					"brokerdomainmapping",
					"validatepassword",
					"showcognitoauth",
					"cognitoauthenticate"
			))
	);

	private static final Set<String> REGISTRATION_FLOW_ACTIONS = Collections.unmodifiableSet(
			new HashSet<>(Arrays.asList(
					"newusersignup",
					"idp/usersignup",
					"idp/validateuserbasicinfo",
					"verifyidentity",
					"idp/gotouserbasicinfo",
					"idp/configure2fa",
					"idp/userregistration"
			))
	);

	private static final Set<String> FORGOT_PASSWORD_FLOW_ACTIONS = Collections.unmodifiableSet(
			new HashSet<>(Arrays.asList(
					"idp/resetuserpasswordwithphone",
					"idp/resetpassword",
					"idp/resetuserpassword","resetuserpassword","idp/resetuserpassword",
					"idp/resetpasswordwithphonelink", "idp/resetpasswordwithphone"
			))
	);

	/**
	 * These REST paths keep their leading slash and match only when the full path is passed.
	 */
	private static final Set<String> FORGOT_PASSWORD_FLOW_API_ACTIONS = Collections.unmodifiableSet(
			new HashSet<>(Arrays.asList(
					"/rest/users/password-reset/initiate",
					"/rest/users/password-reset/verify-2fa"
			))
	);
	
	public static String getFlowTypeFromActionName(String actionName) {

		// Null, empty or whitespace-only names return null before any lookup.
		if (StringUtils.isBlank(actionName)) {
			return null;
		}
		// Any name containing "jwtsso" or "verifyuser", such as "idp/jwtsso/callback" or
		// "verifyuserbyemail", counts as login even if a later set lists it.
		if (LOGIN_FLOW_ACTIONS.contains(actionName) ||
				actionName.startsWith("idp/jwtsso") ||
				actionName.contains("jwtsso")
				|| actionName.equals("verifyuser")
				|| actionName.contains("verifyuser")
		) {
			return "login_flow";
		}

		if (REGISTRATION_FLOW_ACTIONS.contains(actionName)) {
			return "registration_flow";
		}

		if (FORGOT_PASSWORD_FLOW_ACTIONS.contains(actionName) || FORGOT_PASSWORD_FLOW_API_ACTIONS.contains(actionName)) {
			return "forgot_password_flow";
		}
		
		return null;
	}
}
