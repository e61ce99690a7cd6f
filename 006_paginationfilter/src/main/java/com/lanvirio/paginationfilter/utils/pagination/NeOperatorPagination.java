/*
 * Builds a not-equal condition between the field and the parsed value, wrapped by DSL.and.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class NeOperatorPagination implements  OperatorPagination {

    @Override
    public Condition returnAnd(Field field, Object value) {
        return DSL.and(field.notEqual(value));
    }
}
