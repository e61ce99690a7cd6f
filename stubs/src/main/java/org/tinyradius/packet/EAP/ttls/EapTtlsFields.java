/*
 * Replacement for org.tinyradius.packet.EAP.ttls.EapTtlsFields, a class of an extended TinyRadius
 * that the served tinyradius 1.1.3 lacks: the fields of an EAP-TTLS packet's data (RFC 5281 section
 * 9.1): Flags (L 0x80 length included, M 0x40 more fragments, S 0x20 start, low bits version), the
 * TLS Message Length when L is set, and the TLS data.
 */
package org.tinyradius.packet.EAP.ttls;

import java.util.Arrays;

import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.EAP.EapType;

public class EapTtlsFields {

    public static final int FLAG_LENGTH_INCLUDED = 0x80;
    public static final int FLAG_MORE_FRAGMENTS = 0x40;
    public static final int FLAG_START = 0x20;

    private final byte flags;
    private final long tlsMessageLength;
    private final byte[] ttlsData;

    /** Reads the fields of an EAP-TTLS Request or Response. */
    public EapTtlsFields(EAP eap) {
        if (eap.getType() != EapType.TTLS.getValue()) {
            throw new IllegalArgumentException("Not an EAP-TTLS packet: type " + eap.getType());
        }
        byte[] data = eap.getTypeData();
        if (data.length < 1) {
            throw new IllegalArgumentException("EAP-TTLS packet without flags");
        }
        flags = data[0];
        int offset = 1;
        if ((flags & FLAG_LENGTH_INCLUDED) != 0) {
            if (data.length < 5) {
                throw new IllegalArgumentException("EAP-TTLS length flag set but no length");
            }
            tlsMessageLength = ((long) (data[1] & 0xff) << 24) | ((data[2] & 0xff) << 16) | ((data[3] & 0xff) << 8) | (data[4] & 0xff);
            offset = 5;
        } else {
            tlsMessageLength = data.length - 1;
        }
        ttlsData = Arrays.copyOfRange(data, offset, data.length);
    }

    public byte getFlags() {
        return flags;
    }

    public long getTlsMessageLength() {
        return tlsMessageLength;
    }

    public byte[] getTtlsData() {
        return ttlsData.clone();
    }

    public boolean hasMoreFragments() {
        return (flags & FLAG_MORE_FRAGMENTS) != 0;
    }
}
