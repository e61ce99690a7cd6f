/*
 * Implements Str.splitGet, which splits a value on a regular-expression delimiter and returns the
 * trimmed part at a zero-based index.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Arrays;
import java.util.Deque;
import java.util.stream.Collectors;

public class StringSplitGetOperation implements Operation {
    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {
        if (operands == null || operands.size() < 3) {
            throw new IllegalAccessException();
        }

        String index = operands.pop();
        String delimiter = operands.pop();
        String val = operands.pop();

        try {
            // For Str.splitGet("a, b, c", ",", "1") the result is "b". An out-of-range or
            // non-numeric index, or an invalid delimiter pattern, gives "".
            return Arrays.stream(val.split(delimiter)).map(String::trim)
                    .collect(Collectors.toList()).get(Integer.parseInt(index));
        } catch (Exception e) {
            return "";
        }
    }
}
