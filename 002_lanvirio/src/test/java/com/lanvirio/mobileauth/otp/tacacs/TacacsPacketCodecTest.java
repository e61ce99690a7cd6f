package com.lanvirio.mobileauth.otp.tacacs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TacacsPacketCodecTest {

    private static final byte[] KEY = "s3cret".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SESSION = {0x12, 0x34, 0x56, 0x78};

    /** Splits a written packet into its header and its body as read off the wire. */
    private static Header header(byte[] packet) throws IOException {
        return new Header(Arrays.copyOf(packet, Header.LENGTH));
    }

    private static byte[] body(byte[] packet) {
        return Arrays.copyOfRange(packet, Header.LENGTH, packet.length);
    }

    @Test
    void papStartAndReplyRoundTrip() throws IOException {
        Header startHeader = new Header(TAC_PLUS.PACKET.VERSION.v13_1.code(), TAC_PLUS.PACKET.TYPE.AUTHEN, (byte) 1,
                (byte) 0, SESSION, 0);
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        new AuthenStart(startHeader, TAC_PLUS.AUTHEN.ACTION.LOGIN, (byte) 1, TAC_PLUS.AUTHEN.TYPE.PAP,
                TAC_PLUS.AUTHEN.SVC.LOGIN, "alice", "tty0", "10.0.0.9", "pa55word", KEY).write(wire);
        byte[] packet = wire.toByteArray();

        // user "alice" must not travel in clear: the body is obfuscated with the key
        assertFalse(new String(packet, StandardCharsets.ISO_8859_1).contains("alice"));
        Header read = header(packet);
        assertEquals(packet.length - Header.LENGTH, read.bodyLength);
        AuthenStart start = (AuthenStart) TacacsReader.decode(read, body(packet), KEY);
        assertEquals(TAC_PLUS.AUTHEN.TYPE.PAP, start.type);
        assertEquals(TAC_PLUS.AUTHEN.SVC.LOGIN, start.authen_service);
        assertEquals("alice", start.user);
        assertEquals("tty0", start.port);
        assertEquals("10.0.0.9", start.rem_addr);
        assertEquals("pa55word", start.data);

        // a wrong key leaves lengths that don't add up
        assertThrows(IOException.class, () -> TacacsReader.decode(header(packet), body(packet),
                "other".getBytes(StandardCharsets.UTF_8)));

        ByteArrayOutputStream replyWire = new ByteArrayOutputStream();
        new AuthenReply(start.getHeader().next(TAC_PLUS.PACKET.VERSION.v13_0), TAC_PLUS.AUTHEN.STATUS.FAIL, (byte) 1,
                "Invalid 2FA", "Push invalid", KEY).write(replyWire);
        byte[] replyPacket = replyWire.toByteArray();
        Header replyHeader = header(replyPacket);
        assertEquals(TAC_PLUS.PACKET.TYPE.AUTHEN, replyHeader.type);
        assertEquals(2, replyHeader.seq);
        assertArrayEquals(SESSION, replyHeader.sessionID);
        assertFalse(replyHeader.hasFlag(TAC_PLUS.PACKET.FLAG.UNENCRYPTED));
        AuthenReply reply = new AuthenReply(replyHeader, replyHeader.obfuscate(body(replyPacket), KEY));
        assertEquals(TAC_PLUS.AUTHEN.STATUS.FAIL, reply.status);
        assertEquals("Invalid 2FA", reply.getServerMessage());
        assertEquals("Push invalid", reply.data);
    }
}
