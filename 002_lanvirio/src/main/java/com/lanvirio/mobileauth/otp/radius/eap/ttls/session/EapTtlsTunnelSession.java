/*
 * Pairs a session id with the TLS tunnel for that session; both are fixed when the session is
 * constructed.
 */
package com.lanvirio.mobileauth.otp.radius.eap.ttls.session;

import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;

import lombok.Getter;

/**
 * Represents a single EAP-TTLS tunnel session.
 */
@Getter
public class EapTtlsTunnelSession {

    private final String sessionId;
    private final EapTtlsTunnel tls;

    public EapTtlsTunnelSession(final String sessionId, final EapTtlsTunnel tls) {
        this.sessionId = sessionId;
        this.tls = tls;
    }
}
