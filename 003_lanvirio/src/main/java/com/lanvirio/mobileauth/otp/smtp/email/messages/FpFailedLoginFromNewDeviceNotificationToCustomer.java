/*
 * Fills the stored body of a non-transactional notice to a customer about a failed login from a
 * new device with the login details and a logo. Both processContent overloads read five positional
 * arguments (email, profile name, browser, location, time) and pass them to formatContent. The
 * overloads differ only in where the logo path comes from. formatContent applies one replacement
 * after another, so each step works on the text left by the step before.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class FpFailedLoginFromNewDeviceNotificationToCustomer extends BaseEmailMessage {

    public FpFailedLoginFromNewDeviceNotificationToCustomer(final String subject, final String content, final String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NON_TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER;
    }

    /**
     * Arguments are read by position, so callers must pass at least five in exactly this order;
     * fewer raises ArrayIndexOutOfBoundsException.
     */
    @Override
    public String processContent(String... args) {
        final String email = args[0];
        final String profileName = args[1];
        final String browser = args[2];
        final String location = args[3];
        final String time = args[4];

        final String content = getContent();
        final String logo = getDefaultLogo();

        return formatContent(content, email, profileName, browser, location, time, logo);
    }

    /**
     * Takes the logo path from the branding preferences in place of the default logo.
     */
    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        final String email = args[0];
        final String profileName = args[1];
        final String browser = args[2];
        final String location = args[3];
        final String time = args[4];

        final String content = getContent();
        final String logo = brandingPreferences.getLogoPath();

        return formatContent(content, email, profileName, browser, location, time, logo);
    }

    /**
     * A blank value (null, empty or only whitespace) turns its token into an empty string. Email,
     * profile name, browser and location are HTML-escaped before they are inserted, so a browser
     * of "A&B" appears as "A&amp;B".
     */
    private String formatContent(String content, String email, String profileName, String browser, String location, String time, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = (StringUtils.isBlank(email) ? StringUtils.replace(content, "##email##", "") :
                StringUtils.replace(content, "##email##", StringEscapeUtils.escapeHtml4(email))
        );
        content = (StringUtils.isBlank(profileName) ? StringUtils.replace(content, "##ProfileName##", "") :
                StringUtils.replace(content, "##ProfileName##", StringEscapeUtils.escapeHtml4(profileName))
        );
        content = (StringUtils.isBlank(browser) ? StringUtils.replace(content, "##browser##", "") :
                StringUtils.replace(content, "##browser##", StringEscapeUtils.escapeHtml4(browser))
        );
        content = (StringUtils.isBlank(location) ? StringUtils.replace(content, "##location##", "") :
                StringUtils.replace(content, "##location##", StringEscapeUtils.escapeHtml4(location))
        );
        content = (StringUtils.isBlank(time) ? StringUtils.replace(content, "##time##", "") :
                StringUtils.replace(content, "##time##", time)
        );
        return content;
    }
    /**
     * Returns this instance whatever template is passed, so no stored template text replaces this
     * message.
     */
    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }
}
