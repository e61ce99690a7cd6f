/*
 * Declares shared string constants: lower-case outcome names such as success, error and redirect,
 * attribute keys mostly prefixed SESSION_, and captions such as "Save" or "Validate OTP". Fields
 * of an interface are implicitly public, static and final, so each is a compile-time constant that
 * Java inlines into every class that reads it, and changing a value means recompiling those
 * classes. Matching goes by value, not by name, and several constants share one value, so code
 * comparing an incoming string against them cannot tell those constants apart.
 */
package com.lanvirio.mobileauth.otp.business.action;

/**
 * The Interface ActionConstants.
 */
public interface ActionConstants {
	String SUCCESS_2FA_PLUGIN = "success2faplugin";
	String SUCCESS_OOB = "successoob";
	String CHANGE_PASSWORD = "changepassword";
	String CHALLENGE_KBA = "challengekba";
	String CHALLENGE_KBA_MOBILE = "challengekbamobile";
	String LIST_ADMIN = "listadmin";
	/**
	 * Unlike most values in this block this one is camel-case, and String.equals is
	 * case-sensitive, so "addenduser" would not match it.
	 */
	String ADD_ENDUSER = "addEndUser";
	String SAVE = "save";
	String KBA_NOT_CONFIGURED = "kbanotconfigured";

	/**
	 * The Constant EDIT_CUSTOMER.
	 */
	public static final String EDIT_CUSTOMER = "editCustomer";
	String EDIT_PROFILE = "editProfile";

	/**
	 * The Constant LICENSE_ID.
	 */
	String LICENSE_ID = "license";
	String RBA_ENABLED_MOBILE = "rbaenabledmobile";
	String RBA_COLLECT_ATTRIBUTES = "rbacollectattributes";
	/**
	 * The value drops the RBA prefix and is the plain word "deny", so it equals any other constant
	 * or input holding that same word.
	 */
	String RBA_DENY = "deny";
	/**
	 * This value contains a space, so it has to be compared as a whole string rather than as a
	 * single token.
	 */
	String INVALID_DOMAIN = "invalid domain";
	String RBA_INPUT = "rbaInput";
	String RBA_ERROR = "rbaError";
	String PASSKEY_RBA="passkeyrba";

	/**
	 * DEFAULT_VENDOR ("Default") and DEFAULT ("DEFAULT") differ only by case: equals keeps them
	 * apart, while equalsIgnoreCase would treat them as one.
	 */
	String DEFAULT_VENDOR="Default";

	/** The Constant LOGIN. */
	String LOGIN = "login";

	/** The Constant SUCCESS. */
	String SUCCESS = "success";

	/** The Constant IDP_INITIATED_MFA_SUCCESS. */
	String IDP_INITIATED_MFA_SUCCESS = "idp_initiated_mfa_success";

	/** The Constant IDP_INITIATED_CHALLENGE. */
	String IDP_INITIATED_CHALLENGE = "idp_initiated_challenge";

	/** The Constant SSC_MFA_SUCCESS. */
	String SSC_MFA_SUCCESS = "ssc_mfa_success";

	/** The Constant ERROR. */
	String ERROR = "error";

	String LC_FAILED = "lc_failed";

	/** The Constant LOGOUT. */
	String LOGOUT = "logoutpage";

	String BROKER_ERROR = "broker-error";

	/** The Constant BROKER_FLOW. */
	String BROKER_FLOW = "broker-flow";

	/** The Constant INPUT. */
	String INPUT = "input";

	/** The Constant AUTHENTICATE. */
	String AUTHENTICATE = "authenticate";

	String INPUT_MOBILE = "inputmobile";

	String CUSTOM_APP_LOGIN = "customapplogin";

	/** The Constant VALIDATE_USER. */
	String VALIDATE_USER = "validateuser";

	String CONFIGURE_SECOND_FACTOR = "configuresecondfactor";

	String CONFIGURE_SECOND_FACTOR_SKIP_BASIC = "configuresecondfactor_skip_basic";

	String COMPLETE_USER_REGISTRATION = "completeuserregistration";

	/** The Constant REDIRECT. */
	String REDIRECT = "redirect";

	/** The Constant REDIRECT_SAML_RESPONSE. */
	String REDIRECT_SAML_RESPONSE = "redirect_saml";

	/** The Constant REDIRECT_JWT_RESPONSE. */
	String REDIRECT_JWT_RESPONSE = "redirect_jwt";

	/** The Constant REDIRECT_HTTP_RESPONSE. */
	String REDIRECT_HTTP_RESPONSE = "redirect_http";

	String CUSTOM_SCHEME = "customScheme";

	/**
	 * The Constant CHALLENGE.
	 */
	String CHALLENGE = "challenge";

	String CHALLENGE_OTP = "challengeotp";

	/**
	 * The Constant PASSWORD.
	 */
	String PASSWORD = "password";

	/** The Constant LIST. */
	String LIST = "list";

	String CONSENT = "consent";

	/** The Constant EDIT. */
	String EDIT = "edit";

	/** The Constant ADD. */
	String ADD = "add";

	/** The Constant REMOVE. */
	String REMOVE = "remove";

	String SHOW = "show";

	String NONE = "none";

	/**
	 * The Constant SHOW_MOBILE.
	 */
	String SHOW_MOBILE = "showmobile";

	/** The Constant UPDATE. */
	String UPDATE = "update";

	/**
	 * The Constant KBA.
	 */
	String KBA = "kba";

	/** The Constant MOBILE. */
	String MOBILE = "mobile";

	/**
	 * Session keys address attributes by value, so SESSION_USER reads and writes the attribute
	 * named "user", and any two keys with the same value would address the same attribute.
	 */
	String SESSION_USER = "user";

	/** The Constant SESSION_CUSTOMER_ID. */
	String SESSION_CUSTOMER_ID = "customerId";

	String SESSION_ENDUSER_ID = "endUserId";

	/**
	 * The Constant SESSION_USER_NAME.
	 */
	String SESSION_USER_NAME = "sessionUsername";

	/**
	 * The value repeats the constant's name in upper case, so a lower-case spelling of it is a
	 * different key.
	 */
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
	String SESSION_USER_DATA = "SESSION_USER_DATA";

	/**
	 * The value is just "id", a short and generic key that any other constant with the same value
	 * would share.
	 */
	String REQUEST_ID = "id";

	String LICENSE_TYPE = "licenseType";

	/** The Constant BUTTON_CLICKED_SAVE. */
	String BUTTON_CLICKED_SAVE = "Save";

	/** The Constant BUTTON_CLICKED_TEST_EMAIL. */
	String BUTTON_CLICKED_TEST_EMAIL = "Test Configuration";

	/** The Constant BUTTON_CLICKED_TEST_PHONE. */
	String BUTTON_CLICKED_TEST_PHONE = "Test Configuration";

	/** The Constant BUTTON_CLICKED_VALIDATE. */
	String BUTTON_CLICKED_VALIDATE = "Validate";

	/**
	 * These quick-test captions differ from BUTTON_CLICKED_VALIDATE ("Validate"), so an exact
	 * match on the submitted caption separates the quick-test buttons from the plain ones.
	 */
	String QUICK_TEST_BUTTON_CLICKED_VALIDATE = "Validate OTP";

	String QUICK_TEST_BUTTON_CLICKED_SEND_OTP = "Perform Test";

	String QUICK_TEST_BUTTON_CLICKED_VALIDATE_KBA = "Verify Answers";

	String BUTTON_CLICKED_ADD = "Add";

	/** The Constant DEMO_CUSTOMER_URL_FROM_FIELD. */
	String DEMO_CUSTOMER_URL_FROM_FIELD = "from";

	/** The Constant EMAIL_TEMPLATE_TEST. */
	String EMAIL_TEMPLATE_TEST = "Send Test Email";

	/** The Constant EMAIL_TEMPLATE_SAVE. */
	String EMAIL_TEMPLATE_SAVE = "Save";

	String SMS_TEMPLATE_TEST = "Send Test SMS";

	/**
	 * SMS_TEMPLATE_SAVE, EMAIL_TEMPLATE_SAVE and BUTTON_CLICKED_SAVE all hold "Save", just as both
	 * BUTTON_CLICKED_TEST constants hold "Test Configuration", so a value equal to one of them
	 * equals the others too.
	 */
	String SMS_TEMPLATE_SAVE = "Save";

	/** The Constant RBA_ENABLED. */
	String RBA_ENABLED = "rbaenabled";

	String SHARED_LOGIN = "sharedlogin";

	String PASSKEYLOGIN="passkeylogin";

	/**
	 * The explicit modifiers have the same effect as the implicit ones on every other field here.
	 */
	public static final String REGISTER = "register";

	String SESSION_CURRENT_AUTHN_FLOW = "current_authn_flow";

	String SESSION_NUMBER_MATCHING_ENABLED = "number_matching_enabled";

	String SESSION_REPORT_DATA = "session_report_data";

	String SESSION_REPORT_MAP = "session_report_map";

	String SESSION_IDP_INITIATED_REDIRECT_URL = "idpInitiatedRedirectUrl";

	String SESSION_WEBAUTHN_CHALLENGE_AUTHENTICATED = "webauthnChallengeAuthenticated";

	String LOGGED_IN_WITH_PASSKEY = "loggedinwithpasskey";

	String CHALLENGE_OUTOFBAND = "challengeoutofband";

	String MAGIC_LINK = "magiclink";

	String INVALID_OPERATION = "invalid";

	String CREATE = "create";

	String DELETE = "delete";

	String EXPIRED = "expired";

	/**
	 * VERIFY_EMAIL and VERIFY_PHONE use upper-case values equal to their names, so input such as
	 * "verify_email" does not match them with equals.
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
	String DEFAULT = "DEFAULT";
	String VERIFY_USER_FOR_JWT = "verify_jwt_user";
	String RETURN_TO_JWT = "return_to_jwt_flow";


	String IDP_INITIATE_COLLECT_ATTRIBUTE = "idp_initiate_collect_attribute";

	String USER_DISABLED = "user_disabled";

	String CAPTCHA_FAILED = "captcha_failed";

	String CAPTCHA_ERROR = "captcha_error";

	String UNAUTHORIZED = "unauthorized";

	/**
	 * Like EDIT_PROFILE and RBA_INPUT this value is camel-case and must be matched with exactly
	 * this capitalisation, unlike the snake_case values that follow.
	 */
	String SHOW_MICROSOFT_PUSH = "showMicrosoftPush";
	String EMAIL_SENT="email_sent";
	String EMAIL_RATE_LIMIT_EXCEEDED="email_rate_limit_exceeded";
}
