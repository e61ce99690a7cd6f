/*
 * Replacement for org.tinyradius.packet.EAP.EAP, a class of an extended TinyRadius that the served
 * tinyradius 1.1.3 lacks: one EAP packet (RFC 3748 section 4): Code, Identifier, Length, and for a
 * Request or Response a Type and its data.
 */
package org.tinyradius.packet.EAP;

import java.util.Arrays;

public class EAP {

    public static final int CODE_REQUEST = 1;
    public static final int CODE_RESPONSE = 2;
    public static final int CODE_SUCCESS = 3;
    public static final int CODE_FAILURE = 4;

    private final int code;
    private final int id;
    private final int type;
    private final byte[] typeData;

    public EAP(int code, int id, int type, byte[] typeData) {
        this.code = code;
        this.id = id & 0xff;
        this.type = type;
        this.typeData = typeData == null ? new byte[0] : typeData.clone();
    }

    /** Reads a packet; throws IllegalArgumentException when it is not a well-formed EAP packet. */
    public EAP(byte[] data) {
        if (data == null || data.length < 4) {
            throw new IllegalArgumentException("EAP packet shorter than its header");
        }
        int length = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        if (length < 4 || length > data.length) {
            throw new IllegalArgumentException("EAP length " + length + " does not fit " + data.length + " bytes");
        }
        this.code = data[0] & 0xff;
        this.id = data[1] & 0xff;
        if (code < CODE_REQUEST || code > CODE_FAILURE) {
            throw new IllegalArgumentException("Unknown EAP code " + code);
        }
        if (code == CODE_REQUEST || code == CODE_RESPONSE) {
            if (length < 5) {
                throw new IllegalArgumentException("EAP request/response without type");
            }
            this.type = data[4] & 0xff;
            this.typeData = Arrays.copyOfRange(data, 5, length);
        } else {
            this.type = 0;
            this.typeData = new byte[0];
        }
    }

    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public byte[] getTypeData() {
        return typeData.clone();
    }

    /** The method the peer asks for: for a Nak (type 3) the first type it proposes, else the type itself. */
    public int getDesiredAuthType() {
        if (type == EapType.NAK.getValue() && typeData.length > 0) {
            return typeData[0] & 0xff;
        }
        return type;
    }

    /** The packet's bytes. */
    public byte[] toBytes() {
        boolean typed = code == CODE_REQUEST || code == CODE_RESPONSE;
        int length = typed ? 5 + typeData.length : 4;
        byte[] out = new byte[length];
        out[0] = (byte) code;
        out[1] = (byte) id;
        out[2] = (byte) (length >>> 8);
        out[3] = (byte) length;
        if (typed) {
            out[4] = (byte) type;
            System.arraycopy(typeData, 0, out, 5, typeData.length);
        }
        return out;
    }

    /** The bytes of a packet, as they go into an EAP-Message attribute. */
    public static byte[] eapResponse(EAP eap) {
        return eap.toBytes();
    }
}
