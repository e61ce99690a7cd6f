package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultSMTPConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PaymentCompleteNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.SocialLoginTrialExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.SocialLoginTrialExpired;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseSupportExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseTwoFactorExpirationWarning;
import com.lanvirio.mobileauth.otp.smtp.email.messages.TimeLicenseTwoFactorExpired;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Builds the notification and billing mails sent by the system and hands them to the connection
 * handler. Each public method fills a template either from a positional array or from a named map.
 */
public class SMTPHandler {

    private static final Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());
    private static String DEFAULT_BCC_MAIL_ID;
    private static String ADDITIONAL_BCC_MAIL_ID;
    private static String DEFAULT_LOGO_URL;
    private static String DEFAULT_FROM_ADDRESS_VALUE;
    /**
     * Every message in this class is sent with customer id 1, whatever customer it concerns.
     * On-premise builds also read their SMTP servers from this customer's configuration.
     */
    private static final Long DEFAULT_CUSTOMER_ID = 1L;

    @Autowired
    private DefaultSMTPConfiguration defaultSMTPConfiguration;

    private SMTPConnectionHandler smtpConnectionHandler;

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
}
