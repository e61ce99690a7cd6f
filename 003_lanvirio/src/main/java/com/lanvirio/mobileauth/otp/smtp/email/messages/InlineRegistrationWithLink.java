/*
 * Builds the activation email for inline registration by filling the stored body with a logo, the
 * user's first name and an activation link. The link comes from a configured pattern:
 * ##activationKey## is replaced by the key, then ##baseurl## by a base URL. The plain path uses
 * getBaseURL and the default logo. The branded path derives the base URL from the company name and
 * takes the logo from the preferences. constructMessage switches to a customer's stored template
 * when one is usable, and getActivationLink rebuilds the branded link on its own.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class InlineRegistrationWithLink extends BaseEmailMessage {

    /**
     * Read once when the class loads, so later changes to the property are not seen here. If it is
     * null, StringUtils.replace returns null and the body keeps its ##activationLink##
     * placeholder.
     */
    private static final String USER_ONBOARDING_LINK_URL = PropertiesRegistry.getProperty("user.onboarding.with.link.url");

    public InlineRegistrationWithLink(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.INLINE_REGISTRATION_WITH_LINK;
    }

    @Override
    public String processContent(String... args) {
        String fname = args[0];
        String key = args[1];
        String companyUrl = getBaseURL();
        String content = getContent();
        String link = StringUtils.replace(USER_ONBOARDING_LINK_URL, "##activationKey##", key);
        link = StringUtils.replace(link, "##baseurl##", companyUrl);
        String logo = getDefaultLogo();
        return formatContent(content, fname, link, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String fname = args[0];
        String key = args[1];
        // The base URL comes from the company name instead of getBaseURL, so each brand gets its
        // own link host.
        String companyUrl = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());
        String content = getContent();
        String link = StringUtils.replace(USER_ONBOARDING_LINK_URL, "##activationKey##", key);
        link = StringUtils.replace(link, "##baseurl##", companyUrl);
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, fname, link, logo);
    }

    /**
     * Replacements run one after another, so text inserted by an earlier step is scanned by later
     * ones; a null value leaves its placeholder untouched.
     */
    private String formatContent(String content, String fname, String link, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", fname);
        content = StringUtils.replace(content, "##activationLink##", link);
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // A stored template replaces the built-in one only when it exists, has a non-blank body
        // and subject, and is not flagged as the default; otherwise this instance is returned.
        if(emailTemplate != null &&
                StringUtils.isNotBlank(emailTemplate.getBody())
                && StringUtils.isNotBlank(emailTemplate.getSubject())
                && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            InlineRegistrationWithLink message = new InlineRegistrationWithLink(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());
            return message;
        }
        return this;
    }

    /**
     * Uses the same steps as the branded processContent, so the link returned here matches the one
     * placed in that body.
     */
    public String getActivationLink(CustomerPagesRebrandingPreferences branding, String key) {
        String baseUrl = RebrandingUtil.getRebrandedURL(branding.getCompanyName());
        String link = StringUtils.replace(USER_ONBOARDING_LINK_URL, "##activationKey##", key);
        link = StringUtils.replace(link, "##baseurl##", baseUrl);
        return link;
    }
}
