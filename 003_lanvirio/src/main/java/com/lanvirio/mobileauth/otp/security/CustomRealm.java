/*
 * Shiro realm for CustomToken. Authentication checks the token's customer ID, username and role
 * and resolves a missing end-user ID. For the admin-login and consumer-registration flows it then
 * requires the attached login-session context to have reached a passed state, and finally builds
 * CustomAuthenticationInfo with ordered principals. Authorization reads the first three principals
 * back by position and grants a role plus a customer-ID string permission. End users are looked up
 * through EndUserHandler and every other role through AuthenticationHandler. Both handlers arrive
 * through setters and must be set before the realm is used.
 */
package com.lanvirio.mobileauth.otp.security;

import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LoginState;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesContext;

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

public class CustomRealm extends AuthorizingRealm {

    private final static Logger LOGGER =
            LogManager.getLogger(CustomRealm.class.getName());
    /**
     * Used only by doGetAuthorizationInfo for roles other than end user.
     */
    private AuthenticationHandler authHandler = null;
    private EndUserHandler userHandler;

    /**
     * Returning true only for CustomToken keeps other token types away from this realm and makes
     * the cast in doGetAuthenticationInfo valid.
     */
    @Override
    public boolean supports(AuthenticationToken token) {
        LOGGER.debug("CHECK TOKEN TYPE");
        if (token instanceof CustomToken) {
            LOGGER.debug("TOKEN TYPE Custom");
            return true;
        }

        return false;
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token)
            throws AuthenticationException {

        LOGGER.debug("Custom Realm: doGetAuthenticationInfo");

        AuthenticationInfo info = null;
        CustomToken customToken = (CustomToken) token;
        Long customerId = customToken.getCustomerId();
        String username = customToken.getUsername();
        String role = customToken.getRole();
        String adminOfImpersonatedUser = customToken.getAdminOfImpersonatedUser();
        String endUserName = customToken.getEndUserName();
        String roleOfAdminOfImpersonatedUser = customToken.getRoleOfImpersonatedBy();
        // Starts as an empty string so the blank check below triggers a lookup when the token
        // carries no end-user ID.
        String enduserId = "";
        String sessionId = customToken.getSessionId();
        if (customToken.getEndUserId() != null) {
            enduserId = customToken.getEndUserId().toString();
        }

        LOGGER.debug("GETTING AUTH INFO: username: {}, endUserName: {}", username, endUserName);

        // Checks run in order (customer ID, then username, then role), and each failure throws
        // AccountException before any lookup happens.
        if (customerId == null) {
            throw new AccountException("Null Customer ID is not allowed by this realm.");
        }

        if (StringUtils.isBlank(username)) {
            throw new AccountException("Null usernames are not allowed by this realm.");
        }

        if (StringUtils.isBlank(role)) {
            throw new AccountException("Null roles are not allowed by this realm.");
        }

        // Without an ID in the token, the end user is found by username, email or phone within the
        // customer, and an unknown user is rejected.
        if (StringUtils.isBlank(enduserId)) {
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

            if (endUser == null) {
                throw new AccountException("End User is not valid");
            }

            enduserId = String.valueOf(endUser.getUserId());
        }

        LOGGER.debug("Login Flow: {}", customToken.getFlow());

        // Session-context verification runs only for these two flows; any other flow, including
        // null, goes straight on to building the info.
        if (customToken.getFlow() == NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW) {

            verifyAdminFlow(customToken);

        } else if (customToken.getFlow() == NextAuthnFlowMapper.CONSUMER_REGISTRATION_FLOW) {

            verifyConsumerFlow(customToken);
        }

        // A non-blank end-user name replaces the username as the primary principal. For example,
        // username "admin1" with endUserName "jdoe" gives "jdoe".
        username = StringUtils.isNotBlank(endUserName) ? endUserName : username;

        LOGGER.debug("Setting the primary principal to: {}", username);

        // Any exception in this block is logged and info stays null, so the method then returns
        // null instead of throwing.
        try {

            String customSessionTimeout = OptionsHandlerProvider.getCustomerOptionValue(customToken.getCustomerId(), CustomerOptionType.SESSION_TIMEOUT.toString());
            if (StringUtils.isBlank(customSessionTimeout)) {
                customSessionTimeout = Constants.CUSTOMER_OPTIONS.DEFAULT_SESSION_TIMEOUT;
            }

            // The seven-principal form is chosen only when both the admin name and the admin's
            // role are non-blank. Otherwise the four-principal form is built and the token's
            // sessionId is not stored.
            if (!StringUtils.isBlank(adminOfImpersonatedUser) && !StringUtils.isBlank(roleOfAdminOfImpersonatedUser)) {
                info =
                        new CustomAuthenticationInfo(customerId, username, role, enduserId, getName(), adminOfImpersonatedUser, roleOfAdminOfImpersonatedUser, sessionId);
            } else {
                info =
                        new CustomAuthenticationInfo(customerId, username, role, enduserId, getName());

            }

        } catch (Exception e) {
            LOGGER.error("An Error has occurred", e);
        }

        return info;
    }

    /**
     * Accepts LoginDetails in state ACCEPT, a ForgotPhoneContext whose state matches its type, or
     * any SecurityCodesContext. A missing session token or any other context type throws
     * AccountException.
     */
    private void verifyAdminFlow(CustomToken customToken) {

        if (customToken.getLoginSessionToken() != null
                && customToken.getLoginSessionToken().getContext() instanceof LoginDetails) {
            LoginDetails details = (LoginDetails) customToken.getLoginSessionToken().getContext();
            LOGGER.debug("Token is of type LoginDetails: " + details);
            if (details.getLoginState() != LoginState.ACCEPT) {
                LOGGER.debug("Customer login flow not completed.");
                throw new AccountException("Customer login flow not completed.");
            }

        } else if (customToken.getLoginSessionToken() != null
                && customToken.getLoginSessionToken().getContext() instanceof ForgotPhoneContext) {
            ForgotPhoneContext context =
                    (ForgotPhoneContext) customToken.getLoginSessionToken().getContext();
            LOGGER.debug("Token is of type Context: " + context);
            LOGGER.debug("Token is of type Info: " + context.getForgotPhoneInfo());
            ForgotPhoneType type = context.getForgotPhoneInfo().getForgotPhoneType();
            // Because && binds tighter than ||, EMAIL and KBA_AND_EMAIL require
            // OTP_EMAIL_AUTHN_PASSED, and KBA requires KBA_QUES_AUTHN_PASSED. Any other
            // forgot-phone type passes without a state check.
            if ((type == ForgotPhoneType.EMAIL || type == ForgotPhoneType.KBA_AND_EMAIL
            ) && context.getForgotPhoneState() != ForgotPhoneState.OTP_EMAIL_AUTHN_PASSED
                    || (type == ForgotPhoneType.KBA && context.getForgotPhoneState() != ForgotPhoneState.KBA_QUES_AUTHN_PASSED)) {
                LOGGER.debug("Customer login flow not completed.");
                throw new AccountException("Customer login flow not completed.");
            }

        } else if (customToken.getLoginSessionToken() != null
                && customToken.getLoginSessionToken().getContext() instanceof SecurityCodesContext) {
            // The context is only logged here, so a SecurityCodesContext passes whatever state it
            // holds.
            SecurityCodesContext context =
                    (SecurityCodesContext) customToken.getLoginSessionToken().getContext();
            LOGGER.debug("Token is of type Context: {}, Token is of type Info: {} ", context, context.getSecurityCodesInfo());
        } else {
            LOGGER.debug("Customer login flow not completed.");
            throw new AccountException("Customer login flow not completed.");
        }
    }

    /**
     * The consumer flow accepts only a LoginDetails context in state ACCEPT; everything else
     * throws AccountException.
     */
    private void verifyConsumerFlow(CustomToken customToken) {

        if (customToken.getLoginSessionToken() != null
                && customToken.getLoginSessionToken().getContext() instanceof LoginDetails) {

            LoginDetails details = (LoginDetails) customToken.getLoginSessionToken().getContext();
            LOGGER.debug("Token is of type LoginDetails: " + details);
            if (details.getLoginState() != LoginState.ACCEPT) {
                LOGGER.debug("Consumer login flow not completed.");
                throw new AccountException("Consumer login flow not completed.");
            }

        } else {
            LOGGER.debug("Consumer login flow not completed.");
            throw new AccountException("Consumer login flow not completed.");
        }


    }

    @SuppressWarnings("unchecked")
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        LOGGER.debug("Check CUSTOM authorization info");

        // Returns null, granting nothing, when there are no principals recorded under this realm's
        // name.
        if (principals == null || principals.fromRealm(getName()) == null || principals.fromRealm(getName()).size() <= 0) {
            return null;
        }

        // Relies on CustomAuthenticationInfo's order (username, role, customer ID). With fewer
        // than three entries, next() throws NoSuchElementException.
        Iterator<String> iterator = principals.fromRealm(getName()).iterator();
        String username = iterator.next();
        LOGGER.debug("Check the authorization info for user:" + username);
        String role = iterator.next();
        String customerIdStr = iterator.next();

        // End users always get the END_USER role. They also get their customer ID as a string
        // permission, but only when the looked-up user has a non-blank username.
        if (role.equals(Role.END_USER.getRole())) {
            EndUser endUserList = userHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(customerIdStr), username, false);
            SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
            info.addRole(Role.END_USER.getRole());
            LOGGER.debug("Check the custom authorization info for user: {}, added end user role {}", username, info.getRoles());
            if (StringUtils.isNotBlank(endUserList.getUsername())) {
                LOGGER.debug("Check the custom authorization info for user: {}", username);
                List<String> permissions = new ArrayList<String>();
                LOGGER.debug("Check the custom authorization info for user: {}, adding customer id {}", endUserList.getUsername(), endUserList.getCustomerId());
                permissions.add(endUserList.getCustomerId().toString());
                info.addStringPermissions(permissions);
            }
            return info;

        }

        // For other roles, the granted role comes from the stored UserLogin and not from the role
        // principal.
        UserLogin userLogin = authHandler.getUser(Long.valueOf(customerIdStr), username);

        if (userLogin != null) {
            LOGGER.debug("UserLogin role: " + userLogin.getRole());
            SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
            List<String> permissions = new ArrayList<String>();
            LOGGER.debug("UserLogin customerId: " + userLogin.getCustomerId());
            // ObjectUtils.toString turns a null customer ID into an empty string instead of
            // throwing.
            permissions.add(ObjectUtils.toString(userLogin.getCustomerId()));
            info.addRole(userLogin.getRole());
            info.addStringPermissions(permissions);
            return info;
        }

        // Reached when no UserLogin exists for the customer and username, so no roles or
        // permissions are granted.
        return null;
    }

    public void setAuthenticationHandler(AuthenticationHandler authHandler) {
        this.authHandler = authHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

}
