package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

/**
 * FPOOBToken carries the state and user-provided data for an Out-of-Band (OOB) authentication
 * flow. This token holds the current session details, the OTP token (if any), and a flag
 * indicating whether the device profile should be registered. An instance of
 * {@code RbaSessionToken} is used to record flow specifics.
 *
 * <p>This token implements {@link FPToken} so that the host application can pass it to other parts
 * of the library as well as retrieve OOB details via methods like {@link #getCredentials()},
 * {@link #getSubject()}, {@link #getRbaSessionToken()}, and {@link #isRegisterProfile()}.
 */
public class FPOOBToken implements FPToken {

	/**
	 * The current session state for the OOB flow.
	 */
	private RbaSessionToken rbaSessionToken;

	/**
	 * Holds the OTP token.
	 * This is returned as the credential of this token.
	 */
	private String otpToken;

	/**
	 * Flag indicating whether the user's device should be registered for future authentication.
	 * <code>true</code> if the device profile should be saved;
	 * <code>false</code> otherwise.
	 */
	private boolean registerProfile;

	/**
	 * In case of shared device RBA this will have name of the profile for which authentication
	 * has to be done
	 */
	private String registeredProfileName;

	/**
	 * Constructs a new FPOOBToken with the given RbaSessionToken. The default behavior
	 * is to not register a device profile and to leave the OTP credential unset.
	 *
	 * @param rbaSessionToken the current session token for the OOB flow
	 */
	public FPOOBToken(RbaSessionToken rbaSessionToken) {
		// registerProfile keeps the primitive default false, and the OTP and profile name stay
		// null.
		this.rbaSessionToken = rbaSessionToken;
	}

	/**
	 * Constructs a new FPOOBToken with the given RbaSessionToken and a flag indicating
	 * whether the device profile should be registered.
	 *
	 * @param rbaSessionToken the current session token for the OOB flow
	 * @param registerProfile a flag indicating whether to register the device profile
	 */
	public FPOOBToken(RbaSessionToken rbaSessionToken, Boolean registerProfile) {
		this.rbaSessionToken = rbaSessionToken;
		// The flag is unboxed into a primitive field, so a null registerProfile throws
		// NullPointerException here rather than defaulting to false.
		this.registerProfile = registerProfile;
	}

	/**
	 * Constructs a new FPOOBToken with the given RbaSessionToken, a flag indicating
	 * whether the device profile should be registered and profile name.
	 *
	 * @param rbaSessionToken the current session token for the OOB flow
	 * @param registerProfile a flag indicating whether to register the device profile
	 * @param profileName name of the profile in case of shared device RBA
	 */
	public FPOOBToken(RbaSessionToken rbaSessionToken, Boolean registerProfile, String profileName) {
		this.rbaSessionToken = rbaSessionToken;
		// Same unboxing as the two-argument constructor: a null registerProfile throws
		// NullPointerException.
		this.registerProfile = registerProfile;
		this.registeredProfileName = profileName;
	}

	/**
	 * Returns the OTP token, which may be used as the credential during authentication.
	 *
	 * @return the OTP token, or null if not set
	 */
	@Override
	public String getCredentials() {
		// No constructor sets the OTP, so this stays null until setOtpToken is called.
		return this.otpToken;
	}

	/**
	 * Returns the subject of the authentication (the external end user identifier) from the
	 * internal RbaSessionToken.
	 *
	 * @return the subject, or null if not set
	 */
	@Override
	public Object getSubject() {
		// No constructor checks for null, so a token built with a null session token fails here
		// with NullPointerException, not when it is constructed.
		return rbaSessionToken.getExternalEndUserId();
	}

	/**
	 * Returns {@code true} if the device profile should be registered for future authentication;
	 * otherwise, returns {@code false}.
	 *
	 * @return {@code true} if the device profile should be registered; {@code false} otherwise.
	 */
	@Override
	public boolean isRegisterProfile() {
		return this.registerProfile;
	}

	/**
	 * Returns the current {@link RbaSessionToken} containing details about the ongoing OOB flow.
	 *
	 * @return the session token for the OOB flow.
	 */
	@Override
	public RbaSessionToken getRbaSessionToken() {
		return rbaSessionToken;
	}

	/**
	 * Setter for registerProfile
	 * @param registerProfile
	 */
	public void setRegisterProfile(Boolean registerProfile) {
		// A null argument throws NullPointerException on unboxing, so the field itself can never
		// hold null.
		this.registerProfile = registerProfile;
	}

	public String getOtpToken() {
		return otpToken;
	}

	public void setOtpToken(String otpToken) {
		this.otpToken = otpToken;
	}

	@Override
	public String getRegisteredProfileName() {
		return registeredProfileName;
	}

	public void setRegisteredProfileName(String registeredProfileName) {
		this.registeredProfileName = registeredProfileName;
	}
}
