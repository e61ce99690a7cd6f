/*
 * Builds the transactional email that carries a one-time code. The code goes into the subject
 * through ##otp##, and into the body together with the transaction reason, IP address, location,
 * username, first name and last name. Both processContent variants read seven positional arguments
 * in the same order and differ only in where the logo comes from: the default logo or the branding
 * preferences. constructMessage swaps in a custom stored template when it is complete and not
 * marked as default.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class OtpOverEmail extends BaseEmailMessage {

    public OtpOverEmail(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailType getType() {
        return EmailType.OTP_OVER_EMAIL;
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.TRANSACTIONAL;
    }

    @Override
    public String processContent(String... args) {
        // Positional contract is code, reason, IP address, location, username, first name, last
        // name; fewer than seven arguments throws ArrayIndexOutOfBoundsException.
        String otp = args[0]; //otp
        String transactionReason = args[1];
        String ipAddress = args[2];
        String location = args[3];
        String username = args[4];
        String firstName = args[5];
        String lastName = args[6];

        String content = getContent();
        return formatContent(content, otp, transactionReason, ipAddress, location,
                username, firstName, lastName, getDefaultLogo());
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String otp = args[0]; //otp
        String transactionReason = args[1];
        String ipAddress = args[2];
        String location = args[3];
        String username = args[4];
        String firstName = args[5];
        String lastName = args[6];

        String content = getContent();
        // Only the logo source differs from the plain variant; the rest of the body is formatted
        // the same way.
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, otp, transactionReason, ipAddress, location,
                username, firstName, lastName, logo);
    }

    @Override
    public String processSubject(String... args) {
        // Only the code goes into the subject; any other placeholder in the subject stays
        // untouched.
        String otp = args[0];
        String subject = getSubject();
        subject = StringUtils.replace(subject, "##otp##", otp);
        return subject;
    }


    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // A custom template is used only when it is present, has a non-blank body and subject, and
        // is not marked default; otherwise this instance is kept.
        if (emailTemplate == null
                || StringUtils.isBlank(emailTemplate.getBody())
                || StringUtils.isBlank(emailTemplate.getSubject())
                || BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate()))
            return this;
        OtpOverEmail message = new OtpOverEmail(
                emailTemplate.getSubject(), emailTemplate.getBody(),
                emailTemplate.getSenderName());
        return message;
    }

    /**
     * Logo and code are replaced unconditionally. Each optional detail is either substituted or,
     * when blank, has its placeholder removed so that no raw marker reaches the reader. For
     * example, a blank location turns "From ##Location##" into "From ".
     */
    private String formatContent(String content, String otp, String transactionReason,
                                 String ipAddress, String location, String username,
                                 String firstName, String lastName, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##otp##", otp);
        content = StringUtils.isBlank(transactionReason) ?
                StringUtils.remove(content, "##transaction##")
                : StringUtils.replace(content, "##transaction##", transactionReason);
        content = StringUtils.isBlank(ipAddress) ?
                StringUtils.remove(content, "##IPAddress##")
                : StringUtils.replace(content, "##IPAddress##", ipAddress);
        content = StringUtils.isBlank(location) ?
                StringUtils.remove(content, "##Location##")
                : StringUtils.replace(content, "##Location##", location);
        content = StringUtils.isBlank(username) ?
                StringUtils.remove(content, "##username##")
                : StringUtils.replace(content, "##username##", username);
        content = StringUtils.isBlank(firstName) ?
                StringUtils.remove(content, "##firstName##")
                : StringUtils.replace(content, "##firstName##", firstName);
        content = StringUtils.isBlank(lastName) ?
                StringUtils.remove(content, "##lastName##")
                : StringUtils.replace(content, "##lastName##", lastName);
        return content;
    }
}
