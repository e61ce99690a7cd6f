/*
 * Lists outcomes for checking an email address and for sending mail.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum EmailVerificationStatus {
    VALID_EMAIL,
    INVALID_EMAIL,
    ERROR_SENDING_EMAIL,
    SENDING_EMAIL_SUCCESSFUL;
}
