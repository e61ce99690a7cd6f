/*
 * Unchecked parser error for grouping, carrying only the caller's message.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class GroupingException extends ParserException {
    public GroupingException(String message) { super(message); }
}
