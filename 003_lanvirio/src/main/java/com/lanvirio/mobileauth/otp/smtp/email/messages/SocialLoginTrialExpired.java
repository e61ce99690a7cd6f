/*
 * Produces the body of the notice sent when a social-login trial has expired. It replaces ##logo##
 * and ##url## with a logo and a personalised upgrade link, and then hands the email to
 * String.formatted for the template's format specifiers. The default processContent variant uses
 * the default logo and the branded variant uses the customer's logo; both read the email from
 * args[0]. constructMessage ignores any EmailTemplate and returns this instance.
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
import org.springframework.web.util.UriComponentsBuilder;

public class SocialLoginTrialExpired extends BaseEmailMessage {
    private static final Logger LOGGER = LogManager.getLogger(SocialLoginTrialExpired.class);
    /**
     * As a nested holder, this class loads the login and payment URLs from the application
     * properties only when createUpgradeLink first reads them.
     */
    private static class SocialLoginTrialExpiredHelper {
        private static final String BASE_LOGIN_URL = ComponentAccessor.getApplicationProperties().getLoginUrl();
        private static final String PAYMENT_URL = ComponentAccessor.getApplicationProperties().getInitializePaymentUrl();
    }

    private static final String PLAN_NAME = "wp_social_login_basic_plan";
    public SocialLoginTrialExpired(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.SOCIAL_LOGIN_TRIAL_EXPIRED;
    }

    @Override
    public String processContent(String... args) {
        String email = args[0];
        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, email, logo);
    }

    @Override
    public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {
        String email = args[0];
        String content = getContent();
        String logo = brandingPreferences.getLogoPath();
        return formatContent(content, email, logo);
    }

    private String formatContent(String content, String email, String logo) {
        // The marker replacements run first and String.formatted runs last, so the email fills
        // every %s left in the template; a literal percent sign there has to be written %%.
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##url##", createUpgradeLink(email));
        return content.formatted(email);
    }

    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

    public String createUpgradeLink(String email) {
        try {
            UriComponentsBuilder upgradeLink = UriComponentsBuilder.fromHttpUrl(SocialLoginTrialExpiredHelper.BASE_LOGIN_URL);
            upgradeLink.queryParam("username", URLEncoder.encode(email, "UTF-8"));
            upgradeLink.queryParam("redirectUrl", URLEncoder.encode(SocialLoginTrialExpiredHelper.PAYMENT_URL, "UTF-8"));
            upgradeLink.queryParam("requestOrigin", URLEncoder.encode(PLAN_NAME, "UTF-8"));
            return upgradeLink.build().toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this logged fallback to the bare login URL is
            // only a guard.
            LOGGER.error(e.getMessage(), e);
            return SocialLoginTrialExpiredHelper.BASE_LOGIN_URL;
        }
    }
}
