/*
 * Maps the end_user_key table as a jOOQ updatable record, using id as its single-column primary
 * key. The five columns are held at indices 0 to 4 and reached through typed getters and setters.
 * Record5 access methods build on those getters and setters: fieldN names column N, while valueN
 * and componentN read or write slot N-1. from and into copy rows through IEndUserKey. A third
 * constructor copies from an EndUserKey and leaves every column unset when given null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserKey;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * With IDENTITY generation, the database assigns id on insert. A new row therefore normally leaves
 * id null before it is stored.
 */
@Entity
@Table(name = "end_user_key", schema = "public")
public class JooqEndUserKeyRecord extends UpdatableRecordImpl<JooqEndUserKeyRecord>
		implements Record5<Long, Long, Long, String, LocalDateTime>, IEndUserKey {

	private static final long serialVersionUID = 1L;

	/**
	 * Id is held at index 0. Changing it changes the primary key that key() reports.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return (Long) get(0);
	}

	@Override
	public void setUserId(Long value) {
		set(1, value);
	}

	@Override
	@Column(name = "user_id", nullable = false, precision = 64)
	@NotNull
	public Long getUserId() {
		return (Long) get(1);
	}

	@Override
	public void setCustomerId(Long value) {
		set(2, value);
	}

	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		return (Long) get(2);
	}

	@Override
	public void setPasswordlessKey(String value) {
		set(3, value);
	}

	/**
	 * The 255-character limit mirrors the column length for validation only. The setter does not
	 * check it.
	 */
	@Override
	@Column(name = "passwordless_key", length = 255)
	@Size(max = 255)
	public String getPasswordlessKey() {
		return (String) get(3);
	}

	@Override
	public void setCreatedDttm(LocalDateTime value) {
		set(4, value);
	}

	@Override
	@Column(name = "created_dttm", precision = 6)
	public LocalDateTime getCreatedDttm() {
		return (LocalDateTime) get(4);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The primary key consists only of id, so the generic key is narrowed to Record1<Long>
		// with an unchecked raw cast.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record5 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row5<Long, Long, Long, String, LocalDateTime> fieldsRow() {
		// The raw cast relies on the table's field order being id, user_id, customer_id,
		// passwordless_key, created_dttm. The same order applies in valuesRow.
		return (Row5) super.fieldsRow();
	}

	@Override
	public Row5<Long, Long, Long, String, LocalDateTime> valuesRow() {
		return (Row5) super.valuesRow();
	}

	/**
	 * fieldN returns the table column at position N, which must match the index used by the getter
	 * for N-1. For example, field4 corresponds to get(3).
	 */
	public Field<Long> field1() {
		return JooqEndUserKey.END_USER_KEY.ID;
	}

	public Field<Long> field2() {
		return JooqEndUserKey.END_USER_KEY.USER_ID;
	}

	public Field<Long> field3() {
		return JooqEndUserKey.END_USER_KEY.CUSTOMER_ID;
	}

	public Field<String> field4() {
		return JooqEndUserKey.END_USER_KEY.PASSWORDLESS_KEY;
	}

	public Field<LocalDateTime> field5() {
		return JooqEndUserKey.END_USER_KEY.CREATED_DTTM;
	}

	/**
	 * componentN and valueN both delegate to the getters, so for each N they return the same
	 * value.
	 */
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getUserId();
	}

	@Override
	public Long component3() {
		return getCustomerId();
	}

	@Override
	public String component4() {
		return getPasswordlessKey();
	}

	@Override
	public LocalDateTime component5() {
		return getCreatedDttm();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getUserId();
	}

	@Override
	public Long value3() {
		return getCustomerId();
	}

	@Override
	public String value4() {
		return getPasswordlessKey();
	}

	@Override
	public LocalDateTime value5() {
		return getCreatedDttm();
	}

	/**
	 * Each valueN setter writes through the matching setter and returns this, so calls can be
	 * chained.
	 */
	@Override
	public JooqEndUserKeyRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqEndUserKeyRecord value2(Long value) {
		setUserId(value);
		return this;
	}

	@Override
	public JooqEndUserKeyRecord value3(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqEndUserKeyRecord value4(String value) {
		setPasswordlessKey(value);
		return this;
	}

	@Override
	public JooqEndUserKeyRecord value5(LocalDateTime value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqEndUserKeyRecord values(Long value1, Long value2, Long value3, String value4, LocalDateTime value5) {
		// Sets all five columns in order, id included, so passing null for value1 clears any
		// existing key.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IEndUserKey from) {
		// Also copies id, so calling from on an existing record replaces its primary key with the
		// source's key.
		setId(from.getId());
		setUserId(from.getUserId());
		setCustomerId(from.getCustomerId());
		setPasswordlessKey(from.getPasswordlessKey());
		setCreatedDttm(from.getCreatedDttm());
	}

	@Override
	public <E extends IEndUserKey> E into(E into) {
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqEndUserKeyRecord
	 */
	public JooqEndUserKeyRecord() {
		super(JooqEndUserKey.END_USER_KEY);
	}

	/**
	 * Create a detached, initialised JooqEndUserKeyRecord
	 */
	public JooqEndUserKeyRecord(Long id, Long userId, Long customerId, String passwordlessKey,
			LocalDateTime createdDttm) {
		super(JooqEndUserKey.END_USER_KEY);

		setId(id);
		setUserId(userId);
		setCustomerId(customerId);
		setPasswordlessKey(passwordlessKey);
		setCreatedDttm(createdDttm);
	}

	/**
	 * Builds a record from an EndUserKey, copying the same five values in the same order as the
	 * main constructor.
	 */
	public JooqEndUserKeyRecord(EndUserKey value) {
		super(JooqEndUserKey.END_USER_KEY);

		// A null argument still yields a record bound to the table, with all five values left
		// null.
		if (value != null) {
			setId(value.getId());
			setUserId(value.getUserId());
			setCustomerId(value.getCustomerId());
			setPasswordlessKey(value.getPasswordlessKey());
			setCreatedDttm(value.getCreatedDttm());
		}
	}
}
