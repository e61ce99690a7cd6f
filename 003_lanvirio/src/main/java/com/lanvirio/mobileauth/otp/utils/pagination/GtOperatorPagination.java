/*
 * Maps the "gt" operator to a jOOQ strictly-greater-than comparison against the parsed value.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class GtOperatorPagination implements OperatorPagination{
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(f1.gt(value));
    }
}
