/*
 * Node kinds of a parsed filter; FilterMapper picks its builder by them.
 */
package com.lanvirio.paginationfilter.utils.filter.parser;

public enum ExpressionType {
	attribute, logicalLink, logicalNegation, grouping, attributeFilterGrouping
	
}
