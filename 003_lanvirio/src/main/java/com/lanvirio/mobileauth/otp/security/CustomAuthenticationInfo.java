/*
 * Shiro authentication info that stores principals in a fixed order under one realm name:
 * username, role, customer ID as a string, and the end-user ID with "enduser" appended. The
 * impersonation variant appends the impersonating admin, that admin's role and a session ID.
 * CustomRealm.doGetAuthorizationInfo reads the first three entries by position, so their order
 * must not change. Credentials are always null.
 */
package com.lanvirio.mobileauth.otp.security;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;

public class CustomAuthenticationInfo implements AuthenticationInfo {
    private final static Logger LOGGER =
            LogManager.getLogger(CustomAuthenticationInfo.class.getName());
    private static final long serialVersionUID = 1L;
    private final PrincipalCollection principalCollection;

    /**
     * customerId and endUserId must be non-null, because toString and concat are called on them.
     * For example, endUserId "42" is stored as "42enduser".
     */
    public CustomAuthenticationInfo(Long customerId, String username, String role, String endUserId, String realmName) {
        LOGGER.info("Storing authentication info for user {}", endUserId);
        Collection<String> principals = new ArrayList<>();
        principals.add(username);
        principals.add(role);
        principals.add(customerId.toString());
        principals.add(endUserId.concat("enduser"));
        LOGGER.debug("******************* PRINCIPAL COLLECTION IN Customer AUTHENTICATION INFO IS {}", principals);
        principalCollection = new SimplePrincipalCollection(principals, realmName);
    }

    /**
     * The three impersonation values go after the four base principals, so positional readers
     * still find username, role and customer ID first.
     */
    public CustomAuthenticationInfo(Long customerId, String username, String role, String endUserId, String realmName, String impersonatedUSerAdmin, String roleOfAdminOfImpersonatedUser, String sessionId) {
        LOGGER.info("Admin Of Impersonated User{}", impersonatedUSerAdmin);
        LOGGER.info("Storing authentication info for user {}", endUserId);
        Collection<String> principals = new ArrayList<>();
        principals.add(username);
        principals.add(role);
        principals.add(customerId.toString());
        principals.add(endUserId.concat("enduser"));
        principals.add(impersonatedUSerAdmin);
        principals.add(roleOfAdminOfImpersonatedUser);
        principals.add(sessionId);
        LOGGER.debug("******************* PRINCIPAL COLLECTION IN Customer AUTHENTICATION INFO IS {}", principals);
        principalCollection = new SimplePrincipalCollection(principals, realmName);
    }

    @Override
    public PrincipalCollection getPrincipals() {
        return principalCollection;
    }

    /**
     * Returns null because no credential is kept; the matcher used with it must not compare
     * credentials.
     */
    @Override
    public Object getCredentials() {
        return null;
    }
}
