/*
 * Builds the invitation email whose body gets a logo, two first names and an activation link. The
 * link comes from a configured pattern: ##activationKey##, ##baseurl## and ##id## are replaced by
 * the key, a base URL and the customer id. Both processContent variants take the base URL from
 * getBaseURL and differ only in the logo source. getActivationLink instead derives the base URL
 * from the branding company name. constructMessage switches to a customer's stored template when
 * it is complete and not marked as default.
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

public class InvitationWithLink extends BaseEmailMessage {

    /**
     * Loaded once at class initialisation. A null pattern makes every replace return null, leaving
     * ##activationLink## unreplaced in the body.
     */
    private static final String USER_INVITATION_LINK_URL = PropertiesRegistry.getProperty("user.invitation.with.link.url");

    public InvitationWithLink(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.INVITATION_WITH_LINK;
    }

    @Override
    public String processContent(String... args) {
        String fname = args[0];
        String userfname = args[1];
        String customerId = args[2];
        String key = args[3];
        String companyUrl = getBaseURL();
        String logo = getDefaultLogo();
        String content = getContent();
        String link = StringUtils.replace(USER_INVITATION_LINK_URL, "##activationKey##", key);
        link = StringUtils.replace(link, "##baseurl##", companyUrl);
        link = StringUtils.replace(link, "##id##", customerId);
        return formatContent(content, fname, userfname, link, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String fname = args[0];
        String userfname = args[1];
        String customerId = args[2];
        String key = args[3];
        // The base URL here is getBaseURL, not the rebranded URL used by getActivationLink, so for
        // the same branding the two links can differ in host.
        String companyUrl = getBaseURL();
        String logo = brandingPreferences.getLogoPath();
        String content = getContent();
        String link = StringUtils.replace(USER_INVITATION_LINK_URL, "##activationKey##", key);
        link = StringUtils.replace(link, "##baseurl##", companyUrl);
        link = StringUtils.replace(link, "##id##", customerId);
        return formatContent(content, fname, userfname, link, logo);
    }

    /**
     * The names cross over: ##user## takes userfname (args[1]) and ##guest## takes fname
     * (args[0]). Later steps also scan text inserted by earlier ones, and a null value leaves its
     * placeholder in place.
     */
    private String formatContent(String content, String fname, String userfname, String link, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", userfname);
        content = StringUtils.replace(content, "##guest##", fname);
        content = StringUtils.replace(content, "##activationLink##", link);
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // Returns a fresh instance built from the stored subject, body and sender name only if the
        // template exists, neither field is blank and the default flag is not true.
        if(emailTemplate != null &&
                StringUtils.isNotBlank(emailTemplate.getBody())
                && StringUtils.isNotBlank(emailTemplate.getSubject())
                && !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            InvitationWithLink message = new InvitationWithLink(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());
            return message;
        }
        return this;
    }

    /**
     * Derives the base URL from the branded company name, then fills the same three placeholders
     * in the same order as processContent.
     */
    public String getActivationLink(CustomerPagesRebrandingPreferences branding, String key, String customerId) {
        String baseUrl = RebrandingUtil.getRebrandedURL(branding.getCompanyName());
        String link = StringUtils.replace(USER_INVITATION_LINK_URL, "##activationKey##", key);
        link = StringUtils.replace(link, "##baseurl##", baseUrl);
        link = StringUtils.replace(link, "##id##", customerId);
        return link;
    }
}
