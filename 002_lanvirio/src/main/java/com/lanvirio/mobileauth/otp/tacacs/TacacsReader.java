/*
 * Serves one TACACS+ client socket. run reads a fixed-size header and then a body of the length it
 * gives. decode turns the two into a packet, and handle routes it to a SessionServer, which
 * answers by calling write. Sessions sit in a map keyed by the hex session id; write drops a
 * session once its final reply is out, and endSession may then close the connection. The running
 * flag tells run whether a socket error came from an intended stop.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads the TACACS+ packets of one client connection, frees their bodies of the obfuscation with the
 * shared secret configured for the client's address, and hands each to the session its id names.
 */
public class TacacsReader implements Runnable, IO {

    private static final Logger LOGGER = LogManager.getLogger(TacacsReader.class.getName());

    /** Bodies larger than this are refused, so a bad length can't make the server allocate gigabytes. */
    static final int MAX_BODY = 65536 * 4;

    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;
    /**
     * Keyed by Packet.toHex of the session id; concurrent because write, and with it endSession,
     * may be called from threads other than the reader.
     */
    private final Map<String, SessionServer> sessions = new ConcurrentHashMap<>();
    /**
     * Volatile: stop may run on another thread, and run reads this both as its loop condition and
     * to tell an intended close from a failure.
     */
    private volatile boolean running = true;

    protected TacacsReader(Socket socket) throws IOException {
        this.socket = socket;
        this.in = socket.getInputStream();
        this.out = socket.getOutputStream();
    }

    /** Reads this connection on a thread of its own. */
    public void start() {
        Thread thread = new Thread(this, "tacacs-" + socket.getRemoteSocketAddress());
        // Daemon, so an open client connection does not keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    /** Closes the connection, which ends the reading thread. */
    public void stop() {
        // Cleared before closing, so the exception the blocked read then throws is logged at debug
        // level rather than as an error.
        running = false;
        try {
            socket.close();
        } catch (IOException e) {
            LOGGER.debug("Error closing tacacs connection: {}", e.getMessage());
        }
    }

    @Override
    public void run() {
        String clientIp = socket.getInetAddress().getHostAddress();
        try {
            while (running) {
                byte[] headerBytes = new byte[Header.LENGTH];
                try {
                    // An end of stream anywhere in the header ends the loop quietly; one inside
                    // the body reaches the catch below instead.
                    readFully(headerBytes);
                } catch (EOFException e) {
                    break;
                }
                Header header = new Header(headerBytes);
                // Accepted lengths run from 0 to 262144 inclusive; a length of 0 gives an empty
                // body, and readFully returns at once.
                if (header.bodyLength < 0 || header.bodyLength > MAX_BODY) {
                    throw new IOException("Invalid body length " + header.bodyLength);
                }
                byte[] body = new byte[header.bodyLength];
                readFully(body);
                // Looked up for every packet, so a changed registry entry applies from the next
                // packet on; a missing entry ends the loop, and the finally block closes the
                // socket.
                TacacsAppsConfiguration config = TacacsRegistry.getTacacsAppsConfigurationFromRegistry(clientIp);
                if (config == null) {
                    LOGGER.warn("No tacacs application is configured for client {}", clientIp);
                    break;
                }
                // A null secret leaves the key null, which decode refuses for any packet without
                // the UNENCRYPTED flag.
                byte[] key = config.getSharedSecret() == null ? null
                        : config.getSharedSecret().getBytes(StandardCharsets.UTF_8);
                Packet p = decode(header, body, key);
                LOGGER.debug("Received {} {}", header, p);
                handle(p, key, config);
            }
        } catch (Exception e) {
            // running is false only after stop, so this exception came from the socket being
            // closed on purpose.
            if (!running) {
                LOGGER.debug("Tacacs connection from {} closed", clientIp);
                return;
            }
            LOGGER.error("Tacacs connection from {} failed: {}", clientIp, e.getMessage(), e);
        } finally {
            // Runs on every exit, so the socket is also closed after a clean end of stream or a
            // missing configuration.
            stop();
        }
    }

    /** Builds the packet a client sent from its header and body (obfuscated unless the header says otherwise). */
    static Packet decode(Header header, byte[] body, byte[] key) throws IOException {
        if (!header.hasFlag(TAC_PLUS.PACKET.FLAG.UNENCRYPTED)) {
            if (key == null || key.length == 0) {
                throw new IOException("Obfuscated packet but no shared secret");
            }
            body = header.obfuscate(body, key);
        }
        switch (header.type) {
            case AUTHEN:
                // Sequence number 1 opens an authentication (START); any other sequence number is
                // a CONTINUE, which also receives the key.
                return header.seq == 1 ? new AuthenStart(header, body) : new AuthenContinue(header, body, key);
            case AUTHOR:
                return new AuthorRequest(header, body);
            case ACCT:
                return new AcctRequest(header, body);
            default:
                throw new IOException("Unknown packet type " + header.type);
        }
    }

    private void handle(Packet p, byte[] key, TacacsAppsConfiguration config) throws Exception {
        String sessionId = Packet.toHex(p.header.sessionID);
        SessionServer session;
        // START, authorization and accounting packets each open a new SessionServer and replace
        // any stored under the same id; only other packets must find an existing session.
        if (p instanceof AuthenStart) {
            AuthenStart s = (AuthenStart) p;
            session = new SessionServer(s.authen_service, s.port, s.rem_addr, s.priv_lvl, this, p.header.sessionID,
                    blankToNull(s.user), s.data, s.type.name(), config, key);
        } else if (p instanceof AuthorRequest) {
            AuthorRequest r = (AuthorRequest) p;
            session = new SessionServer(r.authen_service, r.port, r.rem_addr, r.priv_lvl, this, p.header.sessionID,
                    blankToNull(r.user), null, r.authen_type.name(), config, key);
        } else if (p instanceof AcctRequest) {
            AcctRequest r = (AcctRequest) p;
            session = new SessionServer(r.authen_service, r.port, r.rem_addr, r.priv_lvl, this, p.header.sessionID,
                    blankToNull(r.user), null, r.authen_type.name(), config, key);
        } else {
            session = sessions.get(sessionId);
            if (session == null) {
                // A packet for an unknown session gets an ERROR reply carrying the header's next
                // sequence number, and nothing is stored.
                write(new AuthenReply(p.header.next(TAC_PLUS.PACKET.VERSION.v13_0), TAC_PLUS.AUTHEN.STATUS.ERROR,
                        (byte) 0, "Unknown session", "", key));
                return;
            }
        }
        // Stored before handlePacket, so a final reply written during handling removes the session
        // again through write and endSession; stored afterwards, it would stay in the map.
        sessions.put(sessionId, session);
        session.handlePacket(p);
    }

    private static String blankToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    /** Forgets a session; without single-connect the connection closes with it (RFC 8907 section 4.3). */
    void endSession(Session session, Packet last) {
        endSession(session.id, last);
    }

    private void endSession(byte[] sessionID, Packet last) {
        sessions.remove(Packet.toHex(sessionID));
        // The connection closes only when the ending packet lacks SINGLE_CONNECT and no other
        // session is open; a null packet never closes it.
        if (last != null && !last.header.hasFlag(TAC_PLUS.PACKET.FLAG.SINGLE_CONNECT) && sessions.isEmpty()) {
            stop();
        }
    }

    /**
     * Synchronized so packets of different sessions cannot interleave on the stream. Authorization
     * and accounting replies always end their session, and an authentication reply ends it only
     * when final; the session ends after the packet is written, so the reply goes out before any
     * close.
     */
    @Override
    public synchronized void write(Packet p) throws IOException {
        LOGGER.debug("Sending {} {}", p.header, p);
        p.write(out);
        boolean last = p instanceof AuthorReply || p instanceof AcctReply
                || (p instanceof AuthenReply && ((AuthenReply) p).isFinal());
        if (last) {
            endSession(p.header.sessionID, p);
        }
    }

    @Override
    public void readFully(byte[] buf) throws IOException {
        int read = 0;
        // InputStream.read may return fewer bytes than asked for, so this loops until the buffer
        // is full; a negative count means the peer closed the stream.
        while (read < buf.length) {
            int n = in.read(buf, read, buf.length - read);
            if (n < 0) {
                throw new EOFException("Connection closed after " + read + " of " + buf.length + " bytes");
            }
            read += n;
        }
    }
}
