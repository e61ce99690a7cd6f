/*
 * Pairs each token class with the challenge task class that handles it. getFPChallengeTask finds
 * the right task for a given token and returns a new instance of it. It walks the constants in
 * declaration order and compares the token's runtime class name with each mapped class name. The
 * match is exact, so a subclass of a mapped token class finds no entry, and an unmapped token
 * yields null rather than an exception. Each task is built by reflection through its no-argument
 * constructor, so a task class listed here needs one. Any reflective failure propagates as the
 * checked Exception the method declares.
 */
package com.lanvirio.mobileauth.otp.fp.session;

import com.lanvirio.mobileauth.otp.fp.data.FPAlternateEmailToken;
import com.lanvirio.mobileauth.otp.fp.data.FPAuthyAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.data.FPBiometricToken;
import com.lanvirio.mobileauth.otp.fp.data.FPDisplayToken;
import com.lanvirio.mobileauth.otp.fp.data.FPEmailToken;
import com.lanvirio.mobileauth.otp.fp.data.FPGoogleAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.data.FPGridPatternToken;
import com.lanvirio.mobileauth.otp.fp.data.FPHardwareToken;
import com.lanvirio.mobileauth.otp.fp.data.FPKbaToken;
import com.lanvirio.mobileauth.otp.fp.data.FPMicrosoftAuthenticatorPushNotificationToken;
import com.lanvirio.mobileauth.otp.fp.data.FPMicrosoftAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.data.FPMobileToken;
import com.lanvirio.mobileauth.otp.fp.data.FPOOBToken;
import com.lanvirio.mobileauth.otp.fp.data.FPOtpToken;
import com.lanvirio.mobileauth.otp.fp.data.FPPhoneVerificationToken;
import com.lanvirio.mobileauth.otp.fp.data.FPRsaMfaToken;
import com.lanvirio.mobileauth.otp.fp.data.FPSmsAndEmailOtpToken;
import com.lanvirio.mobileauth.otp.fp.data.FPSoftOtpToken;
import com.lanvirio.mobileauth.otp.fp.data.FPToken;
import com.lanvirio.mobileauth.otp.fp.data.FPWebAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.AlternateEmailOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.AuthyAuthenticatorTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.BiometricChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.DisplayTokenOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.EmailOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.FPSessionChallengeTasks;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.GoogleAuthenticatorTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.GridPatternChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.HWOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.KbaChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.MicrosoftAuthenticatorPushNotificationTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.MicrosoftAuthenticatorTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.MobileChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.OOBChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.PhoneVerificationChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.RsaChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.SMSOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.SmsAndEmailOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.SoftOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.WebAuthenticationChallengeTask;

/**
 * Each constant holds a token class followed by its task class. All 19 token classes listed are
 * distinct, so a token type resolves to at most one task.
 */
public enum FPTokenMapper {
    KBA(FPKbaToken.class, KbaChallengeTask.class),
    MOBILE_AUTHENTICATION(FPMobileToken.class, MobileChallengeTask.class),
    SMS(FPOtpToken.class, SMSOtpChallengeTask.class),
    EMAIL(FPEmailToken.class, EmailOtpChallengeTask.class),
    SMS_AND_EMAIL(FPSmsAndEmailOtpToken.class, SmsAndEmailOtpChallengeTask.class),
    SOFT_TOKEN(FPSoftOtpToken.class, SoftOtpChallengeTask.class),
    ALTERNATE_EMAIL(FPAlternateEmailToken.class, AlternateEmailOtpChallengeTask.class),
    OOB_SMS(FPOOBToken.class, OOBChallengeTask.class),
    HARDWARE_TOKEN(FPHardwareToken.class, HWOtpChallengeTask.class),
    DISPLAY_TOKEN(FPDisplayToken.class, DisplayTokenOtpChallengeTask.class),
    PHONE_VERIFICATION(FPPhoneVerificationToken.class, PhoneVerificationChallengeTask.class),
    GOOGLE_AUTHENTICATOR(FPGoogleAuthenticatorToken.class, GoogleAuthenticatorTask.class),
    MICROSOFT_AUTHENTICATOR(FPMicrosoftAuthenticatorToken.class, MicrosoftAuthenticatorTask.class),
    MICROSOFT_PUSH(FPMicrosoftAuthenticatorPushNotificationToken.class, MicrosoftAuthenticatorPushNotificationTask.class),
    AUTHY_AUTHENTICATOR(FPAuthyAuthenticatorToken.class, AuthyAuthenticatorTask.class),
    WEB_AUTHENTICATOR(FPWebAuthenticatorToken.class, WebAuthenticationChallengeTask.class),
    GRID_PATTERN(FPGridPatternToken.class, GridPatternChallengeTask.class),
    RSA_MFA(FPRsaMfaToken.class, RsaChallengeTask.class),
    DIGITAL_PERSONA(FPBiometricToken.class, BiometricChallengeTask.class);


    /**
     * The token class is used only for its name, in the lookup below.
     */
    private final Class<FPToken> fPTokenClass;
    /**
     * The task class is instantiated afresh on every successful lookup.
     */
    private final Class<FPSessionChallengeTasks> fpSessionStateTasksClass;

    /**
     * The parameters are raw Class types, so each constant can pass its concrete token and task
     * class literals into fields declared with the base types.
     */
    FPTokenMapper(Class fPTokenClass, Class fpSessionStateTasksClass) {
        this.fPTokenClass = fPTokenClass;
        this.fpSessionStateTasksClass = fpSessionStateTasksClass;
    }

    /**
     * The token must be non-null, because getClass is called on it directly. The cost grows with
     * the number of constants, since it is a linear scan.
     */
    public static FPSessionChallengeTasks getFPChallengeTask(FPToken fPToken) throws Exception {
        for (FPTokenMapper fPTokenMapper : values()) {
            // The names are compared as strings, so only the exact runtime class counts. An
            // FPOtpToken instance matches SMS, but a subclass of FPOtpToken matches nothing and
            // falls through to null.
            if (fPToken.getClass().getName().equals(fPTokenMapper.fPTokenClass.getName())) {
                // A new task object is returned on each call, so callers never share a task
                // instance through this mapper.
                return (FPSessionChallengeTasks) fPTokenMapper.fpSessionStateTasksClass.getDeclaredConstructor().newInstance();
            }
        }
        // no challenge task is mapped to this token type
        return null;
    }
}
