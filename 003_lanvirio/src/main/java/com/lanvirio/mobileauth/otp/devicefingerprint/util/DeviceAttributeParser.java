/*
 * Converts decrypted device JSON and session context data into string-keyed maps for
 * fingerprinting and audit. extractAllDeviceAttributes stringifies each top-level JSON value.
 * extractDeviceAttributesWithMetadata reads either a nested attributeCategory layout or a flat
 * layout into FingerprintAttribute values, both through one shared node reader.
 * extractSessionContextAttributes builds a name-to-value map by parsing each session attribute's
 * toString text and then adds a Timestamp. The public methods swallow failures and return an empty
 * or partial map instead of throwing. The only shared state is a static ObjectMapper.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.FingerprintAttribute;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;

import java.time.LocalDateTime;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

// Device Attribute Parser - service for parsing device attributes and session attributes
@Slf4j
@Service
public class DeviceAttributeParser {

    /**
     * Used by the metadata extraction. extractAllDeviceAttributes builds its own mapper on each
     * call.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
    /**
     * In the nested layout, this top-level key is the only field read outside attributeCategory.
     */
    private static final String DEVICE_FINGERPRINT_KEY = "Device Fingerprint";

    // Extracts device attributes from JSON string for fingerprinting - Supports dynamic attributes
    public Map<String, String> extractAllDeviceAttributes(String decryptedDeviceData) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Null input, malformed JSON or a top-level value that is not an object throws, and
            // the method returns an empty map. JSON nulls are filtered out before toMap, which
            // would otherwise throw on a null value. Nested values become the Java text of their
            // map or list. For example, {"os":"x","n":5,"screen":{"w":1}} gives os→"x", n→"5",
            // screen→"{w=1}".
            Map<String, Object> deviceMap = mapper.readValue(decryptedDeviceData, new TypeReference<Map<String, Object>>() {});

            // Convert all non-null values to string, supporting any dynamic attributes
            Map<String, String> deviceAttributes = deviceMap.entrySet().stream()
                    .filter(e -> e.getValue() != null)
                    .collect(Collectors.toMap(
                            Map.Entry::getKey,
                            e -> String.valueOf(e.getValue())
                    ));

            log.debug("Successfully extracted {} device attributes for fingerprinting", deviceAttributes.size());
            return deviceAttributes;
        } catch (Exception e) {
            log.warn("Could not parse device data: {}", e.getMessage());
            return Collections.emptyMap();
        }
    }

    // Extracts device attributes with metadata for audit purposes - Handles nested attributeCategory structure
    public Map<String, FingerprintAttribute> extractDeviceAttributesWithMetadata(String decryptedDeviceData) {
        try {
            // Blank input returns an empty map without a parse attempt.
            if (decryptedDeviceData == null || decryptedDeviceData.trim().isEmpty()) {
                return Collections.emptyMap();
            }

            JsonNode jsonNode = OBJECT_MAPPER.readTree(decryptedDeviceData);
            Map<String, FingerprintAttribute> metadata = new HashMap<>();

            // Handle nested structure with "attributeCategory" key
            if (jsonNode.has("attributeCategory")) {
                // In the nested layout, top-level fields other than Device Fingerprint are
                // ignored.
                JsonNode attributeCategory = jsonNode.get("attributeCategory");
                extractAttributesWithMetadataFromCategories(attributeCategory, metadata);

                // Also extract Device Fingerprint from top level if present
                if (jsonNode.has(DEVICE_FINGERPRINT_KEY)) {
                    // asText returns an empty string for object or array nodes, so such a value
                    // fails the emptiness check below and is skipped. A kept fingerprint is always
                    // tagged as used with priority HIGH, whatever the input says.
                    String deviceFingerprint = jsonNode.get(DEVICE_FINGERPRINT_KEY).asText();
                    if (deviceFingerprint != null && !deviceFingerprint.trim().isEmpty()) {
                        metadata.put(DEVICE_FINGERPRINT_KEY, new FingerprintAttribute(
                                deviceFingerprint, true, "HIGH"
                        ));
                    }
                }
            } else {
                // Fallback for flat structure
                extractAttributesWithMetadataFromFlatStructure(jsonNode, metadata);
            }

            log.debug("Extracted {} device attributes with metadata", metadata.size());
            return metadata;
        } catch (Exception e) {
            log.warn("Could not extract device attributes with metadata: {}", e.getMessage());
            return Collections.emptyMap();
        }
    }

    // Extract attributes with metadata from attributeCategory nested structure
    private void extractAttributesWithMetadataFromCategories(JsonNode attributeCategory, Map<String, FingerprintAttribute> metadata) {
        // Walks two levels, category and then attribute. Only attribute entries that are objects
        // with a usable "value" are kept, and non-object categories or attributes are skipped
        // silently. For example,
        // {"attributeCategory":{"hw":{"model":{"value":"X","is_used":true}}}} yields model→(X,
        // true, null). A name that appears in two categories keeps the later one.
        if (attributeCategory != null && attributeCategory.isObject()) {
            attributeCategory.fields().forEachRemaining(innerCategoryEntry -> {
                JsonNode innerCategoryNode = innerCategoryEntry.getValue();
                if (innerCategoryNode != null && innerCategoryNode.isObject()) {
                    innerCategoryNode.fields().forEachRemaining(attributeEntry -> {
                        String attributeName = attributeEntry.getKey();
                        JsonNode attributeNode = attributeEntry.getValue();

                        if (attributeNode != null && attributeNode.isObject()) {
                            FingerprintAttribute attrMetadata = extractMetadataFromNode(attributeNode);
                            if (attrMetadata != null) {
                                metadata.put(attributeName, attrMetadata);
                            }
                        }
                    });
                }
            });
        }
    }

    // Extract attributes with metadata from flat JSON structure
    private void extractAttributesWithMetadataFromFlatStructure(JsonNode jsonNode, Map<String, FingerprintAttribute> metadata) {
        // JSON nulls are skipped. A scalar becomes an attribute with its text and null usage and
        // priority. Arrays also take the scalar branch, where asText yields an empty string.
        jsonNode.fields().forEachRemaining(entry -> {
            String key = entry.getKey();
            JsonNode value = entry.getValue();

            if (value != null && !value.isNull()) {
                if (value.isObject()) {
                    // Handle object format: {"value":"...","is_used":true,"risk_priority":"HIGH"}
                    FingerprintAttribute attrMetadata = extractMetadataFromNode(value);
                    if (attrMetadata != null) {
                        metadata.put(key, attrMetadata);
                    }
                } else {
                    // Handle simple string value
                    metadata.put(key, new FingerprintAttribute(value.asText(), null, null));
                }
            }
        });
    }

    // Extract metadata from object node format
    private FingerprintAttribute extractMetadataFromNode(JsonNode node) {
        // Any key may be absent or null and then stays null. asBoolean coerces, so the text "true"
        // or a nonzero number reads as true and other values read as false.
        try {
            String value = null;
            Boolean isUsed = null;
            String riskPriority = null;

            // Extract value
            if (node.has("value")) {
                JsonNode valueNode = node.get("value");
                if (valueNode != null && !valueNode.isNull()) {
                    value = valueNode.asText();
                }
            }

            // Extract is_used
            if (node.has("is_used")) {
                JsonNode isUsedNode = node.get("is_used");
                if (isUsedNode != null && !isUsedNode.isNull()) {
                    isUsed = isUsedNode.asBoolean();
                }
            }

            // Extract risk_priority
            if (node.has("risk_priority")) {
                JsonNode riskNode = node.get("risk_priority");
                if (riskNode != null && !riskNode.isNull()) {
                    riskPriority = riskNode.asText();
                }
            }

            // Return null if no value found
            if (value == null) {
                // An entry with no usable "value" is dropped by the callers even when is_used or
                // risk_priority are present.
                return null;
            }

            return new FingerprintAttribute(value, isUsed, riskPriority);
        } catch (Exception e) {
            log.debug("Error extracting metadata for node: {}", e.getMessage());
            return null;
        }
    }

    // Extracts all session attributes from session context dynamically and adds Timestamp for audit requirements
    public Map<String, String> extractSessionContextAttributes(RbaSessionContext sessionContext) {
        // Later attributes with the same name overwrite earlier ones. The Timestamp entry is
        // written last, so it replaces any session attribute that is also named Timestamp.
        Map<String, String> sessionAttributes = new HashMap<>();

        try {
            // Get all session attributes from session context - fully dynamic approach
            List<RbaSessionAttributes> sessionAttrsList = sessionContext.getSessionAttrsList();

            // A null list still produces a result, which then holds only the Timestamp entry.
            if (sessionAttrsList == null) {
                log.warn("Session attributes list is null");
            } else {
                log.debug("Session attributes list size: {}", sessionAttrsList.size());
                // Iterate through all session attributes - no hardcoded field names
                sessionAttrsList.stream()
                    .map(this::parseAttributeFromObject)
                    .filter(Objects::nonNull)
                    .filter(attr -> StringUtils.isNotBlank(attr.getKey()) && StringUtils.isNotBlank(attr.getValue()))
                    .forEach(attr -> {
                        sessionAttributes.put(attr.getKey(), attr.getValue());
                        log.debug("Successfully extracted session attribute: {} = {}", attr.getKey(), attr.getValue());
                    });
            }

            // Add timestamp for audit purposes
            sessionAttributes.put("Timestamp", LocalDateTime.now().toString());
            log.debug("Extracted {} total session context attributes", sessionAttributes.size());

        } catch (Exception e) {
            // An exception thrown before the Timestamp is written returns the map without it; a
            // null session context, for example, gives an empty map.
            log.warn("Error extracting session context attributes: {}", e.getMessage(), e);
        }
        return sessionAttributes;
    }

    // Parses attribute name and value from the object's toString() output
    private Map.Entry<String, String> parseAttributeFromObject(Object attrObj) {
        try {
            // A null element throws here and is turned into null by the catch below, which the
            // caller's nonNull filter then drops.
            log.debug("Processing session attribute object: {}", attrObj.getClass().getName());

            String objStr = attrObj.toString();
            log.debug("Parsing toString: {}", objStr);

            // Check if this is actually an RbaSessionAttributes object
            if (!objStr.contains("RbaSessionAttributes")) {
                log.debug("Object is not RbaSessionAttributes: {}", objStr);
                return null;
            }

            // Extract the content between parentheses
            int startParen = objStr.indexOf('(');
            // The first '(' and first ')' bound the content, so a field value that contains ')'
            // cuts the content short, and one that contains ',' shifts the positions read below.
            int endParen = objStr.indexOf(')');

            // Rejects a missing '(' (index -1), a '(' at position 0 with no preceding class name,
            // and a ')' that is missing or comes before the '('.
            if (startParen <= 0 || endParen <= startParen) {
                log.debug("Could not find parentheses in toString");
                return null;
            }

            String content = objStr.substring(startParen + 1, endParen);
            // The seventh and eighth comma-separated pieces, trimmed, are taken verbatim as the
            // name and value. For example, the content "a,b,c,d,e,f,g,h" yields g→h.
            String[] parts = content.split(",");

            log.debug("Split parts count: {}, parts: {}", parts.length, Arrays.toString(parts));

            // Attribute name and value are expected at positions 6 and 7
            if (parts.length >= 8) {
                String attrName = parts[6].trim();
                String attrValue = parts[7].trim();

                log.debug("Extracted - name: '{}', value: '{}'", attrName, attrValue);
                return new AbstractMap.SimpleEntry<>(attrName, attrValue);
            } else {
                log.debug("Not enough parts in toString: {}", parts.length);
            }

            return null;
        } catch (Exception e) {
            log.warn("Failed to parse session attribute object: {}", e.getMessage());
            return null;
        }
    }
}
