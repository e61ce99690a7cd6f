/*
 * Reduces a parsed filter expression tree to one boolean for the current user, recursing through
 * links, negations and groupings and handing each attribute comparison to a RulesFilter checked
 * against the given validator.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.utils.filter.parser.expression.AttributeMapper;
import com.lanvirio.mobileauth.otp.utils.rules.RulesFilter;
import com.lanvirio.mobileauth.otp.utils.rules.validators.IRulesValidator;
import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;
import com.lanvirio.paginationfilter.utils.filter.parser.LogicalOperator;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeFilterGroupingExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.LogicalLinkExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.LogicalNegationExpression;

/**
 * Evaluates a parsed rule trigger query for one user, as FilterMapper turns a filter into a jOOQ
 * condition: each comparison is answered by the validator through a RulesFilter.
 */
public class UserMapper {
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * cond is returned for an expression that holds no comparison (a plain grouping).
     */
    public Boolean expressionToCondition(Expression expression, Boolean cond, IRulesValidator parserPrefs) throws JsonProcessingException {
        if (expression.type() == ExpressionType.logicalLink) {
            LogicalLinkExpression link = (LogicalLinkExpression) expression;
            // Both sides are always evaluated, with no short-circuit, and a null result from
            // either side counts as false.
            boolean left = Boolean.TRUE.equals(expressionToCondition(link.left, cond, parserPrefs));
            boolean right = Boolean.TRUE.equals(expressionToCondition(link.right, cond, parserPrefs));
            return link.logicalOperator == LogicalOperator.or ? left || right : left && right;
        }
        if (expression.type() == ExpressionType.logicalNegation) {
            // A null result from the inner expression counts as false, so its negation is true.
            return !Boolean.TRUE.equals(expressionToCondition(((LogicalNegationExpression) expression).subExpression, cond, parserPrefs));
        }
        if (expression.type() == ExpressionType.attribute) {
            // The expression's toString is read back as JSON into an AttributeMapper; text that
            // does not map to it throws JsonProcessingException.
            AttributeMapper attributeMapper = OBJECT_MAPPER.readValue(expression.toString(), AttributeMapper.class);
            return new RulesFilter(attributeMapper).getConditionUsingFilter(parserPrefs);
        }
        if (expression.type() == ExpressionType.attributeFilterGrouping) {
            // A grouping adds nothing of its own: its inner filter decides the result.
            return expressionToCondition(((AttributeFilterGroupingExpression) expression).filterExpression, cond, parserPrefs);
        }
        // Any expression type not handled above gives back cond unchanged.
        return cond;
    }
}
