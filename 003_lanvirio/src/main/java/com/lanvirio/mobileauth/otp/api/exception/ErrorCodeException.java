/*
 * Wraps a business ErrorCode in a Spring ResponseStatusException whose reason is the message text
 * looked up for that code, and keeps the code readable through its getter; when no status is given
 * it defaults to 500.
 */
package com.lanvirio.mobileauth.otp.api.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import lombok.Getter;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

public class ErrorCodeException extends ResponseStatusException {

    @Getter
    private final ErrorCode errorCode;

    public ErrorCodeException(ErrorCode errorCode, HttpStatus status) {
        super(status, Utility.getMessageText(errorCode));
        this.errorCode = errorCode;
    }

    public ErrorCodeException(ErrorCode errorCode) {
        this(errorCode, HttpStatus.INTERNAL_SERVER_ERROR);
    }
}
