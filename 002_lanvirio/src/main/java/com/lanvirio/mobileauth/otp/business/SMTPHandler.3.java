package com.lanvirio.mobileauth.otp.business;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds per-message template data and an EmailMessage, then hands each one to
 * smtpConnectionHandler.sendEmail. Most methods wrap any failure in SystemException with
 * SEND_MAIL_ERROR. That exception is unchecked, since several methods throw it without declaring
 * it. The original cause is only logged, not chained.
 */
public class SMTPHandler {

	private final static Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());

	private EndUserHandler userHandler;
	private CustomerLicenseHandler customerLicenseHandler;
	private EmailTemplateHandler emailTemplateHandler;
	private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
	private SMTPConnectionHandler smtpConnectionHandler;

	public void sendAccessRequestEmail(EndUser endUser, ApprovalRequest approvalRequest, List<String> emailsList,
			String resourceName, EmailTemplate emailTemplate) {
		LOGGER.debug("sendAccessRequestEmail Preparing content and adding access request email tasks to mq...");

		// Branding is looked up by the requester's customer and must be non-null, because
		// getCompanyName is called on it without a check.
		CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
				.getCustomerPreferencesByCustomerId(endUser.getCustomerId());

		Map<String, String> templateData = new HashMap<>();
		templateData.put("requester_email", endUser.getPrimaryEmail());
		templateData.put("requester_username", endUser.getUsername());
		templateData.put("requester_firstname", endUser.getFname());
		templateData.put("requester_lastname", endUser.getLname());
		templateData.put("resource_name", resourceName);
		// Resource type and expiry time must be non-null. This method has no try/catch, so a null
		// here escapes as a raw exception instead of a SystemException.
		templateData.put("resource_type", approvalRequest.getResourceType().toLowerCase());
		templateData.put("expiry_date_time", approvalRequest.getExpiryDttm().toString());

		templateData.put("accessrequestlink", RebrandingUtil.getRebrandedURL(branding.getCompanyName()).concat("/login?redirectUrl=")
				.concat(RebrandingUtil.getRebrandedURL(branding.getCompanyName())).concat("/admin/customer/approvals"));

		// All approvers share one message through the full emailsList, and recipient verification
		// is off. The other methods send one recipient per message.
		EmailMessage emailMessage = EmailMessage.builder().type(EmailType.APPROVAL_REQUEST.name())
				.customerId(endUser.getCustomerId()).brandingCustomerId(endUser.getCustomerId())
				.templateData(templateData).to(emailsList).verifyEmailBeforeSend(false)
				.emailClassType(EmailType.APPROVAL_REQUEST.getMessage().getClassType()).build();

		smtpConnectionHandler.sendEmail(emailMessage);
		LOGGER.debug("Adding send access request email tasks to executor completed...");

	}

	/**
	 * Sends one message per user in list order. There is no try/catch, so a failure stops the loop
	 * and leaves earlier users already mailed.
	 */
	public void resetPasswordLinkMail(Long customerId, EmailTemplate emailTemplate, List<BulkUploadEndUser> endUsers,
			Boolean verifyEmail, CustomerPagesRebrandingPreferences branding) throws SystemException {

		LOGGER.debug("Preparing content and adding email tasks to executor...");

		endUsers.forEach(endUser -> {
			// The property is a format string whose placeholder takes the token id. For example,
			// "/reset/%s" with token "t1" gives "/reset/t1". The result is appended to the
			// rebranded base URL, so it must be a path. A missing property fails with a null
			// dereference.
			String passwordlink = PropertiesRegistry.getProperty("user.change.password.url");
			passwordlink = passwordlink.formatted(endUser.getTokenId());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("baseurl", RebrandingUtil.getRebrandedURL(branding.getCompanyName()));
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("passwordresetlink",
					RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + passwordlink);
			templateData.put("username", endUser.getUsername());

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_PASSWORD_RESET_LINK.name())
					.customerId(customerId).brandingCustomerId(branding.getCustomerId()).templateData(templateData)
					.to(Collections.singletonList(endUser.getPrimaryEmail())).verifyEmailBeforeSend(verifyEmail)
					.emailClassType(EmailType.USER_PASSWORD_RESET_LINK.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
		});
		LOGGER.debug("Adding email tasks to executor completed...");
	}

	/**
	 * Branding comes from companyName when that is non-blank, otherwise from the user's own
	 * customer. Any failure, including a missing branding record, is rethrown as SystemException.
	 */
	public void resetPasswordLinkMail(EmailTemplate emailTemplate, EndUser endUser, String passwordlink,
			Boolean verifyEmail, String companyName, Boolean sendMailOnAlternateEmail) throws SystemException {
		try {

			CustomerPagesRebrandingPreferences branding;

			if (StringUtils.isNotBlank(companyName)) {
				branding = getCustomerBrandingPreferencesByCompanyName(companyName);
			} else {
				branding = getCustomerBrandingPreferences(endUser.getCustomerId());
			}

			// The alternate address is used only when the flag is true and the alternate is
			// non-blank; otherwise mail goes to the primary address. A null flag fails on unboxing
			// and ends up as SystemException.
			String emailTo = sendMailOnAlternateEmail && StringUtils.isNotBlank(endUser.getAlternateEmail()) ? endUser.getAlternateEmail()
					: endUser.getPrimaryEmail();

			Map<String, String> templateData = new HashMap<>();
			templateData.put("baseurl", RebrandingUtil.getRebrandedURL(branding.getCompanyName()));
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("passwordresetlink",
					RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + passwordlink);
			templateData.put("username", endUser.getUsername());

			// customerId stays the user's own, while brandingCustomerId follows the resolved
			// branding. The two can differ when companyName selects another customer's branding.
			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_PASSWORD_RESET_LINK.name())
					.customerId(endUser.getCustomerId()).brandingCustomerId(branding.getCustomerId()).templateData(templateData)
					.to(Collections.singletonList(emailTo)).verifyEmailBeforeSend(verifyEmail)
					.emailClassType(EmailType.USER_PASSWORD_RESET_LINK.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);

			LOGGER.debug(new LogMessage("Reset Password with Link Mail submitted successfully. To: {}", emailTo));

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the reset password link email.", e);
			throw new SystemException("Error occurred while sending reset password link mail.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public void sendActivationMailWithPasswordResetLink(Long customerId, EmailTemplate emailTemplate,
			List<BulkUploadEndUser> endUsers, int linkExpiry, CustomerPagesRebrandingPreferences branding, Boolean allowFallbackToLanviRioSMTP) {
		// Activation mails never ask for recipient verification.
		boolean verfiyEmailBeforeSending = false;
		LOGGER.debug("Preparing content and adding email tasks to executor...");
		for (BulkUploadEndUser endUser : endUsers) {
			String resetPasswordLink = PropertiesRegistry.getProperty("user.change.password.url");
			// Uses the same link format as the reset mail, but fills the placeholder with
			// getEndUserPassword().
			String passwordLink = resetPasswordLink.formatted(endUser.getEndUserPassword());
			// The recipient is chosen per user by userHandler, not taken directly from the bulk
			// record.
			String preferredEmail = userHandler.getPreferredEmailForEnduserActivationMail(customerId, endUser);

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("name", endUser.getFname());
			templateData.put("username", endUser.getUsername());
			templateData.put("passwordresetlink",
					RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + passwordLink);
			// The expiry is passed through as plain text; this code applies no unit or range
			// check.
			templateData.put("linkexpiry", Integer.toString(linkExpiry));

			// The template's own email type wins when non-blank. The class type, however, is
			// always taken from AUTO_REGISTER_USER_WITH_PASSWORD.
			String emailType = StringUtils.defaultIfBlank(emailTemplate.getEmailType(),
					EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.name());

			EmailMessage emailMessage = EmailMessage.builder().type(emailType).customerId(customerId)
					.brandingCustomerId(branding.getCustomerId()).templateData(templateData)
					.to(Collections.singletonList(preferredEmail)).verifyEmailBeforeSend(verfiyEmailBeforeSending)
					.emailClassType(EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
		}
		LOGGER.debug("Adding email tasks to executor completed...");
	}

	public void sendUserReverificationPeriodStartedEmail(EndUser endUser, String days, EmailTemplate emailTemplate) {
		LOGGER.info("SMTPHandler sendUserReverificationPeriodStartedEmail");
		try {
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(endUser.getCustomerId());

			// The locale is only logged; it does not change the template data.
			LOGGER.debug("Enduser language " + endUser.getPreferredLocale());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("days", days);
			// The link comes from the otp.base.url property, not from the rebranded URL.
			templateData.put("url", PropertiesRegistry.getProperty("otp.base.url"));

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.REVERIFICATION_PERIOD_STARTED_ALERT.name())
					.customerId(endUser.getCustomerId()).brandingCustomerId(branding.getCustomerId())
					.templateData(templateData).to(Collections.singletonList(endUser.getPrimaryEmail()))
					.verifyEmailBeforeSend(true)
					.emailClassType(EmailType.REVERIFICATION_PERIOD_STARTED_ALERT.getMessage().getClassType())
					.build();
			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the re-verification has started notification email.", e);
			throw new SystemException("Error occurred while sending Reverification Period Started Email to User",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public void sendUserDisabledNotificationToUser(EndUser endUser, EmailTemplate emailTemplate) {
		LOGGER.info("SMTPHandler sendUserDisabledNotificationToUser");
		try {
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(endUser.getCustomerId());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			// Always an empty string, so the template receives the key but no text.
			templateData.put("details", "");

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_DISABLED_ALERT.name())
					.customerId(endUser.getCustomerId()).brandingCustomerId(branding.getCustomerId())
					.templateData(templateData).to(Collections.singletonList(endUser.getPrimaryEmail()))
					.verifyEmailBeforeSend(true)
					.emailClassType(EmailType.USER_DISABLED_ALERT.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the user disabled notification email.", e);
			throw new SystemException("Error occurred while sending Reverification Period Started Email to User",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public void sendWelcomeEmailToEndUser(EndUser endUser, EmailTemplate emailTemplate) {
		LOGGER.debug("SMTPHandler sendWelcomeEmailToEndUser");
		try {
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(endUser.getCustomerId());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("fname", endUser.getFname());
			templateData.put("lname", endUser.getLname());
			templateData.put("username", endUser.getUsername());
			templateData.put("email", endUser.getPrimaryEmail());
			templateData.put("url", RebrandingUtil.getRebrandedURL(branding.getCompanyName()));

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.STATIC_WELCOME_EMAIL.name())
					.customerId(endUser.getCustomerId()).brandingCustomerId(branding.getCustomerId())
					.templateData(templateData).to(Collections.singletonList(endUser.getPrimaryEmail()))
					.verifyEmailBeforeSend(true)
					.emailClassType(EmailType.STATIC_WELCOME_EMAIL.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the user Welcome Email.", e);
			throw new SystemException("Error occurred while sending Welcome Email to User",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	// This method is to send Welcome email to the customer after account activation
	public void sendCustomerActivationWelcomeEmail(Customer customer) {
		LOGGER.trace("SMTPHandler sendCustomerActivationWelcomeEmail");
		try {
			// Branding is resolved by the superadmin id. The message is addressed with
			// customer.getId(), and brandingCustomerId uses the superadmin id directly.
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customer.getSuperadminId());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("firstName", customer.getFname());
			templateData.put("username", customer.getUsername());
			templateData.put("baseurl", getLoginUrlForActivationEmail(customer, branding));

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.CUSTOMER_ACTIVATION_WELCOME.name())
					.customerId(customer.getId()).brandingCustomerId(customer.getSuperadminId())
					.templateData(templateData).to(Collections.singletonList(customer.getEmail()))
					.verifyEmailBeforeSend(true)
					.emailClassType(EmailType.CUSTOMER_ACTIVATION_WELCOME.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending customer activation welcome email.", e);
			throw new SystemException("Error occurred while sending Customer Activation Welcome Email",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Determines the appropriate login URL for customer activation emails.
	 * For customers whose area of interest is PAM, returns the PAM login URL.
	 * For all other customers, returns the rebranded IDP login URL.
	 *
	 * @param customer The customer for whom to generate the login URL
	 * @param branding The customer's rebranding preferences
	 * @return The appropriate login URL
	 */
	private String getLoginUrlForActivationEmail(Customer customer, CustomerPagesRebrandingPreferences branding) {
		// If no customer or no area of interest, return IDP URL
		if (customer == null || StringUtils.isBlank(customer.getAreaOfInterest())) {
			return RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + "/login";
		}

		String areaOfInterest = customer.getAreaOfInterest();

		// If area of interest is PAM, use PAM login URL
		if (AreaOfInterestType.PAM.getAreaOfInterest().equals(areaOfInterest)) {
			String pamLoginUrl = RebrandingUtil.getPamLoginURL(branding.getCompanyName());
			LOGGER.debug("Business free trial PAM customer activation - using PAM login URL: {}", pamLoginUrl);
			return pamLoginUrl;
		}

		// For all other areas of interest, return IDP URL
		LOGGER.debug("Business free trial customer activation (area: {}) - using IDP login URL", areaOfInterest);
		return RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + "/login";
	}

	public void sendCustomEmail(EndUser endUser, EmailTemplate emailTemplate, EmailClassType type) {
		LOGGER.debug("SMTPHandler sendCustomEmail");
		try {
			// This runs before the message is built, so a failure in it means nothing is sent.
			getSmtpConfiguration(endUser.getCustomerId());

			// Subject, body and sender come straight from the template. No templateData or
			// brandingCustomerId is set.
			EmailMessage emailMessage = EmailMessage.builder().type(emailTemplate.getEmailType())
					.customerId(endUser.getCustomerId()).name(emailTemplate.getSenderName())
					.subject(emailTemplate.getSubject()).content(emailTemplate.getBody())
					.to(Collections.singletonList(endUser.getPrimaryEmail())).verifyEmailBeforeSend(true)
					.emailClassType(type).build();

			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the custom Email.", e);
			throw new SystemException("An error occurred while sending the custom Email",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public void sendMagicLinkTestEmail(EndUser endUser, EmailTemplate emailTemplate, String testEmailAddress) {
		LOGGER.debug("SMTPHandler sendMagicLinkTestEmail");
		try {
			// Base URL for the test magic link
			String baseUrl = PropertiesRegistry.getProperty("baseurl");
			// The token is a fixed preview value, identical for every test mail.
			String testMagicLinkUrl = baseUrl + "/rest/magic-link/validate?token=test_token_for_preview";
			int expiryMinutes = 15; // Default expiry for test emails

			// Get customer branding preferences for logo and button color
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(endUser.getCustomerId());

			// Get button color from branding preferences or use the default
			String buttonColor = "eb6646"; // Default button color
			if (branding != null && StringUtils.isNotBlank(branding.getButtonColor())) {
				buttonColor = branding.getButtonColor();
			}

			Map<String, String> templateData = new HashMap<>();
			templateData.put("userName", endUser.getFname());
			templateData.put("user", endUser.getFname());
			templateData.put("magicLinkUrl", testMagicLinkUrl);
			templateData.put("link", testMagicLinkUrl);
			templateData.put("expiryMinutes", String.valueOf(expiryMinutes));
			templateData.put("expiry", String.valueOf(expiryMinutes));
			// Fixed sample values, so the preview shows every placeholder filled.
			templateData.put("appName", "Test Application");
			templateData.put("ipAddress", "127.0.0.1");
			templateData.put("location", "Unknown");
			templateData.put("logo", branding != null ? branding.getLogoPath() : ""); // Logo for template
			templateData.put("buttonColor", buttonColor); // Button color for template

			// Test emails use the MAGIC_LINK_EMAIL template
			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.MAGIC_LINK_EMAIL.name())
					.customerId(endUser.getCustomerId())
					.brandingCustomerId(branding != null ? branding.getCustomerId() : endUser.getCustomerId())
					.templateData(templateData).to(Collections.singletonList(testEmailAddress))
					.verifyEmailBeforeSend(true)
					.emailClassType(EmailType.MAGIC_LINK_EMAIL.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug("Magic link test email sent successfully to: {}", testEmailAddress);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the magic link test email.", e);
			throw new SystemException("An error occurred while sending the magic link test email",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public Boolean sendBulkEmail(Long customerId, List<String> userList, EmailClassType type)
			throws SystemException {
		try {

			// Branding is fetched first, so a lookup failure aborts the call before the template
			// or license is touched.
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
			// The template is always read in the "en" locale.
			EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId,
					EmailType.CUSTOM_EMAIL.name(), "en");
			// Only null fields return FALSE; blank strings pass. This check runs before the
			// license update, so an incomplete template leaves the license unchanged.
			if (emailTemplate.getBody() == null || emailTemplate.getSubject() == null
					|| emailTemplate.getSenderName() == null) {
				return Boolean.FALSE;
			}
			// The license is updated for the full list size before any send. Duplicates count once
			// per entry, and an empty list updates with 0 and returns TRUE. A send failure later
			// in the loop does not undo this update.
			customerLicenseHandler.checkAndUpdateCustomerLicense(customerId, userList.size());
			// One message per address. Addresses before a failing one have already been handed off
			// when the SystemException is thrown.
			for (String user : userList) {
				EmailMessage emailMessage = EmailMessage.builder().type(EmailType.CUSTOM_EMAIL.name())
						.customerId(customerId).brandingCustomerId(branding.getCustomerId())
						.name(emailTemplate.getSenderName()).subject(emailTemplate.getSubject())
						.content(emailTemplate.getBody()).to(Collections.singletonList(user))
						.verifyEmailBeforeSend(true).emailClassType(type).build();

				smtpConnectionHandler.sendEmail(emailMessage);
			}
			return Boolean.TRUE;
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the custom Email.", e);
			throw new SystemException("An error occurred while sending the custom Email",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}
}
