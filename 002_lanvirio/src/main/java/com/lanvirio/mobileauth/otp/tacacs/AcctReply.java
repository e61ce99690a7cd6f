/*
 * Builds and sends an accounting reply. write lays the body out as two 2-byte big-endian lengths
 * for server_msg and data, then a status byte, then the two texts. It hands the body to the
 * header, which frames it and masks it when a key is present.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The accounting REPLY packet (RFC 8907 section 7.2).
 */
public class AcctReply extends Packet {

    final TAC_PLUS.ACCT.STATUS status;
    final String server_msg;
    final String data;
    /**
     * Shared key passed to writePacket; when it is null or empty, the body goes out unmasked and
     * the UNENCRYPTED flag is set.
     */
    private byte[] key = null;

    AcctReply(Header header, TAC_PLUS.ACCT.STATUS status, String server_msg, String data, byte[] key) {
        super(header);
        this.status = status;
        this.server_msg = server_msg;
        this.data = data;
        this.key = key;
    }

    @Override
    public String getServerMessage() {
        return server_msg;
    }

    @Override
    void write(OutputStream out) throws IOException {
        // Each text is cut to 65535 bytes so its length fits the 2-byte field; null gives length
        // zero.
        byte[] m = field(server_msg, 65535);
        byte[] d = field(data, 65535);
        ByteArrayOutputStream body = new ByteArrayOutputStream(5 + m.length + d.length);
        body.write(toBytes2(m.length));
        body.write(toBytes2(d.length));
        body.write(status.code());
        body.write(m);
        body.write(d);
        header.writePacket(out, body.toByteArray(), key);
    }

    @Override
    public String toString() {
        return "AcctReply(status=" + status + ", server_msg=" + server_msg + ")";
    }
}
