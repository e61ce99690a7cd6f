/*
 * Builds the notification sent when one IP address exceeds its transaction limits: an HTML body
 * filled from a positional template, and a subject with the IP substituted. Both processContent
 * overloads unpack the same seven positional arguments and differ only in where the logo comes
 * from, either the default logo or the branding preferences. They then share formatContent, which
 * inserts the logo, fills the %s slots in a fixed order and appends a block-IP link from
 * constructBlockIPURL. constructMessage returns this instance, so the built-in subject and content
 * are used whatever template is passed.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.UriComponentsBuilder;

public class DailyIPTransactionsExceedNotification extends BaseEmailMessage {

    private final static Logger LOGGER = LogManager.getLogger(DailyIPTransactionsExceedNotification.class);

    /**
     * Read once, when the class is initialized, from the otp.base.url property; every block link
     * built later starts from this value.
     */
    private final static String BLOCK_USER_URL =
            PropertiesRegistry.getProperty("otp.base.url") + "/blockipaddress";

    public DailyIPTransactionsExceedNotification(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION;
    }

    /*
    content params
    @param args[0]: userEmail
    @param args[1]: ipAddress
    @param args[2]: transactionType
    @param args[3]: hourlyTransaction
    @param args[4]: hourlyLimit
    @param args[5]: dailyTransaction
    @param args[6]: dailyLimit
    */
    public String processContent(String... args) {
        // Requires at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before
        // any formatting happens.
        String endUserEmail = args[0];
        String ipAddress = args[1];
        String transactionType = args[2];
        String hourlyTransaction = args[3];
        String hourlyLimit = args[4];
        String dailyTransaction = args[5];
        String dailyLimit = args[6];

        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, endUserEmail, ipAddress, transactionType, hourlyTransaction, hourlyLimit, dailyTransaction, dailyLimit, logo);
    }

    /*
    content params
    @param args[0]: userEmail
    @param args[1]: ipAddress
    @param args[2]: transactionType
    @param args[3]: hourlyTransaction
    @param args[4]: hourlyLimit
    @param args[5]: dailyTransaction
    @param args[6]: dailyLimit
    */
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String endUserEmail = args[0];
        String ipAddress = args[1];
        String transactionType = args[2];
        String hourlyTransaction = args[3];
        String hourlyLimit = args[4];
        String dailyTransaction = args[5];
        String dailyLimit = args[6];

        String content = getContent();
        // Only the logo differs from the plain overload, and brandingPreferences must be non-null.
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, endUserEmail, ipAddress, transactionType, hourlyTransaction, hourlyLimit, dailyTransaction, dailyLimit, logo);
    }

    private String formatContent(String content, String endUserEmail, String ipAddress, String transactionType,
            String hourlyTransaction, String hourlyLimit, String dailyTransaction, String dailyLimit, String logo) {
        // The logo goes in by name before formatting, so the template's %s slots must appear in
        // this order: IP, transaction type, email, hourly count, hourly limit, daily count, daily
        // limit, block link. Only the IP and the email are HTML-escaped.
        content = StringUtils.replace(content, "##logo##", logo);
        return content.formatted(htmlEscape(ipAddress), transactionType, htmlEscape(endUserEmail), hourlyTransaction, hourlyLimit,
                dailyTransaction, dailyLimit, constructBlockIPURL(ipAddress));
    }

    private static String htmlEscape(String value) {
        // Passes null through instead of escaping it, so a null value reaches String.formatted and
        // prints as the text null.
        return value == null ? null : HtmlUtils.htmlEscape(value);
    }

    /*
    subject params = args
    @param args[0]: ipAddress
     */
    public String processSubject(String... args) {
        String ipAddress = args[0];

        String subject = getSubject();
        // A null ipAddress leaves the subject unchanged, placeholder included, because
        // StringUtils.replace skips a null replacement.
        subject = StringUtils.replace(subject, "##ipAddress##", ipAddress);
        return subject;
    }


    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

    public String constructBlockIPURL(String ip) {
        try {
            UriComponentsBuilder denyUriBuilder = UriComponentsBuilder.fromHttpUrl(BLOCK_USER_URL);

            if (StringUtils.isNotBlank(ip)) {
                // The IP is percent-encoded here and build() does not encode it again, so "::1"
                // ends up as ip=%3A%3A1 in the link. A blank IP yields the bare base URL.
                denyUriBuilder.queryParam("ip", URLEncoder.encode(ip, "UTF-8"));
            }
            return denyUriBuilder.build().toString();
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage(), e);
            return "";
        }
    }
}
