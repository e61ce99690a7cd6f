/*
 * Runs each step of an identity-provider sign-in against a session context that a shared registry
 * singleton looks up by session token. Each method fetches the context, logs its current state,
 * and then reads or changes it. The methods that change it write it back through
 * updateSessionContextUser, so later calls with the same token see the change. A flow starts with
 * one of the initialize methods (SAML, OAuth or JWT), which sets the request type and calls the
 * context's initializeRequest; getSAMLRequest and the update methods then read or adjust the SAML
 * request, and generateResponse builds the SAML response.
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

/**
 * Holds no per-session fields, only a logger, so one instance can serve many tokens; all session
 * state lives in the registry.
 */
public class IdpSessionContextHandler {
    
    private static final Logger LOGGER = LogManager.getLogger(IdpSessionContextHandler.class.getName());

    /**
     * The raw parameters from the SAML binding are passed in as given and stored on the context
     * without being checked here.
     */
    public IdpSAMLRequest initializeRequest(final IdpSessionToken sessionToken,
                                            final String samlRequest,
                                            final String relayState,
                                            final String signature,
                                            final String sigAlg,
                                            final String binding,
                                            final String appUuid) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            // All six request fields and the request type are set before the context's
            // initializeRequest runs, so that step sees this request's data and not values left
            // over from an earlier request on the same token.
            sessionContext.getSessionRequestData().setEncodedSamlRequestXml(samlRequest);
            sessionContext.getSessionRequestData().setRelayStateUrl(relayState);
            sessionContext.getSessionRequestData().setBinding(binding);
            sessionContext.getSessionRequestData().setSignature(signature);
            sessionContext.getSessionRequestData().setSigAlg(sigAlg);
            sessionContext.getSessionRequestData().setAppUuid(appUuid);
            sessionContext.setRequestType(BrokerRequestType.SAML);
            sessionContext.initializeRequest();
            // Writes the initialized context back under the same token; skipping this would leave
            // later calls such as generateResponse reading the registry's earlier copy.
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
            return sessionContext.getSamlRequest();
        } catch (final Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw SystemException.wrap(t);
        }
    }

    public IdpSAMLResponse generateResponse(final IdpSessionToken sessionToken)
            throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.generateResponse();
            // The context is written back before its error code is checked, so the registry keeps
            // the failed state even when this method then throws.
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
            LOGGER.debug("Exception in sessionContext errorCode:"
                    + String.valueOf(sessionContext.getErrorCode()) + " message:" + sessionContext.getErrorMessages());
            // An error recorded on the context becomes a BusinessException carrying the context's
            // messages and code; a null code means success and the SAML response is returned.
            if (sessionContext.getErrorCode() != null) {
                throw new BusinessException(sessionContext.getErrorMessages(), sessionContext.getErrorCode());
            }
            return sessionContext.getSamlResponse();
        } catch (BusinessException e) {
            throw e;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw SystemException.wrap(t);
        }
    }

    /**
     * Reads only and writes nothing back to the registry.
     */
    public IdpSAMLRequest getSAMLRequest(IdpSessionToken sessionToken) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            final IdpSAMLRequest samlRequest = sessionContext.getSamlRequest();
            return samlRequest;
        } catch (final Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw SystemException.wrap(t);
        }
    }
    
    public void updateSamlRequestUserName(IdpSessionToken sessionToken, String username, String sessionId)
            throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            IdpSAMLRequest samlRequest = sessionContext.getSamlRequest();
            samlRequest.setUsername(username);
            samlRequest.setSessionId(sessionId);
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);            
        } catch (final Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw SystemException.wrap(t);
        }
    }

	/**
	 * Replaces the context's whole SAML request, unlike updateSamlRequestUserName, which edits two
	 * fields of the existing one.
	 */
	public void updateSamlRequest(IdpSessionToken sessionToken, IdpSAMLRequest samlRequest)
			throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.setSamlRequest(samlRequest);
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);            
        } catch (final Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw SystemException.wrap(t);
        }
		
	}

	/**
	 * Builds a new OAuth2Request from the client token's client id and redirect URI plus the
	 * force-authentication flag, and attaches it before initializeRequest runs. The object
	 * returned is the same instance stored on the context.
	 */
	public OAuth2Request initializeOAuthRequest(IdpSessionToken sessionToken,
			OidcClientSessionToken clientToken, boolean isForceAuthn) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.setRequestType(BrokerRequestType.OAUTH);
            OAuth2Request oauthRequest = new OAuth2Request();
            oauthRequest.setClientId(clientToken.getClientId());
            oauthRequest.setRedirectUri(clientToken.getRedirectUri());
            oauthRequest.setForceAuthn(isForceAuthn);
            sessionContext.setOauth2Request(oauthRequest);;
            sessionContext.initializeRequest();
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
            return oauthRequest;
        } catch (final Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw SystemException.wrap(t);
        }
	}

	/**
	 * Same sequence as the OAuth version, except the JWT request takes client id, redirect URI,
	 * relay state and customer id straight from the arguments rather than from a client token.
	 */
	public JwtRequest initializeJwtRequest(IdpSessionToken sessionToken, String cliendId,
			String redirectUri, boolean isForceAuthn, String relayState, Long customerId) throws BusinessException, SystemException {
        try {
            IdpSessionContext sessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            LOGGER.debug("******************* CURRENT STATE {}", sessionContext.getState());
            sessionContext.setRequestType(BrokerRequestType.JWT);
            JwtRequest jwtRequest = new JwtRequest();
            jwtRequest.setClientId(cliendId);
            jwtRequest.setRedirectUri(redirectUri);
            jwtRequest.setForceAuthn(isForceAuthn);
            jwtRequest.setRelayState(relayState);
            jwtRequest.setCustomerId(customerId);
            sessionContext.setJwtRequest(jwtRequest);;
            sessionContext.initializeRequest();
            IdpSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
            return jwtRequest;
        } catch (final Throwable t) {
            LOGGER.error(t.getMessage(), t);
            throw SystemException.wrap(t);
        }
	}

    
}
