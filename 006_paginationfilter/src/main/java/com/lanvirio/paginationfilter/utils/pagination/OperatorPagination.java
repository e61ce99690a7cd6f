/*
 * Strategy contract that turns a jOOQ field and a parsed value into one Condition.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;

public interface OperatorPagination {

    Condition returnAnd(Field field, Object value);
}
