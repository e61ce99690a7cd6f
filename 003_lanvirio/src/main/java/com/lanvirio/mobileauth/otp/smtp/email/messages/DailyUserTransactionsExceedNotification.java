/*
 * Builds the notification sent when an end user's transactions from an IP address exceed hourly or
 * daily limits. The two processContent overloads unpack the same nine positional arguments and
 * differ only in the logo source, either the default logo or the branding preferences.
 * formatContent then fills the template's %s slots and appends a block-user link from
 * constructBlockEndUserURL. The subject carries only the IP address, and constructMessage returns
 * this instance regardless of the template.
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

public class DailyUserTransactionsExceedNotification extends BaseEmailMessage {

	private final static Logger LOGGER = LogManager.getLogger(DailyUserTransactionsExceedNotification.class);

	/**
	 * Computed once at class initialization from otp.base.url; every link built later starts here.
	 */
	private final static String BLOCK_USER_URL =
		PropertiesRegistry.getProperty("otp.base.url") + "/blockenduser";

	public DailyUserTransactionsExceedNotification(String subject, String content, String name) {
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
	@param args[2]: ipAddress
	@param args[3]: profileName
	@param args[4]: authentication type
	@param args[5]: hourlyTransaction
	@param args[6]: hourlyLimit
	@param args[7]: dailyTransaction
	@param args[8]: dailyLimit
	*/
	public String processContent(String... args) {
		// Requires at least nine arguments; the IP in args[2] is shown in the body but is not part
		// of the block link.
		String customerId = args[0];
		String endUserEmail = args[1];
		String ipAddress = args[2];
		String customerUsername = args[3];
		String deliveryType = args[4];
		String hourlyTransaction = args[5];
		String hourlyLimit = args[6];
		String dailyTransaction = args[7];
		String dailyLimit = args[8];

		String content = getContent();
		String logo = getDefaultLogo();
		return formatContent(content, customerId, endUserEmail, ipAddress, customerUsername, deliveryType, hourlyTransaction, hourlyLimit, dailyTransaction, dailyLimit, logo);
	}

	/*
	content params
	@param args[0]: customerId
	@param args[1]: userEmail
	@param args[2]: ipAddress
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
		String ipAddress = args[2];
		String customerUsername = args[3];
		String deliveryType = args[4];
		String hourlyTransaction = args[5];
		String hourlyLimit = args[6];
		String dailyTransaction = args[7];
		String dailyLimit = args[8];

		String content = getContent();
		// brandingPreferences must be non-null, and only the logo comes from it.
		String logo = brandingPreferences.getLogoPath();
		return formatContent(content, customerId, endUserEmail, ipAddress, customerUsername, deliveryType, hourlyTransaction, hourlyLimit, dailyTransaction, dailyLimit, logo);
	}

	private String formatContent(String content, String customerId, String endUserEmail, String ipAddress, String customerUsername, 
	String deliveryType, String hourlyTransaction, String hourlyLimit, String dailyTransaction, String dailyLimit, String logo) {
		content = StringUtils.replace(content, "##logo##", logo);
		// Slot order differs from argument order: profile name, email, delivery type, IP, hourly
		// count, hourly limit, daily count, daily limit, block link. Profile name, email and IP
		// are HTML-escaped, and the logo has already been inserted by name.
		return content.formatted(htmlEscape(customerUsername), htmlEscape(endUserEmail), deliveryType, htmlEscape(ipAddress),
		hourlyTransaction, hourlyLimit, dailyTransaction, dailyLimit, constructBlockEndUserURL(customerId, endUserEmail));
	}

	private static String htmlEscape(String value) {
		// A null stays null and prints as the text null.
		return value == null ? null : HtmlUtils.htmlEscape(value);
	}

	/*
	subject params = args
	@param args[0]: ipAddress
	 */
	public String processSubject(String... args) {
		String ipAddress = args[0];

		String subject = getSubject();
		// A null IP leaves ##ipAddress## in the subject, since StringUtils.replace skips a null
		// replacement.
		subject = StringUtils.replace(subject, "##ipAddress##", ipAddress);
		return subject;
	}

	public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
		return this;
	}

	private String constructBlockEndUserURL(String customerId, String email) {
		try {
			UriComponentsBuilder denyUriBuilder = UriComponentsBuilder.fromHttpUrl(BLOCK_USER_URL);
			denyUriBuilder.queryParam("cid", customerId);
			if (StringUtils.isNotBlank(email)) {
				denyUriBuilder.queryParam("email", URLEncoder.encode(email, "UTF-8"));
			}
			return denyUriBuilder.build().toString();
		} catch (UnsupportedEncodingException e) {
			// Logs and returns an empty link instead of throwing.
			LOGGER.error(e.getMessage(), e);
			return "";
		}
	}
}
