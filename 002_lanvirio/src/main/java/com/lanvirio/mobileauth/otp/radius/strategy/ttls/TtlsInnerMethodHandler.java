package com.lanvirio.mobileauth.otp.radius.strategy.ttls;

import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;
import com.lanvirio.mobileauth.otp.radius.session.EapTtlsSession;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;
import com.lanvirio.mobileauth.otp.radius.strategy.TtlsInnerMethodDetector;

import org.tinyradius.packet.AccessRequest;

/**
 * Authenticates the inner (phase 2) method of an EAP-TTLS tunnel. EAP-TTLS picks the handler by
 * the method the inner data holds.
 */
public interface TtlsInnerMethodHandler {

    TtlsInnerMethodDetector.InnerMethod getMethod();

    /** Runs the inner authentication on the tunnel's decrypted data; true when the user is authenticated. */
    boolean handle(byte[] inner, RadiusRequestDto dto, AccessRequest accessRequest, String sessionKey,
                   EapTtlsSession session, EapTtlsTunnel tunnel) throws Exception;
}
