/*
 * Servlet filter that, for an authenticated Shiro subject whose request carries no recognised
 * authorization header, copies session data into headers on a wrapped request so later filters and
 * handlers can read them. It parses the bearer JWT held in the session; when that token has
 * expired, a refreshed one is written to the session, the header and a cookie. End-user roles may
 * only reach URIs containing "/profile" and are refused elsewhere. Any other request passes
 * through unchanged.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.jwt.ExpiredJwtException;
import com.lanvirio.mobileauth.otp.business.filters.verify.VerifyAuthHeaderFactory;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.security.UserBearerToken;
import com.nimbusds.jwt.JWTClaimsSet;

import java.io.IOException;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;

public class TokenFilter implements Filter {
    private static final Logger LOGGER = LogManager.getLogger(TokenFilter.class
            .getName());

    /**
     * Set in init and cleared in destroy; doFilter does not read it.
     */
    private FilterConfig filterConfig = null;


    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;

    }


    public void doFilter(ServletRequest servletRequest,
                         ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {

        String headerType;
        headerType = VerifyAuthHeaderFactory.findAuthorizationHeaderType((HttpServletRequest) servletRequest);
        // Both conditions must hold; a request that has a header, or comes from an unauthenticated
        // subject, goes to the else branch with the original request.
        if (StringUtils.equals(headerType, "NOHEADER") && SecurityUtils.getSubject().isAuthenticated()) {
            // Headers added here are visible downstream only because the wrapper, not the original
            // request, is passed on.
            TokenWrapper tokenWrapper = new TokenWrapper((HttpServletRequest) servletRequest);

            Session session = SecurityUtils.getSubject().getSession();
            List<String> attributes = SecurityUtils.getSubject().getPrincipals().asList();
            tokenWrapper.putHeader("sessionID", SecurityUtils.getSubject().getSession().getId().toString());
            // Customer-Key is read by position as the third principal, so a principal list with
            // fewer than three entries throws IndexOutOfBoundsException.
            tokenWrapper.putHeader("Customer-Key", attributes.get(2));
            tokenWrapper.putHeader("Bearer", (String) session.getAttribute("Bearer"));

            // Created without a token so the variable has a value before the try block runs.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken();
            try {
                loggedInBearerToken = new LoggedInBearerToken( (String) session.getAttribute("Bearer") );
            } catch (ExpiredJwtException e) {
                LOGGER.info("Expired JWT token.");
                LOGGER.trace("Expired JWT token trace: ", e);
                JWTClaimsSet jwtClaims = e.getClaimsSet();
                try {
                    // The expired token's claims are reused to issue a new token, with the session
                    // timeout passed in for its lifetime.
                    String refreshJwt = UserBearerToken.refreshBearerToken(jwtClaims, session.getTimeout());
                    session.setAttribute("Bearer", refreshJwt);
                    tokenWrapper.putHeader("Bearer", refreshJwt);
                    Util.addJwtCookie(refreshJwt, (HttpServletRequest) servletRequest, (HttpServletResponse) servletResponse);
                } catch (Exception exception) {
                    LOGGER.error("Error processing request. Errors: {}", exception.getMessage(), exception);
                    // A failed refresh is rethrown wrapping the original expiry exception, not the
                    // refresh error.
                    throw new RuntimeException(e);
                }
            } catch (Exception e) {
                // Any other parsing failure aborts the request with an unchecked exception.
                throw new RuntimeException(e);
            }

            // For example, an end user requesting "/api/profile/me" continues, while one
            // requesting "/api/orders" is refused.
            if (Role.isEndUser(loggedInBearerToken.getRoleType()) && !((HttpServletRequest) servletRequest).getRequestURI().contains("/profile")) {
                CORSUtils.buildResponse((HttpServletResponse)servletResponse, SystemErrorCode.UNAUTHORIZED.getHttpStatusCode(),
                        "API Request denied: Incorrect Authorization header.");
                // Returning without calling the chain ends processing with the unauthorized
                // response already written.
                return;
            }

            filterChain.doFilter(tokenWrapper, servletResponse);

        } else {
            filterChain.doFilter(servletRequest, servletResponse);
        }



    }

    public void destroy() {
        this.filterConfig = null;
    }
}
