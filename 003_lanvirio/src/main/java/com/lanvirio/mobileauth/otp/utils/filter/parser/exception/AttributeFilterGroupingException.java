/*
 * Unchecked parser error for attribute filter grouping, carrying only the caller's message.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class AttributeFilterGroupingException extends ParserException {
    public AttributeFilterGroupingException(String message){
        super(message);
    }
}
