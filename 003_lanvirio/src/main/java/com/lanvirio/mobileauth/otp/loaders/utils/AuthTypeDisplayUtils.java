package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class for getting human-readable display names for authentication types.
 * Uses AuthenticationType enum descriptionKey to get display names from messages.
 */
public class AuthTypeDisplayUtils {

    private static final Logger LOGGER = LogManager.getLogger(AuthTypeDisplayUtils.class.getName());

    /**
     * Get human-readable display name for an authentication type string.
     * Maps auth type strings to AuthenticationType enum
     * and uses descriptionKey to fetch from messages.
     * 
     * If the provided string doesn't correspond to a known AuthenticationType,
     * it returns the original string as-is.
     * 
     * @param authTypeString The authentication type string
     * @return Human-readable display name, or the original string if no mapping exists
     */
    public static String getDisplayNameForAuthType(String authTypeString) {
        // Null or blank input yields an empty string rather than the input itself.
        if (StringUtils.isBlank(authTypeString)) {
            return "";
        }

        // Any failure in lookup or message resolution falls back to the raw string, so this method
        // never throws.
        try {
            AuthenticationType authType = AuthenticationType.getAuthenticationType(authTypeString);
            
            // If no mapping found or it's NONE, return the original string as-is
            if (authType == null || authType == AuthenticationType.NONE) {
                return authTypeString;
            }

            // Get descriptionKey and fetch display name from message bundle
            String descriptionKey = authType.getDescriptionKey();
            // A blank key or a blank bundle value also falls through to the raw string.
            if (StringUtils.isNotBlank(descriptionKey)) {
                String displayName = Messages.getGlobalValue(descriptionKey);
                if (StringUtils.isNotBlank(displayName)) {
                    return displayName;
                }
            }

            // Return the original string if no display name is available
            return authTypeString;
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            LOGGER.error("Failed to get display name for auth type '{}': {}", authTypeString, e.getMessage());
            return authTypeString;
        }
    }
}
