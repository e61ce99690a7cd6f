/*
 * Builds the report email telling an admin how many dormant users a disable workflow affected.
 * Subject and body share placeholders for the admin name, the dormant count, the company name and
 * the company URL, and the body adds ##logo##. processSubject reads all four from its arguments
 * with fallbacks. The plain processContent uses getBaseURL and the default logo. The branded
 * variant takes company name, login page URL and logo from the preferences. constructMessage
 * adopts a stored template only when it is complete and not the default.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class NotifyAdminOnUserDisableAction extends BaseEmailMessage {

    public NotifyAdminOnUserDisableAction(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailType getType() {
        return EmailType.DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN;
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public String processSubject(String... args) {
        String name = args.length > 0 ? args[0] : "Admin";
        String dormantUsersCount = args.length > 1 ? args[1] : "0";
        String companyName = args.length > 2 ? args[2] : "";
        String companyUrl = args.length > 3 ? args[3] : "";
        String subject = getSubject();
        subject = StringUtils.replace(subject, "##user##", StringUtils.firstNonEmpty(name, "Admin"));
        subject = StringUtils.replace(subject, "##no_of_dormant_users##", dormantUsersCount);
        subject = StringUtils.replace(subject, "##companyName##", companyName);
        subject = StringUtils.replace(subject, "##companyUrl##", companyUrl);
        return subject;
    }

    @Override
    public String processContent(String... args) {
        String name = args[0];
        String dormantUsersCount = (args.length > 1) ? args[1] : "0";
        String companyName = (args.length > 2) ? args[2] : "";
        String logo = getDefaultLogo();
        String content = getContent();
        String companyUrl = getBaseURL();
        return formatContent(content, name, dormantUsersCount, companyName, companyUrl, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String name = args[0];
        String dormantUsersCount = (args.length > 1) ? args[1] : "0";
        String content = getContent();
        String logo = brandingPreferences.getLogoPath();
        String companyName = brandingPreferences.getCompanyName();
        String companyUrl = brandingPreferences.getLoginPageUrl();
        return formatContent(content, name, dormantUsersCount, companyName, companyUrl, logo);
    }

    /**
     * The logo is replaced first, and each later replacement also scans earlier insertions. A null
     * or empty name becomes Admin, while other nulls leave their placeholders.
     */
    private String formatContent(String content, String name, String dormantUsersCount, String companyName, String companyUrl, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", StringUtils.firstNonEmpty(name, "Admin"));
        content = StringUtils.replace(content, "##no_of_dormant_users##", dormantUsersCount);
        content = StringUtils.replace(content, "##companyName##", companyName);
        content = StringUtils.replace(content, "##companyUrl##", companyUrl);
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // A null template, a blank or null body or subject, or a default flag reading true all
        // keep this built-in message.
        if(emailTemplate == null || StringUtils.isAnyBlank(emailTemplate.getBody(), emailTemplate.getSubject()) || BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            return this;
        }
        return new NotifyAdminOnUserDisableAction(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());
    }
}
