/*
 * Maps the "cs" operator to jOOQ containsIgnoreCase, matching the value anywhere in the field
 * regardless of case.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class CsOperatorPagination implements OperatorPagination {
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(f1.containsIgnoreCase(value));
    }
}
