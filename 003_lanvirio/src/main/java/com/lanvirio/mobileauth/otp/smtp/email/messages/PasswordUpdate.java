/*
 * Builds the notice sent after a password change, with the default logo and base URL or with a
 * customer's rebranded logo and URL. Both processContent variants read only the user's name and
 * pass it to formatContent, which replaces the ##logo##, ##baseurl## and ##user## tokens without
 * calling formatted, so percent signs in the template stay literal. constructMessage can return a
 * stored custom template in place of this one.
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
 * used to send a email to user after a successful password change request
 */
public class PasswordUpdate extends BaseEmailMessage {

	public PasswordUpdate(String subject, String content, String name) {

		super(subject, content, name);

	}

	@Override
	public EmailClassType getClassType() {

		return EmailClassType.NOTIFICATION;
	}

	@Override
	public EmailType getType() {

		return EmailType.PASSWORD_UPDATE;
	}

	@Override
	public String processContent(String... args) {

		// Only the first argument is read; an empty array throws ArrayIndexOutOfBoundsException.
		String name = args[0];

		String logo = getDefaultLogo();
		String content = getContent();

		String companyUrl = getBaseURL();

		// replace string in the content
		return formatContent(content, name, companyUrl, logo);

	}

	@Override
	public String processContent(CustomerPagesRebrandingPreferences brandingPreferences, String... args) {

		String name = args[0];

		String content = getContent();
		String companyUrl = RebrandingUtil.getRebrandedURL(brandingPreferences.getCompanyName());
		String logo = brandingPreferences.getLogoPath();

		return formatContent(content, name, companyUrl, logo);
	}

	/**
	 * formats the email content as required
	 * 
	 * @param content
	 * @param name
	 * @param companyUrl
	 * @param logo
	 * 
	 * @return string
	 */
	private String formatContent(String content, String name, String companyUrl, String logo) {

		// replacing url strings in content
		content = StringUtils.replace(content, "##logo##", logo);
		content = StringUtils.replace(content, "##baseurl##", companyUrl);

		// replacing personalization strings
		content = StringUtils.replace(content, "##user##", name);
		return content;
	}

	@Override
	public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
		// A stored template is chosen by the same rule as PasswordReset.constructMessage:
		// non-null, non-blank body and subject, and a default flag that is false or null.
		// Otherwise this built-in message is returned.
		if(emailTemplate != null && 
		StringUtils.isNotBlank(emailTemplate.getBody())
		&& StringUtils.isNotBlank(emailTemplate.getSubject())
		&& !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
		// The new instance takes the template's sender name as its name.
		PasswordUpdate message = new PasswordUpdate(emailTemplate.getSubject(),
				emailTemplate.getBody(), emailTemplate.getSenderName());
		return message;
	}
	return this;
}

}
