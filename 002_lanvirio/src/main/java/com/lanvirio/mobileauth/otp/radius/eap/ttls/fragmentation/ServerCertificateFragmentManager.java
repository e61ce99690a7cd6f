/*
 * Keeps EAP-TTLS tunnel sessions and produces the server's fragmented TLS handshake output for
 * them, caching the fragments in Redis. loadCertificateFragments is the main path: it reuses
 * cached fragments when both the cache entry and the session exist; otherwise it creates a session
 * if needed, feeds the request's TTLS data to the tunnel, fragments the reply with
 * EapTtlsMessageFragmenter and stores the result under a key built from serverCertSessionKey. Each
 * session created here takes one tunnelLimiter permit, which cleanupSession, the rollback in
 * createSessionOrThrow or shutdown gives back. Sessions live in sessionRegistry, which all methods
 * share.
 */
package com.lanvirio.mobileauth.otp.radius.eap.ttls.fragmentation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.bootstrap.TlsBootstrap;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.model.TlsProcessResult;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.security.TtlsTunnelLimiter;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.session.EapTtlsSessionRegistry;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.session.EapTtlsTunnelSession;
import com.lanvirio.mobileauth.otp.radius.eap.ttls.tunnel.EapTtlsTunnel;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.PreDestroy;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;
import org.tinyradius.packet.AccessRequest;

@Component
@Slf4j
@RequiredArgsConstructor
public class ServerCertificateFragmentManager {

    /**
     * Upper bound in bytes for the EAP-Message AVPs of one RADIUS packet; 1400 unless configured.
     */
    @Value("${radius.eap.mtu:1400}")

    private int mtu;

    private static final String CERT_FRAG_CACHE_PREFIX = "radius:ttls:servercertfrags:";

    private final TtlsTunnelLimiter tunnelLimiter;
    private final EapTtlsSessionRegistry sessionRegistry;
    private final TlsBootstrap tlsBootstrap;

    @Autowired
    @Qualifier("ttlsCertFragmentRedisTemplate")
    private final RedisTemplate<String, AvpDataAndMessageLength> certFragRedisTemplate;

    /**
     * Redis value holding the per-packet AVP payload lists plus messageLength, the length of the
     * whole outbound handshake before fragmentation. The Jackson creator lets it be rebuilt from
     * the cache, and a missing list becomes an empty one.
     */
    public static class AvpDataAndMessageLength {
        @Getter
        private final List<List<byte[]>> eapDataForAvps;
        @Getter
        private final int messageLength;

        @JsonCreator
        public AvpDataAndMessageLength(@JsonProperty("eapDataForAvps") List<List<byte[]>> eapDataForAvps,
                                       @JsonProperty("messageLength") int messageLength) {
            this.eapDataForAvps = eapDataForAvps != null ? eapDataForAvps : Collections.emptyList();
            this.messageLength = messageLength;
        }
    }

    /**
     * Returns the tunnel for a key, or null when no session is registered under it.
     */
    public EapTtlsTunnel getTunnelHandler(String sessionIdAndKey) {
        EapTtlsTunnelSession session = sessionRegistry.get(sessionIdAndKey);
        if (session == null) {
            log.debug("No TTLS session found for key={}", sessionIdAndKey);
            return null;
        } else {
            return session.getTls();
        }
    }

    /**
     * Returns cached fragments or null. An entry with no batches is deleted instead of returned. A
     * hit resets the entry's expiry to the configured TTL, so fragments stay alive while they are
     * being read. A zero or negative TTL deletes the entry.
     */
    public AvpDataAndMessageLength getCachedCertificateFragments(int serverCertSessionKey) {
        String cacheKey = certFragCacheKey(serverCertSessionKey);
        AvpDataAndMessageLength cached = certFragRedisTemplate.opsForValue().get(cacheKey);
        if (Objects.isNull(cached)) return null;

        List<List<byte[]>> batches = cached.getEapDataForAvps();
        if (batches == null || batches.isEmpty()) {
            certFragRedisTemplate.delete(cacheKey);
            return null;
        }
        Duration ttl = tlsBootstrap.getFragmentsTtl();
        if (ttl.isZero() || ttl.isNegative()) {
            log.warn("Fragment TTL expired; skipping cached certificate fragments");
            certFragRedisTemplate.delete(cacheKey);
            return null;
        }
        certFragRedisTemplate.expire(cacheKey, ttl);
        return cached;
    }

    public AvpDataAndMessageLength loadCertificateFragments(String sessionIdAndKey, AccessRequest accessRequest, int serverCertSessionKey) {
        EapTtlsTunnelSession session = sessionRegistry.get(sessionIdAndKey);
        AvpDataAndMessageLength avpDataAndMessageLength = getCachedCertificateFragments(serverCertSessionKey);
        // A cache hit is used only while the session still exists; with no session the fragments
        // are recomputed, which starts a new session and overwrites the cache entry.
        if (Objects.nonNull(avpDataAndMessageLength) && session != null) return avpDataAndMessageLength;
        AvpDataAndMessageLength computed = computeAndFragment(accessRequest, session, sessionIdAndKey);
        Duration ttl = tlsBootstrap.getFragmentsTtl();
        certFragRedisTemplate.opsForValue().set(certFragCacheKey(serverCertSessionKey), computed, ttl);
        return computed;
    }

    /**
     * A missing session is created before the try, so a failure during creation is rolled back
     * inside createSessionOrThrow and not through cleanupSession.
     */
    private AvpDataAndMessageLength computeAndFragment(AccessRequest accessRequest,
                                                       EapTtlsTunnelSession session,
                                                       String sessionIdAndKey) {

        if (session == null) {
            log.info("Creating new EAP-TTLS session for key={}", sessionIdAndKey);
            session = createSessionOrThrow(sessionIdAndKey);
        } else {
            log.debug("Using existing EAP-TTLS session for key={}", sessionIdAndKey);
        }

        try {
            byte[] inbound = safeInboundTunnelData(accessRequest);
            log.debug("TTLS key={} inbound tunnel bytes={}", sessionIdAndKey, inbound.length);
            TlsProcessResult result = session.getTls().processTlsData(inbound);
            byte[] outbound = result.getOutgoingTlsData();
            List<List<byte[]>> avpBatches = EapTtlsMessageFragmenter.fragmentTlsHandshake(outbound, mtu);
            log.debug("TTLS key={} outbound handshake bytes={}, fragmented batches={}",
                    sessionIdAndKey, (outbound != null ? outbound.length : 0),
                    (avpBatches != null ? avpBatches.size() : 0));
            return new AvpDataAndMessageLength(avpBatches, outbound.length);
        } catch (IOException e) {
            log.error("TTLS key={} processing failed; cleaning up session", sessionIdAndKey, e);
            // Drop the failed session and release its tunnel permit
            cleanupSession(sessionIdAndKey);
            throw new RuntimeException("Error processing EAP-TTLS tunnel data", e);
        }
    }

    public void completeSession(String sessionId) {
        log.info("Completing EAP-TTLS session key={}", sessionId);

        cleanupSession(sessionId);
    }

    private EapTtlsTunnelSession createSessionOrThrow(String sessionIdAndKey) {

        // The permit is taken before the tunnel is built, so sessions still being created count
        // toward the limit; any failure afterwards releases the permit and rethrows.
        if (!tunnelLimiter.tryAcquire()) {
            log.warn("TTLS tunnel limit reached; rejecting new session. key={}", sessionIdAndKey);
            throw new IllegalStateException("Too many concurrent EAP-TTLS sessions");
        }

        try {
            EapTtlsTunnel handler = tlsBootstrap.newTunnel();
            EapTtlsTunnelSession newSession = new EapTtlsTunnelSession(sessionIdAndKey, handler);
            // Registering makes the session visible under the same key to getTunnelHandler,
            // loadCertificateFragments and cleanupSession.
            sessionRegistry.put(newSession);

            log.info("EAP-TTLS session created key={}", sessionIdAndKey);
            return newSession;
        } catch (Exception e) {
            tunnelLimiter.release();
            log.error("Failed to initialize EAP-TTLS session key={}. Rolled back limiter permit.", sessionIdAndKey, e);
            throw new RuntimeException("Failed to initialize EAP-TTLS tunnel", e);
        }
    }

    /**
     * A null request, or one without TTLS fields or data, is fed to the tunnel as an empty array.
     */
    private byte[] safeInboundTunnelData(AccessRequest accessRequest) {
        if (accessRequest == null || accessRequest.getEapTtlsFields() == null) return new byte[0];
        byte[] data = accessRequest.getEapTtlsFields().getTtlsData();
        return (data != null) ? data : new byte[0];
    }

    /**
     * Removing the session first means a second call for the same key finds nothing and returns
     * without releasing another permit; the finally releases the permit even when close throws.
     */
    private void cleanupSession(String sessionId) {
        EapTtlsTunnelSession removed = sessionRegistry.remove(sessionId);
        if (removed == null) {
            log.debug("cleanupSession: no TTLS session found for key={} (already removed or never existed)", sessionId);
            return;
        }
        try {
            removed.getTls().close();
            log.info("Closed EAP-TTLS session key={}", sessionId);
        } catch (Exception ex) {
            log.error("Error closing EAP-TTLS session key={}: {}", sessionId, ex, ex);
        } finally {
            tunnelLimiter.release();
        }
    }

    @PreDestroy
    void shutdown() {
        int count = sessionRegistry.size();
        log.info("Shutting down EAP-TTLS; closing {} active session(s)", count);
        // Each remaining session returns its permit here whether or not close succeeds, and the
        // registry is cleared only after every session has been tried.
        for (EapTtlsTunnelSession session : sessionRegistry.getAllSessions()) {
            String key = session.getSessionId();
            try {
                session.getTls().close();
                log.debug("Shutdown: closed EAP-TTLS session key={}", key);
            } catch (Exception e) {
                log.error("Shutdown: error closing EAP-TTLS session key={}: {}", key, e, e);
            } finally {
                tunnelLimiter.release();
            }
        }
        sessionRegistry.clear();
        log.info("Shutdown complete: cleared all EAP-TTLS sessions");
    }

    /**
     * Keys are the prefix followed by the decimal number; for example, 42 gives
     * radius:ttls:servercertfrags:42.
     */
    private String certFragCacheKey(int serverCertSessionKey) {
        return CERT_FRAG_CACHE_PREFIX + serverCertSessionKey;
    }

}
