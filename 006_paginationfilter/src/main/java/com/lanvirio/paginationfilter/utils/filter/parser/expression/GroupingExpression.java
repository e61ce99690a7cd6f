/*
 * Expression subclass with no state; its type() always reports ExpressionType.grouping.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.expression;

import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;

public class GroupingExpression extends Expression {



    @Override
    public ExpressionType type() {
        return ExpressionType.grouping;
    }
}
