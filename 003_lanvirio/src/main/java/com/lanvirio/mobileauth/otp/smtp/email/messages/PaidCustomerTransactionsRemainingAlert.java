/*
 * Fills the transactions-remaining alert template with the default logo and six caller values via
 * String.formatted.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.StringUtils;

public class PaidCustomerTransactionsRemainingAlert extends BaseEmailMessage {

	public PaidCustomerTransactionsRemainingAlert(String subject, String content, String name) {

		super(subject, content, name);

	}

	@Override
	public EmailClassType getClassType() {

		return EmailClassType.NOTIFICATION;
	}

	@Override
	public EmailType getType() {

		return EmailType.PAID_CUSTOMER_TRANSACTIONS_REMAINING_ALERT;
	}

	@Override
	public String processContent(String... args) {

		String firstName = args[0];
		String email = args[1];
		String type = args[2];
		String message = args[3];
		String totalTransactions = args[4];
		String remainingTransactions = args[5];

		// A blank first name becomes "there", so the greeting always gets a word.
		if (StringUtils.isBlank(firstName))
			firstName  = "there";
		
		String logo = getDefaultLogo();
		// Needs six arguments. formatted passes type before email, unlike the argument order, so
		// the template's specifiers must follow firstName, type, email, message, total, remaining.
		String content = getContent();

		// replacing url strings in content
		content = StringUtils.replace(content, "##logo##", logo);

		// replacing personalization strings
		return content.formatted(firstName, type, email, message, totalTransactions, remainingTransactions);
	}

	@Override
	public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {

		return this;
	}

}
