/*
 * Keeps OIDC client session tokens and their usernames in one ApplicationRegistry cache under keys
 * derived from a token key: the token is stored under the key itself and the username under the
 * key with "oidcusername" appended, so "abc" holds the token and "abcoidcusername" holds the name.
 * The constructor is private and records the instance in a static field, and getInstance returns
 * it, or null until an instance has been built.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;

import java.io.Serializable;

public class OidcAuthenticationRegistry extends ApplicationRegistry implements Serializable {


    private static OidcAuthenticationRegistry STATIC_INSTANCE;
    private static final String USERNAME_KEY = "oidcusername";


    private OidcAuthenticationRegistry(OidcAuthenticationHandler oidcAuthenticationHandler, AppCacheManager cacheManager, String cacheName, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
    }


    public synchronized static OidcAuthenticationRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * The cast throws ClassCastException if the cached value under this key is not an
     * OidcClientSessionToken.
     */
    public OidcClientSessionToken getOidcClientSessionTokenByTokenKey(String tokenKey) {
        return (OidcClientSessionToken) super.get(tokenKey);
    }

    public String getUsernameByTokenKey(String tokenKey) {
        return (String) super.get(tokenKey+USERNAME_KEY);
    }

    public void addClientSessionTokenToRegistry(OidcClientSessionToken oidcClientSession, String tokenKey) {
        super.put(tokenKey, oidcClientSession);
    }

    public void addTokenToUsernameMap(String tokenKey, String username) {
        super.put(tokenKey+USERNAME_KEY, username);
    }
}
