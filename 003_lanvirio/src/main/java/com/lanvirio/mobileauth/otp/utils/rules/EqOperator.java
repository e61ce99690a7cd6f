/*
 * Delegates to f1's equals, so f1 must be non-null; Integer 1 and Long 1 are unequal.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class EqOperator implements Operator{
    @Override
    public Boolean returnAnd(Object f1, Object value) {
        return f1.equals(value);
    }
}
