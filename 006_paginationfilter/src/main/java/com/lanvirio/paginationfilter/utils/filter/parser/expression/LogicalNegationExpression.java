/*
 * Wraps a single parsed sub-tree to invert its result; type() tags the node as logicalNegation,
 * and the child may be any Expression, including another negation.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.expression;

import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;

/**
 * not applied to subExpression.
 */
public class LogicalNegationExpression extends Expression {
    public final Expression subExpression;

    public LogicalNegationExpression(final Expression subExpression) {
        this.subExpression = subExpression;
    }

    @Override
    public ExpressionType type() {
        return ExpressionType.logicalNegation;
    }
}
