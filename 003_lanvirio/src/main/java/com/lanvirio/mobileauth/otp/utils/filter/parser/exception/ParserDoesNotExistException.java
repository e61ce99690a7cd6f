/*
 * Unchecked exception for a missing parser; ParserForString throws it with the type text it could
 * not match.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.exception;

public class ParserDoesNotExistException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ParserDoesNotExistException(String parser) {
        super("parser for : %s does not exists".formatted(parser));
    }
    /**
     * Joins both arguments with a single space.
     */
    public ParserDoesNotExistException(String comment, String operator) {
        super("%s %s".formatted(comment,operator));
    }
}
