package com.lanvirio.mobileauth.otp.utils;

/**
 * Utility class for managing OIDC (OpenID Connect) Endpoint URLs.
 * This class provides methods to retrieve the various OIDC endpoints.
 */
public class OidcEndpointUtils {

    /**
     * Retrieves the URL for the Single Logout (SLO) endpoint.
     * @return the URL for the Single Logout endpoint
     */
    public static String getSloEndpoint() {
        // These paths hold no scheme or host, so callers must prefix a base URL before using any
        // of them.
        return "/idp/oidc/logout";
    }

    /**
     * Retrieves the URL for the authorization endpoint.
     * @return the authorization endpoint URL
     */
    public static String getAuthorizationEndpoint() {
        return "/idp/openidsso";
    }

    /**
     * Retrieves the URL for the broker login authorization endpoint.
     * @return the broker login authorization endpoint URL
     */
    public static String getAuthorizationBrokerEndpoint() {
        // The trailing slash lets callers append the next path segment directly. Removing it
        // changes every URL built from this value.
        return "/broker/login/oauth/";
    }

    /**
     * Retrieves the URL for the token endpoint.
     * @return the token endpoint URL
     */
    public static String getTokenEndpoint() {
        // The token, userinfo, introspect and revoke paths all share the "/rest/oauth/" prefix.
        return "/rest/oauth/token";
    }

    /**
     * Retrieves the URL for the endpoint to get user information.
     * @return the user information endpoint URL
     */
    public static String getUserInfoEndpoint() {
        return "/rest/oauth/getuserinfo";
    }

    /**
     * Retrieves the URL for the token introspection endpoint.
     * @return the token introspection endpoint URL
     */
    public static String getIntrospectionEndpoint() {
        return "/rest/oauth/introspect";
    }

    /**
     * Retrieves the URL for the token revocation endpoint.
     * @return the token revocation endpoint URL
     */
    public static String getRevokeEndpoint() {
        return "/rest/oauth/revoke";
    }
}
