/*
 * Finds which previously registered fingerprint attributes differ in the current request. The
 * selection strategy chooses which registered entries to check, and the comparison strategy
 * decides whether two values match. The result is a map keyed by attribute name holding the old
 * value, new value and risk priority of each mismatch; an empty map means every selected attribute
 * matched.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeMismatch;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.FingerprintAttribute;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.AttributeComparisonStrategy;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.AttributeSelectionStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
@Slf4j
public class DeviceAttributeComparator {

    private final AttributeSelectionStrategy selectionStrategy;
    private final AttributeComparisonStrategy attributeComparisonStrategy;

    /**
     * Only keys from the selected entries are looked up in currentAttributes. An attribute present
     * only in the current set is compared only if the selection strategy returns it.
     */
    public Map<String, AttributeMismatch> compare(
            Map<String, FingerprintAttribute> currentAttributes,
            Map<String, FingerprintAttribute> registeredAttributes) {

        // Select attributes to compare based on the selection strategy
        List<Map.Entry<String, FingerprintAttribute>> selectedAttrs =
                selectionStrategy.select(registeredAttributes, currentAttributes);

        Map<String, AttributeMismatch> mismatches = new HashMap<>();

        // Compare selected attributes using strategy
        for (Map.Entry<String, FingerprintAttribute> entry : selectedAttrs) {
            String key = entry.getKey();
            FingerprintAttribute oldAttr = entry.getValue();
            FingerprintAttribute newAttr = currentAttributes.get(key);

            // Mismatch: current login missing attribute that was in previous login
            if (newAttr == null) {
                mismatches.put(key, new AttributeMismatch(
                        oldAttr.getValue(),
                        "null",
                        oldAttr.getRiskPriority()));
                log.debug("Current login missing attribute: {} = {}", key, oldAttr.getValue());
                continue;
            }

            // Compare values using the comparison strategy
            boolean match = attributeComparisonStrategy
                    .compare(oldAttr.getValue(), newAttr.getValue());

            if (!match) {
                // For a changed value, the risk priority comes from the current attribute rather
                // than the registered one, unlike the missing-attribute case above.
                mismatches.put(key, new AttributeMismatch(
                        oldAttr.getValue(),
                        newAttr.getValue(),
                        newAttr.getRiskPriority()));
                log.debug("Attribute mismatch: {} changed from '{}' to '{}'", key, oldAttr.getValue(), newAttr.getValue());
            }
        }

        return mismatches;
    }
}
