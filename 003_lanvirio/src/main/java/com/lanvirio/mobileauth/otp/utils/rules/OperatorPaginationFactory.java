/*
 * Maps a two-letter operator code to a new Operator instance on every call.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class OperatorPaginationFactory {
    public Operator getInstance(String compareOp){
        // A null code throws NullPointerException from the string switch.
        switch (compareOp) {
            case "eq" : return new EqOperator();
            case "co" : return new CoOperator();
            case "nc" : return new NcOperator();
            case "ne" : return new NeOperator();
            case "pr" : return new PrOperator();
            case "sw" : return new SwOperator();
            case "ew" : return new EwOperator();
            case "gt" : return new GtOperator();
            case "ge" : return new GeOperator();
            case "lt" : return new LtOperator();
            case "le" : return new LeOperator();
            case "cs" : return new CsOperator();
            // Unknown codes fail late: the returned NullOperator throws only when returnAnd is
            // called.
            default :   return new NullOperator();
        }
    }
}
