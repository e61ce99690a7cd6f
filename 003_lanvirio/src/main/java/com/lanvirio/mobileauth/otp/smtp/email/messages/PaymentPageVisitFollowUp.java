/*
 * Builds the follow-up email sent after a payment-page visit. The body gets the plugin name and an
 * upgrade link to the login page, carrying the username, the payment redirect and the plan as
 * query parameters. The subject gets the plugin name or loses its token. Both URLs come from
 * application properties held in a nested holder class.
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

public class PaymentPageVisitFollowUp extends BaseEmailMessage {

	/**
	 * Each value is URL-encoded with UTF-8 before queryParam adds it. If the encoding is reported
	 * unsupported, the error is logged and the bare login URL is returned without parameters.
	 */
	private String createUpgradeLink(String username, String planName) {
        try {
            UriComponentsBuilder upgradeLink = UriComponentsBuilder.fromHttpUrl(PaymentPageVisitFollowUpHelper.BASE_LOGIN_URL);
            upgradeLink.queryParam("username", URLEncoder.encode(username, "UTF-8"));
            upgradeLink.queryParam("redirectUrl", URLEncoder.encode(PaymentPageVisitFollowUpHelper.PAYMENT_URL, "UTF-8"));
            upgradeLink.queryParam("requestOrigin", URLEncoder.encode(planName, "UTF-8"));
            return upgradeLink.build().toString();
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage(), e);
            return PaymentPageVisitFollowUpHelper.BASE_LOGIN_URL;
        }
    }

	public PaymentPageVisitFollowUp(String subject, String content, String name) {

		super(subject, content, name);
	}
	
	@Override
	public EmailClassType getClassType() {

		return EmailClassType.NOTIFICATION;
	}

	@Override
	public EmailType getType() {

		return EmailType.PAYMENT_PAGE_VISIT_FOLLOW_UP;
	}

	@Override
	public String processContent(String... args) {

		// Needs three arguments: username, plan and plugin name. formatted fills the template's
		// two specifiers with pluginName, then upgradeLink.
		String username = args[0];
		String planName = args[1];
		String pluginName = args[2];
		String upgradeLink = createUpgradeLink(username, planName);
		
		String logo = getDefaultLogo();
		String content = getContent();

		// replacing url strings in content
		content = StringUtils.replace(content, "##logo##", logo);

		// replacing personalization strings
		return content.formatted(pluginName, upgradeLink);
	}

	@Override
	public String processSubject(String... args) {

		String pluginName = "";
		// The subject takes its own argument list; a null or empty array is tolerated here, unlike
		// processContent.
		if (args != null && args.length > 0)
			 pluginName = args[0];
		String subject = getSubject();
		// without a plugin name the placeholder and its trailing space are dropped
		if(StringUtils.isNotBlank(pluginName))
		return StringUtils.replace(subject, "##PlanName##", pluginName);
		return StringUtils.remove(subject, "##PlanName## ");
	}

	@Override
	public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {

		return this;
	}
	
	private static final Logger LOGGER = LogManager.getLogger(PaymentPageVisitFollowUp.class);

	/**
	 * Holder for the two URLs. They are read from ComponentAccessor when this nested class is
	 * first initialized, which happens on the first createUpgradeLink call rather than when the
	 * outer class loads.
	 */
	private static class PaymentPageVisitFollowUpHelper {
        private static final String BASE_LOGIN_URL = ComponentAccessor.getApplicationProperties().getLoginUrl();
        private static final String PAYMENT_URL = ComponentAccessor.getApplicationProperties().getInitializePaymentUrl();
    }

}
