/*
 * Tracks, per session id, the applications a user has signed into and drives SAML single logout
 * across them. Sign-in paths call addAppToSessionRegistry, which funnels into addAppInContext and
 * stores a context in the static IdpSAMLAppSessionRegistry keyed by session id. Logout starts with
 * updateLogoutInitiatorAndGetAppToLogoutNext, which marks the requesting SP. Each
 * getAppToLogoutNext call then marks and returns one further app, passed through
 * createLogoutRequest and sendSamlLogoutRequest, and createLogoutResponseForInitiator answers the
 * initiator. createDefaultLogoutResponseWithCustomerId answers a logout request from stored
 * configuration alone, without reading the registry, and failures in these paths surface as
 * BusinessException.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSessionContext;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.saml.SAMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.web.util.WebUtils;
import org.opensaml.saml.saml2.core.LogoutRequest;

public class IdpSAMLLogoutHandler {
	private static final Logger LOGGER = LogManager.getLogger(IdpSAMLLogoutHandler.class.getName());

	/**
	 * Collaborators are set through the setters at the end of the class; each must be set before
	 * the methods that use it run, or those calls fail with a NullPointerException.
	 */
	private IdpSAMLHandler idpSamlHandler;
	private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
	private IdpApplicationsHandler idpApplicationsHandler;
	private AuditOperationsHandler auditOperationsHandler;

	/**
	 * Registers a non-SAML app; SLO support is taken as present exactly when logoutUrl is not
	 * blank.
	 */
	public void addAppToSessionRegistry(String sessionId, Long customerId, String currentUserName, String application, String appType, String logoutUrl,
			String returnUrl) {

		IdpSAMLAppSession jwtApp = new IdpSAMLAppSession(customerId, currentUserName, application, appType, logoutUrl,
                        returnUrl, StringUtils.isNotBlank(logoutUrl));
		// returnUrl is passed as the issuer key, so the duplicate check in addAppInContext
		// compares each stored app's SP entity id against returnUrl.
		addAppInContext(sessionId, customerId, currentUserName, returnUrl, jwtApp);
	}

	/**
	 * An app counts as already registered when both customer id and SP entity id match appIssuer.
	 * In that case nothing changes, so a repeated sign-in to the same app keeps its original entry
	 * and flags.
	 */
	public void addAppInContext(String sessionId, Long customerId, String username, String appIssuer, IdpSAMLAppSession idpSAMLApp) {

		LOGGER.debug("addAppToSessionRegistry SessionID: " + Util.maskSessionId(sessionId) + " Customer: " + customerId + " AppIssuer: " + appIssuer);
		IdpSAMLAppSessionContext context = IdpSAMLAppSessionRegistry.getSessionContext(sessionId);

		List<IdpSAMLAppSession> loggedInApps = new ArrayList<IdpSAMLAppSession>();
		if (context != null) {
			LOGGER.debug("addAppToSessionRegistry SessionContext found: " + context);
			// The context's own list is reused and appended to, so registration order is also the
			// order getAppToLogoutNext walks during logout.
			loggedInApps = context.getLoggedInSAMLApps();
			for (IdpSAMLAppSession idpSAMLAppSession : loggedInApps) {

				if (idpSAMLAppSession.getCustomerId().equals(customerId) && StringUtils.equals(idpSAMLAppSession.getSpEntityId(), appIssuer)) {
					LOGGER.debug("addAppToSessionRegistry App already found in the Registry. returning without adding.");
					return;
				}
			}
		} else {
			LOGGER.debug("addAppToSessionRegistry SessionContext NOT found. Creating NEW context." + context);
			// A new context takes customer and username from this first app; later apps added to
			// it do not change them.
			context = new IdpSAMLAppSessionContext(sessionId, customerId, username, loggedInApps);
		}

		// apps without logout support are added too, so they show in active sessions,
		// but no SingleLogout will be performed for them
		loggedInApps.add(idpSAMLApp);
		context.setLoggedInSAMLApps(loggedInApps);

		// Written back even when the context already existed, so the registry always holds the
		// updated context under this session id.
		IdpSAMLAppSessionRegistry.addSessionContext(sessionId, context);
	}

	/**
	 * Builds the SAML entry from the issued response. The binding flags come from the stored app
	 * configuration, which must exist here, since a null configuration makes the getter calls
	 * throw.
	 */
	public void addAppToSessionRegistry(String sessionId, Long customerId, String application, IdpSAMLResponse response) {
		String nameId = response.getNameId();
		String sessionIndex = response.getSessionIndex();
		SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler
				.getSamlAppsConfiguration(customerId, response.getSpEntityId(), response.getAppUuid());
		IdpSAMLAppSession samlApp = new IdpSAMLAppSession(customerId, response.getUsername(), application, nameId,
				sessionIndex, response.getAcsUrl(), response.getSpEntityId(), response.getAppUuid(),
				StringUtils.isNotBlank(response.getSamlLogoutUrl()),
				SAMLUtils.isPostBinding(samlAppsConfiguration.getLogoutResponseBinding()),
				SAMLUtils.isPostBinding(samlAppsConfiguration.getLogoutRequestBinding()),
				ApplicationType.SAML.getAppType());
		addAppInContext(sessionId, customerId, response.getUsername(), response.getSpEntityId(), samlApp);
	}

	/**
	 * Parses the SP's LogoutRequest and flags the first registered app whose entity id equals the
	 * request issuer as logged out and as initiator. The raw XML and binding are stored on it so
	 * createLogoutResponseForInitiator can reparse them later, and the first app to log out next
	 * is returned.
	 */
	public IdpSAMLAppSession updateLogoutInitiatorAndGetAppToLogoutNext(String sessionId, String logoutRequestXml,
			Boolean isBinding) {
		LOGGER.debug("updateLogoutInitiatorAndGetAppToLogoutNext SessionID: " + Util.maskSessionId(sessionId));

		try {
			LogoutRequest logoutRequest = SAMLUtils.readLogoutRequest(logoutRequestXml, isBinding);
			LOGGER.debug(
					"LogoutInitiator sesssionID: " + Util.maskSessionId(sessionId) + " SPEntityID: " + logoutRequest.getIssuer().getValue());
			IdpSAMLAppSessionContext context = IdpSAMLAppSessionRegistry.getSessionContext(sessionId);
			if (context != null) {
				LOGGER.debug("Context found: " + context);
				// get all apps in the current context and initiate single logout one by one
				List<IdpSAMLAppSession> loggedInApps = context.getLoggedInSAMLApps();
				Boolean initiatorAppFound = false;
				for (int i = 0; i < loggedInApps.size(); i++) {
					IdpSAMLAppSession app = loggedInApps.get(i);
					if (StringUtils.equals(app.getSpEntityId(), logoutRequest.getIssuer().getValue())) {
						// Setting loggedOut on the initiator keeps it out of getAppToLogoutNext's
						// selection alongside the initiator flag itself.
						loggedInApps.get(i).setLoggedOut(true);
						loggedInApps.get(i).setIsLogoutInitiator(true);
						loggedInApps.get(i).setInitiatorLogoutRequest(logoutRequestXml);
						loggedInApps.get(i).setIsInitiatorBindingPost(isBinding);
						initiatorAppFound = true;
						// One SUCCESS audit row is written for the initiator as soon as it is
						// matched, before the other apps are processed.
						logIdpLogoutStatus(app.getCustomerId(), sessionId, app.getAppName(), "SUCCESS");
						break;
					}
				}
				context.setLoggedInSAMLApps(loggedInApps);
				IdpSAMLAppSessionRegistry.addSessionContext(sessionId, context);
				if (initiatorAppFound) {
					// get next app to logout
					return getAppToLogoutNext(sessionId);
				} else {
					LOGGER.debug("Logout initiator NOT found in the session.");
				}
			}
			LOGGER.debug("updateLogoutInitiatorAndGetAppToLogoutNext Context NOT found for SessionID: " + Util.maskSessionId(sessionId));

			// Reached when there is no context or no registered app matches the issuer; this
			// exception is caught below and rethrown as the same error code.
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID.getDescription()),
					BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID.getDescription()),
					BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);
		}
	}

	/**
	 * Writes one audit row recording customer, session and the given status text.
	 */
	private void logIdpLogoutStatus(Long customerId, String sessionId, String appName, String logoutStatus) {
		IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
		idpApplicationsAudit.setCustomerId(customerId);
		idpApplicationsAudit.setSessionId(sessionId);
		idpApplicationsAudit.setLogoutStatus(logoutStatus);
		auditOperationsHandler.addIdpApplicationsAudit(idpApplicationsAudit);
	}

	/**
	 * Selects the first app in registration order that is not yet logged out, has SLO configured
	 * and is not the initiator, and marks it logged out before returning it. Each call therefore
	 * advances by one. For apps [A initiator, B SLO, C no SLO, D SLO], successive calls return B,
	 * then D, then null.
	 */
	public IdpSAMLAppSession getAppToLogoutNext(String sessionId) {
		LOGGER.debug("getAppToLogoutNext SessionID: " + Util.maskSessionId(sessionId));
		IdpSAMLAppSessionContext context = IdpSAMLAppSessionRegistry.getSessionContext(sessionId);
		if (context != null) {

			// get all apps in the current context and initiate single logout one by one
			List<IdpSAMLAppSession> loggedInApps = context.getLoggedInSAMLApps();
			IdpSAMLAppSession appToLogoutNext = null;
			for (int i = 0; i < loggedInApps.size(); i++) {
				IdpSAMLAppSession app = loggedInApps.get(i);
				// get the first logged in AND Single Logout enabled app from the list.
				// Logout Initiator will be alerted/logged out later
				if (!app.getLoggedOut() && app.getIsSloConfigured() && !app.getIsLogoutInitiator()) {
					loggedInApps.get(i).setLoggedOut(true);
					appToLogoutNext = loggedInApps.get(i);
					break;
				}
			}
			context.setLoggedInSAMLApps(loggedInApps);
			// Storing the context back is what keeps the loggedOut mark for the next call.
			IdpSAMLAppSessionRegistry.addSessionContext(sessionId, context);
			LOGGER.debug("App to logout next: " + appToLogoutNext);
			return appToLogoutNext;
		}

		// No context for the session id is treated as an invalid logout request rather than as
		// nothing left to log out.
		LOGGER.debug("getAppToLogoutNext Context NOT found for SessionID: " + Util.maskSessionId(sessionId));

		throw new BusinessException(Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID.getDescription()),
				BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);
	}

	/**
	 * For POST binding the endpoint, request XML and relay state are set as request attributes and
	 * "redirect" is returned for the caller to render. Otherwise an HTTP redirect is issued to the
	 * URL built by createLogoutRequest and null is returned.
	 */
	public String sendSamlLogoutRequest(IdpSAMLAppSession appToLogoutNext, IdpSAMLRequest logoutRequest,
			String relayState, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
			throws IOException {
		// If it's a POST binding logout then set the data in the request for the caller
		if (appToLogoutNext.getIsPostBindingForSloRequest()) {
			httpServletRequest.setAttribute("LOGOUT_ENDPOINT", logoutRequest.getAcsURL());
			httpServletRequest.setAttribute("SAMLRequest", logoutRequest.getSamlRequestXml());
			httpServletRequest.setAttribute("RelayState", relayState);
			return "redirect";
		} else { // else Redirect to logout request endpoint
			WebUtils.issueRedirect(httpServletRequest, httpServletResponse, logoutRequest.getAcsURL());
			return null;
		}
	}

	/**
	 * Must run before sendSamlLogoutRequest, because for redirect binding it rewrites the
	 * request's acsURL into the complete redirect URL that sendSamlLogoutRequest follows.
	 */
	public IdpSAMLRequest createLogoutRequest(IdpSAMLAppSession appToLogoutNext, String relayState)
			throws UnsupportedEncodingException {
		LOGGER.debug("createLogoutRequest Creating Logout request for " + appToLogoutNext);
		Boolean isPostBindingForSloRequest = appToLogoutNext.getIsPostBindingForSloRequest();
		IdpSAMLRequest logoutRequest = idpSamlHandler.generateSAMLLogoutRequest(appToLogoutNext,
				isPostBindingForSloRequest);

		if (!isPostBindingForSloRequest) {
			// logoutRequest redirectAcs url to submit logout request via redirect for the
			// next app to be logged out
			String logoutUrl = StringUtils.contains(logoutRequest.getAcsURL(), "?") ? logoutRequest.getAcsURL() + "&"
					: logoutRequest.getAcsURL() + "?";
			// The SAMLRequest value is appended exactly as returned by generateSAMLLogoutRequest;
			// only the relay state is URL-encoded here.
			String urlToRedirect = logoutUrl + "SAMLRequest=" + logoutRequest.getSamlRequestXml();
			if (StringUtils.isNotBlank(relayState)) {
				urlToRedirect = urlToRedirect + "&RelayState=" + URLEncoder.encode(relayState, "UTF-8");
			}
			logoutRequest.setAcsURL(urlToRedirect);
		}

		return logoutRequest;
	}

	/**
	 * Finds the first app flagged as initiator and answers its stored LogoutRequest with a signed
	 * response, sent with that app's configured SLO response binding. The relay state is attached,
	 * and for redirect binding postUrl is turned into the full redirect URL.
	 */
	public IdpSAMLResponse createLogoutResponseForInitiator(String sessionId, String relayState,
			Boolean isPostBinding, String logoutRequestXml) {
		LOGGER.debug("createLogoutResponseForInitiator SessionID " + Util.maskSessionId(sessionId));

		try {
			LOGGER.debug("Entered createLogoutResponseForInitiator ");
			IdpSAMLAppSessionContext context = IdpSAMLAppSessionRegistry.getSessionContext(sessionId);
			LOGGER.debug("context: " + context);
			if (context != null) {
				LOGGER.debug("Entered Context!=nul");
				IdpSAMLAppSession logoutInitiatorApp = null;

				List<IdpSAMLAppSession> loggedInApps = context.getLoggedInSAMLApps();
				for (IdpSAMLAppSession idpSAMLAppSession : loggedInApps) {
					if (idpSAMLAppSession.getIsLogoutInitiator()) {
						logoutInitiatorApp = idpSAMLAppSession;
						break;
					}
				}

				LOGGER.debug("Logout Initiator found. Creating logout response for: " + logoutInitiatorApp);
				// The stored initiator XML is reparsed with the binding it originally arrived in,
				// as recorded by updateLogoutInitiatorAndGetAppToLogoutNext.
				LogoutRequest logoutRequest = SAMLUtils.readLogoutRequest(logoutInitiatorApp.getInitiatorLogoutRequest(),
						logoutInitiatorApp.getIsInitiatorBindingPost());
				IdpSAMLResponse idpSamlResponse = idpSamlHandler.generateAndSignSamlResponse(
						logoutRequest, logoutInitiatorApp, logoutInitiatorApp.getIsPostBindingForSloResponse());
				idpSamlResponse.setRelayState(relayState);
				// If not Office365
				idpSamlResponse.setUsePostBindingToSend(logoutInitiatorApp.getIsPostBindingForSloResponse());
				if (!logoutInitiatorApp.getIsPostBindingForSloResponse()) {
					LOGGER.debug("Logout initiator is NOT Office365, creating HTTP-Redirect logout response.");

					// Same query-building rule as createLogoutRequest, here carrying SAMLResponse
					// with the signed response value.
					String logoutUrl = StringUtils.contains(idpSamlResponse.getPostUrl(), "?")
							? idpSamlResponse.getPostUrl() + "&" : idpSamlResponse.getPostUrl() + "?";
					String urlToRedirect = logoutUrl + "SAMLResponse=" + idpSamlResponse.getSignedSAMLResponse();
					if (StringUtils.isNotBlank(relayState)) {
						urlToRedirect = urlToRedirect + "&RelayState=" + URLEncoder.encode(relayState, "UTF-8");
					}
					idpSamlResponse.setPostUrl(urlToRedirect);
				}
				return idpSamlResponse;
			}
			LOGGER.debug(
					"createLogoutResponseForInitiator Context NOT found for SessionID: " + Util.maskSessionId(sessionId));

		} catch (Throwable t) {

		}

		// Reached on a missing context or any exception, including having no initiator in the
		// context, since the catch above drops the error without logging it.
		throw new BusinessException(Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID.getDescription()),
				BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);
	}

	/**
	 * Answers a LogoutRequest using only the app configuration found by customer id, issuer entity
	 * id and appUuid. A temporary session entry is built from that configuration so the regular
	 * response signer can be reused.
	 */
	public IdpSAMLResponse createDefaultLogoutResponseWithCustomerId(Long customerId, String sessionId,
			String logoutRequestXml, String appUuid, String relayState, boolean isPostBinding) {

		try {

			LogoutRequest logoutRequest = SAMLUtils.readLogoutRequest(logoutRequestXml, isPostBinding);
			String entityId = logoutRequest.getIssuer().getValue();
			SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler
					.getSamlAppsConfiguration(customerId, entityId, appUuid);
			// check if logout is configured or not
			if (samlAppsConfiguration != null) {
				// Generate Default Logout Response
				if (StringUtils.isNotBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
					// The response binding comes from configuration, not from the binding the
					// request arrived in.
					Boolean isPostBindingForResponse = SAMLUtils
							.isPostBinding(samlAppsConfiguration.getLogoutResponseBinding());
					// create dummy idpSamlSession to generate logout response
					IdpSAMLAppSession idpSAMLAppSession = new IdpSAMLAppSession(customerId, null,
							samlAppsConfiguration.getAppName(), null, null, samlAppsConfiguration.getAcsUrl(),
							samlAppsConfiguration.getSpEntityId(), samlAppsConfiguration.getAppUuid().toString(),
							true, isPostBindingForResponse,
							SAMLUtils.isPostBinding(samlAppsConfiguration.getLogoutRequestBinding()),
							ApplicationType.SAML.getAppType());
					IdpSAMLResponse idpSamlResponse = idpSamlHandler.generateAndSignSamlResponse(logoutRequest,
							idpSAMLAppSession, isPostBindingForResponse);
					idpSamlResponse.setRelayState(relayState);
					idpSamlResponse.setUsePostBindingToSend(isPostBindingForResponse);
					if (!isPostBindingForResponse) {
						LOGGER.debug("Logout requester is NOT POST Binding, creating HTTP-Redirect logout response.");

						String logoutUrl = StringUtils.contains(idpSamlResponse.getPostUrl(), "?")
								? idpSamlResponse.getPostUrl() + "&" : idpSamlResponse.getPostUrl() + "?";
						String urlToRedirect = logoutUrl + "SAMLResponse=" + idpSamlResponse.getSignedSAMLResponse();
						if (StringUtils.isNotBlank(relayState)) {
							urlToRedirect = urlToRedirect + "&RelayState=" + URLEncoder.encode(relayState, "UTF-8");
						}
						idpSamlResponse.setPostUrl(urlToRedirect);
					}
					// SUCCESS is audited only after the response is built; a blank SP
					// single-logout URL audits FAILURE instead.
					logIdpLogoutStatus(customerId, sessionId, samlAppsConfiguration.getAppName(), "SUCCESS");
					return idpSamlResponse;
				} else {
					logIdpLogoutStatus(customerId, sessionId, samlAppsConfiguration.getAppName(), "FAILURE");
				}
			}
			final String msg = Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_NOT_CONFIGURED.getDescription());
			// SAML_LOGOUT_NOT_CONFIGURED thrown here is caught just below, so callers receive
			// SAML_LOGOUT_REQUEST_INVALID for a missing configuration as well.
			throw new BusinessException(msg, BusinessErrorCode.SAML_LOGOUT_NOT_CONFIGURED);
		} catch (Throwable t) {
			// Every failure, including parse errors and the not-configured case, is logged here
			// before the generic error is thrown.
			LOGGER.error(t.getMessage(), t);
		}
		throw new BusinessException(Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID.getDescription()),
				BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);
	}

	public void setIdpSamlHandler(IdpSAMLHandler idpSamlHandler) {
		this.idpSamlHandler = idpSamlHandler;
	}

	public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
		this.idpApplicationsHandler = idpApplicationsHandler;
	}

	public void setSamlAppsConfigurationHandler(SamlAppsConfigurationHandler samlAppsConfigurationHandler) {
		this.samlAppsConfigurationHandler = samlAppsConfigurationHandler;
	}

	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}
}
