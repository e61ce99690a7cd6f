/*
 * Builds a case-insensitive equality condition; the value must be a String, or the cast throws
 * ClassCastException.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class EsOperatorPagination implements OperatorPagination {
    @Override
    public Condition returnAnd(Field field, Object value) {
        return DSL.and(field.equalIgnoreCase((String) value));
    }
}
