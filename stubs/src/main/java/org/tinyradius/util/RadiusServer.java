/*
 * Stand-in for TinyRadius's org.tinyradius.util.RadiusServer, written for the calls this
 * application makes (the library's extended build is served by no registry): listens for
 * Access-Requests (RFC 2865) and Accounting-Requests (RFC 2866) over UDP and answers them.
 * Each datagram is handled on the executor. The client's shared secret comes from
 * getSharedSecretAndForceMessageAuthenticator; a request whose Message-Authenticator is missing
 * although it carries EAP (RFC 3579 section 3.2) or the client's settings require one, or whose
 * authenticators do not check out, is dropped. An Access-Request is handed to authenticate(...)
 * with its method (pap, mschapv2, eap, nak, eap_mschapv2, eap_ttls) and answered from the returned
 * RadiusResponseDto; a response waiting for an out-of-band second factor (response code 8) is
 * handed to handleTwoFactorAuthentication and sent later through makeDatagramPacket.
 */
package org.tinyradius.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.System.Logger.Level;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.tinyradius.RadiusDatagramEssentials;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.AccountingRequest;
import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.EAP.EapType;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.packet.RadiusResponseDto;

public abstract class RadiusServer {

    private static final System.Logger LOGGER = System.getLogger(RadiusServer.class.getName());

    /** The response code an authenticate(...) answer has while a second factor is still pending. */
    static final int AWAITING_SECOND_FACTOR = 8;
    static final int REPLY_MESSAGE = 18;
    static final int PROXY_STATE = 33;
    static final int EAP_MESSAGE = 79;
    static final int MESSAGE_AUTHENTICATOR = 80;
    static final int MICROSOFT = 311;
    static final int MS_CHAP2_RESPONSE = 25;

    /** Runs each received datagram; a subclass may set its own before start. */
    protected ExecutorService executor;

    private int authPort = 1812;
    private int acctPort = 1813;
    private InetAddress listenAddress;
    private DatagramSocket authSocket;
    private DatagramSocket acctSocket;
    private boolean ownExecutor;
    private volatile boolean running;

    public abstract String getSharedSecret(InetSocketAddress client);

    public abstract String getUserPassword(String userName);

    /** The answer to an Access-Request; null sends none. */
    public abstract RadiusResponseDto authenticate(AccessRequest accessRequest, InetSocketAddress client, String requestType);

    /** "sharedSecret" (String) and "forceMessageAuthenticator" (Boolean) of the client; empty for an unknown one. */
    public Map<String, Object> getSharedSecretAndForceMessageAuthenticator(InetSocketAddress client) {
        Map<String, Object> settings = new HashMap<>();
        String secret = getSharedSecret(client);
        if (secret != null) {
            settings.put("sharedSecret", secret);
        }
        return settings;
    }

    /** Answers an Accounting-Request with an Accounting-Response (RFC 2866 section 4.2). */
    public RadiusPacket accountingRequestReceived(AccountingRequest accountingRequest, InetSocketAddress client) throws RadiusException {
        RadiusPacket answer = new RadiusPacket(RadiusPacket.ACCOUNTING_RESPONSE, accountingRequest.getPacketIdentifier());
        copyProxyState(accountingRequest, answer);
        return answer;
    }

    /** Receives an Access-Accept that waits for an out-of-band second factor; this server keeps nothing. */
    public void handleTwoFactorAuthentication(RadiusPacket response, RadiusDatagramEssentials essentials) {
    }

    public void logPacketReceived(InetSocketAddress remoteAddress, RadiusPacket request) {
    }

    /** Copies the request's Proxy-State attributes, in order, into the answer (RFC 2865 section 5.33). */
    protected void copyProxyState(RadiusPacket request, RadiusPacket answer) {
        for (RadiusAttribute proxyState : request.getAttributes(PROXY_STATE)) {
            answer.addAttribute(new RadiusAttribute(PROXY_STATE, proxyState.getAttributeData()));
        }
    }

    public void setAuthPort(int authPort) {
        this.authPort = authPort;
    }

    public void setAcctPort(int acctPort) {
        this.acctPort = acctPort;
    }

    /** The address to listen on; all addresses when not set. */
    public void setListenAddress(InetAddress listenAddress) {
        this.listenAddress = listenAddress;
    }

    /** The socket Access-Requests arrive on and their answers leave from (null before start). */
    public DatagramSocket getAuthSocket() {
        return authSocket;
    }

    /** The prepared answer of a request, encoded for its client. */
    public DatagramPacket makeDatagramPacket(RadiusDatagramEssentials essentials) throws IOException {
        RadiusPacket request = essentials.getRequest();
        byte[] data = encodeResponse(essentials.getPacket(), request, essentials.getSharedSecret(), wantsMessageAuthenticator(request, false));
        return new DatagramPacket(data, data.length, essentials.getAddress(), essentials.getPort());
    }

    /** Opens the sockets and starts listening; the sockets are bound before this returns. */
    public synchronized void start(boolean listenAuth, boolean listenAcct) throws SocketException {
        if (running) {
            return;
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            ownExecutor = true;
        }
        running = true;
        if (listenAuth) {
            authSocket = new DatagramSocket(new InetSocketAddress(listenAddress, authPort));
            listen(authSocket, "RADIUS auth " + authPort);
        }
        if (listenAcct) {
            acctSocket = new DatagramSocket(new InetSocketAddress(listenAddress, acctPort));
            listen(acctSocket, "RADIUS acct " + acctPort);
        }
    }

    public synchronized void stop() {
        running = false;
        if (authSocket != null) {
            authSocket.close();
        }
        if (acctSocket != null) {
            acctSocket.close();
        }
        if (ownExecutor) {
            executor.shutdown();
            executor = null;
            ownExecutor = false;
        }
    }

    private void listen(DatagramSocket socket, String name) {
        Thread listener = new Thread(() -> {
            while (running && !socket.isClosed()) {
                DatagramPacket in = new DatagramPacket(new byte[RadiusPacket.MAX_PACKET_LENGTH], RadiusPacket.MAX_PACKET_LENGTH);
                try {
                    socket.receive(in);
                    executor.submit(() -> processRequest(socket, in));
                } catch (IOException e) {
                    if (running && !socket.isClosed()) {
                        LOGGER.log(Level.WARNING, name + ": receive failed", e);
                    }
                } catch (RuntimeException e) {
                    LOGGER.log(Level.ERROR, name + ": request not handled", e);
                }
            }
        }, name);
        listener.setDaemon(true);
        listener.start();
    }

    /** Handles one datagram: decodes and checks it, asks for the answer and sends it. */
    protected void processRequest(DatagramSocket s, DatagramPacket packetIn) {
        InetSocketAddress client = new InetSocketAddress(packetIn.getAddress(), packetIn.getPort());
        try {
            Map<String, Object> settings = getSharedSecretAndForceMessageAuthenticator(client);
            Object secretSetting = settings == null ? null : settings.get("sharedSecret");
            String secret = secretSetting == null ? getSharedSecret(client) : secretSetting.toString();
            if (secret == null || secret.isEmpty()) {
                LOGGER.log(Level.INFO, "ignoring packet from unknown client {0}", client);
                return;
            }
            boolean force = settings != null && Boolean.TRUE.equals(settings.get("forceMessageAuthenticator"));
            RadiusPacket request = RadiusPacket.decodeRequestPacket(
                    new ByteArrayInputStream(packetIn.getData(), packetIn.getOffset(), packetIn.getLength()), secret);
            logPacketReceived(client, request);

            RadiusPacket response;
            if (request instanceof AccessRequest && s == authSocket) {
                AccessRequest accessRequest = (AccessRequest) request;
                if (accessRequest.getAttribute(MESSAGE_AUTHENTICATOR) == null
                        && (force || !accessRequest.getAttributes(EAP_MESSAGE).isEmpty())) {
                    LOGGER.log(Level.INFO, "dropping Access-Request without Message-Authenticator from {0}", client);
                    return;
                }
                RadiusResponseDto answer = authenticate(accessRequest, client, requestType(accessRequest));
                if (answer == null) {
                    return;
                }
                response = buildResponse(accessRequest, answer);
                if (answer.getResponseCode() == AWAITING_SECOND_FACTOR) {
                    handleTwoFactorAuthentication(response, new RadiusDatagramEssentials(
                            response, accessRequest, packetIn.getAddress(), packetIn.getPort(), secret));
                    return;
                }
            } else if (request instanceof AccountingRequest && s == acctSocket) {
                response = accountingRequestReceived((AccountingRequest) request, client);
                if (response == null) {
                    return;
                }
            } else {
                LOGGER.log(Level.INFO, "ignoring {0} on port {1}", request.getPacketTypeName(), s.getLocalPort());
                return;
            }
            byte[] data = encodeResponse(response, request, secret, wantsMessageAuthenticator(request, force));
            s.send(new DatagramPacket(data, data.length, packetIn.getAddress(), packetIn.getPort()));
        } catch (RadiusException | IllegalArgumentException e) {
            LOGGER.log(Level.WARNING, "dropping bad packet from " + client + ": " + e.getMessage());
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "cannot answer " + client, e);
        }
    }

    /** The method of an Access-Request, by what it carries: EAP, MS-CHAP2-Response, else a password. */
    static String requestType(AccessRequest request) {
        List<EAP> eap = request.getEapPacket();
        if (!eap.isEmpty()) {
            int type = eap.get(0).getType();
            if (type == EapType.NAK.getValue()) {
                return "nak";
            } else if (type == EapType.MSCHAPV2.getValue()) {
                return "eap_mschapv2";
            } else if (type == EapType.TTLS.getValue()) {
                return "eap_ttls";
            }
            return "eap";
        }
        return request.getAttribute(MICROSOFT, MS_CHAP2_RESPONSE) != null ? "mschapv2" : "pap";
    }

    private static boolean wantsMessageAuthenticator(RadiusPacket request, boolean force) {
        return force || request.getAttribute(MESSAGE_AUTHENTICATOR) != null || !request.getAttributes(EAP_MESSAGE).isEmpty();
    }

    /** The packet for an authenticate(...) answer. */
    private RadiusPacket buildResponse(AccessRequest request, RadiusResponseDto answer) throws RadiusException {
        int code = answer.getResponseCode() == AWAITING_SECOND_FACTOR ? RadiusPacket.ACCESS_ACCEPT : answer.getResponseCode();
        RadiusPacket response = new RadiusPacket(code, request.getPacketIdentifier());
        response.setEmail(answer.getEmail());
        response.setCustomerId(answer.getCustomerId());
        if (answer.getAttributes() != null) {
            for (RadiusAttribute attribute : answer.getAttributes()) {
                response.addAttribute(attribute);
            }
        }
        if (answer.getReplyMessage() != null && !answer.getReplyMessage().isEmpty()) {
            addSplit(response, REPLY_MESSAGE, answer.getReplyMessage().getBytes(StandardCharsets.UTF_8));
        }
        if (answer.getEapResponse() != null && response.getAttributes(EAP_MESSAGE).isEmpty()) {
            addSplit(response, EAP_MESSAGE, EAP.eapResponse(answer.getEapResponse()));
        }
        if (code == RadiusPacket.ACCESS_ACCEPT) {
            if (answer.getMschapv2ResponseMessage() != null) {
                Authenticator.addMSCHAPV2ResponseAttributes(response, answer.getMschapv2ResponseMessage(),
                        answer.getMppeSendKeyEncoded(), answer.getMppeRecvKeyEncoded());
            } else if (answer.getEapmschapv2ResponseMessage() != null) {
                Authenticator.addEAPResponseAttributes(response, answer.getEapmschapv2ResponseMessage(),
                        answer.getMppeSendKeyEncoded(), answer.getMppeRecvKeyEncoded());
            }
        }
        copyProxyState(request, response);
        return response;
    }

    /** A value longer than one attribute holds goes into several in a row (RFC 2865 5.18, RFC 3579 3.1). */
    private static void addSplit(RadiusPacket packet, int type, byte[] value) {
        int offset = 0;
        do {
            int end = Math.min(value.length, offset + 253);
            packet.addAttribute(new RadiusAttribute(type, java.util.Arrays.copyOfRange(value, offset, end)));
            offset = end;
        } while (offset < value.length);
    }

    private static byte[] encodeResponse(RadiusPacket response, RadiusPacket request, String secret, boolean messageAuthenticator)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.encodeResponsePacket(out, secret, request, messageAuthenticator);
        return out.toByteArray();
    }
}
