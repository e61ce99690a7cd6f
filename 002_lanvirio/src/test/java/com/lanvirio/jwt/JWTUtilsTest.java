/*
 * Exercises JWTUtils round trips. An RS256 bearer token made with a null secret must verify, and
 * its claims must read back. A copy with a changed payload and the old signature must be refused
 * by both validateToken, which returns false, and getClaimsFromJWT, which throws
 * SecurityException. For HS256, a token created already expired must still expose its claims
 * through ExpiredJwtException. A different secret of the same length must be rejected.
 */
package com.lanvirio.jwt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jwt.JWTClaimsSet;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Tokens as the application makes them: bearer tokens (RS256, server key) and magic links (HS256). */
class JWTUtilsTest {

    @Test
    void aTokenVerifiesAndItsClaimsReadBackAndATamperedOneIsRefused() throws Exception {
        // The secret is null, so the RS256 signature comes from the server key rather than a
        // shared secret. Each claim value is passed as a one-element String array.
        String token = JWTUtils.createAndSignJWTToken("Bearer", "Bearer", "ada@example.com",
                Map.of("customerId", new String[]{"42"}, "role", new String[]{"CUSTOMER_SUPER_ADMIN"}),
                null, JWSAlgorithm.RS256.getName(), 60_000L);

        assertTrue(JWTUtils.validateToken(token, null));
        JWTClaimsSet claims = JWTUtils.getClaimsFromJWT(token, null);
        assertEquals("ada@example.com", claims.getSubject());
        assertEquals("42", claims.getStringClaim("customerId"));
        // The map holds only the custom claims, as plain strings. Registered claims such as the
        // subject do not appear, or equality would fail.
        assertEquals(Map.of("customerId", "42", "role", "CUSTOMER_SUPER_ADMIN"), JWTUtils.getMapFromJWTClaims(claims));

        String[] parts = token.split("\\.");
        // Decodes the payload, turns customerId 42 into 43 and re-encodes it as unpadded
        // base64url. The header and signature are kept, so only the signature check can catch the
        // change.
        String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8).replace("\"42\"", "\"43\"");
        String tampered = parts[0] + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "." + parts[2];
        assertFalse(JWTUtils.validateToken(tampered, null));
        assertThrows(SecurityException.class, () -> JWTUtils.getClaimsFromJWT(tampered, null));
    }

    @Test
    void anExpiredTokenIsRefusedWithItsClaimsAndAWrongSecretFails() throws Exception {
        String secret = "0123456789abcdef0123456789abcdef";
        // A negative lifetime puts the expiry in the past as soon as the token is made.
        String expired = JWTUtils.createAndSignJWTToken(null, "magic-link-login", "ada@example.com",
                Map.of("magicId", new String[]{"m-1"}), secret, "HS256", -1_000L);

        ExpiredJwtException e = assertThrows(ExpiredJwtException.class, () -> JWTUtils.getClaimsFromJWT(expired, secret));
        assertEquals("m-1", e.getClaimsSet().getStringClaim("magicId"));

        String live = JWTUtils.createAndSignJWTToken(null, "magic-link-login", "ada@example.com",
                Map.of("magicId", new String[]{"m-2"}), secret, "HS256", 60_000L);
        assertEquals("m-2", JWTUtils.getClaimsFromJWT(live, secret).getStringClaim("magicId"));
        // Replacing '0' with '1' keeps the secret at 32 characters but changes its bytes, so the
        // signature no longer matches.
        assertThrows(SecurityException.class, () -> JWTUtils.getClaimsFromJWT(live, secret.replace('0', '1')));
        // Both timestamps are in epoch seconds and lie in the past, 120 s and 60 s ago, and this
        // pair is refused.
        assertFalse(JWTUtils.validateTimestamp(System.currentTimeMillis() / 1000 - 120, System.currentTimeMillis() / 1000 - 60));
    }
}
