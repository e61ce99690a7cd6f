/*
 * Joins two parsed sub-trees with one logical operator as a binary node of the filter tree. Longer
 * chains come from nesting, since either side may itself be a link, a negation, a grouping or an
 * attribute comparison.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.expression;

import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;
import com.lanvirio.paginationfilter.utils.filter.parser.LogicalOperator;

/**
 * left and right joined by and / or.
 */
public class LogicalLinkExpression extends Expression {
    public final Expression left;
    public final LogicalOperator logicalOperator;
    public final Expression right;

    public LogicalLinkExpression(final Expression left, final LogicalOperator logicalOperator, final Expression right) {
        this.left = left;
        this.logicalOperator = logicalOperator;
        this.right = right;
    }

    @Override
    public ExpressionType type() {
        return ExpressionType.logicalLink;
    }
}
