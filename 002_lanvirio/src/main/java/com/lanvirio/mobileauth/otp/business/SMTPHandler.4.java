package com.lanvirio.mobileauth.otp.business;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.generators.DefaultOtpGenerator;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.session.GenerateOtpParameters;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.AutoRegisterUserWithPassword;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ContactUsQuery;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpRegisteredDevicesExceedDeny;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OtpOverEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PasswordReset;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ReverificationAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserSignup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SMTPHandler {

	private static final Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());
	private static String DEFAULT_BCC_MAIL_ID;
	private static final Long DEFAULT_CUSTOMER_ID = 1L;

	private CustomerDao customerDao;
	private EndUserHandler userHandler;
	private EmailTemplateHandler emailTemplateHandler;
	private SMTPConnectionHandler smtpConnectionHandler;

	public void testSmtpConfiguration(SMTPConnectionSettings smtpConnectionSettings, String testEmail,
			Long customerId, Boolean verifyEmail) {
		List<String> toEmail = new ArrayList<>();
		toEmail.add(testEmail);

		GenerateOtpParameters params = new GenerateOtpParameters(TransactionalUUID.getUUIDAsString(), null,
				6, 10);
		DefaultOtpGenerator generator = new DefaultOtpGenerator();
		String otp = generator.generateOTP(params).getOtp();

		OtpOverEmail otpMessage = (OtpOverEmail) EmailType.OTP_OVER_EMAIL.getMessage();
		CustomerPagesRebrandingPreferences preferences = getCustomerBrandingPreferences(customerId);
		String content = otpMessage.processContent(preferences,
				new String[] { otp, "TEST SMTP SETTINGS", "", "", "", "", "" });

		EmailMessage emailMessage = EmailMessage.builder().type("Test SMTP Settings").customerId(customerId)
				.to(toEmail).name(smtpConnectionSettings.getName()).from(smtpConnectionSettings.getFromEmail())
				.subject(otpMessage.getSubject()).content(content).verifyEmailBeforeSend(false)
				.emailClassType(EmailType.OTP_OVER_EMAIL.getMessage().getClassType())
				.forceUseSmtpSettings(smtpConnectionSettings).isPrimary(verifyEmail).build();

		this.smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Sending mail with attachments
	 * @param to
	 * @param subject
	 * @param content
	 * @param isBccEmail
	 * @param fromName
	 * @param attachmentsList
	 * @param emailClassType
	 * @throws SystemException
	 */
	public void sendMailWithCSVAttachments(List<String> to, String subject, String content, boolean isBccEmail,
			String fromName, List<EmailAttachment> attachmentsList, EmailClassType emailClassType) throws SystemException {
		try {
			LOGGER.debug("Sending Email with Attachments to {}", Utility.getCommaSeparatedList(to));
			EmailMessage emailMessage = EmailMessage.builder().type("EMAIL_WITH_ATTACHEMENTS")
					.customerId(DEFAULT_CUSTOMER_ID)
					.brandingCustomerId(DEFAULT_CUSTOMER_ID)
					.emailClassType(emailClassType)
					.to(to)
					.name(fromName)
					.subject(subject)
					.content(content)
					.attachments(attachmentsList)
					.verifyEmailBeforeSend(false)
					.build();
			this.smtpConnectionHandler.sendEmailWithAttachments(emailMessage);
		} catch (Throwable e) {
			throw new SystemException("Exception during mail", e, SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public void sendUserReverificationAlertEmail(EndUser endUser, String expiryDays,
			EmailTemplate emailTemplate) {
		LOGGER.info("SMTPHandler sendUserReverificationAlertEmail");
		try {
			emailTemplate =
					(emailTemplate != null) ? emailTemplate : emailTemplateHandler
							.getCustomerEmailTemplate(endUser.getCustomerId(), "REVERIFICATION_ALERT", endUser.getPreferredLocale());

			ReverificationAlert message = (ReverificationAlert) EmailType.REVERIFICATION_ALERT.getMessage();
			message = (ReverificationAlert) message.constructMessage(emailTemplate);
			String content = message.processContent(getCustomerBrandingPreferences(endUser.getCustomerId()),
					new String[] { endUser.getFname(), expiryDays });

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.REVERIFICATION_ALERT.name())
					.customerId(endUser.getCustomerId())
					.brandingCustomerId(endUser.getCustomerId())
					.to(Collections.singletonList(endUser.getPrimaryEmail()))
					.name(message.getName())
					.subject(message.getSubject()).content(content)
					.verifyEmailBeforeSend(true)
					.emailClassType(EmailType.REVERIFICATION_ALERT.getMessage().getClassType())
					.build();

			this.smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the re-verification alert email.", e);
			throw new SystemException("Error occurred while sending Reverification Alert Email to User",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Send the link for autoregister user to set the password
	 * @param emailTemplate
	 * @param endUser
	 * @param rpLink
	 * @param linkExpiryMinutes
	 * @param setPrimaryEmail
	 * @param isForceRequired
	 * @throws SystemException
	 */
	public void sendActivationMailWithPasswordResetLink(EmailTemplate emailTemplate, EndUser endUser,
			String rpLink, int linkExpiryMinutes, boolean setPrimaryEmail, boolean isForceRequired) throws SystemException {
		try {
			AutoRegisterUserWithPassword message =
					(AutoRegisterUserWithPassword) EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.getMessage();
			message = (AutoRegisterUserWithPassword) message.constructMessage(emailTemplate);
			CustomerPagesRebrandingPreferences preferences =
					getCustomerBrandingPreferences(endUser.getCustomerId());

			String preferredUserEmail = userHandler
					.getPreferredEmailForEnduserActivationMail(endUser.getCustomerId(), endUser);

			String content = message.processContent(preferences,
					new String[] { endUser.getFname(), endUser.getUsername(), rpLink,
							Integer.toString(linkExpiryMinutes) });

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", preferences.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("username", endUser.getUsername());
			templateData.put("passwordresetlink", rpLink);
			templateData.put("linkexpiry", Integer.toString(linkExpiryMinutes));

			String emailType = StringUtils.defaultIfBlank(emailTemplate.getEmailType(),
					EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.name());

			EmailMessage emailMessage = EmailMessage.builder().type(emailType).customerId(endUser.getCustomerId())
					.brandingCustomerId(preferences.getCustomerId())
					.templateData(templateData)
					.to(Collections.singletonList(preferredUserEmail))
					.name(message.getName())
					.subject(message.getSubject()).content(content)
					.verifyEmailBeforeSend(setPrimaryEmail)
					.emailClassType(EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.getMessage().getClassType())
					.build();

			this.smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug(new LogMessage(
					"User Activation Link to set password Mail submitted successfully. To: {}",
					endUser.getPrimaryEmail()));
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the user activation link to set password.", e);
			throw new SystemException(
					"Error occurred while sending the user activation link to set password.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Email containing generated password
	 * @param emailTemplate
	 * @param endUser
	 * @param password
	 * @param isPrimary
	 * @param appName
	 * @throws SystemException
	 */
	public void resetPasswordMail(EmailTemplate emailTemplate, EndUser endUser, String password,
			Boolean isPrimary, String appName) throws SystemException {
		try {
			PasswordReset message = (PasswordReset) EmailType.PASSWORD_RESET.getMessage();
			message = (PasswordReset) message.constructMessage(emailTemplate);
			CustomerPagesRebrandingPreferences preferences = getCustomerBrandingPreferences(endUser.getCustomerId());
			String content =
					message.processContent(
							preferences,
							new String[] { endUser.getFname(), password });

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.PASSWORD_RESET.name())
					.customerId(endUser.getCustomerId())
					.brandingCustomerId(endUser.getCustomerId())
					.to(Collections.singletonList(endUser.getPrimaryEmail()))
					.name(message.getName())
					.subject(message.getSubject())
					.content(content).verifyEmailBeforeSend(isPrimary)
					.emailClassType(EmailType.PASSWORD_RESET.getMessage().getClassType())
					.build();

			this.smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug(new LogMessage("Password Reset Mail submitted successfully. To: {}",
					endUser.getPrimaryEmail()));
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending reset password mail.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public void sendEmailToInfoXecurify(Customer customer)	{
		String toEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
		String ccEmail = "";

		UserSignup message = (UserSignup) EmailType.USER_SIGNUP.getMessage();
		String subject = message.getSubject() + ": " + customer.getEmail();
		if (StringUtils.isNotBlank(customer.getAreaOfInterest())) {
			subject += (": " + customer.getAreaOfInterest());
		}

		EnumSet<AreaOfInterestType> idpAreaOfInterestTypes = EnumSet.of(
				AreaOfInterestType.ONPREMISE_IDENTITY_SERVER,
				AreaOfInterestType.MO_SSO,
				AreaOfInterestType.JWT_SSO,
				AreaOfInterestType.AUTH_SSO,
				AreaOfInterestType.AUTH_2FA,
				AreaOfInterestType.FRAUD_PREVENTION,
				AreaOfInterestType.GOOGLE_EMAIL,
				AreaOfInterestType.MOBILE_SECURITY,
				AreaOfInterestType.VPN_TWO_FACTOR,
				AreaOfInterestType.PROVISIONING,
				AreaOfInterestType.APP_SECURITY,
				AreaOfInterestType.AUTH_SOLUTION,
				AreaOfInterestType.CLOUD_SECURITY,
				AreaOfInterestType.INTEGRATION,
				AreaOfInterestType.LDAP_AD,
				AreaOfInterestType.MO_2FA,
				AreaOfInterestType.STRONG_AUTH,
				AreaOfInterestType.MOBILE_AUTH,
				AreaOfInterestType.OTP_VERIFICATION,
				AreaOfInterestType.RBA,
				AreaOfInterestType.SALESFORCE,
				AreaOfInterestType.CIAM,
				AreaOfInterestType.REQUEST_APP,
				AreaOfInterestType.WINDOWS_MFA,
				AreaOfInterestType.IAM_SOLUTION,
				AreaOfInterestType.SSO_LEGACY_APPS,
				AreaOfInterestType.BIGCOMMERCE_SSO,
				AreaOfInterestType.INHOUSE_APPS_SSO,
				AreaOfInterestType.PAM);

		boolean isIdpService = idpAreaOfInterestTypes.stream()
				.anyMatch(v -> StringUtils.equals(v.getAreaOfInterest(), customer.getAreaOfInterest()));

		if (isIdpService) {
			ccEmail = PropertiesRegistry.getProperty("idp.feedback.to.mailid");
		} else {
			// other services are only mailed when a description is present
			if(StringUtils.isEmpty(customer.getAreaOfInterestDescription())) {
				return;
			}
		}

		String content = message.processContent(
				new String[] { customer.getFname(), customer.getLname(), customer.getPhone(),
						customer.getEmail(), customer.getAreaOfInterest(),
						customer.getAreaOfInterestDescription() });

		EmailMessage emailMessage = EmailMessage.builder().type("CUSTOM")
				.customerId(DEFAULT_CUSTOMER_ID)
				.to(Collections.singletonList(toEmail))
				.cc(Collections.singletonList(ccEmail))
				.name(message.getName())
				.subject(subject).content(content)
				.verifyEmailBeforeSend(false)
				.emailClassType(EmailType.USER_SIGNUP.getMessage().getClassType())
				.build();

		this.smtpConnectionHandler.sendEmail(emailMessage);
	}

	public void sendContactSalesMail(ContactSales cs, boolean appConfirmationEmail, HttpServletRequest req) throws SystemException {
		ContactUsQuery message = (ContactUsQuery) EmailType.CONTACT_US_QUERY.getMessage();
		String subject = StringUtils.isNotBlank(cs.getSubject()) ? cs.getSubject() : message.getSubject();
		String content = message.processContent(new String[] {
				cs.getFirstName(),
				cs.getLastName(),
				cs.getCompany(),
				cs.getPhone(),
				cs.getEmail(),
				cs.getQuery(),
				cs.getCcEmail()
		});

		Long customerId = StringUtils.isNotBlank(cs.getCustomerId()) ? Long.valueOf(cs.getCustomerId()) : 0L;
		List<String> serviceReceiverEmails = ((customerId != null) && (customerId > 0)) ? getSupportWidgetReceiverEmails(customerId)
				: Collections.singletonList(DEFAULT_BCC_MAIL_ID);

		boolean editSupportEmailRequired = serviceReceiverEmails != null
				&& serviceReceiverEmails.size() == 1
				&& DEFAULT_BCC_MAIL_ID.equals(serviceReceiverEmails.get(0));

		List<String> ccEmails = editSupportEmailRequired
				? Optional.ofNullable(cs.getCcEmail())
				.map(cc -> Arrays.asList(cc.split(";")))
				.orElse(Collections.emptyList())
				: Collections.emptyList();

		List<String> bccEmails = new ArrayList<>();

		if (editSupportEmailRequired) {
			String hubspot = PropertiesRegistry.getProperty("idp.customer.support.mailid");
			if (StringUtils.isNotBlank(hubspot)) {
				for (String s : hubspot.split(",")) {
					if (StringUtils.isNotBlank(s)) {
						bccEmails.add(s.trim());
					}
				}
			}
		} else {
			String feedbackBcc = PropertiesRegistry.getProperty("idp.feedback.to.mailid");
			if (StringUtils.isNotBlank(feedbackBcc)) {
				bccEmails.add(feedbackBcc);
			}
		}
		SmtpConfiguration smtpConfiguration = Optional.ofNullable(customerId)
				.filter(id -> id > 0)
				.map(CustomerKeysRegistry::getSuperAdminId)
				.map(this::getSmtpConfiguration)
				.orElse(null);

		SMTPConnectionSettings primarySmtpSettings = editSupportEmailRequired ? null : new SMTPConnectionSettings(smtpConfiguration.getPrimarySmtpServer());
		SMTPConnectionSettings secondarySmtpSettings = editSupportEmailRequired ? null : new SMTPConnectionSettings(smtpConfiguration.getSecondarySmtpServer());

		EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
				.customerId(customerId)
				.to(serviceReceiverEmails)
				.cc(ccEmails)
				.bcc(bccEmails)
				.name(message.getName()).subject(subject).content(content)
				.verifyEmailBeforeSend(false)
				.emailClassType(message.getClassType())
				.build();

		this.smtpConnectionHandler.sendEmail(emailMessage);
		LOGGER.debug("Query mail sent successfully");
	}


	public void sendDenyMailForDeviceExceed(Long customerId, String email, String fName, EmailTemplate emailTemplate) throws SystemException{
		try {
			FpRegisteredDevicesExceedDeny message = (FpRegisteredDevicesExceedDeny) EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.getMessage();
			message = (FpRegisteredDevicesExceedDeny) message.constructMessage(emailTemplate);
			CustomerPagesRebrandingPreferences preferences = getCustomerBrandingPreferences(customerId);
			String content = message.processContent(preferences, new String[] {email, fName});

			String emailType = StringUtils.defaultIfBlank(emailTemplate.getEmailType(),
					EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.name());

			EmailMessage emailMessage = EmailMessage.builder().type(emailType)
					.customerId(customerId)
					.brandingCustomerId(customerId)
					.to(Collections.singletonList(email))
					.name(message.getName()).subject(message.getSubject()).content(content)
					.verifyEmailBeforeSend(false)
					.emailClassType(EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.getMessage().getClassType())
					.build();

			this.smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
		}
	}

	public void sendExceededTransactionNotificationForUser(Long customerId, String email, String username, String clientIp,
			Integer currentHourlyCount, Integer hourlyTransactionLimit, Integer currentDailyCount, Integer dailyTransactionLimit,
			String searchCriteria) throws SystemException {
		LOGGER.info("SMTPHandler sendExceededTransactionNotificationForUser");
		try {
			Map<String, String> emailData = new HashMap<>();
			emailData.put("blockEndUserURL", PropertiesRegistry.getProperty("block.enduser.url"));
			emailData.put("customerUsername", username);
			emailData.put("dailyLimit", dailyTransactionLimit.toString());
			emailData.put("dailyTransaction", currentDailyCount.toString());
			emailData.put("deliveryType", searchCriteria);
			emailData.put("endUserEmail", email);
			emailData.put("hourlyLimit", hourlyTransactionLimit.toString());
			emailData.put("hourlyTransaction", currentHourlyCount.toString());
			emailData.put("ipAddress", clientIp);
			emailData.put("logo", PropertiesRegistry.getProperty("email.logo.path"));
			emailData.put("companyName", PropertiesRegistry.getProperty("company.name"));

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.DAILY_USER_TRANSACTIONS_EXCEED_NOTIFICATION.name())
					.customerId(customerId)
					.brandingCustomerId(customerId)
					.templateData(emailData)
					.to(Collections.singletonList(email))
					.verifyEmailBeforeSend(false)
					.emailClassType(EmailType.DAILY_USER_TRANSACTIONS_EXCEED_NOTIFICATION.getMessage().getClassType())
					.build();

			this.smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public void sendEmailBounceOrSpamRateExceededNotification(Long customerId, String emailToDisabled) {
		LOGGER.info("SMTPHandler sendEmailBounceRateExceededDisabledNotification");
		try {
			Customer customer = customerDao.findCustomerById(customerId);
			if (StringUtils.isNotBlank(customer.getEmail())) {
				sendBounceOrSpamEmailNotification(emailToDisabled, customer, EmailType.USER_DISABLED_ALERT.getMessage());
			}

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the user disabled warning notification email for AWS SES Notification.", e);
			throw new SystemException("An error occurred while sending the user disabled warning notification email for AWS SES Notification.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}
}
