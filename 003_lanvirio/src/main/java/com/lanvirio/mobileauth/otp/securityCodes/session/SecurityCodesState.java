/*
 * States that a security-code flow passes through, from UNINITIALIZED to verified or failed.
 */
package com.lanvirio.mobileauth.otp.securityCodes.session;

public enum SecurityCodesState {
    UNINITIALIZED,
    VERIFY_SECURITY_CODES_INITIALIZE,
    VERIFY_SECURITY_CODES_WAIT_FOR_USER_INPUT,
    VERIFY_SECURITY_CODES,
    SECURITY_CODES_VERIFIED,
    AUTHN_PASSED,
    AUTHN_FAILED
}
