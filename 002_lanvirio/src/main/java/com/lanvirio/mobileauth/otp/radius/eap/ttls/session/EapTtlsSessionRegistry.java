/*
 * Keeps tunnel sessions in a concurrent map keyed by each session's own id, so threads can look
 * up, add and remove sessions without extra locking. Putting a session whose id is already present
 * replaces the older session.
 */
package com.lanvirio.mobileauth.otp.radius.eap.ttls.session;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Registry for EAP-TTLS tunnel sessions, keyed by session id.
 */
@Component
public class EapTtlsSessionRegistry {

    private final Map<String, EapTtlsTunnelSession> sessions = new ConcurrentHashMap<>();

    public EapTtlsTunnelSession get(final String sessionId) {
        return sessions.get(sessionId);
    }

    public void put(final EapTtlsTunnelSession session) {
        sessions.put(session.getSessionId(), session);
    }

    public EapTtlsTunnelSession remove(final String sessionId) {
        return sessions.remove(sessionId);
    }

    public int size() {
        return sessions.size();
    }

    /**
     * Returns the map's live values view, not a copy, so later puts and removes show through it.
     */
    public Collection<EapTtlsTunnelSession> getAllSessions() {
        return sessions.values();
    }

    public void clear() {
        sessions.clear();
    }
}
