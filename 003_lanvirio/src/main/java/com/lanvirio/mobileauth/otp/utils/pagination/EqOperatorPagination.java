/*
 * Maps the "eq" operator to a jOOQ equality condition between the field and the parsed value.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class EqOperatorPagination implements OperatorPagination{
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(f1.eq(value));
    }
}
