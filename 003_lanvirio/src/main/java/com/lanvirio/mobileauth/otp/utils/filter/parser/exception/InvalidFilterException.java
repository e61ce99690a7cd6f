/*
 * Unchecked exception with the fixed message "invalid filter"; FieldValidator throws it when no
 * column field matches.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class InvalidFilterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidFilterException() {
        super("invalid filter");
    }
}
