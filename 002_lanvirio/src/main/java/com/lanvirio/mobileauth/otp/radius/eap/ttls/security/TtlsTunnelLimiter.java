/*
 * Caps how many TTLS tunnel slots are held at once using a lock-free counter: tryAcquire adds one
 * only while below the limit, and release subtracts one, so each successful acquire must be paired
 * with exactly one release.
 */
package com.lanvirio.mobileauth.otp.radius.eap.ttls.security;

import java.util.concurrent.atomic.AtomicInteger;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class TtlsTunnelLimiter {

    private final AtomicInteger activeSessions = new AtomicInteger(0);
    private final int maxSessions;

    public TtlsTunnelLimiter(int maxSessions) {
        if (maxSessions <= 0) {
            throw new IllegalArgumentException("maxSessions must be > 0");
        }
        this.maxSessions = maxSessions;
        log.info("TTLS tunnel limiter initialized (maxSessions={})", maxSessions);
    }

    /**
     * Attempt to acquire a TTLS tunnel slot.
     *
     * @return true if acquired, false if limit exceeded
     */
    public boolean tryAcquire() {
        // Compare-and-set retry loop: if another thread changes the count between the read and the
        // update, the loop reads it again. With a limit of 2 and a count of 1, two racing callers
        // cannot both succeed.
        while (true) {
            int current = activeSessions.get();
            if (current >= maxSessions) {
                return false;
            }
            if (activeSessions.compareAndSet(current, current + 1)) {
                return true;
            }
        }
    }

    /**
     * Release a TTLS tunnel slot.
     */
    public void release() {
        int val = activeSessions.decrementAndGet();
        // A release with no matching acquire would push the count below zero and admit extra
        // tunnels, so the count is reset to zero.
        if (val < 0) {
            activeSessions.set(0);
            log.warn("TTLS tunnel limiter underflow detected (double release?)");
        }
    }
}
