/*
 * Catalogue of authentication methods, each carrying a numeric code, a primary type string, an
 * optional alias, message keys and a device category. Three constructors serve constants of four,
 * six and eight arguments; the shorter ones leave the remaining fields null. A static map built
 * once from each constant's type and non-empty alias lets getAuthenticationType turn user or
 * stored strings into a constant, falling back to NONE. The helper methods build their sets and
 * maps fresh from the constants on each call. Several fields have setters, and because each
 * constant is a single shared instance, a change made through them is seen by every caller in the
 * JVM.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates an eight-argument constructor taking every instance field in declaration order,
 * including notConfigureMessage and messageKey declared at the bottom; the eight-argument
 * constants use it.
 */
@AllArgsConstructor
public enum AuthenticationType implements Serializable {
    /**
     * Codes are not unique across constants (25 and 23 repeat), so getCode cannot identify a
     * constant; the type string is the key used for lookup.
     */
    PASSWORD(1, "PASSWORD", "", "user.2fa.password.description", "user.2fa.key", "", "", ""),
    SMS(2, "SMS", "", "user.2fa.sms.description", "user.2fa.otpoversms", "basic", "error.mobile.not.configured", "mfa.sms"),
    PUSH_NOTIFICATIONS(6, "PUSH NOTIFICATIONS", "PUSH", "user.2fa.mopush.description", "user.2fa.push", "smart", "error.push.notification.not.configured", "mfa.push.notifications"),
    SOFT_TOKEN(7, "SOFT TOKEN", "MOBILETOKEN", "user.2fa.softtoken.description", "user.2fa.softtoken", "smart", "error.softtoken.not.configured", "mfa.soft.token"),
    GOOGLE_AUTHENTICATOR(11, "GOOGLE AUTHENTICATOR", "GOOGLE", "user.2fa.googleauth.description", "user.2fa.googleauthenticator", "smart", "error.google.auth.not.configured", "mfa.google.authenticator"),
    MICROSOFT_AUTHENTICATOR(20, "MICROSOFT AUTHENTICATOR", "MICROSOFT", "user.2fa.microsoftauth.description", "user.2fa.microsoftauthenticator", "smart", "error.microsoft.auth.not.configured", "mfa.microsoft.authenticator"),
    AUTHY_AUTHENTICATOR(21, "AUTHY AUTHENTICATOR", "AUTHY", "user.2fa.authyauth.description", "user.2fa.authyauthenticator", "smart", "error.authy.auth.not.configured", "mfa.authy.authenticator"),
    EMAIL(8, "EMAIL", "", "user.2fa.email.description", "user.2fa.otpoveremail", "laptop", "error.email.not.configured", "mfa.email"),
    ALTERNATE_EMAIL(23, "ALTERNATE EMAIL", "", "user.2fa.alternate.email.description", "user.2fa.otpoveralternateemail", "laptop", "error.email.not.configured", "mfa.alternate.email"),
    HARDWARE_TOKEN(12, "HARDWARE TOKEN", "YUBIKEY", "user.2fa.yubikey.description", "user.2fa.yubikey", "laptop", "error.hardwaretoken.not.configured", "mfa.hardware.token"),
    SEAMOON_DISPLAY_TOKEN(13, "DISPLAY TOKEN", "DISPLAY", "user.2fa.displaytoken.description", "user.2fa.displaytoken", "laptop", "error.displaytoken.not.configured", "mfa.seamoon.display.token"),
    OUT_OF_BAND_SMS(3, "OUT OF BAND SMS", "SMSLINK", "user.2fa.smslink.description", "user.2fa.smslink", "basic", "error.mobile.not.configured", "mfa.oob.sms"),
    OUT_OF_BAND_EMAIL(9, "OUT OF BAND EMAIL", "EMAILLINK", "user.2fa.emaillink.description", "user.2fa.emaillink", "laptop", "error.email.not.configured", "mfa.oob.email"),
    KBA(4, "KBA", "SECURITY QUESTIONS", "user.2fa.kba.description", "user.2fa.kba", "laptop", "", "KBA"),
    FIDO2(24, "FIDO2", "", "user.2fa.fido2.description", "user.2fa.fido2", "laptop", "", "FIDO2"),
    DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION(25, "DIGITAL PERSONA BIOMETRIC AUTHENTICATION", "",
            "user.2fa.digitalpersona.description", "user.2fa.digitalpersona", "laptop"),
    MOBILE_AUTHENTICATION(5, "MOBILE AUTHENTICATION", "", "user.2fa.moauthenticator.description", "user.2fa.qr", "smart"),
    SMS_AND_EMAIL(10, "SMS AND EMAIL", "SMSEMAIL", "user.2fa.otp.description", "user.2fa.smsandemail", "basic", "error.email.mobile.not.configured", "mfa.sms.and.email"),
    MICROSOFT_PUSH(25, "MICROSOFT PUSH", "MICROSOFT PUSH", "user.2fa.pushviaazure.description", "user.2fa.pushviaazure.description.key", "smart", "error.microsoft.auth.not.configured", "mfa.microsoft.authenticator.push.notification"),
    PHONE_VERIFICATION(15, "PHONE VERIFICATION", "CALL", "user.2fa.call.description", "user.2fa.call", "basic", "error.mobile.not.configured", "mfa.phone.verification"),
    GRID_PATTERN(25, "GRID PATTERN", "", "user.2fa.gridpattern.description", "user.2fa.gridpattern", "basic", "error.2fa.not.configured.gridpattern", ""),
    DUO(14, "DUO", "DUOPUSH", "user.2fa.duo.description", "user.2fa.duo", "smart"),
    PIN(16, "PIN", "", "user.2fa.pin.description", "user.2fa.pin", "", "", ""),
    LDAP_AUTHENTICATION(17, "LDAP AUTHENTICATION", "", "user.2fa.ldap.description", "user.2fa.ldap", "", "", ""),
    STATIC_CODE(18, "STATIC CODE", "", ""),
    SECURITY_CODES(23, "SECURITY_CODES", "Security codes", ""),
    NONE(19, "NONE", "This shows that no valid authentication type is selected.", ""),
    VOICE_AUTHENTICATION(22, "VOICE AUTHENTICATION", "", "user.2fa.voice.description", "user.2fa.voice", "smart");
    private final int code;
    private final String type;
    /**
     * Alias under which the constant is also found, e.g. "GOOGLE" for GOOGLE_AUTHENTICATOR; null
     * for four-argument constants and skipped in the map when empty.
     */
    private String additionalType;
    /**
     * For most constants this holds a message key such as "user.2fa.sms.description";
     * four-argument constants hold plain text here, e.g. "Security codes".
     */
    private String description;
    private final String descriptionKey;
    /**
     * Device category: "basic", "smart", "laptop" or empty; null for four-argument constants.
     */
    private String phoneType;
    private static final Map<String, AuthenticationType> authTypeMap = new HashMap<>();

    // Initialize the map with each enum's type
    static {
        // Runs after every constant is constructed, in declaration order; if two constants ever
        // share a key, the later one wins.
        for (AuthenticationType authType : EnumSet.allOf(AuthenticationType.class)) {
            authTypeMap.put(authType.getType(), authType);
            if(StringUtils.isNotEmpty(authType.additionalType))
                authTypeMap.put(authType.additionalType,authType);
        }
    }
    /**
     * Leaves additionalType, phoneType, notConfigureMessage and messageKey null, so these
     * constants are found only by their primary type.
     */
    AuthenticationType(int code, String type, String description, String descriptionKey) {
        this.code = code;
        this.type = type;
        this.description = description;
        this.descriptionKey = descriptionKey;
    }

    /**
     * Leaves notConfigureMessage and messageKey null; used by constants such as DUO or
     * MOBILE_AUTHENTICATION.
     */
    AuthenticationType(int code, String type,  String additionalType, String description, String descriptionKey, String phoneType) {
        this.code = code;
        this.type = type;
        this.additionalType = additionalType;
        this.description = description;
        this.descriptionKey = descriptionKey;
        this.phoneType = phoneType;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getNotConfigureMessage() {
        return notConfigureMessage;
    }

    public void setNotConfigureMessage(String notConfigureMessage) {
        this.notConfigureMessage = notConfigureMessage;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }


    /**
     * Upper-cases the input before lookup, so matching ignores case for the stored uppercase keys:
     * "google" becomes "GOOGLE" and resolves through the alias to GOOGLE_AUTHENTICATOR. Null,
     * blank or unknown strings give NONE, never null.
     */
    public static AuthenticationType getAuthenticationType(String type) {
        if (StringUtils.isNotBlank(type)) {
            AuthenticationType auth= authTypeMap.get(StringUtils.upperCase(type));
                    return auth == null ? AuthenticationType.NONE : auth;
        }
        return AuthenticationType.NONE;
    }

    /**
     * Resolves aliases first, so "MOBILETOKEN" counts as SOFT_TOKEN and returns true; the six
     * token and authenticator kinds return true, and everything else, including NONE, returns
     * false.
     */
    public static boolean isValidateOnlyRequest(String authType) {
        AuthenticationType userAuthType = getAuthenticationType(authType);
        if (userAuthType == SOFT_TOKEN ||
                userAuthType == HARDWARE_TOKEN ||
                userAuthType == SEAMOON_DISPLAY_TOKEN ||
                userAuthType == GOOGLE_AUTHENTICATOR ||
                userAuthType == MICROSOFT_AUTHENTICATOR ||
                userAuthType == AUTHY_AUTHENTICATOR)
            return Boolean.TRUE;

        return Boolean.FALSE;
    }

    /**
     * Returns a new set each call holding primary types only, "EMAIL" and "OUT OF BAND EMAIL";
     * aliases such as "EMAILLINK" are not included.
     */
    public static HashSet<String> getValidEmailAuthTypesForinheritance() {
        EnumSet<AuthenticationType> validAuthTypes = EnumSet.of(AuthenticationType.EMAIL, AuthenticationType.OUT_OF_BAND_EMAIL);
        HashSet<String> validAuthmethods = new HashSet<>();
        for (AuthenticationType authMethods : validAuthTypes) {
            validAuthmethods.add(authMethods.getType());
        }
        return validAuthmethods;
    }

    /**
     * Like the email variant but also holds the SMS, SMS AND EMAIL and OUT OF BAND SMS primary
     * types, five strings in all.
     */
    public static HashSet<String> getValidSMSandEmailAuthTypesForinheritance() {
        EnumSet<AuthenticationType> validAuthTypes = EnumSet.of(AuthenticationType.SMS, AuthenticationType.SMS_AND_EMAIL, AuthenticationType.OUT_OF_BAND_SMS, AuthenticationType.EMAIL, AuthenticationType.OUT_OF_BAND_EMAIL);
        HashSet<String> validAuthmethods = new HashSet<>();
        for (AuthenticationType authMethods : validAuthTypes) {
            validAuthmethods.add(authMethods.getType());
        }
        return validAuthmethods;
    }

    /**
     * Overwrites the description of this shared constant for every caller.
     */
    public void customSetter(String description) {
        this.description = description;
    }

    /**
     * Changes the device category of the shared constant for every caller.
     */
    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    /**
     * Builds a fresh map from each primary type to its descriptionKey; it covers every constant,
     * including NONE, whose key is empty.
     */
    public static Map<String, String> getTypeToDescriptionKeyMap() {
        Map<String, String> map = new HashMap<>();
        for (AuthenticationType type : AuthenticationType.values()) {
            map.put(type.getType(), type.getDescriptionKey());
        }
        return map;
    }
    /**
     * Message key shown when the method is not set up for a user; null for constants built with
     * fewer than eight arguments.
     */
    @Getter
    @Setter
    private String notConfigureMessage;
    /**
     * Key naming this method in messages, e.g. "mfa.sms"; null for constants built with fewer than
     * eight arguments.
     */
    @Getter
    @Setter
    private String messageKey;
}
