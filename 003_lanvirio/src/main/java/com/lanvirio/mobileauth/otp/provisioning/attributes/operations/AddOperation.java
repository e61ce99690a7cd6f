/*
 * Implements Str.append: pops two values and returns them with the earlier argument first, so
 * Str.append("ab", "cd") gives "abcd".
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Deque;

public class AddOperation implements Operation {

    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {
        if (operands == null || operands.size() < 2) {
            throw new IllegalAccessException();
        }
        String second = operands.pop();
        String first = operands.pop();

        return first + second;
    }
}
