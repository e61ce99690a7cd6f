package com.lanvirio.paginationfilter.utils.filter.parser;

/**
 * Names are lowercase, and Enum.valueOf lookups must match that case exactly.
 */
public enum ValueType {
	none, number, //Text value which could be interpreted as number
	text, date, bool, nul
	
}
