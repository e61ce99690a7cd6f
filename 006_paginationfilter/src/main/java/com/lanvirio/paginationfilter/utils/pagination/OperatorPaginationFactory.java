/*
 * Maps a two-letter operator code to a new OperatorPagination strategy on each call. The eleven
 * known codes each get their own implementation. Any other code gets NullOperatorPagination, which
 * throws only when it is used.
 */
package com.lanvirio.paginationfilter.utils.pagination;

public class OperatorPaginationFactory {


    public OperatorPagination getInstance(String compareOp) {
        // A switch on a null String throws NullPointerException, so callers must check for null
        // first, as FilterCondition does.
        switch (compareOp) {
            case "eq":
                return new EqOperatorPagination();
            case "es":
                return new EsOperatorPagination();
            case "co":
                return new CoOperatorPagination();
            case "ne":
                return new NeOperatorPagination();
            case "pr":
                return new PrOperatorPagination();
            case "sw":
                return new SwOperatorPagination();
            case "ew":
                return new EwOperatorPagination();
            case "gt":
                return new GtOperatorPagination();
            case "ge":
                return new GeOperatorPagination();
            case "lt":
                return new LtOperatorPagination();
            case "le":
                return new LeOperatorPagination();
            // Unknown codes, including wrong case such as "EQ", fall through to the strategy that
            // throws.
            default:
                return new NullOperatorPagination();
        }
    }
}
