/*
 * Holds one row of the public.sms_template table as a jOOQ updatable record that is also mapped as
 * a JPA entity and exposed as an ISmsTemplate. Each of the ten columns lives at a fixed 0-based
 * position in the record: every typed setter writes that position with set, and every getter reads
 * it back with a cast. The component, value and values methods and both constructors all go
 * through those same ten setters and getters. The fieldN methods map the 1-based Record10
 * positions onto the column constants of JooqSmsTemplate, whose field order must match these
 * indexes. from and into copy all ten properties between this record and any other ISmsTemplate.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSmsTemplate;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "sms_template", schema = "public", uniqueConstraints = @UniqueConstraint(name = "sms_template_pkey", columnNames = {
		"id" }))
public class JooqSmsTemplateRecord extends UpdatableRecordImpl<JooqSmsTemplateRecord> implements
		Record10<Long, Long, String, String, Boolean, String, String, String, Timestamp, Timestamp>, ISmsTemplate {

	private static final long serialVersionUID = 1L;

	// Index 0 holds id. jOOQ's set stores the value and flags the field as changed, and store uses
	// that flag to decide which columns it writes.
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	// IDENTITY generation tells JPA that the database assigns id on insert. The cast assumes index
	// 0 holds a Long.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	// Unlike id, customer_id is not declared non-null, so it may be null.
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(1);
	}

	@Override
	public void setTemplateName(String value) {
		set(2, value);
	}

	@Override
	@Column(name = "template_name")
	public String getTemplateName() {
		return (String) get(2);
	}

	@Override
	public void setSmsText(String value) {
		set(3, value);
	}

	@Override
	@Column(name = "sms_text")
	public String getSmsText() {
		return (String) get(3);
	}

	@Override
	public void setUseDefaultTemplate(Boolean value) {
		set(4, value);
	}

	// use_default_template is declared non-null, but the getter returns a boxed Boolean. A caller
	// that unboxes it before it has been set gets a NullPointerException.
	@Override
	@Column(name = "use_default_template", nullable = false)
	public Boolean getUseDefaultTemplate() {
		return (Boolean) get(4);
	}

	@Override
	public void setSmsType(String value) {
		set(5, value);
	}

	@Override
	@Column(name = "sms_type")
	public String getSmsType() {
		return (String) get(5);
	}

	@Override
	public void setAcceptText(String value) {
		set(6, value);
	}

	@Override
	@Column(name = "accept_text")
	public String getAcceptText() {
		return (String) get(6);
	}

	@Override
	public void setDenyText(String value) {
		set(7, value);
	}

	@Override
	@Column(name = "deny_text")
	public String getDenyText() {
		return (String) get(7);
	}

	@Override
	public void setCreationDttm(Timestamp value) {
		set(8, value);
	}

	// No code in this record fills the two timestamps at indexes 8 and 9, so they keep whatever
	// the caller or the database supplies.
	@Override
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		return (Timestamp) get(8);
	}

	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(9, value);
	}

	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(9);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the inherited key to the single id column. The raw Record1 cast is unchecked, so
		// it only holds while the table's primary key has exactly one Long column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record10 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row10<Long, Long, String, String, Boolean, String, String, String, Timestamp, Timestamp> fieldsRow() {
		// fieldsRow holds the column definitions and valuesRow holds the current values, both in
		// the same 0 to 9 order the accessors use. Both are narrowed to Row10 by unchecked casts.
		return (Row10) super.fieldsRow();
	}

	@Override
	public Row10<Long, Long, String, String, Boolean, String, String, String, Timestamp, Timestamp> valuesRow() {
		return (Row10) super.valuesRow();
	}

	// fieldN is 1-based while set and get are 0-based. For example, field1 returns ID, which
	// get(0) reads, and field5 returns USE_DEFAULT_TEMPLATE, which is stored at index 4.
	public Field<Long> field1() {
		return JooqSmsTemplate.SMS_TEMPLATE.ID;
	}

	public Field<Long> field2() {
		return JooqSmsTemplate.SMS_TEMPLATE.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqSmsTemplate.SMS_TEMPLATE.TEMPLATE_NAME;
	}

	public Field<String> field4() {
		return JooqSmsTemplate.SMS_TEMPLATE.SMS_TEXT;
	}

	public Field<Boolean> field5() {
		return JooqSmsTemplate.SMS_TEMPLATE.USE_DEFAULT_TEMPLATE;
	}

	public Field<String> field6() {
		return JooqSmsTemplate.SMS_TEMPLATE.SMS_TYPE;
	}

	public Field<String> field7() {
		return JooqSmsTemplate.SMS_TEMPLATE.ACCEPT_TEXT;
	}

	public Field<String> field8() {
		return JooqSmsTemplate.SMS_TEMPLATE.DENY_TEXT;
	}

	public Field<Timestamp> field9() {
		return JooqSmsTemplate.SMS_TEMPLATE.CREATION_DTTM;
	}

	public Field<Timestamp> field10() {
		return JooqSmsTemplate.SMS_TEMPLATE.LAST_UPDATED_DTTM;
	}

	// componentN and valueN are aliases for the typed getters, so each returns whatever index N-1
	// holds.
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getTemplateName();
	}

	@Override
	public String component4() {
		return getSmsText();
	}

	@Override
	public Boolean component5() {
		return getUseDefaultTemplate();
	}

	@Override
	public String component6() {
		return getSmsType();
	}

	@Override
	public String component7() {
		return getAcceptText();
	}

	@Override
	public String component8() {
		return getDenyText();
	}

	@Override
	public Timestamp component9() {
		return getCreationDttm();
	}

	@Override
	public Timestamp component10() {
		return getLastUpdatedDttm();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getTemplateName();
	}

	@Override
	public String value4() {
		return getSmsText();
	}

	@Override
	public Boolean value5() {
		return getUseDefaultTemplate();
	}

	@Override
	public String value6() {
		return getSmsType();
	}

	@Override
	public String value7() {
		return getAcceptText();
	}

	@Override
	public String value8() {
		return getDenyText();
	}

	@Override
	public Timestamp value9() {
		return getCreationDttm();
	}

	@Override
	public Timestamp value10() {
		return getLastUpdatedDttm();
	}

	// Each single-value setter writes through the typed setter and returns this, so calls can be
	// chained. For example, value5(true) calls setUseDefaultTemplate(true), which runs set(4,
	// true).
	@Override
	public JooqSmsTemplateRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value3(String value) {
		setTemplateName(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value4(String value) {
		setSmsText(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value5(Boolean value) {
		setUseDefaultTemplate(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value6(String value) {
		setSmsType(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value7(String value) {
		setAcceptText(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value8(String value) {
		setDenyText(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value9(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord value10(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqSmsTemplateRecord values(Long value1, Long value2, String value3, String value4, Boolean value5,
			String value6, String value7, String value8, Timestamp value9, Timestamp value10) {
		// Assigns all ten positions in column order, so each argument lands at the index its
		// getter reads.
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
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ISmsTemplate from) {
		// Copies every property of the source, including id and both timestamps, so this record
		// takes on the source's identity. A null source fails with a NullPointerException at the
		// first getter.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setTemplateName(from.getTemplateName());
		setSmsText(from.getSmsText());
		setUseDefaultTemplate(from.getUseDefaultTemplate());
		setSmsType(from.getSmsType());
		setAcceptText(from.getAcceptText());
		setDenyText(from.getDenyText());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends ISmsTemplate> E into(E into) {
		// Delegates to the target's own from, so the target decides how the values are stored.
		// Returns the same object that was passed in, now filled.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqSmsTemplateRecord
	 */
	public JooqSmsTemplateRecord() {
		// Binds the record to the SMS_TEMPLATE table definition, which supplies the field list the
		// indexes refer to. The new record is not attached to any configuration, so it must be
		// attached before store or refresh can reach a database.
		super(JooqSmsTemplate.SMS_TEMPLATE);
	}

	/**
	 * Create a detached, initialised JooqSmsTemplateRecord
	 */
	public JooqSmsTemplateRecord(Long id, Long customerId, String templateName, String smsText,
			Boolean useDefaultTemplate, String smsType, String acceptText, String denyText, Timestamp creationDttm,
			Timestamp lastUpdatedDttm) {
		super(JooqSmsTemplate.SMS_TEMPLATE);

		// Fills the ten columns through the same setters that values uses, in column order.
		setId(id);
		setCustomerId(customerId);
		setTemplateName(templateName);
		setSmsText(smsText);
		setUseDefaultTemplate(useDefaultTemplate);
		setSmsType(smsType);
		setAcceptText(acceptText);
		setDenyText(denyText);
		setCreationDttm(creationDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
