/*
 * Converts one AttributeMapper term into column name, operator code and value text, then builds a
 * jOOQ Condition from them through FilterCondition. The attribute path becomes snake case, and a
 * missing comparison value becomes an empty string.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

import com.lanvirio.mobileauth.otp.utils.filter.parser.expression.AttributeMapper;

import java.util.Optional;

import lombok.Getter;
import lombok.ToString;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.impl.DSL;

@ToString
public class PaginationFilter {
    private static final Logger LOGGER = LogManager.getLogger(PaginationFilter.class);
    @Getter
    String attributeForFilter;
    @Getter
    String compareOp;
    @Getter
    String value;

    public PaginationFilter(AttributeMapper filter){
        this.attributeForFilter = camelCaseToUnderScore(filter.getAttributePath());
        this.compareOp = filter.getOperator();
        this.value = Optional.ofNullable(filter.getComparisonValue()).orElse("");
    }

    /**
     * Lower-cases the first character and puts an underscore before each later character that is
     * not lower case, e.g. "createdAt" gives "created_at" and "ip4" gives "ip_4"; an empty string
     * throws StringIndexOutOfBoundsException.
     */
    public String camelCaseToUnderScore(String camel){
        StringBuilder underscore = new StringBuilder(String.valueOf(Character.toLowerCase(camel.charAt(0))));
        for (int i = 1; i < camel.length(); i++) {
            underscore.append(Character.isLowerCase(camel.charAt(i)) ? String.valueOf(camel.charAt(i)) : "_" + Character.toLowerCase(camel.charAt(i)));
        }
        return underscore.toString();
    }
    public Condition getConditionUsingFilter( String tableName){
        Condition cond;
        if(getAttributeForFilter() != null)
        {
            cond = FilterCondition.returnCondition(this,tableName);
        }
        else{
            cond = DSL.noCondition();
        }
        return cond;
    }
}
