package com.lanvirio.mobileauth.otp.business;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.dto.ApprovalRequestWrapper;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Email;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.InlineImage;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InlineRegistrationWithLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InvitationWithLink;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds branded notification emails, hands them to the SMTP connection handler and, for some mail
 * types, records a GenerateOtpAudit entry after each successful send.
 */
public class SMTPHandler {

    private GenerateOtpAuditDao generateOtpAuditDao;

    private EndUserHandler userHandler;

    private EmailTemplateHandler emailTemplateHandler;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    private SMTPConnectionHandler smtpConnectionHandler;

    private AuthenticatorHandler authenticatorHandler;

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

    private static final Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());
    private static Boolean IS_LOCALHOST_ENV;

}
