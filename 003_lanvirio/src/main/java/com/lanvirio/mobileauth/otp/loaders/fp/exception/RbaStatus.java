package com.lanvirio.mobileauth.otp.loaders.fp.exception;

/**
 * This enum represents the risk based status codes used when returning the responses for RBA flows.
 *
 */
public enum RbaStatus {
    /**
     * Coarse outcome that each RbaStatusCode constant falls under.
     */
    NONE, SUCCESS, IN_PROGRESS, ERROR
}
