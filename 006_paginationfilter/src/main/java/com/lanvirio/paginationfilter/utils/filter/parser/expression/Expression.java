/*
 * Abstract base whose subclasses report their kind as an ExpressionType through type().
 */
package com.lanvirio.paginationfilter.utils.filter.parser.expression;

import com.lanvirio.paginationfilter.utils.filter.parser.ExpressionType;

public abstract class Expression{


    public abstract ExpressionType type();



}
