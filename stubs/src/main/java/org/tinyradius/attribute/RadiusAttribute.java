/*
 * Stand-in for TinyRadius's org.tinyradius.attribute.RadiusAttribute, written for the calls this
 * application makes (the library's extended build is served by no registry): one RADIUS attribute
 * (RFC 2865 section 5: Type, Length, Value). A vendor id other than -1 makes it a sub-attribute of
 * a Vendor-Specific attribute (RFC 2865 section 5.26); on the wire it is sent wrapped in one.
 * Values are read and written as text according to the attribute's kind in the dictionary.
 */
package org.tinyradius.attribute;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.tinyradius.dictionary.AttributeType;
import org.tinyradius.dictionary.DefaultDictionary;

public class RadiusAttribute {

    private int vendorId = -1;
    private int attributeType;
    private byte[] attributeData = new byte[0];

    public RadiusAttribute() {
    }

    public RadiusAttribute(int type, byte[] data) {
        this.attributeType = type;
        setAttributeData(data);
    }

    /** An empty attribute of that vendor (-1: none) and type, its value to be set with setAttributeValue. */
    public static RadiusAttribute createRadiusAttribute(int vendorId, int type) {
        RadiusAttribute attribute = new RadiusAttribute();
        attribute.setVendorId(vendorId);
        attribute.setAttributeType(type);
        return attribute;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(int type) {
        if (type < 0 || type > 255) {
            throw new IllegalArgumentException("attribute type out of range: " + type);
        }
        this.attributeType = type;
    }

    public byte[] getAttributeData() {
        return attributeData;
    }

    public void setAttributeData(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("attribute data is null");
        }
        this.attributeData = data;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /** The dictionary entry of this attribute, or null when the dictionary does not list it. */
    public AttributeType getAttributeTypeObject() {
        return vendorId == -1
                ? DefaultDictionary.getDefaultDictionary().getAttributeTypeByCode(attributeType)
                : DefaultDictionary.getDefaultDictionary().getAttributeTypeByCode(vendorId, attributeType);
    }

    /**
     * The value as text: text as UTF-8, an integer in decimal (or its value name), an address in
     * dotted form, anything else (octets, unknown attributes) as "0x" and hex digits.
     */
    public String getAttributeValue() {
        AttributeType type = getAttributeTypeObject();
        String kind = type == null ? AttributeType.OCTETS : type.getDataType();
        byte[] d = getAttributeData();
        switch (kind) {
            case AttributeType.TEXT:
                return new String(d, StandardCharsets.UTF_8);
            case AttributeType.INTEGER:
                if (d.length != 4) {
                    break;
                }
                long number = ((long) (d[0] & 0xff) << 24) | ((d[1] & 0xff) << 16) | ((d[2] & 0xff) << 8) | (d[3] & 0xff);
                String name = type.getValueName(number);
                return name != null ? name : Long.toString(number);
            case AttributeType.IPADDR:
                if (d.length != 4) {
                    break;
                }
                return (d[0] & 0xff) + "." + (d[1] & 0xff) + "." + (d[2] & 0xff) + "." + (d[3] & 0xff);
            default:
                break;
        }
        return "0x" + hex(d);
    }

    /** Sets the value from its text form, the reverse of getAttributeValue. */
    public void setAttributeValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("attribute value is null");
        }
        AttributeType type = getAttributeTypeObject();
        String kind = type == null ? AttributeType.OCTETS : type.getDataType();
        switch (kind) {
            case AttributeType.TEXT:
                setAttributeData(value.getBytes(StandardCharsets.UTF_8));
                return;
            case AttributeType.INTEGER: {
                Integer named = type.getValueCode(value);
                long number = named != null ? named : Long.parseLong(value.trim());
                if (number < 0 || number > 0xffffffffL) {
                    throw new IllegalArgumentException("integer value out of range: " + value);
                }
                setAttributeData(new byte[]{(byte) (number >>> 24), (byte) (number >>> 16), (byte) (number >>> 8), (byte) number});
                return;
            }
            case AttributeType.IPADDR: {
                String[] parts = value.trim().split("\\.");
                if (parts.length != 4) {
                    throw new IllegalArgumentException("not an IPv4 address: " + value);
                }
                byte[] address = new byte[4];
                for (int i = 0; i < 4; i++) {
                    int part = Integer.parseInt(parts[i]);
                    if (part < 0 || part > 255) {
                        throw new IllegalArgumentException("not an IPv4 address: " + value);
                    }
                    address[i] = (byte) part;
                }
                setAttributeData(address);
                return;
            }
            default:
                if (value.startsWith("0x") && value.length() % 2 == 0 && value.substring(2).matches("[0-9A-Fa-f]*")) {
                    byte[] bytes = new byte[(value.length() - 2) / 2];
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = (byte) Integer.parseInt(value.substring(2 + 2 * i, 4 + 2 * i), 16);
                    }
                    setAttributeData(bytes);
                } else {
                    setAttributeData(value.getBytes(StandardCharsets.UTF_8));
                }
        }
    }

    /** The attribute's name (or "Unknown-Attribute-n"). */
    public String getAttributeName() {
        AttributeType type = getAttributeTypeObject();
        if (type != null) {
            return type.getName();
        }
        return vendorId == -1 ? "Unknown-Attribute-" + attributeType : "Unknown-Attribute-" + vendorId + "-" + attributeType;
    }

    /** Writes the attribute as it goes on the wire; a vendor's attribute goes inside a Vendor-Specific one. */
    public void writeTo(ByteArrayOutputStream out) {
        byte[] data = getAttributeData();
        if (vendorId != -1) {
            int subLength = 2 + data.length;
            checkLength(4 + subLength);
            out.write(26);
            out.write(2 + 4 + subLength);
            writeVendorId(out, vendorId);
            out.write(attributeType);
            out.write(subLength);
            out.writeBytes(data);
        } else {
            checkLength(data.length);
            out.write(attributeType);
            out.write(2 + data.length);
            out.writeBytes(data);
        }
    }

    static void checkLength(int valueLength) {
        if (valueLength > 253) {
            throw new IllegalArgumentException("attribute value longer than 253 bytes: " + valueLength);
        }
    }

    static void writeVendorId(ByteArrayOutputStream out, int vendorId) {
        out.write(vendorId >>> 24);
        out.write(vendorId >>> 16);
        out.write(vendorId >>> 8);
        out.write(vendorId);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** "Name: value", one line. */
    @Override
    public String toString() {
        return getAttributeName() + ": " + getAttributeValue();
    }
}
