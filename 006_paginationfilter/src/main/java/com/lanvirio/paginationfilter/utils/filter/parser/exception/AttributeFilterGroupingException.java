/*
 * ParserException subtype that only passes its message up; catchable as either type.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.exception;

public class AttributeFilterGroupingException extends ParserException{

    public AttributeFilterGroupingException(final String message) {
        super(message);
    }

}
