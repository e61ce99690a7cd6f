package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeConfig;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.FingerprintHasher;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceAttributeParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Service responsible for creating enriched device profile JSON objects.
 * Consolidates device attributes, session context, and configuration metadata
 * into a comprehensive JSON structure for device profiling and risk assessment.
 */
@Service
@RequiredArgsConstructor
@Log4j2
public class DeviceProfileEnrichmentService {

    private final DeviceAttributeParser deviceAttributeParser;
    private final CustomerAttributeConfigService customerAttributeConfigService;
    private final FingerprintHasher fingerprintHasher;

    /**
     * Create a comprehensive enriched device profile JSON with device attributes,
     * session context, and active validation configuration flags.
     *
     * @param request Complete device registration request with context
     * @return Enriched JSON string with categorized device profile attributes
     */
    public String createEnrichedProfile(DeviceRegistrationRequest request) {
        // Every failure path below, including exceptions from the config service, parser or
        // hasher, ends in null. Callers cannot tell "no attributes" from "no fingerprint" from an
        // error.
        try {
            Map<String, String> deviceAttributes = request.getDeviceAttributes();
            // Empty device attributes stop the call before any configuration lookup. Session
            // attributes alone never produce a profile.
            if (deviceAttributes == null || deviceAttributes.isEmpty()) {
                log.warn("No device attributes found for enriched profile creation");
                return null;
            }

            // Get all attribute configurations from customer config for enrichment metadata
            Map<String, AttributeConfig> allAttributeConfigs = getAllAttributeConfigsForCustomer(request);

            // Generate device fingerprint using active validation attributes
            String deviceFingerprint = generateDeviceFingerprintFromActiveAttributes(deviceAttributes, request);
            // A profile is never built without a fingerprint. The fingerprint is blank when no
            // active attribute had a non-blank value.
            if (StringUtils.isBlank(deviceFingerprint)) {
                log.warn("Could not generate device fingerprint for enriched profile");
                return null;
            }

            // Get session attributes using DeviceAttributeParser
            Map<String, String> sessionAttributes = deviceAttributeParser
                    .extractSessionContextAttributes(request.getSessionContext());

            // Build enriched profile JSON
            String enrichedJson = buildEnrichedProfileJson(deviceAttributes, sessionAttributes, allAttributeConfigs,
                    deviceFingerprint, request);

            log.debug("Created enriched device profile JSON with {} device + {} session attributes",
                    deviceAttributes.size(), sessionAttributes.size());

            return enrichedJson;

        } catch (Exception e) {
            log.error("Error creating enriched device profile JSON: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Get all attribute configurations for the customer for enrichment metadata.
     * Uses CustomerAttributeConfigService to get the enriched attribute
     * configurations.
     */
    private Map<String, AttributeConfig> getAllAttributeConfigsForCustomer(DeviceRegistrationRequest request) {
        // Starts empty so a failed or null lookup still returns a map. With an empty map, grouping
        // skips every attribute and "attributeCategory" becomes {}.
        Map<String, AttributeConfig> allConfigs = new HashMap<>();

        try {
            // Use CustomerAttributeConfigService to get all attribute configurations
            if (customerAttributeConfigService != null) {
                Map<String, AttributeConfig> allCustomerAttributes = customerAttributeConfigService
                        .getAllCustomerAttributes(request);
                if (allCustomerAttributes != null) {
                    allConfigs.putAll(allCustomerAttributes);
                }
            }
        } catch (Exception e) {
            log.warn("Failed to fetch customer attribute configurations: {}", e.getMessage());
        }

        // The session context is dereferenced outside the try. A null context throws here and
        // reaches the caller's catch, which returns null.
        log.debug("Retrieved {} total attribute configurations for customer: {}", allConfigs.size(),
                request.getSessionContext().getCustomerId());

        return allConfigs;
    }

    /**
     * Generate device fingerprint using only active validation attributes from
     * customer configuration.
     * Uses FingerprintHasher to create consistent device identification.
     *
     * @param deviceAttributes Device attributes from the request
     * @param request          Complete device registration request context
     * @return Device fingerprint based on active validation attributes
     */
    private String generateDeviceFingerprintFromActiveAttributes(Map<String, String> deviceAttributes,
            DeviceRegistrationRequest request) {
        try {
            log.debug("Generating device fingerprint from active validation attributes for customer: {}",
                    request.getSessionContext().getCustomerId());

            if (deviceAttributes == null || deviceAttributes.isEmpty()) {
                log.warn("No device attributes found for active validation fingerprint generation");
                return null;
            }

            // Get active validation attributes from customer configuration
            Map<String, AttributeConfig> activeAttributeConfigs = fetchActiveAttributeConfigs(request);

            if (activeAttributeConfigs == null || activeAttributeConfigs.isEmpty()) {
                log.warn("No active validation attributes retrieved from configuration");
                return null;
            }

            // Extract session attributes
            Map<String, String> sessionAttributes = deviceAttributeParser
                    .extractSessionContextAttributes(request.getSessionContext());

            // Build combined attribute string from both device and session attributes
            String combinedActiveAttributes = buildCombinedActiveAttributesFromBothSources(deviceAttributes,
                    sessionAttributes, activeAttributeConfigs);

            if (StringUtils.isBlank(combinedActiveAttributes)) {
                log.warn("No active validation attributes found for fingerprint generation");
                return null;
            }

            return fingerprintHasher.hash(combinedActiveAttributes);

        } catch (Exception e) {
            log.error("Error generating device fingerprint from active validation attributes: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Fetch active validation attribute configurations for the customer.
     * Uses CustomerAttributeConfigService to get attributes marked as
     * "Active for Validation".
     */
    private Map<String, AttributeConfig> fetchActiveAttributeConfigs(DeviceRegistrationRequest request) {
        if (customerAttributeConfigService == null) {
            return Collections.emptyMap();
        }

        try {
            // Get active validation attributes for the customer from configuration service
            Map<String, AttributeConfig> activeConfigs = customerAttributeConfigService
                    .getActiveForValidationAttributes(request);

            log.debug("Retrieved {} active validation attributes from customer configuration",
                    activeConfigs != null ? activeConfigs.size() : 0);
            return activeConfigs;

        } catch (Exception e) {
            // A failed lookup gives an empty map, so the caller returns a null fingerprint and no
            // profile is created.
            log.warn("Failed to fetch customer configuration for active attributes, using defaults: {}", e.getMessage());
            return Collections.emptyMap();
        }
    }

    /**
     * Build combined string from both device and session attributes that are active
     * for validation.
     * Creates the representation used for fingerprinting.
     *
     * @param deviceAttributes  Device attributes from the request
     * @param sessionAttributes Session context attributes
     * @param activeConfigs     Map of active validation attribute configurations
     * @return Combined active attribute string for fingerprinting
     */
    private String buildCombinedActiveAttributesFromBothSources(Map<String, String> deviceAttributes,
            Map<String, String> sessionAttributes,
            Map<String, AttributeConfig> activeConfigs) {
        // Device entries are written bare and session entries with a "session_" prefix. A name
        // present in both sources therefore contributes two distinct entries.
        StringBuilder fingerprintBuilder = new StringBuilder();

        // Process device attributes that are active for validation
        for (Map.Entry<String, AttributeConfig> entry : activeConfigs.entrySet()) {
            AttributeConfig config = entry.getValue();

            // Only process active for validation attributes
            if (Boolean.TRUE.equals(config.getActiveForValidation())) {
                // Active configs with no matching non-blank device value are left out entirely.
                // Adding or losing an attribute on the device changes the fingerprint.
                String attributeValue = deviceAttributes.get(entry.getKey());

                if (StringUtils.isNotBlank(attributeValue)) {
                    fingerprintBuilder.append(entry.getKey()).append(":").append(attributeValue).append("|");
                } else {
                    log.debug("Active validation device attribute {} not found in device data", entry.getKey());
                }
            }
        }

        // Process session attributes that are marked for active validation
        for (Map.Entry<String, String> entry : sessionAttributes.entrySet()) {
            String attributeName = entry.getKey();
            String attributeValue = entry.getValue();

            // Check if this session attribute is marked for active validation in
            // configuration
            AttributeConfig config = activeConfigs.get(attributeName);
            if (config != null && config.getActiveForValidation()) {
                if (StringUtils.isNotBlank(attributeValue)) {
                    fingerprintBuilder.append("session_").append(attributeName).append(":").append(attributeValue)
                            .append("|");
                    log.debug("Included active session attribute in fingerprint: {} = {}", attributeName,
                            attributeValue);
                } else {
                    log.debug("Active validation session attribute {} has blank value", attributeName);
                }
            }
        }

        return fingerprintBuilder.toString();
    }

    /**
     * Build the enriched device profile JSON with specified structure:
     * - Device attributes grouped by category from customer configuration
     * - Only active validation flags included
     * - Device fingerprint as top-level key
     */
    private String buildEnrichedProfileJson(Map<String, String> deviceAttributes,
            Map<String, String> sessionAttributes,
            Map<String, AttributeConfig> allAttributeConfigs,
            String deviceFingerprint,
            DeviceRegistrationRequest request) {
        // The JSON is assembled by hand. Shape:
        // {"attributeCategory":{"Other":{"osVersion":{"value":"14","is_used":true,"risk_priority":"MEDIUM"}}},"Device
        // Fingerprint":"..."}
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");

        // Start with attributeCategory
        jsonBuilder.append("\"attributeCategory\":{");

        // Get attribute categories from customer configuration
        Map<String, String> attributeCategories = customerAttributeConfigService.getAttributeCategories(request);

        // Group device and session attributes by category (includes both device and
        // session attributes)
        Map<String, Map<String, Object>> categorizedAttributes = groupAttributesByCategory(deviceAttributes,
                sessionAttributes, allAttributeConfigs, attributeCategories);

        // Add each category as a top-level key with its attributes
        int categoryCount = 0;
        // A comma is written before every entry after the first, so no trailing comma appears.
        for (Map.Entry<String, Map<String, Object>> categoryEntry : categorizedAttributes.entrySet()) {
            if (categoryCount > 0)
                jsonBuilder.append(",");

            String categoryName = categoryEntry.getKey();
            Map<String, Object> attributes = categoryEntry.getValue();

            // Add category as top-level key
            jsonBuilder.append("\"").append(categoryName).append("\":{");

            // Add attributes in the specified format
            int attributeCount = 0;
            for (Map.Entry<String, Object> attrEntry : attributes.entrySet()) {
                if (attributeCount > 0)
                    jsonBuilder.append(",");
                String attrName = attrEntry.getKey();
                Object attrData = attrEntry.getValue();
                jsonBuilder.append("\"").append(attrName).append("\":");
                // attrData is already a complete JSON object from buildAttributeJson, so it is
                // appended without quotes.
                jsonBuilder.append(attrData.toString());
                attributeCount++;
            }

            jsonBuilder.append("}");
            categoryCount++;
        }

        jsonBuilder.append("}");

        // Add Device Fingerprint as a top-level key
        if (StringUtils.isNotBlank(deviceFingerprint)) {
            jsonBuilder.append(",\"Device Fingerprint\":\"").append(deviceFingerprint).append("\"");
        }

        jsonBuilder.append("}");
        return jsonBuilder.toString();
    }

    /**
     * Group device and session attributes by their categories from customer
     * configuration.
     * Only includes attributes marked as "Active for Validation = true" in config.
     */
    private Map<String, Map<String, Object>> groupAttributesByCategory(Map<String, String> deviceAttributes,
            Map<String, String> sessionAttributes,
            Map<String, AttributeConfig> allAttributeConfigs,
            Map<String, String> attributeCategories) {
        // Categories appear in first-seen order: device attributes first, then session attributes.
        Map<String, Map<String, Object>> categorizedAttributes = new LinkedHashMap<>(); // LinkedHashMap to maintain
                                                                                        // order

        // First, add device attributes (only those marked as active for validation)
        for (Map.Entry<String, String> entry : deviceAttributes.entrySet()) {
            String attrName = entry.getKey();
            String attrValue = entry.getValue();

            // Check if this attribute is marked for active validation in config
            AttributeConfig config = allAttributeConfigs.get(attrName);
            // Only attributes whose config is active for validation are exported. Attributes with
            // no config are skipped.
            if (config == null || !Boolean.TRUE.equals(config.isActiveForValidation())) {
                // Skip device attributes that are not marked for active validation
                continue;
            }

            String category = attributeCategories.get(attrName);
            if (category == null) {
                // Active attributes without a configured category are collected under "Other".
                category = "Other"; // Default category
            }

            // Create attribute metadata entry
            categorizedAttributes.computeIfAbsent(category, k -> new LinkedHashMap<>())
                    .put(attrName, buildAttributeJson(attrValue, config));
        }

        // Then, add session attributes (they respect the active_for_validation flag
        // from config)
        for (Map.Entry<String, String> entry : sessionAttributes.entrySet()) {
            String attrName = entry.getKey();
            String attrValue = entry.getValue();

            // Session attributes respect the active_for_validation flag from config
            AttributeConfig config = allAttributeConfigs.get(attrName);
            // A session attribute with the same name and category as a device attribute replaces
            // the device entry, because put overwrites by key.
            if (config == null || !Boolean.TRUE.equals(config.isActiveForValidation())) {
                // Skip session attributes that are not marked for active validation
                continue;
            }

            String category = attributeCategories.get(attrName);
            if (category == null) {
                category = "Other"; // Default category
            }

            // Create attribute metadata entry
            categorizedAttributes.computeIfAbsent(category, k -> new LinkedHashMap<>())
                    .put(attrName, buildAttributeJson(attrValue, config));
        }

        return categorizedAttributes;
    }

    /**
     * Build JSON string for individual attribute with only Value, is_used, and
     * risk_priority.
     */
    private String buildAttributeJson(String value, AttributeConfig config) {
        StringBuilder attrJson = new StringBuilder("{");
        // A null value is written as the literal string "Unavailable". Other values are escaped
        // before being quoted.
        attrJson.append("\"value\":\"").append(value != null ? escapeJson(value) : "Unavailable").append("\",");
        // Attributes reaching here already passed the active filter in groupAttributesByCategory,
        // so this is true for them.
        attrJson.append("\"is_used\":").append(Boolean.TRUE.equals(config.isActiveForValidation())).append(",");
        attrJson.append("\"risk_priority\":\"").append(config.getRiskPriorityOrDefault("MEDIUM")).append("\"");
        attrJson.append("}");
        return attrJson.toString();
    }

    /**
     * Escape a client-supplied value so it can be embedded in a JSON string literal.
     */
    private static String escapeJson(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < 0x20) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
