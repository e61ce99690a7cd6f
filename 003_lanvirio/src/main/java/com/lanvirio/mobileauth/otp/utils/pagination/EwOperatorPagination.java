/*
 * Maps the "ew" operator to a jOOQ endsWith condition, matching fields whose text ends with the
 * value.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class EwOperatorPagination implements OperatorPagination{
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(f1.endsWith(value));
    }
}
