/*
 * Manages customer email templates: it saves a submitted template with its body sanitized, fetches
 * a customer's template with an English fallback, builds built-in default templates and deletes a
 * customer's templates. Each default is assembled from the message held by an EmailType constant,
 * with the ##logo## placeholder in its content swapped for the branding logo path. Persistence
 * goes through EmailTemplateDao, which must be injected through its setter before any DAO-backed
 * method is called.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.EmailTemplateDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.utils.XssInputValidatorForEmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ApprovalRequestEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OtpOverEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OutOfBandEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.RequestResolvedEmail;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EmailTemplateHandler {

    private static final Logger LOGGER = LogManager.getLogger(EmailTemplateHandler.class.getName());
    private EmailTemplateDao emailTemplateDao;
    private CustomerHandler customerHandler;

    /**
     * This method is used for saving / updating the email template submitted by user.
     */
    public EmailTemplate saveEmailTemplate(EmailTemplate emailTemplate) {
        EmailTemplate emailTemplateFromDB;
        LOGGER.debug("emailTemplate  " + emailTemplate);
        try {
            // Whether a template already exists for this customer, email type and language decides
            // between update and create below.
            boolean isValidEmailTemplate = this.emailTemplateDao.isValidEmailTemp(emailTemplate.getCustomerId(), emailTemplate.getEmailType()
                    , emailTemplate.getLanguage());
            // The body is sanitized and written back into the same object before it is stored, so
            // the caller's template also carries the sanitized HTML afterwards.
            String sanitizedHtml = XssInputValidatorForEmailTemplate.sanitizeInput(emailTemplate.getBody());
            emailTemplate.setBody(sanitizedHtml);
            emailTemplateFromDB = isValidEmailTemplate ? this.emailTemplateDao.updateEmailTemplate(emailTemplate)
                    : this.emailTemplateDao.createEmailTemplate(emailTemplate);
            // Returns the argument itself, not the DAO result; on any exception only the message
            // is logged, and the same object comes back without rethrowing.
            return emailTemplate;
        }catch (Exception e){
            LOGGER.error("Exception occurred in saveEmailTemplate - {}",e.getMessage());
            return emailTemplate;
        }
    }

    /**
     * Fetches the Email Template of a customer based on email type and email language,
     * falling back to English when the language is empty or has no template.
     */
    public EmailTemplate getCustomerEmailTemplate(Long customerId, String emailType, String locale) {
        // Example: locale "fr" with a stored French template returns that template; "fr" without
        // one, or a null or empty locale, reads the "en" template instead.
        if (!StringUtils.isEmpty(locale) && emailTemplateDao.isValidEmailTemp(customerId, emailType, locale)) {
            return emailTemplateDao.getEmailTemplate(customerId, emailType, locale);
        } else {
            return emailTemplateDao.getEmailTemplate(customerId, emailType, Locale.ENGLISH.getLanguage());
        }
    }

    /**
     * This method can be used to get the default OTP EMail Template.
     */
    public EmailTemplate getDefaultOTPEmailTemplate(CustomerPagesRebrandingPreferences branding) {
        EmailTemplate defaultOTPEmailTemplate = new EmailTemplate();
        OtpOverEmail otpOverEmail = (OtpOverEmail) EmailType.OTP_OVER_EMAIL.getMessage();
        defaultOTPEmailTemplate.setSenderName(otpOverEmail.getName());
        // StringUtils.replace swaps every ##logo## occurrence; a null logo path leaves the
        // placeholder in the body, while a null branding object throws.
        defaultOTPEmailTemplate.setBody(StringUtils.replace(otpOverEmail.getContent(), "##logo##", branding.getLogoPath()));
        defaultOTPEmailTemplate.setSubject(otpOverEmail.getSubject());

        return defaultOTPEmailTemplate;
    }

    /**
     * This method can be used to get the default OOB EMail Template.
     */
    public EmailTemplate getDefaultOOBEmailTemplate(CustomerPagesRebrandingPreferences branding) {

        EmailTemplate defaultOOBEmailTemplate = new EmailTemplate();
        OutOfBandEmail outOfBandEmail = (OutOfBandEmail) EmailType.OUT_OF_BAND_EMAIL.getMessage();
        defaultOOBEmailTemplate.setBody(StringUtils.replace(outOfBandEmail.getContent(), "##logo##", branding.getLogoPath()));
        defaultOOBEmailTemplate.setSubject(outOfBandEmail.getSubject());
        // Besides body, subject and sender name, the out-of-band default carries the accept and
        // deny link texts taken from the message.
        defaultOOBEmailTemplate.setAcceptText(outOfBandEmail.getAcceptLinkText());
        defaultOOBEmailTemplate.setDenyText(outOfBandEmail.getDenyLinkText());
        defaultOOBEmailTemplate.setSenderName(outOfBandEmail.getName());

        return defaultOOBEmailTemplate;
    }

    /**
     * Returns the default OTP template for type "OTP", otherwise the default OOB template.
     */
    public EmailTemplate getDefaultEmailTemplate(String emailType, CustomerPagesRebrandingPreferences branding) {
        // The comparison ignores case, so "otp" or "Otp" give the OTP default; any other string,
        // for example "OOB", gives the out-of-band default, and a null type throws.
        if (emailType.equalsIgnoreCase("OTP"))
            return getDefaultOTPEmailTemplate(branding);
        else
            return getDefaultOOBEmailTemplate(branding);
    }

    /**
     * This method can be used to get the default Access Request Template.
     */
    public EmailTemplate getDefaultAccessRequestTemplate(CustomerPagesRebrandingPreferences branding) {
        // Only body and sender name are filled here; the subject is left unset, as it is in the
        // request resolved default.
        EmailTemplate defaultAccessRequest = new EmailTemplate();
        ApprovalRequestEmail approvalRequestEmail = (ApprovalRequestEmail) EmailType.APPROVAL_REQUEST.getMessage();
        defaultAccessRequest.setBody(StringUtils.replace(approvalRequestEmail.getContent(), "##logo##", branding.getLogoPath()));
        defaultAccessRequest.setSenderName(approvalRequestEmail.getName());

        return defaultAccessRequest;
    }

    /**
     * This method can be used to get the default Request Resolved Template.
     */
    public EmailTemplate getDefaultRequestResolvedTemplate(CustomerPagesRebrandingPreferences branding) {
        EmailTemplate defaultResolvedRequest = new EmailTemplate();
        RequestResolvedEmail requestResolvedEmail = (RequestResolvedEmail) EmailType.REQUEST_RESOLVED.getMessage();
        defaultResolvedRequest.setBody(StringUtils.replace(requestResolvedEmail.getContent(), "##logo##", branding.getLogoPath()));
        defaultResolvedRequest.setSenderName(requestResolvedEmail.getName());

        return defaultResolvedRequest;
    }


    /**
     * Deletes an email template by customer-id
     */
    public void deleteEmailTemplate(Long customerId) {
        // Passes only the customer id, so the DAO call decides how many of that customer's
        // templates are removed.
        emailTemplateDao.deleteEmailTemplate(customerId);
    }

    public EmailTemplateDao getEmailTemplateDao() {
        return emailTemplateDao;
    }

    public void setEmailTemplateDao(EmailTemplateDao emailTemplateDao) {
        this.emailTemplateDao = emailTemplateDao;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }
}
