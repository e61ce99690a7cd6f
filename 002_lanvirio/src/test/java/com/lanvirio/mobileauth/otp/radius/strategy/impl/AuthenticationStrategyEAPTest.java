package com.lanvirio.mobileauth.otp.radius.strategy.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.radius.RadiusResponse;
import com.lanvirio.mobileauth.otp.radius.session.EapMschapv2Session;
import com.lanvirio.mobileauth.otp.radius.strategy.RadiusRequestDto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.tinyradius.attribute.RadiusAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.EAP.EAP;
import org.tinyradius.packet.RadiusPacket;

/**
 * An EAP Access-Request (EAP-Response/Identity, RFC 3748) parsed from the wire and answered by the
 * EAP strategy with an EAP-MSCHAPv2 Challenge, its session kept for the next round.
 */
class AuthenticationStrategyEAPTest {

    @Test
    void anEapIdentityIsAnsweredWithAnMschapv2Challenge() throws Exception {
        // the NAS side: EAP-Response/Identity "ada", EAP id 5, in an Access-Request
        AccessRequest sent = new AccessRequest();
        sent.setUserName("ada");
        sent.addAttribute(new RadiusAttribute(79, new byte[]{2, 5, 0, 8, 1, 'a', 'd', 'a'}));
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        sent.encodeRequestPacket(wire, "secret");
        AccessRequest received = (AccessRequest) RadiusPacket.decodeRequestPacket(new ByteArrayInputStream(wire.toByteArray()), "secret");

        Map<String, Object> redis = new HashMap<>();
        AuthenticationStrategyEAP strategy = new AuthenticationStrategyEAP();
        Field template = AuthenticationStrategyEAP.class.getDeclaredField("redisTemplate");
        template.setAccessible(true);
        template.set(strategy, recordingTemplate(redis));
        strategy.init();

        RadiusAppsConfiguration apps = new RadiusAppsConfiguration();
        apps.setDefaultEapMethod("EAP_MSCHAPV2");
        RadiusRequestDto dto = RadiusRequestDto.builder()
                .requestType("eap").userName(received.getUserName()).accessRequest(received)
                .radiusAppsConfig(apps).eapPackets(received.getEapPacket()).build();

        RadiusResponse response = strategy.handleAuthentication(dto);

        assertEquals(RadiusPacket.ACCESS_CHALLENGE, response.getResponseCode());
        EAP challenge = response.getEapResponse();
        assertEquals(EAP.CODE_REQUEST, challenge.getCode());
        assertEquals(6, challenge.getId());
        assertEquals(26, challenge.getType());
        byte[] data = challenge.getTypeData();
        assertEquals(1, data[0], "OpCode Challenge");
        assertEquals(16, data[4], "Value-Size");

        assertEquals(1, redis.size());
        EapMschapv2Session session = (EapMschapv2Session) redis.values().iterator().next();
        assertNotNull(response.getState());
        assertArrayEquals(Arrays.copyOfRange(data, 5, 21), session.getServerChallenge());
    }

    /** A RedisTemplate whose value operations keep what is set in a map. */
    @SuppressWarnings("unchecked")
    private static RedisTemplate<String, Object> recordingTemplate(Map<String, Object> store) {
        ValueOperations<String, Object> values = (ValueOperations<String, Object>) Proxy.newProxyInstance(
                AuthenticationStrategyEAPTest.class.getClassLoader(), new Class<?>[]{ValueOperations.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("set")) {
                        store.put((String) args[0], args[1]);
                        return null;
                    }
                    if (method.getName().equals("get")) {
                        return store.get(args[0]);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        return new RedisTemplate<>() {
            @Override
            public ValueOperations<String, Object> opsForValue() {
                return values;
            }
        };
    }
}
