/*
 * Implements Str.subStr(value, from, to) with String.substring bounds, where a blank "to" means
 * the end of the value.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Deque;

import org.apache.commons.lang3.StringUtils;

public class SubStringOperation implements Operation {

    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {

        if (operands == null || operands.size() < 3) {
            throw new IllegalAccessException();
        }

        String toIndexOperand = operands.pop();
        int fromIndex = Integer.parseInt(operands.pop());
        String val = operands.pop();

        int toIndex = StringUtils.isBlank(toIndexOperand) ? val.length() : Integer.parseInt(toIndexOperand);

        // A negative end counts back from the length: Str.subStr("hello", "1", "-1") uses end 4
        // and gives "ell".
        if (toIndex < 0) {
            toIndex += val.length();
        }

        return val.substring(fromIndex, toIndex);
    }

}
