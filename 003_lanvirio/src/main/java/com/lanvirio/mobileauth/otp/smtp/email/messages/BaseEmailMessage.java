/*
 * Defines the common shape of every email message type: an immutable subject, body template and
 * sender name, plus shared defaults for the logo, base URL and contact icons. Subclasses name
 * their class and type and fill placeholders in processContent. In constructMessage they choose
 * between their built-in text and a stored template. getDefaultTemplate turns the built-in text
 * into an EmailTemplate flagged as default, with only the logo filled in.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseEmailMessage {

    /**
     * These values are read when each instance is built, so BASE_URL holds the otp.base.url
     * property as it was at construction time.
     */
    private final String LOGO_URL = Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO;
    private final String BASE_URL = PropertiesRegistry.getProperty("otp.base.url");
    private final String EMAIL_ICON = Constants.ACKNOWLEDGEMENT_EMAIL.ACKNOWLEDGEMENT_EMAIL_ICON;
    private final String PHONE_ICON = Constants.ACKNOWLEDGEMENT_EMAIL.ACKNOWLEDGEMENT_PHONE_ICON;
    private final String subject;
    private final String content;
    private final String name;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseEmailMessage(String subject, String content, String name) {
        this.subject = subject;
        this.content = content;
        this.name = name;
    }

    public abstract EmailClassType getClassType();

    public abstract EmailType getType();

    public String processDefaultContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        return StringUtils.replace(this.getContent(), "##logo##", brandingPreferences.getLogoPath());
    }

    /**
     * Ignores the branding and delegates to the plain overload; subclasses that need a branded URL
     * or logo override it.
     */
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        return processContent(args);
    }

    public abstract String processContent(String... args);

    public abstract BaseEmailMessage constructMessage(EmailTemplate emailTemplate);

    /**
     * Returns the subject unchanged; args are ignored here.
     */
    public String processSubject(String... args) {
        return this.subject;
    }

    /**
     * Only ##logo## is filled from the branding, and every other placeholder stays for later
     * processing. The "true" flag makes subclasses' constructMessage ignore this template if it is
     * later passed back.
     */
    public EmailTemplate getDefaultTemplate(CustomerPagesRebrandingPreferences branding) {
        EmailTemplate template = new EmailTemplate();
        template.setSubject(this.getSubject());
        template.setSenderName(this.getName());
        template.setBody(processDefaultContent(branding));
        template.setDefaultTemplate("true");

        return template;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getContent() {
        return this.content;
    }

    public String getName() {
        return this.name;
    }

    public String getDefaultLogo() {
        return this.LOGO_URL;
    }

    public String getBaseURL() {
        return this.BASE_URL;
    }

    public String getEmailIcon() {
        return this.EMAIL_ICON;
    }

    public String getPhoneIcon() {
        return this.PHONE_ICON;
    }

}
