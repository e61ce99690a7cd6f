/*
 * Maps the "pr" operator to a jOOQ IS NOT NULL test; the value argument is ignored.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class PrOperatorPagination implements OperatorPagination {
    @Override
    public Condition returnAnd(Field f1, Object value) {
        return DSL.and(f1.isNotNull());
    }
}
