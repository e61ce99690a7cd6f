/*
 * Holds one bracketed filter as a node of the parsed filter tree: parentAttributePath names the
 * attribute whose sub-attributes are filtered, and filterExpression is the tree parsed from inside
 * the brackets, which may be any Expression.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.expression;

import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;

/**
 * A filter on the sub-attributes of one attribute, e.g. emails[type eq "work"].
 */
public class AttributeFilterGroupingExpression extends Expression {
    public final String parentAttributePath;
    public final Expression filterExpression;

    public AttributeFilterGroupingExpression(final String parentAttributePath, final Expression filterExpression) {
        this.parentAttributePath = parentAttributePath;
        this.filterExpression = filterExpression;
    }

    @Override
    public ExpressionType type() {
        return ExpressionType.attributeFilterGrouping;
    }
}
