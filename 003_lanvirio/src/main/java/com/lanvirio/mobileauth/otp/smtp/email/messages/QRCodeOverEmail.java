/*
 * Builds the email that delivers an authenticator QR code, its secret and app download links.
 * processContent reads eleven positional arguments, the logo included, and formatContent handles
 * each ##-token the same way: a blank value deletes the token, any other value replaces every
 * occurrence. processSubject does the same for ##authenticatorName## in the subject. No formatted
 * call is made, so percent signs stay literal. constructMessage can swap in a stored custom
 * template.
 */
package com.lanvirio.mobileauth.otp.smtp.email.messages;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * QR code presented to user via Email.
 */
public class QRCodeOverEmail extends BaseEmailMessage {

	public QRCodeOverEmail(String subject, String content, String name) {

		super(subject, content, name);

	}

	@Override
	public EmailClassType getClassType() {

		return EmailClassType.TRANSACTIONAL;
	}

	@Override
	public EmailType getType() {

		return EmailType.QR_CODE_OVER_EMAIL;
	}

	@Override
	public String processContent(String... args) {
		// Requires eleven arguments in this order. The logo comes from the caller instead of
		// getDefaultLogo.
		String username = args[0];
		String fname = args[1];
		String lname = args[2];
		String authenticatorName = args[3];
		String qrcode = args[4];
		String secret = args[5];
		String androidqr = args[6];
		String iosqr = args[7];
		String androidUrl = args[8];
		String iosUrl = args[9];
		String logo = args[10];
		
		String content = getContent();
		return formatContent(content, username, fname, lname, authenticatorName, qrcode, secret,
				 androidqr, iosqr, androidUrl, iosUrl, logo);

	}

	@Override
	public String processSubject(String... args) {
		// Only the first argument is read; an empty array throws ArrayIndexOutOfBoundsException.
		String authenticatorName = args[0];
		
		String subject = getSubject();
		return formatSubject(subject, authenticatorName);
	}

	/**
	 * formats the email content as required
	 *  
	 * @param content
	 * @param username
	 * @param fname
	 * @param lname
	 * @param authenticatorName
	 * @param qrcode
	 * @param secret
	 * @param androidqr
	 * @param iosqr
	 * @param androidUrl
	 * @param iosUrl
	 * @param logo
	 * 
	 * @return string
	 */
	private String formatContent(String content, String username, String fname, String lname,
			String authenticatorName, String qrcode, String secret, String androidqr, String iosqr,
			String androidUrl, String iosUrl, String logo) {

		// replacing url strings in content
		content = StringUtils.isBlank(username) ? StringUtils.remove(content, "##username##")
				: StringUtils.replace(content, "##username##", username);
		// Example: with fname "Ann" and a blank lname, "Hi ##fname## ##lname##," becomes "Hi Ann
		// ,": removing a token leaves the text and spaces around it in place.
		content = StringUtils.isBlank(fname) ? StringUtils.remove(content, "##fname##")
				: StringUtils.replace(content, "##fname##", fname);
		content = StringUtils.isBlank(lname) ? StringUtils.remove(content, "##lname##")
				: StringUtils.replace(content, "##lname##", lname);
		content = StringUtils.isBlank(authenticatorName) ? StringUtils.remove(content, "##authenticatorName##")
				: StringUtils.replace(content, "##authenticatorName##", authenticatorName);
		// The replacements run one after another on the updated string, so text inserted by an
		// earlier step is seen by the later ones.
		content = StringUtils.isBlank(qrcode) ? StringUtils.remove(content, "##qrcode##")
				: StringUtils.replace(content, "##qrcode##", qrcode);
		content = StringUtils.isBlank(secret) ? StringUtils.remove(content, "##secret##")
				: StringUtils.replace(content, "##secret##", secret);
		content = StringUtils.isBlank(androidqr) ? StringUtils.remove(content, "##androidqr##")
				: StringUtils.replace(content, "##androidqr##", androidqr);
		content = StringUtils.isBlank(iosqr) ? StringUtils.remove(content, "##iosqr##")
				: StringUtils.replace(content, "##iosqr##", iosqr);
		content = StringUtils.isBlank(androidUrl) ? StringUtils.remove(content, "##androidUrl##")
				: StringUtils.replace(content, "##androidUrl##", androidUrl);
		content = StringUtils.isBlank(iosUrl) ? StringUtils.remove(content, "##iosUrl##")
				: StringUtils.replace(content, "##iosUrl##", iosUrl);
		content = StringUtils.isBlank(logo) ? StringUtils.remove(content, "##logo##")
				: StringUtils.replace(content, "##logo##", logo);
		
		return content;
	}
	
	
	/**
	 * formats the email subject as required
	 * @param subject
	 * @param authenticatorName
	 * 
	 * @return string
	 */
	private String formatSubject (String subject, String authenticatorName) {
		
		// Example: a blank authenticator name turns "##authenticatorName## setup" into " setup".
		subject = StringUtils.isBlank(authenticatorName) ? StringUtils.remove(subject, "##authenticatorName##")
				: StringUtils.replace(subject, "##authenticatorName##", authenticatorName);
		
		return subject;
	}

	@Override
	public BaseEmailMessage constructMessage(EmailTemplate emailTemplate) {
		// A stored template is used only when it exists, has a non-blank body and subject, and its
		// default flag is false or null. Otherwise this built-in message is returned.
		if(emailTemplate != null && 
				StringUtils.isNotBlank(emailTemplate.getBody())
				&& StringUtils.isNotBlank(emailTemplate.getSubject())
				&& !BooleanUtils.toBoolean(emailTemplate.getDefaultTemplate())) {
				// The new instance takes the template's sender name as its name.
				QRCodeOverEmail message = new QRCodeOverEmail(emailTemplate.getSubject(),
						emailTemplate.getBody(), emailTemplate.getSenderName());
				return message;
		}
		return this;
	}

}
