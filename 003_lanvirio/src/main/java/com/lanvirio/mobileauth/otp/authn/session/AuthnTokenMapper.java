/*
 * Ties each authentication token class to the session state task that handles it and to the
 * AuthenticationType values it serves, and answers lookups in either direction. Every static
 * method walks values() in declaration order, stops at the first match and returns null when
 * nothing matches. Lookups by token compare the runtime class name exactly, while lookups by type
 * test membership in a constant's type set. The task and token lookups build a fresh object on
 * each call, through the class's declared no-argument constructor by reflection.
 */
package com.lanvirio.mobileauth.otp.authn.session;

import com.lanvirio.mobileauth.otp.authn.data.AuthnAuthenticatorToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnBiometricToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnDisplayToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnGridPatternToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnHardwareToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnKbaToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnMobileToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnOOBOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSoftOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnWebAuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.IdpUsernamePasswordToken;
import com.lanvirio.mobileauth.otp.authn.state.AuthnAuthenticatorTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnBiometricAuthnTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnDisplayTokenOtpTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnGridPatternTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnHWOtpTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnIdpUsernamePasswordTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnKbaTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnMobileTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnOOBOtpTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnOtpTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnSessionStateTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnSoftOtpTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnWebAuthnTask;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Maps the corresponding AuthnTokens and related AuthnSessionStateTask.
 */
public enum AuthnTokenMapper implements Serializable {

    IDP_USERNAME_PASSWORD(IdpUsernamePasswordToken.class, AuthnIdpUsernamePasswordTask.class
            ,new  AuthenticationType[]{
            AuthenticationType.PASSWORD
    }),

    /**
     * Each AuthenticationType appears in only one constant across the enum, so lookups by type are
     * unambiguous; if a type were added to a second constant, the one declared earlier would win.
     */
    OTP(AuthnOtpToken.class, AuthnOtpTask.class
            ,new AuthenticationType[]{
            AuthenticationType.EMAIL,
            AuthenticationType.SMS,
            AuthenticationType.SMS_AND_EMAIL,
            AuthenticationType.OUT_OF_BAND_EMAIL,
            AuthenticationType.OUT_OF_BAND_SMS
    }),

    SOFT_OTP(AuthnSoftOtpToken.class, AuthnSoftOtpTask.class
            , new  AuthenticationType[]{
                    AuthenticationType.SOFT_TOKEN}),

    OUT_OF_BAND(AuthnOOBOtpToken.class, AuthnOOBOtpTask.class
            ,new  AuthenticationType[]{
            AuthenticationType.VOICE_AUTHENTICATION}),
            
    KBA(AuthnKbaToken.class, AuthnKbaTask.class
            , new AuthenticationType[]{
            AuthenticationType.KBA
    }),

    FIDO2(AuthnWebAuthnToken.class, AuthnWebAuthnTask.class
            , new AuthenticationType[]{
            AuthenticationType.FIDO2
    }),

    DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION(AuthnBiometricToken.class, AuthnBiometricAuthnTask.class
            , new AuthenticationType[]{
            AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION
    }),

   MOBILE(AuthnMobileToken.class, AuthnMobileTask.class
           ,new  AuthenticationType[]{
           AuthenticationType.MOBILE_AUTHENTICATION,
           AuthenticationType.PUSH_NOTIFICATIONS,
           AuthenticationType.DUO
    }),

   HARDWARE_OTP(AuthnHardwareToken.class, AuthnHWOtpTask.class
           , new AuthenticationType[]{
        AuthenticationType.HARDWARE_TOKEN
    }),

   DISPLAY_TOKEN_OTP(AuthnDisplayToken.class, AuthnDisplayTokenOtpTask.class
           , new AuthenticationType[]{
        AuthenticationType.SEAMOON_DISPLAY_TOKEN
    }),

    /**
     * Shares AuthnOtpToken and AuthnOtpTask with OTP, which is declared earlier, so lookups by
     * token for an AuthnOtpToken resolve to OTP and getAuthnType returns OTP's five types; this
     * constant is reached only through lookups by the PHONE_VERIFICATION type.
     */
    PHONE_VERIFICATION(AuthnOtpToken.class, AuthnOtpTask.class
            ,new AuthenticationType[]{
            AuthenticationType.PHONE_VERIFICATION
    }),


    /**
     * This constant and the next three share AuthnAuthenticatorToken, so getAuthnMapper and
     * getAuthnType on such a token return GOOGLE_AUTHENTICATOR and its single-type set; the task
     * is AuthnAuthenticatorTask in all four cases.
     */
    GOOGLE_AUTHENTICATOR(AuthnAuthenticatorToken.class, AuthnAuthenticatorTask.class
            , new AuthenticationType[]{
            AuthenticationType.GOOGLE_AUTHENTICATOR
    }),

    MICROSOFT_AUTHENTICATOR(AuthnAuthenticatorToken.class, AuthnAuthenticatorTask.class
            , new AuthenticationType[]{
            AuthenticationType.MICROSOFT_AUTHENTICATOR
    }),

    MICROSOFT_PUSH(AuthnAuthenticatorToken.class, AuthnAuthenticatorTask.class
            , new AuthenticationType[]{
            AuthenticationType.MICROSOFT_PUSH
    }),

    AUTHY_AUTHENTICATOR(AuthnAuthenticatorToken.class, AuthnAuthenticatorTask.class
            , new AuthenticationType[]{
            AuthenticationType.AUTHY_AUTHENTICATOR
    }),

    GRID_PATTERN(AuthnGridPatternToken.class, AuthnGridPatternTask.class
            , new AuthenticationType[]{
            AuthenticationType.GRID_PATTERN
    }),
    ;

    /**
     * Token class whose exact runtime name identifies this constant in lookups by token, and which
     * getAuthnToken instantiates.
     */
    private final Class<AuthnToken> authnTokenClass;
    /**
     * Task class instantiated by both getAuthnTask overloads; it needs a callable no-argument
     * constructor, or the reflective call throws.
     */
    private final Class<AuthnSessionStateTask> authnStateClass;
    /**
     * AuthenticationType values that route to this constant.
     */
    private final Set<AuthenticationType> authTypes;

    /**
     * The raw Class parameters let each constant pass its concrete token and task classes; the
     * array is copied into a HashSet, so membership checks take constant time and repeated entries
     * collapse.
     */
    AuthnTokenMapper(Class authnTokenClass, Class authnStateClass, AuthenticationType[] authTypes) {
        this.authnTokenClass = authnTokenClass;
        this.authnStateClass = authnStateClass;
        this.authTypes = new HashSet<>(Arrays.asList(authTypes));
    }

    /**
     * Returns the corresponding {@link AuthnSessionStateTask} for the {@link AuthnToken}
     * received in the arguments.
     *
     * @param  authnToken - received in the request.
     * @return {@link AuthnSessionStateTask}
     * @throws Exception
     */
    public static AuthnSessionStateTask getAuthnTask(AuthnToken authnToken) throws Exception{

        for(AuthnTokenMapper r:AuthnTokenMapper.values()) {
            // Compares fully qualified names, so only the exact class matches, and a subclass of a
            // listed token falls through to null; a null authnToken throws NullPointerException
            // here.
            if(authnToken.getClass().getName().equals(r.authnTokenClass.getName())) {
                // A new task is built on every call, so callers share no task state; reflection
                // failures, such as a missing constructor or an exception inside it, propagate as
                // the declared Exception.
                return (AuthnSessionStateTask) r.authnStateClass.getDeclaredConstructor().newInstance();
            }
        }
        // Token classes that no constant lists yield null, which callers must handle.
        return null;
    }

    /**
     * Returns the {@link AuthnTokenMapper} for the {@link AuthnToken}
     * received in the arguments.
     *
     * @param  authnToken - received in the request.
     * @return AuthnTokenMapper
     * @throws Exception
     */
    public static AuthnTokenMapper getAuthnMapper(AuthnToken authnToken) throws Exception {

        for(AuthnTokenMapper r:AuthnTokenMapper.values()) {
            // Uses the same exact-name match as getAuthnTask but returns the constant itself
            // instead of building a task.
            if(authnToken.getClass().getName().equals(r.authnTokenClass.getName())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Returns the corresponding {@link AuthnSessionStateTask} for the {@link AuthenticationType}
     * received in the arguments.
     *
     * @param  authnType - received in the request
     * @return {@link AuthnSessionStateTask}
     * @throws Exception
     */
    public static AuthnSessionStateTask getAuthnTask(AuthenticationType authnType) throws Exception{

        for(AuthnTokenMapper r:AuthnTokenMapper.values()) {
            // HashSet.contains returns false for null, so a null type falls through to null
            // instead of throwing. Example: DUO is found in MOBILE's set, and a new
            // AuthnMobileTask is returned.
            if(r.authTypes.contains(authnType)) {
                return (AuthnSessionStateTask) r.authnStateClass.getDeclaredConstructor().newInstance();
            }
        }
        return null;
    }

    /**
     * Returns the corresponding {@link AuthnToken} for the {@link AuthenticationType}
     * received in the arguments.
     *
     * @param  authnType - received in the request
     * @return {@link AuthnToken}
     * @throws Exception
     */
    public static AuthnToken getAuthnToken(AuthenticationType authnType) throws Exception {

        for(AuthnTokenMapper r:AuthnTokenMapper.values()) {
            if(r.authTypes.contains(authnType)) {
                // Creates a new token of the mapped class through its no-argument constructor; for
                // example, SOFT_TOKEN gives a new AuthnSoftOtpToken.
                return (AuthnToken) r.authnTokenClass.getDeclaredConstructor().newInstance();
            }
        }
        return null;
    }

    /**
     * Returns the set of {@link AuthenticationType}s mapped to the {@link AuthnToken}
     * received in the arguments.
     *
     * @param  authnToken - received in the request
     * @return set of {@link AuthenticationType}
     * @throws Exception
     */
    public static Set<AuthenticationType> getAuthnType(AuthnToken authnToken) throws Exception {

        for(AuthnTokenMapper r:AuthnTokenMapper.values()) {
            if(authnToken.getClass().getName().equals(r.authnTokenClass.getName())) {
                // Answers with the type set of the first constant declared with this token class.
                return r.authTypes;
            }
        }
        return null;
    }

    /**
     * Returns the constant whose type set contains authnType, or null when no constant lists it or
     * authnType is null.
     */
    public static AuthnTokenMapper getAuthnTokenMapper(AuthenticationType authnType) throws Exception {

        for(AuthnTokenMapper r:AuthnTokenMapper.values()) {
            if(r.authTypes.contains(authnType)) {
                return r;
            }
        }
        return null;
    }
}
