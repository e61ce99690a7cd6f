/*
 * Adds the same three security headers to every response, with no conditions on the request, and
 * then passes the request down the chain.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HSTSFilter implements Filter {

    private static final Logger LOGGER = LogManager.getLogger(HSTSFilter.class.getName());

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        LOGGER.info("HSTSFilter init");
    }

    /**
     * The max-age of 31536000 seconds is 365 days; the headers are set before chain.doFilter so
     * they are in place before downstream code can write and commit the response.
     */
    @Override
    public void doFilter (ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException{
        ((HttpServletResponse)res).setHeader("Strict-Transport-Security", "max-age=31536000;includeSubdomains;preload");
        ((HttpServletResponse)res).setHeader("x-content-type-options", "nosniff");
        ((HttpServletResponse)res).setHeader("x-xss-protection", "1; mode=block");
        chain.doFilter(req, res);
    }

    @Override
    public void destroy() {
    }

}
