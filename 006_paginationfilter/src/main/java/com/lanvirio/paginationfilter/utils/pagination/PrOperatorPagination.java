/*
 * Builds an IS NOT NULL condition on the field and ignores the value, which FilterCondition leaves
 * empty for "pr".
 */
package com.lanvirio.paginationfilter.utils.pagination;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class PrOperatorPagination  implements  OperatorPagination {

    @Override
    public Condition returnAnd(Field field, Object value) {
        return DSL.and(field.isNotNull());
    }
}
