/*
 * Builds the user-facing text shown after an authentication challenge starts. The response's auth
 * type string becomes an AuthenticationType, which is mapped to a resource-bundle key. That key is
 * looked up in the "messages" bundle for the caller's locale. For SMS, email and combined
 * delivery, the {0} and {1} placeholders are then filled with contacts passed through Utility's
 * hiding helpers. The only state is the static key map, filled at class load and only read
 * afterwards; getLocalizedMessage is the public entry and the rest are private helpers.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class MessageUtility {
    private static final Logger LOGGER = LogManager.getLogger(MessageUtility.class.getName());
    /**
     * Maps each type to its message key. A type without an entry gets null from get, which
     * checkNull later swaps for the generic key. The map is an anonymous HashMap subclass whose
     * instance initializer runs the puts.
     */
    private static final HashMap<AuthenticationType, String> authMessages = new HashMap<AuthenticationType, String>() {{
        put(AuthenticationType.SMS, "msg.otp.quicktest.send.success");
        put(AuthenticationType.EMAIL, "msg.otp.quicktest.send.success");
        put(AuthenticationType.ALTERNATE_EMAIL, "msg.otp.quicktest.send.success");
        put(AuthenticationType.SMS_AND_EMAIL, "msg.otp.second.factor.smsandemail.send.success");
        put(AuthenticationType.PUSH_NOTIFICATIONS, "msg.push.notification.sent");
        put(AuthenticationType.KBA, "msg.kba.question.info");
        put(AuthenticationType.MOBILE_AUTHENTICATION, "msg.mobile.authentication.scan");
        put(AuthenticationType.OUT_OF_BAND_SMS, "msg.oob.sms.user");
        put(AuthenticationType.PHONE_VERIFICATION, "msg.otp.quicktest.phone.verification.send.success");
        put(AuthenticationType.SOFT_TOKEN, "msg.softtoken.user");
        put(AuthenticationType.VOICE_AUTHENTICATION, "voice.push.notification.message");
        put(AuthenticationType.SEAMOON_DISPLAY_TOKEN, "msg.user.displaytoken");
        put(AuthenticationType.OUT_OF_BAND_EMAIL, "msg.oob.email.user");
        put(AuthenticationType.HARDWARE_TOKEN, "msg.hardwaretoken.user.display");
        put(AuthenticationType.GOOGLE_AUTHENTICATOR, "msg.google.authenticator.user");
        put(AuthenticationType.MICROSOFT_AUTHENTICATOR, "msg.microsoft.authenticator.user");
        put(AuthenticationType.MICROSOFT_PUSH, "msg.microsoft.authenticator.push.notification.user");
        put(AuthenticationType.AUTHY_AUTHENTICATOR, "msg.authy.authenticator.user");
        put(AuthenticationType.DUO, "msg.push.notification.duo.sent");
        put(AuthenticationType.FIDO2, "msg.web.authentication.initiate");
        put(AuthenticationType.GRID_PATTERN,"msg.grid.pattern.matching.initiate");
        put(AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION, "msg.digital.persona.initiate");
        put(AuthenticationType.RSA_MFA, "msg.rsa.initiate");
    }};

    /**
     * PUSH_NOTIFICATIONS is decided here rather than from the map. A response carrying a
     * number-matching value, e.g. 42, selects the number-matching key; without one it gets the
     * plain push key. Every other type falls through to the map lookup.
     */
    private static String resolveMessageKey(AuthenticationType authType, AuthnResponse authnResponse) {
        switch (authType) {
            case PUSH_NOTIFICATIONS:
                return authnResponse.getNumberMatchingValue() != null
                        ? "msg.push.notification.number.matching.sent"
                        : "msg.push.notification.sent";
            default:
                return authMessages.get(authType);
        }
    }

    public static String getLocalizedMessage(AuthnResponse authnResponse, Locale locale) {
        LOGGER.debug("Fetching correct message for Locale: {} ", locale);
        // ResourceBundle.getBundle falls back through less specific locales to the base "messages"
        // bundle, and throws MissingResourceException if none exists.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("messages", locale);
        AuthenticationType authType = AuthenticationType.getAuthenticationType(authnResponse.getAuthType());
        // A null or blank key becomes "msg.2fa.generic.user" before the lookup. getString throws
        // MissingResourceException if the chosen key is absent from the bundle.
        String message = resourceBundle.getString(checkNull(resolveMessageKey(authType, authnResponse)));
        // Only the SMS group, the email group and SMS_AND_EMAIL get placeholder substitution; all
        // other types return the bundle text unchanged.
        return isAuthenticationTypeSMSorEmail(authType) ? formatEmailorSMSMessage(message, authType, authnResponse) : message;
    }

    private static Boolean isAuthenticationTypeSMSorEmail(AuthenticationType authType) {
        return isAuthenticationTypeSMS(authType) || isAuthenticationTypeEmail(authType) || isAuthenticationTypeSMSAndEmail(authType);
    }

    /**
     * Branch order matters: SMS_AND_EMAIL is tested first, then the SMS group, and anything else
     * is treated as email. Callers must therefore filter with isAuthenticationTypeSMSorEmail
     * first. The delivery object each branch reads from the response must be non-null, or the
     * getContact call fails.
     */
    private static String formatEmailorSMSMessage(String message, AuthenticationType authType, AuthnResponse response) {
        if(isAuthenticationTypeSMSAndEmail(authType)) {
            String hiddenPhone = Utility.getHiddenPhone(response.getPhoneDelivery().getContact());
            String hiddenEmail = Utility.getHiddenEmail(response.getEmailDelivery().getContact());
            return MessageUtility.formatMessageForSMSAndEmail(message, hiddenPhone, hiddenEmail);
        }
        else if(isAuthenticationTypeSMS(authType)) {
            String hiddenPhone = Utility.getHiddenPhone(response.getPhoneDelivery().getContact());
            return MessageUtility.formatMessageForSMS(message, hiddenPhone);
        }
        else {
            String hiddenEmail = Utility.getHiddenEmail(response.getEmailDelivery().getContact());
            return MessageUtility.formatMessageForEmail(message, hiddenEmail);
        }
    }

    /**
     * Same branching as the overload above, but takes the primary email and phone as plain strings
     * instead of reading them from the response's delivery objects.
     */
    private static String formatEmailorSMSMessage(String message, AuthenticationType authType, String primaryEmail, String primaryPhone) {
        if(isAuthenticationTypeSMSAndEmail(authType)) {
            String hiddenPhone = Utility.getHiddenPhone(primaryPhone);
            String hiddenEmail = Utility.getHiddenEmail(primaryEmail);
            return MessageUtility.formatMessageForSMSAndEmail(message, hiddenPhone, hiddenEmail);
        }
        else if(isAuthenticationTypeSMS(authType)) {
            String hiddenPhone = Utility.getHiddenPhone(primaryPhone);
            return MessageUtility.formatMessageForSMS(message, hiddenPhone);
        }
        else {
            String hiddenEmail = Utility.getHiddenEmail(primaryEmail);
            return MessageUtility.formatMessageForEmail(message, hiddenEmail);
        }
    }

    private static String checkNull(String message) {
        return StringUtils.isBlank(message) ? "msg.2fa.generic.user" : message;
    }

    /**
     * String.replace does a literal substitution of every "{0}", not MessageFormat. So "Code sent
     * to {0}" with hidden phone h becomes "Code sent to h", and quote escapes in the bundle text
     * are left as written.
     */
    private static String formatMessageForSMS(String message, String phone) {
        return message.replace("{0}", phone);
    }

    private static String formatMessageForEmail(String message, String hiddenEmail) {
        return message.replace("{0}", hiddenEmail);
    }

    /**
     * The phone fills {0} and the email fills {1}, so the bundle text for the combined key must
     * use that order.
     */
    private static String formatMessageForSMSAndEmail(String message, String hiddenPhone, String hiddenEmail) {
        message = message.replace("{0}", hiddenPhone);
        return message.replace("{1}", hiddenEmail);
    }

    /**
     * Groups SMS, OUT_OF_BAND_SMS and PHONE_VERIFICATION as phone delivery. Calling equals on a
     * null authType would throw NullPointerException.
     */
    private static Boolean isAuthenticationTypeSMS(AuthenticationType authType) {
        LOGGER.debug("Authentication type: {}", authType);
        return authType.equals(AuthenticationType.SMS) || authType.equals(AuthenticationType.OUT_OF_BAND_SMS) || authType.equals(AuthenticationType.PHONE_VERIFICATION);
    }

    private static boolean isAuthenticationTypeSMSAndEmail(AuthenticationType authType){
        return authType.equals(AuthenticationType.SMS_AND_EMAIL);
    }

    /**
     * EMAIL, OUT_OF_BAND_EMAIL and ALTERNATE_EMAIL count as email delivery and take {0} from the
     * email contact.
     */
    private static Boolean isAuthenticationTypeEmail(AuthenticationType authType) {
        return authType.equals(AuthenticationType.EMAIL) || authType.equals(AuthenticationType.OUT_OF_BAND_EMAIL) || authType.equals(AuthenticationType.ALTERNATE_EMAIL);
    }
}
