/*
 * Maps one row of public.customer_custom_signup_fields: a sign-up field defined for one customer,
 * with a key, a name, a required flag, a type and option values. The two constructors, from and
 * into all copy the six properties unchanged, and toString lists them in declaration order.
 * Nothing here parses the values; fieldOptionValues is kept as a single string.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerCustomSignupFields;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "customer_custom_signup_fields", schema = "public")
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CustomerCustomSignupFields implements ICustomerCustomSignupFields {

	private static final long serialVersionUID = 1L;

	// customerId is the only property marked @NotNull and mapped to a non-nullable column; every
	// other column accepts null.
	private Long customerId;
	private String fieldKey;
	private String fieldName;
	private Boolean isRequired;
	private String fieldType;
	private String fieldOptionValues;

	public CustomerCustomSignupFields() {}

	// Reads the source through its getters, so any ICustomerCustomSignupFields implementation can
	// be copied; a null source throws NullPointerException.
	public CustomerCustomSignupFields(ICustomerCustomSignupFields value) {
		this.customerId = value.getCustomerId();
		this.fieldKey = value.getFieldKey();
		this.fieldName = value.getFieldName();
		this.isRequired = value.getIsRequired();
		this.fieldType = value.getFieldType();
		this.fieldOptionValues = value.getFieldOptionValues();
	}

	public CustomerCustomSignupFields(
		Long customerId,
		String fieldKey,
		String fieldName,
		Boolean isRequired,
		String fieldType,
		String fieldOptionValues
	) {
		this.customerId = customerId;
		this.fieldKey = fieldKey;
		this.fieldName = fieldName;
		this.isRequired = isRequired;
		this.fieldType = fieldType;
		this.fieldOptionValues = fieldOptionValues;
	}

	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "field_key")
	public String getFieldKey() {
		return this.fieldKey;
	}

	@Override
	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	@Column(name = "field_name")
	public String getFieldName() {
		return this.fieldName;
	}

	@Override
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	// A boxed Boolean, so it can be null as well as true or false; unboxing a null value into a
	// boolean throws NullPointerException.
	@Column(name = "is_required")
	public Boolean getIsRequired() {
		return this.isRequired;
	}

	@Override
	public void setIsRequired(Boolean isRequired) {
		this.isRequired = isRequired;
	}

	@Column(name = "field_type")
	public String getFieldType() {
		return this.fieldType;
	}

	@Override
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	@Column(name = "field_option_values")
	public String getFieldOptionValues() {
		return this.fieldOptionValues;
	}

	@Override
	public void setFieldOptionValues(String fieldOptionValues) {
		this.fieldOptionValues = fieldOptionValues;
	}

	// StringBuilder.append prints null fields as the word null, so a row might read
	// CustomerCustomSignupFields (7, city, City, false, text, null).
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("CustomerCustomSignupFields (");

		sb.append(customerId);
		sb.append(", ").append(fieldKey);
		sb.append(", ").append(fieldName);
		sb.append(", ").append(isRequired);
		sb.append(", ").append(fieldType);
		sb.append(", ").append(fieldOptionValues);

		sb.append(")");
		return sb.toString();
	}

	// Calls every setter with the source's value, nulls included, so this replaces the current
	// values rather than merging them.
	@Override
	public void from(ICustomerCustomSignupFields from) {
		setCustomerId(from.getCustomerId());
		setFieldKey(from.getFieldKey());
		setFieldName(from.getFieldName());
		setIsRequired(from.getIsRequired());
		setFieldType(from.getFieldType());
		setFieldOptionValues(from.getFieldOptionValues());
	}

	@Override
	public <E extends ICustomerCustomSignupFields> E into(E into) {
		into.from(this);
		return into;
	}
}
