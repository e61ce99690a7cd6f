/*
 * Holds the result of a check: a valid flag and a list of error messages, built with the Lombok
 * builder. The factory methods give a passing result with an empty error list, or a failing one.
 */
package com.lanvirio.mobileauth.otp.license.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.Builder;
import lombok.Data;

/**
 * Simple validation result holder.
 */
@Data
@Builder
public class ValidationResult {
    boolean valid;

    List<String> errors;

    public static ValidationResult success() {
        return ValidationResult.builder()
                .valid(true)
                .errors(Collections.emptyList())
                .build();
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array, so adding to or removing
     * from errors throws.
     */
    public static ValidationResult failure(String... errors) {
        return ValidationResult.builder()
                .valid(false)
                .errors(Arrays.asList(errors))
                .build();
    }

    public static ValidationResult failure(List<String> errors) {
        return ValidationResult.builder()
                .valid(false)
                .errors(errors)
                .build();
    }
}
