/*
 * Abstract unchecked base of the parser errors, so no throws clause needs to declare them.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.exception;

public abstract class ParserException extends RuntimeException {

    protected ParserException(final String message) {
        super(message);
    }

}
