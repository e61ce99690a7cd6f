/*
 * Implements Str.trim, removing leading and trailing spaces and control characters from its single
 * argument.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Deque;

public class TrimOperation implements Operation {

    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {
        if (operands == null || operands.isEmpty()) {
            throw new IllegalAccessException();
        }
        return operands.pop().trim();
    }
}
