/*
 * Fallback for unknown operator codes; any evaluation throws ComparisonOperatorException, whatever
 * the arguments are.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

import com.lanvirio.mobileauth.otp.utils.filter.parser.exception.ComparisonOperatorException;

public class NullOperator implements Operator {
    @Override
    public Boolean returnAnd(Object f1, Object value) {
        throw new ComparisonOperatorException("invalid Comparison Operator in filter");
    }
}
