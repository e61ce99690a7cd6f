/*
 * Builds a user payload from a map of attribute names to string arrays and serializes it with
 * Jackson. The map constructor passes each entry to setAttribute. That method keeps only the part
 * of the name before the first dot and looks up a handler in a static table, and the handler
 * parses the first value into the matching field. Parse failures surface as
 * IllegalArgumentException and are logged instead of thrown, so the field keeps its previous
 * value. Unknown names are only logged.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.enums.BigCommerceUserRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * NON_NULL drops null boxed fields such as role or originChannelId, but the primitives companyId
 * and acceptWelcomeEmail are always written, as 0 or false when never set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class BigCommerceUserDto {

    private static final Logger LOGGER = LogManager.getLogger(BigCommerceUserDto.class);


    private interface AttributeHandler {
        void handle(BigCommerceUserDto dto, String[] values) throws IllegalArgumentException;
    }

    /**
     * Keys are the normalized attribute names. Every handler reads only values[0], so any further
     * values in the array are ignored.
     */
    private static final Map<String, AttributeHandler> ATTRIBUTE_HANDLERS;
    /**
     * Holds the dot-split pieces of the most recently processed attribute name and is overwritten
     * on each call. JsonIgnore keeps it out of the payload.
     */
    @JsonIgnore
    private String[] attrParts;

    // Core user fields
    private int companyId;
    private String email;
    private String firstName;
    private String lastName;
    private String phoneNumber;

    // Role management
    private Integer role;
    @JsonProperty("companyRoleId")
    private Integer companyRoleId;

    // User preferences
    private boolean acceptWelcomeEmail;
    private String uuid;

    // Channel management
    private List<Integer> channelIds = new ArrayList<>();
    private Integer originChannelId;

    // Extra fields
    private List<ExtraField> extraFields = new ArrayList<>();
    static {
        ATTRIBUTE_HANDLERS = new HashMap<>();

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

        ATTRIBUTE_HANDLERS.put("role", (dto, values) ->
                dto.setRole(dto.mapRole(values[0])));

        ATTRIBUTE_HANDLERS.put("companyRoleId", (dto, values) ->
                dto.setCompanyRoleId(dto.parseInteger(values[0])));

        ATTRIBUTE_HANDLERS.put("origin_channel_id", (dto, values) ->
                dto.setOriginChannelId(dto.parseInteger(values[0])));

        // Example: "3, 7,x" yields [3, 7] and logs a warning for "x". originChannelId becomes 3
        // only if it is still null at this point.
        ATTRIBUTE_HANDLERS.put("channel_ids", (dto, values) -> {
            List<Integer> channelIds = dto.parseStringToList(values[0]);
            dto.setChannelIds(channelIds);
            // Set originChannelId to first channel if not already set
            if (dto.getOriginChannelId() == null && !channelIds.isEmpty()) {
                dto.setOriginChannelId(channelIds.get(0));
            }
        });
    }



    /**
     * A blank input returns Collections.emptyList(), which is immutable, so the channelIds stored
     * in that case cannot be added to.
     */
    private List<Integer> parseStringToList(String value)  {
        if (value == null || value.trim().isEmpty()) {
            return Collections.emptyList(); // No values -> empty list
        }

        String[] values = value.split(",");
        return parseIntegerList(values);
    }

    public BigCommerceUserDto() {
    }

    public BigCommerceUserDto(Map<String, String[]> attributes) {
        if (attributes != null) {
            // Entries run in the map's iteration order. That order decides whether
            // origin_channel_id is set before channel_ids would default it, or whether
            // origin_channel_id arrives later and overwrites the default.
            attributes.forEach(this::setAttribute);
        }
    }


    public void setAttribute(String attrName, String[] values) {

        // Null or blank names and missing or empty value arrays are skipped before any state,
        // including attrParts, is touched.
        if (isInvalidInput(attrName, values)) {
            return;
        }

        // Extract attribute name (normalize attrName)
        String normalizedAttrName = extractAttributeName(attrName);

        try {

            AttributeHandler handler = ATTRIBUTE_HANDLERS.get(normalizedAttrName);

            if (handler != null) {
                handler.handle(this, values);
            } else {
                handleUnknownAttribute(normalizedAttrName);
            }
        } catch (IllegalArgumentException e) {
            logAttributeError(normalizedAttrName, values, e);
        }
    }

    private boolean isInvalidInput(String attrName, String[] values) {
        if (attrName == null || attrName.trim().isEmpty()) {
            LOGGER.warn("Attribute name is null or empty");
            return true;
        }

        if (values == null || values.length == 0) {
            LOGGER.debug("No values provided for attribute: {}", attrName);
            return true;
        }

        return false;
    }
    private String extractAttributeName(String attrName) {
        // For example, "companyId.0" becomes "companyId", while a name without dots such as
        // "first_name" passes through unchanged.
        attrParts = attrName.split("\\.");
        return attrParts[0];
    }

    private void handleUnknownAttribute(String attrName) {
        LOGGER.warn("Unknown attribute field: '{}'. Consider adding handler if this is a valid attribute.", attrName);
    }

    private void logAttributeError(String attrName, String[] values, IllegalArgumentException e) {
        // Passing e after the three placeholder arguments makes Log4j attach the stack trace to
        // the message.
        LOGGER.error("Failed to set attribute '{}' with values {}: {}",
                attrName,
                Arrays.toString(values),
                e.getMessage(),
                e);
    }


    /**
     * Trims before parsing, so " 42 " gives 42. "4.2" fails and is rethrown as
     * IllegalArgumentException with the NumberFormatException as its cause.
     */
    private Integer parseInteger(String value)  {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("Value cannot be null or empty");
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Expected an integer but got: '" + value + "'", e);
        }
    }

    private List<Integer> parseIntegerList(String[] values) {
        if (values == null || values.length == 0 ) {
            return new ArrayList<>();
        }

        List<Integer> result = new ArrayList<>();
        for (String value : values) {
            // Blank pieces such as the middle of "1,,2" are dropped silently. Non-numeric pieces
            // are dropped with a warning, so one bad entry never discards the whole list.
            if (value != null && !value.trim().isEmpty()) {
                try {
                    result.add(parseInteger(value));
                } catch (IllegalArgumentException e) {
                    LOGGER.warn("Skipping invalid integer value '{}' in list: {}", value, e.getMessage());
                    // Continue processing other values instead of failing completely
                }
            }
        }
        return result;
    }

    private int mapRole(String roleValue)  {
        if (roleValue == null || roleValue.trim().isEmpty()) {
            // Only a blank value is rejected here. Other values go trimmed to
            // BigCommerceUserRole.fromString, and the numeric code it maps to is what gets stored
            // in role.
            throw new IllegalArgumentException("Role value cannot be null or empty");
        }

        return BigCommerceUserRole.fromString(roleValue.trim()).getCode();
    }

    /**
     * A name and value pair serialized as an element of extraFields.
     */
    @Getter
    @Setter
    public static class ExtraField {
        private String fieldName;

        private String fieldValue;

    }

}
