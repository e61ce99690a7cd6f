/*
 * Builds and re-signs the RS256 bearer JWTs that SecurityHelper uses, taking identity claims from
 * an EndUser and extra values from Shiro session attributes, and passing a session or caller
 * timeout to JWTUtils.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.jwt.JWTUtils;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jwt.JWTClaimsSet;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.shiro.session.Session;

public class UserBearerToken {

    /**
     * Preconditions: session_role_type must be set in the session and isImpersonated must be
     * non-null, or toString throws; the user's customer id and user id must be non-null for the
     * same reason.
     */
    public static String getBearerToken(Session session, EndUser endUser, Boolean isImpersonated) throws Exception {

        HashMap<String, String> attributes = new HashMap<>();

        attributes.put("customerId", endUser.getCustomerId().toString());
        attributes.put("username", endUser.getUsername());
        attributes.put("email", endUser.getPrimaryEmail());
        attributes.put("role", endUser.getRole());
        attributes.put("role_type", session.getAttribute("session_role_type").toString());
        attributes.put("enduserId", endUser.getUserId().toString());
        attributes.put("user_guid", endUser.getGuid());
        attributes.put("IMPERSONATION_DASHBOARD_FLOW", isImpersonated.toString());

        Object attr = session.getAttribute("IMPERSONATION_DASHBOARD_FLOW");

        // When a CUSTOMER_SUPER_ADMIN's session carries a flag that BooleanUtils reads as true,
        // such as true or yes, the session flag and the super admin's identity replace the
        // defaults; otherwise the names come from the end user. Example: a customer super admin
        // with flag true gets sessionFirstname from sessionSuperAdminFirstname.
        if (Role.CUSTOMER_SUPER_ADMIN.getRole().equalsIgnoreCase(endUser.getRole()) &&
                BooleanUtils.toBoolean(String.valueOf(attr))) {

            attributes.put("IMPERSONATION_DASHBOARD_FLOW", String.valueOf(attr));

            attributes.put("sessionSuperAdminID", (String) session.getAttribute("sessionSuperAdminID"));
            attributes.put("sessionFirstname", (String) session.getAttribute("sessionSuperAdminFirstname"));
            attributes.put("sessionLastname", (String) session.getAttribute("sessionSuperAdminLastname"));
            attributes.put("sessionUsername", (String) session.getAttribute("sessionSuperAdminUsername"));
            attributes.put("session_role", (String) session.getAttribute("sessionSuperAdminRole"));
        } else {
            attributes.put("sessionFirstname", endUser.getFname());
            attributes.put("sessionLastname", endUser.getLname());
        }
        // String.valueOf turns a null session id into the text null instead of throwing.
        attributes.put("sessionID", String.valueOf(session.getId()));

        return JWTUtils.createAndSignJWTToken("Bearer",
                "Bearer",
                endUser.getUsername(),
                attributes.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, k -> new String[]{k.getValue()})),
                null, JWSAlgorithm.RS256.getName(),
                session.getTimeout());
    }

    /**
     * Re-signs the given claims unchanged, using their own subject and a caller-chosen timeout,
     * unlike getBearerToken, which takes the timeout from the session.
     */
    public static String refreshBearerToken(JWTClaimsSet claims, Long timeout) throws Exception {
        return JWTUtils.createAndSignJWTTokenWithClaims("Bearer",
                "Bearer",
                claims.getSubject(),
                claims,
                null, JWSAlgorithm.RS256.getName(),
                timeout);
    }
}
