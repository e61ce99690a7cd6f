/*
 * Unchecked parser error for an invalid state, carrying only the caller's message.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class InvalidStateException  extends ParserException{
    public InvalidStateException(String message){
        super(message);
    }
}
