/*
 * Serves the admin pages for onboarding users. list() loads two paginated user lists, one for
 * users who have not been sent an activation mail and one for users who have, and wraps them with
 * counts, totals and row bounds. sendActivationMail() picks one of three handler send methods from
 * the label of the clicked button, while resendActivationMail() always sends the registration-link
 * variant. Before listing, a license and SMTP check may add warnings that do not stop the page
 * from loading. idpUserOnboarding is filled by list() for display or bound from request parameters
 * through its setter on POST.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserOnboardingHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserOnboardingWrapper;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class IdpUserOnboardingAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(IdpUserOnboardingAction.class
			.getName());
	@Setter
	private IdpUserOnboardingHandler idpUserOnboardingHandler;
	@Getter
	@Setter
	private IdpUserOnboardingWrapper idpUserOnboarding;
	/**
	 * Its setter stores a value, but getCustomerOptionsMap() replaces it with freshly loaded
	 * options on every call.
	 */
	@Setter
	private HashMap<String,String> customerOptionsMap;

	@Setter
	private CustomerLicenseHandler customerLicenseHandler;
	@Setter
	private SMTPHandler smtpHandler;

	/**
	 * Only logs list sizes and returns "success". A null wrapper or list throws here, because this
	 * method has no catch.
	 */
	public String getUserNotActivated() {
		LOGGER.debug("usersActivationMailNotSent: "
				+ idpUserOnboarding.getEndUsersActivationMailNotSent().size());
		LOGGER.debug("usersActivationMailSent: " + idpUserOnboarding.getEndUserActivationMailSent().size());
		LOGGER.debug("selected size: " + idpUserOnboarding.getSelectedUsersForActivationMail().size());
		return "success";
	}
	
	@HttpPost
	public String sendActivationMail() {

		try {
			LOGGER.debug("IdpUserOnboardingAction sendActivationMail Selected size: {}", idpUserOnboarding.getSelectedUsersForActivationMail().size());
			// The button label is compared ignoring case, and any label other than the two shown
			// uses plain sendActivationMail(). A null label throws and is reported by the generic
			// Throwable branch.
			if (idpUserOnboarding.getSendButtonClicked().equalsIgnoreCase("Send Activation Mail With Registration Link")) {
				idpUserOnboardingHandler.sendActivationMailWithLink(super.getCurrentCustomerId(), idpUserOnboarding.getSelectedUsersForActivationMail(), getBrandingFromSession());
			}else if(idpUserOnboarding.getSendButtonClicked().equalsIgnoreCase("Send Activation Mail With Password")){
				idpUserOnboardingHandler.sendActivationMailWithPassword(super.getCurrentCustomerId(), idpUserOnboarding.getSelectedUsersForActivationMail(), getBrandingFromSession());
			} else {
				idpUserOnboardingHandler.sendActivationMail(super.getCurrentCustomerId(), idpUserOnboarding.getSelectedUsersForActivationMail(), getBrandingFromSession());
			}
			addActionMessage(getText("msg.activation.mail.send"));
			return "success";
		} catch (BusinessException e) {
			addActionError(getText(e.getMessage()));
			LOGGER.debug("An error occurred while sending the emails.", e);
			return "input";
		} catch (Throwable t) {
			addActionError(getText("error.activation.mail.send"));
			LOGGER.debug("An error occurred while sending the emails.", t);
			return "input";
		}
	}
	
	@HttpPost
	public String resendActivationMail() {
		LOGGER.debug("IdpUserOnboardingAction resendActivationMail Selected size: " + idpUserOnboarding
				.getSelectedUsersForResendMail().size());
		try {
			idpUserOnboardingHandler.sendActivationMailWithLink(super.getCurrentCustomerId(), idpUserOnboarding
					.getSelectedUsersForResendMail(), getBrandingFromSession());
			addActionMessage(getText("msg.activation.mail.send"));
			return "success";
		} catch (Throwable t) {
			addActionError(getText("error.activation.mail.send"));
			LOGGER.debug("An error occurred while sending the emails.", t);
			return "input";
		}
	}

	/**
	 * Returns "success" with a filled wrapper, or "input" with an action error if loading fails.
	 * Warnings from the transaction check never block the listing.
	 */
	public String list() {

		/*
        * Adds an error message if no email transactions are left,
        * then loads the users to send activation mails to.
        */
		setErrorMessageIfNoEmailTransactions();
		
		
		try {
			LOGGER.debug("Fetching User Activation List in LIST method");
			
			// NumberUtils.toInt returns the default for a missing or non-numeric value. For
			// example, page "abc" or 0 becomes 1, and limit 500 becomes 10.
			int page = NumberUtils.toInt(getHttpServletRequest().getParameter("page"), 1);
			if (page < 1) {
				page = 1;
			}
			int limit = NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10);
			if (limit < 1 || limit > 200) {
				limit = 10;
			}
			
			// The already-mailed list is paged independently through its own rpage and rlimit
			// parameters.
			int rpage = NumberUtils.toInt(getHttpServletRequest().getParameter("rpage"), 1);
			if (rpage < 1) {
				rpage = 1;
			}
			int rlimit = NumberUtils.toInt(getHttpServletRequest().getParameter("rlimit"), 10);
			if (rlimit < 1 || rlimit > 200) {
				rlimit = 10;
			}
			
			String endUserSearch = getHttpServletRequest().getParameter("searchstr");
			String sortOrder = getHttpServletRequest().getParameter("order");
			String filterByColumn = getHttpServletRequest().getParameter("filterby");

			int usersActivationMailSentCount = idpUserOnboardingHandler.getUsersActivationMailSentCount(super.getCurrentCustomerId());
			int usersActivationMailNotSentCount = idpUserOnboardingHandler.getUsersActivationMailNotSentCount(super.getCurrentCustomerId());
			LOGGER.debug("getUsersActivationMailSent {}", usersActivationMailNotSentCount);

			// Both lists start as immutable empty lists, and the handler is queried only when the
			// matching count is above zero.
			List<EndUser> usersActivationMailNotSent = Collections.emptyList();
			List<EndUser> usersActivationMailSent = Collections.emptyList();

			if(usersActivationMailSentCount>0){
				usersActivationMailSent = idpUserOnboardingHandler.getUsersActivationMailSent(super.getCurrentCustomerId(),rpage,rlimit);
			}
			if(usersActivationMailNotSentCount>0){
				usersActivationMailNotSent = idpUserOnboardingHandler.getUsersActivationMailNotSent(super.getCurrentCustomerId(), endUserSearch, sortOrder, page, limit, filterByColumn);
			}
			idpUserOnboarding = new IdpUserOnboardingWrapper(getCurrentCustomerId(), usersActivationMailNotSent,usersActivationMailSent);
			idpUserOnboarding.setSelectedUsersForActivationMailTotalUsers(usersActivationMailNotSentCount);
			idpUserOnboarding.setSelectedUsersForResendMailTotalUsers(usersActivationMailSentCount);
			idpUserOnboarding.setUsersOnboarded(idpUserOnboardingHandler.getUsersOnboarded(super.getCurrentCustomerId()));
			idpUserOnboarding.setActivationMailExpiryTime(idpUserOnboardingHandler.getActivationLinkExpiryTime(super.getCurrentCustomerId()));
			idpUserOnboarding.setTotalUsers(idpUserOnboardingHandler.getTotalUsers(super.getCurrentCustomerId()));
			// For example, 50 total users with 30 onboarded gives 20 left.
			idpUserOnboarding.setUserOnboardingLeft(idpUserOnboarding.getTotalUsers() - idpUserOnboarding.getUsersOnboarded());

			// These are the 1-based row numbers shown on the page. For example, page 3, limit 10
			// and 7 returned users give bounds 21 and 27. An empty list makes the upper bound one
			// less than the lower bound, as in 1 and 0.
			idpUserOnboarding.setSelectedUsersForActivationMailLowerBound(limit * (page - 1) + 1);
			idpUserOnboarding.setSelectedUsersForActivationMailUpperBound(idpUserOnboarding.getSelectedUsersForActivationMailLowerBound() + usersActivationMailNotSent.size() -1);

			idpUserOnboarding.setSelectedUsersForResendMailLowerBound(rlimit * (rpage - 1) + 1);
			idpUserOnboarding.setSelectedUsersForResendMailUpperBound(idpUserOnboarding.getSelectedUsersForResendMailLowerBound() + usersActivationMailSent.size() -1);

			idpUserOnboarding.setSelectedUsersForActivationMailLimit(limit);
			idpUserOnboarding.setSelectedUsersForResendMailLimit(rlimit);
			LOGGER.debug("Fetching usersActivationMailNotSent {}", idpUserOnboarding);
			return "success";
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
			// The error code's description is used as a resource key for the message shown to the
			// admin.
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return "input";
		} catch (Throwable t) {
			LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), t);
			addActionError("An error occurred while retrieving the users.");
			return "input";
		}
	}

	/**
	 * Runs the email transaction check only when the license requires transaction checks and the
	 * SMTP useDefaultSettings value is anything other than exactly "false", including null.
	 * Premium licenses use the limit check and all other license types use the demo check. A
	 * BusinessException from either check adds an error and an informational message, and any
	 * other failure is only logged.
	 */
	private void setErrorMessageIfNoEmailTransactions() {
		LOGGER.debug("IdpUserOnboardingAction checkEmailTransactionLimit: ");
		try {
			CustomerLicense currentLicense = customerLicenseHandler.getPremiumOrDemoLicense(super.getCurrentCustomerIdFromSession());

			LOGGER.debug("IdpUserOnboardingAction currentLicense - " + currentLicense);

			CustomerSmtpPreferences customerSmtpPreferences = smtpHandler.getCustomerSmtpPreferences(
					super.getCurrentCustomerIdFromSession());
			if (currentLicense.getCheckTransaction() && !"false".equals
					(customerSmtpPreferences.getUseDefaultSettings())) {
				if (LicenseType.getLicenseType(currentLicense.getLicenseType())
						== LicenseType.PREMIUM) {
					try {
						customerLicenseHandler.checkEmailTransactionLimit(
								currentLicense, currentLicense.getCustomerId());
					} catch (BusinessException ex) {
						addActionError(getText("error.premiumuser.no.email.transaction"));
						addActionMessage(getText("msg.sending.activation.emails"));
						LOGGER.error(new LogMessage("IdpUserOnboardingAction Email Transaction plan "
								+ "expired: "), ex);
					}
				} else {
					try {
						customerLicenseHandler.checkEmailTransactionForDemoLicense(
								currentLicense, currentLicense.getCustomerId());
					} catch (BusinessException ex) {
						addActionError(getText("error.freeuser.no.email.transaction"));
						addActionMessage(getText("msg.sending.activation.emails"));
						LOGGER.error(new LogMessage("IdpUserOnboardingAction - No Email Transactions"
								+ " in the account : "), ex);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("Error getting customer license", e);
		}
	}



	/**
	 * Reloads every option for the session's customer on each call, overwriting any map set
	 * through the setter.
	 */
	public HashMap<String,String> getCustomerOptionsMap() {
		Long customerId =  getCurrentCustomerIdFromSession();
		customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(customerId);
		return this.customerOptionsMap;
	}

}
