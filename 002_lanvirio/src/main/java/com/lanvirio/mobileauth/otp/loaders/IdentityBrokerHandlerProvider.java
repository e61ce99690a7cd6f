/*
 * Static facade that passes identity-broker operations (SAML, WS-Fed, OAuth, JWT and HTTP
 * redirects, IdP callbacks, logout, user challenges, session handling and attribute mapping) on to
 * every IIdentityBrokerHandler found in the component registry. The handlers are looked up once,
 * on first use, through a holder class, and every method shares that list. Void methods call each
 * handler in list order with the same arguments. Methods that return a value keep only the last
 * handler's result, or an initial default when the list is empty; loginUser instead returns the
 * first result that is not thrown. Handler exceptions reach the caller everywhere except in
 * loginUser.
 */
package com.lanvirio.mobileauth.otp.loaders;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdpWsFedRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.opensaml.saml.saml2.core.Response;

public class IdentityBrokerHandlerProvider {

	/**
	 * Used only by loginUser, to record handler failures that it swallows.
	 */
	private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandlerProvider.class);

	/**
	 * Holder-class idiom: LOADER is built when this nested class is first initialised, which the
	 * JVM does lazily, once and thread-safely, on first access. So the registry is queried at the
	 * first broker call rather than when the outer class loads. If that lookup throws, the holder
	 * fails to initialise and later accesses fail as well.
	 */
	private static class IdentityBrokerHandlerProviderHelper {
		/**
		 * Copies the registry map's values into a new list, taking a snapshot. Handlers registered
		 * after the first access are not seen, and call order follows the map's value iteration
		 * order.
		 */
		private static final List<IIdentityBrokerHandler> LOADER = new ArrayList<>(ComponentAccessor.getComponentOfType(IIdentityBrokerHandler.class).values());
	}
	 
	
	public static void findIdPAndRedirectSAMLRequest( Long customerId,String appUuid,HttpServletRequest request,
                                               HttpServletResponse response) throws Exception {
		// Each handler receives the same request and response in turn. An exception from one
		// handler ends the loop, so later handlers are not called.
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.findIdPAndRedirectSAMLRequest(customerId, appUuid, request, response);
		}	
	}


	public static void findIdPAndRedirectWSFedRequest( Long customerId,String appUuid,HttpServletRequest request,
                                                HttpServletResponse response) throws Exception {
		// The WS-Fed parameters are parsed once, before the loop, so every handler receives the
		// same IdpWsFedRequest instance.
		IdpWsFedRequest idpWsFedRequest = IdpWsFedRequest.fromParameters(request.getParameterMap());
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.findIdPAndRedirectWSFedRequest(customerId, appUuid, request, response, idpWsFedRequest);
		}
	}


	/**
	 * A handler signals a failed domain check by throwing BusinessException. This ends the loop
	 * and reaches the caller; returning normally means every handler accepted the user name.
	 */
	public static void checkDomainMapping(Long customerId,String userName,Boolean useCustomersIdp) throws BusinessException {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.checkDomainMapping(customerId, userName, useCustomersIdp);
		}
	}

	
	public static void findIdPAndRedirectOAuthRequest( Long customerId,HttpServletRequest request,
                                                HttpServletResponse response) throws Exception {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.findIdPAndRedirectOAuthRequest(customerId, request, response);
		}
	}
	
	
	public static void findIdPAndRedirectHTTPRequest( Long customerId,String appUuid,HttpServletRequest request,
            								   HttpServletResponse response) throws Exception {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.findIdPAndRedirectHTTPRequest(customerId, appUuid, request, response);
		}
	}


	public static void findIdPAndRedirectJWTRequest( Long customerId,String idpIdentifier,HttpServletRequest request,
	   		 								  HttpServletResponse response) throws Exception {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.findIdPAndRedirectJWTRequest(customerId, idpIdentifier, request, response);
		}

	}


	/**
	 * customerId is not part of the handler call; only the IdP configuration, the broker context
	 * and the servlet pair are passed on.
	 */
	public static void authenticate(Long customerId,ExternalIdpConfiguration idpConfig,
                             IdentityBrokerSessionContext context,
                             HttpServletRequest request,
                             HttpServletResponse response) throws IOException {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.authenticateWithIdP(idpConfig, context, request, response);
		}
	}
	
	/**
	 * With no handlers the empty string is returned. With handlers A returning "x" and then B
	 * returning "y", the loop overwrites the value and the caller gets "y".
	 */
	public static String getAuthenticateUrl(final Long customerId,final ExternalIdpConfiguration idpConfig,
            IdentityBrokerSessionContext context,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException {
		String redirectUrl = "";
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			redirectUrl = impl.getAuthenticateUrl(idpConfig, context, request, response);
		}
		return redirectUrl;
	}


	public static void authorizeOAuthCallback(Long customerId,HttpServletRequest request,HttpServletResponse response) throws Throwable {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.authorizeOAuthCallback(customerId, request, response);
		}
	}


	public static void processBrokerSAMLResponseAndRedirect(Long customerId, HttpServletRequest request,
                                                     HttpServletResponse response, Response authResponse,
                                                     String relayState, ExternalIdpConfiguration externalIdpConfiguration,
                                                     boolean isIdPInitEndpoint) throws Exception {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.processBrokerSAMLResponseAndRedirect(customerId, request, response, authResponse, relayState, externalIdpConfiguration, isIdPInitEndpoint);
		}
	}


	/**
	 * Unlike the other methods, this one returns on the first handler call that completes. If that
	 * handler returns null, null is passed straight back.
	 */
	public static Boolean loginUser(IdentityBrokerSessionContext context,String subject,HttpServletResponse response,HttpServletRequest request) {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			try {
				// If handler A throws and handler B then returns TRUE, A's error is logged and
				// TRUE is returned. If every handler throws, or none is registered, the result is
				// FALSE.
				return impl.loginUser(context, subject, response, request);
			} catch (Throwable e) {
				// Catching Throwable also captures Errors, so no handler failure escapes this
				// method.
				LOGGER.error(e.getMessage(),e);
			}
		}
		return Boolean.FALSE;
	}


	public static void authorizeSAMLCallback(Long customerId,HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.authorizeSAMLCallback(customerId, request, response);
		}
	}
	
	public static void receiveSAMLLogout(Long customerId, String appUuid,HttpServletRequest request,HttpServletResponse response) throws Exception {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.receiveSAMLLogout(customerId, appUuid, request, response);
		}
	}


	/**
	 * Any work done here happens inside the handlers through the shared context object, since no
	 * result is returned.
	 */
	public static void checkIfUserMappingRequired(IdentityBrokerSessionContext context) {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.checkIfUserMappingRequired(context);
		}
	}


	public static boolean isUserRegistered(EndUser endUser) {
		// false is the answer only when no handler is registered; otherwise the last handler's
		// verdict wins, even when an earlier handler answered true.
		boolean isUserRegistered = false;
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			isUserRegistered = impl.isUserRegistered(endUser);
		}
		return isUserRegistered;
	}


	public static EndUser createOrGetExistingUser(IdentityBrokerSessionContext context) {
		// Returns null when the list is empty, so callers must be ready for a missing user.
		EndUser endUser = null;
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			endUser = impl.createOrGetExistingUser(context);
		}
		return endUser;
	}


	/**
	 * Overwrite pattern: only the last handler's AuthnResponse survives, and it is null when there
	 * are no handlers.
	 */
	public static AuthnResponse challengeUser(IdentityBrokerSessionContext context) {
		AuthnResponse challengeResponse = null;
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			challengeResponse = impl.challengeUser(context);
		}
		return challengeResponse;
	}
	
	/**
	 * Overload for a caller that already holds the EndUser, which is forwarded to each handler
	 * alongside the context.
	 */
	public static AuthnResponse challengeUser(IdentityBrokerSessionContext context, EndUser endUser) {
		AuthnResponse challengeResponse = null;
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			challengeResponse = impl.challengeUser(context, endUser);
		}
		return challengeResponse;
	}


	/**
	 * Builds the challenge request for the given customer, user and application; the last
	 * handler's object is returned, or null.
	 */
	public static AuthnChallengeRequest getAuthnChallengeRequest(Long customerId, String user,  String applicationName) {
		AuthnChallengeRequest authnChallengerequest = null;
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			authnChallengerequest = impl.getAuthnChallengeRequest(customerId, user, applicationName);
		}
		return authnChallengerequest;
	}


	/**
	 * The wrapper is passed unchanged to every handler. Each handler validates on its own, and
	 * only the final response is returned.
	 */
	public static AuthnResponse validateChallenge(IdentityBrokerSessionContext context,AuthenticationWrapper authenticationWrapper) {
		AuthnResponse challengeResponse = null;
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			challengeResponse =  impl.validateChallenge(context, authenticationWrapper);
		}
		return challengeResponse;
	}


	/**
	 * The credentials and KBA answers are forwarded as received; the request object comes from the
	 * last handler, or null.
	 */
	public static AuthnValidateRequest getAuthnValidateRequest(String transactionId, String username, String password,String email,List<KbaQuestionAnswer> list) {
		AuthnValidateRequest authValidateRequest = null;
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			authValidateRequest = impl.getAuthnValidateRequest(transactionId, username, password,email,list);
		}
		return authValidateRequest;
	}


	public static void updateLogoutManager(Long customerId, IdentityBrokerSessionContext context, ExternalIdpConfiguration report) {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.updateLogoutManager(customerId, context, report);
		}
	}


	/**
	 * Returns null with no handlers. With several handlers the context read by the last one is
	 * returned, even if an earlier handler found one.
	 */
	public static IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
		IdentityBrokerSessionContext context = null;
		 for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			 context = impl.getRequestFromSession(request);
		 }
		return context;
	}


	/**
	 * Runs every handler's cleanup in list order; a throw part-way leaves later handlers' session
	 * state untouched.
	 */
	public static void clearSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.clearSession(request, context);
		}
	}


	/**
	 * Each handler stores the same context object on the request's session in turn.
	 */
	public static void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.updateRequestInSession(request, context);
		}
	}


	public static String createResponseAndRedirect(HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context,
   		 Map<String, String[]> userAttributes) throws IOException, URISyntaxException {
		// Starts as the empty string; each handler overwrites it, so the caller sees the last
		// status, or "" when the list is empty.
		String status = "";
			 for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
				 status = impl.createResponseAndRedirect(request, response, context, userAttributes);
			}
		return status;
	}


	/**
	 * The mail value is the only user identifier passed here; the request and response carry the
	 * rest.
	 */
	public static void loginWithOAuthIdP(String mail, HttpServletRequest request, HttpServletResponse response) throws Exception {
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			impl.loginWithOAuthIdP(mail, request, response);
		}
	}


	/**
	 * Yields null, not an empty list, when no handler is registered.
	 */
	public static List<ExternalIdpConfiguration> getAllIdPConfigurationsForCustomer(Long customerId) {
		List<ExternalIdpConfiguration> allIdPsConfiguredByUser = null;
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			allIdPsConfiguredByUser = impl.getAllIdPConfigurationsForCustomer(customerId);
		}
		return allIdPsConfiguredByUser;
	}


	/**
	 * Exceptions from any handler stop the loop and propagate, so later handlers never start
	 * authentication.
	 */
	public static void initializeSAMLContextAndAuthenticate(HttpServletRequest req, HttpServletResponse resp,
                                                     IdpSAMLRequest idpSamlRequest, SamlAppsConfiguration application, ExternalIdpConfiguration samlIdp, String domainExtension, Long customerId) throws Exception {
		 for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			 impl.initializeSAMLContextAndAuthenticate(req, resp, idpSamlRequest, application, samlIdp, domainExtension, customerId);
		}

	}


	public static Map<String, String[]> getEndUserAttributesMap(EndUser endUser) {
		// The initial empty HashMap is returned only when there are no handlers; otherwise it is
		// replaced by the last handler's map.
		Map<String, String[]> userAttributes = new HashMap<>();
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			userAttributes = impl.getEndUserAttributesMap(endUser);
		}
		return userAttributes;
	}


	public static String createHttpPostResponseForm(String type, String relayState, String authRequest, String customerId) {
		// Form markup from the last handler is returned, or the empty string when there are none.
		String formp = "";
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			formp = impl.createHttpPostResponseForm(type, relayState, authRequest, customerId);
		}
		return formp;
	}


	/**
	 * All signing inputs and the isParamRequired flag go to each handler unchanged; the last
	 * handler's URL wins.
	 */
	public static String createRedirectURL(String baseUrl, String type, String RelayState, String sigAlg, String signature, Boolean isParamRequired) throws UnsupportedEncodingException {
		String redirectUrl = "";
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			redirectUrl = impl.createRedirectURL(baseUrl, type, RelayState, sigAlg, signature, isParamRequired);
		}
		return redirectUrl;
	}


	public static String getSPIssuer(final Long customerId) {
		// Holds the issuer string; it stays empty only if no handler is registered.
		String breaker = "";
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			breaker = impl.getSPIssuer(customerId);
		}
		return breaker;
	}


	public static Map<String, String[]> createAttributeListFromMapping(Map<String, String[]> knowledge,ExternalIdpConfiguration entity) {
		// Same pattern as the user-attribute map: an empty map when there are no handlers,
		// otherwise the mapping built by the last handler from the given attributes and IdP
		// configuration.
		Map<String, String[]> attributes = new HashMap<>();
		for(final IIdentityBrokerHandler impl :IdentityBrokerHandlerProviderHelper.LOADER) {
			attributes = impl.createAttributeListFromMapping(knowledge, entity);
		}
		return attributes;
	}
	
}
