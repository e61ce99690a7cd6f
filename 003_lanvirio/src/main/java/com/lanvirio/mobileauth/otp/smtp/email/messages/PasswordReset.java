/*
 * Builds the email that carries a new password after a reset, using either the default logo and
 * base URL or a customer's rebranded logo and URL. Both processContent variants feed
 * formatContent, which only replaces ##-tokens and never calls formatted, so percent signs in the
 * template stay literal. constructMessage lets a stored custom template stand in for the built-in
 * one.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * used to send a email to user carrying the new password after a password reset
 */
public class PasswordReset extends BaseEmailMessage {

	public PasswordReset(String subject, String content, String name) {

		super(subject, content, name);
	}

	@Override
	public EmailClassType getClassType() {

		return EmailClassType.NON_TRANSACTIONAL;
	}

	@Override
	public EmailType getType() {

		return EmailType.PASSWORD_RESET;
	}

	@Override
	public String processContent(String... args) {

		// Needs two arguments: the first name, then the new password.
		String fname = args[0];
		String password = args[1];

		String companyUrl = getBaseURL();
		String content = getContent();
		String logo = getDefaultLogo();

		return formatContent(content, fname, password, companyUrl, logo);
	}

	@Override
	public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {

		String fname = args[0];
		String password = args[1];

		String content = getContent();
		String companyUrl = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());
		String logo = brandingPreferences.getLogoPath();

		return formatContent(content, fname, password, companyUrl, logo);
	}

	/**
	 * formats the email content as required
	 * 
	 * @param content
	 * @param fname
	 * @param password
	 * @param companyUrl
	 * @param logo
	 * 
	 * @return string
	 */
	private String formatContent(String content, String fname, String password, String companyUrl, String logo) {

		// replacing url strings in email content
		content = StringUtils.replace(content, "##logo##", logo);

		// Only null falls back to "User"; an empty or blank name is inserted as it is.
		if (fname == null) {
			content = StringUtils.replace(content, "##user##", "User");
		} else {
			content = StringUtils.replace(content, "##user##", fname);
		}

		content = StringUtils.replace(content, "##newpassword##", password);
		content = StringUtils.replace(content, "##baseurl##", companyUrl);

		return content;
	}

	@Override
	public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
		// A stored template is used only when it exists, has a non-blank body and subject, and is
		// not flagged as default; a null flag counts as not default because BooleanUtils.toBoolean
		// maps null to false. In every other case this built-in message is returned.
		if(emailTemplate != null && 
				StringUtils.isNotBlank(emailTemplate.getBody())
				&& StringUtils.isNotBlank(emailTemplate.getSubject())
				&& !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
				// The new instance takes the template's sender name as its name.
				PasswordReset message = new PasswordReset(emailTemplate.getSubject(),
						emailTemplate.getBody(), emailTemplate.getSenderName());
				return message;
		}
		return this;
	}

}
