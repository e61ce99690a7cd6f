package com.lanvirio.mobileauth.otp.radius.strategy.impl;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;

import com.lanvirio.mobileauth.otp.radius.RadiusAuthAction;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.session.EapMschapv2Session;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategy;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import java.security.SecureRandom;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.EAP.EapMessageFactory;
import org.tinyradius.util.RadiusRandom;

/**
 * Strategy implementation for EAP-MSCHAPv2 Authentication in RADIUS flows.
 * <p>
 * Handles the EAP-Identity stage: the user is validated, a server challenge is generated
 * and an EAP-Request/MSCHAPv2 Challenge is returned in an Access-Challenge.
 * <p>
 * <b>Redis Session Management:</b>
 * The server challenge and related session data are temporarily stored in Redis, keyed by the
 * RADIUS State, so they are available when the peer's response arrives.
 * The sessions are short-lived (30 seconds).
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class AuthenticationStrategyEAP implements AuthenticationStrategy
{
    /**
     * Redis cache name used for storing EAP sessions.
     * These sessions are temporary and expire in 30 seconds.
     */
    private static final String CACHE_NAME = "radiusSessions";

    private static final String NAS_IP_ATTR = "NAS-IP-Address";

    /**
     * The MSCHAPv2 authenticator challenge is 16 bytes.
     */
    private static final int CHALLENGE_LEN = 16;

    /**
     * 16 random bytes become a 32-character hex State.
     */
    private static final int STATE_LEN = 16;

    /**
     * Shared across requests; SecureRandom may be used from several threads.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    /**
     * Redis Template used for storing EAP session data.
     */
    @Autowired
    @Qualifier("radiusSessionRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate;

    private final RadiusAuthenticationHandler radiusAuthenticationHandler;

    private final EndUserHandler endUserHandler;

    /**
     * Returns true if this strategy supports the EAP-MSCHAPv2 authentication method.
     */
    @Override
    public boolean supports(AuthMethod method)
    {
        return AuthMethod.eap.equals(method);
    }

    /**
     * The main entry point for handling EAP-MSCHAPv2 authentication requests.
     * <p>
     * Processes the:
     * <ul>
     *     <li><b>Identity Phase:</b> Generates the initial MSCHAPv2 Challenge.</li>
     * </ul>
     *
     * @param radiusRequestDto RADIUS Request Data
     * @return RadiusResponse containing the next EAP message or failure.
     */
    @Override
    public RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto)
    {
        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        EndUser endUser = radiusRequestDto.getEndUser();
        RadiusAppsConfiguration radiusAppsConfig = radiusRequestDto.getRadiusAppsConfig();

        final IdpPolicy idpPolicy = radiusAuthenticationHandler.getIdpPolicy(radiusAppsConfig, endUser);
        RadiusResponse radiusResponse = validateOrRejectIfDisabled(endUser, idpPolicy, accessRequest);

        if (Objects.nonNull(radiusResponse))
        {
            return radiusResponse;
        }

        boolean isUserMarkedForDeletion = endUserHandler.checkIfUserIsDisabled(endUser.getCustomerId(), endUser.getPrimaryEmail());
        if (isUserMarkedForDeletion)
        {
            return new RadiusResponse(3, "Authentication Failed. User is disabled");
        }

        // An empty list throws IndexOutOfBoundsException here.
        EAP identityPacket = radiusRequestDto.getEapPackets().get(0);
        String username = radiusRequestDto.getUserName();

        log.info("EAP: Handling identity request [user={}, clientIp={}]", username, radiusRequestDto.getClientIp());

        /*
            Prepare response parameters
         */
        String nasIp = getNasIp(accessRequest);
        // The request must carry an id derived from the peer's packet, which the session records
        // below.
        int nextEapId = nextEapId(identityPacket);

        /*
            MSCHAPv2 Challenge
         */
        byte[] serverChallenge = RadiusRandom.getBytes(CHALLENGE_LEN);

        // State is a random value unique to this exchange
        String state = newState();

        // Encode and embed EAP-Request/MSCHAPv2
        EAP eapPacket = EapMessageFactory.eapMschapv2Challenge(nextEapId, serverChallenge);

        // Store session keyed by State to retrieve during EAP-Response
        String key = redisKeyForEap(state);

        // The session keeps the challenge and the EAP id sent, which the peer's next response is
        // checked against.
        EapMschapv2Session session = EapMschapv2Session.builder()
                .state(state)
                .nasIp(nasIp)
                .userName(username)
                .lastEapIdSent(nextEapId)
                .serverChallenge(serverChallenge)
                .build();

        // After 30 seconds the key expires and a late response finds no session.
        redisTemplate.opsForValue().set(key, session, Duration.ofSeconds(30));
        log.info("EAP: Cached session [user={}, nasIp={}, eapId={}, ttl=30s]", username, nasIp, nextEapId);

        // 11 is Access-Challenge. The State is returned so the NAS echoes it in the next request,
        // where it locates the cached session.
        return new RadiusResponse(11, eapPacket, state);
    }


    private static String newState()
    {
        byte[] bytes = new byte[STATE_LEN];
        STATE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            // Each byte becomes two lowercase hex digits, so -1 becomes "ff" and 10 becomes "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private int nextEapId(EAP eap)
    {
        // Wraps within one byte, so 7 becomes 8 and 255 becomes 0.
        return (eap.getId() + 1) & 0xFF;
    }

    private static String getNasIp(AccessRequest ar)
    {
        // If NAS-IP-Address is absent, an empty string is stored in the session.
        return Optional.ofNullable(ar.getAttribute(NAS_IP_ATTR)).map(RadiusAttribute::getAttributeValue).orElse("");
    }

    private String redisKeyForEap(String state)
    {
        // The result looks like "radiusSessions:<action code>:<state>", so EAP sessions share the
        // cache prefix but not the action part.
        return CACHE_NAME + ":" + RadiusAuthAction.EAP_MSCHAPV2.getCode() + ":" + state;
    }

    /**
     * Validates the user. Returns the validation response if any, an Access-Reject if the user is disabled,
     * otherwise null.
     */
    private RadiusResponse validateOrRejectIfDisabled(EndUser endUser, IdpPolicy idpPolicy, AccessRequest accessRequest)
    {
        // A response from validation is returned first, and the disabled check runs only when it
        // gives none.
        RadiusResponse validationResponse = radiusAuthenticationHandler.validateUser(endUser, idpPolicy, accessRequest);
        if (validationResponse != null)
        {
            return validationResponse;
        }
        boolean disabled = endUserHandler.checkIfUserIsDisabled(endUser.getCustomerId(), endUser.getPrimaryEmail());
        if (disabled)
        {
            // 3 is Access-Reject.
            return new RadiusResponse(3, "Authentication Failed. User is disabled");
        }
        return null;
    }

}
