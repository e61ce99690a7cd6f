package com.lanvirio.paginationfilter.utils.filter.parser.expression;

/**
 * Interface to get a copy of an object.
 *
 */
public interface Copyable<T> {

    /**
     * Returns a copy; depth of copying is up to implementers.
     */
    T copy();
}
