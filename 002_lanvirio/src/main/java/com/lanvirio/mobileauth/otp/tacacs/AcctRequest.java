/*
 * Parses and rewrites an accounting request body. The parsing constructor reads nine fixed bytes:
 * flags, method, privilege, type, service and four counts. Then come one length byte per argument,
 * followed by the user, port, remote address and argument texts in that order; write emits the
 * same layout. Lengths are checked against the body size before any text is read, so a short or
 * mismatched body fails with IOException.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The accounting REQUEST packet (RFC 8907 section 7.1). flags: 0x02 START, 0x04 STOP, 0x08 WATCHDOG.
 */
public class AcctRequest extends Packet {

    final byte flags;
    final TAC_PLUS.AUTHEN.METH authen_method;
    final byte priv_lvl;
    final TAC_PLUS.AUTHEN.TYPE authen_type;
    final TAC_PLUS.AUTHEN.SVC authen_service;
    final String user;
    final String port;
    final String rem_addr;
    final Argument[] arguments;
    private byte[] key = null;

    /** Parses a body already freed of its obfuscation. */
    AcctRequest(Header header, byte[] body) throws IOException {
        super(header);
        // Nine fixed bytes come before the per-argument length bytes.
        int overhead = 9;
        if (body.length < overhead) {
            throw new IOException("Corrupt packet or bad key");
        }
        // Masked to 0..255 because Java bytes are signed: 0xC8 reads as 200, not -56.
        int ulen = body[5] & 0xff;
        int plen = body[6] & 0xff;
        int rlen = body[7] & 0xff;
        int argCount = body[8] & 0xff;
        // Text begins after the argCount length bytes; with two arguments, user starts at index
        // 11.
        int offset = overhead + argCount;
        // The sum must equal the body length exactly. With argCount 2, ulen 4, plen 3, rlen 9 and
        // argument lengths 10 and 12, that is 11+4+3+9+22 = 49. argumentsLength first checks that
        // the length bytes themselves are present.
        checkLength(body, offset + ulen + plen + rlen + argumentsLength(body, overhead, argCount));
        flags = body[0];
        authen_method = TAC_PLUS.decode(TAC_PLUS.AUTHEN.METH.class, body[1]);
        priv_lvl = body[2];
        authen_type = TAC_PLUS.decode(TAC_PLUS.AUTHEN.TYPE.class, body[3]);
        authen_service = TAC_PLUS.decode(TAC_PLUS.AUTHEN.SVC.class, body[4]);
        user = string(body, offset, ulen);
        offset += ulen;
        port = string(body, offset, plen);
        offset += plen;
        rem_addr = string(body, offset, rlen);
        offset += rlen;
        // Argument lengths are read again from index 9, while the text continues from the running
        // offset.
        arguments = readArguments(body, overhead, argCount, offset);
    }

    @Override
    void write(OutputStream out) throws IOException {
        byte[] u = field(user, 255);
        byte[] p = field(port, 255);
        byte[] r = field(rem_addr, 255);
        // Null entries are dropped, so the count byte matches the lengths and texts written after
        // it.
        byte[][] args = argumentBytes(arguments);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(flags);
        body.write(authen_method.code());
        body.write(priv_lvl);
        body.write(authen_type.code());
        body.write(authen_service.code());
        body.write(u.length);
        body.write(p.length);
        body.write(r.length);
        body.write(args.length);
        // Every length byte goes out before any text, the same order the parser reads.
        for (byte[] a : args) {
            body.write(a.length);
        }
        body.write(u);
        body.write(p);
        body.write(r);
        for (byte[] a : args) {
            body.write(a);
        }
        header.writePacket(out, body.toByteArray(), key);
    }

    @Override
    public String toString() {
        return "AcctRequest(flags=" + flags + ", authen_method=" + authen_method + ", user=" + user + ", port=" + port
                + ", rem_addr=" + rem_addr + ", arguments=" + java.util.Arrays.toString(arguments) + ")";
    }
}
