/*
 * Declares the identity-broker contract for the login flow. Incoming SAML, WS-Fed, OAuth, plain
 * HTTP or JWT requests for a customer are sent on to an external identity provider. The provider's
 * callback is then processed, and the user may be registered, mapped and challenged for further
 * factors. Finally a response is built and redirected back. IdentityBrokerSessionContext carries
 * state between these steps and is read, updated and cleared through the servlet request. Most
 * entry points take the servlet request and response and write the redirect themselves rather than
 * return a value.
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

import org.opensaml.saml.saml2.core.Response;

public interface IIdentityBrokerHandler {

    /**
     * Receives the raw SAML request XML, which IdpSAMLRequest.initialize is built to parse.
     */
    void findIdPAndRedirectSAMLRequest(Long customerId, String samlRequestXML,
                                       HttpServletRequest request, HttpServletResponse response) throws Exception;

    void findIdPAndRedirectWSFedRequest(Long customerId, String realm, HttpServletRequest request,
                                        HttpServletResponse response, IdpWsFedRequest wsFedRequest) throws Exception;

    /**
     * The useOldCert flag mirrors the field of the same name on IdpSAMLRequest.
     */
    void checkDomainMapping(Long customerId, String username, Boolean useOldCert) throws BusinessException;

    void findIdPAndRedirectOAuthRequest(Long customerId, HttpServletRequest request,
                                        HttpServletResponse response) throws Exception;

    void findIdPAndRedirectHTTPRequest(Long customerId, String url, HttpServletRequest request, HttpServletResponse response)
            throws Exception;

    void findIdPAndRedirectJWTRequest(Long customerId, String jwtRequest, HttpServletRequest request, HttpServletResponse response)
            throws Exception;

    /**
     * Writes to the response itself; getAuthenticateUrl below takes the same arguments but returns
     * a URL instead.
     */
    void authenticateWithIdP(ExternalIdpConfiguration samlIdpConfig, IdentityBrokerSessionContext sessionContext,
                             HttpServletRequest request, HttpServletResponse response);

    String getAuthenticateUrl(ExternalIdpConfiguration samlIdpConfig, IdentityBrokerSessionContext sessionContext,
                              HttpServletRequest request, HttpServletResponse response);

    /**
     * The only method declared to throw Throwable, so callers must catch Throwable to handle every
     * failure.
     */
    void authorizeOAuthCallback(Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws Throwable;

    void authorizeSAMLCallback(Long customerId, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException;

    /**
     * The boolean isLogin lets one method serve both the login path and the other path through the
     * same parsed Response.
     */
    void processBrokerSAMLResponseAndRedirect(Long customerId, HttpServletRequest request, HttpServletResponse response, Response responseData,
                                              String username, ExternalIdpConfiguration samlIdpConfig, boolean isLogin) throws Exception;

    Boolean loginUser(IdentityBrokerSessionContext sessionContext, String password, HttpServletResponse response,
                      HttpServletRequest request);

    void receiveSAMLLogout(Long customerId, String relayState,
                           HttpServletRequest request, HttpServletResponse response) throws Exception;

    void checkIfUserMappingRequired(IdentityBrokerSessionContext sessionContext);

    boolean isUserRegistered(EndUser endUserDetails);

    EndUser createOrGetExistingUser(IdentityBrokerSessionContext sessionContext);

    /**
     * The remediation map is a concrete HashMap that the caller passes in beside the user and
     * username.
     */
    IdpPolicy getIdPPolicyAndUpdateInContext(IdentityBrokerSessionContext sessionContext,
                                             String username, EndUser endUserDetails,
                                             HashMap<String, String> remediation);

    /**
     * One overload takes only the session context; the other also takes an already loaded EndUser.
     */
    AuthnResponse challengeUser(IdentityBrokerSessionContext sessionContext);

    AuthnResponse challengeUser(IdentityBrokerSessionContext sessionContext, EndUser endUserDetails);

    AuthnChallengeRequest getAuthnChallengeRequest(Long customerId, String username, String secondaryFactors);

    AuthnResponse validateChallenge(IdentityBrokerSessionContext sessionContext, AuthenticationWrapper wrapper);

    /**
     * Collects the values needed to validate a challenge: transaction id, OTP, secondary factor
     * and any KBA answers.
     */
    AuthnValidateRequest getAuthnValidateRequest(String username, String transactionId, String otp,
                                                 String secondaryFactor, List<KbaQuestionAnswer> answerList);

    void updateLogoutManager(Long customerId, IdentityBrokerSessionContext sessionContext,
                             ExternalIdpConfiguration samlIdpConfig);

    /**
     * This method and the two after it read, clear and store the session context through the
     * servlet request.
     */
    IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request);

    void clearSession(HttpServletRequest request, IdentityBrokerSessionContext responseFromSession);

    void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext sessionContext);

    /**
     * Receives the subject attributes as a map from attribute name to an array of values, the same
     * shape that getEndUserAttributesMap and createAttributeListFromMapping return.
     */
    String createResponseAndRedirect(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext sessionContext, Map<String, String[]> subjectMap) throws IOException, URISyntaxException;

    void loginWithOAuthIdP(String projectName, HttpServletRequest request,
                           HttpServletResponse response) throws Exception;

    List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomer(Long customerId);

    /**
     * Takes an IdpSAMLRequest together with the app and provider configuration and relay state, so
     * that request should be initialized first for its issuer and ACS fields to be set.
     */
    void initializeSAMLContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response,
                                              IdpSAMLRequest samlRequest, SamlAppsConfiguration application,
                                              ExternalIdpConfiguration idpConfiguration, String relayState,
                                              Long customerId) throws Exception;

    Map<String, String[]> getEndUserAttributesMap(EndUser endUser);

    String createHttpPostResponseForm(String getAcsUrl, String encodedSamlResponse, String relayState, String signingKey);

    /**
     * Takes the algorithm and an old-key flag as arguments, matching the sigAlg and useOldCert
     * data held on IdpSAMLRequest.
     */
    String createRedirectURL(String idpSSOTargetUrl, String encodedAuthnRequest, String relayState, String signingKey, String SERVICE_PROVIDER_DEFAULT_SIGNATURE_ALGORITHM, Boolean useOldKeyForSigning) throws UnsupportedEncodingException;

    String getSPIssuer(Long customerId);

    /**
     * Maps attributes with a given ExternalIdpConfiguration, keeping the name-to-values-array
     * shape used by the other attribute maps here.
     */
    Map<String, String[]> createAttributeListFromMapping(Map<String, String[]> subjectAttributesMap, ExternalIdpConfiguration idpConfiguration);

    void initializeOAUTHContextAndAuthenticate(HttpServletRequest request, HttpServletResponse response, OAuth2Request oauthRequest, ExternalIdpConfiguration idpConfig) throws IOException;
}
