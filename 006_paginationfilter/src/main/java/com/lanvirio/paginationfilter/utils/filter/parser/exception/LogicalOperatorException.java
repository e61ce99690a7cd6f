/*
 * ParserException subtype holding nothing beyond the message it passes to its parent.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.exception;

public class LogicalOperatorException extends  ParserException{

    public LogicalOperatorException(final String message) {
        super(message);
    }}
