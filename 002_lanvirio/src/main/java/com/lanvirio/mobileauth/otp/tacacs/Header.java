package com.lanvirio.mobileauth.otp.tacacs;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The 12-byte TACACS+ packet header (RFC 8907 section 4.1) and the body obfuscation of section 4.5.
 */
public class Header {

    static final int LENGTH = 12;

    final byte version;
    final TAC_PLUS.PACKET.TYPE type;
    final byte seq;
    final byte flags;
    final byte[] sessionID;
    final int bodyLength;

    Header(byte version, TAC_PLUS.PACKET.TYPE type, byte seq, byte flags, byte[] sessionID, int bodyLength) {
        this.version = version;
        this.type = type;
        this.seq = seq;
        this.flags = flags;
        this.sessionID = sessionID;
        this.bodyLength = bodyLength;
    }

    /** Parses the 12 header bytes read off the wire. */
    Header(byte[] bytes) throws IOException {
        this(bytes[0], TAC_PLUS.decode(TAC_PLUS.PACKET.TYPE.class, bytes[1]), bytes[2], bytes[3],
                new byte[]{bytes[4], bytes[5], bytes[6], bytes[7]},
                Packet.toInt(bytes[8], bytes[9], bytes[10], bytes[11]));
        if ((version & 0xf0) != 0xc0) {
            throw new IOException("Unsupported TACACS+ major version " + ((version & 0xf0) >> 4));
        }
    }

    /** The header of the packet that answers this one: same type, flags and session, next sequence number. */
    Header next(TAC_PLUS.PACKET.VERSION version) throws IOException {
        if ((seq & 0xff) == 0xff) {
            throw new IOException("Sequence number overflow in session " + Packet.toHex(sessionID));
        }
        return new Header(version.code(), type, (byte) (seq + 1), flags, sessionID, 0);
    }

    boolean hasFlag(TAC_PLUS.PACKET.FLAG flag) {
        return (flags & flag.code()) != 0;
    }

    /**
     * Writes the header and the body, obfuscated with the shared key (or marked unencrypted when there is no key).
     */
    void writePacket(OutputStream out, byte[] body, byte[] key) throws IOException {
        boolean clear = key == null || key.length == 0;
        byte outFlags = clear ? (byte) (flags | TAC_PLUS.PACKET.FLAG.UNENCRYPTED.code())
                : (byte) (flags & ~TAC_PLUS.PACKET.FLAG.UNENCRYPTED.code());
        byte[] packet = new byte[LENGTH + body.length];
        packet[0] = version;
        packet[1] = type.code();
        packet[2] = seq;
        packet[3] = outFlags;
        System.arraycopy(sessionID, 0, packet, 4, 4);
        System.arraycopy(Packet.toBytes4(body.length), 0, packet, 8, 4);
        System.arraycopy(clear ? body : obfuscate(body, key), 0, packet, LENGTH, body.length);
        out.write(packet);
        out.flush();
    }

    /**
     * XORs the body with the MD5 pseudo pad of RFC 8907 section 4.5; applying it twice gives the body back.
     */
    byte[] obfuscate(byte[] body, byte[] key) throws IOException {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] result = new byte[body.length];
        byte[] pad = null;
        for (int i = 0; i < body.length; i++) {
            if (i % 16 == 0) {
                md5.update(sessionID);
                md5.update(key);
                md5.update(version);
                md5.update(seq);
                if (pad != null) {
                    md5.update(pad);
                }
                pad = md5.digest();
            }
            result[i] = (byte) (body[i] ^ pad[i % 16]);
        }
        return result;
    }

    @Override
    public String toString() {
        return "Header(version=" + Integer.toHexString(version & 0xff) + ", type=" + type + ", seq=" + (seq & 0xff)
                + ", flags=" + Integer.toHexString(flags & 0xff) + ", sessionID=" + Packet.toHex(sessionID)
                + ", bodyLength=" + bodyLength + ")";
    }
}
