/*
 * Unchecked parser error for a comparison value, carrying only the caller's message.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class ComparisonValueException extends ParserException {
    public ComparisonValueException(String message){
        super(message);
    }
}
