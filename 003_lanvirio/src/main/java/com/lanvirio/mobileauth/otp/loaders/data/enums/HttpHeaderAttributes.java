/*
 * Allowed HTTP request headers, each paired with the attribute name it is exposed under. Both
 * static lookups scan the constants in declaration order and match the header name
 * case-insensitively, never the attribute name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum HttpHeaderAttributes {
    ACCEPT("accept", "http:accept"),
    ACCEPT_ENCODING("accept-encoding", "http:acceptEncoding"),
    ACCEPT_LANGUAGE("accept-language", "http:acceptLanguage"),
    ACCEPT_CHARSET("accept-charset", "http:acceptCharset"),
    USER_AGENT("user-agent", "http:userAgent"),
    CONNECTION("connection", "http:connection");

    HttpHeaderAttributes(String httpHeader, String httpAttributeName) {
        this.httpHeader = httpHeader;
        this.httpAttributeName = httpAttributeName;
    }

    private final String httpHeader;
    private final String httpAttributeName;

    /**
     * A null or unlisted header gives false; for example "User-Agent" matches USER_AGENT and gives
     * true.
     */
    public static boolean isHttpAttributeAllowed(String httpAttribute) {
        for (HttpHeaderAttributes me : HttpHeaderAttributes.values()) {
            if (me.httpHeader.equalsIgnoreCase(httpAttribute)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same match as isHttpAttributeAllowed but returns the constant, or null when no
     * header matches, so callers must check for null.
     */
    public static HttpHeaderAttributes getHttpAttribute(String httpAttribute) {
        for (HttpHeaderAttributes me : HttpHeaderAttributes.values()) {
            if (me.httpHeader.equalsIgnoreCase(httpAttribute)) {
                return me;
            }
        }
        return null;
    }

    public String getHttpHeader() {
        return httpHeader;
    }

    public String getHttpAttributeName() {
        return httpAttributeName;
    }
}
