/*
 * Tests whether the first string ends with the filter string; an empty filter matches any string.
 * Non-String or null arguments throw IllegalArgumentException.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class EwOperator implements Operator {
    @Override
    public Boolean returnAnd(Object f1, Object value) {
        if (f1 instanceof String strF1 && value instanceof String strValue) {
            return strF1.endsWith(strValue);
        } else {
            throw new IllegalArgumentException("Both %s and %s must implement Comparable".formatted(f1, value));
        }
    }
}
