package com.lanvirio.mobileauth.otp.utils.rules;

/**
 * Binary predicate over an attribute value and a filter value; implementations may throw on
 * unsupported operand types.
 */
public interface Operator {
    /**
     * checks the given expression
     *
     * @param f1 firstvalue
     * @param value  filter value
     * @return result of comparing the first value with the filter value
     */
    Boolean returnAnd(Object f1, Object value);
}
