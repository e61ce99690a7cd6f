/*
 * Ties each login and account error to a message key and, through IMessage, exposes both the key
 * and its text.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

public enum ErrorMessage implements IMessage {

    INVALID_USER_LOGIN_CREDENTIALS("error.login"),
    PASSWORD_MISMATCH("error.password.mismatch"),
    USERNAME_ALREADY_EXISTS("error.username.exists"),
    USERNAME_PASSWORD_MISMATCH("error.username.password.mismatch"),
    INVALID_USERNAME("error.username.invalid"),
    INVALID_SECOND_FACTOR_LOGIN_CREDENTIALS("error.login.second.factor"),
    DENY_SECOND_FACTOR_LOGIN("error.login.second.factor.oob"),

    END_USER_NOT_REGISTERED("error.login.enduser.sso"),
    INVALID_SECOND_FACTOR_OTP("error.validate.otp.second.factor");

    private final String code;

    ErrorMessage(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        // The text is fetched from Messages by key on every call rather than stored, so it
        // reflects whatever Messages returns at that moment.
        return Messages.getMessage(code);
    }
}
