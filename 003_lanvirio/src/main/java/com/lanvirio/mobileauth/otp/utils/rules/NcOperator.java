/*
 * Negation of a case-sensitive contains: true when the first string lacks the filter string. An
 * empty filter always gives false.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class NcOperator implements Operator {

    @Override
    public Boolean returnAnd(Object f1, Object value) {
        if (f1 instanceof String str1 && value instanceof String str2) {
            return !str1.contains(str2);
        }
        else {
            throw new IllegalArgumentException("Both f1 and value must be instances of String");
        }
    }
}
