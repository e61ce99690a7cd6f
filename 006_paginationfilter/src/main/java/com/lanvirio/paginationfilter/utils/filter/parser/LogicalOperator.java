/*
 * Operators joining filter expressions; FilterMapper turns only and/or into jOOQ joins.
 */
package com.lanvirio.paginationfilter.utils.filter.parser;

public enum LogicalOperator {
	and, or,not
	
}
