/*
 * Abstract base for parsed filter expressions, each reporting its kind as an ExpressionType.
 */
package com.lanvirio.mobileauth.otp.utils.filter.parser.expression;

import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;

public abstract class Expression {
    public abstract ExpressionType type();
}
