/*
 * Maps one row of the cors_attributes table to a jOOQ record whose four values sit in slots 0 to
 * 3: id, attribute_name, attribute_value and multiple_values_allowed. The typed getters and
 * setters address those slots directly. The Record4 accessors and the ICorsAttributes copy
 * methods, from and into, delegate to them. Both constructors bind the record to
 * JooqCorsAttributes.CORS_ATTRIBUTES, and one of them also fills all four values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICorsAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCorsAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

/**
 * Extends TableRecordImpl, so it has no primary-key operations, even though its id column is
 * declared non-nullable.
 */
@Entity
@Table(name = "cors_attributes", schema = "public")
public class JooqCorsAttributesRecord extends TableRecordImpl<JooqCorsAttributesRecord> implements Record4<Long, String, String, Boolean>, ICorsAttributes {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.cors_attributes.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.cors_attributes.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Here id is slot 0, so it is also field1, value1 and component1. The column annotation
		// marks it non-nullable, but nothing in this class rejects null passed through setId.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.cors_attributes.attribute_name</code>.
	 */
	@Override
	public void setAttributeName(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.cors_attributes.attribute_name</code>.
	 */
	@Column(name = "attribute_name")
	@Override
	public String getAttributeName() {
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.cors_attributes.attribute_value</code>.
	 */
	@Override
	public void setAttributeValue(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.cors_attributes.attribute_value</code>.
	 */
	@Column(name = "attribute_value")
	@Override
	public String getAttributeValue() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.cors_attributes.multiple_values_allowed</code>.
	 */
	@Override
	public void setMultipleValuesAllowed(Boolean value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.cors_attributes.multiple_values_allowed</code>.
	 */
	@Column(name = "multiple_values_allowed")
	@Override
	public Boolean getMultipleValuesAllowed() {
		// The Boolean is boxed, so an unset value or SQL NULL reads as null rather than false.
		// Callers that unbox it must check for null first.
		return (Boolean) get(3);
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row4<Long, String, String, Boolean> fieldsRow() {
		// The raw cast to Row4 relies on CORS_ATTRIBUTES having exactly these four fields, in the
		// order of the type parameters. valuesRow below makes the same assumption for the current
		// values.
		return (Row4) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row4<Long, String, String, Boolean> valuesRow() {
		return (Row4) super.valuesRow();
	}

	/**
	 * field1 to field4 follow the slot order, so position N here is slot N-1 in the getters.
	 */
	public Field<Long> field1() {
		return JooqCorsAttributes.CORS_ATTRIBUTES.ID;
	}

	public Field<String> field2() {
		return JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_NAME;
	}

	public Field<String> field3() {
		return JooqCorsAttributes.CORS_ATTRIBUTES.ATTRIBUTE_VALUE;
	}

	public Field<Boolean> field4() {
		return JooqCorsAttributes.CORS_ATTRIBUTES.MULTIPLE_VALUES_ALLOWED;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component2() {
		return getAttributeName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return getAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean component4() {
		return getMultipleValuesAllowed();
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
	public String value2() {
		return getAttributeName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value3() {
		return getAttributeValue();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean value4() {
		return getMultipleValuesAllowed();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCorsAttributesRecord value1(Long value) {
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCorsAttributesRecord value2(String value) {
		setAttributeName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCorsAttributesRecord value3(String value) {
		setAttributeValue(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCorsAttributesRecord value4(Boolean value) {
		setMultipleValuesAllowed(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCorsAttributesRecord values(Long value1, String value2, String value3, Boolean value4) {
		// Sets the four positions in order through value1 to value4. Each returns this, and
		// returning this here lets the whole call be chained.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(ICorsAttributes from) {
		// Overwrites all four slots from the source, nulls included. A null source throws
		// NullPointerException at the first getter.
		setId(from.getId());
		setAttributeName(from.getAttributeName());
		setAttributeValue(from.getAttributeValue());
		setMultipleValuesAllowed(from.getMultipleValuesAllowed());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends ICorsAttributes> E into(E into) {
		// Delegates to the target's from method, so the target copies itself from this record and
		// the same target object is returned.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqCorsAttributesRecord
	 */
	public JooqCorsAttributesRecord() {
		super(JooqCorsAttributes.CORS_ATTRIBUTES);
	}

	/**
	 * Create a detached, initialised JooqCorsAttributesRecord
	 */
	public JooqCorsAttributesRecord(Long id, String attributeName, String attributeValue, Boolean multipleValuesAllowed) {
		super(JooqCorsAttributes.CORS_ATTRIBUTES);

		// Stores the four arguments in slot order exactly as given, so a null id is kept despite
		// the column's non-null declaration.
		setId(id);
		setAttributeName(attributeName);
		setAttributeValue(attributeValue);
		setMultipleValuesAllowed(multipleValuesAllowed);
	}
}
