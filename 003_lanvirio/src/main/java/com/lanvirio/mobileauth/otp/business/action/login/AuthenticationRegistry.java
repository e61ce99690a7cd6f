/*
 * Caches LoginDetails keyed by LoginSessionToken through the get, put and evict inherited from
 * ApplicationRegistry, and exposes static helpers that reach the cache through a shared static
 * instance. The constructor publishes itself into that static field, so a registry must be built
 * before any static helper is called; until then getInstance returns null.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthenticationRegistry extends ApplicationRegistry implements Serializable{

    private static final Logger LOGGER = LogManager.getLogger(AuthenticationRegistry.class.getName());
    private AuthenticationRegistry instance;
    private static AuthenticationRegistry STATIC_INSTANCE;

    public AuthenticationRegistry(AppCacheManager cacheManager,
            String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        // Each construction replaces the shared instance, so the most recently built registry
        // serves every static helper below.
        this.STATIC_INSTANCE = this;
    }

    public synchronized static AuthenticationRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    public static LoginDetails getLoginDetails(final LoginSessionToken sessionToken) {
        final Object loginDetailsObj = getInstance().get(sessionToken);
        // A missing entry stays null; any stored value is cast to LoginDetails, so an entry of
        // another type would throw ClassCastException here.
        return loginDetailsObj != null ? (LoginDetails) loginDetailsObj : null;
    }

    public static void addAuthenticationRegistry(final LoginSessionToken sessionToken, final LoginDetails loginDetails) {
        getInstance().put(sessionToken, loginDetails);
    }
    
    public static void removeAuthenticationRegistry(final LoginSessionToken sessionToken) {
        getInstance().evict(sessionToken);
    }
}
