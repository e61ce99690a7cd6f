/*
 * ParserException subtype that keeps no state and only forwards its message.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.exception;

public class ComparisonValueException extends ParserException {

    public ComparisonValueException(final String message) {
        super(message);
    }
}
