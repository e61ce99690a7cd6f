/*
 * Provides static helpers that answer and enforce authorization questions for the current Shiro
 * subject, log the subject in, log users out of sessions, and build bearer JWTs for a session. The
 * is* checks ask Shiro for a role, and some also compare the session attribute session_role_type.
 * Most of them turn an exception into false. The check* methods chain checkRole calls, so the
 * SecurityException from the last role tried is the one that escapes. login reads the HTTP session
 * id before and after the Shiro login so MfaAuthContextRegistry can reach its entry under the new
 * id. Logout methods walk UserActiveSessionRegistry and delete cached sessions through the
 * customSessionDao bean.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.UserActiveSessionRegistry;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.SecurityException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jwt.JWTClaimsSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.struts2.ServletActionContext;

public class SecurityHelper {
	
	private static final Logger LOGGER = LogManager.getLogger(SecurityHelper.class.getName());

	/**
	 * Asks the subject directly and catches nothing, so any exception from the null check or from
	 * Shiro reaches the caller.
	 */
	public static boolean hasRole(String role) {
		ValidationUtils.checkNotNull(SecurityUtils.getSubject());
		return SecurityUtils.getSubject().hasRole(role);
	}
	/**
	 * Only the Shiro role counts here; session_role_type is ignored and exceptions are not caught.
	 */
	public static boolean isSuperAdmin(){
		ValidationUtils.checkNotNull(SecurityUtils.getSubject());
		return SecurityUtils.getSubject().hasRole(Role.SUPER_ADMIN.getRole());
	}

	public static boolean isAdditionalSuperAdmin() {
		try {
			ValidationUtils.checkNotNull(SecurityUtils.getSubject());
			// Each equals is called on the role name rather than on the attribute, so a missing
			// session_role_type simply yields false instead of throwing.
			return SecurityUtils.getSubject().hasRole(Role.SUPER_ADMIN.getRole()) || SecurityUtils.getSubject().hasRole(Role.ADDITIONAL_SUPER_ADMIN.getRole()) ||
					Role.SUPER_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type")) ||
					Role.ADDITIONAL_SUPER_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type"));
		}catch (Exception ex){
			// Any exception, such as a failed session lookup, makes the answer false and is logged
			// only at debug level.
			LOGGER.debug("isAdditionalSuperAdmin : " + ex.getMessage());
			return false;
		}
	}
	
	/**
	 * Same pattern as isAdditionalSuperAdmin for PRODUCT_ADMIN, but failures are logged at error
	 * level with the stack trace.
	 */
	public static boolean isProductAdmin() {
		try {
			ValidationUtils.checkNotNull(SecurityUtils.getSubject());
			return (SecurityUtils.getSubject().hasRole(Role.PRODUCT_ADMIN.getRole())) ||
			Role.PRODUCT_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type"));
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * Accepts either CUSTOMER_SUPER_ADMIN or CUSTOMER_ADMIN, matched as a Shiro role or through
	 * session_role_type.
	 */
	public static boolean isCustomerAdmin(){
		try {
			ValidationUtils.checkNotNull(SecurityUtils.getSubject());
			return   SecurityUtils.getSubject().hasRole(Role.CUSTOMER_SUPER_ADMIN.getRole()) ||  SecurityUtils.getSubject().hasRole(Role.CUSTOMER_ADMIN.getRole()) ||
					Role.CUSTOMER_SUPER_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type")) ||
					Role.CUSTOMER_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type"));
		} catch (Exception e) {
			LOGGER.debug("isCustomerAdmin : " + e.getMessage());
			return false;
		}
	}

	/**
	 * Unlike isCustomerAdmin, only the Shiro CUSTOMER_ADMIN role counts; the session attribute is
	 * not consulted.
	 */
	public static boolean isAdditionalAdmin(){
		LOGGER.debug("checking if user is Additional Admin");
		try {
			ValidationUtils.checkNotNull(SecurityUtils.getSubject());
			return   SecurityUtils.getSubject().hasRole(Role.CUSTOMER_ADMIN.getRole());
		} catch (Exception e) {
			LOGGER.debug("Error while checking if user is Additional Admin. error:{}", e.getMessage());
			return false;
		}
	}

	public static boolean isCustomerSuperAdmin(){
		try {
			ValidationUtils.checkNotNull(SecurityUtils.getSubject());
			return   SecurityUtils.getSubject().hasRole(Role.CUSTOMER_SUPER_ADMIN.getRole());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return false;
		}
	}

	public static boolean isEndUser() {
		try {
			ValidationUtils.checkNotNull(SecurityUtils.getSubject());
			// toString is called on the attribute itself. When the Shiro role did not match and
			// session_role_type is absent, the NullPointerException is caught below and the result
			// is false.
			return   SecurityUtils.getSubject().hasRole(Role.END_USER.getRole()) ||
				SecurityUtils.getSubject().getSession().getAttribute("session_role_type").toString().equals(Role.END_USER.getRole());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * isProductAdmin never throws, but isSuperAdmin can, so this call can still throw when the
	 * first check returns false.
	 */
	public static boolean isProductAdminOrSuperAdmin(){
		return isProductAdmin() || isSuperAdmin();
	}

	/**
	 * The id becomes its decimal string, e.g. 42L becomes "42"; a null Long becomes "null".
	 */
	public static boolean isPermitted(Long permission){
		return  isPermitted(String.valueOf(permission));
	}
	public static boolean isPermitted(String permission){
		ValidationUtils.checkNotNull(SecurityUtils.getSubject());
		return  SecurityUtils.getSubject().isPermitted(permission);
	}


	//Throws Security Exception in case roles are not provided
	public static void checkRoleSuperAdmin() throws SecurityException {
		// Tries SUPER_ADMIN, then falls back to ADDITIONAL_SUPER_ADMIN; if both fail, the second
		// SecurityException propagates.
		try {
			checkRole(Role.SUPER_ADMIN.getRole());
		}catch (SecurityException securityException){
			checkRole(Role.ADDITIONAL_SUPER_ADMIN.getRole());
		}
	}

	/**
	 * Tries SUPER_ADMIN, then ADDITIONAL_SUPER_ADMIN, then PRODUCT_ADMIN; only the PRODUCT_ADMIN
	 * failure escapes.
	 */
	public static void checkSuperAdminOrProductAdminRole(){
		try {
			checkRole(Role.SUPER_ADMIN.getRole());
		}catch (SecurityException superAdminSecurityException){
			try {
				checkRole(Role.ADDITIONAL_SUPER_ADMIN.getRole());
			}catch (SecurityException additionalSuperAdminSecurityException){
				checkRole(Role.PRODUCT_ADMIN.getRole());
			}
		}
	}

	public static void checkProductAdminRole(){
		checkRole(Role.PRODUCT_ADMIN.getRole());
	}

	/**
	 * Tries CUSTOMER_SUPER_ADMIN, then CUSTOMER_ADMIN; the CUSTOMER_ADMIN failure is what the
	 * caller sees.
	 */
	public static void checkRoleCustomerAdmin() throws SecurityException {
		try {
			checkRole(Role.CUSTOMER_SUPER_ADMIN.getRole());
		}catch (SecurityException securityException){
			checkRole(Role.CUSTOMER_ADMIN.getRole());
		}
	}

	/**
	 * Passes for any of SUPER_ADMIN, ADDITIONAL_SUPER_ADMIN, CUSTOMER_SUPER_ADMIN or
	 * CUSTOMER_ADMIN, tried in that order. A subject with none of them gets the CUSTOMER_ADMIN
	 * SecurityException.
	 */
	public static void checkRoleAdmin() throws SecurityException {
		try {
			checkRole(Role.SUPER_ADMIN.getRole());
		} catch (SecurityException securityException) {
			try {
				checkRole(Role.ADDITIONAL_SUPER_ADMIN.getRole());
			} catch (SecurityException ex) {
				try {
					checkRole(Role.CUSTOMER_SUPER_ADMIN.getRole());
				}catch (SecurityException e) {
					checkRole(Role.CUSTOMER_ADMIN.getRole());
				}
			}
		}
	}

	/**
	 * Wraps Shiro's AuthorizationException in the application SecurityException with
	 * AUTHORIZATION_ERROR, which is what the fallback chains above catch. Other exceptions pass
	 * through unwrapped.
	 */
	public static void checkRole(String role) throws SecurityException {
		try {
			ValidationUtils.checkNotNull(SecurityUtils.getSubject());
		      SecurityUtils.getSubject().checkRole(role);
		} catch (AuthorizationException e) {
			throw new SecurityException(e, SystemErrorCode.AUTHORIZATION_ERROR);
		}
	}

	public static void checkPermission(Long permissionId) throws SecurityException {
		checkPermission(String.valueOf(permissionId));
	}

	/**
	 * Uses the same wrapping as checkRole. String.valueOf leaves a String unchanged but turns null
	 * into "null".
	 */
	public static void checkPermission(String permission) throws SecurityException {
		try {
			ValidationUtils.checkNotNull(SecurityUtils.getSubject());
		      SecurityUtils.getSubject().checkPermission(String.valueOf(permission));
		} catch (AuthorizationException e) {
			throw new SecurityException(e,SystemErrorCode.AUTHORIZATION_ERROR);
		} 
	}

	public static boolean checkCustomerPermission(Long permission) throws SecurityException {

		LOGGER.debug("checkCustomerPermission for customer " + permission );
		// && binds tighter than ||. Product admins and (additional) super admins therefore pass
		// with no permission check, while customer super admins, customer admins and end users
		// also need isPermitted. For example, a CUSTOMER_ADMIN lacking permission 7 gets a
		// SecurityException; the method never returns false.
		if(isProductAdmin() || isAdditionalSuperAdmin() || (isCustomerSuperAdmin() || isCustomerAdmin() || isEndUser()) && isPermitted(String.valueOf(permission))){
			return true;
		} else {
			throw  new SecurityException("Authorization Failure", SystemErrorCode.AUTHORIZATION_ERROR);
		}
	}

	/**
	 * Logs the token in on the current subject and returns its session. If the Shiro login throws,
	 * the exception leaves this method before any aliasing is attempted.
	 */
	public static Session login(AuthenticationToken token) {
		LOGGER.debug("LOGIN for token class: {},  principal: {} ", token.getClass().getCanonicalName(), token.getPrincipal());

		// Capture the currently associated HTTP session (if any) to be able to update any cached MFA context
		String oldHttpSessionId = null;
		try {
			HttpServletRequest req = ServletActionContext.getRequest();
			if (req != null) {
				// Passing false avoids creating an HTTP session just to read its id; without a
				// request or session the old id stays null.
				HttpSession httpSession = req.getSession(false);
				if (httpSession != null) {
					oldHttpSessionId = httpSession.getId();
				}
			}
		} catch (Exception e) {
			LOGGER.debug("Unable to capture old HTTP session id", e);
		}

		Object currentLoggedInPrincipal = SecurityUtils.getSubject().getPrincipal();
		LOGGER.debug("Current Logged in Principal {}", currentLoggedInPrincipal);
		Object currentTokenPrincipal = token.getPrincipal();
		LOGGER.debug("Current Token Principal {}", currentTokenPrincipal);
		// A different principal already bound to the subject is only logged; the new login
		// proceeds on the same subject without logging the old one out.
		if (currentLoggedInPrincipal != null && ObjectUtils
				.notEqual(currentLoggedInPrincipal, currentTokenPrincipal)) {
			LOGGER.debug("The logged in subject {} and the token principal {} are not the same, would like to logout but cannot - there is another session in progress!",
					currentLoggedInPrincipal, currentTokenPrincipal);
		}
		LOGGER.debug("Login now using the incoming token: {}", currentTokenPrincipal);
		SecurityUtils.getSubject().login(token);
		LOGGER.debug("Completed Login executing subject is: {}", SecurityUtils.getSubject()
				.getPrincipal());
		// After successful login, alias the new HTTP session id to the old one so the MFA context stays reachable.
		try {
			// The id is read again after login because the session id may have changed. If either
			// id is blank, nothing is aliased.
			String newHttpSessionId = null;
			HttpServletRequest req = ServletActionContext.getRequest();
			if (req != null) {
				HttpSession httpSession = req.getSession(false);
				if (httpSession != null) {
					newHttpSessionId = httpSession.getId();
				}
			}
			if (StringUtils.isNotBlank(newHttpSessionId) && StringUtils.isNotBlank(oldHttpSessionId)) {
				MfaAuthContextRegistry.alias(newHttpSessionId, oldHttpSessionId);
			}
		} catch (Exception e) {
			LOGGER.debug("Unable to alias MFA context for rotated HTTP session id", e);
		}
		return (Session) SecurityUtils.getSubject().getSession();
	}

	/**
	 * Deletes every cached session registered for the user except currentSessionId. A blank
	 * currentSessionId matches none, so all sessions go, which is how logoutOfAllDevices works.
	 */
	public static void logoutOfOtherDevices(String endUserId, String currentSessionId){
		// The registry's ids are copied into a new list because entries are removed from the
		// registry inside the loop.
		List<String> sessionIdsForUserId = new ArrayList<>(UserActiveSessionRegistry.getSessionIdsforUserId(endUserId));
		CustomSessionDao customSessionDao = (CustomSessionDao) StaticContextHolder.getBean("customSessionDao");
		for (String sessionId : sessionIdsForUserId) {
			LOGGER.debug("Logging out of sessionIds {}" + sessionId);
			try {
				// For registered ids [a, b] with currentSessionId b, only a is deleted and
				// unregistered. An id whose session is no longer cached stays in the registry.
				if (StringUtils.isBlank(currentSessionId) || !StringUtils.equals(currentSessionId, sessionId)) {
					Session cachedSession = customSessionDao.getCachedSession(sessionId);
					if (cachedSession != null) {
						customSessionDao.delete(cachedSession);
						UserActiveSessionRegistry.removeSessionIdforUserId(endUserId, sessionId);
					}
				}
			} catch (UnknownSessionException e) {
				LOGGER.error(e.getMessage(), e);
			}
		}
		LOGGER.debug("Logged out of other devices");
	}

	public static void logoutOfAllDevices(String endUserId){
		logoutOfOtherDevices(endUserId, null);
		LOGGER.debug("Logged out of all devices");
	}

	/**
	 * Unlike logoutOfOtherDevices, every session of each listed user is removed and the user's
	 * whole registry entry is cleared. A failure for one user is counted and logged without
	 * stopping the rest.
	 */
	public static void logoutOfAllDevicesForUsers(List<String> endUserIds) {
		if (endUserIds == null || endUserIds.isEmpty()) {
			LOGGER.debug("Bulk logout called with null or empty user list, skipping");
			return;
		}

		LOGGER.debug("Bulk logout initiated for {} users", endUserIds.size());

		// The DAO bean is looked up once and shared by the whole batch.
		final CustomSessionDao customSessionDao = (CustomSessionDao) StaticContextHolder.getBean("customSessionDao");

		int failureCount = 0;

		for (String endUserId : endUserIds) {
			if (StringUtils.isBlank(endUserId)) {
				continue; // Skip blank user ids
			}
			try {
				invalidateUserSessions(customSessionDao, endUserId);
			} catch (Exception e) {
				failureCount++;
				LOGGER.error("Failed to invalidate sessions for user {}: {}", endUserId, e.getMessage(), e);
			}
		}

		if (failureCount > 0) {
			LOGGER.warn("Bulk logout completed with {} failures out of {} users", failureCount, endUserIds.size());
		} else {
			LOGGER.debug("Bulk logout completed for {} users", endUserIds.size());
		}
	}

	private static void invalidateUserSessions(CustomSessionDao customSessionDao, String endUserId) {
		List<String> sessionIds = new ArrayList<>(UserActiveSessionRegistry.getSessionIdsforUserId(endUserId));
		for (String sessionId : sessionIds) {
			deleteSessionSafely(sessionId, customSessionDao);
		}
		// All of the user's ids are dropped from the registry at once, including those whose
		// session was not cached or whose deletion failed.
		UserActiveSessionRegistry.removeSessionIdsforUserId(endUserId);
	}

	/**
	 * Swallows every exception so that one bad session neither stops the loop nor skips the
	 * registry cleanup in invalidateUserSessions.
	 */
	private static void deleteSessionSafely(String sessionId, CustomSessionDao dao) {
		try {
			Session session = dao.getCachedSession(sessionId);
			if (session != null) {
				dao.delete(session);
			}
		} catch (Exception e) {
			// Continue processing other sessions even if one fails
			LOGGER.debug("Failed to delete session {}: {}", sessionId, e.getMessage());
		}
	}

	/**
	 * Capabilities sit in a map keyed by capability name, stored per Shiro session id. A missing
	 * map, a missing key or a capability that is not allowed all throw AUTHORIZATION_ERROR, so the
	 * method never returns false.
	 */
	public static boolean checkCapability(String capability) throws SecurityException {
		LOGGER.trace("checkCapability : {}", capability);
		HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());

		if (userCapabilities == null || !userCapabilities.containsKey(capability) || !userCapabilities.get(capability).getIsAllowed()) {
			throw new SecurityException("Authorization Failure", SystemErrorCode.AUTHORIZATION_ERROR);
		} else {
			return true;
		}
	}
	/**
	 * Uses the same lookup as checkCapability but reports denial as false instead of throwing.
	 */
	public static boolean checkCapabilityWithoutException(String capability) {
		LOGGER.trace("checkCapability : {}", capability);
		HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());

		return userCapabilities != null && userCapabilities.containsKey(capability) && userCapabilities.get(capability).getIsAllowed();
	}

	/**
	 * Requires a subject, a non-null context, Shiro authentication, and a forceAuthnRequired that
	 * is not TRUE. A null or FALSE flag counts as not forcing re-authentication.
	 */
	public static boolean isUserAuthenticated(IdentityBrokerSessionContext context) {
		return SecurityUtils.getSubject() != null
				&& context != null &&
				SecurityUtils.getSubject().isAuthenticated() &&
				BooleanUtils.isNotTrue(context.getForceAuthnRequired());
	}

	/**
	 * Applies the same test to a bare flag: null or FALSE lets an authenticated subject through,
	 * while TRUE always yields false.
	 */
	public static boolean isUserAuthenticated(Boolean forceAuthn) {
		return SecurityUtils.getSubject() != null
				&& SecurityUtils.getSubject().isAuthenticated()
				&& BooleanUtils.isNotTrue(forceAuthn);
	}

	/**
	 * Builds a bearer JWT for the user, stores it under the session attribute Bearer and writes it
	 * as a cookie via Util.addJwtCookie. Any failure is logged, not thrown, so the caller cannot
	 * tell whether it worked.
	 */
	public static void setJWTTokenInSession(Session session,EndUser endUser, HttpServletResponse response, HttpServletRequest request){
		try{
			String jwtToken = UserBearerToken.getBearerToken(session,endUser,Boolean.FALSE);
			session.setAttribute("Bearer", jwtToken);
			Util.addJwtCookie(jwtToken,request,response);
			session.setAttribute("Bearer", jwtToken);
		} catch (Exception exception) {
			LOGGER.error(exception.getMessage(),exception);
		}

	}

	/**
	 * Records the successful login time through the endUserDao bean. Only SystemException is
	 * caught; other exceptions propagate.
	 */
	public static void updateEnduserLastSuccessfulLoginTime(EndUser endUser) {
		try {
			EndUserDao endUserDao = (EndUserDao) StaticContextHolder.getBean("endUserDao");
			endUserDao.updateLoggedInSuccessTime(endUser);
		}catch (SystemException e){
			LOGGER.error(e.getMessage(),e);
		}
	}

	/**
	 * Rebuilds the bearer token with two extra claims, the impersonated user's token and
	 * IMPERSONATION_DASHBOARD_FLOW set to "true". The existing claims are read with
	 * getClaimsFromJWTUnsigned and flattened to a string map, then signed again.
	 */
	public static String setImpersonatedUserInBearerToken(String bearerJWToken, Session session, String ImpersonatedJwtToken, EndUser endUser) throws Exception{

		JWTClaimsSet claims = JWTUtils.getClaimsFromJWTUnsigned(bearerJWToken);

		HashMap<String, String> attributes = JWTUtils.getMapFromJWTClaims(claims);
		attributes.put("IMPERSONATED_USER_TOKEN", ImpersonatedJwtToken);
		attributes.put("IMPERSONATION_DASHBOARD_FLOW", Boolean.TRUE.toString());

		// createAndSignJWTToken takes array-valued attributes, so each value becomes a one-element
		// array, e.g. role=admin becomes role=[admin]. The token is signed with RS256 and is
		// passed the session timeout.
		return  JWTUtils.createAndSignJWTToken("Bearer", "Bearer", endUser.getUsername(), attributes.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, k -> new String[]{k.getValue()})), null, JWSAlgorithm.RS256.getName(), session.getTimeout());
	}

	/**
	 * Reverses setImpersonatedUserInBearerToken, starting from the token in the session's Bearer
	 * attribute. If that attribute is missing, toString throws a NullPointerException.
	 */
	public static String removeImpersonatedUserInBearerToken(EndUser endUser, Session session) throws Exception{

		JWTClaimsSet claims = JWTUtils.getClaimsFromJWTUnsigned(session.getAttribute("Bearer").toString());

		HashMap<String, String> attributes = JWTUtils.getMapFromJWTClaims(claims);
		attributes.remove("IMPERSONATED_USER_TOKEN");
		attributes.remove("IMPERSONATION_DASHBOARD_FLOW");
        // The flag claim stays in the token with the value "FALSE" instead of being dropped like
        // the impersonated token.
        attributes.put("IMPERSONATION_DASHBOARD_FLOW", "FALSE");
		return  JWTUtils.createAndSignJWTToken("Bearer", "Bearer", endUser.getUsername(), attributes.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, k -> new String[]{k.getValue()})), null, JWSAlgorithm.RS256.getName(), session.getTimeout());
	}

	public static boolean isImpersonationDashboardFlow() {
		Object status = SecurityUtils.getSubject().getSession().getAttribute("IMPERSONATION_DASHBOARD_FLOW");
		if (status != null) {
			// Reads the flag from the Shiro session attribute, not from a JWT. Parsing ignores
			// case, so "TRUE" or Boolean.TRUE give true, while "FALSE", "yes" or a missing
			// attribute give false.
			return Boolean.parseBoolean(String.valueOf(status));
		}
		return false;
	}

	public static String refreshJwtToken(JWTClaimsSet claims, long timeout) throws Exception{
		return UserBearerToken.refreshBearerToken(claims,timeout);
	}

	/**
	 * The cast expects a String principal; another type throws ClassCastException, and a subject
	 * without a principal returns null.
	 */
	public static String getPrincipal(){
		return (String) SecurityUtils.getSubject().getPrincipal();
	}
}
