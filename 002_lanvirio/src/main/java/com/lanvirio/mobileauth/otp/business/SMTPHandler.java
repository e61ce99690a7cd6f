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


}
