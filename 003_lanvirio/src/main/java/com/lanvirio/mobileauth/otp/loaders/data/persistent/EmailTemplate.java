/*
 * Maps one row of public.email_template, a customer's email template. It holds a name, subject,
 * body, default-template value, template id, sender name, email type, accept and deny texts, a
 * logo path and a language code. None of the columns is declared non-null, so every field may be
 * null. Instances are filled by the empty constructor plus setters, by copying another
 * IEmailTemplate, or by the twelve-argument constructor. from and into copy all twelve properties
 * between implementations, and into returns its target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEmailTemplate;

import java.util.Locale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "email_template", schema = "public")
public class EmailTemplate implements IEmailTemplate {

	private static final long serialVersionUID = 1L;

	private Long      customerId;
	private String    templateName;
	private String    subject;
	private String    body;
	private String    defaultTemplate;
	private Long      templateId;
	private String    senderName;
	private String    emailType;
	private String    acceptText;
	private String    denyText;
	private String    templateLogoPathUrl;
	/**
	 * Only the no-argument constructor keeps this default of "en" (Locale.ENGLISH.getLanguage()).
	 * The copy and full constructors assign the given value, so a null language passed to them
	 * replaces the default with null.
	 */
	private String    language     = Locale.ENGLISH.getLanguage();

	public EmailTemplate() {}

	/**
	 * Field initializers run before this body, so language is first "en" and is then replaced by
	 * value.getLanguage(); a null value throws NullPointerException at the first getter.
	 */
	public EmailTemplate(IEmailTemplate value) {
		this.customerId = value.getCustomerId();
		this.templateName = value.getTemplateName();
		this.subject = value.getSubject();
		this.body = value.getBody();
		this.defaultTemplate = value.getDefaultTemplate();
		this.templateId = value.getTemplateId();
		this.senderName = value.getSenderName();
		this.emailType = value.getEmailType();
		this.acceptText = value.getAcceptText();
		this.denyText = value.getDenyText();
		this.templateLogoPathUrl = value.getTemplateLogoPathUrl();
		this.language = value.getLanguage();
	}

	/**
	 * Arguments follow the field order, with customerId first and templateId sixth, so mixing up
	 * the two Long arguments still compiles.
	 */
	public EmailTemplate(
		Long      customerId,
		String    templateName,
		String    subject,
		String    body,
		String    defaultTemplate,
		Long      templateId,
		String    senderName,
		String    emailType,
		String    acceptText,
		String    denyText,
		String    templateLogoPathUrl,
		String    language
	) {
		this.customerId = customerId;
		this.templateName = templateName;
		this.subject = subject;
		this.body = body;
		this.defaultTemplate = defaultTemplate;
		this.templateId = templateId;
		this.senderName = senderName;
		this.emailType = emailType;
		this.acceptText = acceptText;
		this.denyText = denyText;
		this.templateLogoPathUrl = templateLogoPathUrl;
		this.language = language;
	}

	/**
	 * Unlike customer_id in the other entities, this mapping leaves nullable at its JPA default of
	 * true, so a template row may have no customer id.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "template_name")
	@Override
	public String getTemplateName() {
		return this.templateName;
	}

	@Override
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	@Column(name = "subject")
	@Override
	public String getSubject() {
		return this.subject;
	}

	@Override
	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Column(name = "body")
	@Override
	public String getBody() {
		return this.body;
	}

	@Override
	public void setBody(String body) {
		this.body = body;
	}

	@Column(name = "default_template")
	@Override
	public String getDefaultTemplate() {
		return this.defaultTemplate;
	}

	@Override
	public void setDefaultTemplate(String defaultTemplate) {
		this.defaultTemplate = defaultTemplate;
	}

	/**
	 * templateId is a separate column from customerId; both are Long, and nothing here ties one to
	 * the other.
	 */
	@Column(name = "template_id", precision = 64)
	@Override
	public Long getTemplateId() {
		return this.templateId;
	}

	@Override
	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	@Column(name = "sender_name")
	@Override
	public String getSenderName() {
		return this.senderName;
	}

	@Override
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	@Column(name = "email_type")
	@Override
	public String getEmailType() {
		return this.emailType;
	}

	@Override
	public void setEmailType(String emailType) {
		this.emailType = emailType;
	}

	@Column(name = "accept_text")
	@Override
	public String getAcceptText() {
		return this.acceptText;
	}

	@Override
	public void setAcceptText(String acceptText) {
		this.acceptText = acceptText;
	}

	@Column(name = "deny_text")
	@Override
	public String getDenyText() {
		return this.denyText;
	}

	@Override
	public void setDenyText(String denyText) {
		this.denyText = denyText;
	}

	@Column(name = "template_logo_path_url")
	@Override
	public String getTemplateLogoPathUrl() {
		return this.templateLogoPathUrl;
	}

	@Override
	public void setTemplateLogoPathUrl(String templateLogoPathUrl) {
		this.templateLogoPathUrl = templateLogoPathUrl;
	}

	@Column(name = "language")
	@Override
	public String getLanguage() {
		return this.language;
	}

	@Override
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Includes the full body text, so the result grows with the size of the template; fields
	 * appear in constructor order.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("EmailTemplate (");

		sb.append(customerId);
		sb.append(", ").append(templateName);
		sb.append(", ").append(subject);
		sb.append(", ").append(body);
		sb.append(", ").append(defaultTemplate);
		sb.append(", ").append(templateId);
		sb.append(", ").append(senderName);
		sb.append(", ").append(emailType);
		sb.append(", ").append(acceptText);
		sb.append(", ").append(denyText);
		sb.append(", ").append(templateLogoPathUrl);
		sb.append(", ").append(language);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Replaces all twelve properties. A source built with the no-argument constructor and a few
	 * setter calls therefore resets every other field here to null, except language, which it
	 * carries over as "en".
	 */
	@Override
	public void from(IEmailTemplate from) {
		setCustomerId(from.getCustomerId());
		setTemplateName(from.getTemplateName());
		setSubject(from.getSubject());
		setBody(from.getBody());
		setDefaultTemplate(from.getDefaultTemplate());
		setTemplateId(from.getTemplateId());
		setSenderName(from.getSenderName());
		setEmailType(from.getEmailType());
		setAcceptText(from.getAcceptText());
		setDenyText(from.getDenyText());
		setTemplateLogoPathUrl(from.getTemplateLogoPathUrl());
		setLanguage(from.getLanguage());
	}

	/**
	 * Applies into.from(this) and returns that target; given a fresh EmailTemplate, the result's
	 * language becomes this object's language rather than the target's own "en" default.
	 */
	@Override
	public <E extends IEmailTemplate> E into(E into) {
		into.from(this);
		return into;
	}
}
