/*
 * Unchecked ParserException subtype; NullOperatorPagination throws it when an operator code
 * matches no case.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.exception;

public class ComparisonOperatorException extends  ParserException{

    public ComparisonOperatorException(final String message) {
        super(message);
    }
}
