/*
 * Serves attributes from a plain string map in which each key holds at most one value, so the set
 * view has either zero or one element.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.providers;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class MapValueProvider implements AttributeValueProvider {

    private final Map<String, String> valueMap;

    public MapValueProvider(final Map<String, String> valueMap) {
        if (valueMap == null) {
            throw new IllegalStateException();
        }
        this.valueMap = valueMap;
    }

    @Override
    public String getAttributeValue(final String key) {
        // A missing key yields "", matching how the other providers report absence.
        return valueMap.getOrDefault(key, "");
    }

    @Override
    public Set<String> getAll(final String key) {
        String value = valueMap.get(key);
        if (null == value) { return Collections.emptySet(); }
        // The one-element set returned here cannot be modified.
        return Collections.singleton(value);
    }

    @Override
    public boolean isPresent(final String key) {
        // A key mapped to null is treated the same as a missing key.
        return valueMap.get(key) != null;
    }

    @Override
    public boolean isEmpty() {
        return valueMap.isEmpty();
    }
}
