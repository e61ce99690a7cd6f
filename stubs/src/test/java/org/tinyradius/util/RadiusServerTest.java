package org.tinyradius.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.packet.RadiusResponseDto;

/**
 * An MS-CHAPv2 Access-Request (RFC 2759 sample data) sent on over UDP, answered by a server through
 * authenticate(...), with MS-CHAP2-Success and MPPE keys (RFC 3079 sample send key) in the Accept.
 */
class RadiusServerTest {

    private static final String SECRET = "testing123";
    private static final byte[] AUTH_CHALLENGE = MSCHAPTest.hex("5B5D7C7D7B3F2F3E3C2C602132262628");
    private static final byte[] PEER_CHALLENGE = MSCHAPTest.hex("21402324255E262A28295F2B3A337C7E");
    private static final byte[] NT_RESPONSE = MSCHAPTest.hex("82309ECD8D708B5EA08FAA3981CD83544233114A3D85D6DF");

    static class Server extends RadiusServer {
        String requestType;

        @Override
        public String getSharedSecret(InetSocketAddress client) {
            return SECRET;
        }

        @Override
        public java.util.Map<String, Object> getSharedSecretAndForceMessageAuthenticator(InetSocketAddress client) {
            return java.util.Map.of("sharedSecret", SECRET, "forceMessageAuthenticator", Boolean.TRUE);
        }

        @Override
        public String getUserPassword(String userName) {
            return null;
        }

        @Override
        public RadiusResponseDto authenticate(AccessRequest request, InetSocketAddress client, String requestType) {
            this.requestType = requestType;
            byte[] hash = MSCHAP.NtPasswordHash("clientPass");
            byte[] user = request.getUserName().getBytes(StandardCharsets.US_ASCII);
            if (!MSCHAP.verifyMSCHAPv2(user, hash, request.getMschapChallenge(), request.getPeerChallenge(), request.getNtResponse())) {
                return new RadiusResponseDto(null, null, RadiusPacket.ACCESS_REJECT, "Access denied", null, null, false, null,
                        requestType, new ArrayList<>(), null, null, null, null, null, null);
            }
            byte[] hashHash = MSCHAP.HashNtPasswordHash(hash);
            byte[] secret = SECRET.getBytes(StandardCharsets.UTF_8);
            return new RadiusResponseDto("user@example.com", 1L, RadiusPacket.ACCESS_ACCEPT, "Welcome", null, null, false, null,
                    requestType, new ArrayList<>(), null, null,
                    Authenticator.createMSCHAPV2Response(request.getUserName(), hash, request.getMschapv2Id(), request.getNtResponse(),
                            request.getPeerChallenge(), request.getMschapChallenge()),
                    null,
                    RadiusUtil.generateEncryptedMPPEPassword(RadiusUtil.mppeCHAP2GenKeySend128(hashHash, request.getNtResponse()), 1024, secret, request.getAuthenticator()),
                    RadiusUtil.generateEncryptedMPPEPassword(RadiusUtil.mppeCHAP2GenKeyRecv128(hashHash, request.getNtResponse()), 1024, secret, request.getAuthenticator()));
        }
    }

    private static AccessRequest request(byte[] ntResponse) {
        AccessRequest request = new AccessRequest();
        request.setUserName("User");
        MSCHAP.constructAndSetMschapv2Challenge(request, AUTH_CHALLENGE);
        MSCHAP.constructAndSetMschapv2Respone(request, PEER_CHALLENGE, ntResponse);
        return request;
    }

    @Test
    void anMsChapV2AccessRequestIsAnsweredWithTheRfcValues() throws Exception {
        int port;
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        Server server = new Server();
        server.setAuthPort(port);
        server.setListenAddress(InetAddress.getLoopbackAddress());
        server.start(true, false);
        try {
            Thread.sleep(200);
            RadiusBrokerSocketManager client = new RadiusBrokerSocketManager(3000);

            RadiusPacket accept = client.sendAndReceive(request(NT_RESPONSE), "127.0.0.1", port, SECRET, true, false);
            assertEquals("mschapv2", server.requestType);
            assertEquals(RadiusPacket.ACCESS_ACCEPT, accept.getPacketType());
            assertEquals("Welcome", accept.getAttributeValue("Reply-Message"));
            byte[] success = accept.getAttribute(311, 26).getAttributeData();
            assertEquals("S=407A5589115FD0D6209F510FE9C04566932CDA56",
                    new String(Arrays.copyOfRange(success, 1, success.length), StandardCharsets.US_ASCII));
            assertArrayEquals(MSCHAPTest.hex("8B7CDC149B993A1BA118CB153F56DCCB"), accept.getMppeSendKeyDecrypted());
            // the client asked for Message-Authenticators; the response authenticator still checked out above
            assertEquals(18, accept.getAttribute(80).getAttributeData().length + 2);

            // the client's settings force Message-Authenticators, so a request without one goes unanswered
            assertThrows(java.net.SocketTimeoutException.class,
                    () -> new RadiusBrokerSocketManager(500).sendAndReceive(request(NT_RESPONSE), "127.0.0.1", port, SECRET, false, false));

            byte[] wrong = NT_RESPONSE.clone();
            wrong[3] ^= 1;
            RadiusPacket reject = client.sendAndReceive(request(wrong), "127.0.0.1", port, SECRET, true, false);
            assertEquals(RadiusPacket.ACCESS_REJECT, reject.getPacketType());
        } finally {
            server.stop();
        }
    }
}
