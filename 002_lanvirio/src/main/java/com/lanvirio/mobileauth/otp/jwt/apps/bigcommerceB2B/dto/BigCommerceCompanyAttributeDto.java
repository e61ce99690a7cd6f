/*
 * Builds a company record from a map of attribute names to string arrays by sending each name
 * through a static table of handlers, which copy the first value into one or more fields. The
 * constructor passes every map entry to setAttribute. setAttribute skips blank names and empty
 * arrays, keeps only the text before the first dot, and looks up the handler. Unknown names and
 * IllegalArgumentException from parsing are logged rather than thrown. Channel ids share two
 * parsers: parseInteger throws on bad input, while the list parser splits on commas and skips bad
 * items.
 */
package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
    private interface AttributeHandler {
        void handle(BigCommerceCompanyAttributeDto dto, String[] values) throws IllegalArgumentException;
    }

    /**
     * Filled only in the static block below and afterwards only read, keyed by the attribute name
     * with any dotted suffix removed.
     */
    private static final Map<String, AttributeHandler> ATTRIBUTE_HANDLERS = new HashMap<>();

    static {
        // Initialize attribute handlers
        ATTRIBUTE_HANDLERS.put("companyName", (dto, values) -> dto.setCompanyName(values[0]));
        // One "email" value fills both the admin and the company email.
        ATTRIBUTE_HANDLERS.put("email", (dto, values) -> {
            dto.setAdminEmail(values[0]);
            dto.setCompanyEmail(values[0]);
        });
        ATTRIBUTE_HANDLERS.put("first_name", (dto, values) -> dto.setAdminFirstName(values[0]));
        ATTRIBUTE_HANDLERS.put("last_name", (dto, values) -> dto.setAdminLastName(values[0]));
        ATTRIBUTE_HANDLERS.put("phone", (dto, values) -> dto.setCompanyPhone(values[0]));
        ATTRIBUTE_HANDLERS.put("country", (dto, values) -> dto.setCountry(values[0]));
        // A blank or non-numeric value makes parseInteger throw, which setAttribute catches and
        // logs, so originChannelId keeps its previous value.
        ATTRIBUTE_HANDLERS.put("origin_channel_id", (dto, values) ->
                dto.setOriginChannelId(dto.parseInteger(values[0])));
        // For "3, x,5" the list becomes [3, 5], with "x" logged and skipped. channelIds gets its
        // own copy. The origin falls back to the first id only if no origin is set yet, so the
        // order of map entries decides whether a later origin_channel_id overwrites it.
        ATTRIBUTE_HANDLERS.put("companyAccessChannelIds", (dto, values) -> {
            List<Integer> companyAccessChannelIds = dto.parseStringToList(values[0]);
            dto.setCompanyAccessChannelIds(companyAccessChannelIds);
            dto.setChannelIds(companyAccessChannelIds != null ?
                    new ArrayList<>(companyAccessChannelIds) : new ArrayList<>());
            if (dto.getOriginChannelId() == null && companyAccessChannelIds != null && !companyAccessChannelIds.isEmpty()) {
                dto.setOriginChannelId(companyAccessChannelIds.get(0));
            }
        });
        // Boolean.parseBoolean gives true only for "true" in any letter case; every other value
        // gives false.
        ATTRIBUTE_HANDLERS.put("acceptCreationEmail", (dto, values) ->
                dto.setAcceptCreationEmail(Boolean.parseBoolean(values[0])));
    }

    /**
     * Excluded from JSON; overwritten by every setAttribute call, so it holds the split of the
     * most recent attribute name.
     */
    @JsonIgnore
    private String[] attrParts;
    private Integer companyId;
    private String companyName;
    private String bcGroupName;
    private String companyEmail;
    /**
     * Default that is kept unless a "phone" attribute is applied.
     */
    private String companyPhone = "1234567890";
    private String companyStatus;
    private String uuid;
    private String catalogId;
    private String catalogName;
    private String updatedAt;
    private String createdAt;
    private Integer bcGroupId;
    private ParentCompany parentCompany;
    private List<ExtraField> extraFields;
    private List<PriceListAssignItem> priceListAssign;
    /**
     * Default that is kept unless a "country" attribute is applied.
     */
    private String country = "United States";
    private String adminFirstName;
    private String adminLastName;
    private String adminEmail;
    private List<Integer> channelIds = new ArrayList<>();
    private Integer originChannelId;
    private boolean acceptCreationEmail;
    private List<Integer> companyAccessChannelIds = new ArrayList<>();

    public BigCommerceCompanyAttributeDto() {
    }

    /**
     * A null map leaves every field at its default.
     */
    public BigCommerceCompanyAttributeDto(Map<String, String[]> attributes) {
        if (attributes != null) {
            attributes.forEach(this::setAttribute);
        }
    }

    /**
     * Handlers read only values[0]; any extra array entries are ignored.
     */
    public void setAttribute(String attrName, String[] values) {
        if (isInvalidInput(attrName, values)) {
            return;
        }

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

    // Keeps the dotted parts and returns the part before the first dot
    private String extractAttributeName(String attrName) {
        // For example "companyName.en" splits into ["companyName", "en"], and "companyName" is
        // returned.
        attrParts = attrName.split("\\.");
        return attrParts[0];
    }

    private void handleUnknownAttribute(String attrName) {
        LOGGER.warn("Unknown attribute field: '{}'. Consider adding handler if this is a valid attribute.", attrName);
    }

    private void logAttributeError(String attrName, String[] values, IllegalArgumentException e) {
        LOGGER.error("Failed to set attribute '{}' with values {}: {}",
                attrName, Arrays.toString(values), e.getMessage(), e);
    }

    /**
     * Blank input returns Collections.emptyList(), which cannot be modified, and that list is
     * stored directly in companyAccessChannelIds.
     */
    private List<Integer> parseStringToList(String value) {
        if (value == null || value.trim().isEmpty()) {
            return Collections.emptyList();
        }
        String[] values = value.split(",");
        return parseIntegerList(values);
    }

    /**
     * Trims before parsing, so " 42 " gives 42; the original untrimmed text goes into the error
     * message.
     */
    private Integer parseInteger(String value) {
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
        if (values == null || values.length == 0) {
            return new ArrayList<>();
        }
        List<Integer> result = new ArrayList<>();
        // Null and blank items are dropped silently, while unparsable ones are logged and skipped,
        // so one bad id never fails the whole list.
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

    @Getter
    @Setter
    public static class ParentCompany {
        private String name;
        private Integer id;
    }

    @Getter
    @Setter
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PriceListAssignItem {
        private Integer priceListId;
        private String priceListName;
        private Integer channelId;
        private String channelName;
    }

    @Getter
    @Setter
    public static class ExtraField {
        private String dataType;
        /**
         * A primitive int, so it is 0 when not set.
         */
        private int fieldType;
        private String fieldName;
        private String fieldValue;
        private String isRequired;
        private String labelName;
    }
}
