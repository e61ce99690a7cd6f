/*
 * Implements Ops.isEmail: trims its single argument and returns the result of
 * Utility.isValidEmailAddress as the string "true" or "false".
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Deque;

public class IsEmailOperation implements Operation {

    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {
        if (operands == null || operands.isEmpty()) {
            throw new IllegalAccessException();
        }
        return String.valueOf(Utility.isValidEmailAddress(operands.pop().trim()));
    }
}
