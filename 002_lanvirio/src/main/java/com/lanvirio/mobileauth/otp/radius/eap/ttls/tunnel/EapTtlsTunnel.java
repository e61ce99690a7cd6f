package com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel;

import com.lanvirio.mobileauth.otp.radius.eap.ttls.model.TlsProcessResult;

import java.io.IOException;

/**
 * The server end of one EAP-TTLS TLS tunnel (RFC 5281): takes the TLS records a client sends,
 * gives back the records to answer with, carries the inner method's data once the handshake is
 * done, and exports the keying material (MSK) when it is.
 */
public interface EapTtlsTunnel {

    /** Queues inner (phase 2) data to send to the client inside the tunnel. */
    void feedInnerEapData(byte[] inner);

    /** Processes TLS records received from the client; the result holds the records to send back and any inner data. */
    TlsProcessResult processTlsData(byte[] incomingTls) throws IOException;

    boolean isHandshakeFinished();

    boolean isSessionValid();

    /** The 64-byte MSK exported from the TLS session ("ttls keying material"). */
    byte[] getMsk64();

    byte[] getEapKeyName();

    void close();
}
