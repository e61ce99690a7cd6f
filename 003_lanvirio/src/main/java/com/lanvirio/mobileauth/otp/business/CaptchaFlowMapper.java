package com.lanvirio.mobileauth.otp.business;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * This class provides a utility method to map action names to flow types.
 * It centralizes the hardcoded action names that correspond to login, registration and forgot password flows.
 */
public class CaptchaFlowMapper {
    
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

    private static final Set<String> REGISTRATION_ACTIONS = Collections.unmodifiableSet(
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

    private static final Set<String> FORGOT_PASSWORD_ACTIONS = Collections.unmodifiableSet(
        new HashSet<>(Arrays.asList(
            "idp/resetuserpasswordwithphone",
            "idp/resetpassword",
            "idp/resetuserpassword",
            "resetuserpassword",
            "idp/resetuserpassword",
            "idp/resetpasswordwithphonelink",
            "idp/resetpasswordwithphone"
        ))
    );

    // API actions for forgot password flow
    private static final Set<String> FORGOT_PASSWORD_API_ACTIONS = Collections.unmodifiableSet(
        new HashSet<>(Arrays.asList(
            "/rest/users/password-reset/initiate",
            "/rest/users/password-reset/verify-2fa",
            "/rest/users/password-reset/set-password"
        ))
    );

    
    /**
     * Maps an action name to its corresponding flow type.
     * 
     * @param actionName the action name to map
     * @return the flow type (login_flow, registration_flow, forgot_password_flow) or null if no mapping found
     */
    public static String getFlowTypeFromActionName(String actionName) {
        if (StringUtils.isBlank(actionName)) {
            return null;
        }

        if (LOGIN_FLOW_ACTIONS.contains(actionName) || 
            actionName.startsWith("idp/jwtsso") || 
            actionName.contains("jwtsso") ||
            actionName.equals("verifyuser") ||
            actionName.contains("verifyuser")) {
            return "login_flow";
        }

        if (REGISTRATION_ACTIONS.contains(actionName)) {
            return "registration_flow";
        }

        if (FORGOT_PASSWORD_ACTIONS.contains(actionName) ||
                FORGOT_PASSWORD_API_ACTIONS.contains(actionName)) {
            return "forgot_password_flow";
        }

        return null;
    }
}
