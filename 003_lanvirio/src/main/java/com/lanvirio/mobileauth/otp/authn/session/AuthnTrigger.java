/*
 * Six trigger constants, from INITIALIZE to UPDATE_STATUS; their declaration order fixes ordinal()
 * and compareTo results.
 */
package com.lanvirio.mobileauth.otp.authn.session;

/**
 * Enumerates trigger values for AuthnSessionStateTask.
 */
public enum AuthnTrigger {
    INITIALIZE,
    GENERATE_PAGE_FOR_USER_INPUT,
    AUTHENTICATE,
    AUTHENTICATE_OFFLINE,
    AUTHENTICATE_FORGOT_PHONE,
    UPDATE_STATUS
}
