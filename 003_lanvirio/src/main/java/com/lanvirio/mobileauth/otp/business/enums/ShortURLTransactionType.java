/*
 * Three short-URL transaction kinds as plain constants with no attached data.
 */
package com.lanvirio.mobileauth.otp.business.enums;

public enum ShortURLTransactionType {
    RESET_PASSWORD,
    OUT_OF_BAND_AUTHENTICATION,
    REDIRECT;
}
