/*
 * Maps the "le" operator to a jOOQ less-than-or-equal comparison against the parsed value.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class LeOperatorPagination implements OperatorPagination{
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(f1.le(value));
    }
}
