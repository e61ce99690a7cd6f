/*
 * Holds one row of the public.saml_app_config_attributes table as a jOOQ table record with twelve
 * positional values: an application id, eight strings, two Boolean signing flags and two more
 * strings. Typed getters and setters each read and write one slot by index. Slots 0 to 9 use get
 * and set, and slots 10 and 11 use getValue and setValue. Every Record12 field, component and
 * value method routes through those accessors. from and into copy all twelve values between this
 * record and any other implementation of the shared interface. The initialising constructor writes
 * the slots by index without calling the setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISamlAppConfigAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppConfigAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.TableRecordImpl;

/**
 * application_id is the only column whose annotations mark it non-nullable, and the class maps no
 * separate id column.
 */
@Entity
@Table(name = "saml_app_config_attributes", schema = "public")
public class JooqSamlAppConfigAttributesRecord extends TableRecordImpl<JooqSamlAppConfigAttributesRecord> implements Record12<Long, String, String, String, String, String, Boolean, Boolean, String, String, String, String>, ISamlAppConfigAttributes {

	/**
	 * The record state is held by the superclass, so this constant is the only field the class
	 * adds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.saml_app_config_attributes.application_id</code>.
	 */
	@Override
	public void setApplicationId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.application_id</code>.
	 */
	@Column(name = "application_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getApplicationId() {
		// Slot 0 is the first column of the table's field list; the Long cast holds for values
		// stored through setApplicationId, and a slot never written yields null.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.application_name</code>.
	 */
	@Override
	public void setApplicationName(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.application_name</code>.
	 */
	@Column(name = "application_name")
	@Override
	public String getApplicationName() {
		// Slots 1 to 5 are strings in table order, and each index must match its fieldN method;
		// for example, slot 3 is NAME_ID_FORMAT, returned by field4.
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.audience</code>.
	 */
	@Override
	public void setAudience(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.audience</code>.
	 */
	@Column(name = "audience")
	@Override
	public String getAudience() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.name_id_format</code>.
	 */
	@Override
	public void setNameIdFormat(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.name_id_format</code>.
	 */
	@Column(name = "name_id_format")
	@Override
	public String getNameIdFormat() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.name_id_value</code>.
	 */
	@Override
	public void setNameIdValue(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.name_id_value</code>.
	 */
	@Column(name = "name_id_value")
	@Override
	public String getNameIdValue() {
		return (String) get(4);
	}

	/**
	 * Setter for
	 * <code>public.saml_app_config_attributes.authn_context_class_ref</code>.
	 */
	@Override
	public void setAuthnContextClassRef(String value) {
		set(5, value);
	}

	/**
	 * Getter for
	 * <code>public.saml_app_config_attributes.authn_context_class_ref</code>.
	 */
	@Column(name = "authn_context_class_ref")
	@Override
	public String getAuthnContextClassRef() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.response_signed</code>.
	 */
	@Override
	public void setResponseSigned(Boolean value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.response_signed</code>.
	 */
	@Column(name = "response_signed")
	@Override
	public Boolean getResponseSigned() {
		// Slot 6 is a Boolean object rather than a primitive, so an unset flag reads as null, and
		// code that unboxes it directly would throw NullPointerException.
		return (Boolean) get(6);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.assertion_signed</code>.
	 */
	@Override
	public void setAssertionSigned(Boolean value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.assertion_signed</code>.
	 */
	@Column(name = "assertion_signed")
	@Override
	public Boolean getAssertionSigned() {
		// Slot 7 is the second signing flag; as with slot 6, null, true and false are three
		// distinct states.
		return (Boolean) get(7);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.certificate_type</code>.
	 */
	@Override
	public void setCertificateType(String value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.certificate_type</code>.
	 */
	@Column(name = "certificate_type")
	@Override
	public String getCertificateType() {
		return (String) get(8);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.certificate_name</code>.
	 */
	@Override
	public void setCertificateName(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.certificate_name</code>.
	 */
	@Column(name = "certificate_name")
	@Override
	public String getCertificateName() {
		// Slot 9 is the last slot read with get; the next two pairs use getValue and setValue
		// instead.
		return (String) get(9);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.sp_entity_id</code>.
	 */
	@Override
	public void setSpEntityId(String value) {
		// Writes slot 10 through the base class's setValue rather than set; the index still has to
		// match field11 and getSpEntityId.
		setValue(10, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.sp_entity_id</code>.
	 */
	@Column(name = "sp_entity_id")
	@Override
	public String getSpEntityId() {
		// Reads slot 10, the same slot that field11 and component11 refer to, and casts it to
		// String.
		return (String) getValue(10);
	}

	/**
	 * Setter for <code>public.saml_app_config_attributes.acs_url</code>.
	 */
	@Override
	public void setAcsUrl(String value) {
		setValue(11, value);
	}

	/**
	 * Getter for <code>public.saml_app_config_attributes.acs_url</code>.
	 */
	@Column(name = "acs_url")
	@Override
	public String getAcsUrl() {
		// Slot 11 is the last of the twelve, so the Row12 types and the fieldN order both end with
		// ACS_URL.
		return (String) getValue(11);
	}

	// -------------------------------------------------------------------------
	// Record12 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row12<Long, String, String, String, String, String, Boolean, Boolean, String, String, String, String> fieldsRow() {
		// Narrows the superclass row to the twelve-column type; the cast holds because the record
		// is built over the twelve-field table definition, and the type parameters follow slot
		// order, with the two Booleans seventh and eighth.
		return (Row12<Long, String, String, String, String, String, Boolean, Boolean, String, String, String, String>) super.fieldsRow();
	}

	@Override
	public Row12<Long, String, String, String, String, String, Boolean, Boolean, String, String, String, String> valuesRow() {
		// Row of the current values, in the same order as fieldsRow.
		return (Row12<Long, String, String, String, String, String, Boolean, Boolean, String, String, String, String>) super.valuesRow();
	}

	/**
	 * fieldN returns the table's Field constant for slot N-1; field11 and field12 sit further
	 * down, after the component methods, but follow the same rule.
	 */
	public Field<Long> field1() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_ID;
	}

	public Field<String> field2() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.APPLICATION_NAME;
	}

	public Field<String> field3() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.AUDIENCE;
	}

	public Field<String> field4() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.NAME_ID_FORMAT;
	}

	public Field<String> field5() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.NAME_ID_VALUE;
	}

	public Field<String> field6() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.AUTHN_CONTEXT_CLASS_REF;
	}

	public Field<Boolean> field7() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.RESPONSE_SIGNED;
	}

	public Field<Boolean> field8() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.ASSERTION_SIGNED;
	}

	public Field<String> field9() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_TYPE;
	}

	public Field<String> field10() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.CERTIFICATE_NAME;
	}

	/**
	 * componentN reads slot N-1 through the named getter; for example, component7 returns
	 * getResponseSigned from slot 6.
	 */
	@Override
	public Long component1() {
		return getApplicationId();
	}

	@Override
	public String component2() {
		return getApplicationName();
	}

	@Override
	public String component3() {
		return getAudience();
	}

	@Override
	public String component4() {
		return getNameIdFormat();
	}

	@Override
	public String component5() {
		return getNameIdValue();
	}

	@Override
	public String component6() {
		return getAuthnContextClassRef();
	}

	@Override
	public Boolean component7() {
		return getResponseSigned();
	}

	@Override
	public Boolean component8() {
		return getAssertionSigned();
	}

	@Override
	public String component9() {
		return getCertificateType();
	}

	@Override
	public String component10() {
		return getCertificateName();
	}

	@Override
	public String component11() {
		return getSpEntityId();
	}

	@Override
	public String component12() {
		return getAcsUrl();
	}

	/**
	 * Field constant for slot 10, matching getSpEntityId and setSpEntityId.
	 */
	public Field<String> field11() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.SP_ENTITY_ID;
	}

	public Field<String> field12() {
		return JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES.ACS_URL;
	}

	/**
	 * valueN ends in the same getter as componentN, so the two always return the same value.
	 */
	@Override
	public Long value1() {
		return getApplicationId();
	}

	@Override
	public String value2() {
		return getApplicationName();
	}

	@Override
	public String value3() {
		return getAudience();
	}

	@Override
	public String value4() {
		return getNameIdFormat();
	}

	@Override
	public String value5() {
		return getNameIdValue();
	}

	@Override
	public String value6() {
		return getAuthnContextClassRef();
	}

	@Override
	public Boolean value7() {
		return getResponseSigned();
	}

	@Override
	public Boolean value8() {
		return getAssertionSigned();
	}

	@Override
	public String value9() {
		return getCertificateType();
	}

	@Override
	public String value10() {
		return getCertificateName();
	}

	@Override
	public String value11() {
		return getSpEntityId();
	}

	@Override
	public String value12() {
		return getAcsUrl();
	}

	/**
	 * The one-argument valueN overloads write through the setter and return this for chaining; for
	 * example, record.value7(true).value8(false) sets both signing flags.
	 */
	@Override
	public JooqSamlAppConfigAttributesRecord value1(Long value) {
		setApplicationId(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value2(String value) {
		setApplicationName(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value3(String value) {
		setAudience(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value4(String value) {
		setNameIdFormat(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value5(String value) {
		setNameIdValue(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value6(String value) {
		setAuthnContextClassRef(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value7(Boolean value) {
		setResponseSigned(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value8(Boolean value) {
		setAssertionSigned(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value9(String value) {
		setCertificateType(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value10(String value) {
		setCertificateName(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value11(String value) {
		setSpEntityId(value);
		return this;
	}

	@Override
	public JooqSamlAppConfigAttributesRecord value12(String value) {
		setAcsUrl(value);
		return this;
	}

	/**
	 * Sets all twelve slots in column order through value1 to value12 and returns this; arguments
	 * are not checked, so nulls are stored as given.
	 */
	@Override
	public JooqSamlAppConfigAttributesRecord values(Long value1, String value2, String value3, String value4, String value5, String value6, Boolean value7, Boolean value8, String value9, String value10, String value11, String value12) {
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

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ISamlAppConfigAttributes from) {
		// Overwrites every slot, including application_id, from the other object's getters; a null
		// argument throws NullPointerException at the first call, before any slot changes.
		setApplicationId(from.getApplicationId());
		setApplicationName(from.getApplicationName());
		setAudience(from.getAudience());
		setNameIdFormat(from.getNameIdFormat());
		setNameIdValue(from.getNameIdValue());
		setAuthnContextClassRef(from.getAuthnContextClassRef());
		setResponseSigned(from.getResponseSigned());
		setAssertionSigned(from.getAssertionSigned());
		setCertificateType(from.getCertificateType());
		setCertificateName(from.getCertificateName());
		setSpEntityId(from.getSpEntityId());
		setAcsUrl(from.getAcsUrl());
	}

	@Override
	public <E extends ISamlAppConfigAttributes> E into(E into) {
		// Hands this record to the target's from method, which reads back through these getters,
		// and returns the same target object.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqSamlAppConfigAttributesRecord
	 */
	public JooqSamlAppConfigAttributesRecord() {
		// Binds the record to the table singleton, which supplies the twelve slots and their
		// types; all values start as null and no database configuration is attached.
		super(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES);
	}

	/**
	 * Create a detached, initialised JooqSamlAppConfigAttributesRecord
	 */
	public JooqSamlAppConfigAttributesRecord(Long applicationId, String applicationName, String audience, String nameIdFormat, String nameIdValue, String authnContextClassRef, Boolean responseSigned, Boolean assertionSigned, String certificateType, String certificateName, String spEntityId, String acsUrl) {
		super(JooqSamlAppConfigAttributes.SAML_APP_CONFIG_ATTRIBUTES);

		// Writes by index with setValue and bypasses the named setters, so the argument order must
		// match slot order exactly; swapping spEntityId and acsUrl here would store each in the
		// other's column.
		setValue(0, applicationId);
		setValue(1, applicationName);
		setValue(2, audience);
		setValue(3, nameIdFormat);
		setValue(4, nameIdValue);
		setValue(5, authnContextClassRef);
		setValue(6, responseSigned);
		setValue(7, assertionSigned);
		setValue(8, certificateType);
		setValue(9, certificateName);
		setValue(10, spEntityId);
		setValue(11, acsUrl);
	}
}
