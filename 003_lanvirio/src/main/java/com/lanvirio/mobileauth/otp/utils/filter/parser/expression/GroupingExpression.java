/*
 * Expression subtype whose type() always reports ExpressionType.grouping; it holds no other state.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.expression;

import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;

public class GroupingExpression extends Expression {

    @Override
    public ExpressionType type(){
        return ExpressionType.grouping;
    }
}
