package com.lanvirio.mobileauth.otp.tacacs;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;

/**
 * A TACACS+ session: the packets of one session id on a connection (RFC 8907 section 4.3).
 */
public class Session {

    private static final Logger LOGGER = LogManager.getLogger(Session.class.getName());

    TAC_PLUS.AUTHEN.SVC authen_service;
    String port;
    String rem_addr;
    byte priv_lvl;
    TacacsReader tacacs;
    byte[] id;

    Session() {
    }

    Session(TAC_PLUS.AUTHEN.SVC authen_service, String port, String rem_addr, byte priv_lvl, TacacsReader tacacs,
            byte[] sessionID) {
        this.authen_service = authen_service;
        this.port = port;
        this.rem_addr = rem_addr;
        this.priv_lvl = priv_lvl;
        this.tacacs = tacacs;
        this.id = sessionID;
    }

    /** Called for each packet of this session that the client sends. */
    synchronized void handlePacket(Packet p) throws IOException, InterruptedException, JSONException {
        LOGGER.debug("Session {} received {}", Packet.toHex(id), p);
    }

    /** Ends this session after its last packet, p, was written. */
    void end(Packet p) {
        LOGGER.debug("Session {} ended with {}", Packet.toHex(id), p);
        if (tacacs != null) {
            tacacs.endSession(this, p);
        }
    }
}
