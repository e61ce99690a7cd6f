/*
 * Builds the message for a workflow email. It takes the default message from the email type, maps
 * the type to a template type name, fetches the customer's template for that name and locale, and
 * has the message build itself from that template. Types with no mapping skip the lookup: an error
 * is logged and the default message is returned unchanged.
 */
package com.lanvirio.mobileauth.otp.workflows.utilities;

import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BaseEmailMessage;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WorkflowEmailTemplateResolver {

    @Autowired
    private EmailTemplateHandler emailTemplateHandler;

    public BaseEmailMessage resolveWorkflowEmailMessage(EmailType emailType, Long customerId, String emailLocale) {
        // The message comes from the enum constant and is the fallback when no mapping exists; a
        // null emailType fails here before the switch.
        BaseEmailMessage message = emailType.getMessage();
        String emailTemplateType = getEmailTemplateType(emailType);
        // Only the default branch returns null, so every type except the seven listed below takes
        // this early return.
        if (StringUtils.isBlank(emailTemplateType)) {
            log.error("No email template type mapping found for email type {}", emailType);
            return message;
        }
        // customerId and emailLocale are passed through unchanged; what happens when the customer
        // has no such template is left to the handler and constructMessage.
        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, emailTemplateType, emailLocale);
        return message.constructMessage(emailTemplate);
    }

    private String getEmailTemplateType(EmailType emailType) {
        // Each mapped name is spelled the same as its enum constant, for example
        // EXPIRED_PASSWORD_REPORT_TO_ADMIN gives "EXPIRED_PASSWORD_REPORT_TO_ADMIN". A new type
        // needs its own case here, or it falls to default.
        return switch (emailType) {
            case DORMANT_USERS_REPORT_TO_ADMIN ->
                    "DORMANT_USERS_REPORT_TO_ADMIN";
            case DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN ->
                    "DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN";
            case DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN ->
                    "DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN";
            case NOTIFY_USER_BEFORE_PASSWORD_EXPIRY ->
                    "NOTIFY_USER_BEFORE_PASSWORD_EXPIRY";
            case NOTIFY_USER_AFTER_PASSWORD_EXPIRY ->
                    "NOTIFY_USER_AFTER_PASSWORD_EXPIRY";
            case ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN ->
                    "ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN";
            case EXPIRED_PASSWORD_REPORT_TO_ADMIN ->
                    "EXPIRED_PASSWORD_REPORT_TO_ADMIN";
            default -> null;
        };
    }
}
