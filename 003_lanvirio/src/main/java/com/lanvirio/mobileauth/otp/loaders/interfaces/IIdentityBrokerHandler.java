/*
 * Declares the identity-broker contract, which sends sign-in requests from applications to
 * external identity providers and handles their replies. Entry methods take a customer id with the
 * servlet request and response for SAML, WS-Federation, OAuth, HTTP and JWT traffic, and callback
 * methods take the provider's reply. An IdentityBrokerSessionContext passes through most steps and
 * is read, replaced and cleared on the HttpServletRequest. The final attribute maps use
 * Map<String, String[]>, which lets user attributes, mapped attributes and the response-building
 * methods pass the same map type along.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdpWsFedRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.opensaml.saml2.core.Response;

public interface IIdentityBrokerHandler {

    /**
     * Returns void, so the outcome goes through the servlet response; the SAML request arrives as
     * a String and any failure surfaces as Exception.
     */
    void findIdPAndRedirectSAMLRequest(Long customerId, String samlRequestMessage, HttpServletRequest request, HttpServletResponse response) throws Exception;

    /**
     * Takes both the query string and an already built IdpWsFedRequest, so callers must parse the
     * WS-Federation parameters before calling.
     */
    void findIdPAndRedirectWSFedRequest(Long customerId, String queryString, HttpServletRequest request, HttpServletResponse response, IdpWsFedRequest idpWsFedRequest) throws Exception;

    /**
     * A failed check can only be signalled through BusinessException; isExternal is a boxed
     * Boolean, so null is allowed at the type level.
     */
    void checkDomainMapping(Long customerId, String requestName, Boolean isExternal) throws BusinessException;

    void findIdPAndRedirectOAuthRequest(Long customerId, HttpServletRequest request, HttpServletResponse response) throws Exception;

    void findIdPAndRedirectHTTPRequest(Long customerId, String queryString, HttpServletRequest request, HttpServletResponse response) throws Exception;

    void findIdPAndRedirectJWTRequest(Long customerId, String queryString, HttpServletRequest request, HttpServletResponse response) throws Exception;

    void authenticateWithIdP(ExternalIdpConfiguration idpConfiguration, IdentityBrokerSessionContext sessionContext, HttpServletRequest request, HttpServletResponse response);

    /**
     * Unlike authenticateWithIdP with the same parameters, this returns a String to the caller
     * instead of returning nothing.
     */
    String getAuthenticateUrl(ExternalIdpConfiguration externalIdpConfiguration, IdentityBrokerSessionContext sessionContext, HttpServletRequest request, HttpServletResponse response);

    /**
     * Only this method declares Throwable, so callers must catch or rethrow Throwable, errors
     * included.
     */
    void authorizeOAuthCallback(Long customerId, HttpServletRequest request, HttpServletResponse response) throws Throwable;

    void authorizeSAMLCallback(Long customerId, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

    /**
     * Receives an OpenSAML Response that has already been parsed, plus relay state and the
     * provider configuration; isTest is a primitive boolean and can never be null.
     */
    public void processBrokerSAMLResponseAndRedirect(Long customerId, HttpServletRequest request, HttpServletResponse response, Response authnResponse, String relayState, ExternalIdpConfiguration externalIdpConfiguration, boolean isTest) throws Exception;

    /**
     * Returns a boxed Boolean, so callers comparing the result should allow for null.
     */
    Boolean loginUser(IdentityBrokerSessionContext sessionContext, String userName, HttpServletResponse response, HttpServletRequest request);

    void authorizeOpenIDCallback(Long customerId, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

    void receiveSAMLLogout(Long customerId, String nameId, HttpServletRequest request, HttpServletResponse response) throws Exception;

    void checkIfUserMappingRequired(IdentityBrokerSessionContext sessionContext);

    boolean isUserRegistered(EndUser endUser);

    /**
     * The EndUser returned here fits isUserRegistered, the two-argument challengeUser and
     * getEndUserAttributesMap.
     */
    EndUser createOrGetExistingUser(IdentityBrokerSessionContext sessionContext);

    /**
     * The context parameter is a mutable HashMap passed alongside the session context, so an
     * implementation can write into the caller's map as well as returning the policy.
     */
    IdpPolicy getIdPPolicyAndUpdateInContext(IdentityBrokerSessionContext sessionContext, String username, EndUser endUser, HashMap<String, String> context);

    AuthnResponse challengeUser(IdentityBrokerSessionContext sessionContext);

    /**
     * This overload takes the EndUser explicitly, while the other takes only the session context.
     */
    AuthnResponse challengeUser(IdentityBrokerSessionContext sessionContext, EndUser endUser);

    /**
     * Builds a request object from plain values with no servlet or session state, so it can be
     * called outside a request.
     */
    AuthnChallengeRequest getAuthnChallengeRequest(Long customerId, String userName, String sessionId);

    AuthnResponse validateChallenge(IdentityBrokerSessionContext sessionContext, AuthenticationWrapper authenticationWrapper);

    /**
     * kbaQuestionAnswers is a list and carries the answers when the authentication mode needs
     * them; txId links validation to an earlier challenge.
     */
    AuthnValidateRequest getAuthnValidateRequest(String username, String sessionId, String authenticationMode, String txId, List<KbaQuestionAnswer> kbaQuestionAnswers);

    void updateLogoutManager(Long customerId, IdentityBrokerSessionContext sessionContext, ExternalIdpConfiguration externalIdpConfiguration);

    /**
     * Reads the context from the request; updateRequestInSession stores it back and clearSession
     * removes it, so changes to a context need the update call to persist.
     */
    IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request);

    void clearSession(HttpServletRequest request, IdentityBrokerSessionContext sessionContext);

    void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext sessionContext);

    /**
     * Accepts the final attribute map and returns a String, and may fail with IOException or
     * URISyntaxException.
     */
    String createResponseAndRedirect(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext sessionContext, Map<String, String[]> finalAttributeList) throws IOException, URISyntaxException;

    void loginWithOAuthIdP(String requestURI, HttpServletRequest request, HttpServletResponse response) throws Exception;

    List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomer(Long customerId);

    void initializeSAMLContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, IdpSAMLRequest idpSAMLRequest, SamlAppsConfiguration samlAppsConfiguration, ExternalIdpConfiguration samlIdpConfiguration, String relayState, Long customerId) throws Exception;

    Map<String, String[]> getEndUserAttributesMap(EndUser endUser);

    String createHttpPostResponseForm(String acsUrl, String encodedResponse, String relayState, String method);

    /**
     * Signing is controlled by a boxed Boolean next to the sigAlg and signature strings.
     */
    String createRedirectURL(String acsUrl, String encodedResponse, String relayState, String sigAlg, String signature, Boolean signing) throws UnsupportedEncodingException;

    String getSPIssuer(Long customerId);

    Map<String, String[]> createAttributeListFromMapping(Map<String, String[]> attributeListFromCOntext, ExternalIdpConfiguration externalIdpConfiguration);

    void initializeOAUTHContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, OAuth2Request oauth2Request, ExternalIdpConfiguration idpConfig) throws IOException;
}
