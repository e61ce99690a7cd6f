/*
 * Builds the body of a transactional email asking for approval of an impersonation request, with
 * accept and deny links that carry a token. Both processContent overloads read four positional
 * arguments, build the two links and pass them with a logo to formatContent. The plain overload
 * builds its links from the application's base URL and uses the default logo. The branded overload
 * builds them from the preferences' login page URL and logo path.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;

public class ImpersonationEmail extends BaseEmailMessage {

    public ImpersonationEmail(final String subject, final String content, final String name) {
        super(subject, content,name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.IMPERSONATION_EMAIL;
    }

    /**
     * Argument order is user name, email, the value that fills ##firstNameLastName##, then the
     * token.
     */
    @Override
    public String processContent(final String... args) {
        final String user = args[0];
        final String email = args[1];
        final String associatedEmail = args[2];
        final String token = args[3];

        final String content = getContent();
        final String acceptLink = createAcceptLink(token);
        final String denyLink = createDenyLink(token);

        return formatContent(user, associatedEmail, content, acceptLink, denyLink, getDefaultLogo());
    }

    /**
     * Uses the same argument order as the plain overload, but the links and logo come from the
     * branding preferences.
     */
    @Override
    public String processContent(final CustomerPagesRebrandingPreferences brandingPreferences, final String... args) {
        final String user = args[0];
        final String email = args[1];
        final String firstNameLastName = args[2];
        final String token = args[3];

        final String content = getContent();
        final String acceptLink = createAcceptLink(brandingPreferences, token);
        final String denyLink = createDenyLink(brandingPreferences, token);
        final String logo =  brandingPreferences.getLogoPath();

        return formatContent(user, firstNameLastName, content, acceptLink, denyLink, logo);
    }

    /**
     * Appends the accept path and the token, as given, to the base URL. For example, base "B" and
     * token "t1" give "B/impersonationUpdate?action=accept&token=t1".
     */
    private String createAcceptLink(final String token) {
        final String acceptLink = ComponentAccessor.getApplicationProperties().getBaseUrl().concat("/impersonationUpdate?action=accept&token=") + token;
        return acceptLink;
    }

    /**
     * Has the same shape as the accept link, with action=deny.
     */
    private String createDenyLink(final String token) {
        final String denyLink = ComponentAccessor.getApplicationProperties().getBaseUrl().concat("/impersonationUpdate?action=deny&token=") + token;
        return denyLink;
    }

    /**
     * When preferences are present, the link starts from their login page URL. When they are null,
     * it falls back to the application base URL, as the one-argument version does.
     */
    private String createAcceptLink(final CustomerPagesRebrandingPreferences rebrandingPreferences, final String token) {
        if(rebrandingPreferences != null) {
            return rebrandingPreferences.getLoginPageUrl().concat("/impersonationUpdate?action=accept&token=") + token;

        }
        final String acceptLink = ComponentAccessor.getApplicationProperties().getBaseUrl().concat("/impersonationUpdate?action=accept&token=") + token;
        return acceptLink;
    }

    /**
     * Deny counterpart of the branded accept link, with the same fallback for null preferences.
     */
    private String createDenyLink(final CustomerPagesRebrandingPreferences rebrandingPreferences, final String token) {
        if(rebrandingPreferences != null) {
            return rebrandingPreferences.getLoginPageUrl().concat("/impersonationUpdate?action=deny&token=") + token;
        }
        final String denyLink = ComponentAccessor.getApplicationProperties().getBaseUrl().concat("/impersonationUpdate?action=deny&token=") + token;
        return denyLink;
    }

    /**
     * Returns this instance without consulting the template.
     */
    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }


    /**
     * Each token is replaced in this order on the result of the previous step. A null value leaves
     * its token untouched, because StringUtils.replace returns the text unchanged when the
     * replacement is null.
     */
    private String formatContent(String username, String firstNameLastName, String content, String acceptLink, String denyLink, String logo) {
        content = StringUtils.replace(content, "##username##", username);
        content = StringUtils.replace(content, "##firstNameLastName##", firstNameLastName);
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##AcceptLinkUrl##", acceptLink);
        content = StringUtils.replace(content, "##DenyLinkUrl##", denyLink);

        return content;
    }
}
