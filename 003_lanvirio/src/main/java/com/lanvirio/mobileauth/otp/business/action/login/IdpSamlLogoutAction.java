/*
 * Runs SAML single logout on the identity-provider side, chaining the logout through every
 * application session tied to the user's HTTP session. generateSamlLogoutResponse reads the
 * SAMLRequest, SAMLResponse, RelayState and cid parameters and picks a branch. handleNextLogout
 * then either contacts the next application or, once none is left, answers the initiating
 * application or logs out of the IdP. sendSAMLLogoutResponse either hands the response to the
 * SUCCESS view for a POST form or redirects. The chain is tracked in IdpSAMLAppSessionRegistry,
 * keyed by session id, and a session-id cookie carries that key across the Shiro logout.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLAppSessionRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLLogoutHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSessionContext;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.web.util.WebUtils;

public class IdpSamlLogoutAction extends BaseAction {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LogManager.getLogger(IdpSamlLogoutAction.class.getName());

	private IdpSAMLLogoutHandler idpSAMLLogoutHandler;

	/**
	 * Passed unchanged into both default logout responses in the SP-initiated branch.
	 */
	private String appUuid;

	/*
	 * The action handles all the SAML requests received from idp-initiated and
	 * sp-initiated flows
	 */
	public String generateSamlLogoutResponse() throws Exception {

		try {
			LOGGER.debug("IdpSamlLogoutAction inside samllogout action");

			String request = getHttpServletRequest().getParameter("SAMLRequest");
			String relayState = getHttpServletRequest().getParameter("RelayState");
			String response = getHttpServletRequest().getParameter("SAMLResponse");
			String customerIdStr = getHttpServletRequest().getParameter("cid");
			// POST means POST binding, and any other method is treated as redirect binding.
			// equalsIgnoreCase never yields null here.
			Boolean isPostBinding = StringUtils.equalsIgnoreCase(getHttpServletRequest().getMethod(),"POST");
			Long customerId = null;

			// isDigits rejects null, empty, signed and mixed values. "42" gives 42, while "-1" or
			// "4a" leave customerId null. "99999999999999999999" passes isDigits, but toLong
			// overflows it to its default of 0.
			if (NumberUtils.isDigits(customerIdStr)) {
				customerId = NumberUtils.toLong(customerIdStr);
			}

			/*
			 * logic for handling logout requests for different flows
			 */
			
			//site initiated saml logout request
			if (StringUtils.isNotBlank(request)) {

				// getSession() creates a session when none exists, so an id is always obtained
				// here.
				String sessionId = getHttpServletRequest().getSession().getId();

				// Idp together with Sp initiated logout
				if (SecurityUtils.getSubject().isAuthenticated()) {

					// The initiator is marked and the next application chosen while the session is
					// still live. The Shiro logout below also stops the subject's session.
					IdpSAMLAppSession appToLogoutNext = idpSAMLLogoutHandler
							.updateLogoutInitiatorAndGetAppToLogoutNext(sessionId, request,isPostBinding);

					SecurityUtils.getSubject().logout();
					MfaAuthContextRegistry.evict(sessionId);
					// Storing the id in a cookie lets later LogoutResponses from applications find
					// the registry context after the Shiro session has ended.
					Util.addSessionIDCookie(sessionId, getHttpServletRequest(), getHttpServletResponse());

					return handleNextLogout(sessionId, appToLogoutNext, relayState, isPostBinding, request);
				}

				// sp initiated logout
				else {

					// The customer id is resolved in order: the cid parameter, then the current
					// customer id, then the customer id held in the session. If all three are
					// null, control falls through to the invalid-request exception.
					customerId = (customerId == null) ? getCurrentCustomerId() : customerId;

					sessionId = (sessionId == null) ? Util.getSessionIDFromCookie(getHttpServletRequest()) : sessionId;

					if (customerId != null) {

						IdpSAMLResponse samlResponse = idpSAMLLogoutHandler.createDefaultLogoutResponseWithCustomerId(
								customerId, sessionId, request, appUuid, relayState, isPostBinding);

						return sendSAMLLogoutResponse(samlResponse);
					}

					else if (getCurrentCustomerIdFromSession() != null) {

						IdpSAMLResponse samlResponse = idpSAMLLogoutHandler.createDefaultLogoutResponseWithCustomerId(
								getCurrentCustomerIdFromSession(), sessionId, request, appUuid, relayState, isPostBinding);

						return sendSAMLLogoutResponse(samlResponse);
					}

				}
			}
			
			//app-initiated saml logout response
			else if (StringUtils.isNotBlank(response)) {
				// logout responses received from apps
				// redirect to the next in chain apps for logout
				String sessionId = Util.getSessionIDFromCookie(getHttpServletRequest());
				// A missing or blank cookie means the chain cannot be located, so control falls
				// through to the exception below.
				if (StringUtils.isNotBlank(sessionId)) {
					IdpSAMLAppSession appToLogoutNext = idpSAMLLogoutHandler.getAppToLogoutNext(sessionId);
					return handleNextLogout(sessionId, appToLogoutNext, relayState, isPostBinding, request);
				}
			}

			// Reached when neither SAML parameter is present, or when the branches above found no
			// customer or no cookie.
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID.getDescription()),
					BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Error generating SAML Logout Response for IDP"), e);
			addActionError(e.getMessage());
			return INPUT;
		} catch (Throwable e) {
			LOGGER.error(new LogMessage("Error generating SAML Logout Response for IDP"), e);
			addActionError(getText(BusinessErrorCode.IDP_CREATE_RESPONSE.getDescription()));
			return INPUT;
		}
	}

	private String handleNextLogout(String sessionId, IdpSAMLAppSession appToLogoutNext, String relayState,
			boolean isPostBinding, String logoutRequestXml) throws Exception {

		// still some application to be logged out in the chain
		if (appToLogoutNext != null) {
			// JWT applications get a plain redirect to their ACS URL instead of a SAML request.
			// Returning null means no view result is rendered, because the response is already
			// written.
			if (appToLogoutNext.getAppType().equals(ApplicationType.JWT.getAppType())) {
				LOGGER.debug("Sending logout request for JWT APP : {} ",appToLogoutNext.getAppName());
				WebUtils.issueRedirect(getHttpServletRequest(), getHttpServletResponse(), appToLogoutNext.getAcsUrl());
				return null;
			} else {
				IdpSAMLRequest logoutRequest = idpSAMLLogoutHandler.createLogoutRequest(appToLogoutNext, relayState);
				return idpSAMLLogoutHandler.sendSamlLogoutRequest(appToLogoutNext, logoutRequest, relayState, getHttpServletRequest(),
						getHttpServletResponse());
			}
		} else {
			Boolean initiatorAppFound = false;
			// A null context, or an empty list, leaves initiatorAppFound false, which leads to the
			// IdP-initiated path.
			IdpSAMLAppSessionContext context = IdpSAMLAppSessionRegistry.getSessionContext(sessionId);

			if (context != null) {
				List<IdpSAMLAppSession> loggedInApps = context.getLoggedInSAMLApps();

				for (int i = 0; i < loggedInApps.size(); i++) {
					IdpSAMLAppSession app = loggedInApps.get(i);
					if (app.getIsLogoutInitiator()) {
						initiatorAppFound = true;
						break;
					}
				}
			}

			// after all the apps are logged out, user logs out from idp
			if (initiatorAppFound) {
				// sp initiated logout request
				LOGGER.debug("Initiator App found - SP initiated logout");
				// The chain is finished, so the initiating application gets its LogoutResponse and
				// the session-id cookie is removed.
				IdpSAMLResponse idpSamlResponse = idpSAMLLogoutHandler.createLogoutResponseForInitiator(sessionId,
						relayState, isPostBinding, logoutRequestXml);
				Util.removeSessionIDCookie(getHttpServletRequest(), getHttpServletResponse());
				return sendSAMLLogoutResponse(idpSamlResponse);
			} else {
				// idp initiated logout request
				LOGGER.debug("Initiator App is not found - IdP initiated logout");
				// With no initiating application to answer, the IdP logout completes by sending
				// the user to the LOGIN result.
				SecurityUtils.getSubject().logout();
				return LOGIN;
			}

		}
	}

	private String sendSAMLLogoutResponse(IdpSAMLResponse idpSamlResponse) throws Exception {
		LOGGER.debug("sendSAMLLogoutResponse");
		
		// Under POST binding, these request attributes feed the SUCCESS view that posts the signed
		// response. Otherwise the browser is redirected to getPostUrl and null is returned.
		if(idpSamlResponse.getUsePostBindingToSend()) {
			getHttpServletRequest().setAttribute("samlResponse", idpSamlResponse.getSignedSAMLResponse());
			getHttpServletRequest().setAttribute("username", idpSamlResponse.getUsername());
			getHttpServletRequest().setAttribute("acsURL", idpSamlResponse.getPostUrl());
			getHttpServletRequest().setAttribute("relayStateURL", idpSamlResponse.getRelayState());
			return SUCCESS;
		}
		else{
			WebUtils.issueRedirect(getHttpServletRequest(), getHttpServletResponse(), idpSamlResponse.getPostUrl());
			return null;
		}
		
	}

	public void setIdpSAMLLogoutHandler(IdpSAMLLogoutHandler idpSAMLLogoutHandler) {
		this.idpSAMLLogoutHandler = idpSAMLLogoutHandler;
	}

	public void setAppUuid(String appUuid) {
		this.appUuid = appUuid;
	}

}
