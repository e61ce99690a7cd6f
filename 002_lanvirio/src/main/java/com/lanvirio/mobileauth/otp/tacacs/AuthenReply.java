/*
 * Holds an authentication reply, either built for sending or parsed from a body. The body is
 * status, flags, a 2-byte server_msg length and a 2-byte data length, followed by the two texts.
 * Parse and write use the same order. isFinal tells a caller whether the session still expects
 * input from the client.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The authentication REPLY packet (RFC 8907 section 5.2).
 */
public class AuthenReply extends Packet {

    final TAC_PLUS.AUTHEN.STATUS status;
    final byte flags;
    final String server_msg;
    final String data;
    private byte[] key = null;
    /** The privilege level granted with a PASS; the reply has no field for it, so it is only logged. */
    String privilege;

    AuthenReply(Header header, TAC_PLUS.AUTHEN.STATUS status, byte flags, String server_msg, String data, byte[] key) {
        super(header);
        this.status = status;
        this.flags = flags;
        this.server_msg = server_msg;
        this.data = data;
        this.key = key;
    }

    /**
     * Same as the six-argument constructor, plus the privilege, which toString shows only when it
     * is non-null.
     */
    AuthenReply(Header header, TAC_PLUS.AUTHEN.STATUS status, byte flags, String server_msg, String data, byte[] key,
                String privilege) {
        this(header, status, flags, server_msg, data, key);
        this.privilege = privilege;
    }

    /** Parses a body already freed of its obfuscation. */
    AuthenReply(Header header, byte[] body) throws IOException {
        super(header);
        // Six fixed bytes precede the texts.
        int overhead = 6;
        if (body.length < overhead) {
            throw new IOException("Corrupt packet or bad key");
        }
        // Lengths are big-endian: bytes 0x01 0x2C give 300.
        int mlen = toInt(body[2], body[3]);
        int dlen = toInt(body[4], body[5]);
        // mlen and dlen must fill the rest exactly. A 306-byte body with mlen 300 and dlen 0
        // passes; any other size throws.
        checkLength(body, overhead + mlen + dlen);
        // decode throws IOException for a status byte with no matching constant.
        status = TAC_PLUS.decode(TAC_PLUS.AUTHEN.STATUS.class, body[0]);
        flags = body[1];
        server_msg = string(body, overhead, mlen);
        data = string(body, overhead + mlen, dlen);
    }

    @Override
    public String getServerMessage() {
        return server_msg;
    }

    @Override
    void write(OutputStream out) throws IOException {
        byte[] m = field(server_msg, 65535);
        byte[] d = field(data, 65535);
        // The capacity is exact: six fixed bytes plus both texts.
        ByteArrayOutputStream body = new ByteArrayOutputStream(6 + m.length + d.length);
        body.write(status.code());
        body.write(flags);
        body.write(toBytes2(m.length));
        body.write(toBytes2(d.length));
        body.write(m);
        body.write(d);
        header.writePacket(out, body.toByteArray(), key);
    }

    /** Whether this reply ends the authentication session (anything but a request for more input). */
    boolean isFinal() {
        // GETDATA, GETUSER and GETPASS ask the client for more; PASS, FAIL, RESTART, ERROR and
        // FOLLOW all count as final.
        return status != TAC_PLUS.AUTHEN.STATUS.GETDATA && status != TAC_PLUS.AUTHEN.STATUS.GETUSER
                && status != TAC_PLUS.AUTHEN.STATUS.GETPASS;
    }

    @Override
    public String toString() {
        return "AuthenReply(status=" + status + ", flags=" + flags + ", server_msg=" + server_msg
                + (privilege == null ? "" : ", privilege=" + privilege) + ")";
    }
}
