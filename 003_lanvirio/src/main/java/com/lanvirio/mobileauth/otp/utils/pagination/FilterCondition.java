/*
 * Turns a PaginationFilter into one jOOQ Condition for the named table: it resolves the column
 * Field, converts the text value to the column's Java type, and lets the operator chosen by
 * OperatorPaginationFactory build the condition.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;

public class FilterCondition {
    private static final Logger LOGGER = LogManager.getLogger(FilterCondition.class);

    public static Condition returnCondition(PaginationFilter paginationFilter,String tableName) {
        LOGGER.debug("returnCondition for paginationFilter: {}", paginationFilter);
        Field f1 = new FieldValidator().getField(tableName,paginationFilter.getAttributeForFilter());
        Object value;
        // "pr" skips conversion because it only tests for non-null; any other operator, null
        // included, parses the value by field type, e.g. "42" on a Long column becomes 42L.
        if(!Objects.equals(paginationFilter.getCompareOp(), "pr"))
            value = ParserForString.ParserString(paginationFilter.getValue(), f1.getType().toString());
        else
            value = "";
        Condition cond;
        // Without an operator the result is DSL.noCondition, which adds no restriction.
        if(paginationFilter.getCompareOp() != null) {
            OperatorPaginationFactory operatorPaginationFactory = new OperatorPaginationFactory();
            OperatorPagination operatorPagination = operatorPaginationFactory.getInstance(paginationFilter.getCompareOp());
            cond = operatorPagination.returnAnd(f1, value);
        }
        else{
            cond = DSL.and(DSL.noCondition());
        }

        return cond;
    }
}
