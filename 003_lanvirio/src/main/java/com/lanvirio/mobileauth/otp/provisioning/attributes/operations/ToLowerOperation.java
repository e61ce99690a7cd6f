/*
 * Implements Str.toLower, lower-casing its single argument with the default locale.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Deque;

public class ToLowerOperation implements Operation {
    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {
        if (operands == null || operands.isEmpty()) {
            throw new IllegalAccessException();
        }
        return operands.pop().toLowerCase();
    }
}
