/*
 * Runs OidcAuthenticationHandler's ID-token signing and checking over two dynamic-proxy DAOs. The
 * client DAO hands out the one shared OidcClientDetails. The signing-key DAO keeps saved keys in
 * savedKeys and answers lookups from that list. refreshOidcCertificate must run first so that an
 * RS256 key exists. getSignedJWT then signs with that key and puts its id in the header, where
 * validateIdTokenSignature can find it. For HS256 the check uses the shared client's secret, so
 * changing that secret after signing makes the same token fail.
 */
package com.lanvirio.mobileauth.otp.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.otp.dao.OidcClientDetailsDao;
import com.lanvirio.mobileauth.otp.dao.OidcSigningKeysDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class OidcAuthenticationHandlerTest {

    private static final Long CUSTOMER = 7L;

    /**
     * JUnit builds a new test instance for each test, so each test starts with an empty key list
     * and its own client.
     */
    private final List<OidcSigningKeys> savedKeys = new ArrayList<>();
    private final OidcClientDetails client = new OidcClientDetails();

    /** The handler over in-memory DAOs answering the calls the signing path makes. */
    private OidcAuthenticationHandler handler() {
        // handler() configures the shared client field, so the tests can change it later and the
        // DAO will return the changed object.
        client.setClientId("client-1");
        client.setCustomerId(CUSTOMER);
        client.setClientSecret("0123456789abcdef0123456789abcdef");
        OidcAuthenticationHandler handler = new OidcAuthenticationHandler();
        handler.setOidcClientDetailsDao((OidcClientDetailsDao) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OidcClientDetailsDao.class}, (p, m, a) -> {
                    // Both client lookups return the same object. Any other DAO method throws with
                    // its name, which shows when the signing path starts needing a new call.
                    switch (m.getName()) {
                        case "getOidcClientDetailsByAppId":
                        case "getOidcClientDetails": return client;
                        default: throw new UnsupportedOperationException(m.getName());
                    }
                }));
        handler.setOidcSigningKeysDao((OidcSigningKeysDao) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OidcSigningKeysDao.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "saveSigningKeys": savedKeys.add((OidcSigningKeys) a[0]); return null;
                        // This returns the most recently saved key, whatever client and customer
                        // are asked for, or null before any key has been saved.
                        case "getKeysByClientIdAndCustomerId": return savedKeys.isEmpty() ? null : savedKeys.get(savedKeys.size() - 1);
                        // a[0] is matched against each key's id. The first match is returned, or
                        // null if there is none.
                        case "getKeysById": return savedKeys.stream().filter(k -> k.getKeyId().equals(a[0])).findFirst().orElse(null);
                        default: throw new UnsupportedOperationException(m.getName());
                    }
                }));
        return handler;
    }

    @Test
    void idTokensSignedWithTheClientsNewKeyOrSecretVerifyAndTamperedOnesDoNot() throws Exception {
        OidcAuthenticationHandler handler = handler();
        IdpCustomerApplications app = new IdpCustomerApplications();
        app.setId(3L);
        app.setCustomerId(CUSTOMER);
        // Makes a key and saves it through saveSigningKeys, so savedKeys holds exactly one entry
        // afterwards.
        assertTrue(handler.refreshOidcCertificate("App", CUSTOMER, app));
        JWTClaimsSet claims = new JWTClaimsSet.Builder().subject("alice").audience("client-1").build();

        // RS256 with the key just made: the header names it and its public half verifies the token
        String rs = handler.getSignedJWT(claims, "RS256", null, "client-1", CUSTOMER);
        assertEquals(savedKeys.get(0).getKeyId(), SignedJWT.parse(rs).getHeader().getKeyID());
        assertTrue(handler.validateIdTokenSignature(rs));
        String[] parts = rs.split("\\.");
        // The forged token keeps the original header and signature around a payload for another
        // subject, so only the signature check can reject it.
        String forged = parts[0] + "." + new JWTClaimsSet.Builder().subject("mallory").audience("client-1").build()
                .toPayload().toBase64URL() + "." + parts[2];
        assertFalse(handler.validateIdTokenSignature(forged));

        // HS256 with the client secret, checked against the secret of the client named in aud
        String hs = handler.getSignedJWT(claims, "HS256", client.getClientSecret(), "client-1", CUSTOMER);
        assertTrue(handler.validateIdTokenSignature(hs));
        // The DAO returns this same object, so verification now sees the new secret and the token
        // signed with the old one fails.
        client.setClientSecret("another-secret-of-thirty-two-byte");
        assertFalse(handler.validateIdTokenSignature(hs));
    }
}
