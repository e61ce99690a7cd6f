/*
 * Maps the "sw" operator to a jOOQ startsWith condition, matching fields whose text begins with
 * the value.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class SwOperatorPagination implements OperatorPagination{
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(f1.startsWith(value));
    }
}
