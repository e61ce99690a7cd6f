/*
 * Holds one parsed filter condition (attribute path, operator code and comparison value) and
 * evaluates it through a supplied validator. The constructor copies the three parts from an
 * AttributeMapper. getConditionUsingFilter then rewrites the path's custom attribute word forms
 * into numeric names before the validator reads this object.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

import com.lanvirio.mobileauth.otp.utils.filter.parser.expression.AttributeMapper;
import com.lanvirio.mobileauth.otp.utils.rules.validators.IRulesValidator;

import java.util.Optional;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@ToString
@Getter
public class RulesFilter {
    private static final Logger LOGGER=LogManager.getLogger(RulesFilter.class);
    @Setter
    String attributeForFilter;
    String compareOp;
    String value;

    public RulesFilter(AttributeMapper filter){
        this.attributeForFilter = filter.getAttributePath();
        this.compareOp = filter.getOperator();
        // A null comparison value becomes ""; a non-String value throws ClassCastException from
        // the cast.
        this.value = (String) Optional.ofNullable(filter.getComparisonValue()).orElse("");
    }

    public Boolean getConditionUsingFilter(IRulesValidator parserPrefs) {
        Boolean cond=null;
        // With no attribute path the validator is not called and the result is null rather than a
        // Boolean.
        if(this.getAttributeForFilter()!=null){
            // The field is overwritten in place, so the validator reads the numeric path, for
            // example user.customAttribute3 instead of user.customAttributeThree, through this
            // object.
            this.setAttributeForFilter(RulesUtility.convertToNumeric(this.getAttributeForFilter()));
            cond = parserPrefs.returnCondition(this);
            LOGGER.debug("return Condition : {}",cond);
        }
        return cond;
    }


}
