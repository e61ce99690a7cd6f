package com.lanvirio.mobileauth.otp.loaders.utils;

import com.duosecurity.client.Http;

/**
 * Creates Duo API requests (duo-client's Http) for a Duo API host.
 */
public final class DuoHttpUtils {

    private DuoHttpUtils() {
    }

    /**
     * @param method HTTP method, e.g. GET or POST
     * @param host   the customer's Duo API host name
     * @param uri    the API path, e.g. /auth/v2/auth
     */
    public static Http getDuoHttp(String method, String host, String uri) {
        return new Http(method, host, uri);
    }
}
