/*
 * Turns one PaginationFilter into a jOOQ Condition. FieldValidator resolves the column to a typed
 * Field. ParserForString converts the text value to that field's Java type.
 * OperatorPaginationFactory picks the strategy for the operator code, which builds the condition.
 * A null operator yields noCondition instead.
 */
package com.lanvirio.paginationfilter.utils.pagination;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FilterCondition {
    private static final Logger LOGGER = LogManager.getLogger(FilterCondition.class);
    @Autowired
    FieldValidator fieldValidator;

    public Condition returnCondition(final PaginationFilter paginationFilter, String tableName) {
                LOGGER.debug("returnCondition for paginationFilter: {}", paginationFilter.toString());
                Field field = fieldValidator.getField(tableName, paginationFilter.getAttributeForFilter());
                Object value;
                // For "pr" the value is never parsed, because the empty default would break
                // parsers such as Long.parseLong(""); PrOperatorPagination ignores it anyway.
                if(!Objects.equals(paginationFilter.getCompareOp(), "pr")){
                    value = ParserForString.ParserString(paginationFilter.getValue(), field.getType().toString());
                }
                else{
                    value = "";
                }
                Condition operatorCondition;

                // A null operator still reaches the parse above, because Objects.equals(null,
                // "pr") is false; only here is it turned into noCondition.
                if (paginationFilter.getCompareOp() != null) {
                     OperatorPaginationFactory operatorPaginationFactory = new OperatorPaginationFactory();
                    OperatorPagination operatorPagination =  operatorPaginationFactory.getInstance(paginationFilter.getCompareOp());
                    operatorCondition = operatorPagination.returnAnd(field,value);
                } else {
                    operatorCondition = DSL.and(DSL.noCondition());
                }
                 return operatorCondition;
         }

        }
