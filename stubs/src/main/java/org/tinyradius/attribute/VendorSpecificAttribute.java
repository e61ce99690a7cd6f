/*
 * Stand-in for TinyRadius's org.tinyradius.attribute.VendorSpecificAttribute, written for the calls
 * this application makes: a Vendor-Specific attribute (RFC 2865 section 5.26, type 26) holding one
 * vendor's sub-attributes in the recommended format (Vendor-Id, then Vendor-Type, Vendor-Length,
 * value for each).
 */
package org.tinyradius.attribute;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.tinyradius.dictionary.DefaultDictionary;

public class VendorSpecificAttribute extends RadiusAttribute {

    public static final int VENDOR_SPECIFIC = 26;

    private final int childVendorId;
    private final List<RadiusAttribute> subAttributes = new ArrayList<>();

    public VendorSpecificAttribute(int vendorId) {
        this.childVendorId = vendorId;
        super.setAttributeType(VENDOR_SPECIFIC);
    }

    /** Reads the value of a received Vendor-Specific attribute; null when it is not in the recommended format. */
    public static VendorSpecificAttribute parse(byte[] data) {
        if (data.length < 4) {
            return null;
        }
        int vendorId = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        VendorSpecificAttribute vsa = new VendorSpecificAttribute(vendorId);
        int offset = 4;
        while (offset < data.length) {
            if (offset + 2 > data.length) {
                return null;
            }
            int type = data[offset] & 0xff;
            int length = data[offset + 1] & 0xff;
            if (length < 2 || offset + length > data.length) {
                return null;
            }
            RadiusAttribute sub = new RadiusAttribute(type, Arrays.copyOfRange(data, offset + 2, offset + length));
            sub.setVendorId(vendorId);
            vsa.subAttributes.add(sub);
            offset += length;
        }
        return vsa;
    }

    public int getChildVendorId() {
        return childVendorId;
    }

    /**
     * Unlike TinyRadius, whose addSubAttribute throws IllegalArgumentException when the
     * attribute's vendor id differs from the child vendor id, this stub overwrites the attribute's
     * vendor id with the child vendor id and adds it, so the caller's attribute object is changed
     * and a wrong vendor goes unnoticed.
     */
    public void addSubAttribute(RadiusAttribute attribute) {
        attribute.setVendorId(childVendorId);
        subAttributes.add(attribute);
    }

    public List<RadiusAttribute> getSubAttributes() {
        return subAttributes;
    }

    @Override
    public byte[] getAttributeData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeVendorId(out, childVendorId);
        for (RadiusAttribute sub : subAttributes) {
            byte[] data = sub.getAttributeData();
            out.write(sub.getAttributeType());
            out.write(2 + data.length);
            out.writeBytes(data);
        }
        return out.toByteArray();
    }

    @Override
    public void setAttributeData(byte[] data) {
        // the value is built from the sub-attributes (the superclass constructor passes through here first)
        if (data != null && data.length > 0) {
            throw new UnsupportedOperationException("set the sub-attributes of a Vendor-Specific attribute instead");
        }
    }

    @Override
    public void setVendorId(int vendorId) {
        if (vendorId != -1) {
            throw new UnsupportedOperationException("a Vendor-Specific attribute is itself a standard attribute");
        }
    }

    @Override
    public void writeTo(ByteArrayOutputStream out) {
        byte[] data = getAttributeData();
        checkLength(data.length);
        out.write(VENDOR_SPECIFIC);
        out.write(2 + data.length);
        out.writeBytes(data);
    }

    @Override
    public String getAttributeValue() {
        String vendor = DefaultDictionary.getDefaultDictionary().getVendorName(childVendorId);
        return (vendor == null ? "Unknown-Vendor" : vendor) + " (" + childVendorId + ")";
    }

    /** "Vendor-Specific: vendor (id)" and below it one indented line per sub-attribute. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Vendor-Specific: ").append(getAttributeValue());
        for (RadiusAttribute sub : subAttributes) {
            text.append("\n  ").append(sub);
        }
        return text.toString();
    }
}
