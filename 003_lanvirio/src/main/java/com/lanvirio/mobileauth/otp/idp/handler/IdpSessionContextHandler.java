/*
 * Bridges protocol entry points to the per-session state kept in IdpSessionContextRegistry. Each
 * method fetches the IdpSessionContext for a token, and the registry creates one if none exists.
 * The method then changes the context. The three initialize methods set the request type and
 * request object before calling initializeRequest on the context. Methods that change state write
 * the context back with updateSessionContextUser, which also records the state-machine state
 * before caching. Apart from BusinessException in generateResponse, every failure is caught as
 * Throwable, logged, and turned into a null return or a silent no-op, so callers must treat null
 * as failure.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.jwt.JwtRequest;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Request;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpSessionContextHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpSessionContextHandler.class.getName());

    /**
     * Copies the raw SAML binding parameters into the session's request data and marks the request
     * as SAML first, so these values are already in place when initializeRequest runs. The
     * returned request is read after the context has been stored back.
     */
    public IdpSAMLRequest initializeRequest(IdpSessionToken sessionToken, String encodedSamlRequestXml, String relayState, String signature,
            String sigAlg, String binding, String appUuid) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.getSessionRequestData().setEncodedSamlRequestXml(encodedSamlRequestXml);
            sessionContext.getSessionRequestData().setRelayStateUrl(relayState);
            sessionContext.getSessionRequestData().setBinding(binding);
            sessionContext.getSessionRequestData().setSignature(signature);
            sessionContext.getSessionRequestData().setSigAlg(sigAlg);
            sessionContext.getSessionRequestData().setAppUuid(appUuid);
            sessionContext.setRequestType(BrokerRequestType.SAML);
            sessionContext.initializeRequest();
            // Stores the changed context so that later calls for the same token, such as
            // generateResponse, see the initialized request.
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
            return sessionContext.getSamlRequest();
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return null;
    }

    /**
     * Produces the SAML response for a session. An error code left on the context by
     * generateResponse becomes a BusinessException carrying the context's messages and code. The
     * context is stored before that check, so the error state stays cached for the token.
     */
    public IdpSAMLResponse generateResponse(IdpSessionToken sessionToken) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.generateResponse();
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
            LOGGER.debug("Exception in sessionContext errorCode:" + sessionContext.getErrorCode() + " message:" + sessionContext.getErrorMessages());
            if(sessionContext.getErrorCode() != null)
                throw new BusinessException(sessionContext.getErrorMessages(), sessionContext.getErrorCode());
            return sessionContext.getSamlResponse();

        }catch(BusinessException e) {
            // A BusinessException, whether raised above or by the context, is rethrown as a new
            // instance with the same message and code so it escapes the Throwable catch below.
            throw new BusinessException(e.getMessage(), e.getErrorCode());
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return null;
    }

    /**
     * Returns the context's current SAML request without writing the context back. The registry
     * still creates and stores a fresh context for an unknown token, so this lookup can create
     * session state.
     */
    public IdpSAMLRequest getSAMLRequest(IdpSessionToken sessionToken) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            IdpSAMLRequest samlRequest = sessionContext.getSamlRequest();
            return samlRequest;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return null;
    }

    /**
     * Records the authenticated username and session id on the stored SAML request and persists
     * the context. Any failure is only logged.
     */
    public void updateSamlRequestUserName(IdpSessionToken sessionToken, String username, String sessionId) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            IdpSAMLRequest samlRequest = sessionContext.getSamlRequest();
            samlRequest.setUsername(username);
            samlRequest.setSessionId(sessionId);
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
    }

    /**
     * Replaces the session's SAML request as a whole and persists the context.
     */
    public void updateSamlRequest(IdpSessionToken sessionToken, IdpSAMLRequest samlRequest) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.setSamlRequest(samlRequest);
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
    }


    /**
     * Builds an OAuth2Request from the client token's client id and redirect URI plus the
     * forceAuthn flag. It attaches the request to the context before initializeRequest and returns
     * that same object, or null on any failure.
     */
    public OAuth2Request initializeOAuthRequest(IdpSessionToken sessionToken, OidcClientSessionToken clientToken, boolean forceAuthn) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.setRequestType(BrokerRequestType.OAUTH);
            OAuth2Request oauthRequest = new OAuth2Request();
            oauthRequest.setClientId(clientToken.getClientId());
            oauthRequest.setRedirectUri(clientToken.getRedirectUri());
            oauthRequest.setForceAuthn(forceAuthn);
            sessionContext.setOauth2Request(oauthRequest);
            sessionContext.initializeRequest();
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
            return oauthRequest;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return null;
    }



    /**
     * JWT counterpart of initializeOAuthRequest. Here the caller supplies the client id, redirect
     * URI, forceAuthn flag, relay state and customer id directly.
     */
    public JwtRequest initializeJwtRequest(IdpSessionToken sessionToken, String cliendId, String redirectUri, boolean forceAuthn, String relayState, Long customerId) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.setRequestType(BrokerRequestType.JWT);
            JwtRequest jwtRequest = new JwtRequest();
            jwtRequest.setClientId(cliendId);
            jwtRequest.setRedirectUri(redirectUri);
            jwtRequest.setForceAuthn(forceAuthn);
            jwtRequest.setRelayState(relayState);
            jwtRequest.setCustomerId(customerId);
            sessionContext.setJwtRequest(jwtRequest);
            sessionContext.initializeRequest();
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
            return jwtRequest;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return null;
    }



}
