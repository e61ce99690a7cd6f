/*
 * Business exception type built either from an error code alone or from a custom message plus an
 * error code, each constructor delegating to the matching BusinessException constructor.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.exception;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.ErrorCode;

public class NoDataToExportException extends BusinessException {
    private static final long serialVersionUID = 1L;

    public NoDataToExportException(final ErrorCode errorCode) {
        super(errorCode);
    }

    public NoDataToExportException(final String customErrorMessage, final ErrorCode errorCode) {
        super(customErrorMessage, errorCode);
    }
}
