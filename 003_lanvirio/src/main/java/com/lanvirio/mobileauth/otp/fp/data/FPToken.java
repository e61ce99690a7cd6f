package com.lanvirio.mobileauth.otp.fp.data;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;

import java.io.Serializable;

/**
 * FPToken is an interface used to encapsulate authentication data.
 * Implementations of this interface contain details such as the credentials (e.g., an OTP token)
 * and a flag indicating whether the device profile should be registered.
 *
 * <p>In addition to the standard {@code getCredentials()} and {@code getSubject()} methods,
 * this interface provides convenience methods to access flow-related details:
 * <ul>
 *   <li>{@code isRegisterProfile()} - returns {@code true} if the device profile should be registered,
 *       and {@code false} otherwise.</li>
 *   <li>{@code getRegisteredProfileName()} - returns the profile name in case of shared device RBA.</li>
 *   <li>{@code getRbaSessionToken()} - returns the current RbaSessionToken, which contains details about the current authentication
 *       flow.</li>
 * </ul>
 * </p>
 */
public interface FPToken extends Serializable {

    /**
     * Returns the credentials associated with this token.
     * These credentials may be used to authenticate the end-user.
     *
     * @return the credentials, which may vary depending on the authentication method
     */
    Object getCredentials();

    /**
     * Returns the subject of the authentication, typically an external end user identifier.
     *
     * @return the subject, or null if not set
     */
    Object getSubject();

    /**
     * Returns {@code true} if the device profile should be registered for future authentication;
     * otherwise, returns {@code false}.
     *
     * @return {@code true} if the device profile should be registered; {@code false} otherwise
     */
    boolean isRegisterProfile();

    /**
     * Returns profile name of for which authentication has to be done
     * @return Profile name
     */
     String getRegisteredProfileName();

    /**
     * Returns the current {@link RbaSessionToken} containing details about the ongoing flow.
     *
     * @return the session token for the flow; may be null if not set
     */
    RbaSessionToken getRbaSessionToken();
}
