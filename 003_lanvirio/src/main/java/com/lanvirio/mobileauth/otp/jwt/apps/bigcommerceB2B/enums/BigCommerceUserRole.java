package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.enums;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Enum representing different user roles in BigCommerce system.
 * Each role has a numeric code.
 */
public enum BigCommerceUserRole {
    /**
     * Known roles use codes 0 to 2. UNKNOWN uses -1 so it never collides with a real role's code.
     */
    ADMIN(0),
    SENIOR_BUYER(1),
    JUNIOR_BUYER(2),
    UNKNOWN(-1);

    private static final Logger LOGGER = LogManager.getLogger(BigCommerceUserRole.class);
    private final int code;

    BigCommerceUserRole(int code) {
        this.code = code;
    }

    /**
     * Get the numeric code for this role
     * 
     * @return the role code
     */
    public int getCode() {
        return code;
    }

    /**
     * Convert string role name to BigCommerceUserRole enum (case-insensitive)
     * 
     * @param roleValue String representation of the role (e.g., "admin", "senior_buyer", "junior_buyer")
     * @return the corresponding BigCommerceUserRole enum, or UNKNOWN if not recognized
     */
    public static BigCommerceUserRole fromString(String roleValue) {
        
        if (roleValue == null) {
            return UNKNOWN;
        }
        
        // Matching ignores case, so "ADMIN" and "Admin" both give ADMIN. Any other text is logged
        // and mapped to UNKNOWN.
        switch (roleValue.toLowerCase()) {
            case "admin":
                return ADMIN;
            case "senior_buyer":
                return SENIOR_BUYER;
            case "junior_buyer":
                return JUNIOR_BUYER;
            default:
                LOGGER.warn("Unknown role: {}", roleValue);
                return UNKNOWN;
        }
    }
}
