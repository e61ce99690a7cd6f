package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerOptionsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerSmtpPreferencesDao;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserOnboardingDao;
import com.lanvirio.mobileauth.otp.data.session.ConfigurationWrapper;
import com.lanvirio.mobileauth.otp.data.session.EmailAndSmsMessages;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ImpersonationEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.MagicLinkEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAfterAccountLock;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyUserAfterPasswordExpiry;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyUserBeforePasswordExpiry;
import com.lanvirio.mobileauth.otp.utils.shorturl.ShortUrlUtility;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.activation.DataSource;

import lombok.Generated;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * SMTP Handler sends customer emails and manages customer SMTP preferences
 *
 */
public class SMTPHandler {

    private static final Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());
    private static String DEFAULT_BCC_MAIL_ID;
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
    private ShortUrlUtility shortUrlUtility;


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
