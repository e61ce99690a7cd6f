/*
 * Unchecked exception carrying a message about a malformed filter expression.
 */
package com.lanvirio.paginationfilter.utils.filter.parser;

public class InvalidFilterExpressionException extends RuntimeException {
    public InvalidFilterExpressionException(String message) {
        super( message );
    }
}
