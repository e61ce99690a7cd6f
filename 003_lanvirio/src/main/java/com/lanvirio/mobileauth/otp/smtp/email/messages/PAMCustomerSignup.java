/*
 * Fills the customer signup template with the customer's name, credentials, a button label, a logo
 * and links. Both processContent variants feed the same private formatContent: one uses the
 * default logo and base URL, the other takes them from rebranding preferences and picks the label
 * and get-started link from the area of interest. formatContent replaces ##-tokens first and then
 * calls String.formatted with first name, username and password, so the template's specifiers must
 * expect them in that order.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.StringUtils;

public class PAMCustomerSignup extends BaseEmailMessage {

	public PAMCustomerSignup(String subject, String content, String name) {

		super(subject, content, name);
	}

	@Override
	public EmailClassType getClassType() {

		return EmailClassType.NON_TRANSACTIONAL;
	}

	@Override
	public EmailType getType() {

		return EmailType.CUSTOMER_SIGNUP;
	}

	@Override
	public String processContent(String... args) {

		// Expects at least three arguments; a shorter array throws ArrayIndexOutOfBoundsException.
		// The label is fixed to "Activate Your Account" here, so the download branch in
		// formatContent is not taken on this path.
		String firstName = args[0];
		String username = args[1];
		String password = args[2];

		String companyUrl = getBaseURL();
		String content = getContent();
		String logo = getDefaultLogo();
		String activateAcc = "Activate Your Account";
		String getStartedLink = PropertiesRegistry.getProperty("default.marketing.domain");
		return formatContent(content, firstName, username, password, companyUrl, activateAcc, logo, getStartedLink);
	}

	@Override
	public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {

		String firstName = args[0];
		String username = args[1];
		String password = args[2];
		String area_of_interest = args[3];

		String companyUrl = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());
		// Example: when area_of_interest equals the on-premise identity server key, the button
		// reads "Download IDP" and formatContent swaps the login link for the IDP download URL.
		// This branch also needs a fourth argument.
		String activateAcc = area_of_interest.equals(AreaOfInterestType.ONPREMISE_IDENTITY_SERVER.getAreaOfInterest())
				? "Download IDP"
				: "Activate Your Account";
		String getStartedLink = AreaOfInterestType.getAreaOfInterest(area_of_interest).getLink();

		// A blank link from the area-of-interest lookup falls back to the default marketing
		// domain, the same link the unbranded path uses.
		if (StringUtils.isBlank(getStartedLink))
			getStartedLink = PropertiesRegistry.getProperty("default.marketing.domain");

		String content = getContent();
		String logo = brandingPreferences.getLogoPath();

		return formatContent(content, firstName, username, password, companyUrl, activateAcc, logo, getStartedLink);
	}

	/**
	 * formats the email content as required
	 * 
	 * @param content
	 * @param firstName
	 * @param username
	 * @param password
	 * @param companyUrl
	 * @param activateAcc
	 * @param logo
	 * @param getStartedLink
	 * 
	 * @return string
	 */
	private String formatContent(String content, String firstName, String username, String password, String companyUrl,
			String activateAcc, String logo, String getStartedLink) {

		// replacing url strings in content
		content = StringUtils.replace(content, "##logo##", logo);
		// The plain token "variable" in the template is where the button label goes.
		content = StringUtils.replace(content, "variable", activateAcc);

		// if user is downloading an onprem IDP then the login link
		// is replaced by the IDP download link
		if (activateAcc.equals("Download IDP")) {
			// Only the exact "##baseurl##/login" sequence is swapped here; other ##baseurl##
			// tokens are left as they are in this branch.
			content = StringUtils.replace(content, "##baseurl##/login", PropertiesRegistry.getProperty("download.idp.url"));
		} else {
			content = StringUtils.replace(content, "##baseurl##", companyUrl);
		}
		// Token substitution happens before formatted, so the inserted logo path and URLs become
		// part of the format string.
		content = StringUtils.replace(content, "##pluginurl##", getStartedLink);


		// replacing personalization strings
		return content.formatted(firstName, username, password);
	}

	@Override
	public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {

		return this;
	}
}
