/*
 * Unchecked parser error for a logical operator, carrying only the caller's message.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class LogicalOperatorException extends ParserException {
    public LogicalOperatorException (String message)
    {
        super(message);
    }
}
