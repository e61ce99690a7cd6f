/*
 * Handles end-user password work for three callers: an admin who sends a reset link, a user who
 * changes their own password, and an admin who sets a new password directly. A fourth entry
 * prepares the change-password page. Request values such as the passwords and userId, and the
 * handlers, reach the action through its setters and autowired fields. Each entry resolves a
 * customer id and an end user, then hands the work to the user, customer, policy or authentication
 * handlers. The admin reset entry also fills the shared audit store with the customer, actor,
 * target and outcome.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.UserCredsHistoryHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class IdpPasswordChangeAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(IdpPasswordChangeAction.class.getName());

	private String oldPassword;
	private String newPassword;
	private String confirmPassword;

	private UserProvisioningHandler userProvisioningHandler;
	/**
	 * Starts FALSE. Only passwordchange sets it to true: on a normal update, and also when
	 * provisioning sync fails after the update. Callers read it through getPasswordChanged.
	 */
	private Boolean passwordChanged = Boolean.FALSE;
	private EndUserHandler userHandler;
	private IdpUserLogin idpUserLogin;
	/**
	 * String form of the customer id, set only by show() and its setter. The admin methods declare
	 * a local Long customerId that hides this field inside them.
	 */
	private String customerId;
	private String companyName;
	/**
	 * Comes from the request or, in some roles, from the session. The admin methods parse it with
	 * NumberUtils.toLong, which gives 0 for null or non-numeric text, so "abc" looks up
	 * EndUserKey(customerId, 0). passwordchange uses Long.parseLong, which throws instead.
	 */
	private String userId; // userId for end-user
	private CustomerPagesRebrandingPreferences customerRebranding;
	private PasswordPolicy passwordPolicy;
	private PasswordPolicyHandler passwordPolicyHandler;
	private CustomerActionTypesHandler customerActionTypesHandler;
	private CustomerHandler customerHandler;

	@Autowired
	private CustomerLicenseHandler customerLicenseHandler;

	@Autowired
	private SMTPHandler smtpHandler;

	@Autowired
	private UserCredsHistoryHandler userCredsHistoryHandler;

	

	@Auditing(event = "user.password.reset")
	public String resetpasswordForEnduserByAdmin() {
		LOGGER.debug("IdpPasswordChangeAction passwordChange");
		Long customerId;

		// A blank parameter (null, empty or whitespace) falls back to the session customer.
		// Otherwise "42" becomes 42L. Long.valueOf throws NumberFormatException on non-numeric
		// text, and this happens before the try, so none of this method's catch blocks handles it.
		if (StringUtils.isBlank(getHttpServletRequest().getParameter("customerId"))) {
			/**
			 * No customer id in the request: use the one of the current login session
			 */
			customerId = getCurrentCustomerIdFromSession();
		} else {
			/**
			 * Customer id given explicitly in the request
			 */
			customerId = Long.valueOf(getHttpServletRequest().getParameter("customerId"));
		}
		// The customer id and actor go into the audit store before the try. A failure later in the
		// method is therefore still recorded against this customer and actor.
		AuditManager.getStore().setCustomerId(customerId);
		Customer actor = customerHandler.getCustomerDetailsByCustomerId(customerId);
		AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(),
				"%s %s".formatted(actor.getFname(), actor.getLname()));
		try {
			
			LOGGER.debug("Customer Id from the request is: {}, User Id From Request is: {}",customerId, userId);
			companyName=getHttpServletRequest().getParameter("companyName");
			customerRebranding = getBrandingFromSession();
			LOGGER.debug("Got customerRebrandingPreferences : " + customerRebranding);
			Long endUserId = NumberUtils.toLong(userId);
			EndUserKey endUserKey = new EndUserKey(customerId, endUserId);
			EndUser endUser = userHandler.getEndUserDetailsByEndUserKey(endUserKey);
			// The target role falls back to Role.END_USER's role when the user's role is blank.
			// The failure branches below read this target's identifier for their audit value.
			AuditManager.getStore().setTarget(endUser.getUsername(), (String) StringUtils.defaultIfBlank(endUser.getRole(), Role.END_USER.getRole()), "%s %s".formatted(endUser.getFname(), endUser.getLname()));			
			
			// The token is stored for the user's username under USER_PASSWORD_RESET_LINK before
			// the mail goes out, because the returned token id is embedded in the link that the
			// next call sends.
			String tokenId = customerActionTypesHandler.insertToken(customerId, endUser.getUsername(),ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
			// The company name comes from the session branding, not from the companyName request
			// parameter read above. The customer id comes from the loaded user, not from the
			// resolved id.
			customerHandler.sendUserPasswordResetLink(endUser.getCustomerId(), endUser.getUsername(), tokenId,Boolean.FALSE, customerRebranding.getCompanyName());
			
			AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
					.setAuditValue(
							Messages.getMessage("msg.user.password.reset.success.value").formatted(endUser.getUsername()));
			addActionMessage("The password reset link has been sent successfully to " + endUser.getUsername());
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred while resetting password for enduser"), e);
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
					.setAuditValue(Messages.getMessage("msg.user.password.reset.failure")
							.formatted(AuditManager.getStore().getTarget().getIdentifier()));
			addActionError(this.getText(e.getErrorCode().getDescription()));
			return ERROR;
		} catch (Throwable t) {
			LOGGER.error(new LogMessage("Exception occurred while resetting password for enduser"), t);
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(t.getMessage())
					.setAuditValue(Messages.getMessage("msg.user.password.reset.failure")
							.formatted(AuditManager.getStore().getTarget().getIdentifier()));
			return ERROR;
		}
	}

	public String passwordchange() {
		EndUser endUser = new EndUser();
		LOGGER.info("Change Password request from enduser ");
		try {
			LOGGER.debug("getCurrentCustomerIdFromSession " +getCurrentCustomerIdFromSession() );
			companyName=getHttpServletRequest().getParameter("companyName");
			customerRebranding = getBrandingFromSession();
			LOGGER.debug("Got customerRebrandingPreferences : " + customerRebranding);
			passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(getCurrentCustomerIdFromSession());
			// For end users, customer admins and additional super admins, the session user id
			// replaces any userId bound from the request. Other roles keep the request value.
			if(SecurityHelper.isEndUser()||SecurityHelper.isCustomerAdmin()||SecurityHelper.isAdditionalSuperAdmin())
			userId=String.valueOf(getCurrentEndUserIdFromSession());
			
			LOGGER.debug("Customer Id from the request is: {} UserId is: {}",getCurrentCustomerIdFromSession(), userId);
			// A null or non-numeric userId throws NumberFormatException here. The Throwable catch
			// turns it into ERROR with the exception text as the action error.
			long lUserId = Long.parseLong(userId);
			long lCustomerId = getCurrentCustomerIdFromSession();

			HashMap<String, String> customerOptions = getCurrentCustomerOptions(lCustomerId);
			// The value is the raw option string. Boolean.valueOf yields true only for "true" in
			// any case, so a missing option (null) means false when the client IP is resolved.
			String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());

			endUser = userHandler.getEndUserDetailsByEndUserKey(new EndUserKey(lCustomerId, lUserId));

			IdpUserLogin idpUserLogin = new IdpUserLogin(lCustomerId, lUserId, endUser.getPrimaryEmail(), newPassword,
					Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
			// The old, new and confirm passwords and the policy are all passed through. This
			// method does not compare them itself.
			userHandler.updateEndUserPassword(idpUserLogin, passwordPolicy, oldPassword, newPassword, confirmPassword,endUser);
			addActionMessage(this.getText("msg.password.update.success"));
			passwordChanged = Boolean.TRUE;
			LOGGER.debug("Sending password change confirmation email to end-user");
			// The confirmation mail is sent only after the update call returns without throwing.
			smtpHandler.sendUpdateMail(endUser);
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			// A provisioning sync error is treated as a completed local change. The flag is set,
			// the mail is sent, and both the error text and the success message are shown, with
			// SUCCESS returned.
			if (e instanceof BusinessException
					&& BusinessErrorCode.USER_PROV_PASSWORD_SYNC_ERROR.equals(e.getErrorCode())) {
				passwordChanged = true;
				smtpHandler.sendUpdateMail(endUser);
				LOGGER.warn(this.getText(e.getErrorCode().getDescription()));
				addActionError(this.getText(e.getErrorCode().getDescription()));
				addActionMessage(this.getText("msg.password.update.success"));
				return SUCCESS;
			}
			LOGGER.error(new LogMessage("Exception occurred while changing password for enduser"), e);
			// Other business and system errors show getMessageDetails rather than the error code
			// description used elsewhere in this class.
			addActionError(this.getText(e.getMessageDetails()));
			return ERROR;
		} catch (Throwable t) {
			LOGGER.error(new LogMessage("Exception occurred while changing password for enduser"), t);
			addActionError(t.getMessage());
			return ERROR;
		}
	}

	public String changePasswordByAdmin() {

		LOGGER.debug("IdpPasswordChangeAction passwordChange");

		// These two flags combine into three outcomes reported after the store updates: full
		// success, partial success, or failure.
		Boolean errorInPrimaryStore = false;
		Boolean passwordChangedLocally = false;

		try {

			LOGGER.debug("Customer Id from the request is:" + getCurrentCustomerIdFromSession() + "User Id From Request is: " + userId);
			Long customerId;

			if (StringUtils.isBlank(getHttpServletRequest().getParameter("customerId"))) {
				/**
				 * No customer id in the request: use the one of the current login session
				 */
				customerId = getCurrentCustomerIdFromSession();
			} else {
				/**
				 * Customer id given explicitly in the request
				 */
				customerId = Long.valueOf(getHttpServletRequest().getParameter("customerId"));
			}

			LOGGER.debug("Customer Id from the request is: {}, User Id From Request is: {}", customerId, userId);

			passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);

			Long endUserId = NumberUtils.toLong(userId);
			EndUserKey endUserKey = new EndUserKey(customerId, endUserId);
			EndUser endUser = userHandler.getEndUserDetailsByEndUserKey(endUserKey);
			idpUserLogin = new IdpUserLogin();
			idpUserLogin.setCustomerId(customerId);
			idpUserLogin.setEndUserId(endUserId);
			idpUserLogin.setUsername(endUser.getPrimaryEmail());

			/* check if password and confirm password match or not */
			if (!getNewPassword().equals(getConfirmPassword())) {
				// The comparison is an exact, case-sensitive equals. A mismatch returns before any
				// handler is called, so nothing is changed.
				addActionError(this.getText("error.password.mismatch"));
				return ERROR;
			}
			
			idpUserLogin.setCleartextPassword(getNewPassword());
			// The policy's force-change setting travels with the login, so the authentication
			// handler can act on it.
			idpUserLogin.setIsChangePasswordEnabled(passwordPolicy.getForceUsersToChangePassword());

			// The authentication handler is chosen per customer. Its concrete class decides below
			// whether a separate local update also runs.
			AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(customerId);

			try {
				authHandlerFactory.changeUserPassword(idpUserLogin);
			} catch (BusinessException businessException) {
				// update errors of the local handler and password reuse errors are passed on
				if ((businessException.getErrorCode().getCode() == BusinessErrorCode.USER_PASSORD_UPDATE_ERROR.getCode()
						&& authHandlerFactory.getClass() == IdpAuthnHandler.class) ||
				 businessException.getErrorCode().getCode() == BusinessErrorCode.SAME_AS_PREVIOUS_PASSWORDS.getCode()) {
					throw businessException;
				}
				// any other error means the primary store could not be updated
				else {
					errorInPrimaryStore = true;
				}
			}

			// if external store exists
			if (authHandlerFactory.getClass() != IdpAuthnHandler.class) {
				passwordChangedLocally = authHandlerFactory.updateLocalPassword(idpUserLogin);
			}

			// This turns IdP login on for a user who did not have it, once the password has been
			// set.
			if (!endUser.getIdpEnabled())
				userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), Boolean.TRUE);

			// Outcomes are: no primary error gives the success message; a primary error with a
			// local update gives the partial message; a primary error without one gives the
			// failure message. All three still log the user out and return SUCCESS.
			if (errorInPrimaryStore == true) {
				if (passwordChangedLocally)
					addActionError(
							"Partial Success: Your password could not be changed in the primary external store.");
				else
					addActionError("Your password could not be changed. Please try again.");
			} else {
				addActionMessage("This user's password has been changed successfully.");
			}

			// The user's sessions are ended on every outcome that reaches here, including the
			// partial and failed store updates.
			SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
			
			return SUCCESS;

		}		
		catch (BusinessException | SystemException e) {
			// Errors rethrown from the handler land here and show their error code description.
			// The Throwable branch returns ERROR without adding a message.
			LOGGER.error(new LogMessage("Exception occurred while reseting password for enduser"), e);
			addActionError(this.getText(e.getErrorCode().getDescription()));
			return ERROR;
		} catch (Throwable t) {
			LOGGER.error(new LogMessage("Exception occurred while reseting password for enduser"), t);
			return ERROR;
		}
	}

	/**
	 * Fills customerId, branding, policy and userId for the change-password page. It changes
	 * nothing in any store.
	 */
	public String show() {
		LOGGER.debug("Show Change Password Page For Enduser ");
		try {
			customerId = getCurrentCustomerIdFromSession().toString();
			customerRebranding = getBrandingFromSession();
			passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer((getCurrentCustomerIdFromSession()));

			// Only end users and customer admins take their id from the session. Every other role,
			// additional super admin included, uses the lowercase "userid" request parameter,
			// which may be null.
			if (!SecurityHelper.isEndUser() && !SecurityHelper.isCustomerAdmin()) {
				LOGGER.debug("Show Change Password user session empty ");
				userId = getHttpServletRequest().getParameter("userid");
				LOGGER.debug("UserId: " + userId);
			} else {
				LOGGER.debug("Show Change Password user session not empty");
				userId = String.valueOf(getCurrentEndUserIdFromSession());
			}
			LOGGER.debug("Customer Id User Id from request is : " + customerId + userId);
			return SUCCESS;
		} catch (Exception e) {
			// Any exception returns INPUT. Fields assigned before the failure keep their values.
			LOGGER.error(e.getMessage(), e);
			return INPUT;
		}
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public IdpUserLogin getIdpUserLogin() {
		return idpUserLogin;
	}

	public void setIdpUserLogin(IdpUserLogin idpUserLogin) {
		this.idpUserLogin = idpUserLogin;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public EndUserHandler getUserHandler() {
		return userHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
		this.userProvisioningHandler = userProvisioningHandler;
	}

	public CustomerPagesRebrandingPreferences getCustomerRebranding() {
		return customerRebranding;
	}

	public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) {
		this.customerRebranding = customerRebranding;
	}

	public PasswordPolicy getPasswordPolicy() {
		return passwordPolicy;
	}

	public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
		this.passwordPolicy = passwordPolicy;
	}

	public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
		this.passwordPolicyHandler = passwordPolicyHandler;
	}

	public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
		this.customerActionTypesHandler = customerActionTypesHandler;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	/**
	 * Read after passwordchange to tell whether the update went through, including the sync-error
	 * case that also reports an error.
	 */
	public Boolean getPasswordChanged() {
		return passwordChanged;
	}

	public void setPasswordChanged(Boolean passwordChanged) {
		this.passwordChanged = passwordChanged;
	}

}
