/*
 * Holds one row of public.email_template as a jOOQ table record that is also a JPA entity and an
 * IEmailTemplate bean. The twelve values sit in slots 0 to 11 in this order: customer id, template
 * name, subject, body, default template, template id, sender name, email type, accept text, deny
 * text, logo path URL and language. Typed getters and setters read and write those slots, while
 * the Record12 accessors and values(...) delegate to them. field1..field12 name the matching
 * columns of JooqEmailTemplate.EMAIL_TEMPLATE in the same order. from and into copy all twelve
 * values to or from any other IEmailTemplate.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEmailTemplate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "email_template", schema = "public")
public class JooqEmailTemplateRecord extends TableRecordImpl<JooqEmailTemplateRecord> implements Record12<Long, String, String, String, String, Long, String, String, String, String, String, String>, IEmailTemplate {

	private static final long serialVersionUID = 1L;

	/**
	 * Writes slot 0. Like every setter here, it accepts null and performs no check.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(0, value);
	}

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Returns null for a new record until customer_id is set or loaded. The cast relies on
		// slot 0 holding a Long.
		return (Long) get(0);
	}

	@Override
	public void setTemplateName(String value) {
		set(1, value);
	}

	@Column(name = "template_name")
	@Override
	public String getTemplateName() {
		return (String) get(1);
	}

	@Override
	public void setSubject(String value) {
		set(2, value);
	}

	@Column(name = "subject")
	@Override
	public String getSubject() {
		return (String) get(2);
	}

	@Override
	public void setBody(String value) {
		set(3, value);
	}

	@Column(name = "body")
	@Override
	public String getBody() {
		return (String) get(3);
	}

	/**
	 * default_template is typed as String, so whatever marker it carries is text rather than a
	 * Boolean.
	 */
	@Override
	public void setDefaultTemplate(String value) {
		set(4, value);
	}

	@Column(name = "default_template")
	@Override
	public String getDefaultTemplate() {
		return (String) get(4);
	}

	@Override
	public void setTemplateId(Long value) {
		set(5, value);
	}

	/**
	 * template_id is the second Long column, in slot 5 between the default template text and the
	 * sender name. Mixing it up with slot 0 would swap customer and template ids.
	 */
	@Column(name = "template_id", precision = 64)
	@Override
	public Long getTemplateId() {
		return (Long) get(5);
	}

	@Override
	public void setSenderName(String value) {
		set(6, value);
	}

	@Column(name = "sender_name")
	@Override
	public String getSenderName() {
		return (String) get(6);
	}

	@Override
	public void setEmailType(String value) {
		set(7, value);
	}

	@Column(name = "email_type")
	@Override
	public String getEmailType() {
		return (String) get(7);
	}

	@Override
	public void setAcceptText(String value) {
		set(8, value);
	}

	@Column(name = "accept_text")
	@Override
	public String getAcceptText() {
		return (String) get(8);
	}

	@Override
	public void setDenyText(String value) {
		set(9, value);
	}

	@Column(name = "deny_text")
	@Override
	public String getDenyText() {
		return (String) get(9);
	}

	/**
	 * The logo path is stored as plain text; no URL parsing or validation happens here.
	 */
	@Override
	public void setTemplateLogoPathUrl(String value) {
		set(10, value);
	}

	@Column(name = "template_logo_path_url")
	@Override
	public String getTemplateLogoPathUrl() {
		return (String) get(10);
	}

	@Override
	public void setLanguage(String value) {
		set(11, value);
	}

	@Column(name = "language")
	@Override
	public String getLanguage() {
		return (String) get(11);
	}

	/**
	 * The raw cast is unchecked by the compiler. It depends on EMAIL_TEMPLATE listing twelve
	 * columns with exactly these types in this order.
	 */
	@Override
	public Row12<Long, String, String, String, String, Long, String, String, String, String, String, String> fieldsRow() {
		return (Row12) super.fieldsRow();
	}

	@Override
	public Row12<Long, String, String, String, String, Long, String, String, String, String, String, String> valuesRow() {
		return (Row12) super.valuesRow();
	}

	/**
	 * field1..field12 must follow slot order: fieldN names the column read by get(N-1). For
	 * example, field6 is TEMPLATE_ID for slot 5.
	 */
	public Field<Long> field1() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID;
	}

	public Field<String> field2() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.TEMPLATE_NAME;
	}

	public Field<String> field3() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.SUBJECT;
	}

	public Field<String> field4() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.BODY;
	}

	public Field<String> field5() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.DEFAULT_TEMPLATE;
	}

	public Field<Long> field6() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.TEMPLATE_ID;
	}

	public Field<String> field7() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.SENDER_NAME;
	}

	public Field<String> field8() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE;
	}

	public Field<String> field9() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.ACCEPT_TEXT;
	}

	public Field<String> field10() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.DENY_TEXT;
	}

	public Field<String> field11() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.TEMPLATE_LOGO_PATH_URL;
	}

	public Field<String> field12() {
		return JooqEmailTemplate.EMAIL_TEMPLATE.LANGUAGE;
	}

	/**
	 * componentN and valueN both read slot N-1 through the named getter, so component12 and
	 * value12 both return the language.
	 */
	@Override
	public Long component1() {
		return getCustomerId();
	}

	@Override
	public String component2() {
		return getTemplateName();
	}

	@Override
	public String component3() {
		return getSubject();
	}

	@Override
	public String component4() {
		return getBody();
	}

	@Override
	public String component5() {
		return getDefaultTemplate();
	}

	@Override
	public Long component6() {
		return getTemplateId();
	}

	@Override
	public String component7() {
		return getSenderName();
	}

	@Override
	public String component8() {
		return getEmailType();
	}

	@Override
	public String component9() {
		return getAcceptText();
	}

	@Override
	public String component10() {
		return getDenyText();
	}

	@Override
	public String component11() {
		return getTemplateLogoPathUrl();
	}

	@Override
	public String component12() {
		return getLanguage();
	}

	@Override
	public Long value1() {
		return getCustomerId();
	}

	@Override
	public String value2() {
		return getTemplateName();
	}

	@Override
	public String value3() {
		return getSubject();
	}

	@Override
	public String value4() {
		return getBody();
	}

	@Override
	public String value5() {
		return getDefaultTemplate();
	}

	@Override
	public Long value6() {
		return getTemplateId();
	}

	@Override
	public String value7() {
		return getSenderName();
	}

	@Override
	public String value8() {
		return getEmailType();
	}

	@Override
	public String value9() {
		return getAcceptText();
	}

	@Override
	public String value10() {
		return getDenyText();
	}

	@Override
	public String value11() {
		return getTemplateLogoPathUrl();
	}

	@Override
	public String value12() {
		return getLanguage();
	}

	/**
	 * Each single-value setter returns this for chaining. For example, value6(7L) writes slot 5,
	 * after which getTemplateId(), value6() and component6() all return 7.
	 */
	@Override
	public JooqEmailTemplateRecord value1(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value2(String value) {
		setTemplateName(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value3(String value) {
		setSubject(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value4(String value) {
		setBody(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value5(String value) {
		setDefaultTemplate(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value6(Long value) {
		setTemplateId(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value7(String value) {
		setSenderName(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value8(String value) {
		setEmailType(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value9(String value) {
		setAcceptText(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value10(String value) {
		setDenyText(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value11(String value) {
		setTemplateLogoPathUrl(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord value12(String value) {
		setLanguage(value);
		return this;
	}

	@Override
	public JooqEmailTemplateRecord values(Long value1, String value2, String value3, String value4, String value5, Long value6, String value7, String value8, String value9, String value10, String value11, String value12) {
		// Writes the twelve slots in parameter order. The positions must follow the slot order,
		// because any two of the ten String parameters can be swapped without a compile error.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		value10(value10);
		value11(value11);
		value12(value12);
		return this;
	}

	@Override
	public void from(IEmailTemplate from) {
		// Copies each value through the source's getters in slot order. A null source throws
		// NullPointerException at the first getter, before any slot changes.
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

	@Override
	public <E extends IEmailTemplate> E into(E into) {
		// Hands this record to the target's from, so the target copies all twelve values by its
		// own rules, then returns that same target.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqEmailTemplateRecord
	 */
	public JooqEmailTemplateRecord() {
		// Binding to EMAIL_TEMPLATE gives the record twelve slots, each null until set.
		super(JooqEmailTemplate.EMAIL_TEMPLATE);
	}

	public JooqEmailTemplateRecord(Long customerId, String templateName, String subject, String body, String defaultTemplate, Long templateId, String senderName, String emailType, String acceptText, String denyText, String templateLogoPathUrl, String language) {
		super(JooqEmailTemplate.EMAIL_TEMPLATE);

		// Each argument goes through its setter, so it lands in the same slot, with the same
		// change tracking, as a separate setter call.
		setCustomerId(customerId);
		setTemplateName(templateName);
		setSubject(subject);
		setBody(body);
		setDefaultTemplate(defaultTemplate);
		setTemplateId(templateId);
		setSenderName(senderName);
		setEmailType(emailType);
		setAcceptText(acceptText);
		setDenyText(denyText);
		setTemplateLogoPathUrl(templateLogoPathUrl);
		setLanguage(language);
	}
}
