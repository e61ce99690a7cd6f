/*
 * Holds one correlation UUID per thread in a ThreadLocal. set stores it and get reads it,
 * returning null if nothing was set on this thread. clear removes it so a reused thread does not
 * carry it into later work.
 */
package com.lanvirio.mobileauth.otp.loaders.utils;

import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CorrelationIdContext {

    private static final ThreadLocal<UUID> correlationId = new ThreadLocal<>();

    private CorrelationIdContext() {
    }

    public static void clear() {
        log.trace("Clearing CorrelationIdContext");
        correlationId.remove();
    }

    public static void set(UUID id) {
        log.trace("Populating CorrelationIdContext with correlation-id:{}", id);
        correlationId.set(id);
    }

    public static UUID get() {
        return correlationId.get();
    }
}
