package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

/**
 * FPPhoneVerificationToken carries the state and user-provided data for an OTP-based
 * authentication flow during Phone Verification. This token holds the current session
 * details, the OTP token (if any), and a flag indicating whether the device profile should be registered. An instance of
 * {@code RbaSessionToken} is used to record flow specifics.
 *
 * <p>This token implements {@link FPToken} so that the host application can pass
 * it to other parts of the library as well as retrieve details via methods like
 * {@link #getCredentials()}, {@link #getSubject()}, {@link #getRbaSessionToken()}, and
 * {@link #isRegisterProfile()}.
 */
public class FPPhoneVerificationToken implements FPToken {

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
     * Constructs a new FPPhoneVerificationToken with the given RbaSessionToken.
     * The default behavior is to not register a device profile and to leave the OTP credential unset.
     *
     * @param rbaSessionToken the current session token for the OTP flow
     */
    public FPPhoneVerificationToken(RbaSessionToken rbaSessionToken) {
        // Leaves the OTP, option type, flag and profile name null, and isRegisterProfile then
        // reports false.
        this.rbaSessionToken = rbaSessionToken;
    }

    /**
     * Constructs a new FPPhoneVerificationToken with the given RbaSessionToken, OTP token and a flag indicating
     * whether the device profile should be registered.
     *
     * @param rbaSessionToken the current session token for the OTP flow
     * @param OTPToken        the OTP token
     * @param registerProfile a flag indicating whether to register the device profile
     */
    public FPPhoneVerificationToken(RbaSessionToken rbaSessionToken, String OTPToken, Boolean registerProfile) {
        this.rbaSessionToken = rbaSessionToken;
        // The OTP is stored as given, without null or empty checks, and getCredentials returns it
        // unchanged.
        this.otpToken = OTPToken;
        this.registerProfile = registerProfile;
    }

    /**
     * Constructs a new FPPhoneVerificationToken with the given RbaSessionToken, OTP token, a flag indicating
     * whether the device profile should be registered and profile name.
     *
     * @param rbaSessionToken       the current session token for the OTP flow
     * @param OTPToken              the OTP token
     * @param registerProfile       a flag indicating whether to register the device profile
     * @param registeredProfileName name of the profile in case of shared device RBA
     */
    public FPPhoneVerificationToken(RbaSessionToken rbaSessionToken, String OTPToken, Boolean registerProfile,
                                    String registeredProfileName) {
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
        // Declared as String, narrowing the Object return of FPToken. The session token is not
        // null-checked anywhere in this class, so a null one surfaces here as
        // NullPointerException.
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
        // getSubject reads from the session token on every call, so swapping it here changes what
        // getSubject returns.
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
        // No constructor sets userOptionType, so it stays null until this is called.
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
        // registerProfile may be null when a constructor was passed null. Boolean.TRUE.equals
        // turns that into false, where unboxing would throw NullPointerException.
        return Boolean.TRUE.equals(this.registerProfile);
    }

    /**
     * Setter for registerProfile
     *
     * @param registerProfile
     */
    public void setRegisterProfile(boolean registerProfile) {
        // The primitive parameter is autoboxed, so this setter never stores null. A null flag can
        // only come from a constructor.
        this.registerProfile = registerProfile;
    }

    /**
     * Getter for registeredProfile name
     * @return registered Profile name
     */
    @Override
    public String getRegisteredProfileName() {
        return registeredProfileName;
    }

    /**
     * Setter for registerProfileName
     * @param registeredProfileName name of the profile
     */
    public void setRegisteredProfileName(String registeredProfileName) {
        // The name is stored as given. Null is allowed and is what the shorter constructors leave.
        this.registeredProfileName = registeredProfileName;
    }

}
