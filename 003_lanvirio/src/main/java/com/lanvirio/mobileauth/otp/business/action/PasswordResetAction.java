/*
 * Handles password changes through a Struts action in four ways: a user changes their own
 * password, an administrator sets a customer's password directly, an administrator emails a reset
 * link, and reset emails are sent to many users at once. Struts calls prepare() before the action
 * method. It loads the customer named by the "id" request parameter, or an empty one, with that
 * customer's password policy, and picks the customer handler factory for the session's customer.
 * The action methods then combine those fields with the submitted passwords. Each method returns
 * SUCCESS or INPUT and turns caught business and system exceptions into action errors instead of
 * rethrowing them.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.BulkOperationTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;

/**
 * The Class PasswordResetAction is used to send Password Reset Request.
 */
public class PasswordResetAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(PasswordResetAction.class.getName());

	/**
	 * Collaborators are assigned only through the setters below; the only one this class fills
	 * itself is the handler factory, which prepare() sets.
	 */
	private CustomerHandler customerHandler;
	private AuthenticationHandler authHandler;
	private CustomerHandlerFactory customerHandlerFactory;

	/**
	 * Form fields bound through their setters; execute() sends oldPassword as the current password
	 * and compares newPassword with confirmPassword.
	 */
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	/**
	 * Set by prepare() from the "id" request parameter; prepare() leaves it untouched when that
	 * parameter is absent.
	 */
	private long id;

	/**
	 * The customer being acted on: loaded by id in prepare(), or an empty Customer when no id is
	 * given; the admin methods read its username and id.
	 */
	private Customer customer;

	/**
	 * Loaded in prepare() for the requested customer or the session's customer;
	 * changePasswordByAdmin() checks against it as loaded.
	 */
	private PasswordPolicy passwordPolicy;
	private PasswordPolicyHandler passwordPolicyHandler;
	private EndUserHandler userHandler;
	private CustomerActionTypesHandler customerActionTypesHandler;
	private SMTPHandler sendMail;
	/**
	 * Holds what resetPassword returned in execute(); starts false and is otherwise only read
	 * through its getter.
	 */
	private Boolean passwordChanged = false;

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setAuthenticationHandler(AuthenticationHandler authHandler) {
		this.authHandler = authHandler;
	}

	/**
	 * @return the oldPassword
	 */
	public String getOldPassword() {
		return oldPassword;
	}

	/**
	 * @param oldPassword
	 *            the oldPassword to set
	 */
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	/**
	 * @return the newPassword
	 */
	public String getNewPassword() {
		return newPassword;
	}

	/**
	 * @param newPassword
	 *            the newPassword to set
	 */
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	/**
	 * @return the confirmPassword
	 */
	public String getConfirmPassword() {
		return confirmPassword;
	}

	/**
	 * @param confirmPassword
	 *            the confirmPassword to set
	 */
	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	/**
	 * @return the customer
	 */
	public Customer getCustomer() {
		return customer;
	}

	/**
	 * @param customer
	 *            the customer to set
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Changes the signed-in user's own password. The new password must pass the policy, then match
	 * the confirmation, and only then is it sent with the old password to the handler factory.
	 */
	@SkipValidation
	@HttpPost
	public String execute() {
		try {
			LOGGER.debug("Password Reset request ");
			LOGGER.debug("CUSTOMER ID : -" + getCurrentCustomerIdFromSession());

			// Uses getCurrentCustomerId() and replaces the policy that prepare() loaded.
			passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(getCurrentCustomerId());
			// The customer's email, username and first and last names go to the policy check along
			// with the new password.
			PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(customer.getEmail(), customer.getUsername(), customer.getFname(), customer.getLname(), newPassword);
			// The policy check runs before the confirmation check, so a password that fails both
			// shows only the policy's error message.
			if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(getCurrentEndUserIdFromSession(), passwordPolicy, passwordVerificationParams)) {
				addActionError(passwordPolicy.getErrorMessage());
				return INPUT;
			}

			if (getNewPassword().equals(getConfirmPassword())) {
				String username = getCurrentUsername();
				LOGGER.debug("Password Reset request for username: " + username);
				TransientUserLogin userForPasswordReset = new TransientUserLogin();
				userForPasswordReset.setCustomerId(getCurrentCustomerId());
				userForPasswordReset.setUsername(username);
				// Overwrites the id set two lines above, so the session's customer id is the one
				// sent.
				userForPasswordReset.setCustomerId(getCurrentCustomerIdFromSession());
				// The old password travels as the plaintext password with isChangePassword false;
				// the new value goes separately as confirmPassword, which equals newPassword at
				// this point.
				userForPasswordReset.setPlaintextPassword(getOldPassword());
				userForPasswordReset.setIsChangePassword(false);
				passwordChanged = customerHandlerFactory.resetPassword(userForPasswordReset, confirmPassword, passwordPolicy);
				LOGGER.debug("Password Reset Status IsValid: " + passwordChanged + " for the User " + username);
				addActionMessage(getText("msg.password.update.success"));
				return SUCCESS;
			} else {
				addActionError(getText("error.confirm.password.mismatch"));
				return INPUT;
			}
		}
		catch (BusinessException | SystemException e) {

			// The exception's error code description is used as a message key for the shown error.
			LOGGER.error(new LogMessage("Exception occurred executing Reset Password Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
	}

	/**
	 * Only renders the product-admin reset view; prepare() has already loaded the customer and
	 * policy.
	 */
	@SkipValidation
	public String passwordResetByProductAdmin() {
		LOGGER.debug("PasswordResetAction passwordResetByProductAdmin");
		return SUCCESS;
	}

	/**
	 * Lets an admin set a customer's password directly. The new password is checked against the
	 * policy from prepare(), a pending customer is activated, and then the password is stored and
	 * emailed.
	 */
	@SkipValidation
	@HttpPost
	public String changePasswordByAdmin() {
		try {
			// Reloads the customer by the submitted username, so the record acted on follows the
			// username rather than the customer loaded by id in prepare().
			Customer newCustomer = customerHandler.getCustomerDetailsByCustomerName(customer.getUsername());
			// The end user is looked up under the form customer's id and username, and its user id
			// is what the policy check receives.
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(), false);
			PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(newCustomer.getEmail(), newCustomer.getUsername(), newCustomer.getFname(), newCustomer.getLname(), getNewPassword());
			if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(endUser.getUserId(), passwordPolicy, passwordVerificationParams)) {
				addActionError(passwordPolicy.getErrorMessage());
				return INPUT;
			}
			if (getNewPassword().equals(getConfirmPassword())) {
				// Handle customer account activation if pending
				boolean isAccountActivationFlow = false;
				// A customer counts as pending when marked for deletion and never activated; only
				// then does activation run and is the welcome email sent below.
				if (newCustomer != null && Boolean.TRUE.equals(newCustomer.getMarkForDeletion()) && newCustomer.getActivationDttm() == null) {
					LOGGER.info("SuperAdmin changing password for pending customer {}. Activating customer.", newCustomer.getId());
					customerHandler.activateCustomerWithAdminPassword(newCustomer);
					isAccountActivationFlow = true;
				}
				TransientUserLogin transientUser = new TransientUserLogin();
				transientUser.setCustomerId(newCustomer.getId());
				transientUser.setUsername(customer.getUsername());
				transientUser.setPlaintextPassword(getNewPassword());
				// Unlike execute(), the plaintext here is the new password and isChangePassword is
				// true.
				transientUser.setIsChangePassword(true);
				customerHandler.updatePassword(transientUser, passwordPolicy);
				if (isAccountActivationFlow) {
					LOGGER.debug("Account activation completed by admin, sending password and welcome emails to customer");
					// The plaintext new password is emailed in both branches; the activation
					// branch adds the welcome email and shows a different success message.
					sendMail.resetMail(newCustomer, transientUser.getPlaintextPassword(), true);
					LOGGER.debug("sending activation email to customer");
					sendMail.sendCustomerActivationWelcomeEmail(newCustomer);
					addActionMessage(Messages.getMessage("msg.customer.password.update.and.accountsuccess.by.admin"));
				} else {
					LOGGER.debug("Password changed by admin, sending reset email");
					sendMail.resetMail(newCustomer, transientUser.getPlaintextPassword(), true);
					addActionMessage(Messages.getMessage("msg.customer.password.update.success.by.admin"));
				}
				return SUCCESS;
			} else {
				addActionError(getText("error.confirm.password.mismatch"));
				return INPUT;
			}
		} catch (BusinessException | SystemException e) {
			// A reused password gets its own message; every other failure shows a generic update
			// error and is logged at debug level only.
			if (e instanceof BusinessException && ((BusinessException) e).getErrorCode() == BusinessErrorCode.SAME_AS_PREVIOUS_PASSWORDS) {
				LOGGER.error(e.getMessage(), e);
				addActionError(getText("error.new.password.same.as.previous"));
				return INPUT;
			} else {
				LOGGER.debug(new LogMessage("Exception occurred executing Reset Password Action "), e);
				addActionError(getText("error.customer.password.update"));
				return INPUT;
			}
		}
	}

	/**
	 * Renders the admin change-password form.
	 */
	@SkipValidation
	public String showChangePasswordByAdmin() {
		return SUCCESS;
	}

	/**
	 * Creates a password reset token and sends the reset link to the customer.
	 *
	 * @return the result name
	 */
	@SkipValidation
	@HttpPost
	public String resetPasswordByAdmin() {
		try {
			LOGGER.debug(" In ResetPasswordByAdmin ");
			// The role check comes before any token is inserted or link sent.
			SecurityHelper.checkSuperAdminOrProductAdminRole();
			LOGGER.debug(" Password Reset By Admin ");
			// The token id returned here is the one passed into the reset link sent on the next
			// line.
			String tokenId = customerActionTypesHandler.insertToken(customer.getId(), customer.getUsername(), ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
			customerHandler.sendUserPasswordResetLink(customer.getId(), customer.getUsername(), tokenId, false, "");
			addActionMessage("The password reset link has been sent successfully to " + customer.getUsername());
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Reset Password Action for Admin"), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
	}

	@HttpPost
	public String bulkResetEmails() {
		LOGGER.info("PasswordRestAction Send Reset Emails to users in Bulk");
		try {
			String endUsersListStr = getHttpServletRequest().getParameter("emailsIds");
			LOGGER.debug("EndUserList : " + endUsersListStr);
			ArrayList<String> usersList = new ArrayList<String>(Arrays.asList(endUsersListStr.split(",")));
			Long customerId = getCurrentCustomerIdFromSession();
			BulkOperationTaskInitializer.sendPasswordResetEmails(usersList, customerId, getBrandingFromSession());
			LOGGER.info("Sending Emails In Progress");
			addActionMessage(getText("msg.reset.emails.sent.success"));
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred trying to bulk reset the Users "), e);
			addActionError("An error occurred while sending password reset emails to users.");
			return INPUT;
		}
	}

	/**
	 * Renders the user's own change-password form.
	 */
	@SkipValidation
	public String show() {
		return SUCCESS;
	}

	/**
	 * A caught exception is only logged and recorded as an action error, so fields not reached
	 * before the failure keep their earlier values.
	 */
	@Override
	public void prepare() {
		try {
			String idFromRequest = getHttpServletRequest().getParameter("id");
			LOGGER.debug("Prepare Password Reset Action: customer id in the request is " + idFromRequest);
			if (idFromRequest == null) {
				customer = new Customer();
				passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(getCurrentCustomerIdFromSession());
			} else {
				// NumberUtils.toLong returns 0 for text that is not a number, so an id of "abc"
				// looks up customer 0.
				id = NumberUtils.toLong(idFromRequest);
				customer = customerHandler.getCustomerDetailsByCustomerId(id);
				passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(id);
			}
			// The factory is chosen by the session's customer, not by the requested id.
			setCustomerHandlerFactory(AuthnDecisionHandler.getCustomerHandler(getCurrentCustomerIdFromSession()));
			LOGGER.debug("Exiting Password Reset Action");
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred preparing to reset the password"), e);
			addActionError(getText(e.getErrorCode().getDescription()));
		}
	}

	public CustomerHandlerFactory getCustomerHandlerFactory() {
		return customerHandlerFactory;
	}

	public void setCustomerHandlerFactory(CustomerHandlerFactory customerHandlerFactory) {
		this.customerHandlerFactory = customerHandlerFactory;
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

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
		this.customerActionTypesHandler = customerActionTypesHandler;
	}

	public void setSendMail(SMTPHandler sendMail) {
		this.sendMail = sendMail;
	}

	public Boolean getPasswordChanged() {
		return passwordChanged;
	}

	public void setPasswordChanged(Boolean passwordChanged) {
		this.passwordChanged = passwordChanged;
	}
}
