/*
 * Six plain constants with no fields or behavior; ordinal() follows declaration order.
 */
package com.lanvirio.mobileauth.otp.authn.session;

/**
 * Enumerates authentication types.
 */
public enum AuthnTypes {

    USERNAME,
    USERNAME_PASSWORD,
    IDP_USERNAME_PASSWORD,
    OTP,
    OOB,
    KBA
}
