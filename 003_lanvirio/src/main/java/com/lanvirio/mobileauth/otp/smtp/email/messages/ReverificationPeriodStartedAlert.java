/*
 * Produces the body of the alert sent when a reverification period starts, replacing ##logo##,
 * ##user##, ##days## and ##url## in the stored template. One processContent uses the default logo
 * and base URL; the other uses a customer's branding logo and a company-specific URL. Both take
 * the first name from args[0] and the day count from args[1], so fewer than two values throws
 * ArrayIndexOutOfBoundsException. constructMessage returns either this instance or a copy built
 * from a usable EmailTemplate.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class ReverificationPeriodStartedAlert extends BaseEmailMessage {

    public ReverificationPeriodStartedAlert(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NON_TRANSACTIONAL;
    }

    @Override
    public EmailType getType() {
        return EmailType.REVERIFICATION_PERIOD_STARTED_ALERT;
    }

    @Override
    public String processContent(String... args) {
        String fName = args[0];
        String days = args[1];
        String url = getBaseURL();
        String logo = getDefaultLogo();
        String content = this.getContent();

        // The order matters because each step works on the output of the one before: text inserted
        // for ##user## is still searched for ##days## and ##url##. A null value leaves its marker
        // untouched.
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", fName);
        content = StringUtils.replace(content, "##days##", days);
        content = StringUtils.replace(content, "##url##", url);

        return content;
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String fName = args[0];
        String days = args[1];
        // For rebranded customers the link is resolved by RebrandingUtil from the company name,
        // and the logo path comes from the preferences.
        String url = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());
        String logo = brandingPreferences.getLogoPath();
        String content = this.getContent();

        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##user##", fName);
        content = StringUtils.replace(content, "##days##", days);
        content = StringUtils.replace(content, "##url##", url);

        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        // The built-in message is kept when the template is null, its body or subject is blank, or
        // its default flag reads as true; otherwise a new alert uses the template's subject, body
        // and sender name.
        if (emailTemplate == null ||
                StringUtils.isBlank(emailTemplate.getBody()) ||
                StringUtils.isBlank(emailTemplate.getSubject()) ||
                BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
            return this;
        }

        return new ReverificationPeriodStartedAlert(emailTemplate.getSubject(), emailTemplate.getBody(), emailTemplate.getSenderName());
    }
}
