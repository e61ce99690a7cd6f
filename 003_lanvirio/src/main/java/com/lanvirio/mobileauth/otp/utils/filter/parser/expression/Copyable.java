/*
 * Generic contract for objects that can return a copy of themselves as type T.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.expression;

public interface Copyable<T> {
    T copy();
}
