/*
 * Fallback for unrecognised operator codes: returnAnd ignores its arguments and always throws
 * ComparisonOperatorException, so the failure surfaces only when the condition is built.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import com.lanvirio.mobileauth.otp.utils.filter.parser.exception.ComparisonOperatorException;

import org.jooq.Condition;
import org.jooq.Field;

public class NullOperatorPagination implements OperatorPagination{
    @Override
    public Condition returnAnd(Field f1, Object value) {
        throw new ComparisonOperatorException("invalid Comparison Operator in filter");
    }
}
