/*
 * Serves attribute values from a map whose keys each hold an array of strings. A single value is
 * the whole array joined with commas, and the full set is the array placed into a case-insensitive
 * sorted set. A key counts as present only when its array has at least one element.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes.providers;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ArrayMapValueProvider implements AttributeValueProvider {

    private final Map<String, String[]> valueMap;

    public ArrayMapValueProvider(final Map<String, String[]> valueMap) {
        if (valueMap == null) {
            throw new IllegalStateException();
        }
        this.valueMap = valueMap;
    }

    @Override
    public String getAttributeValue(final String key) {
        String[] values = valueMap.get(key);
        if (null == values) { return ""; }
        // Joins elements pairwise, so {"a","b","c"} becomes "a,b,c", while an empty array has
        // nothing to reduce and yields "".
        return Arrays.stream(values).reduce((a, b) -> a.concat(",").concat(b)).orElse("");
    }

    @Override
    public Set<String> getAll(final String key) {
        String[] values = valueMap.get(key);
        if (null == values) { return Collections.emptySet(); }
        // The case-insensitive TreeSet keeps only the first of "Admin" and "admin", and it returns
        // the values in sorted order rather than array order.
        return Arrays.stream(values).collect(Collectors.toCollection(() -> new TreeSet<>(String.CASE_INSENSITIVE_ORDER)));
    }

    @Override
    public boolean isPresent(final String key) {
        // A key mapped to an empty array counts as absent, even though the key exists in the map.
        return valueMap.get(key) != null && valueMap.get(key).length > 0;
    }

    @Override
    public boolean isEmpty() {
        return valueMap.isEmpty();
    }
}
