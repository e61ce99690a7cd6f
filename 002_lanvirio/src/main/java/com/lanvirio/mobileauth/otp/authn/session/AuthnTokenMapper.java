/*
 * Maps each authentication token class to the session-state task that processes it and to the
 * authentication types it serves, and answers lookups in both directions. Token-keyed lookups
 * compare the token's runtime class name with each constant's token class, while type-keyed
 * lookups test set membership. Both scan constants in declaration order and return the first hit,
 * or null. Task and token lookups build a fresh instance by reflection on every call.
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
import com.lanvirio.mobileauth.otp.authn.data.AuthnRsaToken;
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
import com.lanvirio.mobileauth.otp.authn.state.AuthnRsaTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnSessionStateTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnSoftOtpTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnWebAuthnTask;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Several constants share a token class: AuthnOtpToken backs OTP and PHONE_VERIFICATION, and
 * AuthnAuthenticatorToken backs the four authenticator-app constants, so token-keyed lookups
 * always resolve to the earliest of them. Each authentication type listed appears in only one
 * constant, so type-keyed lookups are unambiguous.
 */
public enum AuthnTokenMapper implements Serializable {

    IDP_USERNAME_PASSWORD(IdpUsernamePasswordToken.class, AuthnIdpUsernamePasswordTask.class, new AuthenticationType[]{AuthenticationType.PASSWORD}),
    OTP(AuthnOtpToken.class, AuthnOtpTask.class, new AuthenticationType[]{AuthenticationType.EMAIL, AuthenticationType.SMS, AuthenticationType.SMS_AND_EMAIL, AuthenticationType.OUT_OF_BAND_EMAIL, AuthenticationType.OUT_OF_BAND_SMS, AuthenticationType.MAGIC_LINK}),
    SOFT_OTP(AuthnSoftOtpToken.class, AuthnSoftOtpTask.class, new AuthenticationType[]{AuthenticationType.SOFT_TOKEN}),
    OUT_OF_BAND(AuthnOOBOtpToken.class, AuthnOOBOtpTask.class, new AuthenticationType[]{AuthenticationType.VOICE_AUTHENTICATION}),
    KBA(AuthnKbaToken.class, AuthnKbaTask.class, new AuthenticationType[]{AuthenticationType.KBA}),
    FIDO2(AuthnWebAuthnToken.class, AuthnWebAuthnTask.class, new AuthenticationType[]{AuthenticationType.FIDO2}),
    DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION(AuthnBiometricToken.class, AuthnBiometricAuthnTask.class, new AuthenticationType[]{AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION}),
    MOBILE(AuthnMobileToken.class, AuthnMobileTask.class, new AuthenticationType[]{AuthenticationType.MOBILE_AUTHENTICATION, AuthenticationType.PUSH_NOTIFICATIONS, AuthenticationType.DUO}),
    HARDWARE_OTP(AuthnHardwareToken.class, AuthnHWOtpTask.class, new AuthenticationType[]{AuthenticationType.HARDWARE_TOKEN}),
    DISPLAY_TOKEN_OTP(AuthnDisplayToken.class, AuthnDisplayTokenOtpTask.class, new AuthenticationType[]{AuthenticationType.SEAMOON_DISPLAY_TOKEN}),
    PHONE_VERIFICATION(AuthnOtpToken.class, AuthnOtpTask.class, new AuthenticationType[]{AuthenticationType.PHONE_VERIFICATION}),
    GOOGLE_AUTHENTICATOR(AuthnAuthenticatorToken.class, AuthnAuthenticatorTask.class, new AuthenticationType[]{AuthenticationType.GOOGLE_AUTHENTICATOR}),
    MICROSOFT_AUTHENTICATOR(AuthnAuthenticatorToken.class, AuthnAuthenticatorTask.class, new AuthenticationType[]{AuthenticationType.MICROSOFT_AUTHENTICATOR}),
    MICROSOFT_PUSH(AuthnAuthenticatorToken.class, AuthnAuthenticatorTask.class, new AuthenticationType[]{AuthenticationType.MICROSOFT_PUSH}),
    AUTHY_AUTHENTICATOR(AuthnAuthenticatorToken.class, AuthnAuthenticatorTask.class, new AuthenticationType[]{AuthenticationType.AUTHY_AUTHENTICATOR}),
    GRID_PATTERN(AuthnGridPatternToken.class, AuthnGridPatternTask.class, new AuthenticationType[]{AuthenticationType.GRID_PATTERN}),
    RSA_MFA(AuthnRsaToken.class, AuthnRsaTask.class,new AuthenticationType[]{AuthenticationType.RSA_MFA})

    ;
    private final Class<AuthnToken> authnTokenClass;
    private final Class<AuthnSessionStateTask> authnStateClass;
    private final Set<AuthenticationType> authTypes;

    /**
     * Raw Class parameters let the classes be stored into the generically typed fields without a
     * cast; the types array is copied into a HashSet for constant-time contains checks, and
     * duplicate entries would collapse.
     */
    AuthnTokenMapper(Class authnTokenClass, Class authnStateClass, AuthenticationType[] authTypes) {
        this.authnTokenClass = authnTokenClass;
        this.authnStateClass = authnStateClass;
        this.authTypes = new HashSet<>(Arrays.asList(authTypes));
    }

    /*
     * From the Authn Token get the class details associated to it
     */
    public static AuthnSessionStateTask getAuthnTask(AuthnToken authnToken) throws Exception {
        for (AuthnTokenMapper r : AuthnTokenMapper.values()) {
            // Exact class match by name: a subclass of a mapped token class finds no entry, and a
            // null token throws NullPointerException here.
            if (authnToken.getClass().getName().equals(r.authnTokenClass.getName())) {
                // Needs a no-argument constructor on the task class; reflection failures propagate
                // through the throws clause.
                return (AuthnSessionStateTask) r.authnStateClass.getDeclaredConstructor().newInstance();
            }
        }
        // Null when the token class is not mapped, so callers must check.
        return null;
    }

    /*
     * From the Authn Token get the class details associated to it
     */
    public static AuthnTokenMapper getAuthnMapper(AuthnToken authnToken) throws Exception {
        // Same first-match rule as above: an AuthnOtpToken created for phone verification still
        // yields OTP.
        for (AuthnTokenMapper r : AuthnTokenMapper.values()) {
            if (authnToken.getClass().getName().equals(r.authnTokenClass.getName())) {
                return r;
            }
        }
        return null;
    }

    /*
     * From the AuthenticationType get the class details associated to it
     */
    public static AuthnSessionStateTask getAuthnTask(AuthenticationType authnType) throws Exception {
        for (AuthnTokenMapper r : AuthnTokenMapper.values()) {
            // HashSet.contains(null) is false here, so a null type falls through to null instead
            // of throwing. Example: SMS matches OTP and yields a new AuthnOtpTask.
            if (r.authTypes.contains(authnType)) {
                return r.authnStateClass.getDeclaredConstructor().newInstance();
            }
        }
        return null;
    }

    /*
     * From the AuthenticationType get the token class details associated to it
     */
    public static AuthnToken getAuthnToken(AuthenticationType authnType) throws Exception {
        for (AuthnTokenMapper r : AuthnTokenMapper.values()) {
            if (r.authTypes.contains(authnType)) {
                // Requires the token class to declare a no-argument constructor; otherwise
                // getDeclaredConstructor throws NoSuchMethodException, which reaches the caller.
                // Example: MAGIC_LINK yields a new empty AuthnOtpToken.
                return r.authnTokenClass.getDeclaredConstructor().newInstance();
            }
        }
        return null;
    }

    /*
     * From the Authn Token get the AuthenticationTypes associated to it
     */
    public static Set<AuthenticationType> getAuthnType(AuthnToken authnToken) throws Exception {
        for (AuthnTokenMapper r : AuthnTokenMapper.values()) {
            if (authnToken.getClass().getName().equals(r.authnTokenClass.getName())) {
                // Returns the constant's own set rather than a copy; for AuthnAuthenticatorToken
                // this is the GOOGLE_AUTHENTICATOR set alone, never the Microsoft or Authy types.
                return r.authTypes;
            }
        }
        return null;
    }

    /*
     * From the AuthenticationType get the AuthnTokenMapper class details associated to it
     */
    public static AuthnTokenMapper getAuthnTokenMapper(AuthenticationType authnType) throws Exception {
        for (AuthnTokenMapper r : AuthnTokenMapper.values()) {
            // Example: PUSH_NOTIFICATIONS and DUO both resolve to MOBILE; an unmapped or null type
            // gives null.
            if (r.authTypes.contains(authnType)) {
                return r;
            }
        }
        return null;
    }

}
