package com.lanvirio.mobileauth.otp.business.filters;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

/**
 * Kind of an HTTP request in CORS terms: a preflight (OPTIONS with Origin and
 * Access-Control-Request-Method), an actual cross-origin request (any other request with an Origin
 * other than the server's own), or OTHER (no Origin, or the same origin).
 */
public enum CORSRequestType {
    ACTUAL,
    PREFLIGHT,
    OTHER;

    public static CORSRequestType detect(HttpServletRequest request) {
        String origin = request.getHeader("Origin");
        if (origin == null) {
            return OTHER;
        }
        String serverOrigin = request.getScheme() + "://" + request.getHeader("Host");
        if (request.getHeader("Host") != null && StringUtils.equalsIgnoreCase(origin, serverOrigin)) {
            return OTHER;
        }
        if ("OPTIONS".equalsIgnoreCase(request.getMethod())
                && request.getHeader("Access-Control-Request-Method") != null) {
            return PREFLIGHT;
        }
        return ACTUAL;
    }
}
