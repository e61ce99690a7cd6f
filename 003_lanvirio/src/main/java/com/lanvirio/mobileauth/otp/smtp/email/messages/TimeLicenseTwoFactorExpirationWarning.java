/*
 * Builds the HTML body of the warning sent before a time-based two-factor licence expires.
 * processContent takes the address, a paragraph and an optional plan name, and fills the stored
 * template with the default logo, a renewal link and the paragraph. The link comes from
 * createUpgradeLink, which reads the login and payment URLs once from the application properties
 * through the nested holder. Stored email templates are never applied to this message.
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

public class TimeLicenseTwoFactorExpirationWarning extends BaseEmailMessage {

    private static final Logger LOGGER = LogManager.getLogger(TimeLicenseTwoFactorExpirationWarning.class);
    /**
     * Fallback requestOrigin value, used when the caller passes no plan name.
     */
    private static final String PLAN_NAME = "2fa_renew_subscription";

    // Holder class so the URLs are read from the application properties only on first use
    private static class TimeLicenseTwoFactorExpirationWarningHelper {

        private static final String BASE_LOGIN_URL = ComponentAccessor.getApplicationProperties().getLoginUrl();
        private static final String PAYMENT_URL = ComponentAccessor.getApplicationProperties().getInitializePaymentUrl();
    }

    public TimeLicenseTwoFactorExpirationWarning(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.TIME_LICENSE_TWO_FACTOR_EXPIRATION_WARNING;
    }

    @Override
    public String processContent(String... args) {
        // The caller must pass at least three arguments (email, paragraph, plan name), or indexing
        // throws; the plan name itself may be null.
        String email = args[0];
        String para = args[1];
        String renewalPlanName = args[2];

        String content = getContent();
        String logo = getDefaultLogo();

        return formatContent(content, email, logo, para, renewalPlanName);
    }

    @Override
    public String processSubject(String... args) {
        // The first argument is returned unchanged as the subject.
        String subject = args[0];
        return subject;
    }

    /**
     * The URL is substituted before the paragraph, so a literal ##url## inside the paragraph text
     * is left as written.
     */
    private String formatContent(String content, String email, String logo, String para, String licensePlanName) {
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##url##", createUpgradeLink(email, licensePlanName));
        content = StringUtils.replace(content, "##para##", para);
        return content;
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

    private String createUpgradeLink(String email, String renewalPlanName) {
        try {
            UriComponentsBuilder upgradeLink = UriComponentsBuilder.fromHttpUrl(TimeLicenseTwoFactorExpirationWarningHelper.BASE_LOGIN_URL);
            upgradeLink.queryParam("username", URLEncoder.encode(email, "UTF-8"));
            upgradeLink.queryParam("redirectUrl", URLEncoder.encode(TimeLicenseTwoFactorExpirationWarningHelper.PAYMENT_URL, "UTF-8"));
            // A null plan name becomes 2fa_renew_subscription, giving
            // requestOrigin=2fa_renew_subscription.
            renewalPlanName = renewalPlanName == null ? PLAN_NAME : renewalPlanName;
            upgradeLink.queryParam("requestOrigin", URLEncoder.encode(renewalPlanName, "UTF-8"));
            return upgradeLink.build().toString();
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the email still goes out, linking to the bare login URL without
            // query parameters.
            LOGGER.error(e.getMessage(), e);
            return TimeLicenseTwoFactorExpirationWarningHelper.BASE_LOGIN_URL;
        }
    }
}
