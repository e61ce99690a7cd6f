package com.lanvirio.mobileauth.otp.devicefingerprint.enums;

import org.apache.commons.lang3.StringUtils;

/**
 * Enum representing the risk priority levels.
 * 
 * Priority values:
 * - HIGH: Immediate action required
 * - MEDIUM: Significant risk
 * - LOW: Evaluate /accept
 */
public enum RiskPriority {

    /**
     * Immediate action required
     */
    HIGH("HIGH"),

    /**
     * Significant risk
     */
    MEDIUM("MEDIUM"),

    /**
     * Evaluate/Accept
     */
    LOW("LOW");

    private final String value;

    RiskPriority(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Converts a string value to RiskPriority enum (case-insensitive).
     *
     * @param priority The priority value as a string
     * @return The corresponding RiskPriority enum
     * @throws IllegalArgumentException if the priority value is invalid or null/blank
     */
    public static RiskPriority fromString(String priority) {
        // Blank covers null, empty and whitespace-only input, so trim() below never receives null.
        if(StringUtils.isBlank(priority)) {
            throw new IllegalArgumentException("Priority cannot be null or empty. Must be HIGH, MEDIUM, or LOW.");
        }

        // For example, " medium " becomes MEDIUM. The error message below still quotes the raw
        // input.
        String normalized = priority.trim().toUpperCase();
        try {
            return RiskPriority.valueOf(normalized);
        } catch(IllegalArgumentException e) {
            throw new IllegalArgumentException(
                    "Invalid priority value '%s'. Must be HIGH, MEDIUM, or LOW.".formatted(priority), e);
        }
    }

    /**
     * Normalizes a priority string to uppercase format and validates it.
     *
     * @param priority The priority value (case-insensitive)
     * @return Normalized priority value (HIGH, MEDIUM, or LOW)
     * @throws IllegalArgumentException if the priority value is invalid or null/blank
     */
    public static String normalize(String priority) {
        // Returns the canonical text, so "low" becomes "LOW". It throws for the same inputs as
        // fromString.
        return fromString(priority).getValue();
    }

    /**
     * Checks if a string represents a valid priority value.
     *
     * @param priority The priority value to check (case-insensitive)
     * @return true if the priority is valid, false otherwise
     */
    public static boolean isValid(String priority) {
        // Uses the same rules as fromString but returns false instead of throwing. Both accept
        // exactly the same strings.
        if(StringUtils.isBlank(priority)) {
            return false;
        }

        try {
            RiskPriority.valueOf(priority.trim().toUpperCase());
            return true;
        } catch(IllegalArgumentException e) {
            return false;
        }
    }
}
