/*
 * Implements Str.isBlank, giving "true" when its single argument is null, empty or only
 * whitespace, and "false" otherwise.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Deque;

import org.apache.commons.lang3.StringUtils;

public class IsBlankOperation implements Operation {

    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {
        if (operands == null || operands.isEmpty()) {
            throw new IllegalAccessException();
        }
        return String.valueOf(StringUtils.isBlank(operands.pop()));
    }
}
