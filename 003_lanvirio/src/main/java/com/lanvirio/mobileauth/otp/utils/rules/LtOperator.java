/*
 * Returns true when f1 compares strictly less than value through f1's compareTo; non-Comparable or
 * null arguments throw IllegalArgumentException.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class LtOperator implements Operator{
    @Override
    public Boolean returnAnd(Object f1, Object value) {
        if (f1 instanceof Comparable && value instanceof Comparable) {
            Comparable<Object> comparableF1 = (Comparable<Object>) f1;
            Comparable<Object> comparableValue = (Comparable<Object>) value;

            // Strings compare lexicographically, so "9" lt "10" gives false because '9' sorts
            // after '1'.
            return comparableF1.compareTo(comparableValue) < 0;
        }
        else {
            throw new IllegalArgumentException("Both %s and %s must implement Comparable".formatted(f1, value));
        }
    }
}
