package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Value object representing validation result
 */
@Getter
@EqualsAndHashCode
@ToString
@Builder
public final class ValidationResult {
    
    /**
     * Whether validation passed
     */
    private final boolean isValid;
    
    /**
     * List of validation errors (null if none were given)
     */
    private final List<ValidationError> errors;
    
    /**
     * Human-readable validation message
     */
    private final String message;
    
    /**
     * Create success validation result
     */
    public static ValidationResult success() {
        // Success leaves both message and errors null, so callers must not assume either is set.
        return builder()
            .isValid(true)
            .build();
    }
    
    /**
     * Create failure validation result
     */
    public static ValidationResult failure(String message, List<ValidationError> errors) {
        // The errors list is taken as passed; null or an empty list are both accepted.
        return builder()
            .isValid(false)
            .message(message)
            .errors(errors)
            .build();
    }
    
    /**
     * Create failure validation result with a message only
     */
    public static ValidationResult failure(String message) {
        // Errors stays null rather than empty here, so getErrors() can be null even on failure.
        return builder()
            .isValid(false)
            .message(message)
            .build();
    }
}
