/*
 * Maps one row of the public.customer_keys table onto a jOOQ updatable record that also carries
 * JPA annotations and implements ICustomerKeys. The four columns id, customer_id, key_type and
 * key_value sit at positions 0 to 3 of the record's value array, and each typed getter and setter
 * reads or writes its fixed slot. The Record4 methods (value1 to value4, component1 to component4,
 * field1 to field4) all route through those same getters, setters and table fields. from and into
 * copy all four values to or from another ICustomerKeys object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerKeys;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations sit on the getters rather than on fields, so a JPA provider would use
 * property access; the unique constraint only repeats the primary key on id.
 */
@Entity
@Table(name = "customer_keys", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "customer_keys_pkey", columnNames = {
		"id" }) }, indexes = {})
public class JooqCustomerKeysRecord extends UpdatableRecordImpl<JooqCustomerKeysRecord>
		implements Record4<Long, Long, String, String>, ICustomerKeys {
	private static final long serialVersionUID = 1L;

	@Override
	public void setId(Long value) {
		set(0, value);
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// The cast relies on slot 0 holding a Long; index 0 must stay aligned with ID, the field
		// that field1 returns.
		return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(1);
	}

	@Override
	public void setKeyType(String value) {
		set(2, value);
	}

	@Override
	@Column(name = "key_type")
	public String getKeyType() {
		return (String) get(2);
	}

	@Override
	public void setKeyValue(String value) {
		set(3, value);
	}

	@Override
	@Column(name = "key_value")
	public String getKeyValue() {
		return (String) get(3);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The raw cast to Record1 assumes the table's primary key has exactly one column, id,
		// matching the @Id getter.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, Long, String, String> fieldsRow() {
		return (Row4) super.fieldsRow();
	}

	@Override
	public Row4<Long, Long, String, String> valuesRow() {
		return (Row4) super.valuesRow();
	}

	// Slot order here must match the getter indices: field1 is position 0, through to field4 at
	// position 3.
	public Field<Long> field1() {
		return JooqCustomerKeys.CUSTOMER_KEYS.ID;
	}

	public Field<Long> field2() {
		return JooqCustomerKeys.CUSTOMER_KEYS.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqCustomerKeys.CUSTOMER_KEYS.KEY_TYPE;
	}

	public Field<String> field4() {
		return JooqCustomerKeys.CUSTOMER_KEYS.KEY_VALUE;
	}

	// The component and value accessors return the same values, since each one only delegates to
	// the named getter.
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
		return getKeyType();
	}

	@Override
	public String component4() {
		return getKeyValue();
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
		return getKeyType();
	}

	@Override
	public String value4() {
		return getKeyValue();
	}

	@Override
	public JooqCustomerKeysRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqCustomerKeysRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqCustomerKeysRecord value3(String value) {
		setKeyType(value);
		return this;
	}

	@Override
	public JooqCustomerKeysRecord value4(String value) {
		setKeyValue(value);
		return this;
	}

	// Applies the four values in column order through the single-value setters and returns this,
	// so calls can be chained.
	@Override
	public JooqCustomerKeysRecord values(Long value1, Long value2, String value3, String value4) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ICustomerKeys from) {
		// Copies every column, nulls included, so existing values in this record are overwritten
		// rather than merged.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setKeyType(from.getKeyType());
		setKeyValue(from.getKeyValue());
	}

	@Override
	public <E extends ICustomerKeys> E into(E into) {
		// Reverses the copy by having the target pull from this record, then returns that same
		// target object.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqCustomerKeysRecord
	 */
	public JooqCustomerKeysRecord() {
		// The record is bound to the CUSTOMER_KEYS table definition but has no Configuration
		// attached, so it must be attached before store or delete can run.
		super(JooqCustomerKeys.CUSTOMER_KEYS);
	}

	/**
	 * Create a detached, initialised JooqCustomerKeysRecord
	 */
	public JooqCustomerKeysRecord(Long id, Long customerId, String keyType, String keyValue) {
		super(JooqCustomerKeys.CUSTOMER_KEYS);

		// The values go through the setters in column order, so this has the same effect as
		// calling values(id, customerId, keyType, keyValue) on an empty record.
		setId(id);
		setCustomerId(customerId);
		setKeyType(keyType);
		setKeyValue(keyValue);
	}
}
