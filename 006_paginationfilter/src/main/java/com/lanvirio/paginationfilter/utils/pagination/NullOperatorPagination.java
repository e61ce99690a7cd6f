/*
 * Fallback strategy the factory returns for unknown operator codes. Building a condition with it
 * always throws ComparisonOperatorException, so a bad code fails only at that point.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import com.lanvirio.paginationfilter.utils.filter.parser.exception.ComparisonOperatorException;

import org.jooq.Condition;
import org.jooq.Field;

public class NullOperatorPagination implements OperatorPagination {

    @Override
    public Condition returnAnd(Field field, Object value) {
            throw new ComparisonOperatorException("invalid Comparison Operator in filter");
    }
}
