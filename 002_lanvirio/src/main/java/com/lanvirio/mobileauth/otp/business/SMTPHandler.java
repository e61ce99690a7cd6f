package com.lanvirio.mobileauth.otp.business;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerOptionsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerSmtpPreferencesDao;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserOnboardingDao;
import com.lanvirio.mobileauth.otp.data.session.ConfigurationWrapper;
import com.lanvirio.mobileauth.otp.data.session.EmailAndSmsMessages;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultSMTPConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BaseEmailMessage;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.mobileauth.otp.utils.shorturl.ShortUrlUtility;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Email;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.InlineImage;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InlineRegistrationWithLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InvitationWithLink;
import java.util.Arrays;
import java.util.Locale;
import org.springframework.transaction.annotation.Transactional;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.generators.DefaultOtpGenerator;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.session.GenerateOtpParameters;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.messages.AutoRegisterUserWithPassword;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ContactUsQuery;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpRegisteredDevicesExceedDeny;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OtpOverEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PasswordReset;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ReverificationAlert;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserSignup;
import java.util.EnumSet;
import java.util.Optional;
import javax.servlet.http.HttpServletRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyIPTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DemoCustomerTransactionsRemainingAlert;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PaymentCompleteNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.SocialLoginTrialExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.SocialLoginTrialExpired;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseSupportExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseTwoFactorExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseTwoFactorExpired;
import java.io.IOException;
import com.lanvirio.mobileauth.otp.business.enums.ShortURLTransactionType;
import com.lanvirio.mobileauth.otp.business.enums.URLName;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerEmailVerfiyapiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerSmtpConfigurationHelper;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OutOfBandEmail;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.AbstractMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.json.JSONException;
import org.json.JSONObject;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ImpersonationEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.MagicLinkEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAfterAccountLock;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyUserAfterPasswordExpiry;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyUserBeforePasswordExpiry;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.Instant;
import javax.activation.DataSource;
import lombok.Generated;

/**
 * Builds branded notification emails, hands them to the SMTP connection handler and, for some mail
 * types, records a GenerateOtpAudit entry after each successful send.
 * <p>
 * Builds per-message template data and an EmailMessage, then hands each one to
 * smtpConnectionHandler.sendEmail. Most methods wrap any failure in SystemException with
 * SEND_MAIL_ERROR. That exception is unchecked, since several methods throw it without declaring
 * it. The original cause is only logged, not chained.
 * <p>
 * This class provides a mechanism to send our defined templates
 * using the {@link #smtpConnectionHandler}
 * <p>
 * Builds the notification and billing mails sent by the system and hands them to the connection
 * handler. Each public method fills a template either from a positional array or from a named map.
 * <p>
 * Handles email address checks against external verification APIs, per-customer SMTP preferences,
 * and the bodies of OTP and out-of-band emails.
 * <p>
 * SMTP Handler sends customer emails and manages customer SMTP preferences
 */
public class SMTPHandler {

    /**
     * Logger instance
     */
    private static final Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());

    private static int DEFAULT_WAIT_TIME;
    private static String DEFAULT_BCC_MAIL_ID;
    private static String ADDITIONAL_BCC_MAIL_ID;
    private static Boolean IS_LOCALHOST_ENV;
    private static String DEFAULT_LOGO_URL;
    private static String DEFAULT_FROM_ADDRESS_VALUE;
    private static String verifyEmailAPIURLSecondary;
    private static String verifyEmailAPIURLTernary;
    private static String verifyEmailAPIURL;
    private static final Long DEFAULT_CUSTOMER_ID = 1L;
    private static final String PAM_SOLUTION = "PAM Solution";

    @Autowired
    private DefaultSMTPConfiguration defaultSMTPConfiguration;
    private EmailAndSmsMessages emailMessages;
    private ConfigurationWrapper configurationWrapper;
    private GenerateOtpAuditDao generateOtpAuditDao;
    private IdpUserOnboardingDao idpUserOnboardingDao;
    private CustomerDao customerDao;
    private CustomerOptionsDao customerOptionsDao;
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    private CustomerSmtpPreferencesDao customerSmtpPreferenceDao;
    private EndUserHandler userHandler;
    private CustomerLicenseHandler customerLicenseHandler;
    private CustomerEmailVerificationAPIHandler customerEmailVerificationAPIHandler;
    private EmailTemplateHandler emailTemplateHandler;
    private UserTransactionsHandler userTransactionsHandler;
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    private SMTPConnectionHandler smtpConnectionHandler;
    private AuthenticatorHandler authenticatorHandler;

    @Autowired
    MoEmailValidator moEmailValidator;

    private ShortUrlUtility shortUrlUtility;

    SMTPHandler() {
        DEFAULT_WAIT_TIME = Integer.parseInt(PropertiesRegistry.getProperty("smtp.default.wait.time"));
        DEFAULT_BCC_MAIL_ID = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
        ADDITIONAL_BCC_MAIL_ID = PropertiesRegistry.getProperty("default.mail.smtp.sender.additional.bcc.mailid");
        IS_LOCALHOST_ENV = BooleanUtils.toBoolean(PropertiesRegistry.getProperty("is.request.from.localhost"));
        DEFAULT_LOGO_URL = PropertiesRegistry.getProperty(Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO);
        DEFAULT_FROM_ADDRESS_VALUE = PropertiesRegistry.getProperty("default.mail.from.value");
        verifyEmailAPIURLSecondary = PropertiesRegistry.getProperty("email.verification.api.url.secondary");
        verifyEmailAPIURLTernary = PropertiesRegistry.getProperty("email.verification.api.url.ternary");
        verifyEmailAPIURL = PropertiesRegistry.getProperty("email.verification.api.url");
    }

    /**
     * This method sends the password creation mail to the customer. It also
     * BCCs this email to the default BCC address.
     *
     * @throws SystemException
     *             SystemException is thrown if the mail could not be sent.
     */
    public void passwordCreationMail(Customer customer, String url, Boolean verifyEmail,
                                     Boolean userBackupSettingsIfVerifyEmailFailed, String expiryHours) throws SystemException {
        try {
            ValidationUtils.checkNotNull(customer, "Customer is null");
            String msg;

            if (StringUtils.isBlank(url)) {
                LOGGER.debug("Password creation URL is blank while sending password creation mail.");
                throw new SystemException("Password creation URL is blank.", SystemErrorCode.SEND_MAIL_ERROR);
            }
            List<String> toList = Collections.singletonList(customer.getUsername());
            List<String> bccList = new ArrayList<>();
            if (StringUtils.isNotBlank(DEFAULT_BCC_MAIL_ID) && (!IS_LOCALHOST_ENV)) {
                bccList.add(DEFAULT_BCC_MAIL_ID);
            }
            CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
                    customer.getSuperadminId());
            String areaOfInterest = customer.getAreaOfInterest();
            String activateAcc = Messages.getMessage("activation.activate.account");
            String resourcesUrl = AreaOfInterestType.getAreaOfInterest(areaOfInterest).getLink();
            if (StringUtils.isBlank(resourcesUrl)) {
                resourcesUrl = PropertiesRegistry.getProperty("default.marketing.domain");
            }
            
            // Convert expiry_hours to human-readable format
            String expiryDisplay = Messages.getMessage("activation.expiry.7days");
            if (StringUtils.isNotBlank(expiryHours)) {
                try {
                    int hours = Integer.parseInt(expiryHours);
                    if (hours % 24 == 0) {
                        // Convert to days if it's a multiple of 24
                        int days = hours / 24;
                        // Use "1 Day" for single day, "X Days" for multiple days
                        expiryDisplay = (days == 1) ? "1 Day" : days + " Days";
                    } else {
                        // Convert to hours if it's not a multiple of 24
                        // Use "1 Hour" for single hour, "X Hours" for multiple hours
                        expiryDisplay = (hours == 1) ? "1 Hour" : hours + " Hours";
                    }
                } catch (NumberFormatException e) {
                    LOGGER.warn("Invalid expiry hours format: {}, using default", expiryHours);
                    expiryDisplay = "7 Days";
                }
            }
            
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
            
            EmailMessage emailMessage = EmailMessage.builder()
                    .type(EmailType.CUSTOMER_ACTIVATION.name()).to(toList).bcc(bccList)
                    .verifyEmailBeforeSend(verifyEmail).templateData(templateData)
                    .brandingCustomerId(customer.getSuperadminId()).customerId(customer.getId())
                    .emailClassType(EmailType.CUSTOMER_ACTIVATION.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(emailMessage);
            msg = "Password Creation mail submitted. To: {}, Bcc: {}";

            LOGGER.debug(msg, toList, bccList);
        } catch (Exception e) {
            LOGGER.error("An error occurred while sending the email.", e);
            throw new SystemException("Error occurred while sending password creation mail.",
                    SystemErrorCode.FILE_ERROR);
        }
    }

    /**
     * This method sends the demo user credentials email to the customer. It
     * also BCCs the demo user credentials to the default BCC address.
     *
     * @throws SystemException
     *             SystemException is thrown if the mail could not be sent.
     */
    public void demoUserMail(Customer customer, TransientUserLogin transientUser, Boolean verifyEmail,
                             Boolean useBackupSettingsIfVerifyEmailFailed) throws SystemException {
        try {
            ValidationUtils.checkNotNull(customer, "Customer is null");
            ValidationUtils.checkNotNull(transientUser, "TransientUser is null");
            String msg;

            List<String> bccList = new ArrayList<>();
            if (StringUtils.isNotBlank(DEFAULT_BCC_MAIL_ID) && (!IS_LOCALHOST_ENV)) {
                bccList.add(DEFAULT_BCC_MAIL_ID);
            }
            CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
                    customer.getSuperadminId());
            String areaOfInterest = customer.getAreaOfInterest();
            String activateAcc;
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
            if (activateAcc.equals(PAM_SOLUTION)) {
                templateData.put("baseurl",
                        RebrandingUtil.getPamLoginURL(brandingPreferences.getCompanyName()));
            } else {
                templateData.put("baseurl",
                        RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName()) + "/login");
            }
            templateData.put("firstName", customer.getFname());
            templateData.put("username", customer.getUsername());
            templateData.put("password", transientUser.getPlaintextPassword());
            templateData.put("pluginurl", getStartedLink);
            templateData.put("showPassword", "true");
            templateData.put("showExpiry", "false");
            EmailMessage emailMessage = EmailMessage.builder()
                    .type(AreaOfInterestType.PAM.getAreaOfInterest().equals(customer.getAreaOfInterest())
                            ? EmailType.PAM_CUSTOMER_SIGNUP.name()
                            : EmailType.CUSTOMER_SIGNUP.name())
                    .to(Collections.singletonList(customer.getEmail())).bcc(bccList)
                    .verifyEmailBeforeSend(verifyEmail).templateData(templateData)
                    .brandingCustomerId(customer.getSuperadminId()).customerId(customer.getId())
                    .emailClassType(AreaOfInterestType.PAM.getAreaOfInterest().equals(customer.getAreaOfInterest())
                            ? EmailType.PAM_CUSTOMER_SIGNUP.getMessage().getClassType()
                            : EmailType.CUSTOMER_SIGNUP.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(emailMessage);
            msg = "Customer Signup mail submitted. To: {}, Bcc: ";

            LOGGER.debug(new LogMessage(msg, DEFAULT_BCC_MAIL_ID, bccList));
        } catch (Exception e) {
            LOGGER.error("An error occurred while sending the email.", e);
            throw new SystemException("Error occurred while sending demo customer mail.", SystemErrorCode.FILE_ERROR);
        }
    }

    /**
     * Sends the customer signup mail to the default BCC address. Errors are
     * logged and not rethrown.
     *
     * @param customer
     *            customer
     * @param transientUser
     *            transient user
     * @throws SystemException
     *            SystemException
     */
    public void sendAddCustomerMailToInfo(Customer customer, TransientUserLogin transientUser)
            throws SystemException {
        try {
            ValidationUtils.checkNotNull(customer, "Customer is null");
            ValidationUtils.checkNotNull(transientUser, "User is null");
            CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
                    customer.getSuperadminId());
            String areaOfInterest = customer.getAreaOfInterest();
            String activateAcc;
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
            if (activateAcc.equals(Messages.getMessage("activation.download.idp"))) {
                templateData.put("baseurl",
                        PropertiesRegistry.getProperty("download.idp.url"));
            } else if (activateAcc.equals(PAM_SOLUTION)) {
                templateData.put("baseurl",
                        RebrandingUtil.getPamLoginURL(brandingPreferences.getCompanyName()));
            } else {
                templateData.put("baseurl",
                        RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName()) + "/login");
            }
            templateData.put("firstName", customer.getFname());
            templateData.put("username", customer.getUsername());
            templateData.put("password", transientUser.getPlaintextPassword());
            templateData.put("pluginurl", getStartedLink);
            List<String> to = new ArrayList<>();
            to.add(DEFAULT_BCC_MAIL_ID);

            EmailMessage emailMessage = EmailMessage.builder()
                    .type(AreaOfInterestType.PAM.getAreaOfInterest().equals(customer.getAreaOfInterest())
                            ? EmailType.PAM_CUSTOMER_SIGNUP.name()
                            : EmailType.CUSTOMER_SIGNUP.name())
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .brandingCustomerId(customer.getSuperadminId()).templateData(templateData).to(to)
                    .verifyEmailBeforeSend(false).emailClassType(EmailType.CUSTOMER_SIGNUP.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(emailMessage);
            LOGGER.debug(new LogMessage("Customer Signup mail submitted. To: {}", DEFAULT_BCC_MAIL_ID));
        } catch (Exception e) {
            LOGGER.error("An error occurred while sending the email.", e);
        }
    }

    /**
     * Sends the password reset mail and records it in the OTP audit.
     *
     * @param customer
     *            customer
     * @param password
     *            password
     */
    public void resetMail(Customer customer, String password, Boolean verifyEmail) throws SystemException {
        try {
            ValidationUtils.checkNotNull(customer, "Customer is null");
            String msg;

            CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(
                    customer.getId());
            Map<String, String> templateData = new HashMap<>();
            templateData.put("baseurl",
                    RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName()));
            templateData.put("logo", brandingPreferences.getLogoPath());
            templateData.put("user", customer.getFname());
            templateData.put("newpassword", password);

            EmailMessage emailMessage = EmailMessage.builder().type(EmailType.PASSWORD_RESET.name())
                    .customerId(customer.getId()).brandingCustomerId(customer.getId())
                    .templateData(templateData).to(Collections.singletonList(customer.getEmail()))
                    .verifyEmailBeforeSend(verifyEmail).emailClassType(EmailType.PASSWORD_RESET.getMessage().getClassType())
                    .build();

            smtpConnectionHandler.sendEmail(emailMessage);
            msg = "Password Reset Mail submitted successfully. To: {}";

            LOGGER.debug(new LogMessage(msg, customer.getUsername()));

            LOGGER.debug("Save in Generate OtpAudit: resentMail : ");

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
     * Send OTP mail as specified by the otp context.
     *
     * @param otpContext
     *            OTP context
     * @throws SystemException
     *             SystemException
     */
    public void sendOtpMail(GenerateOtpContext otpContext) throws SystemException {
        ValidationUtils.checkNotNull(otpContext, "OTP Context is null");
        if (otpContext.getPreferredDeliveryType().equals(AuthenticationType.ALTERNATE_EMAIL)) {
            ValidationUtils.checkNotNull(otpContext.getGenerateOtpAudit().getAlternateEmail(), "End User Alternate EmailMessage is null");
        } else {
            ValidationUtils.checkNotNull(otpContext.getGenerateOtpAudit().getEndUserEmail(), "End User EmailMessage is null");
        }

        String msg = "Sending OTP Mail to email: {}";
        LOGGER.debug(new LogMessage(msg, otpContext.getGenerateOtpAudit().getEndUserEmail()));
        SmtpConfiguration smtpConfiguration = otpContext.getSmtpConfiguration() == null ? new SmtpConfiguration()
                : otpContext.getSmtpConfiguration();
        String to;
        if (otpContext.getPreferredDeliveryType().equals(AuthenticationType.ALTERNATE_EMAIL)) {
            to = otpContext.getGenerateOtpAudit().getAlternateEmail();
        } else {
            to = otpContext.getGenerateOtpAudit().getEndUserEmail();
        }
        try {

            BaseEmailMessage emailMessageContent;
            if (otpContext.getPreferredDeliveryType() == AuthenticationType.OUT_OF_BAND_EMAIL) {
                emailMessageContent = getContentWithLinks(otpContext);
            } else {
                emailMessageContent = constructOtpMailContent(otpContext);
            }

            LOGGER.debug("Send OTP Mail Customer ID: " + otpContext.getEndUserKey().getCustomerId());

            EmailMessage emailMessage = EmailMessage.builder().type(emailMessageContent.getType().toString())
                    .to(Collections.singletonList(to)).name(emailMessageContent.getName()).subject(emailMessageContent.getSubject())
                    .content(emailMessageContent.getContent()).verifyEmailBeforeSend(BooleanUtils.isTrue(otpContext.getVerifyEmailReachability()))
                    .brandingCustomerId(otpContext.getEndUserKey().getCustomerId()).customerId(otpContext.getEndUserKey().getCustomerId())
                    .emailClassType(emailMessageContent.getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(emailMessage);
            LOGGER.debug(new LogMessage("Message was sent successfully to email id {}", to));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

    //#region sendUpdateMail

    /**
     * This function is used to send the password update mail to the requested user
     *
     * @param customer
     * @throws SystemException
     */
    public void sendUpdateMail(EndUser customer) throws SystemException {
        // Any failure, including the null check below, is reported as a SystemException with
        // FILE_ERROR; the original exception is only logged, not chained.
        try {
            ValidationUtils.checkNotNull(customer, "End-user is null");
            CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(customer.getCustomerId());
            Map<String, String> templateData = new HashMap<>();
            templateData.put("baseurl", RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName()));
            templateData.put("logo", brandingPreferences.getLogoPath());
            templateData.put("user", customer.getFname());
            EmailMessage emailMessage = EmailMessage.builder()
                    .type(EmailType.PASSWORD_UPDATE.name())
                    .brandingCustomerId(customer.getCustomerId())
                    .customerId(customer.getCustomerId())
                    .templateData(templateData)
                    .to(Collections.singletonList(customer.getPrimaryEmail()))
                    .emailClassType(EmailType.PASSWORD_UPDATE.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(emailMessage);
            LOGGER.debug("Save in Generate OtpAudit: sendUpdateMail : ");
            // Save in Generate OtpAudit
            GenerateOtpAudit generateOtpAudit = generateOtpAudit(customer.getCustomerId(), customer.getPrimaryEmail(),
                    customer.getPrimaryPhone(), "UPDATE PASSWORD MAIL");
            // Initialise first, then update the status of the same audit object; the update works
            // on the record the initialise step created.
            generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
            generateOtpAuditDao.updateRequestStatus(generateOtpAudit);
        } catch (Exception e) {
            LOGGER.error("An error occurred while sending the email.", e);
            throw new SystemException("Error occurred while sending update mail.", SystemErrorCode.FILE_ERROR);
        }
    }

    //#endregion

    //#region sendEndUserRegistrationMail

    /**
     * This function is used to send the end user registration mail to the user without link
     *
     * @param customerId
     * @param endUsers
     */
    public void sendEndUserRegistrationMail(Long customerId, List<IdpUserActivation> endUsers) {
        // Kept outside the try so a null list surfaces directly instead of as SEND_MAIL_ERROR. An
        // empty list sends nothing but still loads the branding.
        ValidationUtils.checkNotNull(endUsers, "End User EmailMessage is null");
        try {
            LOGGER.debug("Adding email tasks to mq...");
            CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
            // Mails are sent and audited one user at a time; if one fails, earlier users keep
            // their mail and audit row and later users get neither.
            for (int i = 0; i < endUsers.size(); i++) {
                Map<String, String> templateData = new HashMap<>();
                templateData.put("logo", branding.getLogoPath());
                templateData.put("fname", endUsers.get(i).getFname());
                // Only the masked phone goes into the mail body; the audit below stores the phone
                // as given.
                templateData.put("phone", Utility.getHiddenPhone(endUsers.get(i).getPhone()));
                EmailMessage emailMessage = EmailMessage.builder()
                        .type(EmailType.INLINE_REGISTRATION_WITH_PHONE.name())
                        .brandingCustomerId(customerId)
                        .customerId(customerId)
                        .emailClassType(EmailType.INLINE_REGISTRATION_WITH_PHONE.getMessage().getClassType())
                        .templateData(templateData)
                        .to(Collections.singletonList(endUsers.get(i).getEmail()))
                        .verifyEmailBeforeSend(false)
                        .build();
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

    //#endregion

    //#region sendEndUserRegistrationMailWithLink

    /**
     * This function is used to send the end user registration mail to the user with link
     *
     * @param customerId
     * @param endUsers
     * @param emailTemplate
     */
    public void sendEndUserRegistrationMailWithLink(Long customerId, List<IdpUserActivation> endUsers, EmailTemplate emailTemplate) {
        ValidationUtils.checkNotNull(endUsers, "End User EmailMessage is null");
        try {
            CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
            InlineRegistrationWithLink content = ((InlineRegistrationWithLink) EmailType.INLINE_REGISTRATION_WITH_LINK.getMessage());
            for (int i = 0; i < endUsers.size(); i++) {
                Map<String, String> templateData = new HashMap<>();
                templateData.put("logo", branding.getLogoPath());
                templateData.put("user", endUsers.get(i).getFname());
                templateData.put("activationLink", content.getActivationLink(branding, endUsers.get(i).getEncryptedKey()));
                // A blank template type falls back to the default type; emailTemplate itself must
                // not be null, and if it is, the resulting exception is wrapped as
                // SEND_MAIL_ERROR.
                String emailType = StringUtils.defaultIfBlank(emailTemplate.getEmailType(), EmailType.INLINE_REGISTRATION_WITH_LINK.name());
                EmailMessage emailMessage = EmailMessage.builder()
                        .type(emailType)
                        .brandingCustomerId(customerId)
                        .customerId(customerId)
                        .emailClassType(EmailType.INLINE_REGISTRATION_WITH_LINK.getMessage().getClassType())
                        .templateData(templateData)
                        .to(Collections.singletonList(endUsers.get(i).getEmail()))
                        .verifyEmailBeforeSend(false)
                        .build();
                smtpConnectionHandler.sendEmail(emailMessage);
                LOGGER.debug("Save in Generate OtpAudit: sendUpdateMail : ");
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

    //#endregion

    //#region sendUserInvitationMailWithLink

    /**
     * This function is used to send the end user invitation mail to the user with link
     *
     * @param customerId
     * @param endUsers
     * @param emailTemplate
     */
    public void sendUserInvitationMailWithLink(Long customerId, List<IdpUserActivation> endUsers, EmailTemplate emailTemplate) {
        ValidationUtils.checkNotNull(endUsers, "End User EmailMessage is null");
        // Branding and message content are loaded outside the try, so their failures propagate
        // unwrapped, unlike failures inside the loop.
        CustomerPagesRebrandingPreferences branding = getCustomerBrandingPreferences(customerId);
        InvitationWithLink content = ((InvitationWithLink) EmailType.INVITATION_WITH_LINK.getMessage());
        try {
            for (int i = 0; i < endUsers.size(); i++) {
                Map<String, String> templateData = new HashMap<>();
                templateData.put("logo", branding.getLogoPath());
                templateData.put("guest", endUsers.get(i).getFname());
                templateData.put("user", endUsers.get(i).getUsername());
                // The activation link also carries the customer id, so customerId must not be null
                // here.
                templateData.put("activationLink", content.getActivationLink(branding, endUsers.get(i).getEncryptedKey(),
                        customerId.toString()));
                String emailType = StringUtils.defaultIfBlank(emailTemplate.getEmailType(), EmailType.INVITATION_WITH_LINK.name());
                EmailMessage emailMessage = EmailMessage.builder()
                        .type(emailType)
                        .customerId(customerId)
                        .brandingCustomerId(customerId)
                        .emailClassType(EmailType.INVITATION_WITH_LINK.getMessage().getClassType())
                        .templateData(templateData)
                        .to(Collections.singletonList(endUsers.get(i).getEmail()))
                        .verifyEmailBeforeSend(false)
                        .build();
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

    //#endregion

    //#region sendRegisteredDeviceExceedsMail

    /**
     * This function is used to send the registered device exceeds mail to the user
     *
     * @param customerId
     * @param endUser
     * @throws SystemException
     */
    public void sendRegisteredDeviceExceedsMail(Long customerId, EndUser endUser) throws SystemException {
        // Failures are only logged and never rethrown, so callers cannot tell whether the mail
        // went out. No audit row is written for this type.
        try {
            Map<String, String> templateData = new HashMap<>();
            templateData.put("email", endUser.getPrimaryEmail());
            templateData.put("firstName", endUser.getFname());
            EmailMessage emailMessage = EmailMessage.builder()
                    .type(EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.name())
                    .emailClassType(EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.getMessage().getClassType())
                    .customerId(customerId)
                    .brandingCustomerId(customerId)
                    .templateData(templateData)
                    .to(Collections.singletonList(endUser.getPrimaryEmail()))
                    .verifyEmailBeforeSend(false)
                    .build();
            smtpConnectionHandler.sendEmail(emailMessage);
        } catch (Exception e) {
            LOGGER.error("An error occurred while sending the email.", e);
        }
    }

    //#endregion

    //#region Send Email

    /**
     * This function is used to send the email to the end user
     *
     * @param email
     * @param type
     * @throws SystemException
     */
    public void sendEmail(Email email, EmailClassType type) throws SystemException {

        LOGGER.debug("sendEmail in SMTPHandler");

        // The return value is not used here.
        getSmtpConfiguration(email.getCustomerKeyAsLong());
        String bcc = "";
        // Outside localhost the bcc comes from the email; on localhost it stays the empty default.
        // Unboxing the Boolean requires IS_LOCALHOST_ENV to be assigned before this runs.
        if (!IS_LOCALHOST_ENV) {
            bcc = email.getBccEmail();
        }
        Long customerId = email.getCustomerKeyAsLong();
        EmailMessage emailMessage = EmailMessage.builder()
                .type("Notification Email")
                .emailClassType(type)
                .customerId(customerId)
                .brandingCustomerId(customerId)
                .to(Collections.singletonList(email.getToEmail()))
                .bcc(Collections.singletonList(bcc))
                .name(email.getFromName())
                .subject(email.getSubject())
                .content(email.getContent())
                .verifyEmailBeforeSend(true)
                .build();
        smtpConnectionHandler.sendEmail(emailMessage);
    }

    //#endregion

    //#region Add email tasks to executor
    public void sendWelcomeEmailToEndUsers(Long customerId, EmailTemplate emailTemplate, List<EndUser> endUsers, CustomerPagesRebrandingPreferences branding) {
        LOGGER.debug("Preparing content and adding email tasks to executor...");
        // No try around the loop: the first failing send aborts the remaining users and propagates
        // to the caller.
        endUsers.forEach(endUser -> {
            Map<String, String> templateData = new HashMap<>();
            templateData.put("logo", branding.getLogoPath());
            templateData.put("fName", endUser.getFname());
            templateData.put("url", RebrandingUtil.getRebrandedURL(branding.getCompanyName()));
            EmailMessage emailMessage = EmailMessage.builder()
                    .type(EmailType.STATIC_WELCOME_EMAIL.name())
                    .customerId(customerId)
                    .brandingCustomerId(branding.getCustomerId())
                    .templateData(templateData)
                    .to(Collections.singletonList(endUser.getPrimaryEmail()))
                    .emailClassType(EmailType.STATIC_WELCOME_EMAIL.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(emailMessage);
        });
        LOGGER.debug("Adding email tasks to executor completed...");
    }

    /**
     * Rolls back on the listed checked exceptions as well as on unchecked ones. Emails already
     * handed to the SMTP handler are not recalled by a rollback, so a failure in the later saves
     * leaves users holding QR codes whose secrets were never stored.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void sendQRCodeOverEmailToEndUsers(Long customerId, EmailTemplate emailTemplate, List<EndUser> endUsers, CustomerPagesRebrandingPreferences branding, String authType) {
        LOGGER.info("Preparing content and adding email tasks to executor...");
        HashMap<String, String> createEndUserSecretMap = new HashMap<>();
        // Every QR mail is sent before any secret is persisted; a failure on one user stops the
        // loop and skips both saves below.
        endUsers.forEach(endUser -> {
            // Sets the auth type on the entity in memory; it is written by
            // updateAuthTypeOfEndUserList after the loop.
            endUser.setSecondFactorAuthType(authType);
            AuthnResponse response = sendQrCodeEmailToEndUserEmail(customerId, emailTemplate, endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname(), authType, branding);
            // Keyed by primary email, so two users sharing an email keep only the secret sent
            // last, although both received mails.
            createEndUserSecretMap.put(endUser.getPrimaryEmail(), response.getSecret());
        });
        // Secrets are saved in one batch only after all mails went out, and before the users' auth
        // type is updated.
        authenticatorHandler.saveAuthenticatorConfigurations(customerId, createEndUserSecretMap, authType);
        userHandler.updateAuthTypeOfEndUserList(endUsers, customerId, authType);
        LOGGER.debug("Adding email tasks to executor completed...");
    }

    /**
     * Generates a fresh secret for this email on every call and returns it, so the caller has to
     * persist response.getSecret() or the emailed QR code cannot be matched later.
     */
    public AuthnResponse sendQrCodeEmailToEndUserEmail(Long customerId, EmailTemplate emailTemplate, String email, String username, String fname, String lname, String authType, CustomerPagesRebrandingPreferences branding) {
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
        // The cid values in these img tags must equal the cids of the inline images built below
        // ("qrImage", "androidQrImage", "iosQrImage"), otherwise the images do not render in the
        // mail.
        templateData.put("qrcode", "<img src=\"cid:qrImage\" alt=\"qr code\" width=\"150\" height=\"150\" />");
        templateData.put("androidQr", "<img src=\"cid:androidQrImage\" alt=\"android qr code\" width=\"150\" height=\"150\" />");
        templateData.put("iosQr", "<img src=\"cid:iosQrImage\" alt=\"ios qr code\" width=\"150\" height=\"150\" />");
        // The raw secret is also put in the mail body next to the QR image.
        templateData.put("secret", secret);
        List<InlineImage> inlineImages = Arrays.asList(
                getInlineImage("qrImage", null, qrCode, "image/png"),
                getInlineImage("androidQrImage", null, androidQr, "image/png"),
                getInlineImage("iosQrImage", null, iosQr, "image/png")
        );
        EmailMessage emailMessage = EmailMessage.builder()
                .type(EmailType.QR_CODE_OVER_EMAIL.name())
                .customerId(customerId)
                .brandingCustomerId(branding.getCustomerId())
                .templateData(templateData)
                .to(Collections.singletonList(email))
                .inlineImages(inlineImages)
                .emailClassType(EmailType.QR_CODE_OVER_EMAIL.getMessage().getClassType())
                .build();
        // Uses the image-attachment send path because the message carries inline images; sendEmail
        // is used for the other mail types here.
        smtpConnectionHandler.sendEmailWithImageAttachment(emailMessage);
        return response;
    }

    /**
     * The url argument is null at every call in this class, so the image content comes from the
     * qrCode string alone.
     */
    private InlineImage getInlineImage(String cid, String url, String qrCode, String contentType) {
        return new InlineImage(cid, url, qrCode, contentType);
    }

    //#endregion

    public void sendRequestResolvedEmail(Long customerId, List<String> notifyEmailList, String resourceName, EndUser requester, EndUser approver, ApprovalRequestWrapper approvalRequest, String resolutionType) {
        // Always looks up the English template before delegating.
        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId,
                EmailType.REQUEST_RESOLVED.name(), Locale.ENGLISH.getLanguage());
        sendRequestResolvedEmail(customerId, notifyEmailList, resourceName, requester, approver, approvalRequest, resolutionType, emailTemplate);
    }

    public void sendRequestResolvedEmail(Long customerId, List<String> notifyEmailList, String resourceName, EndUser requester, EndUser approver, ApprovalRequestWrapper approvalRequest, String resolutionType, EmailTemplate emailTemplate) {
        LOGGER.debug("sendAccessRequestEmail Preparing content and adding access request email tasks to executor...");
        // Branding follows the requester's customer, not the customerId argument; the requester's
        // customer id is also used as brandingCustomerId below.
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(requester.getCustomerId());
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
        // These values are lower-cased with the default locale. A null resource type, resolution
        // type or status throws before any mail is sent.
        templateData.put("resource_type", approvalRequest.getResourceType().toLowerCase());
        templateData.put("resolution_type", resolutionType.toLowerCase());
        templateData.put("request_status", approvalRequest.getStatus().toLowerCase());
        EmailMessage emailMessage = EmailMessage.builder()
                .type(EmailType.REQUEST_RESOLVED.name())
                .customerId(customerId)
                .brandingCustomerId(requester.getCustomerId())
                .templateData(templateData)
                .to(notifyEmailList)
                .emailClassType(EmailType.REQUEST_RESOLVED.getMessage().getClassType())
                .build();
        smtpConnectionHandler.sendEmail(emailMessage);
        LOGGER.debug("Adding send access request email tasks to executor completed...");
    }

    public void sendAccessRequestEmail(EndUser requester, ApprovalRequest approvalRequest, List<String> emailsList, String resourceName) {
        // Template lookup uses the requester's customer id and is fixed to English.
        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(requester.getCustomerId(),
                EmailType.APPROVAL_REQUEST.name(), Locale.ENGLISH.getLanguage());
        sendAccessRequestEmail(requester, approvalRequest, emailsList, resourceName, emailTemplate);
    }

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


    /**
     * Sends the warning only if the customer's email is not blank. A blank email sends nothing and
     * reports nothing. An unknown customer id or any send failure surfaces as SystemException with
     * SEND_MAIL_ERROR.
     */
    public void sendEmailBounceOrSpamRateExceededWarningNotification(Long customerId, String details) {
    	 LOGGER.info("SMTPHandler sendEmailBounceOrSpamRateExceededWarningNotification");
         try {
             Customer customer = customerDao.findCustomerById(customerId);
             if (StringUtils.isNotBlank(customer.getEmail())) {
                 sendBounceOrSpamEmailNotification(details, customer, EmailType.USER_DISABLED_WARNING_ALERT.getMessage());
             }
         }
         catch (Exception e) {
             LOGGER.error("An error occurred while sending the user disabled warning notification email for AWS SES Notification.", e);
             throw new SystemException("An error occurred while sending the user disabled warning notification email for AWS SES Notification.", SystemErrorCode.SEND_MAIL_ERROR);
         }
    }
    
    /**
     * The alert goes only to the default BCC address. The end user's email appears in the template
     * body and is never a recipient. Any failure, including a null count or limit hitting
     * toString, is logged and rethrown as SystemException without the original cause attached.
     */
    public void sendExceededTransactionNotificationForIp(String email, String ipAddress, Integer hourlyTransactionCount,
	    Integer hourlyLimit, Integer dailyTransactionCount, Integer dailyLimit, String transactionType)
	    throws SystemException {
	LOGGER.info("SMTPHandler sendExceededTransactionNotificationForIp");
	try {

	    // This cast holds only while this email type's message is a
	    // DailyIPTransactionsExceedNotification. The cast is needed for constructBlockIPURL.
	    DailyIPTransactionsExceedNotification message = (DailyIPTransactionsExceedNotification) EmailType.DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION
		    .getMessage();
	    Map<String, String> templateData = new HashMap<String, String>();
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
	    this.smtpConnectionHandler.sendEmail(emailMessage);
	} catch (Exception e) {
	    LOGGER.error("An error occurred while sending the email.", e);
	    throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
		    SystemErrorCode.SEND_MAIL_ERROR);
	}
    }
    
    /**
     * Failures are rethrown as SystemException with the same message text as the IP alert method,
     * so the log entry is the only way to tell them apart.
     */
    public void sendUserBlockedForVerifyEmailNotification(String email) throws SystemException {
	LOGGER.debug("SMTPHandler sendUserBlockedForVerifyEmailNotification");
	try {


	    Map<String, String> templateData = new HashMap<String, String>();
	    templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
	    templateData.put("email", email);
	    templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));
	    EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_BLOCKED_BY_VERIFY_EMAIL.name())
		    .customerId(DEFAULT_CUSTOMER_ID).brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
		    .to(Collections.singletonList(email)).verifyEmailBeforeSend(false)
		    .emailClassType(EmailType.USER_BLOCKED_BY_VERIFY_EMAIL.getMessage().getClassType()).build();
	    this.smtpConnectionHandler.sendEmail(emailMessage);
	} catch (Exception e) {
	    LOGGER.error("An error occurred while sending the email.", e);
	    throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
		    SystemErrorCode.SEND_MAIL_ERROR);
	}

    }
    
    /**
     * There is no try block here, so send failures propagate as thrown. A null bccMail fails on
     * unboxing before anything is sent.
     */
    public void sendMail(Long customerId, String mailTo, String mailSubject, String mailBody, Boolean bccMail,
    	    EmailClassType type) throws SystemException {
    	LOGGER.debug("sendMail to : {},  mailSubject: {}, mailBody: {}", mailTo, mailSubject, mailBody);
    	List<String> bccList;
    	if (bccMail) {
    	    bccList = Collections.singletonList(DEFAULT_BCC_MAIL_ID);
    	} else {
    	    bccList = Collections.emptyList();
    	}
    	EmailMessage emailMessage = EmailMessage.builder().type("CUSTOM").customerId(customerId)
    		.to(Collections.singletonList(mailTo)).bcc(bccList).name(DEFAULT_FROM_ADDRESS_VALUE)
    		.subject(mailSubject).content(mailBody).verifyEmailBeforeSend(false).emailClassType(type).build();
    	this.smtpConnectionHandler.sendEmail(emailMessage);
    }
    
    public void sendEmailForLoginsFromNewDevicesForCustomer(String toEmail, String decisionResult, String endUserEmail,
    	    String profileName, String browser, String location, String time) throws SystemException {

    	Map<String, String> templateData = new HashMap<String, String>();
    	templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
    	// Template keys, including the capitalised "ProfileName", must match the placeholders of
    	// the stored template.
    	templateData.put("ProfileName", profileName);
    	templateData.put("browser", browser);
    	templateData.put("email", endUserEmail);
    	templateData.put("location", location);
    	templateData.put("time", time);

    	final String type;
    	final EmailClassType emailClassType;

    	// Only an exact match with the SUCCESS status text selects the success template. Any other
    	// value selects the failure template, and a null decisionResult throws.
    	EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
    		? EmailType.FP_SUCCESS_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER
    		: EmailType.FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER;

    	type = emailType.name();
    	emailClassType = emailType.getMessage().getClassType();

    	// Mails to customers and users set verifyEmailBeforeSend to true. The mails this class
    	// sends to the default BCC address set it to false.
    	EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(DEFAULT_CUSTOMER_ID)
    		.brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
    		.to(Collections.singletonList(toEmail)).verifyEmailBeforeSend(true).emailClassType(emailClassType)
    		.build();

    	this.smtpConnectionHandler.sendEmail(emailMessage);

        }
    
    public void sendEmailForLoginsFromNewDevicesForUser(String toEmail, String decisionResult, String endUserEmail,
    	    String profileName, String browser, String location, String time) throws SystemException {

    	Map<String, String> templateData = new HashMap<String, String>();
    	templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
    	templateData.put("ProfileName", profileName);
    	templateData.put("browser", browser);
    	templateData.put("email", endUserEmail);
    	templateData.put("location", location);
    	templateData.put("time", time);

    	final String type;
    	final EmailClassType emailClassType;

    	EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
    		? EmailType.FP_SUCCESS_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_USER
    		: EmailType.FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_USER;

    	type = emailType.name();
    	emailClassType = emailType.getMessage().getClassType();

    	EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(DEFAULT_CUSTOMER_ID)
    		.brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
    		.to(Collections.singletonList(toEmail)).verifyEmailBeforeSend(true).emailClassType(emailClassType)
    		.build();
    	this.smtpConnectionHandler.sendEmail(emailMessage);
        }
    
    public void sendEmailForLoginsFromIpForCustomer(Long customerId, String toEmail, String decisionResult,
    	    String endUserEmail, String profileName, String browser, String location, String time, String ip)
    	    throws SystemException {

    	Map<String, String> templateData = new HashMap<String, String>();
    	templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
    	templateData.put("ProfileName", profileName);
    	templateData.put("browser", browser);
    	templateData.put("email", endUserEmail);
    	templateData.put("location", location);
    	templateData.put("ipaddress", ip);
    	templateData.put("time", time);

    	final String type;
    	final EmailClassType emailClassType;

    	EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
    		? EmailType.FP_SUCCESS_LOGIN_IP_TO_CUSTOMER
    		: EmailType.FP_FAILED_LOGIN_IP_TO_CUSTOMER;

    	type = emailType.name();
    	emailClassType = emailType.getMessage().getClassType();

    	// Unlike the new-device alerts, this one is sent under the caller's customer id and sets
    	// no branding customer id.
    	EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(customerId)
    		.templateData(templateData).to(Collections.singletonList(toEmail)).verifyEmailBeforeSend(true)
    		.emailClassType(emailClassType).build();
    	this.smtpConnectionHandler.sendEmail(emailMessage);

        }
    
    /**
     * Failures are logged and not rethrown, so callers never receive the declared SystemException
     * from a send error.
     */
    public void sendTransactionAlertEmail(Customer customer, String totalTransactions, String remainingTransactions,
    	    String type, String message) throws SystemException {
    	try {
    	    Map<String, String> templateData = new HashMap<String, String>();
    	    templateData.put("logo", DEFAULT_LOGO_URL);
    	    templateData.put("email", customer.getEmail());
    	    templateData.put("firstName", customer.getFname());
    	    templateData.put("message", message);
    	    templateData.put("remainingTransactions", remainingTransactions);
    	    templateData.put("totalTransactions", totalTransactions);
    	    templateData.put("type", type);
    	    templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));
    	    // Sent under the default account but branded with the customer's own id.
    	    EmailMessage emailMessage = EmailMessage.builder()
    		    .type(EmailType.PAID_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.name()).customerId(DEFAULT_CUSTOMER_ID)
    		    .brandingCustomerId(customer.getId()).templateData(templateData)
    		    .to(Collections.singletonList(customer.getEmail())).verifyEmailBeforeSend(true)
    		    .emailClassType(
    			    EmailType.PAID_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.getMessage().getClassType())
    		    .build();
    	    this.smtpConnectionHandler.sendEmail(emailMessage);
    	} catch (Exception e) {
    	    LOGGER.error("An error occurred while sending the email.", e);
    	}

        }
    
    public void sendTransactionExceedsAlertEmail(Customer customer, String type, String methods) throws SystemException {

    	try {


    	    Map<String, String> templateData = new HashMap<String, String>();
    	    templateData.put("logo", DEFAULT_LOGO_URL);
    	    templateData.put("email", customer.getEmail());
    	    templateData.put("firstName", customer.getFname());
    	    templateData.put("methods", methods);
    	    templateData.put("type", type);
    	    templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));
    	    // The caller's type string becomes both the message type and the "type" template
    	    // value. The class type is always that of ZERO_TRANSACTIONS_REMAINING_NOTIFICATION.
    	    EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(DEFAULT_CUSTOMER_ID)
    		    .templateData(templateData).to(Collections.singletonList(customer.getEmail()))
    		    .bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID)).verifyEmailBeforeSend(true).emailClassType(
    			    EmailType.ZERO_TRANSACTIONS_REMAINING_NOTIFICATION.getMessage().getClassType())
    		    .build();
    	    this.smtpConnectionHandler.sendEmail(emailMessage);
    	} catch (Exception e) {
    	    LOGGER.error("An error occurred while sending the email.", e);
    	}

        }
    
    /**
     * Declares no exceptions: every failure, including the cast and the plan lookup, is only
     * logged.
     */
    public void sendAlertEmailToDemoCustomer(Customer customer, String remainingSMSAndEmail, String authType,
    	    String requestOrigin) {

    	try {


    	    DemoCustomerTransactionsRemainingAlert message = (DemoCustomerTransactionsRemainingAlert) EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT
    		    .getMessage();

    	    // The payment plan derived from the request origin selects the upgrade instructions
    	    // shown in the mail.
    	    String paymentPlan = Utility.getPaymentPlan(requestOrigin);

    	    String upgradeInstructions = message.getUpgradeInstruction(paymentPlan, customer.getUsername());

    	    Map<String, String> templateData = new HashMap<String, String>();
    	    templateData.put("logo", DEFAULT_LOGO_URL);
    	    templateData.put("authType", authType);
    	    templateData.put("firstName", customer.getFname());
    	    templateData.put("remainingSMSAndEmail", remainingSMSAndEmail);
    	    templateData.put("upgradeInstructions", upgradeInstructions);
    	    templateData.put("requestOrigin", requestOrigin);

    	    EmailMessage emailMessage = EmailMessage.builder()
    		    .type(EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.name())
    		    .customerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
    		    .to(Collections.singletonList(customer.getEmail()))
    		    .bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID)).verifyEmailBeforeSend(true)
    		    .emailClassType(
    			    EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.getMessage().getClassType())
    		    .build();

    	    this.smtpConnectionHandler.sendEmail(emailMessage);
    	} catch (Exception e) {
    	    LOGGER.error("An error occurred while sending the email.", e);
    	}
        }
    
    /**
     * Any Throwable is wrapped, with its cause, into SystemException, including a null bccEmail
     * failing on unboxing. The sender address and display name come from the caller.
     */
    public void sendFollowupMailToCustomers(String to, String subject, String content, Boolean bccEmail,
    	    String senderEmail, String fromName) throws SystemException {
    	try {
    	    LOGGER.debug("Sending Followup Mail to: {}", to);

    	    EmailMessage emailMessage = EmailMessage.builder().type("CUSTOMER FOLLOW UP")
    		    .customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(to))
    		    .bcc(bccEmail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID) : Collections.emptyList())
    		    .name(fromName).subject(subject).content(content).from(senderEmail).verifyEmailBeforeSend(false)
    		    .emailClassType(EmailType.BASIC_EMAIL.getMessage().getClassType()).build();
    	    this.smtpConnectionHandler.sendEmail(emailMessage);
    	} catch (Throwable t) {

    	    throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
    	}

        }
    
    /**
     * Goes through the attachment-capable send path. The recipient list is used as given, and the
     * default BCC is added only when bccEmail is true.
     */
    public void sendMailWithAttachments(List<String> to, String subject, String content, boolean bccEmail,
    	    String fromName, List<EmailAttachment> attachments, EmailClassType type) throws SystemException {

    	try {


    	    LOGGER.debug("Sending Email with Attachments to {}", Utility.getCommaSeparatedList(to));

    	    EmailMessage emailMessage = EmailMessage.builder().type("EMAIL_WITH_ATTACHEMENTS")
    		    .customerId(DEFAULT_CUSTOMER_ID).to(to)
    		    .bcc(bccEmail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID) : Collections.emptyList())
    		    .name(fromName).subject(subject).content(content).attachments(attachments)
    		    .verifyEmailBeforeSend(false).emailClassType(type).build();

    	    this.smtpConnectionHandler.sendEmailWithAttachments(emailMessage);
    	} catch (Throwable t) {

    	    throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
    	}


        }
    
    /**
     * Same as the overload above, plus cc recipients and a caller-supplied from address.
     */
    public void sendMailWithAttachments(List<String> to, List<String> cc, String subject, String content,
    	    boolean bccEmail, String fromName, String fromEmail, List<EmailAttachment> attachments, EmailClassType type)
    	    throws SystemException {

    	try {

    	    LOGGER.debug("Sending Email with Attachments to {}", Utility.getCommaSeparatedList(to));

    	    EmailMessage emailMessage = EmailMessage.builder().type("EMAIL_WITH_ATTACHEMENTS")
    		    .customerId(DEFAULT_CUSTOMER_ID).to(to).cc(cc).from(fromEmail)
    		    .bcc(bccEmail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID) : Collections.emptyList())
    		    .name(fromName).subject(subject).content(content).attachments(attachments)
    		    .verifyEmailBeforeSend(false).emailClassType(type).build();

    	    this.smtpConnectionHandler.sendEmailWithAttachments(emailMessage);
    	} catch (Throwable t) {

    	    throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
    	}

        }
    
    /**
     * Mails the usernames of licenses expiring today to the default BCC address, each followed by
     * "<br>". If the list is empty or nothing matches, no mail is sent.
     */
    public void listOfSocialDemoCustomerForExpiredEmail(List<CustomerLicense> customerLicenseList)
    	    throws SystemException {
    	LOGGER.debug("SMTPHandler sendExpiredEmailToSuperadmin");
    	SmtpProperties smtpProps = getDefaultSmtpProperties();

    	// Stops before building anything if no default SMTP properties are available.
    	ValidationUtils.checkNotNull(smtpProps, "SMTP Properties is null");

    	String subject = PropertiesRegistry.getProperty("email.subject.for.social.demo.customer.expired.list");
    	// The configured subject carries a "##date##" placeholder that becomes today's date. If
    	// the property has no placeholder, the subject is used unchanged.
    	subject = StringUtils.replace(subject, "##date##", Utility.getCurrentDate());
    	// Seeded with one space rather than empty, because the length check below treats a length
    	// of 1 as "nothing appended".
    	String message =" ";
        for (CustomerLicense customerLicense : customerLicenseList) {

        	// Expiry is matched by formatted date string, so any license whose expiry falls on
        	// today's calendar date qualifies, whatever its time of day.
        	if (Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate())
    	    .equals(Utility.convertTimestampToDateString(Utility.getCurrentTimestamp()))) {
            	message = message.concat(customerLicense.getUsername().concat("<br>"));
        	}
        }
    	LOGGER.debug("EmailMessage message {}", message);
    	// The buffer starts as a single space, so a length of exactly 1 means no license expires
    	// today and no mail is sent. One username "ab" makes it " ab<br>", length 7.
    	if(message.length()!= 1) {
    	EmailMessage emailMessage = EmailMessage.builder().type("SOCIAL LOGIN TRIAL EXPIRED CUSTOMER LIST")
    		.customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
    		.name(DEFAULT_FROM_ADDRESS_VALUE).subject(subject).content(message).verifyEmailBeforeSend(false)
    		.emailClassType(EmailClassType.NOTIFICATION).build();
    	this.smtpConnectionHandler.sendEmail(emailMessage);
    	}
}

    /**
     * @param licensePaymentAudit payment details to be sent in email.
     * @throws SystemException if there is any error.
     *
     * Sends a payment complete notification with the payment details to the additional bcc mail id.
     */
    public void sendPaymentCompleteNotification(LicensePaymentAudit licensePaymentAudit) throws SystemException {
        // This check runs before the try block, so its failure is not converted into the
        // SEND_MAIL_ERROR SystemException thrown below.
        ValidationUtils.checkNotNull(licensePaymentAudit.getCustomerId(),"Customer Id is null");

        try {
            String paymentPlanDesc = licensePaymentAudit.getPaymentPlanDesc();
            // The plan description must not be null. Otherwise equalsIgnoreCase throws, and the
            // catch block below reports it as a SEND_MAIL_ERROR. Any casing of "others" selects
            // the audit's description.
            if(paymentPlanDesc.equalsIgnoreCase("others"))
                paymentPlanDesc = licensePaymentAudit.getDescription();
            // If the message type does not return this class, the cast throws. That happens inside
            // the try, so it is reported as a SystemException.
            PaymentCompleteNotification paymentCompleteNotification = (PaymentCompleteNotification) EmailType.PAYMENT_COMPLETE_NOTIFICATION.getMessage();

            // Subject placeholders are filled in order: payer email, amount, plan description. A
            // null amount throws here and is reported through the catch block.
            String subject = paymentCompleteNotification.processSubject(new String[] { licensePaymentAudit.getEmail(), licensePaymentAudit.getAmount().toString(),licensePaymentAudit.getPaymentPlanDesc() });
            // BooleanUtils.toStringTrueFalse returns null for a null Boolean, so unset flags reach
            // the template as null. The numeric fields below become an empty string instead.
            String isMultisiteRequested = BooleanUtils.toStringTrueFalse(licensePaymentAudit.getIsMultisitePluginRequested());
            // Optional counts that are null are sent as an empty string, so the template shows a
            // blank rather than the text "null".
            String userUnits = licensePaymentAudit.getUserUnits() != null ? licensePaymentAudit.getUserUnits().toString() : "";
            String transactionUnits = licensePaymentAudit.getTransactionUnits() != null ? licensePaymentAudit.getTransactionUnits().toString() : "";
            String yearlySupportRequested = BooleanUtils.toStringTrueFalse(licensePaymentAudit.getYearlySupportRequested());
            String telephonyMethodsRequested = BooleanUtils.toStringTrueFalse(licensePaymentAudit.getTelephonyMethodsRequested());
            String supportHrs = licensePaymentAudit.getOneTimeSupportHrs() != null ? licensePaymentAudit.getOneTimeSupportHrs().toString() : "";
            String noOfInstances = licensePaymentAudit.getInstances() != null ? licensePaymentAudit.getInstances().toString() : "";
            String noOfSubsites = licensePaymentAudit.getSubsites() != null ? licensePaymentAudit.getSubsites().toString() : "";
            // The array is positional and must keep this order to match the content template's
            // placeholders. paymentPlanDesc here is the resolved value, so for the "others" plan
            // the free-text description appears in the body.
            String content = paymentCompleteNotification.processContent(new String[] { licensePaymentAudit.getEmail(), licensePaymentAudit.getAmount().toString(), paymentPlanDesc,noOfInstances, isMultisiteRequested,noOfSubsites, yearlySupportRequested,supportHrs,userUnits,transactionUnits,telephonyMethodsRequested });

            EmailMessage email = EmailMessage.builder()
                    .type(paymentCompleteNotification.getType().toString())
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .to(Collections.singletonList(ADDITIONAL_BCC_MAIL_ID))
                    .name(paymentCompleteNotification.getName())
                    .subject(subject)
                    .content(content)
                    .verifyEmailBeforeSend(false)
                    .emailClassType(paymentCompleteNotification.getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(email);
            LOGGER.debug(new LogMessage("Payment Complete Mail submitted."));

        }catch (Exception ex) {
            LOGGER.error("An error occurred while sending the email.",ex);
            // Every failure in the block, including null fields and wrong casts, becomes this one
            // error code. The original exception is kept only in the log line above.
            throw new SystemException("Error occurred while sending payment successful mail to info.", SystemErrorCode.SEND_MAIL_ERROR);
        }
    }

    /**
     *
     * @param customerPrimaryKey used to get limit exceeded Transaction.
     * @param email endUser Email mail id.
     * @param phone end user phone number.
     * @param deliveryType selected delivery type as email or sms.
     * @param currentLimit transactionCount of the current time span.
     * @param allowedLimit allowed transaction limit.
     * @param todayTxnCount transactionCount of the customerPrimaryKey today.
     * @param userAllowedLimit allowed limit for customerPrimaryKey in one day.
     * @param userName username of the customerPrimaryKey.
     * @throws SystemException if the any internal error occurs.
     *
     * This Method sends a transaction exceed email to the end user email id.
     */
    public void sendTelephonyCreditsExceededTransactionNotification(Long customerPrimaryKey, String email, String phone, String deliveryType, Integer currentLimit, Integer allowedLimit, Integer todayTxnCount, Integer userAllowedLimit,String userName) throws SystemException {
        LOGGER.info("SMTPHandler sendTelephonyCreditsExceededTransactionNotification");
        ValidationUtils.checkNotNull(customerPrimaryKey,"Customer ID is null");
        try {
            DailyTransactionsExceedNotification dailyTransactionsExceedNotification = (DailyTransactionsExceedNotification) EmailType.DAILY_TRANSACTIONS_EXCEED_NOTIFICATION.getMessage();

            Map<String, String> templateData = new HashMap<>();
            templateData.put("logo",DEFAULT_LOGO_URL);
            templateData.put("blockEndUserURL",dailyTransactionsExceedNotification.constructBlockEndUserURL(customerPrimaryKey.toString(),email, phone));
            templateData.put("customerUsername",userName);
            // The caller's parameter names do not match the template keys. userAllowedLimit and
            // todayTxnCount fill the daily keys, while allowedLimit and currentLimit fill the
            // hourly ones. A null in any of these Integers throws here and is reported as a
            // SystemException.
            templateData.put("dailyLimit", userAllowedLimit.toString());
            templateData.put("dailyTransaction", todayTxnCount.toString());
            templateData.put("deliveryType", deliveryType);
            templateData.put("endUserEmail", email);
            templateData.put("hourlyLimit", allowedLimit.toString());
            templateData.put("hourlyTransaction", currentLimit.toString());
            templateData.put("phoneOrEndUserEmail",phone);

            EmailMessage message = EmailMessage.builder()
                    .type(EmailType.DAILY_TRANSACTIONS_EXCEED_NOTIFICATION.name())
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .brandingCustomerId(customerPrimaryKey)
                    .templateData(templateData)
                    .to(Collections.singletonList(email))
                    .verifyEmailBeforeSend(false)
                    .emailClassType(dailyTransactionsExceedNotification.getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(message);


        }catch (Exception ex) {
            LOGGER.error("An error occurred while sending the email.",ex);
            throw new SystemException("Error occurred while sending exceeded transaction mail to info.", SystemErrorCode.FILE_ERROR);
        }
    }

    /**
     *
     * @param customerEmail customerPrimaryKey email id.
     * @param customerId customerPrimaryKey instance id.
     * @throws SystemException if there is any error.
     *
     * Sends an email to the customer regarding trial expiration.
     */
    public void sendWarningEmailToSocialDemoCustomer(String customerEmail, Long customerId) throws SystemException{

        LOGGER.info("SMTPHandler sendWarningEmailToSocialDemoCustomer");
        try {

            SocialLoginTrialExpirationWarning socialLoginTrialExpirationWarning = (SocialLoginTrialExpirationWarning) EmailType.SOCIAL_LOGIN_TRIAL_EXPIRATION_WARNING.getMessage();


            Map<String, String> templateData = new HashMap<>();
            templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
            templateData.put("url", socialLoginTrialExpirationWarning.createUpgradeLink(customerEmail));


            EmailMessage message = EmailMessage.builder()
                    .type(EmailType.SOCIAL_LOGIN_TRIAL_EXPIRATION_WARNING.name())
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .brandingCustomerId(customerId)
                    .templateData(templateData)
                    .to(Collections.singletonList(customerEmail))
                    .verifyEmailBeforeSend(true)
                    .emailClassType(EmailType.SOCIAL_LOGIN_TRIAL_EXPIRATION_WARNING.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(message);

        }catch (Exception ex) {
            LOGGER.error("An error occurred while sending the email.",ex);
            throw new SystemException("Error occurred while sending exceeded transaction mail to info.", SystemErrorCode.SEND_MAIL_ERROR);
        }
    }

    /**
     * @param customerEmail customerPrimaryKey email id.
     * @param customerId  customerPrimaryKey instance id
     * @throws SystemException if there is any error.
     *
     * Sends an email to the customer regarding trial expired.
     */
    public void sendExpiredEmailToSocialDemoCustomer(String customerEmail,Long customerId) throws SystemException{

        LOGGER.info("SMTPHandler sendWarningEmailToSocialDemoCustomer");
        try {

            SocialLoginTrialExpired socialLoginTrialExpired = (SocialLoginTrialExpired) EmailType.SOCIAL_LOGIN_TRIAL_EXPIRED.getMessage();


            Map<String, String> templateData = new HashMap<>();
            templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
            templateData.put("url", socialLoginTrialExpired.createUpgradeLink(customerEmail));


            EmailMessage message = EmailMessage.builder()
                    .type(EmailType.SOCIAL_LOGIN_TRIAL_EXPIRED.name())
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .brandingCustomerId(customerId)
                    .templateData(templateData)
                    .to(Collections.singletonList(customerEmail))
                    .verifyEmailBeforeSend(true)
                    .emailClassType(EmailType.SOCIAL_LOGIN_TRIAL_EXPIRED.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(message);

        }catch (Exception ex) {
            LOGGER.error("An error occurred while sending the email.",ex);
            throw new SystemException("Error occurred while sending exceeded transaction mail to info.", SystemErrorCode.SEND_MAIL_ERROR);
        }
    }

    /**
     * @param customerLicenseList list of customer's license
     * @throws SystemException if there is any error.
     *
     * Mails the usernames of the customers whose license expires five days from now (counting the current day)
     * to the default bcc mail id.
     */
    public void listOfSocialDemoCustomerForWarningEmail(List<CustomerLicense> customerLicenseList) throws SystemException{

        LOGGER.debug("SMTPHandler sendWarningEmailToSuperadmin");

        String subject = PropertiesRegistry.getProperty("email.subject.for.social.demo.customer.expiring.list");
        // StringUtils.replace returns null when the property is missing, so the mail would then go
        // out with a null subject.
        subject = StringUtils.replace(subject, "##date##", Utility.getCurrentDate());

        // The content starts as a single space, not as an empty string. The length check below
        // depends on this.
        String message = " ";

        for (CustomerLicense customerLicense : customerLicenseList) {
            // Only the date parts are compared, as formatted strings, so a license matches
            // whatever its time of expiry on the target day. The target date is recomputed for
            // every license, so a run that crosses midnight can use two different target days.
            if (Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate()).equals(Utility.convertTimestampToDateString(Utility.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), 5)))) {
                // Each matching username is followed by an HTML line break, so the content is
                // meant to be read as HTML with one name per line. A null username fails here, and
                // since this method has no try block, the exception reaches the caller unwrapped.
                message = message.concat(customerLicense.getUsername().concat("<br>"));
            }
        }
        LOGGER.debug("EmailMessage message"+message);
        // the message starts as a single space, so length 1 means no customer matched
        if(message.length()!=1) {
            EmailMessage email = EmailMessage.builder()
                    .type("SOCIAL LOGIN TRIAL EXPIRING CUSTOMER LIST")
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .to(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
                    .name(DEFAULT_FROM_ADDRESS_VALUE)
                    .subject(subject)
                    .content(message)
                    .verifyEmailBeforeSend(false)
                    .emailClassType(EmailClassType.NOTIFICATION)
                    .build();
            smtpConnectionHandler.sendEmail(email);
        }
    }

    public void sendLicenseExpiryWarningEmailForTwoFactor(String testEmailId,String customerMail,String daysRemaining,String licenseType,String licenseName) throws SystemException, IOException {
        LOGGER.info("SMTPHandler sendLicenseExpiryWarningEmailForTwoFactor");
        try {


            TimeLicenseTwoFactorExpirationWarning timeLicenseTwoFactorExpirationWarning = (TimeLicenseTwoFactorExpirationWarning) EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRATION_WARNING.getMessage();


            SmtpProperties smtpServer = defaultSMTPConfiguration.getSecondarySmtpServer();
            SMTPConnectionSettings fromSettings = new SMTPConnectionSettings(smtpServer);
            fromSettings.setName(StringUtils.isNotBlank(testEmailId) ? customerMail : DEFAULT_FROM_ADDRESS_VALUE);

            String content = timeLicenseTwoFactorExpirationWarning.processContent(new String[]{customerMail,daysRemaining,licenseName});
            String subject = timeLicenseTwoFactorExpirationWarning.processSubject(new String[]{licenseType});

            // A test address that is non-blank (whitespace counts as blank) redirects the mail
            // away from the customer. customerMail still fills the body, so the test recipient
            // sees what the customer would see.
            String to = StringUtils.isNotBlank(testEmailId) ? testEmailId : customerMail;

            EmailMessage message = EmailMessage.builder()
                    .type(timeLicenseTwoFactorExpirationWarning.getType().toString())
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .to(Collections.singletonList(to))
                    .bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
                    .name(timeLicenseTwoFactorExpirationWarning.getName())
                    .subject(subject)
                    .content(content)
                    .verifyEmailBeforeSend(true)
                    .emailClassType(EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRATION_WARNING.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(message);

        }catch (Exception ex) {
            LOGGER.error("An error occurred while sending the email.",ex);
            throw new SystemException("Error occurred while sending License Expiry Warning Email For Two Factor mail to info.", SystemErrorCode.SEND_MAIL_ERROR);
        }
    }

    public void sendLicenseExpiredWarningEmailForTwoFactor(String testEmailId,String customerMail,String licenseType,String licenseName) throws SystemException, IOException {

        LOGGER.info("SMTPHandler sendLicenseExpiredWarningEmailForTwoFactor");
        try {


            TimeLicenseTwoFactorExpired timeLicenseTwoFactorExpired = (TimeLicenseTwoFactorExpired)EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRED.getMessage();


            SmtpProperties smtpServer = defaultSMTPConfiguration.getSecondarySmtpServer();
            SMTPConnectionSettings fromSettings = new SMTPConnectionSettings(smtpServer);
            fromSettings.setName(StringUtils.isNotBlank(testEmailId) ? customerMail : DEFAULT_FROM_ADDRESS_VALUE);

            String content = timeLicenseTwoFactorExpired.processContent(new String[]{customerMail,licenseName});
            String to = StringUtils.isNotBlank(testEmailId) ? testEmailId : customerMail;


            EmailMessage message = EmailMessage.builder()
                    .type(timeLicenseTwoFactorExpired.getType().toString())
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .to(Collections.singletonList(to))
                    .bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
                    .name(timeLicenseTwoFactorExpired.getName())
                    .subject(timeLicenseTwoFactorExpired.getSubject())
                    .content(content)
                    .verifyEmailBeforeSend(true)
                    .emailClassType(EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRED.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(message);

        }catch (Exception ex) {
            LOGGER.error("An error occurred while sending the email.",ex);
            throw new SystemException("Error occurred while sending License Expired Warning Email For Two Factor mail to info.", SystemErrorCode.SEND_MAIL_ERROR);
        }
    }

    /**
     *
     * @param testEmailId test email id
     * @param customerMail customer's email id
     * @param daysRemaining days till expiration
     * @param licenseType value used in the email subject
     * @param licenseName license name
     * @throws SystemException if there is any error
     * @throws IOException if there is any exception while sending a certain message
     *
     * This method sends the support warning to the customer on his registered email id, or to the test email id when one is given
     */
    public void sendLicenseExpiryWarningEmailForSupport(String testEmailId,String customerMail,String daysRemaining,String licenseType,String licenseName) throws SystemException, IOException {

        LOGGER.info("SMTPHandler sendLicenseExpiryWarningEmailForTwoFactor");
        try {

            TimeLicenseSupportExpirationWarning timeLicenseSupportExpirationWarning = (TimeLicenseSupportExpirationWarning) EmailType.TIME_LICENSE_SUPPORT_EXPIRATION_WARNING.getMessage();

            SmtpProperties smtpServer = defaultSMTPConfiguration.getSecondarySmtpServer();
            SMTPConnectionSettings fromSettings = new SMTPConnectionSettings(smtpServer);
            fromSettings.setName(StringUtils.isNotBlank(testEmailId) ? customerMail : DEFAULT_FROM_ADDRESS_VALUE);

            LOGGER.debug(" ----------------> LicenseTypeCheck : {}",licenseName);
            String content= timeLicenseSupportExpirationWarning.processContent(new String[]{customerMail,daysRemaining,licenseName});
            String subject = timeLicenseSupportExpirationWarning.processSubject(new String[]{licenseType});
            String to = StringUtils.isNotBlank(testEmailId) ? testEmailId : customerMail;

            EmailMessage message = EmailMessage.builder()
                    .type(timeLicenseSupportExpirationWarning.getType().toString())
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .to(Collections.singletonList(to))
                    .bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
                    .name(timeLicenseSupportExpirationWarning.getName())
                    .subject(subject)
                    .content(content)
                    .verifyEmailBeforeSend(true)
                    .emailClassType(EmailType.TIME_LICENSE_SUPPORT_EXPIRATION_WARNING.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(message);


        }catch (Exception ex) {
            LOGGER.error("An error occurred while sending the email.",ex);
            throw new SystemException("Error occurred while sending Subscription Expiry Warning Email For Support plan to info.", SystemErrorCode.SEND_MAIL_ERROR);
        }
    }

    /**
     *
     * @param to to whom email is to be sent.
     * @param subject subject of email message.
     * @param content content of email message.
     * @throws SystemException if there is any error.
     *
     * This method is called for quickEmail.
     */
    public void sendQuickMailFromPaymentPageVisitReport(String to, String subject, String content) throws SystemException {

        EmailMessage message = EmailMessage.builder()
                    .type("PAYMENT PAGE VISIT FOLLOW UP")
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .to(Collections.singletonList(to))
                    .name(DEFAULT_FROM_ADDRESS_VALUE)
                    .subject(subject)
                    .content(content)
                    .verifyEmailBeforeSend(false)
                    .emailClassType(EmailClassType.NOTIFICATION)
                    .build();
        // There is no try block, so any exception from building or sending reaches the caller as
        // thrown rather than as a SEND_MAIL_ERROR.
        smtpConnectionHandler.sendEmail(message);

    }

    /**
     * @param to               Email id of the recipient
     * @param subject          Subject of the message
     * @param emailContent     Content of the message
     * @param bccMail          when true, the default bcc mail id is added as bcc.
     * @throws SystemException if there is any error.
     *
     * This method is called to send failedPayment Mail.
     */
    public void sendMailForFailedPayments(String to, String subject, String emailContent, Boolean bccMail) throws SystemException {
        LOGGER.info("sendMail to : " + to + " mailSubject:" + subject + " mailBody:" + emailContent);

        // A null bccMail throws a NullPointerException on unboxing, and since this method has no
        // try block, it reaches the caller unwrapped. When bccMail is false, the bcc list still
        // holds one entry, the empty string.
        String defaultBccMailID = bccMail.booleanValue() ? DEFAULT_BCC_MAIL_ID : "";

        EmailMessage message = EmailMessage.builder().type("CUSTOM")
                    .customerId(DEFAULT_CUSTOMER_ID)
                    .to(Collections.singletonList(to))
                    .bcc(Collections.singletonList(defaultBccMailID))
                    .name(DEFAULT_FROM_ADDRESS_VALUE)
                    .subject(subject)
                    .content(emailContent)
                    .verifyEmailBeforeSend(false)
                    .emailClassType(EmailClassType.NOTIFICATION)
                    .build();
        smtpConnectionHandler.sendEmail(message);

    }

    private SmtpProperties getDefaultSmtpProperties() throws SystemException {
        return getSmtpProperties(defaultSMTPConfiguration);
    }

    private SmtpProperties getThirdSmtpProperties() throws SystemException {
        // On-premise builds take the primary server stored for customer 1, without a reachability
        // check. Other builds use the third server of the injected default configuration.
        if (ComponentAccessor.getSystemInfo().isOnPremiseBuild())
            return getSmtpConfiguration(DEFAULT_CUSTOMER_ID).getPrimarySmtpServer();
        return getThirdSmtpProperties(defaultSMTPConfiguration);
    }

    /**
     * Tries the primary server first and falls back to the secondary only when the primary is not
     * reachable. A null configuration returns null instead of throwing, so callers must handle a
     * null result. When neither server is reachable it throws SEND_MAIL_DEFAULT_UNINITIALIZED,
     * whatever the configuration holds.
     */
    private SmtpProperties getSmtpProperties(SmtpConfiguration smtpConfiguration) throws SystemException {
        if (smtpConfiguration == null) {
            return null;
        }
        SmtpProperties propertiesToSendMessage;
        if (isSmtpHostReachable(smtpConfiguration.getPrimarySmtpServer())) {
            propertiesToSendMessage = smtpConfiguration.getPrimarySmtpServer();
        } else if (isSmtpHostReachable(smtpConfiguration.getSecondarySmtpServer())) {
            propertiesToSendMessage = smtpConfiguration.getSecondarySmtpServer();
        } else {
            throw new SystemException("No default SMTP configuration is specified", SystemErrorCode.SEND_MAIL_DEFAULT_UNINITIALIZED);
        }
        LOGGER.debug(new LogMessage("Using Smtp Server {} to send messages ", propertiesToSendMessage));
        return propertiesToSendMessage;
    }

    /**
     * There is no fallback here: only the third server is tried, and if it is not reachable the
     * call throws. Unlike getSmtpProperties, there is no null check, so a null configuration fails
     * on the first getter.
     */
    private SmtpProperties getThirdSmtpProperties(SmtpConfiguration smtpConfiguration) throws SystemException {
        SmtpProperties propertiesToSendMessage;
        if (isSmtpHostReachable(smtpConfiguration.getThirdSmtpServer())) {
            propertiesToSendMessage = smtpConfiguration.getThirdSmtpServer();
            LOGGER.debug(new LogMessage("Using Smtp Server {} to send messages ", propertiesToSendMessage));
            return propertiesToSendMessage;
        } else {
            throw new SystemException("No Third SMTP configuration is specified", SystemErrorCode.SEND_MAIL_DEFAULT_UNINITIALIZED);
        }
    }

    /**
     * Reachable here means only that the host name resolves. No connection is opened, and
     * DEFAULT_WAIT_TIME is only written to the log.
     */
    private boolean isSmtpHostReachable(SmtpProperties smtpServer) {
        String smtpHostName = null;
        try {
            if (smtpServer == null || StringUtils.isBlank(smtpServer.getSmtpHost())) {
                LOGGER.error(new LogMessage("Smtp Server Not Specified or the host is null"));
                return false;
            }
            smtpHostName = smtpServer.getSmtpHost();
            // The result is discarded. Only the exception on a name that fails to resolve matters,
            // and the catch below turns it into false.
            InetAddress.getByName(smtpHostName);

            LOGGER.debug(new LogMessage("Checking if Smtp Server {} is reachable in {} for smtp configuration: {}",
                    new Object[] { smtpHostName, Integer.valueOf(DEFAULT_WAIT_TIME), smtpServer }));
            return true;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("There was an error connecting to smtp host{} ", smtpHostName), e);
        }
        return false;
    }

    /**
     * customerID must not be null. The customer's own settings are used only when the stored
     * preferences have an id and the default-settings flag is not true; a null flag counts as
     * false. Otherwise an empty SmtpConfiguration is returned.
     */
    private SmtpConfiguration getSmtpConfiguration(Long customerID) {
        CustomerSmtpPreferences customerSmtpPreferences = getCustomerSmtpPreferences(customerID.longValue());
        return Optional.ofNullable(customerSmtpPreferences.getId()).isPresent()
                && !BooleanUtils.toBoolean(customerSmtpPreferences.getUseDefaultSettings())
                        ? CustomerSmtpConfigurationHelper.getSmtpConfig(customerSmtpPreferences)
                        : new SmtpConfiguration();
    }

    public void verifyEmail(String email, Long customerId, Boolean checkPublicDomainList) {
        try {
            String domainName = email.substring(email.indexOf("@") + 1).toLowerCase();

            //Check if domain is valid from registry.
            if (BooleanUtils.isTrue(EmailDomainRegistry.isValidDomain(domainName))) {
                // A domain found in the registry skips every later check, including the
                // registration validator and the disposable check.
                return;
            }
            //validate end user email
            moEmailValidator.isEmailValidForRegistration(email, customerId, checkPublicDomainList);

            // skip the disposable email check for requests from localhost
            if (!Boolean.parseBoolean(PropertiesRegistry.getProperty("is.request.from.localhost"))) {
                LOGGER.debug("Check if disposable using API.");
                callServiceToCheckDisposableEmail(email, customerId);
            }
        } catch (JSONException | UnsupportedEncodingException t) {
            LOGGER.error(t.getMessage(), t);
            throw new BusinessException("Invalid Email. Please enter a valid Email.",
                    BusinessErrorCode.INVALID_EMAIL);
        }
    }

    private void callServiceToCheckDisposableEmail(String email, Long customerId)
            throws JSONException, UnsupportedEncodingException {
        // Checked before the API call, so an address that is already blocked never reaches the
        // verification service.
        if (!userTransactionsHandler.isVerifyEmailTransactionAllowed(email))
            throw new BusinessException("This is not a valid email. please enter a valid email.",
                    BusinessErrorCode.INVALID_EMAIL);
        String apiUrl = verifyEmailAPIURL;
        // A customer's own API URL replaces the default only when it is non-blank.
        if (customerId != null) {
            CustomerEmailVerfiyapiPreferences customerEmailVerifyAPIPreferences = customerEmailVerificationAPIHandler
                    .getCustomerEmailVerifyAPIPreferences(customerId);
            if (StringUtils.isNotBlank(customerEmailVerifyAPIPreferences.getEmailVerificationApiUrl())) {
                apiUrl = customerEmailVerifyAPIPreferences.getEmailVerificationApiUrl();
            }
        }
        String url = apiUrl + "&email=" + URLEncoder.encode(email, "UTF-8");
        String response = Http5Utils.sendGetRequest(url);

        // create json object
        JSONObject emailStatusInfo = new JSONObject(response);
        LOGGER.debug("verifyEmail getStatus - " + emailStatusInfo);
        if (emailStatusInfo.has("result")) {
            String result = emailStatusInfo.getString("result");
            // When "result" is present, "disposable" must be a boolean, or a JSONException is
            // thrown.
            Boolean disposableEmail = emailStatusInfo.getBoolean("disposable");
            // These values are unused. The calls only require both keys to be present as booleans.
            emailStatusInfo.getBoolean("safe_to_send");
            emailStatusInfo.getBoolean("accept_all");
            // The failure is logged before the block check so that this attempt counts toward the
            // limit.
            if (StringUtils.equalsIgnoreCase(result, "invalid") || disposableEmail) {
                userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", StatusCode.FAILED.toString());
                userTransactionsHandler.blockUserIfVerifyEmailTransactionsExceeded(email);
                throw new BusinessException("This is not a valid email. please enter a valid email.",
                        BusinessErrorCode.INVALID_EMAIL_QUICK_EMAIL);
            } else {
                // "reason" and "message" are both required here. They are stored as
                // result-reason-message, joined by hyphens.
                String emailVerifyStatus = emailStatusInfo.getString("result") + "-" + emailStatusInfo.getString("reason")
                        + "-" + emailStatusInfo.getString("message");
                userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", emailVerifyStatus);
            }
        } else {
            // Without "result", the response must still carry "message".
            userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL",
                    emailStatusInfo.getString("message"));
        }
    }

    /** Purpose:Check if email is valid or not
     *  Behaviour : This method first checks if email transaction is allowed
     *              or not, then makes call to service
     *              depending upon which third party API is selected. Finally
     *              it checks the response and accordingly logs the user transaction and
     *              blocks the user going forward if needed
     *
     * @param email - recipient email address
     * @param isSecondary - if secondary email verification API needs to be used.
     */
    public void verifyEmailFromApi(String email, Boolean isSecondary) {
        try {
            LOGGER.debug("Check if email address is valid or not.");
            // When the property is true, nothing runs at all: no block check, no API call and no
            // transaction log.
            if (!Boolean.parseBoolean(PropertiesRegistry.getProperty("is.request.from.localhost"))) {
                if (!userTransactionsHandler.isVerifyEmailTransactionAllowed(email))
                    throw new BusinessException("This is not a valid email. please enter a valid email.",
                            BusinessErrorCode.EMAIL_BLOCKED);
                // False selects the ternary URL. The primary verifyEmailAPIURL is never used by
                // this method.
                String url = isSecondary ? verifyEmailAPIURLSecondary
                        : verifyEmailAPIURLTernary;
                url = url.formatted(URLEncoder.encode(email, "UTF-8"));
                String response = Http5Utils.sendGetRequest(url);

                // create json object
                JSONObject emailStatusInfo = new JSONObject(response);
                // A response without "result" passes silently and logs no transaction.
                if (emailStatusInfo.has("result")) {
                    LOGGER.debug("verifyEmail getStatus - " + emailStatusInfo.getString("result"));
                    String result = emailStatusInfo.getString("result");
                    if (StringUtils.equalsIgnoreCase(result, "invalid")) {
                        String reason = emailStatusInfo.getString("reason");
                        LOGGER.debug("Reason For Invalid EmailMessage: " + reason);
                        // A blank reason falls back to the FAILED name, both for the log and for
                        // the error code lookup.
                        reason = StringUtils.isNotBlank(reason) ? reason : StatusCode.FAILED.toString();
                        userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", reason);
                        BusinessErrorCode bec = BusinessErrorCode.INVALID_EMAIL;
                        try {
                            // The reason is matched to an error code by its upper-cased name. An
                            // unknown name throws IllegalArgumentException, which is caught, so
                            // INVALID_EMAIL is kept.
                            bec = BusinessErrorCode.valueOf(reason.toUpperCase());
                        } catch (Exception e) {
                            LOGGER.error("An error occurred while sending the email.", e);
                        }
                        // Called after logging, so the current failure is counted before the limit
                        // is checked.
                        userTransactionsHandler.blockUserIfVerifyEmailTransactionsExceeded(email);
                        throw new BusinessException("This is not a valid email. please enter a valid email.",
                                bec);
                    } else {
                        userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL",
                                emailStatusInfo.getString("result"));
                    }
                }
            }
        } catch (BusinessException t) {
            LOGGER.error(t.getMessage(), t);
            throw new BusinessException("Invalid EmailMessage. Please enter a valid email address.",
                    t.getErrorCode());
        } catch (SystemException | JSONException | UnsupportedEncodingException e) {
            LOGGER.error("An error occurred while sending the email.", e);
            throw new BusinessException("Invalid EmailMessage. Please enter a valid email address.",
                    BusinessErrorCode.INVALID_EMAIL);
        }
    }

    /**
     * Both exception types are listed so that either one rolls back the save.
     */
    @Transactional(rollbackFor = { SystemException.class, BusinessException.class })
    public CustomerSmtpPreferences saveDeliveryPreferences(CustomerSmtpPreferences customerSmtpPreferences) {
        ValidationUtils.checkNotNull(customerSmtpPreferences, "Customer SMTP Configuration is null");
        // Either host set to "localhost", in any letter case, is rejected before anything is
        // written.
        if (StringUtils.equalsIgnoreCase(customerSmtpPreferences.getPrimaryHostName(), "localhost")
                || StringUtils.equalsIgnoreCase(customerSmtpPreferences.getSecondaryHostName(), "localhost")) {
            throw new SystemException(BusinessErrorCode.INVALID_SMTP_CONFIGURATION);
        }
        // Whether a preference with this id already exists decides between update and create.
        boolean isValidCustomerPrefs = customerSmtpPreferenceDao
                .isValidCustomerPreference(customerSmtpPreferences.getId());
        if (isValidCustomerPrefs) {
            customerSmtpPreferenceDao.updateSmtpConfiguration(customerSmtpPreferences);
        } else {
            customerSmtpPreferenceDao.createSmtpConfiguration(customerSmtpPreferences);
        }
        // Returns the same instance that was passed in.
        return customerSmtpPreferences;
    }

    public Boolean doesSMTPConfigurationExistForCustomer(Long customerId) {
        // If the customer has its own SMTP configuration return true
        if (customerSmtpPreferenceDao.isValidCustomerPreference(customerId))
            return true;
        // Search for the customer mapped to superadmin and see if there is a config
        LOGGER.debug("CustomerSmtpPreferences not found for customer : {} , fetching from superadmin", customerId);
        // Falls back to the configuration of the super admin mapped to this customer.
        return customerSmtpPreferenceDao
                        .isValidCustomerPreference(CustomerKeysRegistry.getSuperAdminId(customerId));
    }

    public OtpOverEmail constructOtpMailContent(GenerateOtpContext otpContext) {
        // Get the message for the OTP over email type
        OtpOverEmail message = (OtpOverEmail) (Object) EmailType.OTP_OVER_EMAIL.getMessage();
        // Construct message with template fetched
        message = (OtpOverEmail) (Object) message.constructMessage(otpContext.getEmailTemplate());
        String otp = otpContext.getOtpToken()
                .getOtp();
        String transactionName = otpContext.getGenerateOtpAudit()
                .getTransactionDetails();
        String ipAddress = otpContext.getChallengeRequest()
                .getIpAddress();
        String location = "";
        GenerateOtpAudit audit = otpContext.getGenerateOtpAudit();
        Long endUserId = audit.getEndUserId();
        Long customerId = audit.getCustomerId();

        // Until the lookup below succeeds, username and firstName both hold the audit's end-user
        // name, or "" when that is null.
        String  username  = org.apache.commons.lang3.StringUtils.defaultString(audit.getEndUserName());
        String  firstName = org.apache.commons.lang3.StringUtils.defaultString(audit.getEndUserName());
        String  lastName  = "";

        // The lookup runs only when both ids are known. A failed lookup is only logged, so the
        // email still goes out with the audit-based names.
        if (endUserId != null && customerId != null) {
            try {
                final EndUser endUserById = this.userHandler.getEndUserById(customerId, endUserId);
                if (endUserById != null) {
                    // A blank username falls back to the primary email.
                    username = (String) org.apache.commons.lang3.StringUtils.defaultIfBlank(endUserById.getUsername(),
                            endUserById.getPrimaryEmail());
                    firstName = org.apache.commons.lang3.StringUtils.defaultString(endUserById.getFname());
                    lastName = org.apache.commons.lang3.StringUtils.defaultString(endUserById.getLname());
                }
            } catch (Exception e) {
                SMTPHandler.LOGGER.warn(
                        "Unable to fetch user details for endUserId: {}, customerId: {}. Exception: {}", endUserId,
                        customerId, e.getMessage());
            }
        }

        // Build the location placeholder value from the IP address
        String content = message.getContent();
        // The IP lookup runs only when the template uses the placeholder and an IP is present. For
        // example city C, region R and country N give "C, R, N". A missing country leaves a
        // trailing ", ".
        if (org.apache.commons.lang3.StringUtils.contains(content, "##Location##")
                && org.apache.commons.lang3.StringUtils.isNotBlank(ipAddress)) {
            Map<String, String> locationMap = Utility.getLocation(ipAddress);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(locationMap.get("location.city"))) {
                location = location + (String) locationMap.get("location.city") + ", ";
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(locationMap.get("location.region"))) {
                location = location + (String) locationMap.get("location.region") + ", ";
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(locationMap.get("location.countryName"))) {
                location = location + (String) locationMap.get("location.countryName");
            }
        }
        CustomerPagesRebrandingPreferences brandingPreferences = this
                .getCustomerBrandingPreferences(otpContext.getGenerateOtpAudit()
                        .getCustomerId());
        // The array is positional. Its order must match the placeholders processContent fills:
        // otp, transaction, ip, location, username, first name, last name.
        content = message.processContent(brandingPreferences,
                new String[] { otp, transactionName, ipAddress , location, username, firstName, lastName
                });
        // The subject is filled with the OTP only.
        String subject = message.processSubject(new String[] { otp });
        return new OtpOverEmail(subject, content, message.getName());
    }

    /**
     * user stays null for a new end user, and null is passed on into the links and the content.
     */
    public OutOfBandEmail getContentWithLinks(GenerateOtpContext otpContext) {
        String user = null;

        // If user already exists, get its unique username
        if (otpContext.isExistingEndUser()) {
            user = otpContext.getGenerateOtpAudit()
                    .getExternalEndUserId();
        }
        String endUserEmail = otpContext.getGenerateOtpAudit()
                .getEndUserEmail();

        // Get customer id, key, otp token and transaction details
        Long customerId = otpContext.getGenerateOtpAudit()
                .getCustomerId();
        // The "key" is just the customer id as text. It is parsed back to a Long for the branding
        // lookup.
        String customerKey = customerId.toString();
        String otp = otpContext.getOtpToken()
                .getOtp();
        String transactionName = otpContext.getGenerateOtpAudit()
                .getTransactionDetails();
        String ipAddress = otpContext.getChallengeRequest()
                .getIpAddress();

        // Construct message with contents from saved out of band email type template
        OutOfBandEmail message = (OutOfBandEmail) (Object) EmailType.OUT_OF_BAND_EMAIL.getMessage();
        message = (OutOfBandEmail) (Object) message.constructMessage(otpContext.getEmailTemplate());
        // Get content
        String content = message.getContent();

        // Construct and append location to authenticate
        String location = "";
        // Unlike the OTP email, the location here ends with ". " after the country.
        if (content.contains("##Location##") && StringUtils.isNotBlank(ipAddress)) {
            Map<String, String> locationMap = Utility.getLocation(ipAddress);
            if (StringUtils.isNotBlank(locationMap.get("location.city"))) {
                location += locationMap.get("location.city") + ", ";
            }
            if (StringUtils.isNotBlank(locationMap.get("location.region"))) {
                location += locationMap.get("location.region") + ", ";
            }
            if (StringUtils.isNotBlank(locationMap.get("location.countryName"))) {
                location += locationMap.get("location.countryName") + ". ";
            }
        }

        // Construct accept and deny url to processContent for send otp OOB
        String acceptLink = message.getAcceptLink(customerKey, user, endUserEmail, otp);
        String denyLink = message.getDenyLink(customerKey, user, endUserEmail, otp);

        // toMap throws on duplicate keys, so ACCEPT and DENY must print differently.
        Map<String, String> urls = Stream.of(
                new AbstractMap.SimpleEntry<>(URLName.ACCEPT.toString(), acceptLink),
                new AbstractMap.SimpleEntry<>(URLName.DENY.toString(), denyLink))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // The form URI wraps both links. It goes last in the positional content array, after
        // location.
        String transactionFormUri = shortUrlUtility.getTransactionFormUri(urls,
                ShortURLTransactionType.OUT_OF_BAND_AUTHENTICATION, transactionName, customerId);

        // Fetch customer rebranding preference and add logo path
        CustomerPagesRebrandingPreferences brandingPreferences =
                getCustomerBrandingPreferences(Long.valueOf(customerKey));
        // Fill the content placeholders, including the transaction form uri
        content = message.processContent(brandingPreferences, new String[] {
                user, endUserEmail, customerKey, otp, transactionName, ipAddress, location, transactionFormUri
        });
        // The subject is sent as stored, with no placeholders filled.
        return new OutOfBandEmail(message.getSubject(), content, message.getName());
    }

    /**
     * Builds an audit that is already marked generated, validated and successful. Every timestamp
     * is the same UTC instant, and userName is stored as both the external id and the email.
     */
    public GenerateOtpAudit generateOtpAudit(Long customerId, String userName, String phone,
            String transactionDetails) {

        LOGGER.debug("generateOtpAudit in SMTPHandler : Customer Id: " + customerId + " Username : "
                + userName + "phone: " + phone);

        GenerateOtpAudit audit = new GenerateOtpAudit();
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);
        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();

        audit.setCustomerId(customerId);
        audit.setExternalEndUserId(userName);
        audit.setEndUserPhone(phone);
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
        // Null when no end user matches userName.
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);

        return audit;
    }

    /**
     * The returned object is changed in place: a logo path containing the default path is replaced
     * with the email template logo. A null logo path is left as it is.
     */
    public CustomerPagesRebrandingPreferences getCustomerBrandingPreferences(long customerId) {
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
                .getCustomerPreferencesByCustomerId(customerId);
        if (StringUtils.contains(branding.getLogoPath(), Constants.CUSTOMER_REBRANDING.DEFAULT_LOGO_PATH)) {
            branding.setLogoPath(Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO);
        }
        LOGGER.debug("Logo path for email in branding object" + branding.getLogoPath());

        return branding;
    }

    private CustomerPagesRebrandingPreferences getCustomerBrandingPreferencesByCompanyName(
            String companyName) {
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
                .getCustomerRebrandingPreferencesByCompanyName(companyName);
        // The logo path must not be null here, because contains is called on it directly.
        if (branding.getLogoPath()
                .contains(Constants.CUSTOMER_REBRANDING.DEFAULT_LOGO_PATH)) {
            branding.setLogoPath(Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO);
        }

        LOGGER.debug("Logo path for email in branding object" + branding.getLogoPath());

        return branding;
    }

    /**
     * The notice goes only to the configured support address. The content array is positional:
     * customer first name, support address, details.
     */
    private void sendBounceOrSpamEmailNotification(String details, Customer customer, BaseEmailMessage message) {
        String supportEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
        String content = message.processContent(new String[]{customer.getFname(), supportEmail, details});
        EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
                .customerId(customer.getId())
                .to(Collections.singletonList(supportEmail))
                .name(message.getName())
                .subject(message.getSubject())
                .content(content)
                .verifyEmailBeforeSend(true)
                .emailClassType(message.getClassType())
                .build();
        smtpConnectionHandler.sendEmail(emailMessage);
    }


    public void sendImpersonationEmail(String username, String email, String firstNameLastName, String token, Long customerId) {

        ImpersonationEmail ie = (ImpersonationEmail) EmailType.IMPERSONATION_EMAIL.getMessage();

        getSmtpConfiguration(customerId);
        CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);

        String content = ie.processContent(
                customerPagesRebrandingPreferences,
                new String[]{username, email, firstNameLastName, token}
                );

        EmailMessage message = EmailMessage.builder()
                .type(ie.getType().toString())
                .customerId(customerId)
                .to(Collections.singletonList(email))
                .name(ie.getName())
                .subject(ie.getSubject())
                .content(content)
                .verifyEmailBeforeSend(true)
                .emailClassType(EmailType.IMPERSONATION_EMAIL.getMessage().getClassType())
                .build();
        smtpConnectionHandler.sendEmail(message);
    }



    public CustomerSmtpPreferences getCustomerSmtpPreferences(Customer customer) {
        return getCustomerSmtpPreferences(customer.getId());
    }

    public CustomerSmtpPreferences getCustomerSmtpPreferences(long id) {

        CustomerSmtpPreferences customerSmtpPreferences = customerSmtpPreferenceDao.getCustomerSmtpPreferences(id);
        if (customerSmtpPreferences.getId() == null) {
            LOGGER.debug("CustomerSmtpPreferences not found for customer : {} , fetching from superadmin", id);
            customerSmtpPreferences = customerSmtpPreferenceDao.getCustomerSmtpPreferences(CustomerKeysRegistry.getSuperAdminId(id));
        }
        return customerSmtpPreferences;
    }

   public boolean isCustomerSmtpUsed(Long customerId) {
        LOGGER.trace("isCustomSMTPConfigured");
        String useDefault = getCustomerSmtpPreferences(customerId).getUseDefaultSettings();
        if (StringUtils.isBlank(useDefault))
            return false;
        return !BooleanUtils.toBoolean(useDefault);
    }

    public void sendNotificationMailAfterUserAccountLock(EndUser user, Long customerId, EmailTemplate emailTemplate) {

        NotifyAfterAccountLock emailMessage = (NotifyAfterAccountLock) EmailType.NOTIFY_USER_AFTER_ACCOUNT_LOCK.getMessage();

        if(emailTemplate == null) {
             emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "LOCK_ACCOUNT_EMAIL", user.getPreferredLocale());
        }

        emailMessage = (NotifyAfterAccountLock) emailMessage.constructMessage(emailTemplate);
        String content = emailMessage.processContent(new String[]{});

        getSmtpConfiguration(customerId);
        CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(customerId);
        Map<String, String> templateData = new HashMap<>();
        templateData.put("logo", brandingPreferences.getLogoPath());

        EmailMessage message = EmailMessage.builder()
                .type(emailMessage.getType().toString())
                .customerId(customerId)
                .to(Collections.singletonList(user.getPrimaryEmail()))
                .templateData(templateData)
                .name(emailMessage.getName())
                .subject(emailMessage.getSubject())
                .content(content)
                .verifyEmailBeforeSend(true)
                .emailClassType(EmailType.NOTIFY_USER_AFTER_ACCOUNT_LOCK.getMessage().getClassType())
                .build();
        smtpConnectionHandler.sendEmail(message);
    }


    public void sendNotificationOnPasswordExpiry(EndUser user, Long customerId) {
        CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(customerId);
        NotifyUserAfterPasswordExpiry emailMessage = (NotifyUserAfterPasswordExpiry)EmailType.NOTIFY_USER_AFTER_PASSWORD_EXPIRY.getMessage();
        String content = emailMessage.processContent(brandingPreferences, new String[]{user.getFname()});
        EmailMessage message = EmailMessage.builder()
                .type(emailMessage.getType().toString())
                .customerId(customerId)
                .to(Collections.singletonList(user.getPrimaryEmail()))
                .name(emailMessage.getName())
                .subject(emailMessage.getSubject())
                .content(content)
                .verifyEmailBeforeSend(false)
                .emailClassType(emailMessage.getClassType())
                .build();
        smtpConnectionHandler.sendEmail(message);
    }

    public void sendNotificationBeforePasswordExpiry(EndUser user, Long customerId) {
        CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(customerId);
        NotifyUserBeforePasswordExpiry emailMessage = (NotifyUserBeforePasswordExpiry)EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY.getMessage();
        Timestamp expiryTS = user.getPasswordExpiryDate();
        Long days = Duration.between(Instant.now(), expiryTS.toInstant()).toDays();
        String subject = emailMessage.processSubject(new String[]{String.valueOf(days)});
        String content = emailMessage.processContent(brandingPreferences, new String[]{user.getFname(), String.valueOf(days)});
        EmailMessage message = EmailMessage.builder()
                .type(emailMessage.getType().toString())
                .customerId(customerId)
                .to(Collections.singletonList(user.getPrimaryEmail()))
                .name(emailMessage.getName())
                .subject(subject)
                .content(content)
                .verifyEmailBeforeSend(false)
                .emailClassType(emailMessage.getClassType())
                .build();
        smtpConnectionHandler.sendEmail(message);
    }

    public void sendWorkflowEmail(EndUser enduser, Long customerId, EmailType type, String subject, String content,
                                  EmailClassType emailClassType) {
        EmailMessage emailMessage = EmailMessage.builder()
                .type(type.toString())
                .customerId(customerId)
                .to(Collections.singletonList(enduser.getPrimaryEmail()))
                .name(enduser.getFname())
                .subject(subject)
                .content(content)
                .verifyEmailBeforeSend(false)
                .emailClassType(emailClassType)
                .build();
        smtpConnectionHandler.sendEmail(emailMessage);

    }

    public void sendMagicLinkEmail(Long customerId, String userEmail, String userName, String magicLinkUrl, Integer expiryMinutes, String appName, String ipAddress) {
        LOGGER.debug("SMTPHandler sendMagicLinkEmail");
        try {
            MagicLinkEmail magicLinkEmail = (MagicLinkEmail) EmailType.MAGIC_LINK_EMAIL.getMessage();
            
            // Get customer email template
            EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "MAGIC_LINK_EMAIL", Locale.ENGLISH.getLanguage());
            magicLinkEmail = (MagicLinkEmail) magicLinkEmail.constructMessage(emailTemplate);
            
            CustomerPagesRebrandingPreferences brandingPreferences = getCustomerBrandingPreferences(customerId);
            
            // Get location from IP address if available
            String location = "";
            if (StringUtils.isNotBlank(ipAddress)) {
                try {
                    Map<String, String> locationMap = Utility.getLocation(ipAddress);
                    if (locationMap != null) {
                        StringBuilder locationBuilder = new StringBuilder();
                        String city = locationMap.get("location.city");
                        String region = locationMap.get("location.region");
                        String country = locationMap.get("location.countryName");
                        
                        if (StringUtils.isNotBlank(city)) {
                            locationBuilder.append(city).append(", ");
                        }
                        if (StringUtils.isNotBlank(region)) {
                            locationBuilder.append(region).append(", ");
                        }
                        if (StringUtils.isNotBlank(country)) {
                            locationBuilder.append(country);
                        }
                        location = locationBuilder.toString();
                    }
                } catch (Exception e) {
                    LOGGER.warn("Could not get location for IP address {}: {}", ipAddress, e.getMessage());
                }
            }
            
            // Use default values if parameters are null or empty
            String expiryMinutesStr = expiryMinutes != null ? String.valueOf(expiryMinutes) : "15";
            String appNameStr = StringUtils.defaultIfBlank(appName, "the application");
            String ipAddressStr = StringUtils.defaultIfBlank(ipAddress, "");
            
            String content = magicLinkEmail.processContent(brandingPreferences, userName, magicLinkUrl, expiryMinutesStr, appNameStr, ipAddressStr, location);

            EmailMessage message = EmailMessage.builder()
                    .type(magicLinkEmail.getType().toString())
                    .customerId(customerId)
                    .brandingCustomerId(customerId)
                    .to(Collections.singletonList(userEmail))
                    .name(magicLinkEmail.getName())
                    .subject(magicLinkEmail.getSubject())
                    .content(content)
                    .verifyEmailBeforeSend(true)
                    .emailClassType(EmailType.MAGIC_LINK_EMAIL.getMessage().getClassType())
                    .build();
            smtpConnectionHandler.sendEmail(message);
            LOGGER.debug("Magic link email sent successfully to: {}", userEmail);
        } catch (Exception e) {
            LOGGER.error("An error occurred while sending the magic link email.", e);
            throw new SystemException("Error occurred while sending magic link email", SystemErrorCode.SEND_MAIL_ERROR);
        }
    }

    public void sendMailWithCsvReport(Customer customer, ByteArrayOutputStream attachment, String filename, List<String> toList, String subject, String content) {
        try {
            DataSource userListSource = Utility.getDataSourceFromOutputStreamUsingTempLocation(attachment, filename);
            List<EmailAttachment> attachments = new ArrayList<>();
            attachments.add(new EmailAttachment(userListSource, filename));
            LOGGER.debug("Sending Email with Attachments to recipients: {}", toList);
            EmailMessage message = EmailMessage.builder()
                    .type("EMAIL_WITH_ATTACHEMENTS")
                    .customerId(customer.getId())
                    .to(toList)
                    .name(StringUtils.isEmpty(customer.getFname()) ? customer.getEmail(): customer.getFname())
                    .subject(subject)
                    .content(content)
                    .verifyEmailBeforeSend(false)
                    .attachments(attachments)
                    .emailClassType(EmailClassType.NOTIFICATION)
                    .build();
            smtpConnectionHandler.sendEmailWithAttachments(message);
        } catch (Exception e) {
            LOGGER.error("An error occurred while sending email with CSV report attachments to recipients: {}",
                    Utility.getCommaSeparatedList(toList), e);
        }
    }

    public void deleteCustomerSmtpPreferences(Long customerId){
        customerSmtpPreferenceDao.deleteSmtpDetail(customerId);
    }


    public List<String> getSupportWidgetReceiverEmails(Long customerId){
        boolean isValid = customerDao.isValidCustomer(customerId);

        if(!isValid){
            throw new BusinessException(Messages.getMessage("error.customer.invalid"), BusinessErrorCode.CUSTOMER_NOT_FOUND);
        }

        Long superAdminIdForCustomer = CustomerKeysRegistry.getSuperAdminId(customerId);
        LOGGER.debug("SuperAdmin Id for the loggedin customer: {}",superAdminIdForCustomer);
        //Cheking whether the change Customer Support Admin is enabled or not
        Map<String,String> superAdminConfigDetail = customerOptionsHandler.getAllCustomerOptions(superAdminIdForCustomer);
        String changeCustomerSupportAdmin = superAdminConfigDetail.get(CustomerOptionType.CHANGE_CUSTOMER_SUPPORT_ADMIN.toString());
        LOGGER.debug("Is change customer support email enabled: {}", changeCustomerSupportAdmin);

        if (!StringUtils.equals("true", changeCustomerSupportAdmin)) {
            return Collections.singletonList(DEFAULT_BCC_MAIL_ID);
        }

        List<String> emailList = parseEmails(superAdminConfigDetail.get(CustomerOptionType.SUPPORT_WIDGET_RECEIVER_EMAIL.toString()));
        LOGGER.debug("Email List of the receiver who receive the support query: {}",emailList);

        return !emailList.isEmpty() ? emailList : Collections.singletonList(DEFAULT_BCC_MAIL_ID);

    }

    //This function retrieves the emails and convert it into a list for email that are before sending the mail.
    //It splits with ";" and then converts it to a list
    private List<String> parseEmails(String emails) {
        if (StringUtils.isBlank(emails)) {
            return Collections.emptyList();
        }

        return Arrays.stream(emails.split(";"))
                .map(String::trim)
                .filter(email -> !email.isEmpty())
                .collect(Collectors.toList());
    }

    @Generated
    public void setEmailMessages(EmailAndSmsMessages emailMessages) {
        this.emailMessages = emailMessages;
    }

    @Generated
    public ConfigurationWrapper getConfigurationWrapper() {
        return this.configurationWrapper;
    }

    @Generated
    public void setConfigurationWrapper(ConfigurationWrapper configurationWrapper) {
        this.configurationWrapper = configurationWrapper;
    }

    @Generated
    public void setGenerateOtpAuditDao(GenerateOtpAuditDao generateOtpAuditDao) {
        this.generateOtpAuditDao = generateOtpAuditDao;
    }

    @Generated
    public void setIdpUserOnboardingDao(IdpUserOnboardingDao idpUserOnboardingDao) {
        this.idpUserOnboardingDao = idpUserOnboardingDao;
    }

    @Generated
    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    @Generated
    public CustomerOptionsDao getCustomerOptionsDao() {
        return this.customerOptionsDao;
    }

    @Generated
    public void setCustomerOptionsDao(CustomerOptionsDao customerOptionsDao) {
        this.customerOptionsDao = customerOptionsDao;
    }

    @Generated
    public CustomerOptionsHandler getCustomerOptionsHandler() {
        return this.customerOptionsHandler;
    }

    @Generated
    public void setCustomerOptionsHandler(CustomerOptionsHandler customerOptionsHandler) {
        this.customerOptionsHandler = customerOptionsHandler;
    }

    @Generated
    public void setCustomerSmtpPreferenceDao(CustomerSmtpPreferencesDao customerSmtpPreferenceDao) {
        this.customerSmtpPreferenceDao = customerSmtpPreferenceDao;
    }

    @Generated
    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    @Generated
    public EndUserHandler getUserHandler() {
        return this.userHandler;
    }

    @Generated
    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    @Generated
    public CustomerLicenseHandler getCustomerLicenseHandler() {
        return this.customerLicenseHandler;
    }

    @Generated
    public void setCustomerEmailVerificationAPIHandler(CustomerEmailVerificationAPIHandler customerEmailVerificationAPIHandler) {
        this.customerEmailVerificationAPIHandler = customerEmailVerificationAPIHandler;
    }

    @Generated
    public void setEmailTemplateHandler(EmailTemplateHandler emailTemplateHandler) {
        this.emailTemplateHandler = emailTemplateHandler;
    }

    @Generated
    public void setUserTransactionsHandler(UserTransactionsHandler userTransactionsHandler) {
        this.userTransactionsHandler = userTransactionsHandler;
    }

    @Generated
    public void setCustomerRebrandingPreferencesHandler(CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler) {
        this.customerRebrandingPreferencesHandler = customerRebrandingPreferencesHandler;
    }

    @Generated
    public void setSmtpConnectionHandler(SMTPConnectionHandler smtpConnectionHandler) {
        this.smtpConnectionHandler = smtpConnectionHandler;
    }

    @Generated
    public void setAuthenticatorHandler(AuthenticatorHandler authenticatorHandler) {
        this.authenticatorHandler = authenticatorHandler;
    }

    @Generated
    public AuthenticatorHandler getAuthenticatorHandler() {
        return this.authenticatorHandler;
    }

    @Generated
    public void setShortUrlUtility(ShortUrlUtility shortUrlUtility) {
        this.shortUrlUtility = shortUrlUtility;
    }


}
