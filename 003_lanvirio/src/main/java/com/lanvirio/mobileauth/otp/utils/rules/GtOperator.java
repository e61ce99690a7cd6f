/*
 * Returns true when f1 compares strictly greater than value through f1's compareTo; non-Comparable
 * or null arguments throw IllegalArgumentException.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class GtOperator implements Operator{
    @Override
    public Boolean returnAnd(Object f1, Object value) {
        if (f1 instanceof Comparable && value instanceof Comparable) {
            Comparable<Object> comparableF1 = (Comparable<Object>) f1;
            Comparable<Object> comparableValue = (Comparable<Object>) value;

            // Equal values give false. Integer 5 against Long 5 throws ClassCastException inside
            // compareTo instead of comparing numerically.
            return comparableF1.compareTo(comparableValue) > 0;
        }
        else {
            throw new IllegalArgumentException("Both %s and %s must implement Comparable".formatted(f1, value));
        }
    }
}
