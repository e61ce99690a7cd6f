/*
 * Puts filter-added headers in front of the wrapped request: each header getter checks the
 * case-insensitive map filled by putHeader first and falls back to the original request.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request with headers added by a filter; an added header hides one of the same name (any case)
 * in the original request.
 */
public class TokenWrapper extends HttpServletRequestWrapper {

    /**
     * CASE_INSENSITIVE_ORDER makes "x-token" and "X-Token" one key, so a later put under any case
     * replaces the earlier value.
     */
    private final Map<String, String> customHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public TokenWrapper(HttpServletRequest request) {
        super(request);
    }

    public void putHeader(String name, String value) {
        this.customHeaders.put(name, value);
    }

    @Override
    public String getHeader(String name) {
        // containsKey rather than a null check, so a header put with a null value still hides the
        // original and reads as null.
        return customHeaders.containsKey(name) ? customHeaders.get(name) : super.getHeader(name);
    }

    @Override
    public Enumeration<String> getHeaders(String name) {
        if (customHeaders.containsKey(name)) {
            String value = customHeaders.get(name);
            // A null custom value gives an empty enumeration instead of one null element.
            return Collections.enumeration(value == null ? Collections.emptyList() : Collections.singletonList(value));
        }
        return super.getHeaders(name);
    }

    @Override
    public Enumeration<String> getHeaderNames() {
        Set<String> names = new LinkedHashSet<>(customHeaders.keySet());
        Enumeration<String> original = super.getHeaderNames();
        while (original != null && original.hasMoreElements()) {
            String name = original.nextElement();
            // The check is case-insensitive, so an original name that differs from a custom one
            // only in case is skipped and each header is listed once.
            if (!customHeaders.containsKey(name)) {
                names.add(name);
            }
        }
        return Collections.enumeration(names);
    }
}
