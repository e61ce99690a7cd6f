/*
 * Holds one row of public.jwt_app_response_attributes as a jOOQ updatable record that is also
 * annotated as a JPA entity and exposed through IJwtAppResponseAttributes. The eight columns sit
 * at fixed slots, from id at 0 to custom_profile_attribute_value at 7, and each typed getter and
 * setter reads or writes its slot by index. The positional Record8 methods (componentN, valueN and
 * fieldN) map onto those same getters, setters and column constants. key() returns the one-column
 * Long primary key that the updatable base class uses to find the row. from and into copy between
 * this record and any other IJwtAppResponseAttributes, and a third constructor loads the values
 * from a JwtAppResponseAttributes POJO.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IJwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqJwtAppResponseAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Extending UpdatableRecordImpl means that, once attached to a configuration, the record can be
 * stored, refreshed and deleted by its primary key. The Record8 type list mirrors slot order: two
 * Longs, then six Strings.
 */
@Entity
@Table(name = "jwt_app_response_attributes", schema = "public")
public class JooqJwtAppResponseAttributesRecord extends UpdatableRecordImpl<JooqJwtAppResponseAttributesRecord> implements Record8<Long, Long, String, String, String, String, String, String>,IJwtAppResponseAttributes {

	/**
	 * Serialized instances load only into a class with the same value, so changing it breaks
	 * reading records serialized earlier.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Getter for <code>public.jwt_app_response_attributes.id</code>.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// The IDENTITY annotation tells a JPA provider that the database assigns this value. It
		// does not change what jOOQ writes into slot 0.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.jwt_app_response_attributes.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.jwt_app_response_attributes.jwt_api_config_id</code>.
	 */
	@Override
	@Column(name = "jwt_api_config_id", nullable = false, precision = 64)
	@NotNull
	public Long getJwtApiConfigId() {
		// This column is declared not null for validation, yet the getter itself returns null
		// until slot 1 has been set, as on a newly built record.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.jwt_app_response_attributes.jwt_api_config_id</code>.
	 */
	@Override
	public void setJwtApiConfigId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.jwt_app_response_attributes.attribute_name</code>.
	 */
	@Override
	@Column(name = "attribute_name")
	public String getAttributeName() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.jwt_app_response_attributes.attribute_name</code>.
	 */
	@Override
	public void setAttributeName(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.jwt_app_response_attributes.attribute_value</code>.
	 */
	@Override
	@Column(name = "attribute_value")
	public String getAttributeValue() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.jwt_app_response_attributes.attribute_value</code>.
	 */
	@Override
	public void setAttributeValue(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.jwt_app_response_attributes.custom_attribute_value</code>.
	 */
	@Override
	@Column(name = "custom_attribute_value")
	public String getCustomAttributeValue() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.jwt_app_response_attributes.custom_attribute_value</code>.
	 */
	@Override
	public void setCustomAttributeValue(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.jwt_app_response_attributes.external_idp_attribute</code>.
	 */
	@Override
	@Column(name = "external_idp_attribute")
	public String getExternalIdpAttribute() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.jwt_app_response_attributes.external_idp_attribute</code>.
	 */
	@Override
	public void setExternalIdpAttribute(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.jwt_app_response_attributes.custom_group_attribute_value</code>.
	 */
	@Override
	@Column(name = "custom_group_attribute_value")
	public String getCustomGroupAttributeValue() {
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.jwt_app_response_attributes.custom_group_attribute_value</code>.
	 */
	@Override
	public void setCustomGroupAttributeValue(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.jwt_app_response_attributes.custom_profile_attribute_value</code>.
	 */
	@Override
	@Column(name = "custom_profile_attribute_value")
	public String getCustomProfileAttributeValue() {
		return (String) get(7);
	}

	/**
	 * Setter for <code>public.jwt_app_response_attributes.custom_profile_attribute_value</code>.
	 */
	@Override
	public void setCustomProfileAttributeValue(String value) {
		set(7, value);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Long> key() {
		// Narrows the superclass key to a one-column Long record. The cast holds only while the
		// table's primary key has exactly that shape.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row8<Long, Long, String, String, String, String, String, String> fieldsRow() {
		// Narrows the field row to Row8 with the column types in slot order. The cast is unchecked
		// and depends on the table keeping these eight fields.
		return (Row8) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row8<Long, Long, String, String, String, String, String, String> valuesRow() {
		// The same narrowing for the row of current values.
		return (Row8) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// field1 to field8 return the table's column constants in slot order, matching the indices
		// used by the getters, so field1 is the key column id.
		return JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field2() {
		return JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.JWT_API_CONFIG_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field3() {
		return JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field4() {
		return JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.ATTRIBUTE_VALUE;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field5() {
		return JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.CUSTOM_ATTRIBUTE_VALUE;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field6() {
		return JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.EXTERNAL_IDP_ATTRIBUTE;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field7() {
		return JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.CUSTOM_GROUP_ATTRIBUTE_VALUE;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field8() {
		return JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES.CUSTOM_PROFILE_ATTRIBUTE_VALUE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// component1 to component8 and value1 to value8 both delegate to the named getters, so the
		// two positional families return the same values for the same index.
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component2() {
		return getJwtApiConfigId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return getAttributeName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component4() {
		return getAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component5() {
		return getCustomAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component6() {
		return getExternalIdpAttribute();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component7() {
		return getCustomGroupAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component8() {
		return getCustomProfileAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value2() {
		return getJwtApiConfigId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value3() {
		return getAttributeName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value4() {
		return getAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value5() {
		return getCustomAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value6() {
		return getExternalIdpAttribute();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value7() {
		return getCustomGroupAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value8() {
		return getCustomProfileAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord value1(Long value) {
		// Writes the primary key slot. With jOOQ's default settings, changing the key of a loaded
		// record makes the next store() insert a new row instead of updating the old one.
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord value2(Long value) {
		setJwtApiConfigId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord value3(String value) {
		setAttributeName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord value4(String value) {
		setAttributeValue(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord value5(String value) {
		setCustomAttributeValue(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord value6(String value) {
		setExternalIdpAttribute(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord value7(String value) {
		setCustomGroupAttributeValue(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord value8(String value) {
		setCustomProfileAttributeValue(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqJwtAppResponseAttributesRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, String value8) {
		// Assigns all eight slots in order through the valueN setters. Null arguments overwrite
		// existing values, including the key when value1 is null.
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

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IJwtAppResponseAttributes from) {
		// Copies every property, id included, and does not check from for null. A null source
		// throws NullPointerException at its first getter.
		setId(from.getId());
		setJwtApiConfigId(from.getJwtApiConfigId());
		setAttributeName(from.getAttributeName());
		setAttributeValue(from.getAttributeValue());
		setCustomAttributeValue(from.getCustomAttributeValue());
		setExternalIdpAttribute(from.getExternalIdpAttribute());
		setCustomGroupAttributeValue(from.getCustomGroupAttributeValue());
		setCustomProfileAttributeValue(from.getCustomProfileAttributeValue());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IJwtAppResponseAttributes> E into(E into) {
		// The copy follows the target's own from mapping, and the instance passed in is returned.
		into.from(this);
		return into;
	}
	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqJwtAppResponseAttributesRecord
	 */
	public JooqJwtAppResponseAttributesRecord() {
		// Binding to JWT_APP_RESPONSE_ATTRIBUTES creates the eight slots; all of them start null.
		super(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES);
	}

	/**
	 * Create a detached, initialised JooqJwtAppResponseAttributesRecord
	 */
	public JooqJwtAppResponseAttributesRecord(Long id, Long jwtApiConfigId, String attributeName, String attributeValue, String customAttributeValue, String externalIdpAttribute, String customGroupAttributeValue, String customProfileAttributeValue) {
		super(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES);

		// This constructor goes through the setters, so each argument lands in slots 0 to 7 in
		// parameter order; for example, the second Long becomes jwt_api_config_id.
		setId(id);
		setJwtApiConfigId(jwtApiConfigId);
		setAttributeName(attributeName);
		setAttributeValue(attributeValue);
		setCustomAttributeValue(customAttributeValue);
		setExternalIdpAttribute(externalIdpAttribute);
		setCustomGroupAttributeValue(customGroupAttributeValue);
		setCustomProfileAttributeValue(customProfileAttributeValue);
	}

	/**
	 * Create a detached JooqJwtAppResponseAttributesRecord from a POJO; a null POJO leaves all values unset
	 */
	public JooqJwtAppResponseAttributesRecord(JwtAppResponseAttributes value) {
		super(JooqJwtAppResponseAttributes.JWT_APP_RESPONSE_ATTRIBUTES);
		if (value != null) {

			// The POJO's id is copied too, so a POJO read from the database gives a record keyed
			// to the same row.
			setId(value.getId());
			setJwtApiConfigId(value.getJwtApiConfigId());
			setAttributeName(value.getAttributeName());
			setAttributeValue(value.getAttributeValue());
			setCustomAttributeValue(value.getCustomAttributeValue());
			setExternalIdpAttribute(value.getExternalIdpAttribute());
			setCustomGroupAttributeValue(value.getCustomGroupAttributeValue());
			setCustomProfileAttributeValue(value.getCustomProfileAttributeValue());
		}
	}
}
