/*
 * ParserException subtype that keeps no state and only forwards its message.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.exception;

public class InvalidStateException extends ParserException{

    public InvalidStateException(final String message) {
        super(message);
    }
}
