/*
 * Tests whether the first string contains the filter string, ignoring case by lowercasing both
 * with the default locale. For example, "Alice" with "LI" gives true. Non-String or null arguments
 * throw IllegalArgumentException.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class CsOperator implements Operator{
    @Override
    public Boolean returnAnd(Object f1, Object value) {
        if (f1 instanceof String strF1 && value instanceof String strValue) {
            String lowerF1 = strF1.toLowerCase();
            String lowerValue = strValue.toLowerCase();

            return lowerF1.contains(lowerValue);
        }
        else {
            throw new IllegalArgumentException("Both f1 and value must be instances of String");
        }
    }
}
