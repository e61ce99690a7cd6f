/*
 * Maps the "co" operator to a jOOQ contains condition, matching the value anywhere in the field.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class CoOperatorPagination implements OperatorPagination {
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(f1.contains(value));
    }
}
