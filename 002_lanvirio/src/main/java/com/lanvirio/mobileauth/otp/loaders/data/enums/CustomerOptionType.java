/*
 * Names the customer-level option keys as enum constants, each tied to the string key under which
 * that option is identified. Code goes from a constant to its key with getStringValue and back
 * with getEnumType, which scans every constant. The key is stored once in the constructor and
 * never changes.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.io.Serializable;

/**
 * The key string often differs from the constant name, so anything read from outside must go
 * through getEnumType rather than valueOf. For example, valueOf("sessionTimeout") fails, while
 * getEnumType("sessionTimeout") returns SESSION_TIMEOUT.
 */
public enum CustomerOptionType implements Serializable {
    CUSTOMIZED_USER_LIST_COLUMNS("customizedUserListColumns"),
    CUSTOMIZED_GROUP_LIST_COLUMNS("customizedGroupListColumns"),
    CUSTOMIZED_AUDIT_LIST_COLUMNS("customizedAuditListColumns"),
    SESSION_TIMEOUT("sessionTimeout"),
    ENABLE_SENDING_WELCOME_EMAILS("enableSendingWelcomeEmails"),
    SEND_ACTIVATION_EMAIL_WITH_PASSWORD_RESET_LINK_PREFERENCE("sendActivationEmailWithPasswordResetLinkPreference"),
    ENABLE_INLINE_REGISTRATION("enableInlineRegistration"),
    CHANGE_CUSTOMER_SUPPORT_ADMIN("changeCustomerSupportAdmin"),
    SUPPORT_WIDGET_RECEIVER_EMAIL("supportWidgetReceiverEmail"),
    FORCE_PWD_CHANGE_FIRST_LOGIN("forcePwdChangeFirstLogin"),
    LAST_FOLLOW_UP_SEND_MAIL("lastFollowUpSendMail"),
    MOBILE_APP_ISSUER_NAME("mobileAppIssuerName"),
    RBA_PROFILE_EXPIRY_TIME("rbaProfileExpiryTime"),
    AUTO_REGISTER_AND_DOWNLOAD_PASSWORD_CSV("autoRegisterAndDownloadPasswordCsv"),
    ENABLE_SENDING_CUSOMTER_WELCOME_EMAIL("enableSendingCustomerWelcomeEmail"),
    ENABLE_SENDING_QR_CODE_OVER_EMAIL("enableSendingQrCodeOverEmail"),
    AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL("authTypeForQrCodeOverEmail"),
    FORCE_USER_REVERIFICATION("forceUserReverification"),
    FORCE_2FA_ON_EACH_LOGIN_ATTEMPT("force2faOnEachLoginAttempt"),
    USER_REVERIFICATION_TIME_INTERVAL("userReverificationTimeInterval"),
    USER_REVERIFICATION_NOTIFY_BEFORE("userReverificationNotifyBefore"),
    USER_REVERIFICATION_DISABLE_AFTER("userReverificationDisableAfter"),
    ENABLE_SHARED_USER_LOGIN("enableSharedUserLogin"),
    CUSTOMIZE_OAUTH_USER_CONSENT_PAGE("customizeOauthUserConsentPage"),
    ENABLE_LOGIN_WITH_PHONE_NUMBER("enableLoginWithPhoneNumber"),
    ENABLE_PASSKEY("enablePasskey"),
    REDIRECT_TO_APP_AFTER_SIGNUP("redirectToAppAfterSignup"),
    DEFAULT_USER_SIGNUP_FIELDS("defaultUserSignupFields"),
    DEFAULT_USER_PROFILE_FIELDS("defaultUserProfileFields"),
    DEFAULT_REQUIRED_FIELDS("defaultRequiredFields"),
    ENABLE_VERIFY_PHONE_NUMBER("enableVerifyPhoneNumber"),
    ENABLE_VERIFY_EMAIL_ADDRESS("enableVerifyEmailAddress"),
    ENABLE_PROVISION_USER_ON_REGISTRATION("enableProvisionUserOnRegistration"),
    ENDUSER_2FA_ENABLED_METHODS("enduser2faEnabledMethods"),
    ENDUSER_DEFAULT_2FA_AUTH_METHOD("enduserDefault2faAuthMethod"),
    SKIP_ALTERNATE_LOGIN_METHOD_DURING_INLINE_REGISTRATION("skipAlternateLoginMethodDuringInlineRegistration"),
    ENABLE_I18N_SUPPORT("enableI18nSupport"),
    ENABLE_SENDING_STATIC_WELCOME_EMAILS("enableSendingStaticWelcomeEmails"),
    VERIFY_PHONE_REQUIRED_INLINE_REGISTRATION("verifyPhoneRequiredInlineRegistration"),
    GROUP_BASED_DISCOVERY_ENABLED("groupBasedDiscoveryEnabled"),
    PREVENT_CONCURRENT_LOGIN("preventConcurrentLogin"),
    DEFAULT_COUNTRY_CODE("defaultCountryCode"),
    ENABLE_SESSION_TIMEOUT("enableSessionTimeout"),
    GOOGLE_CAPTCHA_V2("googleCaptchaV2"),
    USER_SELECT_2FA("userSelect2fa"),
    ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN("enforce2faConfigOnFirstLogin"),
    IS_MO_IDP_CLOUD_LICENSE_EXPIRED("isMoIdpCloudLicenseExpired"),
    SUPER_ADMIN_ID("superAdminId"),
    ENABLE_2FA_FOR_ADDITIONAL_ADMINS("enable2faForAdditionalAdmins"),
    RESET_PASSWORD_OTP_ONLY_PHONE("resetPasswordOtpOnlyPhone"),
    RESET_PASSWORD_LINK_ON_PHONE("resetPasswordLinkOnPhone"),
    RESET_PASSWORD_VIA_ACTIVE_2FA("resetPasswordViaActive2fa"),
    RESET_PASSWORD_EMAIL_OTP("resetPasswordEmailOtp"),
    RESET_PASSWORD_EMAIL_LINK("resetPasswordEmailLink"),
    RESET_PASSWORD_VIA_CONFIGURED_2FA("resetPasswordViaConfigured2fa"),
    USE_CUSTOM_SSC_ENTITY_ID("useCustomSscEntityId"),
    RBA_MIGRATE_USER_FINGERPRINT("rbaMigrateUserFingerprint"),
    EMAIL_DOMAIN_CHECK("emailDomainCheck"),
    BYPASS_EMAIL_VALIDATION("byPassEmailValidation"),
    SEND_RBA_CONFIG_VIA_API("sendRbaConfigViaApi"),
    EXCLUDED_DOMAINS("excludedDomains"),
    ENABLE_IFRAME_EMBEDDING("enableIframeEmbedding"),
    FRAME_ANCESTORS("frameAncestors"),
    RESET_PASSWORD_ALTERNATE_EMAIL("resetPasswordAlternateEmail"),
    RESET_PASSWORD_ALTERNATE_EMAIL_OTP("resetPasswordAlternateEmailOtp"),
    DISABLE_IP_HEADERS("disableIPHeaders"),
    /**
     * Here and in a few constants below, the key does not follow the constant name: this one
     * resolves from "sendBulkOperationEmail", not from a notification-based key.
     */
    SEND_BULK_OPERATION_NOTIFICATION("sendBulkOperationEmail"),
    MAX_CONCURRENT_SESSION("maxConcurrentSession"),
	SECURITY_CODES("securityCodes"),
	ENABLE_NEW_ENDUSER_DASHBOARD_UI("enableNewEndUserDashboardUI"),
	PREVENT_CREDENTIALS_AUTO_SAVE("preventCredentialsAutoSave"),
	MINIMUM_USERNAME_LENGTH("minimumUsernameLength"),
	MAXIMUM_USERNAME_LENGTH("maximumUsernameLength"),
	STORE_NT_HASH_AFTER_LOGIN("storeNtHashAfterLogin"),
	ENABLE_EMAIL_TEMPLATE_SAVE("enableEmailTemplateSave"),
	/**
	 * The constant is BASEURL, but its key is "authServerBaseUrl", so that string is what
	 * getEnumType needs.
	 */
	BASEURL("authServerBaseUrl"),
	VERSION("version"),
	LOGGING_LEVEL("loggingLevel"),
	RADIUS_LOGGING_LEVEL("radiusLoggingLevel"),
	CLOUD_CUSTOMER_KEY("cloudCustomerKey"),
	CLOUD_CUSTOMER_API_KEY("cloudCustomerApiKey"),
	ENABLE_SPNEGO_LOGIN("enableSpnegoLogin"),
	STATIC_PASSWORD("staticPassword"),
	MICROSOFT_AUTHENTICATOR_PUSH_RADIUS_CONFIG("microsoftAuthenticatorPushRadiusConfig"),
	/**
	 * The trailing semicolon after this last constant ends the constant list; new options go
	 * before it, each followed by a comma.
	 */
	ENABLE_USERNAME_ALIASES("enableManageUsernameAlias")
	
	;

    /**
     * Holds the key passed to the constructor; it is final, so a constant's key cannot change at
     * run time.
     */
    private final String stringValue;

    CustomerOptionType(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * Returns the exact key given in the constant list, for example "maxConcurrentSession" for
     * MAX_CONCURRENT_SESSION.
     */
    public String getStringValue() {
        return stringValue;
    }

    /**
     * Reverse lookup from key to constant, done by a linear scan in declaration order. The match
     * is exact and case-sensitive, so "bypassEmailValidation" does not find
     * BYPASS_EMAIL_VALIDATION, whose key is "byPassEmailValidation".
     */
    public static CustomerOptionType getEnumType(String value) {
        // values() returns a fresh array on each call, so each lookup walks all constants until a
        // match. If two constants ever shared a key, the one declared first would win.
        for (CustomerOptionType type : CustomerOptionType.values()) {
            if (type.stringValue.equals(value)) {
                return type;
            }
        }
        // Reached for any key that matches no constant, including null, since equals(null) is
        // false. Callers must catch this if they read keys from stored data.
        throw new IllegalArgumentException("Invalid string value: " + value);
    }
}
