/*
 * Renders the payment confirmation email and its subject. processContent turns eleven positional
 * arguments into labelled lines built from the class constants, then picks one of three
 * eight-value argument lists for String.formatted by matching the plan name. processSubject fills
 * three ##-tokens from the first three arguments.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class PaymentCompleteNotification extends BaseEmailMessage {

	public PaymentCompleteNotification(String subject, String content, String name) {

		super(subject, content, name);
	}

	@Override
	public EmailClassType getClassType() {

		return EmailClassType.NOTIFICATION;
	}

	@Override
	public EmailType getType() {

		return EmailType.PAYMENT_COMPLETE_NOTIFICATION;
	}

	@Override
	public String processContent(String... args) {
		// Requires all eleven arguments; a shorter array throws ArrayIndexOutOfBoundsException.
		String email = args[0];
		String amount = args[1];
		String plan = args[2];
		String instances = args[3];
		String multisite = args[4];
		String noOfSubsites = args[5];
		String yearlySupport = args[6];
		String supportHours = args[7];
		String users = args[8];
		String transactions = args[9];
		String telephonyMethodsRequested = args[10];

		String logo = getDefaultLogo();

		// A blank instance count gives an empty string rather than a bare label.
		String noOfInstances = StringUtils.isBlank(instances) ? "" : NO_OF_INSTANCES + instances;
		// toBoolean accepts values such as "true", "yes" or "on"; anything else, null included,
		// gives "No".
		String telephonyMethods = BooleanUtils.toBoolean(telephonyMethodsRequested) ? YES : NO;
		telephonyMethods = TELEPHONY_METHODS_REQUESTED + telephonyMethods;
		String noOfUsers = NO_OF_USERS + users;
		String isYearlySupportRequested = BooleanUtils.toBoolean(yearlySupport) ? YES : NO;
		isYearlySupportRequested = PREMIUM_SUPPORT_TAKEN + isYearlySupportRequested;
		// Example: multisite "true" and noOfSubsites "3" give "Multi-Site Support Requested: Yes,
		// No. Of Sub-Sites :  - 3".
		String isMultiSiteSupportRequested = BooleanUtils.toBoolean(multisite)
				? YES + ", " + NO_OF_SUBSITES + " - " + noOfSubsites
				: NO;
		isMultiSiteSupportRequested = MULTISITE_SUPPORT + isMultiSiteSupportRequested;
		String noOfTransactions = NO_OF_TRANSACTIONS + transactions;

		String content = getContent();

		// replacing url strings in content
		content = StringUtils.replace(content, "##logo##", logo);

		// Matches are case-insensitive and checked in order, so a plan containing both "2fa" and
		// "saml" takes this first list. 2FA plans put telephony methods in the seventh slot; SAML,
		// LDAP intranet and IWA SSO plans put multi-site support there.
		if (StringUtils.containsIgnoreCase(plan, "2fa"))
			return content.formatted(email, amount, plan, noOfInstances, noOfUsers, isYearlySupportRequested,
					telephonyMethods, supportHours);
		else if (StringUtils.containsIgnoreCase(plan, "saml") || StringUtils.containsIgnoreCase(plan, "ldap_intranet")
				|| StringUtils.containsIgnoreCase(plan, "iwa_sso"))
			return content.formatted(email, amount, plan, noOfInstances, noOfUsers, isYearlySupportRequested,
					isMultiSiteSupportRequested, supportHours);
		// Any other plan puts an empty string in the user slot, the transaction count in the sixth
		// slot and premium support in the seventh.
		return content.formatted(email, amount, plan, noOfInstances, "", noOfTransactions, isYearlySupportRequested,
				supportHours);
	}

	@Override
	public String processSubject(String... args) {

		String email = args[0];
		String amount = args[1];
		String plan = args[2];

		String subject = getSubject();

		// The subject needs at least three arguments, in the same order as the content's first
		// three.
		subject = StringUtils.replace(subject, "##email##", email);
		subject = StringUtils.replace(subject, "##amountPaid##", amount);
		subject = StringUtils.replace(subject, "##paymentDesc##", plan);

		return subject;
	}

	@Override
	public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {

		return this;
	}

	/**
	 * Label prefixes joined to raw values in processContent; NO_OF_SUBSITES is nested inside the
	 * multi-site line.
	 */
	public static final String NO_OF_INSTANCES = "No. of Instances: ";

	public static final String PREMIUM_SUPPORT_TAKEN = "Premium support taken for 1 year: ";

	public static final String TELEPHONY_METHODS_REQUESTED = "Telephony Methods Requested: ";

	public static final String MULTISITE_SUPPORT = "Multi-Site Support Requested: ";

	public static final String NO_OF_TRANSACTIONS = "No. of Transactions: ";

	public static final String NO_OF_USERS = "No. of Users: ";

	public static final String NO_OF_SUBSITES = "No. Of Sub-Sites : ";

	public static final String YES = "Yes";

	public static final String NO = "No";

}
