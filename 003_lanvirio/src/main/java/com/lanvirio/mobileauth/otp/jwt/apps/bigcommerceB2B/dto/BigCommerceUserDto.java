/*
 * Builds a user record from a map of attribute names to value arrays. Each entry goes through
 * setAttribute, which drops any dotted suffix from the name, looks the name up in a static handler
 * table, and lets the handler parse the first value into a field. Unknown names and parse failures
 * are logged, not thrown, so the remaining entries are still applied. Null fields are left out
 * when the object is written to JSON.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.enums.BigCommerceUserRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BigCommerceUserDto {
    private static final Logger LOGGER = LogManager.getLogger(BigCommerceUserDto.class);

    // Functional interface for attribute handling
    @FunctionalInterface
    private interface AttributeHandler {
        /**
         * Handlers signal bad input with IllegalArgumentException, which setAttribute catches and
         * logs.
         */
        void handle(BigCommerceUserDto dto, String[] values) throws IllegalArgumentException;
    }

    // Attribute handlers map
    private static final Map<String, AttributeHandler> ATTRIBUTE_HANDLERS = new HashMap<>();

    static {
        // Every handler reads only values[0], and any further values are ignored; if parsing
        // fails, companyId keeps its previous value.
        ATTRIBUTE_HANDLERS.put("companyId", (dto, values) ->
            dto.setCompanyId(dto.parseInteger(values[0])));

        ATTRIBUTE_HANDLERS.put("email", (dto, values) ->
            dto.setEmail(values[0]));

        ATTRIBUTE_HANDLERS.put("first_name", (dto, values) ->
            dto.setFirstName(values[0]));

        ATTRIBUTE_HANDLERS.put("last_name", (dto, values) ->
            dto.setLastName(values[0]));

        ATTRIBUTE_HANDLERS.put("phone", (dto, values) ->
            dto.setPhoneNumber(values[0]));

        // The trimmed role string is looked up in BigCommerceUserRole, and that role's numeric
        // code is stored.
        ATTRIBUTE_HANDLERS.put("role", (dto, values) ->
            dto.setRole(dto.mapRole(values[0])));

        ATTRIBUTE_HANDLERS.put("origin_channel_id", (dto, values) ->
            dto.setOriginChannelId(dto.parseInteger(values[0])));

        // Parses a comma-separated string into the channel list; first channel becomes the origin if none is set
        ATTRIBUTE_HANDLERS.put("channel_ids", (dto, values) -> {
            List<Integer> channelIds = dto.parseStringToList(values[0]);
            dto.setChannelIds(channelIds);
            // Example: "5,7" with no origin set gives channelIds [5, 7] and origin 5. The
            // constructor applies entries in the map's own iteration order, so an
            // origin_channel_id entry applied after this one replaces that default.
            if (dto.getOriginChannelId() == null && !channelIds.isEmpty()) {
                dto.setOriginChannelId(channelIds.get(0));
            }
        });
    }

    // Splits a comma-separated string and parses it as an integer list
    private List<Integer> parseStringToList(String value) {
        // A blank or null string gives an empty list instead of reaching the parser.
        if (value == null || value.trim().isEmpty()) {
            return Collections.emptyList();
        }
        String[] values = value.split(",");
        return parseIntegerList(values);  // Reuse the existing array parser
    }

    // Core fields
    @JsonIgnore
    private String[] attrParts;
    private int companyId;
    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private Integer role;
    private boolean acceptWelcomeEmail;
    private String uuid;
    /**
     * Starts as an empty list, so callers see no null before any handler runs.
     */
    private List<Integer> channelIds = new ArrayList<>();
    /**
     * Declared as Integer, not int, so that null can mean "not set", which the channel_ids handler
     * checks.
     */
    private Integer originChannelId;
    private List<ExtraField> extraFields = new ArrayList<>();

    // Default constructor
    public BigCommerceUserDto() {
    }

    // Constructor with attributes
    public BigCommerceUserDto(Map<String, String[]> attributes) {
        // A null map leaves every field at its default.
        if (attributes != null) {
            attributes.forEach(this::setAttribute);
        }
    }

    // Main attribute setter
    public void setAttribute(String attrName, String[] values) {
        // Invalid input is logged by isInvalidInput, and the call returns without changing any
        // field.
        if (isInvalidInput(attrName, values)) {
            return;
        }

        // Example: "channel_ids.0" becomes "channel_ids", so indexed forms of a name reach the
        // same handler.
        String normalizedAttrName = extractAttributeName(attrName);

        try {
            AttributeHandler handler = ATTRIBUTE_HANDLERS.get(normalizedAttrName);
            if (handler != null) {
                handler.handle(this, values);
            } else {
                handleUnknownAttribute(normalizedAttrName);
            }
        } catch (IllegalArgumentException e) {
            // The error is caught here instead of rethrown, so one bad attribute does not stop the
            // constructor's loop.
            logAttributeError(normalizedAttrName, values, e);
        }
    }

    // Helper method for input validation
    private boolean isInvalidInput(String attrName, String[] values) {
        if (attrName == null || attrName.trim().isEmpty()) {
            LOGGER.warn("Attribute name is null or empty");
            return true;
        }
        // Rejecting an empty array here keeps handlers from failing when they index values[0].
        if (values == null || values.length == 0) {
            LOGGER.debug("No values provided for attribute: {}", attrName);
            return true;
        }
        return false;
    }

    // Helper method to extract base attribute name
    private String extractAttributeName(String attrName) {
        // The parts are kept in attrParts, which is excluded from JSON, and a name without a dot
        // yields itself as the only part.
        attrParts = attrName.split("\\.");
        return attrParts[0];
    }

    // Helper method for unknown attributes
    private void handleUnknownAttribute(String attrName) {
        LOGGER.warn("Unknown attribute field: '{}'. Consider adding handler if this is a valid attribute.", attrName);
    }

    // Helper method for error logging
    private void logAttributeError(String attrName, String[] values, IllegalArgumentException e) {
        LOGGER.error("Failed to set attribute '{}' with values {}: {}",
                attrName, Arrays.toString(values), e.getMessage(), e);
    }

    // Utility method: Parse integer with error handling
    private Integer parseInteger(String value) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("Value cannot be null or empty");
        }
        try {
            // Example: " 42 " gives 42, while "4.2" throws IllegalArgumentException wrapping the
            // NumberFormatException.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Expected an integer but got: '" + value + "'", e);
        }
    }

    // Utility method: Parse list of integers
    private List<Integer> parseIntegerList(String[] values) {
        if (values == null || values.length == 0) {
            return new ArrayList<>();
        }

        List<Integer> result = new ArrayList<>();
        // Example: ["1", " x", "3"] gives [1, 3] with a warning for " x", and blank entries are
        // skipped without a warning.
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                try {
                    result.add(parseInteger(value));
                } catch (IllegalArgumentException e) {
                    LOGGER.warn("Skipping invalid integer value '{}' in list: {}", value, e.getMessage());
                }
            }
        }
        return result;
    }

    // Utility method: Map role string to integer
    private int mapRole(String roleValue) {
        if (roleValue == null || roleValue.trim().isEmpty()) {
            throw new IllegalArgumentException("Role value cannot be null or empty");
        }
        return BigCommerceUserRole.fromString(roleValue.trim()).getCode();
    }

    // Nested class for extra fields
    @Getter
    @Setter
    public static class ExtraField {
        private String fieldName;
        private String fieldValue;
    }
}
