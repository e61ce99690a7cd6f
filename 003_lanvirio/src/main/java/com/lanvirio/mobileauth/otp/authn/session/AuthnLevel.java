/*
 * Three levels of an authentication step: first factor, second factor, 2FA setup.
 */
package com.lanvirio.mobileauth.otp.authn.session;

import java.io.Serializable;

public enum AuthnLevel implements Serializable {
    FIRST_FACTOR, SECOND_FACTOR, SETUP_2FA
}
