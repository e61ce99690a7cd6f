/*
 * Stand-in for TinyRadius's org.tinyradius.dictionary.AttributeType, written for the calls this
 * application makes (the library's extended build is served by no registry): one dictionary entry,
 * the name, vendor and code of a RADIUS attribute, the kind of value it carries and, for an
 * enumerated integer, the names of its values.
 */
package org.tinyradius.dictionary;

import java.util.Collections;
import java.util.Map;

public final class AttributeType {

    /** Value kinds (RFC 2865 section 5): UTF-8 text, raw octets, 32-bit unsigned integer, IPv4 address. */
    public static final String TEXT = "text";
    public static final String OCTETS = "octets";
    public static final String INTEGER = "integer";
    public static final String IPADDR = "ipaddr";

    private final int vendorId;
    private final int code;
    private final String name;
    private final String dataType;
    private final Map<Integer, String> values;

    AttributeType(int vendorId, int code, String name, String dataType, Map<Integer, String> values) {
        this.vendorId = vendorId;
        this.code = code;
        this.name = name;
        this.dataType = dataType;
        this.values = values == null ? Collections.emptyMap() : values;
    }

    public String getName() {
        return name;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getCode() {
        return code;
    }

    public String getDataType() {
        return dataType;
    }

    /** The name of an enumerated value, or null. */
    public String getValueName(long value) {
        return value > Integer.MAX_VALUE ? null : values.get((int) value);
    }

    /** The number a value name stands for, or null. */
    public Integer getValueCode(String valueName) {
        for (Map.Entry<Integer, String> e : values.entrySet()) {
            if (e.getValue().equalsIgnoreCase(valueName)) {
                return e.getKey();
            }
        }
        return null;
    }
}
