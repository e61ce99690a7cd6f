/*
 * Stand-in for TinyRadius's org.tinyradius.dictionary.Dictionary, written for the calls this
 * application makes: looks RADIUS attributes and vendors up by code or by name.
 */
package org.tinyradius.dictionary;

public interface Dictionary {

    /** A standard attribute (RFC 2865 type space), or null. */
    AttributeType getAttributeTypeByCode(int code);

    /** A vendor's attribute (a sub-attribute of Vendor-Specific), or null. */
    AttributeType getAttributeTypeByCode(int vendorId, int code);

    /** Any attribute by its name, or null. */
    AttributeType getAttributeTypeByName(String name);

    /** The vendor's name, or null when the vendor is unknown. */
    String getVendorName(int vendorId);
}
