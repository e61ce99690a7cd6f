/*
 * Null-aware inequality: two nulls give false, exactly one null gives true, and otherwise the
 * inverse of f1's equals.
 */
package com.lanvirio.mobileauth.otp.utils.rules;

public class NeOperator implements Operator{
    @Override
    public Boolean returnAnd(Object f1, Object value) {
        if(f1 == null && value==null){
            return false;
        }
        else if(f1 ==null || value==null){
            return true;
        }
        else{
            return !f1.equals(value);
        }
    }
}
