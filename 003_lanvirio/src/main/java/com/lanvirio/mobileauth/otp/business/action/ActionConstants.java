/*
 * Holds the string constants shared by the action classes: action and result names, flow steps,
 * request parameter names, session attribute keys, button labels and REST paths. Constants that
 * belong to one flow sit in nested interfaces, and the rest are top-level fields. Every field is
 * implicitly public, static and final and is a compile-time constant, so classes that use one get
 * its value inlined and must be recompiled when a value changes. Nested interfaces are implicitly
 * static, so their members are reached as ActionConstants.LOGIN_FLOW_ACTIONS.LOGIN and the like.
 */
package com.lanvirio.mobileauth.otp.business.action;

public interface ActionConstants {
    /**
     * Result names are plain lower-case strings, and comparisons with String.equals are
     * case-sensitive, so a value must match exactly.
     */
    String SUCCESS_2FA_PLUGIN = "success2faplugin";
    String SUCCESS_OOB = "successoob";
    //Agents Actions
    String CHANGE_PASSWORD = "changepassword";
    String CHALLENGE_KBA = "challengekba";
    String CHALLENGE_KBA_MOBILE = "challengekbamobile";

    String LIST_ADMIN="listadmin";
    //User Actions
    String ADD_ENDUSER = "addEndUser";
    //Configuration Actions
    String SAVE = "save";
    /**
     * Configuration results share this namespace with the agent and global ones, so a new value
     * must not reuse an existing string unless both should lead to the same place.
     */
    String KBA_NOT_CONFIGURED = "kbanotconfigured";


    //Global Actions
    String EDIT_CUSTOMER = "editCustomer";
    String EDIT_PROFILE = "editProfile";
    String LICENSE_ID = "license";
    String RBA_ENABLED_MOBILE = "rbaenabledmobile";
    String RBA_COLLECT_ATTRIBUTES="rbacollectattributes";
    String RBA_DENY = "deny";
    /**
     * The value contains a space, unlike the other codes, so an exact comparison must include it.
     */
    String INVALID_DOMAIN = "invalid domain";
    String RBA_INPUT = "rbaInput";
    String RBA_ERROR = "rbaError";
    String DEFAULT_VENDOR = "Default";

    //Connector Actions
    String LOGIN = "login";
    /**
     * SUCCESS, ERROR and INPUT hold the same strings as the result names on the Struts Action
     * interface.
     */
    String SUCCESS = "success";
    String IDP_INITIATED_MFA_SUCCESS = "idp_initiated_mfa_success";
    String IDP_INITIATED_CHALLENGE = "idp_initiated_challenge";
    String SSC_MFA_SUCCESS = "ssc_mfa_success";

    String ERROR = "error";
    String LC_FAILED = "lc_failed";
    String LOGOUT = "logoutpage";
    String BROKER_ERROR = "broker-error";
    String BROKER_FLOW = "broker-flow";
    String INPUT = "input";


    //Cognito actions
    String AUTHENTICATE = "authenticate";
    String INPUT_MOBILE = "inputmobile";
    String CUSTOM_APP_LOGIN = "customapplogin";

    String VALIDATE_USER = "validateuser";
    String CONFIGURE_SECOND_FACTOR = "configuresecondfactor";
    String COMPLETE_USER_REGISTRATION = "completeuserregistration";

    /**
     * The REDIRECT_* values differ only by suffix, so each target type needs its own entry
     * wherever these results are mapped.
     */
    String REDIRECT = "redirect";
    String REDIRECT_SAML_RESPONSE = "redirect_saml";
    String REDIRECT_JWT_RESPONSE = "redirect_jwt";
    String REDIRECT_HTTP_RESPONSE = "redirect_http";
    String CUSTOM_SCHEME = "customScheme";
    String CHALLENGE = "challenge";
    String CHALLENGE_OTP = "challengeotp";
    String PASSWORD = "password";
    String LIST = "list";
    String CONSENT = "consent";

    String EDIT = "edit";
    String ADD = "add";
    String REMOVE = "remove";
    String SHOW = "show";
    String NONE = "none";
    String SHOW_MOBILE = "showmobile";
    String UPDATE = "update";
    String KBA = "kba";
    String MOBILE = "mobile";

    /**
     * Values with an idp/ prefix contain a slash and must be used with it; the others are bare
     * names. IDP_VALIDATE_PASSWORD has no prefix in its value.
     */
    interface LOGIN_FLOW_ACTIONS{
        String LOGIN = "login";

        String BROKER_LDAP_LOGIN = "brokerldaplogin";
        String IDP_LOGIN = "idplogin";
        String IDP_API_LOGIN = "idpapilogin";
        String REDIRECT_TO_IDP_LOGIN = "redirecttoidplogin";

        String BROKER_DATABASE_LOGIN = "brokerdatabaselogin";
        String REDIRECT_TO_IDP = "redirecttoidp";
        String SHOW_BROKER_DATABASE_LOGIN = "showbrokerdatabaselogin";
        String IDP_JWT_SSO = "idp/jwtsso";
        /**
         * Same name as the top-level VERIFY_USER_FOR_JWT but a different value ("verifyuserforjwt"
         * against "verify_jwt_user"). Inside this interface the simple name resolves here, and
         * outside it the top-level field wins, so qualify it when the flow value is meant.
         */
        String VERIFY_USER_FOR_JWT = "verifyuserforjwt";
        String IDP_USER_LOGIN = "idp/userlogin";
        String BROKER_DOMAIN_MAPPING = "brokerdomainmapping";
        String IDP_REDIRECT_TO_JWT_LOGIN = "idp/redirecttojwtlogin";
        String IDP_OPENID_SSO = "idp/openidsso";
        String SHOW_BROKER_LDAP_LOGIN = "showbrokerldaplogin";
        String IDP_SAML_SSO = "idp/samlsso";
        String IDP_REDIRECT_TO_SAML_LOGIN = "idp/redirecttosamllogin";
        String IDP_VALIDATE_PASSWORD = "validatepassword";
        String AWS_LOGIN = "showcognitoauth";
        String COGNITO_AUTHENTICATE = "cognitoauthenticate";
    }

    /**
     * Two of the three values are dotted paths that name a property of a nested object, not a
     * plain parameter name.
     */
    interface QUERY_PARAMETERS {
        String USERNAME = "username";
        String ENDUSER_USERNAME = "endUser.username";
        String USERLOFGIN_USERNAME = "transientUserLogin.username";
    }

    interface REGISTRATION_FLOW_ACTIONS{
        String NEW_USER_SIGNUP = "newusersignup";

        String IDP_USER_SIGNUP = "idp/usersignup";
        String IDP_VALIDATE_USER_BASIC_INFO = "idp/validateuserbasicinfo";
        String VERIFY_IDENTITY = "verifyidentity";
        String IDP_GO_TO_USER_BASIC_INFO =  "idp/gotouserbasicinfo";
        String IDP_CONFIGURE_2FA = "idp/configure2fa";

        String IDP_USER_REGISTRATION = "idp/userregistration";
    }

    interface FORGOT_PASSWORD_FLOW_ACTIONS{
        String IDP_RESET_USER_PASSWORD = "idp/resetuserpassword";
        String RESET_USER_PASSWORD = "resetuserpassword";
        String IDP_RESET_PASSWORD = "idp/resetpassword";
        String IDP_RESET_PASSWORD_WITH_PHONE = "idp/resetpasswordwithphone";
        String IDP_RESET_PASSWORD_WITH_PHONE_LINK = "idp/resetpasswordwithphonelink";
        String IDP_RESET_USER_PASSWORD_WITH_PHONE = "idp/resetuserpasswordwithphone";
    }

    //FlowTypes
    interface FLOW_TYPE{
        /**
         * Names one of three flows, so code comparing against them can tell login, registration
         * and forgot-password steps apart.
         */
        String LOGIN_FLOW = "login_flow";
        String REGISTRATION_FLOW = "registration_flow";
        String FORGOT_PASSWORD_FLOW = "forgot_password_flow";
    }

    interface FORGOT_PASSWORD_FLOW_API_ACTIONS{
        /**
         * Unlike the other action values, these are absolute paths starting with /rest.
         */
        String IDP_PASSWORD_RESET_INITIATE = "/rest/users/password-reset/initiate";
        String IDP_PASSWORD_RESET_2FA_VALIDATE = "/rest/users/password-reset/verify-2fa";
        String IDP_SET_PASSWORD = "/rest/users/password-reset/set-password";
    }
//Global Keywords
    String LICENSE_TYPE = "licenseType";

    //Global session keywords
    String SESSION_USER = "user";
    /**
     * These are session attribute keys. Reading a key that was never stored gets nothing back, so
     * the writer and reader of each one must use the same constant.
     */
    String SESSION_CUSTOMER_ID = "customerId";
    String SESSION_ENDUSER_ID = "endUserId";
    String SESSION_USER_NAME = "sessionUsername";
    String ASSOCIATED_OIDC_USER = "ASSOCIATED_OIDC_USER";
    String SESSION_SUPER_ADMIN_ID = "sessionSuperAdminID";
    String SESSION_SUPER_ADMIN_ROLE = "sessionSuperAdminRole";
    String SESSION_FIRST_NAME = "sessionFirstname";
    String SESSION_LAST_NAME = "sessionLastname";
    String SESSION_SUPER_ADMIN_USER_NAME = "sessionSuperAdminUsername";
    String SESSION_SUPER_ADMIN_FIRST_NAME = "sessionSuperAdminFirstname";
    String SESSION_SUPER_ADMIN_LAST_NAME = "sessionSuperAdminLastname";
    String USER_CREATED_DTTM = "userCreationTime";
    String SESSION_USERLOGIN_USED = "sessionUserloginUsed";
    String SESSION_ROLE = "session_role";
    String ROLE_TYPE = "session_role_type";
    String ENDUSER_TYPE = "enduser_type";
    String SESSION_USER_DATA="SESSION_USER_DATA";


    /**
     * Value "id" is the request parameter name for an identifier, not a session key.
     */
    String REQUEST_ID = "id";

    /**
     * BUTTON_CLICKED_SAVE, EMAIL_TEMPLATE_SAVE and SMS_TEMPLATE_SAVE all hold "Save". A submitted
     * label matching one matches all three, so the screen decides which applies.
     */
    String BUTTON_CLICKED_SAVE = "Save";
    /**
     * This and BUTTON_CLICKED_TEST_PHONE share "Test Configuration", so the label alone does not
     * say which test was pressed.
     */
    String BUTTON_CLICKED_TEST_EMAIL = "Test Configuration";
    String BUTTON_CLICKED_TEST_PHONE = "Test Configuration";
    String BUTTON_CLICKED_VALIDATE = "Validate";
    String QUICK_TEST_BUTTON_CLICKED_VALIDATE = "Validate OTP";
    String QUICK_TEST_BUTTON_CLICKED_SEND_OTP = "Perform Test";
    String QUICK_TEST_BUTTON_CLICKED_VALIDATE_KBA = "Verify Answers";
    String BUTTON_CLICKED_ADD="Add";
    String DEMO_CUSTOMER_URL_FROM_FIELD = "from";
    String EMAIL_TEMPLATE_TEST = "Send Test Email";
    String EMAIL_TEMPLATE_SAVE = "Save";
    String SMS_TEMPLATE_TEST = "Send Test SMS";
    String SMS_TEMPLATE_SAVE = "Save";
    String RBA_ENABLED = "rbaenabled";

    String SHARED_LOGIN = "sharedlogin";

    String REGISTER = "register";

    /**
     * Session keys for the current authentication flow and number-matching state. Use the same
     * constant wherever the value is stored and read.
     */
    String SESSION_CURRENT_AUTHN_FLOW = "current_authn_flow";
    String SESSION_NUMBER_MATCHING_ENABLED = "number_matching_enabled";

    String SESSION_REPORT_DATA = "session_report_data";
    String SESSION_REPORT_MAP = "session_report_map";

    String SESSION_IDP_INITIATED_REDIRECT_URL = "idpInitiatedRedirectUrl";

    String CHALLENGE_OUTOFBAND = "challengeoutofband";
    String INVALID_OPERATION = "invalid";
    String CREATE = "create";
    String DELETE = "delete";
    String EXPIRED = "expired";
    /**
     * These two values are upper case, unlike most codes here.
     */
    String VERIFY_EMAIL = "VERIFY_EMAIL";
    String VERIFY_PHONE = "VERIFY_PHONE";

    String SAML_METADATA = "saml_metadata";
    String WSFED_METADATA = "wsfed_metadata";
    String OPENID_METADATA = "openid_metadata";
    String SESSION_PRIMARY_EMAIL = "sessionPrimaryEmail";

    String OPEN_REDIRECT = "open_redirect";
    String FIRST_TIME_LOGIN = "first_time_login";
    String VERIFY_OIDC = "verify_oidc";
    String PROGRESSIVE_PROFILE = "progressive_profile";
    String REDIRECT_TO_SELF_SERVICE = "redirectselfservice";

    String INLINE_REGISTRATION_COMPLETE = "inline_registration";
    String SSO_LOGIN = "sso_login";

    /**
     * "DEFAULT" differs from DEFAULT_VENDOR's "Default" only in case, and equals treats them as
     * different.
     */
    String DEFAULT = "DEFAULT";
    String VERIFY_USER_FOR_JWT = "verify_jwt_user";
    String RETURN_TO_JWT = "return_to_jwt_flow";
    String IDP_INITIATE_COLLECT_ATTRIBUTE = "idp_initiate_collect_attribute";
    String USER_DISABLED = "user_disabled";
    String CAPTCHA_FAILED = "captcha_failed";
    String CAPTCHA_ERROR = "captcha_error";
    String UNAUTHORIZED = "unauthorized";
    String SHOW_MICROSOFT_PUSH="showMicrosoftPush";
    String EMAIL_SENT = "email_sent";
    /**
     * A result for the case where email sending exceeds its rate limit, distinct from EMAIL_SENT.
     */
    String EMAIL_RATE_LIMIT_EXCEEDED = "email_rate_limit_exceeded";
}
