package com.lanvirio.paginationfilter.utils.filter.parser.expression;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanvirio.paginationfilter.utils.filter.parser.ComparisonOperator;
import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;

import java.math.BigDecimal;

/**
 * One comparison, e.g. userName eq "bob". T is the value's type: String, BigDecimal, Boolean, or
 * Object for null and for pr, which has no value.
 */
public class AttributeExpression<T> extends Expression {
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public final String attributePath;
    public final ComparisonOperator comparisonOperator;
    public final T comparisonValue;

    public AttributeExpression(final String attributePath, final ComparisonOperator comparisonOperator, final T comparisonValue) {
        this.attributePath = attributePath;
        this.comparisonOperator = comparisonOperator;
        this.comparisonValue = comparisonValue;
    }

    @Override
    public ExpressionType type() {
        return ExpressionType.attribute;
    }

    /**
     * The JSON form that AttributeMapper reads, e.g. {"attributePath":"age","operator":"gt","comparisonValue":"30"}.
     */
    @Override
    public String toString() {
        ObjectNode node = OBJECT_MAPPER.createObjectNode();
        node.put("attributePath", attributePath);
        node.put("operator", comparisonOperator.name());
        if (comparisonValue != null) {
            node.put("comparisonValue", comparisonValue instanceof BigDecimal
                    ? ((BigDecimal) comparisonValue).toPlainString() : comparisonValue.toString());
        }
        return node.toString();
    }
}
