package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Contract for per-IdP-type login strategies. In the implementations shown, a type either
 * redirects in handleRequest or returns a URL from getRedirectUrl. Types that redirect return ""
 * from getRedirectUrl.
 */
public interface HandleIdpLogin {

    /**
     * Implementations may call sendRedirect, which commits the response, so callers must not write
     * to the response afterwards.
     */
    void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request,
                       HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException, ServletException;

    /**
     * In the implementations shown, an empty string means the type has no URL to offer.
     */
    String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request,
            HttpServletResponse response, IdentityBrokerSessionContext context);

    /**
     * This method is responsible for testing a connection for the IDP.
     *
     * @param idpMappingId        IDP mapping configuration ID for individual IDP.
     * @param customerId          The unique identifier of the customer.
     * @param httpServletRequest  The servlet request.
     * @param response            The servlet response.
     * @return TestConnectionResponse The&lt;TestConnectionResponse&gt; result of the test.
     * @throws UnsupportedEncodingException if URL encoding fails.
     */
    TestConnectionResponse testConnection(UUID idpMappingId, Long customerId, HttpServletRequest httpServletRequest,
            HttpServletResponse response)
            throws UnsupportedEncodingException;

}
