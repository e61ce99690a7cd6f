/*
 * Tests, case-sensitively, whether the first string contains the filter string. An empty filter
 * matches any string. Non-String or null arguments throw IllegalArgumentException.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class CoOperator  implements Operator{
    @Override
    public Boolean returnAnd(Object f1, Object value) {
        if (f1 instanceof String str1 && value instanceof String str2) {
            return str1.contains(str2);
        }
        else {
            throw new IllegalArgumentException("Both f1 and value must be instances of String");
        }
    }
}
