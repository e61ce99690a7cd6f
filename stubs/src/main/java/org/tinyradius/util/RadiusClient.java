/*
 * Stand-in for TinyRadius's org.tinyradius.util.RadiusClient, written for the calls this
 * application makes (the library's extended build is served by no registry): sends an
 * Access-Request to a RADIUS server's authentication port (1812, RFC 2865) over UDP, resending it
 * on timeout, and returns the answer once its Response Authenticator checks out.
 */
package org.tinyradius.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;

public class RadiusClient {

    static final int AUTH_PORT = 1812;

    private final String hostName;
    private final String sharedSecret;
    private int socketTimeout = 3000;
    private int retryCount = 3;
    private DatagramSocket socket;

    public RadiusClient(String hostName, String sharedSecret) {
        this.hostName = hostName;
        this.sharedSecret = sharedSecret;
    }

    /** Milliseconds to wait for an answer before sending again. */
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /** How many times the request is sent before giving up. */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** Sends the request and returns the server's verified answer (Access-Accept, -Reject or -Challenge). */
    public synchronized RadiusPacket authenticate(AccessRequest request) throws IOException, RadiusException {
        InetAddress server = InetAddress.getByName(hostName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.encodeRequestPacket(out, sharedSecret);
        byte[] data = out.toByteArray();
        if (socket == null) {
            socket = new DatagramSocket();
        }
        socket.setSoTimeout(socketTimeout);
        for (int attempt = 0; attempt < Math.max(1, retryCount); attempt++) {
            socket.send(new DatagramPacket(data, data.length, server, AUTH_PORT));
            try {
                while (true) {
                    DatagramPacket answer = new DatagramPacket(new byte[RadiusPacket.MAX_PACKET_LENGTH], RadiusPacket.MAX_PACKET_LENGTH);
                    socket.receive(answer);
                    // only the server's answer to this request counts
                    if (answer.getAddress().equals(server) && answer.getPort() == AUTH_PORT && answer.getLength() >= 2
                            && (answer.getData()[answer.getOffset() + 1] & 0xff) == request.getPacketIdentifier()) {
                        return RadiusPacket.decodeResponsePacket(
                                new ByteArrayInputStream(answer.getData(), answer.getOffset(), answer.getLength()), sharedSecret, request);
                    }
                }
            } catch (SocketTimeoutException e) {
                // send again
            }
        }
        throw new SocketTimeoutException("no answer from RADIUS server " + hostName + " after " + Math.max(1, retryCount) + " attempts");
    }

    public synchronized void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
