package com.lanvirio.paginationfilter.utils.filter.parser;

/**
 * These are two-letter codes. eq and es differ only in whether case is significant.
 */
public enum ComparisonOperator {
	eq, // equal
	es,	// equal case sensitive
	ne,	// not equal
	co,	// contains
	sw,	// start with
	ew,	// end with
	pr,	// present
	gt,	// greater than
	ge,	// greater than or equal
	lt,	// less than
	le,	// less than or equal
	nc,	// not contains (the app's rules and listings use it)
	cs	// contains, case-insensitive (the app's rules and listings use it)
	
}
