/*
 * Declares identity-broker discovery. It lists a customer's enabled IdP configurations and social
 * connections, and builds an IdentityBrokerSessionContext from a SAML, OAuth2 or JWT request. It
 * updates and reads that context through the servlet request, and redirects the browser to a
 * chosen IdP. The redirect methods write to the HttpServletResponse and declare IOException.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtRequest;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IDiscoveryHandler {

    List<ExternalIdpConfiguration> getAllUserEnabledIdpConfigurationsForCustomer(Long customerId);

    List<ExternalIdpConfiguration> getAllUserEnabledSocialConnectionsForCustomer(Long customerId);

    /**
     * initializeSessionContext is overloaded on IdpSAMLRequest and OAuth2Request, while the JWT
     * variant has its own name. A null literal as the second argument is ambiguous without a cast.
     */
    IdentityBrokerSessionContext initializeSessionContext(Long customerId, IdpSAMLRequest idpSAMLRequest, HttpServletRequest req);

    void redirectToIdpIfLoggedIn(HttpServletRequest req, HttpServletResponse res, ExternalIdpConfiguration idpConfiguration, Long customerId, IdpSAMLRequest idpSAMLRequest) throws IOException;

    void updateRequestInSession(HttpServletRequest req, IdentityBrokerSessionContext context);

    void findAndRedirectToIdP(HttpServletRequest req, HttpServletResponse res, Long idp, Long customerId) throws IOException;

    /**
     * All six arguments are Strings, so the compiler cannot catch swapped values. They must come
     * in the order issuer, acsUrl, destination, relayState, nameIDPolicy, requestedAuthnContext.
     */
    IdpSAMLRequest initializeSAMLRequest(String issuer,String acsUrl,String destination,String relayState, String nameIDPolicy, String requestedAuthnContext);

    List<ExternalIdpConfiguration> getAllIdpConfigurationsForCustomer(Long customerId);
    /**
     * Narrows the configurations by a username within the customer, unlike the customer-wide list
     * above.
     */
    List<ExternalIdpConfiguration> getIdpConfigurationsOnGroupsForUser(Long customerId, String username);

    IdentityBrokerSessionContext initializeSessionContext(Long customerId, OAuth2Request oAuth2Request, HttpServletRequest req);

    IdentityBrokerSessionContext initializeSessionContextForJwt(Long customerId, JwtRequest jwtRequest, HttpServletRequest httpServletRequest);

    ExternalIdpConfiguration getIdpConfigurationById(Long idpId);

    IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request);
}
