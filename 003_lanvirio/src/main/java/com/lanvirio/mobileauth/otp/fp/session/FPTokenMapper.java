/*
 * Pairs each second-factor token type with the challenge task class that handles it, and turns a
 * token object into a task instance. Every constant holds one token class and one task class.
 * getFPChallengeTask scans the constants in declaration order, matches on the token's exact
 * runtime class, and creates the task through its no-argument constructor. A new task object is
 * made on each call, so no task state is shared between tokens.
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
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.SMSOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.SmsAndEmailOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.SoftOtpChallengeTask;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.WebAuthenticationChallengeTask;

public enum FPTokenMapper {
    /**
     * Each token class appears in only one constant; if two constants shared a token class, only
     * the earlier one would ever be chosen.
     */
    KBA(
    		FPKbaToken.class,
    		KbaChallengeTask.class),
    MOBILE_AUTHENTICATION(
    		FPMobileToken.class,
    		MobileChallengeTask.class),
    SMS(
    		FPOtpToken.class,
    		SMSOtpChallengeTask.class),
    EMAIL(
    		FPEmailToken.class,
    		EmailOtpChallengeTask.class),
    SMS_AND_EMAIL(
    		FPSmsAndEmailOtpToken.class,
    		SmsAndEmailOtpChallengeTask.class),
    SOFT_TOKEN(
    		FPSoftOtpToken.class,
    		SoftOtpChallengeTask.class),
    ALTERNATE_EMAIL(
    		FPAlternateEmailToken.class,
    		AlternateEmailOtpChallengeTask.class),
    OOB_SMS(
    		FPOOBToken.class,
    		OOBChallengeTask.class),
    HARDWARE_TOKEN(
    		FPHardwareToken.class,
    		HWOtpChallengeTask.class),
    DISPLAY_TOKEN(
    		FPDisplayToken.class,
    		DisplayTokenOtpChallengeTask.class),
    PHONE_VERIFICATION(
    		FPPhoneVerificationToken.class,
    		PhoneVerificationChallengeTask.class),
    GOOGLE_AUTHENTICATOR(
    		FPGoogleAuthenticatorToken.class,
    		GoogleAuthenticatorTask.class),
    MICROSOFT_AUTHENTICATOR(
    		FPMicrosoftAuthenticatorToken.class,
    		MicrosoftAuthenticatorTask.class),
    MICROSOFT_PUSH(
    		FPMicrosoftAuthenticatorPushNotificationToken.class,
    		MicrosoftAuthenticatorPushNotificationTask.class),
    AUTHY_AUTHENTICATOR(
    		FPAuthyAuthenticatorToken.class,
    		AuthyAuthenticatorTask.class),
    WEB_AUTHENTICATOR(
    		FPWebAuthenticatorToken.class,
    		WebAuthenticationChallengeTask.class),
    GRID_PATTERN(
    		FPGridPatternToken.class,
    		GridPatternChallengeTask.class),
    /**
     * Adding a token type means adding a constant here whose task class has an accessible
     * no-argument constructor, because the task is created by reflection.
     */
    DIGITAL_PERSONA(
    		FPBiometricToken.class,
    		BiometricChallengeTask.class
    		);
    
    /**
     * Only the class name is read from this field; the token class itself is never instantiated
     * here.
     */
    private final Class<FPToken> fPTokenClass;
    private final Class<FPSessionChallengeTasks> fpSessionStateTasksClass;

    /**
     * Takes raw Class parameters, so nothing checks at compile or run time that the first is an
     * FPToken or the second an FPSessionChallengeTasks.
     */
    FPTokenMapper( Class fPTokenClass, Class fpSessionStateTasksClass) {
		this.fPTokenClass = fPTokenClass;
		this.fpSessionStateTasksClass = fpSessionStateTasksClass;
	}
    
    /**
     * Example: for an FPEmailToken the scan passes KBA, MOBILE_AUTHENTICATION and SMS, matches
     * EMAIL, and returns a new EmailOtpChallengeTask. A null token throws NullPointerException at
     * getClass.
     */
    public static FPSessionChallengeTasks getFPChallengeTask(FPToken fPToken) throws Exception {
        for(FPTokenMapper mapper : FPTokenMapper.values()) {
        	// Comparing exact class names means an instance of a subclass of a listed token class
        	// matches no constant, since getClass returns the subclass.
        	if( fPToken.getClass().getName().equals(mapper.fPTokenClass.getName())) {
        		// Reflection failures, such as a missing or inaccessible constructor or an
        		// exception thrown by it, propagate to the caller through the throws clause.
        		return mapper.fpSessionStateTasksClass.getDeclaredConstructor().newInstance();
        	}
        }
        // No constant matched; callers get null rather than an exception.
        return null;
    }
}
