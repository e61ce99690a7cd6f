/*
 * Business exception type that takes a custom message and an error code and hands both unchanged
 * to the BusinessException constructor.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;

public class CSVDataException extends BusinessException {

    public CSVDataException(String customErrorMessage, ErrorCode errorCode) {
        super(customErrorMessage, errorCode);
    }
}
