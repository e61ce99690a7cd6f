/*
 * Unchecked parser error for an attribute path, carrying only the caller's message.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class AttributePathException extends ParserException {
    public AttributePathException(String message){
        super(message);
    }
}
