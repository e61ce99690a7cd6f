/*
 * Authentication states: per-factor initialization, waiting for input, authenticating, passed and
 * failed, plus overall in-progress, passed and failed.
 */
package com.lanvirio.mobileauth.otp.authn.session;

import java.io.Serializable;

public enum AuthnState implements Serializable {
    UNINITIALIZED,
    INITIALIZED_1ST_FACTOR,
    WAIT_FOR_USER_INPUT_1ST_FACTOR,
    AUTHENTICATE_1ST_FACTOR,
    AUTHN_PASSED_1ST_FACTOR,
    AUTHN_FAILED_1ST_FACTOR,
    INITIALIZED_2ND_FACTOR,
    WAIT_FOR_USER_INPUT_2ND_FACTOR,
    AUTHENTICATE_2ND_FACTOR,
    AUTHN_PASSED_2ND_FACTOR,
    AUTHN_FAILED_2ND_FACTOR,
    AUTHN_IN_PROGRESS,
    AUTHN_PASSED,
    AUTHN_FAILED
}
