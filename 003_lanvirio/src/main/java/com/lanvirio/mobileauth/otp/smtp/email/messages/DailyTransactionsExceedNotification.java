/*
 * Builds the notification sent when one end user, identified by email or phone under a customer,
 * exceeds hourly or daily transaction limits. Both processContent overloads unpack nine positional
 * arguments and differ only in the logo source. formatContent then inserts the logo, picks email
 * or phone as the displayed contact and fills the template's %s slots, ending with a block link
 * from constructBlockEndUserURL. processSubject fills ##email##, ##authtype## and ##date## by
 * name, and constructMessage ignores the template and returns this.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.UriComponentsBuilder;

public class DailyTransactionsExceedNotification extends BaseEmailMessage {

    private final static Logger LOGGER = LogManager.getLogger(DailyTransactionsExceedNotification.class);

    /**
     * Holder class: BLOCK_USER_URL is computed from the application properties on first use, which
     * is the first call to constructBlockEndUserURL, not when the outer class loads.
     */
    private static class DailyTransactionsExceedNotificationHelper {
        public static final String BLOCK_USER_URL = ComponentAccessor.getApplicationProperties().getBaseUrl() + "/blockenduser";
    }

    public String constructBlockEndUserURL(String customerId, String email, String phone) {
        try {
            UriComponentsBuilder denyUriBuilder = UriComponentsBuilder.fromHttpUrl(DailyTransactionsExceedNotificationHelper.BLOCK_USER_URL);
            // cid is always added, while email and phone are added only when non-blank and are
            // percent-encoded first; build() leaves them encoded. Example: cid 42, email "" and
            // phone "+15550100" give .../blockenduser?cid=42&phone=%2B15550100.
            denyUriBuilder.queryParam("cid", customerId);

            if (StringUtils.isNotBlank(email)) {
                denyUriBuilder.queryParam("email", URLEncoder.encode(email, "UTF-8"));
            }
            if (StringUtils.isNotBlank(phone)) {
                denyUriBuilder.queryParam("phone", URLEncoder.encode(phone, "UTF-8"));
            }
            return denyUriBuilder.build().toString();
        } catch (UnsupportedEncodingException e) {
            // Logs and returns an empty link; UTF-8 is always available, so this path is not
            // expected to run.
            LOGGER.error(e.getMessage(), e);
            return "";
        }
    }

    public DailyTransactionsExceedNotification(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.DAILY_TRANSACTIONS_EXCEED_NOTIFICATION;
    }

    /*
    content params
    @param args[0]: customerId
    @param args[1]: userEmail
    @param args[2]: userPhone
    @param args[3]: profileName
    @param args[4]: authentication type
    @param args[5]: hourlyTransaction
    @param args[6]: hourlyLimit
    @param args[7]: dailyTransaction
    @param args[8]: dailyLimit
    */
    public String processContent(String... args) {
        // Requires at least nine arguments; fewer throws ArrayIndexOutOfBoundsException.
        String customerId = args[0];
        String endUserEmail = args[1];
        String phone = args[2];
        String customerUsername = args[3];
        String deliveryType = args[4];
        String hourlyTransaction = args[5];
        String hourlyLimit = args[6];
        String dailyTransaction = args[7];
        String dailyLimit = args[8];

        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, customerId, endUserEmail, phone, customerUsername, deliveryType, hourlyTransaction, hourlyLimit, dailyTransaction, dailyLimit, logo);
    }

    /*
    content params
    @param args[0]: customerId
    @param args[1]: userEmail
    @param args[2]: userPhone
    @param args[3]: profileName
    @param args[4]: authentication type
    @param args[5]: hourlyTransaction
    @param args[6]: hourlyLimit
    @param args[7]: dailyTransaction
    @param args[8]: dailyLimit
    */
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String customerId = args[0];
        String endUserEmail = args[1];
        String phone = args[2];
        String customerUsername = args[3];
        String deliveryType = args[4];
        String hourlyTransaction = args[5];
        String hourlyLimit = args[6];
        String dailyTransaction = args[7];
        String dailyLimit = args[8];

        String content = getContent();
        // The logo comes from the branding preferences, which must be non-null; everything else
        // matches the plain overload.
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, customerId, endUserEmail, phone, customerUsername, deliveryType, hourlyTransaction, hourlyLimit, dailyTransaction, dailyLimit, logo);
    }

    private String formatContent(String content, String customerId, String endUserEmail, String phone, String customerUsername, 
                                 String deliveryType, String hourlyTransaction, String hourlyLimit, String dailyTransaction, String dailyLimit, String logo) {
        content = StringUtils.replace(content, "##logo##", logo);
        // Email wins when present, and a blank email falls back to the phone for the first slot.
        // Either way the slots are contact, profile name, delivery type, hourly count, hourly
        // limit, daily count, daily limit, block link, and only contact and profile name are
        // HTML-escaped. Example: email "  " with phone "+15550100" shows the phone and links with
        // the phone only.
        if (StringUtils.isBlank(endUserEmail)) {
            return content.formatted(htmlEscape(phone), htmlEscape(customerUsername), deliveryType, hourlyTransaction,
                    hourlyLimit, dailyTransaction, dailyLimit, constructBlockEndUserURL(customerId, endUserEmail, phone));
        } else {
            return content.formatted(htmlEscape(endUserEmail), htmlEscape(customerUsername), deliveryType, hourlyTransaction,
                    hourlyLimit, dailyTransaction, dailyLimit, constructBlockEndUserURL(customerId, endUserEmail, phone));
        }
    }

    private static String htmlEscape(String value) {
        // A null stays null and prints as the text null once formatted.
        return value == null ? null : HtmlUtils.htmlEscape(value);
    }

    /*
    subject params = args
    @param args[0]: email
    @param args[1]: phone
    @param args[2]: auth type
    @param args[3]: date
     */
    public String processSubject(String... args) {
        String email = args[0];
        String phone = args[1];
        String authType = args[2];
        String date = args[3];

        String subject = getSubject();
        // Follows the same contact rule as formatContent (email, else phone, else empty), so
        // ##email## is always replaced. ##authtype## and ##date## stay in place if their value is
        // null.
        if(StringUtils.isNotBlank(email)) {
            subject = StringUtils.replace(subject, "##email##", email);
        }else if(StringUtils.isNotBlank(phone)) {
            subject = StringUtils.replace(subject, "##email##", phone);
        } else {
            subject = StringUtils.replace(subject, "##email##", "");
        }

        subject = StringUtils.replace(subject, "##authtype##", authType);
        subject = StringUtils.replace(subject, "##date##", date);
        return subject;
    }


    /**
     * Ignores the template and keeps the built-in subject and content.
     */
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

}
