/*
 * Implements Str.contains, returning "true" or "false" for whether the first argument contains the
 * second, as in Str.contains(${mail}, "@").
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Deque;

public class ContainsOperation implements Operation {

    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {
        if (operands == null || operands.size() < 2) {
            throw new IllegalAccessException();
        }
        String second = operands.pop();
        String first = operands.pop();

        return String.valueOf(first.contains(second));
    }
}
