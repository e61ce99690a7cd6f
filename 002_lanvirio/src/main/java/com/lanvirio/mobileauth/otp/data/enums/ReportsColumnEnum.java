/*
 * Resolves report column aliases to constants through a static map built once when the enum class
 * loads. getByAliasName tries the requested alias, then a fallback alias, and throws when neither
 * matches. Each constant's two arguments go to the Lombok all-args constructor in field order:
 * dbName, then aliasName.
 */
package com.lanvirio.mobileauth.otp.data.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import lombok.AllArgsConstructor;
import lombok.Getter;

/*
    Report columns: the database column name and the alias name the column is looked up by.
 */

@Getter
@AllArgsConstructor
public enum ReportsColumnEnum {
    CUSTOMER_ID("customer_id", "customerId"),
    COMPANY_NAME("company_name", "companyName"),
    CUSTOMER_EMAIL("customer_email", "customerEmail"),
    END_USER_EMAIL("end_user_email", "endUserEmail"),
    APP_TYPE("app_type", "actionSubType"),
    /**
     * LOGIN_STATUS and STATUS share the alias "status", and the map keeps only STATUS, so an alias
     * lookup never returns LOGIN_STATUS.
     */
    LOGIN_STATUS("login_status", "status"),
    STATUS("status", "status"),
    APPLICATION_NAME("application_name", "appName"),
    APP_LOGIN_DTTM("app_login_dttm", "actionTimestamp"),
    REQUEST_TYPE("request_type", "requestType"),
    CREATION_DTTM("creation_dttm", "creationDttm"),
    CREATED_DTTM("created_dttm", "createdDttm"),
    LASTUPDATED_DTTM("last_updated_dttm", "lastUpdateDttm"),
    OTP_VALIDATION_DTTM("otp_validation_dttm", "validateOtpDttm"),
    REQUEST_CREATION_DTTM("request_creation_dttm", "requestCreationDttm"),
    PROV_APPLICATION_NAME("app_name", "provAppName"),
    REGISTERED_USER_PROFILE("registered_user_profile","registeredUserProfile"),
    RESOURCE_IDENTIFIER("resource_identifier","resourceIdentifier"),
    EVENT_TIME("event_time","eventTime"),
    USERNAME("username","username"),
    USER_NAME("user_name","userName"),
    EMAIL_REMAINING("email_remaining","emailRemaining"),
    SMS_REMAINING("sms_remaining","smsRemaining"),
    LAST_ALERT_EMAIL_SENT_DTTM("last_alert_email_sent_dttm","lastAlertEmailSentDttm"),
    TODATE("todate","todate"),
    OTP_ENDUSER_EMAIL("email","otpEnduserEmail"),
    APP_LOGOUT_DTTM("app_logout_dttm","logoutTime"),
    TOTAL_AUTHENTICATION_COUNT("total_authentication_count","totalAuthenticationCount"),
    SMS_COUNT("sms_count","smsCount"),
    PASSWORD_COUNT("password_count","passwordCount"),
    MOBILE_AUTHENTICATION_COUNT("mobile_authentication_count","mobileAuthenticationCount"),
    PUSH_NOTIFICATION_COUNT("push_notification_count","pushNotificationCount"),
    SOFT_TOKEN_COUNT("soft_token_count","softTokenCount"),
    EMAIL_COUNT("email_count","emailCount"),
    PHONE_VERIFICATION_COUNT("phone_verification_count","phoneVerificationCount"),
    VOICE_COUNT("voice_count","voiceCount"),
    HARDWARE_TOKEN_COUNT("hardware_token_count","hardwareTokenCount"),
    SMS_AND_EMAIL_COUNT("sms_and_email_count","smsAndEmailCount"),
    SMS_OOB_COUNT("sms_oob_count","smsOobCount"),
    EMAIL_OOB_COUNT("email_oob_count","emailOobCount"),
    DISPLAY_TOKEN_COUNT("display_token_count","displayTokenCount"),
    LDAP_AUTH_COUNT("ldap_auth_count","ldapAuthCount"),
    GOOGLE_AUTH_COUNT("google_auth_count","googleAuthCount"),
    MICRO_AUTH_COUNT("microsoft_auth_count","microsoftAuthCount"),
    AUTHY_AUTH_COUNT("authy_auth_count","authyAuthCount"),
    PRIMARY_EMAIL("primary_email","primaryEmail"),
    PRIMARY_PHONE("primary_phone","primaryPhone"),
    SECOND_FACTOR_AUTH_TYPE("second_factor_auth_type","secondFactorAuthType"),
    SOURCE_TYPE("source_type","sourceType"),
    SOURCE_IDENTIFIER("source_identifier","sourceIdentifier"),
    LAST_SUCCESSFUL_LOGIN_DTTM("last_successful_login_dttm","lastSuccessfulLogin"),
    MISMATCHED_ACTION("mismatched_action","mismatchedAction"),
    MISMATCHED_RISK_ATTRIBUTE("mismatched_risk_attribute","mismatchedRiskAttribute"),
    CHALLENGE_TYPE("challenge_type","challengeType"),
    IP_ADDRESS("ip_address","ipAddress"),
    DEVICE_TYPE("device_type","deviceType"),
    REGISTERED_PROFILE_NAME("registered_profile_name","registeredProfileName"),
    LOCATION_CITY("location_city","locationCity"),
    DEVICE_ID("device_fingerprint","deviceId"),
    MAC_ADDRESS("mac_address","macAddress"),
    FIDO2("webauthnCount","fido2"),
    MAGIC_LINK_COUNT("magic_link_count","magicLinkCount")
    ;

    /**
     * Alias-to-constant index holding one constant per alias; when an alias repeats, the last
     * constant declared with it is kept.
     */
    private static final Map<String, ReportsColumnEnum> aliasMap = new HashMap<>();

    static {
        // values() yields constants in declaration order, so a later put overwrites an earlier one
        // that has the same alias.
        for(ReportsColumnEnum report : ReportsColumnEnum.values())
        {
            aliasMap.put(report.getAliasName(), report);
        }
    }

    /**
     * defaultColumn is also an alias, not a database name, and matching is exact and
     * case-sensitive. Example: ("appName", "customerId") returns APPLICATION_NAME; ("unknown",
     * "customerId") returns CUSTOMER_ID; ("unknown", "nope") throws NoSuchElementException naming
     * "unknown"; "AppName" matches nothing.
     */
    public static ReportsColumnEnum getByAliasName(String aliasName, String defaultColumn)
    {

        if(ReportsColumnEnum.aliasMap.containsKey(aliasName))
            return aliasMap.get(aliasName);

        if(ReportsColumnEnum.aliasMap.containsKey(defaultColumn))
            return aliasMap.get(defaultColumn);

        // The message is built with String.concat, so a null aliasName that falls through to this
        // line raises NullPointerException instead.
        throw new NoSuchElementException("There does not exists any Reports column for : ".concat(aliasName));
    }
    /**
     * Lombok's all-args constructor takes its parameters in this field order, so swapping these
     * two declarations would swap every constant's database name and alias.
     */
    private final String dbName;
    private final String aliasName;
}
