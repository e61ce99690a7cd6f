/*
 * Turns a parsed filter expression tree into a jOOQ Condition for a table. expressionToCondition
 * dispatches on each node's type. Logical links recurse into both sides and join them with and/or,
 * and negations wrap their sub-result in NOT. Leaf attribute nodes are re-read from their JSON
 * text into an AttributeMapper, wrapped in a PaginationFilter and handed to the injected
 * FilterCondition, which builds the actual predicate. Shapes it does not handle fall back to
 * noCondition.
 */
package com.lanvirio.paginationfilter.utils.filter.parser;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeFilterGroupingExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeMapper;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.LogicalLinkExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.LogicalNegationExpression;
import com.lanvirio.paginationfilter.utils.pagination.FilterCondition;
import com.lanvirio.paginationfilter.utils.pagination.PaginationFilter;

import org.jooq.Condition;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FilterMapper {

	/**
	 * Spring-injected builder that turns one PaginationFilter plus a table name into a predicate;
	 * every leaf condition goes through it.
	 */
	@Autowired
	FilterCondition filterCondition;

	// Method to convert expression to jooq condition
	public Condition expressionToCondition(Expression expression, String tableName, Condition cond)
			throws JsonProcessingException {

		// The incoming cond is replaced, not combined: a matching branch overwrites it, and since
		// the tags are distinct enum values at most one branch runs. A type that matches no branch
		// returns cond exactly as passed in.
		if (expression.type() == ExpressionType.logicalLink) {
			Condition cond1 = parserForLogicalLink(expression, tableName, cond);
			// DSL.and over a single condition yields that condition, so this amounts to assigning
			// cond1.
			cond = DSL.and(cond1);
		}
		if (expression.type() == ExpressionType.logicalNegation) {
			Condition cond2 = parserForLogicalNegation(expression, tableName, cond);
			cond = DSL.and(cond2);
		}
		if (expression.type() == ExpressionType.attribute) {
			Condition cond3 = parserForAttribute(expression,tableName);
			cond = DSL.and(cond3);
		}
		if (expression.type() == ExpressionType.attributeFilterGrouping) {
			Condition cond4 = parserForAttributeFilterGrouping(expression, tableName, cond);
			cond = DSL.and(cond4);
		}
		if (expression.type() == ExpressionType.grouping) {
			Condition cond5 = parserForGrouping(expression, tableName, cond);
			cond = DSL.and(cond5);
		}
		return cond;
	}

	// To process Attribute Filter Grouping instance of expression and return
	// condition
	public Condition parserForAttributeFilterGrouping(Expression expression, String tableName, Condition cond)
			throws JsonProcessingException {
		AttributeFilterGroupingExpression attributeFilterGroupingExpression = (AttributeFilterGroupingExpression) expression;
		// The grouping's parent attribute path replaces the caller's table name, so the inner
		// filter is built against that path instead.
		tableName = attributeFilterGroupingExpression.parentAttributePath;

		if (attributeFilterGroupingExpression.filterExpression.type().equals(ExpressionType.logicalLink)) {

			return parserForLogicalLink(attributeFilterGroupingExpression.filterExpression, tableName, cond);

		} else if (attributeFilterGroupingExpression.filterExpression.type().equals(ExpressionType.attribute)) {
			return parserForAttribute(attributeFilterGroupingExpression.filterExpression, tableName);
		}
		// Only link and single-attribute filters are handled inside a grouping; any other inner
		// type gives noCondition, which leaves an enclosing and/or unchanged.
		return DSL.noCondition();
	}

	// To process Grouping instance of expression and return condition
	public Condition parserForGrouping(Expression expression, String tableName, Condition cond) {
		// Plain groupings contribute no predicate; on its own, noCondition matches every row.
		return DSL.noCondition();
	}

	// To process Attribute instance of expression and return condition
	public Condition parserForAttribute(Expression expression, String tableName) throws JsonProcessingException {
		
		ObjectMapper objectMapper = new ObjectMapper();
		// Relies on the expression's toString producing JSON with AttributeMapper's fields; text
		// that fails to parse throws JsonProcessingException up through every recursive caller.
		AttributeMapper attributeMapper = objectMapper.readValue(expression.toString(), AttributeMapper.class);
		PaginationFilter paginationFilter = new PaginationFilter(attributeMapper);

		return getConditionUsingFilter(paginationFilter, tableName);
		
	}

	public Condition getConditionUsingFilter(PaginationFilter paginationFilter, String tableName) {
		Condition cond;
		// A filter without an attribute skips FilterCondition and yields noCondition, so it
		// restricts nothing.
		if (paginationFilter.getAttributeForFilter() != null) {
			cond = filterCondition.returnCondition(paginationFilter, tableName);
		} else {
			cond = DSL.noCondition();
		}
		return cond;
	}

	// To process Logical Link instance of expression and return condition
	public Condition parserForLogicalLink(Expression expression, String tableName, Condition cond)
			throws JsonProcessingException {
		LogicalLinkExpression logicalLinkExpression = (LogicalLinkExpression) expression;

		// Both sides recurse with the same table and the same starting cond; for example, "a eq 1
		// and b eq 2" becomes the left leaf's condition AND the right leaf's condition.
		Condition cond1 = expressionToCondition(logicalLinkExpression.left, tableName, cond);
		Condition cond2 = expressionToCondition(logicalLinkExpression.right, tableName, cond);
		
		if (logicalLinkExpression.logicalOperator.equals(LogicalOperator.and))
			return cond1.and(cond2);
		else if (logicalLinkExpression.logicalOperator.equals(LogicalOperator.or))
			return cond1.or(cond2);
		else
			parserForLogicalNegation(expression, tableName, cond);
		return DSL.noCondition();
	}

	// To process Logical Negation instance of expression and return condition
	public Condition parserForLogicalNegation(Expression expression, String tableName, Condition cond)
			throws JsonProcessingException {
		LogicalNegationExpression logicalNegationExpression = (LogicalNegationExpression) expression;

		// Only a link or a single attribute can be negated here; any other sub-expression type
		// returns noCondition, not negated.
		if (logicalNegationExpression.subExpression.type().equals(ExpressionType.logicalLink)) {
			return DSL.not(parserForLogicalLink(logicalNegationExpression.subExpression, tableName, cond));

		} else if (logicalNegationExpression.subExpression.type().equals(ExpressionType.attribute)) {
			// The leaf is built by the same JSON route as parserForAttribute, then wrapped in NOT.
			return DSL.not(logicalNegationPresentTestExpression((AttributeExpression) logicalNegationExpression.subExpression,tableName,cond));
		}
		return DSL.noCondition();
	}
	
	/**
	 * Builds a leaf condition exactly as parserForAttribute does; tableName is passed through and
	 * cond is not used.
	 */
	public Condition logicalNegationPresentTestExpression(AttributeExpression expression, String tableName, Condition cond) throws JsonProcessingException {

		ObjectMapper objectMapper = new ObjectMapper();
		AttributeMapper attributeMapper = objectMapper.readValue(expression.toString(), AttributeMapper.class);
		PaginationFilter paginationFilter = new PaginationFilter(attributeMapper);

		return getConditionUsingFilter(paginationFilter, tableName);
	}

}
