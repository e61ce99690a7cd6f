package com.lanvirio.mobileauth.otp.radius.strategy.ttls;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;
import com.lanvirio.mobileauth.otp.radius.session.EapTtlsSession;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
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

    /** The request an inner method's strategy checks: the tunnelled user on the outer request's app and client. */
    static RadiusRequestDto innerRequest(RadiusRequestDto outer, AuthMethod method, String userName,
                                         AccessRequest accessRequest, EndUser endUser) {
        return RadiusRequestDto.builder()
                .requestType(method.name())
                .userName(userName)
                .userIp(outer.getUserIp())
                .accessRequest(accessRequest)
                .radiusAppsConfig(outer.getRadiusAppsConfig())
                .externalIdpConfig(outer.getExternalIdpConfig())
                .endUser(endUser)
                .hostAddress(outer.getHostAddress())
                .vendorName(outer.getVendorName())
                .clientIp(outer.getClientIp())
                .innerTtlsMethod(true)
                .build();
    }
}
