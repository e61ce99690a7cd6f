/*
 * Classifies auth types into overlapping families: phone, email, KBA, QR, grid pattern, token,
 * OTP, status-polled and hardware. Each predicate compares constants against the argument, so a
 * null type returns false everywhere. A type can belong to several families; for example,
 * OUT_OF_BAND_SMS is phone-based, token-based and status-based at once.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

public class MfaUtility {

    /**
     * These three types match MessageUtility's SMS set. SMS_AND_EMAIL is in neither this set nor
     * the email set.
     */
    public static boolean isPhoneBasedAuth(AuthenticationType authType) {
        return AuthenticationType.SMS.equals(authType) || AuthenticationType.PHONE_VERIFICATION.equals(authType)
                || AuthenticationType.OUT_OF_BAND_SMS.equals(authType);
    }

    public static boolean isEmailBasedAuth(AuthenticationType authType) {
        return AuthenticationType.EMAIL.equals(authType) || AuthenticationType.OUT_OF_BAND_EMAIL.equals(authType)
                || AuthenticationType.ALTERNATE_EMAIL.equals(authType);
    }

    public static boolean isKbaAuth(AuthenticationType authType) {
        return AuthenticationType.KBA.equals(authType);
    }

    public static boolean isQrBasedAuth(AuthenticationType authType) {
        return AuthenticationType.MOBILE_AUTHENTICATION.equals(authType);
    }

    public static boolean isGridPatternBasedAuth(AuthenticationType authType) {
       return AuthenticationType.GRID_PATTERN.equals(authType);
    }

    /**
     * This is the widest set. It includes push, FIDO2, voice, out-of-band, SMS_AND_EMAIL and DUO
     * alongside authenticator apps and tokens. It excludes plain SMS, EMAIL, KBA and GRID_PATTERN.
     */
    public static boolean isTokenBasedAuth(AuthenticationType authType) {
        return AuthenticationType.GOOGLE_AUTHENTICATOR.equals(authType)
                || AuthenticationType.MICROSOFT_AUTHENTICATOR.equals(authType)
                || AuthenticationType.AUTHY_AUTHENTICATOR.equals(authType)
                || AuthenticationType.SOFT_TOKEN.equals(authType)
                || AuthenticationType.HARDWARE_TOKEN.equals(authType)
                || AuthenticationType.PUSH_NOTIFICATIONS.equals(authType)
                || AuthenticationType.FIDO2.equals(authType)
                || AuthenticationType.VOICE_AUTHENTICATION.equals(authType)
                || AuthenticationType.OUT_OF_BAND_SMS.equals(authType)
                || AuthenticationType.OUT_OF_BAND_EMAIL.equals(authType)
                || AuthenticationType.SMS_AND_EMAIL.equals(authType)
                || AuthenticationType.DUO.equals(authType)
                || AuthenticationType.MICROSOFT_PUSH.equals(authType)
                || AuthenticationType.SEAMOON_DISPLAY_TOKEN.equals(authType);
    }

    /**
     * These are the types where the user enters a code, including GRID_PATTERN and SMS_AND_EMAIL.
     * The out-of-band types are excluded and appear in isStatusBasedAuth instead.
     */
    public static boolean isOtpBasedAuth(AuthenticationType authType) {
        return AuthenticationType.SMS.equals(authType) || AuthenticationType.EMAIL.equals(authType)
                || AuthenticationType.ALTERNATE_EMAIL.equals(authType)
                || AuthenticationType.PHONE_VERIFICATION.equals(authType)
                || AuthenticationType.GOOGLE_AUTHENTICATOR.equals(authType)
                || AuthenticationType.MICROSOFT_AUTHENTICATOR.equals(authType)
                || AuthenticationType.AUTHY_AUTHENTICATOR.equals(authType)
                || AuthenticationType.SOFT_TOKEN.equals(authType)
                || AuthenticationType.HARDWARE_TOKEN.equals(authType)
                || AuthenticationType.SMS_AND_EMAIL.equals(authType)
                || AuthenticationType.SEAMOON_DISPLAY_TOKEN.equals(authType)
                || AuthenticationType.GRID_PATTERN.equals(authType);
    }

    /**
     * This set overlaps isTokenBasedAuth except for MOBILE_AUTHENTICATION, which is only here and
     * in isQrBasedAuth.
     */
    public static boolean isStatusBasedAuth(AuthenticationType authType) {
        return AuthenticationType.PUSH_NOTIFICATIONS.equals(authType)
                || AuthenticationType.FIDO2.equals(authType)
                || AuthenticationType.VOICE_AUTHENTICATION.equals(authType)
                || AuthenticationType.OUT_OF_BAND_SMS.equals(authType)
                || AuthenticationType.OUT_OF_BAND_EMAIL.equals(authType)
                || AuthenticationType.DUO.equals(authType)
                || AuthenticationType.MICROSOFT_PUSH.equals(authType)
                || AuthenticationType.MOBILE_AUTHENTICATION.equals(authType);
    }

    /**
     * HARDWARE_TOKEN and SEAMOON_DISPLAY_TOKEN also count as OTP-based, while FIDO2 also counts as
     * status-based.
     */
    public static boolean isHardwareBasedAuth(AuthenticationType authType) {
        return AuthenticationType.HARDWARE_TOKEN.equals(authType)
                || AuthenticationType.FIDO2.equals(authType)
                || AuthenticationType.SEAMOON_DISPLAY_TOKEN.equals(authType);
    }
}
