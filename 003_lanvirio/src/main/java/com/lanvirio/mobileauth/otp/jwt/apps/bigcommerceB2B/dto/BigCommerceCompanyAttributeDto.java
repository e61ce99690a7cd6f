/*
 * Builds a company record from a map of attribute names to string arrays by passing each name
 * through a static table of handlers that call the Lombok-generated setters. The map constructor
 * hands every entry to setAttribute, which drops blank names and empty arrays and uses the text
 * before the first dot as the lookup key. The matching handler then reads only the first value.
 * Unknown keys and values that fail integer parsing are logged rather than thrown, so one bad
 * attribute does not stop the others from being applied.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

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

@Data
public class BigCommerceCompanyAttributeDto {
    private static final Logger LOGGER = LogManager.getLogger(BigCommerceCompanyAttributeDto.class);

    // Field handlers mapping
    private static final Map<String, AttributeHandler> ATTRIBUTE_HANDLERS = new HashMap<>();

    static {
        // Initialize attribute handlers
        ATTRIBUTE_HANDLERS.put("companyName", (dto, values) -> dto.setCompanyName(values[0]));
        // Both the admin email and the company email get the same first value.
        ATTRIBUTE_HANDLERS.put("email", (dto, values) -> {
            String remEmail = values[0];
            dto.setAdminEmail(remEmail);
            dto.setCompanyEmail(remEmail);
        });
        ATTRIBUTE_HANDLERS.put("first_name", (dto, values) -> dto.setAdminFirstName(values[0]));
        ATTRIBUTE_HANDLERS.put("last_name", (dto, values) -> dto.setAdminLastName(values[0]));
        ATTRIBUTE_HANDLERS.put("phone", (dto, values) -> dto.setCompanyPhone(values[0]));
        ATTRIBUTE_HANDLERS.put("country", (dto, values) -> dto.setCountry(values[0]));
        // A blank or non-numeric value throws IllegalArgumentException, which setAttribute
        // catches, so originChannelId keeps whatever it held before.
        ATTRIBUTE_HANDLERS.put("origin_channel_id", (dto, values) -> dto.setOriginChannelId(dto.parseInteger(values[0])));
        // Input is comma-separated: "3, x,5" yields [3, 5] and logs a warning for "x". channelIds
        // receives its own copy of the list, so later changes to one list do not show in the
        // other.
        ATTRIBUTE_HANDLERS.put("companyAccessChannelIds", (dto, values) -> {
            List<Integer> companyAccessChannelIds = dto.parseStringToList(values[0]);
            dto.setCompanyAccessChannelIds(companyAccessChannelIds);
            dto.setChannelIds(companyAccessChannelIds != null ? new ArrayList<>(companyAccessChannelIds) : new ArrayList<>());
            // The first access channel becomes the origin only when no origin is set yet. An
            // origin_channel_id applied afterwards still overwrites this fallback.
            if (dto.getOriginChannelId() == null && companyAccessChannelIds != null && !companyAccessChannelIds.isEmpty()) {
                dto.setOriginChannelId(companyAccessChannelIds.get(0));
            }
        });
        // Only "true", in any letter case, gives true. Any other text gives false and never
        // throws.
        ATTRIBUTE_HANDLERS.put("acceptCreationEmail", (dto, values) -> dto.setAcceptCreationEmail(Boolean.parseBoolean(values[0])));
    }

    @FunctionalInterface
    private interface AttributeHandler {
        /**
         * IllegalArgumentException is the only exception setAttribute catches, so any other
         * runtime failure inside a handler reaches the caller.
         */
        void handle(BigCommerceCompanyAttributeDto dto, String[] values) throws IllegalArgumentException;
    }
    @JsonIgnore
    private String[] attrParts;
    private int companyId;
    private String companyName;
    private String bcGroupName;
    private String companyEmail;
    /**
     * Default values like this one and country stay in place unless the matching attribute
     * supplies a value.
     */
    private String companyPhone = "1234567890";
    private int companyStatus;
    private String uuid;
    private Integer catalogId;
    private String catalogName;
    private long updatedAt;
    private long createdAt;
    private int bcGroupId;
    private ParentCompany parentCompany;
    private List<ExtraField> extraFields;
    private List<String> priceListAssign;
    private String country = "United States";

    private String adminFirstName;
    private String adminLastName;
    private String adminEmail;
    private List<Integer> channelIds = new ArrayList<>();
    private Integer originChannelId;
    private boolean acceptCreationEmail;
    private List<Integer> companyAccessChannelIds = new ArrayList<>();



    @Getter
    @Setter
    public static class ParentCompany {
        private String name;
        private Integer id;
    }

    @Getter
    @Setter
    public static class ExtraField {
        private String dataType;
        private int fieldType;
        private String fieldName;
        private String fieldValue;
        private String isRequired;
        private String labelName;

    }

    public BigCommerceCompanyAttributeDto() {}

    /**
     * A null map leaves every field at its default. Entries are applied in the map's own iteration
     * order, which decides the origin-channel fallback described above.
     */
    public BigCommerceCompanyAttributeDto(Map<String, String[]> attributes) {
        if (attributes != null) {
            attributes.forEach(this::setAttribute);
        }
    }

    public void setAttribute(String attrName, String[] values) {
        if (isInvalidInput(attrName, values)) {
            return;
        }

        // For example, "companyName.legal" looks up the "companyName" handler.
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

        // Rejecting empty arrays here means the handlers can index values[0] without a length
        // check.
        if (values == null || values.length == 0) {
            LOGGER.debug("No values provided for attribute: {}", attrName);
            return true;
        }

        return false;
    }

    private String extractAttributeName(String attrName) {
        attrParts = attrName.split("\\."); // Split for nested attributes
        return attrParts[0];
    }
    private void handleUnknownAttribute(String attrName) {
        LOGGER.warn("Unknown attribute field: '{}'. Consider adding handler if this is a valid attribute.", attrName);
    }

    private void logAttributeError(String attrName, String[] values, IllegalArgumentException e) {
        // Log4j treats the fourth argument, which has no placeholder, as the throwable, so the
        // stack trace is logged.
        LOGGER.error("Failed to set attribute '{}' with values {}: {}",
                attrName, Arrays.toString(values), e.getMessage(), e);
    }





    private List<Integer> parseStringToList(String value) {
        // A blank string returns Collections.emptyList(), which cannot be modified.
        if (value == null || value.trim().isEmpty()) {
            return Collections.emptyList();
        }

        String[] values = value.split(",");
        return parseIntegerList(values);
    }

    private Integer parseInteger(String value) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("Value cannot be null or empty");
        }

        try {
            // Trimming lets " 7 " parse to 7.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Expected an integer but got: '" + value + "'", e);
        }
    }

    private List<Integer> parseIntegerList(String[] values) {
        if (values == null || values.length == 0) {
            return new ArrayList<>();
        }

        List<Integer> result = new ArrayList<>();
        for (String value : values) {
            // Blank entries are skipped without a warning, so "1,,2" gives [1, 2].
            if (value != null && !value.trim().isEmpty()) {
                try {
                    result.add(parseInteger(value));
                } catch (IllegalArgumentException e) {
                    // An entry that fails to parse is dropped here instead of failing the whole
                    // list.
                    LOGGER.warn("Skipping invalid integer value '{}' in list: {}", value, e.getMessage());
                }
            }
        }
        return result;
    }
}
