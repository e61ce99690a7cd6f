/*
 * Reads the tunnelled User-Name and User-Password from the AVP map, strips their trailing NUL
 * padding, looks up the end user, and builds a fresh inner Access-Request that carries the
 * tunnelled credentials plus the outer request's other attributes. The PAP strategy judges that
 * inner request. Only an Access-Accept changes any state: the end user goes onto the outer DTO,
 * and a copy of the session holding the user name is written back to Redis under the same key.
 * Unlike the MS-CHAPv2 handler, nothing is queued into the tunnel on success.
 */
package com.lanvirio.mobileauth.otp.radius.strategy.ttls;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;
import com.lanvirio.mobileauth.otp.radius.session.EapTtlsSession;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;
import com.lanvirio.mobileauth.otp.radius.strategy.TtlsInnerMethodDetector;
import com.lanvirio.mobileauth.otp.radius.strategy.impl.AuthenticationStrategyPAP;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;

/**
 * EAP-TTLS phase 2 with PAP (RFC 5281 section 11.2.5): the tunnel carries the User-Name (1) and
 * User-Password (2) AVPs, the password in clear, padded with NULs. The password is checked by the
 * PAP strategy as an inner method; on success the user goes on the request for the outer
 * Access-Accept and its name into the TTLS session.
 */
@Slf4j
@Component
@RequiredArgsConstructor
public class TtlsPapInnerMethodHandler implements TtlsInnerMethodHandler {

    private static final int AVP_USER_NAME = 1;
    private static final int AVP_USER_PASSWORD = 2;
    /**
     * Each successful write resets the Redis expiry of the TTLS session to two minutes.
     */
    private static final Duration SESSION_TTL = Duration.ofSeconds(120);

    private final AuthenticationStrategyPAP authenticationStrategyPAP;
    private final RegistryHandler registryHandler;

    /**
     * The template is non-final, so Lombok's constructor leaves it out; it is field-injected by
     * qualifier instead.
     */
    @Autowired
    @Qualifier("radiusSessionRedisTemplate")
    private RedisTemplate<String, Object> radiusSessionRedisTemplate;

    @Override
    public TtlsInnerMethodDetector.InnerMethod getMethod() {
        return TtlsInnerMethodDetector.InnerMethod.PAP;
    }

    @Override
    public boolean handle(byte[] inner, RadiusRequestDto dto, AccessRequest accessRequest, String sessionKey,
                          EapTtlsSession session, EapTtlsTunnel tunnel) {
        // Both AVPs must be present; a null map or either missing AVP refuses the request before
        // any user lookup.
        Map<Integer, byte[]> avps = TtlsInnerMethodDetector.parseAVPs(inner);
        if (avps == null || avps.get(AVP_USER_NAME) == null || avps.get(AVP_USER_PASSWORD) == null) {
            log.warn("EAP-TTLS-PAP: User-Name or User-Password AVP missing [session={}]", sessionKey);
            return false;
        }
        // Removes only trailing NUL padding, so "alice\0\0" becomes "alice" while embedded
        // characters stay.
        String userName = StringUtils.stripEnd(new String(avps.get(AVP_USER_NAME), StandardCharsets.UTF_8), "\0");
        String password = StringUtils.stripEnd(new String(avps.get(AVP_USER_PASSWORD), StandardCharsets.UTF_8), "\0");

        EndUser endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(dto.getRadiusAppsConfig().getCustomerId(),
                StringUtils.lowerCase(userName), true);

        // The inner request carries the tunnelled credentials and the outer request's NAS attributes.
        AccessRequest innerRequest = new AccessRequest(userName, password);
        // Copies every other outer attribute but types 1, 2, 24, 79 and 80, so the inner request
        // has one User-Name and User-Password, those set from the tunnel.
        for (RadiusAttribute attribute : accessRequest.getAttributes()) {
            int type = attribute.getAttributeType();
            if (type != 1 && type != 2 && type != 24 && type != 79 && type != 80) {
                innerRequest.addAttribute(attribute);
            }
        }
        RadiusRequestDto innerDto = TtlsInnerMethodHandler.innerRequest(dto, AuthMethod.pap, userName, innerRequest, endUser);

        RadiusResponse response = authenticationStrategyPAP.handleAuthentication(innerDto);
        if (response == null || response.getResponseCode() != RadiusPacket.ACCESS_ACCEPT) {
            log.info("EAP-TTLS-PAP: inner authentication refused [user={}, session={}]", userName, sessionKey);
            return false;
        }
        // The end user is set on the outer DTO only after an Access-Accept, so a refusal leaves
        // the DTO unchanged.
        dto.setEndUser(endUser);
        // toBuilder makes a copy, so the caller's session object keeps its old user name; only the
        // stored copy gains it.
        radiusSessionRedisTemplate.opsForValue().set(sessionKey, session.toBuilder().userName(userName).build(), SESSION_TTL);
        return true;
    }
}
