/*
 * Maps the "nc" operator to the negation of a jOOQ contains condition, excluding fields that
 * contain the value.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class NcOperatorPagination implements OperatorPagination {
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(DSL.not(f1.contains(value)));
    }
}
