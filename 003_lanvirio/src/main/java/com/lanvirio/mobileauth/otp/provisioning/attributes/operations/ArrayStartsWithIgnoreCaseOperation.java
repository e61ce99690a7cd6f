/*
 * Implements Arr.startsWithIgnoreCase, keeping only the delimited parts of a value that begin with
 * one of a list of prefixes, ignoring case. The arguments are value, delimiter, prefix list and
 * list delimiter, popped in reverse order.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.operations;

import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

public class ArrayStartsWithIgnoreCaseOperation implements Operation {
    @Override
    public String perform(Deque<String> operands) throws IllegalAccessException {

        if (operands == null || operands.size() < 4) {
            throw new IllegalAccessException();
        }

        String startsWithListDelimiter = operands.pop();
        String delimitedStartsWithList = operands.pop();
        String delimiter = operands.pop();
        String val = operands.pop();

        // Prefixes are trimmed and lower-cased once, and each part is lower-cased only for the
        // check. So Arr.startsWithIgnoreCase("Ab;cd", ";", "a", ",") keeps "Ab" with its case
        // intact. Both delimiters are regular expressions because String.split is used.
        List<String> startsWithList = Arrays.stream(delimitedStartsWithList.split(startsWithListDelimiter))
                .map(String::trim)
                .map(String::toLowerCase)
                .collect(Collectors.toList());

        try {
            return Arrays.stream(val.split(delimiter)).map(String::trim)
                    .filter(str -> startsWithList.stream().anyMatch(prefix -> str.toLowerCase().startsWith(prefix)))
                    .collect(Collectors.joining(delimiter));
        } catch (Exception e) {
            return "";
        }
    }
}
