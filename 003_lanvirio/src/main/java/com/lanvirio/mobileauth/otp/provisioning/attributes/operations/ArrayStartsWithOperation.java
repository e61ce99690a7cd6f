/*
 * Implements Arr.startsWith: filters the parts of a delimited value down to those beginning with
 * any prefix from a second delimited list, then rejoins them with the same delimiter. The
 * arguments are value, delimiter, prefix list and list delimiter, popped last first.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

public class ArrayStartsWithOperation implements Operation {
    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {
        if (operands == null || operands.size() < 4) {
            throw new IllegalAccessException();
        }

        String startsWithListDelimiter = operands.pop();
        String delimitedStartsWithList = operands.pop();
        String delimiter = operands.pop();
        String val = operands.pop();

        List<String> startsWithList = Arrays.stream(delimitedStartsWithList.split(startsWithListDelimiter))
                .map(String::trim)
                .collect(Collectors.toList());

        try {
            // Parts are trimmed before the case-sensitive check, so Arr.startsWith("ab; cd; ax",
            // ";", "a", ",") yields "ab;ax". A delimiter that is not a valid regular expression
            // yields "".
            return Arrays.stream(val.split(delimiter)).map(String::trim)
                    .filter(str -> startsWithList.stream().anyMatch(str::startsWith))
                    .collect(Collectors.joining(delimiter));
        } catch (Exception e) {
            return "";
        }
    }
}
