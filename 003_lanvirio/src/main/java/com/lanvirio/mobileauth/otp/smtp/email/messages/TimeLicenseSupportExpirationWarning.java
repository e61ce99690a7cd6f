/*
 * Builds the warning sent when time-license support is about to expire. The body gets a logo, a
 * paragraph supplied by the caller and a link whose shape depends on the plugin license type.
 * processContent expects args as email, paragraph text and license type, in that order.
 * processSubject returns args[0] as the whole subject and ignores the stored subject.
 * constructMessage always returns this instance, so EmailTemplate customisations are not used.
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

public class TimeLicenseSupportExpirationWarning extends BaseEmailMessage {

    private static final Logger LOGGER = LogManager.getLogger(TimeLicenseSupportExpirationWarning.class);

    /**
     * This nested holder reads the login, payment and renewal URLs from the application properties
     * once, when createUpgradeLink first uses them, not when the outer class loads.
     */
    private static class TimeLicenseSupportExpirationWarningHelper {
        private static final String BASE_LOGIN_URL = ComponentAccessor.getApplicationProperties().getLoginUrl();
        private static final String PAYMENT_URL = ComponentAccessor.getApplicationProperties().getInitializePaymentUrl();
        private static final String RENEWAL_URL = ComponentAccessor.getApplicationProperties().getInitializeRenewalUrl();

    }

    private static final String PLAN_NAME = "";

    public TimeLicenseSupportExpirationWarning(String subject, String content, String name) {
        super(subject, content, name);
    }

    @Override
    public EmailClassType getClassType() {
        return EmailClassType.NOTIFICATION;
    }

    @Override
    public EmailType getType() {
        return EmailType.TIME_LICENSE_SUPPORT_EXPIRATION_WARNING;
    }

    @Override
    public String processContent(String... args) {
        String email = args[0];
        String para = args[1];
        String pluginLicenseType = args[2];
        String content = getContent();
        String logo = getDefaultLogo();
        return formatContent(content, email, logo, para, pluginLicenseType);
    }

    /**
     * Unlike the other messages, the caller supplies the finished subject text as the first
     * argument.
     */
    @Override
    public String processSubject(String... args) {
        String subject = args[0];
        return subject;
    }

    private String formatContent(String content, String email, String logo, String para, String pluginLicenseType) {
        // Because ##para## is replaced last, any markers inside the caller's paragraph are left as
        // typed instead of being expanded.
        content = StringUtils.replace(content, "##logo##", logo);
        content = StringUtils.replace(content, "##url##", createUpgradeLink(email, pluginLicenseType));
        content = StringUtils.replace(content, "##para##", para);
        return content;
    }


    @Override
    public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
        return this;
    }

    private String createUpgradeLink(String email, String pluginLicenseType) {
        try {
            UriComponentsBuilder upgradeLink = UriComponentsBuilder.fromHttpUrl(TimeLicenseSupportExpirationWarningHelper.BASE_LOGIN_URL);
            // A license type containing WP_SAML_SP anywhere sends the user to the renewal URL and
            // tags the link with renewalrequest. Any other type goes to the payment URL with
            // requestOrigin. In both cases the tag value is the license type itself.
            if(pluginLicenseType.contains("WP_SAML_SP")) {
                upgradeLink.queryParam("username", URLEncoder.encode(email, "UTF-8"));
                upgradeLink.queryParam("redirectUrl", URLEncoder.encode(TimeLicenseSupportExpirationWarningHelper.RENEWAL_URL, "UTF-8"));
                upgradeLink.queryParam("renewalrequest", URLEncoder.encode(pluginLicenseType, "UTF-8"));


            } else {
                upgradeLink.queryParam("username", URLEncoder.encode(email, "UTF-8"));
                upgradeLink.queryParam("redirectUrl", URLEncoder.encode(TimeLicenseSupportExpirationWarningHelper.PAYMENT_URL, "UTF-8"));
                upgradeLink.queryParam("requestOrigin", URLEncoder.encode(pluginLicenseType, "UTF-8"));
            }

            return upgradeLink.build().toString();
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java runtime, so reaching this point is
            // unexpected; the error is logged and the bare login URL is returned without
            // parameters.
            LOGGER.error(e.getMessage(), e);
            return TimeLicenseSupportExpirationWarningHelper.BASE_LOGIN_URL;
        }
    }
}
