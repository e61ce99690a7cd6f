/*
 * Fills the notice sent once a time-based two-factor licence has expired, putting the default logo
 * and a renewal link into the stored template. The link is the configured login URL plus the
 * encoded username, a redirect to the payment URL, and a request origin. Both URLs are loaded once
 * through the nested holder. Stored templates are ignored, so the content passed to the
 * constructor is always the one used.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.util.UriComponentsBuilder;

public class TimeLicenseTwoFactorExpired extends BaseEmailMessage {

    private static final Logger LOGGER = LogManager.getLogger(TimeLicenseTwoFactorExpired.class);
    /**
     * Request origin used when no renewal plan name is supplied.
     */
    private static final String PLAN_NAME = "2fa_renew_subscription";

    // Holder class so the URLs are read from the application properties only on first use
    private static class TimeLicenseTwoFactorExpiredHelper {
        private static final String BASE_LOGIN_URL = ComponentAccessor.getApplicationProperties().getLoginUrl();
        private static final String PAYMENT_URL = ComponentAccessor.getApplicationProperties().getInitializePaymentUrl();
    }

    public TimeLicenseTwoFactorExpired(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRED;
    }

    @Override
    public String processContent(String... args) {
        // At least two arguments are expected, the email and the plan name; the plan name may be
        // null.
        String email = args[0];
        String renewalPlanName = args[1];

        String content = getContent();
        String logo = getDefaultLogo();

        return formatContent(content, email, logo, renewalPlanName);
    }


    private String formatContent(String content, String email, String logo, String renewalPlanName) {
        // Only the logo and URL placeholders are filled; this notice has no paragraph slot.
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##url##", createUpgradeLink(email, renewalPlanName));
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

    /**
     * The query values are encoded before being added, and build() leaves them as they are. A null
     * plan name falls back to PLAN_NAME. For example, a null plan yields
     * requestOrigin=2fa_renew_subscription.
     */
    private String createUpgradeLink(String email, String renewalPlanName) {
        try {
            UriComponentsBuilder upgradeLink = UriComponentsBuilder.fromHttpUrl(TimeLicenseTwoFactorExpiredHelper.BASE_LOGIN_URL);
            upgradeLink.queryParam("username", URLEncoder.encode(email, "UTF-8"));
            upgradeLink.queryParam("redirectUrl", URLEncoder.encode(TimeLicenseTwoFactorExpiredHelper.PAYMENT_URL, "UTF-8"));
            renewalPlanName = renewalPlanName == null ? PLAN_NAME : renewalPlanName;
            upgradeLink.queryParam("requestOrigin", URLEncoder.encode(renewalPlanName, "UTF-8"));
            return upgradeLink.build().toString();
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage(), e);
            // On an encoding failure the link degrades to the plain login URL.
            return TimeLicenseTwoFactorExpiredHelper.BASE_LOGIN_URL;
        }
    }
}
