/*
 * ParserException subtype that only forwards its message to the parent constructor.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.exception;

public class AttributePathException extends ParserException {

    public AttributePathException(final String message) {
        super(message);
    }

}
