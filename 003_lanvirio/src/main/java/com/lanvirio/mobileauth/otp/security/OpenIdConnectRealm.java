/*
 * Apache Shiro realm that handles only OpenIdConnectToken logins and then builds roles and
 * permissions for the logged-in subject. Authentication rejects a blank username or role, then
 * picks the end-user name when it is not blank and the username otherwise, and logs that choice.
 * Authorization reads this realm's principals in the order username, role, customer id. END_USER
 * subjects are looked up through userHandler; every other role goes through authHandler. Both
 * handlers must be set through the setters before authorization runs.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AccountException;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;

public class OpenIdConnectRealm extends AuthorizingRealm {

    private static final Logger LOGGER = LogManager.getLogger(CustomRealm.class.getName());

    /**
     * Both handlers are injected through the setters at the bottom and are read only in
     * doGetAuthorizationInfo.
     */
    private AuthenticationHandler authHandler=null;
    private EndUserHandler userHandler;

    @Override
    public boolean supports(AuthenticationToken token) {
        LOGGER.debug("CHECK TOKEN TYPE");
        // The instanceof check also accepts subclasses, and it lets the cast in
        // doGetAuthenticationInfo succeed for every token Shiro routes to this realm.
        if (token instanceof OpenIdConnectToken) {
            LOGGER.debug("TOKEN TYPE OpenIdConnect");
            return true;
        } else {
            return false;
        }
    }


    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(
            AuthenticationToken token) throws AuthenticationException {
        LOGGER.debug("OpenIdConnect Realm: doGetAuthenticationInfo");
        OpenIdConnectToken oidcToken = (OpenIdConnectToken) token;
        String username = oidcToken.getUsername();
        String role = oidcToken.getRole();
        String endUserName = oidcToken.getEndUserName();
        LOGGER.debug("GETTING AUTH INFO: username: {}, endUserName: {}", username, endUserName);
        // isBlank treats null, an empty string and whitespace alike, so a username of "  " is
        // rejected just like a null one.
        if (StringUtils.isBlank(username)) {
            throw new AccountException("Null usernames are not allowed by this realm.");
        }else  if (StringUtils.isBlank(role)) {
            throw new AccountException("Null roles are not allowed by this realm.");
        }else{
            // if there is no end username pass the username, else pass the end username
            username = StringUtils.isNotBlank(endUserName)?endUserName:username;
        }
        LOGGER.debug("Setting the primary principal to: {}",username);
        return null ;
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(
            PrincipalCollection principals) {
        LOGGER.debug("Check CUSTOM authorization info");
        // This guarantees only a non-empty collection from this realm, but the three next() calls
        // below need at least three entries.
        if (principals != null && principals.fromRealm(getName()) != null && principals.fromRealm(getName()).size() > 0) {
            // principals from this realm are ordered: username, role, customer id
            Iterator iterator = principals.fromRealm(getName()).iterator();
            String username = (String) iterator.next();
            LOGGER.debug("Check the authorization info for user:" + username);
            String role = (String) iterator.next();
            String customerIdStr = (String) iterator.next();
            // The role string decides which handler supplies the data, and any value other than
            // END_USER falls to the UserLogin branch.
            if (role.equals(Role.END_USER.getRole())) {
                // Long.valueOf throws NumberFormatException if the third principal is not decimal
                // text.
                EndUser endUserList = userHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(customerIdStr), username, false);
                SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
                info.addRole(Role.END_USER.getRole());
                LOGGER.debug("Check the custom authorization info for user: {}, added end user role {}", username, info.getRoles());
                // The END_USER role is always granted on this path, but the customer-id permission
                // is added only when the found end user has a non-blank username.
                if (StringUtils.isNotBlank(endUserList.getUsername()) ) {
                    LOGGER.debug("Check the facebook authorization info for user: {}", username);
                    List<String> permissions = new ArrayList<String>();
                    LOGGER.debug("Check the facebook authorization info for user: {}, adding customer id {}", username, endUserList.getCustomerId());
                    // The permission is the customer id's decimal text; for example, customer id
                    // 42 gives permission "42".
                    permissions.add(endUserList.getCustomerId().toString());
                    info.addStringPermissions(permissions);
                }
                return info;

            } else {

                // If no UserLogin matches, this branch falls through to return null, so the
                // subject gets no roles or permissions.
                UserLogin userLogin = authHandler.getUser(Long.valueOf(customerIdStr), username);
                LOGGER.debug("UserLogin role: " + (userLogin != null ? userLogin.getRole() : null));
                if (userLogin != null) {
                    SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
                    List<String> permissions = new ArrayList<String>();
                    LOGGER.debug("UserLogin customerId: " + userLogin.getCustomerId());
                    // ObjectUtils.toString turns a null customer id into "" instead of throwing.
                    permissions.add(ObjectUtils.toString(userLogin.getCustomerId()));
                    info.addRole(userLogin.getRole());
                    info.addStringPermissions(permissions);
                    return info;
                }
            }
        }
        // Null is also returned when no principals come from this realm.
        return null;
    }

    public void setAuthenticationHandler(AuthenticationHandler authHandler) {
        this.authHandler = authHandler;

    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

}
