/*
 * Builds the transactional magic-link sign-in email by filling placeholder tags in a subject and
 * body template held by BaseEmailMessage. A caller first picks the template through
 * constructMessage, which keeps this default instance unless a usable custom template is stored.
 * The caller then calls one of the processContent overloads with positional strings. Both
 * overloads work out the logo and button colour, from defaults or from customer rebranding
 * preferences, and pass everything to formatContent, which replaces the tags and HTML-escapes the
 * free-text values.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import lombok.Getter;
import lombok.Setter;

import static org.apache.commons.lang3.BooleanUtils.toBoolean;
import static org.apache.commons.lang3.StringEscapeUtils.escapeHtml4;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import static org.apache.commons.lang3.StringUtils.replace;

public class MagicLinkEmail extends BaseEmailMessage {

    private static final String USER_NAME_TAG = "##userName##";
    private static final String USER_TAG = "##user##";
    private static final String MAGIC_LINK_URL_TAG = "##magicLinkUrl##";
    private static final String LINK_TAG = "##link##";
    private static final String EXPIRY_MINUTES_TAG = "##expiryMinutes##";
    private static final String EXPIRY_TAG = "##expiry##";
    private static final String APP_NAME_TAG = "##appName##";
    private static final String IP_ADDRESS_TAG = "##ipAddress##";
    private static final String LOCATION_TAG = "##location##";
    private static final String LOGO_TAG = "##logo##";
    private static final String BUTTON_COLOR_TAG = "##buttonColor##";
    /**
     * Button colour used whenever no rebranding colour is supplied; it goes into the template
     * exactly as stored, with no leading '#'.
     */
    private static final String DEFAULT_BUTTON_COLOR = "eb6646";
    @Setter
    @Getter
    private String loginButtonText;

    public MagicLinkEmail(String subject, String content, String fromName) {
        super(subject, content, fromName);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.MAGIC_LINK_EMAIL;
    }

    // Parameter order: userName, magicLinkUrl, expiryMinutes, appName, ipAddress, location
    @Override
    public String processContent(String... string) {
        // Needs at least six arguments, since index 5 is read unconditionally; fewer throws
        // ArrayIndexOutOfBoundsException. This overload always uses the default logo and button
        // colour.
        String userName = string[0];
        String magicLinkUrl = string[1];
        String expiryMinutes = string[2];
        String appName = string[3];
        String ipAddress = string[4];
        String location = string[5];
        String mainContent = getContent();

        return formatContent(mainContent, userName, magicLinkUrl, expiryMinutes, appName,
                             ipAddress, defaultIfBlank(location, "Unknown"), getDefaultLogo(), DEFAULT_BUTTON_COLOR);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences pagesRebrandingPreferences, String... string) {
        String userName = string[0];
        String magicLinkUrl = string[1];
        String expiryMinutes = string[2];
        String appName = string[3];
        String ipAddress = string[4];
        // Unlike the plain overload, five arguments are enough here: a missing location is treated
        // as empty, which the defaultIfBlank call below turns into "Unknown".
        String location = string.length > 5 ? string[5] : "";
        String mainContent = getContent();

        String logo = getDefaultLogo();
        String buttonColor = DEFAULT_BUTTON_COLOR;
        // Null preferences keep both defaults. Otherwise the logo path and the button colour each
        // replace their default only when non-blank, so a customer may rebrand one without the
        // other.
        if (pagesRebrandingPreferences != null) {
            if (isNotBlank(pagesRebrandingPreferences.getLogoPath())) {
                logo = pagesRebrandingPreferences.getLogoPath();
            }
            if (isNotBlank(pagesRebrandingPreferences.getButtonColor())) {
                buttonColor = pagesRebrandingPreferences.getButtonColor();
            }
        }

        return formatContent(mainContent, userName, magicLinkUrl, expiryMinutes, appName,
                             ipAddress, defaultIfBlank(location, "Unknown"), logo, buttonColor);
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // A custom template is used only when its subject and body are both non-blank and its
        // default-template flag is not true. toBoolean treats a null flag as false, so a null flag
        // still counts as custom. Every other case, including a null template, returns this
        // instance unchanged.
        if (emailTemplate != null && isNotBlank(emailTemplate.getBody()) && isNotBlank(emailTemplate.getSubject()) && !toBoolean(emailTemplate.getDefaultTemplate())) {
            return new MagicLinkEmail(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());
        }
        return this;
    }

    private String formatContent(String content, String userName, String magicLinkUrl, String expiryMinutes,
                                 String appName, String ipAddress, String location, String logo, String buttonColor) {
        // Null or whitespace-only content is returned as it came, so no tag replacement runs on
        // it.
        if (isBlank(content)) {
            return content;
        }
        // Each value fills both a long and a short tag form, so templates may use either. If a
        // value is null, StringUtils.replace leaves its tag in the text, for example "A&B" becomes
        // "A&amp;B" but null leaves "##user##".
        content = replace(content, USER_NAME_TAG, escapeHtml4(userName));
        content = replace(content, USER_TAG, escapeHtml4(userName));
        content = replace(content, MAGIC_LINK_URL_TAG, magicLinkUrl);
        content = replace(content, LINK_TAG, magicLinkUrl);
        content = replace(content, EXPIRY_MINUTES_TAG, expiryMinutes);
        content = replace(content, EXPIRY_TAG, expiryMinutes);
        // A blank app name is swapped for the fallback phrase before escaping. For example, "<b>"
        // becomes "&lt;b&gt;", while "" becomes "the application".
        content = replace(content, APP_NAME_TAG, escapeHtml4(defaultIfBlank(appName, "the application")));
        content = replace(content, IP_ADDRESS_TAG, escapeHtml4(ipAddress));
        content = replace(content, LOCATION_TAG, escapeHtml4(location));
        content = replace(content, LOGO_TAG, logo);
        content = replace(content, BUTTON_COLOR_TAG, buttonColor);
        return content;
    }
}
