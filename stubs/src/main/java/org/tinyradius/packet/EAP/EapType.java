/*
 * Replacement for org.tinyradius.packet.EAP.EapType, a class of an extended TinyRadius that the
 * served tinyradius 1.1.3 lacks: the EAP method types (RFC 3748 section 5, IANA EAP registry).
 * The label is the name the application stores for a method.
 */
package org.tinyradius.packet.EAP;

public enum EapType {
    IDENTITY(1, "IDENTITY"),
    NOTIFICATION(2, "NOTIFICATION"),
    NAK(3, "NAK"),
    MD5_CHALLENGE(4, "EAP_MD5"),
    OTP(5, "EAP_OTP"),
    GTC(6, "EAP_GTC"),
    TLS(13, "EAP_TLS"),
    TTLS(21, "EAP_TTLS"),
    PEAP(25, "EAP_PEAP"),
    MSCHAPV2(26, "EAP_MSCHAPV2");

    private final int value;
    private final String label;

    EapType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public static EapType fromValue(int value) {
        for (EapType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown EAP type " + value);
    }
}
