/*
 * Builds and sends an authorization reply with its argument list. The body is status, argument
 * count, 2-byte server_msg and data lengths, and one length byte per argument. After these come
 * server_msg, data and the argument texts. The header then frames the body and masks it when a key
 * is set.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The authorization REPLY packet (RFC 8907 section 6.2).
 */
public class AuthorReply extends Packet {

    final TAC_PLUS.AUTHOR.STATUS status;
    final String server_msg;
    final String data;
    final Argument[] arguments;
    private byte[] key = null;

    AuthorReply(Header header, TAC_PLUS.AUTHOR.STATUS status, String server_msg, String data, Argument[] arguments,
                byte[] key) {
        super(header);
        this.status = status;
        this.server_msg = server_msg;
        this.data = data;
        this.arguments = arguments;
        this.key = key;
    }

    @Override
    public String getServerMessage() {
        return server_msg;
    }

    @Override
    void write(OutputStream out) throws IOException {
        byte[] m = field(server_msg, 65535);
        byte[] d = field(data, 65535);
        // Null arguments are skipped and each one is cut to 255 bytes, so the count and length
        // bytes match the texts written.
        byte[][] args = argumentBytes(arguments);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(status.code());
        body.write(args.length);
        // Big-endian 2-byte lengths; field already cut both texts to 65535 so they fit.
        body.write(toBytes2(m.length));
        body.write(toBytes2(d.length));
        // All argument length bytes precede the texts, which come after server_msg and data.
        for (byte[] a : args) {
            body.write(a.length);
        }
        body.write(m);
        body.write(d);
        for (byte[] a : args) {
            body.write(a);
        }
        header.writePacket(out, body.toByteArray(), key);
    }

    @Override
    public String toString() {
        return "AuthorReply(status=" + status + ", server_msg=" + server_msg + ", arguments="
                + java.util.Arrays.toString(arguments) + ")";
    }
}
