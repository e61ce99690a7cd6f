/*
 * Holds the shared names and values that the rest of the program looks up by name. These cover
 * session attribute keys, HTTP header names, registry property keys, report headings, template
 * identifiers and lookup tables between attribute labels and field names. The only runtime work is
 * the PropertiesRegistry.getProperty calls, plus a few parses and concatenations built on them.
 * Each runs once, when its own interface is first initialized, and is never re-read, so a changed
 * property takes effect only after the class is loaded again. Each nested interface initializes
 * separately, so a failing property read surfaces only when a non-literal field of that interface
 * is first touched. Literal String and primitive constants are inlined into callers at compile
 * time, so changing one requires rebuilding every caller.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Interface fields are implicitly public, static and final whether or not the modifiers are
 * written. Nested interfaces are reached by qualification, for example
 * Constants.DEFAULTS.DEFAULT_OTP_LENGTH, and are initialized independently of this outer
 * interface.
 */
public interface Constants {

	/**
	 * Computed at run time, so it is not inlined, and reading it is what triggers initialization
	 * of this outer interface. If the lookup returns null the field stays null, so comparisons
	 * should call equals on the literal side.
	 */
	public static final String ENVIRONMENT_TYPE = PropertiesRegistry.getProperty("env.type");

	/**
	 * Fallback values and unit-conversion factors. Most are literals, but
	 * DEFAULT_CUSTOMER_ADMIN_KEY and DEFAULT_EMAIL_TEMPLATE_LOGO are read from the registry, so
	 * the first use of either one runs this interface's initializer, including the Long parse
	 * below.
	 */
	public interface DEFAULTS {

		/**
		 * Boxed Integer. Compare it with equals or intValue rather than by reference.
		 */
		public static final Integer SELECT_DEFAULT_AS_INT = -1;

		/**
		 * The same sentinel as text, for values that arrive as strings. "-1" equals this field,
		 * but it has to be parsed before it can be compared with SELECT_DEFAULT_AS_INT.
		 */
		public static final String SELECT_DEFAULT_AS_STRING = "-1";

		public static final String DEFAULT_DELIVERY_TYPE = "EMAIL";

		public static final int DEFAULT_OTP_LENGTH = 6;

		public static final int DEFAULT_TIME_TO_KEEP_OTP = 10;

		public static final int DEFAULT_TIME_TO_KEEP_TOKEN = 24;

		public static final int DEFAULT_KBA_QUESTION_LIMIT = 3;

		public static final int DEFAULT_KBA_QUESTIONS_TO_VERIFY = 2;

		public static final int DEFAULT_ACTIVATION_MAIL_EXPIRY_TIME = 5;

		/**
		 * Holds 3,600,000 milliseconds per hour. For example, DEFAULT_TIME_TO_KEEP_TOKEN_IN_HRS
		 * times this factor is 168 × 3,600,000 = 604,800,000, which still fits in an int. Any int
		 * product above 596 hours passes Integer.MAX_VALUE (2,147,483,647) and wraps negative, so
		 * widen to long before multiplying.
		 */
		public static final int HOUR_TO_MILLISECONDS_FACTOR = 3600 * 1000;

		/**
		 * Holds 3,600 seconds per hour, so 24 hours is 86,400 seconds, the same figure as
		 * DAYS_TO_SECONDS_FACTOR.
		 */
		public static final int HOUR_TO_SECONDS_FACTOR = 3600;

		public static final int HOUR_TO_MINUTES_FACTOR = 60;

		/**
		 * Holds 86,400,000 milliseconds per day, which fits in an int, but an int product with a
		 * day count overflows from 25 days on. For example, 25 × 86,400,000 = 2,160,000,000, which
		 * exceeds 2,147,483,647. Multiply in long, for example days * (long)
		 * DAYS_TO_MILLISECONDS_FACTOR.
		 */
		public static final int DAYS_TO_MILLISECONDS_FACTOR = 3600 * 1000 * 24;

		/**
		 * 168 is 7 × 24, so this is seven days expressed in hours. Unlike
		 * DEFAULT_TIME_TO_KEEP_TOKEN, the unit is spelled out in the name.
		 */
		public static final int DEFAULT_TIME_TO_KEEP_TOKEN_IN_HRS = 168;
		
		/**
		 * Boxed Long ids. Compare them with equals, since == on two Long objects compares
		 * references.
		 */
		public static final Long DEFAULT_SUPERADMIN_ID = Long.valueOf(0);

		public static final Long DEFAULT_PRODUCTADMIN_ID = Long.valueOf(1);

		/**
		 * Holds the same value, 1, as DEFAULT_PRODUCTADMIN_ID, so an equals check against either
		 * one gives the same answer for id 1.
		 */
		public static final Long DEFAULT_CUSTOMERADMIN_ID = Long.valueOf(1);

		/**
		 * Parsed with Long.valueOf while DEFAULTS initializes. A null or non-decimal value throws
		 * NumberFormatException, which surfaces as ExceptionInInitializerError. Every later access
		 * to a non-literal DEFAULTS field then fails with NoClassDefFoundError.
		 */
		public static final Long DEFAULT_CUSTOMER_ADMIN_KEY = Long.valueOf(PropertiesRegistry.getProperty("default.customer.admin.key.for.plugin.registration"));

		public static final String DEFAULT_EMAIL_TEMPLATE_LOGO = PropertiesRegistry.getProperty("default.email.template.logo");

		public static final String TEST_APPLICATION_NAME = "Test Application";

		public static final String TEST_IP_ADDRESS = "127.0.0.1";
		
		public static final String UNKNOWN_LOCATION = "Unknown";
		
		/**
		 * Holds the text "CUSTOM", the same value as RbaConstants.RBA_CONFIGURED, so a stored
		 * "CUSTOM" cannot show which of the two it came from.
		 */
		public static final String CUSTOM_CAPABILITIES = "CUSTOM";

		public static final Integer DAYS_TO_SECONDS_FACTOR = 24 * 60 * 60; // Convert days to seconds

		/**
		 * Lowercase "all". String.equals is case-sensitive, so "ALL" does not match; use
		 * equalsIgnoreCase if mixed case is possible.
		 */
		public static final String ALL_CAPABILITIES = "all";
		
	}

	public static final String USER_REGISTRATION_DETAILS = "user_registration_details";

	public static final String USER_ACTIVATION_WITH_LINK = "user_activation_with_link";

	/**
	 * Names of HTTP headers and session attributes. HTTP treats header names case-insensitively,
	 * but session attribute names are exact keys, so "userId" and "userid" would be two separate
	 * attributes.
	 */
	public interface USER_SESSION_CONSTANTS {
		public static final String USER_SESSION = "USR";

		public static final String HEADER_CUSTOMER_KEY = "Customer-Key";

		public static final String HEADER_TIME_STAMP = "Timestamp";

		public static final String HEADER_AUTHORIZATION = "Authorization";

		/**
		 * Only the scheme word. A bearer Authorization value is this word, one space, then the
		 * token, so for "Bearer abc" the token begins at index 7.
		 */
		public static final String HEADER_BEARER_CODE = "Bearer";

		public static final String USERNAME = "username";

		public static final String SESSION_ATTR_PREV_USERNAME = "prevUsername";

		public static final String EMAIL = "email";

		public static final String ENDUSER_ID = "enduserId";

		public static final String CUSTOMER_ID = "customerId";

		public static final String ROLE = "role";

		public static final String ROLE_TYPE = "role_type";

		public static final String SESSION_ID = "sessionID";
		
		public static final String USER_GUID = "user_guid";
		
		/**
		 * Hyphenated, unlike the camelCase attribute names around it, so it has to be copied
		 * exactly as written wherever it is set or read.
		 */
		public static final String CORRELATION_ID = "correlation-id";
		
		/**
		 * The three quick-test keys are separate session attributes. Storing the grid pattern data
		 * under one key and the user key under another means both must be set before a reader can
		 * use them together.
		 */
		public static final String QUICKTEST_WEBAUTHN_USER_KEY = "quicktestWebauthnUserKey";
		
		public static final String QUICKTEST_GRID_PATTERN_KEY = "quicktestGridPatternData";
		
		public static final String QUICKTEST_GRID_PATTERN_USER_KEY = "quicktestGridPatternUserKey";
		
		public static final String USER_ID = "userId";

		public static final String USER_EMAIL = "userEmail";

		public static final String IDP_SESSION_TOKEN_UUID = "idpSessionTokenUuid";

	}

	/**
	 * Mixes literal values with registry keys. The dotted names, such as the HOST_URL entries and
	 * the fields ending in _VALUE, still have to be looked up through the registry to get the real
	 * value.
	 */
	public interface SMS {
		public static final String WORKING_KEY = "workingkey";
		public static final String WORKING_KEY_VALUE = "sms.workingKey.value";
		public static final String HOST_URL = "sms.otp.india.url";
		public static final String HOST_URL_USA = "sms.otp.usa.url";
		public static final String HOST_URL_INTL = "sms.otp.intl.url";
		/**
		 * Dialing codes stored as digit strings with no leading plus sign. "+1" or the integer 1
		 * will not equal these by equals.
		 */
		public static final String COUNTRY_CODE_USA = "1";
		public static final String COUNTRY_CODE_INDIA = "91";
		public static final String SENDER_KEY = "sender";
		public static final String SENDER_KEY_VALUE = "sms.senderKey.value";
		/**
		 * Boolean settings held as the strings "true" and "false". Boolean.parseBoolean returns
		 * true only for a case-insensitive "true" and false for anything else, including null.
		 */
		public static final String USE_DEFAULT_SETTINGS_TRUE = "true";
		public static final String USE_DEFAULT_SETTINGS_FALSE = "false";
		/**
		 * These are fractions, not percentages. Applied to a 1,000-transaction allowance, 0.2
		 * gives 200, 0.1 gives 100 and 0.01 gives 10. Binary doubles cannot hold 0.1 or 0.01
		 * exactly, so a computed result should be rounded before it is compared with an integer
		 * count.
		 */
		public static final Double TRANSACTION_THRESHHOLD_VALUE_20_PER = 0.2;
		public static final Double TRANSACTION_THRESHHOLD_VALUE_10_PER = 0.1;
		public static final Double TRANSACTION_THRESHHOLD_VALUE_1_PER = 0.01;
		public static final Integer FINAL_TRANSACTION_THRESHHOLD_VALUE = 10;
		public static final Integer SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS = 5;
		public static final Integer FINAL_SMS_AND_EMAIL_THRESHOLD_VALUE_FOR_DEMO_USERS = 0;

		/**
		 * Gateway option labels: authentication styles, HTTP method names, and the standard
		 * form-encoded and JSON media types, each compared by exact text.
		 */
		public static final String SMS_GATEWAY_BASIC_AUTH = "BasicAuth";
		public static final String SMS_GATEWAY_CUSTOM_HEADER = "CustomHeader";
		public static final String SMS_GATEWAY_METHOD_POST = "POST";
		public static final String SMS_GATEWAY_METHOD_GET = "GET";
		public static final String SMS_GATEWAY_NO_AUTH = "NoAuth";
		public static final String SMS_GATEWAY_CONTENT_TYPE = "application/x-www-form-urlencoded";
		public static final String SMS_GATEWAY_CONTENT_TYPE_JSON = "application/json";
		public static final String SMS_DEFAULT_GATEWAY_TYPE = "LanviRioGateway";
		public static final String SMS_COUNTRY_GLOBAL = "GLOBAL";
		/**
		 * This is a key name under which default gateways are found, not the gateway list itself.
		 */
		public static final String DEFAULT_SMS_REGISTRY_KEY = "defaultSmsGateways";
	}

	/**
	 * Dotted values are registry keys. DEFAULT_LICENSE_ID, DEFAULT_LICENSE_TYPE and
	 * DEFAULT_LOW_VALUE are literal values kept as strings, so numeric use needs parsing; for
	 * example, Integer.parseInt(DEFAULT_LOW_VALUE) gives 10.
	 */
	public interface CUSTOMER_LICENSE {

		public static final String DEFAULT_TOTAL_TRANSACTIONS = "license.default.totalTransactions";

		public static final String DEFAULT_NO_OF_TRANSACTIONS_REMAINING = "license.default.totalTransactions";

		public static final String DEFAULT_LICENSE_ID = "1";

		public static final String DEFAULT_LICENSE_TYPE = "DEMO";

		public static final String DEFAULT_LOW_VALUE = "10";

		/**
		 * The trailing l makes the literal 60 a long, which is then boxed to Long. Unbox it or use
		 * equals when comparing.
		 */
		public static final Long DEFAULT_LICENSE_EXPIRED_DAYS = 60l;

		public static final String DEFAULT_EXPIRY_DAYS = "license.default.expirydays";

		public static final String DEFAULT_TOTAL_SMS_ALLOWED = "license.default.totalSMSAllowed";
		
		public static final String DEFAULT_TOTAL_EMAIL_ALLOWED = "license.default.totalEmailAllowed";

		/**
		 * Plan-type identifiers are matched by exact text. The two bundled types differ only by
		 * the MULTISITE_ prefix, so a startsWith check on "BUNDLED" would miss the multisite one.
		 */
		public static final String BUNDLED_LICENSE_TYPE = "BUNDLED_PLAN";

		public static final String MULTISITE_BUNDLED_LICENSE_TYPE = "MULTISITE_BUNDLED_PLAN";

		public static final String MO_ONPREMISE_IDP = "MO_ONPREMISE_IDP";
		
		public static final String LANVIRIO_IDP_CLOUD_PLAN_TYPE = "MO_CLOUD_IDP";
		
		public static final String LANVIRIO_IDP_LITE_PLAN_TYPE = "MO_IDP_LITE";
		
		public static final String LANVIRIO_CLOUD_IDP_MONTHLY_PLAN = "mo_cloud_idp_monthly_plan";
		
		public static final String LANVIRIO_CLOUD_IDP_MONTHLY_PLAN_DESCRIPTION = "Monthly Plan - Cloud IDP";
		
		public static final String MO_CLOUD_IDP_YEARLY_PLAN = "mo_cloud_idp_yearly_plan";
		
		/**
		 * Copied into an ArrayList, so unlike a bare Arrays.asList result it supports add and
		 * remove. As a shared static list, a change made through any reference is seen by every
		 * user of the field. The _WITH_DEMO list below holds the same two plan types plus
		 * DEFAULT_LICENSE_TYPE ("DEMO").
		 */
		public static final List<String> MO_IDP_LICENSE_LIST = new ArrayList<>(Arrays.asList(LANVIRIO_IDP_CLOUD_PLAN_TYPE, LANVIRIO_IDP_LITE_PLAN_TYPE));
		
		public static final List<String> MO_IDP_LICENSE_LIST_WITH_DEMO = new ArrayList<>(Arrays.asList(LANVIRIO_IDP_CLOUD_PLAN_TYPE, LANVIRIO_IDP_LITE_PLAN_TYPE, DEFAULT_LICENSE_TYPE));

		/**
		 * Session attribute names for the license object and its message. Both are lowercase
		 * run-together words, unlike the camelCase keys elsewhere.
		 */
		public static final String CLOUD_IDP_LICENSE_SESSION_CONSTANT = "cloudidplicense";
		
		public static final String LICENSE_EXPIRY_MSG_SESSION_CONSTANT = "cloudidplicensemsg";
		
		/**
		 * Flow names whose bulk operations are tied to the license. contains on this list uses
		 * exact, case-sensitive text.
		 */
		public static final List<String> LICENSE_ENABLED_BULK_FLOWS = new ArrayList<>(Arrays.asList("END_USER_BULK_API_UPDATE", "END_USER_BULK_API_CREATE"));

	}

	/**
	 * Two status words that results are compared against by equals.
	 */
	public interface RSA_MFA {
		public final static String ERROR = "ERROR";
		public final static String SUCCESS = "SUCCESS";
	}

	/**
	 * Five fields are read from the registry when this interface initializes: the policy
	 * directory, default policy, cookie name, allowed device registrations and allowed time
	 * difference. DEVICE_ATTRIB_COLLECTION_URI_PROPERTY and the TEST_ entries hold registry keys,
	 * not URLs.
	 */
	public interface RbaConstants {

		public static final String DEFAULT_SESSION_UUID = "DEFAULT_SESSION_UUID";
		public static final String DEFAULT_REGISTERED_PROFILE_UUID = "DEFAULT_REGISTERED_UUID";
		public static final String RBA_POLICY_DIRECTORY = PropertiesRegistry.getProperty("rba.policy.directory");
		public static final String RBA_POLICY_DEFAULT = PropertiesRegistry.getProperty("rba.defaultPolicy");
		public static final String RBA_COOKIE_NAME = PropertiesRegistry.getProperty("rba.cookiename");
		/**
		 * Prefix for generated device profile names, so a profile number such as 3 becomes
		 * "PROFILE_3" when appended. DEFAULT_POLICY_FILENAME names the XML policy file.
		 */
		public static final String DEFAULT_REGISTERED_DEVICE_NAME_PREFIX = "PROFILE_";
		public static final String DEFAULT_POLICY_FILENAME = "rba-policy.xml";
		public static final String DEVICE_ATTRIB_COLLECTION_URI_PROPERTY = "rba.collection.service.url";
		public static final String TEST_DEVICE_FINGERPRINT_URL = "rba.test.device.fingerprint.url";
		public static final String TEST_LOCATION_URL = "rba.test.location.url";
		/**
		 * The default radius is the string "100". Its unit comes separately from the MILE or KM
		 * constant, so the same number means different distances depending on which unit is paired
		 * with it.
		 */
		public static final String RBA_DEFAULT_RADIUS = "100";
		public static final String RBA_LOCATION_RADIUS_UNIT_MILE = "MILE";
		public static final String RBA_LOCATION_RADIUS_UNIT_KM = "KM";
		/**
		 * RBA_NOT_CONFIGURED is "DEFAULT" and RBA_CONFIGURED is "CUSTOM".
		 */
		public static final String RBA_NOT_CONFIGURED = "DEFAULT";
		public static final String RBA_CONFIGURED = "CUSTOM";
		public static final String ALLOW_ACCESS_TYPE = "ALLOW";
		public static final String DENY_ACCESS_TYPE = "DENY";
		public static final String ACTION_TYPE_CHALLENGE = "CHALLENGE";
		public static final String CHALLENGE_TYPE_KBA = "KBA";
		/**
		 * Challenge identifiers mix spaced forms ("OTP OVER ALTERNATE EMAIL") with underscored
		 * ones ("OTP_OVER_PRIMARY_EMAIL"). Matching is exact, so values must be stored in the form
		 * shown here.
		 */
		public static final String CHALLENGE_TYPE_OTP_OVER_ALTERNATE_EMAIL = "OTP OVER ALTERNATE EMAIL";
		public static final String CHALLENGE_TYPE_USER_SELECTED = "USER SECOND FACTOR";
		public static final String CHALLENGE_TYPE_OTP_OVER_PRIMARY_EMAIL = "OTP_OVER_PRIMARY_EMAIL";
		public static final String CHALLENGE_TYPE_OTP_OVER_SMS = "OTP_OVER_SMS";
		/**
		 * Autoboxing a boolean literal goes through Boolean.valueOf, so each _CONFIGURED field is
		 * Boolean.TRUE and each _NOT_CONFIGURED field is Boolean.FALSE.
		 */
		public static final Boolean RBA_LOCATION_CONFIGURED = true;
		public static final Boolean RBA_LOCATION_NOT_CONFIGURED = false;
		public static final Boolean RBA_TIME_OF_ACCESS_CONFIGURED = true;
		public static final Boolean RBA_TIME_OF_ACCESS_NOT_CONFIGURED = false;
		public static final Boolean RBA_IP_CONFIGURED = true;
		public static final Boolean RBA_IP_NOT_CONFIGURED = false;
		/**
		 * Kept as a String, so callers need Integer.parseInt, which throws NumberFormatException
		 * when the value is null or not numeric.
		 */
		public static final String RBA_NUMBER_OF_DEVICE_REGISTERATIONS_ALLOWED = PropertiesRegistry.getProperty("rba.device.registrations.allowed");
		public static final String RBA_ALLOWED_TIME_DIFFERENCE = PropertiesRegistry.getProperty("rba.allowed.time.difference");
		
		/**
		 * Access type as lowercase "on" and "off". These are a separate vocabulary from the ALLOW
		 * and DENY pair above.
		 */
		public static final String RBA_ACCESS_TYPE = "on";
		public static final String RBA_ACCESS_TYPE_DENY = "off";
		/**
		 * The same "-1" text as DEFAULTS.SELECT_DEFAULT_AS_STRING, meaning no time zone was
		 * picked.
		 */
		public static final String TIMEZONE_NOT_SELECTED = "-1";

		public static final String DEFAULT_RBA_POLICY_NAME = "Default FP Policy";

		public static final String SECOND_FACTOR_AUTH = "SECOND FACTOR AUTHENTICATION";
		/**
		 * NO_ATTRIBUTE_CHALLENGE shares the text "CHALLENGE" with ACTION_TYPE_CHALLENGE, and
		 * SILENT_REG shares "ALLOW" with ALLOW_ACCESS_TYPE. Equals therefore treats each pair as
		 * one value.
		 */
		public static final String NO_ATTRIBUTE_CHALLENGE = "CHALLENGE";
		public static final String SILENT_REG = "ALLOW";

		/**
		 * Display words for policy state. They contain spaces and capitals, so they are not
		 * interchangeable with the upper-case codes above.
		 */
		public static final String POLICY_NOT_ENABLED = "Not Enabled";
		public static final String POLICY_NOT_APPLICABLE = "Not Applicable";

		/**
		 * Capitalized priority words ("High", "Medium", "Low"). Ordering by String.compareTo would
		 * sort them alphabetically, not by priority.
		 */
		public static final String RISK_PRIORITY_HIGH = "High";
		public static final String RISK_PRIORITY_MEDIUM = "Medium";
		public static final String RISK_PRIORITY_LOW = "Low";

		/**
		 * Request attribute names for the risk-check headers and transaction id.
		 */
		public static final String RBA_AUTH_HEADER = "rbaAuthHeaders";
		public static final String RBA_AUTH_ID = "rbaTransactionId";

	}

	/**
	 * SAML_PROVIDER_NAME reads the same otp.base.url property as
	 * CUSTOMER_REBRANDING.DEFAULT_LOGIN_PAGE_URL, so both follow the configured base URL. The
	 * CONSUMER_ entries are registry keys, and SAML_REQUEST_TEMPLATE names an XML template file.
	 */
	public interface SAML_PROVIDER {
		public final static String APPLICATION_NAME = "Self Service Console";
		public final static String SAML_PROVIDER_NAME = PropertiesRegistry.getProperty("otp.base.url");
		public final static String CONSUMER_ACS_URL = "consumer.acs.url";
		public final static String CONSUMER_RELAY_STATE = "consumer.relaystate";
		public final static String CONSUMER_ACS_URL_OPENID = "consumer.acs.url.openid";
		public final static String SAML_REQUEST_TEMPLATE = "AuthnRequestTemplate.xml";
	}

	/**
	 * Application names are matched as exact text, and their casing varies, with a few entries in
	 * lowercase. PASSWORD_LESS holds the same "PWD_LESS" as APP_TYPE.PWD_LESS.
	 * LOGO_UPLOAD_PATH_ONPREMISE is the only entry read from the registry.
	 */
	public interface APP {
		public static final String BASE_URL = "http://www.vendor.example/";
		public static final String GMAIL = "gmail";
		// application type
		public static final String PASSWORD_LESS = "PWD_LESS";
		// common application names
		public static final String SALESFORCE = "Salesforce";
		public static final String ACTIVE_DIRECTORY = "Active Directory";
		public static final String MICROSOFT_APP = "Microsoft365";
		public static final String JIRA = "Jira";
		public static final String ATLASSIAN = "atlassian";
		public static final String CANVAS = "canvas";
		public static final String GOOGLE_APPS = "Google Apps";
		public static final String THIRD_PARTY_SITE = "ThirdParty Site";
		public static final String BIGCOMMERCE = "BigCommerce";
		public static final String BIGCOMMERCE_SSO_APP = "BigCommerce SSO App";
		public static final String BIGCOMMERCE_PWDLESS_APP = "BigCommerce Passwordless App";
		public static final String BIGCOMMERCE_B2B_APP = "BigCommerceB2B";
		public static final String CUSTOMAPP = "CustomApp";
		public static final String VIMEO = "Vimeo";
		public static final String ON_PREMISE_IDP = "ON-PREMISE IDP";
		public static final String AWS = "AWS";
		/**
		 * Holds "Database", the same text as DATABASE.APP_NAME.
		 */
		public static final String DATABASE = "Database";
		public static final String ORACLE_EBS = "Oracle EBS";
		public static final String SCIM = "SCIM 2.0 App";
		public static final String LOGO_UPLOAD_PATH_ONPREMISE = PropertiesRegistry.getProperty("icon.upload.path");
		public static final int APP_LOGO_SIZE = 300000;
	}

	/**
	 * Parameter, claim and attribute names for the store integration. JWT_REDIRECT_CLAIM and
	 * REDIRECT_TO both hold "redirect_to", and NOT_FOUND is status text rather than a key. Names
	 * mix snake_case, such as store_hash, with camelCase, such as companyId, and all are matched
	 * exactly.
	 */
	public interface BIGCOMMERCE_ATTRIBUTES {
		public static final String JWT_REDIRECT_CLAIM = "redirect_to";
		public static final String JWT_RELAY_STATE = "jwt_relay_state";
		public static final String RETURN_TO_PARAM = "return_to";
		public static final String TITLE = "title";
		public static final String INVALID_STORE_HASH = "invalid_store_hash";
		public static final String UNAUTHORIZED = "unauthorized";
		public static final String NOT_FOUND = "404 Not Found";
		public static final String EMAIL = "email";
		public static final String FIRST_NAME = "first_name";
		public static final String LAST_NAME = "last_name";
		public static final String OPERATION = "operation";
		public static final String REDIRECT_TO = "redirect_to";
		public static final String STORE_HASH = "store_hash";
		public static final String COMPANY_ROLE_ID = "companyRoleId";
		public static final String COMPANY_ROLE_NAME = "companyRoleName";
		/**
		 * Used as a role name when none is supplied. It is display text with a space, so it cannot
		 * double as an identifier key.
		 */
		public static final String DEFAULT_COMPANY_ROLE_NAME = "Junior Buyer";
		public static final String CUSTOMER_ID = "customer_id";
		public static final String USER_ID = "userId";
		public static final String COMPANY_ID = "companyId";
		public static final String COMPANY_NAME = "companyName";
		public static final String COMPANY = "company";
		public static final String CUSTOMER_GROUP = "customer_group";
		public static final String CUSTOMER_GROUP_ID = "customer_group_id";
		public static final String SEARCH_CHANNEL_ID = "search_channel_id";
		public static final String PHONE = "phone";
		public static final String ORIGIN_CHANNEL_ID = "origin_channel_id";
		public static final String CHANNEL_IDS = "channel_ids";
		public static final String ROLE = "role";
		public static final String COUNTRY = "country";
		public static final String COMPANY_ACCESS_CHANNEL_IDS = "companyAccessChannelIds";
		public static final String ACCEPT_CREATION_EMAIL = "acceptCreationEmail";
	}

	/**
	 * Column titles for generated reports. The value is the text shown, so editing a value changes
	 * every heading that uses it. Entries without the H_ prefix, ALL through
	 * DAILY_REGISTERED_USERS, hold titles for user groupings rather than columns.
	 */
	public interface PDF_TABLE_HEADERS {
		public static final String H_CUSTOMER = "Customer";
		public static final String H_AREA_OF_INTEREST = "Area of Interest";
		public static final String H_AREA_OF_INTEREST_DESCRIPTION = "Area of Interest Description";
		public static final String H_COMPANY_NAME = "Company Name";
		public static final String H_ENDUSER_EMAIL = "EndUser Email";
		public static final String H_CONTACT_NUMBER = "Contact Number";
		public static final String H_COUNTRY = "Country";
		public static final String H_SECONDFACTOR_TYPE = "SecondFactor Type";
		public static final String H_REGISTRATION_STATUS = "Registration Status";
		public static final String H_REGISTRATION_TIME = "Registration Time";
		public static final String H_LAST_SUCCESSFUL_LOGIN_TIME = "Last Successful Login Time";
		public static final String H_APPLICATION_NAME = "Application Name";
		public static final String H_APPLICATION_TYPE = "Application Type";
		public static final String H_IMPERSONATED_BY = "Impersonated By";
		public static final String H_IS_SHARED_APP = "Is Shared App";
		public static final String H_APP_LOGIN_TIME = "App Login Time";
		public static final String H_APP_LOGOUT_TIME = "App Logout Time";
		public static final String H_EMAIL = "Email";
		public static final String H_ENDUSER_NAME = "EndUser Name";
		public static final String H_FROM = "From";
		public static final String H_TO = "To";
		public static final String H_TOTAL_USERS = "Total Users";
		public static final String H_TOTAL_SMS = "SMS";
		public static final String H_TOTAL_MOBILE_AUTHENTICATION = "lanviRio QR Verify";
		public static final String H_TOTAL_SOFT_TOKEN = "lanviRio OTP";
		public static final String H_TOTAL_PUSH_NOTIFICATION = "lanviRio Push";
		public static final String H_TOTAL_PASSWORD = "Password";
		public static final String H_AUTHENTICATION_TYPE = "Authentication Type";
		public static final String H_AUTHENTICATION_TIMESTAMP = "Authentication Time";
		public static final String H_REQUEST_TIME = "Request Time";
		public static final String H_AUTHENTICATION_STATUS = "Authentication Status";
		public static final String H_PROFILE_NAME = "Profile Name";
		public static final String H_DEVICE_TYPE = "Device Type";
		public static final String H_ACCESS_LOCATION = "Access Location";
		public static final String H_BROWSER_TYPE = "Browser Type";
		public static final String H_CREATION_TIME = "Creation Time";
		public static final String H_TOTAL_AUTHENTICATION = "Total Authentication";
		public static final String H_PHONE_VERIFICATION = "OTP Over Phone Call";
		public static final String H_VOICE_AUTHENTICATION = "Voice Authentication";
		public static final String H_HARDWARE_TOKEN = "Hardware Token";
		public static final String H_SMS_AND_EMAIL = "SMS/EMAIL";
		public static final String H_OUT_OF_BAND_SMS = "SMS Link";
		public static final String H_OUT_OF_BAND_EMAIL = "Email Link";
		public static final String ALL = "All Users";
		public static final String REGISTERED_USERS = "Registered Users";
		public static final String UNREGISTERED_USERS = "Registration Pending Users";
		public static final String ACTIVE_IN_LAST_ONE_MONTH = "Active Users in last one month";
		public static final String MONTHLY_REGISTERED_USERS = "Registered Users by month";
		public static final String DAILY_REGISTERED_USERS = "Registered Users by day";
		public static final String H_LOGIN_TIME = "Login Time";
		public static final String H_MISMATCHED_ATTRIBUTES = "Mismatched Attributes";
		public static final String H_ACTION_TYPE = "Action Type";
		public static final String H_CHALLENGE_TYPE = "Challenge Type";
		public static final String H_CHALLENGE_COMPLETED = "Challenge Completed";
		public static final String H_PROMPTED_TO_REGISTER = "Prompted To Register";
		public static final String H_PROFILE_REGISTERED = "Profile Registered";
		public static final String H_DISPLAY_TOKEN = "Display Token";
		public static final String H_LDAP_AUTHENTICATIONS = "LDAP Authentications";
		public static final String H_GOOGLE_AUTHENTICATOR = "Google Authenticator";
		public static final String H_MICROSOFT_AUTHENTICATOR = "Microsoft Authenticator";
		public static final String H_MICROSOFT_PUSH = "Microsoft Push";
		public static final String H_AUTHY_AUTHENTICATOR = "Authy Authenticator";
		public static final String H_FIDO2 = "FIDO2 (Biometric)";
		public static final String H_MAGIC_LINK = "Magic Link";
		public static final String H_LOGIN_STATUS = "Login Status";
		public static final String H_LOGOUT_STATUS = "Logout Status";
		public static final String H_BACKUP_CODE = "Static Code";
		public static final String H_EXPIRED = "Is Expired";
		public static final String H_CUSTOMER_EMAIL = "Customer Email";
		public static final String H_USERNAME = "Username";
		public static final String H_AMOUNT_PAID = "Amount Paid";
		public static final String H_TRANSACTION_DATE = "Transaction Date";
		public static final String H_NO_OF_USERS = "No. Of Users";
		public static final String H_PAYMENT_PLAN = "Payment Plan";
		public static final String H_SUPPORT_HRS_REQUESTED = "Support Hours Requested";
		public static final String H_DESCRIPTION = "Description";
		public static final String H_CUSTOMER_TYPE = "Customer Type";
		public static final String H_HOST = "Host Name";
		public static final String H_REQUEST_TYPE = "Request Type";
		public static final String H_STATUS = "Status";
		public static final String H_STATUS_MESSAGE = "Status Message";
		public static final String H_NOTIFICATION_TYPE = "Notification Type";
		public static final String H_NOTIFICATION_SENT_DATE = "Notification Sent On";
		public static final String H_LICENSE_TYPE = "License Type";
		public static final String H_HOSTING_DOMAIN = "Hosting Domain";
		public static final String H_SOURCE_TYPE = "Source Type";
		public static final String H_SOURCE_IDENTIFIER = "Source Identifier";
		public static final String H_INFO = "Info";
		public static final String H_OPERATION_TYPE = "Process Name";
		public static final String H_OPERATION_SIZE = "Operation Size";
		public static final String H_MESSAGE = "Message";
		public static final String H_TIME = "Time";
		public static final String H_USER_IDENTIFIER = "User Identifier";
		public static final String H_ACTION = "Action";
	}

	/**
	 * Maps an attribute label to an end-user field name. For example, get("PHONE") returns
	 * "primaryPhone" and get("Custom Attribute 3") returns "customAttribute3". Only the five fixed
	 * labels and custom attributes 1 to 20 are present, so get("Custom Attribute 21") returns
	 * null. The double-brace form builds an anonymous HashMap subclass whose initializer runs the
	 * put calls once. Iteration order is HashMap order, not insertion order.
	 */
	public interface ATTRIBUTES_TO_ENDUSER_CLASSVARIABLES {
		public static final HashMap<String, String> ATTR_MAP = new HashMap<String, String>() {
			{
				put("EMAIL", "primaryEmail");
				put("USERNAME", "username");
				put("PHONE", "primaryPhone");
				put("FIRST_NAME", "fname");
				put("LAST_NAME", "lname");
				// These keys are USER_PROFILE_ATTRIBUTES label constants. Being compile-time
				// constants, they can be used here even though that interface is declared further
				// down.
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_1, "customAttribute1");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_2, "customAttribute2");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_3, "customAttribute3");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_4, "customAttribute4");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_5, "customAttribute5");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_6, "customAttribute6");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_7, "customAttribute7");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_8, "customAttribute8");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_9, "customAttribute9");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_10, "customAttribute10");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_11, "customAttribute11");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_12, "customAttribute12");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_13, "customAttribute13");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_14, "customAttribute14");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_15, "customAttribute15");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_16, "customAttribute16");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_17, "customAttribute17");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_18, "customAttribute18");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_19, "customAttribute19");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_20, "customAttribute20");
			}
		};
	}

	/**
	 * Uses the same labels as the previous map, but different targets for the fixed fields.
	 * "EMAIL" maps to "email" here and to "primaryEmail" there, and FIRST_NAME maps to "firstName"
	 * here versus "fname" there. The custom-attribute targets are identical in both maps.
	 */
	public interface ATTRIBUTES_TO_USERDETAILS_CLASSVARIABLES {
		public static final HashMap<String, String> ATTR_MAP = new HashMap<String, String>() {
			{

				put("USERNAME", "username");
				put("EMAIL", "email");
				put("PHONE", "phone");
				put("FIRST_NAME", "firstName");
				put("LAST_NAME", "lastName");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_1, "customAttribute1");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_2, "customAttribute2");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_3, "customAttribute3");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_4, "customAttribute4");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_5, "customAttribute5");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_6, "customAttribute6");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_7, "customAttribute7");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_8, "customAttribute8");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_9, "customAttribute9");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_10, "customAttribute10");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_11, "customAttribute11");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_12, "customAttribute12");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_13, "customAttribute13");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_14, "customAttribute14");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_15, "customAttribute15");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_16, "customAttribute16");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_17, "customAttribute17");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_18, "customAttribute18");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_19, "customAttribute19");
				put(USER_PROFILE_ATTRIBUTES.CUSTOM_ATTRIBUTES_20, "customAttribute20");
			}
		};
	}

	/**
	 * Fifty label constants, "Custom Attribute 1" through "Custom Attribute 50". The count matches
	 * DATABASE.CUSTOM_ATTR.
	 */
	public interface USER_PROFILE_ATTRIBUTES {
		public static final String CUSTOM_ATTRIBUTES_1 = "Custom Attribute 1";
		public static final String CUSTOM_ATTRIBUTES_2 = "Custom Attribute 2";
		public static final String CUSTOM_ATTRIBUTES_3 = "Custom Attribute 3";
		public static final String CUSTOM_ATTRIBUTES_4 = "Custom Attribute 4";
		public static final String CUSTOM_ATTRIBUTES_5 = "Custom Attribute 5";
		public static final String CUSTOM_ATTRIBUTES_6 = "Custom Attribute 6";
		public static final String CUSTOM_ATTRIBUTES_7 = "Custom Attribute 7";
		public static final String CUSTOM_ATTRIBUTES_8 = "Custom Attribute 8";
		public static final String CUSTOM_ATTRIBUTES_9 = "Custom Attribute 9";
		public static final String CUSTOM_ATTRIBUTES_10 = "Custom Attribute 10";
		public static final String CUSTOM_ATTRIBUTES_11 = "Custom Attribute 11";
		public static final String CUSTOM_ATTRIBUTES_12 = "Custom Attribute 12";
		public static final String CUSTOM_ATTRIBUTES_13 = "Custom Attribute 13";
		public static final String CUSTOM_ATTRIBUTES_14 = "Custom Attribute 14";
		public static final String CUSTOM_ATTRIBUTES_15 = "Custom Attribute 15";
		public static final String CUSTOM_ATTRIBUTES_16 = "Custom Attribute 16";
		public static final String CUSTOM_ATTRIBUTES_17 = "Custom Attribute 17";
		public static final String CUSTOM_ATTRIBUTES_18 = "Custom Attribute 18";
		public static final String CUSTOM_ATTRIBUTES_19 = "Custom Attribute 19";
		public static final String CUSTOM_ATTRIBUTES_20 = "Custom Attribute 20";
		public static final String CUSTOM_ATTRIBUTES_21 = "Custom Attribute 21";
		public static final String CUSTOM_ATTRIBUTES_22 = "Custom Attribute 22";
		public static final String CUSTOM_ATTRIBUTES_23 = "Custom Attribute 23";
		public static final String CUSTOM_ATTRIBUTES_24 = "Custom Attribute 24";
		public static final String CUSTOM_ATTRIBUTES_25 = "Custom Attribute 25";
		public static final String CUSTOM_ATTRIBUTES_26 = "Custom Attribute 26";
		public static final String CUSTOM_ATTRIBUTES_27 = "Custom Attribute 27";
		public static final String CUSTOM_ATTRIBUTES_28 = "Custom Attribute 28";
		public static final String CUSTOM_ATTRIBUTES_29 = "Custom Attribute 29";
		public static final String CUSTOM_ATTRIBUTES_30 = "Custom Attribute 30";
		public static final String CUSTOM_ATTRIBUTES_31 = "Custom Attribute 31";
		public static final String CUSTOM_ATTRIBUTES_32 = "Custom Attribute 32";
		public static final String CUSTOM_ATTRIBUTES_33 = "Custom Attribute 33";
		public static final String CUSTOM_ATTRIBUTES_34 = "Custom Attribute 34";
		public static final String CUSTOM_ATTRIBUTES_35 = "Custom Attribute 35";
		public static final String CUSTOM_ATTRIBUTES_36 = "Custom Attribute 36";
		public static final String CUSTOM_ATTRIBUTES_37 = "Custom Attribute 37";
		public static final String CUSTOM_ATTRIBUTES_38 = "Custom Attribute 38";
		public static final String CUSTOM_ATTRIBUTES_39 = "Custom Attribute 39";
		public static final String CUSTOM_ATTRIBUTES_40 = "Custom Attribute 40";
		public static final String CUSTOM_ATTRIBUTES_41 = "Custom Attribute 41";
		public static final String CUSTOM_ATTRIBUTES_42 = "Custom Attribute 42";
		public static final String CUSTOM_ATTRIBUTES_43 = "Custom Attribute 43";
		public static final String CUSTOM_ATTRIBUTES_44 = "Custom Attribute 44";
		public static final String CUSTOM_ATTRIBUTES_45 = "Custom Attribute 45";
		public static final String CUSTOM_ATTRIBUTES_46 = "Custom Attribute 46";
		public static final String CUSTOM_ATTRIBUTES_47 = "Custom Attribute 47";
		public static final String CUSTOM_ATTRIBUTES_48 = "Custom Attribute 48";
		public static final String CUSTOM_ATTRIBUTES_49 = "Custom Attribute 49";
		public static final String CUSTOM_ATTRIBUTES_50 = "Custom Attribute 50";
		/**
		 * Works in the reverse direction to the two maps above, from field name to label; for
		 * example, get("customAttribute7") returns "Custom Attribute 7". It covers all fifty
		 * attributes while the forward maps stop at 20. A label from 21 to 50 can be produced here
		 * but yields null when looked up in either forward map.
		 */
		public static final HashMap<String, String> ATTR_MAP = new HashMap<String, String>() {
			{
				put("customAttribute1", CUSTOM_ATTRIBUTES_1);
				put("customAttribute2", CUSTOM_ATTRIBUTES_2);
				put("customAttribute3", CUSTOM_ATTRIBUTES_3);
				put("customAttribute4", CUSTOM_ATTRIBUTES_4);
				put("customAttribute5", CUSTOM_ATTRIBUTES_5);
				put("customAttribute6", CUSTOM_ATTRIBUTES_6);
				put("customAttribute7", CUSTOM_ATTRIBUTES_7);
				put("customAttribute8", CUSTOM_ATTRIBUTES_8);
				put("customAttribute9", CUSTOM_ATTRIBUTES_9);
				put("customAttribute10", CUSTOM_ATTRIBUTES_10);
				put("customAttribute11", CUSTOM_ATTRIBUTES_11);
				put("customAttribute12", CUSTOM_ATTRIBUTES_12);
				put("customAttribute13", CUSTOM_ATTRIBUTES_13);
				put("customAttribute14", CUSTOM_ATTRIBUTES_14);
				put("customAttribute15", CUSTOM_ATTRIBUTES_15);
				put("customAttribute16", CUSTOM_ATTRIBUTES_16);
				put("customAttribute17", CUSTOM_ATTRIBUTES_17);
				put("customAttribute18", CUSTOM_ATTRIBUTES_18);
				put("customAttribute19", CUSTOM_ATTRIBUTES_19);
				put("customAttribute20", CUSTOM_ATTRIBUTES_20);
				put("customAttribute21", CUSTOM_ATTRIBUTES_21);
				put("customAttribute22", CUSTOM_ATTRIBUTES_22);
				put("customAttribute23", CUSTOM_ATTRIBUTES_23);
				put("customAttribute24", CUSTOM_ATTRIBUTES_24);
				put("customAttribute25", CUSTOM_ATTRIBUTES_25);
				put("customAttribute26", CUSTOM_ATTRIBUTES_26);
				put("customAttribute27", CUSTOM_ATTRIBUTES_27);
				put("customAttribute28", CUSTOM_ATTRIBUTES_28);
				put("customAttribute29", CUSTOM_ATTRIBUTES_29);
				put("customAttribute30", CUSTOM_ATTRIBUTES_30);
				put("customAttribute31", CUSTOM_ATTRIBUTES_31);
				put("customAttribute32", CUSTOM_ATTRIBUTES_32);
				put("customAttribute33", CUSTOM_ATTRIBUTES_33);
				put("customAttribute34", CUSTOM_ATTRIBUTES_34);
				put("customAttribute35", CUSTOM_ATTRIBUTES_35);
				put("customAttribute36", CUSTOM_ATTRIBUTES_36);
				put("customAttribute37", CUSTOM_ATTRIBUTES_37);
				put("customAttribute38", CUSTOM_ATTRIBUTES_38);
				put("customAttribute39", CUSTOM_ATTRIBUTES_39);
				put("customAttribute40", CUSTOM_ATTRIBUTES_40);
				put("customAttribute41", CUSTOM_ATTRIBUTES_41);
				put("customAttribute42", CUSTOM_ATTRIBUTES_42);
				put("customAttribute43", CUSTOM_ATTRIBUTES_43);
				put("customAttribute44", CUSTOM_ATTRIBUTES_44);
				put("customAttribute45", CUSTOM_ATTRIBUTES_45);
				put("customAttribute46", CUSTOM_ATTRIBUTES_46);
				put("customAttribute47", CUSTOM_ATTRIBUTES_47);
				put("customAttribute48", CUSTOM_ATTRIBUTES_48);
				put("customAttribute49", CUSTOM_ATTRIBUTES_49);
				put("customAttribute50", CUSTOM_ATTRIBUTES_50);
			}
		};
	}

	public interface USER_PROFILE_SUB_MAPPING_TYPE {
		public static final String USER_PROFILE_FIELD_OPTIONS_TEXT = "USER_PROFILE_FIELD_X_OPTIONS_TEXT";
		/**
		 * Arrays.asList returns a fixed-size list: set works, but add or remove throws
		 * UnsupportedOperationException. Its first element is the OPTIONS_TEXT constant above; the
		 * second is a literal.
		 */
		public static final List<String> USER_PROFILE_WITH_LANGUAGE = Arrays.asList(USER_PROFILE_FIELD_OPTIONS_TEXT, "USER_PROFILE_FIELD_LABELS");
	}

	/**
	 * Template type identifiers. Every value equals its constant name except OUT_OF_BAND_EMAIL and
	 * OTP_OVER_EMAIL, which hold the short codes "OOB" and "OTP".
	 */
	public interface EMAIL_TEMPLATE_TYPES {

		public static final String NEW_USER_ACTIVATION_LINK = "NEW_USER_ACTIVATION_LINK";

		public static final String NEW_USER_REGISTRATION = "NEW_USER_REGISTRATION";

		public static final String PASSWORD_RESET = "PASSWORD_RESET";

		public static final String PASSWORD_UPDATE = "PASSWORD_UPDATE";

		public static final String DEVICE_EXCEEDS = "DEVICE_EXCEEDS";

		public static final String OUT_OF_BAND_EMAIL = "OOB";

		public static final String OTP_OVER_EMAIL = "OTP";

		public static final String NEW_USER_INVITATION_LINK = "NEW_USER_INVITATION_LINK";

		public static final String USER_PASSWORD_RESET_LINK = "USER_PASSWORD_RESET_LINK";

		public static final String REVERIFICATION_PERIOD_STARTED_ALERT = "REVERIFICATION_PERIOD_STARTED_ALERT";

		public static final String REVERIFICATION_ALERT = "REVERIFICATION_ALERT";

		public static final String USER_DISABLED_ALERT = "USER_DISABLED_ALERT";

		public static final String STATIC_WELCOME_EMAIL = "STATIC_WELCOME_EMAIL";

		public static final String CUSTOM_EMAIL = "CUSTOM_EMAIL";

		public static final String QR_CODE_OVER_EMAIL = "QR_CODE_OVER_EMAIL";

		public static final String LOCK_ACCOUNT_EMAIL = "LOCK_ACCOUNT_EMAIL";

		public static final String APPROVAL_REQUEST = "APPROVAL_REQUEST";

		public static final String REQUEST_RESOLVED = "REQUEST_RESOLVED";

		/**
		 * The three admin-report types share the _REPORT_TO_ADMIN suffix. A suffix test would also
		 * match the two password-expiry reports further down.
		 */
		public static final String DORMANT_USERS_REPORT_TO_ADMIN = "DORMANT_USERS_REPORT_TO_ADMIN";
		public static final String DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN = "DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN";
		public static final String DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN = "DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN";

		public static final String NOTIFY_USER_BEFORE_PASSWORD_EXPIRY = "NOTIFY_USER_BEFORE_PASSWORD_EXPIRY";
		public static final String NOTIFY_USER_AFTER_PASSWORD_EXPIRY = "NOTIFY_USER_AFTER_PASSWORD_EXPIRY";
		public static final String ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN = "ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN";
		public static final String EXPIRED_PASSWORD_REPORT_TO_ADMIN = "EXPIRED_PASSWORD_REPORT_TO_ADMIN";

		public static final String MAGIC_LINK_EMAIL = "MAGIC_LINK_EMAIL";
	}

	/**
	 * Four fixed host names, one per environment, gathered into the ALL list.
	 */
	public interface DEFAULT_CUSTOMER_REBRANDING {
		public static final String LOCAL = "local.vendor.example";
		public static final String TEST = "test.vendor.example";
		public static final String STAGING = "login.vendor-staging.example";
		public static final String PRODUCTION = "login.vendor.example";

		// Combined list of all domains
		public static final List<String> ALL = Arrays.asList(LOCAL, TEST, STAGING, PRODUCTION);

		// Convenience method to get all domains
		public static List<String> getAll() {
			// Returns the shared list itself, not a copy. Callers see the four hosts in
			// declaration order, LOCAL first. Because Arrays.asList backs it, add and remove
			// throw, while set would change the list for every caller.
			return ALL;
		}
	}

	/**
	 * Branding defaults. The two colors are six hex digits with no leading '#', so CSS use needs
	 * one prepended. Several URLs are built by concatenation when this interface initializes and
	 * are not refreshed afterwards.
	 */
	public interface CUSTOMER_REBRANDING {
		public static final String SESSION_CONSTANT = "brandingPreferences";
		public static final String LOGIN_BACKGROUND_COLOR = "ffffff";
		public static final String LOGIN_BUTTON_COLOR = "eb6646";
		public static final String LOGIN_PAGE_TITLE_TEXT = "Sign In with your credentials";
		public static final String FORGOT_PWD_PAGE_TITLE_TEXT = "Forgot your password?";
		public static final String DISCOVERY_PAGE_TITLE_TEXT = "Select the organisation you are affiliated with";
		public static final String DEFAULT_FAVICON_PATH = PropertiesRegistry.getProperty("default.favicon.path");
		public static final String DEFAULT_LOGO_PATH = PropertiesRegistry.getProperty("default.logo.path");
		public static final String DEFAULT_COMPANY_NAME = PropertiesRegistry.getProperty("otp.base.company.name");
		public static final String DEFAULT_CUSTOM_CSS_PATH = "/css/custom.css";
		public static final String DEFAULT_CUSTOM_JS_PATH = "/js/custom.js";
		public static final String DEFAULT_BRANDING_NAME = "lanviRio";
		public static final String DEFAULT_LOGIN_PAGE_URL = PropertiesRegistry.getProperty("otp.base.url");
		/**
		 * The base value plus "/idp/usersignup"; a base of B gives B/idp/usersignup. The path is
		 * written out here and again in SIGNUP_PAGE_URL_SUFFIX, and the two are independent, so a
		 * path change has to be made in both. If the lookup returns null, concatenation inserts
		 * the text "null" instead of throwing.
		 */
		public static final String DEFAULT_SIGNUP_PAGE_URL =  PropertiesRegistry.getProperty("otp.base.url") + "/idp/usersignup";
		public static final String DEFAULT_FORGOT_PWD_URL = PropertiesRegistry.getProperty("otp.base.url") + "/idp/forgotpassword";
		/**
		 * The registry supplies the text shown after a password change, not a URL. The path for
		 * that step is PWD_CHANGED_SUCCESS_URL_SUFFIX.
		 */
		public static final String PWD_CHANGED_SUCCESS_REDIRECT_TEXT = PropertiesRegistry.getProperty("forgot.go.to.login");
		public static final String SIGNUP_PAGE_URL_SUFFIX = "/idp/usersignup";
		public static final String FORGOT_PWD_URL_SUFFIX = "/idp/forgotpassword";
		public static final String PWD_CHANGED_SUCCESS_URL_SUFFIX = "/login";
		public static final String USER_DASHBOARD_HEADER_TEXT = "SIGN-IN TO YOUR FAVOURITE CLOUD APPS";
		/**
		 * The domain URL and context path are joined with no separator, so the property values
		 * must supply any slash between them. For example, B and /ctx give B/ctx.
		 */
		public static final String LOGIN_PAGE_URL = PropertiesRegistry.getProperty("otp.base.domain.url") + PropertiesRegistry.getProperty("auth.server.context.path");
		/**
		 * Despite the SUFFIX name, the value is a full URL made of the domain, the context path
		 * and "/idp/usersignup".
		 */
		public static final String SIGNUP_URL_SUFFIX = PropertiesRegistry.getProperty("otp.base.domain.url") + PropertiesRegistry.getProperty("auth.server.context.path")
				+ "/idp/usersignup";
		public static final String FORGOT_PWD_URL = PropertiesRegistry.getProperty("otp.base.domain.url") + PropertiesRegistry.getProperty("auth.server.context.path")
				+ "/idp/forgotpassword";
		/**
		 * A relative path beginning with a slash, resolved against whatever host serves the
		 * request.
		 */
		public static final String PLUGIN_ADMIN_REDIRECT_URL = "/viewpaymenthistory";

	}

	/**
	 * Add-on identifiers in camelCase. Because this is an array, membership needs
	 * Arrays.asList(ADDONS_LIST).contains(x) or a loop.
	 */
	public interface ADDONS {
		public static final String[] ADDONS_LIST = {"attributeBasedRedirection",
				"mediaRestriction",
				"pageRestriction",
				"federationSSO",
				"learndashIntegrator",
				"buddypressIntegrator",
				"scimUserProvisioning"};
	}
	
	/**
	 * IDP_TYPE ("DATABASE") and APP_NAME ("Database") differ only in case, so equalsIgnoreCase
	 * treats them as equal. SQL_QUERY lists ten upper-case statement keywords; a case-sensitive
	 * comparison misses lowercase input unless it is upper-cased first.
	 */
	public interface DATABASE {
		public static final String IDP_TYPE = "DATABASE";
		public static final String APP_NAME = "Database";
		public static final String[] SQL_QUERY = {"UPDATE","ALTER","DELETE","DROP","TRUNCATE","CREATE","MERGE","CALL","GRANT","REVOKE"};
		public static final String EXTERNAL = "EXTERNAL";
		public static final String MYSQL = "MYSQL";
		public static final String MSSQL = "MSSQL";
		public static final String PGSQL = "PGSQL";
		public static final String ORACLE = "ORACLE";
		/**
		 * Fully qualified JDBC driver class names, one for each of the four database kinds above
		 * and in the same order. Class.forName on one throws ClassNotFoundException when that
		 * driver is not on the classpath.
		 */
		public static final String JDBC_DRIVER_MYSQL = "com.mysql.cj.jdbc.Driver";
		public static final String JDBC_DRIVER_MSSQL = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		public static final String JDBC_DRIVER_POSTGRES = "org.postgresql.Driver";
		public static final String JDBC_DRIVER_ORACLE = "oracle.jdbc.OracleDriver";
		/**
		 * Equals the fifty custom attributes in USER_PROFILE_ATTRIBUTES.
		 */
		public static final int CUSTOM_ATTR = 50;
	}
	
	/**
	 * Session keys and option field names for WebAuthn. "challenge", "rpId" and "userVerification"
	 * match member names in the standard's request options, and "discouraged" is one of its
	 * user-verification values.
	 */
	public interface WEB_AUTHN {
		public static final String CHALLANGE_VALIDATED = "webauthnChallengeValidated";
		public static final int TIME_OUT = 60000;
		public static final String SESSION_CHALLENGE_KEY = "webauthnChallengeAuthentication";
		public static final String FIELD_CHALLENGE = "challenge";
		public static final String FIELD_RP_ID = "rpId";
		public static final String FIELD_USER_VERIFICATION = "userVerification";
		public static final String FIELD_ALLOW_CREDENTIAL = "allowCredential";
		public static final String USER_VERIFICATION_DISCOURAGED = "discouraged";
	}
	
	/**
	 * Both limits are parsed with Integer.valueOf and unboxed to int while this interface
	 * initializes. A null or non-numeric property throws NumberFormatException there, so the first
	 * read of either field fails. They are not compile-time constants, so they are not inlined
	 * into callers.
	 */
	public interface BULK_UPLOAD {
		public static final int ALLOWED_EMAILS = Integer.valueOf(PropertiesRegistry.getProperty("bulk.upload.allowed.emails"));
		public static final int BATCH_SIZE = Integer.valueOf(PropertiesRegistry.getProperty("bulk.upload.batch.size"));
	}

	/**
	 * All values are upper case except OPENID, which is "OpenID", and matching is case-sensitive.
	 */
	public interface APP_TYPE {
		public static final String SAML = "SAML";
		public static final String JWT = "JWT";
		public static final String EXT_SSO = "EXT_SSO";
		public static final String OAUTH = "OAUTH";
		public static final String WSFED = "WSFED";
		public static final String PWD_LESS = "PWD_LESS";
		public static final String OAUTH2_CLIENT = "OAUTH2_CLIENT";
		public static final String OPENID = "OpenID";
		/**
		 * Holds exactly SAML, OpenID and JWT in a mutable HashSet. OAUTH is not a member, so
		 * contains(OAUTH) returns false.
		 */
		public static final Set<String> SAML_OAUTH_JWT_APP_TYPES = new HashSet<String>(Arrays.asList(SAML, OPENID, JWT));
	}

	/**
	 * The two MAIL_ fields are registry keys, and the other five are values read when this
	 * interface initializes.
	 */
	public interface ACKNOWLEDGEMENT_EMAIL {
		public static final String MAIL_SUBJECT_FOR_AUTOMATIC_ACKNOWLEDGEMENT = "email.subject.for.acknowledgement";
		public static final String MAIL_NAME_FOR_AUTOMATIC_ACKNOWLEDGEMENT = "email.name.for.acknowledgement";
		public static final String ACKNOWLEDGEMENT_EMAIL_ICON = PropertiesRegistry.getProperty("acknowledgement.email.icon");
		public static final String ACKNOWLEDGEMENT_PHONE_ICON = PropertiesRegistry.getProperty("acknowledgement.phone.icon");
		public static final String DEFAULT_MARKETING_DOMAIN = PropertiesRegistry.getProperty("default.marketing.domain");
		public static final String DEFAULT_ADMINDASHBOARD_DOMAIN = PropertiesRegistry.getProperty("default.admindashboard.domain");
		/**
		 * Splits the property on commas without trimming: "a,b" gives [a, b], "a, b" keeps the
		 * leading space in " b", and trailing empty pieces are dropped. A null property makes
		 * split throw NullPointerException during initialization. Because the raw List type is
		 * used, elements come back as Object.
		 */
		public static final List OTHER_SUBSITE_DOMAINS = Arrays.asList(PropertiesRegistry.getProperty("other.subsite.domains").split(","));
	}

	/**
	 * SESSION_TIMEOUT contains a space while the ENFORCE_ key uses underscores.
	 * DEFAULT_SESSION_TIMEOUT is the registry value kept as text, so arithmetic needs parsing.
	 */
	public interface CUSTOMER_OPTIONS {
		public static final String SESSION_TIMEOUT = "SESSION TIMEOUT";
		public static final String DEFAULT_SESSION_TIMEOUT = PropertiesRegistry.getProperty("defaultsessiontimeout");
		public static final String ENFORCE_MFA_FOR_EXISTING_SESSION = "ENFORCE_MFA_FOR_EXISTING_SESSION";
	}

	public interface PASSWORD_HASH_ITERATIONS {
		public static final Integer DEFAULT_PASSWORD_HASH_ITERATIONS = 1;
		public static final Integer OLD_PASSWORD_HASH_ITERATIONS = 200000;
	}

	/**
	 * Menu labels matched as exact display text. ALLOW_DOMAIN_MAPPING holds "Domain Mapping", so
	 * the constant name and the label differ.
	 */
	public interface ADMIN_MENU {
		public static final String DASHBOARD = "Dashboard";
		public static final String CONFIGURE = "Configure";
		public static final String IDENTITY_PROVIDERS = "Identity Providers";
		public static final String USER_STORES = "User Stores";
		public static final String APPS = "Apps";
		public static final String POLICIES = "Policies";
		public static final String CUSTOMIZATION = "Customization";
		public static final String TWO_FACTOR_AUTHENTICATION = "Two Factor Authentication";
		public static final String ADAPTIVE_AUTHENTICATION = "Adaptive Authentication";
		public static final String PROVISIONING = "Provisioning";
		public static final String MANAGE = "Manage";
		public static final String USERS = "Users";
		public static final String GROUPS = "Groups";
		public static final String REPORTS = "Reports";
		public static final String LICENSE = "License";
		public static final String SETTINGS = "Settings";
		public static final String INTEGRATION_GUIDES = "Integration Guides";
		public static final String ALLOW_DOMAIN_MAPPING = "Domain Mapping";
		public static final String INLINE_HOOK = "Inline Hook";
		public static final String APPROVALS = "Approvals";
		public static final String AUTOMATIONS = "Automations";
		public static final String SCHEDULERS = "Schedulers";
		public static final String DEVICES = "Devices";
	}

	/**
	 * Most values are keys beginning with "mfa.". KBA and FIDO2 are bare words with no prefix.
	 */
	public interface MFA_MESSAGE_KEYS {
		public static final String EMPTY = "";
		public static final String SMS = "mfa.sms";
		public static final String PUSH_NOTIFICATIONS = "mfa.push.notifications";
		public static final String SOFT_TOKEN = "mfa.soft.token";
		public static final String GOOGLE_AUTHENTICATOR = "mfa.google.authenticator";
		public static final String MICROSOFT_AUTHENTICATOR = "mfa.microsoft.authenticator";
		public static final String MICROSOFT_PUSH = "mfa.microsoft.authenticator.push.notification";
		public static final String AUTHY_AUTHENTICATOR = "mfa.authy.authenticator";
		public static final String EMAIL = "mfa.email";
		public static final String ALTERNATE_EMAIL = "mfa.alternate.email";
		public static final String HARDWARE_TOKEN = "mfa.hardware.token";
		public static final String SEAMOON_DISPLAY_TOKEN = "mfa.seamoon.display.token";
		public static final String OUT_OF_BAND_SMS = "mfa.oob.sms";
		public static final String OUT_OF_BAND_EMAIL = "mfa.oob.email";
		public static final String SMS_AND_EMAIL = "mfa.sms.and.email";
		public static final String PHONE_VERIFICATION = "mfa.phone.verification";
		public static final String KBA = "KBA";
		public static final String FIDO2 = "FIDO2";
		public static final String MAGIC_LINK = "mfa.magic.link";
		public static final String SECURITY_CODES = "mfa.security.codes";
	}

	/** JWT (OIDC) related constants. */
	public interface JWT {
		/**
		 * These fields carry no modifiers because interface fields are implicitly public static
		 * final. Ten bytes is 80 bits, which would be 20 characters when written as hex.
		 */
		int SECURE_RANDOM_BYTE_LENGTH_SMALL = 10;
		/**
		 * For example, "u1;u2".split(DEFAULT_CALLBACK_URL_SEPARATOR) yields two entries. ';' has
		 * no special meaning in a regular expression, so split treats it literally.
		 */
		String DEFAULT_CALLBACK_URL_SEPARATOR = ";";
		String SESSION_ID = "jwt_session_id";
		String REDIRECT_URL_PARAM = "redirect_uri";
		String CLIENT_ID = "client_id";
		String STATE = "state";
		String RETURN_URL = "returnurl";
		String TOKEN = "token";
		String FORCE_AUTHN_PARAM = "force_authn";
		String DISCOVERY = "discovery";
		String RELAY_STATE_PARAM = "relay_state";
		String JWT_TOKEN = "jwt_token";
		String ID_TOKEN = "id_token";
		// OIDC certificate and issuer
		String RSA256_CERTIFICATE_ID = "3001201627012026";
		String JWT_ISSUER = "MO";

		/**
		 * Text compared against or reported for an expired token. It contains a space, so it is
		 * display text, not a code.
		 */
		String EXPIRED_JWT = "Expired JWT";

		/**
		 * When compared with millisecond timestamps, this is 300,000 ms.
		 */
		int DEFAULT_CLOCK_SKEW_SECONDS = 300; // 5 minutes

		// OAuth Claim Names
		String CLAIM_CUSTOMER_ID = "customerId";
		/**
		 * Claim names are case-sensitive JSON member names, so "userId" here does not match a
		 * "userid" claim.
		 */
		String CLAIM_USER_ID = "userId";
		String CLAIM_MAGIC_ID = "magicId";
		String CLAIM_APP_UUID = "appUuid";
		String CLAIM_CORRELATION_ID = "correlationId";

	}

	/**
	 * Upper-case labels. MFA and DESKTOP_MFA are distinct values, so equals("MFA") does not match
	 * the desktop kind.
	 */
	public interface TRANSACTION_TYPE {
		String SSO = "SSO";
		String RADIUS = "RADIUS";
		String TACACS = "TACACS";
		String MFA = "MFA";
		String DESKTOP_MFA = "DESKTOP_MFA";
		String ADAPTIVE = "ADAPTIVE";
		String CHALLENGE = "CHALLENGE";
	}

	/**
	 * Usage tag and alias text for the certificate record used with EAP-TTLS; both are matched
	 * exactly.
	 */
	public interface EAP_TTLS_CERT_TYPE {
		String USAGE_TYPE = "EAP_TTLS";
		String ALIAS = "TTLS-SERVER";
	}

	/**
	 * Four status values, three link types and four request sources, followed by session attribute
	 * names that all start with magicLink. REQUEST_SOURCE_SSO has the same "SSO" text as
	 * TRANSACTION_TYPE.SSO.
	 */
	public interface MAGIC_LINK {
		public static final String STATUS_ACTIVE = "ACTIVE";
		public static final String STATUS_USED = "USED";
		public static final String STATUS_EXPIRED = "EXPIRED";
		public static final String STATUS_REVOKED = "REVOKED";

		public static final String LINK_TYPE_SELF = "SELF";
		public static final String LINK_TYPE_ADMIN_GENERATED = "ADMIN_GENERATED";
		public static final String LINK_TYPE_USER_GENERATED = "USER_GENERATED";

		public static final String REQUEST_SOURCE_SSO = "SSO";
		public static final String REQUEST_SOURCE_MOBILE = "MOBILE";
		public static final String REQUEST_SOURCE_API = "API";
		public static final String REQUEST_SOURCE_ADMIN_CONSOLE = "ADMIN_CONSOLE";

		public static final String SESSION_ATTR_VALIDATED = "magicLinkValidated";
		public static final String SESSION_ATTR_USER_EMAIL = "magicLinkUserEmail";
		public static final String SESSION_ATTR_CUSTOMER_ID = "magicLinkCustomerId";
		public static final String SESSION_ATTR_USER_ID = "magicLinkUserId";
		public static final String SESSION_ATTR_IDP_SESSION_TOKEN_UUID = "magicLinkIdpSessionTokenUuid";
		public static final String SESSION_ATTR_APP_UUID = "magicLinkAppUuid";
		public static final String SESSION_ATTR_MAGIC_ID = "magicLinkId";
		public static final String SESSION_ATTR_EMAIL = "magicLinkEmail";
		/**
		 * Distinct from PASSKEY.AUTH_METHOD ("PASSKEY"), so the two methods can be told apart by
		 * exact text.
		 */
		public static final String AUTH_METHOD = "MAGIC_LINK";

		/**
		 * Request type names for the validate and generate steps of a magic link.
		 */
		public static final String REQUEST_TYPE_VALIDATE_MAGIC_LINK = "VALIDATE_MAGIC_LINK";
		public static final String REQUEST_TYPE_GENERATE_MAGIC_LINK = "GENERATE_MAGIC_LINK";

		/**
		 * A path that already carries a query parameter, so further parameters must be appended
		 * with '&', not '?'.
		 */
		public static final String TEST_VALIDATE_MAGIC_LINK_URL_PATH = "/rest/magic-link/validate?token=test_token_for_preview";
	}

	/**
	 * The session keys here are bare names such as "loginUserId", without the magicLink prefix.
	 * They share the session namespace with every other attribute of the same name.
	 */
	public interface PASSKEY {
		public static final String AUTH_METHOD = "PASSKEY";
		public static final String VALIDATE_ASSERTION = "VALIDATE_PASSKEY";
		public static final String SESSION_LOGIN_USER_ID = "loginUserId";
		public static final String SESSION_LOGIN_CUSTOMER_ID = "loginCustomerId";
		public static final String SESSION_AUTHN_TX_ID = "authnTxId";
	}

	/**
	 * Message keys passed along with a redirect after a user is added or updated.
	 */
	public interface LIST_REDIRECT_MESSAGE_KEY{
		public static final String USER_ADD_SUCCESS = "msg.user.add.success";

		public static final String USER_UPDATE_SUCCESS = "msg.user.update.success";
	}

	/**
	 * Session attribute names and flow-type values for IdP-initiated and forced MFA flows. The two
	 * _FLOW_TYPE entries are upper-case values stored under an attribute, while the rest are
	 * camelCase attribute names.
	 */
	public static final String SESSION_IDP_INITIATED_MFA_FLOW = "isIdpInitiatedMfaFlow";
	public static final String SESSION_IDP_INITIATED_APP_TYPE = "idpInitiatedAppType";
	public static final String SESSION_IDP_INITIATED_CUSTOM_APP_NAME = "idpInitiatedCustomAppName";
	public static final String SESSION_IDP_INITIATED_APP_UUID = "idpInitiatedAppUuid";
	public static final String SESSION_IDP_INITIATED_MFA_FLOW_TYPE = "IDP_INITIATED_MFA_FLOW";
	public static final String SESSION_ENDUSER_WELCOME_MFA_FLOW_TYPE = "ENDUSER_WELCOME_MFA_FLOW";
	public static final String SESSION_IDP_INITIATED_SSO_SUCCESS = "idpInitiatedSsoSuccess";
	public static final String SESSION_JWT_MFA_VERIFIED = "jwtMfaVerified";
	public static final String FORCE_MFA_ON_END_USER_DASHBOARD = "forceMfaOnUserDashboard";
	public static final String EXTERNAL_IDP_ENFORCED_MFA = "externalIdpEnforcedMfa";

}
