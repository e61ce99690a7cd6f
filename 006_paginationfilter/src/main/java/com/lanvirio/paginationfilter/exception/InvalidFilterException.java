/*
 * Unchecked exception for rejected filters; the no-argument constructor uses a fixed default
 * message.
 */
package com.lanvirio.paginationfilter.exception;

public class InvalidFilterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidFilterException() {
		super("Invalid Filter.");
    }

    public InvalidFilterException(String msg) {
        super(msg);
    }
}
