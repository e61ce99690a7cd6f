/*
 * Holds one row of the public.saml_app_assertion_attributes table as a jOOQ table record with
 * eight positional values: an id, a configuration id and six string attribute columns. Each typed
 * getter and setter reads or writes one slot by index through the record base class. Every Record8
 * field, component and value method delegates to those accessors, so the index in each getter and
 * setter pair fixes the column mapping. from and into copy all eight values to or from any other
 * implementation of the shared interface. The constructors bind the record to the table definition
 * before any value is set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppAssertionAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.TableRecordImpl;

/**
 * The class declares no instance fields, so the column values live in the jOOQ record slots and
 * the JPA annotations only label them.
 */
@Entity
@Table(name = "saml_app_assertion_attributes", schema = "public")
public class JooqSamlAppAssertionAttributesRecord extends TableRecordImpl<JooqSamlAppAssertionAttributesRecord> implements Record8<Long, Long, String, String, String, String, String, String>, ISamlAppAssertionAttributes {

	/**
	 * The record state is held by the superclass, so this constant is the only field the class
	 * adds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 is the first column of the table's field list; the Long cast holds because setId
		// only stores Long values, and a slot never written returns null.
		return (Long) get(0);
	}

	/**
	 * Setter for
	 * <code>public.saml_app_assertion_attributes.saml_apps_configuration_id</code>.
	 */
	@Override
	public void setSamlAppsConfigurationId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for
	 * <code>public.saml_app_assertion_attributes.saml_apps_configuration_id</code>.
	 */
	@Column(name = "saml_apps_configuration_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getSamlAppsConfigurationId() {
		// Slot 1; the @NotNull and nullable = false annotations are metadata on the getter, and
		// neither set nor get checks them.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.attribute_name</code>.
	 */
	@Override
	public void setAttributeName(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.attribute_name</code>.
	 */
	@Column(name = "attribute_name")
	@Override
	public String getAttributeName() {
		// Slots 2 to 7 hold the six string columns in table order; an index changed here without
		// changing the matching setter and fieldN method would make reads and writes use different
		// columns.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.attribute_value</code>.
	 */
	@Override
	public void setAttributeValue(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.attribute_value</code>.
	 */
	@Column(name = "attribute_value")
	@Override
	public String getAttributeValue() {
		return (String) get(3);
	}

	/**
	 * Setter for
	 * <code>public.saml_app_assertion_attributes.custom_attribute_value</code>.
	 */
	@Override
	public void setCustomAttributeValue(String value) {
		set(4, value);
	}

	/**
	 * Getter for
	 * <code>public.saml_app_assertion_attributes.custom_attribute_value</code>.
	 */
	@Column(name = "custom_attribute_value")
	@Override
	public String getCustomAttributeValue() {
		return (String) get(4);
	}

	/**
	 * Setter for
	 * <code>public.saml_app_assertion_attributes.custom_profile_attribute_value</code>.
	 */
	@Override
	public void setCustomProfileAttributeValue(String value) {
		set(5, value);
	}

	/**
	 * Getter for
	 * <code>public.saml_app_assertion_attributes.custom_profile_attribute_value</code>.
	 */
	@Column(name = "custom_profile_attribute_value")
	@Override
	public String getCustomProfileAttributeValue() {
		return (String) get(5);
	}

	/**
	 * Setter for
	 * <code>public.saml_app_assertion_attributes.custom_group_attribute_value</code>.
	 */
	@Override
	public void setCustomGroupAttributeValue(String value) {
		set(6, value);
	}

	/**
	 * Getter for
	 * <code>public.saml_app_assertion_attributes.custom_group_attribute_value</code>.
	 */
	@Column(name = "custom_group_attribute_value")
	@Override
	public String getCustomGroupAttributeValue() {
		return (String) get(6);
	}

	/**
	 * Setter for
	 * <code>public.saml_app_assertion_attributes.external_idp_attribute</code>.
	 */
	@Override
	public void setExternalIdpAttribute(String value) {
		set(7, value);
	}

	/**
	 * Getter for
	 * <code>public.saml_app_assertion_attributes.external_idp_attribute</code>.
	 */
	@Column(name = "external_idp_attribute")
	@Override
	public String getExternalIdpAttribute() {
		// Slot 7 is the last of the eight; indexes run 0 to 7 to match the Record8 arity.
		return (String) get(7);
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row8<Long, Long, String, String, String, String, String, String> fieldsRow() {
		// Narrows the superclass row to the eight-column type; the cast holds because the record
		// is constructed over the eight-field table definition.
		return (Row8<Long, Long, String, String, String, String, String, String>) super.fieldsRow();
	}

	@Override
	public Row8<Long, Long, String, String, String, String, String, String> valuesRow() {
		// Row of the current values, in the same order as fieldsRow.
		return (Row8<Long, Long, String, String, String, String, String, String>) super.valuesRow();
	}

	/**
	 * fieldN returns the table's Field constant for slot N-1; for example, field1 gives ID for
	 * slot 0 and field8 gives EXTERNAL_IDP_ATTRIBUTE for slot 7.
	 */
	public Field<Long> field1() {
		return JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES.ID;
	}

	public Field<Long> field2() {
		return JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES.SAML_APPS_CONFIGURATION_ID;
	}

	public Field<String> field3() {
		return JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES.ATTRIBUTE_NAME;
	}

	public Field<String> field4() {
		return JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES.ATTRIBUTE_VALUE;
	}

	public Field<String> field5() {
		return JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES.CUSTOM_ATTRIBUTE_VALUE;
	}

	public Field<String> field6() {
		return JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES.CUSTOM_PROFILE_ATTRIBUTE_VALUE;
	}

	public Field<String> field7() {
		return JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES.CUSTOM_GROUP_ATTRIBUTE_VALUE;
	}

	public Field<String> field8() {
		return JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES.EXTERNAL_IDP_ATTRIBUTE;
	}

	/**
	 * componentN reads slot N-1 through the named getter, so it always agrees with valueN and the
	 * getter.
	 */
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getSamlAppsConfigurationId();
	}

	@Override
	public String component3() {
		return getAttributeName();
	}

	@Override
	public String component4() {
		return getAttributeValue();
	}

	@Override
	public String component5() {
		return getCustomAttributeValue();
	}

	@Override
	public String component6() {
		return getCustomProfileAttributeValue();
	}

	@Override
	public String component7() {
		return getCustomGroupAttributeValue();
	}

	@Override
	public String component8() {
		return getExternalIdpAttribute();
	}

	/**
	 * valueN mirrors componentN; both end in get on the same slot.
	 */
	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getSamlAppsConfigurationId();
	}

	@Override
	public String value3() {
		return getAttributeName();
	}

	@Override
	public String value4() {
		return getAttributeValue();
	}

	@Override
	public String value5() {
		return getCustomAttributeValue();
	}

	@Override
	public String value6() {
		return getCustomProfileAttributeValue();
	}

	@Override
	public String value7() {
		return getCustomGroupAttributeValue();
	}

	@Override
	public String value8() {
		return getExternalIdpAttribute();
	}

	/**
	 * The one-argument valueN overloads write through the setter and return this so calls can be
	 * chained, for example record.value1(5L).value3("x") sets slots 0 and 2.
	 */
	@Override
	public JooqSamlAppAssertionAttributesRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqSamlAppAssertionAttributesRecord value2(Long value) {
		setSamlAppsConfigurationId(value);
		return this;
	}

	@Override
	public JooqSamlAppAssertionAttributesRecord value3(String value) {
		setAttributeName(value);
		return this;
	}

	@Override
	public JooqSamlAppAssertionAttributesRecord value4(String value) {
		setAttributeValue(value);
		return this;
	}

	@Override
	public JooqSamlAppAssertionAttributesRecord value5(String value) {
		setCustomAttributeValue(value);
		return this;
	}

	@Override
	public JooqSamlAppAssertionAttributesRecord value6(String value) {
		setCustomProfileAttributeValue(value);
		return this;
	}

	@Override
	public JooqSamlAppAssertionAttributesRecord value7(String value) {
		setCustomGroupAttributeValue(value);
		return this;
	}

	@Override
	public JooqSamlAppAssertionAttributesRecord value8(String value) {
		setExternalIdpAttribute(value);
		return this;
	}

	/**
	 * Sets all eight slots in column order by calling value1 to value8 and returns this; arguments
	 * are not checked, so nulls are stored as given.
	 */
	@Override
	public JooqSamlAppAssertionAttributesRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, String value8) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ISamlAppAssertionAttributes from) {
		// Copies every value through the interface getters into this record's setters, overwriting
		// all eight slots including the id; a null argument throws NullPointerException on the
		// first call, before any slot changes.
		setId(from.getId());
		setSamlAppsConfigurationId(from.getSamlAppsConfigurationId());
		setAttributeName(from.getAttributeName());
		setAttributeValue(from.getAttributeValue());
		setCustomAttributeValue(from.getCustomAttributeValue());
		setCustomProfileAttributeValue(from.getCustomProfileAttributeValue());
		setCustomGroupAttributeValue(from.getCustomGroupAttributeValue());
		setExternalIdpAttribute(from.getExternalIdpAttribute());
	}

	@Override
	public <E extends ISamlAppAssertionAttributes> E into(E into) {
		// Delegates to the target's own from method, which reads this record's getters, and
		// returns the same object that was passed in.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqSamlAppAssertionAttributesRecord
	 */
	public JooqSamlAppAssertionAttributesRecord() {
		// Binds the record to the table singleton, which supplies the eight slots and their types;
		// all values start as null and no database configuration is attached.
		super(JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES);
	}

	/**
	 * Create a detached, initialised JooqSamlAppAssertionAttributesRecord
	 */
	public JooqSamlAppAssertionAttributesRecord(Long id, Long samlAppsConfigurationId, String attributeName, String attributeValue, String customAttributeValue, String customProfileAttributeValue, String customGroupAttributeValue, String externalIdpAttribute) {
		super(JooqSamlAppAssertionAttributes.SAML_APP_ASSERTION_ATTRIBUTES);

		// Writes through the setters in column order, so each value lands in the slot its getter
		// reads.
		setId(id);
		setSamlAppsConfigurationId(samlAppsConfigurationId);
		setAttributeName(attributeName);
		setAttributeValue(attributeValue);
		setCustomAttributeValue(customAttributeValue);
		setCustomProfileAttributeValue(customProfileAttributeValue);
		setCustomGroupAttributeValue(customGroupAttributeValue);
		setExternalIdpAttribute(externalIdpAttribute);
	}
}
