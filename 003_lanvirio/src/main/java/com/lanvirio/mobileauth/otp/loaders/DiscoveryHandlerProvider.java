/*
 * Static entry point for identity-provider discovery. It forwards to every registered
 * IDiscoveryHandler: listing a customer's external IdP configurations, building broker session
 * contexts from SAML, OAuth2 or JWT requests, and redirecting to an IdP. The handler list is built
 * once, on first use, from ComponentAccessor through the nested holder class. Lookups and context
 * builders return the last handler's result, or their starting value when no handler exists.
 * Redirect and session methods run each handler in order, and an IOException from any of them ends
 * the loop.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IDiscoveryHandler;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtRequest;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DiscoveryHandlerProvider {

    private static class DiscoveryHandlerProviderHelper {
        /**
         * Copied once into a final list when the holder class initialises; later registrations are
         * not seen.
         */
        private static final List<IDiscoveryHandler> LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(IDiscoveryHandler.class).values());
    }

    /**
     * Returns null when no handler is registered, whereas the social-connection lookup below
     * starts from an empty list.
     */
    public static List<ExternalIdpConfiguration> getAllUserEnabledIdpConfigurationsForCustomer(Long customerId) {
        List<ExternalIdpConfiguration> list = null;
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            list = impl.getAllUserEnabledIdpConfigurationsForCustomer(customerId);
        return list;
    }

    public static List<ExternalIdpConfiguration> getAllUserEnabledSocialConnectionsForCustomer(Long customerId) {
        // Starts from a new empty list, so with no handlers callers get an empty list instead of
        // null; any handler's result, null included, replaces it.
        List<ExternalIdpConfiguration> list = new ArrayList<>();
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            list = impl.getAllUserEnabledSocialConnectionsForCustomer(customerId);
        return list;
    }

    /**
     * Overloaded on the request type: this one takes a SAML request and the next an OAuth2
     * request. The compiler chooses by the static type of the second argument; the JWT variant has
     * its own name.
     */
    public static IdentityBrokerSessionContext initializeSessionContext(Long customerId, IdpSAMLRequest samlRequest, HttpServletRequest request) {
        IdentityBrokerSessionContext sessionContext = null;
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            sessionContext = impl.initializeSessionContext(customerId, samlRequest, request);
        return sessionContext;
    }

    public static  IdentityBrokerSessionContext initializeSessionContext(Long customerId, OAuth2Request oauthRequest, HttpServletRequest request) {
        IdentityBrokerSessionContext sessionContext = null;
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            sessionContext = impl.initializeSessionContext(customerId, oauthRequest, request);
        return sessionContext;
    }

    /**
     * Null when no handler is registered; otherwise the context built by the last handler.
     */
    public static IdentityBrokerSessionContext initializeSessionContextForJwt(Long customerId, JwtRequest jwtRequest, HttpServletRequest request) {
        IdentityBrokerSessionContext sessionContext = null;
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            sessionContext = impl.initializeSessionContextForJwt(customerId, jwtRequest, request);
        return sessionContext;
    }

    /**
     * Every handler receives the same request, response and configuration in list order; an
     * IOException from one stops the rest.
     */
    public static void redirectToIdpIfLoggedIn(HttpServletRequest request, HttpServletResponse response, ExternalIdpConfiguration configuration, Long customerId, IdpSAMLRequest samlRequest) throws IOException {
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            impl.redirectToIdpIfLoggedIn(request, response, configuration, customerId, samlRequest);
    }

    /**
     * Each handler is given the same context and request; nothing is returned, so the result lives
     * only in what the handlers store.
     */
    public static void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            impl.updateRequestInSession(request, context);
    }

    /**
     * Passes the idp value and customer id through unchanged; nothing is returned, so any outcome
     * is carried by what the handlers write to the response.
     */
    public static void findAndRedirectToIdP(HttpServletRequest request, HttpServletResponse response, Long idp, Long customerId) throws IOException {
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            impl.findAndRedirectToIdP(request, response, idp, customerId);
    }

    public static  IdpSAMLRequest initializeSAMLRequest(String samlRequest, String relayState, String appUuid, String method, String signature, String sigAlg) {
        IdpSAMLRequest request = null;
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            request = impl.initializeSAMLRequest(samlRequest, relayState, signature, sigAlg, appUuid, method);
        return request;
    }

    public static List<ExternalIdpConfiguration>  getAllIdpConfigurationsForCustomer(Long customerId) {
        List<ExternalIdpConfiguration> list = null;
        for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
            list = impl.getAllIdpConfigurationsForCustomer(customerId);
        return list;
     }

     /**
      * The username is forwarded as given; returns null when no handler is registered.
      */
     public static List<ExternalIdpConfiguration> getIdpConfigurationsOnGroupsForUser(Long customerId, String username) {
         List<ExternalIdpConfiguration> list = null;
         for(IDiscoveryHandler impl:DiscoveryHandlerProviderHelper.LOADER)
             list = impl.getIdpConfigurationsOnGroupsForUser(customerId, username);
         return list;
     }
}
