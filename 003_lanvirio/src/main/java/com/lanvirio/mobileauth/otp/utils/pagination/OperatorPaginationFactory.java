/*
 * Selects the condition strategy for a filter operator code, returning a new instance per call;
 * codes match case-sensitively, so "EQ" falls to the default.
 */
package com.lanvirio.mobileauth.otp.utils.pagination;

public class OperatorPaginationFactory {

    public OperatorPagination getInstance(String compareOp){
        // compareOp must not be null: a switch on a null String throws NullPointerException, which
        // FilterCondition avoids by checking first.
        switch (compareOp){
            case "eq":return new EqOperatorPagination();
            case "co":return new CoOperatorPagination();
            case "nc":return new NcOperatorPagination();
            case "ne":return new NeOperatorPagination();
            case "pr":return new PrOperatorPagination();
            case "sw":return new SwOperatorPagination();
            case "ew" :return new EwOperatorPagination();
            case "gt" : return new GtOperatorPagination();
            case "ge" :return new GeOperatorPagination();
            case "lt" :return new LtOperatorPagination();
            case "le" :return new LeOperatorPagination();
            case "cs" :return new CsOperatorPagination();
            default:return new NullOperatorPagination();
        }
    }
}
