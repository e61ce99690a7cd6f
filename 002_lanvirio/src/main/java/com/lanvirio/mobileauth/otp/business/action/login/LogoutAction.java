/*
 * Ends a user's session. execute logs the Shiro subject out, evicts the session's MFA context and
 * records a logout audit entry. When the customer has IdP-initiated logout enabled, it also starts
 * single logout towards the next signed-in application. prepare reads the redirect URL and locale
 * before execute or logoutAlldevices choose their result. The logout, customer and audit handlers
 * are supplied through setters.
 */
package com.lanvirio.mobileauth.otp.business.action.login;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLAppSessionRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLLogoutHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSession;
import com.lanvirio.mobileauth.otp.idp.session.IdpSAMLAppSessionContext;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.CustomSessionDao;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.web.util.WebUtils;
import org.apache.struts2.ActionContext;
import org.apache.struts2.Preparable;

public class LogoutAction extends BaseAction implements Preparable {

	private static final long serialVersionUID = 1L;
	/**
	 * Taken from the redirectto request parameter in prepare; any non-blank value changes the
	 * results of execute and logoutAlldevices.
	 */
	@Getter
	private String redirectUrl;
	private IdpSAMLLogoutHandler idpSAMLLogoutHandler;
	private Customer customer;
	private CustomerHandler customerHandler;
	@Getter
	private CustomSessionDao customSessionDao;
	@Getter
	private String sessionLocale;
	private static final Logger LOGGER = LogManager.getLogger(LogoutAction.class.getName());
	private AuditOperationsHandler auditOperationsHandler;

	/**
	 * ENDUSER logs out and returns login, CUSTOMER_ADMIN logs out and returns input, and any other
	 * role or a missing session returns null without logging out.
	 */
	public String sessionRole() {
		Session session = SecurityUtils.getSubject().getSession();
		String session_role = null;
		if (session != null) {
			session_role = session.getAttribute("session_role").toString();
			if ("ENDUSER".equals(session_role)) {
				LOGGER.debug("Logout request for enduser");
				SecurityUtils.getSubject().logout();
				return "login";
			} else if ("CUSTOMER_ADMIN".equals(session_role)) {
				LOGGER.debug("Logout request for customer");
				SecurityUtils.getSubject().logout();
				return "input";
			}
		}
		return null;
	}

	@Override
	public String execute() {

		try {
			LOGGER.debug("Received a Logout Request");

			if (getHttpServletRequest().getSession().getAttribute("prevUsername") != null) {
				getHttpServletRequest().getSession().removeAttribute("prevUsername");
			}

			// Session id and customer id are captured before the subject is logged out, because
			// the MFA eviction, audit entry, cookie and SAML context lookup below all use them
			// afterwards.
			String sessionId = getHttpServletRequest().getSession().getId();
			Long customerId = getCurrentCustomerIdFromSession();

			SecurityUtils.getSubject().logout();
			MfaAuthContextRegistry.evict(sessionId);

			logIdpLogoutStatus(customerId, sessionId, "SUCCESS");
			Util.addSessionIDCookie(sessionId, getHttpServletRequest(), getHttpServletResponse());

			// At most one application is logged out per request: the loop picks the first app that
			// is not yet logged out, has SLO configured and did not start the logout.
			if (customerHandler.isIdpInitiatedLogoutEnabled(customerId)) {
				String relayState = getHttpServletRequest().getParameter("RelayState");
				IdpSAMLAppSessionContext context = IdpSAMLAppSessionRegistry.getSessionContext(sessionId);

				LOGGER.debug("Context: " + context);

				if (context != null) {
					LOGGER.debug("Context != null");
					List<IdpSAMLAppSession> loggedInApps = context.getLoggedInSAMLApps();
					IdpSAMLAppSession appToLogoutNext = null;

					for (int i = 0; i < loggedInApps.size(); i++) {
						IdpSAMLAppSession app = loggedInApps.get(i);
						if (!app.getLoggedOut() && app.getIsSloConfigured() && !app.getIsLogoutInitiator()) {
							loggedInApps.get(i).setLoggedOut(Boolean.TRUE);
							appToLogoutNext = loggedInApps.get(i);
							break;
						}
					}

					context.setLoggedInSAMLApps(loggedInApps);
					// Storing the context back with the chosen app marked logged out makes a later
					// call with the same session id skip it and move to the next app.
					IdpSAMLAppSessionRegistry.addSessionContext(sessionId, context);

					LOGGER.debug("appToLogoutNext: " + appToLogoutNext);
					LOGGER.debug("loggedInApps: " + loggedInApps);

					if (appToLogoutNext != null) {
						// JWT apps get a plain redirect to their ACS URL; returning null means
						// Struts renders no result, since the response is already a redirect.
						if (appToLogoutNext.getAppType().equals(ApplicationType.JWT.getAppType())) {
							WebUtils.issueRedirect(getHttpServletRequest(), getHttpServletResponse(),
									appToLogoutNext.getAcsUrl());
							return null;
						}

						// Other apps get a SAML logout request carrying the incoming RelayState,
						// and the handler's return value becomes the action result.
						IdpSAMLRequest logoutRequest = idpSAMLLogoutHandler.createLogoutRequest(appToLogoutNext,
								relayState);
						LOGGER.debug("logoutRequest: " + logoutRequest);
						return idpSAMLLogoutHandler.sendSamlLogoutRequest(appToLogoutNext, logoutRequest, relayState,
								getHttpServletRequest(), getHttpServletResponse());
					}
				}
			}

			LOGGER.debug("redirectUrl : " + redirectUrl);

			// Reached when single logout is disabled or no app is left to log out; a non-blank
			// redirectto value selects open_redirect, otherwise SUCCESS.
			if (StringUtils.isNotBlank(redirectUrl)) {
				return "open_redirect";
			}

			return SUCCESS;

		} catch (Exception e) {
			// Any exception, even one raised after the subject was already logged out, yields
			// ERROR.
			LOGGER.error(e.getMessage(), e);
			return ERROR;
		}
	}

	/**
	 * Writes one audit row per logout with no application name and empty additional info,
	 * time-stamped in UTC.
	 */
	private void logIdpLogoutStatus(Long customerId, String sessionId, String logoutStatus) {
		IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
		idpApplicationsAudit.setCustomerId(customerId);
		idpApplicationsAudit.setSessionId(sessionId);
		idpApplicationsAudit.setLogoutStatus(logoutStatus);
		idpApplicationsAudit.setAppLogoutDttm(Utility.getCurrentTimestampInUTC());
		idpApplicationsAudit.setApplicationName(null);
		idpApplicationsAudit.setAdditionalInfo("");
		auditOperationsHandler.addIdpApplicationsAudit(idpApplicationsAudit);
	}

	public String logoutAlldevices() throws InterruptedException {
		LOGGER.debug("Logout all devices called");
		String endUserId = getCurrentEndUserIdFromSession().toString();
		LOGGER.debug("current enduserId" + endUserId);
		SecurityHelper.logoutOfAllDevices(endUserId);

		// Blocks the request thread for three seconds after the all-devices logout; an interrupt
		// propagates as InterruptedException.
		TimeUnit.SECONDS.sleep(3);
		if (StringUtils.isNotBlank(redirectUrl)) {
			return "redirect";
		}

		return SUCCESS;
	}

	@Override
	public void prepare() throws Exception {
		LOGGER.debug("Received a Logout Request - inside prepare method");
		redirectUrl = getHttpServletRequest().getParameter("redirectto");
		// Keeps only the language part of the action locale, for example en for en_US.
		sessionLocale = ActionContext.getContext().getLocale().getLanguage();
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setIdpSAMLLogoutHandler(IdpSAMLLogoutHandler idpSAMLLogoutHandler) {
		this.idpSAMLLogoutHandler = idpSAMLLogoutHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setSessionLocale(String sessionLocale) {
		this.sessionLocale = sessionLocale;
	}

	public void setCustomSessionDao(CustomSessionDao customSessionDao) {
		this.customSessionDao = customSessionDao;
	}

	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}
}
