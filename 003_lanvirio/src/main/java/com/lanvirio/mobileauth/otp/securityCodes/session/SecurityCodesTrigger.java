/*
 * Events that move SecurityCodesContext's state machine between states.
 */
package com.lanvirio.mobileauth.otp.securityCodes.session;

public enum SecurityCodesTrigger {
    INITIALIZE,
    GENERATE_PAGE_FOR_USER_INPUT,
    AUTHENTICATE,
    UPDATE_STATUS
}
