/*
 * Builds a case-insensitive starts-with condition on the field, wrapped in a single-argument
 * DSL.and.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class SwOperatorPagination implements OperatorPagination {

    @Override
    public Condition returnAnd(Field field, Object value) {
        return DSL.and(field.startsWithIgnoreCase(value));
    }
}
