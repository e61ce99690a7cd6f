/*
 * Handles the request made when a user opens an emailed magic link. The token set on the action is
 * validated through MagicLinkHandler, and the matching MagicLinkSessionContext is read from
 * MagicLinkSessionRegistry by the link's unique id. A Shiro login is then performed, and the
 * stored SSO state is copied into both the Shiro session and the servlet HttpSession. Each failure
 * returns ERROR with an action error, and failures where a user is known write three audit records
 * (user login, SSO report and central audit) through MagicLinkAuditHelper. On success the registry
 * entry is evicted and redirectUrl is set to the customer's branded change-password page before
 * SUCCESS is returned.
 */
package com.lanvirio.mobileauth.otp.magiclink.action;

import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CorrelationIdRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMagicLink;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.magiclink.audit.MagicLinkAuditHelper;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkResponse;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkSessionContext;
import com.lanvirio.mobileauth.otp.magiclink.handler.MagicLinkHandler;
import com.lanvirio.mobileauth.otp.magiclink.registry.MagicLinkSessionRegistry;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.UUID;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * Action whose handler and DAO collaborators are supplied through the Lombok setters; token must
 * be set before validateMagicLink runs, and redirectUrl and username are read back afterwards
 * through their getters.
 */
@Slf4j
public class MagicLinkAction extends BaseAction {

	/**
	 * Session attribute keys written by setupBasicSessionAttributes and restoreSsoContext; each
	 * key is written under the same name into both the Shiro session and the HttpSession, so code
	 * reading either one sees the same values.
	 */
	public static final String MAGIC_LINK_VALIDATED = "magicLinkValidated";
	public static final String MAGIC_LINK_USER_EMAIL = "magicLinkUserEmail";
	public static final String MAGIC_LINK_CUSTOMER_ID = "magicLinkCustomerId";
	public static final String MAGIC_LINK_USER_ID = "magicLinkUserId";
	public static final String MAGIC_LINK_IDP_SESSION_TOKEN_UUID = "magicLinkIdpSessionTokenUuid";
	public static final String MAGIC_LINK_APP_UUID = "magicLinkAppUuid";
	
	/**
	 * None of the injected collaborators are null-checked before use, so each must be set before
	 * validateMagicLink runs.
	 */
	@Getter
	@Setter
	private MagicLinkHandler magicLinkHandler;
	
	@Getter
	@Setter
	private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
	
	@Getter
	@Setter
	private UserRolesHandler userRolesHandler;
	
	@Getter
	@Setter
	private MagicLinkAuditHelper magicLinkAuditHelper;
	
	@Getter
	@Setter
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	
	@Getter
	@Setter
	private EndUserSharedIdentityHandler endUserSharedIdentityHandler;

	/**
	 * Used only for the shared identity lookup in resolveLoginEndUserForSharedIdentity.
	 */
	@Getter
	@Setter
	private EndUserDao endUserDao;

	/**
	 * Raw magic link token taken from the request; blank values are rejected before any handler
	 * call.
	 */
	@Getter @Setter
	private String token;

	/**
	 * Set only on paths that return SUCCESS, and each assignment is the branded base URL followed
	 * by /idp/changepassword.
	 */
	@Getter @Setter
	private String redirectUrl;
	
	/**
	 * Filled from the validation result even when validation fails, then overwritten by the
	 * primary email of the user actually logged in, which can differ when a shared identity is
	 * resolved.
	 */
	@Getter @Setter
	private String username;


	/**
	 * Validate Magic Link Token and auto-login user
	 * This action is called when user clicks on magic link in email
	 * 
	 * Architecture:
	 * 1. Validate the magic link token
	 * 2. If valid, get user and create session
	 * 3. Restore SSO context from cache
	 * 4. Redirect to changepassword page
	 */
	@Auditing(
		event = "magic.link.login",
		auditType = AuditType.SSO,
		isFailure = true,
		isEventUpdatable = true
	)
	public String validateMagicLink() {
		// Steps run in a fixed order: validate, look up the stored context, resolve a shared
		// identity, log in, confirm both sessions exist, copy attributes, clear rate limiting and
		// leftover magic link attributes, evict the registry entry, then choose the redirect.
		// Session attributes are written only after the login succeeds, because the Shiro session
		// they go into is the one obtained after SecurityHelper.login.
		log.info("Validating magic link token");

		try {
			// Reject a blank token
			if (StringUtils.isBlank(token)) {
				log.warn("Magic link validation failed: token is blank");
				addActionError(getText("error.magic.link.invalid"));
				// Returns before the handler is called, so a blank token produces no audit record.
				return ERROR;
			}

			// Validate magic link token
			MagicLinkResponse validationResult = validateMagicLinkToken();
			
			// Extract username from validation result
			if (validationResult != null) {
				// The end user's primary email is preferred; userEmail from the response is used
				// only when there is no end user or its email is blank.
				if (validationResult.getEndUser() != null
						&& StringUtils.isNotBlank(validationResult.getEndUser().getPrimaryEmail())) {
					this.username = validationResult.getEndUser().getPrimaryEmail();
				}
				// Fallback: try userEmail from validation result
				else if (StringUtils.isNotBlank(validationResult.getUserEmail())) {
					this.username = validationResult.getUserEmail();
				}
			}
			
			// A null result means validateMagicLinkToken already added an error and had no
			// customerId to audit with; a non-null failed result is audited only when it also
			// carries an end user.
			if (validationResult == null || !validationResult.isSuccess()) {
				// Audit failed login with end-user if available
				if (validationResult != null && validationResult.getEndUser() != null) {
					// These three audit calls are repeated on each later failure path with a
					// reason text from Messages, so a failure appears in the user login log, the
					// SSO report and the central audit alike.
					auditMagicLinkForUserLogin(validationResult.getEndUser(), "FAILURE", 
						validationResult.getMessage());
					auditMagicLinkForSSOReport(validationResult.getEndUser(), 
						validationResult.getApplicationName(), validationResult.getApplicationType(),
						"FAILED", validationResult.getMessage());
					// Resolve IdP session context for the central audit
					auditMagicLinkCentralAudit(validationResult.getEndUser(), 
						validationResult.getApplicationName(), validationResult.getApplicationType(), 
						AuditStatus.FAILED, validationResult.getMessage(),
						magicLinkAuditHelper.resolveIdpSessionContextFromUuid(validationResult.getIdpSessionTokenUuid()));
				}
				// Error message already added in validateMagicLinkToken
				return ERROR;
			}

			// Successfully validated - extract data
			IMagicLink magicLinkToken = magicLinkHandler.consumeMagicLink(validationResult.getUniqueMagicId());
			// consumeMagicLink is called just before this with the validated unique id, and the
			// returned link's own unique id keys the registry lookup below; exceptions from either
			// call fall into the generic catch and yield error.login.app.
			EndUser endUser = validationResult.getEndUser();
			String applicationName = validationResult.getApplicationName();
			String applicationType = validationResult.getApplicationType();
			
			if (endUser == null) {
				log.error("User not found for magic link");
				addActionError(getText("error.user.not.found"));
				return ERROR;
			}
			
			log.info("Magic link validated successfully for userId: {}", endUser.getUserId());
			
			// Fetch magicLinkSessionContext from registry using magic link's uniqueMagicId
			String uniqueMagicId = magicLinkToken.getUniqueMagicId();
			// The context stored when the link was issued holds the SSO state to restore; without
			// it there is nothing to rebuild, so the flow stops and is audited with no IdP session
			// context.
			MagicLinkSessionContext magicLinkSessionContext = MagicLinkSessionRegistry.getMagicLinkSessionContext(uniqueMagicId);
			if (magicLinkSessionContext == null) {
				log.error("Failed to fetch magicLinkSessionContext for magic link userId: {}", endUser.getUserId());
				addActionError(getText("error.process.request"));
				String reason = Messages.getMessage("error.magic.link.session.context.not.found");
				auditMagicLinkForUserLogin(endUser, "FAILURE", reason);
				auditMagicLinkForSSOReport(endUser, applicationName, applicationType, "FAILED", reason);
				auditMagicLinkCentralAudit(endUser, applicationName, applicationType,
						AuditStatus.FAILED, reason, null);
				return ERROR;
			}

			// May swap the validated user for a different account of the same customer, so every
			// later step, including the login, session attributes and audits, uses the returned
			// user.
			endUser = resolveLoginEndUserForSharedIdentity(endUser, magicLinkSessionContext);
			if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
				this.username = endUser.getPrimaryEmail();
			}
			
			// Step 3: Login the end user and set up session
			boolean loginSuccess = loginMagicLinkUser(endUser);
			// loginMagicLinkUser returns false both when Shiro reports the subject as not
			// authenticated and when any exception is thrown during login or attribute setup.
			if (!loginSuccess) {
				log.error("Failed to create session for magic link userId: {}", endUser.getUserId());
				addActionError(getText("error.login.app"));
				String reason = Messages.getMessage("error.magic.link.session.creation.failed");
				auditMagicLinkForUserLogin(endUser, "FAILURE", reason);
				auditMagicLinkForSSOReport(endUser, applicationName, applicationType, "FAILED", reason);
				auditMagicLinkCentralAudit(endUser, applicationName, applicationType,
						AuditStatus.FAILED, reason, magicLinkAuditHelper.resolveIdpSessionContextFromUuid(magicLinkSessionContext.getIdpSessionTokenUuid()));
				return ERROR;
			}
			
			// Get session after login
			Session session = SecurityUtils.getSubject().getSession(false);
			// getSession(false) is used on both so that no new session is created here; a missing
			// session after a successful login is treated as a failure.
			HttpSession httpSession = getHttpServletRequest().getSession(false);
			
			if (session == null || httpSession == null) {
				log.error("Failed to get session after login");
				addActionError(getText("error.login.app"));
				String reason = Messages.getMessage("error.magic.link.session.not.found");
				auditMagicLinkForUserLogin(endUser, "FAILURE", reason);
				auditMagicLinkForSSOReport(endUser, applicationName, applicationType, "FAILED", reason);
				auditMagicLinkCentralAudit(endUser, applicationName, applicationType,
						AuditStatus.FAILED, reason, magicLinkAuditHelper.resolveIdpSessionContextFromUuid(magicLinkSessionContext.getIdpSessionTokenUuid()));
				return ERROR;
			}
			
			// Step 4: Set up session attributes
			setupBasicSessionAttributes(session, httpSession, endUser, validationResult.getAppUuid(), validationResult.getCorrelationId());
			
			// Restore SSO context from the loaded MagicLinkSessionContext
			restoreSsoContext(session, httpSession, magicLinkSessionContext);
			
			// Step 5: Clear rate limiting (successful login)
			magicLinkHandler.clearRateLimitingForEndUser(endUser);
			
			// Step 6: Clear any magic link session attributes
			magicLinkHandler.clearMagicLinkSessionAttributes(session);
			
			// Updates the Shiro session's last access time after the attribute writes, so its idle
			// timeout counts from this login.
			session.touch();
			
			// Step 7: Handle redirect based on idpSessionTokenUuid
			String idpSessionTokenUuid = magicLinkSessionContext.getIdpSessionTokenUuid();
			
			// Step 7.1: Evict cached MagicLinkSsoSessionContext after successful login
			evictMagicLinkCache(uniqueMagicId);
			
			// A non-blank IdP session token UUID in the stored context marks a link issued during
			// an SSO flow; on either success path only the user login audit is written, not the
			// SSO report or central audit.
			if (StringUtils.isNotBlank(idpSessionTokenUuid)) {
				// Magic link came from SSO flow - execute the SSO redirect
				auditMagicLinkForUserLogin(endUser, "SUCCESS", "");
				return handleMagicLinkSSORedirect(idpSessionTokenUuid, endUser, 
						magicLinkSessionContext.getAuthnSessionTokenUuid());
			}
			
			// Regular flow - redirect to dashboard/changepassword
			redirectUrl = resolveBrandedBaseUrl(endUser.getCustomerId()) + "/idp/changepassword";
			// Example: with a branded login page URL ending in /login, that suffix is removed and
			// /idp/changepassword is appended to what remains.
			log.info("Magic link validation successful, redirecting to: {}", redirectUrl);
			
			auditMagicLinkForUserLogin(endUser, "SUCCESS", "");
			
		return SUCCESS;

	} catch (BusinessException be) {
		// A BusinessException's own message becomes the action error shown to the user, while any
		// other exception is reduced to the generic error.login.app text.
		log.warn("Business error validating magic link: {}", be.getMessage());
		addActionError(be.getMessage());
		return ERROR;
	} catch (Exception e) {
		log.error("Error validating magic link: {}", e.getMessage(), e);
		addActionError(getText("error.login.app"));
		return ERROR;
	}
}

	/**
	 * Resolves the end-user who should be logged in for magic link.
	 * <p>
	 * If the original SSO request used a shared identity alias (prevUsername), and that identity
	 * is associated with this end-user, log in the mapped (shared) user instead of the
	 * authenticated (associated) email user.
	 *
	 * @param authenticatedEndUser end-user resolved from magic link token/session validation
	 * @param magicLinkSessionContext stored magic link SSO context
	 * @return user to establish session for
	 */
	private EndUser resolveLoginEndUserForSharedIdentity(EndUser authenticatedEndUser,
			MagicLinkSessionContext magicLinkSessionContext) {

		// Returns the validated user unchanged unless all of these hold: the stored context has a
		// non-blank prevUsername, the shared identity handler confirms that name is linked to this
		// user's primary email within the same customer, and the DAO finds a user with a userId
		// for that name.
		String prevUsername = magicLinkSessionContext.getPrevUsername();
		if (StringUtils.isBlank(prevUsername)) {
			return authenticatedEndUser;
		}

		// Boolean.TRUE.equals treats a null answer from the handler the same as false.
		if (!Boolean.TRUE.equals(endUserSharedIdentityHandler.checkSharedIdentityExists(
				authenticatedEndUser.getCustomerId(), prevUsername,
				authenticatedEndUser.getPrimaryEmail()))) {
			return authenticatedEndUser;
		}

		try {
			EndUser sharedUser = endUserDao.getEndUserForCustomerByUsernameOrEmailOrPhone(
					authenticatedEndUser.getCustomerId(), prevUsername);
			if (sharedUser == null || sharedUser.getUserId() == null) {
				log.debug("Shared identity end user not found for prevUsername={}", prevUsername);
				return authenticatedEndUser;
			}

			HttpSession httpSession = getHttpServletRequest().getSession(false);
			if (httpSession != null) {
				// The prevUsername attribute is removed only when the swap happens, so it remains
				// in the HttpSession when the validated user is kept.
				httpSession.removeAttribute("prevUsername");
			}
			log.debug("Magic link login using shared identity {} (associated user authenticated: {})",
					prevUsername, authenticatedEndUser.getPrimaryEmail());
			return sharedUser;
		} catch (Exception e) {
			log.warn("Could not resolve shared identity end user for magic link: {}", e.getMessage());
			return authenticatedEndUser;
		}
	}
	
	/**
	 * Validate magic link token
	 */
	private MagicLinkResponse validateMagicLinkToken() {
		// Reads the key from PropertiesRegistry and passes it, with the token and current request,
		// to the handler, which decides validity.
		String secretKey = PropertiesRegistry.getProperty("magiclink.secret.key");
		MagicLinkResponse validationResult = magicLinkHandler.validateMagicLink(token, secretKey, getHttpServletRequest());

		if (!validationResult.isSuccess()) {
			log.warn("Magic link validation failed: {}", validationResult.getMessage());
			// The handler's message is added as the action error here, which is why the caller
			// adds none of its own on this path.
			addActionError(validationResult.getMessage());
			// Return the validation result if customerId is available for audit logging
			// Otherwise return null to indicate failure with generic error
			if (validationResult.getCustomerId() != null) {
				return validationResult;
			}
			return null;
		}

		return validationResult;
	}
	
	/**
	 * Setup basic session attributes required for authentication
	 */
	private void setupBasicSessionAttributes(Session session, HttpSession httpSession, 
			EndUser endUser, String appUuid, UUID correlationId) {
		// Mark that this login was via magic link
		session.setAttribute(MAGIC_LINK_VALIDATED, Boolean.TRUE);
		// Writes the same identity values into the Shiro session and the HttpSession; appUuid and
		// correlationId are optional and skipped when null.
		session.setAttribute(MAGIC_LINK_USER_ID, endUser.getUserId());
		session.setAttribute(MAGIC_LINK_USER_EMAIL, endUser.getPrimaryEmail());
		session.setAttribute(MAGIC_LINK_CUSTOMER_ID, endUser.getCustomerId());
		
		httpSession.setAttribute(MAGIC_LINK_VALIDATED, Boolean.TRUE);
		httpSession.setAttribute(MAGIC_LINK_USER_ID, endUser.getUserId());
		httpSession.setAttribute(MAGIC_LINK_USER_EMAIL, endUser.getPrimaryEmail());
		httpSession.setAttribute(MAGIC_LINK_CUSTOMER_ID, endUser.getCustomerId());
		
		// Store app info if available
		if (appUuid != null) {
			session.setAttribute(MAGIC_LINK_APP_UUID, appUuid);
			httpSession.setAttribute(MAGIC_LINK_APP_UUID, appUuid);
		}
		
		// Set up correlation ID for audit logging
		if (correlationId != null) {
			session.setAttribute("correlation-id", correlationId);
			httpSession.setAttribute("correlation-id", correlationId);
			// The correlation id is also registered against the HttpSession id and put on the
			// current request, so code that looks it up by either one can find it.
			CorrelationIdRegistry.setCorrealtionIdforActivesession(httpSession.getId(), correlationId.toString());
			getHttpServletRequest().setAttribute("correlation-id", correlationId);
		}
	}
	
	/**
	 * Restore SSO context from the loaded MagicLinkSessionContext
	 */
	private void restoreSsoContext(Session session, HttpSession httpSession,
			MagicLinkSessionContext magicLinkSessionContext) {
		
		// Returns without writing anything when no context is given; validateMagicLink has already
		// null-checked the context before calling this.
		if (magicLinkSessionContext == null) {
			log.info("No Magic Link SSO context found in magic link - will redirect to dashboard after login");
			return;
		}
		
		// Extract idpSessionTokenUuid from MagicLinkSessionContext
		String idpSessionTokenUuid = magicLinkSessionContext.getIdpSessionTokenUuid();
		
		log.info("Restoring SSO context - idpSessionTokenUuid: {}", idpSessionTokenUuid);
		
		// The UUID is stored both as a plain string and wrapped in an IdpSessionToken under
		// idp.uuid; handleMagicLinkSSORedirect reads that idp.uuid attribute back from the Shiro
		// session.
		if (StringUtils.isNotBlank(idpSessionTokenUuid)) {
			// Restore the UUID to session
			session.setAttribute(MAGIC_LINK_IDP_SESSION_TOKEN_UUID, idpSessionTokenUuid);
			httpSession.setAttribute(MAGIC_LINK_IDP_SESSION_TOKEN_UUID, idpSessionTokenUuid);
			
			// Restore IdpSessionToken object to session
			IdpSessionToken idpSessionToken = new IdpSessionToken(idpSessionTokenUuid);
			session.setAttribute("idp.uuid", idpSessionToken);
			httpSession.setAttribute("idp.uuid", idpSessionToken);
		}
		
		// Restore additional SSO context data from MagicLinkSessionContext if available
		if (StringUtils.isNotBlank(magicLinkSessionContext.getTokenKeyOpenId())) {
			httpSession.setAttribute("token_key_openid", magicLinkSessionContext.getTokenKeyOpenId());
			session.setAttribute("token_key_openid", magicLinkSessionContext.getTokenKeyOpenId());
			log.debug("Restored token_key_openid to session");
		}
		
		if (StringUtils.isNotBlank(magicLinkSessionContext.getOidcLoginScopes())) {
			httpSession.setAttribute("oidc_login_scopes", magicLinkSessionContext.getOidcLoginScopes());
			session.setAttribute("oidc_login_scopes", magicLinkSessionContext.getOidcLoginScopes());
			log.debug("Restored oidc_login_scopes to session");
		}
		
		if (magicLinkSessionContext.getOauthCodeChallenge() != null) {
			httpSession.setAttribute("auth_code_challenge_method", magicLinkSessionContext.getOauthCodeChallenge());
			session.setAttribute("auth_code_challenge_method", magicLinkSessionContext.getOauthCodeChallenge());
			log.debug("Restored PKCE code challenge to session");
		}
		
		// Restore JWT SSO parameters to HTTP session
		if (StringUtils.isNotBlank(magicLinkSessionContext.getJwtSessionId())) {
			httpSession.setAttribute("jwt_session_id", magicLinkSessionContext.getJwtSessionId());
			log.debug("Restored JWT SESSION_ID to session");
		}
		
		if (magicLinkSessionContext.getJwtRelayState() != null) {
			httpSession.setAttribute("jwt_relay_state", magicLinkSessionContext.getJwtRelayState());
			log.debug("Restored JWT_RELAY_STATE to HTTP session");
		}
		
		if (magicLinkSessionContext.getJwtExtractedParameters() != null) {
			httpSession.setAttribute("JWT_EXTRACTED_PARAMETERS", magicLinkSessionContext.getJwtExtractedParameters());
			log.debug("Restored JWT_EXTRACTED_PARAMETERS to HTTP session");
		}
		
		if (StringUtils.isNotBlank(magicLinkSessionContext.getIdentityServiceId())) {
			httpSession.setAttribute("IDENTITY_SERVICE_ID", magicLinkSessionContext.getIdentityServiceId());
			log.debug("Restored IDENTITY_SERVICE_ID to HTTP session");
		}
		
		// Runs after loginMagicLinkUser wrote current_authn_flow and username into the same
		// HttpSession, so stored values here override the login's APPS_SSO_LOGIN_VALIDATION_FLOW
		// and primary email values.
		if (StringUtils.isNotBlank(magicLinkSessionContext.getCurrentAuthnFlow())) {
			httpSession.setAttribute("current_authn_flow", magicLinkSessionContext.getCurrentAuthnFlow());
			log.debug("Restored SESSION_CURRENT_AUTHN_FLOW to HTTP session");
		}

		if (StringUtils.isNotBlank(magicLinkSessionContext.getUsername())) {
			httpSession.setAttribute("username", magicLinkSessionContext.getUsername());
			log.debug("Restored username to HTTP session");
		}

		if (StringUtils.isNotBlank(magicLinkSessionContext.getCollect())) {
			httpSession.setAttribute("collect", magicLinkSessionContext.getCollect());
			log.debug("Restored collect to HTTP session");
		}

		log.info("SSO context restored successfully");
	}

	/**
	 * Tries three sources in order: the customer's rebranding preferences, the base URL that
	 * RebrandingUtil derives from the current request URL, and the application properties base
	 * URL.
	 */
	private String resolveBrandedBaseUrl(Long customerId) {
		String baseUrl = null;
		try {
			CustomerPagesRebrandingPreferences prefs =
					customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
			if (prefs != null && StringUtils.isNotBlank(prefs.getLoginPageUrl())) {
				// removeEnd strips /login only when it is the exact suffix; a login page URL
				// ending in /login/ or another path is used as it stands.
				baseUrl = StringUtils.removeEnd(prefs.getLoginPageUrl(), "/login");
			}
		} catch (Exception e) {
			log.warn("Could not resolve branded baseUrl for customerId: {} with Error: {}", customerId, e.getMessage());
		}
		// Reached when preferences are missing, have a blank login page URL, or the lookup threw;
		// only an exception from the request-based lookup moves on to the application properties.
		if (StringUtils.isBlank(baseUrl)) {
			try {
				baseUrl = RebrandingUtil.getBaseURL(getHttpServletRequest().getRequestURL().toString());
			} catch (Exception e) {
				baseUrl = ComponentAccessor.getApplicationProperties().getBaseUrl();
			}
		}
		return baseUrl;
	}
	
	/**
	 * Login magic link user
	 * 
	 * @return true if login was successful, false otherwise
	 */
	private boolean loginMagicLinkUser(EndUser endUser) {
		// Builds a CustomToken for the user with the APPS_SSO_LOGIN_VALIDATION_FLOW flow, logs in
		// through SecurityHelper, and then fills the new session with the user's identity, role
		// and login method.
		try {
			log.debug("Creating session for magic link user: {}", endUser.getPrimaryEmail());
			
			// Fetch the user role from UserRoles using userId, else take it from the end user
			String userRole;
			try {
				// With a userId the role comes from UserRoles, and a missing UserRoles row gives a
				// null role; the end user's own role is used only when userId is null or the
				// lookup throws.
				if (endUser.getUserId() != null) {
					UserRoles userRoles = userRolesHandler.getUserRoleByUserId(
						endUser.getCustomerId(), endUser.getUserId());
					userRole = userRoles != null ? userRoles.getRole() : null;
				} else {
					userRole = endUser.getRole();
				}
			} catch (Exception e) {
				log.warn("Could not get user role from database, using endUser.getRole(): {}", e.getMessage());
				userRole = endUser.getRole();
			}
			
			CustomToken customToken = new CustomToken(
					endUser.getCustomerId(),
					endUser.getPrimaryEmail(),
					userRole,
					NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW,
					endUser.getUserId());
			
			// The Shiro session returned by the login is the one that receives the attributes
			// below; the authentication check stops the method before any attribute is written if
			// the subject did not end up authenticated.
			Session session = SecurityHelper.login(customToken);
			
			Subject currentSubject = SecurityUtils.getSubject();
			if (!currentSubject.isAuthenticated()) {
				return false;
			}
			
			log.debug("Setting session attributes for magic link user: {}", endUser.getPrimaryEmail());
			
			// Set critical session attributes
			session.setAttribute("customerId", endUser.getCustomerId());
			session.setAttribute("endUserId", endUser.getUserId());
			session.setAttribute("sessionUsername", endUser.getPrimaryEmail());
			session.setAttribute("sessionPrimaryEmail", endUser.getPrimaryEmail());
			session.setAttribute("sessionFirstname", endUser.getFname());
			session.setAttribute("sessionLastname", endUser.getLname());
			// The same role value fills both session_role and session_role_type.
			session.setAttribute("session_role", userRole);
			session.setAttribute("session_role_type", userRole);
			session.setAttribute("user", "END_USER");
			session.setAttribute("enduser_type", "BUSINESS_USER");
			session.setAttribute("authMethod", "MAGIC_LINK");
			
			// JWT setup and the last-login update use this action's request and response, and run
			// only after authentication has been confirmed.
			setUserDataInSession(endUser.getCustomerId(), endUser.getPrimaryEmail());
			SecurityHelper.setJWTTokenInSession(session, endUser, getHttpServletResponse(),
					getHttpServletRequest());
			SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
			
			// getSession() creates the HttpSession if it does not exist yet, so one is present for
			// the getSession(false) check in validateMagicLink.
			getHttpServletRequest().getSession().setAttribute("username", endUser.getPrimaryEmail());
			getHttpServletRequest().getSession().setAttribute("current_authn_flow",
					NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW.getFlowType());
			
			return true;
			
		} catch (Exception e) {
			log.error("Error creating session for magic link user: {}", e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * Handle SSO redirect for magic link.
	 * Uses existing IdpSessionContext and BrokerRequestType from IDP flow.
	 * 
	 * @param idpSessionTokenUuid The IDP session token UUID
	 * @param endUser The logged in end user
	 * @param originalAuthnSessionTokenUuid The original authnSessionToken UUID from magic link context
	 */
	private String handleMagicLinkSSORedirect(String idpSessionTokenUuid, EndUser endUser, String originalAuthnSessionTokenUuid) {
		// Every path through this method, including the missing-context, missing-request-type and
		// exception paths, sets the same change-password redirect and returns SUCCESS; the checks
		// only decide whether the AuthnSessionContext is set up for the magic link.
		try {
			log.info("Handling magic link SSO redirect. Token UUID: {}", idpSessionTokenUuid);
			
			Session session = SecurityUtils.getSubject().getSession(false);
			
			// Get or create IdpSessionToken
			IdpSessionToken idpSessionToken = null;
			if (session != null) {
				// Reuses the IdpSessionToken that restoreSsoContext stored under idp.uuid, creates
				// one from the UUID only when the attribute is missing, and then mirrors it into
				// the HttpSession.
				idpSessionToken = (IdpSessionToken) session.getAttribute("idp.uuid");
			}
			if (idpSessionToken == null) {
				idpSessionToken = new IdpSessionToken(idpSessionTokenUuid);
				if (session != null) {
					session.setAttribute("idp.uuid", idpSessionToken);
				}
			}
			getHttpServletRequest().getSession().setAttribute("idp.uuid", idpSessionToken);
			
			// Try to get IdpSessionContext from registry (should exist if flow was started via SSO)
			IdpSessionContext idpSessionContext = IdpSessionContextRegistry.getInstance()
				.getSessionContext(idpSessionToken);
			
			// The lookup is keyed by the IdpSessionToken; when no context is found the method
			// returns before any AuthnSessionContext setup.
			if (idpSessionContext == null) {
				log.warn("IdpSessionContext not found. Context may have expired.");
				redirectUrl = resolveBrandedBaseUrl(endUser.getCustomerId()) + "/idp/changepassword";
				return SUCCESS;
			}
			
			// Get request type from the original IDP flow context
			BrokerRequestType brokerRequestType = idpSessionContext.getRequestType();
			// The request type is checked only for null; its value is not otherwise used here.
			if (brokerRequestType == null) {
				log.warn("No valid request type found. Redirecting to dashboard.");
				redirectUrl = resolveBrandedBaseUrl(endUser.getCustomerId()) + "/idp/changepassword";
				return SUCCESS;
			}
			
		// Restore AuthnSessionContext for the magic link login
		try {
			// Passes the current AuthnSessionToken, the logged-in user and the original authn
			// session token UUID from the stored context to the handler; failures are logged and
			// swallowed, so the redirect is still set.
			AuthnSessionToken authnSessionToken = getAuthnSessionToken();
			magicLinkHandler.setupAuthnSessionContextForMagicLink(authnSessionToken, endUser, originalAuthnSessionTokenUuid);
		} catch (Exception e) {
			log.error("Error setting up AuthnSessionContext: {}", e.getMessage(), e);
			// Continue even if AuthnSessionContext setup fails
		}
			
			// Use direct redirect approach (changepassword page)
			redirectUrl = resolveBrandedBaseUrl(endUser.getCustomerId()) + "/idp/changepassword";
			return SUCCESS;
			
		} catch (Exception e) {
			log.error("Error handling magic link SSO redirect: {}", e.getMessage(), e);
			redirectUrl = resolveBrandedBaseUrl(endUser.getCustomerId()) + "/idp/changepassword";
			return SUCCESS;
		}
	}
	
	
	/**
	 * Evict magic link session context from registry after successful login
	 * @param uniqueMagicId The unique magic link ID to evict from cache
	 */
	private void evictMagicLinkCache(String uniqueMagicId) {
		// Removes the registry entry keyed by the link's unique id, so a later lookup with the
		// same id finds no stored context; a blank id skips the eviction.
		if (StringUtils.isNotBlank(uniqueMagicId)) {
			MagicLinkSessionRegistry.evictMagicLinkSessionContext(uniqueMagicId);
			log.debug("Evicted MagicLinkSsoSessionContext for magic link: {}", uniqueMagicId);
		}
	}
	
	/**
	 * Audit magic link validation for user login
	 */
	private void auditMagicLinkForUserLogin(EndUser endUser, String status, String reason) {
		// Wrappers that add the current request, and for the user login audit the fixed action
		// name VALIDATE_MAGIC_LINK, before delegating to MagicLinkAuditHelper.
		magicLinkAuditHelper.auditMagicLinkForUserLogin(endUser, status, reason, 
			"VALIDATE_MAGIC_LINK", getHttpServletRequest());
	}
	
	/**
	 * Audit magic link validation for SSO report dashboard
	 */
	private void auditMagicLinkForSSOReport(EndUser endUser, String applicationName, String applicationType,
			String loginStatus, String additionalInfo) {
		// The status here is a plain string ("FAILED" throughout this class), while the central
		// audit takes an AuditStatus value.
		magicLinkAuditHelper.auditMagicLinkForSSOReport(endUser, applicationName, applicationType,
			loginStatus, additionalInfo, getHttpServletRequest());
	}
	
	/**
	 * Central audit logging for magic link validation
	 */
	private void auditMagicLinkCentralAudit(EndUser endUser, String applicationName,
			String applicationType, AuditStatus status, String auditMessage, IdpSessionContext idpSessionContext) {
		// The IdP session context may be null, as on the missing magic link session context path,
		// where there is no UUID to resolve it from.
		magicLinkAuditHelper.auditMagicLinkCentralAudit(endUser, applicationName, applicationType,
			status, auditMessage, idpSessionContext, getHttpServletRequest());
	}
}
