/*
 * ParserException subtype holding nothing beyond the message it passes to its parent.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.exception;

public class GroupingException extends ParserException{

    public GroupingException(final String message) {
        super(message);
    }
}
