/*
 * Abstract unchecked base for the parser exceptions; its protected constructor only passes the
 * message up.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public abstract class ParserException extends RuntimeException{
    protected ParserException(String message){
        super(message);
    }
}
