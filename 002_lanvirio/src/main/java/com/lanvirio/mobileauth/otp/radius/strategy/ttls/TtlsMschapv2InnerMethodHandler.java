package com.lanvirio.mobileauth.otp.radius.strategy.ttls;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;
import com.lanvirio.mobileauth.otp.radius.session.EapTtlsSession;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;
import com.lanvirio.mobileauth.otp.radius.strategy.TtlsInnerMethodDetector;
import com.lanvirio.mobileauth.otp.radius.strategy.TtlsMschapv2AvpParser;
import com.lanvirio.mobileauth.otp.radius.strategy.impl.AuthenticationStrategyMSCHAPv2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.MSCHAP;

/**
 * EAP-TTLS phase 2 with MS-CHAP-V2 (RFC 5281 section 11.2.4): the tunnel carries User-Name,
 * MS-CHAP-Challenge and MS-CHAP2-Response AVPs. They are put on the request as the Microsoft
 * vendor attributes and checked by the MS-CHAPv2 strategy as an inner method; on success the
 * MS-CHAP2-Success AVP (Ident, then the authenticator response) is queued in the tunnel and the
 * user's name kept in the TTLS session for the final round.
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class TtlsMschapv2InnerMethodHandler implements TtlsInnerMethodHandler {

    private static final int MS_VENDOR_ID = 311;
    private static final int MS_CHAP2_SUCCESS = 26;
    private static final int AVP_FLAGS_VENDOR_MANDATORY = 0xC0;
    private static final Duration SESSION_TTL = Duration.ofSeconds(120);

    private final AuthenticationStrategyMSCHAPv2 authenticationStrategyMSCHAPv2;
    private final RegistryHandler registryHandler;

    @Autowired
    @Qualifier("radiusSessionRedisTemplate")
    private RedisTemplate<String, Object> radiusSessionRedisTemplate;

    @Override
    public TtlsInnerMethodDetector.InnerMethod getMethod() {
        return TtlsInnerMethodDetector.InnerMethod.MSCHAPV2;
    }

    @Override
    public boolean handle(byte[] inner, RadiusRequestDto dto, AccessRequest accessRequest, String sessionKey,
                          EapTtlsSession session, EapTtlsTunnel tunnel) {
        TtlsMschapv2AvpParser.Mschapv2Fields fields = TtlsMschapv2AvpParser.parseFromAvpStream(inner);
        String userName = fields.getUsername();

        EndUser endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(dto.getRadiusAppsConfig().getCustomerId(),
                StringUtils.lowerCase(userName), true);

        // The MS-CHAPv2 strategy reads the challenge and response from the request's Microsoft attributes.
        MSCHAP.constructAndSetMschapv2Challenge(accessRequest, fields.getAuthChallenge());
        MSCHAP.constructAndSetMschapv2Respone(accessRequest, fields.getPeerChallenge(), fields.getNtResponse());
        RadiusRequestDto innerDto = TtlsInnerMethodHandler.innerRequest(dto, AuthMethod.mschapv2, userName, accessRequest, endUser);

        RadiusResponse response = authenticationStrategyMSCHAPv2.handleAuthentication(innerDto);
        if (response == null || response.getResponseCode() != RadiusPacket.ACCESS_ACCEPT
                || response.getMschapv2ResponseMessage() == null) {
            log.info("EAP-TTLS-MSCHAPv2: inner authentication refused [user={}, session={}]", userName, sessionKey);
            return false;
        }
        tunnel.feedInnerEapData(successAvp(fields.getMschapv2Ident(), response.getMschapv2ResponseMessage()));
        dto.setEndUser(endUser);
        radiusSessionRedisTemplate.opsForValue().set(sessionKey, session.toBuilder().userName(userName).build(), SESSION_TTL);
        return true;
    }

    /** The MS-CHAP2-Success AVP: code 26, flags V and M, length, Vendor-Id 311, Ident and "S=...", padded to 4 bytes. */
    private static byte[] successAvp(byte ident, String authenticatorResponse) {
        byte[] message = authenticatorResponse.getBytes(StandardCharsets.US_ASCII);
        int length = 12 + 1 + message.length;
        ByteBuffer avp = ByteBuffer.allocate((length + 3) & ~3);
        avp.putInt(MS_CHAP2_SUCCESS);
        avp.putInt((AVP_FLAGS_VENDOR_MANDATORY << 24) | length);
        avp.putInt(MS_VENDOR_ID);
        avp.put(ident);
        avp.put(message);
        return avp.array();
    }
}
