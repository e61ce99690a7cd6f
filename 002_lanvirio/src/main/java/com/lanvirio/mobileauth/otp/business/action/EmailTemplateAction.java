package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.EmailTemplateTestHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.UserTransactionsHandler;
import com.lanvirio.mobileauth.otp.business.handler.SupportedLocaleHandler;
import com.lanvirio.mobileauth.otp.data.session.ConfigurationWrapper;
import com.lanvirio.mobileauth.otp.data.session.EmailAndSmsMessages;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.ApprovalRequestEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.AutoRegisterUserWithPassword;
import com.lanvirio.mobileauth.otp.smtp.email.messages.CustomEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.FpRegisteredDevicesExceedDeny;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InlineRegistrationWithLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.InvitationWithLink;
import com.lanvirio.mobileauth.otp.smtp.email.messages.MagicLinkEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.NotifyAfterAccountLock;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PasswordReset;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PasswordUpdate;
import com.lanvirio.mobileauth.otp.smtp.email.messages.QRCodeOverEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.RequestResolvedEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.UserPasswordResetLink;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionContext;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;
import org.apache.struts2.util.ValueStack;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A Struts action for the email template pages. Being model-driven on EmailTemplate, request
 * parameters bind to the template, and prepare sets the page flags before each action method.
 */
public class EmailTemplateAction extends BaseAction implements ModelDriven<EmailTemplate>, Preparable {

    private static final Logger LOGGER = LogManager.getLogger(EmailTemplateAction.class.getName());

    @Autowired  @Getter @Setter private SMTPHandler smtpHandler;
    @Autowired  @Getter @Setter private CustomerLicenseHandler customerLicenseHandler;

    private final ArrayList<String> END_USER_ROLE = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));
    @Setter private EmailTemplateHandler emailTemplateHandler;
    @Setter private CustomerHandler customerHandler;
    @Setter private UserTransactionsHandler userTransactionsHandler;
    @Setter private EmailTemplateTestHandler emailTemplateTestHandler;
    @Getter @Setter private AuthenticatorHandler authenticatorHandler;
    @Getter @Setter private ConfigurationWrapper configurationWrapper;

    @Getter private String emailLocale;

    /**
     * The model is created up front, so getModel never returns null when request parameters are
     * bound to it.
     */
    @Setter private EmailTemplate emailTemplate = new EmailTemplate();
    @Getter @Setter private String workflowEmailType;
    @Getter @Setter private EmailAndSmsMessages emailMessages;
    @Getter @Setter private String testEmailAddress;
    @Getter @Setter private String authenticatorTypeSelect;
    @Getter @Setter private String buttonClicked;
    private Long customerId;
    @Getter @Setter private Boolean enableI18NDropdown;
    @Getter private Boolean isCustomSMTPConfigured;
    @Getter private String customerEmail;
    @Getter @Setter private boolean allowSavingCustomTemplate;
    /**
     * Field initializers run for each new action instance, so every instance starts with the
     * registry's locales and the authenticator types.
     */
    @Getter @Setter private Map<String, String> dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();
    @Getter @Setter private List<AuthenticationType> authenticationTypes = Utility.getAuthenticatorTypes();

    /**
     * Prepare the current state of the page.
     * Check if SMPT is configured or not.
     * Using the value showing a warning that the default smtp is use or customer custom smtp is used.
     */
    @Override
    public void prepare() {
        // These fields are set only here. testEmailTemplate relies on isCustomSMTPConfigured and
        // customerEmail, so prepare must run before any action method that sends a test mail.
        Long customerIdFromSession = getCurrentCustomerIdFromSession();
        LOGGER.debug("Preparable customer id : {}", customerIdFromSession);
        this.isCustomSMTPConfigured = smtpHandler.isCustomerSmtpUsed(customerIdFromSession);
        this.enableI18NDropdown = SupportedLocaleHandler.languageDropdownEnabled(customerIdFromSession);
        this.customerEmail = customerHandler.getCustomerDetailsByCustomerId(customerIdFromSession).getEmail();
        boolean isPremiumLicenseValid = customerLicenseHandler.checkIfActivePremiumLicenseExists(getCurrentCustomerId());
        boolean isEmailTemplateSaveEnabled = emailTemplateSaveAllowed(customerIdFromSession);

        // The flag is true when save() would refuse: no active premium license, or the template
        // save option is off. It is false only when both checks pass, the same pair that save()
        // requires.
        this.allowSavingCustomTemplate = !isPremiumLicenseValid || !isEmailTemplateSaveEnabled;
    }

    /**
     * Return the template page.
     * @return action string
     */
    public String showAll() {
        LOGGER.debug("EmailTemplateAction showing all");
        return SUCCESS;
    }

    /**
     * Method to show request OTP email template.
     * It will return previously configured template if the template is configured for the customer.
     * If no template is configured it will return the default template configured in code as token.
     * @return SUCCESS, which is basically the email template page with all details filled up.
     */
    @SkipValidation
    public String show() {

        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();
        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "OTP", emailLocale);
        LOGGER.debug("Email Template from database : " + emailTemplate.toString());

        // A customer template exists only when the lookup's email type matches, ignoring case. Any
        // other result, such as an empty type, falls back to the default built from the branding.
        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "OTP")) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            emailTemplate = emailTemplateHandler.getDefaultEmailTemplate("OTP", branding);
            // The string "true" marks the page as showing the built-in default. validate reads
            // this flag to exempt OOB templates from the accept text rule.
            emailTemplate.setDefaultTemplate("true");
        }

        // The test mail address starts as the customer email. testEmailTemplate may replace it
        // with the entered address when custom SMTP is configured.
        this.testEmailAddress = customerEmail;

        // The ModelDriven interceptor pushed the model object before this method ran. The lookup
        // above replaced that object, so the new template is pushed on top for the page to read
        // its fields.
        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     * Method to show send QR over email template.
     * It will return previously configured template if the template is configured for the customer.
     * If no template is configured it will return the default template configured in code as token.
     * @return SUCCESS, which is basically the email template page with all details filled up.
     */
    public String showQRCode() {
        // Only customer admins and additional super admins load the template. Other roles still
        // get SUCCESS, but nothing is loaded or pushed.
        if (SecurityHelper.isCustomerAdmin() || SecurityHelper.isAdditionalSuperAdmin()) {
            Long customerId = getCurrentCustomerIdFromSession();
            this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "QR_CODE_OVER_EMAIL", emailLocale);

            if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "QR_CODE_OVER_EMAIL")) {
                CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
                // The cast must match the message class that this EmailType returns, or it throws
                // ClassCastException.
                QRCodeOverEmail message = (QRCodeOverEmail) EmailType.QR_CODE_OVER_EMAIL.getMessage();

                emailTemplate.setSubject(message.getSubject());
                emailTemplate.setSenderName(message.getName());
                // The ##logo## token in the default content is replaced with the customer's logo
                // path.
                emailTemplate.setBody(StringUtils.replace(message.getContent(), "##logo##", branding.getLogoPath()));
                emailTemplate.setDefaultTemplate("true");
            }

            this.testEmailAddress = customerEmail;

            ValueStack stack = ActionContext.getContext().getValueStack();
            stack.push(emailTemplate);
        }
        return SUCCESS;
    }

    /**
     * Method to show request OOB email template.
     * It will return previously configured template if the template is configured for the customer.
     * If no template is configured it will return the default template configured in code as token.
     * @return SUCCESS, which is basically the email template page with all details filled up.
     */
    @SkipValidation
    public String showOOB() {
        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();
        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "OOB", emailLocale);
        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "OOB")) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            emailTemplate = emailTemplateHandler.getDefaultEmailTemplate("OOB", branding);
            emailTemplate.setDefaultTemplate("true");
        }

        LOGGER.debug("Use Default Email Template : {}", emailTemplate.getDefaultTemplate());

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     * Renders *APPROVAL_REQUEST* template page.
     * @return action string
     */
    public String showAccessRequestEmailTemplate() {
        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();
        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "APPROVAL_REQUEST", emailLocale);
        LOGGER.debug("Email Template from database :{} ", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "APPROVAL_REQUEST")) {
            // This branding comes from the session rather than from a lookup by customer id.
            CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
            ApprovalRequestEmail approvalRequestEmail = (ApprovalRequestEmail) EmailType.APPROVAL_REQUEST.getMessage();

            // The handler builds the default template, then the subject is taken from the
            // APPROVAL_REQUEST message.
            emailTemplate = emailTemplateHandler.getDefaultAccessRequestTemplate(branding);
            emailTemplate.setSubject(approvalRequestEmail.getSubject());
            emailTemplate.setDefaultTemplate("true");

        }
        LOGGER.debug("Use Default Email Template :{} ", emailTemplate.getDefaultTemplate());

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     * Renders *REQUEST_RESOLVED* template page.
     * @return action string
     */
    public String showRequestResolvedEmailTemplate() {

        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();
        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "REQUEST_RESOLVED", emailLocale);
        LOGGER.debug("Email Template from database :{} ", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "REQUEST_RESOLVED")) {
            CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
            RequestResolvedEmail message = (RequestResolvedEmail) EmailType.REQUEST_RESOLVED.getMessage();
            // The handler builds the default template, then the subject is taken from the
            // REQUEST_RESOLVED message.
            emailTemplate = emailTemplateHandler.getDefaultRequestResolvedTemplate(branding);
            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setDefaultTemplate("true");
        }

        LOGGER.debug("Use Default Email Template :{} ", emailTemplate.getDefaultTemplate());

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     * Method to show request Workflow email template.
     * It will return previously configured template if the template is configured for the customer.
     * If no template is configured it will return the default template configured in code as token.
     * @return SUCCESS, which is basically the email template page with all details filled up.
     */
    public String showWorkflowEmailTemplateSwitch() {
        // A null string in a switch throws NullPointerException, so the blank check must come
        // before the switch.
        if (StringUtils.isBlank(workflowEmailType)) {
            LOGGER.error("Workflow email type not provided.");
            return INPUT;
        }

        // Matching is exact and case-sensitive, unlike the equalsIgnoreCase checks elsewhere. Any
        // type not listed falls through to INPUT.
        switch (workflowEmailType) {
            case "DORMANT_USERS_REPORT_TO_ADMIN":
                return showWorkflowEmailTemplateInternal("DORMANT_USERS_REPORT_TO_ADMIN",
                        EmailType.DORMANT_USERS_REPORT_TO_ADMIN);

            case "DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN":
                return showWorkflowEmailTemplateInternal("DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN",
                        EmailType.DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN);

            case "DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN":
                return showWorkflowEmailTemplateInternal("DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN",
                        EmailType.DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN);

            case "NOTIFY_USER_BEFORE_PASSWORD_EXPIRY":
                return showWorkflowEmailTemplateInternal("NOTIFY_USER_BEFORE_PASSWORD_EXPIRY",
                        EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY);

            case "NOTIFY_USER_AFTER_PASSWORD_EXPIRY":
                return showWorkflowEmailTemplateInternal("NOTIFY_USER_AFTER_PASSWORD_EXPIRY",
                        EmailType.NOTIFY_USER_AFTER_PASSWORD_EXPIRY);

            case "ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN":
                return showWorkflowEmailTemplateInternal("ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN",
                        EmailType.ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN);
            case "EXPIRED_PASSWORD_REPORT_TO_ADMIN":
                return showWorkflowEmailTemplateInternal("EXPIRED_PASSWORD_REPORT_TO_ADMIN",
                        EmailType.EXPIRED_PASSWORD_REPORT_TO_ADMIN);
        }

        LOGGER.error("Unsupported workflow email type: {}", workflowEmailType);
        return INPUT;
    }

    /**
     * Get last saved template for DEVICE_EXCEEDS from database.
     * @return last saved template in the database or default template from code.
     */
    @SkipValidation
    public String showDeviceExceeds() {
        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "DEVICE_EXCEEDS", emailLocale);
        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "DEVICE_EXCEEDS")) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            FpRegisteredDevicesExceedDeny message = (FpRegisteredDevicesExceedDeny) EmailType.FP_REGISTERED_DEVICES_EXCEED_DENY.getMessage();

            // The fallback fills the object returned by the lookup rather than replacing it.
            // Fields the lookup set, apart from subject, sender and body, are kept.
            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setSenderName(message.getName());
            emailTemplate.setBody(StringUtils.replace(message.getContent(), "##logo##", branding.getLogoPath()));
            emailTemplate.setDefaultTemplate("true");
        }
        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     *   Display details for *PASSWORD_RESET* template listed under workflow emails section.
     * @return default template from the file in the code or the template saved in the database.
     */
    public String showPasswordResetTemplate() {
        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "PASSWORD_RESET", emailLocale);
        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "PASSWORD_RESET")) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            PasswordReset message = (PasswordReset) EmailType.PASSWORD_RESET.getMessage();

            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setSenderName(message.getName());
            emailTemplate.setBody(StringUtils.replace(message.getContent(), "##logo##", branding.getLogoPath()));
            emailTemplate.setDefaultTemplate("true");
        }
        LOGGER.debug("Use Default Email Template : {}", emailTemplate.getDefaultTemplate());

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     * Get last saved template for PASSWORD_UPDATE from database.
     * @return last saved template in the database or default template from code.
     */

    public String showPasswordUpdateEmailTemplate() {
        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "PASSWORD_UPDATE", emailLocale);

        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "PASSWORD_UPDATE")) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            PasswordUpdate message = (PasswordUpdate) EmailType.PASSWORD_UPDATE.getMessage();

            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setSenderName(message.getName());
            emailTemplate.setBody(StringUtils.replace(message.getContent(), "##logo##", branding.getLogoPath()));
            emailTemplate.setDefaultTemplate("true");
        }
        LOGGER.debug("Use Default Email Template : {}", emailTemplate.getDefaultTemplate());

        // Send the test email to the primary email in the session, falling back to the customer email
        String customerEmailAddress = (String) getCurrentUser().getSession().getAttribute("sessionPrimaryEmail");
        // A blank session value, meaning null, empty or whitespace only, falls back to the
        // customer email.
        if (StringUtils.isBlank(customerEmailAddress)){
            this.testEmailAddress = customerEmail;
        } else {
            this.testEmailAddress = customerEmailAddress;
        }

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     * Get last saved template for NOTIFY_USER_AFTER_ACCOUNT_LOCK from database.
     * @return last saved template in the database or default template from code.
     */
    public String showNotifyUserAfterAccountLockTemplate() {
        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        // The stored type is LOCK_ACCOUNT_EMAIL, while the default comes from the
        // NOTIFY_USER_AFTER_ACCOUNT_LOCK message.
        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "LOCK_ACCOUNT_EMAIL", emailLocale);

        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "LOCK_ACCOUNT_EMAIL")) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            NotifyAfterAccountLock message = (NotifyAfterAccountLock) EmailType.NOTIFY_USER_AFTER_ACCOUNT_LOCK.getMessage();

            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setSenderName(message.getName());
            emailTemplate.setBody(StringUtils.replace(message.getContent(), "##logo##", branding.getLogoPath()));
            emailTemplate.setDefaultTemplate("true");
        }
        LOGGER.debug("Use Default Email Template : {}", emailTemplate.getDefaultTemplate());

        // Send the test email to the primary email in the session, falling back to the customer email
        String customerEmailAddress = (String) getCurrentUser().getSession().getAttribute("sessionPrimaryEmail");
        if (StringUtils.isBlank(customerEmailAddress)){
            this.testEmailAddress = customerEmail;
        } else {
            this.testEmailAddress = customerEmailAddress;
        }

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     *   Display details for *USER_PASSWORD_RESET_LINK* template listed under workflow emails section.
     * @return default template from the file in the code or the template saved in the database.
     */
    public String showPasswordResetLinkTemplate() {
        LOGGER.debug("showPasswordResetLinkTemplate Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "USER_PASSWORD_RESET_LINK", emailLocale);
        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "USER_PASSWORD_RESET_LINK")) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            UserPasswordResetLink message = (UserPasswordResetLink) EmailType.USER_PASSWORD_RESET_LINK.getMessage();

            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setSenderName(message.getName());
            emailTemplate.setBody(StringUtils.replace(message.getContent(), "##logo##", branding.getLogoPath()));
            emailTemplate.setDefaultTemplate("true");
        }

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        LOGGER.debug("Email Template after check for null : {}", emailTemplate);
        return SUCCESS;
    }

    /**
     * Method to show *AUTO_REGISTER_USER_WITH_PASSWORD* or *NEW_USER_REGISTRATION* email template.
     * It will return previously configured template if the template is configured for the customer.
     * If no template is configured it will return the default template configured in code as token.
     * @return SUCCESS, which is basically the email template page with all details filled up.
     */
    public String showUserRegistrationEmailTemplate() {
        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "NEW_USER_REGISTRATION", emailLocale);
        LOGGER.debug("Email Template from database : {}", emailTemplate);

        // If the email template is not in the DB, set the emailTemplate to get the email message from the EmailType.
        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "NEW_USER_REGISTRATION")) {
            // The stored type is NEW_USER_REGISTRATION, while the default comes from the
            // AUTO_REGISTER_USER_WITH_PASSWORD message.
            AutoRegisterUserWithPassword message = (AutoRegisterUserWithPassword) EmailType.AUTO_REGISTER_USER_WITH_PASSWORD.getMessage();
            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setSenderName(message.getName());
            CustomerPagesRebrandingPreferences customerBrandingPreferences = getBrandingForCustomer(customerId);
            // The placeholder tokens themselves, such as ##user## and ##username##, are passed as
            // arguments rather than user data.
            String content = message.processContent(customerBrandingPreferences,
                    new String[]{"##user##", "##username##", "##passwordresetlink##", "5"});
            emailTemplate.setBody(content);
            emailTemplate.setDefaultTemplate("true");
            LOGGER.debug("Default Email Template after : {}", emailTemplate.toString());
        }

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        LOGGER.debug("Email Template after check for null : {}", emailTemplate);
        return SUCCESS;
    }

    /**
     * Method to show NEW_USER_ACTIVATION_LINK email template.
     * It will return previously configured template if the template is configured for the customer.
     * If no template is configured it will return the default template configured in code as token.
     * @return SUCCESS, which is basically the email template page with all details filled up.
     */
    public String showUserActivationWithLinkEmailTemplate() {
        LOGGER.debug("Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "NEW_USER_ACTIVATION_LINK", emailLocale);
        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "NEW_USER_ACTIVATION_LINK")) {
            // The stored type is NEW_USER_ACTIVATION_LINK, while the default comes from the
            // INLINE_REGISTRATION_WITH_LINK message.
            InlineRegistrationWithLink message = (InlineRegistrationWithLink) EmailType.INLINE_REGISTRATION_WITH_LINK.getMessage();
            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setSenderName(message.getName());
            CustomerPagesRebrandingPreferences customerBrandingPreferences = getBrandingForCustomer(customerId);
            String content = message.processContent(customerBrandingPreferences,
                    new String[]{"##user##", "##activationKey##"});
            emailTemplate.setBody(content);
            emailTemplate.setDefaultTemplate("true");
            LOGGER.debug("Default Email Template after  : {}", emailTemplate.toString());
        }
        LOGGER.debug("Use Default Email Template : {}", emailTemplate.getDefaultTemplate());

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        LOGGER.debug("Email Template after check for null : {}", emailTemplate);
        return SUCCESS;
    }

    /**
     * Method to show *NEW_USER_INVITATION_LINK* email template.
     * It will return previously configured template if the template is configured for the customer.
     * If no template is configured it will return the default template configured in code as token.
     * @return SUCCESS, which is basically the email template page with all details filled up.
     */
    public String showUserInvitationWithLinkEmailTemplate() {
        LOGGER.debug("Invitation Email Template before : {}", emailTemplate);
        try {
            Long customerId = getCurrentCustomerIdFromSession();

            this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "NEW_USER_INVITATION_LINK", emailLocale);
            LOGGER.debug("Email Template from database : {}", emailTemplate);

            if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "NEW_USER_INVITATION_LINK")) {
                // The stored type is NEW_USER_INVITATION_LINK, while the default comes from the
                // INVITATION_WITH_LINK message.
                InvitationWithLink message = (InvitationWithLink) EmailType.INVITATION_WITH_LINK.getMessage();
                emailTemplate.setSubject(message.getSubject());
                emailTemplate.setSenderName(message.getName());
                CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
                emailTemplate.setBody(StringUtils.replace(message.getContent(), "##logo##", branding.getLogoPath()));
                emailTemplate.setDefaultTemplate("true");
                LOGGER.debug("Default Email Template after  : {}", emailTemplate.toString());
            }
            LOGGER.debug("Use Default Email Template : {}", emailTemplate.getDefaultTemplate());

            this.testEmailAddress = customerEmail;

            ValueStack stack = ActionContext.getContext().getValueStack();
            stack.push(emailTemplate);
            LOGGER.debug("Email Template after check for null : {}", emailTemplate);
            return SUCCESS;

        } catch (Exception ex) {
            LOGGER.error(ex.getMessage(), ex);
            return INPUT;
        }
    }

    /**
     * Method to show *MAGIC_LINK_EMAIL* email template.
     * It will return previously configured template if the template is configured for the customer.
     * If no template is configured it will return the default template configured in code as token.
     * @return SUCCESS, which is basically the email template page with all details filled up.
     */
    public String showMagicLinkEmailTemplate() {
        Long customerId = getCurrentCustomerIdFromSession();
        LOGGER.debug("Loading magic link email template for customerId: {}", customerId);

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "MAGIC_LINK_EMAIL", emailLocale);
        LOGGER.debug("Retrieved email template - type: {}", emailTemplate.getDefaultTemplate());
        
        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "MAGIC_LINK_EMAIL")) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            MagicLinkEmail message = (MagicLinkEmail) EmailType.MAGIC_LINK_EMAIL.getMessage();

            emailTemplate.setSubject(message.getSubject());
            emailTemplate.setSenderName(message.getName());
            
            // Update the body with the logo and button color
            String templateBody = message.getContent();
            templateBody = StringUtils.replace(templateBody, "##logo##", branding.getLogoPath());
            
            // Set the button color
            String buttonColor = "eb6646"; // default color
            if (branding != null && StringUtils.isNotBlank(branding.getButtonColor())) {
                buttonColor = branding.getButtonColor();
            }
            templateBody = StringUtils.replace(templateBody, "##buttonColor##", buttonColor);
            emailTemplate.setBody(templateBody);
            emailTemplate.setDefaultTemplate("true");
        }
        LOGGER.debug("Use Default Email Template : {}", emailTemplate.getDefaultTemplate());

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }

    /**
     *  Display details for *REVERIFICATION_PERIOD_STARTED_ALERT* template listed under workflow emails section.
     * @return default template from the file in the code or the template saved in the database.
     */
    public String showreverificationperiodstartedtemplate(){
        LOGGER.debug("Reverification Period Started Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "REVERIFICATION_PERIOD_STARTED_ALERT", emailLocale);

        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(),
                "REVERIFICATION_PERIOD_STARTED_ALERT")) {
            // The whole template comes from the message's default for this branding, replacing the
            // object from the lookup.
            emailTemplate = EmailType.REVERIFICATION_PERIOD_STARTED_ALERT.getMessage()
                    .getDefaultTemplate(getBrandingForCustomer(customerId));
        }

        this.testEmailAddress = customerEmail;

        ActionContext.getContext().getValueStack().push(emailTemplate);
        return SUCCESS;
    }

    /**
     *   Display details for *REVERIFICATION_ALERT* template listed under workflow emails section.
     * @return default template from the file in the code or the template saved in the database.
     */
    public String showreverificationalerttemplate(){
        LOGGER.debug("Re-Verification Alert Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();

        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "REVERIFICATION_ALERT", emailLocale);

        LOGGER.debug("Email Template from database : {}", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "REVERIFICATION_ALERT")) {
            emailTemplate = EmailType.REVERIFICATION_ALERT.getMessage().getDefaultTemplate(getBrandingForCustomer(customerId));
        }

        this.testEmailAddress = customerEmail;

        ActionContext.getContext().getValueStack().push(emailTemplate);
        return SUCCESS;
    }

    /**
     * Get last saved template for CUSTOM_EMAIL from database.
     * @return last saved template in the database or default template from code.
     */
    public String showCustomEmailTemplate(){
        LOGGER.debug("Running showcustomEmailTemplate [EmailTemplateAction]");
        try{
            Long customerId = getCurrentCustomerIdFromSession();

            this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "CUSTOM_EMAIL", emailLocale);

            // The default applies only when the body is null. An empty but non-null body is kept
            // as is. Only the body is filled in, and the subject stays as looked up.
            if(emailTemplate.getBody() == null){
                CustomEmail message = (CustomEmail) EmailType.CUSTOM_EMAIL.getMessage();
                CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
                emailTemplate.setBody(StringUtils.replace(message.getContent(), "##logo##", branding.getLogoPath()));
            }

            this.testEmailAddress = customerEmail;

            ActionContext.getContext().getValueStack().push(emailTemplate);

            return SUCCESS;

        }catch (Exception ex){
            LOGGER.error(ex.getMessage(),ex);
            return INPUT;

        }
    }

    /**
     * Reset custom email template content with the default one.
     * @return the default template text saved in the code.
     */
    public String resetCustomEmailTemplate(){
        LOGGER.debug("Running resetEmailTemplate");
        try{
            Long customerId = getCurrentCustomerIdFromSession();
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            CustomEmail message = (CustomEmail) EmailType.CUSTOM_EMAIL.getMessage();
            // This only rewrites the request-bound model for display and saves nothing. Any
            // exception returns INPUT without adding an action error.
            this.emailTemplate.setSubject(message.getSubject());
            this.emailTemplate.setBody(StringUtils.replace(message.getContent(),
                    "##logo##", branding.getLogoPath()));
            LOGGER.debug("The Custom Email template ");
            return SUCCESS;
        }catch(Exception e){
            return INPUT;
        }
    }

    /**
     * Redirect the Actions, one performed on the jsp page to either the saving of template
     * or sending some sample data to check what is looks like when a user go to his/her email.
     * @return test email to check the template
     */
    @HttpPost
    public String insert(){
        try {
            LOGGER.debug("Email Template Wrapper : {}", emailTemplate.toString());

            // buttonClicked must be set. A null value throws NullPointerException, which the catch
            // below does not handle. Labels match case-insensitively, and any other label returns
            // SUCCESS without saving or sending.
            if(getButtonClicked().equalsIgnoreCase("Save")){
                return save();
            }else if(getButtonClicked().equalsIgnoreCase("Send Test Email")){
                return testEmailTemplate();
            }else{
                return SUCCESS;
            }
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing Save"), e);
            // The cast requires both caught exception types to implement IErrorCode. The error
            // code's description is used as the message key.
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    /**
     * Sending example email to check the designed template
     * is looking as expected from the customer.
     * @return Example email to check the template
     */
    @HttpPost
    public String testEmailTemplate() {
        LOGGER.debug("test Email Template: {}", emailTemplate.getEmailType());
        // The customer id is stored in the field, and save() also reassigns it.
        customerId = getCurrentCustomerIdFromSession();
        try {
            HashMap<String, String> customerOptions = getCurrentCustomerOptions(customerId);
            String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
            // Checks run in this order: the per-IP transaction limit first, then the authenticator
            // type. Only the first failing check is reported. The option value goes through
            // Boolean.valueOf, so a missing or non-"true" value means false.
            if (!userTransactionsHandler.isTransactionAllowedForIP(customerId, Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)), getTestEmailAddress(), "EMAIL")) {
                addActionError(getText("error.transaction.limit.exceeded"));
            } else if (StringUtils.equalsIgnoreCase(getAuthenticatorTypeSelect(), AuthenticationType.NONE.getType())) {
                addActionError(getText("msg.enduser.sendqrcode.error"));
            } else {

                LOGGER.debug("isCustomSMTPConfigured: {} and testEmailAddress: {} and customerEmail: {}", isCustomSMTPConfigured, testEmailAddress, customerEmail);

                // Without custom SMTP the test mail always goes to the customer email, whatever
                // address was entered. The transaction limit above was still checked against the
                // entered address.
                this.testEmailAddress = BooleanUtils.isTrue(isCustomSMTPConfigured) ? getTestEmailAddress() : customerEmail;

                // Wrapper object emailTemplate being used from model object and no need to create a new database object.
                emailTemplateTestHandler.sendTestEmail(testEmailAddress, getAuthenticatorTypeSelect(), customerId, emailTemplate);
                addActionMessage(getText("msg.otp.quicktest.device.exceeeds.send.success"));
            }
        } catch (BusinessException e) {
            addActionError(e.getMessage());
            LOGGER.error(e.getMessage(), e);
        } catch (Throwable e) {
            addActionError(e.getMessage());
            LOGGER.error(e.getMessage(), e);
        }

        return SUCCESS;
    }

    /**
     * Save the customer email template details in the database.
     * Saving requires an active premium license and the email template save option.
     * @return success, indicating the save worked or input, if some problem happened while saving the template.
     */
    @Auditing(event = "update.email.template")
    public String save(){
        LOGGER.debug("SAVE EMAIL TEMPLATE default template: {}", emailTemplate.getDefaultTemplate());
        try {
            // The audit actor, target and customer are recorded before the license checks, so
            // refused and failed saves are audited with the same details as successful ones. The
            // actor name is built as "fname lname", for example "fname" and "lname" joined by one
            // space.
            EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
            AuditManager.getStore().setTarget(emailTemplate.getEmailType(), "LANVIRIO", emailTemplate.getEmailType());
            AuditManager.getStore().setCustomerId(getCurrentCustomerId());
            customerId = getCurrentCustomerIdFromSession();
            // The customer id always comes from the session and overwrites any value bound from
            // the request onto the model, so a template is saved under the logged-in customer
            // only.
            emailTemplate.setCustomerId(customerId);

            boolean isPremiumLicenseValid = customerLicenseHandler.checkIfActivePremiumLicenseExists(getCurrentCustomerId());
            boolean isEmailTemplateSaveEnabled = emailTemplateSaveAllowed(customerId);

            // Both the premium license and the save option are required. Otherwise the refusal is
            // audited as FAILED and INPUT is returned.
            if (isPremiumLicenseValid && isEmailTemplateSaveEnabled) {
                emailTemplateHandler.saveEmailTemplate(emailTemplate);
                // The audit is marked SUCCESS only after saveEmailTemplate returns without
                // throwing.
                AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.email.template.save.success"));
                addActionMessage(getText("msg.email.template.save.success"));
                return SUCCESS;
            } else {
                LOGGER.error("Cannot save email template: {} {}", isPremiumLicenseValid, isEmailTemplateSaveEnabled);
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setAuditValue(Messages.getMessage("msg.email.template.save.error"));
                addActionError(getText("msg.email.template.save.error"));
                return INPUT;
            }
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing Save"), e);
            // The failure reason comes from the exception message and is kept in the audit
            // alongside the failure text.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setAuditValue(Messages.getMessage("msg.email.template.save.fail"));
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return INPUT;
        }
    }

    private boolean emailTemplateSaveAllowed(Long customerId) {
        if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
            // BooleanUtils.toBoolean treats "true", "on", "yes", "y" and "t" as true, ignoring
            // case. A missing option (null) or any other value means saving is not allowed.
            // On-premise builds skip the option and always allow saving.
            return BooleanUtils.toBoolean(
                    customerOptionsHandler.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_EMAIL_TEMPLATE_SAVE.toString()));
        } else {
            return true;
        }
    }

    @Override
    public void validate(){
        if(StringUtils.equalsIgnoreCase(emailTemplate.getEmailType(), "OTP")){

            // An OTP body must keep the ##otp## token. A null body throws NullPointerException
            // here.
            if(!emailTemplate.getBody().contains("##otp##")){
                addActionError(getText("error.email.template.body.format"));
            }

        }
        if(StringUtils.equalsIgnoreCase(emailTemplate.getEmailType(), "OOB")){
            String emailTemplateBody = emailTemplate.getBody();
            boolean hasAcceptLink = emailTemplateBody.contains("##AcceptLinkUrl##");
            boolean hasDenyLink = emailTemplateBody.contains("##DenyLinkUrl##");
            // Either deprecated token alone is enough to reject the body, even when
            // ##FormLinkUrl## is present.
            boolean hasDeprecatedLinks = hasAcceptLink || hasDenyLink;
            boolean hasFormLink = emailTemplateBody.contains("##FormLinkUrl##");

            // Only the first failing OOB rule is reported. Missing ##FormLinkUrl## comes first,
            // then the deprecated accept or deny tokens, then the link text.
            if(!hasFormLink){
                addActionError(getText("error.email.template.body.formLink.format.oob"));
            }else if (hasDeprecatedLinks) {
                addActionError(getText("error.email.template.body.format.oob.deprecate"));
            }else if(StringUtils.isBlank(emailTemplate.getAcceptText())
                    && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())){
                addActionError(getText("error.email.template.link.text.oob"));
            }
        }
    }

    /**
     * Renders *STATIC_WELCOME_EMAIL* template page.
     * @return action string
     */
    public String showStaticWelcomeEmail() {
        LOGGER.debug("Static Welcome Email Template before: {}", emailTemplate);
        if (SecurityHelper.isCustomerAdmin() || SecurityHelper.isAdditionalSuperAdmin()) {
            Long customerId = getCurrentCustomerIdFromSession();
            this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId,
                    "STATIC_WELCOME_EMAIL", emailLocale);
            LOGGER.debug("Email Template from database : {}", emailTemplate);

            if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), "STATIC_WELCOME_EMAIL")) {
                // The branded default replaces the lookup result when no STATIC_WELCOME_EMAIL
                // template is stored.
                this.emailTemplate = EmailType.STATIC_WELCOME_EMAIL.getMessage()
                        .getDefaultTemplate(getBrandingForCustomer(customerId));
            }
            this.testEmailAddress = customerEmail;
            ValueStack stack = ActionContext.getContext().getValueStack();
            stack.push(emailTemplate);
        }

        return SUCCESS;
    }

    /**
     * Struts binds request parameters to this object, so reassigning the field changes what later
     * calls return.
     */
    @Override
    public EmailTemplate getModel() {
        return emailTemplate;
    }

    /**
     * Binding the locale also sets the language on the model current at that time. The show
     * methods pass emailLocale to the lookup separately.
     */
    public void setEmailLocale(String emailLocale) {
        this.emailLocale = emailLocale;
        this.emailTemplate.setLanguage(emailLocale);
    }

    /**
     * In every caller the type string equals the enum constant's name. A stored template is used
     * when its type matches, ignoring case; otherwise the enum message's branded default is used.
     */
    private String showWorkflowEmailTemplateInternal(String emailType, EmailType emailTypeEnum) {
        LOGGER.debug("Workflow Email Template before : {}", emailTemplate);
        Long customerId = getCurrentCustomerIdFromSession();
        this.emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, emailType, emailLocale);
        LOGGER.debug("Email Template from database :{} ", emailTemplate);

        if (!StringUtils.equalsIgnoreCase(this.emailTemplate.getEmailType(), emailType)) {
            CustomerPagesRebrandingPreferences branding = getBrandingForCustomer(customerId);
            emailTemplate = emailTypeEnum.getMessage().getDefaultTemplate(branding);
        }

        this.testEmailAddress = customerEmail;

        ValueStack stack = ActionContext.getContext().getValueStack();
        stack.push(emailTemplate);
        return SUCCESS;
    }
}
