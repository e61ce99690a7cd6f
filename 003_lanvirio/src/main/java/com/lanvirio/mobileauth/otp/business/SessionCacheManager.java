/*
 * Contract for checking whether a session id is valid under a given subdomain.
 */
package com.lanvirio.mobileauth.otp.business;

public interface SessionCacheManager {
    boolean isSessionValid(String subDomain, String sessionId);
}
