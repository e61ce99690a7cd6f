/*
 * Holds one Boolean switch per named strong-authentication method and turns those switches into a
 * string or a name-to-flag map. Jackson fills an instance from JSON, and `@JsonIgnoreProperties`
 * makes it skip unrecognised keys rather than fail. Any switch missing from the JSON keeps the
 * default set by its field initializer. Callers then read the flags through `toMap()`, which gives
 * the full table, or through `toMap(Boolean)`, which keeps only the methods whose flag matches the
 * argument.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class EndUserStrongAuthMethods implements Serializable {

    /**
     * Seventeen fields start as true and six start as false: `MICROSOFT_PUSH`, `GRID_PATTERN`,
     * `ALTERNATE_EMAIL`, `FIDO2`, `DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION` and `RSA_MFA`. These
     * are boxed Booleans, so a setter or a JSON null can leave a field null. The map builders
     * below depend on the fields being non-null.
     */
    Boolean SMS = true;
    Boolean OUT_OF_BAND_SMS = true;
    Boolean KBA = true;
    Boolean MOBILE_AUTHENTICATION = true;
    Boolean PUSH_NOTIFICATIONS = true;
    Boolean SOFT_TOKEN = true;
    Boolean EMAIL = true;
    Boolean OUT_OF_BAND_EMAIL = true;
    Boolean SMS_AND_EMAIL = true;
    Boolean GOOGLE_AUTHENTICATOR = true;
    Boolean MICROSOFT_AUTHENTICATOR = true;
    Boolean MICROSOFT_PUSH = false;
    Boolean AUTHY_AUTHENTICATOR = true;
    Boolean HARDWARE_TOKEN = true;
    Boolean SEAMOON_DISPLAY_TOKEN = true;
    Boolean PHONE_VERIFICATION = true;
    Boolean VOICE_AUTHENTICATION = true;
    Boolean GRID_PATTERN = false;
    Boolean DUO = true;
    Boolean ALTERNATE_EMAIL = false;
    Boolean FIDO2 = false;
    Boolean DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION = false;
    Boolean RSA_MFA = false;

    /**
     * Writes each field as `NAME:value` inside braces, in declaration order. Names and values are
     * not quoted, so the text is not valid JSON, and a null field prints as `null`.
     */
    @Override
    public String toString() {
        return "{" +
                "SMS:" + SMS +
                ", OUT_OF_BAND_SMS:" + OUT_OF_BAND_SMS +
                ", KBA:" + KBA +
                ", MOBILE_AUTHENTICATION:" + MOBILE_AUTHENTICATION +
                ", PUSH_NOTIFICATIONS:" + PUSH_NOTIFICATIONS +
                ", SOFT_TOKEN:" + SOFT_TOKEN +
                ", EMAIL:" + EMAIL +
                ", OUT_OF_BAND_EMAIL:" + OUT_OF_BAND_EMAIL +
                ", SMS_AND_EMAIL:" + SMS_AND_EMAIL +
                ", GOOGLE_AUTHENTICATOR:" + GOOGLE_AUTHENTICATOR +
                ", MICROSOFT_AUTHENTICATOR:" + MICROSOFT_AUTHENTICATOR +
                ", MICROSOFT_PUSH:" + MICROSOFT_PUSH +
                ", AUTHY_AUTHENTICATOR:" + AUTHY_AUTHENTICATOR +
                ", HARDWARE_TOKEN:" + HARDWARE_TOKEN +
                ", SEAMOON_DISPLAY_TOKEN:" + SEAMOON_DISPLAY_TOKEN +
                ", PHONE_VERIFICATION:" + PHONE_VERIFICATION +
                ", VOICE_AUTHENTICATION:" + VOICE_AUTHENTICATION +
                ", GRID_PATTERN:" + GRID_PATTERN +
                ", DUO:" + DUO +
                ", ALTERNATE_EMAIL:" + ALTERNATE_EMAIL +
                ", FIDO2:" + FIDO2 +
                ", DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:" + DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION +
                ", RSA_MFA:" + RSA_MFA +
                '}';
    }
    /**
     * Builds a filtered map whose every value equals `showEnableAuthOption`: pass true to get the
     * enabled methods, false to get the disabled ones. With all defaults in place, `toMap(false)`
     * yields six entries, all false: `MICROSOFT_PUSH`, `GRID_PATTERN`, `ALTERNATE_EMAIL`, `FIDO2`,
     * `DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION` and `RSA_MFA`.
     */
    public HashMap<String, Boolean> toMap(Boolean showEnableAuthOption) {
        // A `HashMap` keeps no insertion order, so callers that need a stable order must sort the
        // keys themselves.
        HashMap<String, Boolean> allowedP2FAMethods = new HashMap<>();
        // `equals` is called on the field rather than on the argument. A null argument therefore
        // matches no non-null field and gives an empty map. A null field throws
        // `NullPointerException` here, which aborts the whole call.
        if (SMS.equals(showEnableAuthOption))    allowedP2FAMethods.put("SMS", SMS);
        if (OUT_OF_BAND_SMS.equals(showEnableAuthOption))    allowedP2FAMethods.put("OUT_OF_BAND_SMS", OUT_OF_BAND_SMS);
        if (KBA.equals(showEnableAuthOption))    allowedP2FAMethods.put("KBA", KBA);
        if (MOBILE_AUTHENTICATION.equals(showEnableAuthOption))    allowedP2FAMethods.put("MOBILE_AUTHENTICATION", MOBILE_AUTHENTICATION);
        if (PUSH_NOTIFICATIONS.equals(showEnableAuthOption))    allowedP2FAMethods.put("PUSH_NOTIFICATIONS", PUSH_NOTIFICATIONS);
        if (SOFT_TOKEN.equals(showEnableAuthOption))    allowedP2FAMethods.put("SOFT_TOKEN", SOFT_TOKEN);
        if (EMAIL.equals(showEnableAuthOption))    allowedP2FAMethods.put("EMAIL", EMAIL);
        if (OUT_OF_BAND_EMAIL.equals(showEnableAuthOption))    allowedP2FAMethods.put("OUT_OF_BAND_EMAIL", OUT_OF_BAND_EMAIL);
        if (SMS_AND_EMAIL.equals(showEnableAuthOption))    allowedP2FAMethods.put("SMS_AND_EMAIL", SMS_AND_EMAIL);
        if (GOOGLE_AUTHENTICATOR.equals(showEnableAuthOption))    allowedP2FAMethods.put("GOOGLE_AUTHENTICATOR", GOOGLE_AUTHENTICATOR);
        if (MICROSOFT_AUTHENTICATOR.equals(showEnableAuthOption))    allowedP2FAMethods.put("MICROSOFT_AUTHENTICATOR", MICROSOFT_AUTHENTICATOR);
        if (MICROSOFT_PUSH.equals(showEnableAuthOption))    allowedP2FAMethods.put("MICROSOFT_PUSH", MICROSOFT_PUSH);
        if (AUTHY_AUTHENTICATOR.equals(showEnableAuthOption))    allowedP2FAMethods.put("AUTHY_AUTHENTICATOR", AUTHY_AUTHENTICATOR);
        if (HARDWARE_TOKEN.equals(showEnableAuthOption))    allowedP2FAMethods.put("HARDWARE_TOKEN", HARDWARE_TOKEN);
        if (SEAMOON_DISPLAY_TOKEN.equals(showEnableAuthOption))    allowedP2FAMethods.put("SEAMOON_DISPLAY_TOKEN", SEAMOON_DISPLAY_TOKEN);
        if (PHONE_VERIFICATION.equals(showEnableAuthOption))    allowedP2FAMethods.put("PHONE_VERIFICATION", PHONE_VERIFICATION);
        if (VOICE_AUTHENTICATION.equals(showEnableAuthOption))    allowedP2FAMethods.put("VOICE_AUTHENTICATION", VOICE_AUTHENTICATION);
        if (ALTERNATE_EMAIL.equals(showEnableAuthOption))    allowedP2FAMethods.put("ALTERNATE_EMAIL", ALTERNATE_EMAIL);
        if (FIDO2.equals(showEnableAuthOption))    allowedP2FAMethods.put("FIDO2", FIDO2);
        if (GRID_PATTERN.equals(showEnableAuthOption))    allowedP2FAMethods.put("GRID_PATTERN", GRID_PATTERN);
        if (DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.equals(showEnableAuthOption))    allowedP2FAMethods.put("DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION", DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION);
        if (RSA_MFA.equals(showEnableAuthOption))    allowedP2FAMethods.put("RSA_MFA", RSA_MFA);

        return allowedP2FAMethods;
    }

    /**
     * Builds the unfiltered map with 22 keys, each set to its field's current value. Unlike the
     * filtered overload, a null field does not throw here; it is stored as a null value. Because
     * each call returns a new `HashMap`, changing the result does not change this object.
     */
    public HashMap<String, Boolean> toMap() {
        HashMap<String, Boolean> allowedP2FAMethods = new HashMap<>();
        // The key strings are typed out separately from the field names. Renaming a field
        // therefore leaves its key unchanged, and adding a field adds no key until a matching
        // `put` is written here.
        allowedP2FAMethods.put("SMS", SMS);
        allowedP2FAMethods.put("OUT_OF_BAND_SMS", OUT_OF_BAND_SMS);
        allowedP2FAMethods.put("KBA", KBA);
        allowedP2FAMethods.put("MOBILE_AUTHENTICATION", MOBILE_AUTHENTICATION);
        allowedP2FAMethods.put("PUSH_NOTIFICATIONS", PUSH_NOTIFICATIONS);
        allowedP2FAMethods.put("SOFT_TOKEN", SOFT_TOKEN);
        allowedP2FAMethods.put("EMAIL", EMAIL);
        allowedP2FAMethods.put("OUT_OF_BAND_EMAIL", OUT_OF_BAND_EMAIL);
        allowedP2FAMethods.put("SMS_AND_EMAIL", SMS_AND_EMAIL);
        allowedP2FAMethods.put("GOOGLE_AUTHENTICATOR", GOOGLE_AUTHENTICATOR);
        allowedP2FAMethods.put("MICROSOFT_AUTHENTICATOR", MICROSOFT_AUTHENTICATOR);
        allowedP2FAMethods.put("MICROSOFT_PUSH", MICROSOFT_PUSH);
        allowedP2FAMethods.put("AUTHY_AUTHENTICATOR", AUTHY_AUTHENTICATOR);
        allowedP2FAMethods.put("HARDWARE_TOKEN", HARDWARE_TOKEN);
        allowedP2FAMethods.put("SEAMOON_DISPLAY_TOKEN", SEAMOON_DISPLAY_TOKEN);
        allowedP2FAMethods.put("PHONE_VERIFICATION", PHONE_VERIFICATION);
        allowedP2FAMethods.put("VOICE_AUTHENTICATION", VOICE_AUTHENTICATION);
        allowedP2FAMethods.put("ALTERNATE_EMAIL", ALTERNATE_EMAIL);
        allowedP2FAMethods.put("FIDO2", FIDO2);
        allowedP2FAMethods.put("GRID_PATTERN", GRID_PATTERN);
        allowedP2FAMethods.put("DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION", DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION);
        allowedP2FAMethods.put("RSA_MFA", RSA_MFA);

        return allowedP2FAMethods;
    }

}
