/*
 * Replacement for org.tinyradius.util.RadiusBrokerSocketManager, a class of an extended TinyRadius
 * that the served tinyradius 1.1.3 lacks: sends an Access-Request on to another RADIUS server and
 * waits for its answer (RFC 2865), adding a Message-Authenticator (HMAC-MD5 over the packet, RFC
 * 3579 section 3.2) when asked or when the request carries EAP.
 */
package org.tinyradius.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;

public class RadiusBrokerSocketManager {

    static final int MESSAGE_AUTHENTICATOR = 80;
    static final int EAP_MESSAGE = 79;
    private static final int MAX_PACKET_LENGTH = 4096;

    private final int timeoutMillis;

    public RadiusBrokerSocketManager(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Sends the request to host:port and returns the verified answer. innerTtlsMethod marks a
     * request carrying the inner method of an EAP-TTLS tunnel; it is forwarded the same way.
     */
    public RadiusPacket sendAndReceive(AccessRequest request, String host, int port, String sharedSecret,
                                       Boolean forceMessageAuthenticator, boolean innerTtlsMethod)
            throws IOException, RadiusException {
        boolean sign = Boolean.TRUE.equals(forceMessageAuthenticator) || request.getAttribute(EAP_MESSAGE) != null;
        request.removeAttributes(MESSAGE_AUTHENTICATOR);
        if (sign) {
            request.addAttribute(new RadiusAttribute(MESSAGE_AUTHENTICATOR, new byte[16]));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.encodeRequestPacket(out, sharedSecret);
        byte[] data = out.toByteArray();
        if (sign) {
            signMessageAuthenticator(data, sharedSecret);
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMillis);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
            DatagramPacket answer = new DatagramPacket(new byte[MAX_PACKET_LENGTH], MAX_PACKET_LENGTH);
            socket.receive(answer);
            return RadiusPacket.decodeResponsePacket(
                    new ByteArrayInputStream(answer.getData(), answer.getOffset(), answer.getLength()), sharedSecret, request);
        }
    }

    /** Fills the zeroed Message-Authenticator of an encoded request with HMAC-MD5(secret, packet). */
    static void signMessageAuthenticator(byte[] packet, String sharedSecret) {
        int offset = 20;
        while (offset + 2 <= packet.length) {
            int type = packet[offset] & 0xff;
            int length = packet[offset + 1] & 0xff;
            if (length < 2) {
                break;
            }
            if (type == MESSAGE_AUTHENTICATOR && length == 18) {
                try {
                    Mac mac = Mac.getInstance("HmacMD5");
                    mac.init(new SecretKeySpec(sharedSecret.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
                    System.arraycopy(mac.doFinal(packet), 0, packet, offset + 2, 16);
                    return;
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
            offset += length;
        }
        throw new IllegalStateException("No Message-Authenticator in the encoded packet");
    }
}
