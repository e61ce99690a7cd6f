/*
 * Replacement for org.tinyradius.RadiusDatagramEssentials, a class of an extended TinyRadius that
 * the served tinyradius 1.1.3 lacks: what is needed to answer an Access-Request later (when a
 * second factor completes): the prepared response, the request it answers, the client's address and port
 * and the shared secret the response is signed with.
 */
package org.tinyradius;

import java.net.InetAddress;

import org.tinyradius.packet.RadiusPacket;

public class RadiusDatagramEssentials {

    private final RadiusPacket packet;
    private final RadiusPacket request;
    private final InetAddress address;
    private final int port;
    private final String sharedSecret;

    public RadiusDatagramEssentials(RadiusPacket packet, RadiusPacket request, InetAddress address, int port, String sharedSecret) {
        this.packet = packet;
        this.request = request;
        this.address = address;
        this.port = port;
        this.sharedSecret = sharedSecret;
    }

    public RadiusPacket getPacket() {
        return packet;
    }

    public RadiusPacket getRequest() {
        return request;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getSharedSecret() {
        return sharedSecret;
    }
}
