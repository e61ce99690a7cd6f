/*
 * Mutable holder for one filter term: an attribute path, an operator code and an optional
 * comparison value, read by PaginationFilter through its getters.
 */
package com.lanvirio.paginationfilter.utils.filter.parser.expression;

import java.util.Optional;

public class AttributeMapper {
    private String attributePath;
    private String comparisonValue;
    private String operator;

    /**
     * Attribute path and operator must be set first, since concat fails on null; a missing
     * comparison value prints as empty, so "name", "pr", null gives "name pr ".
     */
    @Override
    public String toString() {
        return attributePath.concat(" ").concat(operator).concat(" ").concat(Optional.ofNullable(comparisonValue).orElse(""));
    }

    public String getAttributePath() {
        return attributePath;
    }

    public String getComparisonValue() {
        return comparisonValue;
    }

    public String getOperator() {
        return operator;
    }

    public void setAttributePath(final String attributePath) {
        this.attributePath = attributePath;
    }

    public void setComparisonValue(final String comparisonValue) {
        this.comparisonValue = comparisonValue;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }
}
