/*
 * Fixed catalogue of authentication results, each pairing a numeric code, a broad AuthnStatus, a
 * reason code and an HTTP status. Lombok's @Getter supplies the getters that StatusCode requires.
 * The interface's default getDescription turns the reason code into a message through
 * Messages.getMessage, so a ResponseStatus can be built straight from any constant.
 */
package com.lanvirio.mobileauth.otp.loaders.authn.exception;

import java.io.Serializable;

import lombok.Getter;

@Getter
public enum AuthnStatusCode implements StatusCode, Serializable {

    SUCCESS(10000, AuthnStatus.SUCCESS, "SUCCESS", 500),
    FAILED(10000, AuthnStatus.FAILED, "FAILED", 500),
    ERROR(10000, AuthnStatus.ERROR, "ERROR", 500),
    /**
     * Several constants share one AuthnStatus and code; for example, IN_PROGRESS and DENIED both
     * report ERROR with code 10000, so only the reason code or the constant itself tells them
     * apart.
     */
    IN_PROGRESS(10000, AuthnStatus.ERROR, "IN_PROGRESS", 500),
    DENIED(10000, AuthnStatus.ERROR, "DENIED", 500),
    /**
     * EXPIRED and PASSWORD_EXPIRED carry identical values, so nothing returned by the StatusCode
     * getters distinguishes them.
     */
    EXPIRED(10000, AuthnStatus.PASSWORD_EXPIRED, "PASSWORD_EXPIRED", 401),
    PASSWORD_EXPIRED(10000, AuthnStatus.PASSWORD_EXPIRED, "PASSWORD_EXPIRED", 401),
    USER_NOT_CONFIGURED(10000, AuthnStatus.ERROR, "USER_NOT_CONFIGURED", 500),
    USER_CREDENTIALS_NOT_VALID(10000, AuthnStatus.ERROR, "USER_CREDENTIALS_NOT_VALID", 500),
    OTP_NOT_VALID(10000, AuthnStatus.ERROR, "OTP_NOT_VALID", 500),
    USER_NOT_REGISTERED(10001, AuthnStatus.ERROR, "USER_NOT_REGISTERED", 500),
    KBA_ANSWERS_INVALID(10001, AuthnStatus.ERROR, "KBA_ANSWERS_INVALID", 500),
    KBA_NOT_CONFIGURED(10001, AuthnStatus.ERROR, "KBA_NOT_CONFIGURED", 500),
    /**
     * The reason code differs from the constant name, so getReasonCode returns
     * PHONE_NUMBER_DOES_NOT_MATCH here.
     */
    PHONE_NUMBER_INVALID(10001, AuthnStatus.ERROR, "PHONE_NUMBER_DOES_NOT_MATCH", 500),
    ALTERNATE_EMAIL_OTP_INVALID(10001, AuthnStatus.ERROR, "ALTERNATE_EMAIL_OTP_INVALID", 500),
    ALTERNATE_EMAIL_NOT_SET(10001, AuthnStatus.ERROR, "ALTERNATE_EMAIL_NOT_SET", 500),
    KBA_ANSWERS_VALIDATE_SUCCESS(10000, AuthnStatus.SUCCESS, "KBA_ANSWERS_VALIDATE_SUCCESS", 500),
    OTP_VALIDATE_SUCCESS(10000, AuthnStatus.SUCCESS, "OTP_VALIDATE_SUCCESS", 500),
    USER_DISABLED(10002,AuthnStatus.ERROR,"USER_DISABLED",500),
    SECURITY_CODES_SUCCESS(10000, AuthnStatus.SUCCESS, "SECURITY_CODES_SUCCESS", 500),
    SECURITY_CODES_INVALID(10001, AuthnStatus.ERROR, "SECURITY_CODES_INVALID", 500),
    SECURITY_CODES_NOT_CONFIGURED(10001, AuthnStatus.ERROR, "SECURITY_CODES_NOT_CONFIGURED", 500),
    ;

    private final String code;

    private final AuthnStatus status;

    private final String reasonCode;

    private final int httpStatusCode;

    AuthnStatusCode(int code, AuthnStatus status, String reasonCode, int httpStatusCode) {
        // The int is stored as its decimal string, so getCode returns "10001" for
        // USER_NOT_REGISTERED.
        this.code = String.valueOf(code);
        this.status = status;
        this.reasonCode = reasonCode;
        this.httpStatusCode = httpStatusCode;
    }
}
