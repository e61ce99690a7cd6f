/*
 * Unchecked parser error for a comparison operator; NullOperatorPagination throws it for unknown
 * operator codes.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class ComparisonOperatorException extends ParserException {
    public ComparisonOperatorException(String message){
        super(message);
    }
}
