package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Serializable rate-limit tracker for backup code generation.
 *
 * Usage pattern:
 *   if (!limit.canGenerate()) {                     // evicts old timestamps, then checks
 *       // reject request
 *   } else {
 *       limit.recordGeneration();                   // add now() timestamp
 *       // persist the object and proceed with generation
 *   }
 */
@Getter
@Setter
@NoArgsConstructor
public class BackupCodeRateLimit implements Serializable {
    /**
     * A fixed id keeps already serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** Maximum generations allowed per 24-hour window. */
    public static final int MAX_GENERATIONS_PER_DAY = 5;

    /** Window duration in milliseconds (24 hours). */
    public static final long WINDOW_MS = 24 * 60 * 60 * 1000L;

    /** Epoch millis of recorded generations. */
    private List<Long> generationTimestampsMs = new ArrayList<>();

    /**
     * Remove timestamps older than 24 hours.
     */
    public void evictOutsideWindow() {
        long now = System.currentTimeMillis();
        long cutoff = now - WINDOW_MS;
        // Only timestamps strictly older than the cutoff are dropped. With WINDOW_MS = 86,400,000
        // and now = 90,000,000, the cutoff is 3,600,000, and a timestamp of exactly 3,600,000 is
        // kept.
        generationTimestampsMs.removeIf(ts -> ts < cutoff);
    }

    /**
     * Returns true if a new generation can be performed within the 24-hour window.
     * Evicts expired timestamps before checking.
     */
    public boolean canGenerate() {
        evictOutsideWindow();
        // With 5 timestamps in the window this returns false. The next generation is allowed once
        // the oldest is more than 24 hours old.
        return generationTimestampsMs.size() < MAX_GENERATIONS_PER_DAY;
    }

    /**
     * Record that a generation was performed at now(). Updates the internal list.
     */
    public void recordGeneration() {
        // Does not check the limit itself, so call canGenerate first.
        generationTimestampsMs.add(System.currentTimeMillis());
    }
}
