package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

/**
 * FPSmsAndEmailOtpToken carries the state and user-provided data for an OTP-based
 * authentication flow during SMS AND EMAIL OTP authentication. This token holds the current session
 * details, the OTP token (if any), and a flag indicating whether the device profile should be registered. An instance of
 * {@code RbaSessionToken} is used to record flow specifics.
 *
 * <p>This token implements {@link FPToken} so that the host application can pass
 * it to other parts of the library as well as retrieve details via methods like
 * {@link #getCredentials()}, {@link #getSubject()}, {@link #getRbaSessionToken()}, and
 * {@link #isRegisterProfile()}.
 */
public class FPSmsAndEmailOtpToken implements FPToken {

    /**
     * The current session state for the OTP flow.
     */
    private RbaSessionToken rbaSessionToken;

    /**
     * Holds the OTP token for OTP authentication.
     * This may be used as the credential in authentication calls.
     */
    private String otpToken;

    /**
     * Holds the User Selected OTP option
     */
    private String userOptionType;

    /**
     * Flag indicating whether the user's device should be registered for future authentication.
     * {@code true} if the device profile should be saved;
     * {@code false} otherwise.
     */
    private Boolean registerProfile;

    /**
     * In case of shared device RBA this will have name of the profile for which authentication
     * has to be done
     */
    private String registeredProfileName;

    /**
     * Constructs a new FPSmsAndEmailOtpToken with the given RbaSessionToken.
     * The default behavior is to not register a device profile and to leave the OTP credential unset.
     *
     * @param rbaSessionToken the current session token for the OTP flow
     */
    public FPSmsAndEmailOtpToken(RbaSessionToken rbaSessionToken) {
        // The OTP, option type, flag and profile name remain null, so isRegisterProfile reports
        // false.
        this.rbaSessionToken = rbaSessionToken;
    }

    /**
     * Constructs a new FPSmsAndEmailOtpToken with the given RbaSessionToken and a flag indicating
     * whether the device profile should be registered.
     *
     * @param rbaSessionToken the current session token for the OTP flow.
     * @param OTPToken    the OTP token.
     * @param registerProfile a flag indicating whether to register the device profile
     */
    public FPSmsAndEmailOtpToken(RbaSessionToken rbaSessionToken, String OTPToken, Boolean registerProfile) {
        this.rbaSessionToken = rbaSessionToken;
        // The OTP is kept exactly as passed. Null or empty values are not rejected, and
        // getCredentials returns them unchanged.
        this.otpToken = OTPToken;
        this.registerProfile = registerProfile;
    }

    /**
     * Constructs a new FPSmsAndEmailOtpToken with the given RbaSessionToken, a flag indicating
     * whether the device profile should be registered and profile name.
     *
     * @param rbaSessionToken the current session token for the OTP flow.
     * @param OTPToken the OTP token.
     * @param registerProfile a flag indicating whether to register the device profile
     * @param registeredProfileName name of the profile in case of shared device RBA
     */
    public FPSmsAndEmailOtpToken(RbaSessionToken rbaSessionToken, String OTPToken, Boolean registerProfile, String registeredProfileName) {
        this.rbaSessionToken = rbaSessionToken;
        this.otpToken = OTPToken;
        this.registerProfile = registerProfile;
        this.registeredProfileName = registeredProfileName;
    }

    /**
     * Returns the OTP token, which may be used as the credential during authentication.
     *
     * @return the OTP token, or null if not set
     */
    @Override
    public String getCredentials() {
        return this.otpToken;
    }

    /**
     * Returns the subject of the authentication (the external end user identifier) from the
     * internal RbaSessionToken.
     *
     * @return the subject, or null if not set
     */
    @Override
    public String getSubject() {
        // Returns String, narrower than FPToken's Object. Neither the constructors nor
        // setRbaSessionToken reject a null session token, so that case throws NullPointerException
        // here.
        return rbaSessionToken.getExternalEndUserId();
    }

    /**
     * Returns the current {@link RbaSessionToken} containing details about the ongoing OTP flow.
     *
     * @return the session token for the OTP flow.
     */
    @Override
    public RbaSessionToken getRbaSessionToken() {
        return this.rbaSessionToken;
    }

    /**
     * Sets the current {@link RbaSessionToken} containing details about the ongoing OTP flow.
     *
     * @param rbaSessionToken {@link RbaSessionToken}.
     */
    public void setRbaSessionToken(RbaSessionToken rbaSessionToken) {
        // getSubject reads from the session token on each call, so replacing it here also changes
        // the subject.
        this.rbaSessionToken = rbaSessionToken;
    }

    /**
     * Returns the OTP token, which may be used as the credential during authentication.
     *
     * @return the OTP token.
     */
    public String getOtpToken() {
        return otpToken;
    }

    /**
     * Sets the OTP token, which may be used as the credential during authentication.
     *
     * @param otpToken OTPToken String.
     */
    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    /**
     * Returns the User Selected OTP option
     *
     * @return the selected OTP Option.
     */
    public String getUserOptionType() {
        return userOptionType;
    }

    /**
     * Sets the User selected OTP option
     * @param userOptionType the selected OTP Option.
     */
    public void setUserOptionType(String userOptionType) {
        // No constructor takes the option type, so it is null until set here.
        this.userOptionType = userOptionType;
    }

    /**
     * Returns {@code true} if the device profile should be registered for future authentication;
     * otherwise, returns {@code false}.
     *
     * @return {@code true} if the device profile should be registered; {@code false} otherwise.
     */
    @Override
    public boolean isRegisterProfile() {
        // The flag is a wrapper and is null whenever a constructor received null. Comparing with
        // Boolean.TRUE reports false in that case instead of throwing on unboxing.
        return Boolean.TRUE.equals(this.registerProfile);
    }

    /**
     * Setter for registerProfile
     *
     * @param registerProfile
     */
    public void setRegisterProfile(boolean registerProfile) {
        // Accepts a primitive, so after this call the flag is never null again. Null can only
        // arrive through the constructors.
        this.registerProfile = registerProfile;
    }
    @Override
    public String getRegisteredProfileName() {
        return registeredProfileName;
    }
    public void setRegisteredProfileName(String registeredProfileName) {
        // Null is accepted and matches what the shorter constructors leave.
        this.registeredProfileName = registeredProfileName;
    }

}
