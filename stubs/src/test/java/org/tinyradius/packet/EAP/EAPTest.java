package org.tinyradius.packet.EAP;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** EAP framing (RFC 3748 section 4) and the EAP-MSCHAPv2 packets a server sends. */
class EAPTest {

    @Test
    void readsResponsesAndFramesServerPackets() {
        // EAP-Response/Identity "user", id 7
        EAP identity = new EAP(new byte[]{2, 7, 0, 9, 1, 'u', 's', 'e', 'r'});
        assertEquals(EAP.CODE_RESPONSE, identity.getCode());
        assertEquals(7, identity.getId());
        assertEquals(EapType.IDENTITY, EapType.fromValue(identity.getDesiredAuthType()));
        assertEquals("user", new String(identity.getTypeData(), StandardCharsets.US_ASCII));

        // a Nak proposing MSCHAPv2 asks for type 26
        assertEquals(EapType.MSCHAPV2.getValue(), new EAP(new byte[]{2, 8, 0, 6, 3, 26}).getDesiredAuthType());

        // Success/Failure are 4-byte packets
        assertArrayEquals(new byte[]{3, 8, 0, 4}, EAP.eapResponse(EapMessageFactory.eapSuccess(8)));
        assertArrayEquals(new byte[]{4, (byte) 255, 0, 4}, EAP.eapResponse(EapMessageFactory.eapFailure(255)));

        // MSCHAPv2 Challenge: type 26, OpCode 1, MS-CHAPv2-ID, MS-Length, Value-Size 16, challenge, name
        byte[] challenge = new byte[16];
        byte[] packet = EAP.eapResponse(EapMessageFactory.eapMschapv2Challenge(9, challenge));
        int length = ((packet[2] & 0xff) << 8) | (packet[3] & 0xff);
        assertEquals(packet.length, length);
        assertEquals(26, packet[4]);
        assertEquals(1, packet[5]);
        assertEquals(9, packet[6]);
        assertEquals(length - 5, ((packet[7] & 0xff) << 8) | (packet[8] & 0xff));
        assertEquals(16, packet[9]);

        assertEquals("E=691 R=0 C=00FF V=3 M=Authentication Failure",
                EapMessageFactory.mschapv2Failure(691, 0, new byte[]{0, (byte) 0xff}, 3, "Authentication Failure"));

        // a length field larger than the data is refused
        assertThrows(IllegalArgumentException.class, () -> new EAP(new byte[]{2, 1, 0, 40, 1}));
    }
}
