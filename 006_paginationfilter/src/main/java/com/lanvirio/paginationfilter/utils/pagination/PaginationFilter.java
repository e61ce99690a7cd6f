/*
 * Holds one filter term ready for querying. The constructor copies it from an AttributeMapper and
 * converts the attribute path from camel case to underscore form. A missing comparison value is
 * replaced with an empty string.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeMapper;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PaginationFilter {
    private static final Logger LOGGER = LogManager.getLogger(PaginationFilter.class);
  String attributeForFilter;
  String compareOp;
  String value;

    public PaginationFilter(AttributeMapper filter){
        this.attributeForFilter = camelCaseToUnderScore(filter.getAttributePath());
        this.compareOp = filter.getOperator();
        // An empty string instead of null keeps later parsing off null; ParserForString then sees
        // "" for absent values.
        this.value = Optional.ofNullable(filter.getComparisonValue()).orElse("");
    }


    /**
     * Lower-cases the first character and puts "_" before every later character that is not lower
     * case. So "orderId" becomes "order_id", and "a1" becomes "a_1". An empty string throws
     * StringIndexOutOfBoundsException from charAt(0).
     */
    public String camelCaseToUnderScore(String camel){
        StringBuilder underscore = new StringBuilder(String.valueOf(Character.toLowerCase(camel.charAt(0))));
        for(int i=1;i < camel.length(); i++){
            underscore.append(Character.isLowerCase(camel.charAt(i)) ? String.valueOf(camel.charAt(i)) : "_"+ Character.toLowerCase(camel.charAt(i)));
        }
        return underscore.toString();
    }

    @Override
    public String toString() {
        return "PaginationFilter(attributeForFilter=" + this.getAttributeForFilter() + ", compareOp=" + this.getCompareOp() + ", value=" + this.getValue() + ")";
    }

    public String getAttributeForFilter() {
        return this.attributeForFilter;
    }

    public String getCompareOp() {
        return this.compareOp;
    }

    public String getValue() {
        return this.value;
    }




}
