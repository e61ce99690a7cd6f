package com.lanvirio.mobileauth.otp.radius.strategy.impl;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;

import com.lanvirio.mobileauth.otp.radius.RadiusAuthAction;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.RadiusUtils;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.DefaultEapType;
import com.lanvirio.mobileauth.otp.radius.session.EapMschapv2Session;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthMethod;
import com.lanvirio.mobileauth.otp.radius.strategy.AuthenticationStrategy;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import java.security.SecureRandom;
import java.time.Duration;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.annotation.PostConstruct;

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
import org.tinyradius.packet.EAP.EapType;
import org.tinyradius.util.RadiusRandom;

/**
 * {@link AuthenticationStrategy} implementation for EAP requests.
 *
 * <p>Handles the outer EAP negotiation: resolves the EAP method from the
 * configured or client-requested type, then delegates to the appropriate
 * protocol-specific handler ({@link DefaultEapType#EAP_TTLS} or
 * {@link DefaultEapType#EAP_MSCHAPV2}). Session state for multi-round-trip
 * exchanges is stored in Redis. Dispatch goes through an {@link java.util.EnumMap}
 * populated at startup.</p>
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class AuthenticationStrategyEAP implements AuthenticationStrategy {


    // ---------------------------------------------------------------------------------------------
    // Constants
    // ---------------------------------------------------------------------------------------------


    private static final String CACHE_NAME = "radiusSessions"; // Redis key prefix
    private static final String NAS_IP_ATTR = "NAS-IP-Address";
    private static final int CHALLENGE_LEN = 16;
    private static final int STATE_LEN = 16;
    /**
     * One SecureRandom is shared by all requests, since SecureRandom is safe for concurrent use.
     */
    private static final SecureRandom STATE_RANDOM = new SecureRandom();


    // ---------------------------------------------------------------------------------------------
    // Dependencies
    // ---------------------------------------------------------------------------------------------


    @Autowired
    @Qualifier("radiusSessionRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate; // stores EAP session state


    // ---------------------------------------------------------------------------------------------
    // Handler registry
    // ---------------------------------------------------------------------------------------------


    /**
     * Maps each supported EAP type to its handler; populated in {@link #init()}.
     */
    private final Map<DefaultEapType, Function<RadiusRequestDto, RadiusResponse>> handlers =
            new EnumMap<>(DefaultEapType.class);


    // ---------------------------------------------------------------------------------------------
    // Initialization
    // ---------------------------------------------------------------------------------------------


    /**
     * Populates the handler registry once {@code redisTemplate} is injected.
     *
     * <p>To support a new EAP type, add a constant to {@link DefaultEapType} and
     * register its handler method here.</p>
     */
    @PostConstruct
    void init() {
        // Any DefaultEapType without an entry here falls into the Access-Reject path of
        // handleAuthentication.
        handlers.put(DefaultEapType.EAP_TTLS,     this::handleTtls);
        handlers.put(DefaultEapType.EAP_MSCHAPV2, this::handleMschapv2);

        log.info("EAP: Registered handlers: {}", handlers.keySet());
    }


    // ---------------------------------------------------------------------------------------------
    // AuthenticationStrategy interface
    // ---------------------------------------------------------------------------------------------


    public boolean supports(AuthMethod method) {
        // A Nak comes in as a separate method, but it is resolved here too so the client's
        // counter-proposal reaches the same dispatch.
        return AuthMethod.eap.equals(method) || AuthMethod.nak.equals(method);
    }


    /**
     * Dispatches a EAP authentication/identity request.
     *
     * @param radiusRequestDto the incoming RADIUS access request
     * @return the radius response
     */
    @Override
    public RadiusResponse handleAuthentication(RadiusRequestDto radiusRequestDto) {
        String username = radiusRequestDto.getUserName();
        log.info("EAP: Handling identity request [user={}, clientIp={}]", username, radiusRequestDto.getClientIp());

        RadiusAppsConfiguration radiusAppsConfiguration = radiusRequestDto.getRadiusAppsConfig();
        // Only the first EAP packet is read, so the list must not be empty; get(0) throws on an
        // empty list.
        EAP eap = radiusRequestDto.getEapPackets().get(0);
        DefaultEapType type;

        // A Nak carries the client's proposed method. Only that proposed type is passed through
        // the allowed-methods check. Without a Nak, the app's configured default is used as is.
        if(AuthMethod.nak.name().equals(radiusRequestDto.getRequestType())){
            RadiusUtils.checkAllowedAuthenticationMethod(radiusAppsConfiguration.getAllowedMethods(), EapType.fromValue(eap.getDesiredAuthType()).getLabel());
            type = DefaultEapType.fromDb(EapType.fromValue(eap.getDesiredAuthType()).getLabel());
        }
        else{
            type = DefaultEapType.fromDb(radiusAppsConfiguration.getDefaultEapMethod());
        }

        log.info("EAP: Resolved EAP method [user={}, eapType={}]", username, type);

        Function<RadiusRequestDto, RadiusResponse> handler = handlers.get(type);
        // The lookup yields null when fromDb produced no type or when the type has no registered
        // handler. A null type gets the "not configured" message and a known type gets
        // "Unsupported".
        if (handler == null) {
            log.error("EAP: No handler registered for EAP type [user={}, eapType={}]", username, type);
            String customMsg = type != null
                    ? "Unsupported EAP type: " + type
                    : "Default EAP Method is not configured.";
            return new RadiusResponse(3, customMsg); // Access-Reject
        }

        log.debug("EAP: Routing request to handler [user={}, eapType={}]", username, type);
        return handler.apply(radiusRequestDto);
    }


    // ---------------------------------------------------------------------------------------------
    // EAP type handlers
    // ---------------------------------------------------------------------------------------------


    /**
     * Handles an EAP-TTLS identity response by answering with an EAP-TTLS
     * packet whose flags byte has the Start bit set.
     */
    private RadiusResponse handleTtls(RadiusRequestDto radiusRequestDto) {
        EAP identityPacket = radiusRequestDto.getEapPackets().get(0);

        // The challenge must carry a new identifier, one above the identity packet's id, modulo
        // 256.
        int nextEapId = nextEapId(identityPacket);

        return handleEapTtlsIdentity(nextEapId, radiusRequestDto.getUserName());
    }


    /**
     * Handles an EAP-MSCHAPv2 identity response.
     *
     * <p>Extracts the NAS-IP-Address attribute, generates a 16-byte server
     * challenge, caches the session in Redis, and sends an EAP-MSCHAPv2
     * Challenge built with {@link EapMessageFactory#eapMschapv2Challenge}.</p>
     */
    private RadiusResponse handleMschapv2(RadiusRequestDto radiusRequestDto) {
        AccessRequest accessRequest = radiusRequestDto.getAccessRequest();
        // This is an empty string when the request has no NAS-IP-Address attribute, so the session
        // never stores a null NAS IP.
        String nasIp   = getNasIp(accessRequest);
        String username = accessRequest.getUserName();

        EAP identityPacket = radiusRequestDto.getEapPackets().get(0);

        int nextEapId = nextEapId(identityPacket);
        log.info("EAP-MSCHAPv2: Sending identity response [user={}, nextEapId={}]", username, nextEapId);

        // A fresh 16-byte challenge is drawn for each identity response. It is kept in the session
        // so the same bytes are available when the client's answer arrives.
        byte[] serverChallenge = RadiusRandom.getBytes(CHALLENGE_LEN);
        String state = newState();
        EAP eapPacket = EapMessageFactory.eapMschapv2Challenge(nextEapId, serverChallenge);

        String key = redisKeyForEap(state);
        // The session records the EAP id just sent, so the client's reply can be matched against
        // it.
        EapMschapv2Session session = EapMschapv2Session.builder()
                .state(state)
                .nasIp(nasIp)
                .userName(username)
                .lastEapIdSent(nextEapId)
                .serverChallenge(serverChallenge)
                .build();

        // The 30-second TTL bounds the exchange. A client reply that arrives later finds no
        // session under this key. The key is built from the same state string returned in the
        // Access-Challenge, so the next request's State value leads back to this entry.
        redisTemplate.opsForValue().set(key, session, Duration.ofSeconds(30));
        log.info("EAP: Cached session [user={}, nasIp={}, eapId={}, ttl=30s]",
                username, nasIp, nextEapId);

        return new RadiusResponse(11, eapPacket, state); // Access-Challenge
    }


    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------


    /**
     * Sends an Access-Challenge carrying an EAP-TTLS packet with a single
     * flags byte of 0x20 (the TLS Start flag), which asks the client to
     * begin the TLS handshake on the next round trip.
     *
     * @param nextEapId the EAP id to use for the EAP packet
     * @param userName  the client's identity
     * @return Access-Challenge with the EAP-TTLS packet
     */
    private RadiusResponse handleEapTtlsIdentity(int nextEapId, String userName) {
        log.info("EAP-TTLS: Sending identity response [user={}, eapId={}]", userName, nextEapId);

        // 0x20 sets the "S" (Start) flag
        byte[] tlsFlags = new byte[]{(byte) 0x20};
        EAP eapPacket = EapMessageFactory.eapTtlsIdentityResponse(tlsFlags, nextEapId);
        String state = newState();
        return new RadiusResponse(11, eapPacket, state); // Access-Challenge
    }

    /**
     * Computes the next EAP id from the incoming identity packet.
     * Masks to 0-255 because the EAP identifier occupies one byte.
     *
     * <p>Example: identity.id=1 → nextEapId=2; identity.id=255 → 0 (wraps).</p>
     */
    private int nextEapId(EAP identityPacket) {
        return (identityPacket.getId() + 1) & 0xFF;
    }

    private static String getNasIp(AccessRequest ar) {
        return Optional.ofNullable(ar.getAttribute(NAS_IP_ATTR))
                .map(RadiusAttribute::getAttributeValue)
                .orElse("");
    }

    private static String newState() {
        byte[] bytes = new byte[STATE_LEN];
        STATE_RANDOM.nextBytes(bytes);
        // With 16 bytes the result is always 32 characters, so the capacity is set exactly.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // For a Byte argument, %02x adds 256 to negative values, so (byte) 0xFF becomes "ff"
            // and 0x0A becomes "0a". Every byte therefore yields exactly two lowercase hex
            // characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private String redisKeyForEap(String state) {
        // The resulting key looks like "radiusSessions:<action code>:<32 hex chars>", so MSCHAPv2
        // sessions stay separate from other entries under the same prefix.
        return CACHE_NAME + ":" + RadiusAuthAction.EAP_MSCHAPV2.getCode() + ":" + state;
    }

}
