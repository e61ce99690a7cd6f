/*
 * Builds the signup email for a new customer in three variants. The plain variant uses the
 * configured base URL and default logo. The branded variant's wording and get-started link depend
 * on the customer's area of interest. The password-creation variant sends a set-password link
 * instead of a password. All three use a template with a password section between %PASSWORD_START%
 * and %PASSWORD_END% and an expiry section between %EXPIRY_START% and %EXPIRY_END%; each formatter
 * keeps one section and strips the other. Stored templates are never used, because
 * constructMessage returns this instance.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class CustomerSignup extends BaseEmailMessage {

    public CustomerSignup(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NON_TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.CUSTOMER_SIGNUP;
    }

    /**
     * The arguments are first name, username and password. A blank password selects the
     * activate-account wording, and any other value the login wording. Here the get-started link
     * is always the default marketing domain.
     */
    @Override
    public String processContent(String... args) {
        String firstName = args[0];
        String username = args[1];
        String password = args[2];
        String companyUrl = this.getBaseURL();
        String content = this.getContent();
        String logo = this.getDefaultLogo();
        String activateAcc = StringUtils.isBlank(password) ? Messages.getMessage("activation.activate.account") : Messages.getMessage("activation.login.account");
        String getStartedLink = PropertiesRegistry.getProperty("default.marketing.domain");

        return formatContent(content, firstName, username, password, companyUrl, activateAcc, logo, getStartedLink);
    }

    /**
     * Takes a fourth argument, the area of interest. The on-premise identity server area overrides
     * the password rule and selects the download wording. Otherwise the blank-password rule of the
     * plain overload applies.
     */
    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String firstName = args[0];
        String username = args[1];
        String password = args[2];
        String areaOfInterest = args[3];
        String companyUrl = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());

        String activateAcc = areaOfInterest.equals(AreaOfInterestType.ONPREMISE_IDENTITY_SERVER.getAreaOfInterest())
                ? Messages.getMessage("activation.download.idp")
                : (StringUtils.isBlank(password) ? Messages.getMessage("activation.activate.account")
                : Messages.getMessage("activation.login.account"));

        // If the area's link is blank, the default marketing domain is used instead.
        String getStartedLink = AreaOfInterestType.getAreaOfInterest(areaOfInterest).getLink();
        if (StringUtils.isBlank(getStartedLink)) {
            getStartedLink = PropertiesRegistry.getProperty("default.marketing.domain");
        }

        String content = this.getContent();
        String logo = brandingPreferences.getLogoPath();

        return formatContent(content, firstName, username, password, companyUrl, activateAcc, logo, getStartedLink);
    }

    /**
     * The arguments are first name, username, set-password URL and area of interest. The wording
     * is either the download or the activate-account message, never the login one, since no
     * password is sent. The expiry text is the fixed seven-day message.
     */
    public String processPasswordCreationContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String firstName = args[0];
        String username = args[1];
        String setPasswordUrl = args[2];
        String areaOfInterest = args[3];

        String activateAcc = (areaOfInterest.equals(AreaOfInterestType.ONPREMISE_IDENTITY_SERVER.getAreaOfInterest()))
                ? Messages.getMessage("activation.download.idp")
                : Messages.getMessage("activation.activate.account");

        String expiryDisplay = Messages.getMessage("activation.expiry.7days");
        String content = this.getContent();
        String logo = brandingPreferences.getLogoPath();

        // Resources link depends on the area of interest, with the marketing domain as fallback
        String resourcesUrl = AreaOfInterestType.getAreaOfInterest(areaOfInterest).getLink();
        if (StringUtils.isBlank(resourcesUrl)) {
            resourcesUrl = PropertiesRegistry.getProperty("default.marketing.domain");
        }

        return formatPasswordCreationContent(content, firstName, username, activateAcc, logo, setPasswordUrl, resourcesUrl, expiryDisplay);
    }

    /**
     * The order matters here. "variable" is replaced by the wording first, and that wording is
     * then compared with the download message to choose how ##baseurl## is filled. For the
     * download wording only "##baseurl##/login" becomes the download IdP URL, so any other
     * ##baseurl## is left in place. Otherwise every ##baseurl## becomes the company URL.
     */
    private String formatContent(String content, String firstName, String username, String password,
                                 String companyUrl, String activateAcc, String logo, String getStartedLink) {

        content = StringUtils.replace(content, "##logo##", logo);
        // The literal word "variable" in the template is the wording slot, so every occurrence of
        // that word in the body is replaced.
        content = StringUtils.replace(content, "variable", activateAcc);

        content = activateAcc.equals(Messages.getMessage("activation.download.idp"))
                ? StringUtils.replace(content, "##baseurl##/login", PropertiesRegistry.getProperty("download.idp.url"))
                : StringUtils.replace(content, "##baseurl##", companyUrl);
        content = StringUtils.replace(content, "##pluginurl##", getStartedLink);

        // Keep the password section, drop the expiry section
        content = content.replace("%PASSWORD_START%", "").replace("%PASSWORD_END%", "");
        // (?s) lets the dot match line breaks, so a section spanning several lines is removed. The
        // reluctant .*? stops at the first end marker, so two expiry sections are removed
        // separately without swallowing the text between them.
        content = content.replaceAll("(?s)%EXPIRY_START%.*?%EXPIRY_END%", "");

        content = StringUtils.replace(content, "##firstname##", StringEscapeUtils.escapeHtml4(firstName));

        content = StringUtils.replace(content, "##username##", StringEscapeUtils.escapeHtml4(username));
        content = StringUtils.replace(content, "##password##", password);

        return content;
    }

    /**
     * Unlike formatContent, "##baseurl##/login" becomes the set-password link, or the download URL
     * for the download wording, and ##passwordresetlink## is filled as well. A bare ##baseurl##
     * without /login is left unreplaced.
     */
    private String formatPasswordCreationContent(String content, String firstName, String username, String activateAcc,
                                                 String logo, String setPasswordUrl, String resourcesUrl, String expiryDisplay) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "variable", activateAcc);
        content = StringUtils.replace(content, "##passwordresetlink##", setPasswordUrl);
        content = StringUtils.replace(content, "##pluginurl##", resourcesUrl);

        content = activateAcc.equals(Messages.getMessage("activation.download.idp"))
                ? StringUtils.replace(content, "##baseurl##/login", PropertiesRegistry.getProperty("download.idp.url"))
                : StringUtils.replace(content, "##baseurl##/login", setPasswordUrl);

        // Drop the password section, keep the expiry section
        content = content.replaceAll("(?s)%PASSWORD_START%.*?%PASSWORD_END%", "");
        // The password section is removed with the same reluctant, line-spanning pattern, while
        // only the expiry markers are stripped, so the expiry text stays.
        content = content.replace("%EXPIRY_START%", "").replace("%EXPIRY_END%", "");

        content = StringUtils.replace(content, "##firstname##", StringEscapeUtils.escapeHtml4(firstName));
        content = StringUtils.replace(content, "##username##", StringEscapeUtils.escapeHtml4(username));
        content = StringUtils.replace(content, "##expiry_display##", expiryDisplay);

        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

}
