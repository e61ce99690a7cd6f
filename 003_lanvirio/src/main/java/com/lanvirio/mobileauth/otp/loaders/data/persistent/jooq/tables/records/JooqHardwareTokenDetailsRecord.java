/*
 * Holds one row of the public.hardware_token_details table as a jOOQ table record of eight typed
 * columns, also exposed through JPA and bean-validation annotations and the IHardwareTokenDetails
 * interface. Named getters and setters read and write fixed indexes 0 to 7 in the record's value
 * store. The Record8 positional accessors and the from and into copy methods all go through those
 * getters and setters, so the index order is the contract between them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IHardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.TableRecordImpl;

/**
 * The suppressed warnings cover the raw Row8 casts below. Entity and Table map this class to
 * hardware_token_details in schema public.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "hardware_token_details", schema = "public")
public class JooqHardwareTokenDetailsRecord extends TableRecordImpl<JooqHardwareTokenDetailsRecord> implements Record8<String, String, String, Long, Long, Long, Timestamp, Timestamp>, IHardwareTokenDetails {

	// Serialization version for this record type. Keep it in step with column changes.
	private static final long	serialVersionUID	= 1L;

	/**
	 * Setter for <code>public.hardware_token_details.hardware_token_id</code>.
	 */
	public void setHardwareTokenId(String value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.hardware_token_details.hardware_token_id</code>.
	 */
	@Column(name = "hardware_token_id", nullable = false)
	@NotNull
	public String getHardwareTokenId() {
		// Index 0 pairs with field1. @NotNull lets bean validation reject a record whose token id
		// is null. The setter itself does not check it.
		return (String) get(0);
	}

	/**
	 * Setter for <code>public.hardware_token_details.end_user_email</code>.
	 */
	public void setEndUserEmail(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.hardware_token_details.end_user_email</code>.
	 */
	@Column(name = "end_user_email", nullable = false)
	@NotNull
	public String getEndUserEmail() {
		// end_user_email at index 1 is also marked @NotNull. A record built without it fails
		// validation, if validation runs.
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.hardware_token_details.token_type</code>.
	 */
	public void setTokenType(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.hardware_token_details.token_type</code>.
	 */
	@Column(name = "token_type")
	public String getTokenType() {
		// token_type is the one text column without a not-null constraint, so it may legitimately
		// be null.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.hardware_token_details.customer_id</code>.
	 */
	public void setCustomerId(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.hardware_token_details.customer_id</code>.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		// customer_id is a required Long at index 3 and pairs with field4 and value4.
		return (Long) get(3);
	}

	/**
	 * Setter for <code>public.hardware_token_details.end_user_id</code>.
	 */
	public void setEndUserId(Long value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.hardware_token_details.end_user_id</code>.
	 */
	@Column(name = "end_user_id", nullable = false, precision = 64)
	@NotNull
	public Long getEndUserId() {
		// end_user_id at index 4 is required and pairs with field5.
		return (Long) get(4);
	}

	/**
	 * Setter for <code>public.hardware_token_details.id</code>.
	 */
	public void setId(Long value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.hardware_token_details.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// id is declared nullable = false in the column annotation but has no @NotNull, so bean
		// validation alone does not check it.
		return (Long) get(5);
	}

	/**
	 * Setter for <code>public.hardware_token_details.creation_dttm</code>.
	 */
	public void setCreationDttm(Timestamp value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.hardware_token_details.creation_dttm</code>.
	 */
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		// Index 6 pairs with field7. The Timestamp cast fails if another temporal type is stored
		// here.
		return (Timestamp) get(6);
	}

	/**
	 * Setter for <code>public.hardware_token_details.last_updated_dttm</code>.
	 */
	public void setLastUpdatedDttm(Timestamp value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.hardware_token_details.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		// Index 7 is the last slot and pairs with field8, so the record holds eight values in all.
		return (Timestamp) get(7);
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row8<String, String, String, Long, Long, Long, Timestamp, Timestamp> fieldsRow() {
		// The untyped parent Row can be cast to Row8 because the table has exactly these eight
		// fields in this order.
		return (Row8) super.fieldsRow();
	}

	@Override
	public Row8<String, String, String, Long, Long, Long, Timestamp, Timestamp> valuesRow() {
		// Same cast as fieldsRow, but the row carries the current values.
		return (Row8) super.valuesRow();
	}

	// field1 to field8 return the static column objects of HARDWARE_TOKEN_DETAILS. fieldN matches
	// index N minus 1; for example, field6 returns ID, which getId reads at index 5.
	public Field<String> field1() {
		return JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.HARDWARE_TOKEN_ID;
	}

	public Field<String> field2() {
		return JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.END_USER_EMAIL;
	}

	public Field<String> field3() {
		return JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.TOKEN_TYPE;
	}

	public Field<Long> field4() {
		return JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.CUSTOMER_ID;
	}

	public Field<Long> field5() {
		return JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.END_USER_ID;
	}

	public Field<Long> field6() {
		return JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.ID;
	}

	public Field<Timestamp> field7() {
		return JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.CREATION_DTTM;
	}

	public Field<Timestamp> field8() {
		return JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS.LAST_UPDATED_DTTM;
	}

	// component1 to component8 delegate to the named getters, so each always equals the matching
	// valueN.
	@Override
	public String component1() {
		return getHardwareTokenId();
	}

	@Override
	public String component2() {
		return getEndUserEmail();
	}

	@Override
	public String component3() {
		return getTokenType();
	}

	@Override
	public Long component4() {
		return getCustomerId();
	}

	@Override
	public Long component5() {
		return getEndUserId();
	}

	// Position 6, not 1, holds the id in this table.
	@Override
	public Long component6() {
		return getId();
	}

	@Override
	public Timestamp component7() {
		return getCreationDttm();
	}

	@Override
	public Timestamp component8() {
		return getLastUpdatedDttm();
	}

	// value1 to value8 read through the getters at indexes 0 to 7.
	@Override
	public String value1() {
		return getHardwareTokenId();
	}

	@Override
	public String value2() {
		return getEndUserEmail();
	}

	@Override
	public String value3() {
		return getTokenType();
	}

	@Override
	public Long value4() {
		return getCustomerId();
	}

	@Override
	public Long value5() {
		return getEndUserId();
	}

	@Override
	public Long value6() {
		return getId();
	}

	@Override
	public Timestamp value7() {
		return getCreationDttm();
	}

	@Override
	public Timestamp value8() {
		return getLastUpdatedDttm();
	}

	// The single-value setters return this for chaining, for example rec.value4(10L).value5(20L)
	// to set the customer and end-user ids.
	@Override
	public JooqHardwareTokenDetailsRecord value1(String value) {
		setHardwareTokenId(value);
		return this;
	}

	@Override
	public JooqHardwareTokenDetailsRecord value2(String value) {
		setEndUserEmail(value);
		return this;
	}

	@Override
	public JooqHardwareTokenDetailsRecord value3(String value) {
		setTokenType(value);
		return this;
	}

	@Override
	public JooqHardwareTokenDetailsRecord value4(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqHardwareTokenDetailsRecord value5(Long value) {
		setEndUserId(value);
		return this;
	}

	@Override
	public JooqHardwareTokenDetailsRecord value6(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqHardwareTokenDetailsRecord value7(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	@Override
	public JooqHardwareTokenDetailsRecord value8(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	// Sets all eight values in argument order, so argument N lands at index N minus 1. Nulls are
	// written as given.
	@Override
	public JooqHardwareTokenDetailsRecord values(String value1, String value2, String value3, Long value4, Long value5, Long value6, Timestamp value7, Timestamp value8) {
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
	public void from(IHardwareTokenDetails from) {
		// Copies all eight columns, including id and both timestamps, so this record takes on the
		// source's identity. A null in the source overwrites the value here.
		setHardwareTokenId(from.getHardwareTokenId());
		setEndUserEmail(from.getEndUserEmail());
		setTokenType(from.getTokenType());
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setId(from.getId());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IHardwareTokenDetails> E into(E into) {
		// Delegates to the target's from and returns the same target.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqHardwareTokenDetailsRecord
	 */
	public JooqHardwareTokenDetailsRecord() {
		// Binding to HARDWARE_TOKEN_DETAILS gives the record its eight fields. All values start
		// null.
		super(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS);
	}

	/**
	 * Create a detached, initialised JooqHardwareTokenDetailsRecord
	 */
	public JooqHardwareTokenDetailsRecord(String hardwareTokenId, String endUserEmail, String tokenType, Long customerId, Long endUserId, Long id, Timestamp creationDttm, Timestamp lastUpdatedDttm) {
		// The super call must come first so the field layout exists before the indexed setters
		// write into it.
		super(JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS);

		// The setters follow column order 0 to 7, the same as values and from.
		setHardwareTokenId(hardwareTokenId);
		setEndUserEmail(endUserEmail);
		setTokenType(tokenType);
		setCustomerId(customerId);
		setEndUserId(endUserId);
		setId(id);
		setCreationDttm(creationDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
