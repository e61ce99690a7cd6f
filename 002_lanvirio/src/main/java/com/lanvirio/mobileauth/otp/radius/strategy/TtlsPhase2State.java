package com.lanvirio.mobileauth.otp.radius.strategy;

/**
 * Tracks the Phase-2 (inner tunnel) sub-state for TTLS.
 */
public enum TtlsPhase2State {

    /**
     * Phase-2 in progress.
     */
    IN_PROGRESS,

    /**
     * Phase-2 payload received and processed.
     */
    COMPLETED,

    /**
     * Final success issued.
     */
    SUCCESS_SENT,

    /**
     * Authentication failed.
     */
    FAILED
}
