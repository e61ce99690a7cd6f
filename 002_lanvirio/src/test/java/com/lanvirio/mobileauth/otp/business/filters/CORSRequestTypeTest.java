package com.lanvirio.mobileauth.otp.business.filters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class CORSRequestTypeTest {

    /** A request to https://idp.example.com answering only the method, scheme and headers. */
    private static HttpServletRequest request(String method, String... headers) {
        Map<String, String> map = new HashMap<>();
        map.put("Host", "idp.example.com");
        for (int i = 0; i < headers.length; i += 2) {
            map.put(headers[i], headers[i + 1]);
        }
        return (HttpServletRequest) Proxy.newProxyInstance(CORSRequestTypeTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getMethod": return method;
                        case "getScheme": return "https";
                        case "getHeader": return map.get((String) args[0]);
                        default: throw new UnsupportedOperationException(m.getName());
                    }
                });
    }

    @Test
    void detectsPreflightActualAndOtherRequests() {
        // a browser's preflight: OPTIONS from another origin naming the method to come
        assertEquals(CORSRequestType.PREFLIGHT, CORSRequestType.detect(request("OPTIONS",
                "Origin", "https://app.example.org", "Access-Control-Request-Method", "POST")));
        // OPTIONS without Access-Control-Request-Method is a plain cross-origin request
        assertEquals(CORSRequestType.ACTUAL, CORSRequestType.detect(request("OPTIONS", "Origin", "https://app.example.org")));
        assertEquals(CORSRequestType.ACTUAL, CORSRequestType.detect(request("POST", "Origin", "https://app.example.org")));
        // no Origin (server-to-server API call) and the server's own origin are not CORS
        assertEquals(CORSRequestType.OTHER, CORSRequestType.detect(request("POST")));
        assertEquals(CORSRequestType.OTHER, CORSRequestType.detect(request("POST", "Origin", "https://idp.example.com")));
    }
}
