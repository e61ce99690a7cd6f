package com.lanvirio.licensingfilter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.stereotype.Component;

/**
 * Keeps the request being served on this thread, so the licence check can read its headers
 * when no Spring request context is bound.
 */
@Component
public class LicensingGatewayFilter implements Filter {
    private static final ThreadLocal<ServletRequest> THREAD_LOCAL = new ThreadLocal<>();

    public ThreadLocal<ServletRequest> getThreadLocal() {
        return THREAD_LOCAL;
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        THREAD_LOCAL.set(request);
        try {
            chain.doFilter(request, response);
        } finally {
            THREAD_LOCAL.remove();
        }
    }
}
