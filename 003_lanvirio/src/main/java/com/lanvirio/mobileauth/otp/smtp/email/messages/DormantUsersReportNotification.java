/*
 * Builds the report mail telling an administrator how many users are dormant, replacing
 * ##-delimited placeholders by name in both subject and body. processSubject and the plain
 * processContent take values from positional arguments, with defaults for missing ones. The
 * branded processContent takes company name, URL and logo from the branding preferences instead,
 * and both bodies go through formatContent. constructMessage swaps in a customer template when one
 * is usable.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Email template for Administrators.
 * Subject: mail to inform administrators about the dormant users report
 */

public class DormantUsersReportNotification extends BaseEmailMessage {

    public DormantUsersReportNotification(String subject, String content, String name) {
        super(subject, content, name);
    }
    @Override
    public EmailType getType() {
        return EmailType.DORMANT_USERS_REPORT_TO_ADMIN;
    }


    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    /*
    @param args[0]: userName
    @param args[1]: no_of_dormant_users
    @param args[2]: companyName
    @param args[3]: companyUrl
    */
    @Override
    public String processSubject(String... args) {
        // Every argument is optional here: missing entries default to Admin, 0 and empty strings,
        // so processSubject() with no arguments still works.
        String name = args.length > 0 ? args[0] : "Admin";
        String dormantUsersCount = args.length > 1 ? args[1] : "0";
        String companyName = args.length > 2 ? args[2] : "";
        String companyUrl = args.length > 3 ? args[3] : "";

        String subject = getSubject();
        // firstNonEmpty also turns a null or empty name into Admin; a whitespace-only name is
        // kept.
        subject = StringUtils.replace(subject, "##user##", StringUtils.firstNonEmpty(name, "Admin"));
        subject = StringUtils.replace(subject, "##no_of_dormant_users##", dormantUsersCount);
        subject = StringUtils.replace(subject, "##companyName##", companyName);
        subject = StringUtils.replace(subject, "##companyUrl##", companyUrl);
        return subject;
    }

    /*
   content params
   @param args[0]: userName
   @param args[1]: no_of_dormant_users
   @param args[2]: companyName
   */
    @Override
    public String processContent(String... args) {
        // Unlike processSubject, args[0] is read without a length check, so at least one argument
        // is required. Example: {"Ana"} gives count 0 and an empty company name.
        String name = args[0];
        String dormantUsersCount = args.length > 1 ? args[1] : "0";
        String companyName = args.length > 2 ? args[2] : "";

        String logo = getDefaultLogo();
        String content = getContent();
        // The company URL is not an argument here; it comes from getBaseURL.
        String companyUrl = getBaseURL();

        return formatContent(content, name, dormantUsersCount, companyName, companyUrl, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        // Only name and count come from args; a company name in args[2] is ignored in favour of
        // the branding preferences.
        String name = args[0];
        String dormantUsersCount = args.length > 1 ? args[1] : "0";

        String content = getContent();
        String companyUrl = brandingPreferences.getLoginPageUrl();
        String companyName = brandingPreferences.getCompanyName();
        String logo = brandingPreferences.getLogoPath();

        return formatContent(content, name, dormantUsersCount, companyName, companyUrl, logo);
    }

    private String formatContent(String content, String name, String dormantUsersCount, String companyName, String companyUrl, String logo) {
        // Placeholders are replaced by name, so their order in the template does not matter; a
        // null value leaves its placeholder in place.
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", StringUtils.firstNonEmpty(name, "Admin"));
        content = StringUtils.replace(content, "##no_of_dormant_users##", dormantUsersCount);
        content = StringUtils.replace(content, "##companyName##", companyName);
        content = StringUtils.replace(content, "##companyUrl##", companyUrl);
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // Falls back to this instance when there is no template, its body or subject is blank, or
        // it is flagged as the default. A null flag counts as not default.
        if (emailTemplate == null || StringUtils.isBlank(emailTemplate.getBody())
                || StringUtils.isBlank(emailTemplate.getSubject())
                || BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            return this;
        }
        return new DormantUsersReportNotification(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());
    }
}
