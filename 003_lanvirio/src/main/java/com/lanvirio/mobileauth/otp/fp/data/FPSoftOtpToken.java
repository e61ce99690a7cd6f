package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

/**
 * FPSoftOtpToken carries the state and user-provided data for an OTP-based
 * authentication
 * flow during Software Token Authentication. It holds the current session
 * details, the OTP token (if any), and a flag indicating
 * whether the device profile should be registered. An instance of
 * {@code RbaSessionToken} is used to record flow specifics.
 *
 * <p>
 * This token implements {@link FPToken} so that the host application can pass
 * it to other parts
 * of the library as well as retrieve details via methods like
 * {@link #getCredentials()},
 * {@link #getSubject()}, {@link #getRbaSessionToken()}, and
 * {@link #isRegisterProfile()}.
 */

public class FPSoftOtpToken implements FPToken{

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
	 * Flag indicating whether the user's device should be registered for future
	 * authentication.
	 * <code>true</code> if the device profile should be saved;
	 * <code>false</code> otherwise.
	 */
	private Boolean registerProfile;

	/**
	 * In case of shared device RBA this will have name of the profile for which
	 * authentication
	 * has to be done
	 */
	private String registeredProfileName;

	/**
	 * Leaves the OTP, flag and profile name null, and isRegisterProfile then reports false.
	 */
	public FPSoftOtpToken(RbaSessionToken rbaSessionToken) {
		this.rbaSessionToken = rbaSessionToken;
	}

	/**
	 * The OTP is stored as passed, without null or empty checks, and no profile name is set.
	 */
	public FPSoftOtpToken(RbaSessionToken rbaSessionToken, String OTPToken, Boolean registerProfile) {
		this.rbaSessionToken = rbaSessionToken;
		this.otpToken = OTPToken;
		this.registerProfile = registerProfile;
	}

	/**
	 * Constructs a new FPSoftOtpToken with the given RbaSessionToken, OTP token, a flag indicating
	 * whether the device profile should be registered and profile name.
	 *
	 * @param rbaSessionToken the current session token for the OTP flow
	 * @param OTPToken        the OTP token
	 * @param registerProfile a flag indicating whether to register the device
	 *                        profile
	 * @param profileName     name of the profile in case of shared device RBA
	 */
	public FPSoftOtpToken(RbaSessionToken rbaSessionToken, String OTPToken, Boolean registerProfile, String profileName) {
		this.rbaSessionToken = rbaSessionToken;
		this.otpToken = OTPToken;
		this.registerProfile = registerProfile;
		this.registeredProfileName = profileName;
	}
	/**
	 * Returns the OTP token, which may be used as the credential during
	 * authentication.
	 *
	 * @return the OTP token, or null if not set
	 */
	@Override
	public String getCredentials() {
		return this.otpToken;
	}
	/**
	 * Returns the subject of the authentication (the external end user identifier)
	 * from the
	 * internal RbaSessionToken.
	 *
	 * @return the subject, or null if not set
	 */
	@Override
	public Object getSubject() {
		// Declared as Object, not String. Nothing in this class rejects a null session token, so
		// that case throws NullPointerException here.
		return rbaSessionToken.getExternalEndUserId();
	}
	/**
	 * Returns {@code true} if the device profile should be registered for future
	 * authentication;
	 * otherwise, returns {@code false}.
	 *
	 * @return {@code true} if the device profile should be registered;
	 *         {@code false} otherwise.
	 */
	@Override
	public boolean isRegisterProfile() {
		// Comparing with Boolean.TRUE maps a null flag to false instead of throwing
		// NullPointerException on unboxing.
		return Boolean.TRUE.equals(this.registerProfile);
	}
	/**
	 * Returns the current {@link RbaSessionToken} containing details about the
	 * ongoing OTP flow.
	 *
	 * @return the session token for the OTP flow.
	 */
	@Override
	public RbaSessionToken getRbaSessionToken() {
		return this.rbaSessionToken;
	}

	public String getOtpToken() {
		return otpToken;
	}

	public void setOtpToken(String otpToken) {
		this.otpToken = otpToken;
	}

	/**
	 * Sets the current {@link RbaSessionToken} containing details about the
	 * ongoing OTP flow.
	 *
	 * @param rbaSessionToken {@link RbaSessionToken}.
	 */
	public void setRbaSessionToken(RbaSessionToken rbaSessionToken) {
		// The subject is read from the session token on each call, so replacing the token here
		// changes what getSubject returns.
		this.rbaSessionToken = rbaSessionToken;
	}
	/**
	 * Setter for registerProfile
	 *
	 * @param registerProfile
	 */
	public void setRegisterProfile(Boolean registerProfile) {
		// Unlike the other OTP tokens, this setter takes a wrapper, so null can be stored.
		// isRegisterProfile then reports false.
		this.registerProfile = registerProfile;
	}
	/**
	 * Getter for registerProfileName
	 * @return
	 */
	@Override
	public String getRegisteredProfileName() {
		return registeredProfileName;
	}
	/**
	 * Setter for registerProfileName
	 * @param registeredProfileName
	 */
	public void setRegisteredProfileName(String registeredProfileName) {
		this.registeredProfileName = registeredProfileName;
	}

}
