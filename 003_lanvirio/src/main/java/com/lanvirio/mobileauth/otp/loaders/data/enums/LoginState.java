/*
 * Outcomes a login step can end in, including challenge kinds and errors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.io.Serializable;

public enum LoginState implements Serializable {
ACCEPT, DENY, CHALLENGE, CONSENT, CHALLENGE_OTP , CHALLENGE_KBA , CHALLENGE_MOBILE, ERROR, PROMPT_FOR_MFA_SETUP;
}
