/*
 * Handles user impersonation. It writes audit records tagged with the correlation id of the
 * current context and switches a Shiro session's bearer JWT to one carrying the impersonated user,
 * or back again. It also settles emailed impersonation requests through one-time action tokens.
 * impersonateUser and stopImpersonation both write the "Bearer" and "IMPERSONATION_DASHBOARD_FLOW"
 * session attributes and copy the new token into a JWT cookie. When the token has expired, each
 * refreshes it from its claims and calls itself again. All collaborators are field-injected by
 * Spring.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.jwt.ExpiredJwtException;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.dao.ImpersonationAuditDao;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.session.Session;
import org.springframework.beans.factory.annotation.Autowired;

public class ImpersonationHandler {

	private static final Logger LOGGER = LogManager.getLogger(ImpersonationHandler.class.getName());

	@Autowired
	private ImpersonationAuditDao impersonationAuditDao;

	@Autowired
	private EndUserSharedIdentityHandler endUserSharedIdentityHandler;

	@Autowired
	private EndUserHandler userHandler;

	@Autowired
	private CustomerActionTypesHandler customerActionTypesHandler;

	@Autowired
	private CorrelationIdHandler correlationIdHandler;

	public void generateImpersonationAudit(ImpersonationAudit audit) {
		LOGGER.debug("generateImpersonationAudit");
		// The correlation id is stamped before the record is persisted, so the audit row can be
		// joined to the request's other logs.
		audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
		impersonationAuditDao.createImpersonationReport(audit);
	}

	public void updateImpersonationLogoutStatus(ImpersonationAudit audit){
		impersonationAuditDao.updateImpersonationLogoutStatus(audit);
	}
	public void updateImpersonationLastActivity(ImpersonationAudit audit){
		impersonationAuditDao.updateImpersonationLastActivity(audit);
	}
	public void impersonateUser(Long customerId, String impersonatedUser, String currentUser, Session session, EndUser endUser, String endUserJwtToken, String bearerJWToken, CustomToken customToken, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) throws Exception {

		try{
			// The impersonated token is built before the permission check. When the check fails or
			// no user is named, it is discarded and the session, cookie and login are left
			// unchanged.
			String newTokenBearerToken = SecurityHelper.setImpersonatedUserInBearerToken(bearerJWToken, session, endUserJwtToken, endUser);
			if (StringUtils.isNotEmpty(impersonatedUser) && endUserSharedIdentityHandler.checkIfImpersonationIsAllowed(customerId, impersonatedUser, currentUser)) {
				session.setAttribute("Bearer", newTokenBearerToken);
				session.setAttribute("IMPERSONATION_DASHBOARD_FLOW", true);
				// The initiating user is kept in the session under "ASSOCIATED_USER", so later
				// requests can still tell who started the impersonation.
				session.setAttribute("ASSOCIATED_USER", currentUser);

				Util.addJwtCookie(newTokenBearerToken, httpServletRequest, httpServletResponse);

				// Logs in with the custom token only after the session attributes and the cookie
				// have been set.
				session = SecurityHelper.login(customToken);
			}
		} catch (ExpiredJwtException e) {
			LOGGER.info("Expired JWT token.");
			try {
				// The refreshed token's lifetime is derived from the session timeout. The retry
				// passes this refreshed token as the new bearer token, so the expired one is not
				// parsed again.
				String refreshJwt = SecurityHelper.refreshJwtToken(e.getClaimsSet(), session.getTimeout());
				session.setAttribute("Bearer", refreshJwt);
				this.impersonateUser(customerId, impersonatedUser, currentUser, session, endUser, endUserJwtToken, refreshJwt, customToken, httpServletResponse, httpServletRequest);
			} catch (Exception exception) {
				// An exception thrown inside a catch block is not handled by the sibling catch
				// clauses. Failures during refresh or retry therefore reach the caller unwrapped,
				// while every other failure is logged and wrapped in RuntimeException.
				throw exception;
			}
		} catch (Exception e) {
			LOGGER.error("Error processing request. Errors: {}", e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}

	public void stopImpersonation(CustomToken customToken, Session session, EndUser endUser, HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest) throws Exception {
		try{
			// Logs in again first, and the token without the impersonated user is built from that
			// returned session, not the one passed in.
			session = SecurityHelper.login(customToken);
			String newBearerToken = SecurityHelper.removeImpersonatedUserInBearerToken(endUser, session);
			session.setAttribute("Bearer", newBearerToken);
			session.setAttribute("IMPERSONATION_DASHBOARD_FLOW", false);

			Util.addJwtCookie(newBearerToken, httpServletRequest, httpServletResponse);
		} catch (ExpiredJwtException e) {
			LOGGER.info("Expired JWT token");
			try {
				// Follows the same refresh-and-retry path as impersonateUser. The refreshed token
				// is only stored in the session, and the retry rebuilds the token from the end
				// user.
				String refreshJwt = SecurityHelper.refreshJwtToken(e.getClaimsSet(), session.getTimeout());
				session.setAttribute("Bearer", refreshJwt);
				this.stopImpersonation(customToken, session, endUser, httpServletResponse, httpServletRequest);
			} catch (Exception exception) {
				throw exception;
			}
		} catch (Exception e) {
			LOGGER.error("Error processing request. Errors: {}", e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}

	public String impersonationUpdate(String action, String tokenId) {
		// Returns "EXPIRED" when the token fails verification for the user-impersonation action
		// type. Otherwise the token is consumed and the result is "ACCEPT" or "DENY".
		if (customerActionTypesHandler.verifyToken(tokenId, ActionType.USER_IMPERSONATION.getActionType())) {
			CustomerActionTypes customerActionTypes = customerActionTypesHandler.getToken(tokenId);

			// The token's username field must hold two parts separated by ";": the user's email
			// first, then the associated user's email. Without a ";" the second index throws
			// ArrayIndexOutOfBoundsException.
			String[] usernameParts = customerActionTypes.getUsername().split(";");
			String userEmail = usernameParts[0];
			String associatedEmail = usernameParts[1];

			LOGGER.debug("EndUserSharedIdentityAction impersonationUpdate : Fetched ActionType : {} ", customerActionTypes.toString());

			EndUser user = userHandler.getEndUserByUsernameOrEmailOrPhone(customerActionTypes.getCustomerId(), userEmail, true);
			EndUser associatedEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerActionTypes.getCustomerId(), associatedEmail, true);

			// The token is marked used before the action is checked, so a denial also consumes it
			// and a second use no longer reaches this branch.
			customerActionTypes.setStatus(Boolean.TRUE);
			customerActionTypesHandler.updateTokenStatus(customerActionTypes);

			// The match ignores case and is null-safe. Any action other than "accept", including
			// null, takes the deny path and stores nothing.
			if (StringUtils.equalsIgnoreCase(action, "accept")) {
				endUserSharedIdentityHandler.saveEndUserImpersonationDetails(customerActionTypes.getCustomerId(), associatedEndUser.getPrimaryEmail(), user.getUserId(),
						user.getPrimaryEmail(), associatedEndUser.getUserId());
				return "ACCEPT";
			}

			return "DENY";
		}
		return "EXPIRED";
	}
}
