/*
 * Builds the mail telling a customer about a failed login from an IP address, listing email,
 * profile name, browser, location, time and IP. Both processContent overloads unpack six
 * positional arguments and differ only in the logo source. formatContent then replaces each
 * ##-delimited placeholder by name, blanking missing values and HTML-escaping the rest.
 * constructMessage returns this instance.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.util.HtmlUtils;

public class FpFailedLoginFromIpToCustomer extends BaseEmailMessage {

    public FpFailedLoginFromIpToCustomer(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NON_TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.FP_FAILED_LOGIN_IP_TO_CUSTOMER;
    }

    /*
    content params
    @param args[0]: profileEmail
    @param args[1]: profile name
    @param args[2]: browser
    @param args[3]: userlocation
    @param args[4]: time
    @param args[5]: ipaddress
    */
    public String processContent(String... args) {
        // Requires at least six arguments; a null or blank entry is allowed and simply empties its
        // placeholder.
        String email = args[0];
        String profileName = args[1];
        String browser = args[2];
        String location = args[3];
        String time = args[4];
        String ip = args[5];

        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, email, profileName, browser, location, time, ip, logo);
    }

    /*
    content params
    @param args[0]: profileEmail
    @param args[1]: profile name
    @param args[2]: browser
    @param args[3]: userlocation
    @param args[4]: time
    @param args[5]: ipaddress
    */
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String email = args[0];
        String profileName = args[1];
        String browser = args[2];
        String location = args[3];
        String time = args[4];
        String ip = args[5];

        String content = getContent();
        // brandingPreferences must be non-null, and only the logo comes from it.
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, email, profileName, browser, location, time, ip, logo);
    }
    
    private String formatContent(String content, String email, String profileName, String browser, String location, String time, String ip, String logo) {
        // Unlike the positional templates, values go in by placeholder name, so the template may
        // order them freely and may contain a literal %. The logo is inserted without escaping.
        content = StringUtils.replace(content, "##logo##", logo);

        // Blank values blank out their placeholder, and the rest are HTML-escaped. For example,
        // browser "<b>" becomes "&lt;b&gt;", and a whitespace-only location becomes "".
        content = StringUtils.isBlank(email) ? StringUtils.replace(content, "##email##", "")
            : StringUtils.replace(content, "##email##", HtmlUtils.htmlEscape(email));
        // Placeholder names are case-sensitive; this one is ##ProfileName## with capitals.
        content = StringUtils.isBlank(profileName) ? StringUtils.replace(content, "##ProfileName##", "")
            : StringUtils.replace(content, "##ProfileName##", HtmlUtils.htmlEscape(profileName));
        content = StringUtils.isBlank(browser) ? StringUtils.replace(content, "##browser##", "")
            : StringUtils.replace(content, "##browser##", HtmlUtils.htmlEscape(browser));
        content = StringUtils.isBlank(location) ? StringUtils.replace(content, "##location##", "")
            : StringUtils.replace(content, "##location##", HtmlUtils.htmlEscape(location));
        content = StringUtils.isBlank(time) ? StringUtils.replace(content, "##time##", "")
            : StringUtils.replace(content, "##time##", HtmlUtils.htmlEscape(time));
        content = StringUtils.isBlank(ip) ? StringUtils.replace(content, "##ipaddress##", "")
            : StringUtils.replace(content, "##ipaddress##", HtmlUtils.htmlEscape(ip));

        return content;
    }

    /**
     * Ignores the template and keeps the built-in subject and content.
     */
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }
}
