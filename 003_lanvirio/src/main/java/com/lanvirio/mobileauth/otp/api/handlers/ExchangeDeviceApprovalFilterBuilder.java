/*
 * Turns a parsed filter expression tree into a jOOQ Condition for listing exchange device
 * approvals. expressionToCondition dispatches on the node type: logical links and negations
 * recurse, and attribute nodes become leaf predicates. Each attribute node is serialized with
 * toString, read back as an AttributeMapper through the shared ObjectMapper, and wrapped in a
 * PaginationFilter. Email terms target END_USER.PRIMARY_EMAIL, created_at and updated_at are
 * rejected, and every other attribute is handed to FilterCondition with the approval table name.
 * Shapes the code does not handle become noCondition, which jOOQ drops when combining, so "a or
 * <grouping>" yields just the condition for "a".
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static org.jooq.impl.DSL.noCondition;
import static org.jooq.impl.DSL.not;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;
import com.lanvirio.paginationfilter.utils.filter.parser.InvalidFilterExpressionException;
import com.lanvirio.paginationfilter.utils.filter.parser.LogicalOperator;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeFilterGroupingExpression;
import com.lanvirio.mobileauth.otp.utils.filter.parser.expression.AttributeMapper;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.LogicalLinkExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.LogicalNegationExpression;
import com.lanvirio.mobileauth.otp.utils.pagination.FilterCondition;
import com.lanvirio.mobileauth.otp.utils.pagination.OperatorPagination;
import com.lanvirio.mobileauth.otp.utils.pagination.OperatorPaginationFactory;
import com.lanvirio.mobileauth.otp.utils.pagination.PaginationFilter;
import com.lanvirio.mobileauth.otp.utils.pagination.ParserForString;

import java.io.IOException;
import java.util.Objects;

import org.jooq.Condition;
import org.jooq.Field;

public final class ExchangeDeviceApprovalFilterBuilder {

    /**
     * Passed to FilterCondition for every attribute other than email, created_at and updated_at.
     */
    private static final String EXCHANGE_DEVICE_APPROVAL_TABLE = "ExchangeDeviceApproval";
    private static final String EMAIL_ATTRIBUTE = "email";
    private static final String CREATED_AT_ATTRIBUTE = "created_at";
    private static final String UPDATED_AT_ATTRIBUTE = "updated_at";
    /**
     * One instance shared by all calls and used only for readValue.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private ExchangeDeviceApprovalFilterBuilder() {
    }

    /**
     * A null expression, plain groupings and unknown node types all return noCondition, so a
     * request without a filter adds no constraint to the query.
     */
    public static Condition expressionToCondition(Expression expression) throws IOException {
        if (expression == null) {
            return noCondition();
        } else if (expression.type() == ExpressionType.logicalLink) {
            return parserForLogicalLink((LogicalLinkExpression) expression);
        } else if (expression.type() == ExpressionType.logicalNegation) {
            return parserForLogicalNegation((LogicalNegationExpression) expression);
        } else if (expression.type() == ExpressionType.attribute) {
            return parserForAttribute((AttributeExpression) expression);
        } else if (expression.type() == ExpressionType.attributeFilterGrouping) {
            return parserForAttributeFilterGrouping((AttributeFilterGroupingExpression) expression);
        } else if (expression.type() == ExpressionType.grouping) {
            return noCondition();
        } else {
            return noCondition();
        }
    }

    private static Condition parserForAttribute(AttributeExpression<?> expression) throws IOException {
        // Depends on expression.toString() producing JSON that maps onto AttributeMapper; a parse
        // failure surfaces as an IOException from this method and from every caller up the
        // recursion.
        AttributeMapper attributeMapper =
                OBJECT_MAPPER.readValue(expression.toString(), AttributeMapper.class);
        PaginationFilter paginationFilter = new PaginationFilter(attributeMapper);
        String attributeForFilter = paginationFilter.getAttributeForFilter();

        // Email does not use the approval table name: it is built directly against the end user's
        // primary email column.
        if (EMAIL_ATTRIBUTE.equals(attributeForFilter)) {
            return buildEmailCondition(paginationFilter);
        } else if (CREATED_AT_ATTRIBUTE.equals(attributeForFilter) ||
                UPDATED_AT_ATTRIBUTE.equals(attributeForFilter)) {
            // Throwing here, rather than returning noCondition, makes the whole filter fail
            // instead of silently dropping the date term.
            throw new InvalidFilterExpressionException(
                    "Filtering by createdAt and updatedAt is not supported");
        }

        return FilterCondition.returnCondition(paginationFilter, EXCHANGE_DEVICE_APPROVAL_TABLE);
    }

    private static Condition buildEmailCondition(PaginationFilter paginationFilter) {
        Field<?> field = END_USER.PRIMARY_EMAIL;

        // "pr" (present) compares against an empty value instead of parsing one
        Object value = Objects.equals(paginationFilter.getCompareOp(), "pr") ? "" :
                ParserForString.ParserString(paginationFilter.getValue(),
                field.getType().toString());

        // Without a comparison operator the email term contributes no constraint, even though the
        // value was already parsed above.
        if (paginationFilter.getCompareOp() != null) {
            OperatorPagination operatorPagination =
                    new OperatorPaginationFactory().getInstance(paginationFilter.getCompareOp());
            // The factory picks the operator implementation from the operator string, so "pr"
            // receives the empty value chosen above.
            return operatorPagination.returnAnd(field, value);
        }

        return noCondition();
    }

    private static Condition parserForLogicalLink(LogicalLinkExpression expression)
            throws IOException {
        // Both sides are converted before the operator is checked, so the recursion depth follows
        // the depth of the expression tree.
        Condition cond1 = expressionToCondition(expression.left);
        Condition cond2 = expressionToCondition(expression.right);

        if (expression.logicalOperator == LogicalOperator.and) {
            return cond1.and(cond2);
        } else if (expression.logicalOperator == LogicalOperator.or) {
            return cond1.or(cond2);
        }

        // Any operator other than and/or discards both converted sides.
        return noCondition();
    }

    private static Condition parserForLogicalNegation(LogicalNegationExpression expression)
            throws IOException {
        // Only link and attribute nodes are negated; any other sub-expression type returns an
        // un-negated noCondition.
        if (expression.subExpression.type() == ExpressionType.logicalLink) {
            return not(parserForLogicalLink((LogicalLinkExpression) expression.subExpression));
        } else if (expression.subExpression.type() == ExpressionType.attribute) {
            return not(parserForAttribute((AttributeExpression) expression.subExpression));
        }

        return noCondition();
    }

    private static Condition parserForAttributeFilterGrouping(
            AttributeFilterGroupingExpression expression) throws IOException {
        // The grouped content is converted exactly like a top-level link or attribute, so the
        // grouping wrapper itself adds no condition.
        if (expression.filterExpression.type() == ExpressionType.logicalLink) {
            return parserForLogicalLink((LogicalLinkExpression) expression.filterExpression);
        } else if (expression.filterExpression.type() == ExpressionType.attribute) {
            return parserForAttribute((AttributeExpression) expression.filterExpression);
        }

        return noCondition();
    }
}
