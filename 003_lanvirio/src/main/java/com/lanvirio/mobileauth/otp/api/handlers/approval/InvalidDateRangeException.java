/*
 * A business exception that carries a time difference with its error code. Lombok's @Getter adds
 * getTimeDiff so callers can read the value.
 */
package com.lanvirio.mobileauth.otp.api.handlers.approval;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;

import lombok.Getter;

@Getter
public class InvalidDateRangeException extends BusinessException {
    private static final long serialVersionUID = 1L;

    long timeDiff;

    public InvalidDateRangeException(ErrorCode errorCode, long timeDiff) {
        super(errorCode);
        this.timeDiff = timeDiff;
    }
}
