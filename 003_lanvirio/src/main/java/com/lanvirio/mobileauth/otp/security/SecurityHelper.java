/*
 * Static helpers over the current Shiro subject: role, permission and capability checks, plus
 * login, logout from other devices and bearer-token handling. Role checks come in two styles. The
 * is* methods return a boolean, and several of them also accept the role stored in the session
 * attribute session_role_type. checkRole, and the methods built on it, consult only the subject's
 * roles and throw the application's SecurityException with AUTHORIZATION_ERROR. Capability checks
 * read a per-session map from UserSessionDataRegistry keyed by the Shiro session id, and the token
 * methods build or rewrite RS256-signed JWTs through UserBearerToken and JWTUtils, keeping the
 * current token in the session attribute Bearer.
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
     * Passes the role name straight to Shiro; unlike the is*Admin helpers it does not consult
     * session_role_type.
     */
    public static boolean hasRole(String Role) {
        ValidationUtils.checkNotNull(SecurityUtils.getSubject());
        return SecurityUtils.getSubject().hasRole(Role);
    }
    /**
     * Only the subject's SUPER_ADMIN role counts here: a session_role_type of SUPER_ADMIN is
     * ignored, and there is no catch turning errors into false.
     */
    public static boolean isSuperAdmin() {
        ValidationUtils.checkNotNull(SecurityUtils.getSubject());
        return SecurityUtils.getSubject().hasRole(Role.SUPER_ADMIN.getRole());
    }
    /**
     * Returns true for either SUPER_ADMIN or ADDITIONAL_SUPER_ADMIN, whether granted as a subject
     * role or stored in session_role_type. Any exception, such as one from fetching the session,
     * is logged at debug level and reported as false.
     */
    public static boolean isAdditionalSuperAdmin() {
        try {
            ValidationUtils.checkNotNull(SecurityUtils.getSubject());
            return SecurityUtils.getSubject().hasRole(Role.SUPER_ADMIN.getRole()) ||
                    SecurityUtils.getSubject().hasRole(Role.ADDITIONAL_SUPER_ADMIN.getRole()) ||
                    Role.SUPER_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type")) ||
                    Role.ADDITIONAL_SUPER_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type"));
        } catch (Exception e) {
            LOGGER.debug("isAdditionalSuperAdmin : " + e.getMessage());
            return false;
        }
    }

    /**
     * True for the PRODUCT_ADMIN subject role or session_role_type; exceptions are logged as
     * errors and give false.
     */
    public static boolean isProductAdmin() {
        try {
            ValidationUtils.checkNotNull(SecurityUtils.getSubject());
            return SecurityUtils.getSubject().hasRole(Role.PRODUCT_ADMIN.getRole()) ||
                    Role.PRODUCT_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type"));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }
    /**
     * Accepts both customer admin roles from either source. equals is called on the role constant,
     * so a missing session_role_type just compares unequal rather than throwing.
     */
    public static boolean isCustomerAdmin() {
        try {
            ValidationUtils.checkNotNull(SecurityUtils.getSubject());
            return SecurityUtils.getSubject().hasRole(Role.CUSTOMER_SUPER_ADMIN.getRole()) ||
                    SecurityUtils.getSubject().hasRole(Role.CUSTOMER_ADMIN.getRole()) ||
                    Role.CUSTOMER_SUPER_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type")) ||
                    Role.CUSTOMER_ADMIN.getRole().equals(SecurityUtils.getSubject().getSession().getAttribute("session_role_type"));
        } catch (Exception e) {
            LOGGER.debug("isCustomerAdmin : " + e.getMessage());
            return false;
        }
    }

    /**
     * Checks only the subject role, not session_role_type, so a customer super admin known only
     * from the session attribute fails here but passes isCustomerAdmin.
     */
    public static boolean isCustomerSuperAdmin() {
        try {
            ValidationUtils.checkNotNull(SecurityUtils.getSubject());
            return SecurityUtils.getSubject().hasRole(Role.CUSTOMER_SUPER_ADMIN.getRole());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }
    public static boolean isEndUser() {
        try {
            ValidationUtils.checkNotNull(SecurityUtils.getSubject());
            // If the subject lacks END_USER and session_role_type is absent, toString throws; the
            // catch logs it as an error and returns false.
            return SecurityUtils.getSubject().hasRole(Role.END_USER.getRole()) ||
                    SecurityUtils.getSubject().getSession()
                            .getAttribute("session_role_type")
                            .toString().equals(Role.END_USER.getRole());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Short-circuits: isSuperAdmin runs only when isProductAdmin is false, and unlike
     * isProductAdmin it has no catch.
     */
    public static boolean isProductAdminOrSuperAdmin() {
        return isProductAdmin() || isSuperAdmin();
    }

    /**
     * String.valueOf on a null Long yields the text null, which is then checked as a permission
     * string.
     */
    public static boolean isPermitted(Long Permission) {
        return isPermitted(String.valueOf(Permission));
    }

    public static boolean isPermitted(String Permission) {
        ValidationUtils.checkNotNull(SecurityUtils.getSubject());
        return SecurityUtils.getSubject().isPermitted(Permission);
    }
    /**
     * Falls back to ADDITIONAL_SUPER_ADMIN only when the SUPER_ADMIN check fails; if both fail,
     * the exception from the second check reaches the caller.
     */
    public static void checkRoleSuperAdmin() throws com.lanvirio.mobileauth.otp.loaders.exception.SecurityException {
        try {
            checkRole(Role.SUPER_ADMIN.getRole());
        } catch (com.lanvirio.mobileauth.otp.loaders.exception.SecurityException e) {
            checkRole(Role.ADDITIONAL_SUPER_ADMIN.getRole());
        }
    }

    /**
     * Same cascade extended by PRODUCT_ADMIN: the first role that passes ends the method, and only
     * the PRODUCT_ADMIN failure escapes.
     */
    public static void checkSuperAdminOrProductAdminRole() {
        try{
            checkRole(Role.SUPER_ADMIN.getRole());
        } catch(com.lanvirio.mobileauth.otp.loaders.exception.SecurityException e){
            try {
                checkRole(Role.ADDITIONAL_SUPER_ADMIN.getRole());
            } catch(com.lanvirio.mobileauth.otp.loaders.exception.SecurityException t) {
                checkRole(Role.PRODUCT_ADMIN.getRole());
            }
        }
    }

    public static void checkProductAdminRole() {
        checkRole(Role.PRODUCT_ADMIN.getRole());
    }

    /**
     * A caller passes with either customer role; only the CUSTOMER_ADMIN failure propagates.
     */
    public static void checkRoleCustomerAdmin() throws com.lanvirio.mobileauth.otp.loaders.exception.SecurityException {
        try {
            checkRole(Role.CUSTOMER_SUPER_ADMIN.getRole());
        } catch (com.lanvirio.mobileauth.otp.loaders.exception.SecurityException e) {
            checkRole(Role.CUSTOMER_ADMIN.getRole());
        }
    }
    
    /**
     * Tries four roles in order. Example: a CUSTOMER_ADMIN fails the first three checks, each one
     * caught, then passes the fourth, so the method returns normally.
     */
    public static void checkRoleAdmin() throws com.lanvirio.mobileauth.otp.loaders.exception.SecurityException {
        try{
            checkRole(Role.SUPER_ADMIN.getRole());
        } catch(com.lanvirio.mobileauth.otp.loaders.exception.SecurityException e){
            try {
                checkRole(Role.ADDITIONAL_SUPER_ADMIN.getRole());
            } catch(com.lanvirio.mobileauth.otp.loaders.exception.SecurityException t){
                try {
                    checkRole(Role.CUSTOMER_SUPER_ADMIN.getRole());
                } catch(com.lanvirio.mobileauth.otp.loaders.exception.SecurityException t2){
                    checkRole(Role.CUSTOMER_ADMIN.getRole());
                }
            }
        }
    }
    /**
     * Converts Shiro's AuthorizationException into the application's SecurityException with
     * AUTHORIZATION_ERROR, keeping the cause; other exception types pass through unchanged.
     */
    public static void checkRole(String Role) throws com.lanvirio.mobileauth.otp.loaders.exception.SecurityException {
        try {
            ValidationUtils.checkNotNull(SecurityUtils.getSubject());
            SecurityUtils.getSubject().checkRole(Role);
        } catch (AuthorizationException e) {
            throw new com.lanvirio.mobileauth.otp.loaders.exception.SecurityException(e, SystemErrorCode.AUTHORIZATION_ERROR);

        }
    }
    /**
     * A null id is checked as the permission string null, as in isPermitted.
     */
    public static void checkPermission(Long Permission) throws com.lanvirio.mobileauth.otp.loaders.exception.SecurityException {
        checkPermission(String.valueOf(Permission));
    }
    public static void checkPermission(String Permission) throws com.lanvirio.mobileauth.otp.loaders.exception.SecurityException {
        try {
            ValidationUtils.checkNotNull(SecurityUtils.getSubject());
            // Permission is already a String here, so String.valueOf only turns null into the text
            // null.
            SecurityUtils.getSubject().checkPermission(String.valueOf(Permission));
        } catch (AuthorizationException e) {
            throw new com.lanvirio.mobileauth.otp.loaders.exception.SecurityException(e, SystemErrorCode.AUTHORIZATION_ERROR);

        }
    }

    /**
     * Never returns false: it either returns true or throws. Product admins and both super-admin
     * roles pass with no permission check, while customer admins and end users must also hold the
     * permission. Example: a CUSTOMER_ADMIN lacking permission 42 reaches isPermitted(42), gets
     * false, and the method throws AUTHORIZATION_ERROR.
     */
    public static boolean checkCustomerPermission(Long permission) throws com.lanvirio.mobileauth.otp.loaders.exception.SecurityException {
        LOGGER.debug("checkCustomerPermission for customer " + permission);
        if(isProductAdmin() || isAdditionalSuperAdmin()
                || ((isCustomerSuperAdmin() || isCustomerAdmin() || isEndUser()) && isPermitted(permission))) {
            return true;
        }
        throw new com.lanvirio.mobileauth.otp.loaders.exception.SecurityException("Authorization Failure", SystemErrorCode.AUTHORIZATION_ERROR);
    }

    /**
     * Logs the subject into Shiro with the token and returns the resulting Shiro session.
     * Authentication failures from subject.login propagate, but failures while reading HTTP
     * session ids are only logged, so they never stop a login.
     */
    public static Session login(AuthenticationToken token) {

        LOGGER.debug("LOGIN for token class: {},  principal: {} ", token.getClass().getCanonicalName(), token.getPrincipal());

        // The HTTP session id is read before login because login may give the request a new HTTP
        // session; getSession(false) avoids creating a session just to read its id.
        String oldHttpSessionId = null;
        try {
            HttpServletRequest req = ServletActionContext.getRequest();
            if (req != null) {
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

        // A different principal already logged in is only logged; the login below still runs.
        if(currentLoggedInPrincipal!=null && ObjectUtils.notEqual(currentLoggedInPrincipal, currentTokenPrincipal)) {
            LOGGER.debug("The logged in subject {} and the token principal {} are not the same, would like to logout but cannot - there is another session in progress!" , currentLoggedInPrincipal, currentTokenPrincipal);
        }

        LOGGER.debug("Login now using the incoming token: {}", currentTokenPrincipal);

        SecurityUtils.getSubject().login(token);

        LOGGER.debug("Completed Login executing subject is: {}", SecurityUtils.getSubject().getPrincipal());

        // After successful login, retain the existing MFA context against the new HTTP session id (if changed on login)
        try {
            String newHttpSessionId = null;
            HttpServletRequest req = ServletActionContext.getRequest();
            if (req != null) {
                HttpSession httpSession = req.getSession(false);
                if (httpSession != null) {
                    newHttpSessionId = httpSession.getId();
                }
            }
            // Aliasing happens only when both ids are known. Example: old id A and new id B give
            // alias(B, A); when login kept the same session, the call is made with both arguments
            // equal.
            if (StringUtils.isNotBlank(newHttpSessionId) && StringUtils.isNotBlank(oldHttpSessionId)) {
                MfaAuthContextRegistry.alias(newHttpSessionId, oldHttpSessionId);
            }
        } catch (Exception e) {
            LOGGER.debug("Unable to alias MFA context for rotated HTTP session id", e);
        }

        return SecurityUtils.getSubject().getSession();
    }

    /**
     * Deletes each cached session of the user except currentSessionId and removes each deleted id
     * from UserActiveSessionRegistry. Ids whose session is no longer cached stay in the registry,
     * and an UnknownSessionException is logged before the loop moves on to the next id.
     */
    public static void logoutOfOtherDevices(String endUserId,String currentSessionId){
        // Iterates over a copy so that removing ids from the registry inside the loop does not
        // change the collection being walked.
        List<String> sessionIdsForUserId = new ArrayList<>(UserActiveSessionRegistry.getSessionIdsforUserId(endUserId));
        CustomSessionDao customSessionDao = (CustomSessionDao) StaticContextHolder.getBean("customSessionDao");
        for (String sessionId : sessionIdsForUserId) {
            LOGGER.debug("Logging out of sessionIds {}" + sessionId);
            try {
                // A blank currentSessionId skips nothing, which is how logoutofalldevices ends
                // every cached session.
                if(StringUtils.isNotBlank(currentSessionId) && StringUtils.equals(currentSessionId,sessionId)) continue;

                Session cachedSession = customSessionDao.getCachedSession(sessionId);
                if (cachedSession != null) {
                    customSessionDao.delete(cachedSession);
                    UserActiveSessionRegistry.removeSessionIdforUserId(endUserId, sessionId);
                }
            } catch (UnknownSessionException e) {
                LOGGER.error(e.getMessage(),e);
            }
        }
        LOGGER.debug("Logged out of other devices");
    }

    public static void logoutofalldevices(String endUserId) {
        // Null as the current session id means no session is spared, the caller's own included.
        logoutOfOtherDevices(endUserId,null);
        LOGGER.debug("Logged out of all devices");
    }

    /**
     * Looks up the capability map stored for the current Shiro session id. A missing map, a
     * missing key or a disallowed capability each throw AUTHORIZATION_ERROR, so true is the only
     * normal return.
     */
    public static boolean checkCapability(String capability) throws com.lanvirio.mobileauth.otp.loaders.exception.SecurityException {
        LOGGER.trace("checkCapability : {}", capability);
        HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
        if (null != userCapabilities && userCapabilities.containsKey(capability) && userCapabilities.get(capability).getIsAllowed()) {
            return true;
        } else {
            throw new com.lanvirio.mobileauth.otp.loaders.exception.SecurityException("Authorization Failure", SystemErrorCode.AUTHORIZATION_ERROR);
        }
    }
    /**
     * Same lookup as checkCapability, but each failing case returns false instead of throwing.
     */
    public static boolean checkCapabilityWithoutException(String capability) {
        LOGGER.trace("checkCapability : {}",capability);
        HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
        return null != userCapabilities && userCapabilities.containsKey(capability) && userCapabilities.get(capability).getIsAllowed();
    }

    /**
     * A null context gives false. BooleanUtils.isNotTrue treats a null force flag like false, so
     * an authenticated subject whose getForceAuthnRequired() is null is accepted.
     */
    public static boolean isUserAuthenticated(IdentityBrokerSessionContext context) {
        // check user is authenticated and not forcedAuthn
        return (SecurityUtils.getSubject() != null && context != null && SecurityUtils.getSubject().isAuthenticated()) && BooleanUtils.isNotTrue(context.getForceAuthnRequired());
    }

    /**
     * Example: an authenticated subject with forceAuthn null or FALSE gives true; TRUE gives false
     * whatever the subject's state.
     */
    public static boolean isUserAuthenticated(Boolean forceAuthn) {
        // check user is authenticated and not forcedAuthn
        return (SecurityUtils.getSubject() != null && SecurityUtils.getSubject().isAuthenticated()) && BooleanUtils.isNotTrue(forceAuthn);
    }

    /**
     * Builds a non-impersonated bearer token, stores it in the session under Bearer and writes it
     * as a cookie through Util. Any failure, including one during token creation, is only logged,
     * so the caller carries on with no new token stored.
     */
    public static void setJWTTokenInSession(Session session, EndUser endUser, HttpServletResponse response, HttpServletRequest request) {
        try {
            String jwtToken = UserBearerToken.getBearerToken(session, endUser, Boolean.FALSE);
            // Set token in session attribute
            session.setAttribute("Bearer", jwtToken);
            Util.addJwtCookie(jwtToken, request, response);
            session.setAttribute("Bearer", jwtToken);
        } catch (Exception exception) {
            LOGGER.error(exception.getMessage(), exception);
        }
    }

    /**
     * A SystemException from the DAO is logged and swallowed, so a failed timestamp update never
     * reaches the caller.
     */
    public static void updateEnduserLastSuccessfulLoginTime(EndUser endUser) {
        try {
            EndUserDao endUserDao = (EndUserDao) StaticContextHolder.getBean("endUserDao");
            endUserDao.updateLoggedInSuccessTime(endUser);
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Rebuilds the given bearer token from the claims map JWTUtils returns, adding the
     * impersonated user's token under IMPERSONATED_USER_TOKEN and setting the flag to true. It
     * then signs the token again for endUser with RS256 and the session's timeout.
     */
    public static String setImpersonatedUserInBearerToken(String bearerJWToken, Session session, String ImpersonatedJwtToken, EndUser endUser) throws Exception {

        JWTClaimsSet claims = JWTUtils.getClaimsFromJWTUnsigned(bearerJWToken);
        HashMap<String, String> attributes = JWTUtils.getMapFromJWTClaims(claims);
        attributes.put("IMPERSONATED_USER_TOKEN", ImpersonatedJwtToken);

        attributes.put("IMPERSONATION_DASHBOARD_FLOW", Boolean.TRUE.toString());

        // Each claim value is wrapped in a one-element String array, the multi-valued form
        // createAndSignJWTToken takes; the source is a HashMap, so toMap never sees a duplicate
        // key.
        return JWTUtils.createAndSignJWTToken("Bearer",
                "Bearer",
                endUser.getUsername(),
                attributes.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, k -> new String[]{k.getValue()})),
                null, JWSAlgorithm.RS256.getName(),
                session.getTimeout());
    }

    /**
     * Reads the current token from the session attribute Bearer, which must already be set, as
     * setJWTTokenInSession does, or toString throws. The impersonated-token claim is dropped and
     * the flag is set to the text FALSE before re-signing.
     */
    public static String removeImpersonatedUserInBearerToken(EndUser endUser, Session session) throws Exception {

        JWTClaimsSet claims = JWTUtils.getClaimsFromJWTUnsigned(session.getAttribute("Bearer").toString());
        HashMap<String, String> attributes = JWTUtils.getMapFromJWTClaims(claims);
        attributes.remove("IMPERSONATED_USER_TOKEN");

        attributes.remove("IMPERSONATION_DASHBOARD_FLOW");
        attributes.put("IMPERSONATION_DASHBOARD_FLOW", "FALSE");

        return JWTUtils.createAndSignJWTToken("Bearer",
                "Bearer",
                endUser.getUsername(),
                attributes.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, k -> new String[]{k.getValue()})),
                null, JWSAlgorithm.RS256.getName(),
                session.getTimeout());
    }

    /**
     * Reads the session attribute, not the token claim. Boolean.parseBoolean accepts only true in
     * any letter case, so FALSE, a missing attribute or any other text gives false.
     */
    public static boolean isImpersonationDashboardFlow() {
        Object status = SecurityUtils.getSubject().getSession().getAttribute("IMPERSONATION_DASHBOARD_FLOW");
        if(status != null){
            return Boolean.parseBoolean(String.valueOf(status));
        }
        return false;
    }


    public static String refreshJwtToken(JWTClaimsSet claims, long timeout) throws Exception {

        // The primitive timeout is boxed to Long for refreshBearerToken, which keeps the given
        // claims and their subject.
        return UserBearerToken.refreshBearerToken(claims, timeout);
    }

    public static String getPrincipal() {
        // Shiro returns null when no principal is set; a principal that is not a String makes the
        // cast throw ClassCastException.
        return (String) SecurityUtils.getSubject().getPrincipal();
    }
}
