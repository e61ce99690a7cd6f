/*
 * Holds an authentication start, either built for sending or parsed from a body. Eight fixed bytes
 * come first: action, privilege, type, service, and one-byte lengths for user, port, remote
 * address and data. The four texts follow in that order. Parsing checks that the lengths plus the
 * eight fixed bytes add up to the body size. write reproduces the same layout and lets the header
 * frame it and, given a key, mask it.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The authentication START packet (RFC 8907 section 5.1).
 */
public class AuthenStart extends Packet {

    final TAC_PLUS.AUTHEN.ACTION action;
    final byte priv_lvl;
    final TAC_PLUS.AUTHEN.TYPE type;
    final TAC_PLUS.AUTHEN.SVC authen_service;
    final String user;
    final String port;
    final String rem_addr;
    final String data;
    /**
     * Shared key handed to writePacket; null or empty sends the body unmasked with the UNENCRYPTED
     * flag set.
     */
    private byte[] key = null;

    AuthenStart(Header header, TAC_PLUS.AUTHEN.ACTION action, byte priv_lvl, TAC_PLUS.AUTHEN.TYPE type,
                TAC_PLUS.AUTHEN.SVC authen_service, String user, String port, String rem_addr, String data, byte[] key) {
        super(header);
        this.action = action;
        this.priv_lvl = priv_lvl;
        this.type = type;
        this.authen_service = authen_service;
        this.user = user;
        this.port = port;
        this.rem_addr = rem_addr;
        this.data = data;
        this.key = key;
    }

    /** Parses a body already freed of its obfuscation. */
    AuthenStart(Header header, byte[] body) throws IOException {
        super(header);
        // The four one-byte lengths sit at indexes 4 to 7.
        int overhead = 8;
        if (body.length < overhead) {
            throw new IOException("Corrupt packet or bad key");
        }
        // Masked to 0..255, so each text is at most 255 bytes.
        int ulen = body[4] & 0xff;
        int plen = body[5] & 0xff;
        int rlen = body[6] & 0xff;
        int dlen = body[7] & 0xff;
        // For example, user 5, port 4, rem_addr 9 and data 0 require a body of exactly 8+5+4+9+0 =
        // 26 bytes.
        checkLength(body, overhead + ulen + plen + rlen + dlen);
        // Each decode throws IOException on a code that has no constant.
        action = TAC_PLUS.decode(TAC_PLUS.AUTHEN.ACTION.class, body[0]);
        priv_lvl = body[1];
        type = TAC_PLUS.decode(TAC_PLUS.AUTHEN.TYPE.class, body[2]);
        authen_service = TAC_PLUS.decode(TAC_PLUS.AUTHEN.SVC.class, body[3]);
        int offset = overhead;
        user = string(body, offset, ulen);
        offset += ulen;
        port = string(body, offset, plen);
        offset += plen;
        rem_addr = string(body, offset, rlen);
        offset += rlen;
        // Empty data parses as null rather than "". write turns null back into length zero, so a
        // round trip keeps the same bytes.
        data = dlen > 0 ? string(body, offset, dlen) : null;
    }

    @Override
    void write(OutputStream out) throws IOException {
        byte[] u = field(user, 255);
        byte[] p = field(port, 255);
        byte[] r = field(rem_addr, 255);
        // data is capped at 255 here, unlike the 65535 of reply texts, because its length field is
        // one byte.
        byte[] d = field(data, 255);
        ByteArrayOutputStream body = new ByteArrayOutputStream(8 + u.length + p.length + r.length + d.length);
        body.write(action.code());
        body.write(priv_lvl);
        body.write(type.code());
        body.write(authen_service.code());
        body.write(u.length);
        body.write(p.length);
        body.write(r.length);
        body.write(d.length);
        body.write(u);
        body.write(p);
        body.write(r);
        body.write(d);
        header.writePacket(out, body.toByteArray(), key);
    }

    @Override
    public String toString() {
        return "AuthenStart(action=" + action + ", priv_lvl=" + priv_lvl + ", type=" + type + ", authen_service="
                + authen_service + ", user=" + user + ", port=" + port + ", rem_addr=" + rem_addr + ")";
    }
}
