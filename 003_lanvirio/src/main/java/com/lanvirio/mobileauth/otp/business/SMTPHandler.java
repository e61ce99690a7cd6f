/*
 * Builds the service's outgoing emails and hands each one to SMTPConnectionHandler, which every
 * send path in this class uses. Most senders load the customer's rebranding preferences for logo
 * and company URL, then either fill a template-data map keyed by placeholder names or render
 * content through a message class taken from an EmailType constant, and wrap the result in an
 * EmailMessage. Several senders also write a completed GenerateOtpAudit row after the mail is
 * submitted, always initializing it and then updating its status. Alongside mailing, the class
 * checks addresses against a local validator and an HTTP verification API, with counting and
 * blocking done by UserTransactionsHandler. It also stores and reads per-customer SMTP
 * preferences, falling back to the super admin's record when a customer has none.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.enums.ShortURLTransactionType;
import com.lanvirio.mobileauth.otp.business.enums.URLName;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerOptionsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerSmtpPreferencesDao;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserOnboardingDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.data.session.ConfigurationWrapper;
import com.lanvirio.mobileauth.otp.data.session.EmailAndSmsMessages;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.generators.DefaultOtpGenerator;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultSMTPConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Email;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerEmailVerfiyapiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.session.GenerateOtpParameters;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerSmtpConfigurationHelper;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.InlineImage;
import com.lanvirio.mobileauth.otp.smtp.email.messages.AutoRegisterUserWithPassword;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BaseEmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ContactUsQuery;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyIPTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DemoCustomerTransactionsRemainingAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpRegisteredDevicesExceedDeny;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ImpersonationEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InlineRegistrationWithLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InvitationWithLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAfterAccountLock;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyUserAfterPasswordExpiry;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyUserBeforePasswordExpiry;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OtpOverEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OutOfBandEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PasswordReset;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PaymentCompleteNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ReverificationAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.SocialLoginTrialExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.SocialLoginTrialExpired;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseSupportExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseTwoFactorExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseTwoFactorExpired;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserSignup;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.mobileauth.otp.utils.shorturl.ShortUrlUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.activation.DataSource;
import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Collaborators arrive either through Lombok setters wired from outside or through field
 * autowiring. The static configuration fields below belong to the class, not to an instance, and
 * every constructor call rewrites all of them from PropertiesRegistry.
 */
public class SMTPHandler {

	private static final Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());
	/** The default wait time for smtp reachability. */
	private static int DEFAULT_WAIT_TIME;
	/**
	 * Support mailbox address. It is the bcc on signup and activation mails outside a localhost
	 * environment, the only recipient of several internal notifications and of the new-customer
	 * copy, and the fallback receiver for support widget queries.
	 */
	private static String DEFAULT_BCC_MAIL_ID;
	/**
	 * Only recipient of the payment-complete notification, and not read by any other method here.
	 */
	private static String ADDITIONAL_BCC_MAIL_ID;
	/**
	 * When true, the senders that check it leave out the default bcc. Note that verifyEmail and
	 * verifyEmailFromApi read the same property again directly instead of using this field.
	 */
	private static Boolean IS_LOCALHOST_ENV;
	/**
	 * Logo for the transaction alert mails. It is read from the property whose key is the
	 * email-template logo constant, so it holds the configured value, not the constant itself.
	 */
	private static String DEFAULT_LOGO_URL;
	/**
	 * Sender display name for internal list and follow-up mails that have no message class
	 * supplying a name.
	 */
	private static String DEFAULT_FROM_ADDRESS_VALUE;
	/**
	 * Format string for verifyEmailFromApi: its format specifier receives the URL-encoded address.
	 * It is chosen when isSecondary is true, and verifyEmailAPIURLTernary is chosen otherwise.
	 */
	private static String verifyEmailAPIURLSecondary;
	private static String verifyEmailAPIURLTernary;
	/**
	 * Base URL for callServiceToCheckDisposableEmail. The address is appended as "&email=…", so
	 * the configured value must already carry a query string. A per-customer URL can replace it.
	 */
	private static String verifyEmailAPIURL;
	/**
	 * Customer id put on messages that go to internal mailboxes or are sent without a tenant, and
	 * also used as their branding customer id in some senders.
	 */
	private static final Long DEFAULT_CUSTOMER_ID = 1L;
	/**
	 * Label shown as the "variable" template value for PAM customers. Callers also compare against
	 * it to choose the PAM login URL, so the text and the comparisons must stay identical.
	 */
	private static final String PAM_SOLUTION = "PAM Solution";

	/**
	 * Autowired fallback SMTP settings. getDefaultSmtpProperties and getThirdSmtpProperties check
	 * its servers, and the license expiry mails read its secondary server.
	 */
	@Autowired
	private DefaultSMTPConfiguration defaultSMTPConfiguration;

	@Setter
	private EmailAndSmsMessages emailMessages;

	@Getter
	@Setter
	private ConfigurationWrapper configurationWrapper;
	/**
	 * Receives the audit rows built by generateOtpAudit. Callers always call
	 * initializeGenerateOtpAudit first and then updateRequestStatus on the same object.
	 */
	@Setter
	private GenerateOtpAuditDao generateOtpAuditDao;
	@Setter
	private IdpUserOnboardingDao idpUserOnboardingDao;
	/**
	 * Used to load the customer for bounce or spam notifications and to check that a customer
	 * exists before routing support widget mail.
	 */
	@Setter
	private CustomerDao customerDao;

	@Getter
	@Setter
	private CustomerOptionsDao customerOptionsDao;

	/**
	 * Supplies the super admin's option map, which decides where support widget queries are
	 * delivered.
	 */
	@Getter
	@Setter
	@Autowired
	private CustomerOptionsHandler customerOptionsHandler;

	/**
	 * Persistence for per-customer SMTP settings. Lookups here return an object whose id is null
	 * when no row exists, and getCustomerSmtpPreferences relies on that to fall back to the super
	 * admin.
	 */
	@Setter
	private CustomerSmtpPreferencesDao customerSmtpPreferenceDao;
	/**
	 * End-user lookups: the preferred activation address, the user id stored in audits, name
	 * details for OTP mails, and the bulk auth-type update after QR mails.
	 */
	@Setter
	@Getter
	private EndUserHandler userHandler;
	@Setter
	@Getter
	private CustomerLicenseHandler customerLicenseHandler;
	/**
	 * Gives a customer-specific verification API URL that overrides verifyEmailAPIURL when it is
	 * not blank.
	 */
	@Setter
	private CustomerEmailVerificationAPIHandler customerEmailVerificationAPIHandler;
	@Setter
	private EmailTemplateHandler emailTemplateHandler;
	/**
	 * Gatekeeper for verify-email checks: it decides whether a check is allowed, logs each
	 * outcome, and blocks an address after too many failures.
	 */
	@Setter
	private UserTransactionsHandler userTransactionsHandler;
	/**
	 * Source of logo, company name and customer id for branding. Most callers go through
	 * getCustomerBrandingPreferences so the default logo is swapped for the email logo.
	 */
	@Setter
	private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
	/**
	 * Transport for every message built here. Plain sends, sends with attachments and sends with
	 * inline images use three separate entry points.
	 */
	@Setter
	private SMTPConnectionHandler smtpConnectionHandler;
	/**
	 * Generates authenticator secrets and QR data, provides the app store links and QR images, and
	 * persists the secrets after QR mails are sent.
	 */
	@Setter
	@Getter
	private AuthenticatorHandler authenticatorHandler;
	/**
	 * First stage of verifyEmail. It runs before any remote API call, so a locally rejected
	 * address never reaches the HTTP check.
	 */
	@Autowired
	MoEmailValidator moEmailValidator;

	/**
	 * Turns the accept and deny links of out-of-band mails into one transaction form URI.
	 */
	@Setter
	private ShortUrlUtility shortUrlUtility;

	/**
	 * Loads every static setting from PropertiesRegistry. Any instance created later overwrites
	 * the values for all instances.
	 */
	SMTPHandler() {
		// Integer.parseInt throws NumberFormatException when the property is missing or not
		// numeric, which makes construction fail.
		DEFAULT_WAIT_TIME = Integer.parseInt(PropertiesRegistry.getProperty("smtp.default.wait.time"));
		DEFAULT_BCC_MAIL_ID = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
		ADDITIONAL_BCC_MAIL_ID = PropertiesRegistry.getProperty("default.mail.smtp.sender.additional.bcc.mailid");
		// BooleanUtils.toBoolean maps a missing property to false, so the bcc is added unless the
		// property is explicitly truthy.
		IS_LOCALHOST_ENV = BooleanUtils.toBoolean(PropertiesRegistry.getProperty("is.request.from.localhost"));
		DEFAULT_LOGO_URL = PropertiesRegistry.getProperty(Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO);
		DEFAULT_FROM_ADDRESS_VALUE = PropertiesRegistry.getProperty("default.mail.from.value");
		verifyEmailAPIURLSecondary = PropertiesRegistry.getProperty("email.verification.api.url.secondary");
		verifyEmailAPIURLTernary = PropertiesRegistry.getProperty("email.verification.api.url.ternary");
		verifyEmailAPIURL = PropertiesRegistry.getProperty("email.verification.api.url");
	}

	/**
	 * Sends the account activation mail with a password-creation link. The recipient is the
	 * customer's username, which must be an email address. All failures, including the blank-URL
	 * check, come out as a SystemException with FILE_ERROR.
	 */
	public void passwordCreationMail(Customer customer, String url, Boolean verifyEmail,
			Boolean userBackupSettingsIfVerifyEmailFailed, String expiryHours) throws SystemException {
		try {
			// A null customer throws here, and the catch block below turns that into the generic
			// mail error.
			ValidationUtils.checkNotNull(customer, "Customer is null");
			if (StringUtils.isBlank(url)) {
				LOGGER.debug("Password creation URL is blank while sending password creation mail.");
				// This SystemException is caught by the method's own catch block and rethrown as
				// FILE_ERROR, so callers never see SEND_MAIL_ERROR from this check.
				throw new SystemException("Password creation URL is blank.", SystemErrorCode.SEND_MAIL_ERROR);
			}
			List<String> toList = Collections.singletonList(customer.getUsername());

			List<String> bccList = new ArrayList<>();
			// The bcc goes only to a configured support address, and only outside localhost, so
			// local runs do not copy the real mailbox.
			if (StringUtils.isNotBlank(DEFAULT_BCC_MAIL_ID) && !IS_LOCALHOST_ENV) {
				bccList.add(DEFAULT_BCC_MAIL_ID);
			}

			// Branding comes from the super admin's preferences, not the customer's own, so
			// sub-customers inherit their parent's logo and domain.
			CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
					customer.getSuperadminId());
			String areaOfInterest = customer.getAreaOfInterest();
			String activateAcc = Messages.getMessage("activation.activate.account");
			// An area with no link falls back to the default marketing domain.
			String resourcesUrl = AreaOfInterestType.getAreaOfInterest(areaOfInterest).getLink();
			if (StringUtils.isBlank(resourcesUrl)) {
				resourcesUrl = PropertiesRegistry.getProperty("default.marketing.domain");
			}

			// Format expiry display based on hours
			String expiryDisplay = Messages.getMessage("activation.expiry.7days"); // default
			// Worked example: "48" is a multiple of 24, so it becomes "2 Days". "24" becomes "1
			// Day", "36" becomes "36 Hours" and "0" becomes "0 Days". A blank value keeps the
			// message-resource default.
			if (StringUtils.isNotBlank(expiryHours)) {
				try {
					int hours = Integer.parseInt(expiryHours);
					if (hours % 24 == 0) {
						// Convert to days if it's a multiple of 24
						int days = hours / 24;
						expiryDisplay = days == 1 ? "1 Day" : days + " Days";
					} else {
						// Show in hours
						expiryDisplay = hours == 1 ? "1 Hour" : hours + " Hours";
					}
				} catch (NumberFormatException e) {
					// Non-numeric input uses the literal "7 Days" instead of the localized default
					// message, so the two fallbacks can differ in wording.
					LOGGER.warn("Invalid expiry hours format: {}, using default", expiryHours);
					expiryDisplay = "7 Days";
				}
			}

			// The link is stored under both passwordResetLink and baseurl. showPassword is "false"
			// because no password is sent, while showExpiry turns on the expiry text computed
			// above.
			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", brandingPreferences.getLogoPath());
			templateData.put("variable", activateAcc);
			templateData.put("pluginurl", resourcesUrl);
			templateData.put("firstName", customer.getFname());
			templateData.put("username", customer.getUsername());
			templateData.put("expiry_display", expiryDisplay);
			templateData.put("passwordResetLink", url);
			templateData.put("showPassword", "false");
			templateData.put("showExpiry", "true");
			templateData.put("baseurl", url);

			// The template renders from templateData. The email type and class type both come from
			// CUSTOMER_ACTIVATION, and verification runs only when verifyEmail is true.
			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.CUSTOMER_ACTIVATION.name()).to(toList)
					.bcc(bccList).verifyEmailBeforeSend(verifyEmail).templateData(templateData)
					.brandingCustomerId(customer.getSuperadminId()).customerId(customer.getId())
					.emailClassType(EmailType.CUSTOMER_ACTIVATION.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug("Password Creation mail submitted. To: {}, Bcc: {}", toList, bccList);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending password creation mail.",
					SystemErrorCode.FILE_ERROR);
		}
	}

	/**
	 * Sends the signup mail with the customer's plain-text password and a login link. PAM
	 * customers get the PAM signup type and PAM login URL, and everyone else gets the rebranded
	 * "/login" URL.
	 */
	public void demoUserMail(Customer customer, TransientUserLogin transientUser, Boolean verifyEmail,
			Boolean useBackupSettingsIfVerifyEmailFailed) throws SystemException {
		try {
			ValidationUtils.checkNotNull(customer, "Customer is null");
			ValidationUtils.checkNotNull(transientUser, "TransientUser is null");

			List<String> bccList = new ArrayList<>();

			if (StringUtils.isNotBlank(DEFAULT_BCC_MAIL_ID) && !IS_LOCALHOST_ENV) {
				bccList.add(DEFAULT_BCC_MAIL_ID);
			}

			CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
					customer.getSuperadminId());
			String areaOfInterest = customer.getAreaOfInterest();
			String activateAcc;
			// The area of interest must be non-null here. A null value throws and comes out as the
			// wrapped SystemException.
			if (areaOfInterest.equals(AreaOfInterestType.PAM.getAreaOfInterest())) {
				activateAcc = PAM_SOLUTION;
			} else {
				activateAcc = Messages.getMessage("activation.activate.account");
			}

			String getStartedLink = AreaOfInterestType.getAreaOfInterest(areaOfInterest).getLink();
			if (StringUtils.isBlank(getStartedLink)) {
				getStartedLink = PropertiesRegistry.getProperty("default.marketing.domain");
			}

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", brandingPreferences.getLogoPath());
			templateData.put("variable", activateAcc);
			// The choice follows activateAcc, which equals PAM_SOLUTION only for the PAM area.
			if (activateAcc.equals(PAM_SOLUTION)) {
				templateData.put("baseurl", RebrandingUtil.getPamLoginURL(brandingPreferences.getCompanyName()));

			} else {
				templateData.put("baseurl",
						RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName()) + "/login");

			}
			templateData.put("firstName", customer.getFname());
			templateData.put("username", customer.getUsername());
			// The transient user's plain-text password goes into the mail body, and showPassword
			// makes the template display it.
			templateData.put("password", transientUser.getPlaintextPassword());
			templateData.put("pluginurl", getStartedLink);
			templateData.put("showPassword", "true");
			templateData.put("showExpiry", "false");

			// The same PAM test picks both the type and the class type. Both ternaries must change
			// together to keep them matched.
			EmailMessage emailMessage = EmailMessage.builder()
					.type(AreaOfInterestType.PAM.getAreaOfInterest().equals(customer.getAreaOfInterest())
							? EmailType.PAM_CUSTOMER_SIGNUP.name()
							: EmailType.CUSTOMER_SIGNUP.name())
					.to(Collections.singletonList(customer.getUsername())).bcc(bccList)
					.verifyEmailBeforeSend(verifyEmail).templateData(templateData)
					.brandingCustomerId(customer.getSuperadminId()).customerId(customer.getId())
					.emailClassType(AreaOfInterestType.PAM.getAreaOfInterest().equals(customer.getAreaOfInterest())
							? EmailType.PAM_CUSTOMER_SIGNUP.getMessage().getClassType()
							: EmailType.CUSTOMER_SIGNUP.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug(
					new LogMessage("Customer Signup mail submitted. To: {}, Bcc: ", DEFAULT_BCC_MAIL_ID, bccList));
		} catch (Exception e) {
			// Every failure, including the null checks, is logged and rethrown as FILE_ERROR.
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending demo customer mail.",
					SystemErrorCode.FILE_ERROR);
		}
	}

	/**
	 * Sends the signup email of a new customer to the default support address.
	 *
	 * @param customer      the customer
	 * @param transientUser the transient user
	 * @throws SystemException the system exception
	 */
	public void sendAddCustomerMailToInfo(Customer customer, TransientUserLogin transientUser)
			throws SystemException {
		// Sends a copy of the signup mail to the support mailbox. It offers a third branch for
		// on-premise identity server customers, who get the IDP download URL.
		try {
			ValidationUtils.checkNotNull(customer, "Customer is null");
			ValidationUtils.checkNotNull(transientUser, "User is null");

			CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
					customer.getSuperadminId());
			String areaOfInterest = customer.getAreaOfInterest();
			String activateAcc;
			// The three cases give three template labels, and the baseurl branch below keys off
			// the label text.
			if (areaOfInterest.equals(AreaOfInterestType.ONPREMISE_IDENTITY_SERVER.getAreaOfInterest())) {
				activateAcc = Messages.getMessage("activation.download.idp");
			} else if (areaOfInterest.equals(AreaOfInterestType.PAM.getAreaOfInterest())) {
				activateAcc = PAM_SOLUTION;
			} else {
				activateAcc = Messages.getMessage("activation.activate.account");
			}

			String getStartedLink = AreaOfInterestType.getAreaOfInterest(areaOfInterest).getLink();
			if (StringUtils.isBlank(getStartedLink)) {
				getStartedLink = PropertiesRegistry.getProperty("default.marketing.domain");
			}

			Map<String, String> templateData = new HashMap<>();

			templateData.put("logo", brandingPreferences.getLogoPath());
			templateData.put("variable", activateAcc);
			// The label is re-resolved and compared as a string, so the IDP branch depends on the
			// message key returning the same text both times.
			if (activateAcc.equals(Messages.getMessage("activation.download.idp"))) {
				templateData.put("baseurl", PropertiesRegistry.getProperty("download.idp.url"));

			} else if (activateAcc.equals(PAM_SOLUTION)) {
				templateData.put("baseurl", RebrandingUtil.getPamLoginURL(brandingPreferences.getCompanyName()));

			} else {
				templateData.put("baseurl",
						RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName()) + "/login");
			}
			templateData.put("firstName", customer.getFname());
			templateData.put("username", customer.getUsername());
			templateData.put("password", transientUser.getPlaintextPassword());
			templateData.put("pluginurl", getStartedLink);

			// The copy goes only to DEFAULT_BCC_MAIL_ID, under DEFAULT_CUSTOMER_ID with
			// verification off. The class type is CUSTOMER_SIGNUP even when the type is the PAM
			// one.
			List<String> to = new ArrayList<>();
			to.add(DEFAULT_BCC_MAIL_ID);
			EmailMessage emailMessage = EmailMessage.builder()
					.type(AreaOfInterestType.PAM.getAreaOfInterest().equals(customer.getAreaOfInterest())
							? EmailType.PAM_CUSTOMER_SIGNUP.name()
							: EmailType.CUSTOMER_SIGNUP.name())
					.customerId(DEFAULT_CUSTOMER_ID).brandingCustomerId(customer.getSuperadminId())
					.templateData(templateData).to(to).verifyEmailBeforeSend(false)
					.emailClassType(EmailType.CUSTOMER_SIGNUP.getMessage().getClassType()).build();
			smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug(new LogMessage("Customer Signup mail submitted. To: {}", DEFAULT_BCC_MAIL_ID));
		} catch (Exception e) {
			// Failures are only logged. Despite the throws clause, the caller continues as if the
			// copy was sent.
			LOGGER.error("An error occurred while sending the email.", e);

		}
	}

	/**
	 * Mails a new password chosen by a super admin, then records an audit row. Branding uses the
	 * customer's own id, not the super admin id.
	 */
	public void resetMail(Customer customer, String password, Boolean verifyEmail) throws SystemException {
		try {
			ValidationUtils.checkNotNull(customer, "Customer is null");

			CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
					customer.getId());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("baseurl", RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName()));
			templateData.put("logo", brandingPreferences.getLogoPath());
			templateData.put("user", customer.getFname());
			// The new password is placed in plain text under newpassword.
			templateData.put("newpassword", password);

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.PASSWORD_RESET.name())
					.customerId(customer.getId()).brandingCustomerId(customer.getId()).templateData(templateData)
					.to(Collections.singletonList(customer.getUsername()))
					.verifyEmailBeforeSend(verifyEmail)
					.emailClassType(EmailType.PASSWORD_RESET.getMessage().getClassType()).build();
			smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug(new LogMessage("Password Reset Mail submitted successfully. To: {}", customer.getUsername()));
			LOGGER.debug("Save in Generate OtpAudit: resentMail : ");
			// The audit is written after submission. If auditing fails, the caller gets a
			// SystemException although the mail was already handed off.
			GenerateOtpAudit generateOtpAudit = generateOtpAudit(customer.getId(), customer.getUsername(),
					customer.getPhone(), "RESET PASSWORD MAIL BY SUPER ADMIN");
			generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
			generateOtpAuditDao.updateRequestStatus(generateOtpAudit);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending reset password mail.", SystemErrorCode.FILE_ERROR);

		}
	}

	/**
	 * Sends either an OTP mail or an out-of-band accept/deny mail to the audit's end-user address
	 * or alternate address. Content is rendered up front, so the EmailMessage carries subject and
	 * body instead of template data.
	 */
	public void sendOtpMail(GenerateOtpContext otpContext) throws SystemException {
		ValidationUtils.checkNotNull(otpContext, "OTP Context is null");
		// For ALTERNATE_EMAIL delivery the alternate address must be present, and otherwise the
		// primary end-user email must be present. The same test picks the recipient below.
		if (otpContext.getPreferredDeliveryType().equals(AuthenticationType.ALTERNATE_EMAIL)) {
			ValidationUtils.checkNotNull(otpContext.getGenerateOtpAudit().getAlternateEmail(),
					"End User Alternate EmailMessage is null");
		} else {
			ValidationUtils.checkNotNull(otpContext.getGenerateOtpAudit().getEndUserEmail(),
					"End User EmailMessage is null");
		}
		LOGGER.debug(
				new LogMessage("Sending OTP Mail to email: {}", otpContext.getGenerateOtpAudit().getEndUserEmail()));
		// An absent context SMTP configuration is replaced by an empty SmtpConfiguration, so the
		// value is never null.
		SmtpConfiguration smtpConfiguration = otpContext.getSmtpConfiguration() == null ? new SmtpConfiguration()
				: otpContext.getSmtpConfiguration();
		String to;
		if (otpContext.getPreferredDeliveryType().equals(AuthenticationType.ALTERNATE_EMAIL)) {
			to = otpContext.getGenerateOtpAudit().getAlternateEmail();
		} else {
			to = otpContext.getGenerateOtpAudit().getEndUserEmail();
		}
		try {
			BaseEmailMessage message;
			// OUT_OF_BAND_EMAIL builds accept and deny links via getContentWithLinks. Every other
			// delivery type renders the OTP template.
			if (otpContext.getPreferredDeliveryType() == AuthenticationType.OUT_OF_BAND_EMAIL) {
				message = getContentWithLinks(otpContext);
			} else {
				message = constructOtpMailContent(otpContext);
			}
			LOGGER.debug("Send OTP Mail Customer ID: " + otpContext.getEndUserKey().getCustomerId());
			// Reachability checking is on only when the context flag is exactly TRUE.
			// BooleanUtils.isTrue treats null as false.
			EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
					.to(Collections.singletonList(to)).name(message.getName()).subject(message.getSubject())
					.content(message.getContent())
					.verifyEmailBeforeSend(BooleanUtils.isTrue(otpContext.getVerifyEmailReachability()))
					.brandingCustomerId(otpContext.getEndUserKey().getCustomerId())
					.customerId(otpContext.getEndUserKey().getCustomerId()).emailClassType(message.getClassType())
					.build();
			smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug(new LogMessage("Message was sent successfully to email id {}", to));
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			// The original exception is rethrown unchanged after logging, unlike most senders
			// here, which wrap failures in a new SystemException.
			throw e;
		}
	}

	/**
	 * Notifies an end user that the password was changed, then writes an audit row keyed by the
	 * primary email and phone.
	 */
	public void sendUpdateMail(EndUser customer) throws SystemException {
		try {
			ValidationUtils.checkNotNull(customer, "End-user is null");

			CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
					customer.getCustomerId());
			Map<String, String> templateData = new HashMap<>();
			templateData.put("baseurl", RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName()));
			templateData.put("logo", brandingPreferences.getLogoPath());
			templateData.put("user", customer.getFname());

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.PASSWORD_UPDATE.name())
					.brandingCustomerId(customer.getCustomerId()).customerId(customer.getCustomerId())
					.templateData(templateData).to(Collections.singletonList(customer.getPrimaryEmail()))
					.emailClassType(EmailType.PASSWORD_UPDATE.getMessage().getClassType()).build();
			smtpConnectionHandler.sendEmail(emailMessage);

			LOGGER.debug("Save in Generate OtpAudit: sendUpdateMail : ");
			// As in resetMail, the audit follows a successful submit, and an audit failure still
			// reaches the caller as the wrapped FILE_ERROR.
			GenerateOtpAudit generateOtpAudit = generateOtpAudit(customer.getCustomerId(), customer.getPrimaryEmail(),
					customer.getPrimaryPhone(), "UPDATE PASSWORD MAIL");
			generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
			generateOtpAuditDao.updateRequestStatus(generateOtpAudit);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending update mail.", SystemErrorCode.FILE_ERROR);

		}
	}

	/**
	 * Sends the phone-registration notice to each end user, with the phone partly hidden, and
	 * writes one audit row per user. A failure midway leaves earlier users mailed and audited and
	 * skips the rest.
	 */
	public void sendEndUserRegistrationMail(Long customerId, List<IdpUserActivation> endUsers) {
		// The null check sits outside the try, so a null list throws without the SEND_MAIL_ERROR
		// wrapper.
		ValidationUtils.checkNotNull(endUsers, "End User EmailMessage is null");
		try {
			LOGGER.debug("Adding email tasks to mq...");
			// Branding is loaded once for the whole batch because every user belongs to the same
			// customer.
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
			int endUserLength = endUsers.size();
			for (int i = 0; i < endUserLength; i++) {
				Map<String, String> templateData = new HashMap<>();
				templateData.put("logo", branding.getLogoPath());
				templateData.put("fname", endUsers.get(i).getFname());
				// Utility.getHiddenPhone masks the number before it is placed in the mail.
				templateData.put("phone", Utility.getHiddenPhone(endUsers.get(i).getPhone()));

				EmailMessage emailMessage = EmailMessage.builder()
						.type(EmailType.INLINE_REGISTRATION_WITH_PHONE.name()).brandingCustomerId(customerId)
						.customerId(customerId)
						.emailClassType(EmailType.INLINE_REGISTRATION_WITH_PHONE.getMessage().getClassType())
						.templateData(templateData).to(Collections.singletonList(endUsers.get(i).getEmail()))
						.verifyEmailBeforeSend(false).build();
				smtpConnectionHandler.sendEmail(emailMessage);

				LOGGER.debug("Save in Generate OtpAudit: sendUpdateMail : ");
				GenerateOtpAudit generateOtpAudit = generateOtpAudit(customerId, endUsers.get(i).getEmail(),
						endUsers.get(i).getPhone(), "END USER REGISTRATION MAIL WITHOUT LINK");
				generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
				generateOtpAuditDao.updateRequestStatus(generateOtpAudit);

			}

			LOGGER.debug("Adding email tasks to mq completed...");
		} catch (Throwable t) {
			throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Sends the registration email with an activation link to each end user.
	 *
	 * @param customerId    the customer id
	 * @param endUsers      the end users to notify
	 * @param emailTemplate the email template
	 */
	public void sendEndUserRegistrationMailWithLink(Long customerId, List<IdpUserActivation> endUsers,
			EmailTemplate emailTemplate) {
		// A null list throws before the try, so it is not wrapped.
		ValidationUtils.checkNotNull(endUsers, "End User EmailMessage is null");
		try {
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
			// The message object from EmailType is used only to build each activation link from
			// branding and the user's encrypted key.
			InlineRegistrationWithLink message = (InlineRegistrationWithLink) EmailType.INLINE_REGISTRATION_WITH_LINK
					.getMessage();
			int endUserLength = endUsers.size();
			for (int i = 0; i < endUserLength; i++) {
				// Get Activation link with token
				Map<String, String> templateData = new HashMap<>();
				templateData.put("logo", branding.getLogoPath());
				templateData.put("user", endUsers.get(i).getFname());
				templateData.put("activationLink",
						message.getActivationLink(branding, endUsers.get(i).getEncryptedKey()));
				// A template email type overrides the default, but the class type always stays
				// INLINE_REGISTRATION_WITH_LINK. The template itself must be non-null or this line
				// throws.
				String emailType = (String) StringUtils.defaultIfBlank(emailTemplate.getEmailType(),
						EmailType.INLINE_REGISTRATION_WITH_LINK.name());
				EmailMessage emailMessage = EmailMessage.builder().type(emailType).brandingCustomerId(customerId)
						.customerId(customerId)
						.emailClassType(EmailType.INLINE_REGISTRATION_WITH_LINK.getMessage().getClassType())
						.templateData(templateData).to(Collections.singletonList(endUsers.get(i).getEmail()))
						.verifyEmailBeforeSend(false).build();
				smtpConnectionHandler.sendEmail(emailMessage);

				LOGGER.debug("Save in Generate OtpAudit: sendUpdateMail : ");
				// Each successful send is followed by its audit row, tagged so it can be told
				// apart from the no-link variant.
				GenerateOtpAudit generateOtpAudit = generateOtpAudit(customerId, endUsers.get(i).getEmail(),
						endUsers.get(i).getPhone(), "END USER REGISTRATION MAIL WITH LINK");
				generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
				generateOtpAuditDao.updateRequestStatus(generateOtpAudit);

			}

			LOGGER.debug("Adding email tasks to executor completed...");
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Invites each end user with a link that carries their encrypted key and the customer id, then
	 * audits each send. Branding and message lookup happen before the try, so failures there are
	 * not wrapped.
	 */
	public void sendUserInvitationMailWithLink(Long customerId, List<IdpUserActivation> endUsers,
			EmailTemplate emailTemplate) {
		ValidationUtils.checkNotNull(endUsers, "End User EmailMessage is null");
		CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
		InvitationWithLink message = (InvitationWithLink) EmailType.INVITATION_WITH_LINK.getMessage();
		try {

			int endUserLength = endUsers.size();
			for (int i = 0; i < endUserLength; i++) {
				Map<String, String> templateData = new HashMap<>();
				templateData.put("logo", branding.getLogoPath());
				// The template greets the invitee as guest by first name and shows the username
				// under user.
				templateData.put("guest", endUsers.get(i).getFname());
				templateData.put("user", endUsers.get(i).getUsername());
				templateData.put("activationLink",
						message.getActivationLink(branding, endUsers.get(i).getEncryptedKey(), customerId.toString()));

				String emailType = (String) StringUtils.defaultIfBlank(emailTemplate.getEmailType(),
						EmailType.INVITATION_WITH_LINK.name());
				EmailMessage emailMessage = EmailMessage.builder().type(emailType).customerId(customerId)
						.brandingCustomerId(customerId)
						.emailClassType(EmailType.INVITATION_WITH_LINK.getMessage().getClassType())
						.templateData(templateData).to(Collections.singletonList(endUsers.get(i).getEmail()))
						.verifyEmailBeforeSend(false).build();

				smtpConnectionHandler.sendEmail(emailMessage);

				LOGGER.debug("Save in Generate OtpAudit: sendUpdateMail : ");
				GenerateOtpAudit generateOtpAudit = generateOtpAudit(customerId, endUsers.get(i).getEmail(),
						endUsers.get(i).getPhone(), "USER INVITATION MAIL WITH LINK");
				generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
				generateOtpAuditDao.updateRequestStatus(generateOtpAudit);
			}
			LOGGER.debug("Adding email tasks to executor completed...");
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Notifies an end user that the device limit was exceeded. Every failure, including a null
	 * endUser, is only logged, so callers are never interrupted.
	 */
	public void sendRegisteredDeviceExceedsMail(Long customerId, EndUser endUser) throws SystemException {
		try {
			Map<String, String> templateData = new HashMap<>();
			templateData.put("email", endUser.getPrimaryEmail());
			templateData.put("firstName", endUser.getFname());

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.name())
					.emailClassType(EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.getMessage().getClassType())
					.customerId(customerId).brandingCustomerId(customerId).templateData(templateData)
					.to(Collections.singletonList(endUser.getPrimaryEmail()))
					.verifyEmailBeforeSend(false).build();
			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
		}

	}

	/**
	 * Sends a caller-composed notification for a customer, with bcc and sender name taken from the
	 * Email DTO and verification before sending always on.
	 */
	public void sendEmail(Email email, EmailClassType type) throws SystemException {
		LOGGER.debug("sendEmail in SMTPHandler");
		getSmtpConfiguration(email.getCustomerKeyAsLong());
		// On localhost the bcc stays an empty string, and that string still becomes the single bcc
		// list entry.
		String bcc = "";
		if (!IS_LOCALHOST_ENV) {
			bcc = email.getBccEmail();
		}
		Long customerId = email.getCustomerKeyAsLong();
		EmailMessage emailMessage = EmailMessage.builder().type("Notification Email").emailClassType(type)
				.customerId(customerId).brandingCustomerId(customerId).to(Collections.singletonList(email.getToEmail()))
				.bcc(Collections.singletonList(bcc)).name(email.getFromName()).subject(email.getSubject())
				.content(email.getContent()).verifyEmailBeforeSend(true).build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Sends the static welcome mail to each user. There is no try, so the first failure stops the
	 * loop and reaches the caller unwrapped.
	 */
	public void sendWelcomeEmailToEndUsers(Long customerId, EmailTemplate emailTemplate, List<EndUser> endUsers,
			CustomerPagesRebrandingPreferences branding) {
		LOGGER.debug("Preparing content and adding email tasks to executor...");

		endUsers.forEach(endUser -> {
			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("fName", endUser.getFname());
			templateData.put("url", RebrandingUtil.getRebrandedURL(branding.getCompanyName()));

			// The customer id comes from the argument while the branding customer id comes from
			// the branding object, and the two may differ.
			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.STATIC_WELCOME_EMAIL.name())
					.customerId(customerId).brandingCustomerId(branding.getCustomerId()).templateData(templateData)
					.to(Collections.singletonList(endUser.getPrimaryEmail()))
					.emailClassType(EmailType.STATIC_WELCOME_EMAIL.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
		});
		LOGGER.debug("Adding email tasks to executor completed...");
	}

	/**
	 * Sends the authenticator QR code email to each end user and saves the
	 * generated secrets.
	 *
	 * @param customerId    the customer id
	 * @param emailTemplate the email template
	 * @param endUsers      the end users
	 * @param branding      the branding preferences
	 * @param authType      the authenticator type
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public void sendQRCodeOverEmailToEndUsers(Long customerId, EmailTemplate emailTemplate, List<EndUser> endUsers,
			CustomerPagesRebrandingPreferences branding, String authType) {
		LOGGER.info("Preparing content and adding email tasks to executor...");
		// Maps each primary email to the secret generated for it. Two users with the same address
		// leave only the later secret in the map.
		HashMap<String, String> createEndUserSecretMap = new HashMap<String, String>();
		endUsers.forEach(endUser -> {
			// The auth type is set on the in-memory user before mailing, and
			// updateAuthTypeOfEndUserList below persists the change for the whole list.
			endUser.setSecondFactorAuthType(authType);
			AuthnResponse response = sendQrCodeEmailToEndUserEmail(customerId, emailTemplate, endUser.getPrimaryEmail(),
					endUser.getUsername(), endUser.getFname(), endUser.getLname(), authType, branding);
			createEndUserSecretMap.put(endUser.getPrimaryEmail(), response.getSecret());
		});

		// Secrets and auth types are saved only after every mail is sent. Any exception in the
		// loop skips both saves, and the annotation rolls back on SystemException or
		// BusinessException.
		authenticatorHandler.saveAuthenticatorConfigurations(customerId, createEndUserSecretMap, authType);
		userHandler.updateAuthTypeOfEndUserList(endUsers, customerId, authType);
		LOGGER.debug("Adding email tasks to executor completed...");
	}

	/**
	 * Generates an authenticator secret for one address and mails its QR code together with app
	 * store links and app QR images. It returns the response so the caller can store the secret.
	 */
	public AuthnResponse sendQrCodeEmailToEndUserEmail(Long customerId, EmailTemplate emailTemplate, String email,
			String username, String fname, String lname, String authType,
			CustomerPagesRebrandingPreferences branding) {
		// The secret is generated before anything is mailed, so the returned secret always matches
		// the QR code in the message.
		AuthnResponse response = authenticatorHandler.generateSecret(email, String.valueOf(customerId), authType);
		String qrCode = response.getQrCodeData();
		String secret = response.getSecret();
		String androidQr = authenticatorHandler.getAndroidQRImage(authType);
		String iosQr = authenticatorHandler.getIosQRImage(authType);
		String androidUrl = authenticatorHandler.getAndroidUrl(authType);
		String iosUrl = authenticatorHandler.getIosUrl(authType);

		Map<String, String> templateData = new HashMap<>();
		templateData.put("logo", branding.getLogoPath());
		templateData.put("username", username);
		templateData.put("fname", fname);
		templateData.put("lname", lname);
		templateData.put("androidUrl", androidUrl);
		templateData.put("iosUrl", iosUrl);
		templateData.put("authenticatorName", authType);
		// Each "cid:" reference must match a content id given to getInlineImage below, otherwise
		// the image shows as broken in the mail.
		templateData.put("qrcode", "<img src=\"cid:qrImage\" alt=\"qr code\" width=\"150\" height=\"150\" />");
		templateData.put("androidQr",
				"<img src=\"cid:androidQrImage\" alt=\"android qr code\" width=\"150\" height=\"150\" />");
		templateData.put("iosQr", "<img src=\"cid:iosQrImage\" alt=\"ios qr code\" width=\"150\" height=\"150\" />");
		templateData.put("secret", secret);

		// The three images carry their PNG data directly, with no URL, and are attached inline
		// under the ids qrImage, androidQrImage and iosQrImage.
		List<InlineImage> inlineImages = Arrays.asList(
				getInlineImage("qrImage", null, qrCode, "image/png"),
				getInlineImage("androidQrImage", null, androidQr, "image/png"),
				getInlineImage("iosQrImage", null, iosQr, "image/png"));

		EmailMessage emailMessage = EmailMessage.builder().type(EmailType.QR_CODE_OVER_EMAIL.name())
				.customerId(customerId).brandingCustomerId(branding.getCustomerId()).templateData(templateData)
				.to(Collections.singletonList(email)).inlineImages(inlineImages)
				.emailClassType(EmailType.QR_CODE_OVER_EMAIL.getMessage().getClassType()).build();

		// Inline images need the image-attachment path. The plain sendEmail path is not given
		// them.
		smtpConnectionHandler.sendEmailWithImageAttachment(emailMessage);

		return response;
	}

	/**
	 * Wraps a content id, optional URL, image data and MIME type into an InlineImage. Callers in
	 * this class always pass a null URL.
	 */
	private InlineImage getInlineImage(String cid, String url, String qrCode, String contentType) {
		return new InlineImage(cid, url, qrCode, contentType);
	}

	/**
	 * Convenience overload: it looks up the customer's English REQUEST_RESOLVED template and
	 * delegates to the full version.
	 */
	public void sendRequestResolvedEmail(Long customerId, List<String> notifyEmailList, String resourceName,
			EndUser requester, EndUser approver, ApprovalRequestWrapper approvalRequest, String resolutionType) {
		EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId,
				EmailType.REQUEST_RESOLVED.name(), Locale.ENGLISH.getLanguage());
		sendRequestResolvedEmail(customerId, notifyEmailList, resourceName, requester, approver, approvalRequest,
				resolutionType, emailTemplate);
	}

	/**
	 * Notifies the listed addresses that an approval request was resolved. Branding follows the
	 * requester's customer id, while the message is filed under the customerId argument.
	 */
	public void sendRequestResolvedEmail(Long customerId, List<String> notifyEmailList, String resourceName,
			EndUser requester, EndUser approver, ApprovalRequestWrapper approvalRequest, String resolutionType,
			EmailTemplate emailTemplate) {

		LOGGER.debug("sendAccessRequestEmail Preparing content and adding access request email tasks to executor...");
		CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
				.getCustomerPreferencesByCustomerId(requester.getCustomerId());

		Map<String, String> templateData = new HashMap<>();

		templateData.put("logo", branding.getLogoPath());
		templateData.put("requester_email", requester.getPrimaryEmail());
		templateData.put("requester_username", requester.getUsername());
		templateData.put("requester_firstname", requester.getFname());
		templateData.put("requester_lastname", requester.getLname());

		templateData.put("resolver_email", approver.getPrimaryEmail());
		templateData.put("resolver_username", approver.getUsername());
		templateData.put("resolver_firstname", approver.getFname());
		templateData.put("resolver_lastname", approver.getLname());
		templateData.put("resource_name", resourceName);
		// The resource type, resolution type and request status are lower-cased for display, so
		// none of them may be null.
		templateData.put("resource_type", approvalRequest.getResourceType().toLowerCase());
		templateData.put("resolution_type", resolutionType.toLowerCase());
		templateData.put("request_status", approvalRequest.getStatus().toLowerCase());

		EmailMessage emailMessage = EmailMessage.builder().type(EmailType.REQUEST_RESOLVED.name())
				.customerId(customerId).brandingCustomerId(requester.getCustomerId()).templateData(templateData)
				.to(notifyEmailList).emailClassType(EmailType.REQUEST_RESOLVED.getMessage().getClassType()).build();

		smtpConnectionHandler.sendEmail(emailMessage);

		LOGGER.debug("Adding send access request email tasks to executor completed...");
	}

	/**
	 * Convenience overload that loads the English APPROVAL_REQUEST template for the requester's
	 * customer before delegating.
	 */
	public void sendAccessRequestEmail(EndUser requester, ApprovalRequest approvalRequest, List<String> emailsList,
			String resourceName) {
		EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(requester.getCustomerId(),
				EmailType.APPROVAL_REQUEST.name(), Locale.ENGLISH.getLanguage());
		sendAccessRequestEmail(requester, approvalRequest, emailsList, resourceName, emailTemplate);
	}

	/**
	 * Mails approvers about a new access request, with its expiry time and a login link that
	 * redirects to the approvals page.
	 */
	public void sendAccessRequestEmail(EndUser requester, ApprovalRequest approvalRequest, List<String> emailsList,
			String resourceName, EmailTemplate emailTemplate) {

		LOGGER.debug("sendAccessRequestEmail Preparing content and adding access request email tasks to mq...");
		CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
				.getCustomerPreferencesByCustomerId(requester.getCustomerId());

		Map<String, String> templateData = new HashMap<>();

		templateData.put("requester_email", requester.getPrimaryEmail());
		templateData.put("requester_username", requester.getUsername());
		templateData.put("requester_firstname", requester.getFname());
		templateData.put("requester_lastname", requester.getLname());
		templateData.put("resource_name", resourceName);
		templateData.put("resource_type", approvalRequest.getResourceType().toLowerCase());
		// The expiry timestamp is shown using its own toString form, with no locale formatting.
		templateData.put("expiry_date_time", approvalRequest.getExpiryDttm().toString());
		// Example: with rebranded URL U, the link is U + "/login?redirectUrl=" + U +
		// "/admin/customer/approvals". The redirect target is appended without URL encoding.
		templateData.put("accessrequestlink",
				RebrandingUtil.getRebrandedURL(branding.getCompanyName()).concat("/login?redirectUrl=")
						.concat(RebrandingUtil.getRebrandedURL(branding.getCompanyName())
								.concat("/admin/customer/approvals")));

		EmailMessage emailMessage = EmailMessage.builder().type(EmailType.APPROVAL_REQUEST.name())
				.customerId(requester.getCustomerId()).brandingCustomerId(requester.getCustomerId())
				.templateData(templateData).to(emailsList).verifyEmailBeforeSend(false)
				.emailClassType(EmailType.APPROVAL_REQUEST.getMessage().getClassType()).build();

		smtpConnectionHandler.sendEmail(emailMessage);

		LOGGER.debug("Adding send access request email tasks to executor completed...");
	}

	/**
	 * Bulk variant: it sends each uploaded user a password-reset link built from a configured path
	 * and the user's token id. There is no try, so the first failure ends the loop.
	 */
	public void resetPasswordLinkMail(Long customerId, EmailTemplate emailTemplate, List<BulkUploadEndUser> endUsers,
			Boolean verifyEmail, CustomerPagesRebrandingPreferences branding) throws SystemException {
		LOGGER.debug("Preparing content and adding email tasks to executor...");

		endUsers.forEach(endUser -> {
			// The property is used as a format string. formatted() puts the token id into its
			// specifier, and the result is appended to the rebranded base URL.
			String passwordlink = PropertiesRegistry.getProperty("user.change.password.url");
			passwordlink = passwordlink.formatted(endUser.getTokenId());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("baseurl", RebrandingUtil.getRebrandedURL(branding.getCompanyName()));
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("passwordresetlink", RebrandingUtil.getRebrandedURL(branding.getCompanyName())
					+ passwordlink);
			templateData.put("username", endUser.getUsername());

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_PASSWORD_RESET_LINK.name())
					.customerId(customerId).brandingCustomerId(branding.getCustomerId()).templateData(templateData)
					.to(Collections.singletonList(endUser.getPrimaryEmail()))
					.verifyEmailBeforeSend(verifyEmail)
					.emailClassType(EmailType.USER_PASSWORD_RESET_LINK.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
		});

		LOGGER.debug("Adding email tasks to executor completed...");
	}

	/**
	 * Sends one user a reset link that the caller has already built, relative to the branded base
	 * URL. Branding comes from the given company name when present, and otherwise from the user's
	 * customer.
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
				String emailTo;
				// The alternate address is used only when requested and not blank. A null
				// sendMailOnAlternateEmail throws on unboxing and surfaces as SEND_MAIL_ERROR.
				if (sendMailOnAlternateEmail && StringUtils.isNotBlank(endUser.getAlternateEmail()))
					emailTo = endUser.getAlternateEmail();
				else
					emailTo = endUser.getPrimaryEmail();
				Map<String, String> templateData = new HashMap<>();
				templateData.put("baseurl", RebrandingUtil.getRebrandedURL(branding.getCompanyName()));
				templateData.put("logo", branding.getLogoPath());
				templateData.put("user", endUser.getFname());
				templateData.put("passwordresetlink",
						RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + passwordlink);
				templateData.put("username", endUser.getUsername());

				EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_PASSWORD_RESET_LINK.name())
						.customerId(endUser.getCustomerId()).brandingCustomerId(branding.getCustomerId())
						.templateData(templateData).to(Collections.singletonList(emailTo))
						.verifyEmailBeforeSend(verifyEmail)
						.emailClassType(EmailType.USER_PASSWORD_RESET_LINK.getMessage().getClassType()).build();

				smtpConnectionHandler.sendEmail(emailMessage);

				LOGGER.debug(new LogMessage("Reset Password with Link Mail submitted successfully. To: {}", emailTo));
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the reset password link email.", e);
			throw new SystemException("Error occurred while sending reset password link mail.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Bulk activation: each user gets a set-password link and the link expiry value. The recipient
	 * is resolved per user by userHandler, and reachability verification is always off.
	 */
	public void sendActivationMailWithPasswordResetLink(Long customerId, EmailTemplate emailTemplate,
			List<BulkUploadEndUser> endUsers, int linkExpiry, CustomerPagesRebrandingPreferences branding,
			Boolean allowFallbackToLanviRioSMTP) {
		boolean verfiyEmailBeforeSending = false;
		LOGGER.debug("Preparing content and adding email tasks to executor...");

		for (BulkUploadEndUser endUser : endUsers) {
			String resetPasswordLink = PropertiesRegistry
					.getProperty("user.change.password.url");
			// The configured path is a format string, and its specifier is filled with the end
			// user's password field.
			String passwordLink = resetPasswordLink.formatted(endUser.getEndUserPassword());
			// The preferred address can differ from the primary one, and userHandler decides per
			// customer.
			String preferredEmail = userHandler.getPreferredEmailForEnduserActivationMail(customerId, endUser);

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("name", endUser.getFname());
			templateData.put("username", endUser.getUsername());
			templateData.put("passwordresetlink", RebrandingUtil.getRebrandedURL(branding.getCompanyName())
					+ passwordLink);
			templateData.put("linkexpiry", Integer.toString(linkExpiry));

			// Each iteration resolves the email type again from the same template, and the result
			// is the same every time.
			String emailType = (String) StringUtils.defaultIfBlank(emailTemplate.getEmailType(),
					EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.name());

			EmailMessage emailMessage = EmailMessage.builder().type(emailType).customerId(customerId)
					.brandingCustomerId(branding.getCustomerId()).templateData(templateData)
					.to(Collections.singletonList(preferredEmail)).verifyEmailBeforeSend(verfiyEmailBeforeSending)
					.emailClassType(EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
		}
		LOGGER.debug("Adding email tasks to executor completed...");
	}

	/**
	 * Tells an end user that a reverification period has started, linking to the base OTP URL
	 * instead of a rebranded one. Failures become SEND_MAIL_ERROR.
	 */
	public void sendUserReverificationPeriodStartedEmail(EndUser endUser, String days, EmailTemplate emailTemplate) {
		LOGGER.info("SMTPHandler sendUserReverificationPeriodStartedEmail");

		try {
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(endUser.getCustomerId());
			LOGGER.debug("Enduser language " + endUser.getPreferredLocale());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("days", days);
			templateData.put("url", PropertiesRegistry.getProperty("otp.base.url"));

			EmailMessage emailMessage = EmailMessage.builder()
					.type(EmailType.REVERIFICATION_PERIOD_STARTED_ALERT.name()).customerId(endUser.getCustomerId())
					.brandingCustomerId(branding.getCustomerId()).templateData(templateData)
					.to(Collections.singletonList(endUser.getPrimaryEmail())).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.REVERIFICATION_PERIOD_STARTED_ALERT.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the re-verification has started notification email.", e);
			throw new SystemException("Error occurred while sending Reverification Period Started Email to User",
					SystemErrorCode.SEND_MAIL_ERROR);

		}

	}

	/**
	 * Notifies an end user that their account was disabled. The details placeholder is filled with
	 * an empty string, so the template shows no reason.
	 */
	public void sendUserDisabledNotificationToUser(EndUser endUser, EmailTemplate emailTemplate) {
		LOGGER.info("SMTPHandler sendUserDisabledNotificationToUser");

		try {
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(endUser.getCustomerId());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());
			templateData.put("details", "");

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_DISABLED_ALERT.name())
					.customerId(endUser.getCustomerId()).brandingCustomerId(branding.getCustomerId())
					.templateData(templateData).to(Collections.singletonList(endUser.getPrimaryEmail()))
					.verifyEmailBeforeSend(true).emailClassType(EmailType.USER_DISABLED_ALERT.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the user disabled notification email.", e);
			throw new SystemException("Error occurred while sending Reverification Period Started Email to User",
					SystemErrorCode.SEND_MAIL_ERROR);
		}

	}

	/**
	 * Sends the static welcome mail to a single user with verification on. Unlike the bulk
	 * version, failures here are wrapped in SEND_MAIL_ERROR.
	 */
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
					.verifyEmailBeforeSend(true).emailClassType(EmailType.STATIC_WELCOME_EMAIL.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the user Welcome Email.", e);
			throw new SystemException("Error occurred while sending Welcome Email to User",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Sends the activation welcome email (CUSTOMER_ACTIVATION_WELCOME) to a
	 * customer.
	 * 
	 * @param customer The customer that was just activated
	 */
	public void sendCustomerActivationWelcomeEmail(Customer customer) {
		LOGGER.trace("SMTPHandler sendCustomerActivationWelcomeEmail");

		try {
			// As for other customer-level mails, branding is taken from the super admin so the
			// activation mail carries the parent account's look.
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customer.getSuperadminId());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("firstName", customer.getFname());
			templateData.put("username", customer.getUsername());
			// Get login URL based on area of interest (PAM vs IDP)
			String loginUrl = getLoginUrlForActivationEmail(customer, branding);
			templateData.put("baseurl", loginUrl);

			EmailMessage emailMessage = EmailMessage.builder()
					.type(EmailType.CUSTOMER_ACTIVATION_WELCOME.name())
					.customerId(customer.getId()).brandingCustomerId(customer.getSuperadminId())
					.templateData(templateData).to(Collections.singletonList(customer.getUsername()))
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
	 * Gets the login URL for the activation welcome email based on the customer's
	 * area of interest. For PAM customers, returns PAM login URL. For other
	 * customers, returns standard IDP login URL.
	 * 
	 * @param customer The customer
	 * @param branding The branding preferences
	 * @return The appropriate login URL
	 */
	private String getLoginUrlForActivationEmail(Customer customer, CustomerPagesRebrandingPreferences branding) {
		if (customer != null && StringUtils.isNotBlank(customer.getAreaOfInterest())) {
			String areaOfInterest = customer.getAreaOfInterest();

			if (AreaOfInterestType.PAM.getAreaOfInterest().equals(areaOfInterest)) {
				// PAM customer - use PAM login URL
				String pamLoginUrl = RebrandingUtil.getPamLoginURL(branding.getCompanyName());
				LOGGER.debug("Business free trial PAM customer activation - using PAM login URL: {}", pamLoginUrl);
				return pamLoginUrl;
			} else {
				// Other customers - use standard IDP login URL
				LOGGER.debug(
						"Business free trial customer activation (area: {}) - using IDP login URL",
						areaOfInterest);
				return RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + "/login";
			}
		}
		// Default to IDP login URL if area of interest is not set
		return RebrandingUtil.getRebrandedURL(branding.getCompanyName()) + "/login";
	}

	/**
	 * Sends the caller's template as is: subject, sender name and body come straight from the
	 * EmailTemplate, with no branding placeholders filled.
	 */
	public void sendCustomEmail(EndUser endUser, EmailTemplate emailTemplate, EmailClassType type) {

		LOGGER.debug("SMTPHandler sendCustomEmail");

		try {
			getSmtpConfiguration(endUser.getCustomerId());
			EmailMessage emailMessage = EmailMessage.builder().type(emailTemplate.getEmailType()).customerId(endUser.getCustomerId())
					.name(emailTemplate.getSenderName()).subject(emailTemplate.getSubject()).content(emailTemplate.getBody())
					.to(Collections.singletonList(endUser.getPrimaryEmail()))
					.verifyEmailBeforeSend(true)
					.emailClassType(type)
					.build();
			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the custom Email.", e);
			throw new SystemException("An error occurred while sending the custom Email",
					SystemErrorCode.SEND_MAIL_ERROR);
		}

	}

	/**
	 * Sends the customer's CUSTOM_EMAIL template to each address and returns TRUE. It returns
	 * FALSE without charging the license when the template lacks a body, subject or sender name.
	 */
	public Boolean sendBulkEmail(Long customerId, List<String> userList, EmailClassType type) throws SystemException {
		try {
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
			EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "CUSTOM_EMAIL",
					"en");

			if (emailTemplate.getBody() == null || emailTemplate.getSubject() == null
					|| emailTemplate.getSenderName() == null) {
				return Boolean.FALSE;
			}
			// The license is checked and updated for the full list size before any mail goes out.
			// For example, 50 addresses are charged as 50 even if sending later stops partway.
			customerLicenseHandler.checkAndUpdateCustomerLicense(customerId, userList.size());

			for (String user : userList) {
				EmailMessage emailMessage = EmailMessage.builder().type(EmailType.CUSTOM_EMAIL.name())
						.customerId(customerId).brandingCustomerId(branding.getCustomerId())
						.name(emailTemplate.getSenderName()).subject(emailTemplate.getSubject())
						.content(emailTemplate.getBody()).to(Collections.singletonList(user))
						.verifyEmailBeforeSend(true)
						.emailClassType(type)
						.build();
				// Each address gets its own message, so recipients never see one another.
				smtpConnectionHandler.sendEmail(emailMessage);
			}
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the custom Email.", e);
			throw new SystemException("An error occurred while sending the custom Email",
					SystemErrorCode.SEND_MAIL_ERROR);
		}

		return Boolean.TRUE;
	}

	public void testSmtpConfiguration(SMTPConnectionSettings settings, String testEmail, Long customerId,
			Boolean isPrimary) {
		List<String> to = new ArrayList<>();
		to.add(testEmail);
		// Builds a sample OTP so the test mail looks like a real OTP mail. The request id is a
		// fresh UUID and the other arguments are fixed.
		GenerateOtpParameters otpParams = new GenerateOtpParameters(TransactionalUUID.getUUIDAsString(), null, 6, 10);

		OtpOverEmail email = (OtpOverEmail) EmailType.OTP_OVER_EMAIL.getMessage();
		CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
		// "TEST SMTP SETTINGS" is used as the transaction name, and the remaining placeholders are
		// filled with empty strings.
		String content = email.processContent(branding,
				new DefaultOtpGenerator().generateOTP(otpParams).getOtp(), "TEST SMTP SETTINGS", "", "", "", "", "");

		// The settings under test, the isPrimary flag and the settings' own from address and name
		// travel on the message, so the test is sent with the supplied server instead of the
		// stored configuration.
		EmailMessage emailMessage = EmailMessage.builder().type("Test SMTP Settings").customerId(customerId).to(to)
				.name(settings.getName()).from(settings.getFromEmail()).subject(email.getSubject()).content(content)
				.verifyEmailBeforeSend(false).emailClassType(EmailType.OTP_OVER_EMAIL.getMessage().getClassType())
				.forceUseSmtpSettings(settings).isPrimary(isPrimary).build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Sends caller-provided attachments under DEFAULT_CUSTOMER_ID for both customer and branding.
	 * Any Throwable is wrapped in SEND_MAIL_ERROR.
	 */
	public void sendMailWithCSVAttachments(List<String> to, String subject, String content, boolean bccEmail,
			String from_name, List<EmailAttachment> attachments, EmailClassType type) throws SystemException {
		try {
			LOGGER.debug("Sending Email with Attachments to {}", Utility.getCommaSeparatedList(to));

			EmailMessage emailMessage = EmailMessage.builder()
					.type("EMAIL_WITH_ATTACHEMENTS")
					.customerId(DEFAULT_CUSTOMER_ID)
					.brandingCustomerId(DEFAULT_CUSTOMER_ID)
					.emailClassType(type)
					.to(to)
					.name(from_name)
					.subject(subject)
					.content(content)
					.attachments(attachments)
					.verifyEmailBeforeSend(false)
					.build();

			// Attachments need the attachment-aware send path, which is separate from plain sends.
			smtpConnectionHandler.sendEmailWithAttachments(emailMessage);

		} catch (Throwable t) {
			throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Warns an end user that reverification is due in the given number of days. When no template
	 * is supplied, the customer's REVERIFICATION_ALERT template in the user's locale is loaded.
	 */
	public void sendUserReverificationAlertEmail(EndUser endUser, String days, EmailTemplate emailTemplate) {
		LOGGER.info("SMTPHandler sendUserReverificationAlertEmail");

		try {
			emailTemplate = (emailTemplate != null ? emailTemplate
					: emailTemplateHandler.getCustomerEmailTemplate(endUser.getCustomerId(), "REVERIFICATION_ALERT",
							endUser.getPreferredLocale()));
			ReverificationAlert message = (ReverificationAlert) EmailType.REVERIFICATION_ALERT.getMessage();
			// The message is rebuilt from the template, and the subject and sender name used below
			// come from that rebuilt object.
			message = (ReverificationAlert) message.constructMessage(emailTemplate);
			String content = message.processContent(getCustomerBrandingPreferences(endUser.getCustomerId()),
					endUser.getFname(), days);

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.REVERIFICATION_ALERT.name())
					.customerId(endUser.getCustomerId()).brandingCustomerId(endUser.getCustomerId())
					.to(Collections.singletonList(endUser.getPrimaryEmail())).name(message.getName())
					.subject(message.getSubject())
					.content(content).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.REVERIFICATION_ALERT.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the re-verification alert email.", e);
			throw new SystemException("Error occurred while sending Reverification Alert Email to User",
					SystemErrorCode.SEND_MAIL_ERROR);

		}
	}

	/**
	 * Sends the activation email with the link to set a password.
	 *
	 * @param emailTemplate the email template
	 * @param endUser       the end user
	 * @param passwordLink  the link to set the password
	 * @param linkExpiry    the link expiry
	 * @param verifyEmail   verify Email Flag
	 * @param smtpFallBack  use SMTP FallBack Flag
	 * @throws SystemException
	 */
	public void sendActivationMailWithPasswordResetLink(EmailTemplate emailTemplate, EndUser endUser,
			String passwordLink, int linkExpiry, boolean verifyEmail, boolean smtpFallBack) throws SystemException {

		try {
			AutoRegisterUserWithPassword message = (AutoRegisterUserWithPassword) EmailType.AUTO_REGISTER_USER_WITH_PASSWORD
					.getMessage();
			message = (AutoRegisterUserWithPassword) message.constructMessage(emailTemplate);
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(endUser.getCustomerId());

			String preferredEmail = userHandler.getPreferredEmailForEnduserActivationMail(endUser.getCustomerId(),
					endUser);
			// The content is rendered here and template data is also attached, so the message
			// carries both the pre-rendered body and the placeholder values.
			String content = message.processContent(branding, endUser.getFname(), endUser.getUsername(), passwordLink,
					Integer.toString(linkExpiry));

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", branding.getLogoPath());
			templateData.put("user", endUser.getFname());

			templateData.put("username", endUser.getUsername());
			templateData.put("passwordresetlink", passwordLink);
			templateData.put("linkexpiry", Integer.toString(linkExpiry));

			String emailType = (String) StringUtils.defaultIfBlank(emailTemplate.getEmailType(),
					EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.name());

			EmailMessage emailMessage = EmailMessage.builder().type(emailType).customerId(endUser.getCustomerId())
					.brandingCustomerId(branding.getCustomerId()).templateData(templateData)
					.to(Collections.singletonList(preferredEmail)).name(message.getName()).subject(message.getSubject())
					.content(content)
					.verifyEmailBeforeSend(verifyEmail)
					.emailClassType(EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
			// The log shows the primary email even when the mail went to a different preferred
			// address.
			LOGGER.debug(new LogMessage("User Activation Link to set password Mail submitted successfully. To: {}",
					endUser.getPrimaryEmail()));
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the user activation link to set password.", e);
			throw new SystemException("Error occurred while sending the user activation link to set password.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}

	}

	/**
	 * Reset password.
	 *
	 * @param emailTemplate the email template
	 * @param endUser       the end user
	 * @param password      the new password
	 * @param verifyEmail   verify Email Flag
	 * @param companyName   the company name
	 * @throws SystemException
	 */
	public void resetPasswordMail(EmailTemplate emailTemplate, EndUser endUser, String password, Boolean verifyEmail,
			String companyName) throws SystemException {
		try {
			PasswordReset message = (PasswordReset) EmailType.PASSWORD_RESET.getMessage();
			message = (PasswordReset) message.constructMessage(emailTemplate);
			// Branding and the branding id come from the end user's customer, so companyName has
			// no effect on which branding is used.
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(endUser.getCustomerId());
			String content = message.processContent(branding, endUser.getFname(), password);

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.PASSWORD_RESET.name())
					.customerId(endUser.getCustomerId()).brandingCustomerId(endUser.getCustomerId())
					.to(Collections.singletonList(endUser.getPrimaryEmail())).name(message.getName())
					.subject(message.getSubject())
					.content(content).verifyEmailBeforeSend(verifyEmail)
					.emailClassType(EmailType.PASSWORD_RESET.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug(new LogMessage("Password Reset Mail submitted successfully. To: {}",
					endUser.getPrimaryEmail()));

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending reset password mail.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Sends the support mailbox a summary of a new signup. It copies the IDP feedback address for
	 * the listed areas, and sends nothing for other areas that have no description.
	 */
	public void sendEmailToInfoXecurify(Customer customer) {
		String supportEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
		String ccEmail = "";
		UserSignup message = (UserSignup) EmailType.USER_SIGNUP.getMessage();
		// Example: with subject S, email e and area a, the result is "S: e: a". Without an area it
		// is "S: e".
		String subject = message.getSubject() + ": " + customer.getEmail();

		if (StringUtils.isNotBlank(customer.getAreaOfInterest()))
			subject = subject + ": " + customer.getAreaOfInterest();

		// Any area in this set adds the IDP feedback address as cc, PAM included.
		EnumSet<AreaOfInterestType> idpAreaOfInterestTypes = EnumSet.of(
				AreaOfInterestType.ONPREMISE_IDENTITY_SERVER, AreaOfInterestType.MO_SSO, AreaOfInterestType.JWT_SSO,
				AreaOfInterestType.AUTH_SSO, AreaOfInterestType.AUTH_2FA, AreaOfInterestType.FRAUD_PREVENTION,
				AreaOfInterestType.GOOGLE_EMAIL, AreaOfInterestType.MOBILE_SECURITY, AreaOfInterestType.VPN_TWO_FACTOR,
				AreaOfInterestType.PROVISIONING, AreaOfInterestType.APP_SECURITY, AreaOfInterestType.AUTH_SOLUTION,
				AreaOfInterestType.CLOUD_SECURITY, AreaOfInterestType.INTEGRATION, AreaOfInterestType.LDAP_AD,
				AreaOfInterestType.MO_2FA, AreaOfInterestType.STRONG_AUTH, AreaOfInterestType.MOBILE_AUTH,
				AreaOfInterestType.OTP_VERIFICATION, AreaOfInterestType.RBA, AreaOfInterestType.SALESFORCE,
				AreaOfInterestType.CIAM, AreaOfInterestType.REQUEST_APP, AreaOfInterestType.WINDOWS_MFA,
				AreaOfInterestType.IAM_SOLUTION, AreaOfInterestType.SSO_LEGACY_APPS,
				AreaOfInterestType.BIGCOMMERCE_SSO, AreaOfInterestType.INHOUSE_APPS_SSO, AreaOfInterestType.PAM);
		if (idpAreaOfInterestTypes.stream()
				.anyMatch(area -> StringUtils.equals(area.getAreaOfInterest(), customer.getAreaOfInterest()))) {
			ccEmail = PropertiesRegistry.getProperty("idp.feedback.to.mailid");
		} else if (StringUtils.isEmpty(customer.getAreaOfInterestDescription())) {
			// An area outside the set with an empty description stops here and no mail is sent.
			return;
		}

		final String content = message.processContent(customer.getFname(), customer.getLname(), customer.getPhone(),
				customer.getEmail(), customer.getAreaOfInterest(), customer.getAreaOfInterestDescription());
		// Areas outside the set that have a description are still mailed, with the cc list holding
		// a single empty string.
		EmailMessage emailMessage = EmailMessage.builder().type("CUSTOM").customerId(DEFAULT_CUSTOMER_ID)
				.to(Collections.singletonList(supportEmail)).cc(Collections.singletonList(ccEmail))
				.name(message.getName())
				.subject(subject).content(content).verifyEmailBeforeSend(false)
				.emailClassType(EmailType.USER_SIGNUP.getMessage().getClassType())
				.build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Forwards a contact-sales query either to the support receivers configured for the customer
	 * or to the default support mailbox. Ccs and bcc depend on which route was taken.
	 */
	public void sendContactSalesMail(ContactSales contactSales, boolean isMarketing, HttpServletRequest request)
			throws SystemException {
		ContactUsQuery message = (ContactUsQuery) EmailType.CONTACT_US_QUERY.getMessage();
		String subject = StringUtils.isNotBlank(contactSales.getSubject()) ? contactSales.getSubject()
				: message.getSubject();

		String content = message.processContent(contactSales.getFirstName(), contactSales.getLastName(),
				contactSales.getCompany(), contactSales.getPhone(), contactSales.getEmail(), contactSales.getQuery(),
				contactSales.getCcEmail());

		// A non-blank customer id must be numeric or Long.valueOf throws. A blank id becomes 0,
		// which routes to the default mailbox.
		Long customerId = StringUtils.isNotBlank(contactSales.getCustomerId())
				? Long.valueOf(contactSales.getCustomerId())
				: 0;

		List<String> to = (customerId != null && customerId > 0) ? getSupportWidgetReceiverEmails(customerId)
				: Collections.singletonList(DEFAULT_BCC_MAIL_ID);

		// The route counts as default when the only recipient is the default mailbox, whether that
		// came from a missing customer id or from the customer's own configuration.
		boolean isSupportEmailChangeRequired = (to != null) && (to.size() == 1)
				&& DEFAULT_BCC_MAIL_ID.equals(to.get(0));

		List<String> ccEmailList = isSupportEmailChangeRequired
				? Optional.ofNullable(contactSales.getCcEmail()).map(ccEmails -> Arrays.asList(ccEmails.split(";")))
						.orElse(Collections.emptyList())
				: Collections.emptyList();

		// On a custom route the IDP feedback address is added as bcc instead of the sender's ccs.
		List<String> bccEmailList = isSupportEmailChangeRequired ? null
				: Collections.singletonList(PropertiesRegistry.getProperty("idp.feedback.to.mailid"));

		// The SMTP configuration is looked up from the customer's super admin, and is null when
		// the id is not positive.
		SmtpConfiguration smtpConfiguration = Optional.ofNullable(customerId).filter(id -> id > 0L)
				.map(CustomerKeysRegistry::getSuperAdminId).map(this::getSmtpConfiguration).orElse(null);

		// The non-default branch is reached only with a positive customer id, because otherwise
		// the recipients are the default mailbox alone.
		SMTPConnectionSettings primarySmtpSettings = isSupportEmailChangeRequired ? null
				: new SMTPConnectionSettings(smtpConfiguration.getPrimarySmtpServer());
		SMTPConnectionSettings secondarySmtpSettings = isSupportEmailChangeRequired ? null
				: new SMTPConnectionSettings(smtpConfiguration.getSecondarySmtpServer());

		EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
				.customerId(customerId)
				.to(to)
				.cc(ccEmailList)
				.bcc(bccEmailList)
				.name(message.getName())
				.subject(subject).content(content).verifyEmailBeforeSend(false)
				.emailClassType(message.getClassType()).build();
		smtpConnectionHandler.sendEmail(emailMessage);
		LOGGER.debug("Query mail sent successfully");
	}

	/**
	 * Sends the fingerprint device-limit denial using the customer's template. Failures are only
	 * logged and never reach the caller.
	 */
	public void sendDenyMailForDeviceExceed(Long customerId, String endUserEmail, String fName, EmailTemplate emailTemplate) throws SystemException {
		try {

			FpRegisteredDevicesExceedDeny message = (FpRegisteredDevicesExceedDeny) EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY
					.getMessage();
			message = (FpRegisteredDevicesExceedDeny) message.constructMessage(emailTemplate);
			CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
			String content = message.processContent(branding, endUserEmail, fName);

			String emailType = (String) StringUtils.defaultIfBlank(emailTemplate.getEmailType(),
					EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.name());

			EmailMessage emailMessage = EmailMessage.builder().type(emailType).customerId(customerId)
					.brandingCustomerId(customerId).to(Collections.singletonList(endUserEmail)).name(message.getName())
					.subject(message.getSubject())
					.content(content).verifyEmailBeforeSend(false)
					.emailClassType(EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.getMessage().getClassType()).build();
			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
		}
	}

	/**
	 * Tells an end-user address that its hourly and daily transaction limits were exceeded. All
	 * four counters must be non-null, since each is converted with toString, and a null surfaces
	 * as SEND_MAIL_ERROR.
	 */
	public void sendExceededTransactionNotificationForUser(Long customerId, String email, String customerEmail,
			String ipAddress, Integer hourlyTransactionCount, Integer hourlyLimit, Integer dailyTransactionCount,
			Integer dailyLimit, String transactionType) throws SystemException {
		LOGGER.info("SMTPHandler sendExceededTransactionNotificationForUser");

		try {
			Map<String, String> templateData = new HashMap<>();
			templateData.put("blockEndUserURL", PropertiesRegistry.getProperty("block.enduser.url"));
			templateData.put("customerUsername", customerEmail);
			templateData.put("dailyLimit", dailyLimit.toString());
			templateData.put("dailyTransaction", dailyTransactionCount.toString());
			templateData.put("deliveryType", transactionType);
			templateData.put("endUserEmail", email);
			templateData.put("hourlyLimit", hourlyLimit.toString());
			templateData.put("hourlyTransaction", hourlyTransactionCount.toString());
			templateData.put("ipAddress", ipAddress);
			templateData.put("logo", PropertiesRegistry.getProperty("email.logo.path"));
			templateData.put("companyName", PropertiesRegistry.getProperty("company.name"));

			EmailMessage emailMessage = EmailMessage.builder()
					.type(EmailType.DAILY_USER_TRANSACTIONS_EXCEED_NOTIFICATION.name()).customerId(customerId)
					.brandingCustomerId(customerId).templateData(templateData)
					.to(Collections.singletonList(email)).verifyEmailBeforeSend(false)
					.emailClassType(EmailType.DAILY_USER_TRANSACTIONS_EXCEED_NOTIFICATION.getMessage().getClassType())
					.build();
			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Looks up the customer and, when the customer has an email, sends a USER_DISABLED_ALERT
	 * bounce or spam notice to the support address with the given details.
	 */
	public void sendEmailBounceOrSpamRateExceededNotification(Long customerId, String details) {
		LOGGER.info("SMTPHandler sendEmailBounceRateExceededDisabledNotification");
		try {
			Customer customer = customerDao.findCustomerById(customerId);
			if (StringUtils.isNotBlank(customer.getEmail())) {
				sendBounceOrSpamEmailNotification(details, customer, EmailType.USER_DISABLED_ALERT.getMessage());
			}
		} catch (Exception e) {
			LOGGER.error(
					"An error occurred while sending the user disabled warning notification email for AWS SES Notification.",
					e);
			throw new SystemException(
					"An error occurred while sending the user disabled warning notification email for AWS SES Notification.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Same flow as the disabled notice, but with the USER_DISABLED_WARNING_ALERT message.
	 */
	public void sendEmailBounceOrSpamRateExceededWarningNotification(Long customerId, String details) {
		LOGGER.info("SMTPHandler sendEmailBounceOrSpamRateExceededWarningNotification");
		try {
			Customer customer = customerDao.findCustomerById(customerId);
			if (StringUtils.isNotBlank(customer.getEmail())) {
				sendBounceOrSpamEmailNotification(details, customer, EmailType.USER_DISABLED_WARNING_ALERT.getMessage());
			}
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the user disabled warning notification email for AWS SES Notification.", e);
			throw new SystemException(
					"An error occurred while sending the user disabled warning notification email for AWS SES Notification.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Reports an IP that exceeded its transaction limits to the default support mailbox. The deny
	 * URL is built by the message class from the IP address.
	 */
	public void sendExceededTransactionNotificationForIp(String email, String ipAddress, Integer hourlyTransactionCount,
			Integer hourlyLimit, Integer dailyTransactionCount, Integer dailyLimit, String transactionType)
			throws SystemException {
		LOGGER.info("SMTPHandler sendExceededTransactionNotificationForIp");
		try {
			DailyIPTransactionsExceedNotification message = (DailyIPTransactionsExceedNotification) EmailType.DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION
					.getMessage();

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
			templateData.put("dailyLimit", dailyLimit.toString());
			templateData.put("dailyTransaction", dailyTransactionCount.toString());
			templateData.put("denyUrl", message.constructBlockIPURL(ipAddress));
			templateData.put("endUserEmail", email);
			templateData.put("hourlyLimit", hourlyLimit.toString());
			templateData.put("hourlyTransaction", hourlyTransactionCount.toString());
			templateData.put("ipAddress", ipAddress);
			templateData.put("transactionType", transactionType);

			EmailMessage emailMessage = EmailMessage.builder()
					.type(EmailType.DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION.name()).customerId(DEFAULT_CUSTOMER_ID)
					.templateData(templateData).to(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
					.verifyEmailBeforeSend(false)
					.emailClassType(EmailType.DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION.getMessage().getClassType())
					.build();
			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Tells an address that it was blocked after failed email verification, using default branding
	 * and no reachability check.
	 */
	public void sendUserBlockedForVerifyEmailNotification(String email) throws SystemException {
		LOGGER.debug("SMTPHandler sendUserBlockedForVerifyEmailNotification");
		try {
			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
			templateData.put("email", email);
			templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_BLOCKED_BY_VERIFY_EMAIL.name())
					.customerId(DEFAULT_CUSTOMER_ID)
					.brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
					.to(Collections.singletonList(email)).verifyEmailBeforeSend(false)
					.emailClassType(EmailType.USER_BLOCKED_BY_VERIFY_EMAIL.getMessage().getClassType()).build();
			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}

	}

	/**
	 * Sends a plain custom mail under the given customer with the default sender name. bccMail
	 * must be non-null, since it is unboxed.
	 */
	public void sendMail(Long customerId, String mailTo, String mailSubject, String mailBody, Boolean bccMail,
			EmailClassType type) throws SystemException {
		LOGGER.debug("sendMail to : {},  mailSubject: {}, mailBody: {}", mailTo, mailSubject, mailBody);

		List<String> bccList = bccMail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID)
				: Collections.emptyList();

		EmailMessage emailMessage = EmailMessage.builder().type("CUSTOM").customerId(customerId)
				.to(Collections.singletonList(mailTo))
				.bcc(bccList)
				.name(DEFAULT_FROM_ADDRESS_VALUE).subject(mailSubject).content(mailBody).verifyEmailBeforeSend(false)
				.emailClassType(type).build();
		smtpConnectionHandler.sendEmail(emailMessage);

	}

	/**
	 * Tells a customer admin about a login from a new device. A decision equal to SUCCESS selects
	 * the success template, and any other value selects the failure template.
	 */
	public void sendEmailForLoginsFromNewDevicesForCustomer(String toEmail, String decisionResult, String endUserEmail,
			String profileName, String browser, String location, String time) throws SystemException {

		Map<String, String> templateData = new HashMap<>();
		templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
		templateData.put("ProfileName", profileName);
		templateData.put("browser", browser);
		templateData.put("email", endUserEmail);
		templateData.put("location", location);
		templateData.put("time", time);

		EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
				? EmailType.FP_SUCCESS_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER
				: EmailType.FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER;
		String type = emailType.name();
		EmailClassType emailClassType = emailType.getMessage().getClassType();

		EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(DEFAULT_CUSTOMER_ID)
				.brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
				.to(Collections.singletonList(toEmail))
				.verifyEmailBeforeSend(true)
				.emailClassType(emailClassType)
				.build();

		smtpConnectionHandler.sendEmail(emailMessage);

	}

	/**
	 * Same as the customer version, but picks the user-facing success or failure templates.
	 */
	public void sendEmailForLoginsFromNewDevicesForUser(String toEmail, String decisionResult, String endUserEmail,
			String profileName, String browser, String location, String time) throws SystemException {

		Map<String, String> templateData = new HashMap<>();
		templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
		templateData.put("ProfileName", profileName);
		templateData.put("browser", browser);
		templateData.put("email", endUserEmail);
		templateData.put("location", location);
		templateData.put("time", time);

		EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
				? EmailType.FP_SUCCESS_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_USER
				: EmailType.FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_USER;
		String type = emailType.name();
		EmailClassType emailClassType = emailType.getMessage().getClassType();

		EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(DEFAULT_CUSTOMER_ID)
				.brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
				.to(Collections.singletonList(toEmail))
				.verifyEmailBeforeSend(true)
				.emailClassType(emailClassType)
				.build();

		smtpConnectionHandler.sendEmail(emailMessage);

	}

	/**
	 * IP-based variant for customers: it adds the IP address to the template data and files the
	 * mail under the given customer id without a branding id.
	 */
	public void sendEmailForLoginsFromIpForCustomer(Long customerId, String toEmail, String decisionResult, String endUserEmail,
			String profileName, String browser, String location, String time, String ip) throws SystemException {

		Map<String, String> templateData = new HashMap<>();
		templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
		templateData.put("ProfileName", profileName);
		templateData.put("browser", browser);
		templateData.put("email", endUserEmail);
		templateData.put("location", location);
		templateData.put("ipaddress", ip);
		templateData.put("time", time);

		EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
				? EmailType.FP_SUCCESS_LOGIN_IP_TO_CUSTOMER
				: EmailType.FP_FAILED_LOGIN_IP_TO_CUSTOMER;
		String type = emailType.name();
		EmailClassType emailClassType = emailType.getMessage().getClassType();

		EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(customerId).templateData(templateData)
				.to(Collections.singletonList(toEmail))
				.verifyEmailBeforeSend(true)
				.emailClassType(emailClassType)
				.build();

		smtpConnectionHandler.sendEmail(emailMessage);

	}

	/**
	 * Alerts a paid customer about remaining transactions. Failures are only logged, so the
	 * caller's flow continues.
	 */
	public void sendTransactionAlertEmail(Customer customer, String totalTransactions, String remainingTransactions,
			String type, String message) throws SystemException {
		try {
			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", DEFAULT_LOGO_URL);
			templateData.put("email", customer.getEmail());
			templateData.put("firstName", customer.getFname());
			templateData.put("message", message);
			templateData.put("remainingTransactions", remainingTransactions);
			templateData.put("totalTransactions", totalTransactions);
			templateData.put("type", type);
			templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));

			EmailMessage emailMessage = EmailMessage.builder()
					.type(EmailType.PAID_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.name()).customerId(DEFAULT_CUSTOMER_ID)
					.brandingCustomerId(customer.getId()).templateData(templateData)
					.to(Collections.singletonList(customer.getEmail())).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.PAID_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.getMessage().getClassType())
					.build();
			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
		}
	}

	/**
	 * The caller's type string becomes the message type, while the class type is always that of
	 * ZERO_TRANSACTIONS_REMAINING_NOTIFICATION. Failures are only logged.
	 */
	public void sendTransactionExceedsAlertEmail(Customer customer, String type, String methods)
			throws SystemException {
		try {
			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", DEFAULT_LOGO_URL);
			templateData.put("email", customer.getEmail());
			templateData.put("firstName", customer.getFname());
			templateData.put("methods", methods);
			templateData.put("type", type);
			templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));

			EmailMessage emailMessage = EmailMessage.builder().type(type)
					.customerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
					.to(Collections.singletonList(customer.getEmail()))
					.bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID)).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.ZERO_TRANSACTIONS_REMAINING_NOTIFICATION.getMessage().getClassType()).build();
			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
		}
	}

	public void sendAlertEmailToDemoCustomer(Customer customer, String remainingSMSAndEmail, String authType,
			String requestOrigin) {
		try {
			DemoCustomerTransactionsRemainingAlert message = (DemoCustomerTransactionsRemainingAlert) EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT
					.getMessage();
			// The payment plan derived from the request origin decides the upgrade instructions
			// shown to the demo customer.
			String paymentPlan = Utility.getPaymentPlan(requestOrigin);
			String upgradeInstructions = message.getUpgradeInstruction(paymentPlan, customer.getUsername());

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", DEFAULT_LOGO_URL);
			templateData.put("authType", authType);
			templateData.put("firstName", customer.getFname());
			templateData.put("remainingSMSAndEmail", remainingSMSAndEmail);
			templateData.put("upgradeInstructions", upgradeInstructions);
			templateData.put("requestOrigin", requestOrigin);

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.name())
					.customerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
					.to(Collections.singletonList(customer.getEmail()))
					.bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID)).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.getMessage().getClassType()).build();
			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
		}
	}

	/**
	 * Sends a follow-up with a caller-chosen sender address and name. bccEmail must be non-null,
	 * and any Throwable is wrapped.
	 */
	public void sendFollowupMailToCustomers(String to, String subject, String content, Boolean bccEmail,
			String senderEmail, String fromName) throws SystemException {
		try {
			LOGGER.debug("Sending Followup Mail to: {}", to);
			EmailMessage emailMessage = EmailMessage.builder()
					.type("CUSTOMER FOLLOW UP")
					.customerId(DEFAULT_CUSTOMER_ID)
					.to(Collections.singletonList(to))
					.bcc(bccEmail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID)
							: Collections.emptyList())
					.name(fromName)
					.subject(subject)
					.content(content)
					.from(senderEmail)
					.verifyEmailBeforeSend(false)
					.emailClassType(EmailType.BASIC_EMAIL.getMessage().getClassType())
					.build();
			smtpConnectionHandler.sendEmail(emailMessage);
		} catch (Throwable t) {
			throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Like sendMailWithCSVAttachments, but bcc goes to the default mailbox when bccEmail is set,
	 * and no branding id is given.
	 */
	public void sendMailWithAttachments(List<String> to, String subject, String content, boolean bccEmail,
			String fromName, List<EmailAttachment> attachments, EmailClassType type) throws SystemException {
		try {
			LOGGER.debug("Sending Email with Attachments to {}", Utility.getCommaSeparatedList(to));
			EmailMessage emailMessage = EmailMessage.builder()
					.type("EMAIL_WITH_ATTACHEMENTS")
					.customerId(DEFAULT_CUSTOMER_ID)
					.to(to).bcc(bccEmail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID) : Collections.emptyList())
					.name(fromName)
					.subject(subject)
					.content(content)
					.attachments(attachments)
					.verifyEmailBeforeSend(false)
					.emailClassType(type)
					.build();

			smtpConnectionHandler.sendEmailWithAttachments(emailMessage);

		} catch (Throwable t) {
			throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);

		}
	}

	/**
	 * Mails the support mailbox a list of trial licenses that expire today, with usernames
	 * separated by "<br>". The default SMTP servers must resolve first, or the method throws
	 * before building the list.
	 */
	public void listOfSocialDemoCustomerForExpiredEmail(List<CustomerLicense> customerLicenseList)
			throws SystemException {
		LOGGER.debug("SMTPHandler sendExpiredEmailToSuperadmin");

		SmtpProperties smtpProps = getDefaultSmtpProperties();
		ValidationUtils.checkNotNull(smtpProps, "SMTP Properties is null");
		String subject = PropertiesRegistry.getProperty("email.subject.for.social.demo.customer.expired.list");
		subject = StringUtils.replace(subject, "##date##", Utility.getCurrentDate());

		// The message starts as a single space, so a length of 1 at the check below means no
		// license matched and nothing is sent.
		String message = " ";
		for (CustomerLicense customerLicense : customerLicenseList) {
			// Licenses are compared by formatted date string, not by timestamp, so any time of day
			// on the current date matches.
			if (Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate()).equals(Utility.convertTimestampToDateString(Utility.getCurrentTimestamp()))) {
				message = message.concat(customerLicense.getUsername().concat("<br>"));
			}
		}
		LOGGER.debug("EmailMessage message {}", message);
		if (message.length() != 1) {
			EmailMessage emailMessage = EmailMessage.builder()
					.type("SOCIAL LOGIN TRIAL EXPIRED CUSTOMER LIST")
					.customerId(DEFAULT_CUSTOMER_ID)
					.to(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
					.name(DEFAULT_FROM_ADDRESS_VALUE).subject(subject).content(message).verifyEmailBeforeSend(false)
					.emailClassType(EmailClassType.NOTIFICATION).build();
			smtpConnectionHandler.sendEmail(emailMessage);
		}
	}

	/**
	 * Send Payment Complete email to info
	 * 
	 * @param audit
	 * @throws SystemException
	 */
	public void sendPaymentCompleteNotification(LicensePaymentAudit audit) throws SystemException {
		// The customer id is checked before the try, so a missing id, or a null audit, is not
		// wrapped.
		ValidationUtils.checkNotNull(audit.getCustomerId(), "Customer Id is null");
		try {
			String paymentPlanDescription = audit.getPaymentPlanDesc();
			// When the plan is "others", in any letter case, the free-text description is shown in
			// the body instead. The subject still receives the raw plan description.
			if (paymentPlanDescription.equalsIgnoreCase("others")) {
				paymentPlanDescription = audit.getDescription();
			}
			PaymentCompleteNotification message = (PaymentCompleteNotification) EmailType.PAYMENT_COMPLETE_NOTIFICATION
					.getMessage();
			final String subject = message.processSubject(audit.getEmail(), audit.getAmount().toString(),
					audit.getPaymentPlanDesc());
			// BooleanUtils gives "true" or "false", or null for a null flag. Numeric fields use an
			// empty string when null.
			String isMultisiteRequested = BooleanUtils.toStringTrueFalse(audit.getIsMultisitePluginRequested());
			String userUnits = audit.getUserUnits() != null ? audit.getUserUnits().toString() : "";
			String transactionUnits = audit.getTransactionUnits() != null ? audit.getTransactionUnits().toString()
					: "";
			String yearlySupport = BooleanUtils.toStringTrueFalse(audit.getYearlySupportRequested());
			String telephonyCreditsRequest = BooleanUtils.toStringTrueFalse(audit.getTelephonyMethodsRequested());
			String supportHrsRequested = audit.getOneTimeSupportHrs() != null
					? audit.getOneTimeSupportHrs().toString()
					: "";
			String noOfInstances = audit.getInstances() != null ? audit.getInstances().toString() : "";
			String noOfSubsites = audit.getSubsites() != null ? audit.getSubsites().toString() : "";
			final String content = message.processContent(audit.getEmail(), audit.getAmount().toString(),
					paymentPlanDescription, noOfInstances, isMultisiteRequested, noOfSubsites, yearlySupport,
					supportHrsRequested, userUnits, transactionUnits, telephonyCreditsRequest);

			// The notice goes only to ADDITIONAL_BCC_MAIL_ID and never to the paying customer.
			EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
					.customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(ADDITIONAL_BCC_MAIL_ID))
					.name(message.getName()).subject(subject).content(content).verifyEmailBeforeSend(false)
					.emailClassType(message.getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);
			LOGGER.debug(new LogMessage("Payment Complete Mail submitted."));
		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending payment successful mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Notifies an end-user address that telephony credits exceeded the limits, with a block URL
	 * built from the customer id, address and phone. Failures become FILE_ERROR.
	 */
	public void sendTelephonyCreditsExceededTransactionNotification(Long customerId, String endUserEmail, String phone,
			String preferredDeliveryType, Integer hourlyTransactionCount, Integer hourlyLimit,
			Integer dailyTransactionCount, Integer dailyLimit, String customerUsername) throws SystemException {
		LOGGER.info("SMTPHandler sendTelephonyCreditsExceededTransactionNotification");
		ValidationUtils.checkNotNull(customerId, "Customer ID is null");
		try {
			DailyTransactionsExceedNotification message = (DailyTransactionsExceedNotification) EmailType.DAILY_TRANSACTIONS_EXCEED_NOTIFICATION
					.getMessage();

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", DEFAULT_LOGO_URL);
			templateData.put("blockEndUserURL",
					message.constructBlockEndUserURL(customerId.toString(), endUserEmail, phone));
			templateData.put("customerUsername", customerUsername);
			templateData.put("dailyLimit", dailyLimit.toString());
			templateData.put("dailyTransaction", dailyTransactionCount.toString());
			templateData.put("deliveryType", preferredDeliveryType);
			templateData.put("endUserEmail", endUserEmail);
			templateData.put("hourlyLimit", hourlyLimit.toString());
			templateData.put("hourlyTransaction", hourlyTransactionCount.toString());
			templateData.put("phoneOrEndUserEmail", phone);

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.DAILY_TRANSACTIONS_EXCEED_NOTIFICATION.name())
					.customerId(DEFAULT_CUSTOMER_ID)
					.brandingCustomerId(customerId).templateData(templateData)
					.to(Collections.singletonList(endUserEmail)).verifyEmailBeforeSend(false)
					.emailClassType(message.getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
					SystemErrorCode.FILE_ERROR);
		}
	}

	/**
	 * Send warning Email to social demo customer
	 * 
	 * @throws SystemException
	 */
	public void sendWarningEmailToSocialDemoCustomer(String email, Long customerId) throws SystemException {
		// Warns a social-login trial customer before expiry, with an upgrade link built from the
		// address. It is branded under the customer but filed under DEFAULT_CUSTOMER_ID.
		LOGGER.info("SMTPHandler sendWarningEmailToSocialDemoCustomer");
		try {
			SocialLoginTrialExpirationWarning message = (SocialLoginTrialExpirationWarning) EmailType.SOCIAL_LOGIN_TRIAL_EXPIRATION_WARNING
					.getMessage();

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
			templateData.put("url", message.createUpgradeLink(email));

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.SOCIAL_LOGIN_TRIAL_EXPIRATION_WARNING.name())
					.customerId(DEFAULT_CUSTOMER_ID).brandingCustomerId(customerId).templateData(templateData)
					.to(Collections.singletonList(email)).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.SOCIAL_LOGIN_TRIAL_EXPIRATION_WARNING.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Send expired Email to social demo customer
	 * 
	 * @throws SystemException
	 */
	public void sendExpiredEmailToSocialDemoCustomer(String email, Long customerId) throws SystemException {
		// Post-expiry counterpart of the warning mail, built the same way with the expired-trial
		// message.
		LOGGER.info("SMTPHandler sendWarningEmailToSocialDemoCustomer");
		try {
			SocialLoginTrialExpired message = (SocialLoginTrialExpired) EmailType.SOCIAL_LOGIN_TRIAL_EXPIRED
					.getMessage();

			Map<String, String> templateData = new HashMap<>();
			templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
			templateData.put("url", message.createUpgradeLink(email));

			EmailMessage emailMessage = EmailMessage.builder().type(EmailType.SOCIAL_LOGIN_TRIAL_EXPIRED.name())
					.customerId(DEFAULT_CUSTOMER_ID).brandingCustomerId(customerId).templateData(templateData)
					.to(Collections.singletonList(email)).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.SOCIAL_LOGIN_TRIAL_EXPIRED.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Mails the support mailbox the usernames whose licenses expire on the date returned by
	 * addDaysToTimestampIncludingCurrentDay for the current timestamp and 5.
	 */
	public void listOfSocialDemoCustomerForWarningEmail(List<CustomerLicense> customerLicenseList)
			throws SystemException {
		LOGGER.debug("SMTPHandler sendWarningEmailToSuperadmin");
		String subject = PropertiesRegistry.getProperty("email.subject.for.social.demo.customer.expiring.list");
		subject = StringUtils.replace(subject, "##date##", Utility.getCurrentDate());
		// As in the expired list, the single-space seed makes a length of 1 mean that no license
		// matched.
		String message = " ";
		for (CustomerLicense customerLicense : customerLicenseList) {
			if (Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate()).equals(Utility.convertTimestampToDateString(Utility.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), 5)))) {
				message = message.concat(customerLicense.getUsername().concat("<br>"));
			}
		}
		LOGGER.debug("EmailMessage message" + message);
		if (message.length() != 1) {
			EmailMessage emailMessage = EmailMessage.builder().type("SOCIAL LOGIN TRIAL EXPIRING CUSTOMER LIST")
					.customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
					.name(DEFAULT_FROM_ADDRESS_VALUE).subject(subject).content(message).verifyEmailBeforeSend(false)
					.emailClassType(EmailClassType.NOTIFICATION).build();

			smtpConnectionHandler.sendEmail(emailMessage);
		}
	}

	/**
	 * Sends the two-factor license expiry warning email.
	 * 
	 * @throws SystemException
	 */
	public void sendLicenseExpiryWarningEmailForTwoFactor(String testEmail, String email, String emailSubject,
			String para, String renewalPlanName) throws SystemException, IOException {
		// Warns a customer that their two-factor license is expiring, copying the default mailbox.
		// A non-blank testEmail redirects the mail to that address.
		LOGGER.info("SMTPHandler sendLicenseExpiryWarningEmailForTwoFactor");
		try {
			TimeLicenseTwoFactorExpirationWarning message = (TimeLicenseTwoFactorExpirationWarning) EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRATION_WARNING
					.getMessage();
			SmtpProperties smtpProperties = defaultSMTPConfiguration.getSecondarySmtpServer();
			SMTPConnectionSettings settings = new SMTPConnectionSettings(smtpProperties);
			// With a test address, the settings name becomes the customer email, and otherwise the
			// default sender value.
			settings.setName(StringUtils.isNotBlank(testEmail) ? email : DEFAULT_FROM_ADDRESS_VALUE);

			final String content = message.processContent(email, para, renewalPlanName);
			final String subject = message.processSubject(emailSubject);

			// Send to the test address when one is given
			String toEmail = StringUtils.isNotBlank(testEmail) ? testEmail : email;

			EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
					.customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(toEmail))
					.bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID)).name(message.getName())
					.subject(subject).content(content).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRATION_WARNING.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException(
					"Error occurred while sending License Expiry Warning Email For Two Factor mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);

		}

	}

	/**
	 * Sends the two-factor license expired email.
	 * 
	 * @throws SystemException
	 */
	public void sendLicenseExpiredWarningEmailForTwoFactor(String testEmail, String email, String emailSubject,
			String renewalPlanName) throws SystemException, IOException {
		// Post-expiry two-factor mail. It uses the message's fixed subject, since emailSubject is
		// not passed to this message.
		LOGGER.info("SMTPHandler sendLicenseExpiredWarningEmailForTwoFactor");
		try {
			TimeLicenseTwoFactorExpired message = (TimeLicenseTwoFactorExpired) EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRED
					.getMessage();
			SmtpProperties smtpProperties = defaultSMTPConfiguration.getSecondarySmtpServer();
			SMTPConnectionSettings settings = new SMTPConnectionSettings(smtpProperties);
			settings.setName(StringUtils.isNotBlank(testEmail) ? email : DEFAULT_FROM_ADDRESS_VALUE);

			final String content = message.processContent(email, renewalPlanName);

			// Send to the test address when one is given
			String toEmail = StringUtils.isNotBlank(testEmail) ? testEmail : email;

			EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
					.customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(toEmail))
					.bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID)
					).name(message.getName()).subject(message.getSubject()).content(content)
					.verifyEmailBeforeSend(true)
					.emailClassType(EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRED.getMessage().getClassType())
					.build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException(
					"Error occurred while sending License Expired Warning Email For Two Factor mail to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	public void sendLicenseExpiryWarningEmailForSupport(String testEmail, String email, String emailSubject,
			String para, String pluginLicenseType) throws SystemException, IOException {
		// Support-plan expiry warning, built like the two-factor warning but rendered with the
		// plugin license type.
		LOGGER.info("SMTPHandler sendLicenseExpiryWarningEmailForTwoFactor");
		try {
			TimeLicenseSupportExpirationWarning message = (TimeLicenseSupportExpirationWarning) EmailType.TIME_LICENSE_SUPPORT_EXPIRATION_WARNING
					.getMessage();

			SmtpProperties smtpProperties = defaultSMTPConfiguration.getSecondarySmtpServer();
			SMTPConnectionSettings settings = new SMTPConnectionSettings(smtpProperties);
			settings.setName(StringUtils.isNotBlank(testEmail) ? email : DEFAULT_FROM_ADDRESS_VALUE);

			LOGGER.debug(" ----------------> LicenseTypeCheck : {}", pluginLicenseType);
			final String content = message.processContent(email, para, pluginLicenseType);
			final String subject = message.processSubject(emailSubject);

			// Send to the test address when one is given
			String toEmail = StringUtils.isNotBlank(testEmail) ? testEmail : email;

			EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
					.customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(toEmail))
					.bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
					.name(message.getName()).subject(subject).content(content).verifyEmailBeforeSend(true)
					.emailClassType(EmailType.TIME_LICENSE_SUPPORT_EXPIRATION_WARNING.getMessage().getClassType()).build();

			smtpConnectionHandler.sendEmail(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending the email.", e);
			throw new SystemException(
					"Error occurred while sending Subscription Expiry Warning Email For Support plan to info.",
					SystemErrorCode.SEND_MAIL_ERROR);
		}
	}

	/**
	 * Quick mail
	 * 
	 * @param mailTo
	 * @param mailSubject
	 * @param mailBody
	 * @throws SystemException
	 */
	public void sendQuickMailFromPaymentPageVisitReport(String mailTo, String mailSubject, String mailBody)
			throws SystemException {
		// Sends a follow-up after a payment page visit under DEFAULT_CUSTOMER_ID with the default
		// sender name and no verification.
		EmailMessage emailMessage = EmailMessage.builder().type("PAYMENT PAGE VISIT FOLLOW UP")
				.customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(mailTo)).name(DEFAULT_FROM_ADDRESS_VALUE)
				.subject(mailSubject).content(mailBody).verifyEmailBeforeSend(false)
				.emailClassType(EmailClassType.NOTIFICATION).build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	public void sendMailForFailedPayments(String mailTo, String mailSubject, String mailBody, Boolean bccMail)
			throws SystemException {
		LOGGER.info("sendMail to : " + mailTo + " mailSubject:" + mailSubject + " mailBody:" + mailBody);

		// Without bcc, the bcc list holds a single empty string instead of being empty. bccMail
		// must be non-null.
		String bcc = bccMail ? DEFAULT_BCC_MAIL_ID : "";

		EmailMessage emailMessage = EmailMessage.builder().type("CUSTOM").customerId(DEFAULT_CUSTOMER_ID)
				.to(Collections.singletonList(mailTo)).bcc(Collections.singletonList(bcc))
				.name(DEFAULT_FROM_ADDRESS_VALUE)
				.subject(mailSubject).content(mailBody).verifyEmailBeforeSend(false)
				.emailClassType(EmailClassType.NOTIFICATION).build();

		smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Picks a reachable server from the autowired default configuration, or throws when neither of
	 * its servers resolves.
	 */
	private SmtpProperties getDefaultSmtpProperties() throws SystemException {
		return getSmtpProperties(defaultSMTPConfiguration);
	}

	/**
	 * On-premise builds use customer 1's primary server without any reachability check. Other
	 * builds require the default third server to resolve.
	 */
	private SmtpProperties getThirdSmtpProperties() throws SystemException {
		if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			return getSmtpConfiguration(1L).getPrimarySmtpServer();
		}
		return getThirdSmtpProperties(defaultSMTPConfiguration);
	}

	/**
	 * Returns null for a null configuration. Otherwise the primary server wins when its host
	 * resolves, then the secondary. For example, if the primary host fails to resolve but the
	 * secondary's does, the secondary is returned.
	 */
	private SmtpProperties getSmtpProperties(final SmtpConfiguration smtpConfiguration) throws SystemException {
		if (smtpConfiguration == null) {
			return null;
		}
		SmtpProperties smtpPropertiesToUse;
		if (this.isSmtpHostReachable(smtpConfiguration.getPrimarySmtpServer())) {
			smtpPropertiesToUse = smtpConfiguration.getPrimarySmtpServer();
		} else if (this.isSmtpHostReachable(smtpConfiguration.getSecondarySmtpServer())) {
			smtpPropertiesToUse = smtpConfiguration.getSecondarySmtpServer();
		} else {
			throw new SystemException("No default SMTP configuration is specified",
					SystemErrorCode.SEND_MAIL_DEFAULT_UNINITIALIZED);
		}
		LOGGER.debug(new LogMessage("Using Smtp Server {} to send messages ", smtpPropertiesToUse));
		return smtpPropertiesToUse;
	}

	/**
	 * Only the third server is considered. When its host does not resolve, this throws instead of
	 * falling back.
	 */
	private SmtpProperties getThirdSmtpProperties(final SmtpConfiguration smtpConfiguration) throws SystemException {

		if (this.isSmtpHostReachable(smtpConfiguration.getThirdSmtpServer())) {
			final SmtpProperties smtpPropertiesToUse = smtpConfiguration.getThirdSmtpServer();
			LOGGER.debug(new LogMessage("Using Smtp Server {} to send messages ", smtpPropertiesToUse));
			return smtpPropertiesToUse;
		}
		throw new SystemException("No Third SMTP configuration is specified",
				SystemErrorCode.SEND_MAIL_DEFAULT_UNINITIALIZED);
	}

	/**
	 * Treats a server as reachable when its host name is set and resolves. A null server, a blank
	 * host or a lookup failure all give false, and exceptions are logged, not thrown.
	 */
	private boolean isSmtpHostReachable(SmtpProperties smtpServer) {
		String smtpHostName = null;
		try {
			if (smtpServer == null || StringUtils.isBlank(smtpServer.getSmtpHost())) {
				LOGGER.error(new LogMessage("Smtp Server Not Specified or the host is null"));
				return false;
			}
			smtpHostName = smtpServer.getSmtpHost();
			// InetAddress.getByName only resolves the name, with no connection to the SMTP port
			// and no use of DEFAULT_WAIT_TIME as a timeout.
			InetAddress.getByName(smtpHostName);
			LOGGER.debug(new LogMessage("Checking if Smtp Server {} is reachable in {} for smtp configuration: {}",
					smtpHostName, DEFAULT_WAIT_TIME, smtpServer));
			return true;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("There was an error connecting to smtp host{} ", smtpHostName), e);
			return false;
		}
	}

	/**
	 * To get the smtp configuration related to the customer if any and if not
	 * present return the default one
	 *
	 * @return the smtp configuration
	 */
	private SmtpConfiguration getSmtpConfiguration(Long customerID) {
		CustomerSmtpPreferences customerSmtpPreferences = getCustomerSmtpPreferences(customerID);
		// A customer's own settings apply only when a stored row exists and useDefaultSettings is
		// not truthy, for example "true" or "yes". Otherwise an empty SmtpConfiguration is
		// returned.
		return Optional.ofNullable(customerSmtpPreferences.getId()).isPresent()
				&& !BooleanUtils.toBoolean(customerSmtpPreferences.getUseDefaultSettings())
						? CustomerSmtpConfigurationHelper.getSmtpConfig(customerSmtpPreferences)
						: new SmtpConfiguration();
	}

	/**
	 * Verify email.
	 */
	public void verifyEmail(String email, Long customerId, Boolean checkPublicDomainList) {
		// Runs the local validator first and then, outside localhost, the disposable-address API.
		// JSON and encoding failures become INVALID_EMAIL, while BusinessExceptions from either
		// stage pass through unchanged.
		try {
			moEmailValidator.isEmailValidForRegistration(email, customerId, checkPublicDomainList);
			if (!Boolean.parseBoolean(PropertiesRegistry.getProperty("is.request.from.localhost"))) {
				LOGGER.debug("Check if disposable using API.");
				this.callServiceToCheckDisposableEmail(email, customerId);
			}
		} catch (JSONException | UnsupportedEncodingException t) {
			LOGGER.error(t.getMessage(), t);
			throw new BusinessException("Invalid Email. Please enter a valid Email.", BusinessErrorCode.INVALID_EMAIL);
		}
	}

	/**
	 * Call service to check disposable email.
	 *
	 * @param email
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 */
	private void callServiceToCheckDisposableEmail(String email, Long customerId)
			throws JSONException, UnsupportedEncodingException {
		// Throws before any HTTP call when the address may no longer be verified, so blocked
		// addresses do not use up API calls.
		if (!userTransactionsHandler.isVerifyEmailTransactionAllowed(email)) {
			throw new BusinessException("This is not a valid email. please enter a valid email.",
					BusinessErrorCode.INVALID_EMAIL);
		}
		// The global URL is replaced only when a customer id is given and its stored override is
		// not blank.
		String apiUrl = verifyEmailAPIURL;
		if (customerId != null) {
			CustomerEmailVerfiyapiPreferences customerEmailVerifyAPIPreferences = customerEmailVerificationAPIHandler
					.getCustomerEmailVerifyAPIPreferences(customerId);
			if (StringUtils.isNotBlank(customerEmailVerifyAPIPreferences.getEmailVerificationApiUrl())) {
				apiUrl = customerEmailVerifyAPIPreferences.getEmailVerificationApiUrl();
			}
		}
		String url = apiUrl + "&email=" + URLEncoder.encode(email, "UTF-8");

		String response = Http5Utils.sendGetRequest(url);

		// A response that is not JSON throws JSONException, which verifyEmail turns into
		// INVALID_EMAIL.
		JSONObject emailStatusInfo = new JSONObject(response);
		LOGGER.debug("verifyEmail getStatus - " + emailStatusInfo);
		if (emailStatusInfo.has("result")) {
			String result = emailStatusInfo.getString("result");
			// When "result" is present, the disposable, safe_to_send and accept_all flags must all
			// be present as booleans, otherwise getBoolean throws JSONException.
			Boolean disposableEmail = emailStatusInfo.getBoolean("disposable");
			Boolean safeToSend = emailStatusInfo.getBoolean("safe_to_send");
			Boolean acceptAll = emailStatusInfo.getBoolean("accept_all");

			// An invalid result or a disposable address is logged as FAILED, may trigger a block,
			// and is rejected.
			if (StringUtils.equalsIgnoreCase(result, "invalid") || disposableEmail) {
				userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", StatusCode.FAILED.toString());
				userTransactionsHandler.blockUserIfVerifyEmailTransactionsExceeded(email);
				throw new BusinessException("This is not a valid email. please enter a valid email.",
						BusinessErrorCode.INVALID_EMAIL_QUICK_EMAIL);
			} else {
				// Other results are logged as "result-reason-message". For example, a valid result
				// with reason r and message m is stored as "valid-r-m".
				String emailVerifyStatus = emailStatusInfo.getString("result") + "-"
						+ emailStatusInfo.getString("reason") + "-" + emailStatusInfo.getString("message");
				userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", emailVerifyStatus);
			}
		} else {
			// Without a result field, only the API's message is logged and the address is
			// accepted.
			userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", emailStatusInfo.getString("message"));

		}

	}

	/**
	 * Checks an address against the secondary or third verification API outside localhost, mapping
	 * an invalid result's reason to a BusinessErrorCode. Every failure reaches the caller as a
	 * BusinessException. isSecondary must be non-null.
	 */
	public void verifyEmailFromApi(String email, Boolean isSecondary) {
		String url;
		try {
			LOGGER.debug("Check if email address is valid or not.");
			if (!Boolean.parseBoolean(PropertiesRegistry.getProperty("is.request.from.localhost"))) {
				if (!userTransactionsHandler.isVerifyEmailTransactionAllowed(email)) {
					throw new BusinessException("This is not a valid email. please enter a valid email.",
							BusinessErrorCode.EMAIL_BLOCKED);
				}
				// Both URLs are format strings whose specifier receives the encoded address.
				url = isSecondary ? verifyEmailAPIURLSecondary : verifyEmailAPIURLTernary;
				url = url.formatted(URLEncoder.encode(email, "UTF-8"));
				String response = Http5Utils.sendGetRequest(url);
				JSONObject emailStatusInfo = new JSONObject(response);
				if (emailStatusInfo.has("result")) {
					LOGGER.debug("verifyEmail getStatus - " + emailStatusInfo.getString("result"));

					String result = emailStatusInfo.getString("result");
					if (StringUtils.equalsIgnoreCase(result, "invalid")) {

						String reason = emailStatusInfo.getString("reason");
						LOGGER.debug("Reason For Invalid EmailMessage: " + reason);
						// A blank reason is replaced by FAILED before logging and code lookup.
						reason = StringUtils.isNotBlank(reason) ? reason : StatusCode.FAILED.toString();

						userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", reason);
						BusinessErrorCode bec = BusinessErrorCode.INVALID_EMAIL;

						try {
							// The upper-cased reason is looked up as a BusinessErrorCode constant
							// name. A reason with no matching constant keeps INVALID_EMAIL, and
							// that failure is only logged.
							bec = BusinessErrorCode.valueOf(reason.toUpperCase());
						} catch (Exception e) {
							LOGGER.error("An error occurred while sending the email.", e);
						}
						userTransactionsHandler.blockUserIfVerifyEmailTransactionsExceeded(email);
						throw new BusinessException("This is not a valid email. please enter a valid email.", bec);
					} else {
						userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL",
								emailStatusInfo.getString("result"));
					}
				}

			}
		} catch (BusinessException t) {
			LOGGER.error(t.getMessage(), t);
			// The error code from the inner exception is kept, and only the message is replaced.
			throw new BusinessException("Invalid EmailMessage. Please enter a valid email address.", t.getErrorCode());
		} catch (SystemException | JSONException | UnsupportedEncodingException e) {
			// System, JSON and encoding failures all collapse to INVALID_EMAIL, so callers cannot
			// tell an API outage from a bad address.
			LOGGER.error("An error occurred while sending the email.", e);
			throw new BusinessException("Invalid EmailMessage. Please enter a valid email address.",
					BusinessErrorCode.INVALID_EMAIL);
		}
	}

	/**
	 * Save delivery preferences.
	 *
	 * @param customerSmtpPreferences the customer SMTP preferences
	 * @return the saved customer SMTP preferences
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public CustomerSmtpPreferences saveDeliveryPreferences(CustomerSmtpPreferences customerSmtpPreferences) {

		// Saves SMTP settings, updating an existing row when its id is valid and creating one
		// otherwise. It returns the same object that was passed in.
		ValidationUtils.checkNotNull(customerSmtpPreferences, "Customer SMTP Configuration is null");

		// A primary or secondary host named "localhost", in any letter case, is rejected with
		// INVALID_SMTP_CONFIGURATION before anything is stored.
		if (StringUtils.equalsIgnoreCase(customerSmtpPreferences.getPrimaryHostName(), "localhost")
				|| StringUtils.equalsIgnoreCase(customerSmtpPreferences.getSecondaryHostName(), "localhost")) {
			throw new SystemException(BusinessErrorCode.INVALID_SMTP_CONFIGURATION);
		}
		boolean isValidCustomerPrefs = customerSmtpPreferenceDao.isValidCustomerPreference(customerSmtpPreferences.getId());
		if (isValidCustomerPrefs) {
			customerSmtpPreferenceDao.updateSmtpConfiguration(customerSmtpPreferences);
		} else {
			customerSmtpPreferenceDao.createSmtpConfiguration(customerSmtpPreferences);
		}
		return customerSmtpPreferences;
	}

	/**
	 * Checks whether an SMTP configuration exists for the customer or its super
	 * admin.
	 *
	 * @param customerId the customer id
	 * @return true if a configuration exists
	 */
	public Boolean doesSMTPConfigurationExistForCustomer(Long customerId) {
		// True when the customer has its own record, and otherwise when its super admin has one.
		if (customerSmtpPreferenceDao.isValidCustomerPreference(customerId)) {
			return true;
		}
		LOGGER.debug("CustomerSmtpPreferences not found for customer : {} , fetching from superadmin", customerId);
		return customerSmtpPreferenceDao.isValidCustomerPreference(CustomerKeysRegistry.getSuperAdminId(customerId));
	}

	/**
	 * Construct OTP mail content.
	 *
	 * @param otpContext the OTP context
	 * @return the OTP email message
	 */
	public OtpOverEmail constructOtpMailContent(GenerateOtpContext otpContext) {

		// Renders the OTP mail from the context's template with the OTP, transaction name, IP,
		// optional location and the user's names, and returns a new OtpOverEmail with the
		// processed subject.
		OtpOverEmail message = (OtpOverEmail) EmailType.OTP_OVER_EMAIL.getMessage();
		message = (OtpOverEmail) message.constructMessage(otpContext.getEmailTemplate());
		String otp = otpContext.getOtpToken().getOtp();
		String transactionName = otpContext.getGenerateOtpAudit().getTransactionDetails();
		String ipAddress = otpContext.getChallengeRequest().getIpAddress();
		String location = "";

		// Extract user details from audit
		GenerateOtpAudit audit = otpContext.getGenerateOtpAudit();
		Long endUserId = audit.getEndUserId();
		Long customerId = audit.getCustomerId();
		// Both name fields start as the audit's end-user name, or an empty string, so the template
		// still gets values if the user lookup is skipped or fails.
		String username = StringUtils.defaultString(audit.getEndUserName());
		String firstName = StringUtils.defaultString(audit.getEndUserName());
		String lastName = "";

		// Fetch complete user details using userHandler
		if (endUserId != null && customerId != null) {
			// The lookup runs only when both ids are known. A failure is logged as a warning and
			// the fallback names are kept.
			try {
				EndUser endUser = userHandler.getEndUserById(customerId, endUserId);
				if (endUser != null) {
					// A blank username falls back to the primary email.
					username = StringUtils.defaultIfBlank(endUser.getUsername(), endUser.getPrimaryEmail());
					firstName = StringUtils.defaultString(endUser.getFname());
					lastName = StringUtils.defaultString(endUser.getLname());
				}
			} catch (Exception e) {
				LOGGER.warn("Unable to fetch user details for endUserId: {}, customerId: {}. Exception: {}",
						endUserId, customerId, e.getMessage());
			}
		}

		String content = message.getContent();

		// Fetch location when the ##Location## placeholder exists and the IP address
		// is known, formatted as "City, Region, Country".
		if (StringUtils.contains(content, "##Location##") && StringUtils.isNotBlank(ipAddress)) {
			// Example: city "Pune", region "MH", country "India" gives "Pune, MH, India". Without
			// a country the result keeps a trailing ", ", and missing parts are skipped.
			Map<String, String> locationMap = Utility.getLocation(ipAddress);
			if (StringUtils.isNotBlank(locationMap.get("location.city")))
				location = location + locationMap.get("location.city") + ", ";
			if (StringUtils.isNotBlank(locationMap.get("location.region")))
				location = location + locationMap.get("location.region") + ", ";
			if (StringUtils.isNotBlank(locationMap.get("location.countryName")))
				location = location + locationMap.get("location.countryName");
		}

		CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
				otpContext.getGenerateOtpAudit().getCustomerId());
		// Branding uses the audit's customer id, which is the same tenant whose template was
		// loaded.
		content = message.processContent(brandingPreferences, otp, transactionName, ipAddress, location, username,
				firstName, lastName);
		String subject = message.processSubject(otp);
		return new OtpOverEmail(subject, content, message.getName());
	}

	/**
	 * Gets the content with links.
	 *
	 * @param otpContext the otp context
	 * @return the content with links
	 */
	public OutOfBandEmail getContentWithLinks(GenerateOtpContext otpContext) {

		// The external user id is included only for existing end users, and stays null otherwise.
		String user = null;
		if (otpContext.isExistingEndUser()) {
			user = otpContext.getGenerateOtpAudit().getExternalEndUserId();
		}
		String endUserEmail = otpContext.getGenerateOtpAudit().getEndUserEmail();
		Long customerId = otpContext.getGenerateOtpAudit().getCustomerId();
		// The customer id must be non-null, since toString throws on null.
		String customerKey = customerId.toString();
		String otp = otpContext.getOtpToken().getOtp();
		String transactionName = otpContext.getGenerateOtpAudit().getTransactionDetails();
		String ipAddress = otpContext.getChallengeRequest().getIpAddress();

		OutOfBandEmail message = (OutOfBandEmail) EmailType.OUT_OF_BAND_EMAIL.getMessage();
		message = (OutOfBandEmail) message.constructMessage(otpContext.getEmailTemplate());
		String content = message.getContent();
		String location = "";

		// Fetch location when the ##Location## placeholder exists and the IP address
		// is known, formatted as "City, Region, Country."
		if (content.contains("##Location##") && StringUtils.isNotBlank(ipAddress)) {
			// Same location build as the OTP mail, except a country is followed by ". ". For
			// example, "Pune, MH, India. ".
			Map<String, String> locationMap = Utility.getLocation(ipAddress);
			if (StringUtils.isNotBlank(locationMap.get("location.city")))
				location = location + locationMap.get("location.city") + ", ";
			if (StringUtils.isNotBlank(locationMap.get("location.region")))
				location = location + locationMap.get("location.region") + ", ";
			if (StringUtils.isNotBlank(locationMap.get("location.countryName")))
				location = location + locationMap.get("location.countryName") + ". ";
		}

		// The accept and deny links are built from the same customer key, user, email and OTP, so
		// they differ only in the action they encode.
		String acceptLink = message.getAcceptLink(customerKey, user, endUserEmail, otp);
		String denyLink = message.getDenyLink(customerKey, user, endUserEmail, otp);

		// Generate short URLs for accept and deny links
		Map<String, String> urls = Stream.of(
				new AbstractMap.SimpleEntry<>(URLName.ACCEPT.toString(), acceptLink),
				new AbstractMap.SimpleEntry<>(URLName.DENY.toString(), denyLink))
				.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

		// Both links are handed over in one map keyed by ACCEPT and DENY, and a single transaction
		// form URI comes back and goes into the mail.
		String transactionFormUri = shortUrlUtility.getTransactionFormUri(urls,
				ShortURLTransactionType.OUT_OF_BAND_AUTHENTICATION, transactionName, customerId);

		CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
				Long.valueOf(customerKey));
		content = message.processContent(brandingPreferences, user, endUserEmail, customerKey, otp, transactionName,
				ipAddress, location, transactionFormUri);
		return new OutOfBandEmail(message.getSubject(), content, message.getName());
	}

	/**
	 * Builds an audit row describing a completed, validated email transaction without sending
	 * anything. Callers persist it with initializeGenerateOtpAudit followed by
	 * updateRequestStatus.
	 */
	public GenerateOtpAudit generateOtpAudit(Long customerId, String userName, String phone, String transactionDetails) {

		LOGGER.debug("generateOtpAudit in SMTPHandler : Customer Id: " + customerId + " Username : " + userName
				+ "phone: " + phone);
		GenerateOtpAudit audit = new GenerateOtpAudit();
		// The end user is looked up by username, email or phone. No match leaves endUserId null
		// while the other fields are still set.
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);
		Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();

		audit.setCustomerId(customerId);
		// The same value serves as the external user id and the end-user email, so callers pass an
		// address or username here.
		audit.setExternalEndUserId(userName);
		audit.setEndUserPhone(phone);
		// Request, OTP and validation statuses are all set to success, so the row reads as a
		// finished transaction.
		audit.setRequestType("OTP_GENERATED");
		audit.setCurrentStatus("OTP_VALIDATED");
		audit.setRequestCreationDttm(currentTimestamp);
		audit.setRequestStatus("SUCCESS");
		audit.setGeneratedOtpDttm(currentTimestamp);
		audit.setGeneratedOtpStatus("SUCCESS");
		audit.setOtpValidated(Boolean.TRUE);
		audit.setLastUpdatedDttm(currentTimestamp);
		audit.setTransactionDetails(transactionDetails);
		audit.setPreferredDeliveryType("EMAIL");
		audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
		audit.setEndUserEmail(userName);
		audit.setEndUserId(endUser != null ? endUser.getUserId() : null);

		return audit;
	}

	/**
	 * Loads a customer's branding and, when its logo path contains the default page logo path,
	 * swaps in the default email-template logo.
	 */
	public CustomerPagesRebrandingPreferences getCustomerBrandingPreferences(long customerId) {
		CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
				.getCustomerPreferencesByCustomerId(customerId);
		// StringUtils.contains tolerates a null logo path, which is then left unchanged.
		if (StringUtils.contains(branding.getLogoPath(), Constants.CUSTOMER_REBRANDING.DEFAULT_LOGO_PATH))
			branding.setLogoPath(Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO);
		LOGGER.debug("Logo path for email in branding object" + branding.getLogoPath());
		return branding;
	}

	/**
	 * Same logo swap as the id-based lookup, but keyed by company name.
	 */
	private CustomerPagesRebrandingPreferences getCustomerBrandingPreferencesByCompanyName(String companyName) {
		CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
				.getCustomerRebrandingPreferencesByCompanyName(companyName);
		// Unlike the id-based lookup, String.contains here throws on a null logo path.
		if (branding.getLogoPath().contains(Constants.CUSTOMER_REBRANDING.DEFAULT_LOGO_PATH))
			branding.setLogoPath(Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO);
		LOGGER.debug("Logo path for email in branding object" + branding.getLogoPath());
		return branding;
	}

	/**
	 * Sends the bounce or spam notice to the support address, not to the customer, with the
	 * customer's first name and the details in the body and reachability verification on.
	 */
	private void sendBounceOrSpamEmailNotification(String details, Customer customer, BaseEmailMessage message) {
		String supportEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");

		final String content = message.processContent(customer.getFname(), supportEmail, details);

		EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
				.customerId(customer.getId()).to(Collections.singletonList(supportEmail))
				.name(message.getName())
				.subject(message.getSubject()).content(content).verifyEmailBeforeSend(true)
				.emailClassType(message.getClassType()).build();

		smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Mails an impersonation token to the given address, rendered with the customer's branding.
	 */
	public void sendImpersonationEmail(String username, String email, String firstNameLastName, String token,
			Long customerId) {
		ImpersonationEmail message = (ImpersonationEmail) EmailType.IMPERSONATION_EMAIL.getMessage();
		SmtpConfiguration customerSmtpConfigurationOfSuperAdmin = getSmtpConfiguration(customerId);
		// Branding is read straight from the handler, so the default-logo swap in
		// getCustomerBrandingPreferences does not apply to this mail.
		CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = customerRebrandingPreferencesHandler
				.getCustomerPreferencesByCustomerId(customerId);
		String content = message.processContent(customerPagesRebrandingPreferences, username, email, firstNameLastName,
				token);

		EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString()).customerId(customerId)
				.to(Collections.singletonList(email)).name(message.getName()).subject(message.getSubject())
				.content(content)
				.verifyEmailBeforeSend(true).emailClassType(EmailType.IMPERSONATION_EMAIL.getMessage().getClassType())
				.build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	public CustomerSmtpPreferences getCustomerSmtpPreferences(Customer customer) {
		return getCustomerSmtpPreferences(customer.getId());
	}

	/**
	 * Returns the customer's own SMTP record, or the super admin's when the DAO reports none (a
	 * null id). The result can still have a null id when neither exists.
	 */
	public CustomerSmtpPreferences getCustomerSmtpPreferences(long id) {
		CustomerSmtpPreferences customerSmtpPreferences = customerSmtpPreferenceDao.getCustomerSmtpPreferences(id);
		if (customerSmtpPreferences.getId() == null) {
			LOGGER.debug("CustomerSmtpPreferences not found for customer : {} , fetching from superadmin", id);
			customerSmtpPreferences = customerSmtpPreferenceDao
					.getCustomerSmtpPreferences(CustomerKeysRegistry.getSuperAdminId(id));
		}
		return customerSmtpPreferences;
	}

	public boolean isCustomerSmtpUsed(Long customerId) {
		LOGGER.trace("isCustomSMTPConfigured");
		// Blank means no explicit choice and counts as not custom. For example, "false" returns
		// true and "true" returns false.
		String useDefault = getCustomerSmtpPreferences(customerId).getUseDefaultSettings();
		if (StringUtils.isBlank(useDefault)) {
			return false;
		}
		return !BooleanUtils.toBoolean(useDefault);
	}

	/**
	 * Tells an end user their account is locked, loading the customer's LOCK_ACCOUNT_EMAIL
	 * template in the user's locale when none is passed.
	 */
	public void sendNotificationMailAfterUserAccountLock(EndUser endUser, Long customerId,
			EmailTemplate emailTemplate) {
		NotifyAfterAccountLock message = (NotifyAfterAccountLock) EmailType.NOTIFY_USER_AFTER_ACCOUNT_LOCK
				.getMessage();

		if (emailTemplate == null) {
			emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "LOCK_ACCOUNT_EMAIL",
					endUser.getPreferredLocale());
		}
		message = (NotifyAfterAccountLock) message.constructMessage(emailTemplate);
		// The content comes entirely from the template, and only the logo is added through
		// template data.
		final String content = message.processContent();
		getSmtpConfiguration(customerId);
		CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(customerId);
		Map<String, String> templateData = new HashMap<>();
		templateData.put("logo", brandingPreferences.getLogoPath());

		EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString()).customerId(customerId)
				.to(Collections.singletonList(endUser.getPrimaryEmail())).templateData(templateData)
				.name(message.getName()).subject(message.getSubject())
				.content(content)
				.verifyEmailBeforeSend(true)
				.emailClassType(EmailType.NOTIFY_USER_AFTER_ACCOUNT_LOCK.getMessage().getClassType())
				.build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Tells an end user the password has expired, using the fixed message with branding and first
	 * name, without verification.
	 */
	public void sendNotificationOnPasswordExpiry(EndUser endUser, Long customerId) {
		CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(customerId);
		NotifyUserAfterPasswordExpiry notifyUserAfterPasswordExpiry = (NotifyUserAfterPasswordExpiry) EmailType.NOTIFY_USER_AFTER_PASSWORD_EXPIRY
				.getMessage();
		final String content = notifyUserAfterPasswordExpiry.processContent(brandingPreferences, endUser.getFname());
		EmailMessage emailMessage = EmailMessage.builder().type(notifyUserAfterPasswordExpiry.getType().toString())
				.customerId(customerId)
				.to(Collections.singletonList(endUser.getPrimaryEmail()))
				.name(notifyUserAfterPasswordExpiry.getName()).subject(notifyUserAfterPasswordExpiry.getSubject())
				.content(content).verifyEmailBeforeSend(false)
				.emailClassType(notifyUserAfterPasswordExpiry.getClassType()).build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	public void sendNotificationBeforePasswordExpiry(EndUser endUser, Long customerId) {
		CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(customerId);
		NotifyUserBeforePasswordExpiry notifyUserBeforePasswordExpiry = (NotifyUserBeforePasswordExpiry) EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY
				.getMessage();
		Timestamp expiryTS = endUser.getPasswordExpiryDate();
		// Duration.toDays truncates toward zero. Expiry 36 hours ahead shows 1 day, a past expiry
		// gives a negative count, and a null expiry date throws.
		Long days = Duration.between(Instant.now(), expiryTS.toInstant()).toDays();
		String subject = notifyUserBeforePasswordExpiry.processSubject(String.valueOf(days));
		String content = notifyUserBeforePasswordExpiry.processContent(brandingPreferences, endUser.getFname(),
				String.valueOf(days));
		EmailMessage emailMessage = EmailMessage.builder().type(notifyUserBeforePasswordExpiry.getType().toString())
				.customerId(customerId)
				.to(Collections.singletonList(endUser.getPrimaryEmail()))
				.name(notifyUserBeforePasswordExpiry.getName())
				.subject(subject).content(content).verifyEmailBeforeSend(false)
				.emailClassType(notifyUserBeforePasswordExpiry.getClassType()).build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Sends caller-rendered workflow content to the user's primary email, using the user's first
	 * name as the sender display name.
	 */
	public void sendWorkflowEmail(EndUser endUser, Long customerId, EmailType emailType, String subject, String content,
			EmailClassType emailClassType) {
		EmailMessage emailMessage = EmailMessage.builder().type(emailType.toString()).customerId(customerId)
				.to(Collections.singletonList(endUser.getPrimaryEmail()))
				.name(endUser.getFname()).subject(subject).content(content)
				.verifyEmailBeforeSend(false)
				.emailClassType(emailClassType).build();
		smtpConnectionHandler.sendEmail(emailMessage);
	}

	/**
	 * Attaches a CSV built from the stream and mails it to the list under the customer's id.
	 * Failures are only logged.
	 */
	public void sendMailWithCsvReport(Customer customer, ByteArrayOutputStream attachment, String filename,
			List<String> toList, String subject, String content) {
		try {
			// The stream is turned into a DataSource through a temporary location so it can be
			// attached under the given file name.
			DataSource userListSource = Utility.getDataSourceFromOutputStreamUsingTempLocation(attachment, filename);
			List<EmailAttachment> attachments = new ArrayList<>();
			attachments.add(new EmailAttachment(userListSource, filename));
			LOGGER.debug("Sending Email with Attachments to recipients: {}", toList);
			// The sender name is the first name, or the customer's email when the first name is
			// empty.
			EmailMessage emailMessage = EmailMessage.builder().type("EMAIL_WITH_ATTACHEMENTS")
					.customerId(customer.getId())
					.to(toList)
					.name(StringUtils.isEmpty(customer.getFname()) ? customer.getEmail() : customer.getFname())
					.subject(subject).content(content)
					.verifyEmailBeforeSend(false).attachments(attachments)
					.emailClassType(EmailClassType.NOTIFICATION).build();

			smtpConnectionHandler.sendEmailWithAttachments(emailMessage);

		} catch (Exception e) {
			LOGGER.error("An error occurred while sending email with CSV report attachments to recipients: {}",
					Utility.getCommaSeparatedList(toList), e);
		}
	}

	public void deleteCustomerSmtpPreferences(Long customerId) {
		customerSmtpPreferenceDao.deleteSmtpDetail(customerId);
	}

	/**
	 * Returns the addresses that receive support widget queries for a customer. The default
	 * mailbox is used unless the super admin enables CHANGE_CUSTOMER_SUPPORT_ADMIN and lists at
	 * least one receiver.
	 */
	public List<String> getSupportWidgetReceiverEmails(Long customerId) {

		// An unknown customer is rejected with CUSTOMER_NOT_FOUND before any options are read.
		boolean isValid = customerDao.isValidCustomer(customerId);
		if (!isValid) {
			throw new BusinessException(Messages.getMessage("error.customer.invalid"),
					BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}
		Long superAdminIdForCustomer = CustomerKeysRegistry.getSuperAdminId(customerId);
		LOGGER.debug("SuperAdmin Id for the loggedin customer: {}", superAdminIdForCustomer);
		Map<String, String> superAdminConfigDetail = customerOptionsHandler.getAllCustomerOptions(superAdminIdForCustomer);
		String changeCustomerSupportAdmin = superAdminConfigDetail
				.get(CustomerOptionType.CHANGE_CUSTOMER_SUPPORT_ADMIN.toString());
		LOGGER.debug("Is change customer support email enabled: {}", changeCustomerSupportAdmin);
		// Only the exact lower-case string "true" enables custom routing. "TRUE" or a missing
		// option keeps the default mailbox.
		if (!StringUtils.equals("true", changeCustomerSupportAdmin)) {
			return Collections.singletonList(DEFAULT_BCC_MAIL_ID);
		}
		List<String> emailList = parseEmails(
				superAdminConfigDetail.get(CustomerOptionType.SUPPORT_WIDGET_RECEIVER_EMAIL.toString()));
		LOGGER.debug("Email List of the receiver who receive the support query: {}", emailList);

		// A list that is empty after parsing falls back to the default mailbox, so callers always
		// get at least one recipient.
		return !emailList.isEmpty() ? emailList
				: Collections.singletonList(DEFAULT_BCC_MAIL_ID);
	}

	private List<String> parseEmails(String emails) {
		if (StringUtils.isBlank(emails)) {
			return Collections.emptyList();
		}

		return Arrays.stream(emails.split(";")).map(String::trim).filter(email -> !email.isEmpty())
				.collect(Collectors.toList());
	}
}
