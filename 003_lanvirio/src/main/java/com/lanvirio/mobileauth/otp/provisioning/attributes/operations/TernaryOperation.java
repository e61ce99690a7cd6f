/*
 * Implements Ops.if(condition, whenTrue, whenFalse), choosing between the two branch values after
 * reading the condition with BooleanUtils.toBoolean.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Deque;

import org.apache.commons.lang3.BooleanUtils;

public class TernaryOperation implements Operation {

    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {

        if (operands == null || operands.size() < 3) {
            throw new IllegalAccessException();
        }

        String falseValue = operands.pop();
        String trueValue = operands.pop();
        // The "true" produced by Str.contains, Str.isBlank or Ops.isEmail selects the second
        // argument; "false" or unrecognised text selects the third.
        boolean condition = BooleanUtils.toBoolean(operands.pop());

        return condition ? trueValue : falseValue;
    }
}
